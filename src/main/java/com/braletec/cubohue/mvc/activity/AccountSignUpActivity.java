/*
 * Runs the sign-up screen, where the user registers by email or by phone number and password, or
 * signs in through Google or Facebook. The email path validates both fields, asks the server to
 * send an email code, then opens VerifyCodeActivity2 with the email and password. The phone path
 * validates, puts the chosen country code in front of the number, asks for an SMS code and opens
 * the next page through IntentLauncher. Both social paths send the provider's account data to
 * submitSocialLogin, then fetch and save the user with getUserInfo, close every tracked activity
 * and post the login event. Each step reports to AnalyticsReporter, tagged with the source value
 * read from the launching intent.
 */
package com.braletec.cubohue.mvc.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.core.account.AccountValidator;
import com.braletec.cubohue.core.activity.ActivityTracker;
import com.braletec.cubohue.api.ApiConstants;
import com.braletec.cubohue.api.DetailedCallback;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.CountryCodeBean;
import com.braletec.cubohue.data.bean.LoginResponse;
import com.braletec.cubohue.data.bean.SendCodeResponse;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.mvc.model.UserInfoResponse;
import com.braletec.cubohue.ui.adapter.CountryCodeAdapter;
import com.braletec.cubohue.ui.dialogs.AccountExistsDialog;
import com.braletec.cubohue.ui.dialogs.LoadingDialog;
import com.braletec.cubohue.ui.popwindow.PopupBuilder;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.FacebookLoginHelper;
import com.braletec.cubohue.util.GoogleLoginHelper;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StringDecoder;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the single click listener for every view wired in initView, so onClick tells the views
 * apart by id; the dialogs, the back-press handling and setViewText come from BaseActivity.
 */
public class AccountSignUpActivity extends BaseActivity implements View.OnClickListener {
    private GoogleLoginHelper googleLoginUtils;
    private IconImageView iv_s_google;
    private TextView tv_from_buy;
    private LinearLayout ll_login_fb;
    private TextView tv_introduce_policy;
    /**
     * Passed to the Google sign-in helper as the request code and matched again in
     * onActivityResult to pick out the Google result from other activity results.
     */
    private int requestCode_google = 1001;
    private LinearLayout ll_login_google;
    /**
     * Created in initFacebookLogin and fed every activity result, so the Facebook SDK can finish
     * its login flow and call the listener registered there.
     */
    private CallbackManager callbackManager;
    private FacebookLoginHelper mFacebookLogin;
    private ScrollView scroll_view;
    private LinearLayout ll_in;
    private LinearLayout ll_top_viw;
    /**
     * Source tag from the launching intent; it is attached to each analytics report and passed on
     * to the login, verify and phone-code screens. Values "8" and "9" also reveal the purchase
     * notice in initView.
     */
    private String msource;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the tracker so that ActivityTracker.finishAll, called after
        // a successful social login, also closes this screen.
        ActivityTracker.add(this);
        setContentView(R.layout.h15execution_pages);
        // Both extras are read before initView runs, because initView uses msource for the
        // purchase notice and setRecoverData uses emailAccountStr to prefill the email field.
        msource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);
        googleLoginUtils = GoogleLoginHelper.create(this);
        initView();
        // Fetches the country list after the views exist, because its callback writes the
        // preselected code into tv_country_code.
        getCountryCode2();
    }

    /**
     * When an existing instance is brought forward with a new intent, only the email extra is
     * reread; msource keeps the value from onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        // Puts the new email into the email field; a null or empty extra leaves the field's
        // current text as it is.
        setRecoverData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports on every resume, not only the first, so returning from the login or verify
        // screens reports again.
        AnalyticsReporter.reportPairTextAlt(msource, "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are created with the activity and may be counting; cancelling them stops
        // onTick and onFinish from touching views after destroy.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (countDownTimerPhone != null)
            countDownTimerPhone.cancel();
    }

    private ImageView iv_back;
    private EditText et_account;
    private TextView tv_account_inputErrorState;
    private IconImageView cb_create_eyeShow;
    private EditText et_create_password;
    private TextView tv_createPassword_inputErrorState;
    private TextView tv_next;
    private String emailAccountStr;
    private TextView tv_account_tip;
    private LinearLayout ly_email_type;
    private LinearLayout ly_phone_type;
    private View email_view;
    private View phone_view;

    private TextView tv_email_title;
    private TextView tv_phone_title;
    private View view_email_line;
    private View view_phone_line;


    private TextView tv_country_code;
    private TextView tv_phone_next;
    private EditText et_phone_account;
    private EditText et_phone_create_password;
    private IconImageView cb_phone_create_eyeShow;
    private TextView tv_phone_createPassword_inputErrorState;
    private TextView tv_phone_account_inputErrorState;

    /**
     * Password visibility flags for the email form and the phone form; false means masked, which
     * matches the starting icon set in initView.
     */
    boolean isChecked = false;
    boolean isChecked2 = false;

    /**
     * Intent extra key used both by this activity and by senders that want the email field
     * prefilled.
     */
    public static final String EMAIL_ACCOUNT = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Binds views, sets their texts and hints, registers this activity as the click listener, and
     * shows the email tab first. The order at the end matters: initUi adds the text watchers
     * before setRecoverData prefills the email, so the prefill updates the Next button's look.
     */
    private void initView() {
        iv_s_google = findViewById(R.id.dhMb);
        tv_from_buy = findViewById(R.id.dMlL);
        ll_login_fb = findViewById(R.id.dmos);
        tv_introduce_policy = findViewById(R.id.dJFC);
        ll_login_google = findViewById(R.id.dDeZ);
        scroll_view = findViewById(R.id.dcoh);
        ll_in = findViewById(R.id.dapn);
        ll_top_viw = findViewById(R.id.dMqe);
        iv_back = findViewById(R.id.desF);


        et_account = findViewById(R.id.dgIW);
        tv_account_inputErrorState = findViewById(R.id.dKDw);
        cb_create_eyeShow = findViewById(R.id.dLxT);
        et_create_password = findViewById(R.id.dGcR);
        tv_createPassword_inputErrorState = findViewById(R.id.dGQz);
        tv_next = findViewById(R.id.dmkj);
        tv_account_tip = findViewById(R.id.dgBE);
        ly_phone_type = findViewById(R.id.detS);
        ly_email_type = findViewById(R.id.dalu);
        email_view = findViewById(R.id.dkuK);
        phone_view = findViewById(R.id.dLnU);
        tv_email_title = findViewById(R.id.dbqj);
        tv_phone_title = findViewById(R.id.dJOg);
        view_email_line = findViewById(R.id.dlmv);
        view_phone_line = findViewById(R.id.dcEH);

        tv_country_code = findViewById(R.id.dbpT);
        tv_phone_next = findViewById(R.id.dlGQ);
        et_phone_account = findViewById(R.id.dnTU);
        tv_phone_account_inputErrorState = findViewById(R.id.dJIg);
        et_phone_create_password = findViewById(R.id.dlyn);
        cb_phone_create_eyeShow = findViewById(R.id.dbBn);
        // Both eye icons start in the state shown while isChecked and isChecked2 are false;
        // onClick swaps between this value and 86.
        cb_phone_create_eyeShow.setMyImageDrawable(212);
        cb_create_eyeShow.setMyImageDrawable(212);
        tv_phone_createPassword_inputErrorState = findViewById(R.id.dbtP);
        tv_email_title.setText(StringDecoder.getInstance().getText(596));
        tv_phone_title.setText(StringDecoder.getInstance().getText(1051));

        iv_back.setOnClickListener(this);
        cb_create_eyeShow.setOnClickListener(this);
        cb_phone_create_eyeShow.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_phone_next.setOnClickListener(this);
        ll_login_fb.setOnClickListener(this);
        ly_email_type.setOnClickListener(this);
        ly_phone_type.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);
        // The email tab starts selected and visible, matching selectEditType(1), though that
        // method is not called here; the colours come from the layout until a tab is tapped.
        ly_email_type.setSelected(true);
        ly_phone_type.setSelected(false);

        email_view.setVisibility(View.VISIBLE);
        phone_view.setVisibility(View.GONE);
        tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(523));
        tv_phone_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(523));
        // The Next buttons get their text now; the countdown timers later overwrite it with a
        // seconds suffix and restore it through these same methods.
        setNextTv();
        setNextTvPhone();

        ((TextView) findViewById(R.id.dgQo)).setText(StringDecoder.getInstance().getText(337));

        ll_login_google.setOnClickListener(this);
        et_account.setHint(StringDecoder.getInstance().getText(596));
        et_phone_account.setHint(StringDecoder.getInstance().getText(793));
        et_create_password.setHint(StringDecoder.getInstance().getText(676));
        et_phone_create_password.setHint(StringDecoder.getInstance().getText(676));
        // The watchers must exist before setRecoverData sets text, or a prefilled email would not
        // reach checkFillStatus.
        initUi();
        setRecoverData();
        setShowAccountTipUI();
        setShowPolicyServiceUI();
        initFacebookLogin();

        // Only sources "8" and "9" show the extra notice; for any other value, null included,
        // tv_from_buy keeps its layout visibility.
        if (TextUtils.equals(msource, "8") || TextUtils.equals(msource, "9")) {
            tv_from_buy.setVisibility(View.VISIBLE);
            tv_from_buy.setText(StringDecoder.getInstance().getText(875));
        }

    }


    /**
     * Builds the tip line from plain text followed by one clickable span that opens
     * AccountLoginActivity, passing msource under the decoded key.
     */
    private void setShowAccountTipUI() {
        String Text1 = StringDecoder.getInstance().getText(627);
        String Text2 = StringDecoder.getInstance().getText(361);
        tv_account_tip.setText(Text1 + " ");
        // The span covers the whole second text, from 0 to its length, and EXCLUSIVE_EXCLUSIVE
        // keeps text typed at either edge out of the link.
        SpannableString clickableSpan = new SpannableString(Text2);
        //设置点击字体颜色
        clickableSpan.setSpan(new ClickableSpan() {

                                  @Override
                                  public void onClick(View widget) {
                                      // The click is reported before the login screen opens, using
                                      // the same msource as the rest of the screen.
                                      AnalyticsReporter.reportPlayResult(msource, 5, "1", "", "");
                                      // 处理点击事件
                                      Intent intent = new Intent(context, AccountLoginActivity.class);
                                      intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), msource);
                                      context.startActivity(intent);
                                  }

                                  @Override
                                  public void updateDrawState(TextPaint ds) {
                                      super.updateDrawState(ds);
                                      // Runs after the default link styling so this colour
                                      // replaces the default link colour; the rest of that styling
                                      // is kept.
                                      ds.setColor(App.f().getResources().getColor(R.color.aEN)); // 设置字体颜色
                                  }
                              }
                , 0, Text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_account_tip.append(clickableSpan);
        // Without LinkMovementMethod the TextView would draw the span but never send taps to its
        // onClick.
        tv_account_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Assembles the consent line from five looked-up texts: a head, a link to the agreement page,
     * a joining word, a link to the service page and a tail. Each link opens WebViewActivity with
     * a URL taken from string resources.
     */
    private void setShowPolicyServiceUI() {


        String head = StringDecoder.getInstance().getText(694);
        String policy = StringDecoder.getInstance().getText(693);
        String and = StringDecoder.getInstance().getText(692);
        String service = StringDecoder.getInstance().getText(691);
        String end = StringDecoder.getInstance().getText(690);
        // setText starts the line fresh and each append adds to it in order, so calling this
        // method twice would not double the text.
        tv_introduce_policy.setText(head + " ");
        SpannableString clickableSpan1 = new SpannableString(policy);
        SpannableString clickableSpan2 = new SpannableString(service);
        clickableSpan1.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getString(R.string.Agreement));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.f().getResources().getColor(R.color.aEN)); // 设置字体颜色
            }
        }, 0, clickableSpan1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending a SpannableString keeps its ClickableSpan, unlike concatenating it into a
        // String, which would drop the span.
        tv_introduce_policy.append(clickableSpan1);
        tv_introduce_policy.append(" " + and + " ");
        clickableSpan2.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getString(R.string.Service));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.f().getResources().getColor(R.color.aEN)); // 设置字体颜色
            }
        }, 0, clickableSpan2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_introduce_policy.append(clickableSpan2);

        if ("".equalsIgnoreCase(StringDecoder.getInstance().getText(633))) {
            tv_introduce_policy.append(" " + end);
        }
        // Needed once for the whole TextView, so taps on either span reach that span's onClick.
        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Index 1 shows the email form and highlights its title and underline; any other index shows
     * the phone form and swaps the two colours.
     */
    private void selectEditType(int index) {
        if (index == 1) {
            email_view.setVisibility(View.VISIBLE);
            phone_view.setVisibility(View.GONE);
            tv_email_title.setTextColor(AppContext.getColor(R.color.afY));
            view_email_line.setBackgroundColor(AppContext.getColor(R.color.afY));
            tv_phone_title.setTextColor(AppContext.getColor(R.color.aew));
            view_phone_line.setBackgroundColor(AppContext.getColor(R.color.aHG));
        } else {
            email_view.setVisibility(View.GONE);
            phone_view.setVisibility(View.VISIBLE);
            tv_email_title.setTextColor(AppContext.getColor(R.color.aew));
            view_email_line.setBackgroundColor(AppContext.getColor(R.color.aHG));
            tv_phone_title.setTextColor(AppContext.getColor(R.color.afY));
            view_phone_line.setBackgroundColor(AppContext.getColor(R.color.afY));
        }
    }


    /**
     * Wires Facebook login. A profile load error or a login error dismisses the progress dialog,
     * reports the failure and toasts its message; a loaded profile leads to toLogin with id, name
     * and a photo URL.
     */
    private void initFacebookLogin() {
        // The same manager is handed to the helper and fed results in onActivityResult; the two
        // must share this instance for the callbacks to arrive.
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLoginHelper(this, callbackManager);
        mFacebookLogin.setLoginListener(new FacebookLoginHelper.FacebookLoginListener() {

            @Override
            public void onLoginError(FacebookException error) {
                // Error path: the progress dialog shown in onClick is dismissed here, so each
                // outcome closes it once.
                AnalyticsReporter.reportTripleString("2", "2", error.getMessage());
                dismissProgressDialog();
                ToastUtil.show(error.getMessage());
            }


            @Override
            public void onProfileError(JSONObject object, GraphResponse graphResponse) {
                AnalyticsReporter.reportTripleString("2", "2", graphResponse.toString());
                dismissProgressDialog();
                ToastUtil.show(graphResponse.toString());
            }


            @Override
            public void onProfileLoaded(JSONObject object, GraphResponse graphResponse) {
                AnalyticsReporter.reportTripleString("2", "1", "");

                dismissProgressDialog();
                //登录成功
                String id = object.optString("");
                String name = object.optString("name");
                // The photo URL is the profile id with a decoded prefix and suffix joined around
                // it; the name and id come straight from the profile JSON.
                String photoUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{});
                toLogin(id, name, photoUrl);

            }

        });

    }

    /**
     * Styles the email Next button as filled only when both trimmed fields are non-empty, so
     * whitespace-only input counts as empty. The button stays clickable either way; setSendCode
     * does the real checks.
     */
    private void checkFillStatus() {
        String pass = et_create_password.getText().toString().trim();
        String account = et_account.getText().toString().trim();
        if (!TextUtils.isEmpty(pass) && !TextUtils.isEmpty(account)) {
            tv_next.setBackground(getResources().getDrawable(R.drawable.h23merged_atlanta));
            tv_next.setTextColor(getResources().getColor(R.color.afY));
        } else {
            tv_next.setBackground(getResources().getDrawable(R.drawable.n19palettes_insets));
            tv_next.setTextColor(getResources().getColor(R.color.aew));
        }
    }

    /**
     * Same rule as checkFillStatus, applied to the phone number, phone password and phone Next
     * button.
     */
    private void checkFillStatusPhone() {
        String pass = et_phone_create_password.getText().toString().trim();
        String account = et_phone_account.getText().toString().trim();
        if (!TextUtils.isEmpty(pass) && !TextUtils.isEmpty(account)) {
            tv_phone_next.setBackground(getResources().getDrawable(R.drawable.h23merged_atlanta));
            tv_phone_next.setTextColor(getResources().getColor(R.color.afY));
        } else {
            tv_phone_next.setBackground(getResources().getDrawable(R.drawable.n19palettes_insets));
            tv_phone_next.setTextColor(getResources().getColor(R.color.aew));
        }
    }

    /**
     * Adds afterTextChanged watchers that restyle the matching Next button on every edit, and a
     * layout listener that hides the top view while the visible window is much shorter than the
     * root view.
     */
    private void initUi() {
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatus();
            }
        });
        et_phone_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatusPhone();
            }
        });
        et_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatus();
            }
        });
        et_phone_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatusPhone();
            }
        });

        // Runs after every layout pass of the window, so the top view follows the visible frame
        // each time it changes, for example when the soft keyboard opens or closes.
        ll_in.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        //获取当前根视图在屏幕上显示的大小
                        Rect r = new Rect();
                        ll_in.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.bottom;
                        //根视图显示高度
                        int rootViewHeight = ll_in.getRootView().getHeight();
                        // The part of the root view below the visible frame; for example a root
                        // height of 2000 px with r.bottom at 1900 px gives 100.
                        int height = rootViewHeight - visibleHeight;
                        // A gap of 200 px or less, such as 100, shows the top view; a larger gap,
                        // such as 800 px, hides it.
                        if (height <= 200) {
                            ll_top_viw.setVisibility(View.VISIBLE);
                        } else {
                            ll_top_viw.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so bounds are set from the drawable's
     * minimum size first; the drawable goes into the fourth slot, which is the bottom slot.
     */
    private void setEmailCursor() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.j21event_bawled);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, rightDrawable);
    }

    /**
     * Same as setEmailCursor but with the error drawable; the two replace each other on the email
     * field.
     */
    private void setEmailErrorCursor() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.w12primary_operations);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, rightDrawable);
    }

    /**
     * Password-field copy of setEmailCursor, with the same bounds rule and bottom slot.
     */
    private void setPWDCursor() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.j21event_bawled);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, rightDrawable);
    }

    /**
     * Password-field copy of setEmailErrorCursor.
     */
    private void setPWDErrorCursor() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.w12primary_operations);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, rightDrawable);
    }


    /**
     * Holds search matches for the country popup; it is cleared whenever the popup opens and on
     * every search edit, so results never pile up between searches.
     */
    private List<List<String>> Countrydatas = new ArrayList<>();

    /**
     * Inflates the country picker popup, fills a vertical list with every entry, and filters it as
     * the user types. Picking an entry writes its index-2 and index-3 values into tv_country_code
     * and stores index 3 as the tag that setPhoneSeanCode later reads.
     */
    private void showDialog1(CountryCodeBean countryCodeBean) {
        Countrydatas.clear();
        View inflate = LayoutInflater.from(this).inflate(R.layout.s6screen_quaver, null);
        PopupWindow popupWindow = new PopupBuilder(inflate, null).build();
        RecyclerView dialog_rc = (RecyclerView) inflate.findViewById(R.id.dipE);
        EditText search_et = (EditText) inflate.findViewById(R.id.daZq);
        View content_view = inflate.findViewById(R.id.dbui);
        IconImageView seach_icon = (IconImageView) inflate.findViewById(R.id.dnRK);
        seach_icon.setMyImageDrawable(289);
        search_et.setHint(StringDecoder.getInstance().getText(1065));
        //准备好要显示的数据


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        dialog_rc.setLayoutManager(layoutManager);
        CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(this);
        // The full server list is shown at first; the filter below swaps in Countrydatas, and
        // clearing the search restores this full list.
        countryCodeAdapter.setDatas(countryCodeBean.data);
        countryCodeAdapter.setItemClickLister(new CountryCodeAdapter.CountryItemClickListener() {
            @Override
            public void onItemClick(List<String> datas) {
                tv_country_code.setText(datas.get(2) + " " + datas.get(3));
                // The tag, not the displayed text, is what gets joined to the phone number, so
                // text and tag are always set together.
                tv_country_code.setTag(datas.get(3));
                popupWindow.dismiss();
            }
        });
        dialog_rc.setAdapter(countryCodeAdapter);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the matches from scratch; the search is trimmed, so spaces
                // alone count as an empty search.
                Countrydatas.clear();
                String search_s = s.toString().trim();
                if (!TextUtils.isEmpty(search_s)) {

                    // Each entry is added once at most, because the branches are else-if. It
                    // matches when the search is a case-insensitive prefix of index 1, otherwise
                    // of index 2, otherwise of index 3 with its first character skipped.
                    for (List<String> temp_data : countryCodeBean.data) {
                        String temp_one = temp_data.get(1);
                        String temp_two = temp_data.get(2);
                        String temp_three = temp_data.get(3);
                        int length = search_s.length();
                        // The length check comes first so substring cannot run past a shorter
                        // value; for example "ab" against "a" fails the check and falls through.
                        if (length <= temp_one.length() && temp_one.substring(0, length).toLowerCase().equals(search_s.toLowerCase())) {
                            Countrydatas.add(temp_data);
                        } else if (length <= temp_two.length() && temp_two.substring(0, length).toLowerCase().equals(search_s.toLowerCase())) {
                            Countrydatas.add(temp_data);
                        } else if (length < temp_three.length()) {
                            // the dial code is matched without its leading character
                            String one = temp_three.substring(1, length + 1);
                            // Strictly less than, so length + 1 still fits: searching "44" against
                            // "+44" checks substring(1, 3), which is "44" and matches; searching
                            // "444" fails the length check.
                            if (one.toLowerCase().equals(search_s.toLowerCase())) {
                                Countrydatas.add(temp_data);
                            }
                        }
                    }
                    // notifyDataSetChanged is needed because setDatas alone is not relied on here
                    // to redraw the list.
                    countryCodeAdapter.setDatas(Countrydatas);
                    countryCodeAdapter.notifyDataSetChanged();
                } else {
                    Countrydatas.clear();
                    countryCodeAdapter.setDatas(countryCodeBean.data);
                    countryCodeAdapter.notifyDataSetChanged();
                }
            }
        });
        // A tap on the popup's root, outside the content, closes the popup.
        inflate.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The empty listener makes the content view clickable, so taps inside it stop there and
        // never reach the root listener that dismisses.
        content_view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setNextTv() {
        tv_next.setText(StringDecoder.getInstance().getText(856));
    }

    private void setNextTvPhone() {
        tv_phone_next.setText(StringDecoder.getInstance().getText(856));
    }

    /**
     * Prefills the email field and puts the cursor after the last character; null or empty input
     * changes nothing.
     */
    private void setRecoverData() {
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());
        }
    }

    /**
     * Counts down 6 s in 1 s steps for the email Next button: each tick disables it and shows the
     * label with the whole seconds left, and onFinish enables it and restores the plain label.
     */
    CountDownTimer countDownTimer = new CountDownTimer(6 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String string = StringDecoder.getInstance().getText(856);
            // Integer division drops the remainder, so 5400 ms left shows 5.
            tv_next.setEnabled(false);
            tv_next.setText(string + "(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            tv_next.setEnabled(true);
            setNextTv();
        }
    };

    /**
     * Same pattern over 60 s for the phone Next button; getVCode starts it before the request is
     * sent, so the button stays disabled while waiting for the reply.
     */
    CountDownTimer countDownTimerPhone = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String string = StringDecoder.getInstance().getText(856);
            tv_phone_next.setEnabled(false);
            tv_phone_next.setText(string + "(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            tv_phone_next.setEnabled(true);
            setNextTvPhone();
        }
    };


    //邮箱
    private void setSendCode() {
        // Stored in the field as well, because the account-exists dialog in toSendCode reads
        // emailAccountStr rather than the parameter.
        emailAccountStr = et_account.getText().toString().trim();
        // Every check runs even after one fails, so the email and password errors are both shown
        // at once; a single flag then stops the send.
        boolean flag = true;
        if (TextUtils.isEmpty(emailAccountStr)) {
            // Empty email and a badly formed email give different messages; a valid email clears
            // the error text.
            tv_account_inputErrorState.setText(StringDecoder.getInstance().getText(521));
            AnalyticsReporter.reportPlayResult(msource, 2, "1", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
            flag = false;
        } else if (!AccountValidator.isValidEmail(emailAccountStr)) {
            tv_account_inputErrorState.setText(StringDecoder.getInstance().getText(536));
            AnalyticsReporter.reportPlayResult(msource, 2, "1", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
            flag = false;
        } else {
            tv_account_inputErrorState.setText("");
        }
        String passworld = et_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(passworld)) {
            // Both password errors also turn the hint red; correctUiState turns it back after a
            // successful send.
            tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(524));
            tv_createPassword_inputErrorState.setTextColor(App.f().getResources().getColor(R.color.aBi));
            AnalyticsReporter.reportPlayResult(msource, 2, "1", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
            flag = false;
        } else if (!AccountValidator.isValidPassword(passworld)) {
            tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(523));
            tv_createPassword_inputErrorState.setTextColor(App.f().getResources().getColor(R.color.aBi));
            AnalyticsReporter.reportPlayResult(msource, 2, "1", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
            flag = false;
        } else {
            tv_createPassword_inputErrorState.setText("");
        }
        if (!flag)
            return;
        // Reached only when the email is non-empty and valid and the password passes
        // isValidPassword.
        toSendCode(emailAccountStr, passworld);
    }

    //手机
    private void setPhoneSeanCode() {
        // The phone number is only checked for being non-empty here; its format is left to the
        // server, whose message onFailedWithBody in getVCode shows.
        boolean flag = true;
        String phoneNumber = et_phone_account.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            AnalyticsReporter.reportPlayResult(msource, 9, "1", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
            tv_phone_account_inputErrorState.setText(StringDecoder.getInstance().getText(1052));
            flag = false;
        } else {
            tv_phone_account_inputErrorState.setText("");
        }
        String passworld = et_phone_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(passworld)) {
            tv_phone_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(524));
            tv_phone_createPassword_inputErrorState.setTextColor(App.f().getResources().getColor(R.color.aBi));
            AnalyticsReporter.reportPlayResult(msource, 9, "1", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
            flag = false;
        } else if (!AccountValidator.isValidPassword(passworld)) {
            tv_phone_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(523));
            tv_phone_createPassword_inputErrorState.setTextColor(App.f().getResources().getColor(R.color.aBi));
            AnalyticsReporter.reportPlayResult(msource, 9, "1", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
            flag = false;
        } else {
            tv_phone_createPassword_inputErrorState.setText("");
        }
        if (!flag)
            return;
        // The tag is set by getCountryCode2 when the device region matches an entry, or by a pick
        // in the country popup; with neither, it is null.
        String countryCode = (String) tv_country_code.getTag();
        if (!TextUtils.isEmpty(countryCode)) {
            // The dial code and the number are joined with no separator, so a tag of "+44" and a
            // number of "700" give "+44700".
            String phoneNumberPassword = countryCode + phoneNumber;
            getVCode(phoneNumberPassword, passworld);
            AnalyticsReporter.reportPlayResult(msource, 9, "1", "0", StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // Without a country code, only a failure is reported and no message is shown on
            // screen.
            AnalyticsReporter.reportPlayResult(msource, 9, "1", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public void onClick(View v) {
        // Ids map to the tab switches, back, Google, Facebook, the two password eye toggles, the
        // two Next buttons and the country picker.
        switch (v.getId()) {
            //手机邮箱切换
            case R.id.detS:
                ly_email_type.setSelected(false);
                ly_phone_type.setSelected(true);
                selectEditType(2);
                break;
            case R.id.dalu:
                ly_email_type.setSelected(true);
                ly_phone_type.setSelected(false);
                selectEditType(1);
                break;

            //返回键
            case R.id.desF:
                finish();
                break;
            //谷歌登录
            case R.id.dDeZ:
                // The progress dialog stays up until onActivityResult dismisses it once the Google
                // result comes back.
                showProgressDialog();
                // A signed-in account is signed out first, so the picker opens again instead of
                // reusing the last account; either way a fresh helper is made and null-checked
                // before signIn.
                if (googleLoginUtils.isSignedIn()) {
                    googleLoginUtils.signOut();
                    googleLoginUtils = GoogleLoginHelper.create(this);
                    if (googleLoginUtils != null) {
                        googleLoginUtils.signIn(requestCode_google);
                    }
                } else {
                    googleLoginUtils = GoogleLoginHelper.create(this);
                    if (googleLoginUtils != null) {
                        googleLoginUtils.signIn(requestCode_google);
                    }
                }
                AnalyticsReporter.reportPlayResult(msource, 7, "1", "", "");
                break;
            //facebook登录
            case R.id.dmos:
                // The dialog is closed by the Facebook listener's profile-loaded or error
                // callbacks.
                showProgressDialog();
                if (mFacebookLogin != null) {
                    mFacebookLogin.login();
                }
                AnalyticsReporter.reportPlayResult(msource, 8, "1", "", "");
                break;
            //密码明文显示开关
            case R.id.dLxT:

                // The flag flips first and then picks the transformation: true shows plain text,
                // false masks it again.
                isChecked = !isChecked;
                et_create_password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                et_create_password.setSelection(et_create_password.length());
                if (isChecked) {
                    cb_create_eyeShow.setMyImageDrawable(86);
                } else {
                    cb_create_eyeShow.setMyImageDrawable(212);
                }
                break;
            //密码明文显示开关
            case R.id.dbBn:

                isChecked2 = !isChecked2;
                et_phone_create_password.setTransformationMethod(isChecked2 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et_phone_create_password.setSelection(et_phone_create_password.length());
                if (isChecked2) {
                    cb_phone_create_eyeShow.setMyImageDrawable(86);
                } else {
                    cb_phone_create_eyeShow.setMyImageDrawable(212);
                }
                break;
            //邮箱注册
            case R.id.dmkj:
                // Validates and, if valid, sends the email code; the phone button below does the
                // same for the phone form.
                setSendCode();
                break;
            case R.id.dlGQ:
                setPhoneSeanCode();
                break;
            case R.id.dbpT:
                getCountryCode();
                break;
        }
    }

    /**
     * Country list cache filled by both fetch methods and reused by getCountryCode when it holds
     * at least one entry.
     */
    private CountryCodeBean countryCodeBeans;
    private void getCountryCode() {
        // A cached non-empty list opens the popup at once; otherwise the list is fetched and the
        // popup opens in the success callback.
        if (countryCodeBeans != null && countryCodeBeans.data != null && countryCodeBeans.data.size() > 0) {
            showDialog1(countryCodeBeans);
        } else {
            ForumApi.getCountryCodes(new RequestCallback() {
                @Override
                public void onFailed(int code, String message) {
                    ToastUtil.show(message);
                }

                @Override
                public void onSuccess(int code, String message) {
                    countryCodeBeans = JsonUtil.fromJson(message, CountryCodeBean.class);
                    showDialog1(countryCodeBeans);
                }
            });


        }

    }

    @Override
    protected void setViewText() {
        // Sets the Google button icon; BaseActivity decides when this runs.
        iv_s_google.setMyImageDrawable(7);
    }

    /**
     * Fetches the country list once at start-up, caches it, and preselects the entry whose index 2
     * equals the device region, ignoring case; a failure only shows a toast.
     */
    private void getCountryCode2() {
        ForumApi.getCountryCodes(new RequestCallback() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onSuccess(int code, String message) {
                countryCodeBeans = JsonUtil.fromJson(message, CountryCodeBean.class);
                String region = ScreenUtil.getRegionCode(AppContext.getContext());
                if (countryCodeBeans != null && countryCodeBeans.data != null && countryCodeBeans.data.size() > 0) {
                    for (List<String> item : countryCodeBeans.data) {
                        // The loop does not stop at a match, so if several entries match the
                        // region, the last one sets the text and tag.
                        if (item.get(2).toLowerCase().equals(region.toLowerCase())) {
                            tv_country_code.setText(item.get(2) + " " + item.get(3));
                            tv_country_code.setTag(item.get(3));
                        }
                    }
                }
            }
        });
    }


    /**
     * Shows its own loading dialog, asks the server to send a code to the email, and closes the
     * dialog in each callback. Error 502 opens the account-exists dialog; a success body with
     * status 200 starts the countdown and opens the verify page.
     */
    private void toSendCode(String email, String password) {

        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        ForumApi.sendEmailCode(email, new DetailedCallback() {
            @Override
            public void onFailedWithBody(int errcode, String msg, String data) {
                dismissProgressDialog(loadingDialog);
                // Error codes other than 502 only close the dialog, with no message shown.
                if (errcode == 502) {
                    AnalyticsReporter.reportPlayResult(msource, 2, "1", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AccountExistsDialog accountExistsDialog = new AccountExistsDialog(context, msource);
                    accountExistsDialog.setAccount(emailAccountStr);
                    accountExistsDialog.show();

                }
            }

            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog(loadingDialog);
            }

            @Override
            public void onSuccess(int code, String message) {
                dismissProgressDialog(loadingDialog);
                // The field errors are reset as soon as the server answers, before the body's
                // status is checked.
                correctUiState();

                SendCodeResponse sendCodeResponse = JsonUtil.fromJson(message, SendCodeResponse.class);
                // A null body, or any status other than 200, gives a toast and leaves the user on
                // this screen.
                if (sendCodeResponse != null && sendCodeResponse.status == 200) {
                    AnalyticsReporter.reportPlayResult(msource, 2, "1", "1", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The countdown keeps the Next button disabled for 6 s, so returning from the
                    // verify page does not allow an immediate resend.
                    if (countDownTimer != null)
                        countDownTimer.start();
                    goSignUpVerifyPage(email, password);
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }


    /**
     * Clears the email error and puts the password hint back in its normal colour after red error
     * states.
     */
    private void correctUiState() {
        tv_account_inputErrorState.setText("");
        tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(523));
        tv_createPassword_inputErrorState.setTextColor(App.f().getResources().getColor(R.color.aaO));
    }

    /**
     * The password goes to the verify page as an intent extra, together with the email and
     * msource.
     */
    private void goSignUpVerifyPage(String TempEmail, String TempPassword) {
        Intent intent = new Intent(context, VerifyCodeActivity2.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), msource);
        intent.putExtra(VerifyCodeActivity2.EMAIL_ACCOUNT, TempEmail);
        intent.putExtra(VerifyCodeActivity2.EMAIL_PASSWARD, TempPassword);
        context.startActivity(intent);
    }

    /**
     * Google path: the account email is sent in both of the second and third arguments, and the
     * photo URL is made a String by joining it with an empty string, so a null URL becomes "null".
     */
    private void toLogin(GoogleSignInAccount account) {

        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        // The fifth argument is 1 here and 2 on the Facebook path; the first argument is 2 on
        // both.
        ForumApi.submitSocialLogin(2,
                account.getEmail()
                , account.getEmail()
                , ""
                , 1
                , account.getId()
                , "" + account.getPhotoUrl()
                , account.getDisplayName()
                , new RequestCallback() {

                    @Override
                    public void onFailed(int errcode, String msg) {
                        dismissProgressDialog(loadingDialog);
                        // Only error code -2 shows a message; other failures just close the
                        // dialog.
                        if (errcode == -2) {
                            ToastUtil.show(StringDecoder.getInstance().getText(334));
                        }
                    }

                    @Override
                    public void onSuccess(int code, String message) {
                        dismissProgressDialog(loadingDialog);
                        LoginResponse loginResponse = JsonUtil.fromJson(message, LoginResponse.class);
                        // A non-null data block moves on to fetching the user; getUserInfo reads
                        // uid and fav_plid from it.
                        if (loginResponse.data != null) {
                            getUserInfo(loginResponse);
                        } else {
                            ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });

    }

    /**
     * Facebook path: no email is sent, only the profile id, photo URL and name, with 2 as the
     * fifth argument.
     */
    private void toLogin(String ID, String Name, String PhotoSrc) {

        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        ForumApi.submitSocialLogin(2
                , ""
                , ""
                , ""
                , 2
                , ID
                , PhotoSrc
                , Name
                , new RequestCallback() {
                    @Override
                    public void onFailed(int errcode, String msg) {
                        dismissProgressDialog(loadingDialog);
                        if (errcode == -2) {
                            ToastUtil.show(StringDecoder.getInstance().getText(334));
                        }
                    }

                    @Override
                    public void onSuccess(int code, String message) {
                        dismissProgressDialog(loadingDialog);
                        LoginResponse loginResponse = JsonUtil.fromJson(message, LoginResponse.class);
                        if (loginResponse.data != null) {
                            getUserInfo(loginResponse);
                        } else {
                            ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });

    }

    /**
     * Fetches the user record for the uid from the login response, then saves the login together
     * with that record, sets the sync mode and ends the sign-up flow.
     */
    private void getUserInfo(LoginResponse loginResponse) {

        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();

        LoginResponse.DataBean data = loginResponse.data;
        String uid = data.uid;
        String fav_plid = data.fav_plid;
        ForumApi.getUserInfo(uid, new RequestCallback() {
            @Override
            public void onFailed(int errcode, String msg) {
                dismissProgressDialog(loadingDialog);
                if (errcode == -2) {
                    ToastUtil.show(StringDecoder.getInstance().getText(334));
                }
            }

            @Override
            public void onSuccess(int code, String message) {
                dismissProgressDialog(loadingDialog);
                UserInfoResponse userInfoResponse = JsonUtil.fromJson(message, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;
                if (userInfo != null) {
                    // logtype is set to "1" on this path before saving, for both social providers.
                    userInfo.logtype = "1";
                    // Saving comes before the event is posted, so anything reacting to LOGIN_EVENT
                    // runs after the user is stored.
                    UserManager.saveLoginUser(loginResponse, userInfo);
                    // msync "0" turns sync off and "1" turns it on; any other value, null
                    // included, leaves the current setting.
                    if (TextUtils.equals(userInfo.msync, "0")) {
                        UserManager.disableSync();
                    } else if (TextUtils.equals(userInfo.msync, "1")) {
                        UserManager.enableSync();
                    }
                    // Closes every activity registered with ActivityTracker, this one included,
                    // since onCreate added it.
                    ActivityTracker.finishAll();
                    RxBus.getInstance().post(ApiConstants.LOGIN_EVENT);
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void getVCode(String phoneNumber, String PhoneNumberPassword) {
        // The countdown starts before the request, so the phone Next button is disabled even if
        // the request then fails.
        showProgressDialog(0);
        if (countDownTimerPhone != null)
            countDownTimerPhone.start();
        ForumApi.sendPhoneCode(phoneNumber, 0, new DetailedCallback() {
            @Override
            public void onFailedWithBody(int errcode, String msg, String data) {
                dismissProgressDialog();
                // A failure with a body shows the server message under the phone field; a plain
                // failure shows it as a toast instead.
                tv_phone_account_inputErrorState.setText(msg);
                AnalyticsReporter.reportCollectAction(4, msource, msg, 2);
            }

            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog();
                AnalyticsReporter.reportCollectAction(4, msource, message, 2);
                ToastUtil.show(message);
            }

            @Override
            public void onSuccess(int code, String message) {
                dismissProgressDialog();
                tv_phone_account_inputErrorState.setText("");
                // The number passed on already includes the country code, and the password goes
                // with it to the next page.
                IntentLauncher.openSubPage(AccountSignUpActivity.this, phoneNumber, PhoneNumberPassword, msource);
                ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AnalyticsReporter.reportCollectAction(4, msource, StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            }
        });
    }

    /**
     * Fans each result out to the Facebook SDK and, for the Google request code, turns the
     * returned data into an account and starts the social login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BaseActivity's handling runs first, before the Facebook manager and the Google branch
        // below.
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the activity result to the Facebook SDK
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);

        // Only Google results reach this branch; Facebook results were already handed to
        // callbackManager above.
        if (requestCode == requestCode_google) {
            // 获得登入帐号
            GoogleSignInAccount account = googleLoginUtils.getSignedInAccount(data);
            // The dialog is closed even when no account comes back, such as when the picker is
            // cancelled, so it cannot stay on screen.
            dismissProgressDialog();
            if (account != null) {
                // Anything toLogin throws while starting the request is reported with its message
                // and shown as a toast instead of crashing the activity.
                try {
                    toLogin(account);
                    AnalyticsReporter.reportTripleString("1", "1", "");

                } catch (Exception e) {
                    AnalyticsReporter.reportTripleString("1", "2", e.getMessage());
                    ToastUtil.show(e.getMessage());
                }
            }
        }
    }

}
