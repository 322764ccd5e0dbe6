/*
 * Shows a header bar with a title over a BrowserFragment that fills the page's content container.
 * The static startActivity overloads pack a title, and optionally more strings and an int, into an
 * Intent for this activity. On creation, initView reads the title and an int mode from the Intent,
 * styles the header, and attaches a fragment built from that mode. While the screen lives, an
 * RxBus subscription shows the red badge on certain events, and the back key is routed to the
 * fragment instead of closing the page.
 */
package com.braletec.cubohue.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.PointInfo;
import com.braletec.cubohue.data.event.SignalEvent;
import com.braletec.cubohue.data.event.CommentUpdateEvent;
import com.braletec.cubohue.ui.fragment.BrowserFragment;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.PrefKeys;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.IntentLauncher;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WebHostActivity
        extends BaseActivity {

    /**
     * Set only in initView, so onKeyUp relies on onCreate having run before any key arrives.
     */
    private BrowserFragment fragment;
    @BindView(R.id.dIQP)
    public TextView tv_title;
    @BindView(R.id.desF)
    public ImageView iv_back;
    @BindView(R.id.dJTR)
    public ImageView iv_icon_play;
    @BindView(R.id.dBpq)
    public ImageView my_music;
    @BindView(R.id.dFjP)
    public LinearLayout ly_header_all;
    @BindView(R.id.dekG)
    public TextView red_point;

    /**
     * Reads the launch Intent, sets up the header and its click handlers, then attaches the
     * fragment; onCreate calls it once.
     */
    private void initView() {
        String title = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Defaults to 0 when the extra is absent, which keeps the play icon visible and passes 0
        // to the fragment.
        int gvc = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // A null or empty title leaves whatever text the layout already gives the title view.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        my_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentLauncher.onTimerTick(WebHostActivity.this, 102, 1);
            }
        });

        // Only mode 1 hides the play icon; every other value, including the default 0, keeps it.
        if (gvc == 1) {
            iv_icon_play.setVisibility(View.GONE);
        }
        fragment = BrowserFragment.newInstance(gvc);
        // Called before the transaction, so the call happens before the fragment is attached to
        // this activity.
        fragment.setWebviewonResume();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // replace swaps out any fragment already in the container, so a re-created activity ends
        // up with one browser fragment, not two.
        tx.replace(R.id.dEMf, fragment);
        // Unlike commit, this does not throw if the activity's state has already been saved; the
        // fragment change may then be lost on restore.
        tx.commitAllowingStateLoss();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Left empty, so changes in pointer capture have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The smallest launcher: only the title is passed, so initView finds no mode extra and uses 0.
     */
    public static void startActivity(Context context, String title) {

        Intent intent = new Intent(context, WebHostActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        context.startActivity(intent);
    }

    /**
     * No-op; the title is set from the Intent in initView instead.
     */
    @Override
    protected void setViewText() {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is always consumed and handed to the fragment
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.getCanGoBack();
            return true;
        }
        // Every key other than back, and back key events that are not ACTION_UP, take the default
        // handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b1refresh_with;
    }

    /**
     * Runs on the main thread because every branch changes view visibility; each branch only ever
     * shows the badge, and nothing here hides it again.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object aObject) {
                        if (aObject instanceof SignalEvent) {
                            // ignored
                        } else if (aObject instanceof CommentUpdateEvent) {
                            // A count of zero or less leaves the badge in its current state.
                            if (((CommentUpdateEvent)aObject).mCount > 0) {
                                red_point.setVisibility(View.VISIBLE);
                            }
                        } else if (aObject.equals(PrefKeys.RED_POINT_EVENT)) {
                            red_point.setVisibility(View.VISIBLE);
                        } else if (aObject instanceof PointInfo) {
                            if (((PointInfo)aObject).isHasPoint()) {
                                red_point.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                })
                .subscribe(RxBus.errorAction());
    }

    @Override
    protected String pageName() {
        // Returns null, so this screen reports no page name to the base class.
        return null;
    }

    /**
     * Adds a parameter string next to the title; the extras map keeps the last value put under a
     * key.
     */
    public static void startActivity(Context context, String title, String paramsjson) {

        Intent intent = new Intent(context, WebHostActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), paramsjson);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String title, String paramsjson, String url) {

        Intent intent = new Intent(context, WebHostActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), paramsjson);
        context.startActivity(intent);
    }

    /**
     * The only overload that also puts an int and can be called with a non-Activity context.
     */
    public static void startActivity(Context context, String title, String paramsjson, int advertise_id, String url) {

        Intent intent = new Intent(context, WebHostActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), paramsjson);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), advertise_id);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
