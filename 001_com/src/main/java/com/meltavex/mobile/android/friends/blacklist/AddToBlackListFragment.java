/*
 * Lets the user pick friends from a searchable list and submit them to the blacklist service in
 * one request. onViewCreated wires the selected-avatar bar, the search watcher and the empty
 * views. Friends are then loaded through MyFriendsDataManager callbacks into dataHolder, and
 * finishRefresh redraws the list on the UI thread. Each tap updates dataHolder.selectedMap,
 * selectedIds and selectedItems together, and refreshSelectedBar rebuilds the avatar grid from
 * them. The done button joins selectedIds into a comma string for addToBlackList; when the server
 * returns result 1, those uids are deleted from the local friends DAO and the host activity
 * finishes with RESULT_OK.
 */
package com.meltavex.mobile.android.friends.blacklist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.FriendSelectMemberItem;
import com.meltavex.mobile.android.chat.FriendsFrameLayout;
import com.meltavex.mobile.android.chat.FriendsFrameLayout$OnSizeChangeCallBack;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.BaseCommonFriendListFragment;
import com.meltavex.mobile.android.friends.CommonFriendListAdapter;
import com.meltavex.mobile.android.friends.CommonFriendListDataHolder;
import com.meltavex.mobile.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.FriendSelectAdapter;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself both as the adapter's item-select listener (in getFriendListAdapter) and as the
 * list's pull-down listener (in onViewCreated), so taps and pull-to-refresh arrive as calls on
 * this fragment.
 */
public class AddToBlackListFragment extends BaseCommonFriendListFragment implements FriendSelectAdapter.OnFriendItemSelectListener, ScrollOverListView.OnPullDownListener {

    FriendSelectAdapter friendAdapter;
    CommonFriendListLayoutHolder layoutHolder;
    CommonFriendListDataHolder dataHolder;
    /**
     * Set to true only by onRefresh. It makes loadFriends request again even when a cached list
     * exists, and each load callback sets it back to false.
     */
    boolean isRefreshing = false;

    private String split;
    
    private  SelectContactGridAdapter adapter;


    private HorizontalScrollView mSelectViewFlow;
    private GridView mGridView;
    private TextView doneButton;
    private TextView selectedTotal;
    /**
     * Pixel sizes converted from 35dp (item) and 10dp (spacing); refreshSelectedBar multiplies
     * their sum by the cell count to size the grid.
     */
    private int gridViewItemWidth;
    private int gridViewItemSpacing;
    
    private String searchString;
    
    private int selctedNumber;
    
    /**
     * Copy of the last successfully loaded list; while it is non-empty and no refresh is running,
     * loadFriends reuses it instead of requesting.
     */
    List<FriendItem> friendList = new ArrayList<FriendItem>();
    /**
     * The ids and items below are kept in step; the order of selectedIds sets the order of uids in
     * the string sent by the done button.
     */
    List<Long> selectedIds = new ArrayList<Long>();
    List<FriendItem> selectedItems = new ArrayList<FriendItem>();
    
    protected SearchEditText searchEditText;
    
    private ViewGroup rootView;
    
    LinearLayout selectContactLayout;
    
    EmptyErrorView emptyErrorView;

    TextView emptyTextView;

    private AutoAttachRecyclingImageView emptyImageView;

    View mEmptyView;

    /**
     * Finds the search-empty layout and hides it and its image; onViewCreated performs the same
     * lookups inline.
     */
    private void initEmptyView() {
        mEmptyView = rootView.findViewById(R.id.found_invite_empty_layout);
        emptyImageView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.empty_main_dialog_tip_img);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text);
        mEmptyView.setVisibility(View.GONE);
        emptyImageView.setVisibility(View.GONE);
    }

    /**
     * Created lazily, so the base class and this fragment get the same holder no matter which one
     * calls first.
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
     * Passes the dataHolder and layoutHolder fields as they are, so getDataHolder and
     * getLayoutHolder should already have run when this is first called.
     */
    @Override
    public final CommonFriendListAdapter getFriendListAdapter() {
        if (friendAdapter == null) {
            friendAdapter = new FriendSelectAdapter(activity, dataHolder, layoutHolder.listView, layoutHolder);
            friendAdapter.setOnFriendItemSelectListener(this);
        }
        return friendAdapter;
    }

    @Override
    public final CommonFriendListLayoutHolder getLayoutHolder() {
        if (layoutHolder == null) {
            layoutHolder = new CommonFriendListLayoutHolder();
        }
        return layoutHolder;
    }

    /**
     * Requests from the data manager when the cached list is empty or a refresh is running,
     * otherwise republishes the cache. Example: first entry with an empty friendList sends a
     * request; after success friendList holds the result, so a later call with isRefreshing false
     * takes the else branch and sends no request.
     */
    protected final void loadFriends() {
        if (!(friendList!=null && friendList.size()>0)|| isRefreshing) {
            MyFriendsDataManager.ILoadFriendListRequest request = new MyFriendsDataManager.ILoadFriendListRequest() {

                @Override
                public void onLoadSuccess(List<FriendItem> list) {
                    // Hides the empty view before installing the list so a previous empty result
                    // does not cover the new items.
                    setEmptyViewVisible(false);
                    setFriendList(list);
                    finishRefresh();
                    layoutHolder.listView.refreshComplete();
                    isRefreshing = false;
                }

                @Override
                public void onLoadEmpty() {
                    setEmpty();
                    finishRefresh();
                    layoutHolder.listView.refreshComplete();
                    isRefreshing = false;
                }

                @Override
                public void onLoadError(JsonObject jsonObject) {
                    // On error, onRequestError reports the failure, and the refresh flag is still
                    // cleared so the next pull can request again.
                    onRequestError(jsonObject);
                    finishRefresh();
                    isRefreshing = false;
                }
            };
            // The two-argument overload with true is used only for pull-to-refresh; the first load
            // uses the one-argument form.
            if (isRefreshing) {
                MyFriendsDataManager.getInstance().loadFriendList(request, true);
            } else {
                MyFriendsDataManager.getInstance().loadFriendList(request);
            }
        }else{
            // Cached path: pushes the saved list back into the holder and redraws without a
            // network call.
            dataHolder.setFriendItems(friendList);
            finishRefresh();
        }
    }

    /**
     * refresh the list and hide the progress bar on the UI thread
     */
    final void finishRefresh() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Items are reloaded from the data holder before updateListView so the redraw
                // shows current data.
                friendAdapter.reloadItems();
                if (isProgressBarShow()) {
                    dismissProgressBar();
                }
                updateListView();
            }
        });
    }
    
    /**
     * set selected state of the item just selected, update data and view
     */
    @Override
    public final void onFriendItemSelect(final FriendItem data) {
        // Ignores null items and ids missing from selectedMap. Example: an id mapped to false and
        // not in selectedIds becomes true and is added to both lists; an id mapped to true becomes
        // false and is removed from both. If the map says false but selectedIds already holds the
        // id, the id is dropped from selectedIds and the final state is forced to false.
        if (data == null) {
            return;
        }
        Map<Long, Boolean> mp = dataHolder.selectedMap;
        if (mp != null && mp.containsKey(data.userId)) {
            boolean previousState = mp.get(data.userId);
            boolean currentState = !previousState;
            if (currentState) {
                if (!selectedIds.contains(data.userId)) {
                    selectedIds.add(data.userId);
                    selectedItems.add(data);
                } else {
                    selectedIds.remove(data.userId);
                    selectedItems.add(data);
                    currentState = false;
                }
                
            }else {
                selectedIds.remove(data.userId);
                selectedItems.remove(data);
            }
            // The map is written only after the lists change, then the list and the avatar bar are
            // redrawn from the new state.
            mp.put(data.userId, currentState);
            friendAdapter.notifyDataSetChanged();
            refreshSelectedBar();
        }
    }

    /**
     * Rebuilds the bar from selectedItems. The grid gets one column per selection plus one for the
     * trailing add cell. Example at density 2.0: with 2 selected, spacing is 20px and width 70px,
     * giving 3 columns and width 3 × 90 = 270px. Done is clickable and the counter visible only
     * when something is selected.
     */
    final void refreshSelectedBar() {
        adapter.setData(this.selectedItems);
        adapter.notifyDataSetChanged();
        doneButton.setClickable(selectedIds.size() > 0 ? true : false);
        if (selectedIds.size() > 0) {
            selectedTotal.setVisibility(View.VISIBLE);
            selectedTotal.setText("" + selectedIds.size());
        } else {
            selectedTotal.setVisibility(View.GONE);
        }
        mGridView.setNumColumns(selectedIds.size() + 1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
        params.width = (selectedIds.size() + 1) * (gridViewItemSpacing + gridViewItemWidth);
        mGridView.setLayoutParams(params);
        // Scrolling is posted 10ms later so it runs after the grid has been laid out at its new
        // width; the scroll goes to the grid's right edge so the newest avatar is visible.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mSelectViewFlow.smoothScrollTo(mGridView.getRight(), 0);
            }

        }, 10);
        Methods.hideSoftInput(searchEditText);
    }
    
    /**
     * Runs only after the server confirms the blacklist. It removes each selected uid from the
     * local friends DAO and stops at the first NotFoundDAOException, leaving the remaining uids in
     * place.
     */
    private void deleteSelectedFromDao() {
        if (selectedIds == null) {
            return;
        }
        int size = selectedIds.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                try {
                    long uid = selectedIds.get(i);
                    ((FriendsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS)).deleteByUid(activity, uid);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
    
    /**
     * Stores a new ArrayList so later changes to the caller's list do not change the cache; the
     * FriendItem objects themselves are shared.
     */
    private void setFriendList(List<FriendItem> friendList) {
        this.friendList = new ArrayList<FriendItem>(friendList);
        dataHolder.setFriendItems(this.friendList);
    }
    
    /**
     * Scans the whole list and keeps the last item with a matching uid. If none matches,
     * remove(null) is called, which leaves a list without null entries unchanged.
     */
    private void removeSelectedByUid(long uid) {
        FriendItem itemToRemove = null;
        for (FriendItem item : selectedItems) {
            if (item.userId == uid) {
                itemToRemove = item;
            }
        }
        selectedItems.remove(itemToRemove);
    }
    
    /**
     * Clears the adapter's items and section ids immediately, then shows the empty illustration on
     * the UI thread.
     */
    public final void setEmpty() {
        friendAdapter.clearItems();
        friendAdapter.sectionIds.clear();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyErrorView.show(R.drawable.common_none_icon, R.string.add_to_black_list_friend_empty);
            }
        });
    }
    
    public final void setEmptyViewVisible(final boolean isNeedShowEmpty) {
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                if (isNeedShowEmpty) {
                    emptyErrorView.show(R.drawable.common_none_icon, R.string.add_to_black_list_friend_empty);
                } else {
                    emptyErrorView.hide();
                }
            }
        });
    }
    
    /**
     * Backs the horizontal avatar grid. setData always appends one type 2 entry at the end, so
     * getCount is the selection count plus one, matching the column count set in
     * refreshSelectedBar.
     */
    class SelectContactGridAdapter extends BaseAdapter {
        
        List<FriendSelectMemberItem> selectedPeoples = new ArrayList<FriendSelectMemberItem>();
        
        @Override
        public int getCount() {
            return selectedPeoples.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedPeoples.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final FriendSelectMemberItem member = selectedPeoples.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.new_friends_select_grid_item, null);
                holder.avatarView = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.avatar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Only type 1 entries get an avatar and tap-to-remove; the trailing type 2 entry shows
            // the add icon, and a recycled cell's click handler is cleared.
            if (member.getType() == 1) {

                holder.avatarView.setTag(member.getHeadUrl());
                LoadOptions options = new LoadOptions();
                options.stubImage = R.drawable.common_default_head;
                options.imageOnFail = R.drawable.common_default_head;
                // A null head URL is passed as an empty string, and the default head image serves
                // as both placeholder and failure image.
                holder.avatarView.loadImage(member.getHeadUrl() != null ? member.getHeadUrl() : "", options, null);
                holder.avatarView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Tapping an avatar deselects that friend: it is removed from the grid,
                        // both selection lists and the bar, and its map entry is set to false so
                        // the list row is redrawn unchecked. refreshSelectedBar rebuilds
                        // selectedPeoples from selectedItems, so the local remove just before it
                        // is replaced by that rebuild.
                        selectedPeoples.remove(member);
                        selectedIds.remove(member.getUid());
                        removeSelectedByUid(member.getUid());
                        refreshSelectedBar();
                        dataHolder.selectedMap.put(member.getUid(), false);
                        friendAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                holder.avatarView.setImageResource(R.drawable.member_add_selector);
                holder.avatarView.setOnClickListener(null);
            }
            return convertView;
        }

        /**
         * A null argument yields only the trailing add entry, which is how the grid starts out
         * empty.
         */
        public final void setData(List<FriendItem> selectedItems) {
            selectedPeoples.clear();
            if (selectedItems != null) {
                for (FriendItem item : selectedItems) {
                    FriendSelectMemberItem friendSelectMemberItem = new FriendSelectMemberItem(item.userId, item.headUrl);
                    selectedPeoples.add(friendSelectMemberItem);
                }
            }
            FriendSelectMemberItem friendSelectMemberItem = new FriendSelectMemberItem();
            friendSelectMemberItem.setType(2);
            selectedPeoples.add(friendSelectMemberItem);
        }

        class ViewHolder {
            AutoAttachRecyclingImageView avatarView;
        }

    }
    
    /**
     * Closes the soft keyboard for the search field; called from onPause.
     */
    private void hideKeyboard() {
		if (searchEditText != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
	}
    
    /**
     * Stays true unless onViewCreated finds the friend list already loaded. It decides whether
     * onEnterAnimationEnd starts the load and whether the progress bar is shown.
     */
    private boolean isFirstLoad = true;
    
    /**
     * Runs on the UI thread. The progress bar is shown and the header hidden only for the first
     * load, when the progress bar is initialized and no pull-to-refresh is running; the load
     * itself starts in every case.
     */
    private void postLoadFriends () {
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                if (isInitProgressBar() && !isRefreshing) {
                    if (isFirstLoad) {
                        showProgressBar();
                        layoutHolder.headerView.setVisibility(View.GONE);
                    }
                }
                loadFriends();
            }
        });
    }

    @Override
    public String onSetTitleString() {
        return "添加黑名单";
    }

    /**
     * Loads after the enter animation ends unless onViewCreated already started loading, which
     * avoids a second load.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        if (isFirstLoad) {
            postLoadFriends();
        }
    }

    /**
     * Clears both selection lists and redraws the bar, leaving only the add cell, before
     * reloading; selectedMap is not reset here.
     */
    @Override
    public void onRefresh() {
        isRefreshing = true;
        selectedIds.clear();
        selectedItems.clear();
        refreshSelectedBar();
        postLoadFriends();
    }

    @Override
    public void onMore() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Same setup of the avatar bar, keyboard callbacks and done button as in onViewCreated.
     */
    private void initSelectedBar() {
        gridViewItemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        gridViewItemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
                getResources().getDisplayMetrics());
        selectContactLayout = (LinearLayout)rootView.findViewById(R.id.select_contact_layout);
        
        ((FriendsFrameLayout)rootView).setSizeChangeCallBack(new FriendsFrameLayout$OnSizeChangeCallBack() {
            
            @Override
            public void onKeyboardShown() {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    
                    @Override
                    public void run() {
                        selectContactLayout.setVisibility(View.GONE);
                    }
                });
            }
            
            @Override
            public void onKeyboardHidden() {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    
                    @Override
                    public void run() {
                        selectContactLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        mSelectViewFlow = (HorizontalScrollView)selectContactLayout.findViewById(R.id.content_flow);
        mGridView = (GridView) selectContactLayout.findViewById(R.id.content_grid);
        doneButton = (TextView)selectContactLayout.findViewById(R.id.select_contact_done_btn);
        selectedTotal = (TextView) selectContactLayout.findViewById(R.id.selected_total);
        doneButton.setClickable(false);
        selectedTotal.setVisibility(View.GONE);

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Joins the selected ids with commas, for example [101, 202, 303] becomes
                // "101,202,303"; with no selection, a toast asks the user to choose friends first.
                if (selectedIds != null && selectedIds.size() > 0) {
                    StringBuffer sBuffer = new StringBuffer();
                    for (int i = 0; i < selectedIds.size(); i++) {
                        sBuffer.append(selectedIds.get(i));
                        if (i < selectedIds.size() - 1) {
                            sBuffer.append(",");
                        }
                    }
                    String uids = sBuffer.toString();
                    uids.trim();
                    addToBlackList(uids);
                }else {
                    Methods.showToast("请先选择好友", false);
                }
            }
        });
        mSelectViewFlow.setSmoothScrollingEnabled(true);
        adapter = new SelectContactGridAdapter();
        adapter.setData(null);
        mGridView.setAdapter(adapter);
        mGridView.setColumnWidth(gridViewItemWidth);
        mGridView.setClickable(false);
        mGridView.setAddStatesFromChildren(true);
        mGridView.setVerticalFadingEdgeEnabled(false);
        mGridView.setCacheColorHint(0);
        
        mGridView.setScrollingCacheEnabled(false);
        mGridView.setDrawingCacheEnabled(false);
        mGridView.setAlwaysDrawnWithCacheEnabled(false);
        mGridView.setWillNotCacheDrawing(true);
    }

    private void initSearchEditText() {
        searchEditText.addTextChangedListener(new SearchTextWatcher());
    }

    /**
     * filters the friend list by the search text and toggles the header and empty views
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty query restores the header and title, clears the filter and hides the
            // search-empty view.
            if (searchEditText.getText().toString().trim().equals("")) {
                layoutHolder.listView.setShowHeader();
                searchEditText.hideClearIcon();
                if(layoutHolder.headerView!=null&&layoutHolder.headerView.getVisibility()==View.GONE) {
                    layoutHolder.headerView.setVisibility(View.VISIBLE);
                }
                layoutHolder.titleLayout.setVisibility(View.VISIBLE);
                dataHolder.filter("");
                friendAdapter.reloadItems();
                setEmptyState(false);
            } else {
                // A non-empty query hides the header and title, filters the holder, and shows the
                // search-empty view when no rows match.
                layoutHolder.listView.setHideHeader();
                searchEditText.showClearIcon();
                layoutHolder.listView.headerState = 0;
                if(layoutHolder.headerView!=null&&layoutHolder.headerView.getVisibility()!=View.GONE) {
                    layoutHolder.headerView.setVisibility(View.GONE);
                }
                dataHolder.filter(s);
                friendAdapter.reloadItems();
                layoutHolder.titleLayout.setVisibility(View.GONE);
                if (friendAdapter.getCount()==0) {
                    setEmptyState(true);
                } else {
                    setEmptyState(false);
                }
            }
            // Scrolls back to the first row after every text change so filtered results start at
            // the top.
            returnTop();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (searchEditText.getText().toString().trim().equals("")) {
                searchEditText.hideClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(searchEditText.getText().toString().equals("")){
                searchEditText.hideClearIcon();
            }
            
            // 过滤回车键
            if (s.length() > 0) {
                // Only the final character is checked. Deleting it from the Editable here fires
                // the watcher again, and on that pass no newline is left.
                if (s.charAt(s.length() - 1) == '\n') {
                    s.delete(s.length() - 1, s.length());
                }
            }
        }
    }
    
    /**
     * The root layout is cast to FriendsFrameLayout in onViewCreated, so add_to_black_list_layout
     * must have that view as its root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.add_to_black_list_layout, null);
        searchEditText = (SearchEditText)rootView.findViewById(R.id.search_friend);
        searchEditText.setHint("按姓名搜索");
        initProgressBar(rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutHolder.listView.setOnPullDownListener(this);
        gridViewItemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        gridViewItemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
                getResources().getDisplayMetrics());
        selectContactLayout = (LinearLayout)rootView.findViewById(R.id.select_contact_layout);
        
        ((FriendsFrameLayout)rootView).setSizeChangeCallBack(new FriendsFrameLayout$OnSizeChangeCallBack() {
            
            @Override
            public void onKeyboardShown() {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    
                    @Override
                    public void run() {
                        selectContactLayout.setVisibility(View.GONE);
                    }
                });
            }
            
            @Override
            public void onKeyboardHidden() {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    
                    @Override
                    public void run() {
                        selectContactLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        mSelectViewFlow = (HorizontalScrollView)selectContactLayout.findViewById(R.id.content_flow);
        mGridView = (GridView) selectContactLayout.findViewById(R.id.content_grid);
        doneButton = (TextView)selectContactLayout.findViewById(R.id.select_contact_done_btn);
        selectedTotal = (TextView) selectContactLayout.findViewById(R.id.selected_total);
        doneButton.setClickable(false);
        selectedTotal.setVisibility(View.GONE);

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the comma-separated uid string, e.g. [7, 9] gives "7,9", and sends it in
                // a single addToBlackList request; with no selection, a toast asks the user to
                // choose friends first.
                if (selectedIds != null && selectedIds.size() > 0) {
                    StringBuffer sBuffer = new StringBuffer();
                    for (int i = 0; i < selectedIds.size(); i++) {
                        sBuffer.append(selectedIds.get(i));
                        if (i < selectedIds.size() - 1) {
                            sBuffer.append(",");
                        }
                    }
                    String uids = sBuffer.toString();
                    uids.trim();
                    addToBlackList(uids);
                }else {
                    Methods.showToast("请先选择好友", false);
                }
            }
        });
        mSelectViewFlow.setSmoothScrollingEnabled(true);
        adapter = new SelectContactGridAdapter();
        adapter.setData(null);
        mGridView.setAdapter(adapter);
        mGridView.setColumnWidth(gridViewItemWidth);
        mGridView.setClickable(false);
        mGridView.setAddStatesFromChildren(true);
        mGridView.setVerticalFadingEdgeEnabled(false);
        mGridView.setCacheColorHint(0);
        
        mGridView.setScrollingCacheEnabled(false);
        mGridView.setDrawingCacheEnabled(false);
        mGridView.setAlwaysDrawnWithCacheEnabled(false);
        mGridView.setWillNotCacheDrawing(true);
        

        searchEditText.addTextChangedListener(new SearchTextWatcher());
        // Shares the search field with the layout holder so code that works through the holder
        // sees this field.
        layoutHolder.searchEditText = searchEditText;
        
        emptyErrorView = new EmptyErrorView(activity, rootView, layoutHolder.listView);
        mEmptyView = rootView.findViewById(R.id.found_invite_empty_layout);
        emptyImageView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.empty_main_dialog_tip_img);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text);
        mEmptyView.setVisibility(View.GONE);
        emptyImageView.setVisibility(View.GONE);
        
        // If the friend list is already loaded, the load starts now without the progress bar, and
        // isFirstLoad false keeps onEnterAnimationEnd from loading again.
        if (MyFriendsDataManager.getInstance().isFriendListLoaded(null)) {
            isFirstLoad = false;
            postLoadFriends();
        }
    }

    /**
     * Does nothing when the list view has not been set.
     */
    public final void returnTop() {
        if (layoutHolder.listView != null) {
            layoutHolder.listView.setSelection(0);
        }
    }
    /**
     * Controls only the search-empty layout; load-empty and network states use emptyErrorView
     * instead.
     */
    private void setEmptyState(boolean isEmpty){
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            emptyTextView.setText(R.string.search_friend_empty);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Handles the response on the UI thread and only when it is a JsonObject; null or other values
     * show nothing. Result 1 first deletes the uids from the DAO, then, if the fragment is still
     * attached, sets RESULT_OK, shows a toast and finishes. Any other result shows the failure
     * string. A server error shows its error_msg.
     */
    private void addToBlackList(final String ids) {
        
        ServiceProvider.addToBlackList(new INetResponse() {

            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject json = (JsonObject)jsonValue;
                            if (Methods.noError(iNetRequest, json)) {
                                if ((int)json.getNum("result") == 1) {
                                    deleteSelectedFromDao();
                                    Activity hostActivity = getActivity();
                                    if (hostActivity == null) {
                                        return;
                                    }
                                    hostActivity.setResult(Activity.RESULT_OK);
                                    Methods.showToast(hostActivity.getResources().getString(R.string.add_black_list_done), true);
                                    hostActivity.finish();
                                }else {
                                    if (getActivity() != null) {
                                        Methods.showToast(getActivity().getResources().getString(R.string.add_black_list_fail), true);
                                    }
                                    return;
                                }
                            }else {
                                Methods.showToast(json.getString("error_msg"), true);
                            }
                        }
                    }
                });
            }
        }, ids, false);
        
    }

	@Override
	public void onPause() {
		// The keyboard is hidden before super.onPause.
		hideKeyboard();
		super.onPause();
	}


    /**
     * Reads error_msg on the calling thread, then on the UI thread shows a network error in the
     * list or a toast otherwise. The net-error view appears only when the adapter has no rows to
     * fall back on.
     */
    public final void onRequestError(final JsonObject jsonObject) {
        final String errorMsg = jsonObject.getString("error_msg");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Methods.isNetworkError(jsonObject)) {
                    layoutHolder.listView.showRefreshError(getResources().getString(R.string.dialog_message_network_errs));
                } else {
                    Methods.showToast(errorMsg, false);
                }
                if (!isRefreshing) {
                    Methods.isNetworkError(jsonObject);
                }
                if (friendAdapter.getCount() == 0) {
                    emptyErrorView.showNetError();
                }
            }
        });
    }
}
