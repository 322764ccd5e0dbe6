package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.MovieListResponse.DataBeanX.DataBean.Movies20Bean;
import com.braletec.cubohue.util.IntentLauncher;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Movie posters (cover and title); a tap opens the movie as MovieListAdapter does.
 */
public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final List<Movies20Bean> datas = new ArrayList<>();

    public MovieAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Movies20Bean> list, String title, String movieListID, String title2, String source) {
        datas.clear();
        datas.addAll(list);
    }

    protected int getLayoutId() {
        return R.layout.item_movie;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Movies20Bean movie = datas.get(position);
        bind(context, holder.itemView, movie.getId(), movie.getTitle(), movie.getCover());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /** Fills a view holding item_cover and item_title, and opens the movie on a tap. */
    static void bind(final Context context, View view, final String id, final String title, String cover) {
        ((TextView) view.findViewById(R.id.item_title)).setText(title);
        Glide.with(context).load(cover).into((ImageView) view.findViewById(R.id.item_cover));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openPlayerIfDownloaded(context, id, title, 1, 9, "", "", false);
            }
        });
    }
}
