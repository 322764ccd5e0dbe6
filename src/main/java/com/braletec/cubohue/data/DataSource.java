/*
 * Holds app-wide static state for playback lists and a shared map of common request parameters,
 * and uploads user info to the server. When the class loads, the static block subscribes to the
 * RxBus stream so favoritePlayList follows every SongFavoriteEvent, then fills the common map once
 * from app, device, screen and stored preference values. pushUserInfo builds multipart parts from
 * its arguments and sends them through the Retrofit NetApi together with the common map. It then
 * reports how long the request took once the callback signals a response.
 */
package com.braletec.cubohue.data;

import android.os.Build;
import android.text.TextUtils;

import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.Song;
import com.braletec.cubohue.data.bean.PushUserInfoResponse;
import com.braletec.cubohue.data.bean.PlayList;
import com.braletec.cubohue.data.event.ICallback;
import com.braletec.cubohue.data.event.SongFavoriteEvent;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;
import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.ShareUtil;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.AppInfoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 数据源
 */
public class DataSource {
    /**
     * playList is created eagerly, but favoritePlayList and recentPlayList start as null and must
     * be assigned elsewhere before use.
     */
    public static PlayList playList = new PlayList();
    public static PlayList favoritePlayList;
    public static PlayList recentPlayList;

    /**
     * Declared above the static block on purpose: static initializers run in text order, so this
     * set must exist before the block adds the RxBus subscription to it.
     */
    private static CompositeSubscription mSubscriptions = new CompositeSubscription();
    public static boolean playBackground = true;

    /**
     * api
     */
    private static NetApi sNetApi = NetApi.Creator.getNetApi();

    /**
     * 通用
     */
    public static Map<String, String> common;

    static {
        // The subscription lasts for the life of the process because nothing removes it from
        // mSubscriptions; events are delivered on the Android main thread.
        mSubscriptions.add(
                RxBus.getDefault().toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // Every other event type on the bus passes through here untouched.
                                if (o instanceof SongFavoriteEvent) {
                                    final Song song = ((SongFavoriteEvent) o).song;
                                    // The event's song carries its new favorite state, so true
                                    // adds it and false removes it. favoritePlayList must already
                                    // be assigned before such an event is posted.
                                    if (song.favorite) {
                                        favoritePlayList.addSong(song);
                                    } else {
                                        favoritePlayList.removeSong(song);
                                    }

                                }
                            }
                        })
                        .subscribe(RxBus.defaultObserver()));
        // 通用参数
        common = new HashMap<>();
        // Each value below is read only once, at class load, so later changes to the underlying
        // preferences or settings do not reach this map unless it is updated elsewhere.
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfoUtils.getVersionCode(App.getContext()) + "");
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfoUtils.getVersionName(App.getContext()));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfoUtils.getPackageName(App.getContext()));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getScreenSize(App.getContext()));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getScreenDensity(AppContext.get()));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfoUtils.getDeviceModel());
        // The stored string defaults to "" when absent, which sends control into the fallback
        // branch below.
        String bdcookie = (String) Prefs.get(App.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(bdcookie)) {
            // With no stored value, the current time in milliseconds is sent as a decimal string,
            // so the entry is never empty.
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() + "");
        } else {
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bdcookie);
        }
        // Defaults to "", so the key is still present even when no user id is stored.
        String uid = PrefUtils.getString2(App.getInstance(), DecodedStringConstants.KEY_UID, "");
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
        String fileDir = PrefUtils.getString2(App.getContext(), DecodedStringConstants.KEY_UUID, "");
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fileDir);
        // Sent as "1" on an emulator and "0" otherwise.
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(ScreenUtil.isEmulator() ? 1 : 0));
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getSystemVersion());
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getSystemName());
        common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(StorageUtils.appId));
        // The enabled setting is sampled once here and sent as "1" or "0".
        if (SettingsManager.getInstance().isEnabled()) {
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "1");
        } else {
            common.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "0");
        }
    }

    /**
     * Reads a stored flag and returns false when it has never been written.
     */
    public static boolean isDowbload() {
        return PrefUtils.getBoolean2(App.getContext(), DecodedStringConstants.KEY_DOWNLOAD, false);
    }

    /**
     * account, nickname, deviceName and mac are always sent, avatar only when non-empty, and i as
     * its decimal string. filePath must not be null because isEmpty is called on it, and callback
     * must not be null.
     */
    public static void pushUserInfo(final String account, String nickname, final String deviceName, final String mac, String filePath, int i, String avatar,
                                    final ICallback<PushUserInfoResponse> callback) {
        // Captured before the body is built, so the measured time also covers request
        // construction.
        final long startTime = System.currentTimeMillis();

        Map<String, RequestBody> paramMap = new HashMap<>();
        paramMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestBody.create(null, account));
        paramMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestBody.create(null, nickname));
        paramMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestBody.create(null, deviceName));
        paramMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestBody.create(null, mac));
        if (!TextUtils.isEmpty(avatar)) {
            paramMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestBody.create(null, avatar));
        }
        paramMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestBody.create(null, String.valueOf(i)));

        // Stays null for an empty path; Retrofit omits a null @Part, so the request then carries
        // no file.
        MultipartBody.Part file = null;
        if (!filePath.isEmpty()) {
            File mfile = new File(filePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), mfile);
            file = MultipartBody.Part.createFormData(StringDecoder.decode(new byte[]{}, new byte[]{}), mfile.getName(), requestFile);
        }

        // The common map travels as extra form parts alongside the per-call parameters.
        final Call<PushUserInfoResponse> call = sNetApi.pushUserInfo(paramMap, file, common);
        // The listener is attached before enqueue so it is already in place when the response
        // arrives.
        callback.setListener(new ICallback.OnGetResponseTime() {
            @Override
            public void onResponseTime(long times) {
                // Converts milliseconds to seconds before formatting: a startTime of 1000 and
                // times of 3500 give 2.5.
                String result = StringFormatter
                        .format(StringDecoder.decode(new byte[]{}, new byte[]{}), (double) (times - startTime) / 1000);
                AnalyticsReporter.reportRequestTime(call.request().url().toString(), ShareUtil.formatRequestParams(call), result);
            }
        });
        // Runs asynchronously, and the callback receives both the response and any failure.
        call.enqueue(callback);
    }
}
