package com.meltavex.mobile.android.live.recorder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFinishLoveUsersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The closest viewers of the finished live. Each can be checked or unchecked to receive the
 * thanks message, until the thanks are sent; the listener hears the new checked count.
 */
public class LiveRecordFinishCloseUserAdapter extends RecyclerView.Adapter<LiveRecordFinishCloseUserAdapter.UserHolder> {

    public interface OnItemClickListener {
        void onUserChecked(int position, int checkCount);
    }

    private final Context context;
    private final List<LiveRecordFinishLoveUsersBean.LiveEndCloseUserListBean> users = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private boolean thanksSent;

    public LiveRecordFinishCloseUserAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the given list, so the presenter reads the check marks from the same beans. */
    public void setData(List<LiveRecordFinishLoveUsersBean.LiveEndCloseUserListBean> data) {
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** After the thanks are sent the check marks are hidden and no longer change. */
    public void setThanksSent(boolean sent) {
        thanksSent = sent;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private int checkedCount() {
        int count = 0;
        for (LiveRecordFinishLoveUsersBean.LiveEndCloseUserListBean user : users) {
            if (user.isCheck) {
                count++;
            }
        }
        return count;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_record_finish_close_user, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, final int position) {
        final LiveRecordFinishLoveUsersBean.LiveEndCloseUserListBean user = users.get(position);
        holder.nameText.setText(user.userName);
        Glide.with(context).load(user.headUrl).into(holder.avatarImage);
        holder.checkImage.setVisibility(thanksSent ? View.GONE : View.VISIBLE);
        holder.checkImage.setSelected(user.isCheck);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thanksSent) {
                    return;
                }
                user.isCheck = !user.isCheck;
                notifyItemChanged(position);
                if (itemClickListener != null) {
                    itemClickListener.onUserChecked(position, checkedCount());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView checkImage;
        final ImageView avatarImage;
        final TextView nameText;

        UserHolder(View view) {
            super(view);
            checkImage = view.findViewById(R.id.iv_item_live_record_finish_close_is_checked);
            avatarImage = view.findViewById(R.id.iv_item_live_record_finish_close_user_avatar);
            nameText = view.findViewById(R.id.tv_item_live_record_finish_close_user_name);
        }
    }
}
