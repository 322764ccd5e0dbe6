/*
 * Shows play-history entries in a three-column grid with progress text, and switches between
 * playing an entry on tap and a selection mode. setDatas copies the entries, setSelectType
 * switches the mode and setClickCallBack registers a listener; setHolder_SearHolder reads all of
 * these when binding. getDatas exposes the live list so callers can read each entry's isSelect
 * flag. Neither setDatas nor setSelectType notifies the adapter, so the caller must.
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
import com.braletec.cubohue.data.bean.PlayHistory;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.ScreenUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PlayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int screenWidth;
    private Activity context;
    private LayoutInflater inflater;
    /**
     * getDatas returns this same list, so changes made through it affect the adapter directly.
     */
    private List<PlayHistory> datas = new ArrayList<>();

    public PlayHistoryAdapter(Activity context){
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    private void setHolder_SearHolder(@NonNull HistoryViewHolder holder, final int position){
        final PlayHistory item = datas.get(position);
        holder.rateText.setText(item.rate);
        holder.titleText.setText(item.title);
        ImageLoader.loadImage(AppContext.getContext(), holder.coverImage, item.postUrl,R.drawable.w19between_idiom);
        // The percent format multiplies by 100 and keeps up to two fraction digits: 1234 of 5000
        // gives 0.2468, shown as "24.68%".
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(2);
        String p = "";
        // A zero total would give NaN or infinity in float division, so a fixed text is shown
        // instead.
        if (item.totalPlayProgress != 0) p = StringDecoder.getInstance().getString(743) + " " + numberFormat.format((float) item.playProgress / item.totalPlayProgress);
        else p = StringDecoder.getInstance().getString(743) + " " + "0.01%";
        // For videofrom 2 with both names present, a line with season and episode names goes
        // before the progress; the episode name is cut at its first colon and the decoded text is
        // removed from both. Any exception leaves only the progress text.
        try {
            if(item.videofrom == 2 && !TextUtils.isEmpty(item.sName) &&!TextUtils.isEmpty(item.eName)){
                String sname = item.sName.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),"");
                String ename = item.eName.split(":")[0];
                ename = ename.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),"");
                String q = "";
                if(!TextUtils.isEmpty(sname) && (sname.length() == 2))
                    sname = sname.replace("", q);
                if(!TextUtils.isEmpty(ename) && (ename.length() == 2))
                    ename = ename.replace("", q);
                p = sname + " " + ename + "\n" + p;
            }
        }catch (Exception ignore){}
        holder.subtitleText.setText(p);
        // Always hidden in this adapter.
        holder.checkMark.setVisibility(View.GONE);
        if(isSelectType)holder.selectLayout.setVisibility(View.VISIBLE);
        else holder.selectLayout.setVisibility(View.GONE);
        // The check icon follows the entry's own isSelect flag, so a recycled holder shows the
        // right state.
        if (item.isSelect) holder.checkIcon.setMyImageDrawable(272);
        else holder.checkIcon.setMyImageDrawable(352);
        final PlayHistory playHistory = item;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode a tap flips the flag and rebinds only this position. Otherwise it
                // starts the player with page type 6, passing 3 for videofrom 2 and 2 for any
                // other source.
                if (isSelectType) {
                    playHistory.isSelect = !item.isSelect;
                    notifyItemChanged(position);
                } else {
                    if (playHistory.videofrom == 2) {
                        IntentLauncher.startPlayerAndFinish(context, playHistory.movieId, "", "", 6, playHistory.videofrom,
                                playHistory.title, 3, "", "", false);
                    } else {
                        IntentLauncher.startPlayerAndFinish(context, playHistory.movieId, "", "", 6, playHistory.videofrom,
                                playHistory.title, 2, "", "", false);
                    }
                }
                // Fires after either path, reporting the current mode.
                if (callback != null) callback.onSelectChanged(isSelectType);
            }
        });
    }

    public List<PlayHistory> getDatas(){
        return datas;
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
            // Every cell uses the same view type and layout.
            return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HistoryViewHolder){
            setHolder_SearHolder((HistoryViewHolder) holder,position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(inflater == null)inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.v11glared_page, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * items must be non-null, since addAll throws on null.
     */
    public void setDatas(List<PlayHistory> items) {
        datas.clear();
        datas.addAll(items);
    }

    public void setClickCallBack(SelectChangeCallback callback){
        this.callback = callback;
    }

    private boolean isSelectType;
    public void setSelectType(boolean isSelect){
        isSelectType = isSelect;
    }

    private SelectChangeCallback callback;
    public interface SelectChangeCallback{
        void onSelectChanged(boolean isSelectType);
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView subtitleText;
        ImageView coverImage;
        TextView rateText;
        TextView titleText;
        View checkMark;
        LinearLayout bottomLayout;
        RelativeLayout selectLayout;
        IconImageView checkIcon;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.dlsO);
            subtitleText = itemView.findViewById(R.id.dnCQ);
            coverImage = itemView.findViewById(R.id.dNxo);
            rateText = itemView.findViewById(R.id.dcxE);
            titleText = itemView.findViewById(R.id.dgQo);
            checkMark = itemView.findViewById(R.id.dhuS);
            bottomLayout = itemView.findViewById(R.id.dFYr);
            selectLayout = itemView.findViewById(R.id.dNqk);
            checkIcon = itemView.findViewById(R.id.dbhV);
            // A starting icon, replaced on each bind by the entry's state.
            checkIcon.setMyImageDrawable(272);
            // Width is a third of the screen minus 64, with height at 182:268; for 1080 that is
            // 1016/3 = 338 wide and 338*268/182 = 497 high.
            int startItemWidth = screenWidth - 64;
            startItemWidth =  startItemWidth / 3;
            int startItemHeight = startItemWidth * 268 / 182; //182*268
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = startItemWidth;
            layoutParams.height = startItemHeight;
            container.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = bottomLayout.getLayoutParams();
            layoutParams1.width = startItemWidth;
            // -2 is WRAP_CONTENT, so the bottom bar grows with its text.
            layoutParams1.height = -2;
            bottomLayout.setLayoutParams(layoutParams1);
        }
    }
}
