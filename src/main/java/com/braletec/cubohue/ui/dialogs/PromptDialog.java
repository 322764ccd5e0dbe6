/*
 * Shows fixed text from the layout and one confirm button that only dismisses the dialog; nothing
 * is reported to the caller.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.braletec.cubohue.R;

/** The one-time prompt of ShareUtil.showDialogIfNeeded: a message and OK. */
public class PromptDialog extends BaseDialog {

    public PromptDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override
    public void setupText() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> dismiss());
    }
}
