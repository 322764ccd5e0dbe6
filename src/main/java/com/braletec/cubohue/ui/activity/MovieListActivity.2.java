/*
 * Shows a two-column, paginated grid of movies for one list ID passed in the launching Intent,
 * with pull-to-refresh and load-more from a SmartRefreshLayout. onRefresh, onLoadMore and the
 * retry button all change mPage and then call loadData, which asks ForumApi for that page of
 * mPageSize items. The callback merges the reply into movieTabBeanList through setDataNotify and
 * then hands the whole list to MovieAdapter. The mPage field is shared by these request and reply
 * paths: a failure undoes the increment so that paging stays aligned with what is actually loaded.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.ui.adapter.MovieAdapter;
import com.braletec.cubohue.ui.widget.SearchEditText;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.StringDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MovieListActivity extends BaseActivity implements OnRefreshListener,
    OnLoadMoreListener {

  @BindView(R.id.dITI)
  SearchEditText et_search;
  @BindView(R.id.dmDE)
  TextView tv_search_txt;
  @BindView(R.id.dMZp)
  TextView tv_cancel;
  @BindView(R.id.dazI)
  RecyclerView rvMovieTv;
  @BindView(R.id.dEYw)
  Button btnRetry;
  @BindView(R.id.dejR)
  LinearLayout lyProgress;
  @BindView(R.id.deKA)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.daLW)
  ImageView im_back;
  @BindView(R.id.dCiU)
  ImageView iv_search;
  @BindView(R.id.dIOG)
  TextView tv_search_title;
  private MovieAdapter mVerAdapter;
  /**
   * One-based page index. 1 means "replace the list", anything higher means "append".
   */
  private int mPage = 1;
  /**
   * With 30 items per page, loading pages 1 to 3 fills movieTabBeanList with up to 90 entries.
   */
  private int mPageSize = 30;
  private String title;
  private String movieListID;
  private String videoType;
  private String itemType;
  private String source = "1";
  private String tabName;
  private String listType = "1";
  /**
   * The backing list for the adapter. It grows across pages and is cleared only when a first page
   * arrives.
   */
  private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movieTabBeanList = new ArrayList<>();

  @Override
  protected String pageName() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.f3corner_number;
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
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
    super.onCreate(savedInstanceState);

    // The extras are read after super.onCreate but before initView and loadData, because those use
    // title and movieListID. The keys must match the ones startMyActivity writes.
    title = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    movieListID = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    videoType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    itemType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    tabName = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    initView();
    loadData();
    // listType becomes "1" when videoType equals VIDEO_MOVIE and "2" for any other value,
    // including null. It is used only for the analytics report on the next line.
    listType = TextUtils.equals(videoType, VIDEO_MOVIE) ? "1" : "2";
    AnalyticsReporter.reportFourStrings(listType, source, movieListID, tabName);
  }

  @Override
  protected void setViewText() {
    tv_cancel.setText(StringDecoder.getInstance().getString(589));
  }

  private void initView() {
    tv_search_title.setText(title);
    iv_search.setVisibility(View.GONE);
    smartRefreshLayout.setOnRefreshListener(MovieListActivity.this);
    smartRefreshLayout.setOnLoadMoreListener(MovieListActivity.this);

    rvMovieTv.setFocusableInTouchMode(false);
    rvMovieTv.setFocusable(false);
    rvMovieTv.setHasFixedSize(true);
    rvMovieTv.setNestedScrollingEnabled(false);//禁用嵌套
    // Keeps up to 300 off-screen item views before recycling them. With pages of 30, that is about
    // ten pages.
    rvMovieTv.setItemViewCacheSize(300);
    rvMovieTv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
    // Two columns, so a full page of 30 items fills 15 rows.
    rvMovieTv.setLayoutManager(new GridLayoutManager(this, 2));
    mVerAdapter = new MovieAdapter(this);
    rvMovieTv.setAdapter(mVerAdapter);

  }

  @Override
  public void onBackPressed() {
    // While the search field is visible, Back triggers tv_cancel's click handling instead of
    // closing the activity.
    if (et_search.getVisibility() == View.VISIBLE) {
      tv_cancel.performClick();
    } else {
      super.onBackPressed();
    }
  }

  @OnClick({R.id.dEYw, R.id.dmDE, R.id.daLW})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.dmDE:
        AnalyticsReporter.reportPlayStart(3,"4");
        AppContext.hideKeyboard(this,et_search);
        // Appending an empty string turns the field's Editable text into a String before it is
        // passed on.
        IntentLauncher.openSearchResult(this,7,
            et_search.getText()+"");
        break;
      case R.id.dEYw:
        // Retry always starts again from the first page, so the reply replaces the list instead of
        // appending.
        mPage = 1;
        loadData();
        break;
      case R.id.daLW:
        finish();
        break;
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    mPage = 1;
    loadData();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // This increment is undone in onFailed if the request fails. A successful but empty reply
    // keeps it.
    mPage += 1;
    loadData();
  }

  private void loadData() {
    // Shows the spinner and hides retry before each request. Both callback branches reverse this.
    lyProgress.setVisibility(View.VISIBLE);
    btnRetry.setVisibility(View.GONE);
    ForumApi.getMovieList(movieListID, mPage, mPageSize, new RequestCallback() {

      @Override
      public void onFailed(int errCode, String msg) {
        // For example, if loading page 3 fails, mPage drops back to 2, so the next load-more asks
        // for page 3 again.
        if (mPage > 1) mPage--;
        finishRefresh();
        finishLoadMore();
        lyProgress.setVisibility(View.GONE);
        if (btnRetry != null) {
          btnRetry.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onSuccess(int code, String msg) {
        finishRefresh();
        finishLoadMore();
        // The list is emptied before parsing, so a failed or empty first-page reply leaves no
        // stale items in the backing list.
        if (mPage == 1) {
          movieTabBeanList.clear();
        }
        lyProgress.setVisibility(View.GONE);
        MovieListResponse response = JsonUtil.fromJson(msg, MovieListResponse.class);
        if (response != null && response.getData() != null) {
          List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> list = response.getData().getMovies_info();
          if (list != null && list.size() > 0) {
            // 之前的空结果可能隐藏了列表
            rvMovieTv.setVisibility(View.VISIBLE);
            setDataNotify(list);
          } else {
            // An empty first page means there is nothing to show, so the grid is replaced by the
            // retry button. An empty later page just ends paging silently.
            if (mPage == 1) {
              rvMovieTv.setVisibility(View.GONE);
              btnRetry.setVisibility(View.VISIBLE);
            }
          }
        } else {
          rvMovieTv.setVisibility(View.GONE);
          btnRetry.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  private void setDataNotify(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas) {
    // This repeats the page-1 clear from onSuccess, so the list is also reset when setDataNotify
    // is reached by another route.
    if (mPage == 1) {
      movieTabBeanList.clear();
    }
    movieTabBeanList.addAll(datas);
    // The adapter receives the whole accumulated list each time, not just the new page, and then
    // is fully redrawn by notifyDataSetChanged.
    mVerAdapter.setDatas(movieTabBeanList, title, movieListID, title, "3");
    rvMovieTv.scrollBy(0, 1);
    mVerAdapter.notifyDataSetChanged();
  }

  private void finishLoadMore() {
    // Does nothing when the layout reference is null, so a late network reply cannot fail here.
    if (smartRefreshLayout != null) {
      smartRefreshLayout.finishLoadMore();
    }
  }

  private void finishRefresh() {
    if (smartRefreshLayout != null) {
      smartRefreshLayout.finishRefresh();
    }
  }

  /**
   * The value is compared with the videoType extra in onCreate to choose listType.
   */
  public static String VIDEO_MOVIE = StringDecoder
      .decode(new byte[]{}, new byte[]{});

  /**
   * Entry point for opening this screen. Each argument is stored as an Intent extra under a key
   * from StringDecoder, and onCreate reads them back.
   */
  public static void startMyActivity(Context context, String title, String movieListID,
      String videoType, String itemType, String source, String tabName) {
    Intent intent = new Intent(context, MovieListActivity.class);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieListID);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), videoType);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), itemType);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
    context.startActivity(intent);
  }
}
