/*
 * Shows a list of FAQ entries in a RecyclerView, made of header rows and question rows whose
 * answers can be shown or hidden. The caller fills the list through setDatas and registers a
 * listener. Each item's type field picks the row layout, and onBindViewHolder fills that row from
 * the item. Tapping a question's title or icon reports the item, its position and an open or
 * closed code to the listener, and the adapter never changes faqIsOpenAnswer itself. Answers that
 * have a link get a colored, tappable link appended after the answer text.
 */
package com.braletec.cubohue.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.FaqData;
import com.braletec.cubohue.mvc.activity.WebViewActivity;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Receives title and icon taps; while it is null, taps are ignored.
     */
    private ItemOnClickListener iItemOnClickListener;
    
    public interface ItemOnClickListener {
        /**
         * As called from clickView, type is 1 when the answer is currently hidden and 2 when it is
         * shown.
         */
        void itemOnClickListener(FaqData.FaqItem item, int position, int type);
    }
    
    /**
     * The adapter's own list; setDatas replaces its contents rather than the reference, so later
     * changes to the caller's list do not reach it.
     */
    private List<FaqData.FaqItem> datas = new ArrayList<>();
    private Activity context;
    private LayoutInflater inflater;
    
    
    public FaqAdapter(Activity context) {
        this.context = context;
    }
    
    /**
     * Drops the tap when no listener is set or the position is past the end of the list, then
     * reports the open state as a code, e.g. a hidden answer at position 3 gives (item, 3, 1).
     */
    private void clickView(int position) {
        if (null == iItemOnClickListener) {
            return;
        }
        if (null == datas) {
            return;
        }
        if (datas.size() <= position) {
            return;
        }
        if (datas.get(position).faqIsOpenAnswer) {
            if (null != iItemOnClickListener) {
                iItemOnClickListener.itemOnClickListener(datas.get(position), position, 2);
            }
        } else {
            if (null != iItemOnClickListener) {
                iItemOnClickListener.itemOnClickListener(datas.get(position), position, 1);
            }
        }
    }
    
    /**
     * The last row hides its divider: with 5 items, only position 4 has no divider.
     */
    private void setHolder_FaqItemHolder(FaqItemHolder holder, final int position) {
        FaqData.FaqItem item = datas.get(position);
        holder.title.setText(item.q);
        // A null or empty link shows the plain answer; otherwise the link is appended by
        // setLinkContent.
        if (TextUtils.isEmpty(item.link)) {
            holder.answer.setText(item.a);
        } else {
            setLinkContent(holder.answer, item);
        }
        // Answer visibility and icon both follow faqIsOpenAnswer, so a rebind after the listener
        // flips that flag shows the new state.
        if (item.faqIsOpenAnswer) {
            holder.answer.setVisibility(View.VISIBLE);
            holder.icon.setMyImageDrawable(0x145);
        } else {
            holder.answer.setVisibility(View.GONE);
            holder.icon.setMyImageDrawable(0x142);
        }
        if (datas.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        
        //点击事件
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                clickView(position);
            }
        });
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(position);
            }
        });
    }
    
    private void setHolder_FaqTopHolder(FaqTopHolder holder, final int position) {
        holder.title.setText(StringDecoder.getInstance().getString(0x3D5));
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null == inflater) {
            inflater = LayoutInflater.from(this.context);
        }
        View view = null;
        // viewType comes from the item's type via getItemViewType: 0 builds a question row, 1 a
        // header row, and any other value returns null.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.j15privacy_next, parent, false);
                return new FaqItemHolder(view);
            case 1:
                view = inflater.inflate(R.layout.m20meta_desc, parent, false);
                return new FaqTopHolder(view);
        }
        return null;
    }
    
    @Override
    public int getItemViewType(int position) {
        return datas.get(position).type;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class made in onCreateViewHolder, so each row type gets its own
        // binding.
        if (holder instanceof FaqTopHolder) {
            setHolder_FaqTopHolder((FaqTopHolder) holder, position);
        } else if (holder instanceof FaqItemHolder) {
            setHolder_FaqItemHolder((FaqItemHolder) holder, position);
        }
    }
    
    @Override
    public int getItemCount() {
        return datas.size();
    }
    
    /**
     * Sets the answer followed by a space, then appends the link text as a single clickable span
     * covering the whole link.
     */
    private void setLinkContent(TextView answer, final FaqData.FaqItem item) {
        answer.setText(item.a + " ");
        SpannableString sp1 = new SpannableString(item.link);
        sp1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                
                // This comparison chooses between ScreenUtil.openLink and opening WebViewActivity
                // with the link in the BUNDLE_URL extra.
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), item.link)) {
                    ScreenUtil.openLink(context, item.link);
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.BUNDLE_URL, item.link);
                    context.startActivity(intent);
                }

            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Applies the app's link color after the default link styling from super.
                ds.setColor(App.getInstance().getResources().getColor(R.color.aEN));
            }
        }, 0, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending after setText keeps the answer text ahead of the link.
        answer.append(sp1);
        //设置ClickableSpan 生效，必须设置
        answer.setMovementMethod(LinkMovementMethod.getInstance());
        
    }
    
    
    /****************************ViewHolder 开始*********************/
    private class FaqItemHolder extends RecyclerView.ViewHolder {
        TextView title;
        IconImageView icon;
        TextView answer;
        View divider;
        
        public FaqItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.dcRP);
            icon = (IconImageView) itemView.findViewById(R.id.dfwe);
            answer = (TextView) itemView.findViewById(R.id.dGyr);
            divider = itemView.findViewById(R.id.dcWw);
        }
    }
    
    private class FaqTopHolder extends RecyclerView.ViewHolder {
        TextView title;
        
        public FaqTopHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.dHbZ);
            IconImageView iconImageView = (IconImageView) itemView.findViewById(R.id.dgGo);
            // The header icon is set once per holder, so binding a header only sets its title.
            iconImageView.setMyImageDrawable(0x84);
        }
    }
    
    /****************************ViewHolder 结束*********************/
    
    
    public void setDatas(List<FaqData.FaqItem> datas) {
        // A null list leaves the current items in place; this method does not notify the
        // RecyclerView of the change.
        if (null == datas) {
            return;
        }
        this.datas.clear();
        this.datas.addAll(datas);
    }
    
    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        // Passing null stops tap reporting.
        this.iItemOnClickListener = itemOnClickListener;
    }
    
    
}
