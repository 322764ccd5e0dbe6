package com.braletec.cubohue.ui.dialogs;

import android.content.Context;

import com.braletec.cubohue.R;

/** The reminder for a plan whose product can't be bought again as is: asks to subscribe again. */
public class ResubscribeDialog extends AdFreeReminderDialog {

    public ResubscribeDialog(Context context, String productId) {
        super(context, productId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_resubscribe;
    }
}
