/*
 * Shows a download's title with delete, priority and cancel buttons; each dismisses the dialog and
 * then calls the OnActionListener given through setOnActionListener, which must be set before a
 * tap. The finished flag is read once, in setupText, and decides whether the priority button
 * appears.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.DownloadData;

/** Actions on one download: delete it, or (while unfinished) download it before the others. */
public class DownloadControlDialog extends BaseDialog {
    private final String title;
    private final boolean finished;
    private OnActionListener listener;

    public DownloadControlDialog(Context context, String movieId, String title, int unused1, int unused2,
                                 boolean finished) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
        this.finished = finished;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_download_control;
    }

    @Override
    public void setupText() {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        // For example, finished=true hides the priority button with GONE, so onPriority can be
        // reached only while the download is unfinished.
        findViewById(R.id.dialog_priority).setVisibility(finished ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_delete).setOnClickListener(v -> {
            dismiss();
            listener.onDelete();
        });
        findViewById(R.id.dialog_priority).setOnClickListener(v -> {
            dismiss();
            listener.onPriority();
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            dismiss();
            // Cancel always passes null as the DownloadData, so implementations of onCancel must
            // accept a null argument.
            listener.onCancel(null);
        });
    }

    public interface OnActionListener {
        void onDelete();

        void onCancel(DownloadData data);

        void onPriority();
    }
}
