/*
 * Shows a movie's detail panel from a MovieDetailResponse2 passed in through the fragment
 * arguments. newInstance stores the response in a Bundle, and onActivityCreated reads it back
 * before calling initView. initView then fills a RecyclerView with at most one feed item taken
 * from data_3. It also shows the country, rating, description, title and tags views only when
 * their text is present. The close icon sends a back press to the host activity.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.MovieDetailResponse2;
import com.braletec.cubohue.data.bean.ModuleBean;
import com.braletec.cubohue.ui.adapter.PlayDetailAdapter;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailFragment
        extends BaseFragment {

    @BindView(R.id.dcoh)
    ScrollView scroll_view;
    @BindView(R.id.dIRZ)
    RecyclerView rv_data;
    @BindView(R.id.dCor)
    TextView tv_movie_country;
    @BindView(R.id.dfOu)
    TextView tv_movie_tags;
    @BindView(R.id.dlFZ)
    TextView tv_movie_info_des;
    @BindView(R.id.dcxE)
    TextView tv_stars_num;
    @BindView(R.id.diKr)
    TextView tv_m_name;
    @BindView(R.id.ddIn)
    LinearLayout starsLayout;
    @BindView(R.id.dEyR)
    ImageView iv_detail_close;
    @BindView(R.id.dhcq)
    IconImageView iv_s_icon_movie_stars;
    private PlayDetailAdapter  playDetailAdapter;
    /**
     * Set only from the arguments in onActivityCreated; initView reads it and its data field
     * directly, so the fragment must be created through newInstance.
     */
    MovieDetailResponse2 mMovieHomeBean;

    /**
     * Builds a list with zero or one FeedItem, then wires the adapter and the text views from
     * mMovieHomeBean.data.
     */
    private void initView() {
        ArrayList<FeedItem> feedItems = new ArrayList<>();

        List<ModuleBean> data3 = mMovieHomeBean.data_3;
        // When data_3 is null or empty, the list stays empty; the adapter is still attached, so
        // the RecyclerView simply shows nothing.
        if (data3 != null && data3.size() > 0) {
            for (ModuleBean module : data3) {
                // A module qualifies only if it has data and its key equals the decoded key; the
                // first match is copied into an item of type 5 for PlayDetailAdapter.
                if (module.getData() != null && TextUtils.equals(module.getModule_key(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    FeedItem item = new FeedItem();
                    item.type = 5;
                    item.data_type = module.getData_type();
                    item.secname = module.getSecname();
                    item.featureData = module.getData();
                    feedItems.add(item);
                    // Stops after the first matching module, so later matches are ignored.
                    break;
                }
            }
        }
        // View.setNestedScrollingEnabled exists from API 21, so older platforms skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            scroll_view.setNestedScrollingEnabled(true);
        }
        playDetailAdapter = new PlayDetailAdapter(getActivity());
        playDetailAdapter.setDatas(feedItems);
        LinearLayoutManager layoutManageDeatils = new LinearLayoutManager(getActivity());
        rv_data.setLayoutManager(layoutManageDeatils);
        rv_data.setAdapter(playDetailAdapter);

        // TextUtils.isEmpty treats null and "" alike, so a missing field leaves its view's
        // visibility unchanged; the same pattern repeats for each field below.
        if (!TextUtils.isEmpty(mMovieHomeBean.data.country)) {
            tv_movie_country.setVisibility(View.VISIBLE);
            tv_movie_country.setText(mMovieHomeBean.data.country);
        }

        if (!TextUtils.isEmpty(mMovieHomeBean.data.rate)) {
            // A rating reveals the whole star row, not just the number text.
            starsLayout.setVisibility(View.VISIBLE);
            tv_stars_num.setText(mMovieHomeBean.data.rate);
        }


        if (!TextUtils.isEmpty(mMovieHomeBean.data.description)) {
            tv_movie_info_des.setVisibility(View.VISIBLE);
            tv_movie_info_des.setText(mMovieHomeBean.data.description);
        }

        if (!TextUtils.isEmpty(mMovieHomeBean.data.title)) {
            tv_m_name.setVisibility(View.VISIBLE);
            tv_m_name.setText(mMovieHomeBean.data.title);
        }


        if (!TextUtils.isEmpty(mMovieHomeBean.data.tags)) {
            tv_movie_tags.setVisibility(View.VISIBLE);
            tv_movie_tags.setText(mMovieHomeBean.data.tags);
        }

        iv_detail_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so a late click does
                // nothing instead of failing.
                if (getActivity() != null){
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Puts the response into the arguments as a Serializable, under the key from the same
     * StringDecoder call that onActivityCreated uses to read it back.
     */
    public static MovieDetailFragment newInstance(MovieDetailResponse2 mMovieHomeBean) {
        Bundle args = new Bundle();
        MovieDetailFragment fragment = new MovieDetailFragment();
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), mMovieHomeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Must run before initView, which dereferences mMovieHomeBean.
            mMovieHomeBean = (MovieDetailResponse2) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l10label_dialog;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewText() {
          iv_s_icon_movie_stars.setMyImageDrawable(0x124);
    }
}
