package com.meltavex.mobile.android.feed.viewHolder.feedBinder;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.feed.beans.FeedBean;

/**
 * A text-only feed card: the common layout shows the text, so there is no content view.
 */
public class TextViewBinder extends BaseViewBinder<ViewBinding> {

    public TextViewBinder(Activity activity) {
        super(activity);
    }

    @Override
    protected ViewBinding createContentBinding(LayoutInflater inflater) {
        // No content view; the base binder hides the content container.
        return null;
    }

    @Override
    protected void bindContent(final FeedBean bean) {
        // The text, location and counts are all bound by the common layout.
    }
}
