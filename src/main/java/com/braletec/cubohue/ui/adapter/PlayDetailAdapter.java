/*
 * Binds each feed row into one item_play_detail view. The title falls back from secdisplayname to
 * moreTitle, the cover is optional and loaded with Glide, and every movie, banner star and search
 * result of the row becomes an item_movie poster in the row's grid. addPoster packs the posters
 * three to a horizontal line, and MovieAdapter.bind wires each one to open its title on a tap.
 * Subclasses such as MovieHomeAdapter call this bind first and reuse RowHolder, then add to or
 * replace the grid.
 */
package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.FeedItem;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.data.bean.MovieSearchResult;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed rows: a row shows its title and cover, then its movies (or stars) three to a line.
 * Rows with none of these (ad slots) take no room.
 */
public class PlayDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * Held by reference, not copied. setDatas swaps it without any notify call, so the caller must
     * notify the adapter after changing it.
     */
    protected List<FeedItem> datas = new ArrayList<>();

    public PlayDetailAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<FeedItem> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_play_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Under a staggered grid each row spans every column, so a feed row is never squeezed into
        // one column.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
        // Subclasses may create other holder types, and those get only the full-span setting
        // above.
        if (!(holder instanceof RowHolder)) return;
        RowHolder row = (RowHolder) holder;
        FeedItem item = datas.get(position);
        String title = TextUtils.isEmpty(item.secdisplayname) ? item.moreTitle : item.secdisplayname;
        row.title.setText(title);
        row.title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        row.cover.setVisibility(TextUtils.isEmpty(item.cover) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.cover)) Glide.with(context).load(item.cover).into(row.cover);
        // Holders are recycled, so the posters of the row bound before are cleared first; without
        // this they would pile up.
        row.grid.removeAllViews();
        if (item.featureData != null) {
            for (MovieListResponse.DataBeanX.DataBean.Movies20Bean movie : item.featureData) {
                // A star entry has no title, so its star name is shown instead.
                addPoster(row.grid, movie.getId(), TextUtils.isEmpty(movie.getTitle()) ? movie.getStar_name() : movie.getTitle(), movie.getCover(), movie.getM_type());
            }
        }
        if (item.bannerData != null) {
            for (MovieListResponse.DataBeanX.DataBean bean : item.bannerData) {
                // Banner entries pass a null type, so a tap opens them as a movie, never as a
                // series.
                addPoster(row.grid, bean.getId(), bean.getStar_name(), bean.getCover(), null);
            }
        }
        if (item.SearchData != null) {
            for (MovieSearchResult.SearchMovieDetailBean2 movie : item.SearchData) {
                addPoster(row.grid, movie.getId(), movie.getTitle(), movie.getCover(), movie.getM_type());
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private void addPoster(LinearLayout grid, String id, String title, String cover, String type) {
        // Posters fill the last line until it holds three. For example, seven posters make lines
        // of 3, 3 and 1.
        LinearLayout line = grid.getChildCount() == 0 ? null : (LinearLayout) grid.getChildAt(grid.getChildCount() - 1);
        if (line == null || line.getChildCount() == 3) {
            line = new LinearLayout(context);
            // With a weight sum of 3 and weight 1 per poster, each poster takes a third of the
            // width even in a short last line, so a lone poster keeps the size of the others.
            line.setWeightSum(3);
            grid.addView(line);
        }
        View poster = LayoutInflater.from(context).inflate(R.layout.item_movie, line, false);
        line.addView(poster, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        MovieAdapter.bind(context, poster, id, title, cover, type);
    }

    /**
     * Views of item_play_detail are looked up once per holder. MovieHomeAdapter also uses more and
     * grid for its arrow and nested lists.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView cover;
        ImageView more;
        LinearLayout grid;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            cover = itemView.findViewById(R.id.item_cover);
            more = itemView.findViewById(R.id.item_more);
            grid = itemView.findViewById(R.id.item_grid);
        }
    }
}
