/*
 * Wraps each server call the app makes in one static method that builds an xUtils RequestParams
 * for a URL, adds form fields keyed by StringDecoder.decode results, and hands it with the
 * caller's RequestCallback to HttpRequests to send. Most methods target HttpRequests.getHost()
 * plus a numbered path and use postRequest; a few use another host, a caller-supplied URL, GET, a
 * file download or a background fetch through TaskExecutor. The class keeps no state; the login
 * token, current user, stored preferences and billing purchases are read at the moment a request
 * is built. Nothing is returned, so results reach callers only through the callback.
 */
package com.braletec.cubohue.api;

import static com.braletec.cubohue.util.StringDecoder.decode;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.billing.BillingManager;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.data.bean.TabParams;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.NetworkUtils;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.ShareUtil;
import com.braletec.cubohue.util.StringDecoder;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Has no fields and no instance members, so calls are independent of each other; token-bearing
 * requests read UserManager.getToken() while being built, so a token stored after a request is
 * sent does not reach that request.
 */
public class ForumApi {
    /**
     * Sends one device snapshot in a single POST: app version code, a cached ShareUtil value,
     * device model, OS version, screen resolution, a root flag, active network interface names,
     * the API version, the caller's platform string and the package name.
     */
    public static void reportDeviceInfo(String platform, RequestCallback cb) {
        // Unlike the other endpoints in this class it starts from HttpRequests.getDefaultHost(),
        // not getHost(), so changing the main host does not move this report.
        final String upStr = HttpRequests.getDefaultHost() + "/87/";
        RequestParams rp = new RequestParams(upStr);
        // Prefixing with an empty string turns the numeric version code into text, e.g. a code of
        // 123 is sent as "123".
        rp.addParameter(decode(new byte[]{}, new byte[]{}), "" + ScreenUtil.getAppVersionCode());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), ShareUtil.getCachedValue());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), ScreenUtil.getDeviceModel());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), ScreenUtil.getSystemVersion());
        // Resolution needs a Context, and the application context is used so the call works
        // without an Activity.
        rp.addParameter(decode(new byte[]{}, new byte[]{}),
                ScreenUtil.getScreenResolution(App.getAppContext()));
        // The root check is flattened to the text "1" for true and "0" for false rather than sent
        // as a boolean.
        rp.addParameter(decode(new byte[]{}, new byte[]{}), ScreenUtil.isRooted() ? "1" : "0");
        rp.addParameter(decode(new byte[]{}, new byte[]{}), NetworkUtils.getActiveInterfaceNames());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), HttpRequests.apiVersion);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), platform);
        // The concatenation makes the value a String even if getPackageName returns null, which
        // would then be sent as "null".
        rp.addParameter(decode(new byte[]{}, new byte[]{}), "" + App.getInstance().getPackageName());
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends a GET to the caller's complete URL with no host prefix and no form fields, so the
     * caller must pass the full address.
     */
    public static void fetchUrl(String url, RequestCallback cb) {
        RequestParams rp = new RequestParams(url);
        HttpRequests.getRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reads the login token from UserManager when called, then posts it with the chosen reason and
     * free-text content.
     */
    public static void submitFeedback(String chooseReason, String content, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/359/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), chooseReason);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), content);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts only the forum id; the result arrives through cb.
     */
    public static void getTopicList(String fid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/186/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), fid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the uid to fetch one user's details.
     */
    public static void getUserDetail(String uid, RequestCallback cb) {
        // A null or empty uid returns before any request is built, so cb is never called in that
        // case; a caller that clears a loading state in the callback must handle an empty uid
        // itself.
        if (TextUtils.isEmpty(uid)) return;

        final String upStr = HttpRequests.getHost() + "/1/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), uid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts eight fields; the order they are added differs from the argument order, so a new field
     * must be matched to its decoded key, not to a position.
     */
    public static void publishPost(int pid, int page, String title, String subject, String img, String type,
                                   String prevImg, String signature, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/187/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), title);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), subject);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), img);
        // pid and page are ints and go in as numbers next to the text fields.
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), prevImg);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), signature);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    public static void getNoticeList(String pid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/125/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * sex and age are ints; the five text fields are passed through unchanged, including null.
     */
    public static void updateProfile(String nick, String desc, String background, String from, String autograph, int sex, int age, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/267/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), nick);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), sex);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), age);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), desc);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), background);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), from);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), autograph);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Goes to an external suggestion service at a fixed address instead of the app host.
     */
    public static void searchSuggestions(String key, RequestCallback cb) {
        // The key is concatenated directly after command= in the query string, and the request
        // asks for ten results in JSON output.
        String u = "http://sugg.search.yahoo.net/sg/?output=json&nresults=10&command=" + key;
        RequestParams rp = new RequestParams(u);
        // Although its inputs ride in the URL query, this request still goes through postRequest
        // with no form fields.
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the forum id to /185/; getForumDetail posts a forum id to /28/ instead.
     */
    public static void getForumInfo(String fid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/185/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), fid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts a single user id to /115/.
     */
    public static void getUserInfo(String userId, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/115/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), userId);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Page through a section list: page is forwarded unchanged, with no bounds check in this
     * class.
     */
    public static void getSectionMovies(int id, int page, String listId, int tid, RequestCallback cb) {
        final String listURL = HttpRequests.getHost() + "/190/";
        RequestParams rp = new RequestParams(listURL);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), listId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), tid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts recipient, message body, page and type to /353/.
     */
    public static void sendPrivateMessage(String to, String body, int page, String type, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/353/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), to);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), body);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts eight values to /212/; no argument is checked, so null strings reach RequestParams as
     * they are.
     */
    public static void submitRating(String pid, String desc, String resourceUrl, String authPass,
                                    String type, String code, int page, int id, RequestCallback cb){
        final String u = HttpRequests.getHost() + "/212/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), desc);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), resourceUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), authPass);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), code);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Takes no arguments of its own; the only field is the login token read at call time.
     */
    public static void getPlayHistory(RequestCallback cb){
        final String u = HttpRequests.getHost() + "/312/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts pid, id and page to /364/ for one page of comments.
     */
    public static void getCommentPage(String pid, int id, int page, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/364/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts pid, type, auth pass and page to /354/.
     */
    public static void reportAbuse(String pid, String type, String authPass, int page, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/354/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), authPass);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * page is a String here, unlike most paged methods in this class, which take an int.
     */
    public static void getFavoriteList(String page, int id, int categoryId, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/188/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), categoryId);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the login token first, then the id.
     */
    public static void getMyThreads(String id, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/360/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same four-field shape as getSectionMovies, but to /191/ with forumId in the last slot.
     */
    public static void getSectionStars(int id, int page, String listId, int forumId, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/191/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), listId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), forumId);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields; the endpoint alone selects the data.
     */
    public static void getTrendingSearchWords(RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/7/";
        RequestParams rp = new RequestParams(u);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts eight values to /229/, with page and id added as ints right after pid.
     */
    public static void editThread(String pid, String resourceUrl, String pst, String extraInfo, String authPass, String tid, int page, int id, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/229/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), resourceUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pst);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), extraInfo);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), authPass);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), tid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the query and four companion strings to /323/.
     */
    public static void searchThreads(String query, String pid, String resourceUrl, String mood, String extraInfo, RequestCallback cb) {
        String url = HttpRequests.getHost() + "/323/";
        RequestParams rp = new RequestParams(url);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), query);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), resourceUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), mood);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), extraInfo);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same id, page, listId, order shape as getSectionTvShows and getThreadSummary, differing only
     * in path /217/.
     */
    public static void getRecommendList(int id, int page, String listId, int order, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/217/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), listId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), order);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts a forum id to /28/.
     */
    public static void getForumDetail(String fid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/28/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), fid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same four-field shape as getRecommendList, sent to /189/.
     */
    public static void getSectionTvShows(int id, int page, String listId, int order, RequestCallback cb) {
        String u = HttpRequests.getHost() + "/189/";
        RequestParams rq = new RequestParams(u);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), listId);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), order);
        HttpRequests.postRequest(rq, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Mixes caller values with fixed ones; ctime is a long and is added unconverted.
     */
    public static void getHomePage(String yMid, String json, long ctime, String serverDate, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/250/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), yMid);
        // 30 and the two 3s are constants written into the request, not taken from any argument.
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 30);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 3);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), ctime);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), serverDate);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 3);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), json);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same four-field shape as getRecommendList, sent to /216/.
     */
    public static void getThreadSummary(int id, int page, String listId, int order, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/216/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), listId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), order);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts a forum id to /221/.
     */
    public static void getCategoryList(String fid, RequestCallback cb) {
        String u = HttpRequests.getHost() + "/221/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), fid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts list id, page and page size to /218/.
     */
    public static void getMovieList(String movieListId, int page, int pageSize, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/218/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), movieListId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageSize);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts pid to /254/.
     */
    public static void getUserPosts(String pid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/254/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts sid and name to /338/.
     */
    public static void getClipFeed(String sid, String name, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/338/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), sid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), name);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts id and page as ints to /220/.
     */
    public static void getHotList(int id, int page, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/220/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * getTagInfo, getTagUsers and getTagThreads each post the same pid, to /346/, /203/ and /348/
     * respectively.
     */
    public static void getTagInfo(String pid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/346/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    public static void getTagUsers(String pid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/203/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds id as an int after pid, which the other two tag calls do not send.
     */
    public static void getTagThreads(String pid, int id, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/348/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a feed tab request whose path and extra fields come from tab configuration, so one
     * method serves many tabs.
     */
    public static void getFeedTabPage(String tabUrl, ArrayList<TabParams.Params> params, int page, int pageSize, String timestamp, String token, RequestCallback cb) {
        // tabUrl is concatenated straight onto getHost() with no separator added, so the caller's
        // path must carry its own leading slash.
        final String upStr = HttpRequests.getHost() + tabUrl;
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        // LOCAL_API_VERSION is a constant from DecodedStringConstants, sent between page and
        // pageSize.
        rp.addParameter(decode(new byte[]{}, new byte[]{}), DecodedStringConstants.LOCAL_API_VERSION);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageSize);
        // A null or empty list adds nothing; otherwise each entry adds its own key and value in
        // list order, e.g. two entries add two fields after pageSize.
        if (params != null && params.size() > 0) {
            for (TabParams.Params p : params) {
                rp.addParameter(p.getKey1(), p.getVal1());
            }
        }
        // timestamp is sent only together with a non-empty token; an empty token drops both even
        // when timestamp is set.
        if (!TextUtils.isEmpty(token)) {
            rp.addParameter(decode(new byte[]{}, new byte[]{}), timestamp);
            rp.addParameter(decode(new byte[]{}, new byte[]{}), token);
        }
        // The constant 3 is added last, after any tab and token fields.
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 3);
        // Passes tabUrl itself as the third argument where most methods pass a decoded string.
        HttpRequests.postRequest(rp, cb, tabUrl);
    }

    /**
     * Posts the movie id string to /345/.
     */
    public static void getDownloadsClipFeed(String movieIds, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/345/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), movieIds);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Like getFeedTabPage, but with page and id up front and no version, token or trailing
     * constant.
     */
    public static void getFilteredList(String url, ArrayList<TabParams.Params> tags, int page, int id, RequestCallback cb) {
        // url is appended to getHost() with nothing between them, so it must start with its own
        // slash.
        final String listUrl = HttpRequests.getHost() + url;
        RequestParams rp = new RequestParams(listUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        // Null or empty tags add nothing; otherwise each entry's key and value are added in list
        // order.
        if (tags != null && tags.size() > 0) {
            for (TabParams.Params p : tags) {
                rp.addParameter(p.getKey1(), p.getVal1());
            }
        }
        // The caller's relative url is reused as the third argument to postRequest.
        HttpRequests.postRequest(rp, cb, url);
    }

    /**
     * Posts pid and id to /347/.
     */
    public static void getRelatedTopics(String pid, int id, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/347/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /144/ with getChatHistory but sends only pid, recipient and the viewer's uid.
     */
    public static void getMessageHistory(String pid, String to, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/144/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), to);
        // The viewer uid falls back to "0" in two cases: not logged in, or logged in while
        // getUser() returns null; only a logged-in user object supplies its own uid.
        if (UserManager.isLoggedIn()) {
            rp.addParameter(decode(new byte[]{}, new byte[]{}),
                    (UserManager.getUser() != null) ? UserManager.getUser().uid : "0");
        } else {
            rp.addParameter(decode(new byte[]{}, new byte[]{}), "0");
        }
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the uid to /349/.
     */
    public static void getVoteInfo(String uid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/349/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), uid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /144/ with getMessageHistory, adding fixed values and an optional type and category
     * pair.
     */
    public static void getChatHistory(String to, String uid, String type, String cate, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/144/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), to);
        // "2", 6 and 2 are constants written into every chat history request.
        rp.addParameter(decode(new byte[]{}, new byte[]{}), "2");
        rp.addParameter(decode(new byte[]{}, new byte[]{}), uid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 6);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 2);
        // Same viewer uid fallback as getMessageHistory: "0" unless logged in with a non-null
        // user.
        if (UserManager.isLoggedIn()) {
            rp.addParameter(decode(new byte[]{}, new byte[]{}),
                    (UserManager.getUser() != null) ? UserManager.getUser().uid : "0");
        } else {
            rp.addParameter(decode(new byte[]{}, new byte[]{}), "0");
        }
        // type is sent only when cate is non-empty, e.g. type "a" with an empty cate sends neither
        // field.
        if (!TextUtils.isEmpty(cate)) {
            rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
            rp.addParameter(decode(new byte[]{}, new byte[]{}), cate);
        }
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts pid, page and page size to /242/.
     */
    public static void getStarList(String pid, int page, int pageSize, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/242/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageSize);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the query, page, LOCAL_API_VERSION, id, two fixed 3s and the refer string.
     */
    public static void searchUsers(String q, String refer, int page, int id, RequestCallback cb) {
        final String url = HttpRequests.getHost() + "/252/";
        RequestParams rq = new RequestParams(url);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), q);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), page);
        // LOCAL_API_VERSION is a constant, not derived from any argument.
        rq.addParameter(decode(new byte[]{}, new byte[]{}), DecodedStringConstants.LOCAL_API_VERSION);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), 3);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), 3);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), refer);
        HttpRequests.postRequest(rq, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts reason, pid and the current login token to /299/.
     */
    public static void reportUser(String pid, String reason, RequestCallback cb) {
        final String url = HttpRequests.getHost() + "/299/";
        RequestParams rq = new RequestParams(url);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), reason);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        HttpRequests.postRequest(rq, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * After the six caller values, LIST_PARAM_VALUE and the constant 2 are added.
     */
    public static void createThread(String name, String pid, String resourceUrl, String detail, int categoryId, int id, RequestCallback cb) {
        String u = HttpRequests.getHost() + "/153/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), name);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), resourceUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), detail);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), categoryId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), DecodedStringConstants.LIST_PARAM_VALUE);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 2);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Uses only the login token; getUserInfoByName posts to the same /300/ path with a uid added.
     */
    public static void getMyInfo(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/300/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * pid is always sent; code and extraInfo are sent together only when extraInfo is non-empty.
     */
    public static void getBlacklist(String pid, String code, String extraInfo, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/317/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        // Example: code "x" with an empty extraInfo sends only pid, so code alone never reaches
        // the server.
        if (!TextUtils.isEmpty(extraInfo)) {
            rp.addParameter(decode(new byte[]{}, new byte[]{}), code);
            rp.addParameter(decode(new byte[]{}, new byte[]{}), extraInfo);
        }
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /300/ with getMyInfo; the extra uid field distinguishes this request.
     */
    public static void getUserInfoByName(String uid, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/300/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), uid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /158/.
     */
    public static void getAppConfig(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/158/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts pid with the login token to /309/.
     */
    public static void deleteMessage(String pid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/309/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the login token, then the new and old password values.
     */
    public static void changePassword(String pst, String old_password, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/313/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pst);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), old_password);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts pid, id and page to /177/; getAlbumPhotos sends the same three to /179/.
     */
    public static void getMedalList(String pid, int id, int page, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/177/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the id and login token to /303/.
     */
    public static void markRead(String i, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/303/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), i);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /351/ with updateProfileFull but sends a different field set.
     */
    public static void updateContact(String pst, String id, String idx, String num, String extraInfo, RequestCallback cb) {
        String urlStr = HttpRequests.getHost() + "/351/";
        RequestParams rp = new RequestParams(urlStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), num);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), extraInfo);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pst);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), idx);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same three-field shape as getMedalList, sent to /179/.
     */
    public static void getAlbumPhotos(String pid, int id, int page, RequestCallback cb) {
        String u = HttpRequests.getHost() + "/179/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts pid and the login token to /308/.
     */
    public static void getNotifications(String pid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/308/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts seven profile fields to /351/; sex is a String here, unlike updateProfile where it is
     * an int.
     */
    public static void updateProfileFull(String sex, String pid, String nick, String avatar, String region, String school, String description, RequestCallback cb) {
        String ur = HttpRequests.getHost() + "/351/";
        RequestParams rp = new RequestParams(ur);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), avatar);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), region);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), sex);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), nick);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), school);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), description);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts pid to /145/.
     */
    public static void getCategoryDetail(String pid, RequestCallback cb) {
        String url = HttpRequests.getHost() + "/145/";
        RequestParams rp = new RequestParams(url);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the login token first, then five caller strings.
     */
    public static void addFavorite(String pid, String resourceUrl, String pst, String extraInfo, String pageName, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/310/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), resourceUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pst);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), extraInfo);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageName);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the login token and movie id to /311/; deletePlayHistory and getPlayHistory use the
     * neighbouring /315/ and /312/ paths.
     */
    public static void submitPlayHistory(String movieId, RequestCallback cb) {
        String url = HttpRequests.getHost() + "/311/";
        RequestParams rp = new RequestParams(url);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), movieId);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts a single int to /219/.
     */
    public static void getCollectionCount(int count, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/219/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), count);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /247/.
     */
    public static void getPopularTags(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/247/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Eleven strings are posted to /352/, added in an order that differs from the argument list.
     */
    public static void updateThreadInfo(
            String resourceUrl,
            String extraInfo,
            String pid,
            String pst,
            String name,
            String tid,
            String authPass,
            String key,
            String detailed_description,
            String maid,
            String page_id,
            RequestCallback cb
    ) {
        String upStr = HttpRequests.getHost() + "/352/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), extraInfo);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pst);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), name);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), tid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), authPass);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), resourceUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), key);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), detailed_description);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), maid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page_id);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The constants 1 and 30 are added after pid and id and are not taken from arguments.
     */
    public static void searchByKeyword(String pid, String id, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/231/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 1);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 30);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /78/; getFunctionConfigByType posts to the same path with pid and
     * id.
     */
    public static void getFunctionConfig(RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/78/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts id and page as strings to /322/.
     */
    public static void getFollowingList(String id, String page, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/322/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts type, area, page and page size to /232/.
     */
    public static void getChartList(String typeId, String areaId, int page, int pageSize, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/232/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), typeId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), areaId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageSize);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same /78/ path as getFunctionConfig, narrowed by pid and id.
     */
    public static void getFunctionConfigByType(String pid, String id, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/78/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    // Fetches in the background and reports the result on the main thread.
    public static void loadLocalAsync(String url, RequestCallback cb) {
        // Does not use RequestParams; the URL is read directly by HttpRequests.fetchUrl on a
        // background task.
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                final String content = HttpRequests.fetchUrl(url);
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty body is reported as onFailed with code -1; any other
                        // body goes to onSuccess with code 0 and the raw text.
                        if (TextUtils.isEmpty(content)) {
                            cb.onFailed(-1, decode(new byte[]{}, new byte[]{}));
                        } else {
                            cb.onSuccess(0, content);
                        }
                    }
                });
            }
        });
    }

    /**
     * Like getFilteredList but with pageSize instead of id; url must carry its own leading slash
     * because it is joined to getHost() directly.
     */
    public static void getListWithParams(String url, ArrayList<TabParams.Params> params, int page, int pageSize, RequestCallback cb) {
        final String listUrl = HttpRequests.getHost() + url;
        RequestParams rp = new RequestParams(listUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageSize);
        // A null or empty list adds nothing; otherwise each entry contributes its own key and
        // value.
        if (params != null && params.size() > 0) {
            for (TabParams.Params p : params) {
                rp.addParameter(p.getKey1(), p.getVal1());
            }
        }
        // Unlike getFeedTabPage and getFilteredList, this passes a decoded string as the third
        // argument, not the url.
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /324/ with getSeriesDetail, posting pid, resource url and auth pass.
     */
    public static void getSeriesList(String pid, String resourceUrl, String authPass, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/324/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), resourceUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), authPass);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    // Fetches in the background and reports the result on that same background thread.
    public static void loadCachedAsync(final String url, final RequestCallback cb) {
        // url and cb are final because the anonymous Runnable captures them.
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                final String json = HttpRequests.fetchUrl(url);
                // Empty or null content yields onFailed(-1, ...), otherwise onSuccess(0, json);
                // because this runs off the main thread, cb must not touch views directly.
                if (TextUtils.isEmpty(json)) {
                    cb.onFailed(-1, decode(new byte[]{}, new byte[]{}));
                } else {
                    cb.onSuccess(0, json);
                }
            }
        });
    }

    /**
     * Posts seven filter and paging values, then LIST_PARAM_VALUE and the int type.
     */
    public static void getFilteredMovies(String orderBy, String category, String genre, String releaseDate, int page, int pageSize, String country, int type, RequestCallback cb) {
        String u = HttpRequests.getHost() + "/156/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), orderBy);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), category);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), genre);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), releaseDate);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), country);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageSize);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), DecodedStringConstants.LIST_PARAM_VALUE);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /324/ with getSeriesList but sends code, pid and tag.
     */
    public static void getSeriesDetail(String code, String pid, String tag, RequestCallback cb) {
        final String seriesUrl = HttpRequests.getHost() + "/324/";
        RequestParams rp = new RequestParams(seriesUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), code);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), tag);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends seven fields, including the login token read at call time.
     */
    public static void sendSmsCode(String code, String imei, String type, String apiVersion, String pageUrl, String version, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/356/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), imei);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), apiVersion);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), code);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), version);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /192/.
     */
    public static void getBannerConfig(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/192/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /285/ with getChannelDetail, adding a limit string.
     */
    public static void getUserChannels(String pid, String limit, RequestCallback cb) {
        String u = HttpRequests.getHost() + "/285/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), limit);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds the device id from ScreenUtil, computed from the App instance, after the six caller
     * values.
     */
    public static void reportDeviceMeta(String code, String pid, String apiVersion, String orientation, String device_name, String model, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/357/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), code);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), apiVersion);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), orientation);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), device_name);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), model);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), ScreenUtil.getDeviceId(App.getInstance()));
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the news id to /169/.
     */
    public static void getNewsDetail(String nid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/169/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), nid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /286/ with submitPhoneLogin and submitSocialLogin; the int type field sits first in
     * the request.
     */
    public static void submitEmailLogin(int type, String email, String password, int page, String code, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/286/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), email);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), password);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), code);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /5/ with reportAppOpen, adding id and apiVersion on top of the same token and source
     * fields.
     */
    public static void submitCancelReason(int code, String resourceUrl, int id, String apiVersion, String ctime, String extraInfo, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/5/";
        RequestParams rp = new RequestParams(upStr);
        // The first key alone passes through StringDecoder.transform after decoding, unlike every
        // other key in this method.
        rp.addParameter(StringDecoder.transform(decode(new byte[]{}, new byte[]{})), code);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), resourceUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), ctime);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), extraInfo);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), apiVersion);
        // The purchase token is added only when BillingManager has at least one purchase, and only
        // the first is used, e.g. with two purchases the second token is not sent.
        if (BillingManager.getInstance().getPurchases().size() > 0) {
            rp.addParameter(decode(new byte[]{}, new byte[]{}),
                    ((Purchase) BillingManager.getInstance().getPurchases().get(0)).getPurchaseToken());
        }
        // The stored token and source strings default to empty when absent, so both fields are
        // always present.
        rp.addParameter(decode(new byte[]{}, new byte[]{}), PrefUtils.getString2(AppContext.get(), DecodedStringConstants.PREF_TOKEN, ""));
        // sessionId is read from the SettingsManager singleton at build time.
        rp.addParameter(decode(new byte[]{}, new byte[]{}), SettingsManager.getInstance().sessionId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}),
                PrefUtils.getString2(App.getAppContext(), DecodedStringConstants.PREF_SOURCE, ""));
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * seriesId is always sent; urlPath and authPass are sent together only when authPass is
     * non-empty, so a set urlPath with an empty authPass is dropped.
     */
    public static void getTvSeriesDetail(String seriesId, String urlPath, String authPass, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/myf_ttdetail/ ";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), seriesId);
        if (!TextUtils.isEmpty(authPass)) {
            rp.addParameter(decode(new byte[]{}, new byte[]{}), urlPath);
            rp.addParameter(decode(new byte[]{}, new byte[]{}), authPass);
        }
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /286/ with the email and phone login calls, adding account, avatar, name and two
     * preference flags.
     */
    public static void submitSocialLogin(int type, String to, String uid, String pid, int page, String accountId, String avatar, String name, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/286/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), uid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), to);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), accountId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), avatar);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), name);
        // Reads two stored booleans and maps each to 1 or 0; with neither preference set both
        // default to false and the request carries 0 and 0.
        int instantMessage = ((Boolean) Prefs.get(App.getAppContext(), DecodedStringConstants.PREF_INSTANT_MESSAGE, Boolean.FALSE)) ? 1 : 0;
        int useHttps = PrefUtils.getBoolean2(App.getAppContext(), DecodedStringConstants.PREF_USE_HTTPS, false) ? 1 : 0;
        rp.addParameter(decode(new byte[]{}, new byte[]{}), instantMessage);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), useHttps);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same /5/ path and shared fields as submitCancelReason, but without id, apiVersion or the
     * transformed first key.
     */
    public static void reportAppOpen(int code, String resourceUrl, String ctime, String extraInfo, RequestCallback cb) {
        String v = HttpRequests.getHost() + "/5/";
        RequestParams rp = new RequestParams(v);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), code);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), resourceUrl);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), ctime);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), extraInfo);
        // Only the first purchase's token is added, and only when the purchase list is non-empty.
        if (BillingManager.getInstance().getPurchases().size() > 0) {
            rp.addParameter(decode(new byte[]{}, new byte[]{}),
                    ((Purchase) BillingManager.getInstance().getPurchases().get(0)).getPurchaseToken());
        }
        rp.addParameter(decode(new byte[]{}, new byte[]{}), PrefUtils.getString2(AppContext.get(), DecodedStringConstants.PREF_TOKEN, ""));
        rp.addParameter(decode(new byte[]{}, new byte[]{}), SettingsManager.getInstance().sessionId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}),
                PrefUtils.getString2(App.getAppContext(), DecodedStringConstants.PREF_SOURCE, ""));
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends "1", the thread id and the viewer uid, which is "0" unless logged in with a non-null
     * user.
     */
    public static void getLikeStatus(String tid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/202/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), "1");
        rp.addParameter(decode(new byte[]{}, new byte[]{}), tid);
        if (UserManager.isLoggedIn()) {
            rp.addParameter(decode(new byte[]{}, new byte[]{}),
                    (UserManager.getUser() != null) ? UserManager.getUser().uid : "0");
        } else {
            rp.addParameter(decode(new byte[]{}, new byte[]{}), "0");
        }
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same shape as submitEmailLogin with phone in place of email, on the shared /286/ path.
     */
    public static void submitPhoneLogin(int type, String phone, String password, int page, String code, RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/286/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), phone);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), password);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), code);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /181/.
     */
    public static void getLoginStatus(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/181/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts id and page as ints to /167/.
     */
    public static void getGiftList(int id, int page, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/167/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /285/ with getUserChannels but sends pid only.
     */
    public static void getChannelDetail(String pid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/285/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /333/.
     */
    public static void getCountryCodes(RequestCallback cb) {
        String upStr = HttpRequests.getHost() + "/333/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Copies each map entry into a GET to the analytics host; any exception while building or
     * sending, including a null map, is swallowed and cb is not called.
     */
    public static void reportAnalytics(Map<String, String> params, RequestCallback cb) {
        try {
            // Uses getPointHost() rather than getHost(), so analytics can live on a separate
            // server.
            String url = HttpRequests.getPointHost() + "/datapoint/";
            RequestParams rp = new RequestParams(url);
            // Keys and values go in as given, in the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                rp.addParameter(entry.getKey(), entry.getValue());
            }
            HttpRequests.getRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            // analytics failures are ignored
        }
    }

    /**
     * Posts no form fields to /194/.
     */
    public static void getVersionInfo(RequestCallback cb) {
        String ul = HttpRequests.getHost() + "/194/";
        RequestParams rq = new RequestParams(ul);
        HttpRequests.postRequest(rq, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the login token, thread id and uid to /314/.
     */
    public static void likeThread(String tid, String uid, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/314/";
        RequestParams r = new RequestParams(u);
        r.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        r.addParameter(decode(new byte[]{}, new byte[]{}), tid);
        r.addParameter(decode(new byte[]{}, new byte[]{}), uid);
        HttpRequests.postRequest(r, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts pid and login token to /335/.
     */
    public static void getMyFollowList(String pid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/335/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts type and action as ints to /226/.
     */
    public static void getRankList(int type, int action, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/226/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), type);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), action);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts six group fields to /355/, in an order different from the arguments.
     */
    public static void createGroup(String title, String type, String cname, String desc, String code, String pid, RequestCallback cb) {
        String u = HttpRequests.getHost() + "/355/";
        RequestParams r = new RequestParams(u);
        r.addParameter(decode(new byte[]{}, new byte[]{}), type);
        r.addParameter(decode(new byte[]{}, new byte[]{}), cname);
        r.addParameter(decode(new byte[]{}, new byte[]{}), title);
        r.addParameter(decode(new byte[]{}, new byte[]{}), code);
        r.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        r.addParameter(decode(new byte[]{}, new byte[]{}), desc);
        HttpRequests.postRequest(r, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /295/; getPendingTasks uses /230/.
     */
    public static void getTaskList(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/295/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the given id to /160/.
     */
    public static void getArticleDetail(String uid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/160/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), uid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the login token, movie ids and pid to /315/.
     */
    public static void deletePlayHistory(String movieIds, String pid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/315/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getToken());
        rp.addParameter(decode(new byte[]{}, new byte[]{}), movieIds);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the uid to /318/.
     */
    public static void getUnreadCount(String uid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/318/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), uid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * After pid and page, adds LOCAL_API_VERSION and the constant 2.
     */
    public static void getRecommendCards(int pid, int page, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/245/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), DecodedStringConstants.LOCAL_API_VERSION);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 2);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /230/.
     */
    public static void getPendingTasks(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/230/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the phone number and id to /334/.
     */
    public static void sendPhoneCode(String phone, int id, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/334/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), phone);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Mixes caller values with constants 1 and "7" and HttpRequests.apiVersion.
     */
    public static void redeemCoupon(String pst, String x, String extraInfo, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/150/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pst);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), x);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 1);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), extraInfo);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), "7");
        rp.addParameter(decode(new byte[]{}, new byte[]{}), HttpRequests.apiVersion);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Passes the URL straight to HttpRequests.downloadFile with the target path; progress and
     * result reach callback, not a RequestCallback.
     */
    public static void downloadFile(String imgURL, String filePath, DownloadCallback callback) {
        final RequestParams rp = new RequestParams(imgURL);
        HttpRequests.downloadFile(rp, filePath, callback);
    }

    /**
     * Posts pid to /329/.
     */
    public static void getLatestPosts(String pid, RequestCallback cb) {
        String url = HttpRequests.getHost() + "/329/";
        RequestParams rp = new RequestParams(url);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds the constant 6 after the movie id, then the caller's timestamp and token.
     */
    public static void getEpisodeLink(String movieId, String timestamp, String token, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/151/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), movieId);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 6);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), timestamp);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), token);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Precondition: UserManager.getUser() must return a user, because its fid field is read
     * without a null check.
     */
    public static void getForumPosts(String pid, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/282/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getUser().fid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the APP_ID integer resource and the forum id to /117/.
     */
    public static void getPlatformInfo(String fid, RequestCallback cb) {
        String url = HttpRequests.getHost() + "/117/";
        RequestParams rp = new RequestParams(url);
        // APP_ID comes from resources through the application context, so it is fixed per build.
        rp.addParameter(decode(new byte[]{}, new byte[]{}),
                App.getAppContext().getResources().getInteger(R.integer.APP_ID));
        rp.addParameter(decode(new byte[]{}, new byte[]{}), fid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * TOPIC_PARAM_VALUE is a constant placed between page and id.
     */
    public static void getLatestTopics(int page, int id, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/162/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), DecodedStringConstants.TOPIC_PARAM_VALUE);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reads UserManager.getUser().fid directly, so a user must be present before calling.
     */
    public static void getForumThreads(String pid, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/283/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getUser().fid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /257/.
     */
    public static void getTopForums(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/257/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts four caller strings then three fixed strings "1", "2" and "1" to /321/.
     */
    public static void getForumRanks(
            String fid, String order_type, String filter, String page,
            RequestCallback cb
    ) {
        final String upStr = HttpRequests.getHost() + "/321/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), fid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), order_type);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), filter);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), "1");
        rp.addParameter(decode(new byte[]{}, new byte[]{}), "2");
        rp.addParameter(decode(new byte[]{}, new byte[]{}), "1");
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reads both uid and fid from UserManager.getUser(), which must be non-null when called.
     */
    public static void getMyProfile(RequestCallback cb) {
        String url = HttpRequests.getHost() + "/327/";
        RequestParams rp = new RequestParams(url);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getUser().uid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getUser().fid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /148/ with getPostList; both add LIST_PARAM_VALUE and 2, but only this one sends pid
     * and id.
     */
    public static void getThreadList(String pid, int id, int page, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/148/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), DecodedStringConstants.LIST_PARAM_VALUE);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 2);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts five caller strings to /330/ unchanged.
     */
    public static void getRecommendFeed(String page, String refer, String pst, String pid, String order, RequestCallback cb) {
        String urlPath = HttpRequests.getHost() + "/330/";
        RequestParams rp = new RequestParams(urlPath);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), refer);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pst);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), order);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Like getForumPosts and getForumThreads, reads the current user's fid directly, so a user
     * must be loaded first.
     */
    public static void getForumFollows(String pid, RequestCallback cb) {
        final String u = HttpRequests.getHost() + "/284/";
        RequestParams rp = new RequestParams(u);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), UserManager.getUser().fid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shares /148/ with getThreadList, sending the resource url in place of pid and id.
     */
    public static void getPostList(String resourceUrl, int page, RequestCallback cb) {
        final String url = HttpRequests.getHost() + "/148/";
        RequestParams rq = new RequestParams(url);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), resourceUrl);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), DecodedStringConstants.LIST_PARAM_VALUE);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), 2);
        HttpRequests.postRequest(rq, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the uid and id to /350/.
     */
    public static void getInstallStatus(String uid, int id, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/350/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), uid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /331/.
     */
    public static void getHomeFeed(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/331/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts pid to /255/.
     */
    public static void getTagList(String pid, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/255/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends the constant 1 as its only field.
     */
    public static void getTipList(RequestCallback cb) {
        String theUrl = HttpRequests.getHost() + "/182/";
        RequestParams rq = new RequestParams(theUrl);
        rq.addParameter(decode(new byte[]{}, new byte[]{}), 1);
        HttpRequests.postRequest(rq, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /328/.
     */
    public static void getAppMenu(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/328/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts id and url path to /36/.
     */
    public static void getCategoryThreads(int id, String urlPath, RequestCallback cb) {
        String url2 = HttpRequests.getHost() + "/36/";
        RequestParams rp2 = new RequestParams(url2);
        rp2.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp2.addParameter(decode(new byte[]{}, new byte[]{}), urlPath);
        HttpRequests.postRequest(rp2, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts id and url path to /163/.
     */
    public static void getUserBadge(String id, String urlPath, RequestCallback cb) {
        final String uuu = HttpRequests.getHost() + "/163/";
        RequestParams rp = new RequestParams(uuu);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), urlPath);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sends only the APP_ID integer resource.
     */
    public static void getAppInit(RequestCallback cb) {
        String theUrl = HttpRequests.getHost() + "/84/";
        RequestParams rq = new RequestParams(theUrl);
        rq.addParameter(decode(new byte[]{}, new byte[]{}),
                App.getAppContext().getResources().getInteger(R.integer.APP_ID));
        HttpRequests.postRequest(rq, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * After pid and id, four constants 30, 2, 0 and 1 are added.
     */
    public static void getDailyTasks(String pid, int id, RequestCallback cb) {
        String url = HttpRequests.getHost() + "/205/";
        RequestParams rp = new RequestParams(url);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), id);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 30);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 2);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 0);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), 1);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the email address to /371/.
     */
    public static void sendEmailCode(String email, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/371/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), email);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the season id to /372/.
     */
    public static void getSeasonEpisodes(String seasonId, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/372/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), seasonId);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the feedback id to /373/.
     */
    public static void getFeedbackDetail(String feedbackId, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/373/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), feedbackId);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /378/.
     */
    public static void getFaqList(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/378/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts no form fields to /374/.
     */
    public static void loadHomeTabs(RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/374/";
        RequestParams rp = new RequestParams(upStr);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts page and page size to /375/.
     */
    public static void loadMovieHome(int page, int pageSize, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/375/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageSize);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the id string, the JSON text, page and page size to /376/.
     */
    public static void getHomeRecommend(String yMid, String json, int page, int pageSize, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/376/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), yMid);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), json);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageSize);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The caller's JSON text is sent as one field with page and page size.
     */
    public static void requestHistoryList(String json, int page, int pageSize, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/377/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), json);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), page);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), pageSize);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Posts the movie id to /379/.
     */
    public static void getMovieDetail(String movieId, RequestCallback cb) {
        final String upStr = HttpRequests.getHost() + "/379/";
        RequestParams rp = new RequestParams(upStr);
        rp.addParameter(decode(new byte[]{}, new byte[]{}), movieId);
        HttpRequests.postRequest(rp, cb, decode(new byte[]{}, new byte[]{}));
    }
}
