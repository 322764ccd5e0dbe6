/*
 * Shows an install prompt in one of two layouts, chosen by an int type extra. Type 1 shows a
 * single install button and a close icon. Any other type shows a content block, a second install
 * button whose state comes from the server, and a back arrow. onCreate reads the extras before
 * initView, which sets visibility and listeners and, for logged-in users outside type 1, calls
 * loadData. loadData's result goes through setButtonType, which restyles tv_install2 as done or
 * clickable. Either install button opens a stored install URL for users whose ubt flag is set and
 * shows InstallHintDialog otherwise, and every click reports an analytics event.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.ResponseStatusBean;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.ui.dialogs.InstallHintDialog;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;

/**
 * The views are assigned by AppInstallPromptActivity_ViewBinding through the ids in these
 * annotations.
 */
public class AppInstallPromptActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.dAdj)
    TextView tv_text1;

    @BindView(R.id.dAdt)
    TextView tv_text2;

    @BindView(R.id.dAdT)
    TextView tv_text3;

    @BindView(R.id.dAbb)
    TextView tv_text4;

    @BindView(R.id.dABS)
    TextView tv_text5;

    @BindView(R.id.dACj)
    TextView tv_text6;


    @BindView(R.id.dNeJ)
    TextView tv_install;

    @BindView(R.id.dLgT)
    TextView tv_install2;

    @BindView(R.id.dKVb)
    ImageView iv_Back;

    @BindView(R.id.dnPF)
    IconImageView iv_close;


    @BindView(R.id.dHPc)
    LinearLayout ly_content_1;

    @BindView(R.id.dArK)
    IconImageView iv_s_icon_movie_to_music;

    @BindView(R.id.dKJs)
    IconImageView iv_s_icon_movie_to_music2;

    /**
     * Read from the launch intent, defaulting to 0.
     */
    private int mSource;
    /**
     * 1 selects the single-button layout. Any other value, including the default 0, selects the
     * content layout.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.j12quote_liked;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

        // The numbers are icon indices passed to IconImageView.
        iv_close.setMyImageDrawable(299);
        iv_s_icon_movie_to_music.setMyImageDrawable(43);
        iv_s_icon_movie_to_music2.setMyImageDrawable(82);


        // Texts are looked up by numeric index. tv_text3 fills one placeholder with the app name,
        // and tv_text6 fills two.
        tv_text1.setText(StringDecoder.getInstance().getString(1234));
        tv_text2.setText(StringDecoder.getInstance().getString(1232));
        tv_text3.setText(StringFormatter.format(StringDecoder.getInstance().getString(1233), AppContext.getString(R.string.app_name)));
        tv_text4.setText(StringDecoder.getInstance().getString(1230));
        tv_text5.setText(StringDecoder.getInstance().getString(1253));
        tv_text6.setText(StringFormatter.format(StringDecoder.getInstance().getString(1228),AppContext.getString(R.string.app_name), AppContext.getString(R.string.app_name)));
        tv_install2.setText(StringDecoder.getInstance().getString(1249));
        // Both install buttons start with the same label, which setButtonType(0) also restores.
        tv_install.setText(StringDecoder.getInstance().getString(1249));

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be read before initView, which branches on mType.
        this.mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[0], new byte[0]), 0);
        this.mType = getIntent().getIntExtra(StringDecoder.decode(new byte[0], new byte[0]), 0);

        initView();

        if(mType==1){
            // This count is reported only for the type 1 layout.
            AnalyticsReporter.reportCount(8);
        }
    }



    private void initView() {
        iv_Back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_install.setOnClickListener(this);
        tv_install2.setOnClickListener(this);
        // The two branches toggle the same set of views in opposite ways, so each layout shows
        // exactly one install button and one exit control.
        if(mType==1){
            ly_content_1.setVisibility(View.GONE);
            tv_install2.setVisibility(View.GONE);
            tv_install.setVisibility(View.VISIBLE);
            tv_text4.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
            iv_Back.setVisibility(View.GONE);

        }else{
            ly_content_1.setVisibility(View.VISIBLE);
            tv_install.setVisibility(View.GONE);
            tv_text4.setVisibility(View.GONE);
            tv_install2.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
            iv_Back.setVisibility(View.VISIBLE);
        }
        // Status is fetched only where tv_install2 is visible, because the result only restyles
        // that button.
        if (UserManager.isLogin()&&mType!=1) {
            loadData(0);
        }
    }


    /**
     * The size argument is passed through to ForumApi: 0 when the screen opens and 1 after an
     * install click. It returns early when the user is logged out.
     */
    private void loadData(int size) {
        if(!UserManager.isLogin()) return;
        ForumApi.getInstallStatus(UserManager.getUser().uid, size, new RequestCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // A body that fails to parse gives null and leaves the button unchanged. A
                // data.status of 1 selects the done style; any other value selects the clickable
                // style.
                ResponseStatusBean topicDetailBean = JsonUtil.fromJson(body, ResponseStatusBean.class);
                if (topicDetailBean != null ) {
                    if (topicDetailBean.data.status ==1) {
                        setButtonType(1);
                    } else {
                        setButtonType(0);
                    }
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                // A failed request leaves the button in its current state.
                System.out.println();
            }
        });

    }

    /**
     * Type 1 makes tv_install2 unclickable with a muted background and label 237. Any other value
     * restores the clickable style and the install label. Each call also reports 2 or 1 through
     * sendBPoint.
     */
    private void setButtonType(int type) {
        if (type == 1) {
            tv_install2.setClickable(false);
            tv_install2.setBackground(AppContext.getDrawable(R.drawable.n19palettes_insets));
            tv_install2.setTextColor(AppContext.getColor(R.color.aBt));
            tv_install2.setText(StringDecoder.getInstance().getString(237));
            sendBPoint(2);

        } else {
            tv_install2.setClickable(true);
            tv_install2.setBackground(AppContext.getDrawable(R.drawable.a25size_referable));
            tv_install2.setTextColor(AppContext.getColor(R.color.aFQ));
            tv_install2.setText(StringDecoder.getInstance().getString(1249));
            sendBPoint(1);
        }
    }

    private void sendBPoint(int type) {
        // Only mType 0 reports. Other non-1 types show the same layout but send no timer event.
        if (mType == 0) {
            AnalyticsReporter.reportTimer(type);
        }

    }


    /**
     * The extra keys must match the ones read in onCreate: source is put first and types second.
     */
    public static void startMyActivity(Context context, int source,int types) {
        Intent intent = new Intent(context, AppInstallPromptActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), source);
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), types);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dLgT:
                // A logged-in user with ubt set refreshes the status and, if a URL is stored,
                // starts a VIEW intent for it. openedExternalPage is set only when that intent is
                // started. Logged-out users and users without ubt both get InstallHintDialog.
                if (UserManager.isLogin() && UserManager.getUser().ubt) {
                    loadData(1);
                    String url = (String) Prefs.get(this, DecodedStringConstants.KEY_INSTALL_URL, "");
                    if (!TextUtils.isEmpty(url)) {
                        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        App.openedExternalPage = true;
                    }
                } else if(UserManager.isLogin()&&!UserManager.getUser().ubt){
                    new InstallHintDialog(this,mType).show();
                }else{
                    new InstallHintDialog(this,mType).show();
                }

                // Reported for every click on this button, whichever branch ran.
                AnalyticsReporter.reportBadgeCount(1);
                break;
            case R.id.dNeJ:
                if (UserManager.isLogin() && UserManager.getUser().ubt) {
                    loadData(1);

                    String url = (String) Prefs.get(this, DecodedStringConstants.KEY_INSTALL_URL, "");
                    if (!TextUtils.isEmpty(url)) {
                        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        App.openedExternalPage = true;
                    }

                } else if(UserManager.isLogin()&&!UserManager.getUser().ubt){
                    new InstallHintDialog(this,mType).show();
                }else{
                    new InstallHintDialog(this,mType).show();
                }

                // The install button reports (8, 2), while back and close both report (8, 1).
                AnalyticsReporter.reportVolume(8,2);
                break;
            case R.id.dKVb:
                // finish() does not stop this method, so the report below still runs.
                finish();
                AnalyticsReporter.reportVolume(8,1);
                break;
            case R.id.dnPF:
                AnalyticsReporter.reportVolume(8,1);
                finish();
                break;

        }

    }
}
