/*
 * Backs the fan group member grid. setData replaces the adapter's own list and notifies the grid,
 * and getView binds each member's avatar, one badge and an avatar click handler. Cells are
 * recycled through a ViewHolder kept in the view's tag, so every bind resets the badge views
 * before updateBadges picks one. The inflater, player id and audience card callback all come from
 * the owning FansGroupManager.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.util.NetImageSizeControlUtils;

import java.util.ArrayList;
import java.util.List;

class FansGroupManager$GroupMemberGridAdapter extends BaseAdapter {
    /**
     * This is the adapter's own list. setData copies into it, so later changes to the caller's
     * list are not seen until setData runs again.
     */
    private List<FansGroupManager$FansInfo> fansList;

    final FansGroupManager manager;

    public FansGroupManager$GroupMemberGridAdapter(FansGroupManager manager) {
        this.manager = manager;
        this.fansList = new ArrayList<>();
    }

    public int getCount() {
        return this.fansList.size();
    }

    public Object getItem(int position) {
        return this.fansList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final FansGroupManager$FansInfo info = this.fansList.get(position);
        FansGroupManager$GroupMemberGridAdapter$ViewHolder holder;
        // A new cell is inflated and its views looked up once; a recycled cell brings its holder
        // back from the tag.
        if (convertView == null) {
            holder = new FansGroupManager$GroupMemberGridAdapter$ViewHolder(this, (byte) 0);
            convertView = this.manager.mInflater.inflate(R.layout.live_fans_fans_members_fragment_grid_item, null);
            holder.avatar = ((RoundedImageView) convertView.findViewById(R.id.fans_group_members_item_avatar));
            holder.badgeImage = ((ImageView) convertView.findViewById(R.id.live_icon));
            holder.badgeLogo = ((ImageView) convertView.findViewById(R.id.live_logo));
            convertView.setTag(holder);
        } else {
            holder = (FansGroupManager$GroupMemberGridAdapter$ViewHolder) convertView.getTag();
        }
        holder.avatar.setTag(info.headUrl);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = (R.drawable.common_default_head);
        loadOptions.imageOnFail = (R.drawable.common_default_head);
        RoundedImageView avatarView = holder.avatar;
        String headUrl = "";
        // A null or empty head URL becomes an empty string, so loadImage never receives null; the
        // stub and fail images are both the default head.
        if (!TextUtils.isEmpty(info.headUrl)) {
            headUrl = info.headUrl;
        }
        avatarView.loadImage(headUrl, loadOptions, null);
        // 默认隐藏图标
        holder.badgeImage.setVisibility(View.GONE);
        holder.badgeLogo.setVisibility(View.GONE);
        // Resetting first matters because a recycled cell may still show the previous member's
        // badge. updateBadges then makes at most one of the two views visible.
        updateBadges(holder.badgeImage, holder.badgeLogo, info);
        // A new listener is set on every bind, so the captured info belongs to the member now
        // shown rather than the one the recycled cell held before. The callback is checked at
        // click time, and the card opens with its manager button hidden.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (FansGroupManager$GroupMemberGridAdapter.this.manager.audienceCardCallback != null) {
                    LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
                    liveRoomAudienceModel.userId = info.userId;
                    liveRoomAudienceModel.playerId = FansGroupManager$GroupMemberGridAdapter.this.manager.playerId;
                    liveRoomAudienceModel.hideManagerBtn = true;
                    FansGroupManager$GroupMemberGridAdapter.this.manager.audienceCardCallback.showAudienceCard(liveRoomAudienceModel);
                }
            }
        });
        return convertView;
    }

    /**
     * 更新成员集合
     */
    public final void setData(List<FansGroupManager$FansInfo> list) {
        // The list must be non-null because addAll throws on null. Clearing first removes members
        // that are absent from the new list.
        this.fansList.clear();
        this.fansList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Shows one badge chosen in a fixed priority: salesman type 1 with a logo, then guard, then
     * planet type 1 with a logo, then the margin logo, then red host flag 6, then star icon flag
     * 1. Otherwise both views are hidden and cleared. For example, a guard whose planetType is 1
     * gets the guard medal, because guard is checked first. Network logos go to badgeLogo with the
     * size pairs shown, and fixed drawables go to badgeImage.
     */
    private static void updateBadges(ImageView badgeImage, ImageView badgeLogo, FansGroupManager$FansInfo info) {
        if (badgeImage == null || badgeLogo == null) return;

        if (info.salesmanType == 1 && !TextUtils.isEmpty(info.salesmanLogUrl)) {
            badgeImage.setVisibility(View.GONE);
            badgeLogo.setVisibility(View.VISIBLE);
            NetImageSizeControlUtils.loadImageWithSize(badgeLogo, info.salesmanLogUrl, 16, 9);
            badgeLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (info.isGuard) {
            badgeLogo.setVisibility(View.GONE);
            badgeImage.setVisibility(View.VISIBLE);
            badgeImage.setImageResource(R.drawable.guard_medal_icon);
        } else if (info.planetType == 1 && !TextUtils.isEmpty(info.planetLogoUrl)) {
            badgeImage.setVisibility(View.GONE);
            badgeLogo.setVisibility(View.VISIBLE);

            NetImageSizeControlUtils.loadImageWithSize(badgeLogo, info.planetLogoUrl, 16, 16);
        } else if (!TextUtils.isEmpty(info.logoWithMarginUrl)) {
            badgeImage.setVisibility(View.GONE);
            badgeLogo.setVisibility(View.VISIBLE);
            NetImageSizeControlUtils.loadImageWithSize(badgeLogo, info.logoWithMarginUrl, 16, 12);
        } else if (info.redHostFlag == 6) {
            badgeLogo.setVisibility(View.GONE);
            badgeImage.setVisibility(View.VISIBLE);
            badgeImage.setImageResource(R.drawable.v_yellow);
        } else if (info.starIconFlag == 1) {
            badgeLogo.setVisibility(View.GONE);
            badgeImage.setVisibility(View.VISIBLE);
            badgeImage.setImageResource(R.drawable.v_blue);
        } else {
            badgeImage.setVisibility(View.GONE);
            badgeImage.setImageDrawable(null);
            badgeLogo.setVisibility(View.GONE);
            badgeLogo.setImageDrawable(null);
        }
    }
}
