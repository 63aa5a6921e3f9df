/*
 * Binds shared-content feed items shown in a gray box: an image, a title, a content text and a
 * "from" line. initSubViews finds the views once, then bindExtra fills them for each event in a
 * fixed order: image, title, content, from, and finally the click listeners. Subclasses shape the
 * result through getTitleText, getContentText2, getDefaultImage, getImageUrl, bindContent and
 * loadImage. textWidth is computed once in the constructor and sets the pixel budget used by
 * ellipsize.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.os.Build.VERSION_CODES;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;

public abstract class NewsfeedShareBinder extends NewsfeedViewBinder {

    public View shareContentView;
    public TextView titleView;
    public TextView contentView;
    public TextView belowTextView;
    public IconImageView imageView;
    public TextView fromNameView;
    public TextView fromIconView;
    public View fromLayout;
    /**
     * Portrait screen width minus the share image size minus 30dp. Example: 1080 - 180 - 90 =
     * 810px.
     */
    public int textWidth;
    /**
     * Line counts passed to ellipsize for the below text and the title; subclasses may change them
     * after construction.
     */
    public int belowMaxLines;
    public int titleMaxLines;

    public NewsfeedShareBinder(int layoutResId, BaseFragment fragment) {
        super(layoutResId, fragment, true);
        textWidth = Variables.screenWidthForPortrait
                - fragment.getResources().getDimensionPixelSize(R.dimen.vc_0_0_1_newsfeed_share_gray_image_size) - Methods.dpToPx(30);
        belowMaxLines = 2;
        titleMaxLines = 1;
    }

    /**
     * An empty or null result hides the title.
     */
    public abstract CharSequence getTitleText(NewsfeedEvent event);

    /**
     * Returns null by default; combined with the empty bindContent below, the base class shows no
     * content text.
     */
    public CharSequence getContentText2(NewsfeedEvent event) {
        return null;
    }

    public int getDefaultImage(NewsfeedEvent event) {
        return R.drawable.group_bg_album_image;
    }

    /**
     * Every content binding goes through bindContent, which subclasses override.
     */
    public void setContent(CharSequence text) {
        bindContent(text);
    }

    public void bindContent(CharSequence text) {}

    /**
     * Does nothing without a name view. An empty name hides the name, the from layout and the
     * icon; otherwise all three are shown and the listener goes on the name.
     */
    public void bindFrom(String fromUserName, View.OnClickListener clickListener) {
        if (fromNameView == null) {
            return;
        }
        if (!TextUtils.isEmpty(fromUserName)) {
            fromNameView.setVisibility(View.VISIBLE);

            if (fromLayout != null) {
                fromLayout.setVisibility(View.VISIBLE);
            }
        if (fromIconView != null) {
            fromIconView.setVisibility(View.VISIBLE);
        }

            fromNameView.setText(fromUserName);
            fromNameView.setOnClickListener(clickListener);
        } else {
            fromNameView.setVisibility(View.GONE);
            if (fromLayout != null) {
                fromLayout.setVisibility(View.GONE);
            }
            if (fromIconView != null) {
                fromIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Combines the URL from getImageUrl, the fallback from getDefaultImage and the event's click
     * listener.
     */
    public void bindImage(NewsfeedEvent event) {
        loadImage(getImageUrl(event), event.getClickListener(), getDefaultImage(event));
    }

    /**
     * With a URL, the image loads at the square share size and uses the default image both as
     * placeholder and on failure. Without one, the default resource is shown. The click listener
     * is attached in both cases.
     */
    public void loadImage(String url, View.OnClickListener clickListener, int defaultImage) {
        if (imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            int imageSize = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.vc_0_0_1_newsfeed_share_gray_image_size);

            LoadOptions options = new LoadOptions();
            options.setSize(imageSize, imageSize);
            options.imageOnFail = defaultImage;
            options.stubImage = defaultImage;
            imageView.loadImage(url, options, null);
        } else {
            imageView.setImageResource(defaultImage);
        }

        imageView.setOnClickListener(clickListener);
    }

    /**
     * A non-empty title gets touch, click and long-click handlers, the long click being built from
     * the plain text. The title is then cut to titleMaxLines.
     */
    public void bindTitle(CharSequence text, View.OnClickListener clickListener) {
        if (titleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            titleView.setOnTouchListener(new NewsfeedOnTouchListener());
            titleView.setOnClickListener(clickListener);
            titleView.setOnLongClickListener(super.createLongClickListener(text.toString()));
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(ellipsize(text, titleView, titleMaxLines), TextView.BufferType.SPANNABLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * The width budget is textWidth times the line count minus two text sizes. Example: 810px, 2
     * lines, 42px text gives 1620 - 84 = 1536px; longer text is cut at the end with an ellipsis.
     */
    public CharSequence ellipsize(CharSequence text, TextView textView, int numLines) {
        if (textView == null || text == null) {
            return null;
        }
        int padding = (int) textView.getPaint().getTextSize() * 2;
        float pixWidth = textWidth * numLines - padding;
        return TextUtils.ellipsize(text, textView.getPaint(), pixWidth, TextUtils.TruncateAt.END);
    }
    /**
     * Uses the feed item's first picture.
     */
    public String getImageUrl(NewsfeedEvent event) {
        return NewsfeedImageHelper.getFirstPicUrl(event.getFeedItem());
    }

    @Override
    protected void bindExtra(NewsfeedEvent event) {
        bindImage(event);
        bindTitle(getTitleText(event), event.getClickListener());
        setContent(getContentText2(event));
        bindFrom(event.getFeedItem().getFromName(), createUserClickListener(event.getFeedItem().getFromId(), event.getFeedItem().getFromName()));
        shareContentView.setOnClickListener(event.getClickListener());
        if (event.getFeedTypeId() == 117) {
            rootView.setOnClickListener(event.getClickListener());
        }
    }

    @Override
    protected void initSubViews(View rootView) {
        shareContentView = rootView.findViewById(R.id.share_gray_content);
        titleView = (TextView) rootView.findViewById(R.id.share_gray_text);
        contentView = (TextView) rootView.findViewById(R.id.share_gray_text_content);
        if (Methods.isApiLevelAtLeast(VERSION_CODES.LOLLIPOP)) {
            titleView.setPadding(0, 0, 0, Methods.dpToPx(5));
        } else {
            titleView.setPadding(0, 0, 0, 0);
        }
        belowTextView = (TextView) rootView.findViewById(R.id.share_gray_text_below);
        imageView = (IconImageView) rootView.findViewById(R.id.share_gray_image);
        fromNameView = (TextView) rootView.findViewById(R.id.share_gray_from_text);
        fromIconView = (TextView) rootView.findViewById(R.id.share_from_icon);
        fromLayout = rootView.findViewById(R.id.share_gray_from_layout);
        super.addCachedView(imageView);
    }
}
