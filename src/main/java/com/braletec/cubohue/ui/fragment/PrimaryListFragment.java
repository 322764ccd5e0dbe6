package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.adapter.PlayHistoryAdapter;

/** The first-level list of the list screen: what was watched, from the local play history. */
public class PrimaryListFragment extends RecyclerFragment {
    private PlayHistoryAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rcyv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new PlayHistoryAdapter(getActivity());
        rcyv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.setDatas(MovieDownloadManager.getInstance().getAllHistory());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {
    }
}
