/*
 * Forwards a movie id to the movie page and closes at once, so no screen of its own stays on the
 * back stack.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.util.StringDecoder;

/** Opens the page of the movie whose id it is given (a notification opens it by id), then closes. */
public class DetailActivity extends BaseActivity {

    public static void startMyActivity(Context context, int vodId) {
        Intent intent = new Intent(context, DetailActivity.class);
        // The int id is stored as a String because onCreate reads it with getStringExtra, which
        // would return null for an int extra.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), vodId + "");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // mixed 2 makes CastUrlFetcher.startMyActivity open PlayerLauncherActivity, and the title,
        // cover and season passed are empty.
        CastUrlFetcher.startMyActivity(this, id, "", "", "", 2, 0, "", "", false, false, false, false, "", false, 1.0F);
        finish();
    }

    @Override
    protected void setViewText() {
    }
}
