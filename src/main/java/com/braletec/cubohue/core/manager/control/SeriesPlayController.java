/*
 * Opens the detail screen for a PlayInfoEvent by passing its fields to
 * IntentLauncher.openDetailActivity, with false and 0 in the slots after the bean list. Answers
 * false without opening anything when the context or event is null, and true otherwise.
 */
package com.braletec.cubohue.core.manager.control;

import android.content.Context;

import com.braletec.cubohue.data.event.PlayInfoEvent;
import com.braletec.cubohue.util.IntentLauncher;

/** Plays a series: opens the series' detail/player screen with the episode list. */
public class SeriesPlayController {
    private static final SeriesPlayController INSTANCE = new SeriesPlayController();

    public static SeriesPlayController getInstance() {
        return INSTANCE;
    }

    public boolean tryPlay(Context context, PlayInfoEvent info) {
        if (context == null || info == null) {
            return false;
        }
        IntentLauncher.openDetailActivity(context, info.getTVtitle(), info.getTitle(), info.getCover(), info.getPath(),
                info.getMovieId(), info.getWatch_id(), info.getSeason_id(), info.getSource(), info.getBeanlist(), false, 0,
                info.getTtsource());
        return true;
    }
}
