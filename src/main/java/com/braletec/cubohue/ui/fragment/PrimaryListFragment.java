/*
 * Shows the watch history as a three-column grid filled from MovieDownloadManager's history store,
 * re-reading the store on every resume and after each change. The Edit button toggles selection
 * mode on the adapter and shows or hides the Delete button; Delete passes the selected entries to
 * the store and reloads. For a logged-in user, the server's history is written into the store when
 * the activity is created, followed by another reload.
 */
package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.braletec.cubohue.R;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.data.bean.MovieListResponse3;
import com.braletec.cubohue.data.bean.PlayHistory;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.adapter.PlayHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-level list of the list screen: the watch history. For a logged-in user the history kept on the server is
 * merged in first. "Edit" lets the user pick entries, "Delete" deletes them (on the server too when logged in).
 */
public class PrimaryListFragment extends RecyclerFragment {
    private PlayHistoryAdapter adapter;
    /**
     * Whether selection mode is on; flipped by the Edit button and mirrored into the adapter and
     * the Delete button's visibility.
     */
    private boolean selecting;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_history;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created in this method, so reload does nothing until it has run.
        rcyv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new PlayHistoryAdapter(getActivity());
        rcyv.setAdapter(adapter);
        View delete = getView().findViewById(R.id.history_delete);
        getView().findViewById(R.id.history_edit).setOnClickListener(v -> {
            selecting = !selecting;
            adapter.setSelectType(selecting);
            delete.setVisibility(selecting ? View.VISIBLE : View.GONE);
            // A full refresh, so every visible cell is rebound with the new select type.
            adapter.notifyDataSetChanged();
        });
        delete.setOnClickListener(v -> {
            List<PlayHistory> chosen = new ArrayList<>();
            // Collects entries whose isSelect flag is set; if none are chosen, the list passed on
            // is empty.
            for (PlayHistory history : adapter.getDatas()) {
                if (history.isSelect) {
                    chosen.add(history);
                }
            }
            MovieDownloadManager.getInstance().deleteHistory(chosen, true);
            // Reloads from the store instead of removing rows from the adapter, so the grid shows
            // whatever the store now holds.
            reload();
        });
        // Only a logged-in user triggers the server request; otherwise the grid shows just the
        // locally stored history.
        if (UserManager.isLoggedIn()) {
            ForumApi.getPlayHistory(new RequestCallback() {
                @Override
                public void onSuccess(int code, String data) {
                    MovieListResponse3 answer = JsonUtil.fromJson(data, MovieListResponse3.class);
                    // A reply that fails to parse, or has no data, leaves the store untouched;
                    // onFailed does nothing either, so the grid keeps its local history.
                    if (answer != null && answer.data != null) {
                        MovieDownloadManager.getInstance().saveTabHistory(answer.data.tab1);
                        reload();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        // Guards the asynchronous server callback, which can return after the fragment has been
        // removed.
        if (adapter != null && isAdded()) {
            adapter.setDatas(MovieDownloadManager.getInstance().getAllHistory());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void lazyLoad() {
    }
}
