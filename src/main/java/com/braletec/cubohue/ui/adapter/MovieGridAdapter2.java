/*
 * Binds movie entries into grid cells of a RecyclerView, optionally ending with a synthetic "more"
 * cell that opens a full list screen. The nine-argument setDatas stores the list's context (title,
 * list id, types, module key, artist name and the layout flag isH) in fields, then the
 * two-argument setDatas replaces the data. onCreateViewHolder picks one of two layouts by isH and
 * MovieViewHolder sizes each cell from the screen width, while onBindViewHolder hands every
 * position to setHolder_SearHolder. A tap on a normal cell derives page-type and source codes from
 * moduleKey and the item's type, reports them through AnalyticsReporter, launches a player through
 * IntentLauncher and posts an RxBus event. isH is read when holders are created, so it must be set
 * before the list first lays out, and neither setDatas overload notifies the adapter, so the
 * caller must.
 */
package com.braletec.cubohue.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.ui.activity.MovieListActivity;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.ClickUtil;
import com.braletec.cubohue.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read once in the constructor; every cell size below is derived from this single value.
     */
    private final int screenWidth;
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setDatas copies the caller's items into it, and it may end with the
     * "-100" sentinel entry.
     */
    private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas = new ArrayList<>();
    /**
     * Set only by the nine-argument setDatas; it picks both the layout and the sizing rule in
     * MovieViewHolder.
     */
    private boolean isH;

    public MovieGridAdapter2(Activity context){
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Holders are recycled, so each branch resets the visibility and scale type that the other
     * branch changes, otherwise a normal cell could keep the sentinel's look or the reverse.
     */
    private void setHolder_SearHolder(@NonNull MovieViewHolder holder, final int position){
        final MovieListResponse.DataBeanX.DataBean.Movies20Bean item = datas.get(position);
        // Never changes in this method, so both launchers below always receive false.
        boolean shouldOpen = false;
        // "-100" marks the trailing "more" entry appended by setDatas
        if(TextUtils.equals(item.getId(),"-100")){
            // Cleared because a recycled holder may still show the previous movie's title.
            holder.titleText.setText("");
            holder.rateText.setVisibility(View.GONE);
            holder.rateLayout.setVisibility(View.GONE);
            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.coverImage.setBackgroundColor(context.getResources().getColor(R.color.aEV));
            holder.coverImage.setImageDrawable(AppCompatResources.getDrawable(context,R.drawable.n12devotedly_atlanta));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full list using the context fields stored by the nine-argument
                    // setDatas, so it needs that overload to have run first.
                    MovieListActivity.startMyActivity(context, mlistId, tilte, videoType, itemType,"1","");
                }
            });
        }else {
            // Restored here because this holder may last have shown the sentinel or an item with
            // no rate.
            holder.rateText.setVisibility(View.VISIBLE);
            holder.rateLayout.setVisibility(View.VISIBLE);
            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (TextUtils.isEmpty(item.getRate())) holder.rateLayout.setVisibility(View.GONE);
            else {
                // Pads a one-character rate, so "8" becomes "8.0"; the item itself is changed, so
                // later binds of it find two or more characters and skip this.
                if(item.getRate().length() == 1)item.setRate(item.getRate()+".0");
            }
            // The quality badge shows only when the quality exactly equals the decoded value.
            if (TextUtils.equals(item.getQuality(), StringDecoder.decode(new byte[]{}, new byte[]{}))) holder.qualityText.setVisibility(View.VISIBLE);
            else holder.qualityText.setVisibility(View.GONE);
            holder.rateText.setText(item.getRate());
            // For the two m_type_2 values tested here the subtitle is the publish date; any other
            // type shows episode text instead.
            if (TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                holder.subtitleText.setText(item.getPub_date());
            } else {
                // Without a new flag the episode text is plain in one color; with it, string 444
                // from StringDecoder is prefixed and the text turns bold in another color.
                if (TextUtils.isEmpty(item.getNew_flag())) {
                    holder.subtitleText.setTextColor(context.getResources().getColor(R.color.aeA));
                    holder.subtitleText.setText(item.getSs_eps());
                    holder.subtitleText.setTypeface(Typeface.DEFAULT);
                } else {
                    holder.subtitleText.setTextColor(context.getResources().getColor(R.color.aiX));
                    holder.subtitleText.setText(StringDecoder.getInstance().getString(444) + "" + item.getSs_eps());
                    holder.subtitleText.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            holder.titleText.setText(item.getTitle());
            // Loads the cover through the application context, with a placeholder drawable.
            ImageLoader.loadImage(AppContext.getContext(), holder.coverImage, item.getCover(), R.drawable.c12observer_enrage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped before anything runs; the external listener
                    // fires before the codes are chosen.
                    if (ClickUtil.isFastDoubleClick()) return;
                    if (onMovieItemClick != null) onMovieItemClick.onClick();
                    // Defaults to 13; only the second moduleKey branch keeps it, and that branch
                    // also leaves artistName untouched.
                    int open_page_type = 13;
                    int player_from;
                    if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleKey)) {
                        open_page_type = 11;
                        player_from = 19;
                        // This writes the adapter field, so later clicks and the "more" cell also
                        // see an empty artist name.
                        artistName = "";
                    } else if(TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleKey)){
                        player_from = 23;
                    } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleKey)) {
                        // Third module: page type 17, with source 57 for the m_type_2 values
                        // tested here and 58 for the rest.
                        open_page_type = 17;
                        if (TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                                || TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            player_from = 57;
                        } else {
                            player_from = 58;
                        }
                        artistName = "";
                    } else {
                        open_page_type = 12;
                        player_from = 21;
                        artistName = "";
                    }

                    // Two launch paths: a matching m_type_2 reports with type 1 and opens the
                    // player if downloaded; otherwise only a matching m_type reports with type 2
                    // and starts the player. An item matching neither gets no report or launch.
                    if (TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || TextUtils.equals(item.getM_type_2(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        AnalyticsReporter.reportElevenParamsThree(item.getId(), item.getTitle(), open_page_type, player_from, "", "", 1, 0, artistName, mlistId, item.getId());
                        IntentLauncher.openPlayerIfDownloaded(context, "" + item.getId(), item.getTitle(), 1, open_page_type, artistName, mlistId, shouldOpen);
                    } else {
                        if (TextUtils.equals(item.getM_type(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            AnalyticsReporter.reportElevenParamsThree(item.getId(), item.getTitle(), open_page_type, player_from, "", "", 2, 0, artistName, mlistId, item.getId());
                            IntentLauncher.startPlayerAndFinish(context, "" + item.getId(), "", "", open_page_type, 2,
                                    tilte, 3, "", "", shouldOpen);
                        }
                    }
                    // Sent after every accepted tap, whether or not a player was launched.
                    RxBus.getInstance().send(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
    }

    public interface MovieItemClickListener{
        void onClick();
    }

    /**
     * Optional; while null, taps skip this callback.
     */
    private MovieItemClickListener onMovieItemClick;
    public void setOnMovieItemClick(MovieItemClickListener value){
        onMovieItemClick = value;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item id parsed as an int, 0 for an empty id and -100 for the
        // sentinel; onCreateViewHolder ignores it, so it only separates recycling pools by id.
        if(datas.size() > 0)return TextUtils.isEmpty(datas.get(position).getId()) ? 0 : Integer.parseInt(datas.get(position).getId());
        else return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MovieViewHolder){
            setHolder_SearHolder((MovieViewHolder) holder,position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created lazily once and then reused for every holder.
        if(inflater == null)inflater = LayoutInflater.from(context);
        View view;
        if(isH){
          view = inflater.inflate(R.layout.q11logout_commuted, parent, false);
        }else {
             view = inflater.inflate(R.layout.w0pouches_encoding, parent, false);
        }
        // isH is passed so the holder applies the matching size rule.
        return new MovieViewHolder(view,isH);
    }

    /**
     * A null list leaves the old data in place. The sentinel is appended only when addEnd is true
     * and the list is non-empty, so an empty list clears the grid with no "more" cell.
     */
    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> items,boolean addEnd) {
        if(items != null){
        datas.clear();
        datas.addAll(items);
            if(items.size() > 0 && addEnd){
                MovieListResponse.DataBeanX.DataBean.Movies20Bean v = new MovieListResponse.DataBeanX.DataBean.Movies20Bean();
                v.setId("-100");
                     datas.add(v);
            }
    }
    }

    private String tilte, videoType, itemType,mlistId,moduleKey,artistName;
    /**
     * All context fields are stored even when items is null, and are then read at bind and click
     * time.
     */
    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> items,boolean addEnd,String tilte,String mlistId,String videoType,String itemType,boolean isH,String moduleKey,String artistName) {
        this.tilte = tilte;
        this.isH = isH;
        this.mlistId = mlistId;
        this.videoType = videoType;
        this.itemType = itemType;
        this.moduleKey = moduleKey;
        this.artistName = artistName;
        setDatas(items,addEnd);
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView coverImage;
        TextView rateText;
        TextView titleText;
        TextView qualityText;
        LinearLayout bottomLayout;
        TextView subtitleText;
        LinearLayout rateLayout;
        public MovieViewHolder(View itemView,boolean isH) {
            super(itemView);
            container = itemView.findViewById(R.id.dlsO);
            coverImage = itemView.findViewById(R.id.dNxo);
            rateText = itemView.findViewById(R.id.dcxE);
            titleText = itemView.findViewById(R.id.dgQo);
            qualityText = itemView.findViewById(R.id.dfUN);
            bottomLayout = itemView.findViewById(R.id.dFYr);
            subtitleText = itemView.findViewById(R.id.dnCQ);
            rateLayout = itemView.findViewById(R.id.dhuS);

            if(isH){
                int startItemHeight;
                int startItemWidth;
                // Horizontal cells: width is a third of the screen minus 160, with height at a
                // 182:268 ratio; for 1080 that is 306 wide and 306*268/182 = 450 high.
                startItemWidth = (screenWidth - 160) / 3;
                startItemHeight = startItemWidth * 268 / 182; //182*268

                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.width = startItemWidth;
                layoutParams.height = startItemHeight;
                container.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = bottomLayout.getLayoutParams();
                layoutParams1.width = startItemWidth;
                // -1 is MATCH_PARENT, so the bottom bar fills the container's height.
                layoutParams1.height = -1;
                bottomLayout.setLayoutParams(layoutParams1);
            }else {
                // For 720 the margin is 140: (720-140)/3 = 193, height 193*268/182 = 284, width
                // 284*90/115 = 222. For 1080: width 306, height 450, final width 450*87/115 = 340.
                int startItemWidth = (screenWidth - 160) / 3;
                if (screenWidth == 720)startItemWidth = (screenWidth - 140) / 3;
                int startItemHeight1 = startItemWidth * 268 / 182; //182*268
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                if (screenWidth == 720)
                    layoutParams.width = ((startItemHeight1 * 90) / 115);
                else layoutParams.width = ((startItemHeight1 * 87) / 115);
                layoutParams.height = startItemHeight1;
                container.setLayoutParams(layoutParams);
            }
        }
    }
}
