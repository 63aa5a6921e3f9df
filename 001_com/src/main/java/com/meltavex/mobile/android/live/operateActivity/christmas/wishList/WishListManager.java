/*
 * Shows a paged list of the room's wishes in a panel inflated from a ViewStub and toggled by a
 * list button, loading pages of 10 through DiyDataProvider. isRefreshing and page are shared
 * state: the button and pull-to-refresh reset them to true and 0, while load-more sets
 * isRefreshing to false and keeps page. A single reused response wrapper reads both values when
 * its posted callbacks run. On success the parsed entries replace or extend wishes, page advances
 * by one, and the adapter receives a copy. Each response then completes the list's refresh and
 * load-more states and updates the empty or error placeholder.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.wishList;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.mobile.android.live.operateActivity.christmas.ServiceProvider.DiyDataProvider;
import com.meltavex.mobile.android.live.operateActivity.christmas.model.ChristmasWishModel;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 心愿管理类
 *
 * 管理心愿列表界面，实现心愿列表功能，展示心愿列表，点击动作等。
 */

public class WishListManager {

    private View rootView;
    private LiveRoomInfo roomInfo;
    public View wishListOuter;
    public ImageView wishListButton;


    private WishListAdapter adapter;
    public ScrollOverListView listView;
    private ListViewScrollListener scrollListener;
    private INetResponseWrapper responseWrapper;
    private ImageView errorView;


    /**
     * True when the next response should replace the list; false when it should be appended.
     */
    private boolean isRefreshing = false;
    /**
     * Number of pages already loaded; the next request starts at offset page * 10.
     */
    private int page = 0;
    /**
     * The manager's own list; the adapter keeps a separate copy that setWishes refreshes.
     */
    private ArrayList<ChristmasWishModel> wishes = new ArrayList<>();

    /**
     * initViews runs after the pullDownListener field initializer, so the listener it hands to the
     * list view is already assigned.
     */
    public WishListManager(View view, LiveRoomInfo roomInfo) {

        this.rootView = view;
        this.roomInfo = roomInfo;
        initViews();

    }

    /**
     * With no wishes, isError shows the no-network image and hides the footer, and otherwise the
     * no-data image. With wishes present, the placeholder is hidden, and on a refresh where
     * Methods.checkNetwork returns false the list shows the network_exception text.
     */
    private void updateEmptyState(boolean isError, boolean refresh) {
        if (wishes.size() == 0) {
            if (isError) {
                errorView.setImageResource(R.drawable.common_ic_wuwangluo);
                errorView.setVisibility(View.VISIBLE);
                listView.setHideFooter();
                if (refresh) {
                    Methods.checkNetwork(rootView.getContext(), false);
                }
            } else {
                errorView.setImageResource(R.drawable.gift_ranking_ic_wushuju);
                errorView.setVisibility(View.VISIBLE);
            }
        } else {
            errorView.setVisibility(View.GONE);
            if (refresh && !Methods.checkNetwork(rootView.getContext(), false)) {
                listView.refreshError(rootView.getResources().getString(R.string.network_exception));
            }
        }
    }


    /**
     * Ends a refresh or load-more that brought no usable list, so paging can continue.
     */
    private void postLoadComplete() {
        if (rootView != null) {
            // Posted to rootView, so list and placeholder updates run on the UI thread.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (isRefreshing) {
                        listView.refreshComplete();
                    }
                    listView.notifyLoadMoreComplete();
                    // Passes false for isError, so an empty list shows the no-data image.
                    updateEmptyState(false, isRefreshing);
                }
            });
        }
    }

    public  void hideWishList() {
        if (null != wishListOuter) {
            wishListOuter.setVisibility(View.GONE);
            LiveRoomGiftRankingHelper.animateVisibility(wishListOuter, false);
        }
    }

    public void requestWishes() {

        // Created once and reused by every later request, so its callbacks read isRefreshing when
        // they run, not when the request was sent.
        if (responseWrapper == null) {
            responseWrapper = new INetResponseWrapper() {
                @Override
                public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                    super.onFailed(iNetRequest, jsonValue, throwable);
                    if (rootView != null) {
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefreshing) {
                                    listView.refreshComplete();
                                }
                                listView.notifyLoadMoreComplete();
                                // isError is true only when Methods.checkNetwork returns false, so
                                // a failure on a working network shows the no-data image for an
                                // empty list.
                                updateEmptyState(!Methods.checkNetwork(rootView.getContext(), false) , isRefreshing);
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(INetRequest iNetRequest, final JsonObject jsonObject) {

                    // If result is not positive or wishInfoList is missing, the list is left as it
                    // was and only the refresh and load-more states are completed. page is kept.
                    if ((int) jsonObject.getNum("result") > 0) {
                        final JsonArray wishInfoList = jsonObject.getJsonArray("wishInfoList");
                        if (wishInfoList == null) {
                            postLoadComplete();
                            return;
                        }
                        // Read before posting; only the value 1 keeps the load-more footer.
                        final int hasMore = (int) jsonObject.getNum("hasMore");
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {

                                // A refresh drops earlier pages; a load-more keeps them and
                                // appends.
                                if (isRefreshing) {
                                    wishes.clear();
                                }

                                for (int i = 0; i < wishInfoList.size(); i++) {
                                    JsonObject obj = (JsonObject) wishInfoList.get(i);
                                    // Null entries are skipped, so a page can add fewer models
                                    // than the array holds.
                                    if (obj != null) {
                                        ChristmasWishModel wish = ChristmasWishModel.fromJson(obj);
                                        wishes.add(wish);
                                    }
                                }

                                // Example: a refresh starting at page 0 leaves page at 1, so the
                                // next onMore asks for offset 10.
                                page++;

                                if (isRefreshing) {
                                    listView.refreshComplete();
                                }

                                // setWishes copies wishes into the adapter's own list and notifies
                                // the list view.
                                adapter.setWishes(wishes);

                                if (hasMore == 1) {
                                    listView.setShowFooter(true, 1);
                                } else {
                                    listView.setHideFooter();
                                }
                                listView.notifyLoadMoreComplete();
                                updateEmptyState(false , isRefreshing);
                            }
                        });
                    } else {
                        postLoadComplete();
                    }
                }
            };
        }
        // Requests 10 entries starting at page * 10 for the room's pushId and roomId and the value
        // of Variables.user_id.
        DiyDataProvider.getWishListByPlayer(
                roomInfo.pushId, roomInfo.roomId,
                Variables.user_id, page * 10, 10,
                responseWrapper
        );
    }


    /**
     * Must run once, since it inflates a ViewStub. The list starts non-refreshable with the
     * load-more footer showing, and with isRefreshing true and page 0 so the first response
     * replaces the list.
     */
    public void initViews() {
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.wish_list_layout);
        stub.inflate();
        wishListOuter = rootView.findViewById(R.id.christmas_wish_list_outer);
        listView = (ScrollOverListView) rootView.findViewById(R.id.wish_list_view);
        errorView = (ImageView) rootView.findViewById(R.id.list_error_view);

        adapter = new WishListAdapter((Activity) rootView.getContext(), wishes);
        scrollListener = new ListViewScrollListener(adapter);

        listView.setRefreshable(false);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnScrollListener(scrollListener);
        listView.setOnPullDownListener(pullDownListener);
        listView.setShowFooter(true, 1);
        isRefreshing = true;
        page = 0;
        // The list button is wired only when rootView is a FrameLayout; otherwise wishListButton
        // stays null, which setButtonVisible checks for.
        if (rootView instanceof FrameLayout) {
            wishListButton = (ImageView) rootView.findViewById(R.id.christmas_wish_list_btn);
            wishListButton.setVisibility(View.VISIBLE);
            wishListButton.setImageDrawable(
                    rootView.getResources().getDrawable(R.drawable.christams_wish_list_icon)
            );

            final EditText commentEdit = (EditText) rootView.findViewById(R.id.commentText);
            wishListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the soft keyboard of the comment field when the layout has one.
                    if (commentEdit != null) {
                        Methods.hideSoftInput(commentEdit);
                    }

                    // Opening resets paging and reloads from offset 0 each time; closing only
                    // hides the panel, without the animation used when opening.
                    if (wishListOuter.getVisibility() != View.VISIBLE) {
                        isRefreshing = true;
                        page = 0;
                        requestWishes();
                        wishListOuter.setVisibility(View.VISIBLE);
                        LiveRoomGiftRankingHelper.animateVisibility(wishListOuter, true);
                    } else {
                        wishListOuter.setVisibility(View.GONE);
                    }
                }
            });
        }

    }


    /**
     * onRefresh restarts at page 0 and replaces the list; onMore leaves page where the last
     * successful load left it and appends.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        @Override
        public void onRefresh() {
            isRefreshing = true;
            page = 0;
            requestWishes();
        }

        @Override
        public void onMore() {
            isRefreshing = false;
            requestWishes();
        }
    };

    public void setButtonVisible(boolean visible) {
        if (wishListButton != null) {
            // The hidden state uses INVISIBLE, so the button keeps its layout space.
            wishListButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isWishListShowing() {
        // False before the panel view has been found.
        if (wishListOuter == null) {
            return false;
        }
        return wishListOuter.getVisibility() == View.VISIBLE;
    }
}
