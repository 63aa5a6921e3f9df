/*
 * Shows a group's activities in a pull-to-refresh list with two tabs: all activities of the group
 * and the current user's activities. Pull-down, scroll-to-end, tab switches, a refresh broadcast
 * and a matching activity result all lead to loadAllActivities or loadMyActivities. These send a
 * ServiceProvider request for one page at `offset`. The callback parses the page, merges it into
 * the tab's list on the UI thread and then calls updateListUI, which recomputes `offset`, the
 * tab's has-more flag and the footer. Both tabs share `offset`, `refreshing` and one adapter, and
 * `showingAll` decides which tab's state each step uses.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lbsgroup.adapter.LbsGroupActivitiesAdapter;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * LBS群活动
 */
public class LbsGroupActivitiesFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Set by refresh(). Each list callback copies it into `clear` so that the arriving page
     * replaces the tab's list instead of being appended. finishRefresh sets it back to false.
     */
    boolean refreshing = false;
    /**
     * Bundle key under which start() stores the Room and onCreateView reads it back.
     */
    private static final String roomKeyName = "room_key";
    /**
     * Only results carrying this request code trigger a refresh in onActivityResult.
     */
    private static int requestCode = 10022;
    // 群id
    long groupId;
    /**
     * Start index of the next page request, shared by both tabs. updateListUI, switchTab and
     * onMore set it to the current tab's list size, and refresh() sets it to 0. Example: after two
     * pages of 20 on the all tab it is 40.
     */
    int offset = 0;
    /**
     * Page size for every list request. loadMyActivities also treats a page shorter than this as
     * the last one.
     */
    private static final int COUNT = 20;

    /**
     * Chooses which list, has-more flag and total each load, refresh and footer decision works on.
     */
    boolean showingAll = true;
    /**
     * Gates whether a request is sent at all. updateListUI and switchTab clear it once the list
     * reaches its total. finishRefresh and each successful response set it back to true.
     */
    boolean allHasMore = true;
    boolean myHasMore = true;
    /**
     * The lists are changed only inside runOnUiThread runnables, and the adapter is pointed at one
     * of them at a time.
     */
    ArrayList<ActivityDataWapper> allActivities = new ArrayList<ActivityDataWapper>();
    ArrayList<ActivityDataWapper> myActivities = new ArrayList<ActivityDataWapper>();
    /**
     * 0 means the total is unknown, which makes loadMyActivities fetch the count before the list.
     * It is set from the count response, or from offset plus count when a short page arrives.
     */
    int myTotalCount = 0;
    /**
     * Taken from "all_activity_count" in each successful all-activities response.
     */
    int allTotalCount = 0;
    /**
     * The footer views come from the no-more layout. They show the empty-state text or an error
     * message when the list has no items.
     */
    TextView footerText;
    ImageView footerImage;
    LinearLayout tabMyActivities;
    LinearLayout tabAllActivities;
    /**
     * Any broadcast with this action runs refresh() through refreshReceiver.
     */
    private static String refreshAction = "com.meltavex.activity.refresh";
    private View mRootView;
    /**
     * Registered in onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };
    private final static String TAG = "LbsGroupActivities";

    /**
     * One adapter serves both tabs. setActivities swaps the list it shows.
     */
    LbsGroupActivitiesAdapter adapter;
    Room room;
    Context mContext;
    ScrollOverListView mListView;

    /**
     * Looks up the Room for groupId through DBEvent: dbOperation does the lookup and
     * onDbOperationFinishInUI opens the fragment on the UI thread. When the lookup returns null,
     * nothing is opened. start is always called with false here.
     */
    public static void openByGroupId(Context context, long groupId, boolean showAllActivities, String extra) {
        DBEvent.sendDbRequest(new DBInUiRequest(groupId) {
            @Override
            public final void onDbOperationFinishInUI(Object parameter, Object result) {
                Room room = (Room) result;
                if (room != null) {
                    LbsGroupActivitiesFragment.start(context, room, false);
                }
            }

            @Override
            public final Object dbOperation(Object parameter) {
                // The parameter is the groupId handed to the DBInUiRequest constructor. The
                // returned Room becomes `result` in onDbOperationFinishInUI.
                Room room = findRoom((Long) parameter);
                return room;
            }

            private Room findRoom(Long groupId) {
                // The Room is looked up by the decimal string of the id.
                Room room = Room.getRoom(String.valueOf(groupId), null);
                return room;
            }
        });
    }

    /**
     * Packs the Room (serialized under roomKeyName) and the flag into a Bundle and opens this
     * fragment through TerminalIAcitvity.
     */
    public static void start(Context context, Room room, boolean showAllActivities) {
        Bundle args = new Bundle();
        args.putSerializable(roomKeyName, room);
        args.putBoolean("showallactivities", showAllActivities);
        TerminalIAcitvity.startFragment(context,
                LbsGroupActivitiesFragment.class,
                args, null);
    }

    /**
     * Posts to the application handler so network callbacks can call it from any thread. When the
     * tab already shows items (returnItem > 0), only a toast appears and the loaded list stays
     * visible. Otherwise the footer text shows the message, and `display` toggles both footer
     * views.
     */
    private void showErrorMessage(final String text, final boolean display, final int returnItem) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (returnItem > 0) {
                    Methods.showToast(text, false);
                    return;
                }
                footerText.setText(text);
                footerText.setVisibility(display ? View.VISIBLE : View.GONE);
                footerImage.setVisibility(display ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Runs at the end of every response callback. The flags are changed right away, and the view
     * calls go through runOnUiThread: the progress bar, the pull-down indicator and the load-more
     * indicator are all stopped.
     */
    private void finishRefresh() {
        refreshing = false;
        allHasMore = true;
        myHasMore = true;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressBar();
                mListView.refreshComplete();
                mListView.notifyLoadMoreComplete();
            }
        });
    }

    private void showFooterStatus() {
        // The empty-state text depends on the tab: one string for all activities, another for the
        // user's own.
        footerText.setText(showingAll ? R.string.pers_nofeeds : R.string.me_did_not_attend_any_activities);
        footerText.setVisibility(View.VISIBLE);
        footerImage.setVisibility(View.VISIBLE);
    }

    final void hideFooterStatus() {
        footerText.setVisibility(View.GONE);
        footerImage.setVisibility(View.GONE);
    }

    /**
     * Sends one page request at the current offset, only while allHasMore is true. On a JSON
     * object without error, the response is parsed into `page`, merged on the UI thread and
     * rendered by updateListUI. Example: with a total of 45, pages of 20, 20 and 5 bring offset to
     * 45; 45 >= 45, so allHasMore becomes false and the footer is hidden.
     */
    private void loadAllActivities() {
        INetResponse allCallback = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue oj, Throwable err) {
                // A response that is not a JSON object skips parsing and only reaches
                // finishRefresh.
                if (oj instanceof JsonObject) {
                    JsonObject jo = (JsonObject) oj;
                    if (Methods.noError(req, jo)) {
                        // Captured here because finishRefresh, at the end of this callback, resets
                        // `refreshing` before the merge runnable may run.
                        final boolean clear = refreshing;
                        final ArrayList<ActivityDataWapper> page = new ArrayList<ActivityDataWapper>();
                        // `count` only decides whether the array is read. The loop itself walks
                        // list.size().
                        int count = (int) jo.getNum("count");
                        allTotalCount = (int) jo.getNum("all_activity_count");
                        allHasMore = true;
                        if (count > 0) {
                            JsonArray list = jo.getJsonArray("group_activity_list");
                            for (int i = 0; i < list.size(); i++) {
                                JsonObject jo2 = (JsonObject) list.get(i);
                                ActivityDataWapper data = new ActivityDataWapper();
                                data.activityId = jo2.getNum("activity_id");
                                data.groupId = jo2.getNum("group_id");
                                data.subject = jo2.getString("subject");
                                data.summary = jo2.getString("summary");
                                data.location = jo2.getString("location");
                                // An empty or missing location is replaced by a fixed placeholder
                                // text.
                                if (TextUtils.isEmpty(data.location)) {
                                    data.location = "无";
                                }
                                data.poiId = jo2.getString("poi_id");
                                data.beginTime = jo2.getString("begin_time");
                                data.state = (int) jo2.getNum("state");
                                data.creatorHeadUrl = jo2.getString("creator_head_url");
                                data.creatorId = jo2.getNum("creator_id");
                                data.creatorName = jo2.getString("creator_name");
                                data.creatorTime = jo2.getString("creator_time");
                                data.remindTime = (int) jo2.getNum("remind_time");
                                data.userState = (int) jo2.getNum("user_state");
                                page.add(data);
                            }
                        }
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (clear) {
                                    allActivities.clear();
                                }
                                allActivities.addAll(page);
                            }
                        });
                        updateListUI();
                    } else {
                        // With items already shown this becomes a toast. On an empty list the
                        // message goes into the footer.
                        showErrorMessage("网络错误,请稍后重试", true, allActivities.size());
                    }
                }
                // Runs for success, server error and non-object responses alike.
                finishRefresh();
            }
        };
        if (allHasMore) {
            ServiceProvider.getGroupActivityList(groupId, offset, COUNT, allCallback, false);
        }
    }

    /**
     * Works in two steps while myHasMore is true. If myTotalCount is 0 (unknown), the count
     * request goes first and its callback then requests the list. Otherwise the list is requested
     * directly at the current offset.
     */
    private void loadMyActivities() {
        final INetResponse myCallback = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue oj, Throwable err) {
                JsonObject jo = null;
                if (oj instanceof JsonObject) {
                    jo = (JsonObject) oj;
                    if (Methods.noError(req, jo)) {
                        final boolean clear = refreshing;
                        final ArrayList<ActivityDataWapper> page = new ArrayList<ActivityDataWapper>();
                        int count = (int) jo.getNum("count");
                        myHasMore = true;
                        // A short or empty page marks the end. Example: offset 20 and count 7 give
                        // myTotalCount 27; updateListUI then finds 27 >= 27 and clears myHasMore.
                        if (count == 0 || count < COUNT) {
                            myTotalCount = offset + count;
                        }
                        if (count > 0) {
                            JsonArray list = jo.getJsonArray("group_activity_list");
                            for (int i = 0; i < list.size(); i++) {
                                JsonObject jo2 = (JsonObject) list.get(i);
                                ActivityDataWapper data = new ActivityDataWapper();
                                data.activityId = jo2.getNum("activity_id");
                                data.groupId = jo2.getNum("group_id");
                                data.subject = jo2.getString("subject");
                                data.summary = jo2.getString("summary");
                                data.location = jo2.getString("location");
                                if (TextUtils.isEmpty(data.location)) {
                                    data.location = "无";
                                }
                                data.poiId = jo2.getString("poi_id");
                                data.beginTime = jo2.getString("begin_time");
                                data.state = (int) jo2.getNum("state");
                                data.creatorHeadUrl = jo2.getString("creator_head_url");
                                data.creatorId = jo2.getNum("creator_id");
                                data.creatorName = jo2.getString("creator_name");
                                data.creatorTime = jo2.getString("creator_time");
                                data.userState = (int) jo2.getNum("user_state");
                                data.remindTime = (int) jo2.getNum("remind_time");
                                page.add(data);
                            }
                        }
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (clear) {
                                    myActivities.clear();
                                }
                                myActivities.addAll(page);
                            }
                        });
                        updateListUI();
                    } else {
                        showErrorMessage("网络错误,请稍后重试", true, myActivities.size());
                    }
                }
                finishRefresh();
            }
        };
        // On success it stores "group_activity_count" and chains the list request with the current
        // offset. finishRefresh also runs here, before the list response arrives.
        INetResponse myCountCallback = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue oj, Throwable err) {
                JsonObject jo = (JsonObject) oj;

                if (!Methods.noError(req, jo)){
                    showErrorMessage("网络错误,请稍后重试", true, myActivities.size());
                }
                if (oj instanceof JsonObject && Methods.noError(req, jo)) {

                    myTotalCount = (int) jo.getNum("group_activity_count");
                    ServiceProvider.getGroupActivityByUserId(groupId, offset, COUNT, myCallback);
                }
                finishRefresh();
            }
        };
        if (myHasMore) {
            // the total is not known yet, so it is fetched before the list
            if (myTotalCount == 0) {
                ServiceProvider.getGroupActivityCount(groupId, myCountCallback);
            } else {
                ServiceProvider.getGroupActivityByUserId(groupId, offset, COUNT, myCallback);
            }
        }
    }

    /**
     * Runs on the UI thread, sets offset to the current tab's list size and hands that list to the
     * adapter. Three cases: a non-empty list that reached its total hides the footer and stops
     * loading more; an empty list shows the empty-state text; otherwise the load-more footer is
     * shown. Example: 20 of 45 loaded falls into the third case.
     */
    private void updateListUI() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showingAll) {
                    offset = allActivities.size();
                    adapter.setActivities(allActivities);
                    if (offset >= allTotalCount && offset != 0) {
                        hideFooterStatus();
                        allHasMore = false;
                        mListView.setHideFooter();
                    } else if (offset == 0) {
                        mListView.setHideFooter();
                        showFooterStatus();
                    } else {
                        hideFooterStatus();
                        allHasMore = true;
                        mListView.setShowFooter();
                    }
                } else {
                    offset = myActivities.size();
                    adapter.setActivities(myActivities);
                    if (offset >= myTotalCount && offset != 0) {
                        hideFooterStatus();
                        myHasMore = false;
                        mListView.setHideFooter();
                    } else if (offset == 0) {
                        mListView.setHideFooter();
                        showFooterStatus();
                    } else {
                        hideFooterStatus();
                        myHasMore = true;
                        mListView.setShowFooter();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Repeats the setup onCreateView performs: it registers the alarm receiver, inflates the
     * layout and footer, builds the adapter, wires the tabs, selects the all tab and starts the
     * first load.
     */
    private void init() {
        IntentFilter filter = new IntentFilter("com.meltavex.mobile.android.AlARM");
        CalendarReciever scan = new CalendarReciever();
        mContext.registerReceiver(scan, filter);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.lbs_group_list_layout, null);
        initProgressBar((ViewGroup) mRootView);
        
        mListView = (ScrollOverListView) mRootView.findViewById(R.id.lbs_group_list);
        LinearLayout lb = (LinearLayout) inflater.inflate(
                R.layout.no_more_layout_feeds, null);
        footerText = (TextView) lb.findViewById(R.id.tv_);
        footerImage = (ImageView) lb.findViewById(R.id.no_more_image);
        // The footer is added before setAdapter.
        mListView.addFooterView(lb);
        adapter = new LbsGroupActivitiesAdapter(
                mContext, Long.parseLong(room.groupId), allActivities);
        mListView.setAdapter(adapter);


        mListView.enableAutoLoad(true, 1);
        mListView.setFooterDividersEnabled(false);

        mListView.setOnPullDownListener(this);
        ListViewScrollListener scrollListener = new ListViewScrollListener(
                adapter);

        mListView.setOnScrollListener(scrollListener);
        
        tabMyActivities = (LinearLayout) mRootView.findViewById(R.id.my_activity_layout);
        tabMyActivities.setSelected(false);
        // The tab switch runs first, then the selection states and the title are updated.
        tabMyActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(false);
                tabMyActivities.setSelected(true);
                tabAllActivities.setSelected(false);
                setTitle(mContext.getResources().getString(2131756046));
            }
        });
        tabAllActivities = (LinearLayout) mRootView.findViewById(R.id.all_activity_layout);
        tabAllActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(true);
                tabMyActivities.setSelected(false);
                tabAllActivities.setSelected(true);
                setTitle(mContext.getResources().getString(2131756041));
                
            }
        });
        tabAllActivities.setSelected(true);
        showProgressBar();
        loadAllActivities();
    }

    /**
     * Uses the same three cases as updateListUI, but it runs directly and treats an empty target
     * list differently: it starts loading that tab with the progress bar instead of showing the
     * empty state. Example: the first switch to the user's tab finds offset 0, calls
     * loadMyActivities, and with myTotalCount 0 that fetches the count first.
     */
    public final void switchTab(boolean all) {
        showingAll = all;
        if (showingAll) {
            offset = allActivities.size();
            adapter.setActivities(allActivities);
            if (offset >= allTotalCount && offset != 0) {
                hideFooterStatus();
                allHasMore = false;
                mListView.setHideFooter();
            } else if (offset == 0) {
                showProgressBar();
                loadAllActivities();
            } else {
                hideFooterStatus();
                allHasMore = true;
                mListView.setShowFooter();
            }
        } else {
            offset = myActivities.size();
            adapter.setActivities(myActivities);
            if (offset >= myTotalCount && offset != 0) {
                hideFooterStatus();
                myHasMore = false;
                mListView.setHideFooter();
            } else if (offset == 0) {
                showProgressBar();
                loadMyActivities();
            } else {
                hideFooterStatus();
                myHasMore = true;
                mListView.setShowFooter();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Registers the refresh receiver, reads the Room from the arguments and derives groupId. It
     * then builds the list, footer, adapter and tabs, selects the all tab and starts the first
     * load. mContext is assigned before the setup because the inflater and receiver registration
     * use it.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(refreshAction));
        if (this.args != null)
            room = (Room) args.getSerializable(roomKeyName);
        else
            room = null;
        mContext = getActivity();

        // isDigitsOnly keeps Long.valueOf from getting a non-numeric string. Such an id leaves
        // groupId at 0.
        if (room != null && TextUtils.isDigitsOnly(room.groupId)) {
            groupId = Long.valueOf(room.groupId);
        }
        // The alarm receiver is registered on the activity context with its own filter action.
        IntentFilter filter = new IntentFilter("com.meltavex.mobile.android.AlARM");
        CalendarReciever scan = new CalendarReciever();
        mContext.registerReceiver(scan, filter);

        LayoutInflater inflater1 = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater1.inflate(R.layout.lbs_group_list_layout, null);
        initProgressBar((ViewGroup) mRootView);
        
        mListView = (ScrollOverListView) mRootView.findViewById(R.id.lbs_group_list);
        LinearLayout lb = (LinearLayout) inflater1.inflate(
                R.layout.no_more_layout_feeds, null);
        footerText = (TextView) lb.findViewById(R.id.tv_);
        footerImage = (ImageView) lb.findViewById(R.id.no_more_image);
        mListView.addFooterView(lb);
        adapter = new LbsGroupActivitiesAdapter(
                mContext, Long.parseLong(room.groupId), allActivities);
        mListView.setAdapter(adapter);


        mListView.enableAutoLoad(true, 1);
        mListView.setFooterDividersEnabled(false);

        mListView.setOnPullDownListener(this);
        ListViewScrollListener scrollListener = new ListViewScrollListener(
                adapter);

        mListView.setOnScrollListener(scrollListener);
        
        tabMyActivities = (LinearLayout) mRootView.findViewById(R.id.my_activity_layout);
        tabMyActivities.setSelected(false);
        tabMyActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(false);
                tabMyActivities.setSelected(true);
                tabAllActivities.setSelected(false);
                setTitle(mContext.getResources().getString(2131756046));
            }
        });
        tabAllActivities = (LinearLayout) mRootView.findViewById(R.id.all_activity_layout);
        tabAllActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(true);
                tabMyActivities.setSelected(false);
                tabAllActivities.setSelected(true);
                setTitle(mContext.getResources().getString(2131756041));
                
            }
        });
        tabAllActivities.setSelected(true);
        showProgressBar();
        loadAllActivities();
        
        
        return mRootView;
    }

    /**
     * Unregisters the receiver that onCreateView registered on the same activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);

    }

    /**
     * A pull-down goes straight to refresh().
     */
    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Marks `refreshing`, resets offset to 0 and sets the current tab's has-more flag so the
     * request is sent. The arriving page then replaces that tab's list. Synchronized on the
     * fragment instance.
     */
    public final synchronized void refresh() {
        refreshing = true;
        if (showingAll) {
            allHasMore = true;
            offset = 0;
            loadAllActivities();
        } else {
            offset = 0;
            myHasMore = true;
            loadMyActivities();
        }
    }

    @Override
    public void onMore() {
        if (showingAll) {
            offset = allActivities.size();
            loadAllActivities();
        } else {
            offset = myActivities.size();
            loadMyActivities();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        if (requestCode == LbsGroupActivitiesFragment.requestCode) {
            refresh();
        }
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        if (getActivity() != null) {
            View view = TitleBarUtils.createRightTextButton(context, "发起");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LbsGroupCreateActivityFragment.start(getActivity(), room);
                }
            });
            return view;
        }
        return null;
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(2131756041);
    }
}
