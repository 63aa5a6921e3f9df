/*
 * Listener for the mini publisher's send-text event. It first commits a REPLY statistics record
 * with page id 320 and the fragment's blog id, feed type and owner uid as strings. It then passes
 * the publisher to the fragment's send-comment call.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;

class BlogContentFragment$30
implements MiniPublisherMode.onSendTextListener
{
    private BlogContentFragment fragment;

    BlogContentFragment$30 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSendText(MiniPublisherMode miniPublisherMode) {
        StatisticsLog.REPLY.log().setActionType(1).setActionCount(1).setPageId("320").setSourceId(String.valueOf(this.fragment.blogId)).setFeedType(String.valueOf(this.fragment.feedType)).setOwnerId(String.valueOf(this.fragment.uid)).commit();
        BlogContentFragment.callSendComment(this.fragment, miniPublisherMode);
    }
}
