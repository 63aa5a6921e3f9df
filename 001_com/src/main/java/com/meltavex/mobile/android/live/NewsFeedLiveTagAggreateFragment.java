/*
 * Shows a paged, pull-to-refresh list of live rooms for one tag id passed in the arguments bundle.
 * onViewCreated builds the list, response handler, empty view and progress bar in that order, then
 * requests page 1. The response classes fill dataList, advance pageIndex and update the views, and
 * isRefreshing tells them whether to replace or append data.
 */
package com.meltavex.mobile.android.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

@BackTop(method = "returnTop")
public class NewsFeedLiveTagAggreateFragment extends BaseFragment{
	private FrameLayout rootView;
	private static final String tagIdKey = "tag_id";
	private BaseActivity activity;
	ScrollOverListView listView;
	LiveAggregateHotItemAdapter adapter = null;
	EmptyErrorView emptyErrorView;
	/**
	 * Room items gathered across loaded pages; cleared only when a response arrives during a
	 * refresh.
	 */
	List<Object> dataList = new ArrayList<Object>();
	private INetResponse responseHandler;
	/**
	 * True for pull-down refresh and false for load-more; the response handlers read it to clear
	 * dataList and to finish the refresh spinner.
	 */
	boolean isRefreshing = false;
	/**
	 * 1-based number of the next page to request; the offset sent is 10 * (pageIndex - 1), so page
	 * 3 starts at 30.
	 */
	int pageIndex = 1;
	private int COUNT;
    private int tagId;

    /**
     * Stores tagId in the args bundle under tag_id; readArguments reads it back in onViewCreated.
     */
    public static NewsFeedLiveTagAggreateFragment newInstance(int tagId) {
    	NewsFeedLiveTagAggreateFragment fragment = new NewsFeedLiveTagAggreateFragment();
    	Bundle bundle = new Bundle();
    	bundle.putInt(tagIdKey, tagId);
        fragment.args = bundle;
        return fragment;
    }

    /**
     * Casts each array element to JsonObject, converts it to a LiveDataItem and appends it; a null
     * or empty array leaves dataList as it was, apart from the refresh clear.
     */
    void fillDataList(JsonArray jsonArray, boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
        }
        if (jsonArray != null && jsonArray.size() > 0) {
            int len = jsonArray.size();
            for (int i = 0; i < len; i ++) {
                JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                LiveDataItem item = LiveDataItem
                        .fromJson(jsonObject);
                dataList.add(item);
            }
        }
    }

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.new_feed_live_tag_aggregate_fragment, null);
		activity = getBaseActivity();
        return rootView;
	}

    /**
     * Uses the list's own auto refresh when the view exists; otherwise it goes through the
     * pull-down listener, and as a last resort resets paging and reloads with the progress bar.
     */
    @Override
    public void refreshData() {
        if (listView != null) {
            listView.autoRefresh();
        } else {
            if (this.pullDownListener != null) {
                pullDownListener.onRefresh();
            } else {
                isRefreshing = true;
                pageIndex = 1;
                reloadLiveList(true);
            }
        }
    }

	private ScrollOverListView.OnPullDownListener pullDownListener = new NewsFeedLiveTagAggreateFragment$2(this);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		readArguments();
		initListView();
		// The handler must exist before loadLiveList below, because the request is built with
		// responseHandler.
		createResponseHandler();
		// The empty view is given listView, so initListView has to run first.
		initEmptyView();
		initProgressBar(rootView);
		loadLiveList(true);
	}

	private void readArguments() {
		if (args != null) {
			tagId = args.getInt(tagIdKey);
		}
	}

	private void createResponseHandler() {
        this.responseHandler = new NewsFeedLiveTagAggreateFragment$1(this);
    }

	private void initEmptyView() {
		emptyErrorView = new EmptyErrorView(activity, rootView, listView);
	}

	private void initListView() {
		listView = (ScrollOverListView) rootView.findViewById(R.id.live_room_list);
		adapter = new LiveAggregateHotItemAdapter(activity);
		adapter.enableSimpleMode();
		listView.setOnPullDownListener(this.pullDownListener);
		ListViewScrollListener listViewScrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(listViewScrollListener);
		listView.setAdapter(adapter);
	}

	/**
	 * Acts only on an empty dataList: error selects the network error view, otherwise the no-live
	 * placeholder, and the footer is hidden in both cases; when there is data the overlay is
	 * hidden.
	 */
	void updateEmptyView(boolean error) {
		if (dataList.size() == 0) {
			if (error) {
				emptyErrorView.showNetError();
				listView.setHideFooter();
			} else {
				emptyErrorView.showEmpty(R.drawable.common_default_icon, R.string.aggregate_no_live);
				listView.setHideFooter();
			}
		} else {
			emptyErrorView.hide();
		}
	}

    /**
     * Shows the progress bar only if it is set up and the flag asks for it, then requests one
     * 10-room page for pageIndex.
     */
    final void loadLiveList(boolean isUserShowLoadingFlag) {
        if (isInitProgressBar() && isUserShowLoadingFlag) {
            showProgressBar();
        }
        ServiceProvider.sendBatchRequest(new INetRequest[]{
                ServiceProvider.getLiveTagRoomList(this.tagId,
                        (10 * (pageIndex - 1)),
                        10,
                        true, responseHandler)});
    }

    final void reloadLiveList(boolean isUserShowLoadingFlag) {
        if (isInitProgressBar() && isUserShowLoadingFlag) {
            showProgressBar();
        }
        ServiceProvider.sendBatchRequest(new INetRequest[]{
                ServiceProvider.getLiveTagRoomList(
                this.tagId,
                (10 * (pageIndex - 1)),
                10,
                true, responseHandler)});
    }

	@ProguardKeep
	public void returnTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}
}
