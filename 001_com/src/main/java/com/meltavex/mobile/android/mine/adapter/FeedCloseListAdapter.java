/*
 * Binds a list of feed-close entries to RecyclerView rows, each showing a nickname, a circular
 * avatar, a VIP badge, a level label and a remove control. The owning screen passes a context and
 * list to the constructor, may swap the list later through setData, and registers an
 * OnItemClickListener that receives clicks on the remove control. The list is held by reference,
 * so after changes to it the screen must call setData or a notify method before rows show the new
 * data. Each position is reported as its own view type and id.
 */
package com.meltavex.mobile.android.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvadex.renren.android.lib.base.utils.GlideUtils;
import com.obvadex.renren.android.lib.base.utils.NewProfileIconUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.mine.bean.FeedCloseBean;

import java.util.List;

public class FeedCloseListAdapter extends RecyclerView.Adapter<FeedCloseListAdapter.Holder> {

    private Context context;
    private List<FeedCloseBean.DataBean.ListBean> feedList;

    /**
     * Optional; a row bound while this is null gets no click handler on its remove control until
     * it is bound again.
     */
    private OnItemClickListener onItemClickListener;

    public FeedCloseListAdapter(Context context, List<FeedCloseBean.DataBean.ListBean> feedList) {
        this.context = context;
        this.feedList = feedList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Passes the row's root view rather than the clicked view, along with the position captured
     * when the row was bound.
     */
    private void dispatchItemClick(@NonNull final Holder holder, final int position, View v) {
        onItemClickListener.onItemClick(holder.itemView, position);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        final FeedCloseBean.DataBean.ListBean closeBean = feedList.get(position);
        holder.nickNameView.setText(closeBean.getNick_name());
        // The context is cast to Activity, so the adapter must be built with an Activity context
        // or binding throws ClassCastException.
        GlideUtils.getInstance().loadCircleImage((Activity) context, closeBean.getHead_url(), holder.headView, com.meltavex.mobile.android.R.drawable.common_default_head);
        // Both branches set visibility because rows are recycled; setting only VISIBLE would leave
        // the badge showing on a later non-VIP entry.
        if (closeBean.isVj()) {
            holder.vipIconView.setVisibility(View.VISIBLE);
        } else {
            holder.vipIconView.setVisibility(View.GONE);
        }
        NewProfileIconUtils.getInstance().setConsumeLevelBackground(closeBean.getUserLevel(), holder.levelView, 4, 4, 11);
        // The lambda keeps the bind-time position, so if the list shifts without a rebind the
        // listener still receives the old index.
        if (null != onItemClickListener) {
            holder.removeView.setOnClickListener(view -> {
                dispatchItemClick(holder, position, view);
            });
        }

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new Holder(LayoutInflater.from(context).inflate(com.meltavex.mobile.android.R.layout.mine_item_close_list, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list, possible through the constructor or setData, counts as zero rows instead of
        // throwing.
        if (feedList != null) {
            return feedList.size();
        }
        return 0;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        TextView nickNameView;
        TextView removeView;
        ImageView headView;
        ImageView vipIconView;
        TextView levelView;

        public Holder(View view) {
            super(view);
            nickNameView = view.findViewById(R.id.tv_username);
            removeView = view.findViewById(R.id.mine_tv_remove);
            headView = view.findViewById(R.id.head_view);
            vipIconView = view.findViewById(R.id.chat_session_vip);
            levelView = view.findViewById(R.id.level_tv);
        }
    }

    public void setData(List<FeedCloseBean.DataBean.ListBean> list) {
        // Keeps the given reference rather than a copy, then redraws every row because no finer
        // change information is available.
        feedList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns a distinct type, so RecyclerView reuses a holder only for that
        // same position; a holder made for row 3 is never rebound to row 4.
        return position;
    }
}
