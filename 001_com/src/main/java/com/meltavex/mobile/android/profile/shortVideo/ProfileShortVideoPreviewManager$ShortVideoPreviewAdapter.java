/*
 * Adapter for the horizontal preview strip, reading the manager's shared mShortVideoData and
 * mTotalCount. getView reuses rows through a ViewHolder kept in the row tag, starts cover loads
 * through manager.loadCover and wires click listeners on each bind. The last position is drawn as
 * a view-all tile showing that video's cover under a mask. The adapter records the tile's label as
 * manager.mTargetView so the touch listener can check that it is visible.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class ProfileShortVideoPreviewManager$ShortVideoPreviewAdapter extends BaseAdapter {
    final ProfileShortVideoPreviewManager manager;

    public ProfileShortVideoPreviewManager$ShortVideoPreviewAdapter(ProfileShortVideoPreviewManager manager) {
        this.manager = manager;
    }

    public int getCount() {
        // A null list counts as empty, so getView is never asked for rows.
        return manager.mShortVideoData == null ? 0 : manager.mShortVideoData.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed; rows read mShortVideoData by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private View.OnClickListener createClickListener(ShortVideoModel model, boolean showViewAll) {
        return new ProfileShortVideoPreviewManager$ShortVideoPreviewAdapter$1(this, showViewAll, model);
    }

    private void bindClickListeners(ProfileShortVideoPreviewManager$ViewHolder holder, boolean showViewAll, ShortVideoModel model) {
        // Each of the three views gets its own listener instance, all carrying the same model and
        // mode.
        holder.viewAllText.setOnClickListener(createClickListener(model, showViewAll));
        holder.playIcon.setOnClickListener(createClickListener(model, showViewAll));
        holder.coverImage.setOnClickListener(createClickListener(model, showViewAll));
    }

    private void bindItem(ShortVideoModel model, ProfileShortVideoPreviewManager$ViewHolder holder) {
        bindClickListeners(holder, false, model);
        holder.viewAllText.setVisibility(View.GONE);
        holder.maskView.setVisibility(View.GONE);
        manager.loadCover(holder.coverImage, model.coverUrl, 0);
        // Integer division drops the remainder, e.g. 65999 becomes 65 before
        // Methods.formatDuration formats it.
        holder.durationText.setText(Methods.formatDuration(model.duration / 1000));
        holder.playIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileShortVideoPreviewManager$ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout parameters are not resolved
            // against the list.
            convertView = manager.mInflater.inflate(R.layout.profile_share_video_item, null);
            holder = new ProfileShortVideoPreviewManager$ViewHolder(manager, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProfileShortVideoPreviewManager$ViewHolder) convertView.getTag();
        }
        // With one video the only cell is the view-all tile; with seven videos, position 6 is the
        // tile.
        if (position == manager.mShortVideoData.size() - 1) {
            holder.viewAllText.setText("查看全部\n共" + manager.mTotalCount + "个视频");
            holder.viewAllText.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
            // The tile shows no duration text and no play icon.
            holder.durationText.setText("");
            manager.loadCover(holder.coverImage, manager.mShortVideoData.get(position).coverUrl, 0);
            bindClickListeners(holder, true, manager.mShortVideoData.get(position));
            // Reassigned on every bind of the last position. If this row is later recycled for an
            // ordinary item its label is hidden, and the touch listener's visibility check sees
            // that.
            manager.mTargetView = holder.viewAllText;
            holder.maskView.setVisibility(View.VISIBLE);
        } else {
            ShortVideoModel itemModel = manager.mShortVideoData.get(position);
            bindClickListeners(holder, false, itemModel);
            // A recycled row may have been the tile, so the label and mask are hidden and the play
            // icon is restored explicitly.
            holder.viewAllText.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
            manager.loadCover(holder.coverImage, itemModel.coverUrl, 0);
            holder.durationText.setText(Methods.formatDuration(itemModel.duration / 1000));
            holder.playIcon.setVisibility(View.VISIBLE);

        }

        return convertView;
    }
}
