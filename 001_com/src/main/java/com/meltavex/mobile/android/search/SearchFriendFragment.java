/*
 * Shows a friend-search screen: a header with a keyword box, a search button, a friend-import
 * entry guarded by a one-time terms dialog and a web-search entry, placed above a paged list of
 * the user's friends. onCreateView inflates the layout, wires the header and creates the adapter.
 * onViewCreated then asks for page 1 when the network is up and works out the header padding.
 * getContentFragment fetches one page through ServiceProvider, and its callback runs on the UI
 * thread: on a refresh it empties the list first, then appends the parsed friends to the shared
 * friends list the adapter shows, and shows or hides the load-more footer. initContent, run from
 * onDestroy, tears the list down.
 */
package com.meltavex.mobile.android.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.webview.SearchFriendsWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * The BackTop annotation names returnTopScroll, which is defined below and scrolls the list back
 * to the top.
 */
@BackTop(method = "returnTopScroll")
public class SearchFriendFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener, SearchFriendHost {
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Only loads data and lays out the search area when the network is up. Otherwise it shows
        // the network error, but only if nothing is listed yet, and hides the search area.
        if (Methods.isNetworkAvailable(activity, false)) {
            // Setting isRefreshing to true and pageIndex to 1 makes the callback empty friends
            // before it appends the first page.
            isRefreshing = true;
            pageIndex = 1;
            adapter.setListView(listView);
            getContentFragment();
            // Height and width come from the root view's current bounds and are used to centre the
            // search area vertically.
            final int h = rootView3.getBottom() - rootView3.getTop();
            final int w = rootView3.getRight() - rootView3.getLeft();
            int searchViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            int toTop = searchLayout.getTop();
            int marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            // Half of the space left below the search area's top, after subtracting its 50dp
            // height and a 30dp margin. For example, with h=1000, toTop=100, 150px for 50dp and
            // 90px for 30dp, the result is (1000-100-150-90)/2 = 330. A negative result is clamped
            // to 0 on the next line.
            float maginLeft = (h - toTop - searchViewHeight - marginTop) / 2.0f;
            maginLeft = maginLeft < 0 ? 0 : maginLeft;
            searchLayout.setPadding(0, (int)maginLeft, 0, 0);
            // A root that is at least as tall as it is wide is treated as portrait. The
            // height-based value becomes the portrait padding and the width-based one the
            // landscape padding; otherwise the two swap. This lets onConfigurationChanged apply
            // the other value after rotation without measuring again. For example, with w=600 and
            // the numbers above, the landscape value is (600-100-150-90)/2 = 130.
            if(h >= w){
                float landscapeMagin = (w - toTop - searchViewHeight - marginTop) / 2.0f;
                portraitPadding = (int)(maginLeft < 0 ? 0 : maginLeft);
                landscapePadding  = (int)(landscapeMagin < 0 ? 0 : landscapeMagin);
            }else {
                float landscapeMagin = (w - toTop - searchViewHeight - marginTop) / 2.0f;
                portraitPadding = (int)(landscapeMagin < 0 ? 0 : landscapeMagin);
                landscapePadding  = (int)(maginLeft < 0 ? 0 : maginLeft);
            }
        } else {
            //没网络
            if (friends != null && friends.size() == 0) {
                ErrorMessageUtils.showNetworkError(true);
            }
            searchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initContent() {
        // Drops the list data, the adapter's resources, the adapter binding and each child's tag,
        // then nulls listView. After this, the network callback sees listView == null and discards
        // late responses.
        if (friends != null) {
            friends.clear();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (listView != null) {
            listView.setAdapter(null);
            View view = null;
            for (int i = 0; i < listView.getChildCount(); i++) {
                view = listView.getChildAt(i);
                view.setTag(null);
            }
            listView = null;
        }
    }

    /**
     * Empties friends and hands the empty list to the adapter. The callback calls this on a
     * refresh so that page 1 replaces earlier rows instead of adding to them.
     */
    protected final void getTerminalActivity() {
        if (friends != null) {
            friends.clear();
        }
        if (friends != null) {
            if (adapter != null) {
                adapter.setData(friends);
            }
        }
    }

    /**
     * Pull-down refresh does nothing here; the pull header is hidden in onCreateView.
     */
    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onLoadMore() {
        // Clearing isRefreshing makes the callback append the next page to the rows already shown
        // instead of replacing them.
        pageIndex++;
        isRefreshing = false;
        getContentFragment();
    }

    @Override
    public final BaseFlipperHead$Mode getDefaultMode() {
        // Type 1 title bar with the search title and the left control hidden.
        BaseFlipperHead$Mode mode = new BaseFlipperHead$ModeBuilder().setType(1).setTitle(
                resources.getString(R.string.search_friend_main_title)
        ).setLeftVisible(false).build();
        return mode;
    }

    public void getContentFragment() {
        // Requests page pageIndex of pageSize friends; the response is handled below.
        ServiceProvider.getFriendList(new INetResponse() {

            @Override
            public final void response(final INetRequest request,
                                final JsonValue jsonValue) {
                // The reply is moved onto the UI thread because every step below touches views or
                // the adapter's data.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A null list means initContent has already run, so the reply is dropped.
                        if (listView == null) {
                            return;
                        }
                        ErrorMessageUtils.setVisible(false);
                        if (jsonValue instanceof JsonObject) {
                            JsonObject errorObject = (JsonObject) jsonValue;
                            if (Methods.isResponseOk(request, errorObject)) {
                                // The clear happens before size is read, so on a refresh the count
                                // below starts from zero.
                                if (isRefreshing) {
                                    getTerminalActivity();
                                }

                                listView.refreshComplete();

                                int size = 0;
                                if (friends == null) {
                                    size = 0;
                                } else {
                                    size = friends.size();
                                }
                                // The footer stays only while the server total exceeds the rows
                                // held before this page plus 10, which matches pageSize. With
                                // total=25, page 2 sees 10 rows, so 25 > 20 and the footer shows;
                                // page 3 sees 20 rows, so 25 > 30 is false and it hides.
                                long total = errorObject.getNum("total");
                                size += 10;
                                // 是否能加载更多
                                boolean showFooter = (total > size);
                                // 加载更多
                                updateFooter(showFooter);
                                // Each object in the "friends" array is parsed as a TYPE_FRIEND
                                // item and appended, and then the adapter is told once.
                                JsonArray photoList = errorObject.getJsonArray("friends");
                                if (photoList != null && photoList.size() > 0) {
                                    if (photoList != null) {
                                        JsonObject[] objs = new JsonObject[photoList
                                                .size()];
                                        photoList.copyInto(objs);
                                        JsonObject jsonObject = null;
                                        for (int i = 0; i < objs.length; i++) {
                                            jsonObject = objs[i];
                                            friends.add(FriendFactory
                                                    .parseFriendByType(jsonObject, FriendItem.TYPE_FRIEND));
                                        }
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                                // An empty list after a successful reply shows the no-data
                                // message.
                                if (friends != null && friends.size() == 0) {
                                    ErrorMessageUtils.showNoData(true);
                                }
                            } else if (Methods.isErrorResponse(errorObject)) {
                                // 网络错误或者其他错误
                                if (friends != null && friends.size() == 0) {
                                    // As in the offline case, the error appears only when no rows
                                    // exist, so a failed later page keeps the rows already shown.
                                    ErrorMessageUtils.showNetworkError(true);
                                }
                                // Hiding the footer stops further load-more attempts after an
                                // error.
                                updateFooter(false);
                            }
                        }
                        // This runs after every reply, whatever its type or outcome, so the
                        // keyword search area is gone once the first reply arrives.
                        if (searchLayout.getVisibility() == View.VISIBLE) {
                            searchLayout.setPadding(0, 0, 0, 0);
                            searchLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }

        }, pageIndex, pageSize, false);
    }

    /**
     * The show or hide is posted to the UI thread, so callers on any thread can use it.
     */
    protected final void updateFooter(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    // 加载更多按钮
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }
            }
        });
    }

    private void scrollListToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    private void addFriends(JsonArray array) {
        if (array != null) {
            JsonObject[] objs = new JsonObject[array.size()];
            array.copyInto(objs);
            JsonObject jsonObject = null;
            for (int i = 0; i < objs.length; i++) {
                jsonObject = objs[i];
                friends.add(FriendFactory.parseFriendByType(jsonObject, FriendItem.TYPE_FRIEND));
            }
            adapter.notifyDataSetChanged();
        }

    }

    // 隐藏键盘
    public final void isShown() {
        // Hides the soft keyboard using the search box's window token. It is called before each
        // header action opens another screen.
        IBinder iBinder = searchEditText.getWindowToken();
        InputMethodManager inputMgr = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(iBinder,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // activity, resources and preferences are set first because the header listeners built in
        // runPendingTasks read them.
        activity = getActivity();
        resources = getResources();
        preferences = activity.getSharedPreferences("MY_PREF",
                Context.MODE_PRIVATE);
        // 在onCreateView方法里得到rootView3
        rootView3 = (LinearLayout) inflater.inflate(
                R.layout.v5_1_1_search_main_layout, container, false);
        // The header must be inflated before runPendingTasks, which looks up every header view
        // inside it.
        headerView = (LinearLayout) inflater.inflate(2130903212, null);
        runPendingTasks();
        ErrorMessageUtils.init(activity, headerView);
        listView = (ScrollOverListView) rootView3
                .findViewById(R.id.search_friend_main_scroll_list);
        // The pull-down header is hidden, which fits the empty onRefresh.
        listView.setHideHeader();
        listView.setOnPullDownListener(this);
        // The header is added before setAdapter; older Android versions reject addHeaderView after
        // an adapter is set.
        listView.addHeaderView(headerView);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(null);

        // The fragment is passed as the SearchFriendHost the adapter uses.
        adapter = new SearchFriendAdapter(activity, listView, this, 10101);
        listView.setAdapter(adapter);
        return rootView3;
    }

    // 初始化列表头部的搜索区域
    private void runPendingTasks() {


        searchLayout = (LinearLayout) headerView
                .findViewById(R.id.search_friend_main_search_by_keyword_layout);
        searchEditText = (SearchEditText) headerView
                .findViewById(R.id.search_friend_main_search_box);
        TextView tv = (TextView) headerView
                .findViewById(R.id.search_friend_main_get_info_explain);
        tv.setText(resources.getString(
                R.string.search_friend_main_get_info_explain,
                Variables.user_id));
        // Keeps the clear button in step with whether the trimmed text is empty.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (searchEditText.getText().toString().trim().equals("")) {
                    searchEditText.hideClearButton();
                } else {
                    searchEditText.showClearButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (searchEditText.getText().toString().trim().equals("")) {
                    searchEditText.hideClearButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchEditText.getText().toString().trim().equals("")) {
                    searchEditText.hideClearButton();
                }
                // Removes a trailing newline so Enter cannot add a line break. The delete fires
                // this watcher again, and that second pass finds no newline and stops.
                if (s.length() > 0) {
                    if (s.charAt(s.length() - 1) == '\n') {
                        s.delete(s.length() - 1, s.length());
                    }

                }
            }
        });
        searchButton = (Button) headerView
                .findViewById(R.id.search_friend_main_search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A trimmed empty keyword only shows a toast. Otherwise the keyboard is hidden and
                // the result screen opens with that keyword.
                keyword = searchEditText.getText().toString().trim();
                if (!keyword.equals("")) {
                    isShown();
                    SearchFriendResultFragment.launch((BaseActivity) activity,
                            keyword, 591);
                } else {
                    Methods.showToast(resources
                            .getString(R.string.search_friend_main_keyword_empty),
                            true);
                }

            }
        });
        getFriendsLayout = (LinearLayout) headerView
                .findViewById(R.id.search_friend_main_get_info_layout);
        getFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acceptance of the terms is stored per user under user_id + "_agree_term". Until
                // it is true, a tap shows the terms dialog instead of opening the import screen.
                if (preferences.getBoolean(
                        Variables.user_id + "_agree_term", false)) {
                    isShown();
                    GetFriendsFragment
                            .showInActivity((BaseActivity) activity);
                } else {
                    showTermDialog();
                }
            }
        });
        webSearchLayout = (LinearLayout) headerView
                .findViewById(R.id.search_friend_main_search_from_web_layout);
        webSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page query carries the session id, the client info and the app id.
                String ua = ServiceProvider.getClientInfo();
                String url = "https://mobile.example/client/search?sid="
                        + Variables.sessionId
                        + "&client_info="
                        + ua
                        + "&appid="
                        + Variables.appId;
                isShown();
                SearchFriendsWebViewFragment.show(activity,
                        resources.getString(R.string.search_friend_main_search_from_web), url);
            }
        });
    }
    /**
     * Accepting stores the per-user flag with a synchronous commit and opens the same screen as
     * the already-accepted path. Cancel does nothing, so the dialog returns on the next tap.
     */
    private void showTermDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(resources.getString(R.string.search_friend_main_get_info_term_title));
        builder.setMessage(resources.getString(R.string.search_friend_main_get_info_term));
        builder.setPositiveButton(resources.getString(R.string.customer_sure_btn), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (preferences != null)
                    preferences.edit().putBoolean(Variables.user_id+"_agree_term", true).commit();
                isShown();
                GetFriendsFragment.showInActivity((BaseActivity)activity);
            }});
        builder.setNegativeButton(resources.getString(R.string.customer_cancel_btn), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * The rows the adapter displays. The callback clears this list and appends to it, and
     * adapter.setData receives this same list.
     */
    protected ArrayList friends = new ArrayList();
    /**
     * When true, the next successful reply replaces the rows; when false, it appends to them.
     */
    boolean isRefreshing;

    ScrollOverListView listView;
    Activity activity;

    /** The hosting activity, for SearchFriendAdapter. */
    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }
    Resources resources;
    SharedPreferences preferences;

    private LinearLayout rootView3;
    SearchFriendAdapter adapter;
    /**
     * The page size sent with every request.
     */
    private static int pageSize = 10;
    /**
     * A 1-based page number. It is reset to 1 in onViewCreated and increased by onLoadMore.
     */
    private int pageIndex = 1;
    LinearLayout searchLayout;
    SearchEditText searchEditText;
    private Button searchButton;
    private LinearLayout getFriendsLayout;
    private LinearLayout webSearchLayout;
    private LinearLayout headerView;
    String keyword;
    /**
     * Top padding for the search area in each orientation. Both are computed once in onViewCreated
     * and applied on rotation.
     */
    private int landscapePadding = 0;
    private int portraitPadding = 0;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape or portrait leave the padding as it is.
        if (newConfig.orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
            searchLayout.setPadding(0, landscapePadding, 0, 0);
        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            searchLayout.setPadding(0, portraitPadding, 0, 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The root is null until onCreateView has run.
        if (rootView3 != null) {
            rootView3.requestLayout();
        }
    }

    @ProguardKeep
    public void returnTopScroll(){
        if (listView != null){
            // Scrolls the list back to the first row.
            listView.scrollToTop(7, 200, 50);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops focus and the keyboard so they are not left showing while the fragment is paused.
        if (searchEditText != null) {
            searchEditText.clearFocus();
            Methods.hideSoftInput(searchEditText);
        }
    }

    @Override
    public final void onDestroy() {
        // The list is torn down before the base class is destroyed, so replies that arrive later
        // find listView null.
        initContent();
        super.onDestroy();
    }
}
