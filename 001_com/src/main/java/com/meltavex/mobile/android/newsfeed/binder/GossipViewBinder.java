/*
 * Fills the description and title text of a feed item into two TextViews that initSubViews looks
 * up. Each view is hidden when its spannable text is empty. Links in either view are clickable
 * unless event.disableLink is set. Each view gets a long-click listener built by the base class
 * from its plain string. Only the description also sends plain taps to the event's content click
 * listener.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.ClearMovementMethod;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;

public class GossipViewBinder extends NewsfeedViewBinder {

    public TextView descriptionView; // 描述
    public TextView titleView; // 标题

    public GossipViewBinder(int type, BaseFragment fragment, boolean hasLabel) {
        super(type, fragment, hasLabel);
    }

    @Override
    protected void bindExtra(NewsfeedEvent event) {
        // bindExtra reads descriptionView and titleView, so initSubViews must have set them before
        // this runs.
        SpannableStringBuilder description = event.getFeedItem().getSpannableContent();

        if (!TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.VISIBLE);
            // Setting SPANNABLE keeps the spans in the buffer so that the movement method can find
            // and act on them.
            descriptionView.setText(description, TextView.BufferType.SPANNABLE);
            // When links are disabled, ClearMovementMethod replaces the link handler; the method
            // is set on each bind so that a reused view does not keep the previous item's choice.
            if (event.disableLink) {
                descriptionView.setMovementMethod(ClearMovementMethod.getInstance());
            } else {
                descriptionView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            }
            descriptionView.setOnLongClickListener(super.createLongClickListener(description
                    .toString()));
            // Only the description forwards taps to the event's content listener; the title has no
            // click listener.
            descriptionView.setOnClickListener(event.getContentClickListener());
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // Handled like the description, except for the content click listener.
        SpannableStringBuilder title = event.getFeedItem().getSpannableTitle();

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            if (event.disableLink) {
                titleView.setMovementMethod(ClearMovementMethod.getInstance());
            } else {
                titleView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            }
            titleView.setOnLongClickListener(super.createLongClickListener(title.toString()));
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initSubViews(View view) {
        descriptionView = (TextView) view.findViewById(R.id.text_view_description);
        titleView = (TextView) view.findViewById(R.id.text_view_title);
    }

}
