/*
 * Lays out a flat list of movie entries as rows of up to three tiles in a RecyclerView and routes
 * taps on those tiles to analytics and navigation. setDatas splits the beans into groups of three
 * kept in mDatas. In search mode it may first append a marker entry whose id is "-100".
 * onBindViewHolder passes each row to setHolder_SearHolder, which reveals one column per entry and
 * fills it through dealWithView1, dealWithView2 or dealWithView3. Their click listeners read the
 * list-level values (tilte, mlistId, videoType, itemType, scename) stored by the seven-argument
 * setDatas at tap time. When itemType is "6", each tile also gets a button that saveTrailer
 * toggles through DownloadManager2 and setSubscribeType redraws.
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
import com.braletec.cubohue.data.bean.FavoriteMovie;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.data.bean.MovieListResponse.DataBeanX.DataBean.Movies20Bean;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.ui.activity.MovieListActivity;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.ClickUtil;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a single view type and a single holder class; each adapter position is one row of up to
 * three beans, not one movie.
 */
public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Screen width read once in the constructor; every MovieViewHolder divides this same value to
     * size its tiles, so it is not reread for holders created later.
     */
    private final int screenWidth;
    /**
     * Created on the first onCreateViewHolder call and reused for every later row.
     */
    private LayoutInflater inflater;
    /**
     * Activity used for inflation, colors and drawables, and as the starting context for every
     * MovieListActivity and IntentLauncher call made from a tile.
     */
    private Activity context;
    /**
     * Passed unchanged as the first argument of every AnalyticsReporter.reportEightStrings call
     * and as the last argument of every MovieListActivity.startMyActivity call.
     */
    private String tabName;
    /**
     * The activity must be usable here, because ScreenUtil reads its width before any holder
     * exists.
     */
    public MovieListAdapter(Activity activity, String str) {
        this.context = activity;
        this.tabName = str;
        this.screenWidth = ScreenUtil.getScreenWidth(this.context);
    }

    /**
     * Each inner list is one on-screen row of one to three beans, filled by setDatas in groups of
     * three; its size is the item count, so 7 beans give 3 rows.
     */
    private List<List<MovieListResponse.DataBeanX.DataBean.Movies20Bean>> mDatas = new ArrayList<>();

    /**
     * Every position gets the same row layout, since getItemViewType never returns a second type.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = inflater.inflate(R.layout.n25ignored_referer, parent, false);
        MovieViewHolder myViewHolder = new MovieViewHolder(view);
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts rows, not movies: 10 beans give 4 rows (3 + 3 + 3 + 1).
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView.Adapter's default returns 0 for every position, so all rows share
        // MovieViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Holders come only from onCreateViewHolder, which always builds a MovieViewHolder, so
        // this check passes for every bind.
        if (holder instanceof MovieViewHolder)
            setHolder_SearHolder((MovieViewHolder) holder, position);
    }

    /**
     * All three columns are hidden first because the holder may be recycled from a full row, then
     * one column is shown per bean. A final row holding one bean therefore shows only column 1.
     * Only the first column receives the row position, which its click handler uses to pick an
     * analytics code.
     */
    private void setHolder_SearHolder(final MovieViewHolder holder, final int position) {
        final List<Movies20Bean> list_mdata = mDatas.get(position);
        holder.container1.setVisibility(View.GONE);
        holder.container2.setVisibility(View.GONE);
        holder.container3.setVisibility(View.GONE);
        // Only indices 0 to 2 are handled; setDatas never places more than three beans in one row.
        for (int i = 0; i < list_mdata.size(); i++) {
            if (i == 0) {//item_1
                holder.container1.setVisibility(View.VISIBLE);
                dealWithView1(holder, list_mdata.get(0), position);
            } else if (i == 1) {//item_2
                holder.container2.setVisibility(View.VISIBLE);
                dealWithView2(holder, list_mdata.get(1));
            } else if (i == 2) {//item_3
                holder.container3.setVisibility(View.VISIBLE);
                dealWithView3(holder, list_mdata.get(2));
            }
        }
    }

    /**
     * Views of one three-column row. They are looked up once and sized once when the holder is
     * created, so binding never touches layout params.
     */
    private class MovieViewHolder extends RecyclerView.ViewHolder {
        TextView updateLabel1;
        TextView note2;
        TextView note4;
        RelativeLayout coverLayout1;
        ImageView cover1;
        TextView rate1;
        TextView subtitle1;
        TextView title1;
        LinearLayout container1;
        LinearLayout rateContainer1;
        TextView subscribeButton1;
        TextView qualityBadge1;
        TextView tag1;
        TextView note1;
        ImageView trailerButton1;
        RelativeLayout coverLayout2;
        ImageView cover2;
        TextView rate2;
        TextView subtitle2;
        TextView title2;
        LinearLayout container2;
        LinearLayout rateContainer2;
        TextView subscribeButton2;
        ImageView trailerButton2;
        RelativeLayout coverLayout3;
        ImageView cover3;
        TextView rate3;
        TextView subtitle3;
        TextView title3;
        LinearLayout container3;
        LinearLayout rateContainer3;
        TextView subscribeButton3;
        ImageView trailerButton3;

        public MovieViewHolder(View view) {
            super(view);
            updateLabel1 = (TextView) view.findViewById(R.id.dAMs);
            note2 = (TextView) view.findViewById(R.id.dMfG);
            note4 = (TextView) view.findViewById(R.id.dMEA);
            coverLayout1 = (RelativeLayout) view.findViewById(R.id.dlsO);
            cover1 = (ImageView) view.findViewById(R.id.dNxo);
            rate1 = (TextView) view.findViewById(R.id.dcxE);
            subtitle1 = (TextView) view.findViewById(R.id.dnCQ);
            title1 = (TextView) view.findViewById(R.id.dgQo);
            container1 = (LinearLayout) view.findViewById(R.id.dFYr);
           rateContainer1 = (LinearLayout) view.findViewById(R.id.dhuS);
           subscribeButton1 = (TextView) view.findViewById(R.id.dHhs);
           qualityBadge1 = (TextView) view.findViewById(R.id.dfUN);//画质
           tag1 = (TextView) view.findViewById(R.id.dEyF);
            note1 = (TextView) view.findViewById(R.id.dEXm);
            // The initial text is the same decoded string 471 that setSubscribeType uses when
            // isSubscribed is true. On bind it is replaced when itemType is "6"; otherwise the
            // button is hidden.
            subscribeButton1.setText(StringDecoder.getInstance().getString(471));
            trailerButton1 = (ImageView) view.findViewById(R.id.dKZR);
            // three items per row; each cover keeps a 182:268 aspect ratio
            int W = (screenWidth - 180) / 3;
            // With screenWidth 1080, W = (1080 - 180) / 3 = 300: 180 pixels are taken off before
            // the width is split three ways.
            ViewGroup.LayoutParams coverLayout1_Params = coverLayout1.getLayoutParams();
            coverLayout1_Params.width = W;
            // Multiplying before dividing keeps integer precision: W = 300 gives 80400 / 182 =
            // 441, so each cover is 300 by 441 pixels.
            int H = W * 268 / 182;
            coverLayout1_Params.height = H;
            coverLayout1.setLayoutParams(coverLayout1_Params);
            ViewGroup.LayoutParams container1_Params = container1.getLayoutParams();
            container1_Params.width = W;
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so each column spans the row's height
            // while its width stays fixed at W.
            container1_Params.height = -1;
            container1.setLayoutParams(container1_Params);
            coverLayout2 = (RelativeLayout) view.findViewById(R.id.dioo);
            cover2 = (ImageView) view.findViewById(R.id.dcFn);
            rate2 = (TextView) view.findViewById(R.id.ddhq);
            subtitle2 = (TextView) view.findViewById(R.id.dnBG);
           title2 = (TextView) view.findViewById(R.id.dNRB);
           container2 = (LinearLayout) view.findViewById(R.id.dAZr);
           rateContainer2 = (LinearLayout) view.findViewById(R.id.diwN);
            subscribeButton2 = (TextView) view.findViewById(R.id.dFmd);
            subscribeButton2.setText(StringDecoder.getInstance().getString(471));
            trailerButton2 = (ImageView) view.findViewById(R.id.dedi);
            // Columns 2 and 3 reuse W and H from column 1, so all three tiles in a row are the
            // same size.
            ViewGroup.LayoutParams coverLayout2_Params = coverLayout2.getLayoutParams();
            coverLayout2_Params.width = W;
            coverLayout2_Params.height = H;
            coverLayout2.setLayoutParams(coverLayout2_Params);
            ViewGroup.LayoutParams container2_Params = container2.getLayoutParams();
            container2_Params.width = W;
            container2_Params.height = -1;
            container2.setLayoutParams(container2_Params);
            coverLayout3 = (RelativeLayout) view.findViewById(R.id.dinP);
            cover3 = (ImageView) view.findViewById(R.id.dcfO);
            rate3 = (TextView) view.findViewById(R.id.ddGH);
            subtitle3 = (TextView) view.findViewById(R.id.dnaw);
           title3 = (TextView) view.findViewById(R.id.dNrF);
           container3 = (LinearLayout) view.findViewById(R.id.dbaQ);
           rateContainer3 = (LinearLayout) view.findViewById(R.id.diUF);
            subscribeButton3 = (TextView) view.findViewById(R.id.dFmw);
            subscribeButton3.setText(StringDecoder.getInstance().getString(471));
            trailerButton3 = (ImageView) view.findViewById(R.id.deEC);
            ViewGroup.LayoutParams coverLayout3_Params = coverLayout3.getLayoutParams();
            coverLayout3_Params.width = W;
            coverLayout3_Params.height = H;
            coverLayout3.setLayoutParams(coverLayout3_Params);
            ViewGroup.LayoutParams container3_Params = container3.getLayoutParams();
            container3_Params.width = W;
            container3_Params.height = -1;
            container3.setLayoutParams(container3_Params);
        }
    }

   /**
    * List-level values copied in by the seven-argument setDatas. Click listeners read these fields
    * when tapped, not when bound, so a later setDatas call changes what already-bound tiles report
    * and open.
    */
   private String tilte, mlistId, videoType, itemType,scename;

    /**
     * Appends rows to mDatas without clearing it, so calling this overload twice adds new rows
     * after the existing ones; the seven-argument overload clears first. A null or empty list
     * leaves mDatas unchanged.
     */
    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> beans, boolean isSearch) {
        if (beans == null || beans.size() <= 0) return;
        // In search mode with more than four beans, a marker bean with id "-100" is added to the
        // caller's own list. Checking the last id keeps a repeat call on the same list from adding
        // a second marker. For example, 5 beans become 6, which fill two full rows.
        if (isSearch && beans.size() > 4 && !TextUtils.equals(beans.get(beans.size() - 1).getId(), "-100")) {
            MovieListResponse.DataBeanX.DataBean.Movies20Bean moreBean = new MovieListResponse.DataBeanX.DataBean.Movies20Bean();
            moreBean.setId("-100");
            beans.add(moreBean);
        }

        // itemList starts as null, but index 0 satisfies index % 3 == 0, so a row exists before
        // the first add; the early return above guarantees at least one bean.
        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> itemList = null;
        for (int index = 0; index < beans.size(); index++) {
            // A new row opens at indices 0, 3, 6 and so on, so 7 beans end up as rows of 3, 3 and
            // 1.
            if (index % 3 == 0) {
                itemList = new ArrayList<>();
                mDatas.add(itemList);
            }
            itemList.add(beans.get(index));
        }
    }

    /**
     * Replaces the whole content: it clears the rows, stores the list-level values used by click
     * handlers and analytics, then splits beans into rows through the two-argument overload.
     */
    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> beans, boolean isSearch, String str_tilte, String str_mlistId, String str_videoType, String str_itemType, String str_scename) {
        // Clearing comes first, so a null or empty beans list still leaves the adapter with no
        // rows, even though the overload returns early.
        this.mDatas.clear();
        this.tilte = str_tilte;
        this.mlistId = str_mlistId;
        this.videoType = str_videoType;
        this.scename= str_scename;
        this.itemType = str_itemType;
        this.setDatas(beans, isSearch);
    }
    /**
     * Fills the left column. It is the only column that receives the row position, and the only
     * one whose click listener sits on the column container rather than on the cover.
     */
    private void dealWithView1(final MovieViewHolder holder, final Movies20Bean movie, final int position) {
        // The "-100" marker gets a placeholder tile: title, badge, update label, rating and
        // subtitle are cleared or hidden, and a fixed drawable is centred on a coloured
        // background. A tap opens MovieListActivity for the whole list (mlistId, tilte, videoType)
        // rather than for one movie.
        if (TextUtils.equals(movie.getId(), "-100")) {
            holder.title1.setText("");
            holder.qualityBadge1.setVisibility(View.GONE);
            holder.updateLabel1.setVisibility(View.GONE);
            holder.rate1.setVisibility(View.GONE);
           holder.rateContainer1.setVisibility(View.GONE);
            holder.subtitle1.setVisibility(View.GONE);
            holder.cover1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.cover1.setBackgroundColor(context.getResources().getColor(R.color.aEV));
            holder.cover1.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.n12devotedly_atlanta));
            holder.container1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns without navigating whenever ClickUtil.isFastClick() is true.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    MovieListActivity.startMyActivity(context, mlistId, tilte, videoType, itemType, "1", tabName);
                }
            });
        } else {
            holder.title1.setText(movie.getTitle());
            // Made visible again because a recycled holder may last have shown the marker, which
            // hides the subtitle.
            holder.subtitle1.setVisibility(View.VISIBLE);
            // CENTER_CROP replaces the CENTER_INSIDE that a marker bind may have left on this
            // recycled view.
            holder.cover1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(AppContext.getContext(), holder.cover1, movie.getCover(), R.drawable.c12observer_enrage);
            // The quality badge appears only when getQuality() equals the decoded value. Any other
            // quality hides it, including null, which TextUtils.equals accepts.
            if (TextUtils.equals(movie.getQuality(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                holder.qualityBadge1.setVisibility(View.VISIBLE);
            } else {
                holder.qualityBadge1.setVisibility(View.GONE);
            }
            // Entries with open_type "1" render as a list card: no rating or update label, and a
            // subtitle of getCnts() followed by decoded string 740. A tap opens MovieListActivity
            // for this entry's own id with mode "7" instead of a player.
            if (TextUtils.equals(movie.getOpen_type(), "1")) {
                holder.rate1.setVisibility(View.GONE);
                holder.updateLabel1.setVisibility(View.GONE);
                holder.subtitle1.setTextColor(context.getResources().getColor(R.color.aeA));
                holder.subtitle1.setBackground(context.getResources().getDrawable(R.drawable.s5final_smartly));
                holder.subtitle1.setText(movie.getCnts() + " " + StringDecoder.getInstance().getString(740));
                holder.subtitle1.setTypeface(Typeface.DEFAULT);
                holder.container1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Analytics code "5" is sent before navigating, with the same eight-field
                        // layout used by every tile tap.
                        AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "5", scename, mlistId, tilte);
                        MovieListActivity.startMyActivity(context, movie.getId() + "", movie.getTitle(), StringDecoder.decode(new byte[]{}, new byte[]{}), itemType, "7", false, tabName);
                    }
                });
            } else {
                // Shown again here because the marker and open_type "1" paths hide them on holders
                // that may be reused.
                holder.rate1.setVisibility(View.VISIBLE);
               holder.rateContainer1.setVisibility(View.VISIBLE);
                // A null or empty rate hides the rating block. A one-character rate gains ".0", so
                // "8" becomes "8.0". The bean itself is changed, so a later bind sees "8.0" and
                // leaves it as it is.
                if (TextUtils.isEmpty(movie.getRate())) {
                   holder.rateContainer1.setVisibility(View.GONE);
                } else if (movie.getRate().length() == 1) {
                    movie.setRate(movie.getRate() + ".0");
                }
                holder.rate1.setText(movie.getRate());
                // Entries whose getM_type_2() contains the decoded value show episode text from
                // getSs_eps(). getM_type_2() must not be null here, because contains is called on
                // it.
                if (movie.getM_type_2().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    holder.subtitle1.setTextColor(context.getResources().getColor(R.color.aeA));
                    holder.subtitle1.setText(movie.getSs_eps());
                    // Update "0" or empty hides the label. "1" and "2" set the label to decoded
                    // strings 1332 and 1328. "3" sets it to 1329 and also prefixes the subtitle
                    // with string 1330.
                    if (TextUtils.isEmpty(movie.getUpdate()) || TextUtils.equals(movie.getUpdate(), "0")) {
                        holder.updateLabel1.setVisibility(View.GONE);
                    } else {
                        holder.updateLabel1.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(movie.getUpdate(), "1")) {
                            holder.updateLabel1.setText(StringDecoder.getInstance().getString(1332));
                        } else if (TextUtils.equals(movie.getUpdate(), "2")) {
                            holder.updateLabel1.setText(StringDecoder.getInstance().getString(1328));
                        } else if (TextUtils.equals(movie.getUpdate(), "3")) {
                            holder.subtitle1.setText(StringDecoder.getInstance().getString(1330) + " " + movie.getSs_eps());
                            holder.updateLabel1.setText(StringDecoder.getInstance().getString(1329));
                        }
                    }
                } else {
                    // Other entries never show the update label. The subtitle is decoded string
                    // 1330 for update "1", or 1333 for "2", followed by getQuality(); it is blank
                    // for any other update value.
                    holder.updateLabel1.setVisibility(View.GONE);
                    holder.subtitle1.setTextColor(context.getResources().getColor(R.color.aIX));
                    if (TextUtils.equals(movie.getUpdate(), "1")) {
                        holder.subtitle1.setText(StringDecoder.getInstance().getString(1330) + " " + movie.getQuality());
                    } else if (TextUtils.equals(movie.getUpdate(), "2")) {
                        holder.subtitle1.setText(StringDecoder.getInstance().getString(1333) + " " + movie.getQuality());
                    } else {
                        holder.subtitle1.setText("");
                    }
                }
                // Tap handling for regular entries: after the fast-click check, getM_type() is
                // compared with two decoded values. Each branch sends one analytics event whose
                // code depends on scename, then opens a destination. An entry that matches neither
                // value does nothing on tap.
                holder.container1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        if (TextUtils.equals(movie.getM_type(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (TextUtils.equals(scename, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                // The row position is used only in this column: row 0 reports
                                // "25", and any later row reports "26".
                                if (position == 0) {
                                    AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "25", scename, mlistId, tilte);
                                } else {
                                    AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "26", scename, mlistId, tilte);
                                }
                            } else if (TextUtils.equals(scename, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                // In this scene branch the code depends on update: "1" reports
                                // "27", and anything else, null included, reports "28".
                                if (TextUtils.equals(movie.getUpdate(), "1")) {
                                    AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "27", scename, mlistId, tilte);
                                } else {
                                    AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "28", scename, mlistId, tilte);
                                }
                            } else {
                                // A scename that matches neither decoded comparison reports code
                                // "1".
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "1", scename, mlistId, tilte);
                            }
                            // itemType picks the destination: "1" or "4" go through
                            // IntentLauncher.openPlayerIfDownloaded, "2" opens MovieListActivity
                            // titled with the list's tilte rather than the movie title, and "6"
                            // opens the player page. Any other itemType only reports.
                            if (TextUtils.equals(itemType, "1") || TextUtils.equals(itemType, "4")) {
                                IntentLauncher.openPlayerIfDownloaded(context, movie.getId() + "", movie.getTitle(), 1, 9, "", "", false);
                            } else if (TextUtils.equals(itemType, "2")) {
                                MovieListActivity.startMyActivity(context, movie.getId() + "", tilte, videoType, itemType, "1", tabName);
                            } else if (TextUtils.equals(itemType, "6")) {
                                IntentLauncher.openPlayerPage(context, movie.getId() + "", movie.getTitle());
                            }
                        } else if (TextUtils.equals(movie.getM_type(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (TextUtils.equals(scename, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                if (position == 0) {
                                    AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "25", scename, mlistId, tilte);
                                } else {
                                    AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "26", scename, mlistId, tilte);
                                }
                            } else if (TextUtils.equals(scename, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "29", scename, mlistId, tilte);
                            } else {
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "2", scename, mlistId, tilte);
                            }
                            IntentLauncher.startPlayerAndFinish(context, movie.getId() + "", "", "", 9, 2, movie.getTitle(), 4, "", "", false);
                        }
                    }
                });
            }
        }
        // Runs for every bean, the marker included. With itemType "6", the button and trailer icon
        // are shown and redrawn from DownloadManager2; otherwise both are hidden, so recycled rows
        // do not keep them.
        if (TextUtils.equals(itemType, "6")) {
            holder.subscribeButton1.setVisibility(View.VISIBLE);
            holder.trailerButton1.setVisibility(View.VISIBLE);
            setSubscribeType(movie, holder.subscribeButton1, holder.trailerButton1);
            // Each tap toggles this entry through saveTrailer, which then redraws this same
            // button.
            holder.subscribeButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveTrailer(movie, holder.subscribeButton1, holder.trailerButton1);
                }
            });
        } else {
            holder.subscribeButton1.setVisibility(View.GONE);
            holder.trailerButton1.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the middle column by the same rules as dealWithView1, with three differences: the
     * quality badge is tag1, the update label is note2, and the listeners sit on cover2. No row
     * position is passed, so its first scene branch reports "26" for every row.
     */
    private void dealWithView2(final MovieViewHolder holder, final Movies20Bean movie) {
        // Marker placeholder for this column: it hides note2, tag1, rate2, rateContainer2 and
        // subtitle2, and taps on cover2 open the whole list.
        if(TextUtils.equals(movie.getId(),"-100")){
            holder.title2.setText("");
            holder.note2.setVisibility(View.GONE);
            holder.tag1.setVisibility(View.GONE);
            holder.rate2.setVisibility(View.GONE);
           holder.rateContainer2.setVisibility(View.GONE);
            holder.subtitle2.setVisibility(View.GONE);
            holder.cover2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.cover2.setBackgroundColor(context.getResources().getColor(R.color.aEV));
            holder.cover2.setImageDrawable(AppCompatResources.getDrawable(context,R.drawable.n12devotedly_atlanta));
            holder.cover2.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if(ClickUtil.isFastClick()){return;}
                    MovieListActivity.startMyActivity(context, mlistId, tilte, videoType, itemType, "1", tabName);
                }
            });
        }else{
            holder.title2.setText(movie.getTitle());
            holder.subtitle2.setVisibility(View.VISIBLE);
            holder.cover2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(AppContext.getContext(),holder.cover2, movie.getCover(), R.drawable.c12observer_enrage);
            // tag1 serves as this column's quality badge, shown only for the decoded quality
            // value.
            if(TextUtils.equals(movie.getQuality(),StringDecoder.decode(new byte[]{}, new byte[]{}))){
                holder.tag1.setVisibility(View.VISIBLE);
            }else{
                holder.tag1.setVisibility(View.GONE);
            }
            // Same open_type "1" card as column 1: subtitle2 shows the count plus decoded string
            // 740, and a tap opens MovieListActivity in mode "7" for this entry.
            if(TextUtils.equals(movie.getOpen_type(),"1")){
                holder.note2.setVisibility(View.GONE);
                holder.rate2.setVisibility(View.GONE);
                holder.subtitle2.setTextColor(context.getResources().getColor(R.color.aeA));
                holder.subtitle2.setBackground(context.getResources().getDrawable(R.drawable.s5final_smartly));
                holder.subtitle2.setText(movie.getCnts() + " "+StringDecoder.getInstance().getString(740));
                holder.subtitle2.setTypeface(Typeface.DEFAULT);
                holder.cover2.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "5", scename, mlistId, tilte);
                        MovieListActivity.startMyActivity(context,movie.getId()+"",movie.getTitle(), StringDecoder.decode(new byte[]{}, new byte[]{}),itemType,"7", false, tabName);
                    }
                });
            }else{
                holder.rate2.setVisibility(View.VISIBLE);
                holder.rateContainer2.setVisibility(View.VISIBLE);
                // Same rating rule as column 1: empty hides rateContainer2, and "7" becomes "7.0"
                // on the bean.
                if(TextUtils.isEmpty(movie.getRate())){
                    holder.rateContainer2.setVisibility(View.GONE);
                }else if(movie.getRate().length() == 1){
                    movie.setRate(movie.getRate()+".0");
                }
                holder.rate2.setText(movie.getRate());
                // Same episode and update-label rules as column 1, with note2 as the label.
                if(movie.getM_type_2().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                    holder.subtitle2.setText(movie.getSs_eps());
                    holder.subtitle2.setTextColor(context.getResources().getColor(R.color.aeA));
                    if(TextUtils.isEmpty(movie.getUpdate())|| TextUtils.equals(movie.getUpdate(),"0")){
                        holder.note2.setVisibility(View.GONE);
                    }else{
                        holder.note2.setVisibility(View.VISIBLE);
                        if(TextUtils.equals(movie.getUpdate(),"1")){
                            holder.note2.setText(StringDecoder.getInstance().getString(1332));
                        }else if(TextUtils.equals(movie.getUpdate(),"2")){
                            holder.note2.setText(StringDecoder.getInstance().getString(1328));
                        }else if(TextUtils.equals(movie.getUpdate(),"3")) {
                            holder.subtitle2.setText(StringDecoder.getInstance().getString(1330) + " " + movie.getSs_eps());
                            holder.note2.setText(StringDecoder.getInstance().getString(1329));
                        }
                    }
                }else{
                    holder.note2.setVisibility(View.GONE);
                    holder.subtitle2.setTextColor(context.getResources().getColor(R.color.aIX));
                    if(TextUtils.equals(movie.getUpdate(),"1")){
                        holder.subtitle2.setText(StringDecoder.getInstance().getString(1330) + " " + movie.getQuality());
                    }else if(TextUtils.equals(movie.getUpdate(),"2")){
                        holder.subtitle2.setText(StringDecoder.getInstance().getString(1333) + " " + movie.getQuality());
                    }else{
                        holder.subtitle2.setText("");
                    }
                }
                // Here the listener is attached to cover2, not to container2 as in column 1.
                holder.cover2.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if(ClickUtil.isFastClick()){return;}
                        if(TextUtils.equals(movie.getM_type(), StringDecoder.decode(new byte[]{}, new byte[]{}))){
                            // Without a row position, this scene branch reports "26" for every row
                            // instead of splitting "25"/"26".
                            if(TextUtils.equals(scename,StringDecoder.decode(new byte[]{}, new byte[]{}))){
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "26", scename, mlistId, tilte);
                            }else if(TextUtils.equals(scename,StringDecoder.decode(new byte[]{}, new byte[]{}))){
                                if (TextUtils.equals(movie.getUpdate(),"1")){
                                    AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "27", scename, mlistId, tilte);
                                }else{
                                    AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "28", scename, mlistId, tilte);
                                }
                            }else{
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "1", scename, mlistId, tilte);
                            }
                            // Same itemType routing as column 1: "1"/"4" go to
                            // openPlayerIfDownloaded, "2" to MovieListActivity, "6" to
                            // openPlayerPage.
                            if(TextUtils.equals(itemType,"1") || TextUtils.equals(itemType,"4")){
                                IntentLauncher.openPlayerIfDownloaded(context,movie.getId()+"",movie.getTitle(),1,9,"","",false);
                            }else if(TextUtils.equals(itemType,"2")){
                                MovieListActivity.startMyActivity(context,movie.getId()+"",tilte,videoType,itemType,"1",tabName);
                            }else if(TextUtils.equals(itemType,"6")){
                                IntentLauncher.openPlayerPage(context,movie.getId()+"",movie.getTitle());
                            }
                        }else if(TextUtils.equals(movie.getM_type(),StringDecoder.decode(new byte[]{}, new byte[]{}))){
                            if(TextUtils.equals(scename,StringDecoder.decode(new byte[]{}, new byte[]{}))){
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "26", scename, mlistId, tilte);
                            }else if(TextUtils.equals(scename,StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "29", scename, mlistId, tilte);
                            }else{
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "2", scename, mlistId, tilte);
                            }
                            IntentLauncher.startPlayerAndFinish(context,movie.getId()+"","","",9,2,movie.getTitle(),4,"","",false);
                        }
                    }
                });
            }
        }
        // The button block for this column follows the same itemType "6" rule and reset as column
        // 1.
        if(TextUtils.equals(itemType,"6")){
            holder.subscribeButton2.setVisibility(View.VISIBLE);
            holder.trailerButton2.setVisibility(View.VISIBLE);
            setSubscribeType(movie,holder.subscribeButton2,holder.trailerButton2);
            holder.subscribeButton2.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    saveTrailer(movie,holder.subscribeButton2,holder.trailerButton2);
                }
            });
        }else{
            holder.subscribeButton2.setVisibility(View.GONE);
            holder.trailerButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the right column by the same rules as dealWithView2. Its quality badge is note1, its
     * update label is note4 and its listeners sit on cover3, and it uses the same analytics codes
     * as the middle column.
     */
    private void dealWithView3(final MovieViewHolder holder, final Movies20Bean movie){
        // The marker hides note1, note4, rate3, rateContainer3 and subtitle3, and shows the
        // placeholder drawable centred on the coloured background.
        if (TextUtils.equals(movie.getId(), "-100")) {
            holder.title3.setText("");
            holder.note1.setVisibility(View.GONE);
            holder.note4.setVisibility(View.GONE);
            holder.rate3.setVisibility(View.GONE);
            holder.rateContainer3.setVisibility(View.GONE);
            holder.subtitle3.setVisibility(View.GONE);
            holder.cover3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.cover3.setBackgroundColor(context.getResources().getColor(R.color.aEV));
            holder.cover3.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.n12devotedly_atlanta));
            holder.cover3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    MovieListActivity.startMyActivity(context, mlistId, tilte, videoType, itemType, "1", tabName);
                }
            });
        } else {
            holder.title3.setText(movie.getTitle());
            holder.subtitle3.setVisibility(View.VISIBLE);
            holder.cover3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(AppContext.getContext(), holder.cover3, movie.getCover(), R.drawable.c12observer_enrage);
            // note1 is this column's quality badge, visible only for the decoded quality value.
            if (TextUtils.equals(movie.getQuality(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                holder.note1.setVisibility(View.VISIBLE);
            } else {
                holder.note1.setVisibility(View.GONE);
            }
            // Same open_type "1" card as the other columns, with note4 and rate3 hidden.
            if (TextUtils.equals(movie.getOpen_type(), "1")) {
                holder.note4.setVisibility(View.GONE);
                holder.rate3.setVisibility(View.GONE);
                holder.subtitle3.setTextColor(context.getResources().getColor(R.color.aeA));
                holder.subtitle3.setBackground(context.getResources().getDrawable(R.drawable.s5final_smartly));
                holder.subtitle3.setText(movie.getCnts() + " " + StringDecoder.getInstance().getString(740));
                holder.subtitle3.setTypeface(Typeface.DEFAULT);
                holder.cover3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "5", scename, mlistId, tilte);
                        MovieListActivity.startMyActivity(context, movie.getId() + "", movie.getTitle(), StringDecoder.decode(new byte[]{}, new byte[]{}), itemType, "7", false, tabName);
                    }
                });
            } else {
                holder.rate3.setVisibility(View.VISIBLE);
                holder.rateContainer3.setVisibility(View.VISIBLE);
                // Same rating rule: empty hides rateContainer3, and a single character gains ".0"
                // on the bean.
                if (TextUtils.isEmpty(movie.getRate())) {
                    holder.rateContainer3.setVisibility(View.GONE);
                } else if (movie.getRate().length() == 1) {
                    movie.setRate(movie.getRate() + ".0");
                }
                holder.rate3.setText(movie.getRate());
                // Same episode and update-label rules, with note4 as the label; update "3" also
                // prefixes subtitle3 with string 1330.
                if (movie.getM_type_2().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    holder.subtitle3.setTextColor(context.getResources().getColor(R.color.aeA));
                    holder.subtitle3.setText(movie.getSs_eps());
                    if (TextUtils.isEmpty(movie.getUpdate()) || TextUtils.equals(movie.getUpdate(), "0")) {
                        holder.note4.setVisibility(View.GONE);
                    } else {
                        holder.note4.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(movie.getUpdate(), "1")) {
                            holder.note4.setText(StringDecoder.getInstance().getString(1332));
                        } else if (TextUtils.equals(movie.getUpdate(), "2")) {
                            holder.note4.setText(StringDecoder.getInstance().getString(1328));
                        } else if (TextUtils.equals(movie.getUpdate(), "3")) {
                            holder.subtitle3.setText(StringDecoder.getInstance().getString(1330) + " " + movie.getSs_eps());
                            holder.note4.setText(StringDecoder.getInstance().getString(1329));
                        }
                    }
                } else {
                    holder.note4.setVisibility(View.GONE);
                    holder.subtitle3.setTextColor(context.getResources().getColor(R.color.aIX));
                    if (TextUtils.equals(movie.getUpdate(), "1")) {
                        holder.subtitle3.setText(StringDecoder.getInstance().getString(1330) + " " + movie.getQuality());
                    } else if (TextUtils.equals(movie.getUpdate(), "2")) {
                        holder.subtitle3.setText(StringDecoder.getInstance().getString(1333) + " " + movie.getQuality());
                    } else {
                        holder.subtitle3.setText("");
                    }
                }
                // The listener sits on cover3. Its scene codes match column 2: "26", "27"/"28", or
                // "1" for the first m_type, and "26", "29" or "2" for the second.
                holder.cover3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        if (TextUtils.equals(movie.getM_type(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (TextUtils.equals(scename, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "26", scename, mlistId, tilte);
                            } else if (TextUtils.equals(scename, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                if (TextUtils.equals(movie.getUpdate(), "1")) {
                                    AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "27", scename, mlistId, tilte);
                                } else {
                                    AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "28", scename, mlistId, tilte);
                                }
                            } else {
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "1", scename, mlistId, tilte);
                            }
                            // Same itemType routing as the other columns; an itemType outside "1",
                            // "2", "4" and "6" only reports.
                            if (TextUtils.equals(itemType, "1") || TextUtils.equals(itemType, "4")) {
                                IntentLauncher.openPlayerIfDownloaded(context, movie.getId() + "", movie.getTitle(), 1, 9, "", "", false);
                            } else if (TextUtils.equals(itemType, "2")) {
                                MovieListActivity.startMyActivity(context, movie.getId() + "", tilte, videoType, itemType, "1", tabName);
                            } else if (TextUtils.equals(itemType, "6")) {
                                IntentLauncher.openPlayerPage(context, movie.getId() + "", movie.getTitle());
                            }
                        } else if (TextUtils.equals(movie.getM_type(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            if (TextUtils.equals(scename, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "26", scename, mlistId, tilte);
                            } else if (TextUtils.equals(scename, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "29", scename, mlistId, tilte);
                            } else {
                                AnalyticsReporter.reportEightStrings(tabName, "6", movie.getId(), movie.getTitle(), "2", scename, mlistId, tilte);
                            }
                            IntentLauncher.startPlayerAndFinish(context, movie.getId() + "", "", "", 9, 2, movie.getTitle(), 4, "", "", false);
                        }
                    }
                });
            }
        }
        // With itemType "6" the button and icon are shown and synced with DownloadManager2; any
        // other itemType hides both.
        if (TextUtils.equals(itemType, "6")) {
            holder.subscribeButton3.setVisibility(View.VISIBLE);
            holder.trailerButton3.setVisibility(View.VISIBLE);
            setSubscribeType(movie, holder.subscribeButton3, holder.trailerButton3);
            holder.subscribeButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveTrailer(movie, holder.subscribeButton3, holder.trailerButton3);
                }
            });
        } else {
            holder.subscribeButton3.setVisibility(View.GONE);
            holder.trailerButton3.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a FavoriteMovie from the bean (videofrom 0, id, cover as postUrl, title), toggles it
     * in DownloadManager2, then reads the state back, so the branch below follows the result of
     * the toggle.
     */
    private void saveTrailer(Movies20Bean movie, TextView subscribeButton_status, ImageView trailer_btn){
        // Any exception from building, toggling, reporting or storing is caught and dropped. If it
        // happens before setSubscribeType runs, the button keeps its previous look.
        try {
            FavoriteMovie bean = new FavoriteMovie();
            bean.videofrom = 0;
            bean.movieId = movie.getId();
            bean.postUrl = movie.getCover();
            bean.title = movie.getTitle();

            // The toggle must come before the isSubscribed check; checking first would report the
            // state from before the tap.
            DownloadManager2.getInstance().toggleSubscribe(bean);
            // The check uses the same id that was just toggled, so the result reflects this tap.
            if (DownloadManager2.getInstance().isSubscribed(bean.movieId)) {
                // When isSubscribed is true after the toggle, event 12 is reported, KEY_SUBSCRIBED
                // is stored as true and EVENT_SUBSCRIBE_CHANGED is posted on RxBus. Otherwise
                // event 13 is reported, and the preference and the bus are left alone.
                AnalyticsReporter.reportTenFieldsAlt(12, movie.getId(), "", "", "", 3, "", "", "", "");
                PrefUtils.putBoolean2(AppContext.getContext(), DecodedStringConstants.KEY_SUBSCRIBED, true);
                RxBus.getInstance().post(DecodedStringConstants.EVENT_SUBSCRIBE_CHANGED);
            } else {
                AnalyticsReporter.reportTenFieldsAlt(13, movie.getId(), "", "", "", 3, "", "", "", "");
            }
            // Redraws the tapped button from the same DownloadManager2 state, so its text and
            // colour match the toggle result.
            setSubscribeType(movie, subscribeButton_status, trailer_btn);
        } catch (Exception e) {}
    }

    /**
     * Mirrors DownloadManager2's isSubscribed result for the bean's id on the button. The selected
     * flag follows the result; true shows decoded string 471 in colour agv, and false shows string
     * 292 in colour aDC. Called on every bind with itemType "6" and after every toggle.
     */
    private void setSubscribeType(Movies20Bean bean, TextView subscribeButton_status, ImageView trailer_btn){
        boolean isSubscribe = DownloadManager2.getInstance().isSubscribed(bean.getId());
        // The selected flag is set before the text and colour so that the view's state and label
        // change together on each bind.
        subscribeButton_status.setSelected(isSubscribe);
        if(isSubscribe){
            subscribeButton_status.setText(StringDecoder.getInstance().getString(471));
            subscribeButton_status.setTextColor(AppContext.getColor(R.color.agv));
        }else{
            subscribeButton_status.setText(StringDecoder.getInstance().getString(292));
            subscribeButton_status.setTextColor(AppContext.getColor(R.color.aDC));
        }
    }
}
