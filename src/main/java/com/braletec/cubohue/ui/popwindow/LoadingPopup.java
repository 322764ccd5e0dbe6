package com.braletec.cubohue.ui.popwindow;

import android.content.Context;

import com.braletec.cubohue.ui.dialogs.LoadingDialog;

/** The waiting spinner of the share helpers: the same thing as {@link LoadingDialog}. */
public class LoadingPopup extends LoadingDialog {

    public LoadingPopup(Context context) {
        super(context);
    }
}
