/*
 * Shows a list of color strings in which tapping a row's swatch copies its text to the clipboard.
 * Data comes in through setDatas into the adapter's own list. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder passes each row to setHolder_SearHolder to paint the swatch, set
 * the label and attach the copy handler. No listener is involved; the copy and the toast happen
 * inside the adapter.
 */
package com.braletec.cubohue.ui.colors;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.util.ScreenUtil;

import java.util.ArrayList;

public class ColorCopyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Activity context;
    private ArrayList<String> datas = new ArrayList<>();
    private final int screenWidth;

    public ColorCopyAdapter(Activity context) {
        this.context = context;
        this.screenWidth = ScreenUtil.getScreenWidth(context);

    }

    /**
     * Every entry must be a string Color.parseColor accepts, or binding the row throws
     * IllegalArgumentException.
     */
    private void setHolder_SearHolder(final CopyViewHolder holder, final int position) {
        holder.colorBox.setBackgroundColor(Color.parseColor(datas.get(position)));
        holder.colorText.setText(datas.get(position));


        holder.colorBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler keeps the bind-time position and returns quietly if the list is null
                // or no longer reaches that index.
                if(datas==null){
                    return;
                }
                if(datas.size()<=position){
                    return;
                }
                // Replaces the clipboard with the color text as a plain-text clip labeled "text",
                // then confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text",datas.get(position)));
                ToastUtil.show(context.getResources().getString(R.string.m294_copied));
            }
        });

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CopyViewHolder) {
            setHolder_SearHolder((CopyViewHolder) holder,  position);
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The inflater is created for the first row and reused afterwards.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        RecyclerView.ViewHolder holder = null;
        // 需要渲染出来的样式
        View localView = inflater.inflate(R.layout.p13figures_operation, viewGroup, false);
        holder = new CopyViewHolder(localView);


        return holder;
    }

    /**
     * Null is ignored. Otherwise the old entries are replaced by copies of the new ones, and the
     * adapter is not notified here.
     */
    public void setDatas(ArrayList<String> collectBeans) {
        if(collectBeans==null){
            return;
        }
        datas.clear();
        datas.addAll(collectBeans);
    }



    /**
     * Finds its views once per created row, using the same ids as ColorAdapter's rows but inside a
     * different layout.
     */
    private class CopyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout colorBox;

        TextView colorText;
        LinearLayout rowLayout;



        public CopyViewHolder(View rootView) {
            super(rootView);

            colorText= rootView.findViewById(R.id.dNHh);
            rowLayout= rootView.findViewById(R.id.deBR);
            colorBox= rootView.findViewById(R.id.dCDh);

        }
    }

}
