/*
 * Hosts one list fragment under a toolbar, with the status bar made transparent and the content
 * drawn beneath it. onCreate sets up the window, calls the superclass, reads an integer type from
 * the launching intent and then calls initView, which uses the bound toolbar and title views and
 * so runs only after super.onCreate. A type of 0 shows PrimaryListFragment with one title, and any
 * other value shows SecondaryListFragment with another, both in the same container. Tapping the
 * toolbar closes the screen.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.fragment.PrimaryListFragment;
import com.braletec.cubohue.ui.fragment.SecondaryListFragment;
import com.braletec.cubohue.util.StringDecoder;

public class ListContainerActivity extends BaseActivity {

  @BindView(R.id.dDwS)
  Toolbar toolbar;
  @BindView(R.id.dIQP)
  TextView tv_title;

  /**
   * 0,一级列表 1  二级列表
   */
  private int type;

  @Override
  protected String pageName() {
    return null;
  }

  @Override
  protected void setViewText() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.l4prompt_banish;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    //去除title
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    //透明状态栏，内容延伸到状态栏下
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      // 清除 FLAG_TRANSLUCENT_STATUS flag:
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend under the status bar, and the
      // transparent colour set below makes the bar see-through; setStatusBarColor exists only from
      // API 21, hence the version check.
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
    super.onCreate(savedInstanceState);

    type = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    initView();
  }

  private void initView() {
    toolbar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Only 0 selects the primary list; every other value, including negative ones, falls to the
    // secondary list.
    if (type == 0) {
      tv_title.setText(StringDecoder.getInstance().getString(124));
      PrimaryListFragment listFragment = new PrimaryListFragment();
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      // replace, not add, so a recreated activity swaps out a restored fragment instead of
      // stacking a second one in the container; commitAllowingStateLoss avoids the exception
      // thrown when committing after state is saved.
      fragmentTransaction.replace(R.id.dEMf, listFragment);
      fragmentTransaction.commitAllowingStateLoss();
    } else {
      tv_title.setText(StringDecoder.getInstance().getString(164));
      SecondaryListFragment listFragment = new SecondaryListFragment();
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.dEMf, listFragment);
      fragmentTransaction.commitAllowingStateLoss();
    }
  }

  /**
   * Puts searchType and mtType as integer extras; onCreate reads a single integer extra into type.
   */
  public static void startMyActivity(Context context, int searchType, int mtType) {
    Intent intent = new Intent(context, ListContainerActivity.class);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), searchType);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mtType);
    context.startActivity(intent);
  }
}
