/*
 * Shows the short videos a user has watched, in one of two modes chosen by the fromType argument:
 * local watch history (TYPE_HISTORY), read from a DAO or a JSON cache file, or a paged server list
 * (TYPE_SHORT_VIDEO). launch packs the user id and mode into arguments, onCreateView reads them
 * and builds the list, and enterAnimationEnd starts the first load. Every loader fills videoList
 * and then calls refreshListUi, which posts to the application handler to set the empty states and
 * hand the list to the inner adapter. The title-bar button toggles an edit mode that the adapter
 * reads to show checkboxes; checked items collect in selectedVideos, and the delete bar removes
 * them locally or on the server. The static saveViewedRecord adds a watched item to the front of
 * the cache file and keeps a comma-joined id string in settings so the same video is not stored
 * twice.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.ViewedShortVideoDAO;
import com.meltavex.mobile.android.discover.DiscoverContentListScrollListener;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.gallery.AsyncTask;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Vector;

public class ViewedShortVideoFragment extends BaseFragment implements View.OnClickListener,MultiColumnListView.OnPullDownListener{

	/**
	 * Age limit in milliseconds used by loadLocalCache: a cached record whose viewedTime is at or
	 * before now minus this value is not listed.
	 */
	public static long viewExpireMillis = 1296000000l;
	public static long oneDayMillis = 24 * 60 * 60 * 1000l;

	/**
	 * Mode values passed through the "fromType" argument; they pick the data source, the title,
	 * pull-to-refresh support and delete handling.
	 */
	public final static int TYPE_HISTORY = 1;
	public final static int TYPE_SHORT_VIDEO = 2;

	private FrameLayout rootView;
	private FrameLayout.LayoutParams listLayoutParams;
	private ProfileViewedVideoAdapter adapter;
	private MultiColumnListView listView;
	private EmptyErrorView emptyErrorView;
	private boolean isSelf = false;

	private int fromType;

	private long userId = 0l;
	/**
	 * 全选按钮
	 */
	private TextView selectAllButton;
	/**
	 * 删除button
	 */
	private TextView deleteButton;
	private boolean allSelected = false;
	private RenrenConceptDialog  deleteDialog;

	private LinearLayout deleteLayout;
	/**
	 * 无数据view
	 */
	private View noDataLayout;
	
	/**
	 * 上传按钮
	 */
	private TextView goUploadButton;
	
	/**
	 * Rows shown by the adapter. It is emptied and set to null in onDestroy, and the server
	 * callback checks for null so it can drop late responses.
	 */
	private ArrayList<ShortVideoModel> videoList = new ArrayList<ShortVideoModel>();
	/**
	 * Ids already present in videoList for server mode, so a video that shows up again on a later
	 * page is not added twice.
	 */
	private Vector<Long> videoIds = new Vector<Long>();
	/**
	 * Items checked in edit mode. The adapter reads this list to draw the check state, and the
	 * delete paths use it as the set to remove.
	 */
	private ArrayList<ShortVideoModel> selectedVideos = new ArrayList<ShortVideoModel>();
	private int listPadding = Methods.dpToPx(5);
	private int itemWidth = 0;
	private int itemHeight = 0;

	private boolean editMode = false;
	private TextView editButton;

	/**
	 * A single task instance is created with the fragment; enterAnimationEnd runs it once and
	 * onDestroy cancels it.
	 */
	private HistoryDataTask historyTask = new HistoryDataTask();
	
	////////////分页+刷新////////////////
	private int pageSize = 20;
	private int totalCount = 0;
	/**
	 * Starts as true so the first server response clears any old rows; onRefresh sets it to true
	 * and onMore sets it to false.
	 */
	private boolean refreshing = true;
	/**
	 * Server page number, counted from 1. onMore increments it before the request, and a failed
	 * load-more sets it back.
	 */
	private int pageIndex = 1;
	private float portraitRatio = 1.3333334f;
	private float landscapeRatio = 0.75f;
	
	@Override
	public void enterAnimationEnd() {
		super.enterAnimationEnd();
		// Loading waits until the enter animation ends. History mode reads in the background task,
		// and server mode requests page 1.
		if(fromType == TYPE_HISTORY) {
			if(isInitProgressBar())
				showProgressBar();
			historyTask.execute(Variables.user_id);
		} else if (fromType == TYPE_SHORT_VIDEO) {
			loadServerHistory();
		}
	}

	/**
	 * Inflates the no-data layout, which is only used for the user's own list or when userId is 0
	 * (see initListView). refreshListUi shows it when the server list is empty and the network is
	 * available.
	 */
	private void initNoDataView(){
		//无数据
		ViewStub playViewStub = (ViewStub) rootView.findViewById(R.id.profile_viewed_short_video_no_data_layout);		

		// Once a ViewStub has been inflated it is replaced in the hierarchy, so a second lookup
		// returns null and this early return prevents inflating it again.
		if (playViewStub == null) {
			return;
		}
			
		playViewStub.inflate();
		goUploadButton = (TextView) rootView.findViewById(R.id.video_no_data_go_upload_video);
		noDataLayout = rootView.findViewById(R.id.profile_short_video_no_data_layout);
		goUploadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(BindPhoneUtils.needBindPhone(getActivity()))
					return;
			}
		});
	}

	/**
	 * Sets up the multi-column list, its scroll and pull listeners, and the empty-state view. The
	 * delete bar and the no-data view are only added when the edit controls apply.
	 */
	private void initListView() {
		listView = (MultiColumnListView)rootView.findViewById(R.id.content_list);
		listView.setOffset(listPadding);

		listView.setAdapter(adapter);
		listLayoutParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
		DiscoverContentListScrollListener discoverScrollListener = new DiscoverContentListScrollListener(adapter);
		listView.setOnScrollListener(discoverScrollListener);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setItemsCanFocus(true);
		listView.setFooterDividersEnabled(false);
		listView.setDivider(null);
		listView.setSelector(R.drawable.transparent_list_item_selector);
		listView.setOnPullDownListener(this);
		adapter = new ProfileViewedVideoAdapter(getActivity());
		listView.setAdapter(adapter);
		// Local history is read all at once, so pull-to-refresh is turned off; onRefresh and
		// onMore only act in server mode.
		if(fromType == TYPE_HISTORY) {
			listView.setRefreshable(false);
		}
		emptyErrorView = new EmptyErrorView(getActivity(), rootView, listView);
		// A userId of 0 is treated like the user's own list. Only in these cases does the delete
		// bar exist, and createEditToggleListener and exitEditMode do nothing while deleteLayout
		// is null.
		if(isSelf || userId==0){
			ViewStub playViewStub = (ViewStub) rootView.findViewById(R.id.profile_viewed_short_video_delete_layout);		

			if (playViewStub == null) {
				return;
			}

			playViewStub.inflate();
			deleteLayout = (LinearLayout) rootView.findViewById(R.id.profile_short_video_delete_layout);
			deleteLayout.setVisibility(View.GONE);

			selectAllButton = (TextView) rootView.findViewById(R.id.choose_all);
			deleteButton = (TextView) rootView.findViewById(R.id.choose_count);
			selectAllButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			initNoDataView();
		}
	}

	/**
	 * Runs on the application handler, so loaders on other threads can call it. It picks the empty
	 * state, leaves edit mode, pushes videoList to the adapter and ends the header and load-more
	 * states. It uses editButton, which is only assigned in getRightView.
	 */
	private void refreshListUi(){
		RenrenApplication.getApplicationHandler().post(new Runnable() {

			@Override
			public void run() {
				if(videoList!=null && videoList.size() != 0){
					editButton.setVisibility(View.VISIBLE);
					editButton.setText("选择");
					emptyErrorView.hideEmptyView();
					if(noDataLayout!=null){
						noDataLayout.setVisibility(View.GONE);
					}
				} else {
					editButton.setVisibility(View.GONE);
					// When the list is empty, history mode shows the no-history tip. Server mode
					// shows the no-network tip when offline, and otherwise the inflated no-data
					// layout.
					if(fromType == TYPE_HISTORY) {
						emptyErrorView.showIconAndTip(R.drawable.short_video_no_history, "暂无观看历史");
					}else{
						if(!Methods.isNetworkAvailable(getActivity(), false)){
							emptyErrorView.showIconAndTip(R.drawable.common_ic_wuwangluo, "暂时的分别为了更美秒的重逢");
						}else{
							if(noDataLayout!=null){
								noDataLayout.setVisibility(View.VISIBLE);
							}
							emptyErrorView.hideEmptyView();
						}
						
					}
				}
				// Each reload drops edit mode, but selectedVideos is not cleared here; the delete
				// paths clear it before they call this method.
				exitEditMode();
				adapter.setItems(videoList);
				listView.scheduleHeaderReset();				
				listView.onLoadMoreFinished();
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void dismissLoading(){
		if(isProgressBarShow()){
			dismissProgressBar();
		}
	}
	/**
	 * 
	 * @param currentTime 记录观看的时间
	 * @param item 
	 * @param userId 观看用户的id
	 */
	public static void saveViewedRecord(long currentTime,ShortVideoItem item, int userId){

		// Until the settings flag is set, any existing cache file is cleared, so records saved
		// before the flag existed are dropped once. The flag is set just below on every call.
		if(!SettingManager.getInstance().isShortVideoHistoryInitialized()){
			JasonFileUtil.clearCache(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType,null);
		}
		String videoIds = SettingManager.getInstance().getViewedShortVideoIds();
		SettingManager.getInstance().setShortVideoHistoryInitialized(true);
		// Ids are kept as one comma-joined string in settings. A record is not added again when
		// its id already stands as one entry of that string.
		if((","+videoIds+",").contains(","+item.id+",")){
			//已经添加过了
			return;
		}
		// Example: with stored ids "5,12" and item id 2, the wrapped text ",5,12," does not
		// contain ",2,", so the id is appended to give "5,12,2". The wrapping is what keeps id 2
		// from matching inside 12.
		videoIds = videoIds+","+item.id;
		SettingManager.getInstance().setViewedShortVideoIds(videoIds);
		JsonValue jValue = JasonFileUtil.getCachedJson(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType);
		JsonValue videoJson = buildViewedJson(currentTime, item, userId);
		JsonArray jsonArray ;
		// With no cache yet, the file starts as a one-element array. Otherwise the old file is
		// cleared, its text is parsed again, and the new record goes in at index 0, so the newest
		// record comes first.
		if(jValue == null){
			//保存第一条
			jsonArray = new JsonArray();
			jsonArray.add(videoJson, 0);

		}else{
			//在已有的里面添加一条
			JasonFileUtil.clearCache(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType,null);
			jsonArray = JsonArray.parseArray(jValue.toJsonString().substring(1, jValue.toJsonString().length()));
			jsonArray.add(videoJson, 0);
		}
		// The whole array is rewritten on every save, so the cost grows with the number of stored
		// records.
		JasonFileUtil.saveCachedString(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType,jsonArray.toJsonString());
	}
	/**
	 * 设置List底部的margin
	 * @param visibility
	 */
	private void setListBottomMargin(int visibility) {

		// Keeps 50dp of space below the list while the delete bar is visible, and removes it
		// otherwise.
		if(visibility == View.VISIBLE){
			listLayoutParams.setMargins(0,  0,  0,  Methods.dpToPx(50));
		}else{
			listLayoutParams.setMargins(0,  0,  0,  0);
		}
	}

	public static void show(Context context, long userId, int fromType) {
		launch(context, userId, fromType);
	}

	/**
	 * The "uid" and "fromType" keys must match the ones readArguments reads back.
	 */
	public static void launch(Context context,long userId,int fromType){
		Bundle args = new Bundle();
		args.putLong("uid", userId);
		args.putInt("fromType", fromType);
		TerminalIAcitvity.show(context, ViewedShortVideoFragment.class, args);
	}

	private void readArguments(){
		Bundle args = this.args;
		if(args!=null){
			userId = args.getLong("uid");
			fromType = args.getInt("fromType");
		}
		// With no arguments, userId stays 0 and fromType stays 0, so neither mode branch in
		// enterAnimationEnd runs.
		this.isSelf = (userId==Variables.user_id)?true:false;
	}

	private void computeItemWidth(){
		// Two columns share the portrait screen width minus one padding gap, using integer
		// division: for example 1080 px and 10 px padding give (1080-10)/2 = 535.
		itemWidth = (Variables.screenWidthForPortrait-listPadding)/2;
	}
	@Override
	public String onSetTitleString() {
		if(fromType == TYPE_HISTORY) {
			return "观看历史";
		} else if(fromType == TYPE_SHORT_VIDEO) {
			return "短视频";
		}
		return super.onSetTitleString();
	}

	@Override
	public View getLeftView(Context context, ViewGroup container) {
		return super.getLeftView(context, container);
	}

	@Override
	public View getRightView(Context context, ViewGroup container) {
		// The button is always created because refreshListUi and exitEditMode write to it, but it
		// is only placed in the title bar for the user's own list or when userId is 0.
		editButton =TitleBarUtils.createRightTextView(context, "");
		editButton.setOnClickListener(createEditToggleListener());
		editButton.setTextColor(getResources().getColor(R.color.gray_120));
		if(isSelf || userId ==0){
			return editButton;
		}
		return null;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = (FrameLayout)inflater.inflate(R.layout.profile_viewed_short_video_fragment, null);
		readArguments();
		initListView();
		computeItemWidth();
		initProgressBar(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops a pending read, and the lists are set to null so a server callback that
		// arrives after this sees videoList == null and returns.
		if(!historyTask.isCancelled()) {
			historyTask.cancel(true);
		}
		historyTask = null;
		if(videoList != null) {
			videoList.clear();
		}
		videoList = null;
		if(videoIds != null) {
			videoIds.clear();
		}
		videoIds = null;
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads page 1 and asks the response handler to replace the rows instead of
		// appending to them.
		if(fromType == TYPE_SHORT_VIDEO){
			refreshing = true;
			pageIndex = 1;
			this.loadServerHistory();
		} 
	}

	@Override
	public void onMore() {
		if(fromType == TYPE_SHORT_VIDEO) {
			refreshing = false;
			//net::load more
			pageIndex++;
			this.loadServerHistory();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.choose_all:
			{   
				//点击了全选或者取消全选
				toggleSelectAll();
				break;
			}
			case R.id.choose_count:
			{
				//点击删除或者确认
				showDeleteDialog();
				break;
			}
			default:
				break;
		}
	}

	private void showDeleteDialog(){
		// With nothing selected the delete button does nothing. The dialog is built once and
		// reused afterwards.
		if(selectedVideos.size()==0){
			return;
		}
		if(deleteDialog == null){
			RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());
			builder.setMessage("你确定要删除这些视频吗？");
			builder.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//执行删除打操作
					confirmDelete();
				}
			});
			builder.setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteDialog.cancel();
				}
			});
			deleteDialog = builder.create();
		}
		deleteDialog.show();

	}

	public void confirmDelete(){//删除选中的项目
		// History mode deletes locally and then refreshes at once. Server mode waits for the
		// server reply, which leads to onDeleteSucceeded.
		if(fromType == TYPE_HISTORY) {
			// With userId 0 the rows came from the JSON cache, so they are also marked deleted
			// there; loadLocalCache skips marked records.
			if(userId == 0) {
				deleteCachedItems(selectedVideos);
			}
			// When every row is selected, one call deletes all records for the logged-in user.
			// Otherwise each item is deleted using its own viewedUserId.
			if(selectedVideos.size() == videoList.size()) {
				try {
					((ViewedShortVideoDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.VIEWED_SHORT_VIDEO)).deleteAllItem(getActivity(), Variables.user_id);
				} catch (NotFoundDAOException e) {
					e.printStackTrace();
				}
				videoList.clear();
			} else {
				for(ShortVideoModel item:selectedVideos) {
					deleteLocalItem(item.id, item.viewedUserId);
					if(videoList.contains(item)){
						videoList.remove(item);
					}
				}
			}
			// The selection is cleared and the delete label reset before the refresh, because
			// refreshListUi does not clear them.
			selectedVideos.clear();
			adapter.setItems(videoList);
			deleteButton.setTextColor(getResources().getColor(R.color.font_grey_a0));
			deleteButton.setText("删除");
			refreshListUi();
		} else if(fromType == TYPE_SHORT_VIDEO) {
			deleteOnServer();
		}
	}

	/**
	 * 删除完服务器上的项目后更新ui.
	 */
	private void onDeleteSucceeded() {
		// Posted to the application handler because it is called from the network response.
		// videoList is checked for null in case the fragment has already been destroyed.
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			
			@Override
			public void run() {
				if(videoList != null) {
					videoList.removeAll(selectedVideos);
				}
				selectedVideos.clear();
				adapter.setItems(videoList);
				deleteButton.setText("删除");
				deleteButton.setTextColor(getResources().getColor(R.color.font_grey_a0));
				refreshListUi();
			}
		});
	}

	private void toggleSelectAll(){//全选和撤销全选
		// Switches between selecting every row and clearing the selection. The check for existing
		// items keeps selectedVideos free of duplicates when some rows were already checked.
		if(allSelected){
			//已经处于全选状态；再次查看都不是全选了
			allSelected = false;
			//将所有选中的清除
			selectedVideos.clear();
			selectAllButton.setText("全选");
		}else{
			//未全选；再次点击要选择所有的
			allSelected = true;
			selectAllButton.setText("取消全选");
			for (ShortVideoModel model:videoList) {
				if(!selectedVideos.contains(model)){
					selectedVideos.add(model);
				}
			}
		}
		if(selectedVideos.size()>0){
			deleteButton.setText("删除"+"("+selectedVideos.size()+")");
		}else{
			deleteButton.setText("删除");
		}
		// The delete button is red when something is selected and grey when nothing is, the same
		// rule the per-item click listener applies.
		deleteButton.setTextColor(getResources().getColor(selectedVideos.size() == 0? R.color.font_grey_a0: R.color.red));
		adapter.notifyDataSetChanged();
	}
	
	private void deleteOnServer() {
		StringBuilder idBuilder = new StringBuilder();
		// Builds a comma-joined id list with no trailing comma: selected ids 7 and 9 give "7,9",
		// and one id gives just that id.
		int endIndex = selectedVideos.size()-1;
		for (int i = 0; i <= endIndex; i++) {
			ShortVideoModel model = selectedVideos.get(i);
			idBuilder.append(""+model.id);
			if(i!=endIndex){
				idBuilder.append(",");
			}
		}
		INetResponse deleteResponse = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue response,
					Throwable error) {
				JsonObject  jsonObject = (JsonObject) response;
				if(Methods.noError(req, jsonObject)){
					// Deletion counts as successful only when the "result" field is 1. Any other
					// value, or a request error, only shows a toast and keeps the selection.
					long result = jsonObject.getNum("result");
					if(result ==1l){
						//删除成功
						//做ui的初始化...
						onDeleteSucceeded();
					} else {
						Methods.showToast("删除异常，请稍后再试", true);
					}
				} else {
					Methods.showToast("删除异常，请稍后再试", true);
				}
			}
		};
		ServiceProvider.deletePlayedShortVideos(deleteResponse, idBuilder.toString());
	}

	private void deleteLocalItem(long itemId,int loginUserId) {//删除一个视频的id和观看id
		try {
			ViewedShortVideoDAO dao = (ViewedShortVideoDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.VIEWED_SHORT_VIDEO);
			dao.deleteItem(getActivity(), itemId,loginUserId);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Records are not removed from the cache file. Each one whose id matches a given item gets
	 * status 1, and the file is rewritten.
	 */
	private void deleteCachedItems(ArrayList<ShortVideoModel> items) {
		JsonValue jsonValue = JasonFileUtil.getCachedJson(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType);
		if(jsonValue == null){
			return;
		}
		JsonArray jsonArray = JsonArray.parseArray(jsonValue.toJsonString().substring(1, jsonValue.toJsonString().length()));
		if(jsonArray == null){
			return;
		}
		JsonObject[] jsonObjects = new JsonObject[jsonArray.size()];
		jsonArray.copyInto(jsonObjects);
		for(JsonObject jsonObject : jsonObjects) {
			if(jsonObject == null) {
				continue;
			}
			for(ShortVideoModel item : items) {
				if(jsonObject.getNum("id") == item.id) {
					jsonObject.put("status", 1);
				}
			}
		}
		JasonFileUtil.clearCache(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType,null);
		JasonFileUtil.saveCachedString(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType,jsonArray.toJsonString());
	}

	/**
	 * Loads history off the main thread. Rows come from the DAO when userId is set and from the
	 * JSON cache when it is 0, and UI updates are posted back in the finally block.
	 */
	private class HistoryDataTask extends AsyncTask{

		@Override
		protected Vector<ShortVideoModel> doInBackground(Object[] params) {
			// A task cancelled before it starts returns at once, with no UI update posted.
			if(isCancelled()) {
				return null;
			}
			Vector<ShortVideoModel> videos= null;
			String where = "video_viewers_id=?";
			String[] selectionArgs = { Long.toString(userId)};
			try {
				if(userId!=0){
					// Reads up to pageSize rows, using the current videoList size as the offset.
					// The result then replaces videoList instead of being appended.
					videos = ((ViewedShortVideoDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.VIEWED_SHORT_VIDEO)).getItemsBySelection(getActivity(), where, selectionArgs,pageSize,videoList.size());
					if(videos == null){
						
						//加载完毕
						dismissLoading();
						return null;
					}
					videoList.clear();
					videoList.addAll(videos);
				}else{
					// loadLocalCache appends to videoList; this does not clear the list first.
					loadLocalCache();	
				}
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			} catch (Throwable e) {
				// 其他异常不再抛出，下面照常刷新界面
			}finally{
				// Posted whether the read succeeded or threw, so the progress bar is dismissed and
				// the list refreshed either way. Errors other than a missing DAO are swallowed
				// above.
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					
					@Override
					public void run() {
						dismissLoading();
						adapter.setItems(videoList);
						refreshListUi();
					}
				});
			}
			return null;
		}

	}
	
	/**
	 * Appends valid cache records to videoList in file order, newest first, and skips null
	 * entries, records marked with status 1, and expired ones.
	 */
	public void loadLocalCache(){
		if(!SettingManager.getInstance().isShortVideoHistoryInitialized()){
			JasonFileUtil.clearCache(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType,null);
		}
		JsonValue jsonValue = JasonFileUtil.getCachedJson(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType);
		if(jsonValue == null){
			return;
		}
		JsonArray jsonArray = JsonArray.parseArray(jsonValue.toJsonString().substring(1, jsonValue.toJsonString().length()));
		if(jsonArray==null || jsonArray.size() == 0){
			return;
		}
		int jSize = jsonArray.size();
		JsonObject[] jsonObjects = new JsonObject[jSize];
		jsonArray.copyInto(jsonObjects);
		for(int i = 0; i<jsonObjects.length; i++) {
			JsonObject jsonObject = jsonObjects[i];
			if(jsonObject == null) {
				continue;
			}
			
			//只展示正常的记录
			if((int)jsonObject.getNum("status") == 1){
				continue;
			}
			ShortVideoModel video = ShortVideoModel.fromJson2(jsonObject);
			// The cutoff is worked out again for each record. A record is kept only when its
			// viewedTime is later than now minus viewExpireMillis.
			long expireTime = System.currentTimeMillis() - viewExpireMillis;
			if(video == null || video.viewedTime <= expireTime){
				//已经过期了不显示了
				continue;
			}
			videoList.add(video);
		}
	}

	/**
	 * 
	 * @param viewTime 观看时间
	 * @param item
	 * @param userId 观看用户的id
	 * @return
	 */
	private static JsonValue buildViewedJson(long viewTime, ShortVideoItem item, int userId) {
		// Field names here must match what ShortVideoModel.fromJson2 reads back in loadLocalCache.
		// viewedTime is the value the expiry check uses.
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("id", item.id);
		jsonObject.put("userId", item.userId);//用户id
		jsonObject.put("totalTime", item.totalTime);//视频长度
		jsonObject.put("createTime", item.createTime);//上传时间
		jsonObject.put("coverUrl", item.coverUrl);//封面小图片
		jsonObject.put("title", item.title);//视频标题
		jsonObject.put("headUrl", item.headUrl);//头像
		jsonObject.put("viewerCount", item.viewerCount);//观看人数
		jsonObject.put("viewedTime", viewTime);//观看时间
		jsonObject.put("viewedUserId", userId);//观看用户的id
		return jsonObject;
	}

	/**
	 * Binds the shared lists and edit state of the enclosing fragment onto ShortVideoHolder rows,
	 * so changing editMode or selectedVideos only needs notifyDataSetChanged to update the rows.
	 */
	public class ProfileViewedVideoAdapter extends ShortVideoAdapter {
		public ProfileViewedVideoAdapter(Context context) {
			super(context);
		}

		private void setHolderVisibility(ShortVideoHolder holder,int visibility) {
			holder.titleView.setVisibility(visibility);
			holder.viewCountView.setVisibility(visibility);
			holder.viewedTimeView.setVisibility(visibility);
			holder.durationView.setVisibility(visibility);
			holder.headView.setVisibility(visibility);
			// In server mode the avatar stays hidden even when the other overlays are shown.
			if(fromType == TYPE_SHORT_VIDEO) {
				holder.headView.setVisibility(View.GONE);
			}
		}

		@Override
		public void bindView(Object item,final ShortVideoHolder holder, int position) {
			final ShortVideoModel model = (ShortVideoModel) item;
			loadCoverImage(holder, model);
			holder.headView.loadImage(model.headUrl);
			holder.viewCountView.setText(buildViewCountText(model.viewerCount));
			holder.viewedTimeView.setText(DateFormat.formatTime(model.createTime));
			holder.durationView.setText(Methods.formatDuration(model.totalTime/1000));
			// In edit mode the text overlays are hidden and the checkbox is shown; otherwise it is
			// the other way round.
			if(editMode){
				holder.checkBox.setVisibility(View.VISIBLE);
				setHolderVisibility(holder, View.GONE);
			}else{
				holder.checkBox.setVisibility(View.GONE);
				setHolderVisibility(holder, View.VISIBLE);
			}
			// An empty title is always hidden. A non-empty one is only set and shown outside edit
			// mode, so in edit mode the hide from setHolderVisibility stays.
			if(TextUtils.isEmpty(model.title)) {
				holder.titleView.setVisibility(View.GONE);//当不处于编辑状态的时候才展示
			}else if(!editMode){
				holder.titleView.setText(model.title.trim());
				holder.titleView.setVisibility(View.VISIBLE);
			}
			// Because views are reused, the check state and the tint layer are set on every bind
			// in both cases.
			if(selectedVideos.contains(model)){
				holder.checkBox.setChecked(true);
				holder.picLayer.setVisibility(View.VISIBLE);
			}else{
				holder.checkBox.setChecked(false);
				holder.picLayer.setVisibility(View.GONE);
			}
		}

		private View.OnClickListener createItemClickListener(final ShortVideoHolder holder, final ShortVideoModel model){
			return new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Outside edit mode a tap opens the player, with 0 or 1 as the last argument
					// depending on a setting. In edit mode the tap toggles the item in
					// selectedVideos and updates the row and the delete label without rebinding.
					if(!editMode){
						//非編輯狀態
						//不是编辑状态点击去播放状态
						if(SettingManager.getInstance().isShortVideoPlayOptionEnabled()){
							ShortVideoPlayTerminalFragment.launch(getActivity(), model.id, model.userId,0);
						}else{
							ShortVideoPlayTerminalFragment.launch(getActivity(), model.id, model.userId,1);
						}
					}else{
						//编辑状态
						if(selectedVideos.contains(model)){
							//移除
							selectedVideos.remove(model);
							holder.checkBox.setChecked(false);
							holder.picLayer.setVisibility(View.GONE);
						}else{
							//添加
							selectedVideos.add(model);
							holder.checkBox.setChecked(true);
							holder.picLayer.setVisibility(View.VISIBLE);
						}
						if(selectedVideos.size()>0){
							deleteButton.setText("删除"+"("+selectedVideos.size()+")");
						}else{
							deleteButton.setText("删除");
						}
						deleteButton.setTextColor(getResources().getColor(selectedVideos.size() == 0? R.color.font_grey_a0: R.color.red));
					}
				}
			};
		}

		/**
		 * The text is the count, a space and a two-character label, so the last two characters are
		 * the label. For 120, "120 观看" has length 6: the span from 0 to 4 gets white at 15sp, and
		 * the span from 4 to 6 gets the pressed colour at 12sp.
		 */
		private SpannableString buildViewCountText(int viewCount) {
			SpannableString spanText = new SpannableString(viewCount + " " + "观看");
			int length = spanText.length();
			spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
					0, length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_pressed)),
					length - 2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new AbsoluteSizeSpan(Methods.spToPx(15)),
					0, length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new AbsoluteSizeSpan(Methods.spToPx(12)),
					length - 2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return spanText;
		}

		/**
		 * Sets the row size from the video's aspect ratio, attaches the click listeners and loads
		 * the cover image.
		 */
		public void loadCoverImage(final ShortVideoHolder holder, ShortVideoModel model) {
			if(holder.picView == null) {
				return;
			}
			// No cover: clear the earlier row's image and attach this row's listeners.
			if(TextUtils.isEmpty(model.coverUrl)) {
				holder.picView.setImageDrawable(null);
				holder.picView.setOnClickListener(createItemClickListener(holder, model));
				holder.checkBox.setOnClickListener(createItemClickListener(holder, model));
				return;
			}
			// When the view already shows a recycling drawable for the same URL, the method
			// returns early, without resizing or attaching new listeners.
			Drawable drawable = holder.picView.getDrawable();
			if(drawable != null && drawable instanceof IRecyclingDrawable) {
				String uri =  ((IRecyclingDrawable)drawable).getUri();
				if(model.coverUrl.equals(uri)) {
					return;
				}
			}
			// A square video keeps height equal to width. Taller videos use portraitRatio and
			// wider ones use landscapeRatio: for itemWidth 535, that gives (int)713.33 = 713 or
			// (int)401.25 = 401. itemHeight is a shared field that is overwritten for each row.
			itemHeight = itemWidth;
			int videoImageHeight = model.height;
			int videoImageWidth = model.width;
			if(videoImageHeight > videoImageWidth) {
				itemHeight = (int)(itemWidth * portraitRatio);
			} else if(videoImageHeight < videoImageWidth) {
				itemHeight = (int)(itemWidth * landscapeRatio);
			}
			FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams)holder.layout.getLayoutParams();
			layoutparams.height = itemHeight;
			layoutparams.width = itemWidth;
			layoutparams.setMargins(0, Methods.dpToPx(5), 0, 0);
			// Listeners are created again for each bind, so a reused row acts on its current model
			// and holder.
			holder.picView.setOnClickListener(createItemClickListener(holder, model));
			holder.checkBox.setOnClickListener(createItemClickListener(holder, model));
			final LoadOptions options = new LoadOptions();
			options.setRequestWebp(false);
			options.isGif = true;
			holder.picView.loadImage(model.coverUrl, options, new BaseImageLoadingListener(){
				@Override
				public void onLoadingComplete(String uri, final RecyclingImageView view,LoadOptions options, final Drawable drawable, boolean sync){
					// The completion callback may not run on the main thread, so the drawable is
					// set through the application handler. The failure path below does the same.
					RenrenApplication.getApplicationHandler().post(new Runnable() {
						@Override
						public void run() {
							view.setImageDrawable(drawable);
						}
					});
				}

				@Override
				public void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions loadOptions){
					super.onLoadingStarted(uri, view, loadOptions);
					// Shows the placeholder background while loading, so a reused row does not
					// show the previous row's cover.
					view.setImageResource(R.drawable.discover_pic_bg);
				}

				@Override
				public void onLoadingFailed(final String uri, final RecyclingImageView view, LoadOptions loadOptions, FailReason failReason){
					super.onLoadingFailed(uri, view, loadOptions, failReason);
					RenrenApplication.getApplicationHandler().post(new Runnable() {

						@Override
						public void run() {
							view.setImageResource(R.drawable.discover_pic_bg);
						}
					});
				}
			});
		}
	
	}
	
	/**
	 * Requests the current pageIndex for userId. The response replaces or extends videoList
	 * depending on refreshing, then refreshes the list and the footer.
	 */
	private void loadServerHistory() {
		INetResponse shortVideoListResponse = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue response,
					Throwable error) {
				// The fragment was destroyed (onDestroy sets this to null), so the response is
				// ignored.
				if(videoList == null) {
					return;
				}
				JsonObject jsonObject = (JsonObject) response;
				if(Methods.noError(req, jsonObject)){
					ShortVideoModel video = null;
					JsonArray jsonArray = jsonObject.getJsonArray("play_short_video_list");
					totalCount = (int)jsonObject.getNum("total_count");
					// Clearing happens before the empty-array check, so a refresh that returns no
					// items still empties the list.
					if(refreshing){
						videoList.clear();
						videoIds.clear();
					}
					if(jsonArray==null || jsonArray.size() == 0) {
						refreshListUi();
						return;
					}
					int jSize = jsonArray.size();
					JsonObject[] jsonObjects = new JsonObject[jSize];
					jsonArray.copyInto(jsonObjects);
					for(int i = 0; i<jsonObjects.length; i++) {
						JsonObject itemJson = jsonObjects[i];
						if(itemJson == null) {
							continue;
						}
						
						//只展示正常的记录
						if((int)itemJson.getNum("status") == 1){
							continue;
						}
						video = ShortVideoModel.fromJson2(itemJson);
						// Skips null models and ids already loaded, so overlapping pages do not
						// create duplicate rows.
						if(video != null && !videoIds.contains(video.id)) {
							videoIds.add(video.id);
							videoList.add(video);
						}
					}
					refreshListUi();
					updateFooter();
				} else {
					// A failed load-more steps pageIndex back so the next onMore asks for the same
					// page again: if page 3 fails, pageIndex goes back to 2 and the next onMore
					// requests 3.
					if(!refreshing && pageIndex > 1) {
						pageIndex--;
					}
					refreshListUi();
					updateFooter();
				}
			}
		};
		ServiceProvider.getPlayedShortVideoList(userId, pageIndex, pageSize, false,
				shortVideoListResponse);
	}
	
	private void updateFooter() {
		RenrenApplication.getApplicationHandler().post(new Runnable() {
			
			@Override
			public void run() {
				// The footer stays visible while fewer rows are loaded than the server's
				// total_count: 40 loaded out of 45 shows it, and 45 out of 45 hides it.
				if(videoList!=null && videoList.size() < totalCount) {
					listView.setShowFooter();
				} else {
					listView.setHideFooter();
				}
			}
		});
	}
	
	/**
	 * Switches edit mode using the delete bar's visibility as the current state. Each switch
	 * clears the selection and resets the delete label and the select-all flag.
	 */
	private View.OnClickListener createEditToggleListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No delete bar exists when viewing another user's list, so the button does
				// nothing in that case.
				if(deleteLayout == null){
					return;
				}
				selectedVideos.clear();
				deleteButton.setText("删除");
				deleteButton.setTextColor(getResources().getColor(R.color.font_grey_a0));
				allSelected = false;
				if(deleteLayout.getVisibility()==View.VISIBLE){
					//列表处于编辑状态，要设置为非编辑状态
					deleteLayout.setVisibility(View.GONE);
					editButton.setText("选择");
					editMode = false;
					setListBottomMargin(View.GONE);
				}else{
					deleteLayout.setVisibility(View.VISIBLE);
					editButton.setText("取消");
					editMode = true;
					setListBottomMargin(View.VISIBLE);
					selectAllButton.setText("全选");
				}
				adapter.notifyDataSetChanged();
			}
		};
	}
	
	/**
	 * Leaves edit mode without clearing selectedVideos or resetting the delete label; callers that
	 * need that do it themselves.
	 */
	private void exitEditMode() {
		if(deleteLayout == null){
			return;
		}
		deleteLayout.setVisibility(View.GONE);
		setListBottomMargin(View.GONE);
		editButton.setText("选择");
		editMode = false;
		allSelected = false;
	}
}
