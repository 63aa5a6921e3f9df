/*
 * Wraps one parsed HotShareItem as the behaviour of a list row: bind wires a HotShareHolder's
 * quick-action menu, avatar and row clicks according to the item type (1, 8 or 10), and the
 * getters expose item fields under the names the rows use. Tapping either quick action goes
 * through share or shareVideo into doShare, which records the share parameters in package fields
 * and opens InputPublisherActivity with this event's HotShareEventHandler. When that handler gets
 * message 0 it reads the same fields, so doShare must have run first. Every listener looks up the
 * current activity from VarComponent at click time.
 */
package com.meltavex.mobile.android.hotshare;

import android.view.View;

import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.VideoShareCommentModel;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;
import com.meltavex.mobile.utils.DateFormat;

public class HotShareEvent {
	
	/**
	 * Source of every value the listeners and getters read; set only by the constructor.
	 */
	HotShareItem item = null;
	
	/**
	 * Replaced on every bind, so the share flow uses the handler from the latest bind.
	 */
	HotShareEvent$HotShareEventHandler handler;
	
	/**
	 * Share parameters written by doShare and read by HotShareEventHandler when it sends the share
	 * and builds its toasts.
	 */
	String targetName;

	int shareType;
	
	long ownerId;

	long sourceId;
	
	String extra;
	
	private String caption;
	
	private static final int STATE_IDLE = 0x00;
	
	private static final int STATE_SENDING = 0x01;
	
	private static final int STATE_DONE = 0x02;
	
	private boolean enabled;

	public HotShareEvent(HotShareItem i) {
		item = i;
	}

	// topic is not passed on
	private void share(BaseActivity a, int shareType, long sourceId,
			long ownerId, String topic, String utl) {
		// utl becomes the target name, which doShare compares with resource 2131099718.
		doShare(a, shareType, sourceId , ownerId , null , utl);
	}

	// topic is not passed on; the share type is always 10
	private void shareVideo(BaseActivity a, int shareType, long sourceId,
			long ownerId, String extra, String topic, String utl) {
		// extra is the item's extra, filled from JSON "video_url", and it reaches
		// ServiceProvider.share through the extra field.
		doShare(a, 10, sourceId, ownerId, extra, utl);
	}

	
	/**
	 * Sets the same profile listener that bind puts on the avatar.
	 */
	private void bindClick(HotShareHolder h) {
		h.avatarView.setOnClickListener(createProfileListener());
	}

	/**
	 * Stores the share parameters before showing the publisher, because the handler reads them
	 * later. The flag is true unless dropType equals resource 2131099718. The first action's
	 * target therefore gives hint 2131100043 and a last argument of 0, while the second action's
	 * target 2131099719 gives hint 2131100044 and 4. dropType must be non-null.
	 */
	final void doShare(BaseActivity a, int i, long updateTime, long source_owner_id, String p, String dropType) {
		sourceId = updateTime;
		ownerId = source_owner_id;
		shareType = i;
		extra = p;
		targetName = dropType;
		boolean flag = false;
		if (dropType.equals(Variables.context.getResources().getString(2131099718))) {
			flag = false;
		} else {
			flag = true;
		}
		String hintMessage = a.getResources().getString(flag ? 2131100044 : 2131100043);
		String loadingMessage = a.getResources().getString(2131100040);
		InputPublisherActivity.show(a, dropType, hintMessage, "", handler, 1, loadingMessage, 0, 0, flag ? 4 : 0);
	}

	/**
	 * Adds both actions to the menu, as the first lines of bind do.
	 */
	private static void bindButtons(HotShareHolder h) {
		h.quickAction.addAction(h.firstAction);
		h.quickAction.addAction(h.secondAction);
	}

	/**
	 * Both actions share with type 1, the source id from updateTime (JSON "source_id") and the
	 * owner from level ("source_owner_id"); they differ only in their topic and target strings.
	 */
	private void bindTypeOne(HotShareHolder h) {
		h.firstAction.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
					share(VarComponent.getCurrentActivity(), 1, item.getUpdateTime(), item.getLevel(), Variables.context.getResources().getString(2131099720), Variables.context.getResources().getString(2131099718));
			}
		});
	    h.secondAction.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
					share(VarComponent.getCurrentActivity(), 1, item.getUpdateTime(), item.getLevel(), Variables.context.getResources().getString(2131099723), Variables.context.getResources().getString(2131099719));
			}
		});
	}

	/**
	 * Same as bindTypeOne but with type 8 and a different topic string for the second action.
	 */
	private void bindTypeEight(HotShareHolder h) {
		h.firstAction.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
					share(VarComponent.getCurrentActivity(), 8, item.getUpdateTime(), item.getLevel(), Variables.context.getResources().getString(2131099720), Variables.context.getResources().getString(2131099718));
			}
		});
	    h.secondAction.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
					share(VarComponent.getCurrentActivity(), 8, item.getUpdateTime(), item.getLevel(), Variables.context.getResources().getString(2131099724), Variables.context.getResources().getString(2131099719));
			}
		});
	}

	/**
	 * Takes the source id from duration, filled from JSON "share_id", rather than from updateTime
	 * as the other types do.
	 */
	private void bindTypeTen(HotShareHolder h) {
		h.firstAction.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
					shareVideo(VarComponent.getCurrentActivity(), 10, item.getDuration(), item.getLevel(), item.getExtra(), Variables.context.getResources().getString(2131099722), Variables.context.getResources().getString(2131099718));
			}
		});
		h.secondAction.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
					shareVideo(VarComponent.getCurrentActivity(), 10, item.getDuration(), item.getLevel(), item.getExtra(), Variables.context.getResources().getString(2131099725), Variables.context.getResources().getString(2131099719));
			}
		});
	}

	/**
	 * Opens the blog with the owner id, the owner name held in title, the source id held in
	 * updateTime, the text in content, the description in thumb and the formatted JSON "time".
	 */
	private View.OnClickListener createBlogListener() {
		return new View.OnClickListener()
		{
			public void onClick(View v) {
				BlogContentFragment.show(VarComponent.getCurrentActivity(), item.getLevel(), item.getTitle(), item.getUpdateTime(), item.getContent(), item.getThumb(), "" + DateFormat.format(item.getExpireTime()));
			}
		};
	}

	/**
	 * Opens the photos with the owner id, owner name, source id and JSON "title"; the remaining
	 * arguments are fixed values.
	 */
	private View.OnClickListener createPhotoListener() {
		return new View.OnClickListener()
		{
			public void onClick(View v) {
				PhotosNew.show(VarComponent.getCurrentActivity(), item.getLevel(), item.getTitle(), item.getUpdateTime(), 0L, item.getContent(), null, null, null, null, null, 0, null, 0, 0, -100);
			}
		};
	}

	/**
	 * Status comes from JSON "video_support": 0 opens the web player, 1 opens the comment view,
	 * and other values do nothing. Either view opens only when the current activity is a
	 * DesktopActivity or TerminalIAcitvity.
	 */
	private View.OnClickListener createVideoListener() {
		return new View.OnClickListener()
		{
			public void onClick(View v) {
				if (item.getStatus() == 0) {
					if (VarComponent.getCurrentActivity() instanceof DesktopActivity) {
						VideoWebViewActivity.show((DesktopActivity)VarComponent.getCurrentActivity(), "返回", item.getContent(), item.getExtra(), item.getUrl(), item.getAuthor(), false);
					} else if (VarComponent.getCurrentActivity() instanceof TerminalIAcitvity) {
						VideoWebViewActivity.show((TerminalIAcitvity)VarComponent.getCurrentActivity(), "返回", item.getContent(), item.getExtra(), item.getUrl(), item.getAuthor(), false);
					}
				} else if (item.getStatus() == 1) {
					VideoShareCommentModel videoShareCommentModel = new VideoShareCommentModel(
							item.getPhoto(),
							item.getTitle(),
							0,
							false,
							null,
							0,
							0,
							"",
							null,
							item.getStatus(),
							null,
							null,
							item.getContent(),
							item.getUrl(),
							1,
							item.getDuration(),
							item.getLevel(),
							item.getLevel(),
							1,
							false
							);		
					if (VarComponent.getCurrentActivity() instanceof DesktopActivity) {
						VideoShareCommentFragment.show((DesktopActivity)VarComponent.getCurrentActivity(), videoShareCommentModel);
					} else if (VarComponent.getCurrentActivity() instanceof TerminalIAcitvity) {
						VideoShareCommentFragment.show((TerminalIAcitvity)VarComponent.getCurrentActivity(), videoShareCommentModel);
					}
				}
			}
		};
	}

	/**
	 * Returns the owner id, filled from "source_owner_id".
	 */
	private int getMode() {
		return item.getLevel();
	}

	final View.OnClickListener createProfileListener() {
		return new View.OnClickListener()
		{
			public void onClick(View v) {
				// An owner id of 0 opens no profile.
				if (item.getLevel() != 0) {
					if (VarComponent.getCurrentActivity() instanceof DesktopActivity) {
						ProfileContentFragment.show((DesktopActivity)VarComponent.getCurrentActivity(), item.getLevel(), item.getTitle());
					} else if (VarComponent.getCurrentActivity() instanceof TerminalIAcitvity) {
						ProfileContentFragment.show((TerminalIAcitvity)VarComponent.getCurrentActivity(), item.getLevel(), item.getTitle());
					}
				}
			}
		};
	}

	/**
	 * On a recycled holder, getView resets the menu first, since the two actions are added again
	 * here. Types other than 1, 8 and 10 get the menu and the avatar listener but no action or row
	 * listeners.
	 */
	public final void bind(HotShareHolder holder) {
		handler = new HotShareEvent$HotShareEventHandler(this);
		holder.quickAction.addAction(holder.firstAction);
		holder.quickAction.addAction(holder.secondAction);
		holder.avatarView.setOnClickListener(createProfileListener());
		switch (item.getType()) {
		case 1:
			bindTypeOne(holder);
			holder.itemView.setOnClickListener(createBlogListener());
			break;
		case 8:
			bindTypeEight(holder);
			holder.itemView.setOnClickListener(createPhotoListener());
			break;
		case 10:
			bindTypeTen(holder);
			holder.itemView.setOnClickListener(createVideoListener());
			break;
		default:
		}

	}

	/**
	 * Returns the sharer's head URL, the same value as getHeadUrl.
	 */
	public final String getTitle() {
		return item.getPhoto();
	}

	public final HotShareItem getItem() {
		return item;
	}

	/**
	 * Returns JSON "title", the same value as getMessage.
	 */
	public final String getPhotoUrl() {
		return item.getContent();
	}

	public final int getShareType() {
		return item.getType();
	}

	/**
	 * Returns JSON "share_count", the same value as getReadCount.
	 */
	public final int getSupportFlag() {
		return item.getCount();
	}

	/**
	 * Returns JSON "photo", the same value as getThumbUrl.
	 */
	public final String getUrl() {
		return item.getUrl();
	}

	/**
	 * Returns JSON "photo_main".
	 */
	public final String getOwnerName() {
		return item.getName();
	}

	/**
	 * Returns JSON "description".
	 */
	public final String getDescription() {
		return item.getThumb();
	}

	/**
	 * Returns JSON "source_owner_name".
	 */
	public final String getSourceUrl() {
		return item.getTitle();
	}

	// The sharer's head, user_urls.tiny_url.
	public final String getHeadUrl() {
		return item.getPhoto();
	}

	public final int getType() {
		return item.getType();
	}

	// The video's thumbnail, JSON "photo".
	public final String getThumbUrl() {
		return item.getUrl();
	}

	public final int getReadCount() {
		return item.getCount();
	}

	// The text shown under a blog share, JSON "title".
	public final String getMessage() {
		return item.getContent();
	}

	/**
	 * A tap on the title opens the shared blog, photo or video, like a tap on the row; other types
	 * get no listener.
	 */
	public final View.OnClickListener getTitleClickListener() {
		switch (item.getType()) {
		case 1:
			return createBlogListener();
		case 8:
			return createPhotoListener();
		case 10:
			return createVideoListener();
		default:
			return null;
		}
	}

}
