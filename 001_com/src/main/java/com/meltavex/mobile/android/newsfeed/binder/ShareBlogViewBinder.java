/*
 * Binds blog shares: the title comes from the feed item's title and the content from its
 * description, cut to two lines. The image is never shown, because loadImage is overridden to hide
 * it. The URL from getImageUrl and the fallback from getDefaultImage are still computed by the
 * base bindImage before that call.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class ShareBlogViewBinder extends NewsfeedShareBinder {

    public ShareBlogViewBinder(int layoutResId, BaseFragment fragment) {
        super(layoutResId, fragment);
    }

    @Override
    public void loadImage(String url, View.OnClickListener clickListener, int defaultImage) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void bindTitle(CharSequence text, View.OnClickListener clickListener) {
        super.bindTitle(text, clickListener);
    }

    @Override
    public String getImageUrl(NewsfeedEvent event) {
        String url = NewsfeedImageHelper.getFirstPicUrl(event.getFeedItem());
        return ImageUrlHelper.buildImageUrl(NewsfeedImageHelper.PhotoType.MULTI, url);
    }

    @Override
    public CharSequence getContentText2(NewsfeedEvent event) {
        return event.getFeedItem().getDescription();
    }

    @Override
    public CharSequence getTitleText(NewsfeedEvent event) {
        return event.getFeedItem().getTitle();
    }

    @Override
    public void bindContent(CharSequence text) {
        if (contentView != null) {
            if (TextUtils.isEmpty(text)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
            }
            int maxLines = 2;
            setEllipsizedText(contentView, text, maxLines,
                    Variables.screenWidthForPortrait - (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_padding_left) * 2,
                    Methods.dpToPx(75));
        }
    }

    @Override
    public int getDefaultImage(NewsfeedEvent event) {
        return R.drawable.share_blog_default_image;
    }
}
