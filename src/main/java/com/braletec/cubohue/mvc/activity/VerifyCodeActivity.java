/*
 * Runs a login screen that checks a code sent to a phone number. onCreate reads the phone number,
 * password and source from the launching intent, fills the labels, and starts a 60-second
 * countdown before a new code can be requested. The finish button becomes clickable once four or
 * more characters are typed. submit() sends the code, and on success getUserInfo fetches and saves
 * the profile and then shows a rename dialog. A changed name goes through submit(String) and then
 * upUserInfo, which saves the refreshed user, posts an update event and calls
 * ActivityTracker.finishAll.
 */
package com.braletec.cubohue.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.api.ApiConstants;
import com.braletec.cubohue.api.DetailedCallback;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.activity.ActivityTracker;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.data.DataSource;
import com.braletec.cubohue.data.bean.LoginResponse;
import com.braletec.cubohue.data.bean.PushUserInfoResponse;
import com.braletec.cubohue.data.event.ICallback;
import com.braletec.cubohue.data.event.UserUpdateEvent;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.mvc.model.UserInfoResponse;
import com.braletec.cubohue.ui.dialogs.ChangeNameDialog;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 验证码登录
 */
public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each bound field is assigned by VerifyCodeActivity_ViewBinding from the inflated layout and
     * set back to null by its unbind.
     */
    @BindView(R.id.desF)
    public ImageView iv_back;
    @BindView(R.id.ddAn)
    public TextView tv_finish;
    @BindView(R.id.dMJH)
    public TextView tv_desc;
    @BindView(R.id.dgar)
    public TextView tv_phone_num;

    @BindView(R.id.dKnu)
    public EditText et_code;
    @BindView(R.id.dacn)
    public TextView tv_recent;
    @BindView(R.id.daew)
    public TextView tv_error;

    @BindView(R.id.dInf)
    public TextView tv_change;
    @BindView(R.id.dhHJ)
    public TextView tv_bottom_desc;
    @BindView(R.id.dLzL)
    public TextView tv_bottom_login;

    /**
     * Both values come from the launch intent and are passed unchanged to sendPhoneCode and
     * submitPhoneLogin; pNum is also shown, in colour, in tv_phone_num.
     */
    private String pNum, pWord;
    /**
     * Seconds left before the resend label is enabled again; countDown lowers it once per tick and
     * resets it to 60 after it reaches zero.
     */
    private int countDownTime = 60;
    /**
     * Source tag from the intent, passed to every AnalyticsReporter call on this screen.
     */
    private String mSource;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so pNum is already set if setViewText runs
        // during the base class's creation.
        pNum = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        pWord = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onCreate(savedInstanceState);
        // Registered so that the ActivityTracker.finishAll calls made after login can include this
        // screen.
        ActivityTracker.add(this);
        initView();
        AnalyticsReporter.reportStringInt(mSource, 2);

        // The first tick lands one second later; after that the resend label stays disabled until
        // countDownTime reaches zero.
        countDown();
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q2playable_tracked;
    }

    @Override
    protected void setViewText() {
        tv_bottom_login.setText(StringDecoder.getInstance().getString(421));
        tv_bottom_desc.setText(StringDecoder.getInstance().getString(1024));
        et_code.setHint(StringDecoder.getInstance().getString(1044));
        tv_change.setText(StringDecoder.getInstance().getString(1082));
        tv_error.setText(StringDecoder.getInstance().getString(1080));
        tv_recent.setText(StringDecoder.getInstance().getString(1057));
        tv_desc.setText(StringDecoder.getInstance().getString(1063));
        // Underlines tv_change so it reads as a link; anti-aliasing keeps the underline smooth.
        tv_change.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_change.getPaint().setAntiAlias(true);
        // The phone number is inserted into a format string, and the span below colours only that
        // number: its start is indexOf(pNum) and its end is start plus pNum.length().
        String pNum_New = String.format(StringDecoder.getInstance().getString(1022), pNum);
        // If pNum is null, the indexOf or length call throws, and the empty catch leaves
        // tv_phone_num without this text.
        try {
            SpannableString spannableString = new SpannableString(pNum_New);//定义spannable
            spannableString.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.aIX)), pNum_New.indexOf(pNum), pNum_New.indexOf(pNum) + pNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位子的颜色
            tv_phone_num.setText(spannableString);
        } catch (Exception e) {
        }
    }

    /**
     * Each call posts one tick, one second later, on a new Handler. Each tick that still has time
     * left decrements the counter and calls countDown again, so one call drives the whole chain.
     * Starting at 60, the first tick shows 59, the sixtieth tick shows 0, and the sixty-first tick
     * resets the counter to 60 and re-enables the label.
     */
    private void countDown() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the chain once the activity is finishing, so no views are updated after
                // that.
                if (isFinishing()) {
                    return;
                }
                if (countDownTime > 0) {
                    countDownTime--;
                    // The label shows the resend text followed by the seconds left, for example
                    // the text and then " 42".
                    tv_recent.setText(StringDecoder.getInstance().getString(1057) + " " + countDownTime + "");
                    // 设置不可点击
                    tv_recent.setClickable(false);
                    //修改 button 字体颜色
                    tv_recent.setTextColor(AppContext.getColor(R.color.aew));
                    // 1 秒后重新执行
                    countDown();
                } else {
                    // 重置 60 秒
                    countDownTime = 60;
                    // Clicks are accepted again only here, so a resend tap cannot start a second
                    // chain while one is counting.
                    tv_recent.setClickable(true);
                    tv_recent.setText(StringDecoder.getInstance().getString(1057));
                    tv_recent.setTextColor(AppContext.getColor(R.color.aIX));
                }
            }
        }, 1000);
    }

    /**
     * Attaches the shared click handler to the five clickable views. The finish button starts
     * disabled and is switched on and off only by the text watcher below.
     */
    private void initView() {
        iv_back.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        tv_recent.setOnClickListener(this);
        tv_bottom_login.setOnClickListener(this);
        tv_finish.setClickable(false);
        tv_finish.setBackground(AppContext.getDrawable(R.drawable.n19palettes_insets));
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides an earlier wrong-code message.
                tv_error.setVisibility(View.INVISIBLE);
                String etStr = et_code.getText().toString();
                // The button is enabled at four characters: "123" keeps it disabled, "1234"
                // enables it, and deleting back to three disables it again.
                if (!TextUtils.isEmpty(etStr) && etStr.length() >= 4) {
                    tv_finish.setClickable(true);
                    tv_finish.setTextColor(AppContext.getColor(R.color.afY));
                    tv_finish.setBackground(AppContext.getDrawable(R.drawable.h23merged_atlanta));
                } else {
                    tv_finish.setClickable(false);
                    tv_finish.setTextColor(AppContext.getColor(R.color.aew));
                    tv_finish.setBackground(AppContext.getDrawable(R.drawable.n19palettes_insets));
                }
            }
        });
    }

    /**
     * Shown after a successful login. Cancelling, or confirming an empty or unchanged name, ends
     * the flow with finishAll and a LOGIN_SUCCESS post; a different name is sent through
     * submit(String) instead.
     */
    private void showChangeUserNameDialog(UserInfo userInfo) {
        ChangeNameDialog changeNameDialog = new ChangeNameDialog(this);
        changeNameDialog.setUserName(userInfo.user_name);
        changeNameDialog.setOnConfirmListener(new ChangeNameDialog.OnConfirmListener() {
            @Override
            public void onCancel() {
                ActivityTracker.finishAll();
                RxBus.getInstance().post(ApiConstants.LOGIN_SUCCESS);
            }

            @Override
            public void onConfirm(String str) {
                if (TextUtils.isEmpty(str) || TextUtils.equals(str, userInfo.user_name)) {
                    ActivityTracker.finishAll();
                    RxBus.getInstance().post(ApiConstants.LOGIN_SUCCESS);
                } else {
                    submit(str);
                }
            }
        });
        changeNameDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Back and tv_change both log action 3 and close the screen. The bottom login view opens
        // AccountLoginActivity and closes this screen. tv_recent requests a new code, and the
        // finish button submits the typed code.
        switch (view.getId()) {
            case R.id.desF:
            case R.id.dInf:
                AnalyticsReporter.reportCollectAction(3, mSource, "", 2);
                finish();
                break;
            case R.id.dLzL:
                startActivity(new Intent(this, AccountLoginActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
                AnalyticsReporter.reportCollectAction(2, mSource, "", 2);
                finish();
                break;
            case R.id.dacn:
                tv_error.setVisibility(View.INVISIBLE);
                // The countdown restarts before the request, so the label is disabled even if
                // sending the code fails.
                countDown();
                getVCode();
                break;
            case R.id.ddAn:
                tv_error.setVisibility(View.INVISIBLE);
                submit();
                break;
        }
    }

    /**
     * Fetches the profile for the uid in the login response and keeps loginResponse so both can be
     * saved together.
     */
    private void getUserInfo(LoginResponse loginResponse) {
        showProgressDialog(0);
        LoginResponse.DataBean dataBean = loginResponse.data;
        String uid = dataBean.uid;
        String fav_plid = dataBean.fav_plid;
        ForumApi.getUserInfo(uid, new RequestCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                dismissProgressDialog();
                // Only code -2 shows a message; other failures just close the progress dialog.
                if (code == -2) {
                    ToastUtil.show(StringDecoder.getInstance().getString(334));
                }
            }

            @Override
            public void onSuccess(int code, String body) {
                dismissProgressDialog();
                UserInfoResponse userInfoResponse = JsonUtil.fromJson(body, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;
                AnalyticsReporter.reportCollectAction(1, mSource, StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                if (userInfo != null) {
                    // Sets logtype to "2" on the profile before it is saved with the login data.
                    userInfo.logtype = "2";
                    UserManager.saveUser(loginResponse, userInfo);
                    // msync "0" and "1" select the sync handler; any other value calls neither.
                    if (TextUtils.equals(userInfo.msync, "0")) {
                        UserManager.handleSyncOff();
                    } else if (TextUtils.equals(userInfo.msync, "1")) {
                        UserManager.handleSyncOn();
                    }
                    // The rename dialog, not this method, ends the login flow.
                    showChangeUserNameDialog(userInfo);
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));

                }
            }
        });
    }

    /**
     * Requests a new code for pNum. Both failure callbacks close the dialog, show errorMsg and log
     * it as action 4, and success logs as action 4 too.
     */
    public void getVCode() {
        showProgressDialog(0);
        ForumApi.sendPhoneCode(pNum, 0, new DetailedCallback() {
            @Override
            public void onFailedWithBody(int i, String errorMsg, String body) {
                dismissProgressDialog();
                ToastUtil.show(errorMsg);
                AnalyticsReporter.reportCollectAction(4, mSource, errorMsg, 2);
            }

            @Override
            public void onFailed(int i, String errorMsg) {
                dismissProgressDialog();
                AnalyticsReporter.reportCollectAction(4, mSource, errorMsg, 2);
                ToastUtil.show(errorMsg);
            }

            @Override
            public void onSuccess(int i, String body) {
                dismissProgressDialog();
                ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AnalyticsReporter.reportCollectAction(4, mSource, StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            }
        });
    }

    /**
     * Sends the trimmed code, together with the stored number and password, as a phone login
     * request.
     */
    private void submit() {
        showProgressDialog(0);
        String vCode = et_code.getText().toString().trim();
        if (!TextUtils.isEmpty(vCode)) {
            ForumApi.submitPhoneLogin(1, pNum, pWord, 0, vCode, new DetailedCallback() {
                @Override
                public void onFailedWithBody(int code, String errorMsg, String body) {
                    dismissProgressDialog();
                    AnalyticsReporter.reportCollectAction(1, mSource, errorMsg, 2);
                    // Failure codes: 501 shows the server message, 504 shows the inline wrong-code
                    // text, -2 shows a fixed message, and anything else shows the server message.
                    if (code == 501) {
                        ToastUtil.show(errorMsg);
                    } else if (code == 504) {
                        tv_error.setVisibility(View.VISIBLE);
                    } else if (code == -2) {
                        ToastUtil.show(StringDecoder.getInstance().getString(334));
                    } else {
                        ToastUtil.show(errorMsg);
                    }

                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    dismissProgressDialog();
                    ToastUtil.show(errorMsg);
                }

                @Override
                public void onSuccess(int code, String body) {
                    dismissProgressDialog();
                    // 返回登录成功的数据  解析 刷新  跳转
                    LoginResponse loginResponse = JsonUtil.fromJson(body, LoginResponse.class);
                    // Moves on to fetching the profile only when the login response carries data.
                    if (loginResponse.data != null) {
                        getUserInfo(loginResponse);
                    } else {
                        ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
    }

    /**
     * Starts this screen. Puts the number, password and source under the same keys that onCreate
     * reads back.
     */
    public static void startActivity(Context activity, String pNum, String source, String pWord) {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), pNum);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), pWord);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        activity.startActivity(intent);
    }


    /**
     * Re-reads the profile for the stored user id after a name change. It rebuilds a LoginResponse
     * from the locally saved user's uid, fid, master, val and pid so saveUser keeps them; with no
     * local user, data stays null.
     */
    private void upUserInfo() {
        String userId = PrefUtils.getString2(App.getContext(), DecodedStringConstants.KEY_USER_ID, "");
        ForumApi.getUserInfo(userId, new RequestCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                if (code == -2) {
                    ToastUtil.show(StringDecoder.getInstance().getString(334));
                }
            }

            @Override
            public void onSuccess(int code, String body) {
                UserInfoResponse userInfoResponse = JsonUtil.fromJson(body, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;
                if (userInfo != null) {
                    UserInfo userInfoLocal = UserManager.getUser();
                    LoginResponse loginResponse = new LoginResponse();
                    if (userInfoLocal != null) {
                        LoginResponse.DataBean dataBean = new LoginResponse.DataBean();
                        dataBean.uid = userId;
                        dataBean.fid = userInfoLocal.fid;
                        dataBean.master = userInfoLocal.master;
                        dataBean.val = userInfoLocal.val;
                        dataBean.pid = userInfoLocal.pid;
                        loginResponse.data = dataBean;
                    }
                    UserManager.saveUser(loginResponse, userInfo);
                    // Posts the refreshed profile to subscribers before finishAll closes the
                    // tracked screens.
                    RxBus.getInstance().post(new UserUpdateEvent(ApiConstants.USER_INFO_UPDATED, userInfo));
                    ActivityTracker.finishAll();
                } else {
                    ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    /**
     * Sends the new nickname together with the gender, birth date and phone of the current
     * UserManager user. Only a response whose body and data are both present moves on to
     * upUserInfo.
     */
    private void submit(String nickName) {
        String userId = PrefUtils.getString2(App.getContext(), DecodedStringConstants.KEY_USER_ID, "");
        DataSource.pushUserInfo(nickName, UserManager.getUser().user_gender, UserManager.getUser().user_birth, userId, "", 0, UserManager.getUser().phone, new ICallback<PushUserInfoResponse>() {
            @Override
            public void onFailure(Call<PushUserInfoResponse> call, Throwable t) {
                super.onFailure(call, t);
                // Shows the failure message as a toast after the parent callback runs.
                ToastUtils.showToast(VerifyCodeActivity.this, t.getMessage());
            }

            @Override
            public void onResponse(Call<PushUserInfoResponse> call, Response<PushUserInfoResponse> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().data != null) {
                    upUserInfo();
                }
            }

            @Override
            public void setListener(ICallback.OnGetResponseTime listener) {
                super.setListener(listener);
            }
        });
    }
}
