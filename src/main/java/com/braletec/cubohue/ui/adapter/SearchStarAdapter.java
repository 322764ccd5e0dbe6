/*
 * Shows star entries, each a name and a cover, in a grid; a tap reports two analytics events and
 * then opens that star's detail screen. tabName is fixed in the constructor, while setDatas
 * replaces the list and stores the title, list id and scene name that the click reports read.
 * setDatas must run before taps for those reports to carry values, and it does not notify the
 * adapter.
 */
package com.braletec.cubohue.ui.adapter;

import android.app.Activity;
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
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.ClickUtil;
import com.braletec.cubohue.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchStarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int screenWidth;
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter; setDatas copies items into it, and a null list throws there.
     */
    private List<MovieListResponse.DataBeanX.DataBean> datas = new ArrayList<>();

    public SearchStarAdapter(Activity context, String tabName){
        this.context = context;
        this.tabName = tabName;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    private void setHolder_SearHolder(@NonNull StarViewHolder holder, final int position){
        final MovieListResponse.DataBeanX.DataBean item = datas.get(position);
        holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.titleText.setText(item.getStar_name());
        ImageLoader.loadImage(AppContext.getContext(), holder.coverImage, item.getCover(), R.drawable.c12observer_enrage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before the two reports and the navigation.
                if (ClickUtil.isFastDoubleClick())return;
                AnalyticsReporter.reportEightStrings(tabName, "6",
                        item.getId(),
                        item.getStar_name(), "3",
                        scename, mlistId, tilte);
                AnalyticsReporter.reportTenFieldsAlt(14,""+item.getId(),item.getStar_name(),"","",3,scename,tilte,"","");
                IntentLauncher.openStarDetail(context, item.getId(), item.getStar_name(), item.getCover());
            }
        });
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item id parsed as an int, 0 for an empty id; onCreateViewHolder
        // ignores it.
        if(datas.size() > 0)return TextUtils.isEmpty(datas.get(position).getId()) ? 0 : Integer.parseInt(datas.get(position).getId());
        else return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof StarViewHolder){
            setHolder_SearHolder((StarViewHolder) holder,position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(inflater == null)inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.i14succeed_devilry, parent, false);
        return new StarViewHolder(view);
    }

    private String tabName;
    /**
     * scename, mlistId and tilte feed the click reports.
     */
    private String tilte,mlistId,videoType,itemType,scename;
    public void setDatas(List<MovieListResponse.DataBeanX.DataBean> items, String tilte,String mlistId,String videoType,String itemType,String scename) {
        this.tilte = tilte;
        this.mlistId = mlistId;
        this.videoType = videoType;
        this.scename = scename;
        this.itemType = itemType;
        datas.clear();
        datas.addAll(items);
    }

    private class StarViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView coverImage;
        TextView titleText;
        LinearLayout bottomLayout;
        public StarViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.dlsO);
            coverImage = itemView.findViewById(R.id.dNxo);
            titleText = itemView.findViewById(R.id.dgQo);
            bottomLayout = itemView.findViewById(R.id.dFYr);
            // For 1080: (1080-180)/3 = 300, height 300*268/182 = 441, width 441*87/115 = 333. For
            // 720 the margin is 140: 193, height 284, width 284*90/115 = 222.
            int startItemWidth = (screenWidth - 180) / 3;
            if(screenWidth == 720)startItemWidth = (screenWidth - 140) / 3;
            int startItemHeight1 = startItemWidth * 268 / 182; //182*268
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            if(screenWidth == 720)
            layoutParams.width = ((startItemHeight1 * 90) / 115);
            else
            layoutParams.width = ((startItemHeight1 * 87) / 115);
            layoutParams.height = startItemHeight1;
            container.setLayoutParams(layoutParams);
        }
    }
}
