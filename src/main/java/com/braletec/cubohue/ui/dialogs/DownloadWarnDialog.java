/*
 * Builds its message by formatting the dialog_download_warn resource with the caller's spaceNeeded
 * text. Its one confirm button dismisses the dialog and then calls DownloadWarnListener.onConfirm.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.braletec.cubohue.R;

/** Warns that the download does not fit in the free space; tells how much more is needed. */
public class DownloadWarnDialog extends BaseDialog {
    private final DownloadWarnListener listener;
    private final String spaceNeeded;

    public DownloadWarnDialog(Context context, DownloadWarnListener listener, int orientation, String spaceNeeded) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.spaceNeeded = spaceNeeded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_download_warn;
    }

    /**
     * spaceNeeded is used as the format argument unchanged, so the caller decides units and
     * rounding; for example, "1.2 GB" appears exactly as given.
     */
    @Override
    public void setupText() {
        ((TextView) findViewById(R.id.dialog_message)).setText(context.getString(R.string.dialog_download_warn, spaceNeeded));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
    }

    public interface DownloadWarnListener {
        void onConfirm();
    }
}
