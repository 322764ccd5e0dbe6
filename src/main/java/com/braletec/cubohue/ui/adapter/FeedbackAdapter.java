/*
 * Shows the replies of one feedback thread as text rows: setReplyDatas copies the replies, and
 * each bind aligns a row's text by its viewType.
 */
package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.FeedbackDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A feedback thread: the user's message (viewType 1, on the right) and the replies (on the left).
 */
public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private FeedbackDetailBean.DataDTO.FbDTO fbData;
    private final List<FeedbackDetailBean.DataDTO.ReplyDTO> datas = new ArrayList<>();

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    public void setFbData(FeedbackDetailBean.DataDTO.FbDTO fb) {
        fbData = fb;
    }

    /**
     * Replaces the replies without notifying the view; the row count is the number of replies
     * only.
     */
    public void setReplyDatas(List<FeedbackDetailBean.DataDTO.ReplyDTO> list) {
        datas.clear();
        datas.addAll(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position indexes straight into the reply list.
        FeedbackDetailBean.DataDTO.ReplyDTO reply = datas.get(position);
        TextView content = holder.itemView.findViewById(R.id.item_title);
        content.setText(reply.content);
        // A reply with viewType 1 is aligned to the end, so it sits on the right in left-to-right
        // layouts; any other value, such as 0 or 2, aligns to the start.
        content.setGravity(reply.viewType == 1 ? Gravity.END : Gravity.START);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
