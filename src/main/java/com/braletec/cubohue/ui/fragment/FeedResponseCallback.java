/*
 * Handles the reply to one feed page request and reaches the fragment, the start time and the
 * tracking flag through the FeedRequestCallback it holds. Either outcome hides the progress view
 * and ends the refresh and load-more indicators. A failure rolls page back and shows retry. A
 * success clears dataList for page 1 and passes non-empty data to dealWithData.
 */
package com.braletec.cubohue.ui.fragment;

import android.view.View;

import com.braletec.cubohue.data.bean.MovieHomeBean;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.util.AnalyticsReporter;

class FeedResponseCallback implements RequestCallback {

    final FeedRequestCallback requestCallback;


    FeedResponseCallback(FeedRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    /**
     * With tracking on, flag -2 reports code 2 and any other flag reports code 4 with the message,
     * each with elapsed milliseconds. page is lowered only above 1, so page 1 stays 1.
     */
    @Override
    public void onFailed(int flag, String msg) {
        if (requestCallback.track) {
            long endMillis = System.currentTimeMillis();
            long duration = endMillis - requestCallback.startMillis;
            if (flag == -2) {
                AnalyticsReporter.reportFourStringsAlt("2", "", requestCallback.fragment.tabName, "" + duration);
            } else {
                AnalyticsReporter.reportFourStringsAlt("4", msg, requestCallback.fragment.tabName, "" + duration);
            }
        }

        //失败
        if (requestCallback.fragment.page > 1) requestCallback.fragment.page--;
        requestCallback.fragment.ly_progress.setVisibility(View.GONE);
        requestCallback.fragment.finishRefresh();
        requestCallback.fragment.finishLoadMore(true);
        if (requestCallback.fragment.btnRetry != null)
            requestCallback.fragment.btnRetry.setVisibility(View.VISIBLE);
    }

    /**
     * The list is cleared for page 1 before the body is parsed. A null, dataless or empty response
     * marks no more data and reports code 3; otherwise code 1 is reported and dealWithData appends
     * the page.
     */
    @Override
    public void onSuccess(int flag, String data) {
        long endMillis = System.currentTimeMillis();
        long duration = endMillis - requestCallback.startMillis;
        //成功
        requestCallback.fragment.ly_progress.setVisibility(View.GONE);
        requestCallback.fragment.finishRefresh();
        requestCallback.fragment.finishLoadMore(true);

        if (requestCallback.fragment.page == 1) {
            requestCallback.fragment.dataList.clear();
        }

        MovieHomeBean response = JsonUtil.fromJson(data, MovieHomeBean.class);

        if (response != null && response.getData() != null && response.getData().size() > 0){
            if (requestCallback.track) {
                AnalyticsReporter.reportFourStringsAlt("1", "", requestCallback.fragment.tabName, "" + duration);
            }
            requestCallback.fragment.dealWithData(response);
        } else {
            requestCallback.fragment.finishLoadMore(false);
            if (requestCallback.track) {
                AnalyticsReporter.reportFourStringsAlt("3", "", requestCallback.fragment.tabName, "" + duration);
            }
        }
    }
}
