/*
 * Shows a list of blocked users in a RecyclerView; each row gets a nickname, circular avatar, VIP
 * badge and level label from a BlackerListBean. Each row has two click paths. The remove control
 * forwards to an OnItemClickListener registered by the owning screen, and a tap on the row itself
 * opens that user's profile through the jump-activity provider. The list comes from the
 * constructor or is replaced through setData, which triggers a full refresh. Bean fields are read
 * directly rather than through getters.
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
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.mine.bean.MineBlackBean;

import java.util.List;

public class MineBlackListAdapter extends RecyclerView.Adapter<MineBlackListAdapter.Holder> {


    private Context context;
    private List<MineBlackBean.DataBean.BlackerListBean> blackList;
    /**
     * Must be registered before rows are bound for their remove control to respond; rows bound
     * earlier stay without a handler until rebound.
     */
    private OnItemClickListener onItemClickListener;

    public MineBlackListAdapter(Context context, List<MineBlackBean.DataBean.BlackerListBean> list) {
        this.context = context;
        this.blackList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Reports the row's root view and bind-time position, not the clicked remove view, so callers
     * must use the position to find the entry.
     */
    private void dispatchItemClick(@NonNull MineBlackListAdapter.Holder holder, final int position, View v) {
        onItemClickListener.onItemClick(holder.itemView, position);
    }

    @Override
    public void onBindViewHolder(@NonNull final MineBlackListAdapter.Holder holder, final int position) {
        // Reads the entry by position; the held list must not shrink without setData or a notify
        // call, or this lookup goes past its end.
        final MineBlackBean.DataBean.BlackerListBean blacker = blackList.get(position);
        holder.nickNameView.setText(blacker.userName);
        // The context is cast to Activity, so constructing the adapter with any other context
        // makes binding throw ClassCastException.
        GlideUtils.getInstance().loadCircleImage((Activity) context, blacker.userHeadUrl, holder.headView, com.meltavex.mobile.android.R.drawable.common_default_head);
        // Visibility is set in both branches so a recycled row never keeps the badge of the entry
        // it showed before.
        if (blacker.vj) {
            holder.vipIconView.setVisibility(View.VISIBLE);
        } else {
            holder.vipIconView.setVisibility(View.GONE);
        }
        NewProfileIconUtils.getInstance().setConsumeLevelBackground(blacker.userLevel, holder.levelView, 4, 4, 11);
        if (null != onItemClickListener) {
            holder.removeView.setOnClickListener(view -> {
                dispatchItemClick(holder, position, view);
            });
        }
        // Attached on every bind whether or not a listener is registered; the numeric user id is
        // passed as a string to the profile jump.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProviderUtils.getInstance().
                        mJumpActivityProvider.jumpPersonInfoActivity(context, String.valueOf(blacker.userId));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (blackList != null) {
            return blackList.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public MineBlackListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the inflated row to the parent itself.
        return new MineBlackListAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.mine_item_black_list, viewGroup, false));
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

    public void setData(List<MineBlackBean.DataBean.BlackerListBean> list) {
        // Stores the caller's list rather than a copy, then redraws every row.
        blackList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Id equals position, so an entry's id changes when entries are inserted or removed ahead
        // of it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for a row at that same
        // position.
        return position;
    }
}
