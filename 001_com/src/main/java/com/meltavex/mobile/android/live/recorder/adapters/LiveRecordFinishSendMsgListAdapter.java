package com.meltavex.mobile.android.live.recorder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFinishLoveUsersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The thanks messages the host can pick on the live-finish page; a tap hands the message on.
 */
public class LiveRecordFinishSendMsgListAdapter extends RecyclerView.Adapter<LiveRecordFinishSendMsgListAdapter.MsgHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, LiveRecordFinishLoveUsersBean.ThanksMsgBean msg);
    }

    private final Context context;
    private final List<LiveRecordFinishLoveUsersBean.ThanksMsgBean> msgs = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public LiveRecordFinishSendMsgListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LiveRecordFinishLoveUsersBean.ThanksMsgBean> data) {
        msgs.clear();
        if (data != null) {
            msgs.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_record_finish_send_msg_list, parent, false);
        return new MsgHolder(view);
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, final int position) {
        final LiveRecordFinishLoveUsersBean.ThanksMsgBean msg = msgs.get(position);
        holder.contentText.setText(msg.thanksMsg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, msg);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    static class MsgHolder extends RecyclerView.ViewHolder {
        final TextView contentText;

        MsgHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.tv_item_live_record_finish_send_msg_content);
        }
    }
}
