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
	String feedContent = "";

	public NewsfeedUserSharePhoto(NewsfeedItem item,
			MiniPublishFragment miniPublishFragment) {
		super(item, miniPublishFragment);
	}

	@Override
	protected void buildActionListeners() {
		// The result is computed once here and reused below. Rich text suppresses the inline
		// comment and favorite actions, and this outcome depends on buildRichContent having
		// already set feedContent.
		final boolean clickable = hasRichText();
		
		actionExtras.put(NewsfeedEvent.ACTION_SHARE,
				getDefaultShareListener());
		actionExtras.put(NewsfeedEvent.ACTION_PRAISE, NewsfeedEvent.createPraiseListener(this));
		// Album photos get no forward action. Every other share keeps it.
		if (!isAlbumPhoto()) {
			actionExtras.put(NewsfeedEvent.ACTION_FORWARD, createForwardListener(feedItem));
		}
		actionExtras.put(NewsfeedEvent.ACTION_COLLECT, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openAction(VarComponent.getCurrentActivity(), getSourceType(), item.getSourceId(),
						item.getActorId(), "收藏照片",
						"收藏");
			}

		});
		if (hasInlineComment() && !clickable) {
			actionExtras.put(NewsfeedEvent.ACTION_INLINE_COMMENT,
					createInlineCommentListener(feedItem.getActorId(), feedItem
							.getActorName()));
		}
		if (NewsfeedEvent.canRepost(feedItem)) {
			actionExtras.put(NewsfeedEvent.ACTION_REPOST,
                    NewsfeedEvent.createRepostListener(4, feedItem.getSourceId(), feedItem.getCommentByShare(), getLikeData(),
                            feedItem.getDisplayTitle(), null, feedItem.getActorId(),
                            feedItem.getActorName(), null));
		}
		if (feedItem.isSelf() && feedItem.isEnabled() && !clickable) {
			actionExtras.put(NewsfeedEvent.ACTION_FAVORITE, NewsfeedEvent.createFavoriteListener(feedItem));
		}
	}

	@Override
	public void fillShareModel(ShareModel shareModel) {
		super.fillShareModel(shareModel);
		CharSequence content = feedItem.getSpannableTitle();
		// An empty title falls back to a fixed caption, so the shared content is never empty.
		if (TextUtils.isEmpty(content)) {
			content = "发布照片";
		}
		// Marked as selected whenever the item has an audio URL.
		shareModel.selected = !TextUtils.isEmpty(feedItem.getAudioUrl());
		shareModel.content = content;
	}

	@Override
	public View.OnClickListener getCommentClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (disabled) {
					return;
				}
				// The last argument tells the fragment whether the comment count view was the one
				// tapped.
				SharePhotoCommentFragment.startFromNewsfeed(VarComponent.getCurrentActivity(),
						item, getMediaIdsText().toString(),
						BaseCommentFragment.TYPE_GIFT, 0, v.getId() == R.id.comment_count);
			}
		};
	}

	@Override
	public View.OnClickListener getPhotoClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (disabled) {
					return;
				}

				((RenrenApplication) VarComponent.getCurrentActivity().getApplication()).setClickedViewLocation(
						Methods.getViewLocation(v));
				// Album photos open by owner and media id. Other shares also pass the actor, URL,
				// digest and counters. Both paths take only the first entry of each array.
				if (isAlbumPhoto()) {
					RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getCurrentActivity(),
							item.getFromId(), item.getFromName(), 0L, "",
							item.getMediaIds()[0], 0, v);
				} else {
					RenrenPhotoActivity.launchSharedPhoto(VarComponent.getCurrentActivity(),
							item.getMediaIds()[0], item.getActorId(),
							item.getActorName(), item.getSourceId(), 0,
							item.getFromId(), (item.getFromName()),
							getUrls()[0], item.getDigests()[0],
							item.getLikeData(), item.getShareCount(),
							item.getCommentCount(), 0, v);
				}
			}
		};
	}

	@Override
	public View.OnClickListener getPhotoCommentListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (disabled) {
					return;
				}
				StatisticsManager.logFeedToDetail("5");
				PhotoCommentFragment
						.showFromUser(VarComponent.getCurrentActivity(), item.getFromName(),
								item.getFromId(), item.getMediaIds()[0],
								BaseCommentFragment.TYPE_COMMENT);
			}
		};
	}

	@Override
	public View.OnClickListener getDefaultShareListener() {
		if (defaultShareListener == null) {
			defaultShareListener = getShareListener(false);
		}
		return defaultShareListener;
	}

	@Override
	public View.OnClickListener getCollectListener() {
		if (collectListener == null) {
			collectListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					openAction(VarComponent.getCurrentActivity(), getSourceType(), item.getSourceId(),
							item.getActorId(), "收藏照片",
							"收藏");

				}
			};
		}
		return collectListener;
	}

	@Override
	public View.OnClickListener getPraiseListener() {
		if (praiseListener == null) {
			praiseListener = NewsfeedEvent.createPraiseListener(this);
		}
		return praiseListener;
	}

	@Override
	public View.OnClickListener getShareListener(final boolean isVideoActionBar) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isClickBlocked()) {
					return;
				}
				// Type 8025 feeds go through openActionWithType with the fixed source type 151 and
				// an extra "type&id&creativeId" string. All other feeds use getSourceType().
				if (getFeedType() == 8025) {
                    // type, feed id and creative id joined by "&"
                    String audioModelJson = item.getType()
							+ "&" + item.getId() + "&" + item.getCreativeId();
                    openActionWithType(VarComponent.getCurrentActivity(), 151, item.getSourceId(),
                            item.getActorId(), audioModelJson, "分享照片", "分享");
				} else {
					openAction(VarComponent.getCurrentActivity(), getSourceType(),
							item.getSourceId(), item.getActorId(), "分享照片",
							"分享");
				}
			}
		};
	}

	@Override
	public View.OnClickListener getRepostListener() {
		// When reposting is not allowed, the field stays null and this returns null. canRepost is
		// then checked again on every call.
		if (shareCountListener == null) {
			if (NewsfeedEvent.canRepost(feedItem)) {
				shareCountListener =
                        NewsfeedEvent.createRepostListener(4, feedItem.getSourceId(), feedItem.getCommentByShare(), getLikeData(),
                                feedItem.getDisplayTitle(), null, feedItem.getActorId(),
                                feedItem.getActorName(), null);
			}
		}
		return shareCountListener;
	}

	@Override
	public View.OnClickListener getInlineCommentListener() {
		if (inlineCommentListener == null) {
			// Rich text or a missing inline comment leaves the field null, so callers must handle
			// a null listener.
			if (hasInlineComment() && !hasRichText()) {
				inlineCommentListener = createInlineCommentListener(
						feedItem.getActorId(), feedItem.getActorName());
			}
		}
		return inlineCommentListener;
	}

	@Override
	protected void bindActions(NewsfeedViewBinder holder) {
		holder.shareButton.setOnClickListener(getShareListener(false));
		holder.commentButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click type is set before delegating, so the detail listener sees it.
				item.setClickType(2);
				getFeedDetailListener().onClick(v);
			}
		});
	}

	/**
	 * Only buildRichContent fills feedContent, so this check sees the initial value until that
	 * method has run. Call it first when the result should reflect the digest. Unflagged items
	 * never count as rich text.
	 */
	private boolean hasRichText() {
        if (!feedItem.isFlagged()) {
            return false;
        }
		return RichTextParser.getInstance().containsRichText(feedContent);
	}

	@Override
	public View.OnClickListener getFavoriteListener() {
		if (favoriteListener == null) {
			// Only the owner's enabled, non-rich-text feeds get a favorite listener. Otherwise
			// this returns null.
			if (feedItem.isSelf() && feedItem.isEnabled() && !hasRichText()) {
				favoriteListener = NewsfeedEvent
						.createFavoriteListener(feedItem);
			}
		}
		return favoriteListener;
	}

	@Override
	public SpannableStringBuilder getTitleText(Context context) {
		return new SpannableStringBuilder(
				context.getString(R.string.vc_0_0_1_newsfeed_share_photo));
	}

	@Override
	public NewsfeedTemplate getTemplate() {
		return NewsfeedTemplate.SHARE_SINGLE_IMAGE;
	}

    /**
     * Maps the item type to the source type used by the share and collect actions: 103 gives 2,
     * 8025 gives 151, and any other type gives 22.
     */
    @Override
    public int getSourceType() {
        if(feedItem.getType() == 103) {
            return 2;
        } else if(feedItem.getType() == 8025) {
            return 151;
        } else {
            return 22;
        }
    }

    @Override
    protected boolean matchFakeFeed(NewsfeedEvent fakeFeed) {
        if(getFeedType() != fakeFeed.getFeedTypeId()){
            Log.d("FakeFeedMatcher", getClass().getSimpleName()+" type match fail:real type = "+getFeedType()+",fake type = "+fakeFeed.getFeedTypeId());
            return false;
        }

        // Compares primitive ids with !=, so equal values on both sides pass.
        if(feedItem.getSourceIdByShare() != fakeFeed.getFeedItem().getSourceIdByShare()){
            Log.d("FakeFeedMatcher", getClass().getSimpleName()+" SourceId match fail:real SourceId = "+feedItem.getSourceIdByShare()+",fake SourceId = "+fakeFeed.getFeedItem().getSourceIdByShare());
            return false;
        }

        if(feedItem.getFromId() != fakeFeed.getFeedItem().getFromId()){
            Log.d("FakeFeedMatcher", getClass().getSimpleName()+" FromId match fail:real FromId() = "+feedItem.getFromId()+",fake FromId() = "+fakeFeed.getFeedItem().getFromId());
            return false;
        }

        if(getMediaIdsOfAttachment() != null && fakeFeed.getMediaIdsOfAttachment() != null && getMediaIdsOfAttachment().length > 0 && fakeFeed.getMediaIdsOfAttachment().length > 0) {
            if(getMediaIdsOfAttachment()[0] != fakeFeed.getMediaIdsOfAttachment()[0]){
                Log.d("FakeFeedMatcher", getClass().getSimpleName()+" url fail:real url = "+getMediaIdsOfAttachment()[0]+",fake url = "+fakeFeed.getMediaIdsOfAttachment()[0]);
                return false;
            }
        } else {
            Log.d("FakeFeedMatcher", getClass().getSimpleName()+" urls match fail:real MediaIdOfAttachement == "+(getMediaIdsOfAttachment() == null ? "null," : getMediaIdsOfAttachment().length+",")+"fake MediaIdOfAttachement ==" + (fakeFeed.getMediaIdsOfAttachment() == null ? "null" : fakeFeed.getMediaIdsOfAttachment().length));
            return false;
        }

        return true;
    }

    @Override
    public MessageHistory fillMessageHistory(MessageHistory mh) {
        mh.feedTalk.content = feedItem.getDigests()[0];
        mh.feedTalk.mainUrl = TextUtils.isEmpty(feedItem.getMainUrls()[0]) ? feedItem.getLargeUrls()[0] : feedItem.getMainUrls()[0];
        mh.feedTalk.mediaId = String.valueOf(feedItem.getMediaIds()[0]);
        mh.feedTalk.isFoward = "1";
        return mh;
    }

    @Override
    public XiangModel buildXiangModel() {
        final String userName = feedItem.getFromName();
        final long userId = feedItem.getFromId();

        final String[] urls = getUrls();
        String description = null;
        // A null digest array leaves the description null. The URL and media id arrays are passed
        // on as they are.
        if (feedItem.getDigests() != null) {
            description = feedItem.getDigests()[0];
        }

        XiangPhotoInfo photoInfo = new XiangPhotoInfo(urls, feedItem.getMediaIds(),feedItem.getDisplayTitle(),
        		feedItem.getSourceIdByShare(), description, feedItem.getImageWidths(),feedItem.getImageHeights());
        XiangVoiceInfo voiceInfo = null;

        // A zero audio duration means no voice part, and voiceInfo stays null.
        if (feedItem.getAudioDuration() != 0) { // 语音
            voiceInfo = new XiangVoiceInfo(feedItem.getAudioDuration(), feedItem.getAudioUrl(),
            		feedItem.getAudioPlayCount(), feedItem.getAudioCommentCount(),
            		feedItem.getAudioShareCount(), feedItem.getAudioLikeCount());

        }
        XiangSharePhotoModel model = new XiangSharePhotoModel(System.currentTimeMillis(), userName, userId, photoInfo,
        		null, voiceInfo);
        // The 8025 override matches the source type returned by getSourceType.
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
       ServiceProvider.replyFeed(feedItem.getActorId(), senderId, feedItem
               .getSourceId(), (String) msg.obj,
               getSenderFollowFeedback, Methods.buildReplySource(VarComponent.getCurrentActivity(), 0,
                       feedItem.getAudioDuration() == 0, 0),
               NewsfeedEvent.buildReplyExtra(this,
                       (String) msg.obj));
   }

    @Override
    public SpannableStringBuilder buildRichContent() {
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
        Log.e("NewsfeedUserSharePhoto", "abc, @onStartDownloadVoice, incCount="
               + incCount);
        // The broadcast is posted through the handler and carries the item's current audio comment
        // count.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("UPDATE_FEED_VOICE_COUNT_ACTION");
                intent.putExtra("UPDATE_FEED_ID", item.getId());
                intent.putExtra("UPDATE_FEED_VOICE_COUNT", item.getAudioCommentCount());
                VarComponent.getCurrentActivity().sendBroadcast(intent);
            }
        });
        long[] ownerIds = feedItem.getOwnerIds();
        // Play counts are reported only for the first owner id. The report is skipped when there
        // are no owner ids.
        if (ownerIds != null && ownerIds.length > 0) {
            ServiceProvider.reportVoicePlayCount(ownerIds[0], feedItem.getAudioDuration(),
                    incCount,
                    null);
        }
    }

	@Override
	public void onPlayStart() {
        Methods.logStatistics("10912");
	}

}
