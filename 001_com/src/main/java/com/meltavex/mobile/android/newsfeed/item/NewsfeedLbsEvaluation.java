/*
 * Feed entry for a place evaluation. The title is the evaluation text parsed into rich text, the
 * comment area opens the evaluation comment screen, and the forward action opens the mini
 * publisher. Comments arrive in a Message and go to sendEvaluationComment along with the
 * evaluation id. Unlike the other actions, share gets the entry's share info instead of a click
 * listener, and it appears in the menu only for public, shareable items.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedLbsEvaluation extends NewsfeedEvent {

    private NewsfeedLbsEvaluation(NewsfeedItem newsfeed) {
        super(newsfeed);
    }
    
    /**
     * Only this constructor is public, so every outside caller must supply a MiniPublishFragment.
     */
    public NewsfeedLbsEvaluation(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item, fragment);
    }

    // Lets the click listener reach the inherited mini publisher; always passes false.
    static void openPublisher(NewsfeedLbsEvaluation evaluation, MiniPublisherMode mode, boolean flag) {
        evaluation.showMiniPublisher(mode, false);
    }

    @Override
    public final SpannableStringBuilder buildTitle() {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        final String fullName = feedItem.getEvaluationText();
        // Null or empty evaluation text returns the empty builder without calling the parser.
        if (!TextUtils.isEmpty(fullName)) {
            contentBuilder = LinkAndEmotionParserUtil.getInstance()
                    .parseRichString(VarComponent.getContext(), fullName);
        }
        return contentBuilder;
    }

    @Override
    public final void bindClicks(NewsfeedHolder holder) {
        NewsfeedLbsEvaluation$1 listener = new NewsfeedLbsEvaluation$1(this);

        holder.commentLayout.setOnClickListener(listener);
    }

    @Override
    public final void handleMessage(Message msg, INetResponse response) {
        // msg.obj must be the comment String, and msg.arg1 is passed through as the int argument.
        ServiceProvider.sendEvaluationComment(feedItem.getSourceId(), feedItem.getEvaluationId(),
                (String) msg.obj, msg.arg1, response, false);

    }

    @Override
    public final void bindActions(NewsfeedHolder holder) {
        holder.forwardItem.setOnClickListener(new NewsfeedLbsEvaluation$2(this));

        holder.shareItem.setShareInfo(getShareInfo());
    }

    @Override
    protected final void attachViews(NewsfeedHolder holder) {
        holder.quickAction.addActionItem(holder.forwardItem);
        if (feedItem.canShare() && feedItem.isPublic()) {
            holder.quickAction.addActionItem(holder.shareItem);
        }
    }
}
