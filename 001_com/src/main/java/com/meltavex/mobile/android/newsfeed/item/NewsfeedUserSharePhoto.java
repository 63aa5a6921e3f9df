/*
 * Builds the behaviour of a single shared-photo feed entry: it registers click actions for share,
 * like, forward, collect, comment, repost and favorite, opens the photo viewer and comment
 * screens, and turns the item into share, chat-history, reply and "Xiang" models. Most listeners
 * are created lazily and cached in fields, and several are withheld when the photo's caption
 * contains rich text. That check reads feedContent, which only buildSpannableText fills in, so the
 * caption must be built before initActions or the getters consult it. Voice-play callbacks
 * broadcast an updated play count and report the play to the server.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedUserSharePhoto extends NewsfeedEvent implements VoiceStatusStatiticsListener {

	private View.OnClickListener defaultShareListener;
	private View.OnClickListener collectListener;
	private View.OnClickListener praiseListener;
	private View.OnClickListener shareCountListener;
	private View.OnClickListener inlineCommentListener;
	private View.OnClickListener favoriteListener;
	/**
	 * Caption text saved by buildSpannableText; until that runs it keeps this initial value, so
	 * hasRichText cannot see the real caption.
	 */
	String feedContent = "";

	public NewsfeedUserSharePhoto(NewsfeedItem item,
			MiniPublishFragment miniPublishFragment) {
		super(item, miniPublishFragment);
	}

	@Override
	protected void initActions() {
		// Computed once and reused by the inline-comment and favorite conditions below; a caption
		// with rich text suppresses both actions.
		final boolean clickable = hasRichText();
		
		// Uses the cached default share listener, so this action and getShareListener share one
		// instance.
		actionListeners.put(NewsfeedEvent.ACTION_SHARE,
				getShareListener());
		actionListeners.put(NewsfeedEvent.ACTION_PRAISE, createLikeListener(feedItem.getLikeData()));
		// Album-type items get no forward action.
		if (!isAlbumType()) {
			actionListeners.put(NewsfeedEvent.ACTION_FORWARD, createShareListener(feedItem));
		}
		// Builds a fresh listener with the same behaviour as getCollectListener instead of reusing
		// its cached instance.
		actionListeners.put(NewsfeedEvent.ACTION_COLLECT, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareToFeed(VarComponent.getCurrentActivity(), getShareSource(), item.getSourceId(),
						item.getActorId(), "收藏照片",
						"收藏");
			}

		});
		if (isCommentable() && !clickable) {
			actionListeners.put(NewsfeedEvent.ACTION_INLINE_COMMENT,
					getCommentListener());
		}
		// Repost uses share type 4 with the item's share comment, share URL and display title;
		// when canShare is false the action is left unregistered.
		if (canShare()) {
			actionListeners.put(NewsfeedEvent.ACTION_REPOST,
                    createRepostListener(4, feedItem.getSourceId(), feedItem.getCommentByShare(), feedItem.getUrlByShare(),
                            feedItem.getDisplayTitle(), null, feedItem.getActorId(),
                            feedItem.getActorName(), null));
		}
		if (feedItem.isSelf() && feedItem.isEnabled() && !clickable) {
			actionListeners.put(NewsfeedEvent.ACTION_FAVORITE, getCollectListener());
		}
	}

	@Override
	public void fillShareModel(ShareModel shareModel) {
		super.fillShareModel(shareModel);
		CharSequence content = feedItem.getSpannableTitle();
		// An empty or null spannable title falls back to the fixed default caption, so the share
		// model never carries empty content.
		if (TextUtils.isEmpty(content)) {
			content = "发布照片";
		}
		// Marks the share as selected only when the item has a non-empty audio URL.
		shareModel.selected = !TextUtils.isEmpty(feedItem.getAudioUrl());
		shareModel.content = content;
	}

	@Override
	public View.OnClickListener getCommentListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled items ignore taps; the same guard opens every click handler in this
				// class except collect.
				if (!feedItem.isEnabled()) {
					return;
				}
				// The final flag is true only when the tap came from the comment-count view,
				// letting the comment screen know which control opened it.
				SharePhotoCommentFragment.startFromNewsfeed(VarComponent.getCurrentActivity(),
						item, getTimeText().toString(),
						BaseCommentFragment.TYPE_GIFT, 0, v.getId() == R.id.comment_count);
			}
		};
	}

	@Override
	public View.OnClickListener getPhotoListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!feedItem.isEnabled()) {
					return;
				}

				((RenrenApplication) VarComponent.getCurrentActivity().getApplication()).setClickedViewLocation(
						Methods.getViewLocation(v));
				// Both branches read index 0 of the media, URL and digest arrays, so the item must
				// carry at least one photo or the tap throws.
				if (isAlbumType()) {
					RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getCurrentActivity(),
							item.getFromId(), item.getFromName(), 0L, "",
							item.getMediaIds()[0], 0, v);
				} else {
					RenrenPhotoActivity.showSharePhoto(VarComponent.getCurrentActivity(),
							item.getMediaIds()[0], item.getActorId(),
							item.getActorName(), item.getSourceId(), 0,
							item.getFromId(), (item.getFromName()),
							feedItem.getUrls()[0], item.getDigests()[0],
							item.getLikeData(), item.getShareCount(),
							item.getComment_count(), 0, v);
				}
			}
		};
	}

	@Override
	public View.OnClickListener getPhotoCommentListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!feedItem.isEnabled()) {
					return;
				}
				// Logs the feed-to-detail statistic before opening the photo's comment screen as a
				// regular comment.
				StatisticsManager.logFeedToDetail("5");
				PhotoCommentFragment
						.showFromUser(VarComponent.getCurrentActivity(), item.getFromName(),
								item.getFromId(), item.getMediaIds()[0],
								BaseCommentFragment.TYPE_COMMENT);
			}
		};
	}

	@Override
	public View.OnClickListener getShareListener() {
		// Lazily created on first request and then returned on every call; the listener is built
		// with isVideoActionBar false.
		if (defaultShareListener == null) {
			defaultShareListener = getVideoActionListener(false);
		}
		return defaultShareListener;
	}

	@Override
	public View.OnClickListener getCollectListener() {
		if (collectListener == null) {
			collectListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					shareToFeed(VarComponent.getCurrentActivity(), getShareSource(), item.getSourceId(),
							item.getActorId(), "收藏照片",
							"收藏");

				}
			};
		}
		return collectListener;
	}

	@Override
	public View.OnClickListener getLikeListener() {
		// Cached after the first call, so later changes to the like data do not create a new
		// listener.
		if (praiseListener == null) {
			praiseListener = createLikeListener(feedItem.getLikeData());
		}
		return praiseListener;
	}

	@Override
	public View.OnClickListener getVideoActionListener(final boolean isVideoActionBar) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!feedItem.isEnabled()) {
					return;
				}
				// Type 8025 feeds go through openActionWithType with the fixed source type 151 and
				// an extra "type&id&creativeId" string. All other feeds use getShareSource().
				if (getFeedType() == 8025) {
                    // type, feed id and creative id joined by "&"
                    String audioModelJson = item.getType()
							+ "&" + item.getId() + "&" + item.getCreativeId();
                    share(VarComponent.getCurrentActivity(), 151, item.getSourceId(),
                            item.getActorId(), audioModelJson, "分享照片", "分享");
				} else {
					shareToFeed(VarComponent.getCurrentActivity(), getShareSource(),
							item.getSourceId(), item.getActorId(), "分享照片",
							"分享");
				}
			}
		};
	}

	@Override
	public View.OnClickListener getShareToNewsfeedListener() {
		// Only a successful creation is cached; while canShare is false this returns null and
		// re-checks on the next call.
		if (shareCountListener == null) {
			if (canShare()) {
				shareCountListener =
                        createRepostListener(4, feedItem.getSourceId(), feedItem.getCommentByShare(), feedItem.getUrlByShare(),
                                feedItem.getDisplayTitle(), null, feedItem.getActorId(),
                                feedItem.getActorName(), null);
			}
		}
		return shareCountListener;
	}

	@Override
	public View.OnClickListener getInlineCommentListener() {
		if (inlineCommentListener == null) {
			// Falls back to the parent's inline comment listener only for commentable items
			// without rich text; otherwise stays null and is rechecked next time.
			if (isCommentable() && !hasRichText()) {
				inlineCommentListener = super.getInlineCommentListener();
			}
		}
		return inlineCommentListener;
	}

	@Override
	protected void onAfterBind(NewsfeedViewBinder holder) {
		// Each bind attaches a new share listener rather than the cached one from
		// getShareListener.
		holder.shareTextView.setOnClickListener(getVideoActionListener(false));
		holder.commentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Click type 2 is set before delegating, so the detail listener sees it when it
				// runs.
				item.setClickType(2);
				getDetailClickListener().onClick(v);
			}
		});
	}

	private boolean hasRichText() {
        // Unflagged items never count as rich text, and the parser is not consulted.
        if (!feedItem.isFlagged()) {
            return false;
        }
		return RichTextParser.getInstance().containsRichText(feedContent);
	}

	@Override
	public View.OnClickListener getFavoriteListener() {
		if (favoriteListener == null) {
			// Same conditions as the favorite action in initActions; when met, it reuses the
			// cached collect listener.
			if (feedItem.isSelf() && feedItem.isEnabled() && !hasRichText()) {
				favoriteListener = getCollectListener();
			}
		}
		return favoriteListener;
	}

	@Override
	public SpannableStringBuilder getTitleText() {
		Context context = VarComponent.getContext();
		return new SpannableStringBuilder(
				context.getString(R.string.vc_0_0_1_newsfeed_share_photo));
	}

	@Override
	public NewsfeedTemplate getTemplate() {
		return NewsfeedTemplate.SHARE_SINGLE_IMAGE;
	}

    @Override
    public int getShareSource() {
        // Maps the item type to a share source: 103 gives 2, 8025 gives 151, and every other type
        // gives 22.
        if(feedItem.getType() == 103) {
            return 2;
        } else if(feedItem.getType() == 8025) {
            return 151;
        } else {
            return 22;
        }
    }

    @Override
    public boolean isSameAs(NewsfeedEvent fakeFeed) {
        // Checks run cheapest first and stop at the first mismatch, logging both values. A real
        // and a fake feed match only when feed type, shared source id, sender id and first media
        // id are all equal.
        if(getFeedType() != fakeFeed.getFeedTypeId()){
            Log.d("FakeFeedMatcher", getClass().getSimpleName()+" type match fail:real type = "+getFeedType()+",fake type = "+fakeFeed.getFeedTypeId());
            return false;
        }

        if(feedItem.getSourceIdByShare() != fakeFeed.getFeedItem().getSourceIdByShare()){
            Log.d("FakeFeedMatcher", getClass().getSimpleName()+" SourceId match fail:real SourceId = "+feedItem.getSourceIdByShare()+",fake SourceId = "+fakeFeed.getFeedItem().getSourceIdByShare());
            return false;
        }

        if(feedItem.getFromId() != fakeFeed.getFeedItem().getFromId()){
            Log.d("FakeFeedMatcher", getClass().getSimpleName()+" FromId match fail:real FromId() = "+feedItem.getFromId()+",fake FromId() = "+fakeFeed.getFeedItem().getFromId());
            return false;
        }

        // If either media array is null or empty, the feeds are treated as different, even when
        // both are empty.
        if(getMediaIdArray() != null && fakeFeed.getMediaIdArray() != null && getMediaIdArray().length > 0 && fakeFeed.getMediaIdArray().length > 0) {
            if(getMediaIdArray()[0] != fakeFeed.getMediaIdArray()[0]){
                Log.d("FakeFeedMatcher", getClass().getSimpleName()+" url fail:real url = "+getMediaIdArray()[0]+",fake url = "+fakeFeed.getMediaIdArray()[0]);
                return false;
            }
        } else {
            Log.d("FakeFeedMatcher", getClass().getSimpleName()+" urls match fail:real MediaIdOfAttachement == "+(getMediaIdArray() == null ? "null," : getMediaIdArray().length+",")+"fake MediaIdOfAttachement ==" + (fakeFeed.getMediaIdArray() == null ? "null" : fakeFeed.getMediaIdArray().length));
            return false;
        }

        return true;
    }

    @Override
    public MessageHistory fillHistory(MessageHistory mh) {
        // Assumes the digest, URL and media id arrays each have at least one element.
        mh.feedTalk.content = feedItem.getDigests()[0];
        // An empty main URL falls back to the first large URL.
        mh.feedTalk.mainUrl = TextUtils.isEmpty(feedItem.getMainUrls()[0]) ? feedItem.getLargeUrls()[0] : feedItem.getMainUrls()[0];
        mh.feedTalk.mediaId = String.valueOf(feedItem.getMediaIds()[0]);
        mh.feedTalk.isFoward = "1";
        return mh;
    }

    @Override
    public XiangModel getXiangModel() {
        final String userName = feedItem.getFromName();
        final long userId = feedItem.getFromId();

        final String[] urls = feedItem.getUrls();
        String description = null;
        // A null digest array leaves the description null instead of throwing; the URL and media
        // arrays are passed through unchecked.
        if (feedItem.getDigests() != null) {
            description = feedItem.getDigests()[0];
        }

        XiangPhotoInfo photoInfo = new XiangPhotoInfo(urls, feedItem.getMediaIds(),feedItem.getDisplayTitle(),
        		feedItem.getSourceIdByShare(), description, feedItem.getImageWidths(),feedItem.getImageHeights());
        XiangVoiceInfo voiceInfo = null;

        // Voice info is attached only when the audio duration is non-zero, so silent photos carry
        // a null voice.
        if (feedItem.getAudioDuration() != 0) { // 语音
            voiceInfo = new XiangVoiceInfo(feedItem.getVoiceId(), feedItem.getAudioUrl(),
            		feedItem.getVoiceTime(), feedItem.getPlayCount(),
            		feedItem.getVoiceSize(), feedItem.getVoiceRate());

        }
        // The model is timestamped with the current time at creation, not the feed's own time.
        XiangSharePhotoModel model = new XiangSharePhotoModel(System.currentTimeMillis(), userName, userId, photoInfo,
        		null, voiceInfo);
        // The 8025 override matches the source type returned by getShareSource.
        if (getFeedType() == 8025) {
            model.mSourceType = 151;
        }
        return model;
    }

	@Override
	public boolean supportsFeedback() {
		return true;
	}

    @Override
    public void sendReply(Message msg, INetResponse getSenderFollowFeedback, long senderId) {
       // The message text is taken from msg.obj, which must be a String. The reply-source flag is
       // true when the item has no audio (duration 0). The same text feeds the comment statistics
       // parameters.
       ServiceProvider.replyFeed(feedItem.getActorId(), senderId, feedItem
               .getSourceId(), (String) msg.obj,
               getSenderFollowFeedback, Methods.buildReplySource(VarComponent.getCurrentActivity(), 0,
                       feedItem.getAudioDuration() == 0, 0),
               NewsfeedEvent.buildCommentStatParams(this,
                       (String) msg.obj));
   }

    @Override
    public SpannableStringBuilder buildSpannableText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (feedItem.getDigests() != null) {
            if (!TextUtils.isEmpty(feedItem.getDigests()[0])) {
                ssb.append(feedItem.getDigests()[0]);
                feedContent = feedItem.getDigests()[0];
                ssb = RichTextParser.getInstance().parse(VarComponent.getContext(), ssb.toString(), this.item);
            }
        }
        return ssb;
    }

    @Override
    public void onStatisticEvent(final int incCount) {
        // Logged at error level although it records a normal event.
        Log.e("NewsfeedUserSharePhoto", "abc, @onStartDownloadVoice, incCount="
               + incCount);
        // The broadcast is posted through the handler and carries the item's voice play count with
        // this play added.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("UPDATE_FEED_VOICE_COUNT_ACTION");
                intent.putExtra("UPDATE_FEED_ID", item.getId());
                // For example, with a current play count of 10 and incCount 1, the broadcast
                // carries 11.
                intent.putExtra("UPDATE_FEED_VOICE_COUNT", item.getVoicePlayCount() + incCount);
                VarComponent.getCurrentActivity().sendBroadcast(intent);
            }
        });
        // The play count is reported against the first owner id only; with no owner ids, nothing
        // is sent to the server.
        long[] ownerIds = feedItem.getOwnerIds();
        if (ownerIds != null && ownerIds.length > 0) {
            ServiceProvider.reportVoicePlayCount(ownerIds[0], feedItem.getVoiceId(),
                    incCount,
                    null);
        }
    }

	@Override
	public void onPlayStart() {
        // Records a fixed statistics event each time voice playback starts.
        Methods.logStatistics("10912");
	}

}
