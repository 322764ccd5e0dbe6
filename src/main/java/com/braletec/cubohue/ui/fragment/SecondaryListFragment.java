package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.ui.adapter.DownloadListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-level list of the list screen: the downloads. The first row (empty movie id) sums up the downloads in
 * progress; the other rows are the finished movies and series.
 */
public class SecondaryListFragment extends RecyclerFragment {
    private DownloadListAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rcyv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DownloadListAdapter(getActivity());
        rcyv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        List<DownloadItem> items = new ArrayList<>();
        DownloadItem summary = new DownloadItem();
        summary.setMovie_id("");
        summary.title = "";
        items.add(summary);
        for (DownloadItem item : LiteOrmHelper.getInstance().query(DownloadItem.class)) {
            if (item.type == 6) {
                items.add(item);
            }
        }
        adapter.setDatas(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {
    }
}
