/*
 * Binds a status feed item that may carry an emotion image: bindExtra passes the event's emotion
 * URL to setEmotionUrl, which shows the emotion layout for a non-empty URL and hides it otherwise.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.ui.CoolEmotionLayout;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class StatusViewBinder extends NewsfeedViewBinder {

    public StatusViewBinder(int rootViewId, BaseFragment fragment) {
        super(rootViewId, fragment);
    }

    private CoolEmotionLayout emotionLayout;

    public void setEmotionUrl(String url) {
        // Null and empty URLs both hide the layout, so a recycled row never keeps the previous
        // item's emotion.
        if (!TextUtils.isEmpty(url)) {
            emotionLayout.setVisibility(View.VISIBLE);
            emotionLayout.setContent(url);
        } else {
            emotionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindExtra(NewsfeedEvent newsfeedEvent) {
        setEmotionUrl(newsfeedEvent.getCoolEmotionUrl());
    }

    @Override
    protected void initSubViews(View rootView) {
        emotionLayout = (CoolEmotionLayout) rootView.findViewById(R.id.status_coolemotion);
        super.addCachedView(emotionLayout);
    }
}
