package com.braletec.cubohue.ui.activity;

import android.content.Context;

/** The player page opened for a movie or episode: the same page as {@link CastUrlFetcher}, started by id and title. */
public class PlayerLauncherActivity extends CastUrlFetcher {

    public static void startMyActivity(Context context, String id, String title, int source, int type, String thumbnail,
                                       String cover, boolean isTvSeries, boolean b1, boolean b2, boolean b3,
                                       String extra, boolean finish, float speed) {
        context.startActivity(intentFor(context, PlayerLauncherActivity.class, id, title, cover));
    }
}
