/*
 * Shows one category of a user's profile feed (all, status, blog, share, collection, photo, short
 * video, live video or gossip) and keeps it current. onCreate reads the arguments, builds the type
 * menu and registers broadcast receivers. onCreateView builds two list views, and only one of them
 * is shown: feedListView for the viewer's own page, mass orgs, collections and special users, and
 * profileListView for other users. Loading starts in onEnterAnimationEnd, onRefresh, onMore, a
 * filter click or updateModel. It may go through loadProfileInfo and profileResponse, then
 * requestFeedPage, a feed callback and parseFeedEvents. finishLoading then decides on the
 * application handler whether to show the list, an empty or permission message, or a network
 * error. The events list, the feedIds dedupe set, pageIndex and the refreshing flag are shared by
 * the callbacks, the receivers and the filter clicks.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.chat.FeedShareDialog;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.PageContentFragment;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.live.car.listener.OnGetCarListSimpleListener;
import com.meltavex.mobile.android.live.car.model.LiveCarModel;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedListViewScrollListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.newsfeed.binder.NewShortVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShortVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.mobile.android.newsfeed.video.VideoKSYPlayer;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.PhotoTagUpdater;
import com.meltavex.mobile.android.profile.sub.ProfileTypeMenu;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.SwingBottomInAnimationAdapter;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.ShortVideoFragment;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 个人主页fragment所包含的一个个子fragment，每一个显示一个分组
 */

@BackTop(method = "returnTop")
public class ProfileSubFragment extends MiniPublishFragment implements 
ScrollOverListView.OnPullDownListener,
ImageController.ModeAutoChangeListener,ProfileTypeMenu.OnFeedItemClickListener, View.OnClickListener,PhotoTagUpdater.onTagUpdateListener,ProfileListView.OnPullDownListener
,ProfileListScrollListener.OperateTitleBarListener{
	
	/**
	 * Set from the vip icon URL of each parsed minifeed or photo item, then applied to every later
	 * parsed item and short video, so those items carry the last minifeed value seen.
	 */
	private String minifeedDescriptor ;
	/**
	 * Adapter behind profileListView; updateListData and the receivers feed it the same events as
	 * feedAdapter, so the two lists always show one data set.
	 */
	private NewsfeedAdapter listAdapter;
	/**
	 * List shown when viewing an ordinary other user; initFeedListView hides it for self, mass
	 * org, collection and special-user pages.
	 */
	private ProfileListView profileListView;
	/**
	 * When non-null at initFeedListView time, it becomes the anchor view of the profile list
	 * scroll listener.
	 */
	private LinearLayout headerTabLayout;
	/**
	 * Photo album shortcut row in the top filter bar; updateAlbumTabVisibility shows it only while
	 * the photo filter is selected and permission allows it.
	 */
	private LinearLayout albumTabLayout;
	/**
	 * Host profile page; finishLoading turns its talk layout back on, and profileInfoResponse
	 * passes it the main privacy flag.
	 */
	private ProfileFragment profileFragment;
	private ImageView rightTitleImage;
	/** profileModel 的 hashCode，没有时为 -1 */
	public final int getModelHashCode() {
		return profileModel == null ? -1 : profileModel.hashCode();
	}

	/**
	 * Packs the keys that readArguments reads back. uid is stored under both "uid" and "userId",
	 * and no "refreshable" key is set, so initFeedListView keeps pull-to-refresh on.
	 */
	public static void startProfile(Context context,String type, long uid,String name,int has_right,boolean isMassOrg,ProfileModel model) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("model", model);
		bundle.putString("type", type);
		bundle.putLong("uid", uid);
		bundle.putLong("userId", uid);
		bundle.putBoolean("is_mass_org", isMassOrg);
		bundle.putString("name", name);
		bundle.putInt("has_right", has_right);
		TerminalIAcitvity.show(context, ProfileSubFragment.class, bundle);
	}
	
	/**
	 * With this constructor hasTitle stays true, so readArguments fills userId, feedType and the
	 * model from the argument bundle in onCreate.
	 */
	public ProfileSubFragment() {
	}
	
	/**
	 * @param uid 
	 * @param isShowTitle
	 * @param feedType 动态分类，比如"profile_minifeed"
	 */
	public ProfileSubFragment(long uid,boolean isShowTitle,String feedType) {
		hasTitle = isShowTitle;
		userId = uid;
		this.feedType = feedType;
		// isSelf is true only when uid equals the logged-in user's id.
		isSelf = Variables.user_id == uid ? true : false;
		this.isSpecialUser = Methods.isSpecialUser(uid);
		showTitleBar(false);
	}
	
	/**
	 * 列表的过渡动画adapter
	 */
	private SwingBottomInAnimationAdapter animationAdapter = null;

	/**
	 * 当前显示的feed类型，比如blog,share
	 */
	protected String feedType = "profile_minifeed";
	/**
	 * feed列表
	 */
	protected NewsFeedScrollOverListView feedListView;
	
	/**
	 * feed列表的adapter
	 */
	protected NewsfeedAdapter feedAdapter;

	/**
	 * 当前用户的id
	 */
	protected long userId = 0;
	
	/**
	 * 我的收藏
	 */
	protected boolean isMyCollection = false;
	
	/**
	 * 是否是特殊的账户
	 */
	private boolean isSpecialUser = false;
	/** 是否被拉黑 */
	private boolean laHei = false;
	
	/**
	 * 主要内容显示列表的父布局
	 */
	protected FrameLayout rootLayout;
	
	/**
	 * feed列表的事件列表
	 */
	private ArrayList<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
	
	/**
	 * feed列表的页码
	 */
	private int pageIndex = 1;
	
	/**
	 * Starts as an empty model, but readArguments may replace it with the bundle's value, which
	 * can be null; parseFeedEvents recreates an empty one in that case.
	 */
	private ProfileModel profileModel = new ProfileModel();
	
	
	/**
	 * 是否正在刷新
	 */
	private AtomicBoolean refreshing = new AtomicBoolean(false);
	
	/**
	 * 是否在加载更多
	 */
	private boolean loadingMore = false;
	
	/**
	 * 是否显示动态的主隐私
	 */
	private int mainPrivacy = 3;
	
	/**
	 * Display name taken from the "name" argument in titled mode.
	 */
	protected String userName;
	
	/**
	 * From the "has_right" argument, defaulting to 1; the right title button opens the type menu
	 * only when this is not 1, when viewing oneself or for a special user.
	 */
	private int hasRight = 1;
	
	/**
	 * Mass org pages, like self, collection and special users, skip the profile load and use
	 * feedListView.
	 */
	protected boolean isMassOrg;
	// 是否在看自己的主页
	protected boolean isSelf;
	
	/**
	 * 这里用作去重
	 */
	public Set<Long> feedIds = new HashSet<Long>();
	
	private int pagesLoaded = 1;
	
	/**
	 * 底部滚动的过滤条
	 */
	private HorizontalScrollView bottomFilterScroll;
	
	/**
	 * 底部选中的文本
	 */
	protected TextView bottomHeaderName;
	
	/**
	 * 底部的排序箭头
	 */
	private TextView bottomSortArrowText;
	
	/**
	 * 过滤按钮id与对应feedType的map
	 */
	private HashMap<Integer, String> filterTypeById = new HashMap<Integer, String>();
	
	/**
	 * 过滤按钮未选中时使用的drawable
	 */
	private HashMap<Integer, Drawable> selectedIconById = new HashMap<Integer, Drawable>();
	
	/**
	 * 过滤按钮选中时以及标题上使用的drawable
	 */
	private HashMap<Integer, Drawable> normalIconById = new HashMap<Integer, Drawable>();
	
	/**
	 * 顶部当前选中的过滤按钮
	 */
	private TextView selectedTopFilterView;

	/**
	 * Label in the top filter bar that shows the text and normalIconById icon of the current
	 * category.
	 */
	protected TextView topHeaderName;
	
	/**
	 * Arrow that flips between down and up drawables with the top filter scroll; clicking it calls
	 * toggleFilterMenu through onClick.
	 */
	private TextView topSortArrowText;
	
	/**
	 * 底部记录用户选择的filter文本
	 */	
	private TextView selectedTopFilter;
	
	/**
	 * 视频是否处在可以自动播放的位置
	 */
	private boolean shortVideoVisible = false;

	/** 列表当前的滚动状态 */
	private int scrollState = -1;
	
	/** 是否有TitleBar */
	private boolean hasTitle = true;
	
	/**
	 * Lets initFilterIcons fill its three maps once, although both initBottomFilters and
	 * initTopFilters call it.
	 */
	private boolean filtersInitialized = false;
	
	/** 刷新状态的回调 */
	private ProfileRefreshListener refreshListener;
	
	/**
	 * Wraps feedAdapter; the anonymous scroll listener in onCreateView forwards every scroll event
	 * to it after its own work.
	 */
	protected NewsfeedListViewScrollListener scrollListener;
	
	/**
	 * Popup opened from the right title image; its choices return through onFeedItemClick.
	 */
	private ProfileTypeMenu profileTypeMenu;
	private View bottomFilterLine;
	private View topFilterLine;
	/**
	 * 过滤按钮的点击事件
	 */
	private View.OnClickListener filterClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int clickViewID = v.getId();
			String feedType = filterTypeById.get(clickViewID);
			// Clicking the category already shown only closes the open filter scroll(s); nothing
			// is reloaded.
			if (feedType.equals(ProfileSubFragment.this.feedType)) {
				if(!isSelf){
					if(bottomFilterScroll != null){
						bottomFilterScroll.setVisibility(View.GONE);
					}
				}
				if (topFilterScroll != null) {
					topFilterScroll.setVisibility(View.GONE);
				}
				return;
			}
			
			/**
			 * -----------增加对顶部分类选择命中的高亮染色显示-------------
			 */
			if (selectedTopFilterView != null) {
				selectedTopFilterView.setTextColor(getResources().getColor(R.color.feed_to_talk_dialog_content));
				selectedTopFilterView.setCompoundDrawablesWithIntrinsicBounds(selectedIconById.get(selectedTopFilterView.getId()), null, null, null);					
				selectedTopFilterView = (TextView) v;
			}
			
			if (topHeaderName != null) {
				topHeaderName.setText(((TextView)v).getText());
				topHeaderName.setCompoundDrawablesWithIntrinsicBounds(normalIconById.get(selectedTopFilterView.getId()), null, null, null);
			}
			
			((TextView)v).setTextColor(getResources().getColor(R.color.blue_light));
			((TextView)v).setCompoundDrawablesWithIntrinsicBounds(normalIconById.get(clickViewID), null, null, null);
			
			if (selectedTopFilterView != null) {
				updateAlbumTabVisibility(selectedTopFilterView.getText().toString());
			}
			
			// State is reset before the request: page 1, refreshing true, and events and feedIds
			// cleared. The response then replaces the list, and the dedupe in parseFeedEvents does
			// not reject ids that the old category already held.
			ProfileSubFragment.this.feedType = feedType;
			pageIndex = 1;
			refreshing.set(true);
			events.clear();
			feedIds.clear();
			
			requestFeedPage();
			
			// returnTop only scrolls when hasTitle is true, so in embedded mode the list position
			// is kept.
			returnTop();
			
			// The bottom filter bar exists only when viewing another user, so its selection,
			// header, photo bar and arrow are updated only then.
			if(!isSelf){
				//染色显示
				if (selectedTopFilter != null) {
					selectedTopFilter.setTextColor(getResources().getColor(R.color.feed_to_talk_dialog_content));
					selectedTopFilter.setCompoundDrawablesWithIntrinsicBounds(selectedIconById.get(selectedTopFilter.getId()), null, null, null);					
					selectedTopFilter = (TextView) v;
				}
				if (bottomHeaderName != null) {
					bottomHeaderName.setText(((TextView)v).getText());
					bottomHeaderName.setCompoundDrawablesWithIntrinsicBounds(normalIconById.get(selectedTopFilter.getId()), null, null, null);
				}
	            if (selectedTopFilter != null) {
	            	updatePhotoFilterLayout(selectedTopFilter.getText().toString());
	            }
				if (bottomFilterScroll != null) {
					bottomFilterScroll.setVisibility(View.GONE);
				}	
				if (bottomSortArrowText != null) {
					bottomSortArrowText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down), null);
				}
			}
			
			if (topFilterScroll != null) {
				topFilterScroll.setVisibility(View.GONE);
			}				
			if (topSortArrowText != null) {
				topSortArrowText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down), null);
			}
		}
	}; 
	
	/**
	 * Creates every receiver, then registers each one in its own try block, so a failure
	 * registering one does not stop the rest. Receivers registered through ContextCompat with
	 * RECEIVER_NOT_EXPORTED take only broadcasts from inside the app. Two receivers listen to the
	 * same update action.
	 */
	private void initReceivers() {
		// Only redraws both adapters; the events themselves are left untouched.
		refreshFeedReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				feedAdapter.notifyDataSetChanged();
				listAdapter.notifyDataSetChanged();
			}
		};

		// Removes the first event whose feed id matches, shows a toast and re-renders through
		// finishLoading. Unlike the profile-specific delete receivers, it does not compare the
		// broadcast's PID with the shown profile.
		deleteShortVideoReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final long feedId = intent.getLongExtra("DELETE_FEED_ID", -1L);
				if(activity ==null||profileModel==null){
					return;
				}
				if( events !=null && events.size()!= 0){
					for(NewsfeedEvent event : events){
						if(event.getFeedId() == feedId){
							// The loop breaks right after remove, so iteration never continues
							// over the changed list.
							events.remove(event);
							feedIds.remove(event.getFeedId());
							Methods.showToast("短视频删除成功", true);
							break ;
						}
					}
				}
				finishLoading();
			}

		};

		// Patches a single feed in place after a comment or share elsewhere. Broadcasts for
		// another profile (PID differing from profileModel.uid) are ignored.
		updateFeedReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				long pid = intent.getLongExtra("PID", -1);
				if(activity ==null || profileModel==null || pid != profileModel.uid){
					return;
				}
				String commentContent = intent.getStringExtra("UPDATE_FEED_COMMENT_CONTENT");
				final long time = intent.getLongExtra("UPDATE_FEED_TIME", -1);
				final long updateFeedId = intent.getLongExtra("UPDATE_FEED_ID", -1);
				// Counts are read as ints into longs; -1 marks an absent extra, and those fields
				// are then left unchanged.
				final long commentCount = intent.getIntExtra("UPDATE_FEED_COMMENT_COUNT",-1);
				final long shareCount = intent.getIntExtra("UPDATE_FEED_SHARE_COUNT",-1);
				for(NewsfeedEvent event : events){
					if(event.getFeedId() == updateFeedId){
						// The new comment is appended to the comment preview only when the
						// broadcast has content and the event accepts comments.
						if(commentContent!=null && event.isCommentable()){
							//在本地把新评论加到最新评论列表末尾
							String[] names = null;
							long[] userIds = null;
							String[] contents = null;
							long[] times = null; 
							names = event.getFeedItem().getUserNameOfComment();
							userIds = event.getFeedItem().getUserIdsOfComment();
							contents = event.getFeedItem().getContentOfComment();
							times = event.getFeedItem().getTimeOfComment();
							// Only names, contents and times are checked for length; userIds must
							// be at least as long as names, because every array is indexed up to
							// names.length.
							if(names !=null && names.length > 0 && contents !=null && contents.length >0 && times!=null&&times.length>0){
								String[] oldNames = new String[names.length];
								long[] oldUserIds = new long[names.length];
								String[] oldContents = new String[names.length];
								long[] oldTimes = new long[names.length];
								for(int i=0;i<names.length;i++){
									oldNames[i] = names[i]; 
									oldUserIds[i] = userIds[i];
									oldContents[i] = contents[i];
									oldTimes[i] = times[i];
								}
								// The preview holds at most 10 entries. With 3 entries, arrays of
								// length 4 are made, old indices 2..0 are copied, and the new
								// comment goes to index 3. With 10 entries, old indices 1..9 move
								// to 0..8, dropping the oldest, and the new comment goes to index
								// 9.
								if(names.length < 10){
									names = new String[names.length+1];
									userIds = new long[names.length];
									contents = new String[names.length];
									times = new long[names.length];
									for(int i=names.length-2;i>-1;i--){
										names[i] = oldNames[i];
										userIds[i] = oldUserIds[i];
										contents[i] = oldContents[i];
										times[i] = oldTimes[i];
									}
								}else{
									names = new String[names.length];
									userIds = new long[names.length];
									contents = new String[names.length];
									times = new long[names.length];
									for(int i=names.length-1;i>0;i--){
										names[i-1] = oldNames[i];
										userIds[i-1] = oldUserIds[i];
										contents[i-1] = oldContents[i];
										times[i-1] = oldTimes[i];
									}
								}
								// The comment is attributed to the logged-in user, with the time
								// from the broadcast.
								names[names.length-1] = Variables.user_name;
								userIds[userIds.length-1] = Variables.user_id;
								contents[contents.length-1] = commentContent;
								times[times.length-1] = time;
							}else{
								// With no preview yet, the new comment becomes the only entry.
								names = new String[1]; 
								userIds = new long[1];
								contents = new String[1];
								times = new long[1];
								names[0] = Variables.user_name; 
								userIds[0] = Variables.user_id;
								contents[0] = commentContent;
								times[0] = time;
							}
							event.getFeedItem().setUserNameOfComment(names);
							event.getFeedItem().setUserIdsOfComment(userIds);
							event.getFeedItem().setContentOfComment(contents);
							event.getFeedItem().setTimeOfComment(times);
						}
						if(shareCount != -1){
							event.getFeedItem().setShareCount((int)shareCount);
						}
						if(commentCount != -1){
							event.getFeedItem().setCommentCount((int)commentCount);
						}
						// Re-runs the event's init so it reflects the changed item before
						// finishLoading redraws the lists.
						event.init();
						break;
					}
				}
				finishLoading();
			}

		};

		// Removes a deleted blog by the id in DELETE_PROFILE_BLOG_ID, only when the broadcast's
		// PID matches the shown profile; break keeps the loop from continuing over the changed
		// list.
		deleteBlogReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final long feedId = intent.getLongExtra("DELETE_PROFILE_BLOG_ID", -1);
				long pid = intent.getLongExtra("PID", -1);
				if(activity ==null || profileModel==null || pid != profileModel.uid){
					return;
				}
				if (events != null && events.size() != 0) {
					for (NewsfeedEvent e : events) {
						if (e.getFeedId() == feedId) {
							events.remove(e);
							feedIds.remove(e.getFeedId());
							break;
						}
					}
				}
				finishLoading();
			}

		};
		
		// Same removal for gossip, keyed by DELETE_PROFILE_GOSSIP_ID and guarded by the PID match.
		deleteGossipReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final long feedId = intent.getLongExtra("DELETE_PROFILE_GOSSIP_ID", -1);
				long pid = intent.getLongExtra("PID", -1);
				if(activity ==null || profileModel==null || pid != profileModel.uid){
					return;
				}
				if (events != null && events.size() != 0) {
					for (NewsfeedEvent e : events) {
						if (e.getFeedId() == feedId) {
							events.remove(e);
							feedIds.remove(e.getFeedId());
							break;
						}
					}
				}
				finishLoading();
			}
		};
		
		// General delete: no PID check, only a non-null activity, so a matching feed id is removed
		// whichever profile is shown.
		deleteFeedReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final long feedId = intent.getLongExtra("DELETE_FEED_ID", -1L);
				
				if(activity==null){
					return;
				}
				
				if (events != null && events.size() != 0) {
					for (NewsfeedEvent e : events) {
						if (e.getFeedId() == feedId) {
							events.remove(e);
							feedIds.remove(e.getFeedId());
							break;
						}
					}
				}
				finishLoading();
			}

		};

		// Removes a deleted share by DELETE_PROFILE_SHARE_ID for the matching profile.
		deleteShareReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final long feedId = intent.getLongExtra("DELETE_PROFILE_SHARE_ID", -1L);
				long pid = intent.getLongExtra("PID", -1);
				if(activity ==null || profileModel==null ||pid != profileModel.uid){
					return;
				}
				if (events != null && events.size() != 0) {
					for (NewsfeedEvent e : events) {
						if (e.getFeedId() == feedId) {
							events.remove(e);
							feedIds.remove(e.getFeedId());
							break;
						}
					}
				}
				finishLoading();
			}

		};

		// Removes a deleted collection item by DELETE_PROFILE_COLLECTION_ID for the matching
		// profile.
		deleteCollectionReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final long feedId = intent.getLongExtra("DELETE_PROFILE_COLLECTION_ID", -1L);
				long pid = intent.getLongExtra("PID", -1);
				if(activity ==null || profileModel==null || pid != profileModel.uid){
					return;
				}
				
				if (events != null && events.size() != 0) {
					for (NewsfeedEvent e : events) {
						if (e.getFeedId() == feedId) {
							events.remove(e);
							feedIds.remove(e.getFeedId());
							break;
						}
					}
				}
			
				finishLoading();
			}

		};

		// Removes a deleted status by DELETE_PROFILE_STATUS_ID for the matching profile.
		deleteStatusReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				final long feedId = intent.getLongExtra("DELETE_PROFILE_STATUS_ID", -1L);
				long pid = intent.getLongExtra("PID", -1);
				
				if(activity ==null || profileModel==null || pid != profileModel.uid){
					return;
				}
				
				if (events != null && events.size() != 0) {
					for (NewsfeedEvent e : events) {
						if (e.getFeedId() == feedId) {
							events.remove(e);
							feedIds.remove(e.getFeedId());
							break;
						}
					}
				}
			
				finishLoading();
			}

		};
		
		// Opens a share dialog for a feed message. target_type picks contacts, a room or a
		// session; any other value builds the dialog but never shows it.
		shareToTalkReceiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                MessageHistory feed_msg = (MessageHistory)intent.getSerializableExtra("feed_message");
                FeedShareDialog shareDialog = new FeedShareDialog(activity);
                String target_type = intent.getStringExtra("target_type");
                if("contacts".equals(target_type)) {
                    shareDialog.setContactsData(
                             feed_msg,(ArrayList)intent.getSerializableExtra("contact"));
                    shareDialog.show();
                }else if("room".equals(target_type)){
                    shareDialog.setRoomData(feed_msg,(Room)intent.getSerializableExtra("room"));
                     shareDialog.show();
                }else if("session".equals(target_type)){
                    shareDialog.setSessionData(
                             feed_msg,(Session)intent.getSerializableExtra("session"));
                     shareDialog.show();
                }
                
            }
        };
        
        // Matches by source id rather than feed id and has no break, so every event with that
        // source id gets the new count. The boxed sourceId is unboxed for the == compare.
        commentCountReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				int count = intent.getIntExtra("commentCount", 0);
				Long sourceId = intent.getLongExtra("sourceId", 0);
			
					for(NewsfeedEvent event : events){
						if(event.getFeedItem().getSourceId()==sourceId)
							event.getFeedItem().setCommentCount(count);
                    }
					feedAdapter.notifyDataSetChanged();
					listAdapter.notifyDataSetChanged();
			}
        	
        };
		
		// Each registration is wrapped separately; AssertionError is caught as well as Exception,
		// so neither kind of failure escapes onCreate.
		try {
			activity.registerReceiver(deleteBlogReceiver, new IntentFilter(
					"com.meltavex.mobile.android.DELETE_PROFILE_BLOG"));
		} catch (AssertionError e4) {
			e4.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			activity.registerReceiver(deleteGossipReceiver, new IntentFilter(
					"com.meltavex.mobile.android.DELETE_PROFILE_GOSSIP"));
		} catch (AssertionError e4) {
			e4.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			ContextCompat.registerReceiver(activity, deleteFeedReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (AssertionError e4) {
			e4.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ContextCompat.registerReceiver(activity, deleteShareReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_SHARE"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (AssertionError e4) {
			e4.printStackTrace();
			
		}catch (Exception e) {
			e.printStackTrace();
		}

		try {
			activity.registerReceiver(deleteCollectionReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION"));
		} catch (AssertionError e4) {
			e4.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ContextCompat.registerReceiver(activity, deleteStatusReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_PROFILE_STATUS"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (AssertionError e4) {
			e4.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			ContextCompat.registerReceiver(activity, updateFeedSecondReceiver, new IntentFilter("com.meltavex.mobile.android.UPDATE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (AssertionError e4) {
			e4.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		try {
			activity.registerReceiver(voiceCountReceiver, new IntentFilter("UPDATE_FEED_VOICE_COUNT_ACTION"));
		} catch (AssertionError e4) {
			e4.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ContextCompat.registerReceiver(activity, refreshFeedReceiver, new IntentFilter("com.meltavex.mobile.android.REFRESH_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (AssertionError e4) {
			e4.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ContextCompat.registerReceiver(activity, updateFeedReceiver, new IntentFilter("com.meltavex.mobile.android.UPDATE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (AssertionError e4) {
			e4.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
            activity.registerReceiver(shareToTalkReceiver, new IntentFilter("com.meltavex.mobile.android.MINI_FEED_TO_TALK_ACTION"));
        } catch (AssertionError e4) {
            e4.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.registerReceiver(deleteShortVideoReceiver, new IntentFilter("com.meltavex.mobile.android.DELETE_SHORT_VIDEO"));
        } catch (AssertionError e4) {
            e4.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
			activity.registerReceiver(commentCountReceiver, new IntentFilter("CHANGE_FEED_COMMENT_COUNT"));
		} catch (AssertionError e4) {
			e4.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives both adapters the current events. An empty list shows a message that differs for one's
	 * own page and hides the footer. Without a feedAdapter (views not built), the footer and error
	 * view are just hidden.
	 */
	private void updateListData(){
		if (feedAdapter != null) {
			feedAdapter.setData(events);
			listAdapter.setData(events);
			if (events.size() == 0 && isSelf) {
				emptyErrorView.show(R.drawable.common_ic_wu_content, R.string.no_content_myself);
				setFooterVisible(false);
			}else if(events.size() == 0){
				emptyErrorView.show(R.drawable.common_ic_wu_content, R.string.no_content);
				setFooterVisible(false);
			} else {
				emptyErrorView.hide();
			}
		}else{
			setFooterVisible(false);
			emptyErrorView.hide();
		}
	}

	/**
	 * Work is posted to the application handler, so callers on any thread get the change applied
	 * there. It does nothing when the views have not been created.
	 */
	private void setFooterVisible(final boolean flag){
		RenrenApplication.getApplicationHandler().post(new Runnable(){
			@Override
			public void run() {
				if(feedListView==null){
					return;
				}
				if (flag) {
					feedListView.setShowFooter();
					profileListView.setShowFooter();
				} else {
					feedListView.setHideFooter();
					profileListView.setHideFooter();
				}
			}
		});
	}
	
	/**
	 * 底部过滤选中照片时，按权限和账号状态决定是否显示照片标签栏
	 * @param text
	 */
	private void updatePhotoFilterLayout(String text) {
		if(!isSelf){
			if (text.equals("照片") && !TextUtils.isEmpty(text) && ((profileModel != null && (profileModel.hasRight|| this.relationStatus == RelationStatus.DOUBLE_WATCH)) || (profileModel == null))) {
				if(profileModel!=null){
					if(profileModel.accountState==7 || profileModel.accountState==6){
						photoFilterLayout.setVisibility(View.GONE);
						return;
					}
				}
				
				if (!laHei) {
					photoFilterLayout.setVisibility(View.VISIBLE);
				} else {
					photoFilterLayout.setVisibility(View.GONE);
				}
			} else {
				photoFilterLayout.setVisibility(View.GONE);
			}			
		}
	}
	
	/**
	 * Same rule as updatePhotoFilterLayout, except that viewing oneself also qualifies; it drives
	 * the album tab in the top filter bar that initTopFilters creates.
	 */
	private void updateAlbumTabVisibility(String text) {
		if (text.equals("照片") && !TextUtils.isEmpty(text) && ((isSelf || (profileModel != null && (profileModel.hasRight|| this.relationStatus == RelationStatus.DOUBLE_WATCH)) || (profileModel == null)))) {
			if(profileModel!=null){
				if(profileModel.accountState==7 || profileModel.accountState==6){
					albumTabLayout.setVisibility(View.GONE);
					return;
				}
			}
			if (!laHei) {
				albumTabLayout.setVisibility(View.VISIBLE);
			} else {
				albumTabLayout.setVisibility(View.GONE);
			}
		} else {
			albumTabLayout.setVisibility(View.GONE);
		}			
	}
	
	/**
	 * Flips the top filter scroll and its arrow. For another user it also flips the bottom scroll,
	 * and opening that forces the top arrow to point up as well.
	 */
	private void toggleFilterMenu(){
		if (topFilterScroll != null) {
			if (topFilterScroll.getVisibility() == View.VISIBLE) {
				topFilterScroll.setVisibility(View.GONE);
				topSortArrowText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down), null);
			} else {
				topFilterScroll.setVisibility(View.VISIBLE);
				topFilterLine.setVisibility(View.VISIBLE);
				topSortArrowText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_up), null);
			}
		}
		if(!isSelf){
			if (bottomFilterScroll != null) {
				if (bottomFilterScroll.getVisibility() == View.VISIBLE) {
					bottomFilterScroll.setVisibility(View.GONE);
					bottomSortArrowText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down), null);
				} else {
					bottomFilterScroll.setVisibility(View.VISIBLE);
					bottomFilterLine.setVisibility(View.VISIBLE);
					bottomSortArrowText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_up), null);
					if (topSortArrowText != null) {
						topSortArrowText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_up), null);
					}
				}
			}
		}
		
	}

	
	/**
	 * 注销所有receiver
	 */
	private void unregisterReceivers() {
		if (deleteBlogReceiver != null && activity!=null) {
			activity.unregisterReceiver(deleteBlogReceiver);
		}
		if (deleteGossipReceiver != null && activity!=null) {
			activity.unregisterReceiver(deleteGossipReceiver);
		}
		if (deleteFeedReceiver != null && activity!=null) {
			activity.unregisterReceiver(deleteFeedReceiver);
		}
		if (deleteShareReceiver != null && activity!=null) {
			activity.unregisterReceiver(deleteShareReceiver);
		}
		if (deleteCollectionReceiver != null && activity!=null) {
			activity.unregisterReceiver(deleteCollectionReceiver);
		}
		if (deleteStatusReceiver != null && activity!=null) {
			activity.unregisterReceiver(deleteStatusReceiver);
		}
		if (updateFeedSecondReceiver != null && activity!=null) {
			activity.unregisterReceiver(updateFeedSecondReceiver);
		}
		if (voiceCountReceiver != null && activity!=null) {
			activity.unregisterReceiver(voiceCountReceiver);
		}
		if (refreshFeedReceiver != null && activity!=null) {
			activity.unregisterReceiver(refreshFeedReceiver);
		}
		if(updateFeedReceiver != null){
			activity.unregisterReceiver(updateFeedReceiver);
		}

		if (shareToTalkReceiver != null && activity!=null) {
            activity.unregisterReceiver(shareToTalkReceiver);
        }
        if (deleteShortVideoReceiver != null){
        	activity.unregisterReceiver(deleteShortVideoReceiver);
        	deleteShortVideoReceiver = null ;
        }
        
        if(commentCountReceiver != null){
        	activity.unregisterReceiver(commentCountReceiver);
        	commentCountReceiver = null ;
        }
    
	}
	
	/**
	 * Titled mode only; embedded instances keep the constructor values. A uid of 0 or below falls
	 * back to the logged-in user. The model is replaced by the bundle value, which may be null.
	 */
	private void readArguments() {
		if(!hasTitle){
			return ;
		}
		feedType = args.getString("type");
		userId = args.getLong("uid");
		isSpecialUser = Methods.isSpecialUser(userId);
		isMassOrg = args.getBoolean("is_mass_org");
		userName = args.getString("name");
		isMyCollection = args.getBoolean("is_my_collection");
		if(userId<=0){
			userId = Variables.user_id ;
		}
		isSelf = Variables.user_id == userId;
		profileModel = (ProfileModel) args.getSerializable("model");
		hasRight = args.getInt("has_right", 1);
	}

	/**
	 * Sends one page request for the current feedType with a page size of 40. Share and collection
	 * use the same list call with 0 and 1 as the first argument. Short video uses its own
	 * callback, and an unrecognized type sends no request, so finishLoading is not reached.
	 */
	private void requestFeedPage() {
		if (feedType.equals("profile_gossip")) {
			ServiceProvider.getGossipList(userId, pageIndex, 40, feedResponse, false);
		} else if(feedType.equals("profile_status")) {
			ServiceProvider.getStatusList(userId, pageIndex, 40, feedResponse, false, true);
		} else if( feedType.equals("profile_blog")) {
			ServiceProvider.getBlogList(userId, pageIndex, 40, feedResponse, false, true);
		} else if( feedType.equals("profile_collection")) {
			ServiceProvider.getShareList(userId, 1, pageIndex, 40, feedResponse, false, true);
		} else if( feedType.equals("profile_share")) {
			ServiceProvider.getShareList(userId, 0, pageIndex, 40, feedResponse, false, true);
		} else if( feedType.equals("profile_minifeed")) {
			ServiceProvider.getUserFeedList("102,103,104,107,110,501,502,601,701,709,1011,2003,2004,2005,2006,2008,2009,2012,2013,2015,2032,2035,2036,2038,8201,6002,4001,4002,4003,4004,4005,2055,2056,2057,2058,2060,2061,2062,2063,150,117,1411",
					pageIndex, 40, userId, false, feedResponse, false,false, true, true, null, 0, true);
		} else if( feedType.equals("profile_photo")) {
			ServiceProvider.getPhotoFeedList(userId, pageIndex, feedResponse, 40);
		} else if (feedType.equals("profile_shortvideo")) {
			loadShortVideoList();
		} else if (feedType.equals("profile_livevideo")) {
			ServiceProvider.getLiveVideoList(userId,pageIndex,40,feedResponse);
		}
	}

	/**
	 * requestFeedPage发出的feed列表请求的回调
	 */
	INetResponse feedResponse = new INetResponse() {

		@Override
		public void response(INetRequest req, JsonValue obj, Throwable error) {
			
			final JsonObject json = (JsonObject) obj;
			if (Methods.noError(req, json, false)) {
				final JsonArray array = json.getJsonArray(getFeedListKey(feedType));
				// Clearing before parsing matters: parseFeedEvents drops ids already in feedIds,
				// so on refresh the old ids would otherwise filter out the new page.
				if (refreshing.get()) {
					events.clear();
					feedIds.clear();
				}
				final String headFrameUrl = json.containsKey("headFrameUrl") ? json.getString("headFrameUrl") : "";
					
				final ArrayList<NewsfeedEvent> parsedFeeds = parseFeedEvents(array, headFrameUrl);
				
				RenrenApplication.getApplicationHandler().post(new Runnable(){
					@Override
					public void run() {
						pageIndex++;
						
						boolean hasMore;
						// Minifeed and gossip trust the server's has_more flag. Other types assume
						// more only when the page came back full: 40 parsed events give true and
						// 39 give false. Deduplication can shrink a full page below 40.
						if(feedType.equals("profile_minifeed")||feedType.equals("profile_gossip")){
							hasMore = (json.getNum("has_more") == 1L);
						} else {
							hasMore = (parsedFeeds.size() >= 40);
						}
						
						if(feedType.equals("profile_minifeed")){
							// Only the minifeed response carries main_privacy_open; finishLoading
							// shows the list only when this is non-zero.
							mainPrivacy = (int) json.getNum("main_privacy_open");
						}
							
						setFooterVisible(hasMore);
						
						if (!hasMore) {
							if(feedListView!=null){
								feedListView.setShowFooterNoMoreComments();
							}
						}

						events.addAll(parsedFeeds);
					}
				});
				
			}
			
			// Called even on error. Its own runnable is posted after the one above on the same
			// handler, so addAll has already run when the list is rendered.
			finishLoading();
		}
	};
	
	/**
	 * 解析json
	 */
	protected ArrayList<NewsfeedEvent> parseFeedEvents(final JsonArray array, String headFrameUrl) {
		if (profileModel == null)
			profileModel = new ProfileModel();
		ArrayList<NewsfeedEvent> list = new ArrayList<NewsfeedEvent>();
		if (array == null)
			return list;
		int size = array.size();
		if (size == 0)
			return list;

		for (int i = 0; i < size; i++) {
			JsonObject json = (JsonObject) array.get(i);

			NewsfeedItem item = null;
			if ("profile_blog".equals(this.feedType)) {
				item = NewsfeedFactory.parseBlogFeed(json, userId);
				item.setFromNewsfeed(false);
				item.setFromProfile(true);
				item.setOwnerSelf(isSelf);
				item.setHeadUrl(profileModel.headUrl);
				item.setUserId(profileModel.uid);
				item.setUserName(json.getString("user_name"));
				item.setRedHost(profileModel.isRedHost);
				// This later call means the blog item ends up with profileModel.userName rather
				// than the JSON user_name.
				item.setUserName(profileModel.userName);
				item.setOwnerId(profileModel.uid);
				item.setHeadFrameUrl(headFrameUrl);
				
			} else if ("profile_gossip".equals(this.feedType)){
				item = NewsfeedFactory.parseGossip(json);
				item.setFromNewsfeed(false);
				item.setFromProfile(true);
				item.setOwnerSelf(isSelf);
				item.setHeadUrl(profileModel.headUrl);
				item.setRedHost(profileModel.isRedHost);
				item.setOwnerId((int) profileModel.uid);
				item.setRealName(profileModel.realName);
			} else if ("profile_share".equals(this.feedType)) {
				item = NewsfeedFactory.parseSharedFeed(json, 1, profileModel.uid);
				item.setFromNewsfeed(false);
				item.setFromProfile(true);
				item.setOwnerSelf(isSelf);
				item.setHeadUrl(profileModel.headUrl);
				item.setRedHost(profileModel.isRedHost);
				item.setTypeShareOrCollection(1);
				item.setUserId(profileModel.uid);
				item.setUserName(profileModel.userName);
				item.setOwnerId((int) profileModel.uid);
				
			} else if ("profile_collection".equals(this.feedType)) {
				item = NewsfeedFactory.parseSharedFeed(json, 2, profileModel.uid);
				item.setFromNewsfeed(false);
				item.setFromProfile(true);
				item.setMyCollection(true);
				item.setOwnerSelf(isSelf);
				item.setHeadUrl(profileModel.headUrl);
				item.setRedHost(profileModel.isRedHost);
				item.setTypeShareOrCollection(2);
				item.setUserId(profileModel.uid);
				item.setUserName(profileModel.userName);
				item.setOwnerId((int) profileModel.uid);
				
			}else if ("profile_status".equals(this.feedType)) {
				item = NewsfeedFactory.parseStatusFeed(json);
				item.setType(9002);
				item.setRealName(profileModel.realName);
				item.setFromNewsfeed(false);
				item.setFromProfile(true);
				item.setOwnerSelf(isSelf);
				item.setHeadUrl(profileModel.headUrl);
				item.setRedHost(profileModel.isRedHost);
				item.setUserId(profileModel.uid);
				item.setOwnerId((int) profileModel.uid);
				
			} else if ("profile_minifeed".equals(this.feedType) || "profile_photo".equals(this.feedType)) {
				item = NewsfeedFactory.parseFeed(json);
				// Minifeed and photo items are marked as newsfeed items, not profile items, unlike
				// every other type here.
				item.setFromNewsfeed(true);
				item.setFromProfile(false);
				item.setOwnerSelf(isSelf);
				item.setHeadUrl(profileModel.headUrl);
				item.setRedHost(profileModel.isRedHost);
				item.setOwnerId(profileModel.uid);
				item.setSourceType(1);

				minifeedDescriptor = item.getVipIconUrl();
				
			}else if("profile_livevideo".equals(this.feedType)){
				item = NewsfeedFactory.parseLiveVideoFeed(json);
				item.setFromNewsfeed(false);
				item.setFromProfile(true);
				item.setOwnerSelf(isSelf);
				item.setHeadUrl(profileModel.headUrl);
				item.setRedHost(profileModel.isRedHost);
				item.setUserId(profileModel.uid);
				item.setUserName(json.getString("user_name"));
				item.setUserName(profileModel.userName);
				item.setOwnerId(profileModel.uid);
				if(!TextUtils.isEmpty(headFrameUrl)){
					item.setHeadFrameUrl(headFrameUrl);
				}
			}
			
			item.setNickName(json.getString("nickName"));
			// Items parsed with type 0 never become events.
			if(item.getType()!=0){
				if(!"profile_gossip".equals(this.feedType)){
					LikeDataImpl likeData = item.getLikeData();
					// A like record with gid 0 gets the item's like gid, so likes act on the right
					// target.
					if (likeData!=null && likeData.getGid() == 0) {
						likeData.setGid(item.getLikeGid());
					}			
					item.setStar(profileModel.isStar);
					item.setVipLevel(profileModel.vipLevel);
					item.setVipIconUrl(minifeedDescriptor);
					item.setVipHeadIconUrl(profileModel.vipHeadIconUrl);
					// When present, this per-item block overrides the star, red host and vip icon
					// values just copied from profileModel.
					if (json.containsKey("userRedAndVipInfoResponse")) {
						JsonObject userRedJson = json.getJsonObject("userRedAndVipInfoResponse");
						item.setStar(( userRedJson.getNum("star_icon_flag", 0L) == 1L));
						item.setRedHost(( userRedJson.getNum("red_host_flag", 0L) == 6L));
						item.setVipHeadIconUrl( userRedJson.getString("vip_head_icon_url"));
						item.setVipIconUrl( userRedJson.getString("vip_icon_url_new"));
					}
				}
				
				NewsfeedEvent event = NewsfeedEventWrapper.getInstance().buildEvent(item, this);
				// Dedupes across pages by feed id; null events are dropped too.
				if (event != null && !feedIds.contains(event.getFeedId())) {
					feedIds.add(event.getFeedId());
					list.add(event);
				}
			}
		}
		return list;

	}
	
	/**
	 * Car list for the header; errors are ignored. On success the list is stored in the model and
	 * the header is rebound on the UI thread.
	 */
	private OnGetCarListSimpleListener carListListener = new OnGetCarListSimpleListener(){

		@Override
		public void onError(JsonObject jsonObject) {}

		@Override
		public void onSuccess(final List<String> carList) {
			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					profileModel.carList = carList;
					headerLayout.bindProfile(profileModel);
				}});
		}};
	/**
	 * Created once in profileResponse for other users' pages and reused on later refreshes.
	 */
	private ProfileViewStubUtils viewStubUtils;
	private TextView filterAllBottom;
	private TextView filterStatusBottom;
	private TextView filterBlogBottom;
	private TextView filterPhotoBottom;
	private TextView filterShareBottom;
	private TextView filterShortVideoBottom;
	private TextView filterLiveVideoBottom;
	/**
	 * Top set of filter buttons, looked up inside topFilterScroll by initTopFilters; each id maps
	 * to a feed type in filterTypeById.
	 */
	private TextView filterAllTop;
	private TextView filterStatusTop;
	private TextView filterBlogTop;
	private TextView filterPhotoTop;
	private TextView filterShareTop;
	private TextView filterShortVideoTop;
	private TextView filterLiveVideoTop;

	/**
	 * Single place where a load ends; it returns at once when the list views do not exist. It
	 * stops progress indicators and decides what the list area shows, checked in this order: no
	 * network; self, collection, mass org or special user, which always list; accountState 6 or 7;
	 * no right without DOUBLE_WATCH; main privacy open and not laHei. Anything else shows no
	 * permission.
	 */
	private void finishLoading() {
		if(feedListView==null){
			return;
		}
		RenrenApplication.getApplicationHandler().post(new Runnable(){
			@Override
			public void run() {
				if(refreshListener!=null){
					refreshListener.onRefresh(false);
				}
				dismissProgressBar();
				feedLoaded = true;
				feedListView.refreshComplete();
				feedListView.notifyLoadMoreComplete();
				profileListView.resetAfterDelay();
				profileListView.onLoadMoreComplete();
				if(profileFragment!=null){
					profileFragment.setTalkLayoutVisible(true);
				}
				// No network overrides everything below, even when events are present.
				if (!Methods.checkNetwork(getActivity(), false)) {
					feedListView.setHideFooter();
					profileListView.setHideFooter();
					setFooterVisible(false);
					emptyErrorView.show(R.drawable.common_ic_wuwangluo, R.string.common_no_network);
					if(feedAdapter!=null){
						feedAdapter.notifyDataSetChanged();
					}
					if(listAdapter!=null){
						listAdapter.notifyDataSetChanged();
					}
					return;
				}
				if(isSpecialUser||isMyCollection||isMassOrg||isSelf){
					updateListData();
				}else if(profileModel != null && profileModel.accountState == 6) {
					setFooterVisible(false);
					emptyErrorView.show(R.drawable.common_ic_yizhuxiao,R.string.profile_closure);
					emptyErrorView.show(R.drawable.common_ic_yizhuxiao,R.string.profile_closure);
				}else if(profileModel != null && profileModel.accountState == 7) {
					emptyErrorView.show(R.drawable.common_ic_yizhuxiao,R.string.profile_log_off);
					setFooterVisible(false);
				} else if(profileModel!=null && !profileModel.hasRight &&relationStatus!= RelationStatus.DOUBLE_WATCH){
					emptyErrorView.show(R.drawable.common_ic_wuquanxian,R.string.profile_no_permission);
					setFooterVisible(false);
				} else if(mainPrivacy != 0 && !laHei) {
					updateListData();
				}else{
					emptyErrorView.show(R.drawable.common_ic_wuquanxian,R.string.profile_no_permission);
					setFooterVisible(false);
				}
				if(headerLayout != null) {
					headerLayout.setRelationStatus(relationStatus);
				}
				if(feedAdapter!=null){
					feedAdapter.notifyDataSetChanged();
				}
				if(listAdapter!=null){
					listAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Truncates title1 to fit maxWidth minus five text sizes, leaving room for "的" plus title2. A
	 * maxWidth of 990 px with a 48 px text size leaves 750 px for title1.
	 */
	private String ellipsizeTitle(TextView textView,String title1,String title2,int maxWidth){

		TextPaint paint = textView.getPaint();
		float size = paint.getTextSize();
		float width =  maxWidth - size*5;
		final String name = TextUtils.ellipsize(title1, paint, width, TextUtils.TruncateAt.END)+"的"+title2;
		return name;

	}

	/**
	 * Title reads "<owner>的<category>". The owner is "我" for self, "她" or "他" from the bundle
	 * model's gender (0 gives "她"), or "TA" without a model. Special users get "社团" or "主页"
	 * instead. Photo, short video and live video leave the category empty.
	 */
	@Override
	public View getMiddleView(Context context, ViewGroup container) {

		final TextView textView = (TextView)super.getMiddleView(context, container);
		// Available width is the screen width minus 90 dp for the title bar's side views.
		int maxWidth = getResources().getDisplayMetrics().widthPixels - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
		String title1 = "TA";
		if(isSelf){
			title1 = "我";
		}else{
			Bundle bundle = this.args;
			if(bundle!=null){
				ProfileModel profileModel = (ProfileModel)bundle.getSerializable("model");
				if(profileModel!=null){
					if(profileModel.gender==0){
						title1 = "她";
					}else {
						title1 = "他";
					}
				}
			}
		}
		String title = Methods.isSpecialUser(userId) ? (isMassOrg ? "社团" : "主页") : title1;
		final String name = ellipsizeTitle(textView, title,
				feedType.equals("profile_status")? "状态" : 
					feedType.equals("profile_blog")? "日志" : 
						feedType.equals("profile_collection")? "收藏" : 
							feedType.equals("profile_share")? "分享" : feedType.endsWith("profile_gossip") ? "留言" : feedType.endsWith("profile_minifeed") ? "新鲜事" : "",
								maxWidth);
		textView.setText(name);
		// One's own plain feed replaces the composed title with a fixed label.
		if(isSelf && !isMassOrg && !isMyCollection) {
			textView.setText("我的动态");
		}
		
		return textView;
	}
	
	/**
	 * No right button on one's own page or a collection. The click opens the type menu only when
	 * hasRight is not 1, on one's own page or for a special user; otherwise it shows a permission
	 * toast.
	 */
	@Override
	public View getRightView(Context context, ViewGroup container) {

		if(isSelf || isMyCollection){
			return null;
		}
		rightTitleImage = TitleBarUtils.getRightImageView(context);
		rightTitleImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (hasRight != 1 || isSelf || Methods.isSpecialUser(userId)) {
					profileTypeMenu.showAt(rightTitleImage);
				} else {
					Methods.showToast("对不起主人设置了权限", false);
				}
			}
		});
		registerTitleBarView(rightTitleImage,
				R.drawable.poup_filter_selector,
				R.drawable.poup_filter_selector_nodefault);
		return rightTitleImage;
	}
	
	/**
	 * Stores the type and current model in the arguments before the same-type check, so args
	 * change even when nothing is replaced. Otherwise it pops this fragment and pushes the chosen
	 * class with the same bundle, and the new instance reads the type from it.
	 */
	@Override
	public void onFeedItemClick(String type) {
		Bundle bundle = this.args;
		bundle.putString("type", type);
		this.args.putSerializable("model", profileModel);
		if(type.equals(feedType)){
			return ;
		}
		this.getActivity().popFragment();
		
		Class class1 = null;
		if("profile_shortvideo".equals(type)){
			class1 = ShortVideoFragment.class;
		}else if("profile_pages".equals(type)){
			class1 = PageContentFragment.class;
		}else {
			class1 = ProfileSubFragment.class;
		}
		
		this.getActivity().pushFragment(class1, bundle, null);
	}

	/**
	 * Order matters: activity is captured before initReceivers registers on it, and readArguments
	 * sets userId before the type menu is built with it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(
		        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		activity = getActivity();
		dataHelper = ProfileDataHelper.getInstance();
		readArguments();
		profileTypeMenu = new ProfileTypeMenu(activity,userId);
		profileTypeMenu.setItemClickListener(this);
		initReceivers();
	}

	/**
	 * Receivers go first so no broadcast reaches the fragment while it is being torn down.
	 */
	@Override
	public void onDestroy() {
		unregisterReceivers();
		if(headerLayout!=null){
			headerLayout.cancelAnimation();
		}
		super.onDestroy();
	}

		protected ProfileDataHelper dataHelper;
		
		private LinearLayout topFilterLayout;
		/**
		 * Photo tag bar under the bottom filter, toggled by updatePhotoFilterLayout.
		 */
		private LinearLayout photoFilterLayout;
		
		private HorizontalScrollView topFilterScroll;

		protected BaseActivity activity;
		
		/**
		 * 设置所属的个人主页fragment
		 */
		public void setProfileFragment(ProfileFragment fl){
			profileFragment = fl;
		}
		/**
		 * 动画结束，加载数据，若不是SpecialUser，还要首先加载个人资料
		 */
		@Override
		public void onEnterAnimationEnd(Animation animation) {
			super.onEnterAnimationEnd(animation);
			refreshing.set(true);
			showProgressBar();
			if (isSpecialUser || isMyCollection || isMassOrg) {
				requestFeedPage();
			} else {
				loadProfileInfo();
			}
		}

		/**
		 * 刷新，若不是自己、我的收藏或社团，还要首先加载个人资料
		 */
		@Override
		public void onRefresh() {
			Log.d("devlog", " on refresh ");
			refreshing.set(true);
			loadingMore = false;
			pageIndex = 1;
			
			if (isSelf || isMyCollection || isMassOrg) {
				requestFeedPage();
			} else {
				if(refreshListener!=null){
					refreshListener.onRefresh(true);
				}
				loadProfileInfo();
			}
		}

		/**
		 * 个人主页权限信息的回调
		 */
		private INetResponse profileInfoResponse = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue obj, Throwable error) {
				if (obj instanceof JsonObject) {
					JsonObject jsonObj = (JsonObject) obj;
					if (Methods.noError(req, jsonObj, false)) {
						if(profileModel!=null){
							profileModel.hasRight = jsonObj.getNum("has_right") == 99 ? true : false;
							profileModel.uid = jsonObj.getNum("user_id");
						}
						if(profileFragment!=null){
							profileFragment.setMainPrivacy(jsonObj.getNum("has_right") == 99 ? true : false);
						}
						if (headerLayout!=null) {
							headerLayout.setLiveNumber(jsonObj.getNum("user_id"));
						}
					}
				}

			}
		};

		/**
		 * 加载个人资料，加载完成后继续加载feed
		 */
		private void loadProfileInfo() {
			if (dataHelper == null) {
				dataHelper = ProfileDataHelper.getInstance();
			}
			dataHelper.loadProfile(userId, profileResponse, null, profileInfoResponse, null);
		}

		/**
		 * 加载个人资料
		 */
		private INetResponse profileResponse = new INetResponse() {
			@Override
			public void response(final INetRequest req, final JsonValue obj,
					Throwable error) {
				JsonObject jsonObj = (JsonObject) obj;

				if (!Methods.noError(req, jsonObj, false)) {
					finishLoading();
					RenrenApplication.getApplicationHandler().post(new Runnable(){
						@Override
						public void run() {
							if(headerLayout!=null){
								headerLayout.setSectionHidden(View.GONE);
							}
						}});
				} else {
					profileModel = dataHelper.parseProfile(jsonObj, profileModel);
					if (!isSelf && !isMyCollection && !isMassOrg&&headerLayout!=null) {
						if(viewStubUtils==null){
							viewStubUtils = new ProfileViewStubUtils(activity, rootLayout, userId);
							viewStubUtils.setDivider(new ProfileViewStubUtils.UpdateDivider(){
								
								@Override
								public void setFirstDividerVisibility(int visible) {
									if(headerLayout!=null){
										headerLayout.setFeedDividerVisibility(visible);
									}
									
								}
								
								@Override
								public void setSecondDividerVisibility(int visible) {
									if(dividerView!=null){
										dividerView.setVisibility(visible);
									}
								}
							});
						}
						viewStubUtils.loadHonors();
						new LiveCarModel().getCarListSimple(false, userId, false, carListListener);
						// headerLayout was checked non-null just above, but the bind is posted so
						// it runs on the application handler.
						RenrenApplication.getApplicationHandler().post(new Runnable(){

							@Override
							public void run() {
								headerLayout.bindProfile(profileModel);
							}});
						
					}
					requestFeedPage();
				}

			}

		};

		/**
		 * 解析shortVideo的list的方法
		 * @param array
		 * @return
		 */
	    private List<NewsfeedItem> parseShortVideos(final JsonArray array) {
	    	List<NewsfeedItem> list = new ArrayList<NewsfeedItem>();
			if (array == null){
				return list;
			}
			int size = array.size();
			if (size == 0){
				return list;
			}
			JsonObject[] jsons = new JsonObject[size];
			array.copyInto(jsons);
			for (int i = 0; i < size; i++) {
				NewsfeedItem item = NewsfeedFactory.parseVideoFeed(jsons[i]);
				if (profileModel != null) {
					item.setVipLevel(profileModel.vipLevel);
					item.setStar(profileModel.isStar);
					item.setVipIconUrl(minifeedDescriptor);
					item.setVipHeadIconUrl(profileModel.vipHeadIconUrl);
					item.setRedHost(profileModel.isRedHost);
				}
				if (item != null && !feedIds.contains(item.getId())) {
					feedIds.add(item.getId());
					list.add(item);
				}
			}
			return list;
	    }
	    
	    /**
	     * Maps a feed type to the JSON array key read by feedResponse; unknown types return an
	     * empty key. Short video reads "shortvideo_list" directly in loadShortVideoList.
	     */
	    private String getFeedListKey(String type){
	    	if(type.equals("profile_status")){
	    		return "status_list";
	    	}else if(type.equals("profile_blog")){
	    		return "blog_list";
	    	}else if(type.equals("profile_share")){
	    		return "item_list";
	    	}else if(type.equals("profile_collection")){
	    		return "item_list";
	    	}else if(type.equals("profile_gossip")){
	    		return "gossip_list";
	    	}else if(type.equals("profile_minifeed")){
	    		return "feed_list";
	    	}else if(type.equals("profile_photo")){
	    		return "feed_list";
	    	}else if(type.equals("profile_shortvideo")){
	    		return "feed_list";
	    	}else if(type.equals("profile_livevideo")){
	    		return "live_room_info_list";
	    	}
	    	return "";
	    }
	    
	    /**
	     * Short video paging with its own callback. Events are built as in parseFeedEvents, but
	     * ownerSelf compares the model uid (or userId without a model) with the logged-in user.
	     */
	    private void loadShortVideoList() {
			INetResponse callback = new INetResponse() {

				@Override
				public void response(INetRequest req, JsonValue obj,
						Throwable err) {
					if (obj != null && obj instanceof JsonObject) {
						final JsonObject jsonObj = (JsonObject) obj;
						if (Methods.noError(req, jsonObj, false)) {
							if (refreshing.get()) {
								events.clear();
								feedIds.clear();
							}
							final JsonArray array = jsonObj.getJsonArray("shortvideo_list");
							final List<NewsfeedItem> parsedFeeds = parseShortVideos(array);
							List<NewsfeedEvent> nes = new ArrayList<NewsfeedEvent>();
							if (parsedFeeds != null && parsedFeeds.size() > 0) {
								for (NewsfeedItem item : parsedFeeds) {
									if(profileModel!=null){
										item.setOwnerSelf(profileModel.uid==Variables.user_id);
									}else{
										item.setOwnerSelf(userId==Variables.user_id);
									}
									item.setFromProfile(true);
									NewsfeedEvent ne = NewsfeedEventWrapper.getInstance().buildEvent(item, ProfileSubFragment.this);
									if(ne != null){
										nes.add(ne);
									}
								}
							}
							pageIndex++;
							events.addAll(nes);
							// pageIndex has already advanced, so the pages loaded so far are
							// pageIndex - 1. With count 85: after page 1, 85 > 40 keeps the
							// footer; after page 2, 85 > 80 keeps it; after page 3, 85 > 120 hides
							// it.
							boolean footerVisible = jsonObj.getNum("count") > (pageIndex - 1) * 40 ? true: false;
							// An empty result on refresh hides the footer whatever count says.
							if (nes.size() == 0 && refreshing.get()) {
								footerVisible = false;
							}
							setFooterVisible(footerVisible);
							
							if (!footerVisible) {
								RenrenApplication.getApplicationHandler().post(new Runnable(){
									
									@Override
									public void run() {
										feedListView.setShowFooterNoMoreComments();
									}
								});
							}
						}
					}
					finishLoading();
				}
			};
			ServiceProvider.getShortVideoList(userId, callback , pageIndex, 40);
		}

		
		/**
		 * 初始化底部的FilterMenu
		 */
		private void initBottomFilters() {
					/**
					 * 初始化“全部”为选择状态
					 */		
					filterAllBottom.setTextColor(getResources().getColor(R.color.blue_light));
					filterAllBottom.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.profile_all_feed_selector), null, null, null);
					
					selectedTopFilter = filterAllBottom;
					selectedTopFilter.setOnClickListener(filterClickListener);
					filterStatusBottom.setOnClickListener(filterClickListener);
					filterBlogBottom.setOnClickListener(filterClickListener);
					filterShareBottom.setOnClickListener(filterClickListener);
					filterShortVideoBottom.setOnClickListener(filterClickListener);
					filterLiveVideoBottom.setOnClickListener(filterClickListener);
					filterPhotoBottom.setOnClickListener(filterClickListener);
					initFilterIcons();

		}
		
		/**
		 * After inflation a ViewStub leaves the hierarchy, so a second call finds null and returns
		 * without re-running initTopFilters. Titled and embedded modes use different stubs.
		 */
		private void inflateFilterStub() {
			ViewStub stub ;
			if (hasTitle) {
				stub = (ViewStub) rootLayout.findViewById(R.id.feed_filter_top_for_me);
			} else {
				stub = (ViewStub) rootLayout.findViewById(R.id.feed_filter_top);
			}
			if ( stub == null) {
				return ;
			}
			stub.inflate();
			initTopFilters();
		}

		/**
		 * Finds the top bar's views and starts with the scroll and album tab hidden. On another
		 * user's page the whole top bar stays hidden until onTitleBarVisibilityChanged shows it.
		 * Both album links open the album list for userId, and "all" starts selected.
		 */
		private void initTopFilters() {
							topSortArrowText = (TextView) rootLayout.findViewById(R.id.profile_2015_feed_filter_text_top);
							topHeaderName = (TextView) rootLayout.findViewById(R.id.profile_2015_header_name_top);
							albumTabLayout = (LinearLayout) rootLayout.findViewById(R.id.profile_album_tab_top);
							albumTabLayout.setVisibility(View.GONE);
							topFilterLine = rootLayout.findViewById(R.id.profile_filter_bottom_line);
							
							topFilterLayout = (LinearLayout) rootLayout.findViewById(R.id.profile_sub_feed_filter_top_layout);
							topFilterLayout.setOnClickListener(this);
							topSortArrowText.setOnClickListener(this);
							
							topFilterScroll = (HorizontalScrollView)topFilterLayout.findViewById(R.id.profile_feed_filter_layout);
							topFilterScroll.setVisibility(View.GONE);
							
							filterAllTop = (TextView)topFilterScroll.findViewById(R.id.profile_feed_filter_all);
							filterStatusTop = (TextView)topFilterScroll.findViewById(R.id.profile_feed_filter_status);
							filterBlogTop = (TextView)topFilterScroll.findViewById(R.id.profile_feed_filter_blog);
							filterPhotoTop = (TextView)topFilterScroll.findViewById(R.id.profile_feed_filter_photo);
							filterShareTop = (TextView)topFilterScroll.findViewById(R.id.profile_feed_filter_share);
							filterShortVideoTop = (TextView)topFilterScroll.findViewById(R.id.profile_feed_filter_short_video);
							filterLiveVideoTop = (TextView) topFilterScroll.findViewById(R.id.profile_feed_filter_live_video);
							
							
							if(!isSelf){
								topFilterLayout.setVisibility(View.GONE);
							} 
							
							albumTabLayout.findViewById(R.id.profile_album_text).setOnClickListener(new View.OnClickListener() {
                                
                                @Override
                                public void onClick(View v) {
                                    ProfileAlbumFragmentV2.openAlbumList(ProfileSubFragment.this.getActivity(), userId);
                                }
                            });
							albumTabLayout.findViewById(R.id.profile_to_album_fragment).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									ProfileAlbumFragmentV2.openAlbumList(ProfileSubFragment.this.getActivity(), userId);									
								}
							});
							
							filterAllTop.setTextColor(getResources().getColor(R.color.blue_light));
							filterAllTop.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.profile_all_feed_selector), null, null, null);
							selectedTopFilterView = filterAllTop;
							selectedTopFilterView.setOnClickListener(filterClickListener);
							filterStatusTop.setOnClickListener(filterClickListener);
							filterBlogTop.setOnClickListener(filterClickListener);
							filterShareTop.setOnClickListener(filterClickListener);
							filterShortVideoTop.setOnClickListener(filterClickListener);
							filterLiveVideoTop.setOnClickListener(filterClickListener);
							filterPhotoTop.setOnClickListener(filterClickListener);
							initFilterIcons();
		}
		/**
		 * Fills the three maps keyed by the shared button ids. Top and bottom buttons use the same
		 * ids, so one set of entries serves both bars.
		 */
		private void initFilterIcons() {
			if(filtersInitialized){
				return;
			}
			filtersInitialized = true;
			filterTypeById.put(R.id.profile_feed_filter_all, "profile_minifeed");
			filterTypeById.put(R.id.profile_feed_filter_status, "profile_status");
			filterTypeById.put(R.id.profile_feed_filter_blog, "profile_blog");
			filterTypeById.put(R.id.profile_feed_filter_photo, "profile_photo");
			filterTypeById.put(R.id.profile_feed_filter_share, "profile_share");
			filterTypeById.put(R.id.profile_feed_filter_short_video, "profile_shortvideo");
			filterTypeById.put(R.id.profile_feed_filter_live_video, "profile_livevideo");
			
			
			selectedIconById.put(R.id.profile_feed_filter_all, getResources().getDrawable(R.drawable.profile_all_feed_selector));
			selectedIconById.put(R.id.profile_feed_filter_status, getResources().getDrawable(R.drawable.profile_status_selector));
			selectedIconById.put(R.id.profile_feed_filter_blog, getResources().getDrawable(R.drawable.profile_blog_selector));
			selectedIconById.put(R.id.profile_feed_filter_photo, getResources().getDrawable(R.drawable.profile_photo_selector));
			selectedIconById.put(R.id.profile_feed_filter_share,getResources().getDrawable(R.drawable.profile_share_selector));
			selectedIconById.put(R.id.profile_feed_filter_short_video,getResources().getDrawable(R.drawable.profile_vdieo_selector));
			selectedIconById.put(R.id.profile_feed_filter_live_video,getResources().getDrawable(R.drawable.profile_live_selector));
			
			normalIconById.put(R.id.profile_feed_filter_all,getResources().getDrawable(R.drawable.profile_status_icon));
			normalIconById.put(R.id.profile_feed_filter_status,getResources().getDrawable(R.drawable.profile_fenlei_ic_zhuangtai));
			normalIconById.put(R.id.profile_feed_filter_blog,getResources().getDrawable(R.drawable.profile_fenlei_ic_rizhi));
			normalIconById.put(R.id.profile_feed_filter_photo,getResources().getDrawable(R.drawable.profile_fenlei_ic_zhaopian));
			normalIconById.put(R.id.profile_feed_filter_share,getResources().getDrawable(R.drawable.profile_fenlei_ic_fenxiang));
			normalIconById.put(R.id.profile_feed_filter_short_video,getResources().getDrawable(R.drawable.profile_fenlei_ic_shipin));
			normalIconById.put(R.id.profile_feed_filter_live_video,getResources().getDrawable(R.drawable.profile_live_vdieo_selected));
		}
		/**
		 * Returns -1 until the list reports its first scroll state change.
		 */
		public int getScrollState() {
			return this.scrollState;
		}
		
		/**
		 * Configures profileListView and picks which list is visible. This must run after
		 * feedListView is found, because emptyErrorView is attached to whichever list is shown. A
		 * missing args bundle also counts as refreshable.
		 */
		private void initFeedListView(){
			profileListView = (ProfileListView) rootLayout.findViewById(R.id.profile_feed_list_view);
			profileListView.setOnPullDownListener(this);
			profileListView.setItemsCanFocus(true);
			profileListView.setFadingEdgeLength(0);
			profileListView.setVerticalFadingEdgeEnabled(false);
			profileListView.setSelector(R.color.transparent);
			profileListView.setDivider(null);
			// the personal feed page turns pull-to-refresh off for other users' feeds
			profileListView.setRefreshable(args == null || args.getBoolean("refreshable", true));
			profileListView.setFooterDividersEnabled(false);
			profileListView.setEndHeight(Methods.dipToPx(0));
			profileListView.setMaxHeight(Methods.dipToPx(100));
			profileListView.setHeadContentHeight(1);
			profileListView.setRecyclerListener(new AbsListView.RecyclerListener(){
				@Override
				public void onMovedToScrapHeap(View view) {
					NewsfeedUtils.recycleView(view);
				}
			});
			profileListView.setShowPullRefreshAnimation(false);
			profileListView.setUpdateProgress(new ProfileListView.UpdateProgressListener(){

				@Override
				public void onPullTriggered() {
					// Starting a pull notifies the listener early, before onRefresh runs.
					if(refreshListener!=null){
						refreshListener.onRefresh(true);
					}
				}});
			listAdapter = new NewsfeedAdapter(activity, profileListView, this);
			profileListView.setAdapter(listAdapter);
			ProfileListScrollListener scrollListener = new ProfileListScrollListener(listAdapter);
			profileListView.setOnScrollListener(scrollListener);
			// Self, mass org, collection and special-user pages use feedListView; all others use
			// profileListView, whose scroll listener also drives title bar visibility.
			if (isMassOrg || isSelf || isMyCollection || isSpecialUser) {
				emptyErrorView = new EmptyErrorView(activity, rootLayout,
						feedListView);
				feedListView.setVisibility(View.VISIBLE);
				profileListView.setVisibility(View.GONE);
			} else {
				emptyErrorView = new EmptyErrorView(activity, rootLayout,
						profileListView);
				feedListView.setVisibility(View.GONE);
				profileListView.setVisibility(View.VISIBLE);
				if(headerTabLayout!=null){
					scrollListener.anchorView = headerTabLayout;
				}
				scrollListener.setTitleBarListener(this);
			}
		}
		
		/**
		 * Gives the header the user id and starts its live preview.
		 */
		private void initHeader(){
			headerLayout.setUserId(userId);
			headerLayout.loadLivePreview((int)userId);
		}
		
		/**
		 * Keeps the top filter bar in step with the title bar on another user's page.
		 */
		@Override
		public void onTitleBarVisibilityChanged(boolean visible) {
			if(visible){
				if(topFilterLayout!=null && topFilterLayout.getVisibility() == View.GONE){
					topFilterLayout.setVisibility(View.VISIBLE);
				}
			}else{
				if(topFilterLayout!=null && topFilterLayout.getVisibility() == View.VISIBLE){
					topFilterLayout.setVisibility(View.GONE);
				}
			}
		}
		/**
		 * Inflates the layout and configures feedListView. Filter setup depends on mode: embedded
		 * gets the header, bottom filters and top stub with refresh off; one's own plain titled
		 * page gets the top stub with refresh on; other titled pages get no filter bar.
		 * initFeedListView runs last because it needs feedListView and the progress bar in place.
		 */
		@Override
		protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			rootLayout = (FrameLayout) inflater.inflate(R.layout.vc_0_0_1_profile_sub, container, false);
			
			feedListView = (NewsFeedScrollOverListView) rootLayout.findViewById(R.id.listview);
			
			feedListView.setOnPullDownListener(this);
			
			feedListView.setItemsCanFocus(true);
			
			feedListView.setFocusable(false);
			
			feedListView.setAddStatesFromChildren(true);
			
			feedListView.setFocusableInTouchMode(false);
			
			feedListView.setVerticalFadingEdgeEnabled(false);
			
			feedListView.setDividerHeight(0);
			
			feedListView.setFooterDividersEnabled(false);
			if(!hasTitle){//特殊处理个人主页
				initHeader();
				initBottomFilters();
				inflateFilterStub();
				feedListView.setRefreshable(false);
			} else if (isSelf && !isMassOrg && !isMyCollection) {
				inflateFilterStub();
				feedListView.setRefreshable(true);
			} 
			
			feedAdapter = new NewsfeedAdapter(activity, feedListView, this);
			
			scrollListener = new NewsfeedListViewScrollListener(feedAdapter);
			
			feedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					// Only these types contain inline videos, so only they feed positions to the
					// two video players.
					if(feedType.equals("profile_collection") || feedType.equals("profile_share")
							|| feedType.equals("profile_minifeed")||feedType.equals("profile_shortvideo")){
						int headerViewsSize = feedListView.getHeaderViewsCount();
						VideoPlayerController.getInstance().onScroll(firstVisibleItem, visibleItemCount,
								headerViewsSize);
						VideoKSYPlayer.getInstance(activity).onVisibleItemsChanged(firstVisibleItem, visibleItemCount, headerViewsSize);
					}
				}

				@Override
				public void onScrollStateChanged(final AbsListView view, int scrollState) {
					ProfileSubFragment.this.scrollState = scrollState;
					// When idle and GIF autoplay is on, starts the GIF in every visible
					// single-image row.
					if (scrollState == SCROLL_STATE_IDLE && SettingManager
							.getInstance().isAutoPlayGif()) {
						for (int i = 0; i < view.getChildCount(); i++) {
							View layout = view.getChildAt(i);
							if (layout != null) {
								final Object holder = layout.getTag();
								if (holder instanceof SingleImageViewBinder) {
									SingleImageViewBinder imageViewHolder = (SingleImageViewBinder) holder;
									if(imageViewHolder!=null){
										imageViewHolder.startGif();
									}
								}
							}
						}
					}
					// Any scroll motion stops playing GIFs, checked only when a GIF is flagged as
					// playing.
					if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
						if(SingleImageViewBinder.gifPlaying) {
							for (int i = 0; i < view.getChildCount(); i++) {
								View layout = view.getChildAt(i);
								if (layout != null) {
									final Object holder = layout.getTag();
									if (holder instanceof SingleImageViewBinder) {
										SingleImageViewBinder imageViewHolder = (SingleImageViewBinder) holder;
										if(imageViewHolder!=null){
											imageViewHolder.stopGif();
										}
									}
								}
							}
						}
					}
					// Video autoplay needs the setting and Wi-Fi. A row is judged visible from how
					// much of the video layout plus 170 dp is on screen: rows starting in the top
					// 40% need half of it, lower rows need 70%.
					if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
						if (SettingManager
								.getInstance().isAutoPlayVideo() && Methods.isWifi(activity)) {
							for (int i = 0; i < view.getChildCount(); i++) {
								View layout = view.getChildAt(i);
								// 判断listitem中视频播放view的显示位置（上半部分/下半部分），以决策是否播放
								if (layout != null) {
									final Object holder = layout.getTag();
									if (holder instanceof ShortVideoViewBinder) {
										ShortVideoViewBinder shortVideoViewHolder = (ShortVideoViewBinder) holder;
										if (layout.getTop() < Variables.screenHeight * 0.4) {
											// Example at screenHeight 2000 with 700 px video
											// height and 510 px for 170 dp: a row with top 500 and
											// bottom 900 gives 900 / 1210 ≈ 0.74, which counts as
											// visible. A row with top 1200 gives 800 / 1210 ≈
											// 0.66, below 0.7, so it does not.
											final double topproportion = (((double)layout.getBottom())/((double)(shortVideoViewHolder.videoLayout.getHeight() + Methods.dipToPx(170))));
											// shortVideoVisible is shared across rows, so after
											// the loop it holds the result for the last video row
											// checked.
											shortVideoVisible = topproportion >= 0.5;
										} else {
											final double bottomproportion = (((double)(Variables.screenHeight - layout.getTop()))/((double)(shortVideoViewHolder.videoLayout.getHeight() + Methods.dipToPx(170))));
											shortVideoVisible = bottomproportion >= 0.7;
										}
										if (shortVideoVisible && shortVideoViewHolder.videoLayout.arrowImage.getVisibility() ==  View.VISIBLE) {
											shortVideoViewHolder.videoArrow.performClick();
										}
									} else if (holder instanceof NewShortVideoViewBinder) {
										NewShortVideoViewBinder shortVideoViewHolder = (NewShortVideoViewBinder) holder;
										if (layout.getTop() < Variables.screenHeight * 0.4) {
											final double topproportion = (((double) layout.getBottom()) / ((double) (shortVideoViewHolder.videoLayout.getHeight() + Methods.dipToPx(170))));
											shortVideoVisible = topproportion >= 0.5;
										} else {
											final double bottomproportion = (((double) (Variables.screenHeight - layout.getTop())) / ((double) (shortVideoViewHolder.videoLayout.getHeight() + Methods.dipToPx(170))));
											shortVideoVisible = bottomproportion >= 0.7;
										}
										if (shortVideoVisible && shortVideoViewHolder.arrowImage.getVisibility() ==  View.VISIBLE) {
											// For the newer binder the player is paused around the
											// arrow click and then started again.
											VideoKSYPlayer.getInstance(activity).pause();
										    shortVideoViewHolder.arrowImage.performClick();
										    VideoKSYPlayer.getInstance(activity).start();
										}
									}
								}
							}
						}
					}
					scrollListener
							.onScrollStateChanged(view, scrollState);
				}
			});
			// Scrolling cache is off and recycled rows are cleaned, as on profileListView.
			feedListView.setScrollingCacheEnabled(false);
			feedListView.setRecyclerListener(new AbsListView.RecyclerListener(){
				@Override
				public void onMovedToScrapHeap(View view) {
					NewsfeedUtils.recycleView(view);
				}
			});
			// feedListView shows feedAdapter through the bottom-in animation wrapper, while
			// updates still go to feedAdapter directly.
			animationAdapter = new SwingBottomInAnimationAdapter(feedAdapter);
			animationAdapter.setListView(feedListView);
			feedListView.setAdapter(animationAdapter);
			initProgressBar(rootLayout);
			initFeedListView();
			return rootLayout;
		}
	
	@Override
	public void onStart() {
		super.onStart();
		// started gates onModeAutoChange, so adapters are only redrawn while the page is visible.
		started = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		Methods.onPageStop();
		started = false;
		// Stops listening for mode changes, saves the current image mode, closes the type menu and
		// stops any video.
		ImageController.getInstance().removeModeAutoChangeListener(this);
		SettingManager
				.getInstance().setImageMode(ImageController.getInstance().getMode());
		if(profileTypeMenu!=null){
			profileTypeMenu.dismiss();
		}
		VideoPlayerController.getInstance().stop();
		VideoKSYPlayer.getInstance(activity).pause();
	}

	/**
	 * Load more appends: refreshing false keeps events, and pageIndex has already been advanced by
	 * the previous response.
	 */
	@Override
	public void onMore() {
		Log.d("devlog", " on more ");
		refreshing.set(false);
		loadingMore = true;
		requestFeedPage();
	}

	/**
	 * Video is stopped before the base pause runs.
	 */
	@Override
	public void onPause() {
	    VideoPlayerController.getInstance().stop();
	    VideoKSYPlayer.getInstance(activity).pause();
		super.onPause();
	}

	/**
	 * 页面是否处于start状态
	 */
	private boolean started;

	/**
	 * 正常与夜间模式之间切换时调用
	 */
	@Override
	public void onModeAutoChange() {
		if (!started) {
			return;
		}
		RenrenApplication.getApplicationHandler().post(new Runnable() {

			@Override
			public void run() {
				feedAdapter.notifyDataSetChanged();
				listAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 供底部点击返回顶部用
	 */
	@ProguardKeep
	public void returnTop() {
		if (feedListView != null && hasTitle) {
			feedListView.setSelection(0);
		}
	}
	
	BroadcastReceiver updateFeedSecondReceiver = null;
	BroadcastReceiver voiceCountReceiver = null;
	BroadcastReceiver refreshFeedReceiver = null;
	BroadcastReceiver deleteShortVideoReceiver = null;
	BroadcastReceiver updateFeedReceiver;
    BroadcastReceiver commentCountReceiver = null;
	
    /**
     * Set true by finishLoading after the first load ends, whether it succeeded or not.
     */
    public boolean feedLoaded = false;
	
    /**
     * True when location[1] is at least 84 dp plus the status bar height, for example 252 + 72 =
     * 324 px at density 3 with a 72 px status bar.
     */
    public boolean isHeaderHidden() {
        return location[1] >= Methods.dipToPx(84) + Variables.statusBarHeight;
    }
    
    int[] location = new int[2];
	BroadcastReceiver deleteBlogReceiver;
	BroadcastReceiver deleteGossipReceiver;
	BroadcastReceiver deleteFeedReceiver;
	BroadcastReceiver deleteShareReceiver;
	BroadcastReceiver deleteCollectionReceiver;
	BroadcastReceiver deleteStatusReceiver;
	BroadcastReceiver shareToTalkReceiver = null;

	private EmptyErrorView emptyErrorView;
	private ProfileHeaderLayout headerLayout;
	private RelationStatus relationStatus;
	private View dividerView;
	
	/**
	 * finishLoading only posts a runnable, so the status stored on the next line is in place when
	 * that runnable reads relationStatus.
	 */
	public void setRelationStatus(RelationStatus status){
		finishLoading();
		relationStatus =status;
	}
	
	/**
	 * The new flag is read by finishLoading and the filter visibility checks, so it takes effect
	 * on their next run.
	 */
	public void setLaHei(boolean laHei){
		if(headerLayout!=null){
			headerLayout.setNoPermission(laHei);
		}
		this.laHei = laHei;
	}
	
	public void setRefreshListener(ProfileRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	/**
	 * Tags are applied to the events in place and both lists are redrawn on the handler.
	 */
	@Override
	public void onTagsAdded(long picId, CommentTag... tags) {		
		//照片标签修改回调
		PhotoTagUpdater.addTags(events, picId, tags);
		RenrenApplication.getApplicationHandler().post(new Runnable(){

			@Override
			public void run() {
				if(feedAdapter!=null){
					feedAdapter.notifyDataSetChanged();
					listAdapter.notifyDataSetChanged();
				}
			}});
	}
	/**
	 * Removes the tag from the events in place, then redraws like onTagsAdded.
	 */
	@Override
	public void onCommentTagRemoved(long commentId) {
		//照片标签删除回调
		PhotoTagUpdater.removeCommentTag(events, commentId);
		RenrenApplication.getApplicationHandler().post(new Runnable(){

			@Override
			public void run() {
				if(feedAdapter!=null){
					feedAdapter.notifyDataSetChanged();
					listAdapter.notifyDataSetChanged();
				}
			}});
	}
	public long getUserId() {
		return userId;
	}
	
	public int getModelHash() {
		return profileModel == null ? -1 : profileModel.hashCode();
	}
	
	/** 个人主页取到资料后交来(失败时为null): 同 profileResponse, 绑定头部并请求列表; isSelectLive 时选中直播tab */
	public void updateModel(ProfileModel model,boolean isSelectLive) {
		profileModel = model;
		if (headerLayout != null && model != null) {
			headerLayout.bindProfile(model);
		}
		refreshing.set(true);
		if (isSelectLive && filterLiveVideoTop != null) {
			filterClickListener.onClick(filterLiveVideoTop);
		} else {
			requestFeedPage();
		}
	}
	
	/**
	 * Follow-count and fan-count areas open the relation list for profileModel.uid with different
	 * argument sets; the filter label and top bar toggle the filter menus.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.profile_2015_coincide_layout_focus_num:
		case R.id.profile_2015_coincide_layout_focus_num_layout:
			//“关注数”区域单独点击
			OpLog.create("Db").setSubAction("Cb").submit();
			Bundle args = new Bundle();
			args.putInt("from", 1);
			args.putLong("userId",profileModel.uid);
			args.putInt("mFansCount",profileModel.followCount);
			args.putBoolean("isFromProfileFlow", true);
			activity.pushFragment(PageContentFragment.class, args, null);
			
			break;
		case R.id.profile_2015_coincide_layout_fans_num:
        case R.id.profile_2015_coincide_layout_fans_num_layout:
            //“粉丝数”区域单独点击
            OpLog.create("Db").setSubAction("Db").submit();
            Bundle args1 = new Bundle();
            args1.putLong("userId", profileModel.uid);
            args1.putBoolean("isformFans", true);
            args1.putInt("mFansCount", profileModel.fansCount);
            activity.pushFragment(PageContentFragment.class, args1 , null);
            
            break;
		case R.id.profile_2015_feed_filter_text_top:
		case R.id.profile_sub_feed_filter_top_layout:
			toggleFilterMenu();
			break;
		default:
			break;
		}
	}
}
