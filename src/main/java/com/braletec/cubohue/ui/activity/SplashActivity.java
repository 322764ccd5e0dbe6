package com.braletec.cubohue.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.ui.colors.ColorsActivity;
import com.braletec.cubohue.util.IntentLauncher;

/**
 * The launcher: opens the main (video) screen when the app's "enabled" setting is on, the colors screen otherwise,
 * the same switch the notification actions read.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsManager.getInstance().isEnabled()) {
            IntentLauncher.openMainPage(this);
            finish();
        } else {
            ColorsActivity.startMyActivity(this);
        }
    }
}
