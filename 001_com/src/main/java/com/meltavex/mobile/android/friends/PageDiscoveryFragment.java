/*
 * Shows suggested public pages in a pull-to-refresh list that loads more pages as the user
 * scrolls. After the enter animation, loadPageList asks ServiceProvider for page pageIndex, with
 * pageSize 20 rows per page. The callback parses page_list into FriendItems, updates the shared
 * pageList and hasMore, then posts UI work to the application handler. That work gives the list to
 * PageDiscoveryListAdapter and updates the footer, the refresh state and the empty or error view.
 * onRefresh restarts at page 1, and onMore increments pageIndex first; a failed load-more takes it
 * back. Tapping the search box slides out to search and sets pendingSearchAnimation, which
 * onResume consumes to slide the page back in.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class PageDiscoveryFragment extends BaseFragment implements
        ScrollOverListView.OnPullDownListener {

    private LayoutInflater layoutInflater;
    PageDiscoveryListAdapter listAdapter;
    EmptyErrorView emptyErrorView;
    ScrollOverListView listView;
    private BaseActivity activity;

    ArrayList<FriendItem> pageList = new ArrayList<FriendItem>();
    private int pageIndex = 1;
    private final int pageSize = 20;
    private boolean pendingSearchAnimation = false;
    private View titleBar;
    boolean hasMore = false;
    private TextView searchEditText;
    private View headerView;
    private ImageView headerIcon;
    private TextView headerText;

    public static void show(Context context) {
        // Only a BaseActivity can push the fragment; any other context does nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(
                    PageDiscoveryFragment.class, null,
                    null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached in onCreate because initViews, run later from onCreateView, passes it to the
        // adapter, the empty view and the search animation.
        activity = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Stored before initViews because addHeaderView, called from inside initViews, inflates
        // the header with it.
        layoutInflater = inflater;
        ViewGroup pageContainer = (ViewGroup) inflater.inflate(
                R.layout.vc_0_0_1_friends_page_discovery_layout, container,
                false);

        initViews(pageContainer);

        initProgressBar(pageContainer);

        return pageContainer;
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.page_fragment_title);
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        if (isInitProgressBar()) {
            showProgressBar();
        }

        // The first load waits for the enter animation. With both flags false it resets to page 1,
        // and a failure shows the no-network view rather than a refresh error.
        loadPageList(false, false);
    }

    @Override
    public void postTitleBar(ViewGroup titleBar) {
        this.titleBar = titleBar;
    }

    private void initViews(ViewGroup container) {
        searchEditText = (TextView) container
                .findViewById(R.id.search_layout_edit_text);
        listView = (ScrollOverListView) container
                .findViewById(R.id.page_discovery_list_view);
        // Dividers are turned off here because each row draws its own dividerImage, hidden on the
        // last row.
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0x00000000);
        listView.setDivider(null);

        // The header is added before setAdapter, since ListView on older Android versions rejects
        // header views added after an adapter is set.
        addHeaderView();

        listAdapter = new PageDiscoveryListAdapter(activity);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new ListViewScrollListener(listAdapter));

        listView.enableLoadMore(true, 1);
        listView.setOnPullDownListener(this);

        emptyErrorView = new EmptyErrorView(activity, container, listView);
        searchEditText.setText(R.string.search_friend_page_hint);
        searchEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before sliding out so onResume plays the reverse animation on
                // return. The hint is placed on the SearchFriendManager singleton before the
                // search view opens.
                pendingSearchAnimation = true;
                SearchFriendManager
                        .getInstance()
                        .setSearchHint(
                                getResources().getString(
                                        R.string.search_friend_page_hint));
                SearchFriendAnimationUtil.slideOutToSearch(activity,
                        PageDiscoveryFragment.this.view, titleBar,
                        3, null);
            }
        });
    }


    /**
     * Copies the array into JsonObject[] and keeps only the items the factory could build. For
     * example, 20 entries with 2 the factory rejects give 18 items. The local list shadows the
     * field and is returned as a new list.
     */
    final ArrayList<FriendItem> parsePageList(JsonArray array) {

        JsonObject[] values = new JsonObject[array.size()];
        array.copyInto(values);

        ArrayList<FriendItem> pageList = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            FriendItem item = FriendFactory.createItemByType(values[i], FriendItem.TYPE_PAGE);
            if (item != null) {
                pageList.add(item);
            }
        }
        return pageList;
    }

    /**
     * Any load that is not a load-more resets pageIndex to 1, so a refresh always fetches the
     * first page again.
     */
    private void loadPageList(final boolean isRefresh, final boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
        }
        ServiceProvider.getDiscoveryPageList(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue jsonValue,
                                 Throwable error) {

                Log
                        .i("pagediscovery",
                                "getDiscoveryPageList response = "
                                        + jsonValue.toJsonString());
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(request, jsonObject)) {
                    // The local pageSize is the server's page_size, compared with the field's 20.
                    // page_size 20 with a page_list present sets hasMore and shows the footer,
                    // while 13 or a missing page_list hides it.
                    int pageSize = (int) jsonObject.getNum("page_size");
                    JsonArray pageListArray = jsonObject.getJsonArray("page_list");
                    if (pageSize >= PageDiscoveryFragment.this.pageSize && pageListArray != null) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    // A refresh or first load clears the list before adding, so it replaces the
                    // contents, while a load-more appends. With no page_list, the existing items
                    // stay as they were.
                    if (pageListArray != null) {
                        ArrayList<FriendItem> list = parsePageList(pageListArray);
                        if (!isLoadMore) {
                            pageList.clear();
                        }
                        pageList.addAll(list);
                    }
                    RenrenApplication.getApplicationHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            if (isInitProgressBar()) {
                                if (isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                            }
                            // setPages copies pageList into the adapter's own list, so later
                            // changes to pageList only reach the list on the next setPages.
                            listAdapter.setPages(pageList);

                            if (isRefresh) {
                                listView.refreshComplete();
                            }
                            if (isLoadMore) {
                                listView.loadMoreComplete();
                            }
                            if (hasMore) {
                                listView.setShowFooter();
                            } else {
                                listView.setHideFooter();
                            }

                            // The empty view is shown only when nothing is loaded at all, after a
                            // successful response.
                            if (listAdapter.getCount() == 0) {
                                emptyErrorView.showEmptyView(
                                        R.drawable.common_ic_wugonggongzhuye,
                                        R.string.no_content);
                            }
                        }
                    });
                } else {
                    // On failure the footer is hidden, and the outcome depends on the load kind. A
                    // refresh shows the network error in the list, and a load-more shows a toast
                    // and rolls pageIndex back. For example, index 3 from onMore returns to 2, so
                    // the next onMore asks for 3 again. A first load shows the no-network view.
                    RenrenApplication.getApplicationHandler()
                            .post(new Runnable() {

                                @Override
                                public void run() {
                                    if (isInitProgressBar()) {
                                        if (isProgressBarShow()) {
                                            dismissProgressBar();
                                        }
                                    }
                                    listView.setHideFooter();
                                    if (isRefresh || isLoadMore) {

                                        if (isRefresh) {
                                            listView.refreshError(getResources()
                                                    .getString(R.string.network_exception));
                                        } else if (isLoadMore) {
                                            pageIndex--;
                                            Methods.showToastByNetworkError();
                                        }
                                    } else {
                                        emptyErrorView.showNoNetwork();
                                    }
                                }
                            });
                }
            }
        }, pageIndex, pageSize, false);
    }

    @Override
    public void onMore() {
        // The index is incremented before the request; the error path undoes it if the load fails.
        pageIndex++;
        loadPageList(false, true);
    }

    @Override
    public void onRefresh() {
        loadPageList(true, false);
    }

    /**
     * Keeps its own copy of the rows, filled only by setPages. There is a single view type, and an
     * item id is simply the position.
     */
    class PageDiscoveryListAdapter extends BaseCommonFriendsListAdapter {

        private ArrayList<FriendItem> items = new ArrayList<FriendItem>();

        public PageDiscoveryListAdapter(Context context) {
            super(context);
        }

        public void setPages(ArrayList<FriendItem> array) {
            items.clear();
            items.addAll(array);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only fresh views get a holder; a reused view is assumed to carry a
            // CommonPageItemViewHolder from this same layout.
            if (convertView == null) {
                CommonPageItemViewHolder pageHolder = new CommonPageItemViewHolder();
                convertView = inflater.inflate(
                        R.layout.vc_0_0_1_friends_common_page_list_item_layout,
                        null);
                pageHolder.initViews(convertView);
                convertView.setTag(pageHolder);
            }
            bindPageItemView(convertView, position);
            return convertView;
        }

        private void bindPageItemView(View convertView, int position) {

            CommonPageItemViewHolder pageHolder = (CommonPageItemViewHolder) convertView
                    .getTag();
            final FriendItem user = (FriendItem) this.getItem(position);
            if (pageHolder != null && user != null) {
                // The last row hides its divider image so the list does not end on a line.
                if (position == this.getCount() - 1) {
                    pageHolder.dividerImage.setVisibility(View.GONE);
                } else {
                    pageHolder.dividerImage.setVisibility(View.VISIBLE);
                }
                String name = user.name;
                // The fan count is cast to int and formatted into the page_list_item_fans string;
                // the classification is formatted the same way into its own string.
                int fans = (int) user.fansCount;
                String classification = user.classification;
                String headUrl = user.headUrl;

                // The name is only set when non-empty, so a recycled row with an empty name keeps
                // the text it showed before.
                if (!TextUtils.isEmpty(name)) {
                    pageHolder.nameText.setText(name);
                }

                pageHolder.iconImage.setVisibility(View.VISIBLE);

                String fansNumber = String
                        .format(getResources().getString(
                                R.string.page_list_item_fans), fans);
                if (!TextUtils.isEmpty(fansNumber)) {
                    pageHolder.fansText.setText(fansNumber);
                }

                String classificationText = String
                        .format(getResources()
                                        .getString(
                                                R.string.page_list_item_classification),
                                classification);
                if (!TextUtils.isEmpty(classificationText)) {
                    pageHolder.classificationText.setText(classificationText);
                }
                // The listener is replaced on every bind so it captures this row's user. It opens
                // PersonalIndexActivity with the userId as a "uid" string.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", String.valueOf(user.userId));
                        PersonalIndexActivity.Companion.show(context, bundle);
                    }
                });
                pageHolder.recycleImage();
                loadHeadImage(pageHolder.headImage, headUrl);
            }
        }
    }

    @Override
    public void onResume() {
        // The flag is consumed once, so the slide-in runs only on the first resume after opening
        // search.
        if (pendingSearchAnimation) {
            pendingSearchAnimation = false;
            SearchFriendAnimationUtil.slideIn(activity, view, titleBar);
        }
        super.onResume();
    }

    private void addHeaderView() {
        // Inflated with layoutInflater and added to listView, so it must run after both are set.
        // The header becomes the list's first row, ahead of the adapter's rows.
        headerView = layoutInflater.inflate(
                R.layout.friends_common_tag_layout, null);
        headerIcon = (ImageView) headerView
                .findViewById(R.id.friends_common_tag_icon);
        headerText = (TextView) headerView
                .findViewById(R.id.friends_common_tag_text);
        headerIcon.setImageResource(R.drawable.friends_page_discovery_icon);
        headerText.setText("你可能感兴趣的公共主页");
        listView.addHeaderView(headerView);
    }

}
