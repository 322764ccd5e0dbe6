/*
 * Sends the app's HTTP requests through xUtils and reports each outcome to a RequestCallback or
 * DownloadCallback. postRequest first adds a fixed set of device, app and session fields through
 * addCommonParams, while getRequest sends its params as given. Before the async call, both capture
 * the URI and a query-string copy of the parameters for logging, timing and error records.
 * Failures report -2 for no network or a transport error and -1 when handling the response throws.
 * fetchContent is a separate blocking HttpURLConnection call that reports only the Content-Length.
 */
package com.braletec.cubohue.api;

import android.os.Build;
import android.text.TextUtils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.support.AppLogger;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.support.NetChecker;
import com.braletec.cubohue.data.bean.ApiResponse;
import com.braletec.cubohue.data.bean.ConnectionInfo;
import com.braletec.cubohue.data.bean.RequestLogEntry;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.AppInfoUtils;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;
import com.libsign.libsign.SU;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpRequests {

    /**
     * Public and non-final, so any code can reassign it at runtime.
     */
    public static String apiVersion = "7";

    /**
     * Starts an async download that saves to path. Only success and error are forwarded; the
     * waiting, progress, cancel and finish handlers do nothing, so a cancelled download never
     * reaches the DownloadCallback.
     */
    public static void downloadFile(RequestParams params, final String path, final DownloadCallback callback) {
        params.setSaveFilePath(path);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(File result) {
                callback.onDownloaded(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The message is the Throwable's toString, which includes its class name.
                callback.onFailed(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Returns the host saved in preferences under KEY_API_HOST, or the API_HOST resource if none
     * is saved. getDefaultHost always returns the resource value and ignores any saved override.
     */
    public static String getHost() {
        return PrefUtils.getString2(App.getInstance(),
                DecodedStringConstants.KEY_API_HOST,
                AppContext.getString(R.string.API_HOST));
    }

    public static String getDefaultHost() {
        return AppContext.getString(R.string.API_HOST);
    }

    /**
     * Returns -1 for a null connection, a missing or empty header, or a value Long.parseLong
     * rejects. For example, a header of 2048 gives 2048, while abc prints a stack trace and gives
     * -1.
     */
    private static long getContentLength(HttpURLConnection connection) {
        if (connection == null) {
            return -1;
        }
        long contentLength = -1;
        String contentLengthstr = connection.getHeaderField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (contentLengthstr != null && !TextUtils.isEmpty(contentLengthstr)) {
            try {
                contentLength = Long.parseLong(contentLengthstr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return contentLength;
    }

    /**
     * Joins the string params in list order as key=value pairs separated by &, without URL
     * encoding. For example, a=1 and b=2 give a=1&b=2, and an empty list gives an empty string.
     * The result is used for timing reports and error records, not to build the request.
     */
    private static String buildQueryString(RequestParams params) {
        StringBuffer sb = new StringBuffer();
        List<KeyValue> list = params.getStringParams();
        for (int i = 0; i < list.size(); i++) {
            KeyValue p = list.get(i);
            if (i != 0) {
                sb.append("&");
            }
            sb.append(p.key + "=" + p.getValueStr());
            // Each pair is also written to the debug log, including whatever values the common
            // fields carry.
            AppLogger.debug("[" + p.key + "] == [" + p.getValueStr() + "]");
        }
        String queryString = sb.toString();
        return queryString;
    }

    /**
     * Uses the same preference-then-resource lookup as getHost, with KEY_POINT_HOST and
     * API_POINT_HOST.
     */
    public static String getPointHost() {
        return PrefUtils.getString2(App.getInstance(),
                DecodedStringConstants.KEY_POINT_HOST,
                AppContext.getString(R.string.API_POINT_HOST));
    }

    /**
     * Adds the shared fields to p and returns the same object. Every value is read fresh on each
     * call, so a changed preference applies to the next request.
     */
    private static RequestParams addCommonParams(RequestParams p) {
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), SU.ig());
        // Unix time in seconds: 1700000000123 ms becomes 1700000000.
        long t = System.currentTimeMillis() / 1000;
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), t);
        String pid = StringDecoder.decode(new byte[]{}, new byte[]{});
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), pid);
        String appVerionCode = AppInfoUtils.getVersionCode(App.getAppContext()) + "";
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), appVerionCode);
        String mosVersion = Build.VERSION.RELEASE;
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), mosVersion);
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfoUtils.getVersionName(App.getAppContext()));
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfoUtils.getChannel(App.getAppContext()));
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getScreenSize(AppContext.getContext()));
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfoUtils.getAndroidId());
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), StorageUtils.appId);
        // Install time is also converted from milliseconds to seconds by integer division.
        long appInstallTime = ScreenUtil.getInstallTime() / 1000;
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), appInstallTime);
        String deviceId = PrefUtils.getString2(App.getAppContext(), DecodedStringConstants.KEY_DEVICE_ID, "");
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        // A non-empty saved token is sent. If there is none, the current time in milliseconds, as
        // a string, is sent in its place, so each request carries a value here.
        String token = (String) Prefs.get(App.getAppContext(), "token", "");
        if (!TextUtils.isEmpty(token)) {
            p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        } else {
            String webToken = System.currentTimeMillis() + "";
            p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), webToken);
        }
        String cid = PrefUtils.getString2(App.getInstance(), DecodedStringConstants.KEY_CID, "");
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), cid);
        // The root flag is sent as the string 1 or 0.
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.isRooted() ? "1" : "0");
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getBrand());
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getModel());
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtil.getNetworkType(App.getAppContext()));
        String sdkChannel = PrefUtils.getString2(AppContext.getContext(), DecodedStringConstants.KEY_SDK_CHANNEL, "");
        p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkChannel);
        // Unlike the root flag, this flag is added as an int.
        if (SettingsManager.getInstance().isEnabled()) {
            p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } else {
            p.addParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        }
        return p;
    }

    /**
     * Sends the params without the common fields. With no network it fails at once with code -2,
     * never contacts the server and reports no timing.
     */
    public static void getRequest(RequestParams paramsx, final RequestCallback callback, final String tag) {
        final String url = logUrl(paramsx);
        final String requestParam = buildQueryString(paramsx);
        final long startTime = System.currentTimeMillis();
        // Only the connect phase is bounded, at 10000 ms.
        paramsx.setConnectTimeout(10000);
        if (!NetChecker.isNetworkAvailable()) {
            callback.onFailed(-2, StringDecoder.getInstance().getMessage(334));
        } else {
            x.http().request(HttpMethod.GET, paramsx, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (TextUtils.isEmpty(tag)) {
                        AppLogger.info("[netAccess success]: " + result);
                    } else {
                        AppLogger.info("[" + tag + "]-[netAccess success]: " + result);
                    }
                    long endTime = System.currentTimeMillis();
                    reportTiming(startTime, endTime, url, requestParam);
                    try {
                        // Any body that xUtils passes to onSuccess counts as success with code
                        // 200. Only an empty body fails, with code 0 and no_result.
                        if (TextUtils.isEmpty(result)) {
                            callback.onFailed(0, "no_result");
                        } else {
                            callback.onSuccess(200, result);
                        }
                    } catch (Exception exp) {
                        // Only callback calls run inside the try, so this catch handles exceptions
                        // thrown by the caller's own handlers. The failure goes to
                        // onFailedWithBody when the callback supports it, and the attempt is then
                        // saved through JsonUtil.recordError.
                        if (callback instanceof DetailedCallback) {
                            ((DetailedCallback) callback).onFailedWithBody(-1, "" + exp.toString(), result);
                        } else {
                            callback.onFailed(-1, "" + exp.toString());
                        }
                        RequestLogEntry entry = new RequestLogEntry();
                        entry.url = url;
                        entry.requestParam = requestParam;
                        entry.result = result;
                        entry.errorMsg = exp.toString();
                        entry.startTime = startTime + "";
                        entry.endTime = System.currentTimeMillis() + "";
                        JsonUtil.recordError(entry);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (TextUtils.isEmpty(tag)) {
                        AppLogger.error("[netAccess faile]: " + ex.toString());
                    } else {
                        AppLogger.error("[" + tag + "]-[netAccess faile]: " + ex.toString());
                    }
                    // Transport errors report -2. A DetailedCallback receives the literal body
                    // exp, because there is no response to pass.
                    if (callback instanceof DetailedCallback) {
                        ((DetailedCallback) callback).onFailedWithBody(-2, "net error:" + ex.toString(), "exp");
                    } else {
                        callback.onFailed(-2, "net error:" + ex.toString());
                    }
                    // Timing is reported for failed calls as well as successful ones.
                    long endTime = System.currentTimeMillis();
                    reportTiming(startTime, endTime, url, requestParam);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Logs the request URI and returns it, so the callbacks can capture it before the async call
     * starts.
     */
    private static String logUrl(RequestParams params) {
        AppLogger.debug("[url] == [" + params.getUri() + "]");
        return params.getUri();
    }

    /**
     * Adds the common fields, then follows the same flow as getRequest. The difference is that
     * success depends on the status field in the JSON body, not on the body merely being present.
     */
    public static void postRequest(RequestParams paramsx, final RequestCallback callback, final String tag) {
        RequestParams params = addCommonParams(paramsx);
        final String url = logUrl(params);
        final String requestParam = buildQueryString(params);
        final long startTime = System.currentTimeMillis();
        params.setConnectTimeout(10000);
        // When offline, this path logs before failing with -2, which getRequest does not do.
        if (!NetChecker.isNetworkAvailable()) {
            if (TextUtils.isEmpty(tag)) {
                AppLogger.error("[netAccess faile]:");
            } else {
                AppLogger.error("[" + tag + "]-" + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            callback.onFailed(-2, StringDecoder.getInstance().getMessage(334));
        } else {
            x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Timing is taken before parsing, so it covers only the network round trip.
                    long endTime = System.currentTimeMillis();
                    reportTiming(startTime, endTime, url, requestParam);

                    try {
                        // The body must parse as ApiResponse. Status 200 passes the raw body to
                        // onSuccess; any other status, for example 401, becomes a failure with
                        // code 401 and the server's msg. A parse error falls through to the catch
                        // with code -1.
                        ApiResponse response = JsonUtil.fromJson(result, ApiResponse.class);
                        int status = response.status;
                        if (status == 200) {
                            callback.onSuccess(status, result);
                        } else {
                            if (callback instanceof DetailedCallback) {
                                ((DetailedCallback) callback).onFailedWithBody(status, response.msg, result);
                            } else {
                                callback.onFailed(status, response.msg);
                            }
                        }
                    } catch (Exception exp) {
                        if (callback instanceof DetailedCallback) {
                            ((DetailedCallback) callback).onFailedWithBody(-1, "" + exp.toString(), result);
                        } else {
                            callback.onFailed(-1, "" + exp.toString());
                        }
                        RequestLogEntry entry = new RequestLogEntry();
                        entry.url = url;
                        entry.requestParam = requestParam;
                        entry.result = result;
                        entry.errorMsg = exp.toString();
                        entry.startTime = startTime + "";
                        entry.endTime = System.currentTimeMillis() + "";
                        JsonUtil.recordError(entry);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (callback instanceof DetailedCallback) {
                        ((DetailedCallback) callback).onFailedWithBody(-2, "net error:" + ex.toString(), "exp");
                    } else {
                        callback.onFailed(-2, "net error:" + ex.toString());
                    }
                    long endTime = System.currentTimeMillis();
                    reportTiming(startTime, endTime, url, requestParam);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Blocking wrapper that calls fetchContent with the logger tag. It opens a connection
     * synchronously, so Android does not allow it on the main thread.
     */
    public static String fetchUrl(String url) {
        return fetchContent(AppLogger.TAG, url);
    }

    /**
     * Opens a blocking connection with redirects followed, caching off and one request header set.
     * On status 200 it returns a ConnectionInfo as JSON holding only the Content-Length; any other
     * status or exception returns an empty string.
     */
    public static String fetchContent(final String tag, final String url) {
        HttpURLConnection urlConnection = null;

        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(true);
            // Read and connect are each bounded at 5000 ms, half the connect timeout used for
            // xUtils requests.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(5000);
            int status = urlConnection.getResponseCode();
            if (status == 200) {
                ConnectionInfo connectionInfo = new ConnectionInfo();
                connectionInfo.contentLength = getContentLength(urlConnection);
                // The finally block still disconnects after this return.
                return JsonUtil.toJson(connectionInfo);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        } finally {
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return "";
    }


    /**
     * Converts elapsed milliseconds to seconds as a double, for example 1500 ms to 1.5. It formats
     * the value with StringFormatter and passes it to AnalyticsReporter along with the URL and
     * query string.
     */
    private static void reportTiming(long startTime, long endTime, String url, String requestParam) {
        double interval = (double) (endTime - startTime);
        String bd = StringFormatter.format("", interval / 1000.0);
        AnalyticsReporter.reportRequestTime(url, requestParam, bd);
    }

}
