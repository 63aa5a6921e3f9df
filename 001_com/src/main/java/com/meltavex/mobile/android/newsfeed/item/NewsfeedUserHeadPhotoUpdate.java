/*
 * Adapts a newsfeed item announcing a user's new profile photo to the single-image feed layout and
 * builds the click listeners the feed asks for. Comments are posted through the photo comment
 * service and opened in the photo comment screen, both keyed on the item's first media id. Tapping
 * the image opens the album photo viewer with a bitmap of the tapped view. Most listener getters
 * build their listener once and cache it in a field, while the collect, share-to-feed and
 * send-to-friend listeners only show a toast. Sending a comment, opening the photo and building
 * the share listeners all read index 0 of the media id or image URL arrays, so those arrays must
 * not be empty.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;

/**
 * 用户换头像推送
 */
public class NewsfeedUserHeadPhotoUpdate extends NewsfeedEvent {

	@Override
	public final int getType() {
		return 2;
	}

	public NewsfeedUserHeadPhotoUpdate(NewsfeedItem item,
			MiniPublishFragment mPubliFragment) {
		super(item, mPubliFragment);
	}

	@Override
	public final void sendComment(Message msg, INetResponse iNetResponse,
			long commentId) {
		// The comment text comes from msg.obj, which must be a String or the cast throws, and is
		// posted against the first media id and the actor. The boolean passed to getCommentSource
		// is true only when the item's source id is 0.
		ServiceProvider.m_photosAddComment_photo(0L, newsfeedItem.getMediaIds()[0], newsfeedItem
				.getActorId(), commentId, (String) msg.obj, msg.arg1, iNetResponse,
				false, Methods
						.getCommentSource(VarComponent.getCurrentActivity(), 0,
								(newsfeedItem.getSourceId() == 0 ? true : false), 0), buildCommentExtra(this,
						(String) msg.obj));
	}

	@Override
	public final boolean isCommentable() {
		return true;
	}

	/**
	 * 头像图片点击查看大图
	 */
	private View.OnClickListener photoClickListener;

	@Override
	public final View.OnClickListener getPhotoListener() {
		// Built once per instance. The enabled check runs at click time, so an item disabled after
		// creation stops reacting without rebuilding the listener.
		if (photoClickListener == null) {
			photoClickListener = (new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!newsfeedItem.isEnabled()) {
						return;
					}
					((RenrenApplication) VarComponent.getCurrentActivity()
							.getApplication()).setBitmap(Methods.getViewBitmap(v));
					// Before launching the viewer on the first media id, a bitmap of the tapped
					// view is stored on the application object.
					RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getCurrentActivity(), newsfeedItem
							.getActorId(), newsfeedItem.getActorName(), 0, null, newsfeedItem.getMediaIds()[0],
							0, v);
				}
			});
		}
		return photoClickListener;
	}

	@Override
	protected final void initActions() {
		// Only the actions the item permits are put into actionMap; for example, a feed that is
		// not the user's own gets no delete entry.
		if (canForward()) {
			actionMap.put(ACTION_FORWARD, createShareClickListener(false));
		}
		if (canShare()) {
			// The share style value is 2, or 7 when isPageFeed() is true.
			int showstyle = 2;
			if (isPageFeed()) {
				showstyle = 7;
			}
			actionMap.put(ACTION_SHARE, createShareListener(showstyle,
					newsfeedItem.getMediaIds()[0], null, getShareTitle(), newsfeedItem.getImageUrls()[0],
					null, newsfeedItem.getActorId(), newsfeedItem.getActorName(), null));
		}
		if (newsfeedItem.isOwnFeed() && newsfeedItem.isDeletable()) {
			actionMap.put(ACTION_DELETE, createDeleteListener(newsfeedItem));
		}
	}

	@Override
	public final OnClickListener getCommentListener() {
		// Unlike the other getters, a new listener is returned on every call. The boolean passed
		// on is true only when the tapped view is the new-comment button.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!newsfeedItem.isEnabled()) {
					return;
				}
				PhotoCommentFragment
						.showFromNewsfeed(VarComponent.getCurrentActivity(), newsfeedItem,
								getCommentTitle().toString(),
								BaseCommentFragment.FROM_FEED,
								(v.getId() == R.id.pv_list_in_photo_comment_new_button ? true
										: false), newsfeedItem.getClickType());
			}
		};
	}

	@Override
	protected final void bindClickHandlers(final NewsfeedViewBinder holder) {
		((SingleImageViewBinder) holder).mainImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newsfeedItem.setClickType(2);
				getContentClickListener().onClick(v);
			}
		});
	}

	private OnClickListener deleteClickListener;

	@Override
	public final OnClickListener getDeleteClickListener() {
		// Returns null while the item is not own or not deletable. The condition is re-checked on
		// each call until a listener is created.
		if (deleteClickListener == null && newsfeedItem.isOwnFeed()
				&& newsfeedItem.isDeletable()) {
			deleteClickListener = createDeleteListener(newsfeedItem);
		}
		return deleteClickListener;
	}

	private View.OnClickListener forwardClickListener;

	@Override
	public final OnClickListener getForwardListener() {
		// Returns null while canForward() is false; it is cached once forwarding is allowed.
		if (forwardClickListener == null && canForward()) {
			forwardClickListener = createShareClickListener(false);
		}
		return forwardClickListener;
	}

	private View.OnClickListener favoriteClickListener;

	@Override
	public final OnClickListener getCollectClickListener() {
		if (favoriteClickListener == null) {
			favoriteClickListener = (new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Methods.showToast("头像目前不支持收藏", false);
				}
			});
		}
		return favoriteClickListener;
	}

	@Override
	public final boolean isShareable() {
		return true;
	}

	@Override
	public final boolean hasTitleText() {
		return false;
	}

	@Override
	public final SpannableStringBuilder getSpannableTitle() {
		return null;
	}

	private View.OnClickListener shareToFreshClickListener;

	@Override
	public final OnClickListener getShareToNewsfeedListener() {
		if (shareToFreshClickListener == null) {
			shareToFreshClickListener = (new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Methods.showToast("头像目前不支持分享到新鲜事", false);
				}
			});
		}
		return shareToFreshClickListener;
	}

	private View.OnClickListener shareToFriendClickListener;

	@Override
	public final OnClickListener getSendToFriendListener() {
		if (shareToFriendClickListener == null) {
			shareToFriendClickListener = (new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Methods.showToast("头像目前不支持分享给好友", false);
				}
			});
		}
		return shareToFriendClickListener;
	}

	@Override
	public final NewsfeedTemplate getTemplate() {
		return NewsfeedTemplate.SINGLE_IMAGE;
	}

	private View.OnClickListener commentCountClickListener;

	@Override
	public final OnClickListener getCommentCountClickListener() {
		// Builds the same share listener, with the same arguments, that initActions puts under
		// ACTION_SHARE. It returns null while canShare() is false.
		if (commentCountClickListener == null && canShare()) {
			int showstyle = 2;
			if (isPageFeed()) {
				showstyle = 7;
			}
			commentCountClickListener = createShareListener(showstyle,
					newsfeedItem.getMediaIds()[0], null, getShareTitle(),
					newsfeedItem.getImageUrls()[0], null, newsfeedItem.getActorId(),
					newsfeedItem.getActorName(), null);
		}
		return commentCountClickListener;
	}

}
