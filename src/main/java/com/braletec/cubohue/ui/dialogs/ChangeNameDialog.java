/*
 * Puts a preset name in an edit box and reports the outcome: confirm passes back the trimmed text,
 * and cancel passes nothing. Set the name and the listener before show(), because setupText copies
 * the name only once and the click handlers call the listener without a null check.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.braletec.cubohue.R;

/** After sign-up: shows the user name in an edit box; confirm hands back the (maybe changed) name. */
public class ChangeNameDialog extends BaseDialog {
    private String name;
    private OnConfirmListener listener;
    private EditText input;

    public ChangeNameDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        // Because the dialog is not cancelable, the back key and outside taps do nothing, and the
        // listener always hears from one of the two buttons.
        setCancelable(false);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Alias of setName; setOnConfirmListener below is likewise an alias of setListener.
     */
    public void setUserName(String name) {
        setName(name);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        setListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_name;
    }

    @Override
    public void setupText() {
        input = findViewById(R.id.dialog_input);
        input.setText(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            // Leading and trailing spaces are removed, so "  abc " arrives as "abc" and an
            // all-space entry arrives as an empty string.
            listener.onConfirm(input.getText().toString().trim());
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    public interface OnConfirmListener {
        void onCancel();

        void onConfirm(String newName);
    }
}
