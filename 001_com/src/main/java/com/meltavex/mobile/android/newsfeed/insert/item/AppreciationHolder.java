/*
 * Caches the child views of one appreciation feed row so they are looked up once per row view, not
 * on every bind. AppreciationAd.bindView reads these public fields directly to set text, images
 * and click listeners.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

public class AppreciationHolder {
    /**
     * Used only as the initial capacity of thumbImages; the constructor adds exactly four views.
     */
    private static final int MAX_THUMBS = 4;
    public LinearLayout actionLayout;
    public TextView titleView;
    public ImageButton moreButton;
    public LinearLayout footerLayout;
    public AutoAttachRecyclingImageView coverImage;
    public TextView nameView;
    public ImageView avatarView;
    public ArrayList<AutoAttachRecyclingImageView> thumbImages;  // 最多四张缩略图
    public TextView usersCountView;
    public Button useButton;

    /**
     * Each cast assumes the layout declares that id with a matching view type.
     */
    public AppreciationHolder(View view) {
        actionLayout = (LinearLayout) view.findViewById(R.id.ll_action_lay);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        moreButton = (ImageButton) view.findViewById(R.id.ib_more);
        footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        coverImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.iv_cover);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        // List index i matches id iv_thumb_i, and bindView loads the i-th thumb URL into index i,
        // so the add order below must stay 0 to 3.
        thumbImages = new ArrayList<AutoAttachRecyclingImageView>(MAX_THUMBS);
        thumbImages.add((AutoAttachRecyclingImageView) view.findViewById(R.id.iv_thumb_0));
        thumbImages.add((AutoAttachRecyclingImageView) view.findViewById(R.id.iv_thumb_1));
        thumbImages.add((AutoAttachRecyclingImageView) view.findViewById(R.id.iv_thumb_2));
        thumbImages.add((AutoAttachRecyclingImageView) view.findViewById(R.id.iv_thumb_3));
        usersCountView = (TextView) view.findViewById(R.id.tv_users_count);
        useButton = (Button) view.findViewById(R.id.bt_use);

    }
}
