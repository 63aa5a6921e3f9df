/*
 * Shows the friend-search results for one keyword as a paged list that loads more pages when
 * scrolled to the bottom. createContentView reads the keyword and search type from the arguments
 * and builds the list and adapter. onViewCreated then requests page 1, and onMore requests each
 * later page. Each response is handled on the UI thread: it adds the parsed friends to the shared
 * friends list, shows the footer while more results remain, and shows an empty or error view
 * otherwise. onDestroyFragment calls clear, which detaches the list and nulls listView so that
 * late responses are ignored.
 */
package com.meltavex.mobile.android.search;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

@BackTop(method = "returnTopScroll")
public class SearchFriendResultFragment extends BaseSecondFragment implements ScrollOverListView.OnPullDownListener, SearchFriendHost {
    boolean isFirstLoad;
    private SearchFriendAdapter adapter;
    private Activity activity;

    FrameLayout rootView;

    /**
     * Parsed results from every page loaded so far. The adapter is handed this same list, so
     * clearing it empties what the adapter shows.
     */
    protected ArrayList friends = new ArrayList();
    /**
     * Page to request, starting at 1. Only onMore advances it, and nothing resets it.
     */
    private int page = 1;
    private int searchType;

    ScrollOverListView listView;
    private Resources resources;
    private String keyword;
    /**
     * Used both as the request page size and in the footer test when a response arrives.
     */
    private static int pageSize = 20;


    private void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    private ListView getListView() {
        return listView;
    }

    /**
     * Opens the fragment only from a DesktopActivity or a TerminalIAcitvity; in any other activity
     * the call does nothing. The "htf" value is fixed here, so createContentView always reads that
     * same search type for fragments opened this way.
     */
    public static void launch(BaseActivity activity, String keyword, int searchType) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY", keyword);
        bundle.putInt("htf", 591);
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(SearchFriendResultFragment.class, bundle, null);
        } else if (activity instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) activity).showFragment(SearchFriendResultFragment.class, bundle, null);
        }
    }


    private void requestSearch(String str) {

        ServiceProvider.searchFriends(str, new INetResponse() {
            @Override
            public void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
                // All view work is posted to the UI thread. If clear() has already nulled
                // listView, a late response is dropped.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (listView == null) {
                            return;
                        }
                        ErrorMessageUtils.showNoData(false);
                        ErrorMessageUtils.showNetworkError(false);
                        listView.setEmptyView(null);
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(iNetRequest, jsonObject)) {
                                // On the first load, old results are dropped before counting, so
                                // before is 0 and the footer test covers only this page.
                                if (isFirstLoad) {
                                    clearResults();
                                }
                                listView.refreshComplete();
                                int before = (friends == null ? 0 : friends.size()) ;

                                // The footer shows while the total exceeds what will be loaded
                                // after this page. With total 45: page 1 has before 0 and 45 > 20,
                                // so it shows; page 2 has before 20 and 45 > 40, so it shows; page
                                // 3 has before 40 and 45 > 60 is false, so it hides.
                                setFooterShown(jsonObject.getNum("total") > (before + pageSize));

                                JsonArray jsonArray = jsonObject.getJsonArray("friends");

                                if (jsonArray != null && jsonArray.size() > 0) {
                                    addFriends(jsonArray);
                                }

                                // When nothing was found, the adapter is removed and the stub's
                                // empty layout is shown instead.
                                if (friends != null && friends.size() == 0) {
                                    ViewStub emptyLayout = (ViewStub) rootView.findViewById(R
                                            .id.list_empty_layout);
                                    emptyLayout.inflate();
                                    listView.setAdapter(null);
                                    listView.setEmptyView(emptyLayout);
                                }
                            } else {
                                if (Methods.isNetworkError(jsonObject)) {
                                    // A network error replaces the list only when nothing is
                                    // loaded yet, so earlier pages stay visible. The footer is
                                    // hidden to stop further paging.
                                    if (friends != null && friends.size() == 0) {
                                        ErrorMessageUtils.showNetworkError(true);
                                    }
                                    setFooterShown(false);
                                } else {
                                    ErrorMessageUtils.showServerError(true);
                                    setFooterShown(false);
                                }
                            }
                        }
                        // The progress bar is dismissed for every response, including bodies that
                        // are not a JSON object.
                        if (isProgressBarShowing()) {
                            dismissProgressBar();
                        }
                    }
                });
            }
        }, page, pageSize, false);
    }

    /**
     * 清空数据并释放列表
     */
    @Override
    public final void clear() {
        // Clears the view tags of the rows so they drop their references. Nulling listView
        // afterwards makes pending callbacks return early.
        setFooterShown(false);
        if (friends != null) {
            friends.clear();
        }
        if (adapter != null) {
            adapter.clear();
        }
        ListView lv = listView;
        if (lv != null) {
            lv.setAdapter(null);
            for (int i = 0; i < lv.getChildCount(); i++) {
                View child = lv.getChildAt(i);
                child.setTag(null);
            }
            listView = null;
        }

    }


    protected final void clearResults() {
        if (this.friends != null) {
            this.friends.clear();
        }
        // Gives the adapter the emptied list so the visible rows refresh too.
        if (this.friends != null &&
                this.adapter != null) {
            this.adapter.setData(this.friends);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Set so that the first response clears any old results. The progress bar is posted while
        // page 1 is requested.
        isFirstLoad = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (canShowProgressBar()) {
                    showProgressBar();
                }
            }
        });
        requestSearch(keyword);
        this.adapter.setListView(listView);
    }

    public final void addFriends(JsonArray jsonArray) {
        if (jsonArray != null) {
            // Each element is parsed as FriendItem.TYPE_FRIEND, whatever the search type is. The
            // adapter is then given the whole accumulated list, not just this page.
            JsonObject[] temp = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(temp);

            for (final JsonObject anElement : temp) {
                friends.add(FriendFactory.parseFriendByType(anElement, FriendItem.TYPE_FRIEND));
            }

            adapter.setData(friends);
        }
    }

    /**
     * Pull-down does nothing; the header is hidden in createContentView.
     */
    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onMore() {
        // Set to false so that the next response adds to the current results instead of replacing
        // them.
        page++;
        isFirstLoad = false;
        requestSearch(keyword);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, final ViewGroup viewGroup, Bundle bundle) {
        activity = getHostActivity();
        resources = getResources();
        // Needs the arguments bundle that launch builds, with "KEY" and "htf".
        Bundle attheme = getArguments();
        keyword = attheme.getString("KEY");
        searchType = attheme.getInt("htf");
        rootView = (FrameLayout) inflater.inflate(R.layout.find_groups_layout, viewGroup, false);
        listView = (ScrollOverListView) rootView.findViewById(R.id
                .find_group_listview);
        listView.setHideHeader();
        listView.setOnPullDownListener(this);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(null);

        adapter = new SearchFriendAdapter(activity, listView,this, searchType);
        listView.setAdapter(adapter);

        bodyView = rootView;
        // Binds the error views to this root and list, so the show calls made later affect this
        // screen.
        ErrorMessageUtils.init(activity, rootView, listView);
        ErrorMessageUtils.showNetworkError(false);
        return rootView;
    }

    @Override
    public final BaseFlipperHead$Mode createFlipperHeadMode() {
        // Reads the resources field set in createContentView, so this must run after that method.
        return new BaseFlipperHead$ModeBuilder().setType(1).setTitle(this.resources.getString(R.string.search_title)).setRightVisible(false).build();
    }

    protected final void setFooterShown(final boolean z) {
        // Posted to the UI thread, so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (z) {
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }
            }
        });
    }

    @ProguardKeep
    public void returnTopScroll() {
        if (listView != null) {
            listView.scrollToTop(9, 200, 50);
        }
    }

    @Override
    public final void onDestroyFragment() {
        // Releases the list before the base class tears down the fragment.
        clear();
        super.onDestroyFragment();
    }
}
