/*
 * Settings screen for a single chat with a contact or a group chat in a room, chosen from the
 * arguments by readArguments. onCreateView maps views and clicks, reads the arguments, registers
 * the finish and chat receivers, and builds the views with initView. For a group, it also sends
 * room info and group config queries, which rebuild the views on status 6. Switch changes go to
 * onChanged, which stores the name-display preference, saves the notification flag or changes the
 * blacklist. Dialogs clear history, quit the group or save it as common, and onResume reloads
 * everything when reloading was set.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.view.GroupMembersGridView;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.GetGroupConfig;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.NotifyGroupConfig;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryRoomInfo;
import com.meltavex.mobile.android.network.talk.db.CommonGroupFlag;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.flashSession.FlashSessionDB;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.android.view.SlipButton.OnChangedListener;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.OnClick;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

import java.util.ArrayList;

@ViewMapping(R.layout.chat_setting_fragment)
public class ChatSettingFragment extends BaseFragment implements SlipButton.OnChangedListener {
    private static final String TAG = "ChatSettingFragment";

    /**
     * Action the finish receiver listens for; a matching broadcast finishes the host activity.
     */
    private static String settingFinishAction = "setting_finish_self_action";
    /**
     * SharedPreferences file name. Each key is a room id, and its boolean says whether member
     * names are shown in that group.
     */
    private static String groupNameShowKey = "groupchat_name_show";
    /**
     * Defaults to 0; together with deleteMode it names the adapter's two grid modes, though the
     * code passes 0 and 1 as literals.
     */
    private static int normalMode;
    private static int deleteMode = 1;

    /**
     * Copied from the contact or room in initView and written back to it by the notification
     * database request.
     */
    boolean sendNotification = true;
    private boolean nameShown = true;
    /**
     * Caller-supplied value read in readArguments, defaulting to 0. A value of 110 hides the
     * background picker and makes the clear dialog use the server-side flash-chat clear.
     */
    private int type;
    /**
     * Whether the contact is blocked; set by the check, add and remove callbacks, and used to
     * resync the blacklist switch.
     */
    boolean blocked = false;
    /**
     * Request code for the background picker; onActivityResult compares against it.
     */
    private static int requestBackground = 1001;
    /**
     * Members shown in the grid. A null or empty list, or a set reloading flag, makes initView
     * load the members from the database and replace this list.
     */
    ArrayList<Contact> contactList = new ArrayList<Contact>();

    /**
     * Set only for a single chat; it is null when a room was passed.
     */
    Contact contact;

    public Room room;

    /**
     * SINGLE when a contact argument exists, otherwise GROUP when a room does; it stays null if
     * neither was passed.
     */
    public MessageSource messageSource;

    ChatSettingFragment$GroupMembersAdapter membersAdapter;

    /**
     * Set before opening the member picker or the name editor, and by reload paths. While set,
     * initView reloads group members from the database and onResume queues a full reload.
     */
    boolean reloading = false;

    //视图
    @ViewMapping(R.id.rootLayout)
    FrameLayout mLayout;

    @ViewMapping(R.id.groupMembers)
    GroupMembersGridView mGridView;

    @ViewMapping(R.id.chat_setting_friend_news_remind)
    FrameLayout mNewsRemindFrameLayout;

    @ViewMapping(R.id.select_chat_background)
    FrameLayout mSelectChatBackground;

    @ViewMapping(R.id.chat_setting_add_to_black_list_checkBox)
    SlipButton mAddToBlackListCheckBox;

    @ViewMapping(R.id.chat_setting_add_to_black_list_layout)
    FrameLayout mAddToBlackListLayout;

    @ViewMapping(R.id.chat_setting_group_name_checkBox)
    SlipButton mNameShowCheckBox;

    @ViewMapping(R.id.chat_setting_group_name_layout)
    FrameLayout mGroupNameLayout;

    @ViewMapping(R.id.group_save_to_info_list)
    FrameLayout mGroupSaveLayout;

    @ViewMapping(R.id.chat_setting_name_show_layout)
    FrameLayout mNameShowLayout;

    @ViewMapping(R.id.chat_setting_name_show_text)
    TextView mNameShowText;

    @ViewMapping(R.id.group_save_text_view)
    TextView mGroupSaveTextView;

    @ViewMapping(R.id.chat_setting_group_name)
    TextView mGroupName;

    @ViewMapping(R.id.chat_setting_exit_group_button)
    Button mExitButton;

    @ViewMapping(R.id.chat_setting_push_checkBox)
    SlipButton mPushCheckBox;

    /**
     * Title for single chats, read from resources when the fragment object is created.
     */
    private String singleTitle = RenrenApplication.getContext().getResources().getString(R.string.chatcontentactivity_title);
    private TextView mTitleView;
    /**
     * Numeric id of the contact or room, -1 until readArguments sets it; passed to the background
     * picker.
     */
    private long sessionId = Long.parseLong("-1");
    BaseActivity activity;

    /**
     * Both receivers are registered on the host activity in onCreateView and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver finishReceiver = new ChatSettingFragment$1(this);

    private BroadcastReceiver chatReceiver = new ChatSettingFragment$2(this);

    /**
     * Asks the server whether the contact is blocked; the callback sets blocked and syncs the
     * switch. This parses the contact's user id, so it is only valid for a single chat.
     */
    private void checkBlackList() {
        ServiceProvider.getIsInBlockList(false, new ChatSettingFragment$3(this), Long.parseLong(contact.userId));
    }

    /**
     * Does nothing until the title view exists. Single chats use the fixed title. Groups use
     * chat_setting_title formatted with the member count, e.g. 12 for twelve contacts, and store
     * that count on the matching session record, saved only if valid.
     */
    final void updateTitle() {
        if (mTitleView != null) {
            String title = activity.getString(R.string.chat_setting_title,
                    contactList.size());
            if (messageSource == MessageSource.SINGLE) {
                title = singleTitle;
            } else {
                Session sessionTemp = (Session) new Select().from(Session.class)
                        .where("sid = ?", room.roomId).executeSingle();
                if (sessionTemp != null) {
                    sessionTemp.roomPeopleNum = contactList.size();
                    FlashSessionDB.saveSessionIfValid(sessionTemp);
                }
            }
            mTitleView.setText(title);
        }
    }

    /**
     * Returns the grid to mode 0 before dialogs and toggles. It requires the members adapter to be
     * set on the grid already.
     */
    private void resetGridMode() {
        ChatSettingFragment$GroupMembersAdapter adapter = (ChatSettingFragment$GroupMembersAdapter) mGridView.getAdapter();
        adapter.setMode(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the block request without showing the progress bar; the dialog's confirm listener
     * shows the bar and sends the same request itself.
     */
    private void addToBlackList() {
        ServiceProvider.addToBlackList(new ChatSettingFragment$22(this), contact.userId, false);
    }

    /**
     * Sends the unblock request; its callback posts the reply to the application handler.
     */
    private void removeFromBlackList() {
        ServiceProvider.deleteFromBlackList(new ChatSettingFragment$23(this), contact.userId, false);
    }

    /**
     * Pushes this fragment for a result with request code 110 when the context is a BaseActivity;
     * any other context does nothing.
     */
    public static void openForResult(Context context, Bundle data) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragmentForResult(ChatSettingFragment.class, data, null,
                    110);
        }
    }

    /**
     * Opens settings for a single chat; readArguments turns the contact key into the SINGLE
     * source.
     */
    public static void openWithContact(Context context, Contact contact,
                                       ArrayList<Contact> contactList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("contact", contact);
        bundle.putSerializable("contactlist", contactList);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(ChatSettingFragment.class, bundle, null);
        }
    }

    /**
     * 按群 id 打开群聊设置(讨论组资料)
     */
    public static void openWithRoomId(Context context, String roomId, String roomName) {
        // Passing an empty member list makes initView load the members from the database.
        openWithRoom(context, Room.getRoom(roomId, roomName), new ArrayList<Contact>());
    }

    /**
     * 打开群聊设置
     */
    public static void openWithRoom(Context context, Room room,
                                    ArrayList<Contact> contactList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("room", room);
        bundle.putSerializable("contactlist", contactList);
        // As with the other openers, contexts that are not a BaseActivity are ignored.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(ChatSettingFragment.class, bundle, null);
        }
    }

    /**
     * 拉黑成功后：删掉与该用户的会话和好友记录
     */
    public static void onUserBlacklisted(BaseActivity activity, String uid) {
        deleteSessionAndFriend(activity, uid);
    }

    /**
     * 删除联系人和session
     */
    public static void deleteSessionAndFriend(BaseActivity activity, String uid) {
        // 删除会话
        Session sessionTemp = (Session) new Select().from(Session.class)
                .where("sid = ?", uid).executeSingle();
        // The session is looked up with the user id as its sid; if nothing matches, the session
        // delete is skipped, but the friend record is still removed.
        if (sessionTemp != null) {
            FlashSessionDB.deleteSession(sessionTemp);
        }
        // A missing friends DAO is only logged, so the session delete above still stands.
        try {
            FriendsDAO friendsDAO = (FriendsDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.FRIENDS);
            // A non-numeric uid throws NumberFormatException here, which this catch does not
            // handle.
            friendsDAO.deleteByUid(activity, Long.parseLong(uid));
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否开启昵称
     */
    private void setNameShowChecked(boolean checked) {
        this.mNameShowCheckBox.setStatus(checked);
    }

    /**
     * 是否开启通知
     */
    private void setPushChecked(boolean checked) {
        this.mPushCheckBox.setStatus(checked);
    }

    /**
     * 是否加入黑名单
     */
    private void setBlackListChecked(boolean checked) {
        this.mAddToBlackListCheckBox.setStatus(checked);
    }

    /**
     * Reads contact, type, room and member list. A contact wins over a room when both are present.
     * The entity reload is then queued on the database thread.
     */
    private void readArguments(Bundle data) {
        contact = (Contact) data.getSerializable("contact");
        type = data.getInt("type", 0);
        room = (Room) data.getSerializable("room");
        contactList = (ArrayList<Contact>) data.getSerializable("contactlist");
        if (contact != null) {
            messageSource = MessageSource.SINGLE;
            sessionId = Long.parseLong(contact.userId);
        } else if (room != null) {
            messageSource = MessageSource.GROUP;
            sessionId = Long.parseLong(room.roomId);
        }

        DBEvent.sendDbRequest(new ChatSettingFragment$6(this));
    }

    /**
     * 修改群名称
     */
    @OnClick(forviewid = R.id.chat_setting_group_name_layout)
    private void changeGroupName() {
        // reloading is set before the name editor opens, so onResume reloads the room and shows
        // the new name.
        resetGridMode();
        reloading = true;
        GroupChatNameEditorFragment.show(activity, room);
    }

    /**
     * 清除当前聊天记录
     */
    @OnClick(forviewid = R.id.chat_setting_clear_messages_framelayout)
    private void clearChatHistory() {
        RenrenConceptDialog.Builder builder = null;
        View.OnClickListener listener = null;
        // Type 110 uses the server-side flash-chat clear. Any other type runs the regular clear,
        // which resets the grid mode first.
        if (type == 110) {
            builder = new RenrenConceptDialog.Builder(activity)
                    .setMessage(R.string.clear_message_flash_dialog);
            listener = new ChatSettingFragment$14(this);
        } else {
            resetGridMode();
            builder = new RenrenConceptDialog.Builder(activity).setMessage(R.string.clear_message_dialog);
            listener = new ChatSettingFragment$15(this);
        }
        builder.setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Shared by the flash-chat clear listener for both single and group sessions.
     */
    INetResponse clearHistoryCallback = new ChatSettingFragment$13(this);

    @OnClick(forviewid = R.id.chat_setting_exit_group_button)
    private void exitGroupChat() {
        resetGridMode();
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity)
                .setMessage(R.string.exit_group_prompt);

        builder.setPositiveButton(R.string.ok, new ChatSettingFragment$17(this))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /*
     * 在数据库线程中清除本地聊天记录。
     */
    private void clearLocalHistory(final String flashSessionId, final long sessionKey) {
        DBEvent.sendDbRequest(new ChatSettingFragment$16(this, sessionKey, flashSessionId));
    }

    /**
     * Rebuilds the settings views for the current source. A single chat shows one member cell and
     * the blacklist row, hides the group rows and starts a blacklist check. A group shows the
     * group rows and reads the name-display preference. It then builds member cells from
     * contactList or, when that list is null or empty or reloading is set, loads them on the
     * database thread and lets that request fill the grid.
     */
    final void initView() {
        mGridView.setVisibility(View.VISIBLE);
        // The adapter is created once and reused across rebuilds.
        if (membersAdapter == null) {
            membersAdapter = new ChatSettingFragment$GroupMembersAdapter(this);
        }
        ArrayList<GroupMemberItem> memberList = new ArrayList<GroupMemberItem>();
        // Cleared when members load asynchronously, so the grid is not filled here with an empty
        // list.
        boolean goOnLoading = true;
        if (messageSource == MessageSource.SINGLE) {
            sendNotification = contact.isSendNotification;
            GroupMemberItem item = new GroupMemberItem(Long.parseLong(contact.userId),
                    contact.userName, contact.headUrl);

            memberList.clear();
            memberList.add(item);

            mAddToBlackListLayout.setVisibility(View.VISIBLE);

            mAddToBlackListCheckBox.setVisibility(View.VISIBLE);
            mNewsRemindFrameLayout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_no_bottom_white_bg));
            mGroupNameLayout.setVisibility(View.GONE);
            mGroupSaveLayout.setVisibility(View.GONE);
            mNameShowLayout.setVisibility(View.GONE);
            mExitButton.setVisibility(View.GONE);
            setPushChecked(contact.isSendNotification);
            checkBlackList();

            goOnLoading = true;
        } else if (messageSource == MessageSource.GROUP) {
            mAddToBlackListLayout.setVisibility(View.GONE);
            mAddToBlackListCheckBox.setVisibility(View.GONE);
            sendNotification = room.isSendNotification;
            // A group already saved as common has its save row disabled and shows the
            // already-saved text.
            if (room.commonGroup == CommonGroupFlag.COMMON) {
                mGroupSaveLayout.setEnabled(false);
                mGroupSaveTextView.setEnabled(false);
                mGroupSaveTextView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.common_group_already_in_background_color));
                mGroupSaveTextView.setText(RenrenApplication.getContext().getResources().getString(R.string.common_group_save_already_info_list_msg));
            }
            if (contactList == null || contactList.isEmpty() || reloading) {
                DBEvent.sendDbRequest(new ChatSettingFragment$8(this, null, memberList));
                goOnLoading = false;
            } else {
                memberList.clear();
                for (Contact contact : contactList) {
                    GroupMemberItem member = new GroupMemberItem(
                            Long.parseLong(contact.userId), contact.userName,
                            contact.headUrl);
                    memberList.add(member);
                }
            }


            mNewsRemindFrameLayout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_no_theme_white_bg));
            mGroupNameLayout.setVisibility(View.VISIBLE);
            mGroupSaveLayout.setVisibility(View.VISIBLE);
            mNameShowLayout.setVisibility(View.VISIBLE);
            mExitButton.setVisibility(View.VISIBLE);
            SharedPreferences preference = activity.getSharedPreferences(groupNameShowKey, Context.MODE_PRIVATE);
            // Defaults to false, so names stay hidden until the user turns them on for this room.
            nameShown = preference.getBoolean(room.roomId, false);
            // Fresh-man groups always show names, and their name-display row is disabled.
            if (room.roomType == RoomType.FRESH_MAN_GROUP) {
                nameShown = true;
                mNameShowText.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.common_group_already_in_background_color));
                mNameShowLayout.setEnabled(false);
            }
            setNameShowChecked(nameShown);
            setPushChecked(room.isSendNotification);
            mGroupName.setText(room.roomName);
        }
        mGridView.setClickable(false);
        if (goOnLoading) {
            // setData appends the add, delete and padding cells to memberList itself.
            membersAdapter.setData(memberList);
            mGridView.setAdapter(membersAdapter);
            membersAdapter.notifyDataSetChanged();
        }

        // 来闪聊界面不要显示选择聊天背景
        if (type == 110) {
            mSelectChatBackground.setVisibility(View.GONE);
            if (messageSource == MessageSource.SINGLE) {
                setPushChecked(contact.isSendNotification);
            } else if (messageSource == MessageSource.GROUP) {
                setPushChecked(room.isSendNotification);
            }
        }
    }

    @OnClick(forviewid = R.id.group_save_to_info_list)
    private void saveGroupToList() {
        resetGridMode();
        // The handler and request are built before the dialog, so the confirm listener only has to
        // send; cancelling leaves them unsent.
        ChatSettingFragment$10 groupConfigHandler = new ChatSettingFragment$10(this, room);
        ChatSettingFragment$11 relationTypeAction = new ChatSettingFragment$11(this,
                NotifyGroupConfig.createRelationTypeRequest(room.roomId, CommonGroupFlag.COMMON), groupConfigHandler);
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity)
                .setMessage(R.string.common_group_save_info_list_msg);

        builder.setPositiveButton(R.string.ok, new ChatSettingFragment$12(this, relationTypeAction))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    @OnClick(forviewid = R.id.select_chat_background)
    private void selectChatBackground() {
        // The picker receives the numeric session id and requestBackground as its request code.
        ChatBackgroundFragment.start(activity, sessionId, requestBackground);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestBackground) {
            // A successful pick finishes the whole activity; other result codes and request codes
            // are ignored.
            if (resultCode == Activity.RESULT_OK) {
                activity.finish();
            }
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Order matters: views and clicks must be mapped before readArguments and initView use
        // them.
        activity = getActivity();
        View view = ViewMapUtil.inflateAndMap(this, inflater, null);
        ClickMapping.bindClicks(view, this);
        // readArguments sets messageSource, contact and room, which initView and the group queries
        // below depend on.
        readArguments(args);
        IntentFilter convertFilter = new IntentFilter(settingFinishAction);
        activity.registerReceiver(finishReceiver, convertFilter);

        IntentFilter chatFilter = new IntentFilter(
                "com.meltavex.mobile.chat_soft_message_action");

        activity.registerReceiver(chatReceiver, chatFilter);

        initProgressBar(mLayout);

        initView();
        mGridView.setOnItemClickListener(new ChatSettingFragment$4(this));

        // Cleared after the first build, so only later actions trigger reloads.
        reloading = false;
        if (messageSource == MessageSource.GROUP) {
            // Both queries go through ReloadNodeMessage, which reloads the room and rebuilds the
            // views when their status reaches 6.
            ChatSettingFragment$ReloadNodeMessage getRoomInfoAction = new ChatSettingFragment$ReloadNodeMessage(this,
                    QueryRoomInfo.createQueryRequest(room.roomId), new ChatSettingFragment$5(this));
            getRoomInfoAction.send();
            ChatSettingFragment$ReloadNodeMessage getRoomConfigAction = new ChatSettingFragment$ReloadNodeMessage(this,
                    GetGroupConfig.createGroupConfigRequest(room.roomId), new GetGroupConfig());
            getRoomConfigAction.send();
        }

        // The switch listeners are attached only after initView has set the switches' initial
        // states.
        mNameShowCheckBox.setOnChangedListener(this);
        mPushCheckBox.setOnChangedListener(this);
        mAddToBlackListCheckBox.setOnChangedListener(this);
        return view;
    }

    @Override
    public final void onChanged(View v, boolean checkState) {
        // Any switch change first leaves delete mode.
        if(1 == membersAdapter.getMode()){
            resetGridMode();
        }
        if (v == mNameShowCheckBox) {
            nameShown = checkState;
            setNameShowChecked(nameShown);
            SharedPreferences preference = activity.getSharedPreferences(groupNameShowKey, Context.MODE_PRIVATE);
            // The flag is stored under the room id. If a chat list for the room is open, it is
            // then scrolled and redrawn by a posted runnable.
            preference.edit().putBoolean(room.roomId, nameShown).commit();
            if (Variables.chatListAdapters.containsKey(Long.parseLong(room.roomId))) {
                RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$18(this));
            }
        } else if (v == mPushCheckBox) {
            sendNotification = checkState;
            setPushChecked(sendNotification);
            // The new flag is saved on the contact or room on the database thread.
            DBEvent.sendDbRequest(new ChatSettingFragment$19(this));
        } else if (v == mAddToBlackListCheckBox) {
            // Turning blocking on asks for confirmation first: cancel resets the switch and
            // confirm sends the request. Turning it off sends the unblock request right away.
            if (checkState) {
                RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
                        activity)
                        .setMessage(
                                RenrenApplication
                                        .getContext()
                                        .getResources()
                                        .getString(
                                                R.string.black_list_add_item_msg1)
                                        + contact.userName
                                        + RenrenApplication
                                        .getContext()
                                        .getResources()
                                        .getString(
                                                R.string.black_list_add_item_msg2));

                builder.setPositiveButton(R.string.ok, new ChatSettingFragment$21(this))
                        .setNegativeButton(R.string.cancel, new ChatSettingFragment$20(this))
                        .create().show();

            } else {
                showProgressBar();
                removeFromBlackList();
            }
        }
    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        View backView = TitleBarUtils.getBackView(context);
        backView.setOnClickListener(new ChatSettingFragment$9(this));
        return backView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        // The title view is created once; updateTitle does nothing before this point.
        if (mTitleView == null)
            mTitleView = TitleBarUtils.getTitleView(context);
        updateTitle();
        registerTitleBarView(mTitleView);
        return mTitleView;
    }

    @Override
    public void onResume() {
        Methods.log(null, "screen", " setting onResume");
        super.onResume();

        // An existing chat state holder just has hasMore cleared; otherwise a new one is created
        // for this session's id and source, with false.
        if (Variables.chatStateHolder != null)
            Variables.chatStateHolder.hasMore = false;
        else {
            long stateSid = messageSource == MessageSource.GROUP ? Long
                    .parseLong(room.roomId) : Long
                    .parseLong(contact.userId);
            Variables.chatStateHolder = new ChatContentFragment$ChatStateHolder(stateSid, messageSource, false);
        }
        // Set when returning from a screen that may have changed the chat; the reload rebuilds the
        // views and clears the flag.
        if (reloading) {
            DBEvent.sendDbRequest(new ChatSettingFragment$7(this));
        }
        mLayout.requestFocus();
        // Single chats recheck the blacklist on every resume.
        if (messageSource == MessageSource.SINGLE) {
            checkBlackList();
        }

        Methods.hideSoftInput(mLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        Methods.log(null,"screen","setting on Pause");
    }

    @Override
    public void onDestroy() {
        Methods.log(null, "setting", "onDestory");
        super.onDestroy();
        // Unregisters the two receivers from the same activity that onCreateView saved and
        // registered them on.
        activity.unregisterReceiver(finishReceiver);
        activity.unregisterReceiver(chatReceiver);
    }

    @Override
    public void clear() {

    }
}
