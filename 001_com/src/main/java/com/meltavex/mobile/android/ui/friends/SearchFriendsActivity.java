/*
 * Friend search screen: a search bar is inflated into the layout above a list whose footer is a
 * load-more item. An optional "KEY" extra starts a search at once and shows the progress dialog.
 * ServiceClient.searchFriendsPage gets the keyword, the current pageIndex and a
 * SearchFriendsCallback. onFriendsLoaded parses each returned JSON object with FriendParser,
 * appends it to resultItems and hands the whole list to the adapter. Text changes, the search
 * button, load-more, dialog cancel and the back button are each handled by a separate listener
 * object that holds this activity.
 */
package com.meltavex.mobile.android.ui.friends;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.InputEditorActivity;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class SearchFriendsActivity extends BaseActivity{
	
	
	//搜索框布局
	private LinearLayout searchBarContainer;;
	private LinearLayout searchBarView;
	//搜索框
	SearchEditText searchEditText;
	//搜索按钮
	private Button searchButton;
	//布局加载器
	LayoutInflater inflater;
	
	protected Button titleLeftButton;
	private ListView listView;
	
	public String keyword;
	/**
	 * Pages start at 1 and the current value is sent with every search request; this class itself
	 * never changes it.
	 */
	public int pageIndex = 1;
	
	public LoadMoreViewItem loadMoreView;
	
	/**
	 * Results build up across onFriendsLoaded calls until bindLocationService clears them.
	 */
	protected ArrayList resultItems = new ArrayList();
	protected ArrayList friendItems = new ArrayList();
	protected SearchResultAdapter adapter;
	//好友转换器
	FriendParser friendParser;
	protected ProgressDialog progressDialog;
	
	/**
	 * Becomes true only when the activity was launched with a "KEY" extra.
	 */
	boolean hasKeyword;
	/**
	 * 搜索好友
	 * @param keyword
	 */
	private void searchFriends(String keyword){
		ServiceClient.searchFriendsPage(keyword, new SearchFriendsCallback(this), pageIndex);
	}
	
	/**
	 * Empties the results and pushes the empty list to the adapter so the list view clears. The
	 * null checks let it run before onCreate has built the adapter.
	 */
	protected final void bindLocationService(){
		if(resultItems != null){
			resultItems.clear();
		}
		if(resultItems != null && adapter != null){
			this.adapter.setItems(resultItems);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.find_friends);
		// Null when the extra is absent; in that case no initial search is made.
		keyword = this.getIntent().getStringExtra("KEY");
		loadMoreView = LoadMoreViewItem.create(this);
		inflater =getLayoutInflater();
		//搜索框
		searchBarView = (LinearLayout) inflater.inflate(R.layout.c_search_layout, null);
		searchEditText = (SearchEditText) searchBarView.findViewById(R.id.c_search_edit_text);
		searchButton = (Button) searchBarView.findViewById(R.id.c_search_title_button);
		searchBarContainer = (LinearLayout) findViewById(R.id.search_bar);
		searchBarContainer.addView(searchBarView);
		//最外部的容器list_View
		listView = (ListView) this.findViewById(R.id.comment_listview);
		listView.setVerticalFadingEdgeEnabled(false);
		// The footer is added before setAdapter further down, which ListView requires on older
		// Android versions.
		listView.addFooterView(loadMoreView);
		loadMoreView.setOnLoadListener(new FriendsLoadMoreListener(this));
		// Stays hidden until setLoadMoreVisible(true) is called.
		loadMoreView.setVisibility(View.GONE);
		//左上角返回按钮
		titleLeftButton = (Button) this.findViewById(R.id.title_left_button);
		//等待小菊花
		progressDialog = new ProgressDialog(this);
		adapter = new SearchResultAdapter(this, listView, this.loadMoreView);		
		listView.setAdapter(adapter);
		//搜索框内，内容改变的监听器
		searchEditText.addTextChangedListener(new FriendsSearchWatcher(this));
		//搜索按钮的监听器
		searchButton.setOnClickListener(new FriendsSearchClickListener(this));
		listView.setItemsCanFocus(true);
		friendParser = new FriendParser();
		//小菊花消失的监听器
		progressDialog.setOnCancelListener(new FriendsCancelListener(this));
		//返回键的监听器
		titleLeftButton.setOnClickListener(new FriendsBackListener(this));
		if(keyword != null){
			hasKeyword = true;
			// Passing true shows the dialog before the request is sent, so a fast reply can
			// dismiss it.
			showLoading(getResources().getString(R.string.loading), true);
			searchFriends(keyword);
		}
		adapter.attachListView(listView);
	
	}
	
	/**
	 * 该Activity被销毁的时候，销毁各种资源
	 */
	@Override
	protected void onDestroy() {
		if(progressDialog != null){
			progressDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * 展示或关闭Activity的加载进度条
	 * 
	 * @param message 提示语
	 * @param cancelable 为true时展示，否则关闭
	 */
	protected final void showLoading(String message, boolean cancelable) {
		// The cancelable flag really works as a show/hide switch. Only the hide path checks for
		// null, and any exception from dismiss is swallowed.
		if (cancelable) {
			progressDialog.setMessage(message);
			progressDialog.show();
		} else if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 设置loadMoreView是否可见
	 * @param setVisible，是否可见
	 */
	public final void setLoadMoreVisible(boolean setVisible) {
		if (setVisible) {
			loadMoreView.setVisibility(View.VISIBLE);
		} else {
			loadMoreView.setVisibility(View.GONE);
		}
	}
	
	public final void onFriendsLoaded(JsonArray jsonArray){
		// A null array is ignored. An empty one still calls setItems with the unchanged list.
		if(jsonArray != null){
			JsonObject[] jsons = new JsonObject[jsonArray.size()];

			jsonArray.fillArray(jsons);
            
			for(JsonObject json : jsons){
				// Items are appended, not replaced: a first page of 20 followed by a page of 5
				// leaves 25 entries in the adapter.
				resultItems.add(friendParser.parseFriend(json));
			}
			adapter.setItems(resultItems);
		}
	}

	public final void showAddFriendDialog(FriendItem item) {
		// Opens the input editor with a 45-character limit for the optional request message;
		// AddFriendCallback keeps the chosen item so the request targets that friend.
		InputEditorActivity.startEditorWithSendText(this, "好友请求", "附加信息(选填，45字内)", 45, new AddFriendCallback(this ,item), "发送中...", "", "");
		
	}

}
