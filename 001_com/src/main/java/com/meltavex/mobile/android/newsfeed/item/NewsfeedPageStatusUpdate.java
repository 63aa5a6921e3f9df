/*
 * Renders a status-update newsfeed entry. The title is the feed title passed through
 * LinkAndEmotionParserUtil, and tapping the comment area opens StatusCommentFragment. bindActions
 * wires the forward and like entries, which attachViews then adds, with share added only for
 * shareable public feeds. onSendResponse posts the comment text carried in a Message through
 * ServiceProvider.addStatusComment.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedPageStatusUpdate extends NewsfeedEvent {
    private NewsfeedPageStatusUpdate(NewsfeedItem ne) {
        super(ne);
    }
    
    public NewsfeedPageStatusUpdate(NewsfeedItem ne, MiniPublishFragment parentFragment) {
        super(ne, parentFragment);
    }
    
    @Override
    public final SpannableStringBuilder buildTitleSpan() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String title = feedItem.getTitle();
        // The raw title goes through parseRichString with the app context, and the builder that
        // call produces is what gets returned.
        return LinkAndEmotionParserUtil.getInstance().parseRichString(VarComponent.getContext(), title);
    }

    @Override
    public final void onSendResponse(Message msg, INetResponse response) {
        // msg.obj is cast to String and posted as a comment on the status named by its source ID
        // and owner ID; response gets the reply.
        ServiceProvider.addStatusComment(feedItem.getSourceId(),
        		feedItem.getOwnerId(),
                0,
        		(String) msg.obj, 
        		response,
        		false,
        		Methods.getRequestExtra(VarComponent.getCurrentActivity(), 0, true, 0));
    }
    
    @Override
    public final void bindClicks(NewsfeedHolder holder) {
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The model carries the actor, head image, source name, title, place, forwarded
				// status, time, and share and comment counts, with STATE_ONE as its state.
				StatusCommentModel commentModel = new StatusCommentModel(item.getActorName(),
						feedItem.getHeadUrl(), 0, false,
						getCommentContext(), 0, 0,
						item.getFromName(), item.getTitle(), item.getNameByPoi(), item.getForwardStatus(),
						null, null, item.getTime(),
						0, 0, item.getShareCount(), item.getComment_count(),
						0, 0, StatusCommentModel.STATE_ONE);
				StatusCommentFragment.show(VarComponent.getCurrentActivity(), commentModel);
			}
		});		
		// Passing null removes any click listener previously set on tagText, so a tap on it runs
		// no code for this entry.
		holder.tagText.setOnClickListener(null);
    }
    
    @Override
    protected final void bindActions(NewsfeedHolder holder) {
        holder.forwardItem.setActionListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Forwarding flattens the content span to plain text and hands forwardHandler to
                // the forward publisher along with the source and owner IDs.
                InputPublisherActivity.showForwardPublisher(VarComponent.getCurrentActivity(), 
                        item.getSourceId(),
                        item.getOwnerId(), item.getActorName(), buildContentSpan().toString(), 1,
                        null, forwardHandler, null);
            }
        });
        holder.likeItem.setActionListener(new View.OnClickListener() {
            public void onClick(View v) {
                MiniPublisherMode mode = new MiniPublisherMode(true, 100, false, true, null, false, -1);
                showMiniPublisher(mode, false);
            }
        });
		holder.shareItem.setActionListener(getShareListener());
    }
    
    @Override
    protected final void attachViews(NewsfeedHolder holder) {
    	// Entries are added in order: forward, then like, then share only when canShare and
    	// isPublic both hold.
    	holder.quickAction.addActionItem(holder.forwardItem);
    	holder.quickAction.addActionItem(holder.likeItem);
    	if (feedItem.canShare() && feedItem.isPublic()) {
    		holder.quickAction.addActionItem(holder.shareItem);
    	}
    }
}
