/*
 * Shows a flat list of movie beans as a grid, three per row. setDatas splits the list into row
 * lists kept in mDatas, each adapter position binds one row, and setHolder_SearHolder fills up to
 * three cells through dealWithView1, 2 and 3. Cell sizes come from the screen width read once in
 * the constructor. The seven-argument setDatas also stores the title, video type and item type
 * that the tap handlers read later to choose which screen to open. Taps are debounced, reported to
 * analytics, then routed to a player or a nested MovieListActivity.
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
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.MovieListResponse;
import com.braletec.cubohue.ui.activity.MovieListActivity;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.ClickUtil;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class MovieGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One inner list per grid row, each holding one to three beans in their original order;
     * getItemCount counts rows, not movies.
     */
    private List<List<MovieListResponse.DataBeanX.DataBean.Movies20Bean>> mDatas = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Used for inflation, resource lookups and as the launch context for every screen a tap opens.
     */
    private Activity context;
    /**
     * Set only by the seven-argument setDatas; the tap handlers read tilte, videoType and itemType
     * when tapped, so the values in effect at click time, not bind time, decide routing.
     */
    private String tilte,mlistId,videoType,scename,itemType;
    /**
     * Read once here and fixed for the adapter's lifetime; every holder sizes its cells from it.
     */
    private final int screenWidth;

    public MovieGridAdapter(Activity context) {
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Holds the three cells of one row; fields ending in 1, 2 and 3 belong to the first, second
     * and third cell.
     */
    private class GridHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout1;
        ImageView cover1;
        TextView rate1;
        TextView status1;
        TextView title1;
        LinearLayout infoLayout1;
        LinearLayout rateLayout1;
        TextView label1;
        ImageView icon1;

        RelativeLayout itemLayout2;
        ImageView cover2;
        TextView rate2;
        TextView status2;
        TextView title2;
        LinearLayout infoLayout2;
        LinearLayout rateLayout2;
        TextView label2;
        ImageView icon2;

        RelativeLayout itemLayout3;
        ImageView cover3;
        TextView rate3;
        TextView status3;
        TextView title3;
        LinearLayout infoLayout3;
        LinearLayout rateLayout3;
        TextView label3;
        ImageView icon3;

        public GridHolder(View itemView) {
            super(itemView);

            itemLayout1 = (RelativeLayout) itemView.findViewById(R.id.dlsO);
            cover1 = (ImageView) itemView.findViewById(R.id.dNxo);
            rate1 = (TextView) itemView.findViewById(R.id.dcxE);
            status1 = (TextView) itemView.findViewById(R.id.dnCQ);
            title1 = (TextView) itemView.findViewById(R.id.dgQo);
            infoLayout1 = (LinearLayout) itemView.findViewById(R.id.dFYr);
            rateLayout1 = (LinearLayout) itemView.findViewById(R.id.dhuS);
            label1 = (TextView) itemView.findViewById(R.id.dHhs);
            // Each cell's label gets the same string from StringDecoder once, when the holder is
            // created, not on each bind.
            label1.setText(StringDecoder.getInstance().getString(471));
            icon1 = (ImageView) itemView.findViewById(R.id.dKZR);
            // Subtracts a fixed 160 px and splits the rest three ways with integer division; for a
            // 1080 px wide screen, (1080 - 160) / 3 = 306.
            int itemWidth = (screenWidth - 160) / 3;
            ViewGroup.LayoutParams params = itemLayout1.getLayoutParams();
            params.width = itemWidth;
            // Keeps a 182:268 width-to-height ratio; multiplying before dividing keeps precision,
            // so 306 * 268 / 182 = 450 (truncated from 450.59).
            int itemHeight = itemWidth * 268/182;
            params.height = itemHeight;
            itemLayout1.setLayoutParams(params);
            ViewGroup.LayoutParams params1 = infoLayout1.getLayoutParams();
            params1.width = itemWidth;
            // The info layout takes the cell width but fills its parent's height.
            params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout1.setLayoutParams(params1);

            itemLayout2 = (RelativeLayout) itemView.findViewById(R.id.dioo);
            cover2 = (ImageView) itemView.findViewById(R.id.dcFn);
            rate2 = (TextView) itemView.findViewById(R.id.ddhq);
            status2 = (TextView) itemView.findViewById(R.id.dnBG);
            title2 = (TextView) itemView.findViewById(R.id.dNRB);
            infoLayout2 = (LinearLayout) itemView.findViewById(R.id.dAZr);
            rateLayout2 = (LinearLayout) itemView.findViewById(R.id.diwN);
            label2 = (TextView) itemView.findViewById(R.id.dFmd);
            label2.setText(StringDecoder.getInstance().getString(471));
            icon2 = (ImageView) itemView.findViewById(R.id.dedi);
            // Reuses the first cell's computed width and height so all three cells in a row match.
            ViewGroup.LayoutParams params2 = itemLayout2.getLayoutParams();
            params2.width = itemWidth;
            params2.height = itemHeight;
            itemLayout2.setLayoutParams(params2);
            ViewGroup.LayoutParams params_2 = infoLayout2.getLayoutParams();
            params_2.width = itemWidth;
            params_2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout2.setLayoutParams(params_2);

            itemLayout3 = (RelativeLayout) itemView.findViewById(R.id.dinP);
            cover3 = (ImageView) itemView.findViewById(R.id.dcfO);
            rate3 = (TextView) itemView.findViewById(R.id.ddGH);
            status3 = (TextView) itemView.findViewById(R.id.dnaw);
            title3 = (TextView) itemView.findViewById(R.id.dNrF);
            infoLayout3 = (LinearLayout) itemView.findViewById(R.id.dbaQ);
            rateLayout3 = (LinearLayout) itemView.findViewById(R.id.diUF);
            label3 = (TextView) itemView.findViewById(R.id.dFmw);
            label3.setText(StringDecoder.getInstance().getString(471));
            icon3 = (ImageView) itemView.findViewById(R.id.deEC);
            ViewGroup.LayoutParams params3 = itemLayout3.getLayoutParams();
            params3.width = itemWidth;
            params3.height = itemHeight;
            itemLayout3.setLayoutParams(params3);
            ViewGroup.LayoutParams params_3 = infoLayout3.getLayoutParams();
            params_3.width = itemWidth;
            params_3.height = ViewGroup.LayoutParams.MATCH_PARENT;
            infoLayout3.setLayoutParams(params_3);

        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created lazily on the first holder and reused for every later one.
        if(inflater == null){
            inflater = LayoutInflater.from(context);
        }
        // Every position inflates this one row layout, matching the single view type from
        // getItemViewType.
        View view = inflater.inflate(R.layout.n25ignored_referer, parent, false);
        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       // onCreateViewHolder only ever creates GridHolder, so this check passes for every holder
       // this adapter binds.
       if(holder instanceof GridHolder) {
           GridHolder holder_SearHolder = (GridHolder) holder;
           setHolder_SearHolder(holder_SearHolder, position);
       }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default so every row shares one view type and one holder class.
        return super.getItemViewType(position);
    }

    private void setHolder_SearHolder(GridHolder holder, int position) {
        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> rowBeans = mDatas.get(position);
        // Holders are recycled, so all three cells are hidden first; without this a short row
        // would still show cells from the row bound earlier.
        holder.infoLayout1.setVisibility(View.GONE);
        holder.infoLayout2.setVisibility(View.GONE);
        holder.infoLayout3.setVisibility(View.GONE);

        // Only the last row can hold fewer than three beans; for 7 movies the rows hold 3, 3 and
        // 1, so the third row shows only its first cell.
        for (int i = 0; i < rowBeans.size(); i++) {
            if(i == 0){
                holder.infoLayout1.setVisibility(View.VISIBLE);
                dealWithView1(holder,rowBeans.get(0));
            }else if(i == 1){
                holder.infoLayout2.setVisibility(View.VISIBLE);
                dealWithView2(holder,rowBeans.get(1));
            }else if(i == 2){
                holder.infoLayout3.setVisibility(View.VISIBLE);
                dealWithView3(holder,rowBeans.get(2));
            }
        }
    }


    /**
     * Binds one bean to the first cell: title, cover, rate, status line and a tap handler.
     */
    private void dealWithView1(GridHolder holder,final MovieListResponse.DataBeanX.DataBean.Movies20Bean subResponse) {
        holder.title1.setText(subResponse.getTitle());
        holder.cover1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(AppContext.getContext(), holder.cover1, subResponse.getCover(), R.drawable.c12observer_enrage);
        // Both rate views are reset to visible because a recycled holder may have had them hidden
        // by an earlier bean with no rate.
        holder.rate1.setVisibility(View.VISIBLE);
        holder.rateLayout1.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(subResponse.getRate())){
            holder.rateLayout1.setVisibility(View.GONE);
        }else {
            // Pads a one-character rate such as "8" to "8.0" by writing back into the bean, so
            // later binds of the same bean see three characters and do not pad again.
            if(subResponse.getRate().length()==1){
                subResponse.setRate(subResponse.getRate()+".0");
            }
        }
        // Runs even when the rate is empty; the text is set but its layout stays hidden.
        holder.rate1.setText(subResponse.getRate());
        // Picks episode info or the publication date by whether m_type_2 contains a decoded
        // marker; with a non-empty new_flag the episode text gets a decoded prefix, another color
        // and bold type.
        if(subResponse.getM_type_2().contains(StringDecoder.decode(new byte[]{},new byte[]{}))){
            if(TextUtils.isEmpty(subResponse.getNew_flag())){
                holder.status1.setTextColor(context.getResources().getColor(R.color.aeA));
                holder.status1.setText(subResponse.getSs_eps());
                holder.status1.setTypeface(Typeface.DEFAULT);
            }else {
                holder.status1.setTextColor(context.getResources().getColor(R.color.aiX));
                holder.status1.setText(StringDecoder.getInstance().getString(444)+""+subResponse.getSs_eps());
                holder.status1.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }else {
            holder.status1.setTextColor(context.getResources().getColor(R.color.aeA));
            holder.status1.setBackground(context.getResources().getDrawable(R.drawable.s5final_smartly));
            holder.status1.setText(subResponse.getPub_date());
            holder.status1.setTypeface(Typeface.DEFAULT);
        }
        // The handler is attached to the first cell's whole info layout and replaced on each bind,
        // so it always captures the bean now shown.
        holder.infoLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that ClickUtil treats as coming too soon after an earlier one.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Routing checks first whether videoType equals a decoded constant, then itemType;
                // analytics gets "1" in this branch and "2" in the other, with the same id and
                // title.
                if(TextUtils.equals(StringDecoder.decode(new byte[]{},new byte[]{}),videoType)){
                    AnalyticsReporter.reportKeyValues(subResponse.getId(),"1",subResponse.getTitle(),"","3");
                    // Item types 1 and 4 go through openPlayerIfDownloaded, 2 opens a nested movie
                    // list for this id, 6 opens the player page; any other type only reports.
                    if(TextUtils.equals(itemType,"1")||TextUtils.equals(itemType,"4")){
                        IntentLauncher.openPlayerIfDownloaded(context, subResponse.getId()+"", subResponse.getTitle(), 1, 9, "", "", false);
                    }else if(TextUtils.equals(itemType,"2")){
                        // Passes the list title tilte, not the bean's title, along with videoType
                        // and itemType so the nested list keeps the same context.
                        MovieListActivity.startMyActivity(context,subResponse.getId()+"",tilte,videoType,itemType,"1",StringDecoder.decode(new byte[]{},new byte[]{}));
                    }else if(TextUtils.equals(itemType,"6")){
                        IntentLauncher.openPlayerPage(context, subResponse.getId()+"", subResponse.getTitle());
                    }
                }else{
                    AnalyticsReporter.reportKeyValues(subResponse.getId(),"2",subResponse.getTitle(),"","3");
                    if(TextUtils.equals(itemType,"1")){
                        // Only item type 1 splits on m_type, checked in this order: a match with
                        // the decoded constant passes 2 and an empty m_type passes 1 as the sixth
                        // argument; any other m_type, or any item type other than 1 and 2, opens
                        // nothing after reporting.
                        if(TextUtils.equals(subResponse.getM_type(),StringDecoder.decode(new byte[]{},new byte[]{}))){
                            IntentLauncher.startPlayerAndFinish(context, subResponse.getId()+"", "", "", 9, 2, subResponse.getTitle(), 4, "", "", false);
                        }else if(TextUtils.equals(subResponse.getM_type(),"")){
                            IntentLauncher.startPlayerAndFinish(context, subResponse.getId()+"", "", "", 9, 1, subResponse.getTitle(), 4, "", "", false);
                        }
                    }else if(TextUtils.equals(itemType,"2")){
                        MovieListActivity.startMyActivity(context,subResponse.getId()+"",tilte,videoType,itemType,"1",StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }
            }
        });
    }

    /**
     * Same binding and routing as dealWithView1, applied to the second cell's views.
     */
    private void dealWithView2(GridHolder holder,final MovieListResponse.DataBeanX.DataBean.Movies20Bean subResponse) {
        holder.title2.setText(subResponse.getTitle());
        holder.cover2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(AppContext.getContext(), holder.cover2, subResponse.getCover(), R.drawable.c12observer_enrage);
        holder.rate2.setVisibility(View.VISIBLE);
        holder.rateLayout2.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(subResponse.getRate())){
            holder.rateLayout2.setVisibility(View.GONE);
        }else {
            if(subResponse.getRate().length()==1){
                subResponse.setRate(subResponse.getRate()+".0");
            }
        }
        holder.rate2.setText(subResponse.getRate());
        if(subResponse.getM_type_2().contains(StringDecoder.decode(new byte[]{},new byte[]{}))){
            if(TextUtils.isEmpty(subResponse.getNew_flag())){
                holder.status2.setTextColor(context.getResources().getColor(R.color.aeA));
                holder.status2.setText(subResponse.getSs_eps());
                holder.status2.setTypeface(Typeface.DEFAULT);
            }else {
                holder.status2.setTextColor(context.getResources().getColor(R.color.aiX));
                holder.status2.setText(StringDecoder.getInstance().getString(444)+""+subResponse.getSs_eps());
                holder.status2.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }else {
            holder.status2.setTextColor(context.getResources().getColor(R.color.aeA));
            holder.status2.setBackground(context.getResources().getDrawable(R.drawable.s5final_smartly));
            holder.status2.setText(subResponse.getPub_date());
            holder.status2.setTypeface(Typeface.DEFAULT);
        }
        // In this cell the tap target is the cover image rather than the info layout.
        holder.cover2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if(TextUtils.equals(StringDecoder.decode(new byte[]{},new byte[]{}),videoType)){
                    AnalyticsReporter.reportKeyValues(subResponse.getId(),"1",subResponse.getTitle(),"","3");
                    if(TextUtils.equals(itemType,"1")||TextUtils.equals(itemType,"4")){
                        IntentLauncher.openPlayerIfDownloaded(context, subResponse.getId()+"", subResponse.getTitle(), 1, 9, "", "", false);
                    }else if(TextUtils.equals(itemType,"2")){
                        MovieListActivity.startMyActivity(context,subResponse.getId()+"",tilte,videoType,itemType,"1",StringDecoder.decode(new byte[]{},new byte[]{}));
                    }else if(TextUtils.equals(itemType,"6")){
                        IntentLauncher.openPlayerPage(context, subResponse.getId()+"", subResponse.getTitle());
                    }
                }else{
                    AnalyticsReporter.reportKeyValues(subResponse.getId(),"2",subResponse.getTitle(),"","3");
                    if(TextUtils.equals(itemType,"1")){
                        if(TextUtils.equals(subResponse.getM_type(),StringDecoder.decode(new byte[]{},new byte[]{}))){
                            IntentLauncher.startPlayerAndFinish(context, subResponse.getId()+"", "", "", 9, 2, subResponse.getTitle(), 4, "", "", false);
                        }else if(TextUtils.equals(subResponse.getM_type(),"")){
                            IntentLauncher.startPlayerAndFinish(context, subResponse.getId()+"", "", "", 9, 1, subResponse.getTitle(), 4, "", "", false);
                        }
                    }else if(TextUtils.equals(itemType,"2")){
                        MovieListActivity.startMyActivity(context,subResponse.getId()+"",tilte,videoType,itemType,"1",StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }
            }
        });
    }

    /**
     * Same binding and routing as dealWithView1, applied to the third cell's views.
     */
    private void dealWithView3(GridHolder holder,final MovieListResponse.DataBeanX.DataBean.Movies20Bean subResponse) {
        holder.title3.setText(subResponse.getTitle());
        holder.cover3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(AppContext.getContext(), holder.cover3, subResponse.getCover(), R.drawable.c12observer_enrage);
        holder.rate3.setVisibility(View.VISIBLE);
        holder.rateLayout3.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(subResponse.getRate())){
            holder.rateLayout3.setVisibility(View.GONE);
        }else {
            if(subResponse.getRate().length()==1){
                subResponse.setRate(subResponse.getRate()+".0");
            }
        }
        holder.rate3.setText(subResponse.getRate());
        if(subResponse.getM_type_2().contains(StringDecoder.decode(new byte[]{},new byte[]{}))){
            if(TextUtils.isEmpty(subResponse.getNew_flag())){
                holder.status3.setTextColor(context.getResources().getColor(R.color.aeA));
                holder.status3.setText(subResponse.getSs_eps());
                holder.status3.setTypeface(Typeface.DEFAULT);
            }else {
                holder.status3.setTextColor(context.getResources().getColor(R.color.aiX));
                holder.status3.setText(StringDecoder.getInstance().getString(444)+""+subResponse.getSs_eps());
                holder.status3.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }else {
            holder.status3.setTextColor(context.getResources().getColor(R.color.aeA));
            holder.status3.setBackground(context.getResources().getDrawable(R.drawable.s5final_smartly));
            holder.status3.setText(subResponse.getPub_date());
            holder.status3.setTypeface(Typeface.DEFAULT);
        }
        // As in the second cell, the tap target is the cover image.
        holder.cover3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if(TextUtils.equals(StringDecoder.decode(new byte[]{},new byte[]{}),videoType)){
                    AnalyticsReporter.reportKeyValues(subResponse.getId(),"1",subResponse.getTitle(),"","3");
                    if(TextUtils.equals(itemType,"1")||TextUtils.equals(itemType,"4")){
                        IntentLauncher.openPlayerIfDownloaded(context, subResponse.getId()+"", subResponse.getTitle(), 1, 9, "", "", false);
                    }else if(TextUtils.equals(itemType,"2")){
                        MovieListActivity.startMyActivity(context,subResponse.getId()+"",tilte,videoType,itemType,"1",StringDecoder.decode(new byte[]{},new byte[]{}));
                    }else if(TextUtils.equals(itemType,"6")){
                        IntentLauncher.openPlayerPage(context, subResponse.getId()+"", subResponse.getTitle());
                    }
                }else{
                    AnalyticsReporter.reportKeyValues(subResponse.getId(),"2",subResponse.getTitle(),"","3");
                    if(TextUtils.equals(itemType,"1")){
                        if(TextUtils.equals(subResponse.getM_type(),StringDecoder.decode(new byte[]{},new byte[]{}))){
                            IntentLauncher.startPlayerAndFinish(context, subResponse.getId()+"", "", "", 9, 2, subResponse.getTitle(), 4, "", "", false);
                        }else if(TextUtils.equals(subResponse.getM_type(),"")){
                            IntentLauncher.startPlayerAndFinish(context, subResponse.getId()+"", "", "", 9, 1, subResponse.getTitle(), 4, "", "", false);
                        }
                    }else if(TextUtils.equals(itemType,"2")){
                        MovieListActivity.startMyActivity(context,subResponse.getId()+"",tilte,videoType,itemType,"1",StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }
            }
        });

    }

    // Groups the items into rows of three
    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movieItemBeanList,boolean refresh) {
        // Null or empty input keeps the current rows; otherwise all rows are replaced. No notify
        // call is made here, so the caller must refresh the adapter afterward.
        if(movieItemBeanList!=null&&movieItemBeanList.size()>0){
            mDatas.clear();
            List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> rowBeans = null;
            for (int i = 0; i < movieItemBeanList.size(); i++) {
                // Each index divisible by 3 opens a new row, so rowBeans is always set before the
                // first add; indexes 0 to 2 form row 0, 3 to 5 row 1.
                if (i % 3 == 0) {
                    rowBeans = new ArrayList<>();
                    mDatas.add(rowBeans);
                }
                rowBeans.add(movieItemBeanList.get(i));
            }
        }
    }

    /**
     * Stores the routing context before regrouping; the context fields update even when the list
     * is null or empty and the old rows are kept.
     */
    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movieItemBeanList,boolean refresh, String tilte, String mlistId, String videoType, String itemType, String scename) {
        this.tilte = tilte;
        this.mlistId = mlistId;
        this.videoType = videoType;
        this.scename = scename;
        this.itemType = itemType;
        setDatas(movieItemBeanList,refresh);
    }

}
