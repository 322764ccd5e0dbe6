/*
 * Runs the account login screen, which offers email and password, phone number and password with a
 * country dial code, and Google or Facebook sign-in. onCreate reads the intent extras, binds the
 * views, sets up the Facebook callback and fetches the country code list so the dial code can be
 * filled in ahead of time. A single onClick dispatches every tap by view id. The email and phone
 * paths validate their fields before sending a request, while the social paths start from a
 * provider result. Every successful login ends in getUserInfo, which stores the session, applies
 * the sync flag, closes all tracked activities and posts LOGIN_SUCCESS on RxBus.
 */
package com.braletec.cubohue.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.core.account.AccountValidator;
import com.braletec.cubohue.core.activity.ActivityTracker;
import com.braletec.cubohue.api.ApiConstants;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.CountryCodeBean;
import com.braletec.cubohue.data.bean.LoginResponse;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.mvc.model.UserInfoResponse;
import com.braletec.cubohue.ui.adapter.CountryCodeAdapter;
import com.braletec.cubohue.ui.dialogs.AccountHintDialog;
import com.braletec.cubohue.ui.dialogs.ForgotPasswordDialog;
import com.braletec.cubohue.ui.dialogs.LoadingDialog;
import com.braletec.cubohue.ui.popwindow.PopupBuilder;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.FacebookLoginHelper;
import com.braletec.cubohue.util.GoogleLoginHelper;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.StringDecoder;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered as the click listener for every tappable view bound in initView, so onClick tells the
 * actions apart by view id alone. The selected state of the two tab layouts decides whether the
 * form is in email or phone mode.
 */
public class AccountLoginActivity extends BaseActivity implements View.OnClickListener {
    private IconImageView iv_s_google;
    private LinearLayout ll_login_fb;
    private LinearLayout ll_in;
    private LinearLayout ll_top_view;
    private FacebookLoginHelper mFacebookLogin;
 private TextView tv_from_buy;
    private TextView tv_from_buy2;
    private ImageView iv_back;
    private EditText et_account;
    private TextView tv_account_inputErrorState;
    private IconImageView cb_create_eyeShow;
    private TextView tv_sign_up;
    private LinearLayout ll_login_google;
    private EditText et_create_password;
    private TextView tv_createPassword_inputErrorState;
    private TextView tv_forgetPassword;
    private TextView tv_login;
    private LinearLayout ly_email_type;
    private LinearLayout ly_phone_type;
    private View view_email_line;
    private View view_phone_line;
    private View email_view;
    private View phone_view;
    private TextView tv_email_title;
    private TextView tv_phone_title;
    private EditText et_phone_account;
    private TextView tv_phone_account_inputErrorState;
    private EditText et_phone_create_password;
    private IconImageView cb_phone_create_eyeShow;
    private TextView tv_phone_createPassword_inputErrorState;
    private TextView tv_country_code;
    private TextView tv_phone_forgetPassword;

    /**
     * Written from the intent in onCreate and onNewIntent, overwritten from the email field by
     * setLogin and by the forgot-password tap, and read back when the server answers 502, so that
     * the hint dialog gets the address that was just tried.
     */
    private String emailAccountStr;//账号
    /**
     * Public extra key that onCreate and onNewIntent both read to prefill the email field, so any
     * code that starts this screen with an email must put it under this same key.
     */
    public static final String EMAIL_ACCOUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private GoogleLoginHelper googleLoginUtils;

    private String msource;
    private String mSelectType;
    private CallbackManager callbackManager;

    /**
     * Visibility toggles for the email password (isChecked) and the phone password (isChecked2).
     * Both start false, so the first tap on an eye icon switches the field to plain text.
     */
    boolean isChecked;//是否变
    boolean isChecked2;//是否变
    /**
     * Cache of the server's country code list, filled by getCountryCode or getCountryCode2.
     * getCountryCode reuses it when it holds at least one row instead of requesting the list
     * again.
     */
    private CountryCodeBean countryCodeBeans;
/**
 * Passed to the Google helper's signIn and matched in onActivityResult to pick out the Google
 * result from the others.
 */
private int requestCode_google = 101;
    /**
     * Scratch list for the picker's search results. It is cleared at the start of every edit and
     * whenever the picker is built, so results never pile up between searches.
     */
    private List<List<String>> Countrydatas = new ArrayList<>();
    @Override
    protected void setViewText() {
        iv_s_google.setMyImageDrawable(7);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen so that ActivityTracker.finishAll in getUserInfo closes it
        // together with the other tracked screens once a login completes.
        ActivityTracker.add(this);
        setContentView(R.layout.o21introduce_tube);
        // The source tag is reported with every analytics event, chooses the banner in initView
        // (8, 9 or 28) and is forwarded to the sign-up and phone forgot-password screens.
        msource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));//来源
        // "1" selects the email tab and "2" selects the phone tab, each also raising the keyboard
        // on its account field. Any other value, including null, keeps the email tab default set
        // by initView.
        mSelectType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);
        googleLoginUtils = GoogleLoginHelper.create(this);
        // initView has to run before the tab switch below and before getCountryCode2, because both
        // touch views that it binds. It also calls setRecoverData, which relies on emailAccountStr
        // having been read just above.
        initView();
        initFacebookLogin();
// Fetches the list only to preselect the dial code that matches the device region. Unlike
// getCountryCode, it never builds the picker.
getCountryCode2();
        if(TextUtils.equals(mSelectType,"1")){
            ly_email_type.setSelected(true);
            ly_phone_type.setSelected(false);
            selectEditType(1);
            AccountLoginActivity.showKeyboard(et_account);
        }else if(TextUtils.equals(mSelectType,"2")){
            ly_email_type.setSelected(false);
            ly_phone_type.setSelected(true);
            selectEditType(2);
            AccountLoginActivity.showKeyboard(et_phone_account);
        }
    }

    /**
     * 获取国家码
     */
    private void getCountryCode() {
        // A cached list with at least one row goes straight to the picker. Otherwise the list is
        // requested and the picker is built in the success callback, and a failure only shows the
        // error text.
        if(countryCodeBeans!=null&&countryCodeBeans.data!=null&&countryCodeBeans.data.size()>0) {
            showDialog1(countryCodeBeans);
        }else{
            ForumApi.getCountryCodes(new RequestCallback() {
                @Override
                public void onSuccess(int status, String data) {
                    // Stored in the shared cache, so later taps on the country code and later
                    // phone logins skip the network request.
                    countryCodeBeans = JsonUtil.fromJson(data, CountryCodeBean.class);
                    showDialog1(countryCodeBeans);
                }

                @Override
                public void onFailed(int status, String error) {
                    ToastUtil.show(error);
                }
            });
        }
    }

    /**
     * 获取国家码并选中与当前国家匹配的一项
     */
    private void getCountryCode2() {
        // Each row is a list of strings. Index 2 is compared with the device region code, and
        // index 3 becomes the tag that setLoginPhone puts in front of the phone number. For
        // example, a row whose index 2 is "ab" matches region "AB", and with index 3 set to "+12"
        // the label becomes "ab +12" and the tag "+12".
        ForumApi.getCountryCodes(new RequestCallback() {
            @Override
            public void onSuccess(int status, String data) {
                countryCodeBeans = JsonUtil.fromJson(data, CountryCodeBean.class);
                String localCountryCode = ScreenUtil.getRegionCode(AppContext.getContext());
                if (countryCodeBeans != null && countryCodeBeans.data != null && countryCodeBeans.data.size() > 0) {
                    for (List<String> countryCodeData : countryCodeBeans.data) {
                        // The comparison ignores case because both sides are lowercased. The loop
                        // does not stop at the first match, so when several rows match, the last
                        // one decides the label and the tag.
                        if (countryCodeData.get(2).toLowerCase().equals(localCountryCode.toLowerCase())) {
                            tv_country_code.setText(countryCodeData.get(2) + " " + countryCodeData.get(3));
                            // The tag keeps the bare code apart from the displayed text, which
                            // also contains the region code, so the request never has to parse the
                            // label.
                            tv_country_code.setTag(countryCodeData.get(3));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int status, String error) {
                ToastUtil.show(error);
            }
        });
    }
    /**
     * UI显示
     */
    private void showDialog1(CountryCodeBean countryCodeBean) {
        // Drops any search results left over from a previous picker.
        Countrydatas.clear();
        View contentView = LayoutInflater.from(this).inflate(R.layout.s6screen_quaver, null);
        // The popup wraps the inflated picker layout. Tapping an item or the area outside the
        // inner panel dismisses it.
        PopupWindow popupWindow = new PopupBuilder(contentView, null).build();
        RecyclerView recycleView = contentView.findViewById(R.id.dipE);
        View view = contentView.findViewById(R.id.dbui);
        EditText editText = contentView.findViewById(R.id.daZq);
        IconImageView bh_create_eye_Show = contentView.findViewById(R.id.dnRK);
        bh_create_eye_Show.setMyImageDrawable(289);
         editText.setHint(StringDecoder.getInstance().getText(1065));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        CountryCodeAdapter codeMessageAdapter = new CountryCodeAdapter(this);
        // The adapter starts with the full list, and the search box below swaps in filtered lists.
        codeMessageAdapter.setDatas(countryCodeBean.data);
        codeMessageAdapter.setItemClickLister(new CountryCodeAdapter.CountryItemClickListener() {
            @Override
            public void onItemClick(List<String> countrydatas) {
                tv_country_code.setText(countrydatas.get(2)+" "+countrydatas.get(3));
                tv_country_code.setTag(countrydatas.get(3));
                popupWindow.dismiss();
            }
        });
         recycleView.setAdapter(codeMessageAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The results are rebuilt from scratch on every edit, so deleting characters
                // widens the match again.
                Countrydatas.clear();
                //数据筛选
                String filterStr = s.toString().trim();
                if (!TextUtils.isEmpty(filterStr)) {
                    for (List<String> countryCodeData : countryCodeBean.data
                    ) {
                        String countryName = countryCodeData.get(1);
                        String countryCode = countryCodeData.get(2);
                        String Code = countryCodeData.get(3);
                        // Case-insensitive prefix match, tried against the name (index 1), then
                        // the region code (index 2), then the dial code (index 3) with its first
                        // character skipped. Because of else-if, a row is added at most once. The
                        // length checks keep substring inside the string, and the third check uses
                        // < because of the offset of one. For example, filter "12" against "+123"
                        // compares substring(1,3) = "12" and matches.
                        if (filterStr.length() <= countryName.length() && countryName.substring(0, filterStr.length()).toLowerCase().equals(filterStr.toLowerCase())) {
                            Countrydatas.add(countryCodeData);
                        } else if (filterStr.length() <= countryCode.length() && countryCode.substring(0, filterStr.length()).toLowerCase().equals(filterStr.toLowerCase())) {
                            Countrydatas.add(countryCodeData);
                        } else if (filterStr.length() < Code.length() && Code.substring(1, filterStr.length() + 1).toLowerCase().equals(filterStr.toLowerCase())) {
                            Countrydatas.add(countryCodeData);
                        }
                    }
                    // The adapter now holds the same list object that the next edit clears and
                    // refills, and notifyDataSetChanged redraws it.
                    codeMessageAdapter.setDatas(Countrydatas);
                    codeMessageAdapter.notifyDataSetChanged();
                } else {
                    Countrydatas.clear();
                    codeMessageAdapter.setDatas(countryCodeBean.data);
                    codeMessageAdapter.notifyDataSetChanged();
                }
            }
        });
        // Tapping the root of the popup content, outside the inner panel, closes the picker.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // An empty listener makes this panel clickable, so taps inside it are consumed here and
        // never reach the root's dismiss listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//防止穿透
            }
        });
    }

    /**
     * Binds every view, hides two Google text labels, sets the localized texts through
     * StringDecoder indices, registers this activity as click listener and selects the email tab
     * by default. It then adds the watchers, restores the saved email and picks the banner for the
     * source.
     */
    private void initView() {
        iv_s_google = (IconImageView) findViewById(R.id.dhMb);
        ll_login_fb = (LinearLayout) findViewById(R.id.dmos);
        tv_from_buy = (TextView) findViewById(R.id.dMlL);
        tv_from_buy2 = (TextView) findViewById(R.id.dEeC);
        ll_in = (LinearLayout) findViewById(R.id.dapn);
        ll_top_view = (LinearLayout) findViewById(R.id.dKAP);
        iv_back = (ImageView) findViewById(R.id.desF);
        et_account = (EditText) findViewById(R.id.dgIW);
        tv_account_inputErrorState = (TextView) findViewById(R.id.dKDw);
        cb_create_eyeShow = (IconImageView) findViewById(R.id.dLxT);
        tv_sign_up = (TextView) findViewById(R.id.dgPA);
        ll_login_google = (LinearLayout) findViewById(R.id.dDeZ);
        et_create_password = (EditText) findViewById(R.id.dGcR);
        tv_createPassword_inputErrorState = (TextView) findViewById(R.id.dGQz);
        tv_forgetPassword = (TextView) findViewById(R.id.dhEK);
        tv_phone_forgetPassword = (TextView) findViewById(R.id.dEFk);
        tv_login = (TextView) findViewById(R.id.dFZU);
        ly_phone_type = (LinearLayout) findViewById(R.id.detS);
        ly_email_type = (LinearLayout) findViewById(R.id.dalu);
        email_view = findViewById(R.id.dkuK);
        phone_view = findViewById(R.id.dLnU);
        tv_email_title = (TextView) findViewById(R.id.dbqj);
        tv_phone_title = (TextView) findViewById(R.id.dJOg);
        view_email_line = findViewById(R.id.dlmv);
        view_phone_line = findViewById(R.id.dcEH);
        tv_country_code = (TextView) findViewById(R.id.dbpT);//国家码
        et_phone_account = (EditText) findViewById(R.id.dnTU);//账号
        tv_phone_account_inputErrorState = (TextView) findViewById(R.id.dJIg);//账号报错
        et_phone_create_password = (EditText) findViewById(R.id.dlyn);//密码
        cb_phone_create_eyeShow = (IconImageView) findViewById(R.id.dbBn);
        tv_phone_createPassword_inputErrorState = (TextView) findViewById(R.id.dbtP);//密码报错
        // Both eye icons start with the same drawable that onClick puts back whenever a password
        // is masked again.
        cb_phone_create_eyeShow.setMyImageDrawable(212);
        cb_create_eyeShow.setMyImageDrawable(212);
        TextView tv_s_google = (TextView) findViewById(R.id.dmkj);
        TextView tv_connectToGoogle = (TextView) findViewById(R.id.dlGQ);
        tv_s_google.setVisibility(View.GONE);
        tv_connectToGoogle.setVisibility(View.GONE);
        tv_email_title.setText(StringDecoder.getInstance().getText(596));
        tv_phone_title.setText(StringDecoder.getInstance().getText(1051));
        iv_back.setOnClickListener(this);
        cb_create_eyeShow.setOnClickListener(this);
        cb_phone_create_eyeShow.setOnClickListener(this);
        tv_forgetPassword.setOnClickListener(this);
        tv_phone_forgetPassword.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_login_google.setOnClickListener(this);
        ll_login_fb.setOnClickListener(this);
        ly_email_type.setOnClickListener(this);
        ly_phone_type.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);
        // Default mode. onCreate may switch to the phone tab afterwards, depending on the select
        // type extra.
        ly_email_type.setSelected(true);
        ly_phone_type.setSelected(false);
        email_view.setVisibility(View.VISIBLE);
        phone_view.setVisibility(View.GONE);
        tv_sign_up.setText(StringDecoder.getInstance().getText(324));
        tv_sign_up.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_login.setText(StringDecoder.getInstance().getText(421));
        tv_forgetPassword.setText(StringDecoder.getInstance().getText(438));
        tv_phone_forgetPassword.setText(StringDecoder.getInstance().getText(438));
        ((TextView) findViewById(R.id.dgQo)).setText(StringDecoder.getInstance().getText(421));
        et_account.setHint(StringDecoder.getInstance().getText(596));
        et_create_password.setHint(StringDecoder.getInstance().getText(676));
        et_phone_account.setHint(StringDecoder.getInstance().getText(793));
        et_phone_create_password.setHint(StringDecoder.getInstance().getText(676));
        // The watchers have to be added before setRecoverData, because setText on the account
        // field then fires checkFillStatus and the login button's style matches the prefilled
        // email.
        initUi();
        setRecoverData();
        // Sources "8" and "9" show the first banner, and "28" shows the second banner and hides
        // the first. Any other source leaves both banners as the layout defines them.
        if (TextUtils.equals(msource, "8") || TextUtils.equals(msource, "9")) {
            tv_from_buy.setVisibility(View.VISIBLE);
            tv_from_buy.setText(StringDecoder.getInstance().getText(875));
        } else if (TextUtils.equals(msource, "28")) {
            tv_from_buy2.setVisibility(View.VISIBLE);
            tv_from_buy.setVisibility(View.GONE);
            tv_from_buy2.setText(StringDecoder.getInstance().getText(1305));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the source with a fixed "2" every time the screen comes back to the foreground,
        // not only on first launch.
        AnalyticsReporter.reportPairTextAlt(msource,"2");
    }

    /**
     * 邮箱登录
     */
    private void setLogin() {
        // Clears all error labels, then counts the checks that pass: a non-empty email that
        // AccountValidator accepts, and a non-empty password. Each failure shows a red message and
        // sends an analytics report. The request goes out only when both checks pass, so a valid
        // email with an empty password gives checkCount 1 and returns with only the password error
        // shown.
        correctUiState();
        int checkCount = 0;
        emailAccountStr = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(emailAccountStr)) {
            tv_account_inputErrorState.setText(StringDecoder.getInstance().getText(521));
            tv_account_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBi));
            AnalyticsReporter.reportPlayResult(msource,2,"2","2",StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (AccountValidator.isValidEmail(emailAccountStr)) {
            tv_account_inputErrorState.setText("");
            checkCount++;
        } else {
            tv_account_inputErrorState.setText(StringDecoder.getInstance().getText(536));
            tv_account_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBi));
            AnalyticsReporter.reportPlayResult(msource,2,"2","2",StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String pwd = et_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(524));
            tv_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBi));
            AnalyticsReporter.reportPlayResult(msource,2,"2","2",StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            checkCount++;
        }
        if (checkCount < 2) {
            return;
        }
        // Both values are trimmed first, so a password with spaces at its start or end is sent
        // without them.
        toLogin(emailAccountStr, pwd);
    }
    /**
     * 手机登录
     */
    private void setLoginPhone() {
        // Same two-check pattern as setLogin, but the phone number is only checked for emptiness,
        // not for its format.
        correctUiState();
        int checkCount = 0;
        String account = et_phone_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            tv_phone_account_inputErrorState.setText(StringDecoder.getInstance().getText(1052));
            tv_phone_account_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBi));
            AnalyticsReporter.reportPlayResult(msource,2,"2","2",StringDecoder.decode(new byte[]{}, new byte[]{}));
            checkCount = 0;
        } else {
            tv_phone_account_inputErrorState.setText("");
            checkCount++;
        }
        String pwd = et_phone_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            tv_phone_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(524));
            tv_phone_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBi));
            AnalyticsReporter.reportPlayResult(msource,2,"2","2",StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            checkCount++;
        }
        if (checkCount < 2) {
            return;
        }
        // The tag comes from getCountryCode2 or from the picker. If neither has set it, the picker
        // is built instead of logging in, and the user has to tap login again. With tag "+12" and
        // number "5551234", the account sent is "+125551234".
        String countryCode = (String) tv_country_code.getTag();
        if (TextUtils.isEmpty(countryCode)) {
            getCountryCode();
            return;
        }
        toLoginPhone(countryCode+account,pwd);
    }

    /**
     * Clears the error labels of both tabs at once, whichever tab is active.
     */
    private void correctUiState() {
        tv_account_inputErrorState.setText("");
        tv_createPassword_inputErrorState.setText("");
        tv_phone_account_inputErrorState.setText("");
        tv_phone_createPassword_inputErrorState.setText("");
    }

    /**
     * 检查填写
     */
    private void checkFillStatus() {
        // Reads only the fields of the selected tab and switches the login button between two
        // background and text color pairs, the second used only when both fields are non-empty. It
        // changes styling only and never enables or disables the button.
        String pwd ="";
        String account = "";
        if(ly_email_type.isSelected()){
            pwd = et_create_password.getText().toString().trim();
            account = et_account.getText().toString().trim();
        }else{
            pwd = et_phone_create_password.getText().toString().trim();
            account = et_phone_account.getText().toString().trim();
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(account)) {
            tv_login.setBackground(getResources().getDrawable(R.drawable.n19palettes_insets));
            tv_login.setTextColor(AppContext.getColor(R.color.aew));
        } else {
            tv_login.setBackground(getResources().getDrawable(R.drawable.h23merged_atlanta));
            tv_login.setTextColor(AppContext.getColor(R.color.afY));
        }
    }

    private void setRecoverData() {
        // A null or empty value leaves whatever the field already shows. The selection moves the
        // caret to the end of the restored text.
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());
        }
    }

    private void initUi() {
        // All four fields share the same watcher body, so editing any of them, even on the hidden
        // tab, re-evaluates the button style for the selected tab.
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
                checkFillStatus();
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
                checkFillStatus();
            }
        });
        // Estimates the keyboard height as the root view height minus the bottom of the visible
        // window frame, and hides the top view when more than 200 px are covered. For example,
        // root 2000 with visible bottom 1200 gives 800 and hides it, while bottom 1950 gives 50
        // and shows it. The threshold is in raw pixels, not dp.
        ll_in.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                ll_in.getWindowVisibleDisplayFrame(r);
                int screenHeight = ll_in.getRootView().getHeight();
                int softInputHeight = screenHeight - r.bottom;
                if (softInputHeight <= 200) {
                    ll_top_view.setVisibility(View.VISIBLE);
                } else {
                    ll_top_view.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dhEK://忘记密码
                AnalyticsReporter.reportPlayResult(msource,6,"2","","");
                // The email reset dialog is prefilled with whatever is currently typed, even if it
                // is empty or invalid, and that value is kept in emailAccountStr.
                emailAccountStr = et_account.getText().toString().trim();
                ForgotPasswordDialog forgotPasswordDialog = new ForgotPasswordDialog(context);
                forgotPasswordDialog.setEmail(emailAccountStr);
                forgotPasswordDialog.show();
                break;
                case R.id.dEFk://手机忘记密码
                    AnalyticsReporter.reportPlayResult(msource,10,"2","","");
                    ForgotPasswordActivity.startActivity(context,msource);
                    break;
                case R.id.dFZU://登录
                    // The tabs' selected state is the only record of the current mode, so tab
                    // clicks must keep it in step with selectEditType.
                    if (ly_phone_type.isSelected()) {
                        setLoginPhone();
                    }else {
                        setLogin();
                    }
                    break;
            // The two tab cases set the selected flags to opposite values and then swap which form
            // is visible, which keeps the login dispatch and checkFillStatus consistent.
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
            case R.id.dbBn:
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it. setSelection then puts the caret back at
                // the end after the swap.
                isChecked2 = !isChecked2;
                et_phone_create_password.setTransformationMethod(isChecked2 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et_phone_create_password.setSelection(et_phone_create_password.length());
                if (isChecked2) {
                    cb_phone_create_eyeShow.setMyImageDrawable(86);
                }else{
                    cb_phone_create_eyeShow.setMyImageDrawable(212);
                }
                break;
            case R.id.dbpT:
                getCountryCode();
                break;
            case R.id.desF://返回
                finish();
                break;
            case R.id.dLxT://密码显示
                isChecked = !isChecked;
                et_create_password.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et_create_password.setSelection(et_create_password.length());
                if (isChecked) {
                    cb_create_eyeShow.setMyImageDrawable(86);
                }else{
                    cb_create_eyeShow.setMyImageDrawable(212);
                }
                break;
            case R.id.dgPA://注册按钮
                Intent intent = new Intent(context, AccountSignUpActivity.class);
                // Passes the source on to sign-up under the same extra key scheme this screen
                // reads.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), msource);
                context.startActivity(intent);
                AnalyticsReporter.reportPlayResult(msource,5,"2","","");
                break;
            case R.id.dDeZ://Google登录
                // The progress dialog opened here is closed in onActivityResult once the Google
                // result arrives. An existing Google session is signed out first, and both
                // branches then create a fresh helper and call signIn with requestCode_google.
                showProgressDialog();
                if (googleLoginUtils.isSignedIn()) {
                    googleLoginUtils.signOut();
                    googleLoginUtils = GoogleLoginHelper.create((this));
                    if (googleLoginUtils != null) {
                        googleLoginUtils.signIn(requestCode_google);
                    }
                } else {
                    googleLoginUtils = GoogleLoginHelper.create((this));
                    if (googleLoginUtils != null) {
                        googleLoginUtils.signIn(requestCode_google);
                    }
                }
                AnalyticsReporter.reportPlayResult(msource,7,"2","","");
                break;
            case R.id.dmos://Facebook登录
                // The progress dialog opened here is closed in each of the three Facebook listener
                // callbacks in initFacebookLogin.
                showProgressDialog();
                if (mFacebookLogin != null) {
                    mFacebookLogin.login();
                }
                AnalyticsReporter.reportPlayResult(msource,8,"2","","");
                break;
        }
    }

    /**
     * 1 shows the email form and highlights its title and underline. Any other value shows the
     * phone form with the colors swapped.
     */
    private void selectEditType(int i) {
        if (i == 1) {
            email_view.setVisibility(View.VISIBLE);
            phone_view.setVisibility(View.GONE);
            tv_email_title.setTextColor(AppContext.getColor(R.color.afY));
            view_email_line.setBackgroundColor(AppContext.getColor(R.color.afY));
            tv_phone_title.setTextColor(AppContext.getColor(R.color.aew));
            view_phone_line.setBackgroundColor(AppContext.getColor(R.color.aHG));
        }else{
            email_view.setVisibility(View.GONE);
            phone_view.setVisibility(View.VISIBLE);
            tv_email_title.setTextColor(AppContext.getColor(R.color.aew));
            view_email_line.setBackgroundColor(AppContext.getColor(R.color.aHG));
            tv_phone_title.setTextColor(AppContext.getColor(R.color.afY));
            view_phone_line.setBackgroundColor(AppContext.getColor(R.color.afY));
        }
    }

    /**
     * 设置账号输入框底部的错误样式
     */
    private void setEmailErrorCursor() {
        // The four cursor helpers all put a drawable under a field. setBounds is required because
        // setCompoundDrawables uses each drawable's bounds as given, unlike the
        // WithIntrinsicBounds variant.
        Drawable emailLoginDrawable = getResources().getDrawable(R.drawable.w12primary_operations);
        emailLoginDrawable.setBounds(0, 0, emailLoginDrawable.getMinimumWidth(), emailLoginDrawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, emailLoginDrawable);
    }

    /**
     * 设置账号输入框底部的样式
     */
    private void setEmailCursor() {
        Drawable emailLoginDrawable = getResources().getDrawable(R.drawable.j21event_bawled);
        emailLoginDrawable.setBounds(0, 0, emailLoginDrawable.getMinimumWidth(), emailLoginDrawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, emailLoginDrawable);
    }

    /**
     * 设置密码输入框底部的错误样式
     */
    private void setPWDErrorCursor() {
        Drawable pwdLoginDrawable = getResources().getDrawable(R.drawable.w12primary_operations);
        pwdLoginDrawable.setBounds(0, 0, pwdLoginDrawable.getMinimumWidth(), pwdLoginDrawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, pwdLoginDrawable);
    }

    /**
     * 设置密码输入框底部的样式
     */
    private void setPWDCursor() {
        Drawable pwdLoginDrawable = getResources().getDrawable(R.drawable.j21event_bawled);
        pwdLoginDrawable.setBounds(0, 0, pwdLoginDrawable.getMinimumWidth(), pwdLoginDrawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, pwdLoginDrawable);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refills the email when this activity receives a new intent. Without the extra, the field
        // keeps its current text, because setRecoverData ignores null.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }

    private void initFacebookLogin() {
        // The callback manager only delivers Facebook results when onActivityResult forwards them,
        // and that forwarding is what triggers the listener below.
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLoginHelper(this, callbackManager);
        mFacebookLogin.setLoginListener(new FacebookLoginHelper.FacebookLoginListener() {
            @Override
            public void onLoginError(FacebookException error) {
                AnalyticsReporter.reportTripleString("2","2",error.getMessage());
                dismissProgressDialog();
                ToastUtil.show(error.getMessage());
            }

            @Override
            public void onProfileLoaded(JSONObject object, GraphResponse response) {
                AnalyticsReporter.reportTripleString("2","1","");
                dismissProgressDialog();
                // optString returns an empty string for a missing key, so an incomplete profile
                // still reaches the social login, just with empty values.
                String id = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String name = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The avatar address is the Facebook id placed between two fixed strings.
                String avatar = StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{});
                toLogin(id, name, avatar);
            }

            @Override
            public void onProfileError(JSONObject object, GraphResponse response) {
                AnalyticsReporter.reportTripleString("2","2",response.toString());
                dismissProgressDialog();
                ToastUtil.show(response.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first. Only the Google request code
        // is then handled here.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == requestCode_google) {
            // The progress dialog closes even when no account comes back. A null account ends the
            // flow silently, while an exception thrown while building the request is reported and
            // shown as a toast.
            GoogleSignInAccount account = googleLoginUtils.getAccount(data);
            dismissProgressDialog();
            if(account!=null) {
                try {
                    toLogin(account);
                    AnalyticsReporter.reportTripleString("1", "1","");
                } catch (Exception e) {
                    AnalyticsReporter.reportTripleString("1", "2",e.getMessage());
                    ToastUtil.show(e.getMessage());
                }
            }
        }
    }
    /**
     * 邮箱账号登录请求
     */
    private void toLogin(String email, String pwd) {
        // Each request owns its own loading dialog and closes it in both callbacks before doing
        // anything else.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        ForumApi.submitEmailLogin(2, email, pwd, 0, "", new RequestCallback() {
            @Override
            public void onSuccess(int status, String data) {
                dismissProgressDialog(loadingDialog);
                correctUiState();
                LoginResponse loginResponse = JsonUtil.fromJson(data, LoginResponse.class);
                // Only a response with non-null data counts as a login. It leaves guest mode, and
                // its uid is used to fetch the profile with login type "2".
                if (loginResponse.data != null) {
                    AnalyticsReporter.reportPlayResult(msource, 2, "2", "1", "success");
                    UserManager.setGuestMode(false);
                    getUserInfo(loginResponse,"2");
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailed(int status, String error) {
                dismissProgressDialog(loadingDialog);
                // Failures are handled by status code. 502 opens the hint dialog with the stored
                // email, 503 shows the password error, -2 shows a toast, and any other status is
                // only reported to analytics with the server's error text.
                if (status == 502) {// 弹出弹框
                    AnalyticsReporter.reportPlayResult(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tv_account_inputErrorState.setText("");
                    AccountHintDialog hintDialog = new AccountHintDialog(context,msource);
                    hintDialog.setEmail(emailAccountStr);
                    hintDialog.show();
                }else if (status == 503) {
                    AnalyticsReporter.reportPlayResult(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(684));
                    tv_createPassword_inputErrorState.setTextColor(App.getInstance().getResources()
                            .getColor(R.color.aBi));
                } else {
                    if (status == -2) {
                        AnalyticsReporter.reportPlayResult(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ToastUtil.show(StringDecoder.getInstance().getText(334));
                    } else {
                        AnalyticsReporter.reportPlayResult(msource, 2, "2", "2", error);
                    }
                }
            }

        });
    }
    /**
     * 手机账号登录请求
     */
    private void toLoginPhone(String account, String pwd) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        // Handles results the same way as the email request, except that there is no 502 branch,
        // so that status falls through to the analytics-only case.
        ForumApi.submitPhoneLogin(2, account, pwd, 0, "", new RequestCallback() {
            @Override
            public void onSuccess(int status, String data) {
                dismissProgressDialog(loadingDialog);
                correctUiState();
                LoginResponse loginResponse = JsonUtil.fromJson(data, LoginResponse.class);
                if (loginResponse.data != null) {
                    AnalyticsReporter.reportPlayResult(msource, 2,
                            "2", "1", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    UserManager.setGuestMode(false);
                    getUserInfo(loginResponse,"2");
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailed(int status, String error) {
                dismissProgressDialog(loadingDialog);
                if (status == 503) {
                    AnalyticsReporter.reportPlayResult(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tv_phone_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(684));
                    tv_phone_createPassword_inputErrorState.setTextColor(App.getInstance().getResources()
                            .getColor(R.color.aBi));
                } else {
                    if (status == -2) {
                        AnalyticsReporter.reportPlayResult(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ToastUtil.show(StringDecoder.getInstance().getText(334));
                    } else {
                        AnalyticsReporter.reportPlayResult(msource, 2, "2", "2", error);
                    }
                }
            }

        });
    }
    /**
     * Facebook账号登录请求
     */
    private void toLogin(String fb_id, String name, String avatar) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        // The Facebook request passes login type 2 with the Facebook id, while the Google request
        // passes type 1. Both social paths call getUserInfo with "1", and the password paths use
        // "2".
        ForumApi.submitSocialLogin(2, "", "", "", 2, fb_id, avatar, name, new RequestCallback() {
            @Override
            public void onSuccess(int status, String data) {
                dismissProgressDialog(loadingDialog);
                LoginResponse loginResponse = JsonUtil.fromJson(data, LoginResponse.class);
                if (loginResponse.data!= null) {
                    getUserInfo(loginResponse,"1");
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailed(int status, String error) {
                dismissProgressDialog(loadingDialog);
                // Apart from -2, which shows a toast, a failed social login only closes the
                // loading dialog and shows nothing else.
                if (status == -2) {
                    ToastUtil.show(StringDecoder.getInstance().getText(334));
                }
            }

        });

    }
    /**
     * Google账号登录请求
     */
    private void toLogin(GoogleSignInAccount account) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        // Both the Google email and the Google id are passed, and string concatenation turns the
        // photo Uri into text.
        ForumApi.submitSocialLogin(2, account.getEmail(), account.getEmail(), "", 1, account.getId(), account.getPhotoUrl() + "", account.getDisplayName(), new RequestCallback() {
            @Override
            public void onSuccess(int status, String data) {
                dismissProgressDialog(loadingDialog);
                LoginResponse loginResponse = JsonUtil.fromJson(data, LoginResponse.class);
                if (loginResponse.data != null) {
                    getUserInfo(loginResponse,"1");
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailed(int status, String error) {
                dismissProgressDialog(loadingDialog);
                if (status == -2) {
                    ToastUtil.show(StringDecoder.getInstance().getText(334));
                }
            }

        });

    }
    /**
     * 获取用户信息
     *
     * @param loginResponse 登录结果
     * @param loginType 登录类型
     */
    private void getUserInfo(final LoginResponse loginResponse, final String loginType) {
        // Opens its own loading dialog and requests the profile for the uid returned by the login.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        LoginResponse.DataBean datas = loginResponse.data;
        String uid = datas.uid;
        String fav_plid = datas.fav_plid;
        ForumApi.getUserInfo(uid,  new RequestCallback() {
            @Override
            public void onSuccess(int status, String data) {
                dismissProgressDialog(loadingDialog);
                UserInfoResponse response = JsonUtil.fromJson(data, UserInfoResponse.class);
                UserInfo userInfo = response.data;
                if (userInfo != null) {
                    userInfo.logtype = loginType;
                    // The order matters here. The login is saved before the sync mode is applied,
                    // before the tracked screens are closed and before LOGIN_SUCCESS is posted, so
                    // RxBus subscribers already find the stored session. An msync value other than
                    // "0" or "1" leaves the sync setting unchanged.
                    UserManager.saveLoginInfo(loginResponse,userInfo);
                    if (TextUtils.equals(userInfo.msync, "0")) {
                        UserManager.applySyncOff();
                    }else if (TextUtils.equals(userInfo.msync, "1")) {
                        UserManager.applySyncOn();
                    }
                    ActivityTracker.finishAll();
                    RxBus.getInstance().post(ApiConstants.LOGIN_SUCCESS);
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailed(int status, String error) {
                dismissProgressDialog(loadingDialog);
                if (status == -2) {
                    ToastUtil.show(StringDecoder.getInstance().getText(334));
                }
            }
        });
    }
    /**
     * Requests focus right away and asks for the soft keyboard 300 ms later through a Handler on
     * the calling thread's looper, so the request runs after the calling method, such as onCreate,
     * has returned. A missing InputMethodManager makes it do nothing.
     */
    public static void showKeyboard(final View view) {
        view.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }

            }
        }, 300);
    }
}
