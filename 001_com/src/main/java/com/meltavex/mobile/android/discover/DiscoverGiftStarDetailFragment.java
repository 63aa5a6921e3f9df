/*
 * Shows the weekly ranking for one gift as a pull-to-refresh list filled from a server request
 * keyed by gift id. startFragment packs the gift id, name and origin into a Bundle. onViewCreated
 * reads them back, builds the list, the empty view and the response callback, then sends the first
 * request. The callback parses rows into the shared infos list and posts the adapter, footer and
 * empty-view updates to the UI thread. Pull-down and load-more resend the same request and differ
 * only in the isRefresh flag, which decides whether infos is cleared before new rows are added.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.profile.activitys.MyGiftActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DiscoverGiftStarDetailFragment extends BaseFragment{
	
	/**
	 * Bundle keys written by startFragment and read back by readArguments; both sides must use the
	 * same constants.
	 */
	private static final String ARG_GIFT_ID = "gift_id";
	private static final String ARG_GIFT_NAME = "gift_name";
	private static final String ARG_FROM = "from";
	/**
	 * Origin codes passed through startFragment; showErrorView picks a different empty-list text
	 * for FROM_SPECIAL.
	 */
	public static final int FROM_NORMAL = 0;
	public static final int FROM_SPECIAL = 1;
	
	private int from = FROM_NORMAL;
	private long giftId;
	private String giftName;
	private ScrollOverListView listView;
	private DiscoverGiftStarDetailRankAdapter adapter;
	private EmptyErrorView emptyErrorView;
	private BaseActivity activity;
	private FrameLayout contentView;
	/**
	 * Rows built by parseGiftStars and handed to the adapter; it only grows unless a refresh
	 * clears it, so load-more appends to what is already shown.
	 */
	private List<DiscoverGiftStarDetailInfo> infos = new ArrayList<DiscoverGiftStarDetailInfo>();
	/**
	 * Set by createResponseListener; requestGiftStars passes whatever this holds at call time, so
	 * it must be created before the first request.
	 */
	protected INetResponse response = null;
	private boolean isRefresh = false;
	private ListViewScrollListener scrollListener;
	private ImageView rightImageView;
	
	
	/**
	 * Without arguments the fields keep their defaults: giftId 0, giftName null and from
	 * FROM_NORMAL.
	 */
	private void readArguments(){
        if (args != null) {
        	giftId = this.args.getLong(ARG_GIFT_ID);
        	giftName = this.args.getString(ARG_GIFT_NAME);
        	from = this.args.getInt(ARG_FROM);
        }
	}
	
	/**
	 * Every load (first, pull-down or load-more) sends this same request for the same gift id; the
	 * response callback tells them apart only through isRefresh.
	 */
	private void requestGiftStars(){
		ServiceProvider.getGiftStarDetailList(response, false, giftId);
	}
	
	
	/**
	 * Uses contentView, so it can only run after onCreateView has inflated the layout.
	 */
	private void initEmptyView(){
		emptyErrorView = new EmptyErrorView(getActivity(),contentView);
		initProgressBar(contentView);
	}
	
	private void initListView() {
		adapter = new DiscoverGiftStarDetailRankAdapter(activity);
		listView = (ScrollOverListView)contentView.findViewById(R.id.discover_rank_page_listview);
		listView.setAdapter(adapter);
		listView.setOnPullDownListener(pullDownListener);
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
	}


	private void createResponseListener() {
		response = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue o, Throwable arg2) {
            	// Only JsonObject payloads are handled; any other value leaves the list and the
            	// progress bar as they are.
            	if (o instanceof JsonObject) {
            		final JsonObject jsonObject = (JsonObject)o;
            		// Error code 1203 is not treated as a failure: nothing is parsed, the current
            		// rows are set again, and showErrorView(false) shows the empty view only if
            		// infos is empty.
            		if(jsonObject != null && jsonObject.containsKey("error_code") && jsonObject.getNum("error_code") == 1203){
            			runOnUiThread(new Runnable() {
        					public void run() {
        						if(isInitProgressBar() && isProgressBarShow()){
        							dismissProgressBar();
        						}
        						if (isRefresh) {
        							listView.refreshComplete();
        						}
        						adapter.setItems(infos);
        						listView.notifyLoadMoreComplete(false, 1);
        						listView.setShowFooterNoMoreComments(R.string.discover_gift_star_detail_tip);
        						listView.setFooterTexts(R.string.discover_gift_star_detail_tip, R.string.load_more_item_layout_1);
        						showErrorView(false);
        					}
        				});
            		}else{
            			if(Methods.noError(req, jsonObject)) {
            				// Parsing runs on the callback's thread and fills infos before the
            				// posted runnable reads it to refresh the adapter.
            				parseGiftStars(jsonObject.getJsonArray("giftLovestStatRecordList"),isRefresh);
            				runOnUiThread(new Runnable() {
    	    					public void run() {
    	    						if(isInitProgressBar() && isProgressBarShow()){
    	    							dismissProgressBar();
    	    						}
    	    						if (isRefresh) {
    	    							listView.refreshComplete();
    	    						}
    	    						adapter.setItems(infos);
    	    						listView.notifyLoadMoreComplete(false, 1);
    	    						listView.setShowFooterNoMoreComments(R.string.discover_gift_star_detail_tip);
    	    						listView.setFooterTexts(R.string.discover_gift_star_detail_tip, R.string.load_more_item_layout_1);
    	    						showErrorView(false);
    	    					}
    	    				});
            			}else{
	            			// On a failed request infos keeps its old rows; showErrorView(true)
	            			// shows the no-network view only when there are none, so a failed
	            			// refresh over 20 rows still shows those 20.
	            			runOnUiThread(new Runnable() {
	    	    					public void run() {
	    	    						if(isInitProgressBar() && isProgressBarShow()){
	    	    							dismissProgressBar();
	    	    						}
	    	    						if (isRefresh) {
	    	    							listView.refreshComplete();
	    	    						}
	    	    						listView.setFooterTexts(R.string.discover_gift_star_detail_tip, R.string.load_more_item_layout_1);
	    	    						showErrorView(true);
	    	    					}
	    	    			});
            			}
            		}
            	}
            }
        };
	}
	
	/**
	 * Null array entries are skipped because fromJson returns null for them; a null or empty array
	 * adds nothing, so after a refresh infos is left empty.
	 */
	private void parseGiftStars(JsonArray data,boolean isRefresh) {
		if (isRefresh) {
			infos.clear();
		}
		if (data != null && data.size() > 0) {
			int len = data.size();
			for (int i = 0; i < len; i++) {
				JsonObject json = (JsonObject)data.get(i);
				// The array index is the fallback rank, so the first entry without a rank field
				// gets rank 1.
				DiscoverGiftStarDetailInfo info = DiscoverGiftStarDetailInfo.fromJson(json,i);
				if (info != null) {
					infos.add(info);
				}
			}
		}
	}
	
	/**
	 * 打开礼物星详情页面
	 * @param mActivity
	 * @param giftId 礼物ID
	 * @param giftName 礼物名称
	 */
	public static void startFragment(BaseActivity mActivity, long giftId, String giftName,int from) {
		Bundle bundle = new Bundle();
		bundle.putLong(ARG_GIFT_ID, giftId);
		bundle.putString(ARG_GIFT_NAME, giftName);
		bundle.putInt(ARG_FROM, from);
		TerminalIAcitvity.show(mActivity, DiscoverGiftStarDetailFragment.class, bundle);
	}

	private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
		
		@Override
		public void onRefresh() {
			// Pull-down marks the next response as a refresh so parseGiftStars clears infos before
			// adding rows.
			isRefresh = true;
            requestGiftStars();
		}

		@Override
		public void onMore() {
			// Load-more leaves infos in place so the next page is appended.
			isRefresh = false;
			requestGiftStars();
		}
	};
	
	private void showErrorView(boolean isNetWorkError) {
		//没有数据时显示网络错误界面或空界面
		if(infos.size() == 0){
			if(isNetWorkError){
				emptyErrorView.showNoNetwork();
				listView.setHideFooter();
			}else{
				if(from == FROM_SPECIAL){
					emptyErrorView.showEmptyView(R.drawable.common_ic_wuhaoyou_tuijian,R.string.discover_gift_star_detail_tip2);
				}else{
					emptyErrorView.showEmptyView(R.drawable.common_ic_wuhaoyou_tuijian,R.string.discover_gift_star_detail_tip);
				}
				listView.setHideFooter();
			}
		}else{
			emptyErrorView.hideEmptyView();
		}
	}
	
	@Override
	public View getRightView(Context context, ViewGroup container) {
		// The view is built once and reused on later calls, so the setting is read only on the
		// first call.
		if (rightImageView == null) {
			rightImageView = TitleBarUtils.getRightImageView(context);
			if (!SettingManager.getInstance().isMyGiftEntryEnabled()) {
				rightImageView.setVisibility(View.GONE);
			} else {
				rightImageView
						.setImageResource(R.drawable.discover_giftstar_rightview);
				rightImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						OpLog.create("Bv").setAction("Aa").submit();
						MyGiftActivity.Companion.start(activity);
					}
				});
			}
		}
		return rightImageView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = (FrameLayout)inflater.inflate(R.layout.discover_onlinestar_layout_singleranking_layout, container, false);
		return contentView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		RelationSynchManager.getInstance().removeListener("gift_star_detail_list");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: the arguments feed the title and the request, the list and empty view
		// must exist before any response runs, and the listener must exist before requestGiftStars
		// passes it.
		readArguments();
		initListView();
		initEmptyView();
		createResponseListener();
		if(isInitProgressBar()){
			showProgressBar();
		}
		setTitle(giftName+ "周榜");
		requestGiftStars();
	}
}
