/*
 * Runs the membership purchase page: plan rows, invite, video, family and restore entries, plus a
 * banner ad. newInstance stores the source, onViewCreated reads it into mSource, strikes through
 * the older prices and reports the page view. Visibility changes and onResume show or hide the
 * banner and report again. Each tap on a bound control sends a click code with mSource, and plan
 * rows also pass their view tag to buyTopicProduct. setViewText fills the labels from
 * StringDecoder and string resources and makes part of the restore text a clickable span.
 */
package com.braletec.cubohue.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.core.ads.banner.BannerAdManager;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.ui.widget.ProgressLineView;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.AppInfoUtils;
import com.braletec.cubohue.view.RestoreClickSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

//购买会员的详情页面

public class SubscriptionFragment2 extends BaseFragment {


    /**
     * Stays 1 when no arguments are given, and goes out with every analytics call on this page.
     */
    private int mSource=1;
    @BindView(R.id.dDaJ)
    IconImageView iv_s_icon_rd_shuttle;

    @BindView(R.id.dDuB)
    LinearLayout banner_container;
    @BindView(R.id.dGYT)
    TextView tvAllFull;

    @BindView(R.id.dkTE)
    TextView tvITitle;
    @BindView(R.id.dNkN)
    TextView tvWatchVideo;
    @BindView(R.id.dAjB)
    TextView tvInvite;
    @BindView(R.id.dhFw)
    View rl_invite;

    @BindView(R.id.dEKA)
    LinearLayout ly_year;

    @BindView(R.id.dNrF)
    TextView tv_title2;
    @BindView(R.id.dNrr)
    TextView tv_title3;

    @BindView(R.id.djGo)
    TextView tv_year_s;
    @BindView(R.id.djjq)
    TextView tv_year_m;

    @BindView(R.id.dIKv)
    LinearLayout ly_month2;

    @BindView(R.id.dKHi)
    TextView tv_month_s2;

    @BindView(R.id.dCni)
    TextView tv_month_m2;

    @BindView(R.id.dguh)
    LinearLayout ly_month;

    @BindView(R.id.dmsi)
    TextView tv_month_s;

    @BindView(R.id.dmRc)
    TextView tv_month_m;

    @BindView(R.id.dgQo)
    TextView tv_title;

    @BindView(R.id.dNRy)
    TextView tv_title6;

    @BindView(R.id.dHGg)
    TextView tv_intr_price;
    @BindView(R.id.dbGt)
    TextView tv_intr_price1;

    @BindView(R.id.dlfx)
    LinearLayout ly_cast;

    @BindView(R.id.dkYW)
    LinearLayout rl_go_to_family;

    @BindView(R.id.dhOU)
    TextView tv_restore_text;

    @BindView(R.id.dIci)
    TextView tv_title_5;
    @BindView(R.id.dLqN)
    LinearLayout ly_w_d;
    @BindView(R.id.dLOG)
    LinearLayout ly_w_s;

    @BindView(R.id.dadT)
    TextView tv_item_remove_ad_dev;

    @BindView(R.id.dlKt)
    LinearLayout ly_remove_m;
    @BindView(R.id.dMbx)
    LinearLayout ly_go_d;

    @BindView(R.id.dnOR)
    LinearLayout ly_introductory;
    @BindView(R.id.dIFg)
    TextView tv_plan_num;

    @BindView(R.id.dAIc)
    TextView tv_introductory_m;

    @BindView(R.id.dnxz)
    TextView tv_title_7;

    @BindView(R.id.dnna)
    LinearLayout ly_introductory2;

    @BindView(R.id.dHAj)
    TextView tv_introductory_m2;

    @BindView(R.id.dDte)
    ProgressLineView progressLine;

    @BindView(R.id.dkXK)
    TextView tv_family_plan_txt;

    @BindView(R.id.dBCF)
    TextView tv_s_title;

    @BindView(R.id.dEvR)
    TextView tv_invite_text;//邀请文案

    @BindView(R.id.dHAi)
    TextView tv_month_price3;

    @BindView(R.id.dmKZ)
    TextView tv_year_price3;

    @BindView(R.id.dfII)
    LinearLayout ly_restore;

    @BindView(R.id.dKsS)
    SmartRefreshLayout swipeRefresh;

    @BindView(R.id.dHaO)
    TextView tv_month_price2;
    @BindView(R.id.dnGl)
    TextView tv_month_price;
    @BindView(R.id.dmKS)
    TextView tv_year_price2;

    @BindView(R.id.dBYd)
    IconImageView iv_s_icon_frame;

    /**
     * Receives the tag of the tapped plan row and shows a toast with a decoded message.
     */
    private void buyTopicProduct(Object tag){
        ToastUtil.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void initView(){
        // Draws the month and year price2 views struck through.
        tv_month_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_year_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The source is read back into mSource in onViewCreated under the same decoded key.
     */
    public static SubscriptionFragment2 newInstance(int source,String from){

        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), from);
        SubscriptionFragment2 fragment = new SubscriptionFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner needs a live activity; setUserVisibleHint makes the same request, so both
        // resuming and becoming visible can show it.
        if(getActivity() !=null ) {
            BannerAdManager.getInstance().showBanner(banner_container,getActivity());
        }

    }

    @OnClick({2131363191, 2131362773, 2131363177, 2131362245, 2131363078, 2131362466, 2131363543, 2131363568,
            2131363385})
    public void onViewClicked(View view) {
        // Each case reports reportTripleInts with its own code, mSource and 1; only the year,
        // month, second month and introductory rows also call buyTopicProduct with their tag, and
        // ids without a case do nothing.
        switch (view.getId()) {
            case R.id.dEKA:
                //年卡
               AnalyticsReporter.reportTripleInts(3, mSource,1);
                buyTopicProduct(ly_year.getTag());
                break;
            // Uses code 5, the same code the restore link span in setViewText reports.
            case R.id.dfII:
                //恢复
                AnalyticsReporter.reportTripleInts(5, mSource,1);
                break;
            case R.id.dguh:
                //月卡
               AnalyticsReporter.reportTripleInts(7, mSource,1);
                buyTopicProduct(ly_month.getTag());
                break;
            case R.id.dhFw:
                //邀请
               AnalyticsReporter.reportTripleInts(6, mSource,1);
                break;
            case R.id.dNkN:
                //视频
               AnalyticsReporter.reportTripleInts(4, mSource,1);
                break;
            case R.id.dIKv:
               AnalyticsReporter.reportTripleInts(2, mSource,1);
                buyTopicProduct(ly_month2.getTag());
                break;
            case R.id.dkYW:
                //家庭
               AnalyticsReporter.reportTripleInts(10, mSource,1);
                break;

            case R.id.dnOR:
                //专题
                AnalyticsReporter.reportTripleInts(9, mSource,1);
                buyTopicProduct(ly_introductory.getTag());
                break;

            case R.id.dnna:
                //优惠包
               AnalyticsReporter.reportTripleInts(12, mSource,1);
                break;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // Runs after the view is created, so mSource keeps its default of 1 until this point.
            mSource= getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


        initView();

        // Source 7 skips this report; setUserVisibleHint still reports whenever the page becomes
        // visible, so other sources can be reported from both places.
        if (mSource!= 7) {
            AnalyticsReporter.reportSortIndex(mSource,1);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
           AnalyticsReporter.reportSortIndex(mSource,1);

            if(getActivity() !=null ) {
                BannerAdManager.getInstance().showBanner(banner_container,getActivity());
            }
        }else {
            // The hide path also checks banner_container, which is null when this runs before the
            // views are bound.
            if (getActivity() != null && banner_container!=null) {
                BannerAdManager.getInstance().hideBanner();
            }
        }

        try {
            // Matches when the page becomes visible with adMode 1, or whenever isVideoHidden is
            // true, even when the page is becoming hidden. The title then gets text 459 and the
            // watch-video entry is hidden.
            if ((isVisibleToUser && SettingsManager.getInstance().adMode==1)
                    || SettingsManager.getInstance().isVideoHidden()) {
                    // Guards against the call coming before the views are bound; any exception
                    // here is swallowed, so the banner handling above is not affected.
                    if(tvITitle !=null) {
                        tvITitle.setText(StringDecoder.getInstance().getText(459));
                        tvWatchVideo.setVisibility(View.GONE);
                    }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a25foresee_body;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setViewText() {
        // Sets the frame and shuttle icons by numeric drawable index.
        iv_s_icon_frame.setMyImageDrawable(64);
        iv_s_icon_rd_shuttle.setMyImageDrawable(302);
        tvAllFull.setText(StringDecoder.getInstance().getText(517));
        tvWatchVideo.setText(StringDecoder.getInstance().getText(314));
        tvITitle.setText(StringDecoder.getInstance().getText(459));
        tv_invite_text.setText(StringDecoder.getInstance().getText(787));
        tv_title.setText(AppContext.getString(R.string.all_ads_removed_on));
        // The same success label is wrapped in parentheses for both month rows and the year row.
        tv_month_s.setText(" (" + AppContext.getString(R.string.prodcat_sub_success) + ")");
        tv_month_s2.setText(" (" + AppContext.getString(R.string.prodcat_sub_success) + ")");
        tv_year_s.setText(" (" + AppContext.getString(R.string.prodcat_sub_success) + ")");
        // Shows this device's name in the remove-ads device row.
        tv_item_remove_ad_dev.setText(AppInfoUtils.getDeviceName(App.getAppContext()));
        tv_title6.setText(StringDecoder.getInstance().getText(799));
        tv_title_5.setText(StringDecoder.getInstance().getText(798));
        tv_title_7.setText(StringDecoder.getInstance().getText(795));
        tv_s_title.setText(StringDecoder.getInstance().getText(847));

        // tap_Restore_text2 must occur inside tap_Restore_text: start is its last index, so with a
        // 30-character text ending in a 7-character match at index 23 the span covers 23 to 30,
        // and a missing match gives -1, which makes setSpan throw.
        String tapText = AppContext.getString(R.string.tap_Restore_text);
        String isText = AppContext.getString(R.string.tap_Restore_text2);
        SpannableString spannableString = new SpannableString(tapText);
        // Tapping the span reports restore code 5 and shows the not-logged-in toast.
        RestoreClickSpan clickSpan = new RestoreClickSpan(getContext(), "", new RestoreClickSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                AnalyticsReporter.reportTripleInts(5,mSource,1);       //分析用户点击数据用到的方法
                ToastUtil.show(AppContext.getString(R.string.no_login_google_text));
            }
        });
        int start = tapText.lastIndexOf(isText);
        int end = start + isText.length();
        spannableString.setSpan(clickSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the clickable span to receive taps.
        tv_restore_text.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the colour the span flashes while it is pressed.
        tv_restore_text.setHighlightColor(getResources().getColor(R.color.aAd));
        tv_restore_text.setText(spannableString);

    }
}
