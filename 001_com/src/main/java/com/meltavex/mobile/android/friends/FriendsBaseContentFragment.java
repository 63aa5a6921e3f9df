/*
 * Abstract base for friend-list screens. onCreateView builds a BaseFriendListLayout and takes from
 * it the contact data, ContactAdapter, ContactListView, search field, hint views and letter bar,
 * keeping the list hidden until data is shown. A pull-down calls the subclass hook isShown, and
 * postReload then refreshes the adapter on the UI thread and rebuilds the letter bar from the
 * list's letterIndex. Typing in the search field filters the contact data and swaps the letter bar
 * and header for a search hint. onDestroy clears the cached lists and detaches the adapter through
 * initContent.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.contact.ContactSyncInfoContentFragment;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.search.SearchFriendResultFragment;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.BaseFragment.OnShowListener;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class FriendsBaseContentFragment extends BaseFragment 
implements OnPullDownListener
{    
    public static String FRIEND_TYPE = "friend";
    public static String PAGE_TYPE = "page";
    public static String AT_FRIEND_TYPE = "atFriend";
    public static String CHAT_FRIEND_TYPE = "chatFriend";
    /** 好友列表下拉刷新时间在PullUpdateTimeDAO里的键 */
    public static final String REFRESH_TIME_KEY = "friendListRefreshTime";
    /** 该标志用户判断  是否显示所有好友*/
    public static boolean showAllFriends = true;
    /** 该标志用户判断  是否显示好友搜索栏*/
    public static boolean showFriendSearch = true;
    
    /*****************        ui相关        ******************/
    public MyLetterListView letterListView;
    /**
     * Owns the header layout and first-name panel that the search watcher shows and hides; its
     * overlay is removed in onDestroy.
     */
    BaseFriendListLayout friendListLayout;
    public LayoutInflater layoutInflater2;
    public BaseActivity activity;
    public SearchEditText searchEditText;   
    public ContactListView contactListView;
    protected SelectedEditText selectedEditText;
    protected ChatContactData chatContactData; 
    protected ContactAdapter contactAdapter;   
    private FrameLayout contentView;
    private FriendsFragment friendsFragment;
    public int currentPage = 1;  
    
    /**
     * Set to null by initContent, so code that runs after teardown must check for null, as
     * clearSelection does.
     */
    public List selectedFriends = new ArrayList();//用于储存被选择的好友的List
    
    /**
     * True from a pull-down until saveUpdateTime stores the new time; onErrorResponse reads it.
     */
    public boolean refreshing = false;
    /**
     * Read in onCreateView, so it must be set before the view is created; when false, no text
     * watcher is installed.
     */
    public boolean needsSearchBar = true;
    /**
     * While true, pullRefresh ignores requests; postReload sets it back to false.
     */
    boolean loadingPending = false;  
    
    /**
     * Hint row under the search field. It is hidden together with its icon and divider whenever
     * the query is blank.
     */
    TextView searchHintView; 
    TextView searchHintIcon;
    TextView searchHintDivider;

    /*****************        好友标识相关        ******************/
    public int friendType;
    /**
     * Passed to BaseFriendListLayout when the view is created.
     */
    public long updateTime;
    public long lastRefreshTime;
    private PullUpdateTimeDAO pullUpdateTimeDAO;
    /**
     * -1 means there is no scroll position to restore. It is saved under "list_scroll_index" in
     * onSaveInstanceState and read back in onCreateView.
     */
    protected int listPosition = -1;
    
    /*****************        构造函数        ******************/
    public FriendsBaseContentFragment() {
    }
    
    /**
     * 初始化需要传入好友列表类型
     * @param friendType
     */
    public FriendsBaseContentFragment(int friendType) {
        setFriendType(friendType);
    }
    
    public abstract void runPendingTasks();
    
    private long getUpdateTime() {
        return updateTime;
    }
    
    private int getFriendType() {
        return friendType;
    }
        
    /**
     * Empties and nulls the selection and every ChatContactData list. It needs chatContactData,
     * which is set only in onCreateView.
     */
    private void clearCachedData() {
        if (this.selectedFriends != null) {
            selectedFriends.clear();
            selectedFriends = null;
        }
        if (this.chatContactData.friendItems != null) {
            this.chatContactData.friendItems.clear();
            this.chatContactData.friendItems = null;
        }
        if (ChatContactData.sharedItems != null) {
            ChatContactData.sharedItems.clear();
            ChatContactData.sharedItems = null;
        }
        if (this.chatContactData.groupItems != null) {
            this.chatContactData.groupItems.clear();
            this.chatContactData.groupItems = null;
        }
        if (this.chatContactData.recentItems != null) {
            this.chatContactData.recentItems.clear();
            this.chatContactData.recentItems = null;
        }
        if (this.chatContactData.strangerItems != null) {
            this.chatContactData.strangerItems.clear();
            this.chatContactData.strangerItems = null;
        }
    }
    
    /**
     * Detaches the adapter, clears the tag of each visible row and removes the scroll listener, so
     * the row views no longer hold what was stored on them.
     */
    private void releaseAdapters() {
        if (contactAdapter != null) {
            contactAdapter.release();
        }
        
        if (contactListView != null) {
            contactListView.setAdapter(null);
            for (int i = 0; i < contactListView.getChildCount(); i++) {
                contactListView.getChildAt(i).setTag(null);
            }
            contactListView.setOnScrollListener(null);
        }
    }
        
    private void setFriendType(int friendType) {
        this.friendType = friendType;
    }
    
    /**
     * Subclass hook, called by the OnShowListener set in onCreateView and by onPullDownRefresh.
     */
    protected abstract void isShown();
    
    /**
     * Called from onDestroy. It does the same teardown as clearCachedData followed by
     * releaseAdapters, and it likewise needs a non-null chatContactData.
     */
    @Override
    public void initContent() {
        if (this.selectedFriends != null) {
            selectedFriends.clear();
            selectedFriends = null;
        }
        if (this.chatContactData.friendItems != null) {
            this.chatContactData.friendItems.clear();
            this.chatContactData.friendItems = null;
        }
        // sharedItems is static on ChatContactData, so nulling it here affects every reader of
        // that field, not only this fragment's data.
        if (ChatContactData.sharedItems != null) {
            ChatContactData.sharedItems.clear();
            ChatContactData.sharedItems = null;
        }
        if (this.chatContactData.groupItems != null) {
            this.chatContactData.groupItems.clear();
            this.chatContactData.groupItems = null;
        }
        if (this.chatContactData.recentItems != null) {
            this.chatContactData.recentItems.clear();
            this.chatContactData.recentItems = null;
        }
        if (this.chatContactData.strangerItems != null) {
            this.chatContactData.strangerItems.clear();
            this.chatContactData.strangerItems = null;
        }
        if (contactAdapter != null) {
            contactAdapter.release();
        }
        
        if (contactListView != null) {
            contactListView.setAdapter(null);
            for (int i = 0; i < contactListView.getChildCount(); i++) {
                contactListView.getChildAt(i).setTag(null);
            }
            contactListView.setOnScrollListener(null);
        }
    }
  
  
    /**
     * Starts the list's pull-down refresh directly, without the loadingPending check that
     * pullRefresh applies.
     */
    public final void getContentFragment() {
        contactListView.startRefresh();
    }

    public final ListView getListView() {
        return contactListView;
    }
  
    public final void clearSelection() {
        if (selectedFriends != null) {
            selectedFriends.clear();
        }

        if (selectedFriends != null) {
            ContactAdapter adapter = contactAdapter;
        }
    }
    
    /**
     * Any failure is only printed, which leaves pullUpdateTimeDAO unchanged.
     */
    public final void initPullUpdateDAO() {
        try {
            pullUpdateTimeDAO = (PullUpdateTimeDAO) DAOFactory
                    .getInstance().getDAO(DAOTYPE.PULL_UPDATE_TIME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The section lists are cleared at once on the calling thread, while the error and loading
     * view switch is posted to the UI thread.
     */
    public final void resetContactSections() {
        contactListView.sectionNames.clear();
        contactListView.letterIndex.clear();

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ErrorMessageUtils.setErrorViewVisible(false);
                ErrorMessageUtils.setLoadingViewVisible(true);
            }
        });
    }

    /**
     * Runs on the UI thread. It refreshes the adapter, clears loadingPending and makes the list
     * visible. It then calls onLettersUpdated and rebuilds the letter bar from letterIndex.
     */
    public final void postReload() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                contactAdapter.refresh();
                loadingPending = false;
                if (isContentVisible()) {
                    contactListView.setVisibility(View.VISIBLE);
                    hideContentView();
                }
                if (contactListView.getVisibility() != View.VISIBLE) {
                    contactListView.setVisibility(View.VISIBLE);
                }
                /*
                 * 首字母定位
                 */
                onLettersUpdated();

                // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
                if (contactListView.letterIndex.size() == 0) {
                    letterListView.setVisibility(View.INVISIBLE);
                } else {
                    // One char per letterIndex entry, plus a blank at each end. For ["A","B","C"]
                    // the array is {' ','A','B','C',' '}, of length 5. Only the first char of each
                    // entry is used.
                    char[] chars = new char[contactListView.letterIndex.size() + 2];
                    chars[0] = ' ';
                    for (int i = 1; i < chars.length - 1; i++) {
                        chars[i] = ((String) contactListView.letterIndex.get(i - 1)).charAt(0);
                    }
                    chars[chars.length - 1] = ' ';
                    letterListView.setChars(chars);
                    letterListView.setVisibility(View.VISIBLE);

                }
            }
        });
    }
    
    /**
     * needsSearchBar, friendType and updateTime must be set before this runs, because they are
     * passed to BaseFriendListLayout. The list starts GONE and is shown by postReload or by
     * clearing the search field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        activity = (BaseActivity)getActivity();
        this.layoutInflater2 = inflater;
        /**
         * 外层Frame, 处理错误信息
         */
        contentView = (FrameLayout)inflater.inflate(R.layout.pull_down_refresh_view, container, false);

        Methods.log();
        friendListLayout = new BaseFriendListLayout(activity, this, inflater, needsSearchBar, friendType, updateTime);
        LinearLayout friendListLayoutView = (LinearLayout)friendListLayout.createView();
        chatContactData = friendListLayout.getChatContactData();
        contactAdapter = friendListLayout.getContactAdapter();
        contactListView = friendListLayout.getContactListView();
        contactListView.setOnPullDownListener(this);
        contactListView.setVisibility(View.GONE);
        // Type 8 uses a SelectedEditText instead of the search field, so searchEditText stays null
        // for that type.
        if (friendType == 8) {
            selectedEditText = friendListLayout.getSelectedEditText();
        } else {
            searchEditText = friendListLayout.getSearchEditText();
        }
        searchHintView = friendListLayout.sectionHeader;
        searchHintIcon = friendListLayout.topSeparator;
        searchHintDivider = friendListLayout.bottomSeparator;
        letterListView = friendListLayout.getLetterListView();
        if(needsSearchBar){
            addSearchListener();
        }
        // Cached data is shown at once. The saved scroll index is applied through a Runnable
        // posted to this thread's Handler, so setSelection runs only after the current work has
        // finished.
        if (chatContactData != null && chatContactData.getCount()>0) {
            if (savedInstanceState != null) {
                listPosition = savedInstanceState
                        .getInt("list_scroll_index");
                Methods.log();
            }
            contactAdapter.refresh();
            if(listPosition != -1){
                Handler mH = new Handler();
                mH.post(new Runnable() {
    
                    @Override
                    public void run() {
                        contactListView.setSelection(listPosition);
                        contactListView.invalidate();
                    }
                });
                 
               }
        }
        onShowListener = new OnShowListener() {

            @Override
            public final void onShown() {
                Methods.log();
                isShown();
            }
        };

        // The inflated frame is emptied first. The error view is then attached around the list,
        // and the list layout is added last.
        contentView.removeAllViews();
        contentView.setClickable(true);
        ErrorMessageUtils.attachErrorView(activity, contentView, contactListView);

        contentView.addView(friendListLayoutView);
        attachTo(contentView);
        return contentView;
    }    
    
    @Override
    public void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        if (getFragmentManager().findFragmentById(R.id.body) instanceof FriendsFragment) {
            getFragmentManager().findFragmentById(R.id.body);
        }
    }   

    /**
     * error_msg is read on the calling thread. On the UI thread, a network error shows the
     * pull-down error text on the list, and any other error shows that message as a toast.
     */
    public final void onErrorResponse(final JsonObject object) {
        final String errorMsg = object.getString("error_msg");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (Methods.checkNetworkError(object)) {
                    contactListView.showRefreshError(getResources().getString(
                            R.string.common_pull_down_error));
                } else {
                    Methods.showToast(errorMsg, false);
                }

                if (!refreshing) {
                    Methods.checkNetworkError(object);
                }
            }
        });
    }
    
    /**
     * Looks the DAO up again instead of relying on initPullUpdateDAO. refreshing is reset only
     * after the save returns, so a NotFoundDAOException leaves it true.
     */
    public final void saveUpdateTime(String key, long time) {
       try {
           pullUpdateTimeDAO = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(DAOTYPE.PULL_UPDATE_TIME);
           pullUpdateTimeDAO.saveUpdateTime(activity, key, time);
    
           refreshing = false;
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
  
  /**
   * Marks a refresh as in progress, runs the subclass load hook and jumps the list to its first
   * row.
   */
  @Override
    public final void onPullDownRefresh() {
        refreshing = true;
        isShown();
        returnTop();
    }
    
    @Override
    public final void onPullUpRefresh() {}

    /**
     * Hides the keyboard and stores listPosition for onCreateView to restore.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        hideKeyboard();
        Methods.log();
        outState.putInt("list_scroll_index", listPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only hides the loading view, posted to the UI thread.
     */
    public final void reloadDelayed(final boolean clearCache) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ErrorMessageUtils.setLoadingViewVisible(false);
            }
        });
        
    }

    /** 列表为空: 收起加载圈, 显示空页面 */
    public final void showEmptyState() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ErrorMessageUtils.setLoadingViewVisible(false);
                ErrorMessageUtils.showEmptyState(true);
            }
        });
    }

    public final void showEmptyView() {
        showEmptyState();
    }

    /**
     * Empty hook. postReload calls it just before reading letterIndex, so an override can fill
     * that list there.
     */
    public void onLettersUpdated() {

    }

    /**
     * Needs searchEditText, so it suits only types other than 8. It is installed only when
     * needsSearchBar is true.
     */
    protected void addSearchListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {
                if (searchEditText.getText().toString().equals("")) {
                    searchEditText.onTextCleared();
                    if (contactListView.getVisibility() != View.VISIBLE) {
                        contactListView.setVisibility(View.VISIBLE);    
                    }
                }
                // Deleting a trailing newline edits the Editable, which fires the watcher again.
                // The second pass finds no newline and stops, so one newline is removed per
                // change.
                if (s.length() > 0) {
                    if (s.charAt(s.length()-1) == '\n') {
                        s.delete(s.length()-1, s.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {
                // Reads the field before the change, trimmed, so whitespace-only text counts as
                // empty.
                if (searchEditText.getText().toString().trim().equals("")) {
                    searchEditText.onTextCleared();
                    if (contactListView.getVisibility() != View.VISIBLE) {
                        contactListView.setVisibility(View.VISIBLE);    
                    }
                }
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                    final int count) {
                // For a blank or whitespace-only query, this branch restores the letter bar,
                // header, zero padding and first-name panel. It also hides the hint row and resets
                // the filter to the full list.
                if (searchEditText.getText().toString().trim().equals("")) {
                    searchEditText.onTextCleared();
                    if (contactListView.getVisibility() != View.VISIBLE) {
                        contactListView.setVisibility(View.VISIBLE);    
                    }
                    if(letterListView != null &&letterListView.getVisibility()==View.GONE){
                        letterListView.setVisibility(View.VISIBLE);
                        friendListLayout.headerLayout.setVisibility(View.VISIBLE);
                        contactListView.setPadding(0, 0, 0,0);
                        friendListLayout.firstNamePanel.setVisibility(View.VISIBLE);
                    }
                    if(searchHintView !=null && searchHintView.getVisibility() !=View.GONE){
                        searchHintView.setVisibility(View.GONE);
                        searchHintIcon.setVisibility(View.GONE);
                        searchHintDivider.setVisibility(View.GONE);
                    }
                    chatContactData.filter("");
                    contactAdapter.refresh();
                } else {                                       
                    searchEditText.onTextEntered();
                    contactListView.resetPosition();
                    if(letterListView != null && letterListView.getVisibility() != View.GONE){
                        letterListView.setVisibility(View.GONE);
                        friendListLayout.headerLayout.setVisibility(View.GONE);
                        if(friendType != 7){
                            // Shifts the list up by 46 units scaled by density, giving -92 px at
                            // density 2.0. Type 7 keeps zero padding.
                            contactListView.setPadding(0, (int)(-46*Variables.density), 0, 0);
                        }
                        friendListLayout.firstNamePanel.setVisibility(View.GONE);
                    }

                    searchHintView.setVisibility(View.GONE);
                    searchHintIcon.setVisibility(View.GONE);
                    searchHintDivider.setVisibility(View.GONE);

                    if (showFriendSearch && friendType == 0) {
                        Methods.logStatistics(String.valueOf(10131));
                    }
                    
                    chatContactData.filter(s);
                    contactAdapter.refresh();
                    // Type 0 with showFriendSearch, and type 1, get a clickable hint that opens a
                    // full search for the query, and then reach the text update below. Type 0
                    // without showFriendSearch shows a not-found hint only when the filter found
                    // nothing, then returns before the text update and returnTop.
                    switch (friendType) {
                    case 0:
                        if (showFriendSearch) {
                            Methods.log();
                            searchHintView.setVisibility(View.VISIBLE);
                            searchHintIcon.setVisibility(View.VISIBLE);
                            searchHintDivider.setVisibility(View.VISIBLE);
                            searchHintView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SearchFriendResultFragment.launch(activity, s.toString(), 591);
                                    hideKeyboard();
                                }
                            });
                            break;
                        } else if (chatContactData.getCount() == 0) {
                            searchHintView.setVisibility(View.VISIBLE);
                            searchHintView.setText(getResources().getString(
                                    R.string.manage_sync_contact_search_hint_not_fouond));
                            searchHintDivider.setVisibility(View.VISIBLE);
                        }
                        return;
                    case 1:
                        searchHintView.setVisibility(View.VISIBLE);
                        searchHintIcon.setVisibility(View.VISIBLE);
                        searchHintDivider.setVisibility(View.VISIBLE);
                        searchHintView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hideKeyboard();
                                SearchPageFragment.startSearch(activity, s.toString());
                            }
                        });
                        break;
                    }
                    
                    Methods.log();
                    // The hint text is the search hint string followed by the query.
                    searchHintView.setText(getResources().getString(R.string.manage_sync_contact_search_hint) + s);
                    searchHintView.invalidate();
                    searchHintIcon.setVisibility(View.VISIBLE);
                    searchHintDivider.setVisibility(View.VISIBLE);
                    friendListLayout.firstNamePanel.setVisibility(View.GONE);
                }
                // Every change that does not return early jumps the list back to its first row.
                returnTop();

            }
        });
    }

    /**
     * Uses the search field's window token, so it needs searchEditText to exist.
     */
    public void hideKeyboard() {
        Methods.log();
        Binder windowToken = (Binder) searchEditText.getWindowToken();

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
    
    /**
     * Opens ContactSyncInfoContentFragment through TerminalIAcitvity, passing an int under "htf".
     */
    @ProguardKeep
    public void importFriendInfo() {
        Methods.log();
        Bundle bundle = new Bundle();
        bundle.putInt("htf", 583);
        TerminalIAcitvity.startFragment(activity, ContactSyncInfoContentFragment.class, null, bundle,  true, false, -1);
    }

    @Override
    public void onLowMemory() {
       ContactAdapter adapter = contactAdapter;
    }
  
    /**
     * Skips the refresh while a load is pending.
     */
    @ProguardKeep
    public void pullRefresh() {
        if (!loadingPending) {
            contactListView.startRefresh();
        }
    }
    
    @Override
    public void onLayoutChange() {
        super.onLayoutChange();
        if (contentView != null) {
            contentView.requestLayout();
        }
    }
    
    public void returnTop() {
        if (contactListView != null) {
            contactListView.setSelection(0);
        }
    }
    
    /**
     * Animated counterpart of returnTop.
     */
    @ProguardKeep
    public void returnTopScroll() {
        if (contactListView != null) {
            contactListView.smoothScrollToTop(9, 300, 50);
        }
    }
    
    /**
     * Drops focus from the search field and hides its soft input when the fragment pauses.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (searchEditText != null) {
            searchEditText.clearFocus();
            Methods.hideSoftInput(searchEditText);
        }
    }
  
    /**
     * Hides the keyboard and removes the overlay while the views still exist. It then sets the
     * static flags back to true through AllFriendsContentFragment. initContent clears the data and
     * detaches the adapter before the superclass teardown runs.
     */
    @Override
    public void onDestroy() {
        Methods.log();
        hideKeyboard();
        friendListLayout.removeOverlay();
        AllFriendsContentFragment.showAllFriends = true;
        AllFriendsContentFragment.showFriendSearch = true;
        initContent();
        super.onDestroy();
    }
}
