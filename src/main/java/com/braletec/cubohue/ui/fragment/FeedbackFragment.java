package com.braletec.cubohue.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.share.AppPackages;

/**
 * The feedback form of FeedbackActivity: a text sent with its kind ({@link #FB_TYPE} from the intent), or, with
 * {@link #FB_REPLY_ID}, a reply to that feedback thread. Also opens the support chats.
 */
public class FeedbackFragment extends BaseFragment {
    public static final String FB_TYPE = "fb_type";
    public static final String FB_TEXT = "fb_text";
    public static final String FB_MID = "fb_mid";
    public static final String FB_SUBTITLE_SOURCE = "fb_subtitle_source";
    public static final String FB_SUBTITLE_CC_LANG = "fb_subtitle_cc_lang";
    public static final String FB_REPLY_ID = "fb_reply_id";
    public static final String subtitleTips = "";

    public static void jumpTelegram(Activity activity) {
        openApp(activity, AppPackages.telegramPackage);
    }

    public static void jumpWhatsapp(Activity activity) {
        openApp(activity, AppPackages.whatsAppPackage);
    }

    private static void openApp(Activity activity, String pkg) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            activity.startActivity(launch);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_feedback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        final EditText input = getView().findViewById(R.id.screen_feedback_input);
        input.setText(intent.getStringExtra(FB_TEXT));
        getView().findViewById(R.id.screen_feedback_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            String replyId = intent.getStringExtra(FB_REPLY_ID);
            String kind = replyId != null ? replyId : String.valueOf(intent.getIntExtra(FB_TYPE, 0));
            ForumApi.submitReport(kind, text, new RequestCallback() {
                @Override
                public void onSuccess(int code, String body) {
                    ToastUtil.show(getString(R.string.screen_feedback_sent));
                    input.setText("");
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastUtil.show(msg);
                }
            });
        });
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void setViewText() {
    }
}
