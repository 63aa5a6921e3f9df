/*
 * Fragment for picking friends to block. It loads the friend list through MyFriendsDataManager and
 * shows it in a searchable, pull-to-refresh list. The picks are kept in selectedUids and
 * selectedItems and mirrored as true or false flags in the data holder's selectedMap. A grid above
 * the list shows the picked avatars plus an add icon, and its confirm button sends the joined uids
 * to ServiceProvider.m_banFriend. Loading starts when the enter animation ends on a first visit,
 * or directly from onViewCreated when the manager already has the list.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.FriendsFrameLayout;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ShiledFriendListFragement extends BaseCommonFriendListFragment implements ScrollOverListView.OnPullDownListener ,FriendSelectAdapter.OnFriendItemSelectListener {
    private ViewGroup rootView;
    protected SearchEditText searchEditText;
    FriendSelectAdapter adapter;
    CommonFriendListLayoutHolder layoutHolder;
    CommonFriendListDataHolder dataHolder;
    /**
     * Set by onRefresh and cleared by every ShiledFriendListFragement$5 callback; while it is
     * true, loadData always requests data and the first-load progress bar is skipped.
     */
    boolean isRefreshing = false;
    /**
     * Result of the last successful load; setFriendList replaces it with a copy, and loadData
     * reuses it instead of making a request while it is non-empty.
     */
    List<FriendItem> friendItems = new ArrayList<>();
    private TextView confirmButton;
    private TextView selectCountText;
    /**
     * gridSpacing and gridItemWidth are 10dp and 35dp in pixels, set in initGridView;
     * updateSelection makes the grid count * (gridSpacing + gridItemWidth) wide.
     */
    private int gridSpacing;
    private int gridItemWidth;
    private String searchKeyword;
    private int pageIndex;
    private ShiledFriendListFragement$SelectContactGridAdapter selectAdapter;
    /**
     * Selected uids in pick order; the confirm button joins them, and their count drives the count
     * label and the number of grid columns.
     */
    List<Long> selectedUids = new ArrayList<>();
    /**
     * Selected FriendItems that updateSelection feeds to the grid adapter; onFriendSelected,
     * removeFriend and onRefresh change it together with selectedUids.
     */
    List<FriendItem> selectedItems = new ArrayList<>();
    LinearLayout gridContainer;
    HorizontalScrollView gridScrollView;
    GridView selectGrid;
    private AutoAttachRecyclingImageView emptyImage;
    TextView emptyText;
    View mEmptyView;
    EmptyErrorView errorView;
    /**
     * Stays true unless onViewCreated finds the list already loaded; it decides whether
     * onEnterAnimationEnd starts a load and whether ShiledFriendListFragement$1 shows the progress
     * bar.
     */
    boolean isFirstLoad = true;
    private String split;
    /**
     * Creates the data holder on first use with type 12; later calls return the same instance.
     */
    @Override
    public final CommonFriendListDataHolder getDataHolder() {
        if (dataHolder == null) {
            dataHolder = new CommonFriendListDataHolder();
            dataHolder.setType(12);
        }
        return dataHolder;
    }

    /**
     * Created once, with this fragment as the item-select listener, so taps on list rows reach
     * onFriendSelected; it reads dataHolder and layoutHolder.listView when created, so both must
     * exist before the first call.
     */
    @Override
    public final CommonFriendListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FriendSelectAdapter(activity, dataHolder, layoutHolder.listView, layoutHolder);
            adapter.setOnFriendItemSelectListener(this);
        }
        return adapter;
    }

    @Override
    public final CommonFriendListLayoutHolder getLayoutHolder() {
        if (layoutHolder == null) {
            layoutHolder = new CommonFriendListLayoutHolder();
        }
        return layoutHolder;
    }

    /**
     * Requests data from the manager when there is no stored list or a refresh is under way, with
     * the extra true argument only for a refresh. Otherwise it puts the stored list into the data
     * holder and refreshes without a request. Request results come back through
     * ShiledFriendListFragement$5.
     */
    protected final void loadData() {
        ShiledFriendListFragement$5 ilfr = new ShiledFriendListFragement$5(this);
        if (friendItems == null || friendItems.size() <= 0 || isRefreshing) {
            if (isRefreshing) {
                MyFriendsDataManager.getInstance().loadFriendList(ilfr, true);
            }
            else {
                MyFriendsDataManager.getInstance().loadFriendList(ilfr);
            }
        }
        else {
            dataHolder.setFriendItems(friendItems);
            refreshList();
        }
    }
    /**
     * Posts ShiledFriendListFragement$6 so that reloading the adapter and checking the empty view
     * run on the UI thread.
     */
    final void refreshList() {
        runOnUiThread(new ShiledFriendListFragement$6(this));
    }

    /**
     * Toggles the selection of a tapped row, handling only friends that already have an entry in
     * selectedMap; a null item or a null map is ignored. For example, a friend flagged false
     * becomes true and is appended to both lists, and a second tap sets the flag back to false and
     * removes the friend from both. If the flag was false but the uid is already in selectedUids,
     * the uid is removed and the flag stays false.
     */
    @Override
    public final void onFriendSelected(FriendItem item) {
        if (dataHolder.selectedMap != null) {
            if (item == null) {
                return;
            }
            if (dataHolder.selectedMap.containsKey(item.userId)) {
                boolean opposite = dataHolder.selectedMap.get(item.userId).booleanValue() ? false
                        : true;
                if (opposite) {
                    if (!selectedUids.contains(item.userId)) {
                        selectedUids.add(item.userId);
                        selectedItems.add(item);
                    } else {
                        opposite = false;
                        selectedUids.remove(item.userId);
                        selectedItems.add(item);
                    }
                } else {
                    selectedUids.remove(item.userId);
                    selectedItems.remove(item);
                }
                dataHolder.selectedMap.put(item.userId, opposite);
                adapter.notifyDataSetChanged();
                updateSelection();
            }
        }
    }
    /**
     * Rebuilds the grid from selectedItems and brings the confirm button, the count label and the
     * grid size up to date, then hides the soft keyboard. With 3 uids the grid gets 4 columns
     * (three avatars plus the add icon) and a width of 4 * (gridSpacing + gridItemWidth), which is
     * 180dp in pixels. The scroll to the right end is posted 10 ms later so it runs after the new
     * width has been applied.
     */
    final void updateSelection() {
        selectAdapter.setData(selectedItems);
        selectAdapter.notifyDataSetChanged();
        confirmButton.setClickable(selectedUids.size() > 0);
        if (selectedUids.size() > 0) {
            selectCountText.setVisibility(View.VISIBLE);
            selectCountText.setText("" + String.valueOf(selectedUids.size()));
        } else {
            selectCountText.setVisibility(View.GONE);
        }
        int count = selectedUids.size() + 1;
        selectGrid.setNumColumns(count);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectGrid
                .getLayoutParams();
        params.width = count * (gridSpacing + gridItemWidth);
        selectGrid.setLayoutParams(params);
        RenrenApplication.getApplicationHandler().postDelayed(new ShiledFriendListFragement$10(this), 10);
        Methods.hideSoftInput(searchEditText);
    }
    /**
     * Stores a new list so that later changes to the caller's list do not change the stored one,
     * then hands the stored list to the data holder.
     */
    void setFriendList(List<FriendItem> friendItems) {
        this.friendItems = new ArrayList<>(friendItems);
        dataHolder.setFriendItems(this.friendItems);
    }
    /**
     * Only a first visit loads here; when the list was already loaded, onViewCreated has started
     * the load with isFirstLoad set to false.
     */
    @Override
    public void onEnterAnimationEnd(Animation arg0) {
        if (isFirstLoad) {
            loadFriends();
        }
    }
    private void loadFriends() {
        runOnUiThread(new ShiledFriendListFragement$1(this));

    }

    /**
     * A pull-down clears every selection and empties the grid before reloading, so the new list
     * starts with nothing picked; isRefreshing makes loadData request fresh data and skips the
     * progress bar.
     */
    @Override
    public void onRefresh() {
        isRefreshing = true;
        selectedUids.clear();
        selectedItems.clear();
        updateSelection();
        loadFriends();
    }

    @Override
    public void onMore() {

    }
    public final void setEmptyState(boolean isEmpty){
        runOnUiThread(new ShiledFriendListFragement$9(this, false));
    }

    /**
     * Finds the last selectedItems entry whose userId matches and removes it; if none matches,
     * found stays null and remove(null) leaves the list unchanged.
     */
    void removeFriend(long uid) {
        FriendItem found = null;
        for (FriendItem item : selectedItems) {
            if (item.userId == uid)
                found = item;
        }
        selectedItems.remove(found);
    }
    /**
     * Reads error_msg before posting ShiledFriendListFragement$7, which shows either a list tip or
     * a toast on the UI thread.
     */
    public final void showError(JsonObject result) {
        final String errorMsg = result.getString("error_msg");
        runOnUiThread(new ShiledFriendListFragement$7(this, result, errorMsg));
    }
    /**
     * Clears the adapter items and section ids right away, then posts the no-result view to the UI
     * thread.
     */
    public final void setEmpty() {
        adapter.clearItems();
        adapter.sectionIds.clear();
        runOnUiThread(new ShiledFriendListFragement$8(this));
    }
    @Override
    public String onSetTitleString() {
        return "添加屏蔽好友";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the root with no parent; initGridView later casts this root to FriendsFrameLayout,
     * so the layout's root must be of that type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.friendlist_select_activity, null);
        searchEditText = (SearchEditText) rootView
                .findViewById(R.id.search_textbox);
        initProgressBar(rootView);
        return rootView;
    }

    /**
     * layoutHolder.listView is used right after super.onViewCreated, and errorView is built from
     * rootView and the list view here, before any load callback can call showError or setEmpty.
     */
    @Override
    public void onViewCreated(View view, Bundle savedViewState) {
        super.onViewCreated(view, savedViewState);
        layoutHolder.listView.setOnPullDownListener(this);
        initGridView();
        addSearchWatcher();
        layoutHolder.searchEditText = searchEditText;
        errorView = new EmptyErrorView(activity, rootView, layoutHolder.listView);
        initEmptyView();
        // If the manager already has the list, loading starts now with isFirstLoad set to false,
        // so no progress bar is shown and onEnterAnimationEnd does not load a second time.
        if (MyFriendsDataManager.getInstance().isFriendListLoaded((MyFriendsDataManager.ILoadFriendListRequest) null)) {
            isFirstLoad = false;
            loadFriends();
        }
    }

    /**
     * Converts the 10dp spacing and the 35dp item width to pixels, wires the keyboard callback,
     * the confirm button and the grid adapter, and turns off the grid's click, scrolling and
     * drawing caches. setData(null) leaves only the add entry, so the grid starts with just the
     * add icon, and the confirm button starts unclickable with the count label hidden.
     */
    private void initGridView() {
        gridSpacing = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                        .getDisplayMetrics());
        gridItemWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 35, getResources()
                        .getDisplayMetrics());
        gridContainer = (LinearLayout) rootView
                .findViewById(R.id.grid_container);
        ((FriendsFrameLayout) rootView)
                .setSizeChangeCallBack(new ShiledFriendListFragement$2(this));
        gridScrollView = (HorizontalScrollView) gridContainer
                .findViewById(R.id.grid_scrollview);
        selectGrid = (GridView) gridContainer
                .findViewById(R.id.select_contact_grid);
        confirmButton = (TextView) gridContainer
                .findViewById(R.id.select_done_btn);
        selectCountText = (TextView) gridContainer
                .findViewById(R.id.select_count_text);
        confirmButton.setClickable(false);
        selectCountText.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new ShiledFriendListFragement$3(this));
        gridScrollView.setSmoothScrollingEnabled(true);
        selectAdapter = new ShiledFriendListFragement$SelectContactGridAdapter(this);
        selectAdapter.setData(null);
        selectGrid.setAdapter(selectAdapter);
        selectGrid.setColumnWidth(gridItemWidth);
        selectGrid.setClickable(false);
        selectGrid.setAddStatesFromChildren(true);
        selectGrid.setVerticalFadingEdgeEnabled(false);
        selectGrid.setCacheColorHint(0);
        selectGrid.setScrollingCacheEnabled(false);
        selectGrid.setDrawingCacheEnabled(false);
        selectGrid.setAlwaysDrawnWithCacheEnabled(false);
        selectGrid.setWillNotCacheDrawing(true);
    }

    private void addSearchWatcher() {
        searchEditText.addTextChangedListener(new ShiledFriendListFragement$4(this));
    }

    /**
     * Looks up the parts of the empty view and starts them hidden; setEmptyVisible later toggles
     * only mEmptyView and its text.
     */
    private void initEmptyView() {
        mEmptyView = rootView.findViewById(R.id.friend_loading_container);
        emptyImage = (AutoAttachRecyclingImageView) rootView
                .findViewById(R.id.appbox_discover_notice_image);
        emptyText = (TextView) rootView.findViewById(R.id.friend_list_empty_txt);
        mEmptyView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
    }

    /** 列表刷新之后：列表为空时显示空视图，否则隐藏 */
    final void updateView() {
        setEmptyVisible(adapter.getCount() == 0);
    }

    void setEmptyVisible(boolean visible) {
        // Each time the view is shown, the text is set again to the no-result string.
        if (visible) {
            mEmptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_friend_result);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the list to position 0; ShiledFriendListFragement$4 calls it after every change to the
     * search text.
     */
    public final void returnTop() {
        if (layoutHolder.listView != null) {
            layoutHolder.listView.setSelection(0);
        }
    }
    private void hideKeyboard() {
        if (searchEditText != null) {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard tied to the search box's window before the fragment pauses.
     */
    @Override
    public void onPause() {
        if (searchEditText != null) {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
        super.onPause();
    }
    /**
     * Sends the comma-separated uids with ShiledFriendListFragement$11 as the response handler,
     * which finishes the activity with RESULT_OK when the result is 1.
     */
    void banFriend(String uids){
        ShiledFriendListFragement$11 response = new ShiledFriendListFragement$11(this);
        ServiceProvider.m_banFriend(String.valueOf(uids), response, false);
    }
}
