/*
 * Renders a voice-status newsfeed entry and keeps its play count current. bindClicks saves the
 * holder and makes the comment area open VoiceStatusCommentFragment. onSendResponse posts comments
 * keyed by the voice ID. As a VoiceStatusStatiticsListener, onStatisticEvent raises the count on
 * screen, broadcasts it and reports it to the server, and onPlayStart logs an action.
 * onStatisticEvent writes to the holder saved in bindClicks, so bindClicks must run first.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.VoiceStatusCommentModel;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.VoiceStatusCommentFragment;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedUserVoiceStatus extends NewsfeedEvent implements VoiceStatusStatiticsListener{
    private NewsfeedUserVoiceStatus(NewsfeedItem ne) {
        super(ne);
    }
    
    private String text;
    /**
     * Set only in bindClicks and read in onStatisticEvent; it stays null until bindClicks has run.
     */
    NewsfeedHolder holder;
    
    public NewsfeedUserVoiceStatus(NewsfeedItem ne, MiniPublishFragment parentFragment) {
        super(ne, parentFragment);
    }
    
    @Override
    public final SpannableStringBuilder buildTitleSpan() {
        String title = feedItem.getTitle();
        SpannableStringBuilder sb = LinkAndEmotionParserUtil.getInstance().parseRichString(VarComponent.getContext(), title);
        return sb;
    }

    @Override
    public final void onSendResponse(Message msg, INetResponse response) {
        // The comment target is the voice ID rather than the source ID, and false is passed as the
        // third getRequestExtra argument, unlike the other feed types.
        ServiceProvider.addVoiceStatusComment(feedItem.getVoiceId(),
        		feedItem.getOwnerId(),
                0,
        		(String) msg.obj, 
        		response,
        		false, 
        		Methods.getRequestExtra(VarComponent.getCurrentActivity(), 0, false, 0));
    }
    
    @Override
    public final void bindClicks(final NewsfeedHolder holder) {
        this.holder = holder;
    	holder.commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Besides the actor, owner and source IDs, the model carries the voice ID, URL,
				// length, play count, size and rate, and the title.
				VoiceStatusCommentModel commentModel = new VoiceStatusCommentModel(item.getActorId(), item.getActorName(),
						0, false, 
						feedItem.getHeadUrl(), item.getTime(), 0,
						item.getOwnerId(), item.getSourceId(), 1, 	
						item.getVoiceId(), item.getVoiceUrl(), item.getVoiceLength(), item.getVoicePlayCount(), item.getVoiceSize(), item.getVoiceRate(), item.getTitle());
				VoiceStatusCommentFragment.show(VarComponent.getCurrentActivity(), commentModel);
			}
		});
    }
    
    @Override
    protected final void bindActions(NewsfeedHolder holder) {
        holder.deleteItem.setActionListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the other feed types, the mode's first flag is false and
                // showMiniPublisher receives true.
                MiniPublisherMode mode = new MiniPublisherMode(false, 100, false, true, null, false, -1);
                showMiniPublisher(mode, true);
            }
        });
		holder.shareItem.setActionListener(getShareListener());
    }
    
	@Override
	protected final void attachViews(NewsfeedHolder holder) {
		holder.quickAction.addActionItem(holder.deleteItem);
		if (feedItem.canShare() && feedItem.isPublic()) {
			holder.quickAction.addActionItem(holder.shareItem);
		}
	}

	@Override
	public final void onStatisticEvent(int incCount) {
		// The increment is fixed at 1, both for the local count and for the server call.
		final int inCount = 1;
		final String tag = "tester, @onStartDownloadVoice, incCount=" + inCount;
		// The view and broadcast work is posted to mainHandler. For example, a count of 5 becomes
		// 6, likeCount is made visible with the voice_status_statitic_info text formatted with 6,
		// and an UPDATE_FEED_VOICE_COUNT_ACTION broadcast carries the feed ID and 6.
		mainHandler.post(new Runnable(){
			@Override
			public void run() {
				item.addVoicePlayCount(inCount);
				int count = item.getVoicePlayCount();
				holder.likeCount.setVisibility(View.VISIBLE);
				holder.likeCount.setText(RenrenApplication.getContext().getResources().getString(R.string.voice_status_statitic_info,count));
				Intent intent = new Intent("UPDATE_FEED_VOICE_COUNT_ACTION");
				intent.putExtra("UPDATE_FEED_ID", item.getFeedId());
				intent.putExtra("UPDATE_FEED_VOICE_COUNT",  item.getVoicePlayCount());
				VarComponent.getCurrentActivity().sendBroadcast(intent);
			}
		});
		// This runs on the calling thread right after posting, so the server update can go out
		// before the posted runnable has changed the local count. No response handler is passed.
		ServiceProvider.updateVoicePlayCount(feedItem.getOwnerId(), feedItem.getVoiceId(), inCount, null);
	}

	@Override
	public final void onPlayStart() {
    	 // Logs a fixed action code each time playback starts.
    	 Methods.logAction("10911");	
	}
}
