package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.braletec.cubohue.R;

/** Tells a user who may not install the partner app yet what is needed first. */
public class InstallHintDialog extends BaseDialog {

    public InstallHintDialog(Context context, int type) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_install_hint;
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
