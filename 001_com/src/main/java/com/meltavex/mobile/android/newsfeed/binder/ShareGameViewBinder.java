/*
 * Binds game shares straight from NewsfeedViewBinder, without the shared gray-box base class.
 * bindExtra fills three views found by initSubViews: an optional image, the summary text, and a
 * click listener on the content box. Those views are used without null checks, so the layout must
 * contain all three ids.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class ShareGameViewBinder extends NewsfeedViewBinder {

    private View contentView;
    private TextView textView;
    private AutoAttachRecyclingImageView imageView;

    public ShareGameViewBinder(int layoutResId, BaseFragment fragment, boolean share) {
        super(layoutResId, fragment, share);
    }

    @Override
    protected void bindExtra(NewsfeedEvent event) {
        NewsfeedItem feedItem = event.getFeedItem();
        // Flow pics mode 1 hides the image even when the item has a URL.
        if (ImageController.getInstance().getFlowPicsMode() == 1){
            imageView.setVisibility(View.GONE);
        }
        else if (feedItem.getImageInfo() != null && !TextUtils.isEmpty(feedItem.getImageInfo().url)) {
            imageView.setVisibility(View.VISIBLE);
            int imageSize = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.vc_0_0_1_newsfeed_share_gray_image_size);

            LoadOptions options = new LoadOptions();
            options.setSize(imageSize, imageSize);
            // Unlike the shared base class, the failure image and the placeholder are different
            // drawables.
            options.imageOnFail = R.drawable.group_bg_album_image;
            options.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
            imageView.loadImage(feedItem.getImageInfo().url, options, null);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // An empty summary hides the text view.
        if (!TextUtils.isEmpty(feedItem.getSummary())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(feedItem.getSummary());
        } else {
            textView.setVisibility(View.GONE);
        }
        // Only the content box receives the event's click listener.
        contentView.setOnClickListener(event.getClickListener());
    }

    @Override
    protected void initSubViews(View rootView) {
        contentView = rootView.findViewById(R.id.share_gray_content);
        textView = (TextView) rootView.findViewById(R.id.share_gray_text);
        imageView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.share_gray_image);

        super.addCachedView(imageView);
    }
}
