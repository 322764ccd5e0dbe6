/*
 * Runs as an RxJava Action1. It turns the given HomeRequestParams' hash map into JSON and requests
 * the play-history list for the activity's current mPage and mPageSize. The reply goes to a
 * HistoryResultCallback built from this action, which carries the activity and the showKeyboard
 * flag.
 */
package com.braletec.cubohue.ui.activity;

import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.data.bean.HomeRequestParams;

import rx.functions.Action1;

class PlayHistoryAction implements Action1<HomeRequestParams> {
    final boolean showKeyboard;

    final MovieListActivity activity;

    PlayHistoryAction(MovieListActivity activity, boolean showKeyboard) {
        this.activity = activity;
        this.showKeyboard = showKeyboard;
    }

    @Override
    public void call(HomeRequestParams playHistoryRequest) {
        ForumApi.requestHistoryList(JsonUtil.toJson(playHistoryRequest.getHashMap()),
                activity.mPage, activity.mPageSize, new HistoryResultCallback(PlayHistoryAction.this));
    }
}
