/*
 * Represents a newsfeed entry for a single public photo. It supplies the click listeners for the
 * feed's actions (share, favorite, save image, open album, forward, report, delete, profile and
 * interactions), renders the first digest as rich text, builds share and history models, sends
 * photo comments and counts voice plays. Most getter methods create their listener on first call,
 * store it in a field and return that same object afterwards, while initActions fills the
 * inherited actionListeners map and builds several of its entries anew. Many paths read index 0 of
 * the media ids, digests or main urls, so they expect the feed item to carry at least one of each.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.interaction.FeedSocialInteractionFragment;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;

/**
 * Implementing VoiceStatusStatiticsListener routes voice playback callbacks to onPlayStart and
 * onStatisticEvent below.
 */
public class NewsfeedUserPhotoPublicOne extends NewsfeedEvent implements VoiceStatusStatiticsListener {
    /**
     * Each cached listener field stays null until its getter first builds it and is then reused as
     * is, so anything decided at build time (such as the forward type) is not re-evaluated later.
     */
    private View.OnClickListener shareClickListener;

    private View.OnClickListener userClickListener;
    private View.OnClickListener imageClickListener;
    private View.OnClickListener albumClickListener;
    private View.OnClickListener favoriteClickListener;
    private View.OnClickListener forwardClickListener;
    private View.OnClickListener deleteClickListener;
    private View.OnClickListener reportClickListener;


    public NewsfeedUserPhotoPublicOne(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item, fragment);
    }

    // Compares this feed with another one by type and by the set of image urls.
    @Override
    protected final boolean isSameXiang(NewsfeedEvent xiang) {
        // When the type ids differ, the result comes only from isTypeCompatible and the image urls
        // are never compared.
        if (getType() != xiang.getFeedTypeId()) {
            return isTypeCompatible(getType(), xiang.getFeedTypeId());
        }
        String[] xiangUrls = xiang.getImageUrls();
        String[] realUrls = getImageUrls();
        // A missing or empty url array on either side means the feeds are not treated as the same.
        if (xiangUrls == null || realUrls == null || xiangUrls.length <= 0 || realUrls.length <= 0) {
            return false;
        }
        // Order is ignored: each real url only has to appear somewhere in the other array of equal
        // length. For example, ["a","b"] against ["b","a"] matches, while ["a","b"] against
        // ["a","c"] fails when "b" is not found.
        if (xiangUrls.length == realUrls.length) {
            boolean found = true;
            for (int i = 0, len = realUrls.length; i < len; i++) {
                found = false;
                for (int j = 0; j < len; j++) {
                    if (realUrls[i].equals(xiangUrls[j])) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final boolean supportsInteraction() {
        return true;
    }

    /**
     * Returns false without a description; otherwise only the first digest is checked, so digests
     * must be non-empty whenever hasDescription is true.
     */
    private boolean hasRichContent() {
        if (!feedItem.hasDescription()) {
            return false;
        }
        RichTextParser.getInstance();
        return RichTextParser.hasRichText(feedItem.getDigests()[0]);
    }

    @Override
    public final View.OnClickListener getShareListener() {
        if (shareClickListener == null) {
            shareClickListener = createShareClickListener(false);
        }
        return shareClickListener;
    }

    @Override
    public View.OnClickListener createShareClickListener(final boolean isOriginal) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // When needBindPhone reports that binding is required, the tap does nothing more.
                if (BindPhoneUtils.needBindPhone(VarComponent.getCurrentActivity())) {
                    return;
                }
                // Only a feed with status 99 is shared; any other status shows a toast built from
                // a string resource instead.
                if (feedItem.getStatus() == 99) {
                    shareToFeed(VarComponent.getCurrentActivity(), getShareType(), feedItem.getMediaIds()[0],
                            feedItem.getUserId(), "分享照片", "分享");
                } else {
                    Methods.showToast(fragment.getResources().getString(2131757043), false);
                }
            }
        };
        return onClickListener;
    }

    @Override
    public final View.OnClickListener getPhotoListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Fake items ignore taps here, as in the interaction listener.
                if (isFake) {
                    return;
                }
                ((RenrenApplication) VarComponent.getCurrentActivity().getApplication())
                        .setBitmap(Methods.getViewBitmap(v));
                RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getCurrentActivity(),
                        feedItem.getOriginUserId() != 0 ? feedItem.getOriginUserId() : feedItem.getUserId(),
                        TextUtils.isEmpty(feedItem.getOriginUserName()) ? feedItem.getUserName()
                                : feedItem.getOriginUserName(),
                        getContentItem().getAlbumId(),
                        getContentItem().getTitle(), getMediaIdArray()[0], 0, v);
            }
        };
    }

    @Override
    public final int getShareSource() {
        return 2;
    }

    @Override
    public final XiangModel getXiangModel() {
        long uid = feedItem.getUserId();
        String uname = feedItem.getUserName();

        // Digest is null when the digests array is null, and the single image size is wrapped in
        // one-element arrays to match the photo info's array form.
        XiangPhotoInfo photoInfo = new XiangPhotoInfo(feedItem.getPhotoUrls(),
                feedItem.getMediaIds(),
                feedItem.getTitle(),
                feedItem.getAlbumId(),
                feedItem.getDigests() != null ? feedItem.getDigests()[0] : null,
                new int[]{feedItem.getSingleImageWidth()}, new int[]{feedItem.getSingleImageHeight()});

        XiangVoiceInfo photoVoiceInfo;
        // A voice id of 0 means the photo has no voice, so no voice info is attached.
        if (feedItem.getVoiceId() != 0) {
            photoVoiceInfo = new XiangVoiceInfo(feedItem.getVoiceId(),
                    feedItem.getVoiceUrl(),
                    feedItem.getVoiceLength(),
                    feedItem.getVoicePlayCount(),
                    feedItem.getVoiceSize(),
                    feedItem.getVoiceBitrate());
        } else {
            photoVoiceInfo = null;
        }

        // The model id is the current time, so every call produces a model with a different id.
        long nid = System.currentTimeMillis();
        return new XiangSharePhotoModel(nid,
                uname,
                uid,
                photoInfo, null, photoVoiceInfo);
    }

    @Override
    public final SpannableStringBuilder buildContentText() {
        // With null or empty digests, or an empty first digest, an empty builder is returned;
        // otherwise the first digest goes through RichTextParser with the root activity.
        String comment = (feedItem.getDigests() == null || feedItem.getDigests().length == 0) ? null
                : feedItem.getDigests()[0];
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(comment)) {
            stringBuilder.append(comment);
            return RichTextParser.getInstance().parse(VarComponent.getRootActivity(), stringBuilder.toString(),
                    feedItem);
        }
        return stringBuilder;
    }

    @Override
    public final View.OnClickListener getHeadListener() {
        // Only this getter caches the head listener; initActions registers a separately created
        // one.
        if (userClickListener == null) {
            userClickListener = createUserClickListener(this);
        }
        return userClickListener;
    }

    @Override
    public final View.OnClickListener getInteractionClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFake) {
                    return;
                }
                // Opens the social interaction view for this feed's id, passing the item as well.
                FeedSocialInteractionFragment.show(VarComponent.getRootActivity(), feedItem.getId(), feedItem);
            }
        };
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SINGLE_IMAGE;
    }

    @Override
    protected void initActions() {
        // Rich text is checked once here and reused by both the report and delete conditions
        // below.
        boolean hasRichContent = hasRichContent();
        actionListeners.put(ACTION_SHARE, getShareListener());
        actionListeners.put(ACTION_USER, createUserClickListener(this));
        // The detail action is registered only for feeds that are not forwarded.
        if (!isForwarded()) {
            actionListeners.put(ACTION_DETAIL, getDetailClickListener());
        }
        // This favorite listener behaves like getCollectListener's but is a separate object, not
        // the cached one.
        actionListeners.put(ACTION_FAVORITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToFeed(VarComponent.getCurrentActivity(), getShareType(), feedItem.getMediaIds()[0],
                        feedItem.getUserId(), "收藏照片", "收藏");
            }
        });
        // Report and delete both require that the description has no rich text and that the feed
        // is either not recommended (type 0) or shown in NewsfeedContentRecommendFragment. The
        // same rule is repeated in getReportListener and getDeleteClickListener, so keep all
        // four in step.
        if (canReportFeed(feedItem) && !hasRichContent
                && (feedItem.getRecommendType() == 0 || fragment instanceof NewsfeedContentRecommendFragment)) {
            actionListeners.put(ACTION_REPORT,
                    createReportClickListener(feedItem.getUserId(), feedItem.getUserName()));
        }
        actionListeners.put(ACTION_SAVE_IMAGE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedImageHelper.getInstance();
                NewsfeedImageHelper.downloadImage(feedItem, true);
            }
        });
        actionListeners.put(ACTION_ALBUM, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedImageHelper.getInstance().openPhoto(feedItem, false);
            }
        });
        if (canForward(feedItem)) {
            // Forwarded feeds repost with type 7, others with type 2; the call reads mediaIds[0]
            // and digests[0], so both must be non-empty when canForward passes.
            int type = isForwarded() ? 7 : 2;
            actionListeners.put(ACTION_FORWARD,
                    createRepostListener(type, feedItem.getMediaIds()[0], null, getFirstSharedUrl(),
                            feedItem.getDigests()[0], null, feedItem.getUserId(), feedItem.getUserName(), null));
        }
        // Delete needs the feed to be the user's own and deletable, plus the same rich-text and
        // recommendation rule as report.
        if (feedItem.isOwnFeed() && feedItem.isDeletable() && !hasRichContent
                && (feedItem.getRecommendType() == 0 || fragment instanceof NewsfeedContentRecommendFragment)) {
            actionListeners.put(ACTION_DELETE, createDeleteClickListener(feedItem));
        }
    }

    @Override
    public final View.OnClickListener getShareToNewsfeedListener() {
        // Returns null while canForward is false; the check is repeated on each call until a
        // listener is built, after which the cached one is returned even if forwarding state
        // changes.
        if (forwardClickListener == null && canForward(feedItem)) {
            forwardClickListener = createRepostListener(this.isForwarded() ? 7 : 2, feedItem.getMediaIds()[0],
                    null, getFirstSharedUrl(), feedItem.getDigests()[0], null, feedItem.getUserId(),
                    feedItem.getUserName(), null);
        }
        return forwardClickListener;
    }

    @Override
    public final View.OnClickListener getDeleteClickListener() {
        // Like the report getter, this yields null whenever the conditions fail, and stops
        // re-checking them once a listener exists.
        if (deleteClickListener == null
                && feedItem.isOwnFeed() && feedItem.isDeletable() && !hasRichContent()
                && (feedItem.getRecommendType() == 0 || fragment instanceof NewsfeedContentRecommendFragment)) {
            deleteClickListener = createDeleteClickListener(feedItem);
        }
        return deleteClickListener;
    }

    @Override
    public final View.OnClickListener getReportListener() {
        // hasRichContent is recomputed on each call here until the listener is built.
        if (reportClickListener == null && canReportFeed(feedItem) && !hasRichContent()
                && (feedItem.getRecommendType() == 0 || fragment instanceof NewsfeedContentRecommendFragment)) {
            reportClickListener = createReportClickListener(feedItem.getUserId(), feedItem.getUserName());
        }
        return reportClickListener;
    }

    @Override
    public final View.OnClickListener getCollectListener() {
        // Favoriting reuses shareToFeed with the current share type, differing from sharing only
        // in its label strings.
        if (favoriteClickListener == null) {
            favoriteClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToFeed(VarComponent.getCurrentActivity(), getShareType(), feedItem.getMediaIds()[0],
                            feedItem.getUserId(), "收藏照片", "收藏");
                }
            };
        }
        return favoriteClickListener;
    }

    @Override
    public final View.OnClickListener getSavePhotoListener() {
        // Despite the field name, this listener saves the feed's image rather than opening it.
        if (imageClickListener == null) {
            imageClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedImageHelper.getInstance();
                    NewsfeedImageHelper.downloadImage(feedItem, true);
                }
            };
        }
        return imageClickListener;
    }

    @Override
    public final View.OnClickListener getSeeAlbumListener() {
        if (albumClickListener == null) {
            albumClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsfeedImageHelper.getInstance().openPhoto(feedItem, false);
                }
            };
        }
        return albumClickListener;
    }

    @Override
    protected final void bindClickHandlers(NewsfeedViewBinder mViewHolder) {
        mViewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click type 2 is set before delegating so the content listener runs with the
                // comment area recorded as the source.
                feedItem.setClickType(2);
                getContentClickListener().onClick(v);
            }
        });
        // A new share listener is built on every bind, not the cached one from
        // getShareListener.
        mViewHolder.shareTextView.setOnClickListener(createShareClickListener(false));
    }

    @Override
    public final int getShareType() {
        // Forwarded feeds use share type 22, others 2; share and favorite actions pass this value
        // to shareToFeed.
        return isForwarded() ? 22 : 2;
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        // The parent fills the model first, then the title and voice flag are overwritten here.
        super.fillShareModel(shareModel);
        CharSequence shareTitle = feedItem.getSpannableTitle();
        // An empty spannable title falls back to a fixed default title string.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "发布照片";
        }
        // The voice flag depends on the voice url, not the voice id used elsewhere.
        shareModel.hasVoice = !TextUtils.isEmpty(feedItem.getVoiceUrl());
        shareModel.title = shareTitle.toString();
    }

    @Override
    public final void sendComment(Message msg, INetResponse iNetResponse, long repleId) {
        // The comment text comes from msg.obj and msg.arg1 is passed through unchanged; repleId
        // names the comment being replied to, and the extra data is told whether the photo lacks a
        // voice (voice id 0).
        ServiceProvider.m_photosAddComment_photo(0,
                feedItem.getMediaIds()[0], feedItem.getUserId(),
                repleId, (String) msg.obj, msg.arg1,
                iNetResponse, false,
                Methods.buildCommentExtra(VarComponent.getCurrentActivity(), 0, feedItem.getVoiceId() == 0, 0),
                buildCommentStatParams(this, (String) msg.obj));
    }

    @Override
    public final MessageHistory fillHistory(MessageHistory messageHistory) {
        // History is filled from index 0 of the media ids, digests and main urls, so all three
        // must be non-empty.
        messageHistory.feedTalk.sourceId = String.valueOf(feedItem.getMediaIds()[0]);
        messageHistory.feedTalk.content = feedItem.getDigests()[0];
        messageHistory.feedTalk.mainUrl = feedItem.getMainUrls()[0];
        messageHistory.feedTalk.mediaId = String.valueOf(feedItem.getMediaIds()[0]);
        // The forward flag is written as "0" regardless of isForwarded.
        messageHistory.feedTalk.isFoward = "0";
        return messageHistory;
    }

    @Override
    public final void onPlayStart() {
        // Each playback start logs the fixed action code "10912".
        Methods.logAction("10912");
    }

    @Override
    public final void onStatisticEvent(int voiceType) {
        // The local count and broadcast are posted to mainHandler and always run, even when there are
        // no photo ids below.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                feedItem.addVoicePlayCount(1);
                Intent intent = new Intent("UPDATE_FEED_VOICE_COUNT_ACTION");
                intent.putExtra("UPDATE_FEED_ID", feedItem.getId());
                intent.putExtra("UPDATE_FEED_VOICE_COUNT", feedItem.getVoicePlayCount());
                VarComponent.getCurrentActivity().sendBroadcast(intent);
            }
        });
        // The server count is only raised when photo ids exist, and only for the first of
        // them.
        long[] pid = feedItem.getPhotoIds();
        if (null == pid || pid.length <= 0) {
            return;
        }
        // The server count for the first photo id rises by 1 for this voice; the null response
        // means no reply is handled.
        ServiceProvider.photoIncPlayCount(pid[0], feedItem.getVoiceId(), 1, null);
    }
}
