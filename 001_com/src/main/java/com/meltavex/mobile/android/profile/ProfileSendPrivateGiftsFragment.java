/*
 * Shows the gifts sent from Variables.user_id to the to_user_id argument, in pages of 20, with
 * pull-down refresh and load-more. Its package-visible fields are read and written by
 * GiftListResponse and its UI-thread tasks, which update totalCount, hasMore, gifts and the views
 * when a page arrives. offset decides where the next requested page starts.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class ProfileSendPrivateGiftsFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener{
	
	ScrollOverListView listView;
	ProfileSendPrivateGiftsAdapter adapter;
	LinearLayout emptyLayout;
	private TextView chooseGiftText;
	
	private ViewGroup rootView;
    
    private long toUserId;
    EmptyErrorView emptyErrorView;
    private final int pageSize = 20;
    private int offset = 0;
    boolean hasMore = true;
    int totalCount = 0;
    List<SendPrivateGiftModel> gifts = new ArrayList<ProfileSendPrivateGiftsFragment.SendPrivateGiftModel>();

	@Override
	protected View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup)inflater.inflate(R.layout.profile_send_private_gifts_layout, null);
		setTitle("我送TA的秘密礼物");
		if(this.args != null){
			// A missing to_user_id reads as 0.
			toUserId = this.args.getLong("to_user_id");
		}
        // The progress bar is set up and shown before the first request, whose response tasks
        // dismiss it.
        initProgressBar(rootView);
        showProgressBar();
		initViews();
		// Must follow initViews, since the error view is given listView.
		initEmptyView();
		// The first page is requested as a non-refresh load, so its response appends to the empty
		// list and ends a load-more rather than a refresh.
		loadGifts(false);
		bindListeners();
		return rootView;
	}
	
	public static void show(Context context, long to_user_id) {
		Bundle bundle = new Bundle();
		bundle.putLong("to_user_id", to_user_id);
		TerminalIAcitvity.show(context, ProfileSendPrivateGiftsFragment.class, bundle);
	}
	
	private void initViews(){
		listView = (ScrollOverListView)rootView.findViewById(R.id.gift_listView);
		listView.setVisibility(View.GONE);
		adapter = new ProfileSendPrivateGiftsAdapter(getActivity());	
		emptyLayout = (LinearLayout)rootView.findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		chooseGiftText = (TextView)rootView.findViewById(R.id.choose_gift_text);
		
		ListViewScrollListener listScollListener = new ListViewScrollListener(adapter);
		
		listView.setOnScrollListener(listScollListener);
		listView.setAdapter(adapter);	
		listView.setOnPullDownListener(this);           // 设置下拉刷新的监听器			
		listView.setRefreshable(true);
	}
	
	private void initEmptyView() { 
        emptyErrorView = new EmptyErrorView(getActivity(), rootView, listView);
    }
	
    private void bindListeners() {
		chooseGiftText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().goBack();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Starts again from offset 0; the response task clears gifts because refresh is true.
		offset = 0;
		totalCount =0;
		loadGifts(true);				
	}

	@Override
	public void onMore() {
		// The next page starts after what is already loaded; e.g. 40 loaded gifts give offset 40.
		offset = gifts.size();
		loadGifts(false);
	}

	private void loadGifts(final boolean isRefresh) {
		GiftListResponse giftListResponse = new GiftListResponse(this,isRefresh);
		// Both ids are narrowed to int for the request.
		ServiceProvider.getSendPrivateGiftList(giftListResponse, false,
				(int) Variables.user_id, (int) toUserId, pageSize, offset);	
	}
	
    /**
     * Fields for one row, filled from a response entry by GiftListSuccessTask.
     */
    public static class SendPrivateGiftModel{
    	public int giftId;
    	public String postscript;
    	public long receiveTime;
    	public String picUrl;
    	public int price;
    	public String giftName;
    	public int giftType;
    }
}
