/*
 * Shows a centered consent dialog whose body text is built from decoded strings. The text contains
 * two tappable links that open WebViewActivity on the service and agreement URLs from string
 * resources. Outside taps and key events are blocked, so only the buttons close the dialog. The
 * agree button starts Umeng analytics and saves both the privacy-agreed flag and SHOW_NOTICE_KEY
 * as true. The checkbox writes SHOW_NOTICE_KEY each time it changes, and the other two buttons
 * only dismiss. setActivity must be called before the checkbox or the agree button is used,
 * because both pass that Activity on.
 */
package com.braletec.cubohue.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.mvc.activity.WebViewActivity;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StringDecoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class PrivacyConsentDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    /**
     * Preference key written by the checkbox listener and by the agree button.
     */
    public static final String SHOW_NOTICE_KEY = "SHOW_NOTICE";
    @BindView(R.id.dgQo)
    TextView tvDesc;

    @BindView(R.id.dday)
    TextView tv_button_text;
    @BindView(R.id.dimG)
    TextView tv_button_text_r;
    @BindView(R.id.dHXM)
    CheckBox cb_next;

    /**
     * Set only through setActivity and used for preferences and analytics; show and the links use
     * context instead.
     */
    private Activity activity;

    public PrivacyConsentDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }


    @Override
    public void setupText() {

        tv_button_text.setText(StringDecoder.decodeBytes(new byte[]{}, new byte[]{}));
        tv_button_text_r.setText(StringDecoder.decodeBytes(new byte[]{}, new byte[]{}));
        // str is the opening text, str2 and str4 become the two links, str3 sits between them
        // padded by spaces, and str5 closes the text.
        String str = StringDecoder.decodeBytes(new byte[]{}, new byte[]{});
        String str2 = StringDecoder.decodeBytes(new byte[]{}, new byte[]{});
        String str3 = StringDecoder.decodeBytes(new byte[]{}, new byte[]{});
        String str4 = StringDecoder.decodeBytes(new byte[]{}, new byte[]{});
        String str5 = StringDecoder.decodeBytes(new byte[]{}, new byte[]{});
        tvDesc.setText(str);
        SpannableString spannableString = new SpannableString(str2);
        // The span covers all of str2, so the whole link text can be tapped and is recolored.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getString(R.string.Service));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super keeps the default link styling, and this line replaces only its color.
                ds.setColor(App.getInstance().getResources().getColor(R.color.aEN));
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.append(spannableString);
        tvDesc.append(" " + str3 + " ");
        SpannableString spannableString2 = new SpannableString(str4);
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getString(R.string.Agreement));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.aEN));
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.append(spannableString2);
        tvDesc.append(str5);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.djdN)
    public void onClose() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with onKey below, this leaves the buttons as the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        cb_next.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Each change is saved to SHOW_NOTICE_KEY at once, whichever button is pressed
                // afterwards.
                PrefUtils.putBoolean2(activity, SHOW_NOTICE_KEY, isChecked);

            }
        });


    }

    @OnClick(R.id.dAzX)
    public void onSubmitClick() {
        dismiss();


    }

    @OnClick(R.id.dCtJ)
    public void onSubmitClick2() {

        // Analytics start only here, after consent is given, with page collection set to manual
        // mode.
        UMConfigure.init(activity, 1, null);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);


        PrefUtils.putBoolean2(activity, DecodedStringConstants.PRIVACY_AGREED_KEY, true);
        PrefUtils.putBoolean2(activity, SHOW_NOTICE_KEY, true);

        dismiss();


    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;

        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            layoutParams.width = ScreenUtil.getScreenWidth(context) / 5 * 4;

        } else {
            // Both orientations use four fifths of the screen width. The division happens first,
            // so a width of 1080 gives 1080 / 5 * 4 = 864, and 1083 also gives 864.
            layoutParams.width = ScreenUtil.getScreenWidth(context) / 5 * 4;
        }


        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // 设置居中显示
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.i14consent_regain;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Returning true consumes every key event, including Back, so keys cannot cancel the
        // dialog.
        return true;
    }
}
