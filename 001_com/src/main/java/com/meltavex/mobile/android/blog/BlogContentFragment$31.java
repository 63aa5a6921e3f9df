/*
 * Listener fired when the mini publisher sends a cool emotion. It commits the same REPLY
 * statistics record as the text-send listener (page 320, blog id, feed type, owner uid). It then
 * sends the comment through the same send-comment call on the fragment.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;

class BlogContentFragment$31
implements MiniPublisherMode.onSendCoolEmotionListener
{
    private BlogContentFragment fragment;

    BlogContentFragment$31 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSendCoolEmotion(MiniPublisherMode miniPublisherMode, String tag) {
        StatisticsLog.REPLY.log().setActionType(1).setActionCount(1).setPageId("320").setSourceId(String.valueOf(this.fragment.blogId)).setFeedType(String.valueOf(this.fragment.feedType)).setOwnerId(String.valueOf(this.fragment.uid)).commit();
        BlogContentFragment.callSendComment(this.fragment, miniPublisherMode);
    }
}
