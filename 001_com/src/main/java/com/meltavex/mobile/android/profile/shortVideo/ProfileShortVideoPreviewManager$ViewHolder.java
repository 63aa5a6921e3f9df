/*
 * Holds the play icon, cover, duration text, view-all label and mask, found once in an inflated
 * preview row. This lets getView rebind a recycled row without repeating the lookups. The casts
 * require the row layout's ids to refer to widgets of these types.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class ProfileShortVideoPreviewManager$ViewHolder {
    private ProfileShortVideoPreviewManager manager;
    public ImageView playIcon;
    public AutoAttachRecyclingImageView coverImage;
    public TextView durationText;
    public TextView viewAllText;
    public View maskView;

    public ProfileShortVideoPreviewManager$ViewHolder(ProfileShortVideoPreviewManager manager, View view) {
        playIcon = (ImageView) view.findViewById(R.id.short_video_play_icon);
        // Typed as AutoAttachRecyclingImageView because loadCover takes that type.
        coverImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.short_video_cover);
        durationText = (TextView) view.findViewById(R.id.short_video_duration);
        viewAllText = (TextView) view.findViewById(R.id.short_video_view_all);
        maskView = view.findViewById(R.id.short_video_mask);
    }
}
