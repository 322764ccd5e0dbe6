/*
 * Static helpers build and start intents, or forward to an activity's own static starter, to open
 * screens for playback, detail, search, settings, feedback, sharing and restart. The playback
 * entry points call PlayerState.setMode(0) before launching through CastUrlFetcher or
 * PlayerLauncherActivity. Series playback is routed by ConfigManager.playMode and by two stored
 * preference flags into SeriesPlayController. Two launchers post LaunchController.afterLaunch to
 * the main handler, so it runs after the current call returns. They also finish the caller when it
 * is a MovieTrailerActivity.
 */
package com.braletec.cubohue.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.manager.config.ConfigManager;
import com.braletec.cubohue.core.manager.control.LaunchController;
import com.braletec.cubohue.core.manager.control.SeriesPlayController;
import com.braletec.cubohue.core.player.PlayerState;
import com.braletec.cubohue.data.DataSource;
import com.braletec.cubohue.data.bean.RecommendBean;
import com.braletec.cubohue.data.bean.SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBean2;
import com.braletec.cubohue.data.event.PlayInfoEvent;
import com.braletec.cubohue.mvc.activity.AccountLoginActivity;
import com.braletec.cubohue.mvc.activity.AccountSignUpActivity;
import com.braletec.cubohue.mvc.activity.VerifyCodeActivity;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.activity.CancelSubscriptionActivity;
import com.braletec.cubohue.ui.activity.CastDeviceActivity;
import com.braletec.cubohue.ui.activity.CastPlayerActivity;
import com.braletec.cubohue.ui.activity.CastUrlFetcher;
import com.braletec.cubohue.ui.activity.CategoryActivity;
import com.braletec.cubohue.ui.activity.CommentActivity;
import com.braletec.cubohue.ui.activity.CommonPageActivity;
import com.braletec.cubohue.ui.activity.DetailActivity;
import com.braletec.cubohue.ui.activity.FeedPlayerActivity;
import com.braletec.cubohue.ui.activity.FeedbackActivity;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.ui.activity.MovieDetailActivity;
import com.braletec.cubohue.ui.activity.MovieListActivity;
import com.braletec.cubohue.ui.activity.MovieTrailerActivity;
import com.braletec.cubohue.ui.activity.PageType;
import com.braletec.cubohue.ui.activity.PlayerLauncherActivity;
import com.braletec.cubohue.ui.activity.SearchActivity;
import com.braletec.cubohue.ui.activity.ShareActivity;
import com.braletec.cubohue.ui.activity.WebHostActivity;
import com.braletec.cubohue.ui.activity.WidgetGuideActivity;
import com.braletec.cubohue.ui.fragment.FeedbackFragment;
import com.braletec.cubohue.ui.fragment.SearchFragment;

import java.util.List;

/**
 * Static helpers that open the app's screens.
 */
public class IntentLauncher {

    /**
     * Arguments pass by position into startDetailActivity, whose parameters have other names:
     * title becomes id, thumbnail becomes albumId, backdrop becomes thumbnails, seasonIndex
     * becomes mixed, tvTitle becomes title, and animated_backdrop becomes movieId.
     */
    public static void startPlayerAndFinish(final Context context, String title, String thumbnail, String backdrop, int source,
                                            int seasonIndex, String covers, int type, String tvTitle, String animated_backdrop,boolean wx){

        startDetailActivity(context,title,thumbnail,backdrop,source,seasonIndex,covers,type,tvTitle,animated_backdrop,wx);
        // Posting defers afterLaunch until the start request has been queued, and it runs only for
        // an Activity context.
        MainHandler.get(context).post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity)
                    LaunchController.getInstance().afterLaunch((Activity)context);
            }
        });

        // The trailer screen is closed after the launch and the post, so the new screen takes its
        // place.
        if (context instanceof MovieTrailerActivity) {
            ((MovieTrailerActivity) context).finish();
        }
    }

    /**
     * Resets the player mode, then forwards to CastUrlFetcher with fixed trailing flags and
     * values.
     */
    public static void startMyActivityBasic(Context ac,String id,String albumId,int source,int type,String title,int mixed,String thumbnails,
                                            String covers,boolean translate){
        PlayerState.setMode(0);
        CastUrlFetcher.startMyActivity(ac,id, "", "", title, mixed, source, thumbnails, covers, false, false, false, false, "", translate, 1.0F);
    }
    /**
     * Same route as startMyActivityBasic, but albumId, thumbnails, type and movieId are forwarded
     * in their own positions.
     */
    public static void startDetailActivity(Context ac,String id,String albumId,String thumbnails,int source,int mixed,String covers,int type,
                                           String title,String movieId,boolean translate){
        PlayerState.setMode(0);
        CastUrlFetcher.startMyActivity(ac,id, albumId, thumbnails, covers, type, source, title, movieId, false, false, false, false, "", translate, 1.0F);
    }

    /**
     * When playMode is 0, builds a PlayInfoEvent with show type 14 and hands it to
     * SeriesPlayController. Note the renames here: id goes to the title, thumbnails to the path
     * and mixed to the source. Any other playMode opens the detail route with isDownload false and
     * mixed 0.
     */
    public static void openSeriesEpisodes(Context ac, String tvTitle,String id, String covers, String thumbnails,
                                          String movieId,String albumId, String tvID, int mixed,
                                          List<MovieTVSeriesMyflixerDetailEPSBean2> tvSeriesMyflixer,String fromwhere) {
        if (ConfigManager.getInstance().playMode == 0){
            PlayInfoEvent playInfo = new PlayInfoEvent();
            playInfo.setContext(ac);
            playInfo.setShowType(14);
            playInfo.setMovieId(movieId);
            playInfo.setWatch_id(albumId);
            playInfo.setSeason_id(tvID);
            playInfo.setPath(thumbnails);
            playInfo.setSource(mixed);
            playInfo.settitle(id);
            playInfo.setTVtitle(tvTitle);
            playInfo.setCover(covers);
            playInfo.setBeanlist(tvSeriesMyflixer);
            playInfo.setTtsource(fromwhere);

                // Either preference flag is enough. Prefs is read only when the PrefUtils flag is
                // false, and with neither flag set nothing is launched.
                if ((PrefUtils.getBoolean2(ac,DecodedStringConstants.KEY_SERIES_PLAY_FLAG,false))||
                        (boolean)Prefs.get(ac, DecodedStringConstants.KEY_SERIES_PLAY_OPTION,Boolean.valueOf(false))){
                    // The count report with value 3 happens only when tryPlay returns true.
                    if(SeriesPlayController.getInstance().tryPlay(ac,playInfo)){
                        AnalyticsReporter.reportCountOnly(3);
                    }

                } else{
                    return;
                }
        }else{
            openDetailActivity(ac,tvTitle,id,covers,thumbnails,movieId,albumId,tvID,mixed,tvSeriesMyflixer,false,0,fromwhere);
        }

    }


    /**
     * The title goes in a nested Bundle under BUNDLE_KEY_ARGS, while the page id travels as a
     * top-level extra.
     */
    public static void openPrivacyPolicy(Context context){
        Bundle b = new Bundle();
        b.putString(CommonPageActivity.BUNDLE_KEY_TITLE, context.getResources().getString(R.string.app_name));
        Intent intent = new Intent(context, CommonPageActivity.class);
        intent.putExtra(CommonPageActivity.BUNDLE_KEY_PAGE, PageType.POLICY.getValue());
        intent.putExtra(CommonPageActivity.BUNDLE_KEY_ARGS,b);
        context.startActivity(intent);
    }

    /**
     * Opens SearchActivity, not the home screen. NEW_TASK lets a non-Activity context start it.
     */
    public static void openMainWithTab(Context c,int index){
        Intent intent = new Intent(c,SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),index);
        c.startActivity(intent);
    }

    /**
     * Same as openMainWithTab, plus the search word under SearchFragment.SEARCHWORD.
     */
    public static void openSearchResult(Context context,int index,String word){
        Intent intent = new Intent(context,SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),index);
        intent.putExtra(SearchFragment.SEARCHWORD,word);
        context.startActivity(intent);
    }


    /**
     * Needs an Activity because no NEW_TASK flag is set; openSettingsNewTask below covers other
     * contexts.
     */
    public static void openSettings(Activity context){
        Bundle b = new Bundle();
        b.putString(CommonPageActivity.BUNDLE_KEY_TITLE, context.getResources().getString(R.string.action_settings));
        Intent intent = new Intent(context, CommonPageActivity.class);
        intent.putExtra(CommonPageActivity.BUNDLE_KEY_PAGE, PageType.SETTING.getValue());
        intent.putExtra(CommonPageActivity.BUNDLE_KEY_ARGS,b);
        context.startActivity(intent);
    }

    public static void openSettingsNewTask(Context context){
        Bundle b = new Bundle();
        b.putString(CommonPageActivity.BUNDLE_KEY_TITLE, context.getResources().getString(R.string.action_settings));
        Intent intent = new Intent(context, CommonPageActivity.class);
        intent.putExtra(CommonPageActivity.BUNDLE_KEY_PAGE, PageType.SETTING.getValue());
        intent.putExtra(CommonPageActivity.BUNDLE_KEY_ARGS,b);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike the other CommonPageActivity launchers, this one passes the url directly and gives no
     * title bundle.
     */
    public static void openFamilyFaq(Context context,String url){
        Intent intent = new Intent(context,CommonPageActivity.class);
        intent.putExtra(CommonPageActivity.BUNDLE_KEY_PAGE,PageType.FAMILFAQ.getValue());
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),url);
        context.startActivity(intent);
    }


    /**
     * Opens AccountSignUpActivity with the given url and waits for a result.
     */
    public static void openWebPageForResult(Activity activity, String url,int i) {
        // The result comes back to the caller's onActivityResult with request code i.
        Intent intent = new Intent(activity, AccountSignUpActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        activity.startActivityForResult(intent,i);
    }

    public static void openWebPage(Context context, String url) {
        // No NEW_TASK flag is set, so the context is expected to be an Activity.
        Intent intent = new Intent(context, AccountSignUpActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        context.startActivity(intent);
    }

    public static void openVipPage(Context context, int n) {
        MovieDetailActivity.startActivity(context, n);
    }
    public static void onRecommendList(Context context, String vod_id, int vod_sort, long vod_pos, int vod_class, int vodType, int showType, List<RecommendBean> bottomRecommend) {

    }

    public static void openResourceDetail(Activity activity,String Url, String ReportHaha) {
        // Both values travel as extras under decoded keys to AccountLoginActivity.
        Intent intent = new Intent(activity, AccountLoginActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Url);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), ReportHaha);

        activity.startActivity(intent);
    }


    public static void openListPage(Context context, String title, int recomend_id, int cartype) {
        // Forwards title, recommendation id and type unchanged to FeedPlayerActivity's starter.
        FeedPlayerActivity.startMyActivity(context, title, recomend_id, cartype);
    }

    public static void openSubPage(Context context, String movie_id, String movie_title, String feed_id) {
        // VerifyCodeActivity receives feed_id before movie_title, the reverse of this method's own
        // order.
        VerifyCodeActivity.startActivity(context, movie_id, feed_id, movie_title);
    }

    public static void onTimerTick(Context ctx, int progress, int vodDuration) {

    }

    public static void openCancelSubscription(Context context, int style) {
        CancelSubscriptionActivity.startActivity(context, style);
    }

    public static void onPlaybackEvent(Context context, String According, int playerActionStart, int playerActionFinish) {

    }

    public static void onSyncState(Context ctx, String sid, int vodClass, int vodSort, int vodId, int vodProgress) {

    }

    /**
     * Opens WidgetGuideActivity.
     */
    public static void openHomePage(Context context) {
        context.startActivity(new Intent(context, WidgetGuideActivity.class));
    }
    public static void openMainPage(Context context) {
        // The action constant lets HomeActivity2 tell this launch apart, and NEW_TASK allows any
        // context.
        Intent intent = new Intent(context, HomeActivity2.class);
        intent.setAction(DecodedStringConstants.ACTION_OPEN_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void restartMainPage(Activity context) {
        Intent intent = new Intent(context, HomeActivity2.class);
        // The restart flag is set to 1, and the caller is finished after the start so it leaves
        // the back stack.
        intent.putExtra(DecodedStringConstants.EXTRA_RESTART_FLAG, 1);
        context.startActivity(intent);

        context.finish();
    }



    public static void openMainNewTask(Context context) {
        Intent intent = new Intent(context, HomeActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLoginPage(Context context) {
        context.startActivity(new Intent(context, AccountLoginActivity.class));
    }

    public static void openCommentPage(Context c, String id, String type, int sort, String feed_sort) {
        CommentActivity.startMyActivity(c, id, type, sort, feed_sort);
    }

    /**
     * Returns silently on a null activity, an empty url, or a url containing this app's package
     * name anywhere. prv 0 opens CastPlayerActivity; any other value, for example 2, opens
     * CastDeviceActivity.
     */
    public static void openExternalLink(Activity activity, String downloadurl, String movieid, String credentials, int prv) {
        if(activity == null){
            return;
        }
        if(TextUtils.isEmpty(downloadurl)){
            return;
        }

        // links into this app itself are ignored
        if(downloadurl.contains(activity.getPackageName())){
            return;
        }
        Intent intent ;
        if(prv == 0){
            intent = new Intent(activity, CastPlayerActivity.class);
        }else{
            intent = new Intent(activity, CastDeviceActivity.class);
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadurl);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieid);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), credentials);

        activity.startActivity(intent);
    }

    /**
     * Only forwards to startSharePage.
     */
    public static void openSharePage(Context context, String url, String titel, String cover) {
        startSharePage(context, url, titel, cover);
    }
    public static void startSharePage(Context context, String url, String titel, String cover) {
        ShareActivity.startMyActivity(context, url, titel, cover);
    }

    public static void openReportPage(Context context, String movie_id, String movie_title, String feed_id) {

        // The fixed value 1 goes to WebHostActivity's starter together with the movie and feed
        // ids.
        WebHostActivity.startActivity(context, movie_id, movie_title, 1, feed_id);

    }

    /**
     * Extras are stored under names unlike the parameters: movieID under BUNDLE_KEY_TITLE,
     * movieTitle under FB_MID, vodClass under FB_SUBTITLE_SOURCE and coverImage under
     * FB_SUBTITLE_CC_LANG. It also sets feedback type 5 and the subtitle tips text.
     */
    public static void openSubtitleFeedback(Context context, String movieID, String movieTitle,
                                            int vodClass, String coverImage) {

        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.BUNDLE_KEY_TITLE, movieID);
        intent.putExtra(FeedbackFragment.FB_TYPE, 5);
        intent.putExtra(FeedbackFragment.FB_TEXT, FeedbackFragment.subtitleTips);
        intent.putExtra(FeedbackFragment.FB_MID, movieTitle);
        intent.putExtra(FeedbackFragment.FB_SUBTITLE_SOURCE, vodClass);
        intent.putExtra(FeedbackFragment.FB_SUBTITLE_CC_LANG, coverImage);
        intent.putExtra(FeedbackActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_FAQ.getValue());
        context.startActivity(intent);

    }

    public static void openFeedbackFaq(Context context) {
        // Sets only the FAQ page, with no feedback type; openFeedbackReport adds type 19 to the
        // same page.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_FAQ.getValue());
        context.startActivity(intent);

    }

    public static void openFeedbackReport(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_FAQ.getValue());
        intent.putExtra(FeedbackFragment.FB_TYPE,19);
        context.startActivity(intent);
    }

    public static void openDetailPage(Context c, int vodId) {
        DetailActivity.startMyActivity(c, vodId);
    }
    /**
     * Unlike openDetailPage, the id is sent as a string, so vodId 42 becomes "42". NEW_TASK allows
     * a non-Activity context.
     */
    public static void openDetailPageById(Context c, int vodId) {
        Intent intent = new Intent(c, DetailActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), vodId+"");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    public static void openCategoryPage(Activity activity, int vodClass, int itemPos) {
        CategoryActivity.startMyActivity(activity, vodClass, itemPos);
    }

    public static void openPlayerPage(Context context, String againList, String agaist) {
        // The agaist value fills both of the last two arguments of MovieTrailerActivity's starter.
        MovieTrailerActivity.startMyActivity(context, againList, agaist, agaist);
    }

    public static void openStarDetail(Context context, String starId, String starName, String cover) {
        // Only starName and starId are forwarded; the other four arguments are empty strings.
        MovieListActivity.startMyActivity(context, starName, starId, "", "", "", "");
    }

    /**
     * Builds the intent from the application context but starts it through the given context. From
     * a BaseActivity, no NEW_TASK is set and the activity is finished after the start. From any
     * other context, for example a Service, NEW_TASK is set and nothing is finished.
     */
    public static void restartMainFromApp(Context context) {
        BaseActivity ac = null;
        if (context instanceof BaseActivity) {
            ac = (BaseActivity) context;
        }

        Intent intent = new Intent(App.getContext(), HomeActivity2.class);
        intent.putExtra(DecodedStringConstants.EXTRA_RESTART_FLAG, 1);
        if (ac == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        if (ac != null) {
            ac.finish();
        }
    }

    /**
     * Same flow as restartMainFromApp, also carrying the bundle extras and data Uri when they are
     * non-null.
     */
    public static void restartMainWithData(Context context, Bundle bundle, Uri data) {
        BaseActivity ac = null;
        if (context instanceof BaseActivity) {
            ac = (BaseActivity) context;
        }
        Intent intent = new Intent(App.getContext(), HomeActivity2.class);
        intent.putExtra(DecodedStringConstants.EXTRA_RESTART_FLAG, 1);
        if (bundle != null) {
            // These extras are added after the restart flag, so a bundle entry with the same key
            // replaces it.
            intent.putExtras(bundle);
        }
        if (data != null) {
            intent.setData(data);
        }
        if (ac == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        if (ac != null) {
            ac.finish();
        }
    }

    /**
     * 观看剧集
     *
     */
    public static void openSeriesEpisodesAlt(Context ac, String title, String movie_id, String thumbnails,String covers, String anglelist,
                                             String ageList, String categros, int source, List<MovieTVSeriesMyflixerDetailEPSBean2> episodeList,
                                             String fromwhere) {
        // Forwards by position: title becomes tvTitle, movie_id becomes id, thumbnails becomes
        // covers, covers becomes thumbnails, anglelist becomes movieId, ageList becomes albumId,
        // categros becomes tvID, and source becomes mixed.
        openSeriesEpisodes(ac, title, movie_id, thumbnails, covers, anglelist, ageList, categros, source, episodeList,fromwhere);

    }

    public static void openDetailActivity(Context ac, String title, String movie_id, String thumbnails, String covers, String anglelist,
                                          String categros, String agaist, int source, List<MovieTVSeriesMyflixerDetailEPSBean2> episodeList,
                                          boolean isDownload,int mixed,String fromwhere) {

        // The mode is reset even when ac is null and nothing is launched.
        PlayerState.setMode(0);

        if (ac != null) {
            // Only anglelist, agaist, categros, title and source reach CastUrlFetcher; the other
            // slots get fixed values.
            CastUrlFetcher.startMyActivity(ac, anglelist, agaist, categros,
                    title, 1, source, "", "", false, false, false, false, "", true,1.0F);
        }

    }
    public static void openPlayerIfDownloaded(Context ctx, String episodeId,String episodeTitle, int source, int type, String anglelist, String title, boolean feedback){
        // The player and the deferred afterLaunch run only when DataSource.isDowbload() returns
        // true.
        if (DataSource.isDowbload()) {

            // Here anglelist goes in as the thumbnail, title as the cover and feedback as the
            // finish flag, with isTvSeries forced to false.
            startPlayer(ctx, episodeId,episodeTitle,source, type, anglelist, title, false, feedback);

            MainHandler.get(ctx).post(new Runnable() {
                @Override
                public void run() {
                    if (ctx instanceof Activity)
                        LaunchController.getInstance().afterLaunch((Activity)ctx);
                }
            });
        }

        // Runs whether or not the download check passed, so a MovieTrailerActivity caller is
        // always closed.
        if (ctx instanceof MovieTrailerActivity) {
            ((MovieTrailerActivity) ctx).finish();
        }
    }

    public static void startPlayer(Context c, String epId,String epTitle,int source, int type, String thumbnail, String cover, boolean isTvSeries, boolean finish) {
        // With a null context, nothing happens, not even the mode reset.
        if (c != null) {
            PlayerState.setMode(0);
            PlayerLauncherActivity.startMyActivity(c, epId,epTitle,source, type, thumbnail, cover, isTvSeries, false, false, false, "", finish,1.0F);
        }
    }
}
