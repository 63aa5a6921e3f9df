/*
 * Public-page search screen built like the friend search: a "KEY" extra starts
 * ServiceClient.searchPages with the current pageIndex and a SearchPagesCallback, and the progress
 * dialog is shown first. onFriendsLoaded parses each returned page with FriendParser and sorts the
 * batch with PageComparator. The sorted batch is then appended to resultItems and the whole list
 * is passed to the adapter. The listeners are separate classes that hold this activity. Here the
 * adapter is set on the list only after all listeners are attached.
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
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchPageActivity extends BaseActivity
{
	private ListView listView;
	
	public String keyword;
	/** 页数*/
	public int pageIndex = 1;
	
	public LoadMoreViewItem loadMoreView;
	
	/**
	 * Results build up across loads until bindLocationService clears them.
	 */
	protected ArrayList resultItems = new ArrayList();
	protected ArrayList friendItems = new ArrayList();
	protected SearchResultAdapter adapter;
	protected Button titleLeftButton;
	FriendParser friendParser;
	
	LayoutInflater inflater;
	
	//搜索框布局
	private LinearLayout searchBarContainer;;
	private LinearLayout searchBarView;
	//搜索框
	SearchEditText searchEditText;
	
	protected ProgressDialog progressDialog;
	
	boolean hasKeyword;
	
	private Button searchButton;
	//搜索公共主页
	private void searchPages(String keyword){
		ServiceClient.searchPages(keyword, new SearchPagesCallback(this), pageIndex);
	}
	
	/**
	 * Clears the results and gives the adapter the empty list; the null checks allow a call before
	 * onCreate has built the adapter.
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
	protected void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		setContentView(R.layout.find_friends);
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
		// The footer goes in before setAdapter at the end of onCreate, as older ListView versions
		// require.
		listView.addFooterView(loadMoreView);
		loadMoreView.setOnLoadListener(new PagesLoadMoreListener(this));
		loadMoreView.setVisibility(View.GONE);
		//左上角返回按钮
		titleLeftButton = (Button) this.findViewById(R.id.title_left_button);
		//等待小菊花
		progressDialog = new ProgressDialog(this);
		adapter = new SearchResultAdapter(this, listView, this.loadMoreView);		
				
		//搜索框内，内容改变的监听器
		searchEditText.addTextChangedListener(new PagesSearchWatcher(this));
		//搜索按钮的监听器
		searchButton.setOnClickListener(new PagesSearchClickListener(this));
		// The search is sent before hasKeyword is set and before the adapter is attached.
		if(keyword != null){
			showLoading(getResources().getString(R.string.loading), true);
			this.searchPages(keyword);
			hasKeyword = true;
		}
		listView.setItemsCanFocus(true);
		friendParser = new FriendParser();
		//小菊花消失的监听器
		progressDialog.setOnCancelListener(new PagesCancelListener(this));
		//返回键的监听器
		titleLeftButton.setOnClickListener(new PagesBackListener(this));
		
		listView.setAdapter(adapter);
		adapter.attachListView(listView);
	
	}
	
	public final void onFriendsLoaded(JsonArray jsonArray){
		// Unlike the friend search, an empty array is skipped entirely, so the adapter is not
		// refreshed.
		if(jsonArray != null && jsonArray.size() > 0){
			JsonObject[] jsons = new JsonObject[jsonArray.size()];

			jsonArray.fillArray(jsons);
            FriendItem[] pages = new FriendItem[jsons.length];
            for(int i = 0; i < pages.length; i++){
            	// The false argument selects a different parse than the one-argument form used for
            	// friends.
            	FriendItem friendItem = friendParser.parseFriend(jsons[i], false);
            	pages[i] = friendItem;
            }
            
            // The sort covers only this batch; earlier pages already in resultItems are not
            // resorted, so page 2's items always follow page 1's in the order they arrived.
            Arrays.sort(pages, new PageComparator(this));
            
			for(FriendItem json : pages){
				resultItems.add(json);
			}
			adapter.setItems(resultItems);

		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the reference is dropped, and any exception from dismiss
		// is swallowed.
		if(progressDialog != null){
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	protected final void showLoading(String message, boolean cancelable) {
		// True shows the dialog with the message and false hides it; only the hide path checks for
		// null.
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

	public final void setLoadMoreVisible(boolean setVisible) {
		if (setVisible) {
			loadMoreView.setVisibility(View.VISIBLE);
		} else {
			loadMoreView.setVisibility(View.GONE);
		}
	}
}
