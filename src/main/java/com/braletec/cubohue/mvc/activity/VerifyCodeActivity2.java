/*
 * Runs the last step of email sign-up. The screen reads an email and password from the launching
 * intent, asks for the emailed verification code, and submits all three through ForumApi. On
 * success it fetches the user's profile, stores the login and sync state in UserManager, and then
 * shows a rename dialog. A changed name is pushed through DataSource, the profile is fetched again
 * and saved, and then ActivityTracker is cleared. The server's error code decides between an
 * existing-account dialog, an inline wrong-code message, a toast, or only an analytics report.
 */
package com.braletec.cubohue.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.braletec.cubohue.R;
import com.braletec.cubohue.core.activity.ActivityTracker;
import com.braletec.cubohue.api.ApiConstants;
import com.braletec.cubohue.api.DetailedCallback;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.DataSource;
import com.braletec.cubohue.data.bean.LoginResponse;
import com.braletec.cubohue.data.bean.PushUserInfoResponse;
import com.braletec.cubohue.data.event.UserUpdateEvent;
import com.braletec.cubohue.data.event.ICallback;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.mvc.model.UserInfoResponse;
import com.braletec.cubohue.ui.dialogs.AccountExistsDialog;
import com.braletec.cubohue.ui.dialogs.ChangeNameDialog;
import com.braletec.cubohue.ui.dialogs.LoadingDialog;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyCodeActivity2 extends BaseActivity implements  View.OnClickListener {

    //邮箱账号
    private String emailAccountStr;
    /**
     * Intent extra key for the email address. onCreate and onNewIntent both read it, so a caller
     * must put the address under this same key.
     */
    public static final String EMAIL_ACCOUNT = StringDecoder.decode(new byte[]{},new byte[]{});
    //邮箱密码
    private String emailPasswordStr;
    /**
     * Intent extra key for the password. The value is forwarded unchanged to submitEmailLogin
     * together with the email.
     */
    public static final String EMAIL_PASSWARD = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Source tag read once from the launching intent. It goes to every AnalyticsReporter call here
     * and to AccountExistsDialog.
     */
    private String msource;


    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_verify_tips1;//邮箱验证码
    private TextView tv_verify_tips2;//邮箱验证码
    private IconImageView iv_verify_code_inputState;
    private EditText et_verify_code;
    private ImageView iv_verify_code_clear;
    private TextView tv_verify_code_inputErrorState;
    private TextView tv_verify_code;//验证验证码并注册，点击事件，按钮
    private TextView tv_verify_code_tips;//根据邮箱注册，点击同意

    /**
     * Empty on purpose: initView sets all text directly from StringDecoder.
     */
    @Override
    protected void setViewText() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the later ActivityTracker.clear() calls, made when sign-up
        // finishes or the rename dialog is dismissed, cover this screen too.
        ActivityTracker.register(this);
        setContentView(R.layout.w4never_fancy);
        msource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{},new byte[]{}));

        Intent intent = getIntent();
        // The extras must be read before initView, because the tip text formats emailAccountStr.
        // If the extra is absent, String.format writes the word null into the tip.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        emailPasswordStr = intent.getStringExtra(EMAIL_PASSWARD);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the credential fields are replaced here. The tip text built in initView and the
        // msource value keep their earlier values.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        emailPasswordStr = intent.getStringExtra(EMAIL_PASSWARD);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.desF);
        tv_title = (TextView) findViewById(R.id.dgQo);
        tv_verify_tips1 = (TextView) findViewById(R.id.dgNf);
        tv_verify_tips2 = (TextView) findViewById(R.id.dgLw);
        et_verify_code = (EditText) findViewById(R.id.dakR);
        iv_verify_code_clear = (ImageView) findViewById(R.id.diru);
        iv_verify_code_inputState = (IconImageView) findViewById(R.id.dljE);
        tv_verify_code_inputErrorState = (TextView) findViewById(R.id.diQq);
        tv_verify_code = (TextView) findViewById(R.id.dIZd);
        tv_verify_code_tips = (TextView) findViewById(R.id.dgZI);

        // All four listeners point at this activity. onClick then picks the action by view id.
        iv_back.setOnClickListener(this);
        tv_verify_code.setOnClickListener(this);
        iv_verify_code_clear.setOnClickListener(this);
        tv_verify_code_tips.setOnClickListener(this);

        tv_verify_tips1.setText(StringDecoder.getInstance().getString(840));
        // Inserts the email address into template 835, so the user sees which inbox received the
        // code.
        String tTipsStr = String.format(StringDecoder.getInstance().getString(835), emailAccountStr);
        tv_verify_tips2.setText(tTipsStr);

        et_verify_code.setHint(StringDecoder.getInstance().getString(860));
        tv_verify_code.setText(StringDecoder.getInstance().getString(837));
        tv_title.setText(StringDecoder.getInstance().getString(337));

        // The text watcher and the clickable terms span are attached only after every view above
        // has been looked up.
        initUi();
        setShowAccountTipUI();

    }

    private void initUi() {
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field has text. Clearing the field
                // with setText("") also fires this watcher, so the button hides itself.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_verify_code_clear.setVisibility(View.GONE);
                } else {
                    iv_verify_code_clear.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    //创建账号点击同意协议条款
    private void setShowAccountTipUI() {
        String part1 = StringDecoder.getInstance().getString(627);
        String part2 = StringDecoder.getInstance().getString(361);
        // The plain prefix and a space are set first. append then adds part2 as a separate
        // clickable run after it.
        tv_verify_code_tips.setText(part1 + " ");

        SpannableString string = new SpannableString(part2);
        // The span covers part2 from index 0 to its length. A tap on that text sends an analytics
        // report and opens the web page selected by "0".
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 跳转到用户条款
                AnalyticsReporter.reportCollectAction(2,msource,"",1);
                IntentLauncher.openWebPage(context,"0");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the default link style first. Only the color is then replaced with
                // R.color.aEN.
                int color = App.getInstance().getResources().getColor(R.color.aEN);
                ds.setColor(color);
            }
        }, 0, part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_verify_code_tips.append(string);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // terms link would do nothing.
        tv_verify_code_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Any other id that reaches this switch falls through and nothing happens.
        switch (v.getId()) {
            case R.id.desF:
                finish();
                break;
            case R.id.dIZd:
                setVerifyAndSignUp();
                break;
            case R.id.diru:
                // Clears the code input. The watcher then hides this same clear button.
                et_verify_code.setText("");
                break;
        }
    }

    private void setVerifyAndSignUp() {
        // The state icon is made visible on every attempt. correctUiState later changes its image
        // but does not hide it.
        iv_verify_code_inputState.setVisibility(View.VISIBLE);
        // The code is trimmed, so an input of " 1234 " is sent as "1234". An input made only of
        // spaces counts as empty.
        String tAccountCode = et_verify_code.getText().toString().trim();
        boolean isPass = true;
        // An empty code shows the error icon and message and reports analytics. No request is
        // sent.
        if (TextUtils.isEmpty(tAccountCode)) {
            iv_verify_code_inputState.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.v23border_reachable));
            tv_verify_code_inputErrorState.setText(StringDecoder.getInstance().getString(850));
            AnalyticsReporter.reportCollectAction(1,msource,StringDecoder.decode(new byte[]{},new byte[]{}),1);
            isPass = false;
        }


        if (!isPass){
            return;
        }
        toVerifyAndSignUp(emailAccountStr, emailPasswordStr, tAccountCode);
    }

    //校验验证码并且注册
    private void toVerifyAndSignUp(String email, String password, final String email_id) {
        // The third parameter, email_id, carries the verification code. The dialog shown here is
        // dismissed in onSuccess and in onFailedWithBody.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        ForumApi.submitEmailLogin(1, email, password, 0, email_id,new DetailedCallback() {
            @Override
            public void onSuccess(int errorCode, String responseBody) {
                // On success the analytics report, dialog dismissal and error reset happen before
                // parsing. The user profile is requested only when the response has data;
                // otherwise a toast is shown.
                AnalyticsReporter.reportCollectAction(1,msource,StringDecoder.decode(new byte[]{},new byte[]{}),1);
                dismissProgressDialog(loadingDialog);
                correctUiState();
                LoginResponse loginResponse = JsonUtil.fromJson(responseBody, LoginResponse.class);

                if (loginResponse.data != null) {
                    getUserInfo(loginResponse);
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailedWithBody(int errorCode, String errorMessage, String errorData) {
                dismissProgressDialog(loadingDialog);
                // 501 means the email is already registered. errorData is parsed as a
                // LoginResponse, and when it has data, the app name and icon link are added to the
                // dialog.
                if (errorCode == 501) {//0x01f5 邮箱已注册
                    AnalyticsReporter.reportCollectAction(1,msource,StringDecoder.decode(new byte[]{},new byte[]{}),1);
                    AccountExistsDialog accountExistsDialog = new AccountExistsDialog(context,msource);
                    accountExistsDialog.setEmail(emailAccountStr);

                    LoginResponse loginResponse = JsonUtil.fromJson(errorData, LoginResponse.class);

                    if (loginResponse.data != null) {
                        String appName = loginResponse.data.appname;
                        String iconLink = loginResponse.data.iconlink;
                        accountExistsDialog.setAppInfo(appName, iconLink);
                    }

                    accountExistsDialog.show();
                } else if (errorCode == 504) {//验证码错误
                    iv_verify_code_inputState.setImageDrawable(AppCompatResources.getDrawable(AppContext.getContext(), R.drawable.v23border_reachable));
                    tv_verify_code_inputErrorState.setText(StringDecoder.getInstance().getString(841));
                    et_verify_code.setText("");

                } else if (errorCode == -2) {//服务器错误
                    // -2 both reports analytics and shows toast 334. Every other code only sends
                    // errorData to analytics and shows nothing on screen.
                    AnalyticsReporter.reportCollectAction(1,msource,StringDecoder.decode(new byte[]{},new byte[]{}),1);
                    ToastUtil.show(StringDecoder.getInstance().getString(334));
                }else {
                    AnalyticsReporter.reportCollectAction(1,msource,errorData,1);
                }
            }
        });
    }




    private void getUserInfo(final LoginResponse loginResponse) {
        // A second loading dialog is used for the profile request. The first one has already been
        // dismissed in onSuccess.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();

        LoginResponse.DataBean dataBean = loginResponse.data;
        // The profile is fetched with the uid taken from the login response that was just
        // received.
        String userId = dataBean.uid;
        String unitId = dataBean.fav_plid;
        ForumApi.getUserInfo(userId, new RequestCallback() {
            @Override
            public void onSuccess(int errorCode, String responseBody) {
                dismissProgressDialog(loadingDialog);
                UserInfoResponse userInfoResponse = JsonUtil.fromJson(responseBody, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;
                if (userInfo != null) {
                    // logtype is set to "2" before saving, so the stored UserInfo carries this
                    // value.
                    userInfo.logtype = "2";
                    // The user is saved here, before the rename dialog. submit later reads the
                    // gender, birth and phone fields back through UserManager.getUser().
                    UserManager.saveLoginInfo(loginResponse, userInfo);
                    //2. 记录同步相关信息
                    if (TextUtils.equals(userInfo.msync, "0")) {
                        // msync "0" disables sync and "1" enables it. Any other value leaves the
                        // current sync setting as it is.
                        UserManager.syncDisable();
                    } else if (TextUtils.equals(userInfo.msync, "1")) {
                        UserManager.syncEnable();
                    }
                    //3. 弹出修改用户名窗口
                    showChangeUserNameDialog(userInfo);
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // The dialog is dismissed for every failure. Only -2 produces a toast; other
                // failures are silent.
                dismissProgressDialog(loadingDialog);
                if (errorCode == -2) {//网络错误
                    ToastUtil.show(StringDecoder.getInstance().getString(334));
                }
            }
        });
    }

    /**
     * 显示修改用户
     * 名的弹窗
     */
    private void showChangeUserNameDialog(final UserInfo userInfo) {
        // The dialog is prefilled with the name the server returned, so confirming without edits
        // counts as unchanged.
        ChangeNameDialog changeNameDialog = new ChangeNameDialog(this);
        changeNameDialog.setName(userInfo.user_name);
        changeNameDialog.setListener(new ChangeNameDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String btn) {
                // An empty or unchanged name skips the server update and ends the flow the same
                // way onCancel does: the tracker is cleared and constantV is posted on RxBus.
                if (TextUtils.isEmpty(btn) || TextUtils.equals(btn, userInfo.user_name)) {
                    // 名字未改变，直接关闭
                    ActivityTracker.clear();
                    RxBus.getInstance().post(ApiConstants.constantV);
                } else {
                    // 提交用户信息
                    submit(btn);
                }

            }

            @Override
            public void onCancel() {
                ActivityTracker.clear();
                RxBus.getInstance().post(ApiConstants.constantV);
            }
        });
        changeNameDialog.show();
    }

    /**
     * 提交用户信息
     */
    private void submit(String name) {

        // The user id comes from preferences with an empty default, not from the UserInfo passed
        // to the dialog. The other profile fields are copied from the stored user, while the
        // description is sent as "" and the province as 0.
        final String userId = PrefUtils.getString2(App.getInstance(), DecodedStringConstants.KEY_USER_ID,"");
        String userPhoto = UserManager.getUser().user_gender;
        String userAge = UserManager.getUser().user_birth;
        String userNickName = name;
        String userDesc = "";
        int province = 0;
        String phone = UserManager.getUser().phone;
        // Each override calls super first, so ICallback's own handling runs before the code here.
        DataSource.pushUserInfo(userNickName, userPhoto, userAge, userId, userDesc, province, phone,new ICallback<PushUserInfoResponse>() {
            @Override
            public void setListener(OnGetResponseTime listener) {
                super.setListener(listener);
            }

            @Override
            public void onResponse(Call<PushUserInfoResponse> call, Response<PushUserInfoResponse> response) {
                super.onResponse(call, response);
                // The profile is refreshed only when the body and its data are present. Any other
                // response ends the flow here with no message.
                if (response.body() != null && response.body().data != null) {
                    // 更新成功
                    upUserInfo();
                }
            }

            @Override
            public void onFailure(Call<PushUserInfoResponse> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure shows the Throwable's message as a toast.
                ToastUtils.showToast(VerifyCodeActivity2.this, t.getMessage());
            }
        });
    }

    /**
     * 更新用户信息
     * 注册后调用，
     * 用用户名
     */
    private void upUserInfo() {
        // Fetches the profile again with the stored id, so the saved copy holds the name that was
        // just pushed. No loading dialog is shown for this request.
        final String userId = PrefUtils.getString2(App.getInstance(), DecodedStringConstants.KEY_USER_ID,"");
        ForumApi.getUserInfo(userId, new RequestCallback() {
            @Override
            public void onSuccess(int errorCode, String responseBody) {
                UserInfoResponse userInfoResponse = JsonUtil.fromJson(responseBody, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;
                if (userInfo != null) {
                    //1. 更新本地信息
                    UserInfo oldUser = UserManager.getUser();
                    // saveLoginInfo needs a LoginResponse, so one is rebuilt from the stored
                    // user's fid, master, val and pid. If no user is stored, the saved
                    // LoginResponse has null data.
                    LoginResponse loginResponse = new LoginResponse();
                    if(oldUser != null){
                        LoginResponse.DataBean dataBean = new LoginResponse.DataBean();
                        dataBean.uid = userId;
                        dataBean.fid = oldUser.fid;
                        dataBean.master = oldUser.master;
                        dataBean.val = oldUser.val;
                        dataBean.pid = oldUser.pid;
                        loginResponse.data = dataBean;
                    }
                    UserManager.saveLoginInfo(loginResponse, userInfo);
                    // The UserUpdateEvent with constantX and the new UserInfo is posted after
                    // saving, so listeners see data that is already stored.
                    RxBus.getInstance().post(new UserUpdateEvent(ApiConstants.constantX, userInfo));
                    //2. 关闭页面
                    ActivityTracker.clear();
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Only -2 shows a toast. With any other failure the tracker is not cleared and the
                // user stays on this screen.
                if (errorCode == -2) {//网络错误
                    ToastUtil.show(StringDecoder.getInstance().getString(334));
                }
            }
        });
    }

    /**
     * 验证码正确，消除提示
     */
    private void correctUiState() {
        // Used after a successful submit. It sets the state icon through IconImageView with id 226
        // and clears any earlier error text.
        iv_verify_code_inputState.setMyImageDrawable(226);
        tv_verify_code_inputErrorState.setText("");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so a single visit can report
        // msource more than once.
        AnalyticsReporter.reportStringInt(msource,1);
    }
}
