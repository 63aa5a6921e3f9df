/*
 * Caches the views of one gift display slot: the animation views above, then the bottom bar with
 * sender avatar, title, subtitle, badges, gift image and count.
 */
package com.meltavex.mobile.android.live.giftShow;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;

public class LiveGiftShowViewHolder {
    public LiveGiftAnimView animView;
    public ApngSurfaceView apngView;
    public LinearLayout bottomLayout;
    public RoundedImageView avatarView;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout badgeLayout;
    public RoundedImageView giftImageView;
    public TextView countView;
}
