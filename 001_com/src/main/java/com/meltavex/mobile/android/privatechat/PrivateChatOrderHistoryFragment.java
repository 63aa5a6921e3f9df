/*
 * Shows the host's monthly order history as a paged list. The first page is requested when the
 * enter animation ends, and onMore, the list's load-more callback, advances page and requests the
 * next one. Each response appends parsed records to historyList, sets hasMore by comparing the
 * page's size with pageSize, and posts UI tasks. These tasks push the whole accumulated list into
 * the adapter and show or hide the footer. When no record has been loaded at all, the empty view
 * appears instead of rows.
 */
package com.meltavex.mobile.android.privatechat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class PrivateChatOrderHistoryFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    PrivateChatOrderHistoryAdapter adapter;
    EmptyErrorView emptyErrorView;
    ScrollOverListView mListView;
    private LinearLayout rootView;
    /**
     * Page numbers start at 1. onMore bumps the number before each further request, so the first
     * load asks for page 1 and the first onMore asks for page 2.
     */
    int page = 1;
    /**
     * Sent with every request and also the threshold for hasMore.
     */
    int pageSize = 12;
    /**
     * Collects the records of every page loaded so far. It is never cleared here, so each refresh
     * shows all pages together.
     */
    ArrayList<PrivateChatOrderHistoryModel> historyList = new ArrayList<>();
    /**
     * Starts false, so the footer stays hidden until a full page arrives.
     */
    boolean hasMore = false;

    /**
     * Runs the update as a task posted to the application handler, not on the response callback's
     * thread. The task does nothing when Methods.isUiAvailable returns false.
     */
    private void refreshListView() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                PrivateChatOrderHistoryFragment.this.getActivity();
                if (!Methods.isUiAvailable()) {
                    return;
                }
                // A non-empty list replaces the adapter's data with every record loaded so far.
                // Only with no records at all is the empty view shown.
                if (PrivateChatOrderHistoryFragment.this.historyList != null && PrivateChatOrderHistoryFragment.this.historyList.size() != 0) {
                    PrivateChatOrderHistoryFragment.this.adapter.setData(PrivateChatOrderHistoryFragment.this.historyList);
                    PrivateChatOrderHistoryFragment.this.adapter.notifyDataSetChanged();
                    return;
                }
                PrivateChatOrderHistoryFragment.this.emptyErrorView.showEmptyView(R.drawable.common_icon_share_empty, "这里什么也没有");
            }
        });
    }

    /**
     * hasMore is read when the posted task runs, not when it is posted.
     */
    private void updateFooter() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (PrivateChatOrderHistoryFragment.this.hasMore) {
                    PrivateChatOrderHistoryFragment.this.mListView.setShowFooter();
                } else {
                    PrivateChatOrderHistoryFragment.this.mListView.setHideFooter();
                }
            }
        });
    }

    /**
     * Requests the current page for the current user. The callback parses each entry into a model
     * and appends it to historyList.
     */
    private void loadHistory() {
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    JsonArray historyArray = jsonObject.getJsonArray("statisticsDataInfoList");
                    if (historyArray != null) {
                        // True when the returned page is full, that is, it holds at least
                        // pageSize entries, so a further page may exist.
                        PrivateChatOrderHistoryFragment.this.hasMore = historyArray.size() >= PrivateChatOrderHistoryFragment.this.pageSize;
                    }
                    // Null entries in the array are skipped. Each remaining entry becomes one
                    // model through fromJson.
                    if (historyArray != null && historyArray.size() != 0) {
                        int size = historyArray.size();
                        JsonObject[] historyItems = new JsonObject[size];
                        historyArray.copyInto(historyItems);
                        for (int i = 0; i < size; i++) {
                            JsonObject itemJson = historyItems[i];
                            if (itemJson != null) {
                                PrivateChatOrderHistoryModel historyModel = PrivateChatOrderHistoryModel.fromJson(itemJson);
                                PrivateChatOrderHistoryFragment.this.historyList.add(historyModel);
                            }
                        }
                        PrivateChatOrderHistoryFragment.this.refreshListView();
                        // With pageSize 12, a page of 12 records leaves hasMore true and shows the
                        // footer. A page of 7 records sets it false and hides the footer.
                        PrivateChatOrderHistoryFragment.this.updateFooter();
                        return;
                    }
                    // A missing or empty array still refreshes, so the empty view can appear when
                    // nothing was loaded before. The footer keeps its current state.
                    PrivateChatOrderHistoryFragment.this.refreshListView();
                    return;
                }
                // On an error reply hasMore is cleared, so the footer hides and no further page is
                // offered.
                PrivateChatOrderHistoryFragment.this.hasMore = false;
                PrivateChatOrderHistoryFragment.this.refreshListView();
                PrivateChatOrderHistoryFragment.this.updateFooter();
            }
        };
        // page and pageSize pick which slice of the user's history the server returns.
        ServiceProvider.getPlayerHostHistoryDataList(Variables.user_id, this.page, this.pageSize, false, iNetResponse);
    }

    /**
     * Opens this fragment inside TerminalIAcitvity without arguments.
     */
    public static void start(Context context) {
        TerminalIAcitvity.show(context, PrivateChatOrderHistoryFragment.class, null);
    }

    /**
     * Performs the same adapter and list set-up as onCreateView. rootView must already be
     * inflated.
     */
    private void initViews() {
        this.adapter = new PrivateChatOrderHistoryAdapter(getActivity());
        ScrollOverListView scrollOverListView = (ScrollOverListView) this.rootView.findViewById(R.id.listview);
        this.mListView = scrollOverListView;
        this.emptyErrorView = new EmptyErrorView(getActivity(), this.rootView, scrollOverListView);
        this.mListView.setAdapter(this.adapter);
        this.mListView.setOnPullDownListener(this);
        // Pull-to-refresh is switched off, and further pages come through onMore.
        this.mListView.setRefreshable(false);
        this.mListView.setVerticalFadingEdgeEnabled(false);
        this.mListView.setFooterDividersEnabled(true);
        this.mListView.setOnScrollListener(new ListViewScrollListener(this.adapter));
    }

    @Override
    public void enterAnimationEnd() {
        super.enterAnimationEnd();
        loadHistory();
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent. The returned root becomes the fragment's view and the
        // container for the empty view.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.private_chat_order_history_layout, (ViewGroup) null);
        this.rootView = linearLayout;
        this.adapter = new PrivateChatOrderHistoryAdapter(getActivity());
        ScrollOverListView scrollOverListView = (ScrollOverListView) linearLayout.findViewById(R.id.listview);
        this.mListView = scrollOverListView;
        this.emptyErrorView = new EmptyErrorView(getActivity(), this.rootView, scrollOverListView);
        this.mListView.setAdapter(this.adapter);
        this.mListView.setOnPullDownListener(this);
        this.mListView.setRefreshable(false);
        this.mListView.setVerticalFadingEdgeEnabled(false);
        this.mListView.setFooterDividersEnabled(true);
        this.mListView.setOnScrollListener(new ListViewScrollListener(this.adapter));
        return this.rootView;
    }

    @Override
    public void onMore() {
        // Advanced before the request, so loadHistory sends the new page number.
        this.page++;
        loadHistory();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public String onSetTitleString() {
        return "历史数据";
    }
}
