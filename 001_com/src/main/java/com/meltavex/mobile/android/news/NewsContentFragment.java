/*
 * Runs one of three tabs of a news screen, chosen by tabType: 0 is the news feed, 1 is friend
 * requests and 2 is birthdays. Each tab shows what its database holds where it has any, then asks
 * the server through ServiceProvider. Response callbacks hop onto the UI thread with runOnUiThread
 * before they touch adapters, the host's lists or the error overlay. The host activity, cast to
 * NewsFragment, owns the shared lists, loaded flags and header buttons; this fragment fills them
 * and asks the host to redraw. Deletions update the lists at once, broadcast the removal under the
 * newspush action and delete database rows on a worker thread.
 */
package com.meltavex.mobile.android.news;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsDAO;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.dao.PullUpdateTimeDAO;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * 新鲜事Fragment界面
 */
public class NewsContentFragment extends BaseFragment implements MenuEvent.ExitCallback, MenuEvent.RefreshCallback,
        MenuEvent.ReturnTopCallback, ScrollOverListView.OnPullDownListener {
    
    /**
     * Host activity cast to NewsFragment. initContent sets it to null, and most methods fetch it
     * again from getActivity() when they find it null before using its lists, flags or texts.
     */
    NewsFragment newsFragment;
    /**
     * Last successful pull time for each tab. Only the field that matches tabType is read or
     * written, through getCurrentPullTime and setLastPullTime. It is filled either from
     * Date.getTime() after a successful response or from the value stored by PullUpdateTimeDAO.
     */
    private long lastPullTimeAll;
    private long lastPullTimeFriends;
    private long lastPullTimeBirthday;
    private static String headerTitle;
    /**
     * Resolved once, when the class loads, from the static Variables.context. That context
     * therefore has to be set before this class is first touched, or the class initializer fails.
     * The same holds for menuHeaderTitle below.
     */
    protected static String itemTitle = Variables.context.getResources()
            .getString(R.string.newsbook_contextmenu_delete_this);// 长按菜单项标题文字
    static {
        Variables.context.getResources().getString(2131099962);
    }
    /**
     * Used as the header of the long-press menu built in bindContextMenu. The menu's single entry
     * uses itemTitle.
     */
    protected static String menuHeaderTitle = Variables.context.getResources()
            .getString(R.string.newsbook_getdetail_delete);// 长按菜单标题
    /**
     * Fetched again from DAOFactory on every load or save of a pull time, so this field only keeps
     * the most recent handle.
     */
    PullUpdateTimeDAO pullUpdateTimeDAO = null;
    /**
     * Static and shared by every instance. It holds the item from the most recent bindContextMenu
     * call, and onMenuItemSelected acts on it when menu entry 0 is chosen.
     */
    static NewsItem newsItem;//新鲜事条目对象

    /**
     * Inflated in onCreateView and set to null in releaseViews. postErrorState counts its
     * children, treating the first three as the base layout and anything past them as extra
     * overlays.
     */
    protected NewsFrame rootView;// 根View
    protected ScrollOverListView listView;
    /**
     * Raw Vector that loadNewsFromDb replaces with the database rows. refreshNewsCache casts each
     * element to NewsItem, so only NewsItem objects may go in.
     */
    private Vector newsItems = new Vector();// 新鲜事条目的集合
    /**
     * Created in onCreateFragment and handed to NewsListAdapter. A message with what == 2 carries
     * a NotificationInfo whose news item is broadcast as cancelled.
     */
    private Handler handler;
    /**
     * onTabShown sets this for tab 0 so refreshNewsTab asks the server even when the database
     * already has rows. The final UI task of requestNewsFromServer clears it, but only while
     * listView still exists.
     */
    boolean isRefreshing = false;// 是否正在刷新
    /**
     * Static. onPauseClearRedPoint sets it to true and onResumeRedPoint sets it back to false,
     * each inside synchronized(this).
     */
    public static boolean redPointCleared = false;
    /** true while this page is resumed (between onResumeRedPoint and onPauseClearRedPoint) */
    public static boolean isShowing = false;
    /**
     * Captured in onCreateFragment. It is the Context for every DAO call and broadcast, so those
     * calls depend on onCreateFragment having run first.
     */
    FragmentActivity activity;
    
    /**
     * setupAdapter creates only the adapter that matches tabType. The other two stay null, so code
     * meant for another tab must not run on this instance.
     */
    protected NewsListAdapter newsAdapter;// 普通新鲜事列表数据适配器
    protected FriendsRequestAdapter requestAdapter;// 朋友请求列表数据适配器
    protected FriendsBirthdayListAdapter birthdayAdapter;// 朋友生日列表数据适配器
    
    /**
     * Set to true once a friend-request response has been handled on the UI thread.
     */
    protected Boolean hasLoaded;
    /**
     * Written to and read from the bundle under the "position" key. The show listeners scroll the
     * list back to it when a tab that is already loaded is shown again.
     */
    int savedPosition = 0; // 缓存的列表位置
    /**
     * Set only through newInstance. The public no-argument constructor leaves it at 0, which
     * selects the news tab, and the value is not written into the saved bundle.
     */
    protected int tabType;
    /**
     * Toggled by the tab 0 select-all button, which flips it after every press. The delete button
     * resets it to false.
     */
    protected Boolean allNewsSelected = false; // 新鲜事是否已全选
    protected Boolean allFriendsSelected = false; // 好友请求是否已全选
    
    /**
     * Set by onTabShown. The failure branches of the three requests use it once: when
     * Methods.checkResponse accepts the response, they scroll to newsFragment.scrollTarget and
     * then clear it.
     */
    Boolean pendingScrollToTop = false; // 是否需要在下次请求成功后滚动到顶部
    
    // 三个列表是否有错误标识
    protected Boolean newsHasError = false;
    protected Boolean friendsHasError = false;
    protected Boolean birthdayHasError = false;
    
    /**
     * Private, so tabs are normally made through newInstance, which sets tabType.
     */
    private NewsContentFragment(int type) {
        Boolean.valueOf(false);
        this.tabType = type;
    }
    
    /**
     * Needed when the framework recreates the fragment. tabType keeps its default of 0 here.
     */
    public NewsContentFragment() {
        Boolean.valueOf(false);
    }
    /**
     * 长按删除撤销掉新鲜事。
     */
    public final void broadcastNewsCancel(NewsItem newsItem,boolean isStartServer) {
        // The server is told about the removal first, through sendNewsRequest. Then the item,
        // serialized as JSON, is broadcast under the newspush action. isStartServer travels as the
        // isDelete extra: the long-press menu and the batch delete pass true, and the handler's
        // notification message passes false.
        sendNewsRequest(newsItem.getFeedId(), newsItem.getNewsType());

        Intent i = new Intent();     
        i.putExtra("news_clear_data", NewsFactory.createFrom(newsItem).toJsonString());
        i.putExtra("isDelete", isStartServer);
        i.putExtra("from", "newsContentFragment_notification_cancel");
        i.setAction("com.meltavex.mobile.android.desktop.newspush");
        activity.sendBroadcast(i);
    }
    
    /**
     * Returns the current clock reading boxed as a Long.
     */
    private static Long currentTimeMillis() {
        return System.currentTimeMillis();
    }
    
    /**
     * Picks the pull time of the current tab. A tabType outside 0 to 2 gives 0.
     */
    private long getCurrentPullTime() {
        long lastDate = 0;
        if (tabType == 0) {
            lastDate = lastPullTimeAll;
        } else if (tabType == 1) {
            lastDate = lastPullTimeFriends;
        } else if (tabType == 2) {
            lastDate = lastPullTimeBirthday;
        }
        return lastDate;
    }
    
    /**
     * 得到上次的刷新时间
     */
    final long loadPullTimeFromDao() {
        // Each tab has its own storage key: "news_all", "news_friends" or "news_birthday". It
        // returns 0 when the DAO cannot be found or when tabType is outside 0 to 2.
        try {
            pullUpdateTimeDAO = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
            if (tabType == 0) {
                return pullUpdateTimeDAO.getPullTime(activity, "news_all");
            }
            if (tabType == 1) {
                return pullUpdateTimeDAO.getPullTime(activity, "news_friends");
            }
            if (tabType == 2) {
                return pullUpdateTimeDAO.getPullTime(activity, "news_birthday");
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置刷新时间
     */
    private void setLastPullTime(Long dateLong) {
        // Takes a boxed Long, so a null argument would throw NullPointerException when unboxed. A
        // tabType outside 0 to 2 stores nothing.
        if (tabType == 0) {
            lastPullTimeAll = dateLong;
        } else if (tabType == 1) {
            lastPullTimeFriends = dateLong;
        } else if (tabType == 2) {
            lastPullTimeBirthday = dateLong;
        }
    }

    /**
     * 保存刷新的时间
     * 
     * @param pullTime
     *            保存刷新的时间
     */
    private void savePullTime(long pullTime) {
        // Uses the same per-tab keys as loadPullTimeFromDao. Every exception is printed and
        // swallowed. Most callers run this on a new Thread so the database write stays off the UI
        // thread.
        try {
            pullUpdateTimeDAO = (PullUpdateTimeDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.PULL_UPDATE_TIME);
            if (tabType == 0) {
                pullUpdateTimeDAO.setPullTime(activity, "news_all", pullTime);
            }
            if (tabType == 1) {
                pullUpdateTimeDAO.setPullTime(activity, "news_friends", pullTime);
            }
            if (tabType == 2) {
                pullUpdateTimeDAO.setPullTime(activity, "news_birthday", pullTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长按监听
     */
    public static void bindContextMenu(View view, NewsItem newsItem) {
        // The item is stored in the shared static field when the row is bound, before anything is
        // pressed. The menu entry gets id 0, which is the only id onMenuItemSelected handles.
        NewsContentFragment.newsItem = newsItem;
        view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                menu.setHeaderTitle(menuHeaderTitle);
                // Group 0, item id 0 and order 0. The id must stay 0 to match case 0 in
                // onMenuItemSelected.
                menu.add(0, 0, 0, itemTitle);

            }
        });
    }
    
    /**
     * 监听菜单点击
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // For entry 0 with a stored item, it broadcasts the deletion with isDelete set to true,
        // deletes the row by id on a worker thread and redraws the news list. Every id, including
        // 0, then falls through to super.onMenuItemSelected.
        switch (item.getItemId()) {
        case 0:
            if (NewsContentFragment.newsItem != null) {
                broadcastNewsCancel(newsItem,true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(
                                    DAOFactory.DAOTYPE.NEWS);
                            // deleteNewsById takes the id as a string. The batch delete in
                            // bindTabButtons passes a comma-joined list of ids to the same call.
                            newsDAO.deleteNewsById(activity, Long.toString(newsItem.getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }}).start();               
            }
            // Runs right away, without waiting for the database thread started above. It is
            // reached even when no item was stored.
            newsFragment.refreshNewsView();
            break;
        }

        return super.onMenuItemSelected(item);
    }
    
    /**
     * The only way shown here to create a tab with tabType 1 or 2.
     */
    public static NewsContentFragment newInstance(int tabType) {
        return new NewsContentFragment(tabType);
    }
    
    /**
     * Fetches friend requests from the server and merges them into newsFragment.friendItems. On
     * success it merges through handleFriendNewsResponse, redraws and saves the pull time on a
     * worker thread. On failure it sets friendsHasError and may scroll to scrollTarget. A second
     * UI task then hides the progress view, posts the error or empty state and ends the
     * pull-to-refresh. Seeing the tab also resets the unread counter.
     */
    protected final void isShown(){
        
        INetResponse timeLineResponse = new INetResponse() {
        	@Override
            public void onResponse(final INetRequest req, final JsonValue response) {
	            // A response that is not a JsonObject skips the merge and the loaded flags. The UI
	            // task posted after this block still runs, so the progress view and the refresh
	            // spinner are cleared either way.
	            if (response instanceof JsonObject) {
	                final JsonObject object = (JsonObject) response;
	                runOnUiThread(new Runnable() {
	                    @Override
		                public void run() {
		                    if (Methods.isSuccess(req,object)) {
		                    	friendsHasError = false;
		                    	ArrayList<NewsFriendItem> originalItems = new ArrayList<NewsFriendItem>(50);
		                        // The host may have been set to null by initContent, so it is
		                        // fetched again. If it is still null, the task returns before it
		                        // touches any list, which also skips marking the tab loaded
		                        // further down.
		                        if (newsFragment == null) {
		                            newsFragment = (NewsFragment) (android.app.Activity) getActivity();
		                        }
		                        if (newsFragment == null) {
		                            return;
		                        }
		                        // The list is created lazily with room for 50 so the copy and the
		                        // merge that follow have something to work on.
		                        if (newsFragment.friendItems == null) {
		                            newsFragment.friendItems = new ArrayList<NewsFriendItem>(50);
		                        }
		                        originalItems.addAll(newsFragment.friendItems);
		                        // Changes newsFragment.friendItems in place: new requests are
		                        // added at the front and handled ones are replaced. The redraw on
		                        // the next line then shows the merged list.
		                        handleFriendNewsResponse(object);
		                        newsFragment.refreshFriendsView();
		                        // The success time comes from the wall clock. It is kept in memory
		                        // at once and written to the database on a separate thread so the
		                        // UI thread does not wait on storage.
		                        final long pullTime = new Date().getTime();
		                        setLastPullTime(pullTime);
		                        new Thread() {
		                            @Override
		                            public void run() {
		                                savePullTime(pullTime);
		                            }
		                        }.start();
		                    } else {
		                        runOnUiThread(new Runnable() {
		                            @Override
		                            public void run() {
		                            	friendsHasError = true; 
		                            	if (newsFragment != null) {
		                                    newsFragment.refreshFriendsView();
		                                    // Scrolls at most once per onTabShown, because
		                                    // pendingScrollToTop is cleared right after use. It
		                                    // also needs Methods.checkResponse to accept the
		                                    // response object.
		                                    if (Methods.checkResponse(object) && pendingScrollToTop) {
		                                        listView.setSelection(newsFragment.scrollTarget);
		                                        pendingScrollToTop = false;
		                                    }
		                                }
		                            }
		                        });
		                    }
		                    // Reached after both branches, so a failed response also marks the tab
		                    // as loaded. From then on the tab 1 show listener redraws instead of
		                    // fetching again.
		                    if (newsFragment==null) {
		                    	newsFragment = (NewsFragment) (android.app.Activity) getActivity();
							}
		                    if (newsFragment.friendItems==null) {
		                    	newsFragment.friendItems = new ArrayList<NewsFriendItem>(50);
							}
		                    hasLoaded = true;
		                    // The tab 1 show listener reads friendsLoaded to decide between
		                    // loading from the database and server, or just redrawing.
		                    newsFragment.friendsLoaded.set(true);
		                }
		            });
                }
                // Posted after the merge task, so postErrorState sees the merged list. It is
                // posted for every response, whatever its type.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isContentVisible()) {
                            hideContentView();
                        }
                        
                        if (newsFragment != null) {
                            // 展示错误信息界面
                            postErrorState(newsFragment.isNewsListEmpty(), friendsHasError);
                            
                            // 停止刷新并复位下拉刷新组件
                            listView.onRefreshComplete();
                        }
                    }
                });
            }
        };
        // Sends the request through ServiceProvider.requestUrl with an empty URL and code 4. The
        // answer arrives later in timeLineResponse.
        ServiceProvider.requestUrl(timeLineResponse, "", 4);
        // The notifications are cancelled and the counter is reset only when unread news was
        // counted. A zero counter leaves existing notifications alone.
        if (Variables.newsUnread != 0) {
            Variables.newsUnread = 0;
            runPendingTasks();
        }
    }
    /**
     * 去除所有状态栏消息提示
     */
    public final void runPendingTasks() {
        // Every id in NewsConstant.notificationIds is cancelled, then the list is emptied so the
        // same ids are not cancelled again. A null list or a missing NotificationManager skips
        // both steps, and getActivity() must not be null here.
        NotificationManager mn = (NotificationManager) getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (NewsConstant.notificationIds != null && mn != null) {
            for (int i=0;i<NewsConstant.notificationIds.size();i++) {
                mn.cancel(NewsConstant.notificationIds.get(i).intValue());
            }
            NewsConstant.notificationIds.removeAllElements();
        }
    }
    
    
    /**
     * Wires the three shared header buttons for the current tab. On tab 0, the left button toggles
     * select-all and the right button deletes. On tab 1, the left button toggles select-all and
     * the center button ignores the checked requests. Tab 2 leaves the buttons as they are. It
     * needs newsFragment and the adapter of the current tab.
     */
    private void bindTabButtons() {
        LinearLayout btnHolder = newsFragment.getHeaderLayout();
        final Button leftButton = (Button) btnHolder.findViewById(R.id.btn_row_0);
        final Button centerButton = (Button) btnHolder.findViewById(R.id.btn_row_1);
        final Button rightButton = (Button) btnHolder.findViewById(R.id.btn_row_2);
        switch (tabType) {
            case 0:
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(newsFragment.selectText);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Select-all keeps the static NewsListAdapter.selectedCount equal to the
                        // number of checked entries by counting only the entries whose state
                        // actually changes. For example, with 5 entries and 2 already checked,
                        // selecting all adds 3, and deselecting afterwards subtracts 5.
                        Iterator<Map.Entry<NewsItem, Boolean>> iter = newsAdapter.checkedItems
                                .entrySet().iterator();
                        if (!allNewsSelected) {
                            leftButton.setText(newsFragment.cancelSelectText);
                            while (iter.hasNext()) {
                                @SuppressWarnings("rawtypes")
                                Map.Entry entry = (Map.Entry) iter.next();
                                if (!(Boolean) entry.getValue()) {
                                    NewsListAdapter.selectedCount++;
                                }
                                entry.setValue(true);
                            }
                        } else {
                            leftButton.setText(newsFragment.selectText);
                            while (iter.hasNext()) {
                                @SuppressWarnings("rawtypes")
                                Map.Entry entry = (Map.Entry) iter.next();
                                if ((Boolean) entry.getValue()) {
                                    NewsListAdapter.selectedCount--;
                                }
                                entry.setValue(false);
                            }
                        }
                        // The adapter redraws the new check states before the flag flips, so the
                        // next press takes the opposite branch.
                        newsAdapter.notifyDataSetChanged();
                        allNewsSelected = !allNewsSelected;
                        
                    }
                });
                centerButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(newsFragment.deleteText);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
	                    // Every checked item is broadcast as deleted, and its id is added to a
	                    // comma-separated list. For example, ids 11 and 42 give "11,42,"; the
	                    // worker thread trims the trailing comma to "11,42" before deleting.
	                    StringBuffer sb = new StringBuffer("");
						int count = 0;
						for (Map.Entry<NewsItem, Boolean> entry : newsAdapter.checkedItems.entrySet()) {
                            if (entry.getValue()) {
                                broadcastNewsCancel(entry.getKey(), true);
                                sb.append(entry.getKey().getId()).append(",");
                                count++;
                            }
                        }
						
                        // With nothing checked, a toast is shown, but the method carries on, and
                        // the worker thread runs with an empty id string.
                        if (count == 0) {
                            Methods.showToast(getContext().getString(
                                    R.string.delete_at_lease_one_message), false);
                        }
                        
                        // When every row in the adapter was checked, the host is told that the
                        // whole list has been removed.
                        if(count == newsAdapter.getCount()) {
                            newsFragment.onAllItemsRemoved();
                        }
						
						final int deletedCount = count;
                        final StringBuffer finalSb = sb;

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The trailing comma is trimmed only when at least one id was
                                    // appended. On an empty buffer, deleteCharAt(-1) would throw
                                    // StringIndexOutOfBoundsException.
                                    if (deletedCount > 0) {
                                        finalSb.deleteCharAt(finalSb.length() - 1);
                                    }
                                    
                                    NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(
                                            DAOFactory.DAOTYPE.NEWS);
                                    newsDAO.deleteNewsById(activity, finalSb.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        
                        // Resets the select-all state and the button label, so the next press
                        // selects everything again.
                        allNewsSelected = false;
                        newsFragment.refreshNewsView();
                        leftButton.setText(newsFragment.selectText);
                        
					}
				});

                break;
            case 1:
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(newsFragment.selectText);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Works like the tab 0 toggle, but on FriendsRequestAdapter.checkedItems
                        // and the static FriendsRequestAdapter.checkedCount. Only entries that
                        // change state adjust the count.
                        Iterator<Map.Entry<NewsFriendItem, Boolean>> iter = requestAdapter.checkedItems
                                .entrySet().iterator();
                        if (!allFriendsSelected) {
                            leftButton.setText(newsFragment.cancelSelectText);
                            while (iter.hasNext()) {
                                @SuppressWarnings("rawtypes")
                                Map.Entry entry = (Map.Entry) iter.next();
                                if (!(Boolean) entry.getValue()) {
                                    FriendsRequestAdapter.checkedCount++;
                                }
                                entry.setValue(true);
                            }
                        } else {
                            leftButton.setText(newsFragment.selectText);
                            while (iter.hasNext()) {
                                @SuppressWarnings("rawtypes")
                                Map.Entry entry = (Map.Entry) iter.next();
                                if ((Boolean) entry.getValue()) {
                                    FriendsRequestAdapter.checkedCount--;
                                }
                                entry.setValue(false);
                            }
                        }
                        allFriendsSelected = !allFriendsSelected;
                        requestAdapter.notifyDataSetChanged();
                        
                    }
                });
                centerButton.setVisibility(View.VISIBLE);
                centerButton.setText(newsFragment.deleteText);
                centerButton.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
	                    // Collects the checked requests into a separate list first, so friendItems
	                    // is not changed while the for-each loop runs over it, which would throw
	                    // ConcurrentModificationException. Each item in friendItems needs an entry
	                    // in checkedItems, because a null from get cannot be unboxed.
	                    StringBuffer sb = new StringBuffer("");
						int count = 0;
						ArrayList<NewsFriendItem> deletedFriendItems = new ArrayList<NewsFriendItem>();

                        for (NewsFriendItem newsFriendItem : newsFragment.friendItems) {
                            if (requestAdapter.checkedItems.get(newsFriendItem)) {
                                deletedFriendItems.add(newsFriendItem);
                                sb.append(newsFriendItem.getUserId()).append(",");
                                count++;
                            }
                        }
                        
                        final int deletedCount = deletedFriendItems.size();
                        // The adapter total is read before the items are removed, so the check
                        // below can tell whether everything was selected. For example, 3 checked
                        // out of 3 makes the host treat the list as emptied.
                        final int totalCount = requestAdapter.getCount();
                        
                        if (count == 0) {
                            Methods.showToast(getContext().getString(
                                    R.string.delete_at_lease_one_message), false);
                        }
                        
                        for (NewsFriendItem item : deletedFriendItems) {
                            newsFragment.friendItems.remove(item);
                            // Each removed request is ignored on the server with null buttons. On
                            // success, only the item's mode and its database status are updated,
                            // and no view changes.
                            ignoreFriendRequest(item.getUserId().longValue(), null, null, null, item);
                        }
                        
                        if(deletedCount == totalCount) {
                            newsFragment.onAllItemsRemoved();
                        }

                        final int finalCount = count;
                        final StringBuffer finalSb = sb;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Uses the same trailing-comma trim as the news delete.
                                    // deleteNewsFriendById gets the comma-joined user ids.
                                    if (finalCount > 0) {
                                        finalSb.deleteCharAt(finalSb.length() - 1);
                                    }
                                    NewsFriendDAO newsFriendDAO = (NewsFriendDAO) DAOFactory
                                            .getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
                                    newsFriendDAO.deleteNewsFriendById(activity,
                                            finalSb.toString()); 

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        allFriendsSelected = false;
                        leftButton.setText(newsFragment.selectText);
                        newsFragment.refreshFriendsView();
                        // Posted with hasError set to false, so after a delete the overlay shows
                        // either the empty state or nothing.
                        postErrorState(newsFragment.isNewsListEmpty(), false);
					}
				});
                
                rightButton.setVisibility(View.GONE);
                
                break;
            case 2:
                
                break;
        }
    }
    
    /**
     * Posts the overlay update to the UI thread. An empty list with an error shows the error view,
     * and an empty list without one shows the empty state. A list that is not empty hides the
     * overlay and clears all three error flags. For example, isEmpty false with hasError true
     * hides the overlay, because an error is shown only over an empty list.
     */
    protected final void postErrorState(final boolean isEmpty,final boolean hasError) {
    	runOnUiThread(new Runnable() {
    	    
    	    @Override
    	    public void run() {
                 //只有retry view
                 if (tabType == 1 && rootView.getChildCount()>3) {
                    for (int i=3; i<rootView.getChildCount(); i++) {
                        rootView.removeViewAt(i);
                    }
                }
                 
                //之添加一个retry view
                 if ((isEmpty || hasError) && rootView.getChildCount() <= 3) {
                  showErrorMessage();
                  }
              
              // 空状态
              if (isEmpty) {
                  // 有错误
                  if (hasError) {
                      ErrorMessageUtils.showErrorView(true);
                  } else {
                      // 无错误，展示空状态
                      ErrorMessageUtils.showEmptyState(true);
                  }
                  
              } else {
                  // 列表不空，隐藏错误展示信息
                  ErrorMessageUtils.setVisible(false);
                  // A list that is not empty clears the error flags of all three tabs, not only
                  // this one.
                  newsHasError = false;
                  friendsHasError = false;
                  birthdayHasError = false;
              }

    	    }
    	    
    	});
    }
          
    @Override
    public final void initContent() {
        // Only drops the host reference. The next method that needs it fetches it again from
        // getActivity().
        if (newsFragment != null) {
           newsFragment = null; 
        }
        
    }
    /**
     * 切换到新鲜事主界面时需要做的处理事宜
     */
    @Override    
    public final void onTabShown() {
        
       // Tab 0 sets isRefreshing so refreshNewsTab asks the server even when rows are cached. Tab
       // 1 loads stored requests from the database before fetching from the server. Tab 2 asks the
       // server directly. Every tab arms pendingScrollToTop.
       if (newsFragment==null) {
            newsFragment = (NewsFragment) (android.app.Activity) getActivity();
        }
        switch (tabType) {
        case 0:
            isRefreshing = true;
            pendingScrollToTop = true;
            refreshNewsTab();
            break;
        case 1:
            pendingScrollToTop = true;
            getTerminalActivity();
            isShown();
            break;
        case 2:
            pendingScrollToTop = true;
            refreshBirthdayTab();
            break;
        default:
            break;
        
        }
    }

    @Override
    public final void onRefresh() {
        // Only records that the user pulled to refresh. No request is sent from here.
        refreshRequested = true;
    }
    
    @Override
    public final void getContentFragment(){
        // Only stops the pull-to-refresh animation on the list.
        listView.onRefreshComplete();
    }
    
    /**
     * 生成请求页面
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        // Order matters here: listView has to exist before setupAdapter, which passes it to the
        // adapter and calls setAdapter. rootView has to exist before showErrorMessage attaches the
        // overlay to it.
        rootView = (NewsFrame) inflater.inflate(R.layout.news_content_fragment,
                container, false);
        
        listView = (ScrollOverListView) rootView.findViewById(R.id.listview);
        // This fragment receives the list's pull-down events through the OnPullDownListener
        // interface it implements.
        listView.setOnPullDownListener(this);
        listView.setDivider(null);
        if (newsFragment==null) {
            newsFragment = (NewsFragment) (android.app.Activity) getActivity();
        }
        if (newsFragment != null) {
            // The host keeps a single contentFragment slot. Each created view overwrites it, so
            // the host talks to the tab whose view was created last.
            newsFragment.contentFragment = this;
        }
        listView.setItemsCanFocus(true);
        listView.setFadingEdgeLength(0);
        setupAdapter(tabType);
        
        attachTo(rootView);
        if (savedInstanceState != null) {
            // Restores the position written by saveInstanceState under the same "position" key.
            savedPosition = savedInstanceState.getInt("position");
        }
        setupShowListener();
        return rootView;
    }
    
    /**
     * Installs the show listener for the current tab. On the first show it loads data; on later
     * shows it redraws from the host's lists, scrolls back to savedPosition and posts the error
     * state.
     */
    private void setupShowListener() {
        if (newsFragment==null) {
            newsFragment = (NewsFragment) (android.app.Activity) getActivity();
        }
        if (tabType==0) {
            onShowListener = new OnShowListener() {
                @Override
                public void onShow(BaseFragment fromFragmentInFlipper) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    		// The header buttons come from the host's single header layout, so
                    		// every tab rebinds them on each show to replace the previous tab's
                    		// click listeners.
                    		bindTabButtons();
                            setMode(newsFragment.defaultMode);
                    	}
                    });
                    // newsLoaded is set by loadNewsFromDb and refreshNewsTab. Once it is set,
                    // showing the tab only redraws and restores the scroll position.
                    if (newsFragment.newsLoaded.get()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newsFragment.refreshNewsView();
                                listView.setSelection(savedPosition);
                                listView.invalidate();    
                                postErrorState(newsFragment.isNewsListEmpty(), newsHasError);
                                
                            }
                        });
                        
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAttached()) {
                                    showContentView();
                                }
                            }
                        });
                        //第一次加载时，如果缓存里有新鲜事就先显示
                    	//也有可能有被删除的新鲜事，所以还是去请求一下服务器，
                        if (newsFragment.pendingCount > 0) {
                            
                            // Shows the rows cached in the database first and rebuilds the shared
                            // cache from them. It then still asks the server, as the existing
                            // comment explains.
                            loadNewsFromDb();
                            refreshNewsCache();
                            requestNewsFromServer();
                        } else {
                            
                            // With no pending count, refreshNewsTab decides between the database
                            // and the server itself.
                            refreshNewsTab();
                        }
                    }
                }
            };
        } else if (tabType==1) {
            // 如果没有加载成功，则显示进度条并从后台获取数据
            onShowListener = new OnShowListener() {
                @Override
                public void onShow(BaseFragment fromFragmentInFlipper) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindTabButtons();
                            setMode(newsFragment.defaultMode);
                        }
                    });
                    // On the first show, it clears the news notifications, shows the progress
                    // view, loads stored requests from the database and fetches from the server.
                    // Later shows fetch again only when the host has set needsRefresh, then
                    // redraw.
                    if (!newsFragment.friendsLoaded.get()) {
                        runPendingTasks();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAttached()) {
                                    showContentView();
                                }
                            }
                        });
                        getTerminalActivity();
                        isShown();
                    }else{
                        if (newsFragment.needsRefresh) {
                            isShown();
                            // needsRefresh is used up once, so the next show only redraws.
                            newsFragment.needsRefresh = false;
                        } 
                        newsFragment.refreshFriendsView();
                        listView.setSelection(savedPosition);
                        listView.invalidate();
                        postErrorState(newsFragment.isNewsListEmpty(), friendsHasError);
                    }
                }
            };
        } else if (tabType==2) {
            // 如果没有加载成功，则显示进度条并从后台获取数据
            onShowListener = new OnShowListener() {
                @Override
                public void onShow(BaseFragment fromFragmentInFlipper) {
                    runOnUiThread(new Runnable() {
                    	@Override
                        public void run() {
                    		bindTabButtons();
                            setMode(newsFragment.birthdayMode);
                    	}
                    });
                    // birthdayLoaded is set as soon as the request is sent, so a show while the
                    // request is still running redraws instead of sending a second request.
                    if (!newsFragment.birthdayLoaded.get()) {                         
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isAttached()) {
                                    showContentView();
                                }
                            }
                        });
                        refreshBirthdayTab();
                    }else{
                        // 如果生日界面内容不为空，更新内容
                        if (newsFragment.birthdayItems!=null&&newsFragment.birthdayItems.size()>0) {
                            birthdayAdapter.clearItems();
                            birthdayAdapter.setItems(newsFragment.birthdayItems);
                            listView.setSelection(savedPosition);
                            listView.invalidate();
                        }
                        postErrorState(newsFragment.isNewsListEmpty(), birthdayHasError);

                    }
                    
                }
            };
        }
    }
    
    /**
     * Asks the server for the page at newsFragment.pageUrl. On success it saves the pull time and
     * hands news_list to NewsPushService.handleNewsList, then redraws. On failure it sets
     * newsHasError. A final UI task hides the progress view, posts the error state, ends the
     * pull-to-refresh and clears isRefreshing.
     */
    final void requestNewsFromServer(){
        final INetResponse newsRequestResponse = new INetResponse() {
            @Override
            public void onResponse(final INetRequest request, final JsonValue response) {
                if (response!=null && response instanceof JsonObject) {
                    final JsonObject object = (JsonObject) response;
                    // Returning here leaves onResponse completely, so the final UI task below is
                    // not posted for this response.
                    if (newsFragment == null) {
                        return;
                    }
                    if (Methods.isSuccess(request,object)) {
                        newsHasError = false;
                        final long pullTime = new Date().getTime();
                        setLastPullTime(pullTime);
                        new Thread() {
                            @Override
                            public void run() {
                                savePullTime(pullTime);
                            }
                        }.start();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JsonArray array = object.getArray("news_list");
                                if (array!=null) {
                                    // An empty news_list neither merges nor redraws here. A
                                    // missing news_list redraws. The final UI task still posts the
                                    // error state in both cases.
                                    if (array.size() > 0) {
                                        Vector<NewsItem> oriNewsItems = new Vector<NewsItem>(50);
                                        if (NewsFragment.newsCache==null) {
                                            NewsFragment.newsCache =  new Vector<NewsItem>(50);
                                        }
                                        oriNewsItems.addAll(NewsFragment.newsCache);
                                        // The merging is done by NewsPushService.handleNewsList.
                                        // This code only redraws afterwards.
                                        NewsPushService.handleNewsList(array,activity, false);
                                        if (newsFragment != null) {
                                            newsFragment.refreshNewsView();
                                        }
                                    }
                                } else {
                                    if (newsFragment != null) {
                                        newsFragment.refreshNewsView();
                                    }
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    newsHasError = true;
                                    if (newsFragment != null) {
                                        newsFragment.refreshNewsView();
                                        if (Methods.checkResponse(object) && pendingScrollToTop
                                                && listView != null && newsFragment != null) {
                                            listView.setSelection(newsFragment.scrollTarget);
                                            pendingScrollToTop = false;
                                        }
                                    }
                            }
                        });
                    }
                }
                // Posted for every response, after the success or failure task, so the error state
                // reflects the merged list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isContentVisible()) {
                            hideContentView();
                        }
                        
                        if (newsFragment != null) {
                           // 展示错误信息界面
                            postErrorState(newsFragment.isNewsListEmpty(), newsHasError);
                           
                            // 停止刷新并复位下拉刷新组件
                           if (listView != null) {
                               listView.onRefreshComplete();
                               // isRefreshing is cleared only while listView still exists. After
                               // releaseViews it stays as it was.
                               isRefreshing = false;
                           }
                       }
                    }
                });
            }
        };
        if (newsFragment != null) {
            // No request is sent when the host is null, so isRefreshing keeps the value onTabShown
            // gave it.
            ServiceProvider.requestUrl(newsRequestResponse,newsFragment.pageUrl, 5);
        }
    }
    
    /**
     * Replaces newsItems with the database rows. If the DAO fails, the previous vector is kept. It
     * then loads the stored pull time and marks news as loaded, so newsFragment must not be null
     * here.
     */
    final void loadNewsFromDb() {
        // 从数据库获取数据
        try {
            NewsDAO newsDAO = (NewsDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.NEWS);
            newsItems = newsDAO.getNews(activity);
        } catch (Exception e) {
           e.printStackTrace();
        }
        setLastPullTime(loadPullTimeFromDao());
        newsFragment.newsLoaded.set(true);
    }
    
    /**
     * Loads from the database first, then asks the server when no rows came back or when
     * isRefreshing is set. Otherwise it rebuilds the shared cache and redraws. For example, after
     * onTabShown, even 30 cached rows lead to a server request, and the cache is not rebuilt on
     * that path.
     */
    final void refreshNewsTab() {
        loadNewsFromDb();
        
        if (!(newsItems != null && newsItems.size() > 0) || isRefreshing) {
            requestNewsFromServer();
        } else {
            refreshNewsCache();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newsFragment != null) {
                        newsFragment.refreshNewsView();
                    }
                    if (isContentVisible()) {
                        hideContentView();
                    }
                }
            });
        }
        newsFragment.newsLoaded.set(true);
    }
    
    /**
     * Rebuilds the static NewsFragment.newsIdSet and newsCache from newsItems, keeping the same
     * order. Both are cleared first, but only while the host is known. The labelled block lets an
     * empty newsItems leave right after clearing, so both stay empty.
     */
    final void refreshNewsCache(){
checkpoint:{
	       if (newsFragment!=null) {
	            if (NewsFragment.newsIdSet!=null) {
	                NewsFragment.newsIdSet.clear();
	            }       
	            if (NewsFragment.newsCache!=null) {
                    NewsFragment.newsCache.clear();
                }

	        }
	        
	        if (newsItems == null || newsItems.size() == 0) {
	            break checkpoint;
	        }
	        
	        for (Object object : newsItems) {
	            if (newsFragment==null) {
                    newsFragment = (NewsFragment) (android.app.Activity) getActivity();
                }
	            if (NewsFragment.newsIdSet==null) {
	                NewsFragment.newsIdSet = new HashSet<Long>(50);
	            }
	            
	        	// The id set and the cache are filled together. removeNewsById removes from both,
	        	// which keeps them in step.
	        	NewsFragment.newsIdSet.add(((NewsItem)object).getId());
	        	
	        	if (NewsFragment.newsCache==null) {
	                NewsFragment.newsCache = new Vector<NewsItem>(50);
	            }
	        	NewsFragment.newsCache.add(((NewsItem)object));
	        }
}
            
    }
    
    /**
     * Asks the server for birthdays. On success, the host's list and the adapter are emptied, and
     * a non-empty birthday_list is copied into a new list of JsonObject rows. The adapter is then
     * bound to the host's list, which is created if it is null. A final UI task hides the progress
     * view, posts the error state and ends the pull-to-refresh.
     */
    final void refreshBirthdayTab() {
        final INetResponse birthdayResponse = new INetResponse() {
            @Override
            public void onResponse(final INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject object = (JsonObject) response;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Methods.isSuccess(req, object)) {
                                birthdayHasError = false;
                                if (newsFragment.birthdayItems != null) {
                                    newsFragment.birthdayItems.clear();
                                }
                                birthdayAdapter.clearItems();
                                JsonArray friendArray = object.getArray("birthday_list");
                                if (friendArray != null && friendArray.size() > 0) {
                                    JsonObject[] objects = new JsonObject[friendArray.size()];
                                    friendArray.fill(objects);
                                    ArrayList<Object> tmp = new ArrayList<Object>();
                                    
                                    Collections.addAll(tmp, objects);
                                    
                                    newsFragment.birthdayItems = tmp;
                                    
                                    // The second setLastPullTime call replaces the fresh time with
                                    // the stored one, so in memory the tab keeps the earlier
                                    // stored time. The fresh time reaches storage through the
                                    // thread below.
                                    final long pullTime = new Date().getTime();
                                    setLastPullTime(pullTime);
                                    setLastPullTime(loadPullTimeFromDao());
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            savePullTime(pullTime);
                                        }
                                    }.start();
                                }
                            } else {
                                // After a failure, the in-memory pull time is reloaded from
                                // storage.
                                setLastPullTime(loadPullTimeFromDao());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    	birthdayHasError = true;
                                        if (Methods.checkResponse(object) && pendingScrollToTop) {
                                            listView.setSelection(newsFragment.scrollTarget);
                                            pendingScrollToTop = false;
                                        }
                                    }
                                });
                            }
                            
                            // The list is made non-null before binding. A success with an empty
                            // birthday_list leaves it cleared, so the adapter gets an empty list.
                            if (newsFragment.birthdayItems == null) {
                                newsFragment.birthdayItems = new ArrayList<Object>(50);
                            }
                            // 将生日列表的内容绑定到Adapter的Items中
                            birthdayAdapter.setItems(newsFragment.birthdayItems);
                        }
                    });
                }
                
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isContentVisible()) {
                            hideContentView();
                        }
                        
                        // The empty check asks the host's isNewsListEmpty, as the other tabs do.
                        postErrorState(newsFragment.isNewsListEmpty(), birthdayHasError);
                        // 停止刷新并复位下拉刷新组件
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                    }
                });
            }
        };
	    ServiceProvider.request(birthdayResponse);
        // Marked as loaded right after sending, before any response has arrived.
        newsFragment.birthdayLoaded.set(true);
    }
    
    @Override
    public final void releaseViews() {
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        if (rootView != null) {
            rootView = null;
        }
        if (isAttached()) {
            detachView();
        }
        super.releaseViews();
    }
    
    @Override
    public final void onCreateFragment(Bundle savedInstanceState) {
        // Captures the activity, the host and the handler. setupAdapter in onCreateView passes
        // activity and handler to the adapters, so this method needs to run first.
        super.onCreateFragment(savedInstanceState);
        markShown(true);
        activity = getActivity();
        isRefreshing = false;// 刷新状态复位
        newsFragment = (NewsFragment) (android.app.Activity) getActivity();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 2 carries a NotificationInfo. Its news item is broadcast as cancelled
                // with isDelete set to false. All other message codes are ignored.
                switch (msg.what) {
                	case 2: 
	                	NotificationInfo info = (NotificationInfo) msg.obj;
	                	broadcastNewsCancel(info.getNewsItem(),false);
	                	break;
	        		default:
	        			break;
                }
            }
        };
    }
    
    @Override
    public final void onPauseClearRedPoint() {
        // Marks the red point as cleared and the page as not showing. It then broadcasts a
        // clear_red_point request that clears the news notification and leaves the chat
        // notification.
        synchronized (this) {
            NewsContentFragment.redPointCleared = true;
        }
        isShowing = false;
        Intent i = new Intent();
        i.putExtra("from", "clear_red_point");
        i.putExtra("clear_chat_notification", false);
        i.putExtra("clear_news_notification", true);
        i.setAction("com.meltavex.mobile.android.desktop.newspush");
        activity.sendBroadcast(i);
        super.onPauseClearRedPoint();
    }
    
    @Override
    public final void onResumeRedPoint() {
        // Reverses the pause: the red point is not cleared and the page counts as showing.
        super.onResumeRedPoint();
        synchronized (this) {
            NewsContentFragment.redPointCleared = false;
        }
        isShowing = true;
    }
    
    /**
     * Builds the one adapter for the tab, attaches the error overlay and sets the adapter on the
     * list. An unknown tab type creates no adapter, so the list gets none.
     */
    private void setupAdapter(int adapterType) {
        switch (adapterType) {
            case 0:
                newsAdapter = new NewsListAdapter(null, null, null, activity,
                        this, listView, 0, handler);
                showErrorMessage();
                listView.setAdapter(newsAdapter);
                break;
            case 1:
                requestAdapter = new FriendsRequestAdapter(activity, this,listView,null);
                showErrorMessage();
                listView.setAdapter(requestAdapter); 
                break;
            case 2:
                birthdayAdapter = new FriendsBirthdayListAdapter(null, null, null, activity,listView);
                showErrorMessage();
                listView.setAdapter(birthdayAdapter);
                break;
            default:
                break;
        }
    }
    
    /**
     * Loads the stored friend requests into newsFriendItems and rebuilds the host's friendItems by
     * inserting each one at index 0, which reverses their order. For example, database rows [A, B,
     * C] become [C, B, A]. If the DAO fails, the previous snapshot is reused. It ends by loading
     * the stored pull time.
     */
    protected final void getTerminalActivity(){
        try {
            NewsFriendDAO newsFriendDAO = (NewsFriendDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
            newsFriendItems = newsFriendDAO.getNewsFriends(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newsFragment==null) {
            newsFragment = (NewsFragment) (android.app.Activity) getActivity();
        }
        if (newsFragment!=null) {
            if (newsFragment.friendItems != null) {
                newsFragment.friendItems.clear();
            }
            if (newsFriendItems != null && newsFriendItems.size() > 0) {
                for (NewsFriendItem newsFriendItem : newsFriendItems) {
                    if (newsFragment!=null) {
                        if (newsFragment.friendItems==null) {
                            newsFragment.friendItems = new ArrayList<NewsFriendItem>(50);
                        }
                        newsFragment.friendItems.add(0,newsFriendItem); 
                    } else {
                        return;
                    }
                }
            }
            long time = loadPullTimeFromDao();
            setLastPullTime(time);
        }
            
        
    }
    
    /**
     * Needs both rootView and listView set, which is why onCreateView creates them before
     * setupAdapter calls this.
     */
    final void showErrorMessage(){
        ErrorMessageUtils.attachToList(activity, rootView, listView);
    }
    
    /**
     * Holds the latest database snapshot of friend requests. A failed load keeps the previous
     * contents.
     */
    private ArrayList<NewsFriendItem> newsFriendItems = new ArrayList<NewsFriendItem>();

    /**
     * Walks news_list from last to first and puts each unknown user id at the front, so the list
     * ends up in the array's order above the old entries. For example, [X, Y] merged into [A]
     * gives [Y, A] and then [X, Y, A]. A known user whose entry was already handled (mode not 0)
     * is replaced by the fresh copy and queued for a status update. New users are inserted into
     * the database in one batch.
     */
    private void handleFriendNewsResponse(JsonObject object) {
        if (object.size() > 0) {
            JsonArray array = object.getArray("news_list");
            if (array != null && array.size() > 0) {
                JsonObject[] objects = new JsonObject[array.size()];
                array.fill(objects);
                ArrayList<NewsFriendItem> dbAddItems = new ArrayList<NewsFriendItem>();// 需要记入数据库的条目
                ArrayList<NewsFriendItem> dbModifyItems = new ArrayList<NewsFriendItem>();
                // 保存用户id，用户去重的集合
                HashSet<Long> friendIdSet = new HashSet<Long>(50);
                if (newsFragment==null) {
                    newsFragment = (NewsFragment) (android.app.Activity) getActivity();
                }
                // Holds only the index of the last replacement. Earlier replacements in the same
                // response are not touched by the mode reset below.
                int modifiedPosition = -1;
                if (newsFragment != null && newsFragment.friendItems != null
                        && newsFragment.friendItems.size() > 0) {
                    for (NewsFriendItem nfItem : newsFragment.friendItems) {
                        // The set is filled once before the loop and not added to inside it, so
                        // two entries for the same new user in one response are both inserted.
                        friendIdSet.add(nfItem.getUserId());// 将已经在列表中的好友id加入集合中
                    }
                }

                for (int i = objects.length - 1; i >= 0; i--) {
                    // 统一使用新的对象实例来装载对象
                    FriendItem friendItem = FriendFactory
                            .parseFriendItem(objects[i]);
                    NewsFriendItem newsFriendItem = new NewsFriendItem();
                    newsFriendItem.setMode(0);
                    newsFriendItem.setUserId(friendItem.getUserId());
                    newsFriendItem.setTime(friendItem.time);
                    newsFriendItem.setNewsId(NewsFactory.parseFriendRequestNewsId(objects[i]));
                    newsFriendItem.setUserName(friendItem.getName());
                    newsFriendItem.setHeadUrl(friendItem.getHeadUrl());

                    if (newsFragment==null) {
                        newsFragment = (NewsFragment) (android.app.Activity) getActivity();
                    }
                    // Callers create friendItems before this runs (isShown does so), because new
                    // requests are added to it directly.
                    if (!friendIdSet.contains(newsFriendItem.getUserId())) {
                        newsFragment.friendItems.add(0, newsFriendItem);
                        dbAddItems.add(newsFriendItem);
                    } else {
                        // 已经有过的好友请求,需要更新列表状态与数据库对象
                        for (int index = 0; index < newsFragment.friendItems
                                .size(); ++index) {
                            NewsFriendItem tempNewsFriendItem = new NewsFriendItem();
                            tempNewsFriendItem = newsFragment.friendItems
                                    .get(index);
                            // Matches on user id and skips entries still in mode 0. Unhandled
                            // requests for the same user are left as they are.
                            if (newsFriendItem.getUserId().equals(
                                    tempNewsFriendItem.getUserId())
                                    && tempNewsFriendItem.getMode() != 0) {
                                // 已有好友状态已经被处理过, 需要更新状态为未处理状态
                                dbModifyItems.add(newsFriendItem);
                                // 覆盖旧有的好友
                                newsFragment.friendItems.set(index, newsFriendItem);
                                modifiedPosition = index;
                                break;
                            }
                        }
                    }
                }
                // 把新鲜的朋友请求记入数据库
                if (dbAddItems != null && dbAddItems.size() > 0) {
                    try {
                        NewsFriendDAO newsFriendDAO = (NewsFriendDAO) DAOFactory
                                .getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
                        newsFriendDAO.insertNewsFriends(dbAddItems, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } 
                // 有要修改状态的项目
                if (modifiedPosition != -1) {
                    // 更新列表状态
                    newsFragment.friendItems
                            .get(modifiedPosition).setMode(0);
                    newsFragment.friendItems
                            .get(modifiedPosition).setProcessRequest(false);
                }
                // 有需要更新状态至未处理的条目
                if (dbModifyItems != null && dbModifyItems.size() > 0) {
                    // Each replaced request has its status updated separately. A missing DAO is
                    // printed and the loop goes on.
                    for (NewsFriendItem item : dbModifyItems) {
                        try {
                            // 从SQLite中更新好友状态至未处理状态
                            NewsFriendDAO newsFriendDAO = (NewsFriendDAO) DAOFactory
                                    .getInstance().getDAO(
                                            DAOFactory.DAOTYPE.NEWS_FRIEND);
                            newsFriendDAO.updateStatusById(activity, item);
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Reports a news removal to the server by id and type. The callback reads error_code but takes
     * no action on it.
     */
    public static void sendNewsRequest(long id,int newsType) {
        final INetResponse newsResponse = new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                	((JsonObject) response).getValue("error_code");
                }
            }
        }; 
        ServiceProvider.requestNews(newsResponse, id,newsType);
    }
    
    @Override
    public final void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
        outState.putInt("position",savedPosition);
    }
    
    /**
     * On a successful call with result 1, the request is marked processed, the add and refuse
     * buttons are hidden, the ignored label is shown, mode is set to -1 and the status is written
     * to the database. Any other result shows a toast. A failed call does nothing. The batch
     * delete passes null buttons, so each button is checked before use.
     */
    public final void ignoreFriendRequest(long id,final Button btnAdd,final Button btnRefuse,final Button btnResult,final NewsFriendItem items){
        INetResponse ignoreResonse = new INetResponse() {
            @Override
            public void onResponse(final INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject object = (JsonObject) response;
                    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Methods.isSuccess(request,object)) {
                            if ((int) object.getValue("result") == 1) {
                                items.setProcessRequest(true);
                                if (btnAdd!=null) {
                                    btnAdd.setVisibility(View.GONE);
                                }
                                if (btnRefuse!=null) {
                                    btnRefuse.setVisibility(View.GONE);
                                }
                                if (btnResult!=null) {
                                    btnResult.setVisibility(View.VISIBLE);
                                    btnResult.setText(newsFragment.ignoredText);
                                }
                               // Mode -1 marks the request as ignored. handleFriendNewsResponse
                               // treats every mode other than 0 as handled and resets the request
                               // if the server sends it again.
                               items.setMode(-1);

                                // 更新数据库
                                try {
                                    NewsFriendDAO newsFriendDAO = (NewsFriendDAO) DAOFactory
                                            .getInstance().getDAO(
                                                    DAOFactory.DAOTYPE.NEWS_FRIEND);
                                    newsFriendDAO.updateStatusById(activity, items);
                                } catch (NotFoundDAOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Methods.showToast(newsFragment.ignoreErrorText, false);
                            }
                        }
                    }});

                }
            }
        };
        ServiceProvider.requestIgnore(id,ignoreResonse,false);
    }
    
    /**
     * Mirrors ignoreFriendRequest, but sets mode 1, shows the accepted label and goes through
     * ServiceProvider.requestWithId.
     */
    public final void acceptFriendRequest(long id, final Button btnAdd,final Button btnRefuse,final Button btnResult,final NewsFriendItem items){
        INetResponse acceptResonse = new INetResponse() {
            @Override
            public void onResponse(final INetRequest request, final JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject object = (JsonObject) response;
                    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Methods.isSuccess(request,object)) {
                            if ((int) object.getValue("result") == 1) {
                                if (btnAdd!=null) {
                                    btnAdd.setVisibility(View.GONE);
                                }
                                if (btnRefuse!=null) {
                                    btnRefuse.setVisibility(View.GONE);
                                }
                                if (btnResult!=null) {
                                    btnResult.setVisibility(View.VISIBLE);
                                    btnResult.setText(newsFragment.acceptedText);
                                }
                                items.setProcessRequest(true);
                            	items.setMode(1);
                                // 更新数据库
                                try {
                                    NewsFriendDAO newsFriendDAO = (NewsFriendDAO) DAOFactory
                                            .getInstance().getDAO(
                                                    DAOFactory.DAOTYPE.NEWS_FRIEND);
                                    newsFriendDAO.updateStatusById(activity, items);
                                } catch (NotFoundDAOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Methods.showToast(newsFragment.acceptErrorText, false);
                            }
                        }
                    }});

                }
            }
        };
        ServiceProvider.requestWithId(id,acceptResonse,false);
    }
    
    @Override
    public void returnTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    // ---- 好友请求页的"可能认识的人"分页、底部"加载更多"与拉取时间 ----

    /** 用户下拉刷新后置位: 网络出错的提示只在这种刷新后显示一次 */
    boolean refreshRequested = false;
    /** 已拉到过"可能认识的人" */
    boolean hasMayKnowsLoaded = false;
    /** "可能认识的人"还有下一页 */
    boolean isFirstResume = false;
    /** 已载入的"可能认识的人"页数 */
    int mayKnowsPage = 0;
    /** 载入过的全部"可能认识的人"与最后一页新加的 */
    final ArrayList<NewsFriendItem> mayKnowsList = new ArrayList<NewsFriendItem>();
    /**
     * Cleared at the start of every addMayKnowsFriends call, so it holds only the entries that the
     * last call added.
     */
    final ArrayList<NewsFriendItem> mayKnowsAddList = new ArrayList<NewsFriendItem>();
    /** 列表末尾"可能认识的人"一栏的标题行 */
    final NewsFriendItem placeholderItem = createMayKnowsTitle();
    /**
     * Follows whatever showAddMoreFooter was last given, even when listView is null and no footer
     * actually changed.
     */
    private boolean addMoreShown = false;

    /**
     * Builds the title row placed before the suggested people. Its user id and news id are both 0.
     */
    private static NewsFriendItem createMayKnowsTitle() {
        NewsFriendItem item = new NewsFriendItem();
        item.setViewType(NewsFriendItem.TYPE_TAG);
        item.setTitle(NewsFriendItem.MYBE_KNOW_PERSON);
        item.setUserId(0L);
        item.setNewsId(0L);
        return item;
    }

    /** 把应答里的"可能认识的人"解析进 mayKnowsAddList, 并记入 mayKnowsList */
    final void addMayKnowsFriends(JsonArray array) {
        // Duplicates are found with List.contains, which relies on NewsFriendItem.equals, so what
        // counts as the same person depends on that method.
        mayKnowsAddList.clear();
        if (array != null && array.size() > 0) {
            JsonObject[] objects = new JsonObject[array.size()];
            array.fill(objects);
            for (JsonObject object : objects) {
                FriendItem friendItem = FriendFactory.parseFriendItem(object);
                NewsFriendItem item = new NewsFriendItem();
                item.setViewType(NewsFriendItem.TYPE_RECOMMEND);
                item.setUserId(friendItem.getUserId());
                item.setNewsId(0L);
                item.setUserName(friendItem.getName());
                item.setHeadUrl(friendItem.getHeadUrl());
                if (!mayKnowsList.contains(item)) {
                    mayKnowsAddList.add(item);
                    mayKnowsList.add(item);
                }
            }
        }
        // The page counter goes up on every call, including when the array is null or empty.
        mayKnowsPage++;
        hasMayKnowsLoaded = true;
    }

    final boolean isMayKnowsLoaded() {
        return hasMayKnowsLoaded;
    }

    /** 列表重建后把已载入的"可能认识的人"重新接到好友请求列表后面 */
    final void loadMayKnows() {
        // Adds the whole accumulated list, not just the last page, which is what is needed after
        // the list has been rebuilt.
        if (requestAdapter != null && !mayKnowsList.isEmpty()) {
            requestAdapter.addItems(mayKnowsList);
        }
    }

    final boolean hasMore() {
        return isFirstResume;
    }

    /** 还有更多时: 新鲜事页拉下一页, 好友请求页重新拉取请求 */
    final void loadMore() {
        // Tab 0 asks the host for the next page and tab 1 fetches the friend requests again. Tab 2
        // does nothing.
        if (tabType == 0 && newsFragment != null) {
            newsFragment.onMore();
        } else if (tabType == 1) {
            isShown();
        }
    }

    final boolean isAddMoreShown() {
        return addMoreShown;
    }

    final void showAddMoreFooter(boolean show) {
        // The flag is updated even when listView is gone, so isAddMoreShown reports the requested
        // state rather than what is on screen.
        addMoreShown = show;
        if (listView != null) {
            if (show) {
                listView.setShowFooter();
            } else {
                listView.setHideFooter();
            }
        }
    }

    final void removeAddMoreFooter() {
        showAddMoreFooter(false);
    }

    final void updateFooter(boolean hasMore) {
        showAddMoreFooter(hasMore);
    }

    /** 更新底部"加载更多"与出错/空状态 */
    final void loadNews(boolean hasMore, boolean hasError) {
        // Updates the footer first, then posts the error or empty state while both the host and
        // rootView exist.
        updateFooter(hasMore);
        if (newsFragment != null && rootView != null) {
            postErrorState(newsFragment.isNewsListEmpty(), hasError);
        }
    }

    final void loadNews(java.util.List news, boolean hasError) {
        // Unlike the other overload, it judges emptiness from the list it is given, and null
        // counts as empty. The footer follows newsFragment.hasMoreNews().
        updateFooter(newsFragment != null && newsFragment.hasMoreNews());
        if (rootView != null) {
            postErrorState(news == null || news.isEmpty(), hasError);
        }
    }

    final void loadNewsHelt(boolean refreshing) {
        // Lets the host set the refreshing state that refreshNewsTab checks.
        isRefreshing = refreshing;
    }

    /** 页签重新显示时: 重新绑定编辑栏按钮与标题栏样式 */
    final void resetTabState() {
        // The birthday tab uses the host's birthdayMode, and the other tabs use defaultMode, as in
        // the show listeners.
        bindTabButtons();
        if (newsFragment != null) {
            setMode(tabType == 2 ? newsFragment.birthdayMode : newsFragment.defaultMode);
        }
    }

    final void setLastUpdateTime(long time) {
        // Tabs 0 and 1 also copy the time into the host's own update-time fields. Tab 2 keeps it
        // only here.
        setLastPullTime(time);
        if (newsFragment != null) {
            if (tabType == 0) {
                newsFragment.newsUpdateTime = time;
            } else if (tabType == 1) {
                newsFragment.friendsUpdateTime = time;
            }
        }
    }

    final void saveLastUpdateTime(long time) {
        // Writes to the database on the calling thread. The other callers of savePullTime run it
        // on a new Thread.
        savePullTime(time);
    }

    /** 把好友请求应答并入列表(去重、记入数据库) */
    final void addNewsFeed(JsonObject object) {
        // Runs the same merge that isShown uses, so the same precondition holds:
        // newsFragment.friendItems must not be null.
        handleFriendNewsResponse(object);
    }

    /** 好友请求载入结束: 刷新列表, 收起进度, 展示出错/空状态, 复位下拉刷新 */
    final void finishLoading(boolean hasError, boolean refresh) {
        // The error state combines the given flag with friendsHasError. The pull-to-refresh is
        // reset only when refresh is true.
        if (newsFragment != null) {
            newsFragment.refreshFriendsView();
        }
        if (isContentVisible()) {
            hideContentView();
        }
        if (newsFragment != null && rootView != null) {
            postErrorState(newsFragment.isNewsListEmpty(), hasError || friendsHasError);
        }
        if (listView != null) {
            if (refresh) {
                listView.onRefreshComplete();
            }
        }
    }

    /** 好友申请的结果: 成功时收起两个按钮并显示结果, 失败时恢复按钮 */
    final void setFriendApplyState(boolean success, NewsFriendItem item, Button btnAdd,
            Button btnRefuse, Button btnResult) {
        // For example, success false shows the add and refuse buttons, enables them and hides the
        // result button. Success true hides and disables both buttons and shows the accepted
        // label, which is set only while the host is known.
        item.setProcessRequest(success);
        int buttonVisibility = success ? View.GONE : View.VISIBLE;
        if (btnAdd != null) {
            btnAdd.setVisibility(buttonVisibility);
            btnAdd.setEnabled(!success);
        }
        if (btnRefuse != null) {
            btnRefuse.setVisibility(buttonVisibility);
            btnRefuse.setEnabled(!success);
        }
        if (btnResult != null) {
            if (success) {
                btnResult.setVisibility(View.VISIBLE);
                if (newsFragment != null) {
                    btnResult.setText(newsFragment.acceptedText);
                }
            } else {
                btnResult.setVisibility(View.GONE);
            }
        }
    }

    /** 从已载入的新鲜事中去掉这一条 */
    public static void removeNewsById(long newsId) {
        // Removes the id from the shared set and every matching entry from the shared cache.
        // Iterator.remove allows removal during the walk without ConcurrentModificationException.
        if (NewsFragment.newsIdSet != null) {
            NewsFragment.newsIdSet.remove(newsId);
        }
        if (NewsFragment.newsCache != null) {
            for (Iterator<NewsItem> it = NewsFragment.newsCache.iterator(); it.hasNext();) {
                if (it.next().getId() == newsId) {
                    it.remove();
                }
            }
        }
    }
}
