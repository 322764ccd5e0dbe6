/*
 * Inflates a layout and finishes itself in the same onCreate, so it never stays on screen.
 */
package com.braletec.cubohue.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;

public class EmptyStubActivity extends Activity {
    /**
     * The context must be able to start an activity as is, because no flags are added to the
     * intent.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, EmptyStubActivity.class));
    }

    @Override // android.app.Activity
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y25author_timer);
        // Called right after setContentView, so the activity ends during creation.
        finish();
    }
}
