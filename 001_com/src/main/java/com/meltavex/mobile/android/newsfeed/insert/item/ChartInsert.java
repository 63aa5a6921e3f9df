/*
 * Feed event for a chart insert that needs no data of its own. Its content is the feed item title
 * run through RichTextParser into spannable text, and its template is INSERT_CHART. Network
 * responses are ignored.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.os.Message;
import android.text.SpannableStringBuilder;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;

public class ChartInsert extends NewsfeedEvent {

    public ChartInsert(NewsfeedItem newsfeedItem, MiniPublishFragment publishFragment) {
        super(newsfeedItem, publishFragment);
    }

    @Override
    public final void onResponse(Message message, INetResponse response, long playTime) {
    }

    /**
     * Builds a new builder on each call, so a caller can modify the returned text without
     * affecting other callers.
     */
    @Override
    public final SpannableStringBuilder getContent() {
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append(RichTextParser.getInstance().parse(
                VarComponent.getAppContext(), feedItem.getTitle()));
        return content;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.INSERT_CHART;
    }

}
