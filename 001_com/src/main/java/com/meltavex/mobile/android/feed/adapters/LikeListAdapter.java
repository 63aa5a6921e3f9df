/*
 * Lists users who liked a post, binding each LikeUser's publisher avatar, verification badge,
 * level, nickname and follow button. The follow button is hidden for the current user. For other
 * users its click handler comes from the publisher, and a successful follow change repaints the
 * button from the publisher's updated follow_state. Tapping a row opens that user's profile.
 */
package com.meltavex.mobile.android.feed.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvadex.renren.android.lib.base.R;
import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.utils.GlideBuild;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonAdapter;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonViewHolder;
import com.meltavex.mobile.android.feed.beans.LikeUser;
import com.meltavex.mobile.android.feed.databinding.ItemLikeUserListLayoutBinding;

import java.util.List;

public class LikeListAdapter extends CommonAdapter<LikeUser> {

    public LikeListAdapter(@NonNull Context context, List<LikeUser> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view.
        return new ViewHolder(ItemLikeUserListLayoutBinding.inflate(inflater));
    }

    static class ViewHolder extends CommonViewHolder<ItemLikeUserListLayoutBinding,LikeUser> {

        public ViewHolder(@NonNull ItemLikeUserListLayoutBinding binding) {
            super(binding);
        }

        @Override
        public void bindView(int position, LikeUser user) {
            // Kept for the row click, which opens the profile from this context.
            Context context = getBinding().getRoot().getContext();
            GlideBuild.create().setImageView(getBinding().ivItemLikeHead).setUrl(user.getPublisher().icon)
                    .setDefaultRes(R.drawable.icon_common_default_head).request();

            //认证
            getBinding().ivItemLikeHeadVj.setVisibility(user.getPublisher().vj_state ? View.VISIBLE : View.GONE);

            //等级
            int level = user.getPublisher().vj_state ? user.getPublisher().vj_level : user.getPublisher().user_level;
            // Verified users show vj_level and others user_level; 0 or less hides the level view,
            // so an unverified user with user_level 0 shows none.
            if(level > 0){
                getBinding().ltvItemLikeUser.setVisibility(View.VISIBLE);
                getBinding().ltvItemLikeUser.setLevel(user.getPublisher().vj_state,level);
            }else{
                getBinding().ltvItemLikeUser.setVisibility(View.GONE);
            }

            getBinding().tvItemLikeName.setText(user.getPublisher().nickname);

            // The current user gets no follow button on their own row.
            if(user.getPublisher().isMe()){
                getBinding().tvItemLikeStatus.setVisibility(View.GONE);
            }else{
                getBinding().tvItemLikeStatus.setVisibility(View.VISIBLE);
                getBinding().tvItemLikeStatus.setFollowStatus(user.getPublisher().follow_state);
            }

            // The listener is set even when the button is hidden. On success the status is read
            // again from the publisher, so the button shows whatever the follow handler stored
            // there.
            getBinding().tvItemLikeStatus.setOnClickListener(user.getPublisher().getEventFollowClick(new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean isSuccess) {
                    if(isSuccess){
                        getBinding().tvItemLikeStatus.setFollowStatus(user.getPublisher().follow_state);
                    }
                }
            }));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile is opened with the row's uid, not the publisher id.
                    ProviderUtils.getInstance().mJumpActivityProvider.jumpPersonInfoActivity(context,String.valueOf(user.uid));
                }
            });
        }

    }

}
