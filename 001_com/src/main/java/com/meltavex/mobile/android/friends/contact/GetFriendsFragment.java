/*
 * Lists friend entries matched from the device's contacts, fetched page by page from the server,
 * and offers a button to follow all of them at once. createContentView loads the contacts, builds
 * the views and adapter, and registers a broadcast receiver. The first request is sent when the
 * enter animation ends or the terms button is pressed; pull-down refresh and load-more then call
 * requestFriends again. Each reply is handled on the UI thread, and parsed items are appended to
 * the static friendItems list that the adapter, followAll and clear all share. Depending on the
 * reply, the list is swapped for an empty-logo stub or a network error view.
 */
package com.meltavex.mobile.android.friends.contact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.ImportFriendsHeadImageFragment;
import com.meltavex.mobile.android.loginfree.LoginFreeFactory;
import com.meltavex.mobile.android.loginfree.LoginFreeItem;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 添加好友 -> 联系人好友 => GetFriendsFragment
 *
 */

@BackTop(method = "returnTopScroll")
public class GetFriendsFragment extends MiniPublishFragment implements
        ScrollOverListView.OnPullDownListener {
    /**
     * List type passed to every getContactFriendList call in requestFriends; SEARCH_TYPE holds the
     * same value.
     */
    public static final int FRIEND_LIST_TYPE = 2;
    public static final int SEARCH_TYPE = 2;
    /**
     * Rows requested per page; the reply handler also uses it to decide whether another page
     * remains.
     */
    public static final int PAGE_SIZE = 50;
    private static final int FIRST_PAGE = 1;

    //隐私设置
    private SharedPreferences prefs;

    private Activity activity;
    private Resources resources;
    private FrameLayout rootView;
    private GetFriendsAdapter adapter;

    /**
     * Static, so one list is shared by every instance of this fragment; it holds the LoginFreeItem
     * objects built in addFriendItems and is emptied by clear and clearFriendItems.
     */
    protected static ArrayList<Object> friendItems = new ArrayList<Object>();
    /**
     * Device contacts read in createContentView; only the first request uploads them, and later
     * requests pass null instead.
     */
    private Contact[] contacts;
    private ContactManager contactManager;

    // View Declaration.
    private TextView rightTextView;
    private ScrollOverListView listView;
    private LinearLayout confirmLayout;
    private LinearLayout networkErrorView;
    private RelativeLayout friendsLayout;
    private RelativeLayout searchResultLayout;
    private View cellLineView;

    private Button confirmButton;
    private ImageView confirmPic;
    private TextView titleView;
    private RelativeLayout titleLayout;
    private EmptyErrorView emptyErrorView;

    /**
     * Page number sent with each request, starting at FIRST_PAGE; onRefresh resets it and onMore
     * increments it.
     */
    public int pageIndex = FIRST_PAGE;
    private boolean isRequested = false;
    /**
     * True for a pull-down refresh. The old items are cleared when the reply arrives rather than
     * when the request is sent, so the list stays filled while waiting.
     */
    private boolean isRefresh;
    String keyword;
    private TextView allButton;
    /**
     * Becomes true once any parsed item has a nonzero user id, which reveals the title bar holding
     * the follow-all button; nothing shown here sets it back to false.
     */
    private boolean hasSingleWatch;

    public GetFriendsFragment() {
        super();
        // The keyword comes from a shared static field and is normalised so that a missing keyword
        // becomes an empty string.
        keyword = Variables.searchKeyword;
        keyword = keyword == null ? "" : keyword;

        hasSingleWatch = false;
    }

    /**
     * Sends one page request and installs a callback that updates the list, footer and error views
     * according to the reply.
     */
    private void requestFriends() {
        INetResponse listResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue result,Throwable error) {
                Log.i("contactmatch", "getContactList response = " + result.toJsonString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        networkErrorView.setVisibility(View.GONE);
                        // Replies that are not JSON objects skip every branch and only reach the
                        // progress-bar dismissal below.
                        if (result instanceof JsonObject) {
                            JsonObject object = (JsonObject) result;
                            if (Methods.noError(request, object)) {
                                if (GetFriendsFragment.this.isRefresh) {
                                    clearFriendItems();
                                }
                                listView.onRefreshComplete();
                               // Number of rows already held, read after any refresh clear, so it
                               // is 0 for a fresh or refreshed list.
                               int itemIndex = friendItems == null ? 0 : friendItems.size();

                                // The load-more footer shows only if the server total exceeds the
                                // rows held after this page. Example: with count 120, the first
                                // page has itemIndex 0 and 120 > 50, so the footer shows; the
                                // third page has itemIndex 100 and 120 > 150 fails, so it hides.
                                setFooterVisible(object.getNum("count") > itemIndex + PAGE_SIZE);

                                JsonArray jsonArray = object.getJsonArray("friend_list");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    // The adapter is reattached when the list starts empty,
                                    // because the empty-result path below detaches it with
                                    // setAdapter(null).
                                    if (itemIndex == 0) {
                                        listView.setAdapter(adapter);
                                    }
                                    addFriendItems(jsonArray);
                                }
                                // A successful but empty result swaps the list for the empty-logo
                                // stub and drops the adapter. ViewStub.inflate throws once the
                                // stub has been replaced, so this path inflates the stub only
                                // while it is still in the layout.
                                if (friendItems != null && friendItems.size() == 0) {
                                    titleLayout.setVisibility(View.GONE);
                                    ViewStub emptyStub = (ViewStub) rootView
                                            .findViewById(R.id.v5_0_1_contact_empty_logo);
                                    if (emptyStub != null) {
                                        emptyStub.inflate();
                                    }
                                    listView.setAdapter(null);
                                    listView.setEmptyView(emptyStub);
                                    setFooterVisible(false);
                                }
                            } else if (Methods.isNetworkError(object)) {
                                listView.onRefreshComplete();
                                if (friendItems != null && friendItems.size() == 0) {
                                    titleLayout.setVisibility(View.GONE);
                                    networkErrorView.setVisibility(View.VISIBLE);
                                }
                                setFooterVisible(false);
                            } else {
                                listView.onRefreshComplete();
                                titleLayout.setVisibility(View.GONE);
                                ViewStub emptyStub = (ViewStub) rootView
                                        .findViewById(R.id.v5_0_1_contact_empty_logo);
                                if (emptyStub != null) {
                                    emptyStub.inflate();
                                }
                                listView.setAdapter(null);
                                listView.setEmptyView(emptyStub);
                                setFooterVisible(false);
                            }
                        }
                        // The progress bar, if shown, is dismissed after every reply, including
                        // replies that are not JSON objects.
                        if (isProgressBarShow()) {
                            dismissProgressBar();

                        }
                    }
                });
            }
        };
        // After the first request the contacts are not resent; the server gets null with the same
        // page, size, type and keyword.
        if (isRequested) {
            ServiceProvider.getContactFriendList(null, pageIndex,
                    PAGE_SIZE, FRIEND_LIST_TYPE, keyword,
                    5, listResponse, false, 10100, 0);
        } else {

            ServiceProvider.getContactFriendList(contacts, pageIndex,
                    PAGE_SIZE, FRIEND_LIST_TYPE, keyword,
                    5, listResponse, false, 10100, 0);
            isRequested = true;
        }
    }

    /*
     * 初始化view
     */
    private void initViews() {
        friendsLayout = (RelativeLayout) rootView.findViewById(R.id.contact_friends_layout);
        cellLineView = rootView.findViewById(R.id.cell_line);
        cellLineView.setVisibility(View.GONE);
        searchResultLayout = (RelativeLayout) rootView
                .findViewById(R.id.search_result_scroll_layout);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.contact_title_layout);
        titleView = (TextView) rootView.findViewById(R.id.contact_title);
        allButton = (TextView) rootView.findViewById(R.id.contact_all_btn);
        titleLayout.setVisibility(View.GONE);
        listView = (ScrollOverListView) rootView.findViewById(R.id.getfriends_list);
        listView.setHideHeader();
        listView.setOnPullDownListener(this);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        networkErrorView = (LinearLayout) rootView.findViewById(R.id.network_error_view);
        confirmLayout = (LinearLayout) rootView.findViewById(R.id.search_confirm_layout);
        confirmPic = (ImageView) rootView.findViewById(R.id.search_confirm_layout_pic);
        confirmButton = (Button) rootView.findViewById(R.id.search_confirm_layout_button);
        // Accepting the terms stores a per-user flag in the preferences, then loads the list if a
        // network is available.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (prefs != null) {
                    // The key combines the current user id with a fixed suffix, so each account
                    // keeps its own agreement flag.
                    prefs.edit().putBoolean(Variables.user_id + "_agree_term", true).commit();
                }
                if (Methods.checkNetwork(activity, false)) {
                    confirmLayout.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.VISIBLE);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isInitProgressBar()) {
                                showProgressBar();
                                emptyErrorView.hideEmptyView();
                            }
                        }
                    });
                    requestFriends();
                } else {
                    // Without a network, the list area and the confirm panel are both hidden,
                    // leaving only the network error view.
                    friendsLayout.setVisibility(View.GONE);
                    confirmLayout.setVisibility(View.GONE);
                    networkErrorView.setVisibility(View.VISIBLE);
                }
            }
        });

        /*
         * 全部关注
         */

        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followAll();
            }

        });

    }

    /**
     * Asks the server to follow every contact friend in one call; the reply is checked for errors
     * before any UI change.
     */
    private void followAll() {
        INetResponse items = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, final JsonValue jsonValue, Throwable error) {
                final JsonObject json = (JsonObject)jsonValue;
                if (Methods.noError(iNetRequest, json)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a result of 1 updates the UI; any other value leaves the items
                            // and the button unchanged.
                            if (json.getNum("result") == 1) {
                                for (int i = 0; i < friendItems.size(); i++) {
                                    // The cast holds because addFriendItems puts only
                                    // LoginFreeItem objects into friendItems.
                                    LoginFreeItem item = (LoginFreeItem) friendItems.get(i);
                                    // Entries with user id 0 are skipped, so they keep their
                                    // previous relation status.
                                    if (item.getUserId() != 0) {
                                        item.relationStatus = RelationStatus.SINGLE_WATCH;
                                    }
                                }
                                adapter.setItems(friendItems);
                                Methods.showToast("一键关注成功", false);
                                OpLog.create("Bg").setAction("Ab").submit();
                                allButton.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.gray_64));
                                // The button stays disabled until singleWatchReceiver receives a
                                // broadcast and enables it again.
                                allButton.setEnabled(false);
                            }


                        }
                    });
                }
            }

        };
        ServiceProvider.followAllContactFriends(items, "3G_ANDROID_ADDRESSBOOK", false);
    }

    /**
     * Parses one page of JSON into items, appends them to friendItems and hands the whole list to
     * the adapter.
     */
    private void addFriendItems(JsonArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        int length = jsonArray.size();
        // The array is copied into a JsonObject array, so each element is expected to be a JSON
        // object.
        JsonObject[] items = new JsonObject[length];
        jsonArray.copyInto(items);
        for (int i = 0; i < length; i++) {
            LoginFreeItem item = LoginFreeFactory.createFromJson(items[i]);
            // The factory may return null for an entry; such entries are dropped without affecting
            // the rest of the page.
            if (item != null) {
                friendItems.add(item);
                if (item.getUserId() != 0) {
                    hasSingleWatch = true;
                }
            }
        }
        // Because hasSingleWatch persists across pages, the title and divider stay visible once
        // any page has contained an entry with a user id.
        if (hasSingleWatch) {
            titleLayout.setVisibility(View.VISIBLE);
            cellLineView.setVisibility(View.VISIBLE);

        }
        adapter.setItems(friendItems);
    }

    public static void startFragment(BaseActivity context) {
            context.pushFragment(
                    GetFriendsFragment.class, null,
                    null);
    }

    /**
     * With a network, the results area is shown, which later lets onEnterAnimationEnd start the
     * first request; otherwise the error view replaces the friends layout.
     */
    private void updateSearchVisibility() {
        if (Methods.checkNetwork(activity, false)) {
            searchResultLayout.setVisibility(View.VISIBLE);
        } else {
            friendsLayout.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空friendItems
     */
    private void clearFriendItems() {
        // Clears the shared list in place and hands it to the adapter, so the visible rows
        // disappear at once.
        if (friendItems != null) {
            friendItems.clear();
        }
        if (friendItems != null && adapter != null) {
            adapter.setItems(friendItems);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Order matters: rootView must exist before initViews looks up child views, and
        // searchResultLayout must be set before updateSearchVisibility uses it.
        activity = getActivity();
        resources = getResources();
        contactManager = ContactManager.getInstance(activity);
        contacts = contactManager.getAllContacts();
        rootView = (FrameLayout) inflater.inflate(R.layout.v5_9_contact_get_friends, container,
                false);

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = activity.getSharedPreferences("MY_PREF", 0);

        initViews();
        updateSearchVisibility();
        adapter = new GetFriendsAdapter(activity, this);
        listView.setAdapter(adapter);

        initProgressBar(rootView);

        // Built after initProgressBar and initViews, since it takes rootView and the already found
        // listView.
        emptyErrorView = new EmptyErrorView(activity, rootView, listView);
      /*********************************************** 处理横屏，竖屏 ********************/
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.enabled = false;
            confirmPic.setVisibility(View.GONE);
        } else {
            adapter.enabled = true;
            confirmPic.setVisibility(View.VISIBLE);
        }
      /*********************************************** 处理横屏，竖屏 ********************/
        getActivity().registerReceiver(singleWatchReceiver, new IntentFilter("com.meltavex.android.mobile.profile.singlewatch"));
        return rootView;
    }

    @Override
    public void clear() {
        // Releases list state: hides the footer, empties the shared items, frees adapter
        // resources, detaches the adapter and clears the tag of each visible row.
        setFooterVisible(false);
        if (friendItems != null) {
            friendItems.clear();
        }
        if (adapter != null) {
            adapter.releaseResources();
        }

        if (listView != null) {
            listView.setAdapter(null);
            for (int i = 0; i < listView.getChildCount(); i++) {
                listView.getChildAt(i).setTag(null);
            }
        }

        contacts = null;
        keyword = null;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        // The title bar's right text opens ImportFriendsHeadImageFragment, flagged as coming from
        // the add-friend flow, and logs the tap.
        rightTextView = TitleBarUtils.createRightTextView(context,
                context.getResources().getString(R.string.synchronization_head_photos));
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putBoolean("is_from_addFriend", true);
                getActivity().pushFragment(ImportFriendsHeadImageFragment.class,
                        args, null);
                OpLog.create("Bg").setAction("Ad").submit();
            }
        });
        return rightTextView;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rows are redrawn first, then the landscape or portrait flags are set; any other
        // orientation value leaves them unchanged.
        adapter.notifyDataSetChanged();
      /*********************************************** 处理横屏，竖屏 ********************/
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.enabled = false;
            confirmPic.setVisibility(View.GONE);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapter.enabled = true;
            confirmPic.setVisibility(View.VISIBLE);
        }
      /*********************************************** 处理横屏，竖屏 ********************/

    }

    @Override
    public void onDestroy() {
        clear();
        // Removes the relation listener registered under this key, and unregisters the receiver
        // only while the fragment still has an activity.
        RelationSynchManager.getInstance().removeListener("key_address");
        if (getActivity() != null && singleWatchReceiver != null) {
            getActivity().unregisterReceiver(singleWatchReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The first load waits for the enter animation, and runs only if updateSearchVisibility or
        // the confirm button has made the results area visible.
        if (searchResultLayout.getVisibility() == View.VISIBLE) {
            if (isInitProgressBar()) {
                showProgressBar();
                emptyErrorView.hideEmptyView();
            }
            requestFriends();
        }
    }

    @Override
    public void onMore() {
        // Requests the next page; isRefresh false keeps the existing rows, so the reply is
        // appended to them.
        pageIndex++;
        isRefresh = false;
        requestFriends();
    }

    @Override
    public void onRefresh() {
        // Restarts at the first page; the existing rows are cleared in the reply handler once that
        // page returns.
        pageIndex = FIRST_PAGE;
        isRefresh = true;
        requestFriends();
    }

    @Override
    public String onSetTitleString() {
        return resources.getString(R.string.contacts_friends);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void refreshData() {
        // Shows the list's refreshing state, then runs the same path as a pull-down refresh.
        listView.startRefreshing();
        onRefresh();
    }

    /**
     * 点击标题栏回滚用户列表
     */
    @ProguardKeep
    public void returnTopScroll() {
        // The method name matches the BackTop annotation on the class; it does nothing before the
        // list view exists.
        if (listView != null) {
            listView.smoothScrollToTop(9, 200, 50);
        }
    }

    protected void setFooterVisible(final boolean isVisible) {
        // Posted to the UI thread, so network callbacks can call it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }

            }
        });

    }

    /**
     * Listens for the single-watch broadcast registered in createContentView; any non-null intent
     * re-enables the follow-all button and restores its color.
     */
    private BroadcastReceiver singleWatchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            allButton.setEnabled(true);

            allButton.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.contact_all_watch));
        }
    };

}
