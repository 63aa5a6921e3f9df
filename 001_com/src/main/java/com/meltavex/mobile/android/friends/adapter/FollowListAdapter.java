package com.meltavex.mobile.android.friends.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder;

/**
 * 关注的人(或搜索到的关注): 头像、昵称和关系按钮。点一行回调 onItemClick(状态 0)，点关系按钮回调 onItemClick(状态 1)。
 */
public class FollowListAdapter extends BaseRecycleViewAdapter<FollowListFollowerBean, FollowListAdapter.ViewHolder> {

    public FollowListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_search_user_result;
    }

    @Override
    public ViewHolder onCreateDefaultViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /** 关系按钮上的字: 0 关注, 1 已关注, 2 回关, 3 互相关注 */
    static String relationText(int relation) {
        switch (relation) {
            case 1:
                return "已关注";
            case 2:
                return "回关";
            case 3:
                return "互相关注";
            default:
                return "关注";
        }
    }

    public class ViewHolder extends BaseViewHolder<ViewBinding> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData2View(final int position) {
            super.setData2View(position);
            final FollowListFollowerBean user = getItem(position);
            if (user == null) {
                return;
            }
            ImageView head = (ImageView) itemView.findViewById(R.id.iv_item_search_user_head);
            Glide.with(context).load(user.getUserHeadUrl()).into(head);
            TextView name = (TextView) itemView.findViewById(R.id.tv_item_search_user_name);
            name.setText(user.getUserName() == null ? "" : user.getUserName());
            TextView relation = (TextView) itemView.findViewById(R.id.tv_item_search_user_follow);
            relation.setText(relationText(user.getFollowRelationEnum()));
            relation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(user, position, 1);
                    }
                }
            });
        }
    }
}
