/*
 * Represents a news feed entry in which a user shared a blog post, and supplies the click
 * listeners, text spans and share data used to show and act on it. The fields hold listeners that
 * the getters create lazily and then reuse. buildActionMap assembles most of the same actions into
 * the parent's map. Every share or favorite action goes through shareToFeed with getShareType,
 * which is 20 for page feeds and 1 otherwise. fillShareModel fills the outgoing share with image
 * URLs, using a drawable when no usable image exists.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 用户分享了blog
 */
public class NewsfeedUserShareBlog extends NewsfeedEvent {
    /**
     * Set by getForwardListener only when canForward allows it; while it stays null, each later
     * call checks again.
     */
    private OnClickListener forwardListener;
    /**
     * Created once by getDetailClickListener and also attached to the title span in
     * buildSpannableText, so both paths open the blog the same way.
     */
    private OnClickListener openBlogListener;

	private OnClickListener favoriteListener;


	/**
	 * Remains null for items that are not deletable, so callers must handle a null listener.
	 */
	private OnClickListener deleteListener;
	private OnClickListener talkListener;
	private OnClickListener shareListener;

	/**
	 * Created only when hasCustomSource is true; it backs the head click.
	 */
	private OnClickListener sourceListener;
    public NewsfeedUserShareBlog(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item, fragment);
    }

    /**
     * Builds a new model on each call, stamped with the current time and carrying owner, source
     * id, title and description, with null as the final argument.
     */
    @Override
    public final XiangModel getXiangModel() {
        return new XiangShareBolgModel(System.currentTimeMillis(),
				feedItem.getOwnerName(), feedItem.getOwnerId(), feedItem.getSourceId(), feedItem.getTitle(),
                feedItem.getDescription(), null);
    }

    /**
     * Two events match only if their feed type ids are equal and then their source ids are equal;
     * the type is checked first, so a type mismatch returns before source ids are compared.
     */
    @Override
    protected final boolean isSameXiang(NewsfeedEvent event) {
        if (getType() != event.getFeedTypeId()) {
            new StringBuilder().append(getClass().getSimpleName()).append(" type match fail:real type = ")
                    .append(getType()).append(",fake type = ").append(event.getFeedTypeId());
            return false;
        }
        if (feedItem.getSourceId() != event.getFeedItem().getSourceId()) {
            new StringBuilder().append(getClass().getSimpleName()).append(" SourceId match fail:real SourceId = ")
                    .append(feedItem.getSourceId()).append(",fake SourceId = ").append(event.getFeedItem().getSourceId());
            return false;
        }
        return true;
    }

    /**
     * msg.obj must hold the comment text as a String; it is cast twice, once for the request body
     * and once for the extra built by buildCommentExtra.
     */
    @Override
    public final void addComment(final Message msg, final INetResponse response,
            final long whoid) {
        ServiceProvider.shareAddComment(feedItem.getActorId(), whoid, feedItem.getShareId(), 
                (String) msg.obj, response, 
                Methods.getCommentSource(VarComponent.getCurrentActivity(), 0, true, 0), this
                        .buildCommentExtra(this, (String) msg.obj));
    }

    /**
     * The map is a LinkedHashMap, so entries keep insertion order after the parent's entries; a
     * key the parent already added keeps its old position but takes the new listener.
     */
    @Override
    protected final java.util.LinkedHashMap<String, OnClickListener> buildActionMap() {
        java.util.LinkedHashMap<String, OnClickListener> actionMap = super.buildActionMap();
        // 分享
        actionMap.put(ACTION_SHARE, getShareListener());
        actionMap.put(TEXT_FEED_TO_TALK, getSendToFriendListener());
        // 转发
        if (!isPageFeed()) {
            actionMap.put(ACTION_FORWARD, createShareListener(feedItem));
        }
        // 收藏
        actionMap.put(ACTION_FAVORITE, new OnClickListener() {
			public void onClick(View v) {
				shareToFeed(VarComponent.getCurrentActivity(), getShareType(), feedItem.getShareId(), 
                		feedItem.getActorId(), "收藏日志", "收藏");
			}
		});
        // 来源
        if (hasCustomSource()) {
            actionMap.put(ACTION_USER, createUserClickListener(this));
        }
        // Uses the same arguments as getForwardListener: type 4, share id, share URL, title and
        // actor id and name, with nulls for the unused slots.
        if (canForward(feedItem)) {
            actionMap.put(ACTION_REPOST, 
                            createRepostListener(4, 
                                            Long.valueOf(feedItem.getShareId()), 
                                            feedItem.getUrlByShare(), 
                                            null, 
                                            feedItem.getTitle(),
                                            null, 
                                            Long.valueOf(feedItem.getActorId()), 
                                            feedItem.getActorName(), 
                                            null));
        }
        if (feedItem.isDeletable() && feedItem.isDeletable()) {
            actionMap.put(ACTION_DELETE, buildDeleteListener(feedItem));
        }
        return actionMap;
    }

	/**
	 * Title clicks are routed through the content listener after marking the click type, and the
	 * share text view shares directly.
	 */
	@Override
	protected final void bindViews(NewsfeedViewBinder binder) {
        binder.titledTextTextView.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		// The click type must be set before delegating, so the content listener
        		// sees type 2.
        		feedItem.setClickType(2);
        		getContentClickListener().onClick(v);
        	}
        });
        // Unlike getShareListener, this path has no phone-binding check before sharing.
        binder.shareTextView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
                shareToFeed(VarComponent.getCurrentActivity(),getShareType(), feedItem.getShareId(), 
                		feedItem.getActorId(), "分享日志", "分享");
			}
		});
	}

	/**
	 * A new listener is returned on each call; clickDisabled is read at click time, not when the
	 * listener is built.
	 */
	@Override
	public final OnClickListener getCommentListener() {
	
		return new OnClickListener() {
			public void onClick(View v) {
				if (clickDisabled) {
                    return;
                }
				
				// The last argument is true only when the clicked view's id equals the fixed
				// resource id written here.
				ShareBlogCommentFragment.show(VarComponent.getCurrentActivity(), feedItem,
                			getCommentTitle().toString(),
                			BaseCommentFragment.FROM_FEED,0, v.getId() == 2131297142 );
			}
		};
	}



    /**
     * Built once and cached; because clickDisabled is checked inside onClick, a later change to
     * that flag still takes effect.
     */
    @Override
    public final OnClickListener getDetailClickListener() {
        if (openBlogListener == null) {
            openBlogListener = new OnClickListener() {
				public void onClick(View v) {
                    if (clickDisabled) {
                        return;
                    }
                    StatisticsManager.logBlogOpen("4");
					// The formatted time is turned into a String by appending an empty string
					// before it is passed on.
					BlogContentFragment.show(VarComponent.getCurrentActivity(), feedItem.getOwnerId(), 
							feedItem.getOwnerName(), feedItem.getSourceId(), 
							feedItem.getTitle(), feedItem.getDescription(), 
							DateFormat.formatTime(feedItem.getTime()) + "", feedItem.getType(), BlogContentFragment.fromTypeDefault);
                }
            };
        }
        return openBlogListener;
    }
	
	/**
	 * Returns null when canForward is false.
	 */
	@Override
    public final OnClickListener getForwardListener() {
        if (this.forwardListener == null && canForward(feedItem)) {
            this.forwardListener = createRepostListener(
                            4, 
                            Long.valueOf(feedItem.getShareId()),
                            feedItem.getUrlByShare(), 
                            null, 
                            feedItem.getTitle(), 
                            null,
                            Long.valueOf(feedItem.getActorId()), 
                            feedItem.getActorName(), 
                            null);
        }
        return forwardListener;
    }
	
	/**
	 * Cached counterpart of the favorite entry in buildActionMap, which builds its own listener
	 * each time instead of reusing this one.
	 */
	@Override
	public final OnClickListener getFavoriteListener() {
		if (this.favoriteListener == null ) {
			this.favoriteListener = new OnClickListener() {
				public void onClick(View v) {
					shareToFeed(VarComponent.getCurrentActivity(),getShareType(), feedItem.getShareId(), 
                    		feedItem.getActorId(), "收藏日志", "收藏");
				}
			};
		}
		return favoriteListener;
	}
	
	/**
	 * The isTransmits flag does not change the result; each call returns a new listener that
	 * shares with the labels "分享日志" and "分享".
	 */
	@Override
	public final OnClickListener getRepostListener(boolean isTransmits){
		return new OnClickListener() {
			public void onClick(View v) {
				shareToFeed(VarComponent.getCurrentActivity(),getShareType(), feedItem.getShareId(), 
                		feedItem.getActorId(), "分享日志", "分享");
			}
		};
	}

	/**
	 * Mutates and returns the given history object, so its feedTalk must already exist; the
	 * content becomes the item description and isFoward is set to "1".
	 */
	@Override
	public final MessageHistory fillHistory(MessageHistory uMessageHistory) {
		uMessageHistory.feedTalk.content=feedItem.getDescription();
		uMessageHistory.feedTalk.isFoward="1";
		return uMessageHistory;
	}
	@Override
	public final OnClickListener getDeleteListener() {
		if (this.deleteListener == null && feedItem.isDeletable() && feedItem.isDeletable()) {
            this.deleteListener = buildDeleteListener(feedItem);
        }
		return this.deleteListener;
	}
	
	@Override
	public final OnClickListener getTalkListener(){
		if (this.talkListener == null) {
			this.talkListener = getSendToFriendListener();
		}
		return talkListener;
	}
	
	/**
	 * When BindPhoneUtils.needBindPhone returns true, the click does nothing further.
	 */
	@Override
	public final OnClickListener getShareListener(){
		if (this.shareListener == null) {
			this.shareListener = new OnClickListener() {
				public void onClick(View v) {
					if (BindPhoneUtils.needBindPhone(VarComponent.getCurrentActivity())) {
						return;
					}
					shareToFeed(VarComponent.getCurrentActivity(),getShareType(), feedItem.getShareId(), 
		            		feedItem.getActorId(), "分享日志", "分享");
				}
			};
		}
		return this.shareListener;
	}
	@Override
	public final OnClickListener getHeadListener() {
		if (this.sourceListener == null && hasCustomSource()) {
            this.sourceListener = createUserClickListener(this);
        }
		return sourceListener;
	}

	@Override
	public final NewsfeedTemplate getTemplate() {
		return NewsfeedTemplate.SHARE_BLOG;
	}

	/**
	 * The clickable span covers the whole title from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE
	 * keeps text later inserted at either edge outside the span. An empty title yields an empty
	 * span.
	 */
	@Override
	public final SpannableStringBuilder buildSpannableText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(feedItem.getTitle());
        builder.setSpan(new TextViewClickableSpan(colorBlue,
                        getDetailClickListener()), 0,
                        builder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

	@Override
	public final SpannableStringBuilder buildExtraText(Context context){
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(context.getString(2131757345));
		return builder;
	}

	/**
	 * Page feeds share with type 20 and all others with type 1.
	 */
	@Override
	public final int getShareType() {
		return isPageFeed() ? 20 : 1;
	}

	@Override
	public final void fillShareModel(ShareModel shareModel) {
		// Falls back to one drawable URL when the list is null or empty, or when its first entry
		// is empty; for example ["", "b.jpg"] becomes just the drawable, dropping "b.jpg".
		String[] images = getImageUrls();
        if (images == null || images.length == 0) {
            images = new String[] { 
            		Scheme.DRAWABLE.wrap(RecyclingUtils.getDrawableName(2131233970)) 
            };
        } else if (TextUtils.isEmpty(images[0])) {
            images = new String[] { Scheme.DRAWABLE.wrap(RecyclingUtils
                    .getDrawableName(2131233970)) };
        }
        // Wrapping in a new ArrayList gives a resizable list, unlike the fixed-size one from
        // Arrays.asList.
        shareModel.shareImageUrls = new ArrayList<String>(Arrays.asList(images));
        shareModel.shareUrl = feedItem.getUrlByShare();
	}
}
