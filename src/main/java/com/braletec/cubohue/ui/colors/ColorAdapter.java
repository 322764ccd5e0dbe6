/*
 * Shows a list of color strings as rows with a swatch, the color text, and copy, edit and remove
 * controls. setDatas fills the adapter's own list, onCreateViewHolder inflates one row layout, and
 * onBindViewHolder passes each row to setHolder_SearHolder, which paints it and attaches click
 * handlers. Copy is handled here, while edit and remove are reported through ColorActionListener.
 * Edit also starts ColorEditActivity for a result, and that result arrives in the Activity passed
 * to the constructor, not in this adapter.
 */
package com.braletec.cubohue.ui.colors;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.braletec.cubohue.core.util.ToastUtil;
import com.braletec.cubohue.ui.x.m294.colorpicker.ColorEditActivity;
import com.braletec.cubohue.util.ScreenUtil;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Activity context;
    /**
     * The adapter owns this list; setDatas copies the entries in with addAll, so later changes to
     * the caller's list do not show here.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private final int screenWidth;
    /**
     * May be null; then remove clicks do nothing, and edit clicks still open the editor.
     */
    ColorActionListener onCallBack;

    public ColorAdapter(Activity context,ColorActionListener orc) {
        this.context = context;
        this.screenWidth = ScreenUtil.getScreenWidth(context);
        this.onCallBack=orc;

    }

    /**
     * Binds one row and wires its handlers. Each handler keeps the position given at bind time and
     * rechecks it against the current list size, returning quietly if the list no longer reaches
     * that index.
     */
    private void setHolder_SearHolder(final ColorViewHolder holder, final int position) {
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so every entry
        // must be in a form it accepts, such as "#RRGGBB" or "#AARRGGBB".
        holder.colorBox.setBackgroundColor(Color.parseColor(datas.get(position)));
        holder.colorText.setText(datas.get(position));

        // Removal is offered only while more than two colors remain. With three entries every row
        // shows the button; with two, none does.
        if(datas!=null&&datas.size()>2){
            holder.removeButton.setVisibility(View.VISIBLE);
        }else {
            holder.removeButton.setVisibility( View.GONE);
        }


        //复制 删除 修改

        holder.copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(datas==null){
                    return;
                }
                if(datas.size()<=position){
                    return;
                }
                // Replaces the clipboard content with the exact color text as a plain-text clip
                // labeled "text", then confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text",datas.get(position)));
                ToastUtil.show(context.getResources().getString(R.string.m294_copied));
            }
        });

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(datas==null){
                    return;
                }
                if(datas.size()<=position){
                    return;
                }
                // The entry is not deleted here; the listener gets the color value, not its index,
                // and any change to the list has to come from there.
                if(onCallBack!=null){
                    onCallBack.onItemRemove(datas.get(position));
                }



            }
        });
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(datas==null){
                    return;
                }
                if(datas.size()<=position){
                    return;
                }

                // The current value goes under "CL_VALUE", and the editor is started with request
                // code 1 on the constructor's Activity.
                Intent intent=new Intent(context, ColorEditActivity.class);
                intent.putExtra("CL_VALUE",datas.get(position));
                context.startActivityForResult(intent, 1);

                // The listener hears of the edit right after the editor starts, before any result
                // exists, and gets both the old value and its index.
                if(onCallBack!=null){
                    onCallBack.onItemEdit(datas.get(position),position);
                }
            }
        });
        // Tapping the swatch does exactly what the edit icon does.
        holder.colorBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(datas==null){
                    return;
                }
                if(datas.size()<=position){
                    return;
                }

                Intent intent=new Intent(context, ColorEditActivity.class);
                intent.putExtra("CL_VALUE",datas.get(position));
                context.startActivityForResult(intent, 1);


                if(onCallBack!=null){
                    onCallBack.onItemEdit(datas.get(position),position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row layout, so the default view type is kept.
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ColorViewHolder) {
            setHolder_SearHolder((ColorViewHolder) holder,  position);
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The inflater is created for the first row and reused for every later one.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        RecyclerView.ViewHolder holder = null;
        // 需要渲染出来的样式
        View localView = inflater.inflate(R.layout.i7name_exempt, viewGroup, false);
        holder = new ColorViewHolder(localView);


        return holder;
    }

    /**
     * A null argument leaves the current list untouched. Otherwise the contents are replaced, but
     * nothing is notified here, so rows on screen change only once the adapter is notified.
     */
    public void setDatas(ArrayList<String> collectBeans) {
        if(collectBeans==null){
            return;
        }
        datas.clear();
        datas.addAll(collectBeans);
    }

    /**
     * Looks up the row's views by id once, when the row is created, so binding does not search the
     * hierarchy again.
     */
    private class ColorViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RelativeLayout colorBox;

        ImageView editIcon,removeButton;
        TextView colorText;
        LinearLayout copyLayout;



        public ColorViewHolder(View rootView) {
            super(rootView);

            this.rootView = rootView;

            editIcon= rootView.findViewById(R.id.dbLD);

            removeButton= rootView.findViewById(R.id.dbms);

            colorText= rootView.findViewById(R.id.dNHh);

            copyLayout= rootView.findViewById(R.id.deBR);

            colorBox= rootView.findViewById(R.id.dCDh);

        }
    }

    /**
     * Callback for the two actions the adapter passes on: onItemEdit gets the color and its
     * position, onItemRemove only the color string.
     */
    public interface ColorActionListener {
        void onItemEdit(String cl,int index);

        void onItemRemove(String cl);
    }
}
