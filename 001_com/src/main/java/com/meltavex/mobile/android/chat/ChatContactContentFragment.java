/*
 * A friend picker that shows the user's friends as a selectable list, with a horizontal strip of
 * the chosen contacts and a confirm button whose effect depends on the action_type argument:
 * create a room, invite into an existing room, forward, or open a flash chat. onCreate parses the
 * arguments into the action type, the selection limit and per-action payload fields, and
 * onViewCreated wires the layout holder, data holder and adapter before loadData runs. loadData
 * fills contactCache from the database, fetches friends through MyFriendsDataManager, removes
 * those the action excludes and reloads the adapter. onItemSelected and the strip's chips keep
 * selectedIds, selectedContacts and dataHolder.selectedMap in step, then redraw the strip through
 * updateSelectedViews.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.BaseCommonFriendListFragment;
import com.meltavex.mobile.android.friends.CommonFriendListAdapter;
import com.meltavex.mobile.android.friends.CommonFriendListDataHolder;
import com.meltavex.mobile.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.FriendSelectAdapter;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom$Callback;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.InviteSomeone;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.InviteSomeone$Callback;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.FlashChatUtil;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own row-selection listener, so taps in the list arrive at onItemSelected,
 * and its own pull-down listener, so a pull arrives at onRefresh.
 */
@BackTop(method = "returnTopScroll")
public class ChatContactContentFragment extends BaseCommonFriendListFragment implements
        FriendSelectAdapter.OnFriendItemSelectListener, ScrollOverListView.OnPullDownListener {

    /**
     * Broadcast action that makes finishReceiver close the hosting activity; it is matched
     * case-insensitively, unlike ACTION_REFRESH.
     */
    private static String FINISH_SELF_ACTION = "chatcontact_finish_self_action";
    // 好友在线状态有变化时发出，收到后刷新列表
    public static final String ACTION_REFRESH = "chatcontact_refresh_action";

    /**
     * Codes for the action_type argument. The switches below compare actionType with the same
     * numbers written as literals, so editing a value here does not change what they match.
     */
    private static int ACTION_DEFAULT = 1;
    private static int ACTION_ROOM = 2;
    private static int ACTION_CONTACT = 3;
    private static int ACTION_FORWARD = 4;
    private static int ACTION_FEED = 5;
    private static int ACTION_GROUP = 6;
    private static int ACTION_ACCOUNT = 7;
    private static int ACTION_RAW_BUNDLE = 8;
    /**
     * Cap used only for actions 6 and 7: onItemSelected shows a dialog when a pick arrives with 10
     * contacts already chosen, then takes back that 11th pick.
     */
    private static final int MAX_SELECTED_COUNT = 10;
    private static int ACTION_FLASH_CHAT = 11;
    private static int DEFAULT_MAX_SELECT_COUNT = 100;
    /**
     * Replaced in parseArguments by the "action_type" argument; Bundle.getInt yields 0 when the
     * key is absent, and 0 hits no case in any switch.
     */
    int actionType = 1;

    /**
     * Limit on selectedIds checked in onItemSelected. parseArguments lowers it to 99 for actions
     * 1, 4, 5, 6, 7 and 11 and to 98 for action 3; actions 2 and 8 keep 100.
     */
    int maxSelectCount = 100;
    /**
     * Boxed user ids of the chosen friends, kept parallel to selectedContacts; onItemSelected, the
     * strip chips, onRefresh and clear change both lists together.
     */
    List<Long> selectedIds = new ArrayList<Long>();

    boolean fromChat = false;

    /** 联系人行是否显示在线状态图标(ContactAdapter读取) */
    public boolean showStateIcon = true;


    /**
     * True from a pull-to-refresh in onRefresh until the friend list arrives in loadFriends. While
     * true, loadData shows no progress bar and does not reload contactCache.
     */
    boolean isRefreshing = false;

    /* 加载好友列表时是否显示进度条 */
    private boolean shouldShowProgress = true;

    int hashCode;

    ViewGroup rootView;
    long accountUid;
    /**
     * Both are added as list header views for most actions; tapping either one toggles the
     * visibility of its inner label.
     */
    public LinearLayout headerView;
    public LinearLayout footerView;
    View headerLabel;
    View footerLabel;
    protected SearchEditText searchEditText;
    private String title;
    View searchCancelView;

    Room room;
    Contact contact;
    MessageHistory messageHistory;
    GroupInfo groupInfo;
    ArrayList<String> memberIdList;
    String accountName;
    String accountHeadUrl;
    String accountIntro;
    int model;
    FriendSelectAdapter selectAdapter;
    CommonFriendListDataHolder dataHolder;
    CommonFriendListLayoutHolder layoutHolder;

    EmptyErrorView errorView;

    public static final Handler mHandler = new Handler();


    /**
     * Contacts in the order they were picked. This list is the data of the selected strip and the
     * payload for createRoom, inviteSelected and openFlashChat.
     */
    ArrayList<Contact> selectedContacts = new ArrayList<Contact>();
    /**
     * Contacts keyed by numeric user id, filled on the database thread by loadDbContacts or, for
     * action 2, rebuilt from the room members. onItemSelected prefers a cached contact over one
     * built from the friend row.
     */
    private HashMap<Long, Contact> contactCache = new HashMap<Long, Contact>();

    String fromFragment;


    private static boolean wasSelectionCleared = false;


    /**
     * Holds the whole argument bundle for action 8; nothing else is parsed for that action.
     */
    Bundle actionBundle = null;

    FriendsDAO friendsDao = null;

    List<FriendItem> friendItems = new ArrayList<FriendItem>();

    /**
     * 分享的sourceFilter
     */
    public String sourceFilter = null;
    /**
     * Read from "feed_id" for action 5 only; it keeps 0 otherwise.
     */
    public long feedId = 0;

    /**
     * Opens the picker with action 3, so filterFriendList drops this contact from the list and the
     * selection limit becomes 98.
     */
    public static void show(BaseActivity activity, Contact contact) {
        Bundle bundle = new Bundle();
        bundle.putLong("userId", Variables.user_id);
        bundle.putInt("type", 7);
        bundle.putInt("action_type", 3);
        bundle.putSerializable("contact", contact);
        activity.pushFragment(ChatContactContentFragment.class, bundle, null);
    }

    /**
     * Opens the picker with action 2: the room's members are filtered out and the confirm button
     * invites the new picks into this room.
     */
    public static void show(BaseActivity activity, Room room) {
        Bundle bundle = new Bundle();
        bundle.putLong("userId", Variables.user_id);
        bundle.putInt("type", 7);
        bundle.putInt("action_type", 2);
        bundle.putSerializable("room", room);
        activity.pushFragment(ChatContactContentFragment.class, bundle, null);
    }

    /**
     * Arguments are parsed here, before any view exists, because setupViews, filterFriendList and
     * the confirm button all branch on actionType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (args != null) {
            parseArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent; the root must be a FriendsFrameLayout, since setupViews casts
        // it to one.
        rootView = (ViewGroup) inflater.inflate(R.layout.renren_friend_content_view, null);
        searchCancelView = rootView.findViewById(R.id.search_jump);
        searchEditText = (SearchEditText) rootView.findViewById(R.id.search_edit_text);
        headerView = (LinearLayout) inflater.inflate(R.layout.chat_label_header, null);
        footerView = (LinearLayout) inflater.inflate(R.layout.chat_label_footer, null);
        headerLabel = headerView.findViewById(R.id.chat_label_header_rl);
        footerLabel = footerView.findViewById(R.id.chat_label_footer_rl);

        // Cancelling the search closes the whole activity, not just the search field.
        searchCancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        title = activity.getResources().getString(R.string.new_chat);


        // Must run before loadData, which checks isInitProgressBar before showing the spinner.
        initProgressBar(rootView);

        // Undoes any scroll of the root once the soft keyboard is gone. Example: root height 1920
        // with a visible frame bottom of 1920 gives a difference of 0, which is at most 100, so a
        // scrolled root returns to the top. With the keyboard up and the bottom at 1100, the
        // difference is 820 and nothing changes. The 100 is in raw pixels.
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootView
                                .getRootView().getHeight();

                        int heightDifference = screenHeight - (r.bottom);

                        if (heightDifference <= 100 && rootView.getScrollY() > 0) {
                            rootView.scrollTo(0, 0);
                        }
                    }
                });

        return rootView;
    }

    /**
     * Sets actionType, the selection limit and the payload fields that later code reads for that
     * action. The friend-data-ready flag is sampled once here to decide whether the first load
     * shows a progress bar.
     */
    private void parseArguments(Bundle args) {
        if (args != null) {
            boolean isFriendDataReady = MyFriendsDataManager.getInstance()
                    .isFriendListLoaded((MyFriendsDataManager.ILoadFriendListRequest) null);
            actionType = args.getInt("action_type");
            args.getLong("orgin_userid");
            switch (actionType) {
                // Plain new chat and flash chat only reserve one slot below the limit and need no
                // payload.
                case 1:
                case 11:
                    maxSelectCount = maxSelectCount - 1;
                    shouldShowProgress = !isFriendDataReady;
                    break;
                case 2:
                    room = (Room) args.getSerializable("room");
                    // On the database thread, rebuilds contactCache from the room's member ids so
                    // that picks can reuse stored Contact rows. Ids with no stored row are
                    // skipped, and a non-numeric id throws NumberFormatException from parseLong.
                    DBEvent.sendDbRequest(new DBEvent.DbReadCallback() {
                        @Override
                        protected void callback() {
                            contactCache = new HashMap<Long, Contact>();
                            for (String contactId : room.getContactsIdList()) {
                                Contact member = (Contact) new Select().from(Contact.class)
                                        .where("user_id = ?", contactId).executeSingle();
                                if (member != null) {
                                    contactCache.put(Long.parseLong(contactId), member);
                                }
                            }
                        }
                    });
                    break;
                case 3:
                    contact = (Contact) args.getSerializable("contact");
                    // Two slots are reserved here, not one as for the other actions, leaving 98.
                    maxSelectCount = maxSelectCount - 2;
                    break;
                case 4:
                    maxSelectCount = maxSelectCount - 1;
                    messageHistory = (MessageHistory) args.getSerializable("forward_message");
                    shouldShowProgress = !isFriendDataReady;
                    break;
                case 5:
                    maxSelectCount = maxSelectCount - 1;
                    sourceFilter = args.getString("source_filter");
                    feedId = args.getLong("feed_id");
                    messageHistory = (MessageHistory) args.getSerializable("feed_message");
                    model = args.getInt("model");
                    hashCode = args.getInt("hash_code");
                    shouldShowProgress = !isFriendDataReady;
                    break;
                case 6:
                    maxSelectCount = maxSelectCount - 1;
                    groupInfo = (GroupInfo) args.getSerializable("group_info");
                    // filterFriendList iterates memberIdList for this action, so member_id_list
                    // must be present in the arguments.
                    fromChat = args.getBoolean("is_from_chat");
                    memberIdList = args.getStringArrayList("member_id_list");
                    fromFragment = args.getString("from_fragment");
                    break;
                case 7:
                    maxSelectCount = maxSelectCount - 1;
                    accountName = args.getString("account_name");
                    accountHeadUrl = args.getString("account_head_url");
                    accountUid = args.getLong("account_uid");
                    accountIntro = args.getString("account_intro");
                    break;
                case 8:
                    // No limit change: action 8 keeps the full 100 slots.
                    actionBundle = args;
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 筛选朋友列表
     *
     * @param friendItems 朋友列表
     */
    private void filterFriendList(List<FriendItem> friendItems) {
        List<FriendItem> list = new ArrayList<FriendItem>();
        switch (actionType) {
            case 11:
                list.clear();
                break;
            case 1:
            case 4:
            case 5:
                list.clear();
                break;
            case 2:
                // Each id is wrapped in commas so that only whole ids match. Example: room ids 12
                // and 345 give ",12,,345,". Friend 123 is looked up as ",123," and kept, while
                // friend 12 matches ",12," and is removed.
                StringBuilder contacts = new StringBuilder();
                for (String id : room.getContactsIdList()) {
                    contacts.append(',').append(id).append(',');
                }
                String ids = contacts.toString();
                for (FriendItem item : friendItems) {
                    if (ids.contains("," + item.userId + ",")) {
                        list.add(item);
                    }
                }
                break;
            case 3:
                for (FriendItem item : friendItems) {
                    // contact.userId is a string, so it is parsed before the comparison with the
                    // friend's numeric id.
                    if (item.userId == Long.parseLong( contact.userId )) {
                        list.add(item);
                    }
                }
                break;
            case 6:
                list.clear();
                StringBuilder sb = new StringBuilder();
                for (String id : memberIdList) {
                    sb.append(id);
                }
                String temp = sb.toString();
                for (FriendItem item : friendItems) {
                    // Group members are matched by exact string id through List.contains; only
                    // that check decides which friends are removed.
                    if (memberIdList.contains(String.valueOf(item.userId))) {
                        list.add(item);
                    }
                }
                break;
            default:
                break;
        }
        friendItems.removeAll(list);
        if (friendItems.size() == 0) {
            setEmpty();
        }
    }

    /**
     * Asks MyFriendsDataManager for the friend list. On success the list is filtered for the
     * current action, handed to the data holder and redrawn, and the refresh and progress states
     * are closed.
     */
    private void loadFriends() {
        MyFriendsDataManager.ILoadFriendListRequest listener = new MyFriendsDataManager.ILoadFriendListRequest() {
            @Override
            public void onLoadSuccess(List<FriendItem> friendItems) {
                // The adapter is created in onViewCreated; a result that arrives without it is
                // dropped.
                if (selectAdapter == null) {
                    return;
                }
                filterFriendList(friendItems);
                dataHolder.setFriendList(friendItems);
                selectAdapter.reloadItems();
                PinyinUtils.clearCache();
                setRefreshState(true);
                // Ends the pull-to-refresh cycle that onRefresh started, so the next loadData
                // shows the spinner and reloads contactCache again.
                isRefreshing = false;
                dismissProgressBar();
            }
        };
        MyFriendsDataManager.getInstance().loadFriendList(listener, false);

    }

    /**
     * 从数据库读取联系人信息
     */
    private void loadDbContacts() {
        DBEvent.sendDbRequest(new DBEvent.DbReadCallback() {
            @Override
            protected void callback() {
                List<Contact> contacts = (List<Contact>) (List) new Select().from(Contact.class).execute();
                if (contacts == null) {
                    return;
                }
                for (Contact cached : contacts) {
                    contactCache.put(Long.parseLong(cached.userId), cached);
                }
            }
        });
    }

    /**
     * Strip cell size in pixels, from 10dp and 35dp. updateSelectedViews sizes the grid as (picks
     * + 1) × (spacing + width); at density 2 that is 90 px per cell, so 3 picks give 4 cells and
     * 360 px.
     */
    private int itemSpacing;
    private int itemWidth;
    // 上方已选用户列表
    LinearLayout selectedContainer;
    HorizontalScrollView selectedScroll;
    GridView selectedGrid;
    TextView confirmButton;
    private TextView selectedCountText;
    private SelectContactGridAdapter selectedAdapter;

    /**
     * Builds the list headers and the selected strip and its confirm button. It must run after the
     * layout holder has bound its views, because it reads layoutHolder.listView and
     * letterListView.
     */
    private void setupViews() {
        // For actions 1, 4, 5, 6, 7, 8 and 11 both header views are added, footerView first so
        // that it sits above headerView. The letter index is moved to 24dp from the right edge in
        // portrait and 96dp from the top.
        if (actionType == 5 || actionType == 6 || actionType == 8
                || actionType == 1 || actionType == 11 || actionType == 4 || actionType == 7) {
            this.layoutHolder.listView.addHeaderView(footerView);
            this.layoutHolder.listView.addHeaderView(headerView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutHolder.letterListView.getLayoutParams();
            layoutParams.setMargins(Variables.screenWidthForPortrait - DisplayUtil.dip2px(24), DisplayUtil.dip2px(96), 0, DisplayUtil.dip2px(10));
            layoutHolder.letterListView.setLayoutParams(layoutParams);
        }
        // The runnables are posted to the views from the database callback, so they run on the UI
        // thread once this database request has been handled.
        DBEvent.sendDbRequest(new DBEvent.DbReadCallback() {
            @Override
            protected void callback() {
                headerView.post(new Runnable() {
                    @Override
                    public void run() {
                        headerLabel.setVisibility(View.GONE);
                    }
                });
                footerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams params = footerView.getLayoutParams();
                        if (params == null) {
                            return;
                        }
                        // The footer fills the list height minus a quarter of the screen width,
                        // floored at 0. Example: a 1600 px list on a 1080 px wide screen gives
                        // 1600 − 270 = 1330 px.
                        int height = layoutHolder.listView.getHeight() - getResources().getDisplayMetrics().widthPixels/4;
                        params.height = height > 0 ? height : 0;
                        footerView.setLayoutParams(params);
                    }
                });
            }
        });
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10f, getResources().getDisplayMetrics());
        itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                35f, getResources().getDisplayMetrics());
        // The strip and its confirm button live inside this container of the root layout.
        selectedContainer = (LinearLayout) rootView.findViewById(R.id.renren_friend_content_selected_container);
        ((FriendsFrameLayout) rootView).setSizeChangeCallBack(new FriendsFrameLayout$SizeChangeCallBack() {

            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
            }
        });

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerLabel.setVisibility(headerLabel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerLabel.setVisibility(footerLabel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        selectedScroll = (HorizontalScrollView) selectedContainer.findViewById(R.id.scrollview);
        selectedGrid = (GridView) selectedContainer.findViewById(R.id.selected_grid);
        confirmButton = (TextView) selectedContainer.findViewById(R.id.chat_create_confirm);
        selectedCountText = (TextView) selectedContainer.findViewById(R.id.chat_select_num);
        selectedCountText.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 11 opens a flash chat, action 2 invites into the existing room, action 4
                // forwards, and every other action creates a new room if at least one contact is
                // selected.
                switch (actionType) {
                    case 11:
                        openFlashChat();
                        break;
                    case 2:
                        inviteSelected();
                        break;
                    case 4:
                        // 转发: one contact gets the message in its chat, several a new room
                        new ChatContactContentFragment$10(ChatContactContentFragment.this).onClick(v);
                        break;
                    default:
                        if (selectedContacts.size() > 0) {
                            createRoom();
                        }
                        break;
                }
            }
        });
        // setOnClickListener has just made the button clickable, so clickability is turned off
        // after it. updateSelectedViews turns it back on only while at least one contact is
        // selected.
        confirmButton.setClickable(false);
        selectedScroll.setSmoothScrollingEnabled(true);

        // With null data the adapter reports a single cell, the add icon, so the strip shows one
        // cell before anything is picked.
        selectedAdapter = new SelectContactGridAdapter();
        selectedAdapter.setData(null);
        selectedGrid.setAdapter(selectedAdapter);
        selectedGrid.setColumnWidth(itemWidth);
        selectedGrid.setClickable(false);
        selectedGrid.setAddStatesFromChildren(true);
        selectedGrid.setVerticalFadingEdgeEnabled(false);
        // Drawing and scrolling caches are turned off for the grid, and it takes its pressed
        // states from its child views.
        selectedGrid.setCacheColorHint(0);
        selectedGrid.setScrollingCacheEnabled(false);
        selectedGrid.setDrawingCacheEnabled(false);
        selectedGrid.setAlwaysDrawnWithCacheEnabled(false);
        selectedGrid.setWillNotCacheDrawing(true);
    }

    /**
     * Opens a flash chat with the first picked contact and then closes the activity. It relies on
     * at least one pick, which the confirm button's clickability ensures. When no Session row
     * exists for that user id, a single-chat session is built from the contact's name and avatar.
     */
    private void openFlashChat() {
        Contact contact = selectedContacts.get(0);
        // This query runs on the calling thread, here the UI thread of the confirm click.
        Session session = (Session) new Select().from(Session.class).where("sid = ?", contact.userId).executeSingle();
        if(session ==null){
            session = new Session();
            session.sid=contact.userId;
            session.source = MessageSource.SINGLE;
            session.name = contact.userName;
            session.headUrls.clear();
            session.headUrls.add(contact.headUrl);
            session.chatType = 112;
        }
        FlashChatUtil.openFlashChat(getActivity(), session);
        activity.finish();
    }


    /**
     * Hides the soft keyboard for the search box's window; nothing happens before the search box
     * is bound.
     */
    private void hideKeyboard() {
        if (searchEditText != null) {
            Binder token = (Binder) searchEditText.getWindowToken();
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Requests the user's groups from the server. The response body is not read here; its arrival
     * only triggers onGroupsLoaded to redraw the list.
     */
    private void loadGroups() {
        ServiceProvider.getGroupsForUser(
                new INetResponse() {
                    @Override
                    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                        onGroupsLoaded();
                    }
                },
                (int) Variables.user_id, 0L, 0L, false);
    }

    /** 把已选的人邀请进当前群 */
    final void inviteToRoom() {
        inviteSelected();
    }

    /** 只选了一个人时直接开闪聊 */
    final void startSingleFlashChat() {
        openFlashChat();
    }

    /** 好友读完(或读失败)之后，在界面线程刷新两个列表 */
    static void notifyAdaptersChangedOnUiThread(ChatContactContentFragment fragment) {
        fragment.runOnUiThread(fragment::notifyAdaptersChanged);
    }

    /** 按当前操作从好友里去掉不能选的人 */
    static void callFilterFriendList(ChatContactContentFragment fragment, List<FriendItem> friendItems) {
        fragment.filterFriendList(friendItems);
    }

    /**
     * true finishes the base class refresh state, false starts it.
     */
    static void callSetRefreshState(ChatContactContentFragment fragment, boolean stopRefresh) {
        fragment.setRefreshState(stopRefresh);
    }

    /**
     * The flag is passed through but ignored; the call only dismisses the progress bar on the UI
     * thread.
     */
    static void callSetProgressVisible(ChatContactContentFragment fragment, boolean isReload) {
        fragment.setProgressVisible(isReload);
    }

    /** 本地没有已加入的群时，从服务器取用户的群 */
    static void callLoadGroups(ChatContactContentFragment fragment) {
        fragment.loadGroups();
    }

    /**
     * List views may only be touched on the UI thread, so the redraw is posted there.
     */
    private void onGroupsLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * All three callbacks are empty, so typing in the search box triggers nothing from this
     * watcher.
     */
    private void bindSearchWatcher() {
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Created lazily with type 7. onViewCreated calls this before getAdapter because the adapter
     * constructor reads the dataHolder field directly and would otherwise receive null.
     */
    @Override
    public final CommonFriendListDataHolder getDataHolder() {
        if (dataHolder == null) {
            dataHolder = new CommonFriendListDataHolder();
            dataHolder.setType(7);
        }
        return dataHolder;
    }


    @Override
    public final CommonFriendListLayoutHolder getLayoutHolder() {
        if (layoutHolder == null) {
            layoutHolder = new CommonFriendListLayoutHolder();
        }
        return layoutHolder;
    }

    /**
     * The first call builds the adapter from the dataHolder and layoutHolder.listView fields, so
     * both must already be set; the fragment registers as its selection listener.
     */
    @Override
    public final CommonFriendListAdapter getAdapter() {
        if (selectAdapter == null) {
            selectAdapter = new FriendSelectAdapter(activity, dataHolder,
                    layoutHolder.listView, layoutHolder);
            selectAdapter.setOnFriendItemSelectListener(this);
        }
        return selectAdapter;
    }

    /**
     * Null checks allow calls before either adapter exists, for example from a load that finishes
     * early.
     */
    public final void notifyAdaptersChanged() {
        if (selectAdapter != null) {
            selectAdapter.notifyDataSetChanged();
        }
        if (selectedAdapter != null) {
            selectedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Binds the empty-state views used by setEmptyVisible and hides them; onViewCreated runs it
     * before loadData, which can end in setEmpty.
     */
    private void initEmptyView() {
        mEmptyView = rootView.findViewById(R.id.error_view_container);
        emptyImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.error_view_image);
        emptyText = (TextView) rootView.findViewById(R.id.error_view_text);
        mEmptyView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
    }

    View mEmptyView;
    TextView emptyText;
    private AutoAttachRecyclingImageView emptyImage;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Hides the soft keyboard before the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        if (searchEditText != null) {
            Binder token = (Binder) searchEditText.getWindowToken();
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(token, 0);
        }
        super.onPause();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        layoutHolder.listView.update2RefreshStatus();
    }

    final void setRefreshState(boolean stopRefresh) {
        if (stopRefresh) {
            this.finishRefreshData();
        } else {
            this.startRefreshData();
        }
    }

    /**
     * Sends a create-room request for every picked contact with the progress bar shown. Success
     * dismisses it and closes the activity. Failure only dismisses it, leaving the selection in
     * place for another try.
     */
    protected final void createRoom() {
        Methods.logInfo(null,"chatcontact","idList size " + selectedIds.size());
        CreateRoom$Callback callback = new CreateRoom$Callback(selectedContacts) {

            @Override
            public void onSuccess() {
                dismissProgressBar();
                activity.finish();
            }

        };

        showProgressBar();

        new IqNodeMessage(CreateRoom.createRoomRequest(selectedContacts), callback) {

            @Override
            public void onFailure() {
                dismissProgressBar();
            }

        }.send();
    }


    /**
     * 邀请新成员至当前聊天室
     */
    private void inviteSelected() {
        InviteSomeone$Callback callback = new InviteSomeone$Callback(room, selectedContacts) {

            @Override
            public void onSuccess() {
                dismissProgressBar();
                activity.finish();
            }

        };

        ArrayList<String> ids = new ArrayList<String>();
        for (Contact conver : selectedContacts) {
            ids.add(conver.userId);
        }
        showProgressBar();
        new IqNodeMessage(InviteSomeone.createInviteRequest(room.roomId, ids), callback) {

            @Override
            public void onFailure() {
                dismissProgressBar();
            }

        }.send();
    }


    /**
     * 根据选中的联系人更新界面
     */
    final void updateSelectedViews() {
        // The adapter keeps a reference to selectedContacts itself, so later changes to that list
        // appear on the next notifyDataSetChanged.
        selectedAdapter.setData(selectedContacts);
        selectedAdapter.notifyDataSetChanged();
        confirmButton.setClickable(selectedContacts.size() > 0);

        if (selectedContacts.size() > 0) {
            selectedCountText.setVisibility(View.VISIBLE);
            selectedCountText.setText("" + selectedContacts.size());
        } else {
            selectedCountText.setVisibility(View.GONE);
        }

        int lineCount = selectedContacts.size() + 1;
        selectedGrid.setNumColumns(lineCount);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selectedGrid.getLayoutParams();
        layoutParams.width = lineCount * (itemSpacing + itemWidth);
        selectedGrid.setLayoutParams(layoutParams);
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                selectedScroll.scrollTo(Integer.MAX_VALUE, 0);
            }
        }, 10);
        Methods.hideSoftInput(searchEditText);
    }


    /** 从已选联系人里去掉 id 对应的人 */
    final void removeContact(ArrayList<Contact> contacts, String id) {
        removeContactById(contacts, id);
    }

    /**
     * Removes one contact whose userId equals id; when several match, the last one found is
     * removed. With no match, remove(null) is called, which leaves a list without null entries
     * unchanged.
     */
    private static void removeContactById(ArrayList<Contact> contacts, String id) {
        Contact contact = null;
        for (Contact converse : contacts) {
            if (converse.userId.equals(id)) {
                contact = converse;
            }
        }
        contacts.remove(contact);
    }

    /**
     * Order matters here: views are bound before setupViews reads them, the data holder exists
     * before the adapter is built, and the empty view is ready before loadData can call setEmpty.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        getLayoutHolder().initView(view);

        setupViews();

        getDataHolder();

        getLayoutHolder().bindAdapter(activity, getAdapter());
        layoutHolder.listView.setOnPullDownListener(this);

        initListViews();
        initListData();

        bindSearchWatcher();

        // The layout holder gets the fragment's own search box.
        layoutHolder.searchEditText = searchEditText;
        searchEditText.setHint(RenrenApplication.getContext().getText(R.string.search_edittext_hint));

        errorView = new EmptyErrorView(activity, rootView, layoutHolder.listView);

        initEmptyView();

        isRefreshing = false;

        loadData();


    }

    /**
     * Starts a load cycle: it opens the refresh state, shows the spinner only on a non-refresh
     * load that needs it, reloads contactCache unless refreshing, and always requests the friend
     * list.
     */
    private void loadData() {
        // The global flag is set before the request is queued, so the Session table is queried on
        // the first load only; the query result is not kept here.
        if (!Variables.chatSessionLoaded) {
            Variables.chatSessionLoaded = true;
            DBEvent.sendDbRequest(new DBEvent.DbReadCallback() {
                @Override
                protected void callback() {
                    new Select().from(Session.class).execute();
                }
            });
        }

        setRefreshState(false);
        if (isInitProgressBar() && !isRefreshing && shouldShowProgress) {
            showProgressBar();
            setProgressVisible(false);
            // The letter index stays hidden while the first load runs.
            this.layoutHolder.letterListView.setVisibility(View.GONE);
        }
        if (!isRefreshing) {
            loadDbContacts();
        }

        loadFriends();

    }

    /**
     * Whatever the flag, this posts a dismissal of the progress bar to the UI thread.
     */
    private void setProgressVisible(boolean isReload) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                dismissProgressBar();
            }
        });
    }

    /**
     * FINISH_SELF_ACTION closes the hosting activity; ACTION_REFRESH redraws the list, which needs
     * selectAdapter to exist.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(FINISH_SELF_ACTION)) {
                getActivity().finish();
            } else if (action.equals(ACTION_REFRESH)) {
                selectAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Registers finishReceiver for both broadcasts and redraws the strip. The strip update is
     * queued as a database request and then posted to the UI thread, so it runs after that request
     * is handled.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(FINISH_SELF_ACTION);
        filter.addAction(ACTION_REFRESH);
        activity.registerReceiver(finishReceiver, filter);


        selectedAdapter.notifyDataSetChanged();
        searchEditText.clearFocus();
        DBEvent.sendDbRequest(new DBEvent.DbReadCallback() {
            @Override
            protected void callback() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateSelectedViews();
                    }
                });
            }
        });
    }

    /**
     * Unregisters the receiver, dismisses any spinner and empties the data holder. Every entry of
     * selectedMap is then set to false rather than removed, so the keys remain with their flags
     * cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(finishReceiver);
        if (isInitProgressBar())
            dismissProgressBar();
        dataHolder.clearData();
        for (final Map.Entry<Long, Boolean> entry : dataHolder.selectedMap.entrySet()) {
            entry.setValue(false);
        }

    }


    @Override
    public void dispatchAction(int actionId, Bundle bundle) {
    }


    /**
     * Flash chat uses its own fixed title; every other action shows the new_chat string read in
     * onCreateView.
     */
    @Override
    public String onSetTitleString() {
        if (actionType == 11) {
            return "发起会话";
        } else {
            return title;
        }
    }

    /**
     * Only action 11 gets a custom right-hand icon, padded 15 units on the right; its click
     * listener does nothing.
     */
    @Override
    public View getRightView(Context context, ViewGroup parent) {
        if (actionType == 11) {
            View view = FlashChatUtil.createSelectorImage(activity, R.drawable.common_icon_create_new_conv);
            view.setPadding(0, 0, Methods.computePixelsWithDensity(15), 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return view;
        }
        return super.getRightView(context, parent);
    }

    @Override
    public void onMore() {

    }

    /**
     * Pull-to-refresh drops the whole selection and redraws the strip before reloading.
     * isRefreshing makes loadData skip the spinner and the contactCache reload, and loadFriends
     * clears the flag when the list arrives.
     */
    @Override
    public void onRefresh() {
        setRefreshState(false);
        isRefreshing = true;
        selectedIds.clear();
        selectedContacts.clear();
        updateSelectedViews();
        loadData();
    }

    /**
     * Jumps the list to its first row; the layout holder must already exist.
     */
    public final void returnTop() {
        if (layoutHolder.listView != null) {
            this.layoutHolder.listView.setSelection(0); }
    }

    /**
     * Empties both selection lists only; selectedMap and the strip are left as they are until the
     * next redraw.
     */
    @Override
    public void clear() {
        selectedContacts.clear();
        selectedIds.clear();
    }

    /**
     * Empties the adapter, its filtered items and the data holder's list and clears the pinyin
     * cache. It then shows the empty view and redraws the list on the UI thread.
     */
    public final void setEmpty() {
        selectAdapter.clearItems();
        selectAdapter.dataHolder.getFilteredItems().clear();

        friendItems = new ArrayList<FriendItem>();
        dataHolder.setFriendList(friendItems);

        PinyinUtils.clearCache();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setEmptyVisible(true);
                selectAdapter.notifyDataSetChanged();
            }
        });

    }


    /** 搜索没有结果时显示空视图 */
    final void showNoResultView(boolean show) {
        setEmptyVisible(show);
    }

    /**
     * true shows the empty container with the standard empty text; false hides it.
     */
    private void setEmptyVisible(boolean needSetEmptyText) {
        if (needSetEmptyText) {
            mEmptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.errorview_empty_testview);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Toggles one friend. The row counts as a new pick only when selectedMap holds its id mapped
     * to false; an absent id is handled as a removal. A pick is refused with a toast once
     * selectedIds reaches maxSelectCount. Otherwise the contact comes from contactCache, or is
     * built from the row's id, name and avatar.
     */
    @Override
    public final void onItemSelected(FriendItem friendItem) {
        Map<Long, Boolean> selectedMap = dataHolder.selectedMap;
        if (selectedMap == null || friendItem == null) {
            return;
        }
        boolean isCheck = selectedMap.containsKey(friendItem.userId) && !selectedMap.get(friendItem.userId);
        if (isCheck) {
            if (!selectedIds.contains(friendItem.userId)) {
                Methods.logInfo(null,"chatcontact","idList size " + selectedIds.size());
                if (selectedIds.size() >= maxSelectCount) {
                    Methods.showToast(RenrenApplication.getContext(), R.string.renren_toast_select_few, true);
                    return;
                } else {
                    selectedIds.add(Long.valueOf(friendItem.userId));
                    Contact cachedContact = contactCache.get(friendItem.userId);
                    Contact contact = cachedContact == null ? Contact.getContact(String.valueOf(friendItem.userId), friendItem.name, friendItem.headUrl) : cachedContact;
                    // With actions 6 and 7, a pick made while 10 contacts are already chosen shows
                    // the limit dialog, whose button does nothing more, and is still appended
                    // here. The block after the branches then removes it.
                    if ((actionType == 7 || actionType == 6) && selectedContacts.size() == MAX_SELECTED_COUNT) {
                        String maxSelectText = RenrenApplication.getContext().getResources().getString(R.string.general_max_select_input, MAX_SELECTED_COUNT);
                        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
                        builder.setMessage(maxSelectText);
                        builder.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.general_i_know), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        RenrenConceptDialog dialog = builder.create();
                        dialog.setDismissible(false);
                        dialog.show();
                    }
                    selectedContacts.add(contact);
                }
            }
        } else {
            selectedIds.remove(Long.valueOf(friendItem.userId));
            removeContactById(selectedContacts, String.valueOf(friendItem.userId));
        }
        // 超过上限时撤销本次选择
        if ((actionType == 7 || actionType == 6) && selectedContacts.size() == MAX_SELECTED_COUNT + 1) {
            selectedIds.remove(Long.valueOf(friendItem.userId));
            removeContactById(selectedContacts, String.valueOf(friendItem.userId));
        } else {
            selectedMap.put(friendItem.userId, isCheck);
        }
        updateSelectedViews();
        selectAdapter.notifyDataSetChanged();
    }


    // 已选联系人列表, +1 是为了在最后放一个添加项
    private class SelectContactGridAdapter extends BaseAdapter {
        /**
         * Set to selectedContacts by updateSelectedViews; it stays null until the first update.
         */
        ArrayList<Contact> data;

        public void setData(ArrayList<Contact> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 1 : data.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The trailing add cell and any position past the contacts map to null.
            return data == null || position >= data.size() ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycled image views are reused; new ones are sized itemWidth square.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AutoAttachRecyclingImageView imageView;
            if (convertView instanceof AutoAttachRecyclingImageView) {
                imageView = (AutoAttachRecyclingImageView) convertView;
            } else {
                imageView = new AutoAttachRecyclingImageView(getActivity());
                imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            }
            // The last cell is the add icon; its listener is cleared because a recycled view may
            // still carry a contact's remove handler.
            if (position == getCount() - 1) {
                imageView.setImageResource(R.drawable.general_add_icon50);
                imageView.setOnClickListener(null);
            } else {
                final Contact conversation = data.get(position);
                imageView.loadImage(conversation.headUrl);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For action 2 the first chip in the strip cannot be removed by tapping
                        // it.
                        if (actionType == 2 && position == 0) {
                            return;
                        }
                        // Removing a chip clears it from selectedIds, marks it false in
                        // selectedMap so that its list row unchecks, and removes it from
                        // selectedContacts, then redraws both the strip and the list.
                        selectedIds.remove(Long.valueOf(conversation.userId));
                        dataHolder.selectedMap.put(Long.valueOf(conversation.userId), false);
                        removeContactById(selectedContacts, conversation.userId);
                        updateSelectedViews();
                        notifyAdaptersChanged();
                    }
                });
            }

            return imageView;
        }

    }

}
