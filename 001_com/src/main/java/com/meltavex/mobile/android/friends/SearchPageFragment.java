/*
 * Searches pages by the keyword from the "KEY" argument and lists them with a load-more footer.
 * onFragmentCreate stores the activity and the keyword. createView inflates the layout, footer and
 * progress bar, and onViewReady registers a cancel task, sends the first request and attaches the
 * adapter. Responses are handled on the UI thread: the loading flag decides whether earlier
 * results are cleared, then each page is parsed, sorted and appended to items. The footer stays
 * only while pages come back full. startSearch opens the fragment inside a DesktopActivity with
 * the keyword as its argument.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class SearchPageFragment extends BaseSecondFragment {

    /**
     * Set to 20 in the static block. It is sent as the page size and compared with each page's
     * length to decide whether more results may exist.
     */
    private static int pageSize;
    
    FrameLayout rootView;

    Activity activity;

    private SearchOnLineFriendAdapter adapter;

    /**
     * Results from every page loaded so far. After each change the adapter is handed this list.
     */
    private ArrayList items;

    private LayoutInflater inflater;

    ListView listView;

    public String  keyword;
    
    public int  pageIndex = 1;

    public LoadMoreViewItem loadMoreView;

    /**
     * True while the next response should replace the list. onViewReady sets it for the first
     * search, and each footer load clears it.
     */
    boolean loading;

    static {
        pageSize = 20;
    }

    public SearchPageFragment() {
        items = new ArrayList();
    }

    /**
     * Builds the same view tree as createView: the layout, the list with its footer, the footer's
     * load handler, the adapter and the progress bar. It does not attach the adapter to the list.
     */
    private void setupView(LayoutInflater inflater, ViewGroup container) {
        loadMoreView = LoadMoreViewItem.create(activity);
        this.inflater = inflater;
        rootView = (FrameLayout) this.inflater.inflate(R.layout.search_object_layout, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.addFooterView(loadMoreView);
        loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

            @Override
            public void onLoad() {
                pageIndex++;
                loading = false;
                searchPages(keyword);
            }
        });
        loadMoreView.setVisibility(View.GONE);
        listView.setDividerHeight(0);
        adapter = new SearchOnLineFriendAdapter(activity, listView, this);
        initProgressBar(rootView);
    }

    private void searchPages(final String keyword) {
        INetResponse response = new INetResponse() {

            @Override
            public final void response(INetRequest request, final JsonValue jsonValue) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.checkResponse(request, jsonObject)) {
                                // Only the first search clears the list; footer loads append to
                                // it.
                                if (loading) {
                                    clearItems();
                                }
                                loadMoreView.loadComplete();
                                JsonArray jsonArray = jsonObject.getJsonArray("page_list");
                                // A full page suggests more may follow. Example with pageSize 20:
                                // a page of 20 shows the footer, while a page of 7 or a missing
                                // page_list hides it.
                                setLoadMoreVisible(jsonArray != null && jsonArray.size() >= pageSize);
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    appendPages(jsonArray);
                                } else if (items.isEmpty()) {
                                    // When the first result is empty, the code inflates the stub,
                                    // detaches the adapter, sets the empty view, puts the
                                    // no_search_result text in the title view and shows a toast.
                                    // An empty later page leaves the list as it is.
                                    ViewStub stub = (ViewStub) rootView.findViewById(R.id.search_empty_stub);
                                    if (stub != null) {
                                        stub.inflate();
                                    }
                                    listView.setAdapter(null);
                                    listView.setEmptyView(stub);
                                    TextView emptylable = (TextView) rootView.findViewById(R.id.title);
                                    String log = "---textView==" + emptylable;
                                    Methods.logDebug();
                                    emptylable.setText(getResources().getString(R.string.no_search_result));
                                    Methods.showToast(Variables.context.getResources().getString(R.string.server_data_error3), false);
                                }
                            }
                        }
                        // The progress bar is dismissed after any response, whichever branch ran.
                        if (isProgressBarShowing()) {
                            dismissProgressBar();
                        }
                    }
                });
            }

        };
        
        String log = "---------search name==" + keyword;
        Methods.logDebug();
        // Sends the current pageIndex and pageSize; the false flag is passed on unchanged.
        ServiceProvider.searchPages(keyword, response, pageIndex, pageSize, false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is created here but attached to the list only in onViewReady, after the
        // footer is already in place.
        loadMoreView = LoadMoreViewItem.create(activity);
        this.inflater = inflater;
        rootView = (FrameLayout) this.inflater.inflate(R.layout.search_object_layout, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.addFooterView(loadMoreView);
        loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

            @Override
            public void onLoad() {
                pageIndex++;
                loading = false;
                searchPages(keyword);
            }
        });
        loadMoreView.setVisibility(View.GONE);
        listView.setDividerHeight(0);
        adapter = new SearchOnLineFriendAdapter(activity, listView, this);
        initProgressBar(rootView);
        
        return rootView;
    }

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        Methods.logDebug();
        // The cancel task only closes the progress bar if it is showing.
        setCancelTask(new Runnable() {

            @Override
            public void run() {
                if(isProgressBarShowing()) {
                    Methods.logDebug();
                    dismissProgressBar();
                }
            }
        });
        // Without a keyword, no request is sent and the list stays empty.
        if (keyword != null) {
            searchPages(keyword);
            loading = true;
        }
        listView.setItemsCanFocus(true);
        adapter.bindListView(listView);
        // Setting the adapter after addFooterView keeps the footer working on older ListView
        // versions.
        listView.setAdapter(adapter);
    }

    private void setLoadMoreVisible(boolean isExit) {
        if (isExit)
            loadMoreView.setVisibility(View.VISIBLE);
        else
            loadMoreView.setVisibility(View.GONE);
    }

    private void readArguments(Bundle bundle) {
        keyword = bundle.getString("KEY");
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
    }

    @Override
    public BaseFlipperHead$Mode createHeadMode() {
        return new BaseFlipperHead$ModeBuilder().setType(1).setTitle(Variables.context.getResources().getString(R.string.find_user)).build();
    }

    @Override
    public void refreshHead() {

    }

    /**
     * Empties items and hands the empty list to the adapter.
     */
    protected final void clearItems() {
        if (items != null)
            items.clear();
        if (items != null && adapter != null)
            adapter.setItems(items);
    }

    public void appendPages(JsonArray array) {
        if (array != null && array.size() > 0) {
            JsonObject objects[] = new JsonObject[array.size()];
            array.copyInto(objects);
            // Each entry is parsed with FriendFactory.parseSearchablePage, with false as its flag.
            FriendItem pageItems[] = new FriendItem[objects.length];
            for (int i = 0; i < pageItems.length; i++) {
                pageItems[i] = FriendFactory.parseSearchablePage(objects[i], false);
            }
            // Order by sort key, then by name; items without a sort key keep their place
            Arrays.sort(pageItems, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    FriendItem left = (FriendItem) lhs;
                    FriendItem right = (FriendItem) rhs;
                    int index = 0;
                    if ((left.getSortKey() == null) || (right.getSortKey() == null)) {
                        return index;
                    }
                    // Example: sort keys "b" and "a" put the "a" item first, and equal keys fall
                    // back to name order, so "Amy" comes before "Zed".
                    index = left.getSortKey().compareTo(right.getSortKey());
                    if (index == 0) {
                        index = left.getName().compareTo(right.getName());
                    }
                    return index;
                }
            });
            FriendItem item;
            // Only the new page is sorted. It is appended after the pages already in items, so the
            // list is ordered by page first.
            for (FriendItem pageItem : pageItems) {
                item = pageItem;
                items.add(item);
            }
            adapter.setItems(items);
        }
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        activity = hostActivity;
        Bundle bundle = args;
        // args must be present, or getString throws NullPointerException.
        keyword = bundle.getString("KEY");
    }

    /**
     * Public entry point. c must be a DesktopActivity, and the keyword travels as the "KEY"
     * argument that onFragmentCreate reads.
     */
    public static void startSearch(Context c, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY", key);
        ((DesktopActivity)c).openFragment(SearchPageFragment.class, bundle, null);
    }
}
