/*
 * Handles the reply to a play-history list request made by PlayHistoryAction, working directly on
 * that action's MovieListActivity. On failure it steps the page counter back, hides the progress
 * view, ends any refresh or load-more animation and shows the retry button. On success it parses
 * the JSON into a MovieListResponse and passes the movie list to the activity's setDataNotify,
 * along with the action's showKeyboard flag.
 */
package com.braletec.cubohue.ui.activity;

import android.view.View;

import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.data.bean.MovieListResponse;

import java.util.List;

class HistoryResultCallback implements RequestCallback {
    final PlayHistoryAction action;

    HistoryResultCallback(PlayHistoryAction action) {
        this.action =action;
    }

    @Override
    public void onFailed(int code, String errMsg) {
        // This rolls back the page that onLoadMore advanced, so the next load-more asks for the
        // same page again; page 1 is never lowered to 0.
        if (action.activity.mPage > 1) action.activity.mPage--;
        action.activity.lyProgress.setVisibility(View.GONE);
        action.activity.finishRefresh();
        action.activity.finishLoadMore();
        if (null != action.activity.btnRetry) {
            action.activity.btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int code, String requestResult) {
        action.activity.finishRefresh();
        action.activity.finishLoadMore();
        // A first-page reply replaces the list, so old items are dropped before parsing. Later
        // pages append.
        if (action.activity.mPage == 1) {
            action.activity.movieTabBeanList.clear();
        }
        action.activity.lyProgress.setVisibility(View.GONE);
        MovieListResponse data1 = JsonUtil.fromJson(requestResult,
                MovieListResponse.class);
        if (data1 == null || data1.getData() == null) {
            action.activity.rvMovieTv.setVisibility(View.GONE);
            action.activity.btnRetry.setVisibility(View.VISIBLE);
        } else {
            List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies_info = data1.getData().getMovies_info();
            if (null != movies_info && movies_info.size() > 0) {
                action.activity.setDataNotify(movies_info, 6, action.showKeyboard);
            } else {
                // An empty reply on a later page just means no more items, so the existing list
                // stays visible.
                if (action.activity.mPage == 1) {
                    action.activity.rvMovieTv.setVisibility(View.GONE);
                    action.activity.btnRetry.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
