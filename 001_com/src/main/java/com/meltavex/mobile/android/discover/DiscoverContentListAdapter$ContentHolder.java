/*
 * Holds the views of one discover list cell. The constructor inflates discover_content_list_item
 * through the adapter's inflater and looks up each child by id. It then applies the adapter's
 * layout params to the header row, frame container and head view. The adapter stores the holder as
 * the root view's tag and fills its public fields on each bind.
 */
package com.meltavex.mobile.android.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.binder.RenrenFrameLayout;
import com.meltavex.mobile.android.view.IconImageView;

public class DiscoverContentListAdapter$ContentHolder {

    private DiscoverContentListAdapter adapter;

    public View mRootView;

    private LinearLayout headerLayout;
    public DiscoverContentHeadView headView;
    private RenrenFrameLayout frameLayout;
    public IconImageView iconView;
    public TextView likeCountTextView;
    public ImageView likeIconView;
    public AutoAttachRecyclingImageView contentImage;
    public TextView contentText;

    public DiscoverContentListAdapter$ContentHolder(DiscoverContentListAdapter adapter) {
        // Because the parent is null, the root's own layout attributes in the XML are not turned
        // into layout params here.
        mRootView = adapter.mInflater.inflate(R.layout.discover_content_list_item, null);
        headerLayout = (LinearLayout) mRootView.findViewById(R.id.variety_header);
        headView = (DiscoverContentHeadView) mRootView.findViewById(R.id.variety_head);
        frameLayout = (RenrenFrameLayout) mRootView.findViewById(R.id.renren_frame_container);
        iconView = (IconImageView) mRootView.findViewById(R.id.variety_image);
        likeCountTextView = (TextView) mRootView.findViewById(R.id.discover_content_list_item_like_total_count);
        likeIconView = (ImageView) mRootView.findViewById(R.id.discover_content_list_item_like_icon);
        contentImage = (AutoAttachRecyclingImageView) mRootView.findViewById(R.id.variety_content_image);
        contentText = (TextView) mRootView.findViewById(R.id.variety_content);

        // These three LayoutParams instances belong to the adapter and are shared by every holder
        // built from it, so changing one of them affects all of those cells.
        headerLayout.setLayoutParams(adapter.containerParams);
        frameLayout.setLayoutParams(adapter.frameParams);
        headView.setLayoutParams(adapter.headViewParams);

    }


}
