/*
 * Routes a tapped notice or push action to a screen or app action by matching its flag string
 * against ActionFlags constants, and logs it through AnalyticsReporter. dispatchBeanFlag handles
 * notice beans and reports after navigating, with a small int code. dispatchItemFlag handles push
 * items and reports before navigating. Both share showPermissionDialog, and each caller clears
 * AppState.showPending just before opening it. Most navigation goes through IntentLauncher,
 * WebHostActivity and StorageUtils, while the tab flags act only when the context is a
 * HomeActivity2.
 */
package com.braletec.cubohue.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.manager.lifecycle.ActivityStack;
import com.braletec.cubohue.core.manager.lifecycle.AppState;
import com.braletec.cubohue.data.bean.ActionItem;
import com.braletec.cubohue.data.bean.CommentNoticeBean;
import com.braletec.cubohue.receiver.ActionFlags;
import com.braletec.cubohue.ui.activity.FeedbackActivity;
import com.braletec.cubohue.ui.activity.HomeActivity2;
import com.braletec.cubohue.ui.activity.PageType;
import com.braletec.cubohue.ui.activity.ProfileActivity;
import com.braletec.cubohue.ui.activity.WebHostActivity;
import com.braletec.cubohue.ui.dialogs.PermissionDialog;
import com.braletec.cubohue.ui.fragment.FeedbackDetailFragment;

public class ActionDispatcher {

    /**
     * Does nothing for a null flag. Otherwise it runs the two flag checks below and then reports
     * the bean's job id with code i. That code stays 0 unless the movie flag sets 1 or the second
     * TV flag sets 2, so an unmatched flag is still reported, with 0.
     */
    public static void dispatchBeanFlag(Context context, CommentNoticeBean.DataBean bean) {
        int i = 0;
        String flag = bean.getFlag();
        if (flag != null) {
            // The main-page checks form an if that is separate from the action chain below, so a
            // flag matched here still goes through that chain and on to the report.
            if (flag.equals(ActionFlags.NOTICE_OPEN_MAIN)) {
                IntentLauncher.openMainNewTask(context);
            } else if (flag.equals(ActionFlags.OPEN_MAIN_PAGE)) {
                IntentLauncher.openMainPage(context);
            }
            if (flag.equals(ActionFlags.NOTICE_SHOW_PROMPT)) {
                // The dialog needs an Activity window. With any other Context this flag opens
                // nothing, but it is still reported.
                if (context instanceof Activity) {
                    AppState.showPending = false;
                    showPermissionDialog((Activity) context);
                }
                i = 0;
            } else if (flag.equals(ActionFlags.NOTICE_OPEN_WEB)) {
                WebHostActivity.startActivity(context, bean.getUrl(), "", 1, "8");
            } else if (flag.equals(ActionFlags.NOTICE_OPEN_BROWSER)) {
                StorageUtils.openUrlInBrowser(context, bean.getUrl());
            } else if (flag.equals(ActionFlags.NOTICE_OPEN_MOVIE)) {
                IntentLauncher.startPlayer(context, bean.getMid(), bean.getMname(), 1, 8, "", "", false, false);
                i = 1;
            } else if (flag.equals(ActionFlags.NOTICE_OPEN_TV)) {
                IntentLauncher.startMyActivityBasic(context, bean.getTTid(), "1", 8, 1, bean.getTTname(), 2, "", "", false);
            } else if (flag.equals(ActionFlags.NOTICE_OPEN_TV_EPISODE)) {
                IntentLauncher.startPlayerAndFinish(context, bean.getTTid(), bean.getSid(),
                        bean.getV_id(), 8, 1, bean.getTTname(), 2, "", "", false);
            } else if (flag.equals(ActionFlags.NOTICE_OPEN_TV_TYPE2)) {

                IntentLauncher.startMyActivityBasic(context, bean.getTTid(), "1", 8, 2, bean.getTTname(), 3, "", "", false);

                i = 2;
            } else if (flag.equals(ActionFlags.NOTICE_OPEN_MOVIE_TAB)) {
                // Tab switching works only when the context is HomeActivity2 itself; from any
                // other context the flag is ignored apart from the report.
                if (context instanceof HomeActivity2) {
                    ((HomeActivity2) context).openMovieOrTv(0);
                }
            } else if (flag.equals(ActionFlags.NOTICE_OPEN_TV_TAB)) {
                if (context instanceof HomeActivity2) {
                    ((HomeActivity2) context).openMovieOrTv(1);
                }
            }
            AnalyticsReporter.reportStringIntAlt(bean.getJobid(), i);
        }
    }



    /**
     * Reports first and then dispatches. Unlike dispatchBeanFlag, the report needs both a
     * non-empty flag and a non-empty job id, and any exception it throws is swallowed so that
     * navigation still runs. At most one branch below runs for a given flag.
     */
    public static void dispatchItemFlag(Context context, ActionItem item) {
        String flag = item.getFlag();
        try {
            if (!TextUtils.isEmpty(flag) && !TextUtils.isEmpty(item.getJobid())) {
                AnalyticsReporter.reportFiveStrings(flag, item.getJobid(), item.getText(), "0", item.getCtype());
            }
        } catch (Exception ignored) {
            System.out.println();
        }
        if (flag != null) {
            if (flag.equals(ActionFlags.PUSH_OPEN_MAIN)) {
                IntentLauncher.openMainNewTask(context);
            } else if (flag.equals(ActionFlags.OPEN_MAIN_PAGE)) {
                IntentLauncher.openMainPage(context);
            } else if (flag.equals(ActionFlags.PUSH_PASSIVE) || flag.equals(ActionFlags.PUSH_SILENT)) {
                // These flags trigger no action.
            } else if (flag.equals(ActionFlags.PUSH_SHOW_PROMPT)) {
                if (context instanceof Activity) {
                    AppState.showPending = false;
                    showPermissionDialog((Activity) context);
                }
            } else if (flag.equals(ActionFlags.PUSH_OPEN_WEB)) {
                WebHostActivity.startActivity(context, item.getUrl(), "", 1, "9");
            } else if (flag.equals(ActionFlags.PUSH_OPEN_BROWSER)) {
                StorageUtils.openUrlInBrowser(context, item.getUrl());
            } else if (flag.equals(ActionFlags.PUSH_OPEN_MOVIE)) {
                IntentLauncher.startPlayer(context, item.getMid(), item.getMname(), 1, 8, "", "", false, false);
            } else if (flag.equals(ActionFlags.PUSH_OPEN_TV)) {
                // Unlike the notice path, which always passes "1" here, the episode argument comes
                // from the item.
                IntentLauncher.startMyActivityBasic(context, item.getTTid(), item.getTTeps(), 8, 1, item.getTTname(), 2, "", "", false);
            } else if (flag.equals(ActionFlags.PUSH_OPEN_TV_TYPE2)) {

                IntentLauncher.startMyActivityBasic(context, item.getTTid(), item.getTTeps(), 8, 2, item.getTTname(), 3, "", "", false);

            } else if (flag.equals(ActionFlags.PUSH_OPEN_MOVIE_TAB)) {
                if (context instanceof HomeActivity2) {
                    ((HomeActivity2) context).openMovieOrTv(0);
                }
            } else if (flag.equals(ActionFlags.PUSH_OPEN_TV_TAB)) {
                if (context instanceof HomeActivity2) {
                    ((HomeActivity2) context).openMovieOrTv(1);
                }
            } else if (flag.equals(ActionFlags.PUSH_FEEDBACK_REPLY) || TextUtils.equals(flag, ActionFlags.PUSH_FEEDBACK_UPDATE)) {
                // Opens FeedbackActivity straight on its detail page for the item's feedback id,
                // marked as an update and carrying the item's update time.
                Intent intent = new Intent(context, FeedbackActivity.class);
                intent.putExtra(FeedbackActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_DETAILS.getValue());
                intent.putExtra(FeedbackDetailFragment.FB_DETAILS_ID, item.getFb_Id());
                intent.putExtra(FeedbackDetailFragment.FB_DETAILS_UPDATE, true);
                intent.putExtra(FeedbackDetailFragment.FB_DETAILS_UPDATE_TIME, item.getFb_update_time());
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context such as a service or receiver.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else if (flag.equals(ActionFlags.PUSH_OPEN_PROFILE)) {
                ProfileActivity.startActivity(context, "2");
            }
        }
    }


    /**
     * Stores KEY_PROMPT_SHOWN as true right after show(), so the flag is saved whether the user
     * confirms, closes or ignores the dialog.
     */
    private static void showPermissionDialog(final Activity activity) {
        new PermissionDialog(activity, new PermissionDialog.Callback() {
            @Override
            public void onConfirm() {
                // The analytics event is sent only when ActivityStack reports it can handle this
                // activity, but handle is called either way.
                if (ActivityStack.getInstance().canHandle(activity)) {
                    AnalyticsReporter.reportIntOnlyAlt(2);
                }
                ActivityStack.getInstance().handle(activity);
            }

            // Closing the dialog triggers nothing.
            @Override
            public void onClose() {
            }
        }).show();
        PrefsStore.put(App.getInstance(), PrefKeys.KEY_PROMPT_SHOWN, Boolean.TRUE);
    }
}
