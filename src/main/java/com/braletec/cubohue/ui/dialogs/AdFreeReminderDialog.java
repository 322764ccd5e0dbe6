package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.activity.SubscribeActivity;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;

/**
 * Reminds that the ad-free plan (productId) runs out and offers the subscribe screen. Showing it stores the
 * time under the pref the home screen reads to show it at most once a day (or two or three).
 */
public class AdFreeReminderDialog extends BaseDialog {
    public AdFreeReminderDialog(Context context, String productId) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ad_free_reminder;
    }

    @Override
    public void setupText() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            SubscribeActivity.startActivity(context, 0);
        });
    }

    @Override
    public void show() {
        super.show();
        PrefUtils.putLong2(context, DecodedStringConstants.decodedString145, System.currentTimeMillis());
    }
}
