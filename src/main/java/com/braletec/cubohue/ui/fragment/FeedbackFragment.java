/*
 * Builds the feedback screen from the hosting activity's intent. It prefills the text box from
 * FB_TEXT, shows the FAQ list only when no FB_REPLY_ID is given, and on send posts the trimmed
 * text through ForumApi. The server callback clears the box and, in reply mode, closes the
 * activity. jumpTelegram and jumpWhatsapp start the named app's launcher screen through openApp.
 */
package com.braletec.cubohue.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.data.bean.FaqData;
import com.braletec.cubohue.share.AppPackages;
import com.braletec.cubohue.ui.adapter.FaqAdapter;
import com.braletec.cubohue.util.AppConstants;
import com.braletec.cubohue.util.RxBus;

/**
 * The feedback page of FeedbackActivity: the questions and answers over a form that sends a text with its kind
 * ({@link #FB_TYPE} from the intent), or, with {@link #FB_REPLY_ID}, the form alone, sending a reply to that
 * feedback thread. A sent text asks an open thread to reload. Also opens the support chats.
 */
public class FeedbackFragment extends BaseFragment {
    /**
     * Intent extra keys read from the hosting activity; of these, only FB_TYPE, FB_TEXT and
     * FB_REPLY_ID are read in this class.
     */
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

    /**
     * getLaunchIntentForPackage returns null when the app is not installed or has no launcher
     * entry; in that case the tap does nothing.
     */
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
        // Settings come from the activity's intent rather than fragment arguments, so the activity
        // must carry the extras.
        final Intent intent = getActivity().getIntent();
        final String replyId = intent.getStringExtra(FB_REPLY_ID);
        final EditText input = getView().findViewById(R.id.screen_feedback_input);
        input.setText(intent.getStringExtra(FB_TEXT));
        if (replyId == null) {
            loadFaq(getView().findViewById(R.id.screen_feedback_faq));
        }
        getView().findViewById(R.id.screen_feedback_send).setOnClickListener(v -> {
            // Trimmed so a text of only spaces counts as empty and nothing is sent.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The reply id, when present, goes in the kind slot. Otherwise the FB_TYPE extra is
            // sent as text, with 0 when it is absent, so an intent with FB_TYPE 3 sends "3".
            String kind = replyId != null ? replyId : String.valueOf(intent.getIntExtra(FB_TYPE, 0));
            ForumApi.submitFeedback(kind, text, new RequestCallback() {
                @Override
                public void onSuccess(int code, String body) {
                    // Takes the message from the input's context, then clears the box so another
                    // tap does not resend the same text.
                    ToastUtil.show(input.getContext().getString(R.string.screen_feedback_sent));
                    input.setText("");
                    RxBus.getInstance().post(AppConstants.FEEDBACK_REFRESH);
                    // Only a reply closes the screen; the null check covers a fragment that is
                    // already detached when the server answers.
                    if (replyId != null && getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastUtil.show(msg);
                }
            });
        });
    }

    /** Shows the server's questions; a tap on a question opens or closes its answer. */
    private void loadFaq(RecyclerView list) {
        final FaqAdapter adapter = new FaqAdapter(getActivity());
        adapter.setItemOnClickListener((item, position, type) -> {
            // Type 1 marks the answer open and any other type closes it; notifyItemChanged redraws
            // just that row.
            item.faqIsOpenAnswer = type == 1;
            adapter.notifyItemChanged(position);
        });
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        ForumApi.getFaqList(new RequestCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // A body that parses to null leaves the list as it was; a parsed result replaces
                // all rows at once.
                FaqData faq = JsonUtil.fromJson(body, FaqData.class);
                if (faq != null) {
                    adapter.setDatas(faq.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void setViewText() {
    }
}
