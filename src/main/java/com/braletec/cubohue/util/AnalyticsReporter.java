/*
 * Collects device, app and user details into a string map and posts it, together with per-event
 * fields, as one analytics report through ForumApi. Most public report methods follow the same
 * path. buildCommonParams creates a fresh HashMap, the method adds an event key from EventKeys
 * plus its own arguments turned into text, and sendParams replaces null values before handing the
 * map to ForumApi.reportAnalytics with a callback that ignores both outcomes. Common fields go in
 * first, so an event field whose key equals a common key replaces the common value. The only state
 * shared between calls is the StorageManager that hasRemovableStorage caches on first use.
 */
package com.braletec.cubohue.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.SearchPoint;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.HttpRequests;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.billing.BillingManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the common device/app parameters and reports analytics events.
 */
public class AnalyticsReporter {


    /**
     * Filled by hasRemovableStorage from the first context it is given and never cleared, so every
     * later call reuses that service instead of asking its own context again.
     */
    private static StorageManager storageManager;

    /**
     * Sends the volume event with level and ringType as decimal text, e.g. level 7 and ringType 2
     * become "7" and "2". The common fields are built from the App singleton's application
     * context, so callers need no Context of their own.
     */
    public static void reportVolume(int level, int ringType) {
        // A new map per call, so the null clamping in sendParams and the keys added here never
        // leak into another report.
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.volumeEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + level);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + ringType);
        sendParams(requestParams);
    }

    /**
     * Sends the search event built from positional arguments: tertiaryParam goes right after the
     * event key and ahead of originPrimaryParam. Values wrapped in concatenation become text, so a
     * null String among them is sent as the four letters null, while novenaryParam, undecimParam
     * and duodecimParam go in raw and a null there becomes an empty string in clampNullValues.
     */
    public static void reportSearchRecord(
            String originPrimaryParam,
            String secondaryParam,
            int tertiaryParam,
            int quaternaryParam,
            String quinaryParam,
            String senaryParam,
            int septenaryParam,
            int octonaryParam,
            String novenaryParam,
            String denaryParam,
            String undecimParam,
            String duodecimParam
    ) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.searchEvent);
        // The int arguments tertiaryParam, quaternaryParam, septenaryParam and octonaryParam are
        // turned into their decimal text by concatenation, e.g. -1 becomes "-1".
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + tertiaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + originPrimaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + secondaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + quaternaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + quinaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + senaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + septenaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + octonaryParam);
        // From here the String arguments are put without concatenation, so a null stays null until
        // sendParams clears it.
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), novenaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), undecimParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), duodecimParam);
        sendParams(reportMap);
    }

    /**
     * Same search event key as reportSearchRecord, with sixteen positional arguments. p3 leads, p1
     * to p10 follow through concatenation (so a null among the Strings p1, p2, p5, p6, p9 becomes
     * the text null), and p13 and p14 are inserted ahead of p11.
     */
    public static void reportDetailedSearch(String p1, String p2, int p3, int p4, String p5, String p6, int p7, int p8, String p9, int p10, int p11, String p12, String p13, String p14, String p15, String p16) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.searchEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p6);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p7);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p8);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p9);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p10);
        // The decoded key on each line, not the parameter position, decides what a value means to
        // the receiver, so moving a put to another line changes the report even if the map looks
        // the same size.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p13);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p14);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p11);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p12);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p15);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p16);
        sendParams(params);
    }

    /**
     * Sends the code event with the int as decimal text and osVersion put as given; a null
     * osVersion reaches ForumApi as an empty string after clampNullValues.
     */
    public static void reportCodeEvent(int tertiaryParam,
                                       String osVersion) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.codeEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + tertiaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), osVersion);
        sendParams(requestParams);
    }

    /**
     * Reports a state change as two decimal texts with the new state first, e.g. newState 3 and
     * oldState 1 give "3" and "1" under their own keys.
     */
    public static void reportStateChange(int newState, int oldState) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stateEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + newState);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + oldState);
        sendParams(requestParams);
    }

    /**
     * Sends the playback event with its twenty-two arguments in parameter order, every one of them
     * turned into text by concatenation. Ints and longs keep their full decimal value, e.g. a long
     * of 12_345_678_901 becomes "12345678901" with no narrowing. Because every value is
     * concatenated, a null String argument is sent as the text null instead of being cleared by
     * clampNullValues.
     */
    public static void reportPlaybackSummary(
            String originPrimaryParam,
            String secondaryParam,
            String tertiaryParam,
            String quaternaryParam,
            int quinaryParam,
            long senaryParam,
            int septenaryParam,
            long octonaryParam,
            long novenaryParam,
            long denaryParam,
            long undecimParam,
            long duodecimParam,
            long triskaidekaliaParam,
            String quattuordeciParam,
            long quindeciParam,
            long sedeciParam,
            String septendeciParam,
            long octadecimParam,
            long undevigintiParam,
            long novemdeviginti,
            int vynyParam,
            long untrigintiParam
    ) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.playbackEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + originPrimaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + secondaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + tertiaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + quaternaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + quinaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + senaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + septenaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + octonaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + novenaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + denaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + undecimParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + duodecimParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + triskaidekaliaParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + quattuordeciParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + quindeciParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + sedeciParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + septendeciParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + octadecimParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + undevigintiParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + novemdeviginti);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + vynyParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + untrigintiParam);
        sendParams(reportMap);
    }


    /**
     * Reports how long a request took, with url, requestParams and seconds put as given; seconds
     * already arrives as text, so no conversion happens here.
     */
    public static void reportRequestTime(String url, String requestParams, String seconds) {
        // the analytics requests are timed too: reporting their time would report itself without end
        if (url == null || url.startsWith(HttpRequests.getPointHost())) {
            // A null url is dropped by the same test, which also keeps startsWith from being
            // called on null.
            return;
        }
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.requestTimeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestParams);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), seconds);
        sendParams(map);
    }

    /**
     * Public so a caller holding a map can send it directly, but such a map carries the common
     * device and user fields only if it came from buildCommonParams. The map is changed in place,
     * so after this call the caller's map holds empty strings where it had nulls.
     */
    public static void sendParams(Map<String, String> params) {
        // Has to run before reportAnalytics: it is the only place in this class where null values
        // are replaced.
        clampNullValues(params);
        // Both callback methods are empty, so success and failure are both discarded here: nothing
        // is retried, logged or passed back to the caller.
        ForumApi.reportAnalytics(params, new RequestCallback() {
            @Override
            public void onFailed(int status, String message) {
            }

            @Override
            public void onSuccess(int status, String message) {
            }
        });
    }


    /**
     * Sends the text event with s1 then s2 put raw. EventKeys.textEvent is also used by
     * reportKeyValues, reportSixFields and reportTenFields, which differ in how many strings
     * follow and in their order.
     */
    public static void reportTextEvent(String s1, String s2) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.textEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s2);
        sendParams(reportMap);
    }

    /**
     * Sends the item event with ten fields. The String arguments os, model, appSignature and
     * stringHeight go through concatenation, so a null among them is sent as the text null, while
     * sourceMode is put raw and a null there becomes an empty string. EventKeys.itemEvent is
     * shared with reportItemDetail and reportMusicItem.
     */
    public static void reportItemRecord(int action, String os, String model,
                                        String appSignature, String stringHeight, int level, int season,
                                        int versionCode, int widthPixels, String sourceMode) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.itemEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + action);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + os);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + model);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + appSignature);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + stringHeight);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + level);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + season);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + versionCode);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + widthPixels);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceMode);
        sendParams(params);
    }

    /**
     * Sends the count event with one int as decimal text, e.g. 0 becomes "0"; the value is not
     * checked, so negatives are sent too.
     */
    public static void reportCount(int tertiaryParam) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.countEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + tertiaryParam);
        sendParams(requestParams);
    }

    /**
     * Text-event variant with five strings in which p5 is placed first, ahead of p1 to p4; all
     * values are raw, so nulls are cleared in clampNullValues.
     */
    public static void reportKeyValues(String p1, String p2, String p3,
                                       String p4, String p5) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.textEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p4);
        sendParams(params);
    }

    /**
     * Item event with fourteen fields: p1 to p9 go through concatenation, so a null among the
     * Strings p2 to p5 becomes the text null, and p10 to p14 are put raw.
     */
    public static void reportItemDetail(int p1, String p2, String p3, String p4, String p5, int p6, int p7, int p8, int p9, String p10, String p11, String p12, String p13, String p14) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.itemEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p6);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p7);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p8);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p9);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p10);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p11);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p12);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p13);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p14);
        sendParams(params);
    }

    /**
     * Sends the timer event with one int as decimal text, e.g. 30 becomes "30".
     */
    public static void reportTimer(int tertiaryParam) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.timerEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + tertiaryParam);
        sendParams(params);
    }

    /**
     * Text event with six raw strings in which s4 comes first, followed by s1, s2, s3, s5 and s6.
     */
    public static void reportSixFields(String s1, String s2, String s3,
                                       String s4, String s5, String s6) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.textEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s6);
        sendParams(params);
    }

    /**
     * Item event with fourteen arguments. The first six go through concatenation, the int
     * arg_width giving decimal text and a null String giving the text null; from arg_stringHeight
     * on, every String is put raw, ending with arg_collectId.
     */
    public static void reportMusicItem(int arg_action, String arg_os, String arg_model,
                         String arg_device, String arg_appSignature, int arg_width,
                         String arg_stringHeight, String arg_param10, String arg_param11,
                         String arg_param12, String arg_param13, String arg_param14,
                         String arg_param15, String arg_collectId) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.itemEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_action);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_model);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_device);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_appSignature);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_width);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_stringHeight);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_param10);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_param11);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_param12);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_param13);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_param14);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_param15);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_collectId);
        sendParams(params);
    }

    /**
     * Sends three ints as decimal text under the triple event key, which reportShareAction also
     * uses with five mixed fields.
     */
    public static void reportTripleInts(int arg1, int arg2, int arg3) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.tripleEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg3);
        sendParams(params);
    }

    /**
     * Text event with ten raw strings in parameter order; a null in any of them is sent as an
     * empty string.
     */
    public static void reportTenFields(
            String p1, String p2, String p3, String p4, String p5,
            String p6, String p7, String p8, String p9, String p10) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.textEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p6);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p7);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p8);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p9);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p10);
        sendParams(map);
    }

    /**
     * Int event with one decimal value; reportTripleIntEvent and reportRankingRecord use the same
     * event key with more fields.
     */
    public static void reportBadgeCount(int p1) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        sendParams(reportMap);
    }

    /**
     * Triple event with five fields: arg0, arg1 and arg2 through concatenation (arg1 is an int,
     * e.g. 4 becomes "4"), then arg3 and arg4 raw.
     */
    public static void reportShareAction(String arg0, int arg1, String arg2, String arg3, String arg4) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.tripleEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg4);
        sendParams(params);
    }

    /**
     * Sends the music-collect event with arg2 between two ints; all three are concatenated, so a
     * null arg2 appears as the text null.
     */
    public static void reportMusicCollect(int arg1, String arg2, int arg3) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.musicCollectEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg3);
        sendParams(params);
    }

    /**
     * Sends the single-text event with one raw string; a null becomes an empty string in
     * clampNullValues.
     */
    public static void reportSingleText(String a1) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.singleTextEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a1);
        sendParams(reportMap);
    }

    /**
     * Int event with three ints as decimal text in parameter order: tertiaryParam first, then
     * originPrimaryParam and secondaryParam.
     */
    public static void reportTripleIntEvent(int tertiaryParam,
                                            int originPrimaryParam, int secondaryParam) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + tertiaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + originPrimaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + secondaryParam);
        sendParams(requestParams);
    }

    /**
     * Pair-text event that puts model before os, the reverse of the parameter order;
     * reportPairTextAlt takes the same two strings under another key with os first.
     */
    public static void reportPairText(String os, String model) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.pairTextEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), os);
        sendParams(requestParams);
    }

    /**
     * Play-result event: arg1 as decimal text first, then arg3, arg0, arg2 and arg4 raw in that
     * order.
     */
    public static void reportPlayResult(String arg0, int arg1, String arg2, String arg3, String arg4) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.playResultEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg4);
        sendParams(params);
    }

    /**
     * Login event in which model is put on every call and os only when present.
     */
    public static void reportLogin(String os, String model) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.loginEvent);
        // TextUtils.isEmpty is true for both null and a zero-length string, so in either case the
        // os key is absent from the map instead of being sent blank.
        if (!TextUtils.isEmpty(os)) {
            requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), os);
        }
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        sendParams(requestParams);
    }

    /**
     * Int event with three ints and arg3 concatenated at the end, so a null arg3 is sent as the
     * text null.
     */
    public static void reportRankingRecord(int arg0, int arg1, int arg2, String arg3) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg3);
        sendParams(params);
    }

    /**
     * Triple-text event with three raw strings in parameter order.
     */
    public static void reportTripleText(String p1, String p2, String p3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.tripleTextEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        sendParams(map);
    }

    /**
     * Takes the same two strings as reportPairText but sends them under pairTextAltEvent with os
     * put before model.
     */
    public static void reportPairTextAlt(String os, String model) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.pairTextAltEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), os);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        sendParams(requestParams);
    }

    /**
     * Play-error event: arg_os raw and the int arg_model as decimal text.
     */
    public static void reportPlayError(String arg_os, int arg_model) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.playErrorEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_os);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_model);
        sendParams(params);
    }

    /**
     * Action event with an int and a raw string; reportRepeatPlay, reportOperation,
     * reportActionRecord and reportLongAction share the action key with longer field lists.
     */
    public static void reportPlayStart(int a1, String a2) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.actionEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + a1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a2);
        sendParams(reportMap);
    }

    /**
     * Sort event with two ints as decimal text, e.g. 2 and 0 become "2" and "0".
     */
    public static void reportSortIndex(int arg_action, int arg_os) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.sortEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_action);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os);
        sendParams(params);
    }

    /**
     * Shortcut into reportMusicPlay that passes i as duration, j as arg_versionName and s as
     * arg_widthPixels, with fixed zeros and literal strings in the other six positions; e.g.
     * reportWithDefaults(5, 7, "x") sends duration "5", arg_versionName "7" and arg_widthPixels
     * "x".
     */
    public static void reportWithDefaults(int i, int j, String s) {
        reportMusicPlay(i, "", 0, "", 0, j, 0, s, "");
    }

    /**
     * Notice event with one raw string.
     */
    public static void reportNotice(String s1) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.noticeEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        sendParams(reportMap);
    }

    /**
     * Action event with the operation as decimal text followed by artist and title raw.
     */
    public static void reportRepeatPlay(int arg_operation, String arg_artist, String arg_title) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.actionEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_operation);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_artist);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_title);
        sendParams(params);
    }

    /**
     * Int-pair event with two decimal values in parameter order.
     */
    public static void reportIntPair(int p1, int p2) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intPairEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        sendParams(reportMap);
    }

    /**
     * Music-play event in which arg_os is put raw before duration and every other argument goes
     * through concatenation, so a null arg_device, arg_widthPixels or arg_heightPixels is sent as
     * the text null. A fixed literal value closes the map. reportWithDefaults routes its three
     * arguments here.
     */
    public static void reportMusicPlay(int duration, String arg_os, int arg_model,
                         String arg_device, int arg_osVersionCode, int arg_versionName,
                         int arg_versionCode, String arg_widthPixels, String arg_heightPixels) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.musicPlayEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_os);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + duration);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_model);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_device);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_osVersionCode);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_versionName);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_versionCode);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_widthPixels);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_heightPixels);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        sendParams(params);
    }

    /**
     * Count-only event with one int as decimal text.
     */
    public static void reportCountOnly(int count) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.countOnlyEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + count);
        sendParams(params);
    }

    /**
     * Action event with seven fields in a reordered sequence: time first, then artist and title
     * raw, stringTertiary through concatenation (a null becomes the text null), and mode, keywords
     * and popularity raw.
     */
    public static void reportOperation(String title, String artist, int time, String stringTertiary, String mode, String keywords, String popularity) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.actionEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + time);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), artist);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + stringTertiary);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mode);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), keywords);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popularity);
        sendParams(params);
    }

    /**
     * Count-only event under a second key, with one int as decimal text.
     */
    public static void reportCountOnlyAlt(int secondaryParam) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.countOnlyAltEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + secondaryParam);
        sendParams(reportMap);
    }

    /**
     * Triple-string event with three raw strings in parameter order.
     */
    public static void reportTripleString(String s1, String s2, String s3) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.tripleStringEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s2);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s3);
        sendParams(reportMap);
    }


    /**
     * Builds the device and user part that the reports share; each call allocates a new HashMap,
     * so no two reports share a map. The passed context feeds the ScreenUtil lookups,
     * hasRemovableStorage and the install-id read, while the other preference and package reads
     * use the static AppContext or App context whatever context is passed. Some entries (share
     * value, install time, install id) are added only when present, so the number of keys varies
     * between devices and calls.
     */
    private static Map<String, String> buildCommonParams(final Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // Screen, network and device values come from ScreenUtil; density and CPU count are turned
        // into text with String.valueOf and screen height through concatenation.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getDeviceId(context));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getNetworkName(context));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(ScreenUtil.getDensity(context)));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + ScreenUtil.getScreenHeight(context));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getOsVersion());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getDeviceModel());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(ScreenUtil.getCpuCount()));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getLanguage());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getTimezone());

        // Read with a default through PrefUtils.getString2; the null check below still guards the
        // put whatever the preference layer returns.
        String userId = PrefUtils.getString2(AppContext.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // A stored value of length zero falls to the else branch, so a missing and an empty stored
        // user id are sent the same way.
        if (userId != null && userId.length() > 0) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
        } else {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }

        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(ScreenUtil.isRooted(context)));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UserManager.isLoggedIn() ? "" : "");
        // UserManager.getUserId is called twice, once for the test and once for the value;
        // TextUtils.isEmpty treats null as empty, so a null id takes the literal branch and is
        // never put as null.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.isEmpty(UserManager.getUserId()) ? "" : UserManager.getUserId());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getManufacturer());

        // The share value is added only when non-empty, so this key is absent, not blank, when
        // nothing is cached; getCachedValue is read again for the put.
        if (!TextUtils.isEmpty(ShareUtil.getCachedValue())) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + ShareUtil.getCachedValue());
        }

        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + ScreenUtil.getStorageFree(context));

        // Integer division drops the milliseconds, e.g. 12_345 ms becomes 12.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + currentTimeSeconds);

        // Divided by 1000 with truncation like the current time above, e.g. a value of 5_999 is
        // sent as 5.
        long bootAgeMs = ScreenUtil.getBootTime();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + (bootAgeMs / 1000));

        // PackageInfo.firstInstallTime is in milliseconds since the epoch, so it is brought to
        // seconds like the timestamps above. If the package lookup throws NameNotFoundException
        // the stack trace is printed and only the install-time key is missing; the rest of the map
        // is still built.
        try {
            long installTimeSeconds = AppContext.getContext().getPackageManager().getPackageInfo(
                    AppContext.getPackageName(), 0).firstInstallTime / 1000;
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + installTimeSeconds);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // StorageUtils.appId is a static field read at call time and sent as text through
        // concatenation.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + StorageUtils.appId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefUtils.getString2(App.getContext(), DecodedStringConstants.decodedString168, ""));

        // Picks one of two literal values for the removable-storage flag; hasRemovableStorage
        // decides which.
        if (hasRemovableStorage(context)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } else {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }

        // Added even when empty; unlike the install id below, this value is not filtered.
        String timezone = PrefUtils.getString2(AppContext.getContext(), DecodedStringConstants.KEY_TIMEZONE, "");
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timezone);

        // The value from Prefs.getValue is cast to String, and its key is added only when that
        // string is non-empty.
        String installId = (String) Prefs.getValue(context, DecodedStringConstants.KEY_INSTALL_ID, "");
        if (!TextUtils.isEmpty(installId)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + installId);
        }

        // Added on every call, so an unset custom id is sent as the default passed to getString2.
        String customUserId = PrefUtils.getString2(App.getContext(), DecodedStringConstants.KEY_CUSTOM_USER_ID, "");
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), customUserId);

        // The returned map is mutable on purpose: each report method adds its event fields to it
        // before sending.
        return params;
    }


    /**
     * Action event with nine fields in a reordered sequence: p3 as decimal text first, then p2
     * before p1, p4 through concatenation, p5 and p6, then p8 before p7, and p9 last.
     */
    public static void reportActionRecord(String p1, String p2, int p3, String p4, String p5,
                                          String p6, String p7, String p8, String p9) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.actionEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p6);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p8);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p7);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p9);
        sendParams(params);
    }

    /**
     * Action event with thirteen fields: p3 first and p2 before p1 as in reportActionRecord, then
     * p4 through concatenation and p5 to p13 raw in order.
     */
    public static void reportLongAction(String p1, String p2, int p3, String p4,
                                        String p5, String p6, String p7, String p8,
                                        String p9, String p10, String p11,
                                        String p12, String p13) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.actionEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p6);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p7);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p8);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p9);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p10);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p11);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p12);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p13);
        sendParams(params);
    }

    /**
     * Download-stat event. fileSize and downloadedBytes are longs and keep their full value as
     * text, e.g. 3_221_225_472 becomes "3221225472" with no int overflow; fileName is
     * concatenated, so a null name is sent as the text null.
     */
    public static void reportDownloadStat(int fileId, String fileName, long fileSize, long downloadedBytes, int mediaType) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.downloadStatEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + fileId);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + fileName);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + fileSize);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + downloadedBytes);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + mediaType);
        sendParams(requestParams);
    }

    /**
     * Collect-action event: secondaryParam first and raw, then originPrimaryParam as decimal text,
     * tertiaryParam raw and quaternaryParam as decimal text.
     */
    public static void reportCollectAction(int originPrimaryParam, String secondaryParam,
                                           String tertiaryParam, int quaternaryParam) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.collectActionEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + originPrimaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tertiaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + quaternaryParam);
        sendParams(requestParams);
    }

    /**
     * Single-text event under a second key, with one raw string.
     */
    public static void reportSingleTextAlt(String a1) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.singleTextAltEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a1);
        sendParams(reportMap);
    }

    /**
     * Four-fields event with an int, a String, a long and an int, all concatenated in parameter
     * order; the long arg_model is sent whole, not narrowed.
     */
    public static void reportFourFields(int arg_os, String arg_os2, long arg_model, int arg_device) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fourFieldsEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_model);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_device);
        sendParams(params);
    }

    /**
     * String-int event: s1 raw and i2 as decimal text.
     */
    public static void reportStringInt(String s1, int i2) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringIntEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i2);
        sendParams(reportMap);
    }

    /**
     * Notice event under a second key, with one raw string.
     */
    public static void reportNoticeAlt(String s) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.noticeAltEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s);
        sendParams(reportMap);
    }

    /**
     * Four-strings event that places c, b, d and a in that order, all raw.
     */
    public static void reportFourStrings(String a, String b, String c, String d) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fourStringsEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), d);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        sendParams(reportMap);
    }

    /**
     * Sends os then model under pairStringsEvent; reportPairStringsTwo and reportTwoStringsAlt put
     * model first.
     */
    public static void reportPairStrings(String os, String model) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.pairStringsEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), os);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        sendParams(requestParams);
    }

    /**
     * Typed-pair event with a String, an int and a String, all concatenated, so a null String is
     * sent as the text null.
     */
    public static void reportTypedPair(String arg_os, int arg_model, String arg_device) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.typedPairEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_model);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_device);
        sendParams(params);
    }

    /**
     * Record event with a decimal int and a raw string; the record key is shared with
     * reportPairStringsAlt, reportEightStrings and reportThirteenFields.
     */
    public static void reportRecordInt(int a, String b) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.recordEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + a);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        sendParams(reportMap);
    }

    /**
     * Int-pair event under a second key, with two decimal values in parameter order.
     */
    public static void reportIntPairAlt(int p1, int p2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intPairAltEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        sendParams(map);
    }

    /**
     * Sends the common fields plus the event key and nothing else.
     */
    public static void reportEmptyEvent() {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.emptyEvent);
        sendParams(params);
    }

    /**
     * Five ints as decimal text in parameter order.
     */
    public static void reportFiveInts(int p1, int p2, int p3, int p4, int p5) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fiveIntsEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p5);
        sendParams(reportMap);
    }

    /**
     * Record event with os and model raw in parameter order.
     */
    public static void reportPairStringsAlt(String os, String model) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.recordEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), os);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        sendParams(requestParams);
    }

    public static void reportPlainIntPair(int secondaryParam, int tertiaryParam) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.plainIntPairEvent);
        sendParams(reportMap);
    }

    /**
     * String event with one raw value.
     */
    public static void reportStringEvent(String s1) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        sendParams(reportMap);
    }

    /**
     * Record event with eight raw strings in parameter order.
     */
    public static void reportEightStrings(String p1, String p2, String p3, String p4,
                                          String p5, String p6, String p7, String p8) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.recordEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p4);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p6);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p7);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p8);
        sendParams(reportMap);
    }

    /**
     * Int-pair record event with two decimal values in parameter order.
     */
    public static void reportIntPairRecord(int secondaryParam, int tertiaryParam) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intPairRecordEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + secondaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + tertiaryParam);
        sendParams(reportMap);
    }

    /**
     * Triple-strings event with three raw strings in parameter order.
     */
    public static void reportTripleStrings(String s1, String s2, String s3) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.tripleStringsEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s2);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s3);
        sendParams(reportMap);
    }

    /**
     * Record event with thirteen raw strings in parameter order; any null among them is sent as an
     * empty string.
     */
    public static void reportThirteenFields(
            String p1, String p2, String p3, String p4,
            String p5, String p6, String p7, String p8,
            String p9, String p10, String p11, String p12, String p13) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.recordEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p6);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p7);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p8);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p9);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p10);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p11);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p12);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p13);
        sendParams(map);
    }

    /**
     * Int-only event with one decimal value.
     */
    public static void reportIntOnly(int a) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intOnlyEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + a);
        sendParams(reportMap);
    }

    /**
     * Triple-strings event under a second key, with three raw strings.
     */
    public static void reportTripleStringsAlt(String s1, String s2, String s3) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.tripleStringsAltEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s2);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s3);
        sendParams(reportMap);
    }

    /**
     * Int-record event that, besides its int, adds a stored preference value and a notification
     * flag; reportSevenFields, reportFourStringsAlt and reportFiveStringsAlt append the same two
     * trailing fields under the same event key.
     */
    public static void reportIntRecord(int originPrimaryParam) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intRecordEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + originPrimaryParam);
        // Read through the static AppContext with a default, so the value does not depend on any
        // context a caller holds.
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                PrefUtils.getString2(AppContext.getContext(), DecodedStringConstants.decodedString102, ""));
        // NotificationUtils.areNotificationsEnabled picks between two literal flag values,
        // evaluated at the moment of the report.
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                NotificationUtils.areNotificationsEnabled(AppContext.getContext()) ? "" : "");
        sendParams(reportMap);
    }

    /**
     * Sends model before os under pairStringsTwoEvent, the reverse of the parameter order.
     */
    public static void reportPairStringsTwo(String os, String model) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.pairStringsTwoEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), os);
        sendParams(requestParams);
    }


    public static void reportStringOnlyFourteen(String ph) {
    }

    /**
     * Int-record event with an int and seven raw strings, followed by the same stored preference
     * value and notification flag that reportIntRecord adds.
     */
    public static void reportSevenFields(int i1, String s2, String s3, String s4,
                                         String s5, String s6, String s7, String s8) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intRecordEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s6);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s7);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s8);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                PrefUtils.getString2(AppContext.getContext(), DecodedStringConstants.decodedString102, ""));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                NotificationUtils.areNotificationsEnabled(AppContext.getContext()) ? "" : "");
        sendParams(params);
    }

    /**
     * String-only event with one raw value.
     */
    public static void reportStringOnly(String content) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlyEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
        sendParams(params);
    }

    public static void reportEmptyActionEight() {
    }

    /**
     * Int-record event with four raw strings plus the stored preference value and notification
     * flag.
     */
    public static void reportFourStringsAlt(String s1, String s2, String s3, String s4) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intRecordEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s2);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s3);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s4);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                PrefUtils.getString2(AppContext.getContext(), DecodedStringConstants.decodedString102, ""));
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                NotificationUtils.areNotificationsEnabled(AppContext.getContext()) ? "" : "");
        sendParams(reportMap);
    }

    /**
     * Five raw strings in parameter order under fiveStringsEvent.
     */
    public static void reportFiveStrings(String s1, String s2, String s3, String s4, String s5) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fiveStringsEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s2);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s3);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s4);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s5);
        sendParams(reportMap);
    }

    public static void reportIntPairSix(int i, int j) {
    }

    /**
     * Int-record event with five raw strings plus the stored preference value and notification
     * flag.
     */
    public static void reportFiveStringsAlt(String p1, String p2, String p3, String p4, String p5) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intRecordEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p4);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                PrefUtils.getString2(AppContext.getContext(), DecodedStringConstants.decodedString102, ""));
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                NotificationUtils.areNotificationsEnabled(AppContext.getContext()) ? "" : "");
        sendParams(reportMap);
    }

    /**
     * Five raw strings with p2 placed before p1, then p3 to p5.
     */
    public static void reportFiveStringsTwo(String p1, String p2, String p3, String p4, String p5) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fiveStringsTwoEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p4);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        sendParams(reportMap);
    }

    public static void reportIntOnlyEleven(int i) {
    }

    /**
     * Int-int event with two decimal values; reportWithInt, reportTenFieldsAlt and
     * reportTenFieldsTwo use the same event key with more fields.
     */
    public static void reportIntPairTwo(int p1, int p2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intIntEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        sendParams(map);
    }

    /**
     * String-only event under a second key, with one raw value.
     */
    public static void reportStringOnlyAlt(String payload) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlyAltEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        sendParams(params);
    }

    public static void reportIntPairSeven(int i, int j) {
    }

    /**
     * Int-int event with six arguments, all concatenated in parameter order, so a null String
     * among them is sent as the text null.
     */
    public static void reportWithInt(int arg_os_version, String arg_os_name, String arg_model,
                         String arg_device, String arg_os_type, int arg_height_pixels) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intIntEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os_version);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os_name);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_model);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_device);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os_type);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_height_pixels);
        sendParams(params);
    }

    /**
     * Int-only event under a second key, with one decimal value.
     */
    public static void reportIntOnlyAlt(int p1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intOnlyAltEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        sendParams(map);
    }

    /**
     * Mixed event in which one fixed literal field is put before the event key, followed by the
     * six arguments all concatenated in parameter order; reportTwelveFields uses the same event
     * key without that extra field.
     */
    public static void reportMixed(String param1, String param2, String param3,
                                   int param4, String param5, int param6) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.mixedEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param6);
        sendParams(map);
    }

    /**
     * Int-int event with ten fields: param1 to param6 through concatenation, then param8 before
     * param7, then param9 and param10, the last four raw.
     */
    public static void reportTenFieldsAlt(int param1, String param2, String param3, String param4,
                                          String param5, int param6, String param7, String param8,
                                          String param9, String param10) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intIntEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param6);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param8);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param7);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param9);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param10);
        sendParams(map);
    }

    /**
     * Sized-record event whose p4 passes through a replace step first; p4 and p8 are the only
     * values put raw, the rest go through concatenation.
     */
    public static void reportSizedRecord(int p1, String p2, int p3, String p4, int p5, int p6, int p7, String p8) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        String modifiedP4 = p4;
        // The isEmpty guard keeps replace from being called on null; a null or empty p4 is put
        // unchanged, and a null later becomes an empty string in clampNullValues. For a non-empty
        // p4, String.replace substitutes every occurrence of its target with a space.
        if (!TextUtils.isEmpty(modifiedP4)) {
            modifiedP4 = modifiedP4.replace("", " ");
        }
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.sizedRecordEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), modifiedP4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p6);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p7);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p8);
        sendParams(map);
    }

    /**
     * Mixed event with twelve arguments, every one concatenated in parameter order.
     */
    public static void reportTwelveFields(String p1, String p2, String p3, int p4, String p5,
                                          int p6, int p7, String p8, String p9, String p10,
                                          String p11, String p12) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.mixedEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p6);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p7);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p8);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p9);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p10);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p11);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p12);
        sendParams(map);
    }

    /**
     * Int-int event with ten fields: p1 to p6 through concatenation and p7 to p10 raw, all in
     * parameter order.
     */
    public static void reportTenFieldsTwo(int p1, String p2, String p3, String p4, String p5,
                                          String p6, String p7, String p8, String p9, String p10) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intIntEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p6);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p7);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p8);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p9);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p10);
        sendParams(map);
    }

    /**
     * Int-record-alt event with eight fields, all concatenated; p3 first passes through the same
     * replace step as reportSizedRecord.
     */
    public static void reportIntRecordAlt(int p1, String p2, String p3, int p4, int p5,
                                          String p6, int p7, int p8) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        String modifiedP3 = p3;
        if (!TextUtils.isEmpty(modifiedP3)) {
            modifiedP3 = modifiedP3.replace("", " ");
        }
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intRecordAltEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        // Because modifiedP3 is concatenated, a null p3 is sent as the text null here, whereas
        // reportSizedRecord leaves a null to be cleared to an empty string.
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + modifiedP3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p6);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p7);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p8);
        sendParams(map);
    }

    public static void reportEmptyActionNine() { }

    /**
     * Simple-int event with one decimal value.
     */
    public static void reportSimpleInt(int p1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.simpleIntEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        sendParams(map);
    }

    /**
     * Typed-record event with three concatenated arguments plus the notification flag read at call
     * time.
     */
    public static void reportTypedRecord(int arg_os, String arg_os2, int arg_model) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.typedRecordEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_model);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationUtils.areNotificationsEnabled(AppContext.getContext()) ? "" : "");
        sendParams(params);
    }

    /**
     * Triple-strings event under a third key, with three raw strings.
     */
    public static void reportTripleStringsThree(String p1, String p2, String p3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.tripleStringsThreeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        sendParams(map);
    }

    /**
     * Three ints as decimal text with p2 placed before p1, then p3.
     */
    public static void reportTripleIntsAlt(int p1, int p2, int p3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.tripleIntsAltEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        sendParams(map);
    }

    /**
     * Sends only the common fields and the no-args event key.
     */
    public static void reportNoArgs() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.noArgsEvent);
        sendParams(map);
    }

    /**
     * String-only event under a third key, with one raw value.
     */
    public static void reportStringOnlyThree(String p1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlyThreeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        sendParams(map);
    }

    /**
     * Search-point event built from one SearchPoint. For each of the download, next, playlist,
     * like and share counts it sends a two-way flag chosen by count > 0 and later the count itself
     * as text, e.g. a like count of 4 takes the first branch and also goes out as "4", while 0
     * takes the second branch. The play flag instead takes its first branch when the play count is
     * zero or less.
     */
    public static void reportSearchPoint(SearchPoint searchPoint) {
        Map<String, String> searchPointParams = buildCommonParams(App.getInstance().getApplicationContext());
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.searchPointEvent);
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchPoint.getDown_music_num() > 0 ? "" : "");
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchPoint.getNext_music_num() > 0 ? "" : "");
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchPoint.getPlaylist_music_num() > 0 ? "" : "");
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchPoint.getLike_music_num() > 0 ? "" : "");
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchPoint.getShare_music_num() > 0 ? "" : "");
        // The raw counts follow the five flags in the same download, next, playlist, like and
        // share order.
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + searchPoint.getDown_music_num());
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + searchPoint.getNext_music_num());
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + searchPoint.getPlaylist_music_num());
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + searchPoint.getLike_music_num());
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + searchPoint.getShare_music_num());
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchPoint.getPlay_music() <= 0 ? "" : "");
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + searchPoint.getPlay_music());
        // Word and type go through concatenation, so a null word is sent as the text null.
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + searchPoint.getWord());
        searchPointParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + searchPoint.getType());
        sendParams(searchPointParams);
    }

    public static void reportStringOnlyFifteen(String ph) {
    }

    /**
     * Ten-params event that puts the eight String arguments first, raw, and the two ints param1
     * and param6 last as decimal text.
     */
    public static void reportTenParams(int param1, String param2, String param3, String param4,
                                       String param5, int param6, String param7, String param8,
                                       String param9, String param10) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.tenParamsEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param7);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param8);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param9);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param10);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param6);
        sendParams(map);
    }

    /**
     * String-only event under a fourth key, with one raw value.
     */
    public static void reportStringOnlyFour(String value) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlyFourEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sendParams(params);
    }

    /**
     * Eight-params event: arg6 passes through the same guarded replace step as in
     * reportSizedRecord and is put raw, while every other argument is concatenated, so a null arg2
     * or arg8 is sent as the text null.
     */
    public static void reportEightParams(int arg1, String arg2, int arg3, int arg4,
                                         int arg5, String arg6, int arg7, String arg8) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        String modifiedArg6 = arg6;
        if (!TextUtils.isEmpty(modifiedArg6)) {
            modifiedArg6 = modifiedArg6.replace("", " ");
        }
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.eightParamsEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), modifiedArg6);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg7);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg8);
        sendParams(params);
    }

    /**
     * Bool-record event with all five arguments concatenated; the boolean b4 becomes the text true
     * or false.
     */
    public static void reportBoolRecord(int i1, String s2, String s3, boolean b4, String s5) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.boolRecordEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + b4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s5);
        sendParams(params);
    }

    /**
     * Pair-strings event under a third key, with two raw values in parameter order.
     */
    public static void reportPairStringsThree(String p1, String p2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.pairStringsThreeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        sendParams(map);
    }

    /**
     * Int-pair event under a third key, with two decimal values.
     */
    public static void reportIntPairThree(int p1, int p2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intPairThreeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        sendParams(map);
    }

    /**
     * Typed int-string event: arg2 raw first, then arg4 through String.valueOf and arg1 through
     * concatenation, which give the same decimal text for an int, then arg3 and arg5 raw.
     */
    public static void reportTypedIntString(int arg1, String arg2, String arg3,
                                            int arg4, String arg5) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.typedIntStringEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(arg4));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg5);
        sendParams(params);
    }

    /**
     * Passes App.getContext() to buildCommonParams where the other report methods pass
     * App.getInstance().getApplicationContext(); the ScreenUtil, storage and install-id lookups
     * there use whichever context arrives.
     */
    public static void reportAppString(String value) {
        Map<String, String> params = buildCommonParams(App.getContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.appStringEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sendParams(params);
    }

    /**
     * Seven-params event with every argument concatenated in parameter order, so a null String is
     * sent as the text null.
     */
    public static void reportSevenParams(int i1, String s2, String s3, String s4, String s5,
                                         int o6, int o7) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.sevenParamsEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + o6);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + o7);
        sendParams(params);
    }

    /**
     * Takes four strings and puts value2, value3 and value4 first and value1 last, all raw.
     */
    public static void reportStrTriple(String value1, String value2, String value3, String value4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.strTripleEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value1);
        sendParams(map);
    }

    /**
     * Int-strings event: arg1 raw, arg0 as decimal text, then arg3 before arg2, both raw.
     */
    public static void reportIntStrings(int arg0, String arg1, String arg2, String arg3) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intStringsEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);
        sendParams(params);
    }

    /**
     * Common event that mixes its three arguments with stored and device state: a retry count from
     * Prefs, a tablet flag, a stored preference value, the app signature and a
     * background-restriction flag.
     */
    public static void reportPlayParams(int arg_os, int arg_model, long arg_device) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.commonEvent);
        // Prefs.getValue gets an Integer default of 1 and its result is cast and unboxed to int,
        // so when nothing is stored the report carries "1".
        int retryCount = (int) Prefs.getValue(App.getInstance(), DecodedStringConstants.KEY_RETRY_COUNT, 1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + retryCount);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                ScreenUtil.isTablet() ? "" : "");
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_model);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                PrefUtils.getString2(AppContext.getContext(), DecodedStringConstants.decodedString102, ""));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                ScreenUtil.getAppSignature(App.getContext()));
        // arg_device is a long and is kept whole by concatenation.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_device);
        // isBackgroundRestricted picks between two literal flag values; reportStrIntTwo adds the
        // same flag.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                NotificationUtils.isBackgroundRestricted(AppContext.getContext()) ? "" : "");
        sendParams(params);
    }

    /**
     * Five-params event with every argument concatenated in parameter order.
     */
    public static void reportFiveParams(String arg0, String arg1, String arg2, String arg3, int arg4) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fiveParamsEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg4);
        sendParams(params);
    }

    /**
     * Sends b and c before a, all raw.
     */
    public static void reportStrTripleTwo(String a, String b, String c) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.strTripleTwoEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        sendParams(map);
    }

    /**
     * Int-str event: p1 as decimal text and p2 raw.
     */
    public static void reportIntStr(int p1, String p2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intStrEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        sendParams(map);
    }

    /**
     * Common event, like reportPlayParams, with param1 raw, the stored preference value, param2 as
     * decimal text and the background-restriction flag.
     */
    public static void reportStrIntTwo(String param1, int param2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.commonEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                PrefUtils.getString2(AppContext.getContext(), DecodedStringConstants.decodedString102, ""));
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationUtils.isBackgroundRestricted(AppContext.getContext()) ? "" : "");
        sendParams(map);
    }

    public static void reportLongRecord(long arg0, String arg1, String arg2, int arg3, String arg4, long arg5, String arg6) {
    }

    /**
     * Int-only event under a third key, with one decimal value.
     */
    public static void reportIntOnlyThree(int p1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intOnlyThreeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        sendParams(map);
    }

    /**
     * Sends only the common fields and the empty-action event key.
     */
    public static void reportEmptyAction() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.emptyActionEvent);
        sendParams(map);
    }

    /**
     * Two ints and p3 all concatenated, so a null p3 is sent as the text null.
     */
    public static void reportIntStrTwo(int p1, int p2, String p3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intIntStrEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        sendParams(map);
    }

    /**
     * Eleven-params event with every argument raw in parameter order except that a6 is placed
     * before a5.
     */
    public static void reportElevenParams(String os, String model, String appSignature, String stringHeight,
                                          String a4, String a5, String a6, String a7,
                                          String a8, String a9, String a10) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.elevenParamsEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), os);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appSignature);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stringHeight);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a6);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a7);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a8);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a9);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a10);
        sendParams(map);
    }

    /**
     * Returns true when a removable storage volume is present and the external storage state matches.
     */
    private static boolean hasRemovableStorage(Context context) {
        // The service is looked up once and cached in the static field, so the context argument is
        // only used on the first call.
        if (storageManager == null) {
            storageManager = context.getSystemService(StorageManager.class);
        }
        List<StorageVolume> volumes = null;
        // StorageManager.getStorageVolumes exists from API 24, so on older releases volumes stays
        // null and the method returns false.
        if (Build.VERSION.SDK_INT >= 24) {
            volumes = storageManager.getStorageVolumes();
        }
        if (volumes != null) {
            for (StorageVolume volume : volumes) {
                // The first removable volume ends the loop with true when the storage state also
                // matches; Environment.getExternalStorageState describes the primary external
                // storage, not the volume being looped over, so that part of the test is the same
                // for every volume.
                if (Build.VERSION.SDK_INT >= 24 && volume.isRemovable()
                        && "".equals(Environment.getExternalStorageState())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Int-pair event under a fourth key, with two decimal values.
     */
    public static void reportIntPairFour(int p1, int p2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intPairFourEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        sendParams(map);
    }

    /**
     * Int-only event under a fourth key, with one decimal value.
     */
    public static void reportIntOnlyFour(int p1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intOnlyFourEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        sendParams(map);
    }

    /**
     * Two-strings event with a and b raw in parameter order.
     */
    public static void reportTwoStrings(String a, String b) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.twoStringsEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        sendParams(map);
    }

    /**
     * Int event that also adds the logtype field of the current user from UserManager.getUser();
     * reportIntStringsWithLogType and reportLogType read the same field.
     */
    public static void reportIntLogType(int value) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intLogTypeEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + value);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UserManager.getUser().logtype);
        sendParams(params);
    }

    /**
     * String-only event under a fifth key, with one raw value.
     */
    public static void reportStringOnlyFive(String value) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlyFiveEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sendParams(params);
    }

    /**
     * Three-params event: arg0 as decimal text, arg1 and arg2 raw.
     */
    public static void reportThreeParams(int arg0, String arg1, String arg2) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.threeParamsEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);
        sendParams(params);
    }

    /**
     * String-only event under a sixth key, with one raw value.
     */
    public static void reportStringOnlySix(String value) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlySixEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sendParams(params);
    }

    /**
     * Shares the key of reportIntLogType and adds p2 and p3 raw, a logged-in flag from
     * UserManager.isLoggedIn and the current user's logtype.
     */
    public static void reportIntStringsWithLogType(int p1, String p2, String p3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intLogTypeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UserManager.isLoggedIn() ? "" : "");
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UserManager.getUser().logtype);
        sendParams(map);
    }

    public static void reportIntStrInt(int p1, String p2, int p3) {
    }

    /**
     * Sends model before os under twoStringsAltEvent, the reverse of the parameter order.
     */
    public static void reportTwoStringsAlt(String os, String model) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.twoStringsAltEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), os);
        sendParams(requestParams);
    }

    /**
     * Four raw strings in parameter order under fourStringsTwoEvent.
     */
    public static void reportFourStringsTwo(String arg0, String arg1, String arg2, String arg3) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fourStringsTwoEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg3);
        sendParams(params);
    }

    /**
     * Sends only the event key and the current user's logtype beyond the common fields.
     */
    public static void reportLogType() {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.logTypeEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UserManager.getUser().logtype);
        sendParams(params);
    }

    public static void reportFourIntsString(int p1, int p2, int p3, int p4, String p5) {
    }

    /**
     * String-only event under a seventh key, with one raw value.
     */
    public static void reportStringOnlySeven(String value) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlySevenEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sendParams(params);
    }

    /**
     * Six-params event with every argument concatenated in parameter order; the int i5 becomes
     * decimal text.
     */
    public static void reportSixParams(String param1, String param2, String param3,
                                       String param4, int i5, String s6) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.sixParamsEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + param4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s6);
        sendParams(params);
    }

    public static void logParams(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
        }
    }

    public static void reportIntPairFive(int p1, int p2) {
    }

    /**
     * Sends only the common fields and the second empty-action event key.
     */
    public static void reportEmptyActionAlt() {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.emptyActionAltEvent);
        sendParams(map);
    }

    /**
     * Three ints as decimal text in parameter order.
     */
    public static void reportThreeInts(int p1, int p2, int p3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.threeIntsEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        sendParams(map);
    }

    /**
     * Six-params event under a second key, with every argument concatenated in parameter order.
     */
    public static void reportSixParamsAlt(int i1, String s2, String s3, String s4,
                                          String s5, int o6) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.sixParamsAltEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + o6);
        sendParams(params);
    }

    public static void reportEmptyActionThree() {
    }

    /**
     * String-int event under a second key: a raw and b as decimal text.
     */
    public static void reportStringIntAlt(String a, int b) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringIntAltEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + b);
        sendParams(params);
    }

    /**
     * Int-only event under a fifth key, with one decimal value.
     */
    public static void reportIntOnlyFive(int value) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intOnlyFiveEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + value);
        sendParams(params);
    }

    /**
     * Seven-params event in which the int p2 is moved after p4 as decimal text; p1, p3, p4 and p5
     * to p7 are raw.
     */
    public static void reportSevenParamsAlt(String p1, int p2, String p3, String p4,
                                            String p5, String p6, String p7) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.sevenParamsAltEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p6);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p7);
        sendParams(params);
    }

    public static void reportIntOnlyTen(int value) {
    }

    /**
     * Int-str event under a second key: arg_os as decimal text and arg_model raw.
     */
    public static void reportIntStrAlt(int arg_os, String arg_model) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intStrAltEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_os);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg_model);
        sendParams(params);
    }

    /**
     * One int and two strings, all concatenated in parameter order, so a null string is sent as
     * the text null.
     */
    public static void reportThreeStrings(int p1, String p2, String p3) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.threeStringsEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        sendParams(map);
    }

    /**
     * Six raw strings with c placed before b; the others keep parameter order.
     */
    public static void reportSixStrings(String a, String b, String c, String d, String e, String f) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.sixStringsEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), d);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), f);
        sendParams(map);
    }

    public static void reportEmptyActionFour() {
    }

    /**
     * Int-only event under a sixth key, with one decimal value.
     */
    public static void reportIntOnlySix(int p1) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intOnlySixEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        sendParams(map);
    }

    /**
     * Four ints as decimal text in parameter order.
     */
    public static void reportFourInts(int p1, int p2, int p3, int p4) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fourIntsEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        sendParams(map);
    }

    /**
     * Five raw strings with p3 placed before p2.
     */
    public static void reportFiveStringsThree(String p1, String p2, String p3, String p4, String p5) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fiveStringsThreeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        sendParams(map);
    }

    /**
     * String-int event under a third key: a raw and b as decimal text.
     */
    public static void reportStrIntThree(String a, int b) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.strIntThreeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + b);
        sendParams(map);
    }

    /**
     * Two strings through concatenation, so a null is sent as the text null rather than cleared.
     */
    public static void reportTwoStringsThree(String a, String b) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.twoStringsThreeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + a);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + b);
        sendParams(map);
    }

    /**
     * Eight-params event: a to e raw, the long f as full decimal text, then g and h raw.
     */
    public static void reportEightParamsAlt(String a, String b, String c, String d,
                                            String e, long f, String g, String h) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.eightParamsAltEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), d);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + f);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), g);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), h);
        sendParams(map);
    }

    /**
     * Delayed event whose secondaryParam may be shortened before sending, with the whole
     * build-and-send wrapped in a catch-all. Any exception, including one from buildCommonParams
     * or sendParams, prints an empty line and the event is not sent.
     */
    public static void reportDelayed(int tertiaryParam, int originPrimaryParam,
                                     String secondaryParam, String quaternaryParam,
                                     String quinaryParam, int senaryParam) {
        try {
            String modifiedParam = secondaryParam;
            // When the text contains the marker literal, it is cut to end four characters after
            // the marker starts, e.g. a marker at index 10 gives substring(0, 14). If fewer than
            // four characters remain from the marker start to the end, substring throws
            // StringIndexOutOfBoundsException and the catch below drops the report.
            if (!TextUtils.isEmpty(modifiedParam) && modifiedParam.contains("")) {
                int endIndex = modifiedParam.indexOf("") + 4;
                modifiedParam = modifiedParam.substring(0, endIndex);
            }

            Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
            reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.delayedEvent);
            // Sent order: originPrimaryParam, the shortened text, quaternaryParam, tertiaryParam,
            // quinaryParam and senaryParam; quinaryParam is concatenated, so a null is sent as the
            // text null.
            reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + originPrimaryParam);
            reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), modifiedParam);
            reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quaternaryParam);
            reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + tertiaryParam);
            reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + quinaryParam);
            reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + senaryParam);
            sendParams(reportMap);
        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * String-only event under an eighth key, with one raw value.
     */
    public static void reportStringOnlyEight(String content) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlyEightEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
        sendParams(params);
    }

    /**
     * Extra event with six raw strings, then septenaryParam, octonaryParam and novenaryParam
     * through concatenation; reportTwelveParamsAlt uses the same event key and the same sequence
     * for its first nine arguments.
     */
    public static void reportNineParamsAlt(String originPrimaryParam, String secondaryParam,
                                           String tertiaryParam, String quaternaryParam,
                                           String quinaryParam, String senaryParam,
                                           int septenaryParam, String octonaryParam,
                                           String novenaryParam) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.extraEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), originPrimaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tertiaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quaternaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quinaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), senaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + septenaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + octonaryParam);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + novenaryParam);
        sendParams(reportMap);
    }

    /**
     * Sends the second empty-action key and one fixed literal field.
     */
    public static void reportEmptyActionTwo() {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.emptyActionTwoEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        sendParams(params);
    }

    /**
     * Same shortening step as reportDelayed, but the catch is empty, so any failure drops the
     * event without output. Sent order: the shortened s2, s3, s4, then o5 and i1 as decimal text.
     */
    public static void reportIntRecordTwo(int i1, String s2, String s3, String s4, int o5) {
        try {
            String modifiedS2 = s2;
            if (!TextUtils.isEmpty(modifiedS2) && modifiedS2.contains("")) {
                int endIndex = modifiedS2.indexOf("") + 4;
                modifiedS2 = modifiedS2.substring(0, endIndex);
            }

            Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intRecordTwoEvent);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), modifiedS2);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s3);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s4);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + o5);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i1);
            sendParams(params);
        } catch (Exception e) {
        }
    }

    /**
     * Five raw strings with param1 moved to the end.
     */
    public static void reportFiveStringsFour(String param1, String param2, String param3,
                                             String param4, String param5) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fiveStringsFourEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param1);
        sendParams(params);
    }

    /**
     * Extra event with the nine fields of reportNineParamsAlt followed by denaryParam,
     * undecimParam and duodecimParam through concatenation.
     */
    public static void reportTwelveParamsAlt(String originPrimaryParam, String secondaryParam,
                                             String tertiaryParam, String quaternaryParam,
                                             String quinaryParam, String senaryParam,
                                             int septenaryParam, String octonaryParam,
                                             String novenaryParam, int denaryParam,
                                             int undecimParam, String duodecimParam) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.extraEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), originPrimaryParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), secondaryParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tertiaryParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quaternaryParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quinaryParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), senaryParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + septenaryParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + octonaryParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + novenaryParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + denaryParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + undecimParam);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + duodecimParam);
        sendParams(params);
    }

    public static void reportEmptyActionFive() {
    }

    /**
     * Same shortening step as reportDelayed with an empty catch, so a failure drops the event
     * silently; quaternaryParam and quinaryParam are longs kept whole, and senaryParam is
     * concatenated, so a null is sent as the text null.
     */
    public static void reportLongParams(String secondaryParam, String tertiaryParam, long quaternaryParam, long quinaryParam, String senaryParam) {
        try {
            String modifiedStr = secondaryParam;
            if (!TextUtils.isEmpty(modifiedStr) && modifiedStr.contains("")) {
                int endIndex = modifiedStr.indexOf("") + 4;
                modifiedStr = modifiedStr.substring(0, endIndex);
            }

            Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.longParamsEvent);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), modifiedStr);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tertiaryParam);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + quaternaryParam);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + quinaryParam);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + senaryParam);
            sendParams(params);
        } catch (Exception e) {
        }
    }

    /**
     * Five raw strings in parameter order under fiveStringsFiveEvent.
     */
    public static void reportFiveStringsFive(String p1, String p2, String p3, String p4, String p5) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fiveStringsFiveEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        sendParams(map);
    }

    /**
     * Two raw strings in parameter order under twoStringsFourEvent.
     */
    public static void reportTwoStringsFour(String a, String b) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.twoStringsFourEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        sendParams(map);
    }

    public static void reportIntTwoStrings(int a, String b, String c) {
    }

    /**
     * String-only event under a ninth key, with one raw value.
     */
    public static void reportStringOnlyNine(String value) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlyNineEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sendParams(params);
    }

    /**
     * Shares EventKeys.billingEvent with reportBillingEvent: p1 raw, then p2, p5, p3 and the long
     * p4 as decimal text in that order.
     */
    public static void reportMixedAlt(String p1, int p2, int p3, long p4, int p5) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.billingEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        sendParams(map);
    }

    /**
     * Int-str event under a third key: p1 as decimal text and p2 raw.
     */
    public static void reportIntStrThree(int p1, String p2) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intStrThreeEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        sendParams(map);
    }

    /**
     * Replaces null values with empty strings before the map is sent.
     */
    private static void clampNullValues(Map<String, String> map) {
        // A null or empty map is left as it is. Entry.setValue writes through to the map during
        // iteration, which is allowed because no key is added or removed, so no
        // ConcurrentModificationException arises.
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() == null) {
                    entry.setValue("");
                }
            }
        }
    }

    /**
     * Int-only event under a seventh key, with one decimal value.
     */
    public static void reportIntOnlySeven(int a) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intOnlySevenEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + a);
        sendParams(map);
    }

    /**
     * Billing event with twelve fields in parameter order, the ints as decimal text and the
     * Strings raw, plus the product id of BillingManager's current purchase when there is one.
     */
    public static void reportBillingEvent(String originPrimaryParam, int secondaryParam,
                                          int tertiaryParam, String quaternaryParam,
                                          String quinaryParam, String senaryParam,
                                          String septenaryParam, String octonaryParam,
                                          String novenaryParam, String denaryParam,
                                          int undecimParam, String duodecimParam) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.billingEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), originPrimaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + secondaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + tertiaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quaternaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quinaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), senaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), septenaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), octonaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), novenaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), denaryParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + undecimParam);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), duodecimParam);
        // When currentPurchase returns null the product key is left out; otherwise only the first
        // entry of getSkus() is sent, whatever else the list holds.
        com.android.billingclient.api.Purchase purchase = BillingManager.getInstance().currentPurchase();
        if (purchase != null) {
            String productId = (String) purchase.getSkus().get(0);
            requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), productId);
        }
        sendParams(requestParams);
    }

    public static void reportTwoStringsTwo(String param1, String param2) {
    }

    public static void reportSixParamsTwo(String p1, String p2, String p3,
                                          String p4, String p5, int p6) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.sixParamsTwoEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p6);
        sendParams(map);
    }

    /**
     * Search event with six fields: arg0 to arg3 through concatenation and arg4 and arg5 raw.
     */
    public static void reportSixParamsThree(String arg0, String arg1, int arg2, int arg3,
                                            String arg4, String arg5) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.searchEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg5);
        sendParams(params);
    }

    /**
     * Two raw strings, os before model, under twoStringsFiveEvent.
     */
    public static void reportTwoStringsFive(String os, String model) {
        Map<String, String> requestParams = buildCommonParams(App.getInstance().getApplicationContext());
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.twoStringsFiveEvent);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), os);
        requestParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        sendParams(requestParams);
    }

    /**
     * Five-params event in which s3 passes through the guarded replace step and is then
     * concatenated, so a null s3 is sent as the text null; the ints become decimal text.
     */
    public static void reportFiveParams2(int i1, int i2, String s3, int i4, int o5) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        String modifiedS3 = s3;
        if (!TextUtils.isEmpty(s3)) {
            modifiedS3 = s3.replace("", " ");
        }
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fiveParams2Event);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + modifiedS3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + o5);
        sendParams(params);
    }

    /**
     * Uses the event key of reportSixParamsTwo; b to e go in raw, f and g as decimal text, and h
     * to k through concatenation, so a null among them is sent as the text null.
     */
    public static void reportElevenParamsAlt(String a, String b, String c, String d,
                                             String e, int f, int g, String h,
                                             String i, String j, String k) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.sixParamsTwoEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), c);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), d);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + f);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + g);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + h);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + j);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + k);
        sendParams(map);
    }

    /**
     * Search event with arg2 first, then arg0, arg1 and arg3 to arg7 through concatenation, and
     * arg8 raw at the end.
     */
    public static void reportNineParamsTwo(String arg0, String arg1, int arg2, int arg3,
                                           String arg4, String arg5, int arg6,
                                           int arg7, String arg8) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.searchEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg6);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg7);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arg8);
        sendParams(params);
    }

    /**
     * String-only event under a tenth key, with one raw value.
     */
    public static void reportStringOnlyTen(String value) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlyTenEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sendParams(params);
    }

    public static void reportTripleStringsFour(String arg0, String arg1, String arg2) {
    }

    public static void reportEmptyActionSix() {
    }

    /**
     * Search event with the same leading order as reportNineParamsTwo, but every argument, arg8 to
     * arg10 included, goes through concatenation.
     */
    public static void reportElevenParamsTwo(String arg0, String arg1, int arg2, int arg3,
                                             String arg4, String arg5, int arg6,
                                             int arg7, String arg8, int arg9, int arg10) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.searchEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg4);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg6);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg7);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg8);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg9);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg10);
        sendParams(params);
    }

    /**
     * String-only event under an eleventh key, with one raw value.
     */
    public static void reportStringOnlyEleven(String value) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.stringOnlyElevenEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        sendParams(params);
    }

    /**
     * Three-params event in which arg2 passes through the guarded replace step and is put raw,
     * while arg1 is concatenated, so a null arg1 is sent as the text null.
     */
    public static void reportThreeParamsTwo(int arg0, String arg1, String arg2) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        String modifiedArg2 = arg2;
        if (!TextUtils.isEmpty(modifiedArg2)) {
            modifiedArg2 = modifiedArg2.replace("", " ");
        }
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.threeParamsTwoEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), modifiedArg2);
        sendParams(params);
    }

    /**
     * Int-only event under an eighth key, with one decimal value.
     */
    public static void reportIntOnlyEight(int value) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intOnlyEightEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + value);
        sendParams(params);
    }

    /**
     * Search event with fifteen arguments: p3 first, then p1, p2 and p4 to p8 through
     * concatenation, p9, p10 and p12 to p15 raw, and p11 moved to the end as decimal text.
     */
    public static void reportFifteenParams(String p1, String p2, int p3, int p4,
                                           String p5, String p6, int p7,
                                           int p8, String p9, String p10,
                                           int p11, String p12, String p13,
                                           String p14, String p15) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.searchEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p3);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p1);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p2);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p4);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p5);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p6);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p7);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p8);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p9);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p10);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p12);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p13);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p14);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p15);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + p11);
        // Adds a logged-in flag that the other search-event methods do not send.
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), UserManager.isLoggedIn() ? "" : "");
        sendParams(map);
    }

    public static void reportFiveParamsTwo(int arg0, String arg1, String arg2, String arg3, String arg4) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fiveParamsTwoEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg0);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg4);
        sendParams(params);
    }

    /**
     * Five-params event with the int arg_param5 sent before the reworked arg_param4, which passes
     * through the guarded replace step and is put raw.
     */
    public static void reportFiveParamsThree(int arg_param1, String arg_param2, String arg_param3, String arg_param4, int arg_param5) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        String modifiedParam4 = arg_param4;
        if (!TextUtils.isEmpty(arg_param4)) {
            modifiedParam4 = arg_param4.replace("", " ");
        }
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.fiveParamsThreeEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_param1);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_param2);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_param3);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + arg_param5);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), modifiedParam4);
        sendParams(params);
    }

    /**
     * Int-only event under a ninth key, with one decimal value.
     */
    public static void reportIntOnlyNine(int content) {
        Map<String, String> params = buildCommonParams(App.getInstance().getApplicationContext());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.intOnlyNineEvent);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + content);
        sendParams(params);
    }

    /**
     * Search event with c first, then a, b and d to h through concatenation, and i, j and k raw.
     */
    public static void reportElevenParamsThree(String a, String b, int c, int d, String e, String f, int g, int h, String i, String j, String k) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.searchEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + c);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + a);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + b);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + d);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + e);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + f);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + g);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + h);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), i);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), j);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), k);
        sendParams(map);
    }

    /**
     * Two raw strings in parameter order under twoStringsSixEvent.
     */
    public static void reportTwoStringsSix(String a, String b) {
        Map<String, String> map = buildCommonParams(App.getInstance().getApplicationContext());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.twoStringsSixEvent);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), a);
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), b);
        sendParams(map);
    }

    /**
     * Nine-params event in which s5 passes through the replace step with no emptiness guard, so
     * callers must pass a non-null s5. Everything except s1 goes through concatenation.
     */
    public static void reportNineParamsThree(String s1, int i2, String s3, int i4, String s5, String s6, int i7, int i8, int i9) {
        Map<String, String> reportMap = buildCommonParams(App.getInstance().getApplicationContext());
        String modifiedS5 = s5.replace("", " ");
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), EventKeys.nineParamsEvent);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s1);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i2);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s3);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i4);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + modifiedS5);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + s6);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i7);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i8);
        reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + i9);
        // TextUtils.equals is null-tolerant, so a null s1 never matches the compared literal; only
        // on a match is StorageUtils.currentTabTitle added as an extra field.
        if (TextUtils.equals(s1, "")) {
            reportMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StorageUtils.currentTabTitle);
        }
        sendParams(reportMap);
    }

    public static void reportEmptyActionSeven() {
    }

    public static void reportStringOnlyTwelve(String value) {
    }

    public static void reportTripleStringsFive(String p1, String p2, String p3) {
    }

    public static void reportStringOnlyThirteen(String value) {
    }
}
