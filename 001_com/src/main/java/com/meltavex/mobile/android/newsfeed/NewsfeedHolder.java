/*
 * Inflates one news-feed row, keeps references to its child views in public fields, and builds the
 * row's pop-up quick-action menu and its action items. As a NewsfeedObserver the row is keyed by a
 * feed id and can hold a NewsfeedSubject, and bindData pushes a comment string and bitmaps, keyed
 * by name, into the cached views. The constructor must run first, because every other method reads
 * the views and the menu it creates. showMenu also relies on the click listener the constructor
 * installs.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.RenrenBaseLayout;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ActionItem;
import com.meltavex.mobile.android.view.QuickAction;

import java.util.Map;

public class NewsfeedHolder implements NewsfeedObserver {
	public ImageView headImage;
	public TextView nameText;
	public TextView dateText;
	public TextView sourceText;
	public TextView summaryText;
	public TextView feedText;
	public View photoContainer;
	public LinearLayout tagLayout;
	public TextView tagText;
	public TextView promptText;
	public TextView countText;
	public TextView tagInfoText;
	public ImageView arrowIcon;
	public LinearLayout commentContainer;
	public TextView commentText;
	public LinearLayout actionBar;
	public TextView replyText;
	public TextView repostText;
	public View replyView;
	public View repostView;
	public TextView praiseText;
	public View rootView;
	public ImageView image0;
	public ImageView image1;
	public ImageView image2;
	public TextView likeCount;
	public TextView forwardCount;
	public TextView nickText;
	public TextView locationText;
	public TextView moreText;
	public View shareView;
	public View likeView;
	public View commentView;
	public View forwardView;
	public Button retryButton;
	/** 加好友按钮; 未登录浏览的列表里用 */
	public Button friendButton;
	public LinearLayout menuLayout;

	public ImageButton menuButton;
	public ActionItem forwardItem;
	public ActionItem likeItem;
	public ActionItem shareItem;
	public ActionItem reportItem;
	public ActionItem deleteItem;
	public ActionItem cancelItem;

	public LinearLayout commentLayout;
	public LinearLayout shareLayout;
	public LinearLayout likeLayout;
	public LinearLayout reportLayout;
	public LinearLayout deleteLayout;
	public LinearLayout blockLayout;
	/**
	 * Private, unlike the other action items, so outside code cannot reach the block entry.
	 */
	private ActionItem blockItem;
	public ImageView commentIcon;

	public TextView errorText;
	public TextView badgeText;

	public ImageView closeIcon;
	public TextView retryText;
	public ImageView headBadge;
	public TextView statusText;

	public View dividerTop;
	public View dividerBottom;

	/**
	 * One listener is shared by menuButton and menuLayout, so both open the same menu. showMenu
	 * points it at each new QuickAction.
	 */
	private NewsfeedHolder$OnMenuOnclick menuClickListener = null;

	/**
	 * Replaced by showMenu and initMenuItems, so a reference taken earlier may be a menu that no
	 * longer opens from the button.
	 */
	public QuickAction quickAction = null;

	/**
	 * Key of the feed this row shows. It stays 0 until setFeedId or setEventHashCode runs.
	 */
	private long feedId = 0;
	/**
	 * Only stored and cleared here. It is null after clearSubject.
	 */
	public NewsfeedSubject subject = null;
	private TextView hintText;
	private RenrenBaseLayout baseLayout;

	/**
	 * Rebuilds the menu with the same steps as the end of the constructor: a new QuickAction
	 * anchored on menuButton, the seven action items with their icons and titles, and a new
	 * listener set on both menuButton and menuLayout. menuButton and menuLayout must already be
	 * looked up, or the first setOnClickListener throws NullPointerException.
	 */
	private void initMenuItems() {
        Resources res = Variables.context.getResources();
        quickAction = new QuickAction(this.menuButton);
        Drawable purple = VarComponent.getResources().getDrawable(R.drawable.btn_feed_forward);
        forwardItem = new ActionItem(purple);
        forwardItem.setTitle(res.getString(R.string.item_of_menu_forward));
        Drawable red = VarComponent.getResources().getDrawable(R.drawable.btn_feed_like);
        likeItem = new ActionItem(red);
        likeItem.setTitle(res.getString(R.string.item_of_menu_like));
        Drawable blue = VarComponent.getResources().getDrawable(R.drawable.btn_feed_share);
        shareItem = new ActionItem(blue);
        shareItem.setTitle(res.getString(R.string.item_of_share));    
        Drawable orange = VarComponent.getResources().getDrawable(R.drawable.btn_feed_report);
        reportItem = new ActionItem(orange);
        reportItem.setTitle(VarComponent.getResources().getString((R.string.item_of_menu_report)));
        blockItem = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.btn_feed_like));
        blockItem.setTitle(VarComponent.getResources().getString(R.string.item_of_menu_block));
        deleteItem  = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.btn_feed_forward));
        deleteItem.setTitle(Variables.context.getResources().getString(R.string.item_of_menu_forward));
        cancelItem = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.btn_feed_comment));
        cancelItem.setTitle(Variables.context.getResources().getString(R.string.item_of_menu_cancel));
       
        menuClickListener = new NewsfeedHolder$OnMenuOnclick(this,quickAction);
        this.menuButton.setOnClickListener(menuClickListener);
        this.menuLayout.setOnClickListener(menuClickListener);
    }
	
	/**
	 * Dismisses whichever QuickAction is current. After showMenu, that is the newly built one, not
	 * the one the constructor made.
	 */
	public final void dismissMenu(){
		quickAction.dismiss();
	}

	/**
	 * Does not pop the menu up. It builds a fresh QuickAction, points the shared listener at it so
	 * the next tap on the button or layout shows it, then shows the menu button and hides the
	 * retry button and retry text. It is synchronized on the holder.
	 */
	public final synchronized void showMenu() {

		this.quickAction = new QuickAction(this.menuButton);
        // Without this step the listener would keep showing the previous QuickAction.
        menuClickListener.setQuickAction(quickAction);
        menuButton.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.GONE);
		retryText.setVisibility(View.GONE);
	}

	/** keys the row to the event it shows (its hashCode), like setFeedId */
	public final void setEventHashCode(int hashCode) {
		// The int widens to long with its sign kept, so a hash of -5 becomes feed id -5L.
		setFeedId(hashCode);
	}

	@Override
	public final void setFeedId(long feedId) {
		this.feedId = feedId;
	}

	@Override
	public final long getFeedId() {
		return this.feedId;
	}

	@Override
	public final void setSubject(NewsfeedSubject subject) {
		this.subject = subject;
	}

	@Override
	public final void clearSubject() {
		this.subject = null;
	}

	/**
	 * Applies only keys whose values are non-null and leaves other views untouched, so a partial
	 * map updates just part of the row. A COMMENT String reveals the comment layout, container,
	 * text and icon and sets the text. HEAD_BITMAP, IMAGE_BITMAP0 and IMAGE_BITMAP1 go into
	 * headImage, image0 and image1. A value of another type makes its cast throw
	 * ClassCastException, and a null map throws NullPointerException. Nothing here hides the
	 * comment views again, so they stay visible for later binds.
	 */
	@Override
	public final void bindData(Map data) {
		
		if (data.get("COMMENT") != null) {
	       
	        // Each view switches to VISIBLE only from GONE. A view that is INVISIBLE stays
	        // invisible.
	        if(commentLayout.getVisibility() == View.GONE){
	        	commentLayout.setVisibility(View.VISIBLE);
	        }
	        if (commentContainer.getVisibility() == View.GONE) {
				commentContainer.setVisibility(View.VISIBLE);
			}
			if (commentText.getVisibility() == View.GONE) {
				commentText.setVisibility(View.VISIBLE);
			}
			if (commentIcon.getVisibility() == View.GONE) {
				commentIcon.setVisibility(View.VISIBLE);
			}
			commentText
					.setText((String) data.get("COMMENT"));
		}
	
		if (data.get("HEAD_BITMAP") != null) {
	
			headImage.setImageBitmap((Bitmap) data
					.get("HEAD_BITMAP"));
		}
	
		if (data.get("IMAGE_BITMAP0") != null) {
	
			image0.setImageBitmap((Bitmap) data
					.get("IMAGE_BITMAP0"));
		}
		if (data.get("IMAGE_BITMAP1") != null) {
			
			image1.setImageBitmap((Bitmap) data
					.get("IMAGE_BITMAP1"));
		}
	}

	/**
	 * Inflates newsfeed_item_new with a null parent, so the root's XML layout params are dropped
	 * until the caller attaches rootView to a container. Every lookup casts to a specific widget
	 * class: a view of another type throws ClassCastException here, and an id missing from the
	 * layout leaves the field null.
	 */
	public NewsfeedHolder(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rootView = inflater.inflate(R.layout.newsfeed_item_new, null);

		this.headImage = (ImageView) rootView
				.findViewById(R.id.newsfeed_user_photo);
		this.nameText = (TextView) rootView.findViewById(R.id.newsfeed_user_name);
		this.dateText = (TextView) rootView.findViewById(R.id.newsfeed_date);
		this.sourceText = (TextView) rootView
				.findViewById(R.id.newsfeed_source_text);
		this.summaryText = (TextView) rootView
				.findViewById(R.id.newsfeed_summary_text);
		this.feedText = (TextView) rootView.findViewById(R.id.newsfeed_text);

		this.actionBar = (LinearLayout) rootView
				.findViewById(R.id.newsfeed_actionbar);
		this.headBadge = (ImageView) rootView
				.findViewById(R.id.newsfeed_user_photo_badge);

		this.shareView =  rootView
				.findViewById(R.id.newsfeed_share);
		this.likeView =  rootView
				.findViewById(R.id.newsfeed_like);
		this.likeCount = (TextView) rootView.findViewById(R.id.like_count);
		this.commentView = rootView
				.findViewById(R.id.newsfeed_comment);
		this.forwardView =  rootView
				.findViewById(R.id.newsfeed_forward);
		this.forwardCount = (TextView) rootView.findViewById(R.id.forward_count);

		this.photoContainer = rootView
				.findViewById(R.id.newsfeed_photo_container);
		this.image0 = (ImageView) rootView
				.findViewById(R.id.newsfeed_content_photo0);
		this.image1 = (ImageView) rootView
				.findViewById(R.id.newsfeed_content_photo1);
         rootView
				.findViewById(2131427871);
		this.image2 = (ImageView) rootView
				.findViewById(R.id.newsfeed_content_photo2);

		this.tagText = (TextView) rootView.findViewById(R.id.app_tag);
		this.promptText = (TextView) rootView.findViewById(R.id.prompt_text);
        this.countText = (TextView) rootView.findViewById(R.id.newsfeed_count);

		this.tagLayout = (LinearLayout) rootView.findViewById(R.id.newsfeed_tag);
		this.arrowIcon = (ImageView) rootView.findViewById(R.id.newsfeed_arrow);
		this.tagInfoText = (TextView) rootView.findViewById(2131427882);

		// These item_of_menu_* views are layouts inside the row. They are separate objects from
		// the ActionItem fields with similar names.
		this.commentLayout =  (LinearLayout) rootView
				.findViewById(R.id.item_of_menu_comment);
		this.shareLayout = (LinearLayout) rootView
				.findViewById(R.id.item_of_menu_share);
		this.likeLayout = (LinearLayout) rootView
				.findViewById(R.id.item_of_menu_like);
		this.reportLayout = (LinearLayout) rootView
				.findViewById(R.id.item_of_menu_report);
		this.deleteLayout = (LinearLayout) rootView
				.findViewById(R.id.item_of_menu_delete);
		this.blockLayout = (LinearLayout) rootView
				.findViewById(R.id.item_of_menu_block);
		this.commentContainer = (LinearLayout) rootView
				.findViewById(R.id.comment_container);
		this.commentText = (TextView) rootView.findViewById(R.id.comment_text);
		this.commentIcon = (ImageView) rootView.findViewById(R.id.comment_icon);

		this.replyText = (TextView) rootView
				.findViewById(R.id.newsfeed_reply_text);
		this.repostText = (TextView) rootView
				.findViewById(R.id.newsfeed_repost_text);
		this.praiseText = (TextView) rootView
				.findViewById(R.id.newsfeed_praise_text);
		this.replyView = rootView.findViewById(R.id.newsfeed_reply);
		this.repostView = rootView.findViewById(R.id.newsfeed_repost);

		this.nickText = (TextView) rootView.findViewById(R.id.location_nick);
		this.locationText = (TextView) rootView
				.findViewById(R.id.location_name);
		this.moreText = (TextView) rootView.findViewById(R.id.prompt_more);

		this.dividerTop =  rootView.findViewById(R.id.divider_top);
		this.dividerBottom = rootView
				.findViewById(R.id.item_divider_bottom);
		this.retryButton = (Button) rootView.findViewById(R.id.newsfeed_retry);
		this.friendButton = (Button) rootView.findViewById(R.id.add_friend_btn);
		this.retryText = (TextView) rootView
				.findViewById(R.id.newsfeed_retry_text);
		this.errorText = (TextView) rootView.findViewById(R.id.user_error_text);

		this.closeIcon = (ImageView) rootView
				.findViewById(R.id.newsfeed_close);
		this.statusText = (TextView) rootView
				.findViewById(R.id.newsfeed_status_text);
		this.badgeText = (TextView) rootView
				.findViewById(R.id.newsfeed_user_photo_badge_text);

		this.menuLayout = (LinearLayout) rootView
				.findViewById(R.id.newsfeed_option);
		this.menuButton = (ImageButton) rootView
				.findViewById(R.id.newsfeed_option_button);

		// Same menu setup as initMenuItems. The QuickAction is anchored on menuButton, so this
		// must come after menuButton is found above.
		this.quickAction = new QuickAction(this.menuButton);
		this.forwardItem = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.btn_feed_forward));
		this.forwardItem.setTitle(Variables.context.getResources().getString(
				R.string.item_of_menu_forward));
		this.likeItem = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.btn_feed_like));
		this.likeItem.setTitle(Variables.context.getResources().getString(
				R.string.item_of_menu_like));
		this.shareItem = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.btn_feed_share));
		this.shareItem.setTitle(Variables.context.getResources().getString(R.string.item_of_share));
		this.reportItem = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.btn_feed_report));
		this.reportItem.setTitle((VarComponent.getResources().getString((R.string.item_of_menu_report))));
		this.blockItem = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.btn_feed_like));
		this.blockItem.setTitle(VarComponent.getResources().getString(R.string.item_of_menu_block));
		this.deleteItem = new ActionItem(VarComponent.getResources().getDrawable(R.drawable.btn_feed_forward));
		this.deleteItem.setTitle(Variables.context.getResources().getString(
				(R.string.item_of_menu_forward)));
		this.cancelItem = new ActionItem(VarComponent.getResources().getDrawable(
				R.drawable.btn_feed_comment));
		this.cancelItem.setTitle(Variables.context.getResources().getString(
				(R.string.item_of_menu_cancel)));

		// Built last, because it captures the quickAction just created and is then set on both
		// clickable views.
		this.menuClickListener = new NewsfeedHolder$OnMenuOnclick(this,
				quickAction);
		this.menuButton.setOnClickListener(menuClickListener);
		this.menuLayout.setOnClickListener(menuClickListener);

	}

}
