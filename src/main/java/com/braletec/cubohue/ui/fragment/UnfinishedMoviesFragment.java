/*
 * Lists feed sections passed in through the arguments, after removing titles that the local watch
 * progress marks as mostly finished. newInstance stores the FeedItem list, and onActivityCreated
 * reads it back and calls initView. initView filters one section against DownloadManager2's
 * progress records, then hands the whole list to a PlayDetailAdapter in a vertical list.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.WatchProgress;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.ui.adapter.PlayDetailAdapter;
import com.braletec.cubohue.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class UnfinishedMoviesFragment extends BaseFragment {
    @BindView(R.id.dIRZ)
    RecyclerView rv_data;
    @BindView(R.id.dbgN)
    View view_div;
    private PlayDetailAdapter playDetailAdapter;

    /**
     * Starts empty so initView still works when no arguments were set; otherwise it is replaced by
     * the list from the arguments.
     */
    private List<FeedItem> listMovieTabBean = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.f9last_background;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        // 移除已看完（进度超过90%）的影片
        try {
            List<WatchProgress> downloadMovies = DownloadManager2.getInstance().getDownloadMovies();
            if (listMovieTabBean.size() > 0) {
                for (int i = 0; i < listMovieTabBean.size(); i++) {
                    // Filtering happens only for a section whose moreflag matches and whose
                    // featureData is non-empty, and only when progress records exist; the break
                    // below then ends the outer loop, so only the first such section is filtered.
                    if (TextUtils.equals(listMovieTabBean.get(i).moreflag, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (listMovieTabBean.get(i).featureData.size() > 0 && downloadMovies.size() > 0) {
                            // Iterating over a copy lets items be removed from the section's own
                            // list without shifting the indexes being scanned.
                            List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> featureData = new ArrayList<>();
                            featureData.addAll(listMovieTabBean.get(i).featureData);

                            for (WatchProgress watchProgress : downloadMovies) {
                                // Records with a total of zero or less are skipped, which also
                                // avoids dividing by zero.
                                if (watchProgress.totalPlayProgress > 0) {
                                    // A title counts as finished above 90%: 95 of 100 gives 0.95
                                    // and is removed, while 90 of 100 gives a float just under 0.9
                                    // and stays.
                                    if ((float) watchProgress.playProgress / watchProgress.totalPlayProgress > 0.9) {
                                        if (featureData.size() > 0) {
                                            for (int j = 0; j < featureData.size(); j++) {
                                                if (TextUtils.equals(featureData.get(j).getId(), watchProgress.movieId)) {
                                                    // Only the first item with that id is removed, then
                                                    // the loop moves on to the next record.
                                                    listMovieTabBean.get(i).featureData.remove(featureData.get(j));
                                                    break;
                                                }
                                            }

                                        }
                                    }

                                }

                            }

                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        playDetailAdapter = new PlayDetailAdapter(getActivity());
        playDetailAdapter.setDatas(listMovieTabBean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_data.setLayoutManager(layoutManager);
        rv_data.setAdapter(playDetailAdapter);
    }

    public static UnfinishedMoviesFragment newInstance(ArrayList<FeedItem> listTabBean) {
        Bundle args = new Bundle();
        UnfinishedMoviesFragment fragment = new UnfinishedMoviesFragment();
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), listTabBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the default empty list with the one newInstance stored under the same key.
            listMovieTabBean = (ArrayList) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        initView();
    }
}
