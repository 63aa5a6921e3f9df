/*
 * Builds and shows the "more" popup for one newsfeed item. The popup has two horizontal rows of
 * icon-and-label entries: share targets on top and other actions below. The constructor inflates a
 * layout chosen by the source type, fills both MoreList lists from the NewsfeedEvent's listeners,
 * binds the two adapters to those lists and then wires the clicks. That order matters: the
 * adapters and the visibility of the lower row read the lists only after the lists are complete.
 * Tapping an entry runs that entry's listener and then dismisses the popup.
 */
package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.live.LiveShareCodeView;
import com.meltavex.mobile.android.live.LiveShareData;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.profile.ProfileHeader.BasePopupWindow;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class NewsfeedMorePW extends BasePopupWindow {

	/**
	 * Used as the inflater context, the UI-thread target for report responses, and the owner of
	 * every dialog this popup opens.
	 */
	private Activity hostActivity;

	public static int FROM_FEED_LIST = 1;
	public static int FROM_PROFILE_OWNER = 2;
	public static int FROM_REPORT_ONLY = 3;
	public static int FROM_LIVE_SHARE = 4;
	/** Short-video play page: feed-list entries without the owner-only ones. */
	public static int SOURCE_SHORT_VIDEO = 5;
	public static int TYPE_SHORT_VIDEO = SOURCE_SHORT_VIDEO;

	/**
	 * One of the FROM_* or SOURCE_* constants. It picks the layout, which entries are built, the
	 * text colours and whether the dividers are shown. Value 5 falls into the general branch of
	 * buildOtherMoreItems, and delete is only added for 1 or 2.
	 */
	protected int fromType;

	private View popupView;

	private NewsfeedItem feedItem;
	private HListView shareToListView;
	private HListView otherMoreListView;
	private TextView cancelButton;

	/**
	 * Adapter data for the two rows. Both are filled once in the constructor and never changed
	 * afterwards, so row positions map directly onto list indexes.
	 */
	private ArrayList<MoreList> shareToItems = new ArrayList<MoreList>();
	private ArrayList<MoreList> otherMoreItems = new ArrayList<MoreList>();

	private ShareToListAdapter shareToAdapter;
	private OtherMoreListAdapter otherMoreAdapter;

	private LikeData likeData;

	public NewsfeedMorePW(Activity context, NewsfeedEvent event, int from, LikeData data, int width, int height) {
		super(context, width, height);
		this.hostActivity = context;
		feedItem = event.getFeedItem();
		fromType = from;
		likeData = data;
		// Report-only and live-share popups share the live_share layout. Both also get white label
		// text in the adapters.
		int layoutId = (fromType == FROM_REPORT_ONLY || fromType == FROM_LIVE_SHARE) ? R.layout.live_share
				: R.layout.newsfeed_head_right_more_pop;

		popupView = LayoutInflater.from(this.hostActivity).inflate(layoutId, null);

		setContentView(popupView);
		buildShareToItems(event);
		buildOtherMoreItems(event);
		findViews();
		setItemClickListeners();
	}

	/**
	 * An entry whose clickListener is null does nothing when tapped, and the popup stays open.
	 * Otherwise the popup is dismissed right after the listener runs.
	 */
	private void setItemClickListeners() {
		shareToListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MoreList item = shareToItems.get(position);
				if (item != null && item.clickListener != null) {
					item.clickListener.onClick(view);
					dismiss();
				}
			}
		});

		otherMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MoreList item = otherMoreItems.get(position);
				if (item != null && item.clickListener != null) {
					item.clickListener.onClick(view);
					dismiss();
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}


	/**
	 * Shows the AlertDialog before replacing its window content with the share-code view.
	 * AlertDialog installs its own layout on the first show, so setting the content afterwards
	 * keeps that layout from overwriting the custom view. The popup is dismissed before the view
	 * is built, and the dialog is handed to the view via setDialog.
	 */
	private View.OnClickListener createShareCodeListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = new AlertDialog.Builder(hostActivity).create();
				dialog.show();
				dismiss();

				LiveShareData mLiveShareData=new LiveShareData();
				mLiveShareData.shareSourceId=feedItem.getSourceIdByShare();
				mLiveShareData.userName=feedItem.getActorName();
				mLiveShareData.fromId=feedItem.getFromId();
				LiveShareCodeView mLiveShareCodeView = new LiveShareCodeView(hostActivity, mLiveShareData);


				mLiveShareCodeView.setDialog(dialog);
				Window window = dialog.getWindow();
				window.setContentView(mLiveShareCodeView.rootView);

			}
		};
	}
	/**
	 * Fills the lower row. Report-only gets a single entry using this class's own
	 * reportClickListener, while live share uses the event's report listener plus a share-code
	 * entry. In every other case, entries are gated on feed type, like state and ownership. For
	 * example, type 701, not liked, posted by someone else and not a minifeed or profile item
	 * gives itemIds 0 to 4: album, collect, save photo, mask, report.
	 */
	private void buildOtherMoreItems(NewsfeedEvent event) {
		if (event == null) {
			return;
		}
		int currentOrder = 0;
		if (fromType == FROM_REPORT_ONLY) {
			otherMoreItems.add(new MoreList(0, "举报", R.drawable.newsfeed_pop_report, reportClickListener));
		} else if (fromType == FROM_LIVE_SHARE) {
			otherMoreItems.add(new MoreList(0, "举报", R.drawable.newsfeed_pop_report, event.getReportListener()));
			otherMoreItems.add(new MoreList(1, "分享码", R.drawable.live_share_code, createShareCodeListener()));
		} else {
			// Items in the user's own collection skip all of these entries, so only the delete
			// check below can add anything for them.
			if (!feedItem.isMyCollection()) {
				// 取消赞
				if (likeData != null && likeData.isLiked()) {
					otherMoreItems.add(new MoreList(currentOrder++, "取消赞", R.drawable.newsfeed_pop_cancel_like, event
							.getCancelLikeListener(likeData)));
				}
				// 相册相关
				if (feedItem.getType() ==701 || feedItem.getType() == 709) {
					otherMoreItems.add(new MoreList(currentOrder++, "查看相册", R.drawable.newsfeed_pop_see_album, event
							.getSeeAlbumListener()));
				}
				// 收藏
				if (feedItem.getType() != 502 && feedItem.getType() != 501 && feedItem.getType() != 1411 && feedItem.getType() != 9002) {
					otherMoreItems.add(new MoreList(currentOrder++, "收藏", R.drawable.newsfeed_pop_collection,
							event.getCollectListener()));
				}

				// 保存图片
				if (feedItem.getType() == 701 || feedItem.getType() == 709) {
					otherMoreItems
							.add(new MoreList(currentOrder++, "保存图片", R.drawable.newsfeed_pop_save_photo, event.getSavePhotoListener()));
				}
				// 屏蔽和举报
				if (feedItem.getActorId() != Variables.user_id && !feedItem.isMinifeed() && !feedItem.isProfile()) {
					otherMoreItems.add(new MoreList(currentOrder++, "屏蔽该人", R.drawable.newsfeed_pop_mask_person, event
							.getMaskPersonListener()));
					otherMoreItems.add(new MoreList(currentOrder++, "举报", R.drawable.newsfeed_pop_report_old, event
							.getReportListener()));
				}
			}

			// 删除
			if ((fromType == FROM_FEED_LIST && feedItem.isSelf)
					|| (fromType == FROM_PROFILE_OWNER && feedItem.getActorId() == Variables.user_id)) {
				otherMoreItems
						.add(new MoreList(currentOrder++, "删除", R.drawable.newsfeed_pop_delete, event.getDeleteListener()));
			}

		}
	}

	/**
	 * 分享至
	 * 
	 * @param event
	 */
	private void buildShareToItems(NewsfeedEvent event) {
		if (event == null) {
			return;
		}
		// currentOrder only advances when an entry is added, so itemIds stay consecutive. For
		// example, if the outside-share block is skipped, the newsfeed entry gets itemId 0.
		int currentOrder = 0;
		boolean notMyCollection = !feedItem.isMyCollection();
		// 站外分享
		if (notMyCollection && feedItem.getType() != 502 && feedItem.getType() != 501 && !event.isOutsideShareDisabled() && feedItem.getType() != 9002) {
			shareToItems.add(new MoreList(currentOrder++, "微信", R.drawable.newsfeed_pop_share_to_weixin, event
					.getShareToThirdListener(event.getFeedItem(), 8, "wx", fromType)));

			shareToItems.add(new MoreList(currentOrder++, "朋友圈", R.drawable.newsfeed_pop_share_to_pengyouquan, event
					.getShareToThirdListener(event.getFeedItem(), 8, "pyq", fromType)));

			shareToItems.add(new MoreList(currentOrder++, "微博", R.drawable.newsfeed_pop_share_to_weibo, event
					.getShareToThirdListener(event.getFeedItem(), 8, "wb_web", fromType)));

			shareToItems.add(new MoreList(currentOrder++, "QQ", R.drawable.newsfeed_pop_share_to_qq, event
					.getShareToThirdListener(event.getFeedItem(), 8, "qq", fromType)));
			//qq空间
			shareToItems.add(new MoreList(currentOrder++, "QQ空间", R.drawable.newsfeed_pop_share_to_qzone, event
					.getShareToThirdListener(event.getFeedItem(), 8, "qz", fromType)));
		}
		// 新鲜事
		if(feedItem.getType() != 1411){
			shareToItems.add(new MoreList(currentOrder++, "新鲜事", R.drawable.newsfeed_pop_share_to_renren, event
					.getShareToNewsfeedListener()));
		}
		// 发给好友
		if (notMyCollection && feedItem.getType() != 1411 && !feedItem.isProfile()) {
			shareToItems.add(new MoreList(currentOrder++, "发给好友",
					R.drawable.newsfeed_pop_share_to_friend, event.getSendToFriendListener()));
		}
	}

	private void findViews() {
		shareToListView = (HListView) popupView.findViewById(R.id.newsfeed_pop_share_to_hlv);
		shareToAdapter = new ShareToListAdapter();
		shareToListView.setAdapter(shareToAdapter);

		otherMoreListView = (HListView) popupView.findViewById(R.id.newsfeed_pop_other_hlv);
		otherMoreAdapter = new OtherMoreListAdapter();
		otherMoreListView.setAdapter(otherMoreAdapter);

		cancelButton = (TextView) popupView.findViewById(R.id.newsfeed_cancel_pw);

		// The lower row is hidden with GONE when it has no entries, for example a collection item
		// that fails the delete check. The share row is never hidden.
		int otherMoreSize = otherMoreItems.size();
		otherMoreListView.setVisibility(otherMoreSize == 0 ? View.GONE : View.VISIBLE);
	}


	/**
	 * The response may arrive off the UI thread, so the toasts are posted through runOnUiThread. A
	 * null result, or one rejected by LiveMethods.isResponseValid, shows nothing. Otherwise the
	 * boolean "result" field picks which of the two toasts appears.
	 */
	private INetResponse reportResponse = new INetResponse() {
		@Override
		public void response(final INetRequest request, final JsonValue obj, Throwable error) {
			final JsonObject result = (JsonObject) obj;
			hostActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (result != null) {
						if(LiveMethods.isResponseValid(request, result)){
						if (result.getBool("result")) {
							Methods.showToast("举报成功！", false);
						} else {
							Methods.showToast("您已经举报过了", false);
						}
						}
					}
				}
			});

		}
	};


	/**
	 * Rejects reporting an item whose actor is the logged-in user. Anyone else gets a confirm
	 * dialog first, and only the positive button sends the report. The ids are narrowed to int for
	 * the sendReport call, and the answer is handled by reportResponse.
	 */
	protected View.OnClickListener reportClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (feedItem.getActorId() == Variables.user_id) {
				Methods.showToast("不可以举报自己哦", true);
				return;
			}
			com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
					hostActivity);
			builder.setMessage(R.string.shortvideo_report_tips).setNegativeButton(R.string.cancel, null);
			builder.setPositiveButton(R.string.confirm, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ServiceProvider.sendReport(reportResponse, (int) feedItem.getSourceId(), 13, 625,
							feedItem.getDisplayTitle(), (int) Variables.user_id, Variables.user_name,feedItem.getVideoUrl(), feedItem.getDisplayTitle(),"",(int) feedItem.getActorId(),feedItem.getActorName());
				}
			});
			builder.create().show();
		}
	};

	/**
	 * One popup entry, made up of a label, a drawable used as the icon background and a click
	 * action. itemId records the order in which entries were added, but the adapters report the
	 * position as the item id instead.
	 */
	private static class MoreList {
		public MoreList(int itemId, String text, int imageRes, View.OnClickListener clickListener) {
			super();
			this.itemId = itemId;
			this.text = text;
			this.imageRes = imageRes;
			this.clickListener = clickListener;
		}

		int itemId;
		String text;
		int imageRes;
		View.OnClickListener clickListener;
	}

	private class ShareToListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shareToItems.size();
		}

		@Override
		public MoreList getItem(int position) {
			return shareToItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the tagged ViewHolder when a recycled view is passed in. Each call adds a 0.5dp
		 * by 25dp divider view to the container, placed 80dp left and 30dp down. The last entry
		 * gets a white divider and the rest grey. In live-share mode it is set INVISIBLE, so it
		 * still takes up space.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(hostActivity).inflate(R.layout.newsfeed_pop_share_to_hlv_item, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.newsfeed_share_to_image);
				holder.textView = (TextView) convertView.findViewById(R.id.newsfeed_share_to_text);
				holder.container =(RelativeLayout) convertView.findViewById(R.id.share_to_hlv_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MoreList item = getItem(position);
			if(fromType == FROM_LIVE_SHARE || fromType == FROM_REPORT_ONLY){
				holder.textView.setTextColor(hostActivity.getResources().getColor(R.color.white));
			} else {
				holder.textView.setTextColor(hostActivity.getResources().getColor(R.color.font_black_50));
			}
			holder.textView.setText(item.text);
			holder.imageView.setBackgroundResource(item.imageRes);
			View view = new View(hostActivity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(0.5f),DisplayUtil.dpToPx(25f));
			if(position != shareToItems.size() -1){
				view.setBackgroundColor(hostActivity.getResources().getColor(R.color.grey_listview_divider));
			}else {
				view.setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
			}
			params.setMargins(DisplayUtil.dpToPx(80f), DisplayUtil.dpToPx(30f), 0, 0);
			holder.container.addView(view,params);
			if(fromType == FROM_LIVE_SHARE){
				view.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView imageView;
			TextView textView;
			RelativeLayout container;
		}

	}

	private class OtherMoreListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return otherMoreItems.size();
		}

		@Override
		public MoreList getItem(int position) {
			return otherMoreItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(hostActivity).inflate(R.layout.newsfeed_pop_other_more_hlv_item, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.newsfeed_other_more_image);
				holder.textView = (TextView) convertView.findViewById(R.id.newsfeed_other_more_text);
				holder.container = (RelativeLayout) convertView.findViewById(R.id.other_more_hlv_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MoreList item = getItem(position);
			holder.textView.setText(item.text);
			holder.imageView.setBackgroundResource(item.imageRes);
			// The label is compared against the exact text used for the delete entry, so its
			// colour follows the label rather than the listener. The delete colour is applied
			// before the source-based white or grey choice.
			if (holder.textView.getText().equals("删除")) {
				holder.textView
						.setTextColor(hostActivity.getResources().getColor(R.color.nesfeed_more_btn_delete));
			} else if(fromType == FROM_LIVE_SHARE || fromType == FROM_REPORT_ONLY){
				holder.textView
						.setTextColor(hostActivity.getResources().getColor(R.color.white));
			}else
			{
				holder.textView
				    .setTextColor(hostActivity.getResources().getColor(R.color.font_black_50));
			}
			View view = new View(hostActivity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(0.5f),DisplayUtil.dpToPx(25f));
			if(position != otherMoreItems.size() -1){
			    view.setBackgroundColor(hostActivity.getResources().getColor(R.color.grey_listview_divider));
			}else {
				view.setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
			}
			
			// Same divider scheme as the share row, but with a 32.5dp top margin to fit this row's
			// item layout.
			params.setMargins(DisplayUtil.dpToPx(80f), DisplayUtil.dpToPx(32.5f), 0, 0);
			holder.container.addView(view,params);
			if(fromType == FROM_LIVE_SHARE){
				view.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView textView;
			ImageView imageView;
			RelativeLayout container;
		}

	}

}
