/*
 * Builds Android share intents from a server-supplied function config, and also loads the tip
 * list, gates a prompt dialog, reads a cached preference and formats form-encoded request
 * parameters. Each share path follows the same steps: show a LoadingPopup, request the config
 * through ForumApi, dismiss the popup in the callback, parse the JSON into FunctionConfigResponse,
 * then pick text and link fields by share type and open a chooser for an ACTION_SEND intent. The
 * public share methods only forward to private workers, while shareLinkWithCallback passes the
 * built text and link to a callback instead of starting an intent. loadTipList rebuilds two pieces
 * of static state, tipText and StorageUtils.dataBean2List, and then posts an RxBus event.
 */
package com.braletec.cubohue.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.data.DataSource;
import com.braletec.cubohue.data.bean.FunctionConfigResponse;
import com.braletec.cubohue.data.bean.TipListBean;
import com.braletec.cubohue.ui.dialogs.PromptDialog;
import com.braletec.cubohue.ui.popwindow.LoadingPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Apart from the listener field and its setter, every member is static, so most calls need no
 * instance.
 */
public class ShareUtil {
    /**
     * Set through setListener; it is per instance, unlike the rest of the class.
     */
    ChangeListener listener;
    /**
     * Written only by loadTipList's success callback and starts empty. If a response is neither
     * premium nor carries data, no branch assigns it, so the appended tip entry reuses the text
     * from an earlier load.
     */
    public static String tipText = "";

    /**
     * The upstream Flowable runs on the RxJava io scheduler and its results are delivered on the
     * Android main thread, so the subscriber's onNext, onError and onComplete may touch views.
     */
    public static <T> void subscribeOnIo(io.reactivex.Flowable<T> source, org.reactivestreams.Subscriber<T> callback) {
        source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Returns true only when the dialog was actually shown. The preference defaults to true, so a
     * flag that was never written shows the dialog. This method never clears the flag, so the
     * dialog appears on every call until something writes false.
     */
    public static boolean showDialogIfNeeded(Activity act) {
        if (act == null) return false;
        // Skipping a finishing activity avoids attaching a dialog window to an activity that is
        // going away. This check runs before the preference is read.
        if (act.isFinishing()) return false;
        boolean shouldShow = PrefUtils.getBoolean2(act, PrefKeys.SHOW_PROMPT, true);
        if (shouldShow) {
            PromptDialog dlg = new PromptDialog(act);
            dlg.show();
            return true;
        }
        return false;
    }

    /**
     * Uses the application context from App, so it works without an Activity. The cast assumes the
     * stored value is a String, and "" comes back when the key is absent.
     */
    public static String getCachedValue() {
        Context c = App.getInstance().getApplicationContext();
        return (String) PrefsStore.get(c, PrefKeys.CACHED_VALUE, "");
    }

    /**
     * request() gives the OkHttp Request behind the Retrofit Call without executing it. Only a
     * FormBody yields output, so a JSON, multipart or absent body returns "". Names and values are
     * used in their already-encoded form, so fields a=1 and b=2 produce "a=1&b=2".
     */
    public static String formatRequestParams(Call<?> request) {
        StringBuffer sb = new StringBuffer();
        RequestBody body = request.request().body();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                // Adds a separator before every field except the first, so the result never starts
                // or ends with "&".
                if (i != 0) {
                    sb.append("&");
                }
                sb.append(formBody.encodedName(i) + "=" + formBody.encodedValue(i));

            }
        }
        return sb.toString();
    }

    /**
     * Replaces any earlier listener, and null is accepted.
     */
    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Callback with a single boolean state.
     */
    public interface ChangeListener {
        void onChanged(boolean flag);
    }


    /**
     * Clears the shared list before the request starts, so the list stays empty while the request
     * is in flight, and also after a failure because onFailed does nothing. On success it sets
     * tipText and two preference flags, appends the server items and then one synthetic entry, and
     * only then posts the RxBus event.
     */
    public static void loadTipList(Context context) {
        StorageUtils.dataBean2List.clear();
        ForumApi.getTipList(new RequestCallback() {
            @Override
            public void onSuccess(int errCode, String msg) {
                TipListBean tipListBean = JsonUtil.fromJson(msg, TipListBean.class);
                // Premium status takes precedence over the server counts. It always sets the limit
                // flag and clears the extra flag, whatever data came back.
                if (SettingsManager.getInstance().isPremium()) {
                    tipText = StringDecoder.getInstance().getString(716);
                    PrefUtils.putBoolean2(context, PrefKeys.TIPS_LIMIT_REACHED, true);
                    PrefUtils.putBoolean2(context, PrefKeys.TIPS_EXTRA_FLAG, false);
                }else if (tipListBean.getData() != null) {
                    int cnts = tipListBean.getData().getCnts();
                    int cur_cnts = tipListBean.getData().getCur_cnts();
                    // Uses >= rather than ==, so a count past the limit also counts as reached.
                    // With cnts 3 and cur_cnts 3 the limit is reached. With cnts 0 and cur_cnts 0
                    // this branch also wins, because 0 >= 0, so the zero branch below applies only
                    // when cnts is positive.
                    if (cur_cnts >= cnts) {
                        tipText = StringDecoder.getInstance().getString(715);
                        PrefUtils.putBoolean2(context, PrefKeys.TIPS_LIMIT_REACHED, true);
                    } else if (cur_cnts == 0) {
                        PrefUtils.putBoolean2(context, PrefKeys.TIPS_LIMIT_REACHED,false);
                        tipText = StringDecoder.getInstance().getString(714);
                    } else {
                        tipText = StringDecoder.getInstance().getString(714);
                        PrefUtils.putBoolean2(context, PrefKeys.TIPS_LIMIT_REACHED,false);
                        PrefUtils.putBoolean2(context, PrefKeys.TIPS_EXTRA_FLAG,false);
                    }
                }
                // Server items are appended before the synthetic entry, so that entry always ends
                // up last in the list.
                if (tipListBean.getData_2() != null) {
                    StorageUtils.dataBean2List.addAll(tipListBean.getData_2());
                }

                // Marks the entry with type "-100" and an empty color, and carries the tipText
                // chosen above.
                TipListBean.DataBean2 dataBean2 = new TipListBean.DataBean2();
                dataBean2.setText(tipText);
                dataBean2.setColor("");
                dataBean2.setType("-100");

                StorageUtils.dataBean2List.add(dataBean2);
                // Posts only after the list is complete, so a subscriber that reacts to the event
                // reads the whole list.
                RxBus.getDefault().post(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFailed(int errCode, String msg) {
            }
        });
    }


    /**
     * Branches test shareType against decoded constants in a fixed order, and the first match
     * wins. Every branch puts EXTRA_TEXT as text, a newline and a link, and attaches mediaUri as
     * EXTRA_STREAM. When the context is an Activity, three branches start the chooser for a
     * result.
     */
    private static void shareMediaContent(Context context, String shareType, String mediaId, String mediaTitle, Uri mediaUri, int playContext) {
        // The popup is shown before the request and is dismissed in both callbacks.
        LoadingPopup loadingPopup = new LoadingPopup(context);
        loadingPopup.show();
        ForumApi.getFunctionConfig(new RequestCallback() {
            @Override
            public void onSuccess(int errCode, String msg) {
                try {
                    // For an Activity, dismissal is skipped once it is finishing. Any exception is
                    // swallowed so that a failed dismiss cannot stop the share below.
                    if (context instanceof Activity) {
                        if (loadingPopup != null && loadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            loadingPopup.dismiss();
                        }
                    }else {
                        if (loadingPopup != null && loadingPopup.isShowing() ) {
                            loadingPopup.dismiss();
                        }
                    }
                } catch (Exception e) {
                }
                // Parsing happens after the popup is gone, so a response without data ends
                // silently with nothing on screen.
                FunctionConfigResponse response = JsonUtil.fromJson(msg, FunctionConfigResponse.class);
                if (response.getData() != null) {
                    FunctionConfigResponse.DataBean data = response.getData();
                    if (data != null) {
                        // Created once and filled by whichever branch matches.
                        Intent intent1 = new Intent("android.intent.action.SEND");
                        if (shareType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String text = "";
                            String link = "";
                            // SettingsManager chooses between the appm and app field pairs. Both
                            // are plain config values that are not modified here.
                            if (SettingsManager.getInstance().useAppmLinks()) {
                                link = data.getAppm_link();
                                text = data.getAppm_text();
                            } else {
                                link = data.getApp_link();
                                text = data.getApp_text();
                            }
                            // The analytics event, with playContext and a count of 1, is sent
                            // before the chooser opens.
                            AnalyticsReporter.reportMusicCollect(playContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                            intent1.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // Text and link are joined by a newline, so text "Hi" and link "L"
                            // give "Hi\nL".
                            intent1.putExtra("android.intent.extra.TEXT", text + "\n" + link);
                            intent1.putExtra("android.intent.extra.STREAM", mediaUri);
                            context.startActivity(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)));
                        } else if (shareType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String song_text = data.getttlockText2();
                            // The link is the config base link followed by decoded separators,
                            // mediaId, StorageUtils.appId and the title with spaces replaced by
                            // underscores, so "My Song" becomes "My_Song".
                            String song_link = data.getTtlocklink() + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaTitle.replace(" ", "_");
                            // The placeholder in the text is replaced by the raw title, so spaces
                            // stay there even though they become underscores in the link.
                            String song_text2 = song_text.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), mediaTitle);
                            intent1.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent1.putExtra("android.intent.extra.TEXT", song_text2 + "\n" + song_link);
                            intent1.putExtra("android.intent.extra.STREAM", mediaUri);
                            context.startActivity(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)));
                        } else if (shareType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // Same layout as the branch above, but built from the tt text and link
                            // fields.
                            String tt_text = data.getTttext();
                            String tt_link = data.getTtlink() + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaTitle.replace(" ", "_");
                            String tt_text2 = tt_text.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), mediaTitle);
                            intent1.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent1.putExtra("android.intent.extra.TEXT", tt_text2 + "\n" + tt_link);
                            intent1.putExtra("android.intent.extra.STREAM", mediaUri);
                            context.startActivity(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)));
                        } else if (shareType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String mt_text = data.getmlockText1();
                            String mt_link = data.getMlocklink() + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaTitle.replace(" ", "_");
                            String mt_text2 = mt_text.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), mediaTitle);
                            intent1.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent1.putExtra("android.intent.extra.TEXT", mt_text2 + "\n" + mt_link);
                            intent1.putExtra("android.intent.extra.STREAM", mediaUri);
                            // With an Activity, the chooser is started for a result with request
                            // code 1001, so that activity's onActivityResult sees code 1001. Other
                            // contexts use plain startActivity, which returns no result.
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)), 1001);
                            } else {
                                context.startActivity(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)));
                            }
                        } else if (shareType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // Same link layout, using the Mtext and Mlink fields.
                            String mt_text = data.getMtext();
                            String mt_link = data.getMlink() + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaTitle.replace(" ", "_");
                            String mt_text2 = mt_text.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), mediaTitle);
                            intent1.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent1.putExtra("android.intent.extra.TEXT", mt_text2 + "\n" + mt_link);
                            intent1.putExtra("android.intent.extra.STREAM", mediaUri);
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)), 1001);
                            } else {
                                context.startActivity(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)));
                            }
                        } else if (shareType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String topic_text = data.getTopic_text();
                            // Unlike the other links, this one carries the appId and then
                            // "&para2=" followed by mediaId, and the title is not included.
                            String topic_link = data.getTopic_link() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId + "&para2=" + mediaId;
                            // the title holds two names joined by "@"
                            String names = mediaTitle;
                            // Requires at least one "@" in mediaTitle. With none, split returns a
                            // single element and nm[1] throws ArrayIndexOutOfBoundsException. For
                            // "Ann@Bob", nm[0] is "Ann" and nm[1] is "Bob". Any text after a
                            // second "@" is ignored.
                            String[] nm = names.split("@");
                            // The two decoded placeholders are replaced one after the other, the
                            // first with nm[0] and the second with nm[1].
                            String topic_text2 = topic_text.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nm[0]).replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nm[1]);
                            intent1.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent1.putExtra("android.intent.extra.TEXT", topic_text2 + "\n" + topic_link);
                            intent1.putExtra("android.intent.extra.STREAM", mediaUri);
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)), 1001);
                            } else {
                                context.startActivity(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)));
                            }
                        } else {
                            intent1.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The fallback shares only mediaId as text. Prefixing "" turns a null
                            // id into the text "null".
                            intent1.putExtra("android.intent.extra.TEXT", "" + mediaId);
                            intent1.putExtra("android.intent.extra.STREAM", mediaUri);
                            context.startActivity(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)));
                            // Unlike the first branch, this analytics call runs after the chooser
                            // is started and passes 3.
                            AnalyticsReporter.reportIntStrInt(playContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        }
                    }
                }

            }

            // Only dismisses the popup. No share starts and the user gets no message.
            @Override
            public void onFailed(int errCode, String msg) {
                try {
                    if (context instanceof Activity) {
                        if (loadingPopup != null && loadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            loadingPopup.dismiss();
                        }
                    }else {
                        if (loadingPopup != null && loadingPopup.isShowing()) {
                            loadingPopup.dismiss();
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Asks for the config of one type, sending the stored SEARCH_PARAM (default ""), and parses
     * before dismissing the popup. Only one share type is handled, so any other type does nothing.
     * No stream is attached here.
     */
    private static void shareAppLink7(Context context, String shareType, int sourceFlag, int playContext, String additionalInfo, String mediaType) {
        LoadingPopup loadingPopup = new LoadingPopup(context);
        loadingPopup.show();
        ForumApi.getFunctionConfigByType(shareType, PrefUtils.getString2(context, PrefKeys.SEARCH_PARAM, ""), new RequestCallback() {
            @Override
            public void onSuccess(int errCode, String msg) {
                FunctionConfigResponse response = JsonUtil.fromJson(msg, FunctionConfigResponse.class);
                try {
                    if (context instanceof Activity) {
                        if (loadingPopup != null && loadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            loadingPopup.dismiss();
                        }
                    }else {
                        if (loadingPopup != null && loadingPopup.isShowing() ) {
                            loadingPopup.dismiss();
                        }
                    }
                } catch (Exception e) {
                }
                // The null checks come before getStatus() and so guard that call. Status is
                // compared as the string "200", so a numeric status serialized differently would
                // not match.
                if (response != null && response.getData() != null && response.getStatus().equals("200")) {
                    FunctionConfigResponse.DataBean data = response.getData();
                    if (data != null) {
                         if (shareType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String text = "";
                            String link = "";
                            // sourceFlag 2 selects the appm7 fields, and any other value, such as
                            // 0 or 1, selects the app7 fields.
                            if (sourceFlag == 2) {
                                link = data.getAppm7_link();
                                text = data.getAppm7_text();
                            } else {
                                link = data.getApp7_link();
                                text = data.getApp7_text();
                            }
                            // Analytics is sent before the intent is built, with a count of 1.
                            AnalyticsReporter.reportMusicCollect(playContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                            Intent intent1 = new Intent("android.intent.action.SEND");
                            String fullShareText = text + "\n" + link;
                            intent1.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent1.putExtra("android.intent.extra.TEXT", fullShareText);
                            context.startActivity(Intent.createChooser(intent1, StringDecoder.getInstance().getString(331)));
                        }
                    }
                }

            }

            // Dismisses the popup only, with the same finishing-activity guard as on success.
            @Override
            public void onFailed(int errCode, String msg) {
                try {
                    if (context instanceof Activity) {
                        if (loadingPopup != null && loadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            loadingPopup.dismiss();
                        }
                    } else if (loadingPopup != null && loadingPopup.isShowing()) {
                        loadingPopup.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
    }




    // Shares the app link, or a song link with an optional local file attached
    private static void shareSongWithFile(Context context, String mediaType, String mediaId, int position, String filePath, String mediaTitle) {
        // Follows the same request and dismiss pattern as shareAppLink7, but the app-type branch
        // also depends on DataSource.isDowbload(), and the song branch can attach a local file.
        LoadingPopup popup = new LoadingPopup(context);
        popup.show();
        ForumApi.getFunctionConfigByType(mediaType, PrefUtils.getString2(context, PrefKeys.SEARCH_PARAM, ""), new RequestCallback() {
            @Override
            public void onSuccess(int code, String responseJson) {
                FunctionConfigResponse cfg = JsonUtil.fromJson(responseJson, FunctionConfigResponse.class);
                try {
                    if (context instanceof Activity) {
                        if (popup != null && popup.isShowing() && !((Activity) context).isFinishing()) {
                            popup.dismiss();
                        }
                    } else {
                        if (popup != null && popup.isShowing()) {
                            popup.dismiss();
                        }
                    }
                } catch (Exception e) {
                }
                if (cfg.getData() != null) {
                    // Besides data being present, the status must equal "200" before any intent is
                    // built.
                    if (cfg != null && cfg.getData() != null && cfg.getStatus().equals("200")) {
                        FunctionConfigResponse.DataBean payload = cfg.getData();
                        if (payload != null) {
                            if (mediaType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                String linkUrl = "";
                                String textContent = "";
                                // When isDowbload() is true the config links are used, chosen by
                                // the same appm/app setting as elsewhere. Otherwise the link is
                                // built locally and the text is left empty.
                                if (DataSource.isDowbload()) {
                                    if (SettingsManager.getInstance().useAppmLinks()) {
                                        linkUrl = payload.getAppm_link();
                                        textContent = payload.getAppm_text();
                                    } else {
                                        linkUrl = payload.getApp_link();
                                        textContent = payload.getApp_text();
                                    }
                                } else {
                                    // Appends this app's package name to a fixed decoded prefix.
                                    // With empty text, the shared string starts with a newline.
                                    linkUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName();
                                    textContent = "";
                                }
                                // The analytics event is keyed by position and sent before the
                                // chooser, with a count of 1.
                                AnalyticsReporter.reportMusicCollect(position, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                                Intent sendIntent = new Intent("android.intent.action.SEND");
                                sendIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                sendIntent.putExtra("android.intent.extra.TEXT", textContent + "\n" + linkUrl);
                                context.startActivity(Intent.createChooser(sendIntent, StringDecoder.getInstance().getString(331)));
                            } else {
                                // The song link follows the same layout as the other media links:
                                // base, separators, mediaId, appId and the title with underscores.
                                String linkUrl = payload.getSong_link() + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaTitle.replace(" ", "_");
                                String textContent = payload.getSong_text().replace(StringDecoder.decode(new byte[]{}, new byte[]{}), mediaTitle);
                                Intent sendIntent = new Intent("android.intent.action.SEND");

                                String fullShareText = textContent + "\n" + linkUrl;
                                sendIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // This boolean extra is set whether or not a file ends up
                                // attached.
                                sendIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                                // A file is attached only when the path is non-empty and names an
                                // existing regular file. A missing path or a directory leaves a
                                // text-only share with the type set above. shareSong always passes
                                // "", so no file is attached on that path.
                                if (!TextUtils.isEmpty(filePath)) {
                                    File toShare = new File(filePath);
                                    if (toShare.exists() && toShare.isFile()) {
                                        fullShareText = FileNameUtil.cleanFileName(filePath) + "\n" + fullShareText;
                                        sendIntent.setType("*/*");
                                        // The Uri comes from FileIntentUtils instead of a raw file
                                        // path, and the receiving app reads the file through it.
                                        Uri fileUri = FileIntentUtils.getFileUri(context, toShare);
                                        sendIntent.putExtra("android.intent.extra.STREAM", fileUri);
                                    }
                                }
                                // Set after the file step because fullShareText may have gained
                                // the file-name prefix.
                                sendIntent.putExtra("android.intent.extra.TEXT", fullShareText);
                                context.startActivity(Intent.createChooser(sendIntent, StringDecoder.getInstance().getString(331)));
                                // Logged after the chooser is started, with 3.
                                AnalyticsReporter.reportIntStrInt(position, StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                            }
                        }
                    }
                }

            }

            // Only closes the popup. The caller is not told that the request failed.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                try {
                    if (context instanceof Activity) {
                        if (popup != null && popup.isShowing() && !((Activity) context).isFinishing()) {
                            popup.dismiss();
                        }
                    } else if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    // Shares text and link for the given share type, without an attached stream
    private static void shareAppTextWithType(Context context, String mediaType, String mediaId, String mediaTitle, int position) {
        // Uses the same type branches and link layouts as shareMediaContent, but never puts
        // EXTRA_STREAM, so only text is shared.
        LoadingPopup loadingPopup = new LoadingPopup(context);
        loadingPopup.show();

        ForumApi.getFunctionConfig(new RequestCallback() {
            @Override
            public void onSuccess(int code, String responseMsg) {
                try {
                    if (context instanceof Activity) {
                        if (loadingPopup != null && loadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            loadingPopup.dismiss();
                        }
                    } else {
                        if (loadingPopup != null && loadingPopup.isShowing()) {
                            loadingPopup.dismiss();
                        }
                    }
                } catch (Exception e) {
                }

                // Parsed after the popup is dismissed, so a response without data leaves nothing
                // on screen.
                FunctionConfigResponse configResponse = JsonUtil.fromJson(responseMsg, FunctionConfigResponse.class);
                if (configResponse.getData() != null) {
                    FunctionConfigResponse.DataBean data = configResponse.getData();
                    if (data != null) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        if (mediaType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String text = "";
                            String link = "";
                            if (SettingsManager.getInstance().useAppmLinks()) {
                                link = data.getAppm_link();
                                text = data.getAppm_text();
                            } else {
                                link = data.getApp_link();
                                text = data.getApp_text();
                            }
                            // Analytics for the app link is sent before the chooser, as in
                            // shareMediaContent.
                            AnalyticsReporter.reportMusicCollect(position, StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent.putExtra("android.intent.extra.TEXT", text + "\n" + link);
                            context.startActivity(Intent.createChooser(intent, StringDecoder.getInstance().getString(331)));
                        } else if (mediaType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // The tt-lock text and link fields are the same ones
                            // shareLinkWithCallback uses for its first type.
                            String song_text = data.getttlockText2();
                            String song_link = data.getTtlocklink() + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaTitle.replace(" ", "_");
                            String song_text2 = song_text.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), mediaTitle);
                            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent.putExtra("android.intent.extra.TEXT", song_text2 + "\n" + song_link);
                            context.startActivity(Intent.createChooser(intent, StringDecoder.getInstance().getString(331)));
                        } else if (mediaType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String tt_text = data.getTttext();
                            String tt_link = data.getTtlink() + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaTitle.replace(" ", "_");
                            String tt_text2 = tt_text.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), mediaTitle);
                            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent.putExtra("android.intent.extra.TEXT", tt_text2 + "\n" + tt_link);
                            context.startActivity(Intent.createChooser(intent, StringDecoder.getInstance().getString(331)));
                        } else if (mediaType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String mt_text = data.getmlockText1();
                            String mt_link = data.getMlocklink() + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaTitle.replace(" ", "_");
                            String mt_text2 = mt_text.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), mediaTitle);
                            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent.putExtra("android.intent.extra.TEXT", mt_text2 + "\n" + mt_link);
                            // Started for a result with code 1001 when an Activity is available,
                            // and as a plain start otherwise.
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(Intent.createChooser(intent, StringDecoder.getInstance().getString(331)), 1001);
                            } else {
                                context.startActivity(Intent.createChooser(intent, StringDecoder.getInstance().getString(331)));
                            }
                        } else if (mediaType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String mt_text = data.getMtext();
                            String mt_link = data.getMlink() + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaTitle.replace(" ", "_");
                            String mt_text2 = mt_text.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), mediaTitle);
                            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent.putExtra("android.intent.extra.TEXT", mt_text2 + "\n" + mt_link);
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(Intent.createChooser(intent, StringDecoder.getInstance().getString(331)), 1001);
                            } else {
                                context.startActivity(Intent.createChooser(intent, StringDecoder.getInstance().getString(331)));
                            }
                        } else if (mediaType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            String topic_text = data.getTopic_text();
                            // The appId and mediaId are appended after the base link, and the
                            // title is left out.
                            String topic_link = data.getTopic_link() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId + "&para2=" + mediaId;
                            // the title holds two names joined by "@"
                            String names = mediaTitle;
                            // The same "@" precondition applies: a title without "@" throws when
                            // nm[1] is read.
                            String[] nm = names.split("@");
                            String topic_text2 = topic_text.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nm[0]).replace(StringDecoder.decode(new byte[]{}, new byte[]{}), nm[1]);
                            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent.putExtra("android.intent.extra.TEXT", topic_text2 + "\n" + topic_link);
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(Intent.createChooser(intent, StringDecoder.getInstance().getString(331)), 1001);
                            } else {
                                context.startActivity(Intent.createChooser(intent, StringDecoder.getInstance().getString(331)));
                            }
                        } else {
                            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The fallback shares the id alone and records analytics with 3 after
                            // the chooser.
                            intent.putExtra("android.intent.extra.TEXT", "" + mediaId);
                            context.startActivity(Intent.createChooser(intent, StringDecoder.getInstance().getString(331)));
                            AnalyticsReporter.reportIntStrInt(position, StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        }
                    }
                }
            }

            // Failure only closes the popup.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                try {
                    if (context instanceof Activity) {
                        if (loadingPopup != null && loadingPopup.isShowing() && !((Activity) context).isFinishing()) {
                            loadingPopup.dismiss();
                        }
                    } else {
                        if (loadingPopup != null && loadingPopup.isShowing()) {
                            loadingPopup.dismiss();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Forwards unchanged, and its result arrives only through the chooser or through
     * onActivityResult with code 1001.
     */
    public static void shareMedia(Context context, String shareType, String mediaId, String mediaTitle, Uri mediaUri, int playContext) {
        shareMediaContent(context, shareType, mediaId, mediaTitle, mediaUri, playContext);
    }

    /**
     * Passes an empty file path, so shareSongWithFile never attaches a file from this entry point.
     */
    public static void shareSong(Context context, String mediaType, String mediaId, int position, String mediaTitle) {
        shareSongWithFile(context, mediaType, mediaId, position, "", mediaTitle);
    }

    /**
     * Passes "" for the unused info argument. sourceFlag decides between the appm7 and app7
     * fields.
     */
    public static void shareAppLink(Context context, String shareType, int sourceFlag, int playContext, String mediaType) {

        shareAppLink7(context, shareType, sourceFlag, playContext, "", mediaType);

    }

    /**
     * Text-only counterpart of shareMedia, without the Uri argument.
     */
    public static void shareAppText(Context context, String mediaType, String mediaId, String mediaTitle, int position) {
        shareAppTextWithType(context, mediaType, mediaId, mediaTitle, position);
    }

    /**
     * Receives the built share text first and the link second.
     */
    public interface ShareCallback {
        void onResult(String shareTitle, String shareUrl);
    }

    /**
     * Needs an Activity for the popup and the finishing check. It builds text and a link for two
     * share types but starts no intent, leaving that to the callback. For any other type, or when
     * the request fails, the callback is never called.
     */
    public static void shareLinkWithCallback(final Activity activity, final String mediaType, final String mediaId, final String songTitle, final ShareCallback cb) {
        final LoadingPopup loadingPopup = new LoadingPopup(activity);
        loadingPopup.show();

        ForumApi.getFunctionConfig(new RequestCallback() {
            @Override
            public void onSuccess(int code, String responseMsg) {
                try {
                    // Dismissal is skipped if the activity is finishing, and exceptions are
                    // swallowed so the callback below still runs.
                    if (loadingPopup != null && loadingPopup.isShowing() && !activity.isFinishing()) {
                        loadingPopup.dismiss();
                    }
                } catch (Exception e) {
                }

                FunctionConfigResponse configResponse = JsonUtil.fromJson(responseMsg, FunctionConfigResponse.class);

                if (configResponse.getData() != null) {
                    FunctionConfigResponse.DataBean data = configResponse.getData();
                    // Returns early when data is null, so the callback is not called.
                    if (data == null) return;

                    if (mediaType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        String textTemplate = data.getttlockText2();
                        // Same link layout as the share methods: base link, separators, mediaId,
                        // appId and the title with underscores.
                        String linkTemplate = data.getTtlocklink()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + songTitle.replace(" ", "_");
                        String text = textTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), songTitle);
                        // A null callback is allowed, in which case the built text and link are
                        // discarded.
                        if (cb != null) cb.onResult(text, linkTemplate);
                    } else if (mediaType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        String textTemplate = data.getmlockText1();
                        String linkTemplate = data.getMlocklink()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + mediaId
                                + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + StorageUtils.appId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + songTitle.replace(" ", "_");
                        // The placeholder is replaced with the raw title, so spaces stay in the
                        // text while the link uses underscores.
                        String text = textTemplate.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), songTitle);
                        if (cb != null) cb.onResult(text, linkTemplate);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only closes the popup. The callback is not invoked, so a caller waiting for
                // onResult gets no signal of failure.
                try {
                    if (activity != null && activity instanceof Activity &&
                            loadingPopup != null && loadingPopup.isShowing() && !activity.isFinishing()) {
                        loadingPopup.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}
