/*
 * Shows a chooser of share targets: recent chat sessions first, with friends, discussion groups
 * and joined groups added in the background for search. onCreate reads the launch arguments into
 * actionType and per-type payload fields; onCreateView builds the list, then loadRecentSessions
 * fills recentItems and sessionIds before starting three loaders that skip anything in sessionIds
 * and append to memberItems. The adapter shows recentItems, or filteredItems while isSearching is
 * set, and gives each row a click listener chosen by row kind and actionType. Each listener
 * delivers the choice by broadcast or share dialog, and openTargetPage hands off to a fuller
 * picker.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.friends.CommonFriendListDataHolder;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@BackTop(method = "returnTopScroll")
public class RecentSessionContentFragment extends BaseFragment {

    /**
     * Action-type values compared with actionType: 5 carries a feed message, 6 a group card, 7 a
     * third-party share, 8 a public account to recommend.
     */
    private static int TYPE_SESSION = 1;
    private static int TYPE_GROUP = 2;
    private static int TYPE_MESSAGE = 3;
    /**
     * Intent action FinishSelfReceiver is registered for; any such broadcast while it is
     * registered finishes the hosting activity.
     */
    private static String FINISH_SELF_ACTION = "chatcontact_finish_self_action";
    private static int TYPE_CONTACT = 4;
    private static int TYPE_FEED_SHARE = 5;
    private static int TYPE_GROUP_SHARE = 6;
    /**
     * Final because the adapter uses it as a switch case next to FLAG_NONE, FLAG_TWO and
     * FLAG_THREE; its value 1 must stay distinct from 0, 2 and 3 or the switch will not compile.
     */
    private static final int TYPE_FRIEND = 1;
    private static int TYPE_ACCOUNT_SHARE = 8;
    private static int MAX_COUNT = 100;
    // 第三方分享
    private static int TYPE_TERMINAL = 7;
    /**
     * The adapter attaches click listeners only for 5, 6, 7 and 8; for any other value rows are
     * shown without a listener.
     */
    int actionType = 1;
    /**
     * Registered in onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new FinishSelfReceiver(this);
    /**
     * Numeric sids of the sessions in recentItems; all three background loaders check it so a
     * target is not listed twice, which is why it must be complete before they start.
     */
    ArrayList<Long> sessionIds = new ArrayList<Long>();
    /**
     * Filled asynchronously by ContactLoadRequest, keyed by user id; friend rows read their
     * Contact here when bound.
     */
    HashMap<Long, Contact> contactMap = new HashMap<Long, Contact>();
    /**
     * Row kinds used by the adapter: 0 session, 2 discussion group, 3 joined group; friends use
     * TYPE_FRIEND, whose value is 1.
     */
    private static final int FLAG_NONE = 0;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_THREE = 3;
    protected BaseActivity activity;
    protected TextView headerTextView;
    protected TextView floatingTextView;
    public View emptyView;
    private ListView tempListView;
    private Contact contact;
    private ArrayList<String> memberIdList;
    private String fromFragment; // 来源页面名
    RecentSessionContentFragment.RecentSessionAdapter adapter;
    ListView listView;
    protected LayoutInflater mInflater;
    /**
     * Rows shown while not searching, in the order sessions were returned.
     */
    List<FriendItem> recentItems = new LinkedList<FriendItem>();
    /**
     * Chooses which list getCount and getItem read; only the search watcher changes it.
     */
    AtomicBoolean isSearching = new AtomicBoolean(false);
    /**
     * Search results rebuilt on each text change: matching sessions in session order, then
     * friends, discussion groups and joined groups.
     */
    List<FriendItem> filteredItems = new ArrayList<FriendItem>();
    private String searchKeyword;
    protected SearchEditText searchEditText;
    /**
     * Replaced by the group_info argument for action type 6 and forwarded unchanged in card
     * broadcasts and to the next picker.
     */
    GroupInfo groupInfo = new GroupInfo();
    private String groupTitle;
    private String mGroupName;
    private View clearButton;
    private String title;
    public boolean isFromChat = false;

    // 接受外部分享来的值
    public String sourceFilter = null;
    public long feedId = 0;
    /**
     * Whole launch bundle, kept only for action type 7; the share listeners treat non-null as a
     * third-party share in progress, and openTargetPage forwards it.
     */
    Bundle arguments = null;

    private static Handler mHandler = new Handler();

    // 搜索用的全部条目
    List<FriendItem> memberItems = new ArrayList<FriendItem>();

    private long userId;
    private Long sessionIdLong;
    /**
     * Starts at 100; onCreate subtracts one for action types 1, 5, 6 and 8, leaving 99, while type
     * 7 and unknown types leave it at 100.
     */
    private int pendingCount = 100;

    // 用户分享单条信息给其他用户或者群
    MessageHistory feedMessage;
    /**
     * Read from the model and hash_code arguments for action type 5 and echoed back unchanged in
     * each feed broadcast.
     */
    int shareModel;
    int hashCode;

    private Room room;

    // 搜索用的数据集
    CommonFriendListDataHolder friendDataHolder = new CommonFriendListDataHolder();

    /**
     * Account fields below are read for action type 8 and copied into every recommend broadcast
     * and into the bundle for the next picker.
     */
    private byte[] thumbData;
    String accountHeadUrl; // 公共账号头像
    String accountName; // 公共账号名称
    long accountUid; // 公共帐号id
    String accountIntro; // 公共帐号介绍

    private long sessionIdValue;

    /**
     * Lets another screen close this picker by broadcasting FINISH_SELF_ACTION; the null check
     * covers a broadcast arriving before onCreateView has set activity.
     */
    class FinishSelfReceiver extends BroadcastReceiver {
        private RecentSessionContentFragment parent;

        FinishSelfReceiver(RecentSessionContentFragment parent) {
            this.parent = parent;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // finish self
            if (parent.activity != null) {
                parent.activity.finish();
            }
        }
    }

    public static class DisGroupMemberItem {
        /*
         * 最多4个成员的头像url列表.
         */
        public ArrayList<String> headUrls = new ArrayList<String>();
    }

    // 讨论组id到成员头像的映射.
    Map<String, DisGroupMemberItem> discussionMembers = new HashMap<String, DisGroupMemberItem>();

    /**
     * Tapping the return header opens the full picker while keeping this one open, since
     * openTargetPage gets false.
     */
    private void bindClearClickListener() {
        this.clearButton.setOnClickListener(new ReturnClickListener(this));
    }

    /**
     * Empties the lists and maps filled by loading and searching; the adapter is not notified
     * here, so the list refreshes only on its next notify.
     */
    @Override
    public void clear() {
        recentItems.clear();
        contactMap.clear();
        memberItems.clear();
        sessionIds.clear();
        filteredItems.clear();
    }

    /**
     * Does nothing until onCreateView has found searchEditText; called from both onPause and
     * onStop.
     */
    private void hideKeyboard() {
        if (searchEditText != null) {
            Binder token = (Binder) searchEditText.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token, 0);
        }

    }

    /**
     * Builds recentItems from stored sessions, then starts the background loaders; it calls
     * adapter.notifyDataSetChanged, so adapter must be created first, as onCreateView does.
     */
    private void loadRecentSessions() {
        List<Session> sessions = null;
        // An exception from the session query is printed and treated as no sessions, which leads
        // to the open-target-page path at the end.
        try {
            sessions = Session.getSessionList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FriendItem friendItem = null;

        if (sessions != null && sessions.size() != 0) {
            // recentItems is rebuilt from scratch, while memberItems below is only appended to.
            this.recentItems.clear();
            // 按会话顺序保存的条目, 之后加入memberItems中.
            List<FriendItem> preItems = new ArrayList<FriendItem>();
            // index counts only kept sessions, so sessionIndex has no gaps: for sids -1, 12 and 15
            // the last two get 0 and 1; search sorting relies on these values.
            int index = 0;
            for (Session session : sessions) {
                // 过滤无效session和公共账号
                if (session.sid.equals("-1") || session.contactType == ContactType.PUBLIC_ACCOUNT)
                    continue;
                friendItem = new FriendItem();
                friendItem.type = FLAG_NONE;
                friendItem.name = session.name;
                friendItem.isSession = true;
                friendItem.session = session;
                // Unnamed sessions are dropped after the item is built but before they get an
                // index or enter sessionIds.
                if (TextUtils.isEmpty(friendItem.name)) {
                    continue;
                }
                PinyinUtils.fillPinyin(friendItem, null, null);
                friendItem.sessionIndex = index++;
                preItems.add(friendItem);

                this.recentItems.add(friendItem);
                // A non-numeric sid throws NumberFormatException here; each kept sid enters
                // sessionIds so the loaders skip the same targets.
                this.sessionIds.add(Long.parseLong(session.sid));
            }

            // 没有可显示的会话时直接打开目标页面
            if (this.recentItems == null || this.recentItems.size() == 0) {
                // If every session was filtered out, the full picker opens and this activity
                // finishes; the method still goes on to append items and start the loaders.
                this.openTargetPage(true);
            }

            if (this.memberItems == null) {
                this.memberItems = new ArrayList<FriendItem>();
            }
            // preItems holds the same items as recentItems; appending them lets search match
            // sessions too.
            this.memberItems.addAll(preItems);
            this.friendDataHolder.setItems(memberItems);

            // 刷新界面
            adapter.notifyDataSetChanged();

            // 1, 加载讨论组.
            DBEvent.sendDbRequest(new DiscussionLoadRequest(this, null));
            // 2, 加载好友,
            FriendListLoader loader = new FriendListLoader(this);
            // The loads start only after sessionIds is complete; their completion order is not
            // fixed here, and each one appends to memberItems and resets friendDataHolder when it
            // finishes.
            MyFriendsDataManager.getInstance().loadFriendList(loader);
            // 3, 加载group
            DBEvent.sendDbRequest(new JoinedGroupLoadRequest(this, null));
            // Returning here keeps the no-sessions handling below for the empty or failed query.
            return;
        }

        if (this.actionType == TYPE_TERMINAL) {
            // The cast assumes the host activity is a TerminalIAcitvity whenever actionType is 7.
            TerminalIAcitvity ta = (TerminalIAcitvity) this.activity;
            ta.thirdAppShareCancel = 0;
            ThirdAppShare.pendingShareCount--;
        }

        // With no sessions to choose from, the user goes straight to the full picker and this
        // activity closes.
        this.openTargetPage(true);
    }

    /**
     * 加载好友列表.
     */
    private void loadFriends() {
        FriendListLoader loader = new FriendListLoader(this);
        MyFriendsDataManager.getInstance().loadFriendList(loader);
    }


    private void loadRooms() {
        DBEvent.sendDbRequest(new JoinedGroupLoadRequest(this, null));
    }

    /**
     * 从数据库加载讨论组.
     */
    private void loadDiscussionGroups() {
        DBEvent.sendDbRequest(new DiscussionLoadRequest(this, null));
    }

    private void setupSearchInput() {
        // Caps the search text at 20 characters; SearchTextWatcher reruns the filter on every
        // change.
        this.searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void loadHeadImage(com.meltavex.mobile.android.chat.view.ChatGroupHeadView headView, String headUrl) {
        setHeadUrl(headView, headUrl);
    }

    /**
     * 设置头像url, url为空时不处理
     *
     * @param headView
     * @param headUrl
     */
    static void setHeadUrl(com.meltavex.mobile.android.chat.view.ChatGroupHeadView headView, String headUrl) {
        if (TextUtils.isEmpty(headUrl)) {
            return;
        }
        headView.setUrl(headUrl);
    }

    /**
     * Reads the same keys per action type that onCreate reads from args, so both must change
     * together.
     */
    private void parseArguments(Bundle bundle) {
        if (bundle != null) {
            bundle.getLong("userId");
            actionType = bundle.getInt("action_type");
            Long orginUserId = bundle.getLong("orgin_userid");
            switch (actionType) {
                case 1:
                    pendingCount = pendingCount - 1;
                    break;
                case 5:
                    pendingCount = pendingCount - 1;
                    sourceFilter = bundle.getString("source_filter");
                    feedId = bundle.getLong("feed_id");
                    feedMessage = (MessageHistory) bundle.getSerializable("feed_message");
                    shareModel = bundle.getInt("model");
                    hashCode = bundle.getInt("hash_code");
                    break;
                case 6:// 群名片
                    pendingCount = pendingCount - 1;
                    groupInfo = (GroupInfo) bundle.getSerializable("group_info");
                    isFromChat = bundle.getBoolean("is_from_chat", false);
                    memberIdList = bundle.getStringArrayList("member_id_list");
                    fromFragment = bundle.getString("from_fragment");
                    // memberIdList falls back to an empty list so the list openTargetPage forwards
                    // for action type 6 is not null.
                    if (fromFragment == null) {
                        LbsGroupFeedFragment.class.getSimpleName();
                    }
                    if (memberIdList == null) {
                        memberIdList = new ArrayList<String>();
                    }
                    break;
                case 7:
                    // For third-party share the whole bundle is kept rather than copied field by
                    // field.
                    this.arguments = bundle;
                    break;
                case 8:
                    pendingCount = pendingCount - 1;
                    accountHeadUrl = bundle.getString("account_head_url");
                    accountName = bundle.getString("account_name");
                    accountUid = bundle.getLong("account_uid");
                    accountIntro = bundle.getString("account_intro");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads from recentItems or filteredItems on every call according to isSearching, so any code
     * that switches lists or changes them must call notifyDataSetChanged afterwards.
     */
    public class RecentSessionAdapter extends BaseAdapter {
        final RecentSessionContentFragment fragment;

        public RecentSessionAdapter(RecentSessionContentFragment fragment) {
            super();
            this.fragment = fragment;
        }

        /**
         * Binds head, name and click listener into an already inflated row, choosing the row kind
         * and the listener exactly as getView does.
         */
        private void bindItemView(View convertView, int position) {
            RecentSessionContentFragment.RecentSessionAdapter.ViewHolder holder = (RecentSessionContentFragment.RecentSessionAdapter.ViewHolder) convertView.getTag();
            FriendItem friendItem = (FriendItem) getItem(position);
            String headUrl = null;
            int flag = FLAG_NONE;
            if (friendItem.isSession) {
                flag = FLAG_NONE;
            } else if (friendItem.isLbsGroup) {
                flag = FLAG_THREE;
            } else if (friendItem.isDiscussionGroup) {
                flag = FLAG_TWO;
            } else {
                flag = TYPE_FRIEND;
            }

            View.OnClickListener listener = null;
            switch (flag) {
                // A session row takes precedence over every other flag an item might carry.
                case FLAG_NONE:// session
                    Session session = friendItem.session;
                    if (session.source == MessageSource.SINGLE) {
                        String headurl = null;
                        if (session.headUrls.size() > 0) {
                            headurl = session.headUrls.get(0);
                        }
                        if (headurl != null) {
                            String newUrl = headurl.startsWith("http://images.example/gn?op=resize&w=50&h=50&p=")
                                    ? headurl : ServiceProvider.createImageUrlByUrl(headurl, 2);
                            RecentSessionContentFragment.setHeadUrl(holder.headView, newUrl);
                        }
                    } else if (session.source == MessageSource.GROUP) {
                        if (session.roomType == RoomType.DISCUESSION_GROUP) {
                            ArrayList<String> urls = session.headUrls.size() > 1 ? session.headUrls : null;
                            holder.headView.setUrls(urls);
                        } else {
                            holder.headView.setDefaultBitmap();
                            if (session.lastMsgType == MessageType.GROUPSYSMSG) {
                                holder.headView.setImageResource(RecentSessionContentFragment.this.getResources().getDrawable(R.drawable.icon_groupmessage));
                            } else if (session.headUrls.size() > 0) {
                                RecentSessionContentFragment.setHeadUrl(holder.headView, session.headUrls.get(0));
                            }
                        }
                    }
                    holder.userName.setText(PinyinSearch.getDisplayName(friendItem));
                    if (RecentSessionContentFragment.this.actionType == TYPE_FEED_SHARE) {
                        listener = new SessionFeedClickListener(this, session);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_TERMINAL) {
                        listener = new SessionShareClickListener(this, session);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_GROUP_SHARE) {
                        listener = new SessionCardClickListener(this, convertView, session);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_ACCOUNT_SHARE) {
                        listener = new SessionRecommendClickListener(this, session);
                    } else {
                        // For any other action type the method returns before a listener is set.
                        return;
                    }
                    break;
                case FLAG_TWO:
                    Room room = friendItem.room;
                    DisGroupMemberItem memberItem = discussionMembers.get(room.roomId);
                    ArrayList<String> dirtyUrls = memberItem.headUrls;
                    ArrayList<String> urls = dirtyUrls.size() > 1 ? dirtyUrls : null;
                    holder.headView.setUrls(urls);
                    holder.userName.setText(PinyinSearch.getDisplayName(friendItem));
                    if (RecentSessionContentFragment.this.actionType == TYPE_FEED_SHARE) {
                        listener = new RoomFeedClickListener(this, room);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_TERMINAL) {
                        listener = new RoomShareClickListener(this, room);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_GROUP_SHARE) {
                        listener = new RoomCardClickListener(this, convertView, room);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_ACCOUNT_SHARE) {
                        listener = new RoomRecommendClickListener(this, room);
                    } else {
                        return;
                    }
                    break;
                case FLAG_THREE:
                    Room lbsRoom = friendItem.lbsGroupRoom;
                    headUrl = lbsRoom.groupHeadUrl;
                    RecentSessionContentFragment.setHeadUrl(holder.headView, headUrl);
                    holder.userName.setText(PinyinSearch.getDisplayName(friendItem));
                    if (RecentSessionContentFragment.this.actionType == TYPE_FEED_SHARE) {
                        listener = new LbsGroupFeedClickListener(this, lbsRoom);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_TERMINAL) {
                        listener = new LbsGroupShareClickListener(this, lbsRoom);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_GROUP_SHARE) {
                        listener = new LbsGroupCardClickListener(this, convertView, lbsRoom);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_ACCOUNT_SHARE) {
                        listener = new LbsGroupRecommendClickListener(this, lbsRoom);
                    } else {
                        return;
                    }
                    break;
                case TYPE_FRIEND:
                    headUrl = friendItem.headUrl;
                    RecentSessionContentFragment.setHeadUrl(holder.headView, headUrl);
                    holder.userName.setText(PinyinSearch.getDisplayName(friendItem));
                    ArrayList<Contact> contacts = new ArrayList<Contact>();
                    // Before ContactLoadRequest finishes, the lookup returns null and the
                    // one-element list carries null.
                    Contact contact = RecentSessionContentFragment.this.contactMap.get(Long.valueOf(friendItem.userId));
                    contacts.add(contact);
                    if (RecentSessionContentFragment.this.actionType == TYPE_FEED_SHARE) {
                        listener = new ContactFeedClickListener(this, contacts);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_TERMINAL) {
                        listener = new ContactShareClickListener(this, contacts);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_GROUP_SHARE) {
                        listener = new ContactCardClickListener(this, convertView, contacts);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_ACCOUNT_SHARE) {
                        listener = new ContactRecommendClickListener(this, contacts);
                    } else {
                        return;
                    }
                    break;
            }
            convertView.setOnClickListener(listener);
        }

        /**
         * Sessions whose last message is an LBS group invite get view type 1, every other row 0;
         * the value must stay below getViewTypeCount, and both types inflate the same layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (((FriendItem) getItem(position)).isSession) {
                if (((FriendItem) getItem(position)).session.lastMsgType != MessageType.LBS_GROUP_INVITE) {
                    return 0;
                } else {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            // The count and getItem must read the same list, so both test isSearching the same
            // way.
            if (RecentSessionContentFragment.this.isSearching.get()) {
                return RecentSessionContentFragment.this.filteredItems.size();
            } else {
                return RecentSessionContentFragment.this.recentItems.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (RecentSessionContentFragment.this.isSearching.get()) {
                return RecentSessionContentFragment.this.filteredItems.get(position);
            } else {
                return RecentSessionContentFragment.this.recentItems.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change when the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its two views cached in a ViewHolder tag only on first use;
            // recycled rows reuse the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.chat_contact_content_fragment_list_item, null);
                RecentSessionContentFragment.RecentSessionAdapter.ViewHolder holder = new ViewHolder();
                holder.headView = (com.meltavex.mobile.android.chat.view.ChatGroupHeadView) convertView.findViewById(R.id.chat_contact_content_fragment_list_item_head);
                holder.userName = (TextView) convertView.findViewById(R.id.chat_contact_content_fragment_list_item_name);
                convertView.setTag(holder);
            }
            RecentSessionContentFragment.RecentSessionAdapter.ViewHolder holder = (RecentSessionContentFragment.RecentSessionAdapter.ViewHolder) convertView.getTag();
            FriendItem friendItem = (FriendItem) getItem(position);
            String headUrl = null;
            // The row kind follows the first flag set, in the order session, joined group,
            // discussion group; an item with none of them is a friend.
            int flag = FLAG_NONE;
            if (friendItem.isSession) {
                flag = FLAG_NONE;
            } else if (friendItem.isLbsGroup) {
                flag = FLAG_THREE;
            } else if (friendItem.isDiscussionGroup) {
                flag = FLAG_TWO;
            } else {
                flag = TYPE_FRIEND;
            }

            View.OnClickListener listener = null;
            switch (flag) {
                case FLAG_NONE:// session
                    Session session = friendItem.session;
                    // For one-to-one sessions only the first head URL is used; if it does not
                    // already start with the fixed resize prefix it goes through
                    // ServiceProvider.createImageUrlByUrl with argument 2.
                    if (session.source == MessageSource.SINGLE) {
                        String headurl = null;
                        if (session.headUrls.size() > 0) {
                            headurl = session.headUrls.get(0);
                        }
                        if (headurl != null) {
                            String newUrl = headurl.startsWith("http://images.example/gn?op=resize&w=50&h=50&p=")
                                    ? headurl : ServiceProvider.createImageUrlByUrl(headurl, 2);
                            RecentSessionContentFragment.setHeadUrl(holder.headView, newUrl);
                        }
                    } else if (session.source == MessageSource.GROUP) {
                        // Discussion sessions get a composite head from all URLs, but only when
                        // there are at least two; with one or none setUrls receives null.
                        if (session.roomType == RoomType.DISCUESSION_GROUP) {
                            ArrayList<String> urls = session.headUrls.size() > 1 ? session.headUrls : null;
                            holder.headView.setUrls(urls);
                        } else {
                            // Other group sessions reset to the default bitmap first, so a
                            // recycled row does not keep an old head; a last message of type
                            // GROUPSYSMSG shows the group message icon instead of a URL.
                            holder.headView.setDefaultBitmap();
                            if (session.lastMsgType == MessageType.GROUPSYSMSG) {
                                holder.headView.setImageResource(RecentSessionContentFragment.this.getResources().getDrawable(R.drawable.icon_groupmessage));
                            } else if (session.headUrls.size() > 0) {
                                RecentSessionContentFragment.setHeadUrl(holder.headView, session.headUrls.get(0));
                            }
                        }
                    }
                    holder.userName.setText(PinyinSearch.getDisplayName(friendItem));
                    // The listener class is picked by actionType; for any other action type the
                    // row is returned at once with no new listener.
                    if (RecentSessionContentFragment.this.actionType == TYPE_FEED_SHARE) {
                        listener = new SessionFeedClickListener(this, session);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_TERMINAL) {
                        listener = new SessionShareClickListener(this, session);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_GROUP_SHARE) {
                        listener = new SessionCardClickListener(this, convertView, session);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_ACCOUNT_SHARE) {
                        listener = new SessionRecommendClickListener(this, session);
                    } else {
                        return convertView;
                    }
                    break;
                case FLAG_TWO:
                    Room room = friendItem.room;
                    // DiscussionLoadRequest stores this entry before the item enters memberItems,
                    // so it exists for every discussion row built there.
                    DisGroupMemberItem memberItem = discussionMembers.get(room.roomId);
                    ArrayList<String> dirtyUrls = memberItem.headUrls;
                    // As with discussion sessions, a single collected URL is treated like none.
                    ArrayList<String> urls = dirtyUrls.size() > 1 ? dirtyUrls : null;
                    holder.headView.setUrls(urls);
                    holder.userName.setText(PinyinSearch.getDisplayName(friendItem));
                    if (RecentSessionContentFragment.this.actionType == TYPE_FEED_SHARE) {
                        listener = new RoomFeedClickListener(this, room);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_TERMINAL) {
                        listener = new RoomShareClickListener(this, room);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_GROUP_SHARE) {
                        listener = new RoomCardClickListener(this, convertView, room);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_ACCOUNT_SHARE) {
                        listener = new RoomRecommendClickListener(this, room);
                    } else {
                        return convertView;
                    }

                    break;
                case FLAG_THREE:
                    // Joined-group rows show the room's group head URL through setHeadUrl, so an
                    // empty URL keeps the recycled image.
                    Room lbsRoom = friendItem.lbsGroupRoom;
                    headUrl = lbsRoom.groupHeadUrl;
                    RecentSessionContentFragment.setHeadUrl(holder.headView, headUrl);
                    holder.userName.setText(PinyinSearch.getDisplayName(friendItem));
                    if (RecentSessionContentFragment.this.actionType == TYPE_FEED_SHARE) {
                        listener = new LbsGroupFeedClickListener(this, lbsRoom);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_TERMINAL) {
                        listener = new LbsGroupShareClickListener(this, lbsRoom);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_GROUP_SHARE) {
                        listener = new LbsGroupCardClickListener(this, convertView, lbsRoom);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_ACCOUNT_SHARE) {
                        listener = new LbsGroupRecommendClickListener(this, lbsRoom);
                    } else {
                        return convertView;
                    }

                    break;
                case TYPE_FRIEND:
                    headUrl = friendItem.headUrl;
                    RecentSessionContentFragment.setHeadUrl(holder.headView, headUrl);
                    holder.userName.setText(PinyinSearch.getDisplayName(friendItem));
                    ArrayList<Contact> contacts = new ArrayList<Contact>();
                    // The Contact comes from contactMap, filled once the friend list has loaded;
                    // until then get returns null and the list passed on holds null.
                    Contact contact = RecentSessionContentFragment.this.contactMap.get(Long.valueOf(friendItem.userId));
                    contacts.add(contact);
                    if (RecentSessionContentFragment.this.actionType == TYPE_FEED_SHARE) {
                        listener = new ContactFeedClickListener(this, contacts);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_TERMINAL) {
                        listener = new ContactShareClickListener(this, contacts);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_GROUP_SHARE) {
                        listener = new ContactCardClickListener(this, convertView, contacts);
                    } else if (RecentSessionContentFragment.this.actionType == TYPE_ACCOUNT_SHARE) {
                        listener = new ContactRecommendClickListener(this, contacts);
                    } else {
                        return convertView;
                    }

                    break;
            }
            // Replaces any listener the recycled view carried from an earlier position.
            convertView.setOnClickListener(listener);
            return convertView;
        }

        /**
         * Caches the head and name views so getView avoids repeated findViewById on recycled rows.
         */
        private class ViewHolder {
            com.meltavex.mobile.android.chat.view.ChatGroupHeadView headView;
            TextView userName;
        }
    }

    /**
     * The scroll listener is installed only once the enter animation has ended; its constructor
     * reads the header's height at that moment.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        this.listView.setOnScrollListener(new TitleScrollListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // args comes from BaseFragment; without it every payload field keeps its default.
        Bundle args = this.args;
        if (args != null) {
            args.getLong("userId");
            // getInt returns 0 when action_type is absent, which overrides the field default of 1.
            actionType = args.getInt("action_type");
            Long orginUserId = args.getLong("orgin_userid");
            switch (actionType) {
                case 1:
                    pendingCount = pendingCount - 1;
                    break;
                // Feed share: the broadcast action, feed id, message, and the model and hash code
                // to echo back.
                case 5:
                    pendingCount = pendingCount - 1;
                    sourceFilter = args.getString("source_filter");
                    feedId = args.getLong("feed_id");
                    feedMessage = (MessageHistory) args.getSerializable("feed_message");
                    shareModel = args.getInt("model");
                    hashCode = args.getInt("hash_code");
                    break;
                case 6:// 群名片
                    // Group card share: the group to send, whether the picker was entered from a
                    // chat, the member ids and the source page name.
                    pendingCount = pendingCount - 1;

                    // 是否从聊天进入:
                    groupInfo = (GroupInfo) args.getSerializable("group_info");
                    isFromChat = args.getBoolean("is_from_chat", false);
                    memberIdList = args.getStringArrayList("member_id_list");
                    fromFragment = args.getString("from_fragment");
                    if (fromFragment == null) {
                        LbsGroupFeedFragment.class.getSimpleName();
                    }
                    if (memberIdList == null) {
                        memberIdList = new ArrayList<String>();
                    }
                    break;

                case 7:
                    // Third-party share keeps the bundle itself; the share listeners and
                    // openTargetPage read it from arguments.
                    this.arguments = args;
                    break;
                case 8:
                    // Public account recommend: head URL, name, uid and intro copied into every
                    // recommend broadcast.
                    pendingCount = pendingCount - 1;
                    accountHeadUrl = args.getString("account_head_url");
                    accountName = args.getString("account_name");
                    accountUid = args.getLong("account_uid");
                    accountIntro = args.getString("account_intro");
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is set here, so members that use it, such as hideKeyboard and the receivers,
        // need onCreateView to have run.
        this.activity = getActivity();
        Methods.logInfo("", "--onCreateView  ChatContactContentFragment thread" + Thread.currentThread().getId());
        this.mInflater = inflater;
        View v = inflater.inflate(R.layout.chat_contact_content_fragment, container, false);
        View headerv = inflater.inflate(R.layout.chat_contact_content_fragment_head, null, false);
        // The title is chosen once from actionType and returned by onSetTitleString.
        if (actionType == TYPE_FEED_SHARE) {
            this.title = activity.getResources().getString(R.string.chat_main_action_chat_contact_fragment);
        } else if (actionType == TYPE_TERMINAL) {
            this.title = activity.getResources().getString(R.string.third_app_share_select_user_title);
        } else {
            this.title = activity.getResources().getString(R.string.chat_main_contact_fragment_choose_user);
        }

        getOnShowListener();
        this.listView = (ListView) v.findViewById(R.id.chat_contact_content_fragment_content_listview);
        // The header is added before setAdapter below, the order ListView requires on older
        // platform versions.
        this.listView.addHeaderView(headerv);
        this.searchEditText = (SearchEditText) v.findViewById(R.id.chat_contact_content_fragment_search_input);
        this.emptyView = v.findViewById(R.id.chat_contact_content_fragment_list_empty);
        this.headerTextView = (TextView) v.findViewById(R.id.chat_contact_content_fragment_head_header);
        this.floatingTextView = (TextView) v.findViewById(R.id.chat_contact_content_fragment_floating_header);
        // The floating title starts hidden; TitleScrollListener shows it once the header leaves
        // view.
        this.floatingTextView.setVisibility(View.GONE);
        this.clearButton = v.findViewById(R.id.chat_contact_content_fragment_return_header);
        // The adapter must be set before loadRecentSessions, which calls notifyDataSetChanged and
        // may finish the activity.
        adapter = new RecentSessionAdapter(this);
        listView.setAdapter(adapter);
        loadRecentSessions();
        bindClearClickListener();
        setupSearchInput();
        friendDataHolder.setType(16);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration done in onResume.
        this.activity.unregisterReceiver(finishReceiver);
        // The progress bar is dismissed only if it was created.
        if (isInitProgressBar()) {
            dismissProgressBar();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(FINISH_SELF_ACTION);
        // Registered on each resume so FINISH_SELF_ACTION broadcasts close the host activity while
        // this fragment is shown.
        activity.registerReceiver(finishReceiver, filter);
    }

    @Override
    public String onSetTitleString() {
        return this.title;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard as the screen stops.
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard as the screen pauses.
        hideKeyboard();
    }

    @Override
    public void dispatchAction(int action, Bundle param) {
    }

    public final void returnTop() {
    }

    /**
     * 打开ChatContactContentFragment继续选择分享对象
     */
    protected final void openTargetPage(boolean finish) {
        // Builds a bundle for ChatContactContentFragment according to actionType and shows it in
        // TerminalIAcitvity over the current activity; finish decides whether this activity closes
        // afterwards.
        Bundle bundle = new Bundle();
        if (actionType == TYPE_FEED_SHARE) {
            // Feed share opens the next page only when there is a message to share; without one
            // nothing opens, though finish still applies.
            if (this.feedMessage != null) {
                bundle.putInt("action_type", TYPE_FEED_SHARE);
                bundle.putLong("userId", 0);
                bundle.putString("source_filter", sourceFilter);
                bundle.putLong("feed_id", feedId);
                bundle.putInt("type", TYPE_TERMINAL);
                bundle.putSerializable("feed_message", feedMessage); // 传递过来的信息
                bundle.putInt("model", shareModel);
                bundle.putInt("hash_code", hashCode);
                TerminalIAcitvity.show(VarComponent.getCurrentActivity(), ChatContactContentFragment.class, bundle);
            }
        }

        if (actionType == TYPE_GROUP_SHARE) {
            bundle.putInt("action_type", TYPE_GROUP_SHARE);
            // Each branch sends type 7 together with the payload the next page needs for its
            // action type.
            bundle.putInt("type", TYPE_TERMINAL);
            bundle.putSerializable("group_info", groupInfo);
            bundle.putBoolean("is_from_chat", isFromChat);
            bundle.putStringArrayList("member_id_list", memberIdList);
            bundle.putString("from_fragment", fromFragment);
            TerminalIAcitvity.show(VarComponent.getCurrentActivity(), ChatContactContentFragment.class, bundle);
        }
        if (actionType == TYPE_ACCOUNT_SHARE) {
            bundle.putInt("action_type", TYPE_TERMINAL);
            bundle.putString("account_head_url", accountHeadUrl);
            bundle.putString("account_name", accountName);
            bundle.putLong("account_uid", accountUid);
            bundle.putString("account_intro", accountIntro);
            TerminalIAcitvity.show(VarComponent.getCurrentActivity(), ChatContactContentFragment.class, bundle);
        }
        // For third-party share the original arguments bundle is changed in place and forwarded
        // with all its share fields; it is non-null only if onCreate saw action type 7.
        if (actionType == TYPE_TERMINAL) {
            // 第三方分享沿用arguments里原本的参数
            arguments.putInt("action_type", TYPE_ACCOUNT_SHARE);
            arguments.putInt("type", TYPE_TERMINAL);
            TerminalIAcitvity.show(VarComponent.getCurrentActivity(), ChatContactContentFragment.class, arguments);
        }
        // true from the load paths closes this picker; false from the return header keeps it
        // underneath.
        if (finish) {
            this.activity.finish();
        }
    }

    /**
     * Opens the full picker without finishing, so the user can come back to this list.
     */
    private class ReturnClickListener implements View.OnClickListener {

        private RecentSessionContentFragment parent;

        private ReturnClickListener(RecentSessionContentFragment parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {
            this.parent.openTargetPage(false);
        }
    }

    /**
     * Drives search: keeps newlines out of the field and rebuilds filteredItems from
     * friendDataHolder on each change.
     */
    private class SearchTextWatcher implements TextWatcher {

        private RecentSessionContentFragment parent;

        SearchTextWatcher(RecentSessionContentFragment parent) {
            this.parent = parent;
        }


        @Override
        public void afterTextChanged(Editable s) {

            // A newline typed as the last character is removed, e.g. "ab\n" becomes "ab"; the
            // deletion triggers the watcher again with the shorter text.
            if (s.length() > 0) {
                int lastIndex = s.length() - 1;
                if (s.charAt(lastIndex) == '\n') {
                    s.delete(lastIndex, lastIndex + 1);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptiness is judged on the trimmed field text, so whitespace-only input such as two
            // spaces leaves search mode and resets the filter.
            if (this.parent.searchEditText.getText().toString().trim().equals("")) {
                this.parent.searchEditText.hideClearIcon();
                this.parent.isSearching.set(false);
                this.parent.filteredItems.clear();
                this.parent.emptyView.setVisibility(View.GONE);
                this.parent.friendDataHolder.filter("");
            } else {
                this.parent.isSearching.set(true);
                this.parent.searchEditText.showClearIcon();
                // The untrimmed s is handed to the filter.
                this.parent.friendDataHolder.filter(s);
                ArrayList<FriendItem> matchItems = this.parent.friendDataHolder.getFilteredItems();
                ArrayList<FriendItem> sessions = new ArrayList<FriendItem>();
                ArrayList<FriendItem> talks = new ArrayList<FriendItem>();
                ArrayList<FriendItem> groups = new ArrayList<FriendItem>();
                ArrayList<FriendItem> lbsGroup = new ArrayList<FriendItem>();

                // Buckets follow the same flag priority as the adapter: session first, then joined
                // group, then discussion group, else friend.
                for (FriendItem item : matchItems) {
                    if (item.isSession) {
                        sessions.add(item);
                    } else {
                        if (item.isLbsGroup) {
                            lbsGroup.add(item);
                        } else if (item.isDiscussionGroup) {
                            groups.add(item);
                        } else {
                            talks.add(item);
                        }
                    }
                }
                this.parent.filteredItems.clear();
                // Only sessions are sorted, back into their recent order; the other buckets keep
                // the order friendDataHolder returned.
                Collections.sort(sessions, new ItemOrderComparator(this));
                this.parent.filteredItems.addAll(sessions);
                this.parent.filteredItems.addAll(talks);
                this.parent.filteredItems.addAll(groups);
                this.parent.filteredItems.addAll(lbsGroup);
                // The empty view appears only when a non-blank search matches nothing.
                if (this.parent.filteredItems.size() == 0) {
                    this.parent.emptyView.setVisibility(View.VISIBLE);
                } else {
                    this.parent.emptyView.setVisibility(View.GONE);
                }
            }
            // Needed in both branches because getCount and getItem switch lists with isSearching.
            this.parent.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Orders by sessionIndex ascending; the subtraction cannot overflow because indexes are small
     * non-negative counters from loadRecentSessions, e.g. 3 and 1 give 2, so the item with index 1
     * sorts first.
     */
    private static class ItemOrderComparator implements Comparator {
        private SearchTextWatcher parent;

        ItemOrderComparator(SearchTextWatcher parent) {
            this.parent = parent;
        }

        private static int compareOrder(FriendItem t1, FriendItem t2) {
            return t1.sessionIndex - t2.sessionIndex;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            FriendItem t1 = (FriendItem) lhs;
            FriendItem t2 = (FriendItem) rhs;
            return t1.sessionIndex - t2.sessionIndex;
        }
    }

    /**
     * Hides the floating title while the list header is fully visible and shows it once the header
     * is partly or wholly scrolled away.
     */
    private class TitleScrollListener implements AbsListView.OnScrollListener {
        private boolean isHeaderHidden;
        final RecentSessionContentFragment parent;

        private Rect visibleRect;
        private int height;

        TitleScrollListener(RecentSessionContentFragment parent) {
            this.parent = parent;
            this.isHeaderHidden = false;
            this.visibleRect = new Rect();
            // height is taken once; if the header had not been laid out yet it is 0, and then any
            // visible part of the header counts as fully visible.
            this.height = this.parent.headerTextView.getHeight();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            boolean isHeaderVisiable = parent.headerTextView.getGlobalVisibleRect(visibleRect);
            // header完整可见时隐藏悬浮标题, 否则显示
            if (parent.listView.getFirstVisiblePosition() <= 0 && isHeaderVisiable && visibleRect.top > 0 && (visibleRect.bottom - visibleRect.top) >= height) {
                parent.floatingTextView.setVisibility(View.GONE);
                parent.runOnUiThread(new HideTitleTask(this));
                this.isHeaderHidden = false;
            } else {
                // isHeaderHidden limits the show step to the first scroll event after the header
                // leaves, instead of repeating it on every event.
                if (!this.isHeaderHidden) {
                    this.parent.floatingTextView.setVisibility(View.VISIBLE);
                    this.parent.runOnUiThread(new ShowTitleTask(this));
                    this.isHeaderHidden = true;
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }

    /**
     * Only invalidates the floating title so it redraws after its visibility change.
     */
    private class ShowTitleTask implements Runnable {

        private TitleScrollListener scrollListener;

        ShowTitleTask(TitleScrollListener scrollListener) {
            this.scrollListener = scrollListener;
        }

        @Override
        public void run() {
            this.scrollListener.parent.floatingTextView.invalidate();
        }
    }

    /**
     * Only invalidates the floating title so it redraws after its visibility change.
     */
    private class HideTitleTask implements Runnable {

        private TitleScrollListener scrollListener;

        HideTitleTask(TitleScrollListener scrollListener) {
            this.scrollListener = scrollListener;
        }

        @Override
        public void run() {
            this.scrollListener.parent.floatingTextView.invalidate();
        }
    }

    /**
     * Sends the chosen session back to the screen that started the feed share, using its
     * sourceFilter as the intent action.
     */
    private class SessionFeedClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private Session session;

        SessionFeedClickListener(RecentSessionAdapter parent, Session session) {
            this.parent = parent;
            this.session = session;
        }

        @Override
        public void onClick(View v) {
            // 发送广播, 由接收者处理分享目标
            Intent intent = new Intent(this.parent.fragment.sourceFilter);
            intent.putExtra("feed_id", this.parent.fragment.feedId);
            intent.putExtra("target_type", "session");
            intent.putExtra("session", session);
            intent.putExtra("feed_message", this.parent.fragment.feedMessage);
            intent.putExtra("model", this.parent.fragment.shareModel);
            intent.putExtra("hash_code", this.parent.fragment.hashCode);
            // setPackage limits delivery to this app; unlike the other listeners this one uses an
            // ordered broadcast, which reaches receivers one at a time by priority.
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            this.parent.fragment.activity.sendOrderedBroadcast(intent, null);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Acts only during a third-party share; the activity is not finished here because the share
     * dialog takes over.
     */
    private class RoomShareClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private Room room;

        RoomShareClickListener(RecentSessionAdapter parent, Room room) {
            this.parent = parent;
            this.room = room;
        }

        @Override
        public void onClick(View v) {

            if (this.parent.fragment.arguments != null) {// 第三方分享
                MessageHistory oriFeedMsg = CommonShareDialogDataModel.toMessageHistory(
                        ThirdAppShare.fromBundle(this.parent.fragment.arguments));

                // If the shared bundle cannot be turned into a message, the tap does nothing and
                // the picker stays open.
                if (oriFeedMsg == null) {// 第三方出错不执行接下来的转发逻辑
                    return;
                }
                CommonShareDialog dialog = new CommonShareDialog(this.parent.fragment.activity, this.parent.fragment.arguments);
                dialog.setDataFromRoom(oriFeedMsg, room);
                dialog.show();
            }
        }
    }

    /**
     * Sends the group card to a discussion room by broadcast and closes the picker.
     */
    private class RoomCardClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private View itemView;
        private Room room;

        RoomCardClickListener(RecentSessionAdapter parent, View itemView, Room room) {
            this.parent = parent;
            this.itemView = itemView;
            this.room = room;
        }

        @Override
        public void onClick(View v) {
            // The row is made unclickable first, so a second tap cannot send another broadcast
            // before the activity finishes.
            itemView.setClickable(false);
            Intent intent = new Intent("com.meltavex.mobile.android.chat.ChatContentFragment.group.card.dialog.action");
            intent.putExtra("group_info", this.parent.fragment.groupInfo);
            intent.putExtra("room", room);
            intent.putExtra("receiver_type", "chatGroup");
            intent.putExtra("is_from_chat", this.parent.fragment.isFromChat);
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Recommends the public account from action type 8 to a discussion room by broadcast, then
     * closes the picker.
     */
    private class RoomRecommendClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private Room room;

        RoomRecommendClickListener(RecentSessionAdapter parent, Room room) {
            this.parent = parent;
            this.room = room;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent("com.meltavex.mobile.android.chat.PublicAccountFocusFragment.recommend_to_friend_action");
            intent.putExtra("account_head_url", this.parent.fragment.accountHeadUrl);
            intent.putExtra("account_name", this.parent.fragment.accountName);
            intent.putExtra("account_uid", this.parent.fragment.accountUid);
            intent.putExtra("account_intro", this.parent.fragment.accountIntro);
            intent.putExtra("room", room);
            intent.putExtra("receiver_type", "chatGroup");
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Sends the chosen discussion room back to the feed-share caller with target_type room.
     */
    private class RoomFeedClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private Room room;

        RoomFeedClickListener(RecentSessionAdapter parent, Room room) {
            this.parent = parent;
            this.room = room;
        }

        @Override
        public void onClick(View v) {
            // 发送广播, 由接收者处理分享目标
            Intent intent = new Intent(this.parent.fragment.sourceFilter);
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            intent.putExtra("feed_id", this.parent.fragment.feedId);
            intent.putExtra("target_type", "room");
            intent.putExtra("room", this.room);
            intent.putExtra("feed_message", this.parent.fragment.feedMessage);
            intent.putExtra("model", this.parent.fragment.shareModel);
            intent.putExtra("hash_code", this.parent.fragment.hashCode);
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Sends the friend back to the feed-share caller; contacts holds a single entry, which is null
     * if contactMap had no match.
     */
    private class ContactFeedClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private ArrayList<Contact> contacts;

        ContactFeedClickListener(RecentSessionAdapter parent, ArrayList<Contact> contacts) {
            this.parent = parent;
            this.contacts = contacts;
        }

        @Override
        public void onClick(View v) {
            // 发送广播, 由接收者处理分享目标
            Intent intent = new Intent(this.parent.fragment.sourceFilter);
            intent.putExtra("feed_id", this.parent.fragment.feedId);
            intent.putExtra("target_type", "contacts");
            intent.putExtra("contact", this.contacts);
            intent.putExtra("feed_message", this.parent.fragment.feedMessage);
            intent.putExtra("model", this.parent.fragment.shareModel);
            intent.putExtra("hash_code", this.parent.fragment.hashCode);
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Opens the third-party share dialog for the friend; nothing happens if the shared bundle
     * yields no message.
     */
    private class ContactShareClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private ArrayList<Contact> contacts;

        ContactShareClickListener(RecentSessionAdapter parent, ArrayList<Contact> contacts) {
            this.parent = parent;
            this.contacts = contacts;
        }

        @Override
        public void onClick(View v) {

            if (this.parent.fragment.arguments != null) {// 第三方分享
                MessageHistory oriFeedMsg = CommonShareDialogDataModel.toMessageHistory(
                        ThirdAppShare.fromBundle(this.parent.fragment.arguments));

                if (oriFeedMsg == null) {// 第三方出错不执行接下来的转发逻辑
                    return;
                }
                CommonShareDialog dialog = new CommonShareDialog(this.parent.fragment.activity, this.parent.fragment.arguments);
                dialog.setDataFromContacts(oriFeedMsg, contacts);
                dialog.show();
            }
        }
    }

    /**
     * Sends the group card to a friend; the row is made unclickable first to block a repeated
     * broadcast.
     */
    private class ContactCardClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private View itemView;
        private ArrayList<Contact> contacts;

        ContactCardClickListener(RecentSessionAdapter parent, View itemView, ArrayList<Contact> contacts) {
            this.parent = parent;
            this.itemView = itemView;
            this.contacts = contacts;
        }

        @Override
        public void onClick(View v) {
            itemView.setClickable(false);
            Intent intent = new Intent("com.meltavex.mobile.android.chat.ChatContentFragment.group.card.dialog.action");
            intent.putExtra("group_info", this.parent.fragment.groupInfo);
            intent.putExtra("contact", contacts);
            intent.putExtra("receiver_type", "friends");
            intent.putExtra("is_from_chat", this.parent.fragment.isFromChat);
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Recommends the public account to a friend by broadcast, then closes the picker.
     */
    private class ContactRecommendClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private ArrayList<Contact> contacts;

        ContactRecommendClickListener(RecentSessionAdapter parent, ArrayList<Contact> contacts) {
            this.parent = parent;
            this.contacts = contacts;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent("com.meltavex.mobile.android.chat.PublicAccountFocusFragment.recommend_to_friend_action");
            intent.putExtra("account_head_url", this.parent.fragment.accountHeadUrl);
            intent.putExtra("account_name", this.parent.fragment.accountName);
            intent.putExtra("account_uid", this.parent.fragment.accountUid);
            intent.putExtra("account_intro", this.parent.fragment.accountIntro);
            intent.putExtra("contact", contacts);
            intent.putExtra("receiver_type", "friend");
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Opens the third-party share dialog for the session; nothing happens if the shared bundle
     * yields no message.
     */
    private class SessionShareClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private Session session;

        SessionShareClickListener(RecentSessionAdapter parent, Session session) {
            this.parent = parent;
            this.session = session;
        }

        @Override
        public void onClick(View v) {

            if (this.parent.fragment.arguments != null) {// 第三方分享
                MessageHistory oriFeedMsg = CommonShareDialogDataModel.toMessageHistory(
                        ThirdAppShare.fromBundle(this.parent.fragment.arguments));
                if (oriFeedMsg == null) {// 第三方出错不执行接下来的转发逻辑
                    return;
                }
                CommonShareDialog dialog = new CommonShareDialog(this.parent.fragment.activity, this.parent.fragment.arguments);
                dialog.setDataFromSession(oriFeedMsg, session);
                dialog.show();
            }
        }
    }

    /**
     * Sends the group card to a session; the row is made unclickable first to block a repeated
     * broadcast.
     */
    private class SessionCardClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private View itemView;
        private Session session;

        SessionCardClickListener(RecentSessionAdapter parent, View itemView, Session session) {
            this.parent = parent;
            this.itemView = itemView;
            this.session = session;
        }

        @Override
        public void onClick(View v) {
            itemView.setClickable(false);
            Intent intent = new Intent("com.meltavex.mobile.android.chat.ChatContentFragment.group.card.dialog.action");
            intent.putExtra("group_info", this.parent.fragment.groupInfo);
            intent.putExtra("session", session);
            intent.putExtra("receiver_type", "session");
            intent.putExtra("is_from_chat", this.parent.fragment.isFromChat);
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Recommends the public account to a session by broadcast, then closes the picker.
     */
    private class SessionRecommendClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private Session session;

        SessionRecommendClickListener(RecentSessionAdapter parent, Session session) {
            this.parent = parent;
            this.session = session;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent("com.meltavex.mobile.android.chat.PublicAccountFocusFragment.recommend_to_friend_action");
            intent.putExtra("account_head_url", this.parent.fragment.accountHeadUrl);
            intent.putExtra("account_name", this.parent.fragment.accountName);
            intent.putExtra("account_uid", this.parent.fragment.accountUid);
            intent.putExtra("account_intro", this.parent.fragment.accountIntro);
            intent.putExtra("session", session);
            intent.putExtra("receiver_type", "session");
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Same broadcast as for discussion rooms, so the receiver gets target_type room for joined
     * groups too and must tell them apart from the Room itself.
     */
    private class LbsGroupFeedClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private Room room;

        LbsGroupFeedClickListener(RecentSessionAdapter parent, Room room) {
            this.parent = parent;
            this.room = room;
        }

        @Override
        public void onClick(View v) {
            // 发送广播, 由接收者处理分享目标
            Intent intent = new Intent(this.parent.fragment.sourceFilter);
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            intent.putExtra("feed_id", this.parent.fragment.feedId);
            intent.putExtra("target_type", "room");
            intent.putExtra("room", this.room);
            intent.putExtra("feed_message", this.parent.fragment.feedMessage);
            intent.putExtra("model", this.parent.fragment.shareModel);
            intent.putExtra("hash_code", this.parent.fragment.hashCode);
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Opens the third-party share dialog for a joined group through the same room path as
     * discussion rooms.
     */
    private class LbsGroupShareClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private Room room;

        LbsGroupShareClickListener(RecentSessionAdapter parent, Room room) {
            this.parent = parent;
            this.room = room;
        }

        @Override
        public void onClick(View v) {

            if (this.parent.fragment.arguments != null) {// 第三方分享
                MessageHistory oriFeedMsg = CommonShareDialogDataModel.toMessageHistory(
                        ThirdAppShare.fromBundle(this.parent.fragment.arguments));
                if (oriFeedMsg == null) {// 第三方出错不执行接下来的转发逻辑
                    return;
                }
                CommonShareDialog dialog = new CommonShareDialog(this.parent.fragment.activity, this.parent.fragment.arguments);
                dialog.setDataFromRoom(oriFeedMsg, room);
                dialog.show();
            }
        }
    }

    /**
     * Sends the group card to a joined group; receiver_type lbsGroup separates it from discussion
     * rooms, and the row is made unclickable first.
     */
    private class LbsGroupCardClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private View itemView;
        private Room room;

        LbsGroupCardClickListener(RecentSessionAdapter parent, View itemView, Room room) {
            this.parent = parent;
            this.itemView = itemView;
            this.room = room;
        }

        @Override
        public void onClick(View v) {
            itemView.setClickable(false);
            Intent intent = new Intent("com.meltavex.mobile.android.chat.ChatContentFragment.group.card.dialog.action");
            intent.putExtra("group_info", this.parent.fragment.groupInfo);
            intent.putExtra("room", room);
            intent.putExtra("receiver_type", "lbsGroup");
            intent.putExtra("is_from_chat", this.parent.fragment.isFromChat);
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }

    /**
     * Recommends the public account to a joined group by broadcast with receiver_type lbsGroup,
     * then closes the picker.
     */
    private class LbsGroupRecommendClickListener implements View.OnClickListener {
        private RecentSessionAdapter parent;
        private Room room;

        LbsGroupRecommendClickListener(RecentSessionAdapter parent, Room room) {
            this.parent = parent;
            this.room = room;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent("com.meltavex.mobile.android.chat.PublicAccountFocusFragment.recommend_to_friend_action");
            intent.putExtra("account_head_url", this.parent.fragment.accountHeadUrl);
            intent.putExtra("account_name", this.parent.fragment.accountName);
            intent.putExtra("account_uid", this.parent.fragment.accountUid);
            intent.putExtra("account_intro", this.parent.fragment.accountIntro);
            intent.putExtra("room", room);
            intent.putExtra("receiver_type", "lbsGroup");
            intent.setPackage(this.parent.fragment.activity.getPackageName());
            this.parent.fragment.activity.sendBroadcast(intent);
            this.parent.fragment.activity.finish();
        }
    }
}
