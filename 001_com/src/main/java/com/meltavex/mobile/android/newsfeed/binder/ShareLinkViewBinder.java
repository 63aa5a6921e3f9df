/*
 * Binds link shares: the title comes from the feed item's title, and the summary is shown as below
 * text cut to belowMaxLines. bindExtra runs the whole base binding first, then adds the below
 * text.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class ShareLinkViewBinder extends NewsfeedShareBinder {

    public ShareLinkViewBinder( int layoutResId, BaseFragment fragment ) {
        super( layoutResId, fragment );
        // Same value as the base constructor sets.
        titleMaxLines = 1;
    }

    private CharSequence getSubtitle( NewsfeedEvent event ) {
        return event.getFeedItem().getSummary();
    }

    @Override
    public CharSequence getTitleText(NewsfeedEvent event) {
        return event.getFeedItem().getTitle();
    }

    /**
     * Mirrors bindTitle: does nothing without the view and hides it for empty text. Otherwise it
     * attaches touch, click and long-click handlers and ellipsizes the text.
     */
    public void bindBelowText( CharSequence text, View.OnClickListener clickListener ) {
        if( belowTextView == null ){
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            belowTextView.setOnTouchListener(new NewsfeedOnTouchListener());
            belowTextView.setOnClickListener(clickListener);
            belowTextView.setVisibility(View.VISIBLE);
            belowTextView.setText(ellipsize(text, belowTextView, belowMaxLines), TextView.BufferType.SPANNABLE);
            belowTextView.setOnLongClickListener(super.createLongClickListener( text.toString()) );
        } else {
            belowTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindExtra(NewsfeedEvent event) {
        super.bindExtra(event);
        bindBelowText(getSubtitle(event), event.getClickListener());
    }

    @Override
    public int getDefaultImage(NewsfeedEvent event) {
        return R.drawable.share_link_default_image;
    }
}
