/*
 * Shows the chat sessions held in the static sessionList, or an empty layout or a login tip
 * instead. Reloads go through refreshSessionList, which posts a database request; onResume and the
 * update broadcast both start one. Call order matters: onCreate stores the activity and registers
 * a receiver that onDestroy removes, onCreateView builds the list and adapter, and each onResume
 * registers the update receiver that the next onPause removes. Incoming arguments can open a chat
 * or the LBS message screen directly.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;
import com.meltavex.mobile.android.friends.ExpandableFriendsDataHolder;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@BackTop(method = "returnTop")
public class ChatSessionContentFragment extends BaseFragment implements MenuEvent.ExitCallback,
        MenuEvent.ReturnTopCallback, ScrollOverListView.OnPullDownListener {
    private static String TAG = "ChatSessionContentFragment";
    /**
     * Action that sessionUpdateReceiver listens for between onResume and onPause; ACTION_REFRESH
     * gives senders the same string.
     */
    private static String updateSessionListAction = "update_chat_session_list";
    /** broadcast that makes the session list reload */
    public static final String ACTION_REFRESH = updateSessionListAction;
    /**
     * Static, so it reflects whichever instance resumed or paused last; set true in onResume,
     * cleared in onPause and onDestroy, the first two only while the login tip is not in force.
     */
    public static boolean chatVisible;
    /**
     * Shared by every instance and the static helpers; insertLiveSession puts the live session at
     * index 0 and removeDuplicateSessions keeps the lowest index of each sid.
     */
    public static final List<Session> sessionList = new LinkedList();
    private static int maxDisplayCount = 99;
    ExpandableFriendsDataHolder friendsDataHolder;
    private FrameLayout headerFrame;
    private ImageView rightImageView;
    private LinearLayout titleLayout;
    View titleBarView;
    private TextView titleText;
    private String title;
    private RelativeLayout emptyLayout;
    BaseActivity activity;
    /**
     * When true, the list header is not added, the title bar shows a text button instead of the
     * add-friend icon, and insertLiveSession may add the live player's session.
     */
    boolean fromLive = false;
    protected ChatSessionContentFragment$SessionAdapter sessionAdapter;
    /**
     * Set true by onStop and by arguments that open nothing, false when they open a chat; onResume
     * only logs it and reloads the sessions either way.
     */
    private boolean needUpdateData;
    private ScrollOverListView listView;
    static long mStartTime;
    private int lastPosition;
    private ViewGroup rootGroup;
    private TextView emptyTextView;
    private boolean stateFlag;
    LiveRoomInfo liveRoomInfo;
    /**
     * Saved under the key "position" in onSaveInstanceState and read back in onCreate when saved
     * state exists.
     */
    private int position = 0;
    /**
     * Consumed once by onResume: the flag is cleared before the slide-in animation runs, so a
     * later resume does not replay it.
     */
    boolean isGotoSearch = false;
    protected List<FriendItem> friendItems = new ArrayList();
    List<FriendItem> myFriendItems = new ArrayList();
    List<FriendItem> holderFriendItems = new ArrayList();
    List<FriendItem> staticFriendItems = new ArrayList();
    boolean isFirstLoad = true;
    /**
     * Built with this fragment at construction; registered in each onResume and unregistered in
     * each onPause.
     */
    private BroadcastReceiver sessionUpdateReceiver = new ChatSessionContentFragment$1(this);

    static void setFirstLoadState(ChatSessionContentFragment fragment, boolean firstLoad) {
        fragment.isFirstLoad = firstLoad;
    }

    static void setSearchState(ChatSessionContentFragment fragment, boolean gotoSearch) {
        fragment.isGotoSearch = gotoSearch;
    }

    /**
     * The adapter exists only after onCreateView, so a call before that does nothing.
     */
    static void notifySessionsChanged(ChatSessionContentFragment fragment) {
        if (fragment.sessionAdapter != null) {
            fragment.sessionAdapter.notifyDataSetChanged();
        }
    }

    /** the list's pull refresh ends once the sessions are reloaded */
    static void onSessionsRefreshed(ChatSessionContentFragment fragment) {
        if (fragment.listView != null) {
            fragment.listView.refreshComplete();
        }
    }

    /** logs how long the first load of the session list took since mStartTime */
    static void onFirstSessionsLoaded(ChatSessionContentFragment fragment, List<Session> sessions) {
        // For example, an mStartTime of 1000 and a current time of 1350 log 350 ms.
        Methods.logInfo(TAG, "first sessions loaded: " + sessions.size() + " in "
                + (System.currentTimeMillis() - mStartTime) + " ms");
    }
    private LinearLayout loginTipLayout;//收件箱 登录后查看引导View
    PopupWindow popupWindow;
    private PopupWindow secondPopupWindow;
    /**
     * Unlike sessionUpdateReceiver, this one is registered from onCreate to onDestroy, so it still
     * receives while the fragment is paused.
     */
    private BroadcastReceiver publicAccountReceiver = new ChatSessionContentFragment$8(this);
    /**
     * -1 means no unread row is remembered; findNextUnread stores the row it last returned here.
     */
    private int lastUnreadIndex = -1;

    /**
     * True only for login type 2 with no logged-in account; it gates the login tip and most of
     * onResume, onPause and onViewCreated.
     */
    private static boolean shouldShowLoginTip() {
        return LoginUtils.getLoginType() == 2 && !SettingManager.getInstance().isAccountLoggedIn();
    }

    /**
     * Keeps the live room whose player insertLiveSession can move or add to the front of
     * sessionList.
     */
    public ChatSessionContentFragment(boolean fromLive, LiveRoomInfo liveRoomInfo) {
        Methods.dpToPx(48);
        this.fromLive = true;
        this.liveRoomInfo = liveRoomInfo;
    }

    public ChatSessionContentFragment() {
        Methods.dpToPx(48);
    }

    /**
     * Returns no right view while the login tip is in force. In live mode a new text button is
     * built on every call. Otherwise the image view is created once and reused with its listener,
     * and only its registration with the title bar is repeated.
     */
    public View getRightView(final Context context, ViewGroup parent) {
        if (shouldShowLoginTip()) {
            return null;
        }
        if (this.fromLive) {
            TextView tv = TitleBarUtils.getTextButton(context, "忽略未读");
            tv.setTextColor(this.activity.getResources().getColorStateList(R.color.title_selector_color));
            tv.setOnClickListener(new ChatSessionContentFragment$7(this));
            return tv;
        }
        if (this.rightImageView == null) {
            this.rightImageView = TitleBarUtils.getRightImageView(context);
            this.rightImageView.setOnClickListener(new ChatSessionContentFragment$6(this, context));
        }
        registerTitleBarView(this.rightImageView, R.drawable.chat_friend_add_friend_selector, R.drawable.chat_friend_add_friend_selector);
        return this.rightImageView;
    }

    public View getLeftView(Context context, ViewGroup parent) {
        return null;
    }

    public View getMiddleView(Context context, ViewGroup parent) {
        // The layout is built once, so the title text is set only on that first call; title comes
        // from onCreate, which must run first.
        if (this.titleLayout == null) {
            if (this.titleText == null) {
                this.titleText = TitleBarUtils.getTitleView(context);
            }
            this.titleText.setText(this.title);
            this.titleLayout = new LinearLayout(context);
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            this.titleLayout.setLayoutParams(lps);
            this.titleLayout.setGravity(Gravity.CENTER_VERTICAL);
            this.titleLayout.setOrientation(LinearLayout.HORIZONTAL);
            this.titleLayout.addView(this.titleText);
        }
        registerTitleBarView(this.titleText);
        return this.titleLayout;
    }

    public void refreshData() {
        super.refreshData();
    }

    public void postTitleBar(ViewGroup parent) {
        this.titleBarView = parent;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_session_content_fragment, container);
        initProgressBar((ViewGroup) rootView, false);
        this.listView = (ScrollOverListView) rootView.findViewById(R.id.chat_sessions_list_view);
        View sessionHeaderView = inflater.inflate(R.layout.chat_session_list_header, null);
        // The header goes into the list only outside live mode, but it is still inflated and given
        // the header click listener either way.
        if (!this.fromLive) {
            this.listView.addHeaderView(sessionHeaderView);
        }
        this.listView.hasHeader = true;
        bindHeaderClick(sessionHeaderView.findViewById(R.id.root_layout));
        // this.activity is set in onCreate, which the fragment lifecycle runs before onCreateView.
        this.sessionAdapter = new ChatSessionContentFragment$SessionAdapter(this, this.activity);
        this.listView.setAdapter(this.sessionAdapter);
        this.emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        // The empty layout carries its own header view; onViewCreated gives it the same click
        // handling as the list header.
        this.headerFrame = (FrameLayout) this.emptyLayout.findViewById(R.id.root_layout);
        // updateEmptyView decides later which of the list and the empty layout shows.
        this.emptyLayout.setVisibility(View.GONE);
        this.friendsDataHolder = new ExpandableFriendsDataHolder(this.activity);
        this.listView.setAutoRefresh(false);
        this.listView.setOnPullDownListener(this);
        this.loginTipLayout = (LinearLayout) rootView.findViewById(R.id.login_tip_layout);
        ((TextView) rootView.findViewById(R.id.title_textview)).setText("登录后与你关注的人");
        TextView subTitle = (TextView) rootView.findViewById(R.id.subtitle_textview);
        subTitle.setVisibility(View.VISIBLE);
        subTitle.setText("面对面视频畅聊");
        rootView.findViewById(R.id.login_btn).setOnClickListener(new ChatSessionContentFragment$2(this));
        // The same check runs again in onResume, so the tip hides once the account is logged in
        // and the fragment resumes.
        if (shouldShowLoginTip()) {
            this.loginTipLayout.setVisibility(View.VISIBLE);
        } else {
            this.loginTipLayout.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * sessionIds is a ';'-joined string as built by joinSessionIds; the request time is handed to
     * the callback along with the result.
     */
    protected final void requestOnlineStatus(String sessionIds) {
        long currentTimeMillis = System.currentTimeMillis();
        ServiceProvider.getOnLineChatFriendStatus(sessionIds, new ChatSessionContentFragment$4(this, currentTimeMillis), false);
    }

    @ProguardKeep
    public void returnTop() {
    }

    /**
     * Under the login tip only the tip is shown. Otherwise the sessions reload and a pending
     * search slide-in plays. The update receiver is registered in both cases.
     */
    public void onResume() {
        super.onResume();
        if (shouldShowLoginTip()) {
            this.loginTipLayout.setVisibility(View.VISIBLE);
        } else {
            this.loginTipLayout.setVisibility(View.GONE);
            chatVisible = true;
            Methods.logInfo(TAG, ">>>onResume() needUpdateData = " + this.needUpdateData);
            if (this.needUpdateData) {
                Methods.logInfo(TAG, "updateAdapter");
            }
            refreshSessionList();
            if (this.isGotoSearch) {
                this.isGotoSearch = false;
                SearchFriendAnimationUtil.slideIn(getActivity(), this.view, this.titleBarView);
            }
        }
        // onPause unregisters without any condition, so this registration must also stay
        // unconditional; unregistering a receiver that was never registered throws.
        this.activity.registerReceiver(this.sessionUpdateReceiver, new IntentFilter(updateSessionListAction));
    }

    public void clear() {
    }

    public void dispatchAction(int actionId, Bundle args) {
    }

    public boolean createNew(Bundle args) {
        return false;
    }

    public void onArgumentsReset(boolean createNew, Bundle args) {
        super.onArgumentsReset(createNew, args);
        handleArguments();
    }

    /**
     * With no arguments the data is marked stale. A non-empty showlbsmessage opens the LBS system
     * message screen. Otherwise all four keys must be non-empty to open a chat, and any missing
     * key only marks the data stale.
     */
    private void handleArguments() {
        Methods.logInfo(TAG, ">>>onArgumentsReset()");
        if (this.args == null) {
            this.needUpdateData = true;
        } else if (TextUtils.isEmpty(this.args.getString("showlbsmessage"))) {
            String messageSource = this.args.getString("messagesource");
            String username = this.args.getString("username");
            String strUid = this.args.getString("uid");
            String chatAction = this.args.getString("chataction");
            if (TextUtils.isEmpty(messageSource) || TextUtils.isEmpty(username) || TextUtils.isEmpty(strUid) || TextUtils.isEmpty(chatAction)) {
                this.needUpdateData = true;
                return;
            }
            // The keys are removed before opening, so a later onArgumentsReset or onViewCreated
            // with the same Bundle does not open the chat again.
            this.args.remove("messagesource");
            this.args.remove("username");
            this.args.remove("uid");
            this.args.remove("chataction");
            // Public account ids open the public account chat screen instead. In both branches uid
            // must be decimal, and messagesource and chataction must name enum constants, or
            // parseLong or valueOf throws.
            if (Utils.isPublicAccount(strUid)) {
                this.needUpdateData = false;
                PublicAccountChatFragment.start2(getActivity(), Long.parseLong(strUid), username, MessageSource.valueOf(messageSource),
                        ChatAction.valueOf(chatAction));
                return;
            }
            this.needUpdateData = false;
            openChatContent(getActivity(), Long.parseLong(strUid), username,
                    MessageSource.valueOf(messageSource), ChatAction.valueOf(chatAction));
        } else {
            this.args.remove("showlbsmessage");
            getActivity().pushFragment(LBSGroupSysMsgContentFragment.class, null, null);
        }
    }

    /**
     * Mirrors onResume: chatVisible and Variables.sessionListVisible are cleared only when the
     * login tip is not in force.
     */
    public void onPause() {
        super.onPause();
        if (!shouldShowLoginTip()) {
            chatVisible = false;
            Variables.sessionListVisible = false;
        }
        // Pairs with the registration in onResume, which also happens whatever the login tip
        // state.
        this.activity.unregisterReceiver(this.sessionUpdateReceiver);
    }

    public void onStop() {
        Methods.logInfo(TAG, "onStop()");
        super.onStop();
        this.needUpdateData = true;
    }

    public void onDestroy() {
        Methods.logInfo(TAG, "onDestroy()");
        super.onDestroy();
        chatVisible = false;
        // Any exception from unregistering is ignored, so the rest of onDestroy still runs.
        try {
            this.activity.unregisterReceiver(this.publicAccountReceiver);
        } catch (Exception e) {
        }
        Variables.sessionListVisible = false;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Under the login tip the arguments are left untouched, and the empty header gets no click
        // handling here.
        if (!shouldShowLoginTip()) {
            Methods.logInfo(TAG, ">>>>>>onViewCreated()");
            bindHeaderClick(this.headerFrame);
            handleArguments();
        }
    }

    private void bindHeaderClick(View headerLayout) {
        // Each call attaches a new listener instance; the list header and the empty layout header
        // both use it.
        headerLayout.setOnClickListener(new ChatSessionContentFragment$3(this));
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", this.position);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.position = savedInstanceState.getInt("position");
        }
        // Stored here because onCreateView, getRightView and the receivers all use this.activity.
        this.activity = getActivity();
        this.title = this.activity.getResources().getString(R.string.chat_session_title);
        this.activity.registerReceiver(this.publicAccountReceiver, new IntentFilter(Contact.INSERT_PUBLIC_ACCOUT));
    }

    public void onMore() {
    }

    public void onRefresh() {
        // Asks for fresh user and room data, then ends the pull refresh at once without waiting
        // for the replies.
        requestUserAndRoomInfo(sessionList);
        this.listView.refreshComplete();
    }

    static void requestUserAndRoomInfo(List<Session> sessions) {
        if (sessions != null && sessions.size() > 0) {
            for (Session session : sessions) {
                // Type 2 marks the placeholder insertLiveSession builds for a live player, and it
                // is skipped. Example: a type 2 session, a single chat "12" and a group "34" give
                // one user broadcast for 12 and one room query for 34.
                if (session.sessionType == 2) {
                    continue;
                } else if (session.source == MessageSource.SINGLE) {
                    TalkManager.sendUnknownUserBroadcase(session.sid);
                } else {
                    Room.sendQueryRoomInfo(session.sid);
                }
            }
        }
    }

    /**
     * Depends on listView and emptyLayout from onCreateView, and on sessionList being refilled
     * first.
     */
    public final void updateEmptyView() {
        // Exactly one of the list and the empty layout is shown.
        if (sessionList.size() == 0) {
            this.listView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyLayout.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing before onCreateView creates the adapter; otherwise the load runs as a database
     * request whose callback handles the sessions.
     */
    public final void refreshSessionList() {
        Methods.log(null, "session", "enter updateAdapter");
        if (this.sessionAdapter != null) {
            DBEvent.sendDbRequest(new ChatSessionContentFragment$5(this, null));
        }
    }

    /**
     * Assigns the three fields to whatever lists the sources return; friendItems is not touched.
     */
    private void loadFriendData() {
        this.myFriendItems = MyFriendsDataManager.getInstance().getSourceFriends();
        this.staticFriendItems = ExpandableFriendsDataHolder.getContactItems();
        this.holderFriendItems = this.friendsDataHolder.getAllItems();
    }

    /**
     * Acts only in live mode, for a positive player id that is not the current user. An existing
     * session for the player becomes type 1 and moves to the front, and every sid must parse as a
     * long. Otherwise a type 2 placeholder is added at the front. Example: sids [5, 9] with player
     * 9 give [9, 5]; with player 7 they give [7, 5, 9].
     */
    private void insertLiveSession() {
        if (this.liveRoomInfo != null) {
            if (this.fromLive && this.liveRoomInfo.playerId > 0 && this.liveRoomInfo.playerId != Variables.user_id) {
                Session session = null;
                Iterator it = sessionList.iterator();
                while (it.hasNext()) {
                    Session item = (Session) it.next();
                    if (Long.parseLong(item.sid) == this.liveRoomInfo.playerId) {
                        session = item;
                        session.sessionType = 1;
                        break;
                    }
                }
                if (session == null) {
                    session = new Session();
                    session.sid = Long.toString(this.liveRoomInfo.playerId);
                    session.lastMsgText = "实力主播";
                    session.lastMsgType = MessageType.TEXT;
                    session.source = MessageSource.SINGLE;
                    session.name = this.liveRoomInfo.userName;
                    session.lastMsgStatus = MessageStatus.SEND_SUCCESS;
                    session.headUrls = new ArrayList();
                    session.headUrls.add(this.liveRoomInfo.avatarUrl);
                    session.isZhubo = true;
                    session.sessionType = 2;
                } else {
                    // Removed only after the loop has broken out, so the iterator is no longer in
                    // use when the list changes.
                    sessionList.remove(session);
                }
                sessionList.add(0, session);
            }
        }
    }

    /**
     * Walks from the end, so a removal never shifts an index still to be checked. A session whose
     * sid parses to the current user id is dropped, and so is any session whose sid also appears
     * at a lower index, which keeps the first. Example: sids [1, 2, 1, U], with U the user's id,
     * give [1, 2].
     */
    private static void removeDuplicateSessions() {
        if (sessionList.size() != 0) {
            for (int index = sessionList.size() - 1; index >= 0; index--) {
                final Session session = sessionList.get(index);
                if (session == null || TextUtils.isEmpty(session.sid) || Long.parseLong(session.sid) != Variables.user_id) {
                    boolean rowFind = false;
                    for (int pre = 0; pre < index; pre++) {
                        if (sessionList.get(pre).sid.equals(session.sid)) {
                            rowFind = true;
                            break;
                        }
                    }
                    if (rowFind) {
                        sessionList.remove(index);
                    }
                } else {
                    sessionList.remove(index);
                }
            }
        }
    }

    /**
     * session must not be null; an empty list gives an empty result. Group system message sessions
     * are skipped, single chats flag official accounts, and other sessions count as a discussion
     * group or a common group by roomType.
     */
    protected static List<FriendItem> sessionsToFriendItems(List<Session> session) {
        List<FriendItem> results = new ArrayList();
        if (!session.isEmpty()) {
            for (Session s : session) {
                if (s.lastMsgType != MessageType.GROUPSYSMSG) {
                    FriendItem friendItem = new FriendItem();
                    friendItem.userId = Long.parseLong(s.sid);
                    friendItem.type = 0;
                    friendItem.name = s.name;
                    friendItem.isSession = true;
                    friendItem.vipIconUrl = s.vipIconUrl;
                    friendItem.session = s;
                    if (s.source == MessageSource.SINGLE) {
                        friendItem.isOfficialAccount = s.contactType == ContactType.PUBLIC_ACCOUNT;
                    } else if (s.roomType == RoomType.DISCUESSION_GROUP) {
                        friendItem.isDiscussionGroup = true;
                    } else {
                        friendItem.isCommonGroup = true;
                    }
                    results.add(friendItem);
                }
            }
        }
        return results;
    }

    /**
     * Keeps sessions that are neither group chats nor public accounts and joins their sids with
     * ';'. first turns true after the first id, so later ids get a separator. Example: single 5,
     * group 8, single 9 give "5;9"; null gives an empty string.
     */
    protected static String joinSessionIds(List<Session> sessions) {
        if (sessions == null) {
            return "";
        }
        String result = "";
        boolean first = false;
        for (int i = 0; i < sessions.size(); i++) {
            if (sessions.get(i).source != MessageSource.GROUP && sessions.get(i).contactType != ContactType.PUBLIC_ACCOUNT) {
                if (first) {
                    result = result + ";" + sessions.get(i).sid;
                } else {
                    first = true;
                    result = result + sessions.get(i).sid;
                }
            }
        }
        return result;
    }

    /**
     * handleArguments calls this for ids that are not public accounts; the chat itself opens
     * through ChatContentActivity.startFlashChat.
     */
    private static void openChatContent(Context context, long toUserId, String userName,
                                        MessageSource messageSource, ChatAction chatAction) {
        Bundle bundle = new Bundle();
        bundle.putLong("toUserId", toUserId);
        bundle.putString("userName", userName);
        bundle.putSerializable("chatAction", chatAction);
        bundle.putSerializable("messageSource", messageSource);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        ChatContentActivity.startFlashChat(context, toUserId, userName, messageSource, chatAction, false);
    }

    /**
     * An empty or null url skips setUrl and leaves the view as it was.
     */
    private void setGroupHeadUrl(ChatGroupHeadView chatGroupHeadView, String url) {
        if (!TextUtils.isEmpty(url)) {
            chatGroupHeadView.setUrl(url);
        }
    }

    private static void setGroupHeadUrlStatic(ChatGroupHeadView chatGroupHeadView, String url) {
        if (!TextUtils.isEmpty(url)) {
            chatGroupHeadView.setUrl(url);
        }
    }

    /** Builds the menu popup on first use; the caller shows it. */
    static void initPopupWindow(ChatSessionContentFragment fragment, Context context) {
        fragment.showMoreMenu(context);
    }

    private void showMoreMenu(Context context) {
        // The popup and its listeners are built only once; later calls find it non-null and do
        // nothing.
        if (this.popupWindow == null) {
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
            LinearLayout menu = (LinearLayout) inflater.inflate(R.layout.chat_sessions_menu, null);
            this.popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setFocusable(true);
            // Outside-touchable together with a background drawable lets a touch outside the popup
            // close it.
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable());
            menu.setOnTouchListener(new ChatSessionContentFragment$9(this));
            // Add friend dismisses the popup 500 ms after opening its screen; find friend
            // dismisses it immediately.
            menu.findViewById(R.id.add_friend).setOnClickListener(new ChatSessionContentFragment$10(this));
            menu.findViewById(R.id.find_friend).setOnClickListener(new ChatSessionContentFragment$11(this));
        }
    }

    /**
     * Looks for the first session at or after from that has unread messages; unreadCount must be
     * non-null. If that row is the one returned last time, the memory resets and -1 comes back, so
     * the next call returns the row again. Example: unread counts [0, 3, 0, 2] from 0 give 1, then
     * -1, then 1.
     */
    private int findNextUnread(int from) {
        int i = from;
        while (i < sessionList.size()) {
            if (sessionList.get(i).unreadCount.intValue() <= 0) {
                i++;
            } else if (this.lastUnreadIndex == i) {
                this.lastUnreadIndex = -1;
                return -1;
            } else {
                this.lastUnreadIndex = i;
                return i;
            }
        }
        return -1;
    }
}
