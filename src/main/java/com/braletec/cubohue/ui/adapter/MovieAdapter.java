package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.MovieListResponse.DataBeanX.DataBean.Movies20Bean;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Movie and series posters (cover and title); a tap opens the movie or the series as MovieListAdapter does.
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
        bind(context, holder.itemView, movie.getId(), movie.getTitle(), movie.getCover(), movie.getM_type());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Fills a view holding item_cover and item_title (the grid's placeholder while the cover loads or when it has
     * none), and opens the movie, or the series when {@code type} is "2" (the series type of the lists), on a tap.
     */
    static void bind(final Context context, View view, final String id, final String title, String cover, final String type) {
        ((TextView) view.findViewById(R.id.item_title)).setText(title);
        ImageLoader.loadImage(context, (ImageView) view.findViewById(R.id.item_cover), cover, R.drawable.c12observer_enrage);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(type, "2")) {
                    IntentLauncher.startPlayerAndFinish(context, id, "", "", 9, 2, title, 4, "", "", false);
                } else {
                    IntentLauncher.openPlayerIfDownloaded(context, id, title, 1, 9, "", "", false);
                }
            }
        });
    }
}
