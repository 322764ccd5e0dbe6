/*
 * Shows a subscription fragment full screen, with back and close buttons. onCreate reads a source
 * number, an id string and a main-open flag from the intent, creates a Facebook CallbackManager
 * and wires the buttons. It then puts SubscriptionFragment2 in the container when source is -1 and
 * SubscriptionFragment otherwise. With the main-open flag set, the back arrow is hidden and the
 * close button shown; close also sends an analytics report. A result for request code 256 posts a
 * RefreshEvent on RxBus when ShareHandlerFactory reports a handler available.
 */
package com.braletec.cubohue.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.share.ShareHandlerFactory;
import com.braletec.cubohue.data.event.RefreshEvent;
import com.braletec.cubohue.ui.fragment.SubscriptionFragment;
import com.braletec.cubohue.ui.fragment.SubscriptionFragment2;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.StringDecoder;
import com.facebook.CallbackManager;

import me.jessyan.autosize.AutoSizeCompat;

public class MovieDetailActivity extends BaseActivity {

  private int mSource;
  private String mtID;
  /**
   * Public, and created in onCreate only while still null, so an instance already assigned is
   * kept.
   */
  public CallbackManager callbackManager;
  private boolean misMainOpen;
  @BindView(R.id.dKVb)
  ImageView ivBack;
  @BindView(R.id.dnPF)
  ImageView iv_close;

  @BindView(R.id.dgQo)
  TextView tvTitle;

  @Override
  protected String pageName() {
    return null;
  }

  @Override
  protected void setViewText() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.s15changed_exempt;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Defaults to 1 when absent, which selects SubscriptionFragment below; only -1 picks
    // SubscriptionFragment2.
    mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    mtID = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    misMainOpen = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);

    if (callbackManager == null) {
      callbackManager = CallbackManager.Factory.create();
    }

    initView();

    // The fragment reference is kept in a field as well as being attached to the container.
    if (mSource == -1) {
      subscriptionFragment2 = SubscriptionFragment2
          .newInstance(mSource, mtID);
      setFragment(subscriptionFragment2, R.id.dkKa);
    } else {
      subscriptionFragment = SubscriptionFragment
          .newInstance(true, mSource, mtID);
      setFragment(subscriptionFragment, R.id.dkKa);
    }
    // Reapplies AutoSize's global density adaptation to this activity's resources once the
    // fragment has been set.
    AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
  }

  private void initView() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reports the three integers 8, the source and 1 before closing; the back arrow closes
        // without reporting.
        AnalyticsReporter.reportTripleInts(8,mSource,1);
        finish();
      }
    });
    // Without the flag, the layout's own visibility for both buttons is left as is.
    if (misMainOpen) {
      ivBack.setVisibility(View.GONE);
      iv_close.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Puts only the source, so in onCreate the id comes back null and the main-open flag false.
   */
  public static void startActivity(Context ctx, int source){
    Intent intent = new Intent(ctx, MovieDetailActivity.class);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
    ctx.startActivity(intent);
  }

  /**
   * Launches for a result, so the request code comes back to the caller's onActivityResult, not to
   * this class.
   */
  public static void startActivity(Activity activity, int source, String mtID, int requestCode) {
    Intent intent = new Intent(activity, MovieDetailActivity.class);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mtID);
    activity.startActivityForResult(intent, requestCode);
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 256 causes the refresh, and only while handlerAvailable is true; other
    // results just go to the superclass.
    if (requestCode == 256) {
      if (ShareHandlerFactory.handlerAvailable) {
        RxBus.getDefault().post(new RefreshEvent());
      }
    }
  }

  public static final int MT_DETAIL_CODE = 132;
  public static final int LOCK_VIDEO_CODE = 133;
  private SubscriptionFragment2 subscriptionFragment2;
  private SubscriptionFragment subscriptionFragment;
}
