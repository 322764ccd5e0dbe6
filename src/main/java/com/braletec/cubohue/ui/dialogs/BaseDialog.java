package com.braletec.cubohue.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/** Base of the app's dialogs: sets {@link #getLayoutId()}, binds its views, then fills the texts. */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract void setupText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setupText();
    }
}
