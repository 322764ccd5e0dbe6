/*
 * Hosts a single subscription fragment in the dkKa container, chosen from launch extras. When the
 * festival flag is set, it shows SubscriptionFragment2 with the source and background image.
 * Otherwise it shows SubscriptionFragment; both time branches pass the same arguments and differ
 * only in which field keeps the fragment. While subscribed, a LoginRequestEvent from RxBus opens
 * resource detail "28" when the user is not logged in.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.event.LoginRequestEvent;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.ui.fragment.SubscriptionFragment;
import com.braletec.cubohue.ui.fragment.SubscriptionFragment2;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StringDecoder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RemoveAdActivity extends BaseActivity {
    private SubscriptionFragment2 removeAdFragment;
    private SubscriptionFragment removeADFragmentChangeBg;
    private SubscriptionFragment removeAdNormalFragment;

    private boolean isFestival;
    private String mBgImg;
    private int mSource;

    @Override // com.braletec.cubohue.base.BaseActivity
    protected String pageName() {
        return null;
    }

    @Override // com.braletec.cubohue.base.BaseActivity
    protected void setViewText() {
    }

    @Override // com.braletec.cubohue.base.BaseActivity
    protected int getLayoutId() {
        return R.layout.r0menu_incense;
    }

    /**
     * i is the source, z the festival flag and str the background image. The keys must match the
     * reads in onCreate.
     */
    public static void startActivity(Context context, int i, String str, boolean z) {
        Intent intent = new Intent(context, RemoveAdActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), i);
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), z);
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), str);
        context.startActivity(intent);
    }

    @Override // com.braletec.cubohue.base.BaseActivity
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The source defaults to 1 here, unlike the install prompt's default of 0.
        this.mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[0], new byte[0]), 1);
        this.isFestival = getIntent().getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false);
        this.mBgImg = getIntent().getStringExtra(StringDecoder.decode(new byte[0], new byte[0]));
        // The festival path returns early, so the time check below runs only for regular launches.
        if (this.isFestival) {
            this.removeAdFragment = SubscriptionFragment2.newInstance(this.mSource, this.mBgImg);
            setFragment(this.removeAdFragment, R.id.dkKa);
            return;
        }
        long savedTime = ScreenUtil.getSavedTime();
        // The saved time is compared in seconds; 100800 seconds is 28 hours.
        if (System.currentTimeMillis() / 1000L - savedTime > 100800L) {
            this.removeADFragmentChangeBg = SubscriptionFragment.newInstance(true, this.mSource, "");
            setFragment(this.removeADFragmentChangeBg, R.id.dkKa);
            return;
        }
        this.removeAdNormalFragment = SubscriptionFragment.newInstance(true, this.mSource, "");
        setFragment(this.removeAdNormalFragment, R.id.dkKa);
    }

    @Override // com.braletec.cubohue.base.BaseActivity
    protected Subscription subscribeEvents() {
        // Events are handled on the main thread. Only a LoginRequestEvent with no logged-in user
        // acts, and everything else is ignored.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override // rx.functions.Action1
            public void call(Object obj) {
                if (obj instanceof LoginRequestEvent && !UserManager.isLogin()) {
                    IntentLauncher.openResourceDetail(RemoveAdActivity.this, "28", "");
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }
}
