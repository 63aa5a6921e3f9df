/*
 * List adapter for the news feed. It holds the ordered NewsfeedEvent list and picks a row layout
 * from each event's template, whose ordinal also serves as the view type. The recommendation,
 * living-friend, birthday and check-in templates inflate their own layouts and hand a holder to
 * the event. Every other event binds itself through bindView and then gets its NewsfeedItemLayout
 * flags set. setData copies in the events, preloadImages warms the image loader for upcoming rows,
 * and clearEvents drops the activity when the screen goes away.
 */
package com.meltavex.mobile.android.newsfeed;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.TextView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedBirthdayRemind;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedNewRecommendUser;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedRecommendFriend;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedRecommendLivingFriend;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class NewsfeedAdapter extends BaseAdapter implements NewsfeedType {
	/** 弹框主题, -1 为默认主题 */
	public static int dialogTheme = -1;
	private static final String TAG = "NewsfeedAdapter";
	List<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
	private ListView listView;
	BaseActivity activity = null;
	BaseFragment fragment;

	/**
	 * Remembers measured row heights for the first ten positions only; a slot stays 0 until its
	 * row has been laid out once.
	 */
	public int[] itemHeights = new int[10];

	private ImageController imageController = ImageController.getInstance();

	public static final int MAX_ITEM_COUNT = 200;

	public static final int MAX_LIST_SIZE = 600;

	/**
	 * 预览图片数量
	 */
	private static final int MAX_PREVIEW_IMAGES = 9;

	private boolean fromNewsfeedWithoutLogin = false;

	/**
	 * Position of the last bound living-friend recommendation row, or -1 until one is bound.
	 */
	private int livingFriendPosition = -1;
	/**
	 * 预加载多少条新鲜事
	 */
	public static int preloadCount = 5;

	public static final int PRELOAD_STEP = 5;

	public static final int PRELOAD_LIMIT = 3;

	public static final int PRELOAD_BATCH = 2;

	/**
	 * Shared by every instance: a constructor given a value other than -1 overwrites it for all
	 * adapters.
	 */
	public static int moduleResourceId = -1;

	public NewsfeedAdapter(BaseActivity context, final ListView listView,
			BaseFragment fragment) {
		this(context, listView, fragment, -1);
	}

	/** An adapter whose rows are not bound to a screen (fragment). */
	public NewsfeedAdapter(BaseActivity context, final ListView listView) {
		this(context, listView, null);
	}

	/** A feed item changed (e.g. a comment was added to it): redraw the rows. */
	public void onFeedUpdated(NewsfeedItem item) {
		notifyDataSetChanged();
	}

	/** An inactive adapter (its screen is being released) drops its events and activity. */
	public void setActive(boolean active) {
		// Deactivating clears the events and releases the activity; setActive(true) restores
		// neither.
		if (!active) {
			clearEvents(true);
		}
	}

	/**
	 * Fills a plain newsfeed row from an event built locally (e.g. a place's feed): user name, time,
	 * kind, text, shared title and place. The head image loads in the background and reaches the
	 * row through the event's observers (HEAD_BITMAP), so a row rebound meanwhile is left alone.
	 */
	/** A comment was added to item: the count shows at the next bind; subclasses bump their own rows. */
	public void increaseFeedCount(NewsfeedItem item) {
		notifyDataSetChanged();
	}

	/**
	 * Links the event to this adapter and tags the root view with its holder before filling the
	 * text fields.
	 */
	protected void bindEvent(NewsfeedHolder holder, final NewsfeedEvent event) {
		event.setAdapter(this);
		NewsfeedItem item = event.getFeedItem();
		holder.rootView.setTag(holder);
		setRowText(holder.nameText, item.getUserName());
		// A time of 0 or less shows no date and hides the date view.
		setRowText(holder.dateText, item.getTime() > 0
				? DateUtils.getRelativeTimeSpanString(item.getTime()) : null);
		setRowText(holder.sourceText, item.getTypeName());
		setRowText(holder.feedText, item.getContentText());
		if (holder.feedText != null) {
			// A collapsed item shows at most five lines of text, while an expanded one is
			// unlimited.
			holder.feedText.setMaxLines(item.isExpanded() ? Integer.MAX_VALUE : 5);
		}
		String[] titles = item.getShareTitles();
		// Only the first share title is shown; a null or empty array hides the summary.
		setRowText(holder.summaryText, titles != null && titles.length > 0 ? titles[0] : null);
		setRowText(holder.locationText, item.getNameByPoi());
		String headUrl = item.getHeadUrl();
		if (!TextUtils.isEmpty(headUrl)) {
			// No target view is given, so the loaded head image reaches the row only through the
			// event's observers; drawables that are not bitmaps are dropped.
			RecyclingImageLoader.loadImage(null, headUrl, null, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
				}

				@Override
				public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
						Drawable drawable, boolean fromDisk) {
					if (drawable instanceof BitmapDrawable) {
						Map<String, Object> data = new HashMap<String, Object>();
						data.put("HEAD_BITMAP", ((BitmapDrawable) drawable).getBitmap());
						event.notifyObservers(data);
					}
				}

				@Override
				public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
						FailReason failReason) {
				}
			});
		}
	}

	/**
	 * Null views are skipped. Null text is set as an empty string and, like any empty text, hides
	 * the view.
	 */
	private static void setRowText(TextView view, CharSequence text) {
		if (view != null) {
			view.setText(text == null ? "" : text);
			view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}
	}

	public NewsfeedAdapter(BaseActivity context, final ListView listView,
			BaseFragment fragment, int moduleResourceId) {
		// -1 means no module id was given, so the shared value set earlier is kept.
		if (moduleResourceId != -1) {
			NewsfeedAdapter.moduleResourceId = moduleResourceId;
		}
		this.activity = context;
		this.fragment = fragment;
		this.listView = listView;
	}

	/**
	 * 清除新鲜事数据以及Activity
	 * @param isClearNewsfeedItems 是否清空新鲜事列表
	 */
	public void clearEvents(boolean isClearNewsfeedItems) {
		// The activity reference is released whether or not the events are cleared. The list view
		// is not notified, so callers refresh it themselves if needed.
		this.activity = null;
		if ( isClearNewsfeedItems && this.events != null ) {
			this.events.clear();
		}
	}
	
	public void clear() {
		// Empties the list without notifying the list view, and keeps the activity.
		if ( this.events != null ) {
			this.events.clear();
		}
	}

	/**
	 * 预加载接下来的preloadCount条记录的头像和预览图片
	 * @param position 起始Item下标
	 */
	public void preloadImages(int position) {
		// Load mode 1 skips preloading entirely.
		if (imageController.getLoadMode() == 1) {
			return;
		}

		for (int i = position; i < position + preloadCount; i++) {
			// Preloading stops before the last event. For example, with 12 events, position 8 and
			// a preloadCount of 5, events 8, 9 and 10 are warmed.
			if (i >= events.size() - 1) {
				break;
			}
			LoadOptions loadOptions = new LoadOptions();
			// Only the loads for the first event set createMemory; each event gets its own options
			// object, which its head and photo loads share.
			if (i == position) {
				loadOptions.createMemory = true;
			} else {
				loadOptions.createMemory = false;
			}

			NewsfeedEvent event = events.get(i);

			RecyclingImageLoader.loadImage(null, event.getFeedItem().getHeadUrl(),
					loadOptions, null);
			Methods.logInfo("head url:"+event.getFeedItem().getHeadUrl());
			String[] pictureUrls = event.getPhotoUrls();
			long[] ids = event.getPhotoIds();

			String picUrl = null;
			// 收集预览图片url
			if (ids != null && ids.length > 0 && ids[0] != 0 && !NewsfeedUtils.skipPhotoPreload(event)) {
				int imgCount = MAX_PREVIEW_IMAGES;
				if (ids.length < MAX_PREVIEW_IMAGES) {
					imgCount = ids.length;
				}
				for (int indexOfId = 0; indexOfId < imgCount; indexOfId++) {
					picUrl = NewsfeedImageHelper.getPicUrlAt(pictureUrls,
							indexOfId);

					int photoWidth = 0;
					int photoHeight = 0;

					// Missing or short size arrays leave width and height at 0 for that photo.
					if (event.getPhotoWidths() != null && event.getPhotoHeights() != null) {
						if (event.getPhotoWidths().length > indexOfId
								&& event.getPhotoHeights().length > indexOfId) {
							photoWidth = event.getPhotoWidths()[indexOfId];
							photoHeight = event.getPhotoHeights()[indexOfId];
						}
					}

					// Events without a sized photo layout use the MULTI type, while sized ones
					// choose a type from the photo's dimensions.
					NewsfeedImageHelper.PhotoType photoType = NewsfeedImageHelper.PhotoType.MULTI;
					if (NewsfeedUtils.isSizedPhotoLayout(event)) {
						photoType = NewsfeedImageHelper.getInstance()
								.getPhotoType(photoWidth, photoHeight);
					}

					String previewPictureUrl = NewsfeedImageHelper.getInstance()
							.buildImageUrl(photoType, picUrl);

					// The same options object is reused for every preview of this event, with WebP
					// requested.
					loadOptions.setRequestWebp(true);
					Methods.logInfo(loadOptions.getRequestWebp()+":"+previewPictureUrl);
					RecyclingImageLoader.loadImage(null, previewPictureUrl,
							loadOptions, null);
				}

			}

		}
	}

	public void removeEvent(NewsfeedEvent event) {
		// The list view is notified only when the event was present, so removing an absent event
		// redraws nothing.
		if (events != null && events.remove(event)) {
			notifyDataSetChanged();
		}
	}

	/** Same as setData. */
	public void setEvents(List<NewsfeedEvent> events) {
		setData(events);
	}

	/** Rows are bound for the visitors' feed (NewsfeedContentWithoutLoginFragment). */
	public void setFromNewsfeedWithoutLoginFragment(boolean fromWithoutLogin) {
		this.fromNewsfeedWithoutLogin = fromWithoutLogin;
	}

	public void setData(List<NewsfeedEvent> tmpEvents) {
		Log.d("TAG", "setDataAndNotify");
		// A null list empties the adapter. The given list is copied, so later changes to it do not
		// reach the rows until setData is called again.
		if (tmpEvents == null) {
			tmpEvents = new ArrayList<NewsfeedEvent>();
		}
		events.clear();
		events.addAll(tmpEvents);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int positon) {
		// The position doubles as the id, so ids change whenever events are inserted or removed
		// ahead of a row.
		return positon;
	}

	@Override
	public int getViewTypeCount() {
		// One view type per template constant, matching the ordinals returned by getItemViewType.
		return NewsfeedTemplate.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Out-of-range positions, null events and events without a template all fall back to type
		// 0, the first template's ordinal.
		if (position >= events.size()) {
			return 0;
		}
		NewsfeedEvent event = events.get(position);
		if (event == null || event.getTemplate() == null) {
			return 0;
		} else {
			return event.getTemplate().ordinal();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NewsfeedEvent event = this.events.get(position);
		event.setAdapter(this);

		View rowView = null;
		// Each special template inflates its layout once per recycled view and keeps a holder in
		// the tag. The list only recycles views within the same view type, so the tag cast
		// matches.
		if (event.getTemplate() == NewsfeedTemplate.RECOMMEND_FRIENDS_NEW_UI) {
			NewsfeedNewRecommendUserViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.newsfeed_item_template_recommend_user_new, null);
				holder = new NewsfeedNewRecommendUserViewHolder(convertView, activity);
				convertView.setTag(holder);
			} else {
				holder = (NewsfeedNewRecommendUserViewHolder) convertView.getTag();
			}
			((NewsfeedNewRecommendUser)event).setParams2(position, VisitorIncSyncUtil.getIncCount());
			((NewsfeedNewRecommendUser)event).setViewHolder(holder);
			((NewsfeedNewRecommendUser)event).updateUi();
			// The special rows return early, so their height is not cached, onDisplay is not
			// called and their padding is not reset.
			return convertView;
		} else  if (event.getTemplate() == NewsfeedTemplate.RECOMMEND_FRIENDS) {
			RecommendFriendsHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.newsfeed_item_template_recommend_friends, null);
				holder = new RecommendFriendsHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (RecommendFriendsHolder) convertView.getTag();
			}
			((NewsfeedRecommendFriend) event).bindRecommendFriends(holder);
			((NewsfeedItemLayout) convertView)
					.setFromNewsfeedWithoutLoginFragment(fromNewsfeedWithoutLogin);
			return convertView;
		} else if (event.getTemplate() == NewsfeedTemplate.RECOMMEND_LIVING_FRIENDS) {
			NewsfeedRecommendLivingFriend.RecommendLivingFriendHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.newsfeed_item_template_recommend_living_friend, null);
				// The holder is an inner class of the event, so it is created through that event
				// instance.
				holder = ((NewsfeedRecommendLivingFriend)event).new RecommendLivingFriendHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (NewsfeedRecommendLivingFriend.RecommendLivingFriendHolder) convertView.getTag();
			}
			((NewsfeedRecommendLivingFriend) event).bindLivingFriends(holder);
			livingFriendPosition = position;
			return convertView;
		} else if (event.getTemplate() == NewsfeedTemplate.BIRTHDAY_REMIND) {
			BirthdayRemindHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.newsfeed_item_template_birthday, null);
				holder = new BirthdayRemindHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (BirthdayRemindHolder) convertView.getTag();
			}
			((NewsfeedBirthdayRemind) event).bindHolder(holder);
			return convertView;
		} else if (event.getTemplate() == NewsfeedTemplate.CHECKIN_SPREAD) {
			// The check-in row has no holder; it is inflated once, and only its layout flag is
			// refreshed.
			if (convertView == null) {
				View view = View.inflate(activity,
						R.layout.newsfeed_item_checkin_spread, null);;
				convertView = view;
			}
			((NewsfeedItemLayout) convertView)
					.setFromNewsfeedWithoutLoginFragment(fromNewsfeedWithoutLogin);
			return convertView;

		} else {

			// Short-video (1011) events, and shared-video (110) and 9006 events that have a video,
			// record their row position against the video URL before binding.
			if (event.getFeedTypeId() == 1011) {
				VideoPlayerController.getInstance()
						.savePosition(event.getFeedItem().getVideoUrl(), position);
			}

			if (event.getFeedTypeId() == 110
					&& event.getFeedItem().hasVideo()) {
				VideoPlayerController.getInstance()
						.savePosition(event.getFeedItem().getVideoUrl(), position);
			}
			if (event.getFeedTypeId() == 9006
					&& event.getFeedItem().hasVideo()) {
				VideoPlayerController.getInstance()
						.savePosition(event.getFeedItem().getVideoUrl(), position);
			}
			// The event binds into the recycled view or creates a new one, and the returned
			// binder's root becomes the row.
			NewsfeedViewBinder binder = event.bindView(convertView, position,
					fromNewsfeedWithoutLogin);
			convertView = binder.rootView;

			// These feed types, including 709 (the multi-photo type), mark the row as a
			// multi-image item.
			if (event.getFeedTypeId() == 709
					|| event.getFeedTypeId() == 2013
					|| event.getFeedTypeId() == 4003
					|| event.getFeedTypeId() == 2062) {
				((NewsfeedItemLayout) convertView).setMutiImageNewsfeed(true);
			}

			((NewsfeedItemLayout) convertView)
					.setFromNewsfeedWithoutLoginFragment(fromNewsfeedWithoutLogin);
			((NewsfeedItemLayout) convertView)
					.setNewsfeedViewBinder(binder);
		}
		// Only the first ten positions are cached, and a zero height from a row not yet laid out
		// keeps the earlier value.
		if ( position < itemHeights.length ) {
			if ( convertView.getHeight() != 0 ) {
				itemHeights[position] = convertView.getHeight();
			}
		}

		rowView = convertView;
		// Called on every bind, including each rebind of the same row.
		event.getFeedItem().onDisplay();
		// All three branches set the same 10 dp top padding and zero elsewhere, so first, last and
		// middle rows are padded alike.
		if (position == 0) {
			rowView.setPadding(Methods.dpToPx(0), Methods.dpToPx(10),
					Methods.dpToPx(0), Methods.dpToPx(0));
		} else if (position == getCount() - 1) {
			rowView.setPadding(Methods.dpToPx(0), Methods.dpToPx(10),
					Methods.dpToPx(0), Methods.dpToPx(0));
		} else {
			rowView.setPadding(Methods.dpToPx(0), Methods.dpToPx(10),
					Methods.dpToPx(0), Methods.dpToPx(0));
		}

		return rowView;
	}
	
     @Override
     public void notifyDataSetChanged() {
    		 super.notifyDataSetChanged();
	 }
}
