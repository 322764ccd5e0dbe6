/*
 * Shows a download's title with two buttons: confirm dismisses the dialog and calls onDelete, and
 * cancel dismisses it and calls onCancel. The listener is given through setDeleteListener rather
 * than the constructor and is called without a null check, so it must be set before either button
 * is tapped.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.OptionItem;

/** Asks whether to delete the named download. */
public class DeleteDialog extends BaseDialog {
    private final String title;
    private DeleteListener listener;

    public DeleteDialog(Context context, String movieId, String title, int unused1, int unused2, boolean finished) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
    }

    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete;
    }

    @Override
    public void setupText() {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog closes before the callback, so onDelete runs with it already dismissed.
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onDelete();
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    public interface DeleteListener {
        void onDelete();

        void onOption(OptionItem item);

        void onCancel();
    }
}
