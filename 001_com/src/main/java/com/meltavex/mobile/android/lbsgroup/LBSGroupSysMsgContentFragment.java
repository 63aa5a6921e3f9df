/*
 * Shows the LBS group system messages kept in the local database, pulls newer ones from the
 * network on pull-to-refresh, stores them and then reloads the list from the database. At view
 * creation, mHandler gets what=1, which runs loadMessages; that reads every stored message, copies
 * it into newMessages and messages, saves the last message's id and time as the fetch cursor, and
 * posts the list to mMainThreadHandler, which sorts it, feeds the adapter and toggles the empty
 * view. A refresh, started by the user or by a broadcast of REFRESH_ACTION, sends what=0 instead,
 * so fetchNewsList asks the server for messages after the saved cursor, writes each one to the
 * database and ends in loadMessages again. Creating the view or receiving the broadcast also marks
 * group system messages read and cancels their notifications half a second later.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.lbsgroup.adapter.LBSGroupSysMsgAdapter;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.GroupSysMsg;
import com.meltavex.mobile.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LBSGroupSysMsgContentFragment extends MiniPublishFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Prefix for log lines and the value written to Variables.curFragmentName while this fragment
     * exists.
     */
    private static String TAG = LBSGroupSysMsgContentFragment.class.getSimpleName();
    EmptyErrorView emptyView;
    Activity mActivity;
    ScrollOverListView mListView;
    /**
     * Largest number of entries one paging step copies from newMessages into messages.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Action the receiver is registered for in onCreate; any broadcast carrying it starts a
     * refresh.
     */
    private static String REFRESH_ACTION = "com.meltavex.mobile.android.lbsgroup.LBSGroupSysMsgContentFragment.refresh";

    /**
     * List that onMore posts for display; applyMessages replaces its contents with the full
     * database result, and onDestroy sets it to null.
     */
    private ArrayList<LBSGroupSystemMessageDao> messages = new ArrayList<LBSGroupSystemMessageDao>();

    /**
     * Holds the complete database result after each load; it becomes null after onDestroy, which
     * is why every user checks for null first.
     */
    ArrayList<LBSGroupSystemMessageDao> newMessages = new ArrayList<LBSGroupSystemMessageDao>();// 获取的新消息存放处

    /**
     * Built in createContentView, so it is null until the view exists.
     */
    LBSGroupSysMsgAdapter adapter = null;
    /**
     * Appends the slice of newMessages that follows what messages already holds. For example, with
     * 20 entries in messages and 45 in newMessages, indices 20 to 39 are added and the footer
     * stays shown. With 40 in messages, only 40 to 44 are added, because end is capped at 45. An
     * empty newMessages hides the footer and adds nothing.
     */
    private void loadNextPage(int curPage) {
        if (newMessages == null || messages == null) {
            return;
        }
        if (newMessages.size() <= 0) {
            mListView.setHideFooter();
            messages.addAll(messages.size(), newMessages);
        } else {
            int start = messages.size();
            int end = Math.min(start + PAGE_SIZE, newMessages.size());
            for (int i = start; i < end; i++) {
                messages.add(newMessages.get(i));
            }
            mListView.setShowFooter();
        }
    }

    /**
     * A refresh broadcast reloads from the network and also schedules the notification clear, just
     * as view creation does.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
            scheduleDelayedCancel();
        }
    };

    private View rightView;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the fragment. Only what=0 is handled: a null list shows the empty view, and
     * otherwise the list is sorted and shown. Either way the pull-down state ends.
     */
    Handler mMainThreadHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                ArrayList<LBSGroupSystemMessageDao> list = (ArrayList<LBSGroupSystemMessageDao>) msg.obj;
                if (list == null) {
                    emptyView.show(
                            R.drawable.new_loadingfail_icon,
                            RenrenApplication.getContext().getString(
                                    R.string.emptyview_no_message_content));
                    mListView.setFooterDividersEnabled(false);
                } else {
                    Methods.log(TAG + " - list size = " + list.size());
                    // Sorts the posted list in place, so the shared newMessages or messages list
                    // itself is reordered, newest first.
                    sortMessages(list);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                    if (list.isEmpty()) {
                        mListView.setFooterDividersEnabled(false);
                        emptyView.show(R.drawable.new_loadingfail_icon,
                                RenrenApplication.getContext().getString(R.string.emptyview_no_message_content));
                    } else {
                        mListView.setFooterDividersEnabled(true);
                        emptyView.hide();
                    }
                }
                mListView.refreshComplete();
                break;
            }
        }
    };

    /**
     * Builds a message model from one news item. source_id, sub_type, title and time are read
     * directly, while head_url, user_id, user_name and id are arrays of which only the first
     * element is used. Every parsed message gets isAccepted set to -1.
     */
    private static LBSGroupSystemMessageDao parseSysMsg(JsonObject JO) {
        Methods.log("JO = " + JO.toJsonString());

        LBSGroupSystemMessageDao msg = new LBSGroupSystemMessageDao();
        msg.groupId = Long.parseLong(String.valueOf(JO.getNum("source_id")));
        msg.headUrl = String.valueOf(JO.getJsonArray("head_url").get(0));
        msg.userId = Long.parseLong(String.valueOf(JO.getJsonArray("user_id").get(0)));
        msg.userName = String.valueOf(JO.getJsonArray("user_name").get(0));
        msg.groupMsgType = (int) JO.getNum("sub_type");
        msg.isAccepted = -1;
        msg.groupMsgDescription = JO.getString("title");
        msg.msgID = Long.parseLong(String.valueOf(JO.getJsonArray("id").get(0)));
        // The time stays a decimal string; saveMsgCursor later parses it back with Long.parseLong.
        msg.msgTime = String.valueOf(JO.getNum("time"));
        Methods.log("PARSED SYS MSG MODEL = " + msg.toString());

        return msg;
    }

    /**
     * Set in createContentView; onRefresh sends to it, so a refresh needs the view to have been
     * created first.
     */
    private Handler mHandler = null;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // Marks messages read and cancels their notifications 500 ms after the view is built.
        scheduleDelayedCancel();
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.lbs_group_system_message, null);

        mListView = (ScrollOverListView) view.findViewById(R.id.leftListView);
        ClickMapping.register(view, this);
        adapter = new LBSGroupSysMsgAdapter(mActivity, this);
        // 初始化进度条
        initProgressBar(view);

        mListView.setAdapter(adapter);
        mListView.setOnPullDownListener(this);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        emptyView = new EmptyErrorView(mActivity, view, mListView);

        // what=0 fetches from the network and what=1 only reloads the database. Both first switch
        // the list into its refreshing state on the UI thread.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mListView.update2RefreshStatus();
                        }
                    });
                    fetchNewsList();
                break;
                case 1:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mListView.update2RefreshStatus();
                        }
                    });
                    loadMessages();
                break;
                }
            }
        };

        // The first load reads only the database, so nothing is fetched until a refresh.
        mHandler.sendEmptyMessage(1);


        return view;
    }
    /**
     * Sorts in place, newest time first; an empty list returns without calling the comparator.
     */
    public static void sortMessages(ArrayList<LBSGroupSystemMessageDao> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, new LBSGroupSysMsgTimeComparator());
    }

    /**
     * Reads all stored messages through a database request, and onDbOperationFinishInUI takes the
     * list from its second argument.
     */
    private void loadMessages() {
        DBInUiRequest request = new DBInUiRequest(null) {
            @Override
            public Object dbOperation(Object object) {
                return loadAllFromDb();
            }

            // 系统消息所在数据库所有消息
            private List<LBSGroupSystemMessageDao> loadAllFromDb() {
                List<LBSGroupSystemMessageDao> dbMessages = LBSGroupSystemMessageDao.getAllLBSGroupSysMsgFromDB();
                return dbMessages;
            }

            @Override
            public void onDbOperationFinishInUI(Object object, Object object2) {
                applyMessages((List<LBSGroupSystemMessageDao>) object2);
            }

            // Recreates newMessages if onDestroy has set it to null, copies the result into it,
            // mirrors that result into messages, and posts newMessages itself, not a copy, for
            // display.
            private void applyMessages(List<LBSGroupSystemMessageDao> list) {
                if (newMessages != null) {
                    newMessages.clear();
                } else {
                    newMessages = new ArrayList<LBSGroupSystemMessageDao>();
                }
                for (LBSGroupSystemMessageDao task : list) {
                    newMessages.add(task);
                }
                if (messages != null) {
                    messages.clear();
                    messages.addAll(newMessages);
                }
                // The cursor comes from the last element in database order, because sorting
                // happens later in the handler. An empty result leaves the stored cursor
                // unchanged.
                if (newMessages.size() > 0) {
                    saveMsgCursor(
                            newMessages.get(newMessages.size() - 1).msgID,
                            newMessages.get(newMessages.size() - 1).msgTime);
                }

                Message message = new Message();
                message.what = 0;
                message.obj = newMessages;
                mMainThreadHandler.sendMessage(message);
            }
        };
        DBEvent.sendDbRequest(request);
    }
    /**
     * Asks for news types "661, 663" starting at the stored last id and
     * Variables.lbsGroupSysMsgLastTime. A non-object response, an error, a missing news_list or an
     * empty list only ends the pull-down state. Any other result is written to the database and
     * then reloaded.
     */
    private void fetchNewsList() {
        INetResponse callback = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable throwable) {
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    if (!Methods.noError(request, json)) {
                        json.getNum("error_code");
                        mListView.refreshComplete();
                        return;
                    }

                    JsonArray news_list = json.getJsonArray("news_list");
                    if (news_list == null) {
                        mListView.refreshComplete();
                        return;
                    }

                    if (news_list.size() > 0) {
                        JsonObject js = (JsonObject) news_list.get(0);
                        JsonArray id_array = js.getJsonArray("id");
                        JsonNum num = (JsonNum) id_array.get(0);
                        if (num != null) {
                            // The first item's first id is saved as the start id right away. Once
                            // the reload finishes, saveMsgCursor overwrites it with the last
                            // stored message's id.
                            SettingManager.getInstance().setLbsGroupSysMsgLastId(Long.parseLong(num.toString()));
                        }
                        // Copies the items into an array so that the anonymous database request
                        // can capture them as a final variable.
                        final JsonObject[] objects = new JsonObject[news_list.size()];
                        news_list.copyInto(objects);

                        DBEvent.sendDbRequest(new SampleDBUIRequest() {
                            @Override
                            public void dbOperation() {
                                for (JsonObject obj : objects) {
                                    LBSGroupSystemMessageDao message = LBSGroupSysMsgContentFragment.parseSysMsg(obj);
                                    LBSGroupSystemMessageDao.insertOrUpdateLBSGroupSysMsg(message.msgID, message.groupId, message.headUrl,
                                            message.userId, message.userName, message.groupMsgType, message.groupMsgDescription, message.msgTime);
                                }
                            }
                            @Override
                            public void onDbOperationFinishInUI() {
                                // Reloading from the database is what finally posts to
                                // mMainThreadHandler and ends the refresh on this path.
                                loadMessages();
                            }
                        });
                    } else {
                        mListView.refreshComplete();
                    }
                } else {
                    mListView.refreshComplete();
                }
            }
        };
        long startId = SettingManager.getInstance().getLbsGroupSysMsgLastId();
        Methods.log(TAG + " - 获取LBSGROUP系统消息 - nid = " + startId);
        ServiceProvider.getNewsList(callback, "661, 663", 0, startId, Variables.lbsGroupSysMsgLastTime, false);
    }

    /**
     * Posts to the application handler, not to this fragment's handlers.
     */
    final void scheduleDelayedCancel() {
        RenrenApplication.getApplicationHandler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        clearNotifications(true);
                    }
                }, 500);
    }

    /**
     * With markAsRead, every group system message is flagged read through a database request. Then
     * each id in NewsConstant.notificationIds is cancelled and the collection is emptied, so the
     * same ids are not cancelled again.
     */
    public static void clearNotifications(boolean markAsRead) {
        if (markAsRead) {
            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                @Override
                public void onDbOperationFinishInUI() {

                }
                @Override
                public void dbOperation() {
                    GroupSysMsg.setAllGroupSysMsgHasRead();
                }
            });
        }

        for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
            NotificationManager mManager = (NotificationManager) RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mManager.cancel(NewsConstant.notificationIds.get(i));
        }
        NewsConstant.notificationIds.removeAllElements();
    }

    /**
     * Builds the "清空" title button once and caches it in rightView. Clicking it with an empty
     * adapter shows a toast; otherwise it asks for confirmation before deleting.
     */
    @Override
    public View getRightView(Context context, ViewGroup frame) {
        if (rightView == null) {
            rightView = TitleBarUtils.getRightTextView(context, "清空");
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getCount() != 0) {
                        RenrenConceptDialog.Builder builder = 
                                new RenrenConceptDialog.Builder(mActivity);
                        builder.setMessage(R.string.clear_feed_news_tip);
                        builder.setPositiveButton(getResources().getString(R.string.common_yes),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DBEvent.sendDbRequest(new NoArgDBRequest() {
                                            @Override
                                            public void dbOperation() {
                                                LBSGroupSystemMessageDao.clearAll();
                                                // Also deletes Session rows whose last message type
                                                // is a group system message, so the conversation
                                                // list loses its entry for them.
                                                new Delete().from(Session.class).where("last_msg_type = ?", MessageType.GROUPSYSMSG).execute();
                                            }
                                        });
                                        // The screen is cleared right after the delete request is
                                        // queued, without waiting for the database work to finish.
                                        adapter.clear();
                                        if (newMessages != null) {
                                            newMessages.clear();
                                        }
                                        if (messages != null) {
                                            messages.clear();
                                        }
                                        adapter.notifyDataSetChanged();
                                        if (adapter.getCount() == 0) {
                                            mListView.setFooterDividersEnabled(false);
                                            emptyView.show(R.drawable.new_loadingfail_icon,
                                                    RenrenApplication.getContext().getString(R.string.emptyview_no_message_content));
                                        }
                                        mListView.refreshComplete();
                                    }
                                });
                        builder.setNegativeButton(R.string.common_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        builder.create().show();
                    } else {
                        Toast.makeText(mActivity, "暂无可删除群消息", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        return rightView;
    }
    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.newsfeed_notice_lbs_group_system_message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the reset to "" in onDestroy.
        Variables.curFragmentName = TAG;

        IntentFilter filter = new IntentFilter(REFRESH_ACTION);
        // Registered here and unregistered in onDestroy, so broadcasts reach this fragment only
        // between those two calls.
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Variables.curFragmentName = "";
        getActivity().unregisterReceiver(refreshReceiver);

        // Dropping both lists makes later callbacks skip their work, except applyMessages, which
        // builds a new newMessages.
        if (newMessages != null) {
            newMessages.clear();
            newMessages = null;
        }

        if (messages != null) {
            messages.clear();
            messages = null;
        }
    }

    /**
     * Pages exactly as loadNextPage does, then posts messages, not newMessages. If messages is
     * null after onDestroy, the handler receives a null list and shows the empty view.
     */
    @Override
    public void onMore() {
        Methods.log("onMore ");
        if (newMessages != null && messages != null) {
            if (newMessages.size() <= 0) {
                mListView.setHideFooter();
                messages.addAll(messages.size(), newMessages);
            } else {
                int start = messages.size();
                int end = Math.min(start + PAGE_SIZE, newMessages.size());
                for (int i = start; i < end; i++) {
                    messages.add(newMessages.get(i));
                }
                mListView.setShowFooter();
            }
        }

        Message message = new Message();
        message.what = 0;
        message.obj = messages;
        mMainThreadHandler.sendMessage(message);
    }

    @Override
    public void onRefresh() {
        // The loading text is shown only when nothing has been loaded yet, so a refresh over a
        // filled list keeps the list visible.
        if (newMessages == null || newMessages.isEmpty()) {
            emptyView.show(
                    R.drawable.new_loadingfail_icon,
                    RenrenApplication.getContext().getString(
                            R.string.global_loading));
        }
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Stores the id through SettingManager and the time in Variables; a utime that is not numeric
     * makes Long.parseLong throw NumberFormatException.
     */
    private static void saveMsgCursor(long nid, String utime) {
        SettingManager.getInstance().setLbsGroupSysMsgLastId(nid);
        Variables.lbsGroupSysMsgLastTime = Long.parseLong(utime);
    }
}
