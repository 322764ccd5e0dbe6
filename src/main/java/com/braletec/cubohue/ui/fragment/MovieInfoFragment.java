/*
 * Shows the details panel for one title. newInstance stores a MovieDetailBean2 in the fragment
 * arguments, and onActivityCreated reads it back and builds the view. That build sets up a
 * horizontal cast list whose taps are forwarded to an optional header-click listener, then fills
 * the rating and text lines from the bean's data, hiding some lines whose text is empty.
 * notifyDataSetChanged can be called again to push the current bean's cast into the adapter.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.data.bean.MovieDetailBean2;
import com.braletec.cubohue.ui.adapter.CastAdapter;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.StringDecoder;

public class MovieInfoFragment extends BaseFragment {

    @BindView(R.id.dcoh)
    ScrollView scroll_view;
    @BindView(R.id.dipE)
    RecyclerView rcyv;
    @BindView(R.id.dfiQ)
    ProgressBar controlProgress;
    @BindView(R.id.dlpt)
    IconImageView iv_stars;
    @BindView(R.id.dcxE)
    TextView tv_stars_num;

    @BindView(R.id.dEZP)
    TextView tv_movie_info1;
    @BindView(R.id.dBQR)
    TextView tv_movie_info2;
    @BindView(R.id.dfAO)
    TextView tv_movie_info3;
    @BindView(R.id.dEZE)
    TextView tv_movie_info4;
    @BindView(R.id.dEZI)
    TextView tv_movie_info5;


    /**
     * Set only from the arguments in onActivityCreated; initData reads its data without null
     * checks, so the fragment is meant to be created through newInstance with a bean whose data is
     * set.
     */
    private MovieDetailBean2 listMovieTabBean;
    CastAdapter mAdapter;
    private OnDismissClickListener onDisMissClickListener;
    /**
     * Receives cast taps; when it is null, taps are ignored.
     */
    private OnHeaderClickListener onHeaderClicKListener;

    @Override
    protected int getLayoutId() {
        return R.layout.d1memory_truncation;
    }

    @Override
    protected void setViewText() {
        iv_stars.setMyImageDrawable(292);
    }

    @Override
    protected void lazyLoad() {

    }

    public interface OnDismissClickListener {
        void onClick();
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(MovieDetailBean2.MovieTVSeriesMyflixerDetailBean3 bean);
    }

    private void initData() {
        // The star icon shows only when a rate string is present; the rate text is set either way.
        if (TextUtils.isEmpty(listMovieTabBean.data.rate)) {
            iv_stars.setVisibility(View.GONE);
        } else {
            iv_stars.setVisibility(View.VISIBLE);
        }

        tv_stars_num.setText(listMovieTabBean.data.rate);

        // Joins release date, country and tags with two spaces between each, for example "2019  US
        // Drama".
        String text1 = listMovieTabBean.data.pub_date
                + "  " + listMovieTabBean.data.country//地区信息
                + "  " + listMovieTabBean.data.tags;
        MovieDetailBean2.MovieTVSeriesMyflixerDetailBean2 data = listMovieTabBean.data;

        String text4 = data.stars;
        String text5 = data.description;
        //字符串为空，隐藏框框
        if (TextUtils.isEmpty(text1)) {
            tv_movie_info1.setVisibility(View.GONE);
        }
        // The second and third lines are always hidden.
        tv_movie_info2.setVisibility(View.GONE);
        tv_movie_info3.setVisibility(View.GONE);
        if (TextUtils.isEmpty(text4)) {
            tv_movie_info4.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(text5)) {
            tv_movie_info5.setVisibility(View.GONE);
        }
        tv_movie_info4.setVisibility(View.GONE);

        tv_movie_info1.setText(text1);

        tv_movie_info4.setText(text4);
        tv_movie_info5.setText(text5);

    }

    private void initPopView() {
        // ScrollView nested scrolling is available from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scroll_view.setNestedScrollingEnabled(true);
        }

        mAdapter = new CastAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyv.setLayoutManager(layoutManager);
        // The listener field is read at tap time, so a header listener set after this point still
        // receives later taps.
        mAdapter.setOnCastClickListener(new CastAdapter.OnCastClickListener() {
            @Override
            public void onCastClick(MovieDetailBean2.MovieTVSeriesMyflixerDetailBean3 bean) {
                if (null != onHeaderClicKListener) {
                    onHeaderClicKListener.onHeaderClick(bean);
                }
            }
        });
        rcyv.setAdapter(mAdapter);
        // The cast list is filled before the text fields, from the bean read in onActivityCreated.
        notifyDataSetChanged();
        initData();
    }

    public static MovieInfoFragment newInstance(MovieDetailBean2 listTabBean) {
        Bundle args = new Bundle();
        MovieInfoFragment fragment = new MovieInfoFragment();
        // The bean is stored as a Serializable under the same key that onActivityCreated reads
        // back.
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}),
                listTabBean);
        fragment.setArguments(args);
        return fragment;
    }

    public void notifyDataSetChanged() {
        // Does nothing until initPopView has created the adapter and the bean has been read.
        if (mAdapter != null
                && listMovieTabBean != null) {
            mAdapter.setDatas(listMovieTabBean.data.casts);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            listMovieTabBean = (MovieDetailBean2) getArguments()
                    .getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        initPopView();
    }

    public void setOnDisMissClickListener(OnDismissClickListener onDisMissClickListener) {
        this.onDisMissClickListener = onDisMissClickListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.onHeaderClicKListener = listener;
    }

}
