/*
 * Settings page for one location group. It reads the group, user type, notify type and action from
 * its arguments, then sets up rows and an action area whose handlers depend on userType. It talks
 * to the server through ServiceProvider, using the numbered callback classes. Replies update the
 * shared fields groupInfo, userType, notifyType and maxMsgId and rebuild views on the UI thread.
 * Progress is shown before a request and hidden by that request's reply chain through
 * setProgressVisible. onCreateView must find the views before onViewCreated binds them, and the
 * group-info refresh waits for the enter animation.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.android.view.SlipButton.OnChangedListener;

public class LbsGroupProfileSettingFragment extends BaseFragment implements
        SlipButton.OnChangedListener {
    private static int chatRequestCode = 1001;

    private View leftView;
    private FrameLayout inviteLayout;
    private FrameLayout backgroundLayout;
    private FrameLayout clearHistoryLayout;

    private RelativeLayout bottomLayout;
    /**
     * Read by $7$2, which resets it after each notify reply.
     */
    SlipButton notifySwitch;
    private FrameLayout actionLayout;
    private Button actionButton;
    private TextView infoText;

    /**
     * Set in onViewCreated from the info argument and refilled by $8 through parseJson. Every
     * callback reads groupId from it, so it must be set before any click or request.
     */
    GroupInfo groupInfo;
    /**
     * Passed on to the invite screen by $9.
     */
    long mUserId;
    // 1 群主，2 普通成员，3 已转让的群主，4 非成员
    int userType;
    // 1 接收消息通知，2 不接收
    int notifyType;
    /**
     * Taken from the arguments, refreshed by $8 and returned by finishSettings; nothing on this
     * page edits it.
     */
    int visibleType;
    /**
     * A value of 110 hides the background row and makes the clear-history row clear the flash chat
     * list on the server instead of the message history.
     */
    int action = 0;
    /**
     * In onActivityResult, decides whether a changed chat background finishes the activity or
     * restarts the chat screen.
     */
    private boolean fromChatToSetting;

    /**
     * Flipped on every notify switch change, so an even number of changes leaves it false and
     * onDestroy sends no refresh. For example, off then on gives true, then false.
     */
    private boolean settingsChanged = false;
    /**
     * When true, leaving or dismissing the group also broadcasts the finish action for the chat
     * screen.
     */
    boolean fromChat;
    /**
     * Set in onCreate and used by the callbacks for dialogs, toasts, broadcasts and finishing;
     * onDestroy needs it to unregister the receiver.
     */
    BaseActivity activity;

    /**
     * Highest message id of the group's Room. $12$2 writes it before the clear-history dialog
     * opens, and $12$2$1 reads it when the dialog is confirmed.
     */
    Long maxMsgId;

    /**
     * Registered in onCreate and unregistered in onDestroy; it reacts only to a successful
     * ownership transfer.
     */
    private BroadcastReceiver refreshReceiver = new LbsGroupProfileSettingFragment$1(this);

    /* 删除本地的群聊天记录 */
    void deleteMessages(long groupId) {
        // Local clear only, with no progress shown; $13 reports success with a toast and notifies
        // any history-cleared listener.
        DBEvent.sendDbRequest(new LbsGroupProfileSettingFragment$13(this, groupId));
    }

    private String getErrorText() {
        // Same string resource that the callbacks show on a network error.
        return this.getResources().getString(2131756360);
    }

    /**
     * 关闭设置页，并带回当前的通知类型和可见类型
     */
    final void finishSettings() {
        // Pops with result code -1 and finishMeAndParent false. The extras carry the notify and
        // visible types that onChanged's callbacks or $8 may have changed since the page opened.
        Intent intent = new Intent();
        intent.putExtra("finishMeAndParent", false);
        intent.putExtra("current_notify_type", notifyType);
        intent.putExtra("current_visible_type", visibleType);
        this.getActivity().popFragment(-1, intent);
    }

    /**
     * 举报 dialog
     */
    void showItemsDialog() {
        Resources resources = getResources();
        String three = resources.getString(2131755859);
        String one = resources.getString(2131755853);
        String two = resources.getString(2131755858);
        String four = resources.getString(2131755857);

        // The order one to four here is the order in which $3 maps rows to report indexes 1 to 4;
        // this dialog ignores outside taps.
        String[] items = {one, two, three, four};
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
                getActivity());
        builder.setItems(items, new LbsGroupProfileSettingFragment$3(this, items, one, two, three, four));
        RenrenConceptDialog dialog = builder.create(2131820766);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * $15$1 has already shown progress. $6 hides it on an error or a non-JSON reply, $6$1 on a
     * code other than 1; otherwise $6$1$1 hides it after removing the group locally.
     */
    void requestDismissGroup() {
        ServiceProvider
                .dismissGroup(new LbsGroupProfileSettingFragment$6(this), groupInfo.groupId, false);
    }

    private void requestGroupInfo() {
        // Latitude and longitude are cast to long before sending, which drops the fraction, so
        // 39.9 becomes 39.
        ServiceProvider
                .getGroupInfo(new LbsGroupProfileSettingFragment$8(this), groupInfo.groupId,
                        (long) groupInfo.latitude, (long) groupInfo.longitude, false);
    }

    /**
     * One $11 response is built here, and every flash chat clear started from the history row
     * shares it.
     */
    private void bindClickListeners() {
        inviteLayout.setClickable(true);
        inviteLayout.setOnClickListener(new LbsGroupProfileSettingFragment$9(this));

        backgroundLayout.setClickable(true);
        backgroundLayout.setOnClickListener(new LbsGroupProfileSettingFragment$10(this));

        // 清除聊天记录
        LbsGroupProfileSettingFragment$11 response = new LbsGroupProfileSettingFragment$11(this);

        clearHistoryLayout.setClickable(true);
        clearHistoryLayout.setOnClickListener(new LbsGroupProfileSettingFragment$12(this, response));
    }

    /**
     * Listeners depend on userType. Type 1 gets transfer on the button and dismiss on the layout;
     * types 2 and 3 get leave on the button and report on the layout. Type 4 hides the layout, and
     * any other value leaves earlier listeners in place. It must run again whenever userType
     * changes, as $1$1 and $8$1 do.
     */
    final void updateActionButton() {
        switch (userType) {
            case 1: {
                actionButton.setOnClickListener(new LbsGroupProfileSettingFragment$14(this));
                actionLayout.setOnClickListener(new LbsGroupProfileSettingFragment$15(this));
                break;
            }
            case 2: {
                actionButton.setOnClickListener(new LbsGroupProfileSettingFragment$18(this));
                actionLayout.setOnClickListener(new LbsGroupProfileSettingFragment$19(this));
                break;
            }
            case 3: {
                actionButton.setOnClickListener(new LbsGroupProfileSettingFragment$16(this));
                actionLayout.setOnClickListener(new LbsGroupProfileSettingFragment$17(this));
                break;
            }
            case 4: {
                actionLayout.setVisibility(View.GONE);
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * Types 1, 2 and 3 show the bottom area with their own texts. Type 4 or any other value
     * changes nothing, so the views keep what the layout or an earlier call set.
     */
    final void updateViewsForUserType() {
        if (userType == 1) {
            bottomLayout.setVisibility(View.VISIBLE);
            infoText.setText(2131756032);
            actionButton.setText(2131756086);
            // For type 1 the transfer button shows only when the group has more than one member,
            // so a group with a memberCount of 1 offers no transfer.
            if (groupInfo.memberCount > 1)
                actionButton.setVisibility(View.VISIBLE);
            else
                actionButton.setVisibility(View.GONE);
        } else if (userType == 3
                || userType == 2) {
            bottomLayout.setVisibility(View.VISIBLE);
            infoText.setText(2131755860);
            actionButton.setText(2131757315);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    void showConfirmDialog() {
        // Leave confirmation for types 2 and 3. The positive button runs $21 and the negative
        // button runs the no-op $20; an outside tap closes the dialog.
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
                activity);
        builder.setMessage(getResources().getString(2131757316));
        builder.setPositiveButton(2131757450,
                new LbsGroupProfileSettingFragment$21(this));

        builder.setNegativeButton(2131755476,
                new LbsGroupProfileSettingFragment$20(this));
        builder.setCanceledOnTouchOutside(true);
        RenrenConceptDialog dialog = builder.create(2131820766);
        dialog.show();
    }

    void requestLeaveGroup() {
        getActivity();
        // Without network no request is sent. The progress that $21 showed is hidden here,
        // together with the network toast.
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(getResources().getString(2131756360),
                    false);
            setProgressVisible(false);
            return;
        }

        // $22 hides progress for every reply.
        ServiceProvider
                .leaveGroup(new LbsGroupProfileSettingFragment$22(this), groupInfo.groupId, false);
    }

    private void requestSetMessageNotify(int notifyType) {
        // $7 keeps the requested type so that $7$1 commits it only on code 1.
        ServiceProvider
                .setGroupMessageNotify(new LbsGroupProfileSettingFragment$7(this, notifyType),
                        groupInfo.groupId, notifyType, false);
    }

    final void setProgressVisible(boolean visible) {
        // Posts $23 through runOnUiThread, so network and database callbacks call this directly.
        runOnUiThread(new LbsGroupProfileSettingFragment$23(this, visible));
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {

        leftView = super.getLeftView(context, parent);

        leftView.setOnClickListener(new LbsGroupProfileSettingFragment$2(this));

        return leftView;
    }

    @Override
    protected void onActivityResult(int requestCodel, int resldtCodel,
                                    Intent intent) {
        // -1 is Activity.RESULT_OK; request 1 with that result pops this page.
        if (requestCodel == 1 && resldtCodel == -1) {
            activity.popFragment();
        }
        // Request 1001 comes from the chat background screen that $10 opens. On OK with
        // fromChatToSetting set, the activity finishes. Otherwise the existing chat screen is told
        // to finish and a new group chat is shown.
        if (requestCodel == 1001) {
            if (resldtCodel == -1) {
                if (fromChatToSetting) {
                    activity.finish();
                } else {
                    getActivity().sendBroadcast(
                            new Intent("chatcontentfragment_finish_self_action"));
                    ChatContentFragment.show(activity, groupInfo.groupId, groupInfo.groupName, MessageSource.GROUP, ChatAction.GROUP_CHAT);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is taken here before anything else uses it. The receiver registered here must
        // be unregistered in onDestroy, or it outlives the page.
        activity = getActivity();
        activity.registerReceiver(refreshReceiver, new IntentFilter("LbsGroupProfileFragment_refresh_action_tag"));
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View view = inflater.inflate(2131428707, null);
        // Must run here, because $23 shows progress only once the bar is initialised. Every view
        // found below is used by onViewCreated.
        initProgressBar((ViewGroup) view);

        inviteLayout = (FrameLayout) view.findViewById(R.id.lbsgroup_profile_container_invite);
        backgroundLayout = (FrameLayout) view.findViewById(R.id.lbsgroup_profile_container_theme);
        clearHistoryLayout = (FrameLayout) view
                .findViewById(R.id.lbsgroup_info_chat_clear_history);
        infoText = (TextView) view.findViewById(R.id.lbsgroup_info_notice);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.lbsgroup_info_bottom_layout);
        notifySwitch = (SlipButton) view.findViewById(R.id.lbsgroup_profile_slipbutton);
        actionLayout = (FrameLayout) view.findViewById(R.id.lbsgroup_profile_dismiss_layout);
        actionButton = (Button) view.findViewById(R.id.lbsgroup_profile_dismiss_btn);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the refresh goes out, so $1 does not see this page's
        // own broadcast.
        activity.unregisterReceiver(refreshReceiver);
        if (settingsChanged) {
            RenrenApplication.getContext().sendBroadcast(
                    new Intent("LbsGroupProfileFragment_refresh_action_tag"));
        }
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // Group info is fetched only after the enter animation; $8 then replaces the userType,
        // notifyType and visibleType taken from the arguments.
        requestGroupInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled like the title's left view, returning the notify and
        // visible types.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishSettings();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String onSetTitleString() {
        return activity.getString(2131755823);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        groupInfo = (GroupInfo) args.getSerializable("info");
        userType = this.args.getInt("current_user_type");
        notifyType = this.args.getInt("current_notify_type");
        visibleType = args.getInt("current_visible_type");
        action = args.getInt("action", 0);
        mUserId = args.getLong("mUserId");
        fromChat = args.getBoolean("fromChat");
        fromChatToSetting = args.getBoolean("fromChatToSetting");
        // The switch starts from the stored Room's isSendNotification, not from the notifyType
        // argument, so the two can differ until the user changes the switch.
        Room room = (Room) new Select().from(Room.class).where("room_id = ?",
                Long.valueOf(groupInfo.groupId)).executeSingle();
        notifySwitch.setStatus(room.isSendNotification);

        if (action == 110) {
            backgroundLayout.setVisibility(View.GONE);
        } else {
            backgroundLayout.setVisibility(View.VISIBLE);
        }
        // The listener is set only after setStatus, so the initial status does not pass through
        // onChanged and sends no request.
        notifySwitch.setOnChangedListener(this);
        // The action listeners, then the row listeners, then the texts and visibility are set up,
        // and all of them read the fields assigned above.
        updateActionButton();
        bindClickListeners();
        updateViewsForUserType();
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public final void onChanged(View v, boolean isOnorIsOff) {
        // A request is sent only when the new position differs from notifyType; switching on while
        // notifyType is 1 just stores groupInfo. The local Room flag and groupInfo.notifyType
        // change before the server answers, and on failure $7$2 resets only the switch.
        if (v == notifySwitch) {
            settingsChanged ^= true;
            if (isOnorIsOff) {
                if (notifyType != 1) {
                    setProgressVisible(true);
                    LbsGroupDao.updateIsSendNotification(String.valueOf(groupInfo.groupId), true);
                    requestSetMessageNotify(1);
                }
            } else if (notifyType != 2) {
                setProgressVisible(true);

                LbsGroupDao.updateIsSendNotification(String.valueOf(groupInfo.groupId), false);
                requestSetMessageNotify(2);
            }
            groupInfo.notifyType = isOnorIsOff ? 1 : 2;
            GroupManager.INSTANCE.storeGroupInfo(groupInfo);
        }
    }

    void reportGroup(short index, String content) {
        // Without network $4 only hides progress and shows no message; the index is 1 to 4, as
        // built by $3.
        if (!Methods.isNetworkAvailable()) {
            runOnUiThread(new LbsGroupProfileSettingFragment$4(this));

            return;
        }

        // $5 handles the reply. content is the label text of the tapped report row.
        ServiceProvider.reportGroup(new LbsGroupProfileSettingFragment$5(this),
                groupInfo.groupId, index, content, 0, 0L, false);
    }

}
