/*
 * Settings screen for a location-based group, driven by the groupInfo and the user, notify and
 * visible types passed in its arguments. onViewCreated reads those arguments, sets the notify
 * switch from the local Room row and binds listeners whose behavior depends on userType. The
 * numbered helper classes carry out each action and report back through setLoading, toasts and
 * broadcasts. Server callbacks update the shared fields userType, notifyType, visibleType and
 * groupInfo, then redraw through updateRoleViews and bindActionButtons. A receiver registered in
 * onCreate and unregistered in onDestroy handles ownership transfers, and closing the screen
 * returns the notify and visible types to the caller.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SlipButton;

public class LbsGroupProfileSettingFragment extends BaseFragment implements SlipButton.OnChangedListener {
    /**
     * Hosting activity, captured in onCreate. The helper classes reach dialogs, toasts and
     * broadcasts through it, so it must be set before any view callback runs.
     */
    BaseActivity activity;
	/**
	 * 1 when notifications are on and 2 when off. onChanged compares against it to skip redundant
	 * requests, and finishWithResult returns it.
	 */
	int notifyType;
	int visibleType;
	/**
	 * Role code from the arguments or the server; bindActionButtons and updateRoleViews branch on
	 * 1, 2, 3 and 4. The receiver moves it from 1 to 3, and a successful quit sets 4.
	 */
	int userType;
	boolean fromChat;
    SlipButton notifySwitch;
    /**
     * Taken from the action argument. Value 110 hides the background item and makes clear-history
     * use the server clear call instead of the session delete.
     */
    int action = 0;
	private View rootView;
	GroupInfo groupInfo;
	private FrameLayout inviteItem;
	private FrameLayout backgroundItem;
	private FrameLayout clearHistoryItem;
	private FrameLayout secondaryItem;
	private RelativeLayout roleLayout;
	private TextView tipText;
	private Button actionButton;
	long mUserId;
	/**
	 * Flipped on every notify switch change, so two flips leave it false again; when true,
	 * onDestroy broadcasts a refresh.
	 */
	private boolean refreshNeeded = false;
    private BroadcastReceiver refreshReceiver = new LbsGroupProfileSettingFragment$1(this);
	
	/**
	 * Highest message id of the group room, filled by the $12$2 database read before the delete
	 * confirmation appears; 0 means only local messages are cleared.
	 */
	Long maxMsgId;
	/**
	 * Matched in onActivityResult against the code $10 passes to ChatBackgroundFragment, which is
	 * also 1001.
	 */
	private static int backgroundRequestCode = 1001;
	/**
	 * When true, a successful background change just finishes the activity; otherwise the chat
	 * screen is closed and reopened.
	 */
	private boolean fromChatToSetting;
	
    public final String getFragmentTitle(){
        return activity.getString(R.string.chat_title_group_info);
    }
	
	@Override
    public final View getLeftView(Context context, ViewGroup container){
    	rootView = super.getLeftView(context, container);
    	rootView.setOnClickListener(new LbsGroupProfileSettingFragment$2(this));
        return rootView;
    }

    /**
     * Sends a server update only when the new switch state differs from notifyType. It always
     * writes the new type into groupInfo and stores it. For example, turning the switch on while
     * notifyType is 2 shows loading, marks the room as notifying in LbsGroupDao and requests type
     * 1; $7 then clears loading.
     */
    @Override
    public final void onChanged(View switchView, boolean isOpen) {
        if(switchView == notifySwitch){
            refreshNeeded = !refreshNeeded;
            if(isOpen){
                if(notifyType != 1){
                    setLoading(true);
                    LbsGroupDao.updateIsSendNotification(String.valueOf(groupInfo.groupId), true);
                    updateNotifySetting(1);
                }
            } else {
                if(notifyType !=2){
                    setLoading(true);
                    LbsGroupDao.updateIsSendNotification(String.valueOf(groupInfo.groupId), false);
                    updateNotifySetting(2);
                }
            }
            // groupInfo is updated right away, before the server answers; the fragment's own
            // notifyType changes only when $7$1 sees code 1.
            groupInfo.notifyType= (isOpen ? 1 : 2);
            GroupManager.INSTANCE.storeGroupInfo(groupInfo);
        }
    }

    /**
     * Fetches fresh group info once the enter animation has finished. Latitude and longitude are
     * cast to long, which truncates any fraction, and the $8 callback redraws.
     */
    @Override
    public final void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        ServiceProvider.getLbsGroupInfo(new LbsGroupProfileSettingFragment$8(this), groupInfo.groupId,
                (long) groupInfo.latitude, (long) groupInfo.longitude, false);
    }

	/**
	 * Request code 1 with RESULT_OK refreshes the fragment. For the background picker, RESULT_OK
	 * finishes the activity when the screen was reached from chat settings. Otherwise it closes
	 * the existing chat screen by broadcast and opens a new ChatContentFragment for this group.
	 */
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			activity.refreshFragment();
		}
		if (requestCode == backgroundRequestCode) {
			switch (resultCode) {
			case Activity.RESULT_OK:
			    if (fromChatToSetting) {
			        activity.finish();
	            }else {
	                getBaseActivity().sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
                    ChatContentFragment.show(activity, 
                            groupInfo.groupId, 
                            groupInfo.groupName, 
                            MessageSource.GROUP, 
                            ChatAction.GROUP_CHAT);
                }
                break;

            default:
                break;
            }
		}
	}

    /**
     * Captures the activity and registers refreshReceiver for the refresh action; the unregister
     * in onDestroy balances this registration.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=getBaseActivity();
        activity.registerReceiver(refreshReceiver, new IntentFilter("LbsGroupProfileFragment_refresh_action_tag"));
     }
    
    /**
     * Inflates the layout without a parent, sets up the progress bar inside it and caches the
     * views that later methods change. Listeners and data are bound later, in onViewCreated.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	View view = inflater.inflate(R.layout.lbs_group_profile_setting_fragment, null);
    	
    	initProgressBar((ViewGroup) view);
    	
    	inviteItem = (FrameLayout)view.findViewById(R.id.item_invite);
    	backgroundItem = (FrameLayout)view.findViewById(R.id.item_background);
    	clearHistoryItem = (FrameLayout)view.findViewById(R.id.item_clear_history);
    	tipText = (TextView)view.findViewById(R.id.tip_text);
    	roleLayout = (RelativeLayout)view.findViewById(R.id.role_info);
    	notifySwitch = (SlipButton)view.findViewById(R.id.digital_sign_setting);
    
    	secondaryItem = (FrameLayout)view.findViewById(R.id.item_secondary);
    	actionButton = (Button)view.findViewById(R.id.item_action);
		return view;
    }

    
    /**
     * The refresh broadcast is sent after unregistering, so this fragment's own receiver does not
     * get it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(refreshReceiver);
        if(refreshNeeded){
            RenrenApplication.getContext().sendBroadcast(new Intent("LbsGroupProfileFragment_refresh_action_tag"));
        }
    }

    /**
     * Back is consumed and routed through finishWithResult so the caller receives the current
     * notify and visible types; other keys fall through.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    /**
     * Reads the launch arguments, then binds views, so it relies on onCreateView having cached
     * them. The Room query by group id supplies the switch's initial state. The switch listener is
     * attached after setStatus, so setting that initial state cannot reach onChanged.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
    	groupInfo = (GroupInfo) args.getSerializable("info");
		userType = args.getInt("current_user_type");
		notifyType = args.getInt("current_notify_type");
		visibleType = args.getInt("current_visible_type");
		
		action = args.getInt("action", 0);
		mUserId = args.getLong("mUserId");
		fromChat = args.getBoolean("fromChat");
		this.fromChatToSetting = args.getBoolean("fromChatToSetting");
		Room room = new Select()
		.from(Room.class)
		.where("room_id = ?", groupInfo.groupId)
		.executeSingle();
		notifySwitch.setStatus(room.isSendNotification);
	
		if(action == 110){
		    backgroundItem.setVisibility(View.GONE);
		}else{
		    backgroundItem.setVisibility(View.VISIBLE);
		}
		notifySwitch.setOnChangedListener(this);
		bindActionButtons();

    	inviteItem.setClickable(true);
    	inviteItem.setOnClickListener(new LbsGroupProfileSettingFragment$9(this));
    	backgroundItem.setClickable(true);
    	backgroundItem.setOnClickListener(new LbsGroupProfileSettingFragment$10(this));
    	LbsGroupProfileSettingFragment$11 response = new LbsGroupProfileSettingFragment$11(this);
    	clearHistoryItem.setClickable(true);
    	clearHistoryItem.setOnClickListener(new LbsGroupProfileSettingFragment$12(this, response));
    	// Role views are first drawn from the argument userType; the server fetch in
    	// onEnterAnimationEnd may redraw them later.
    	updateRoleViews();
    	super.onViewCreated(view, savedInstanceState);
    }


	/**
	 * Pops this fragment with RESULT_OK and returns the current notify and visible types, with
	 * finishMeAndParent set to false.
	 */
	final void finishWithResult(){
        Intent data = new Intent();
        data.putExtra("finishMeAndParent", false);
        data.putExtra("current_notify_type", notifyType);
        data.putExtra("current_visible_type", visibleType);
        getBaseActivity().popFragment(Activity.RESULT_OK, data);
	}
	
    /**
     * Binds listeners by userType. Type 1 gets transfer on the action button and dismiss on the
     * secondary item, while 2 and 3 get leave and the visibility dialog. Type 4 only hides the
     * secondary item and keeps earlier listeners, and other values bind nothing. Each call
     * replaces earlier listeners, so it can follow any userType change.
     */
    final void bindActionButtons() {
        switch (userType) {
        case 1:
            actionButton.setOnClickListener(new LbsGroupProfileSettingFragment$14(this));
            secondaryItem.setOnClickListener(new LbsGroupProfileSettingFragment$15(this));
            break;
        case 2:
            actionButton.setOnClickListener(new LbsGroupProfileSettingFragment$18(this));
            secondaryItem.setOnClickListener(new LbsGroupProfileSettingFragment$19(this));
            break;
        case 3:
            actionButton.setOnClickListener(new LbsGroupProfileSettingFragment$16(this));
            secondaryItem.setOnClickListener(new LbsGroupProfileSettingFragment$17(this));
            break;
        case 4:
            secondaryItem.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
	
	/**
	 * Shows the role section for userTypes 1, 2 and 3. Type 1 sets the creator tip and dismiss
	 * label and shows the button only when memberCount is above 1, so a group with 1 member hides
	 * it. Types 2 and 3 set the admin tip and quit label and always show it. Other types leave the
	 * views as they were.
	 */
	final void updateRoleViews() {
        if (userType == 1) {
            roleLayout.setVisibility(View.VISIBLE);
            tipText.setText(R.string.lbs_group_creator);
            actionButton.setText(R.string.lbs_group_dismiss);
            if(groupInfo.memberCount > 1){
                actionButton.setVisibility(View.VISIBLE);
            }else{
                actionButton.setVisibility(View.GONE);
            }
        } else if (userType == 3 || userType == 2) {
            roleLayout.setVisibility(View.VISIBLE);
            tipText.setText(R.string.lbs_group_admin);
            actionButton.setText(R.string.lbs_quit_group);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes progress-bar changes through runOnUiThread so network and database callbacks can call
     * it from their own threads.
     */
    final void setLoading(final boolean value){
        runOnUiThread(new LbsGroupProfileSettingFragment$23(this, value));
    }

    /**
     * Offline, it only dismisses the progress bar; online, it sends the type and label to the
     * server with $5 as the callback.
     */
    private void updateVisibleType(short type, String statusStr) {
        if (!Methods.isNetworkAvailable()) {
            runOnUiThread(new LbsGroupProfileSettingFragment$4(this));
        } else {
            ServiceProvider.setLbsGroupVisibleType(new LbsGroupProfileSettingFragment$5(this), groupInfo.groupId, type,
                    statusStr, 0, 0L, false);
        }
    }

    /**
     * Static form used by $3. Without a network no request is made and no message is shown; the
     * progress bar is only dismissed.
     */
    static void callUpdateVisibleType(LbsGroupProfileSettingFragment fragment, short type, String statusStr) {
        if (!Methods.isNetworkAvailable()) {
            fragment.runOnUiThread(new LbsGroupProfileSettingFragment$4(fragment));
        } else {
            ServiceProvider.setLbsGroupVisibleType(new LbsGroupProfileSettingFragment$5(fragment),
                    fragment.groupInfo.groupId, type, statusStr, 0, 0L, false);
        }
    }

    private String getNetErrorText() {
        return getResources().getString(R.string.net_status_bad);
    }

    /**
     * The label order here fixes the type numbers, because $3 sends position + 1. Touching outside
     * does not cancel the dialog.
     */
    private void showVisibleTypeDialog(){
        String groupTjTitle = getResources().getString(R.string.lbs_group_tj);
        String wuBlog = getResources().getString(R.string.message_detail_transmit_wu_menu_item);
        String beihu = getResources().getString(R.string.lbs_group_menu_item_beihu);
        String renrenBlog = getResources().getString(R.string.message_detail_transmit_renrenblog_menu_item);
        String[] groupTjInfo = new String[] { wuBlog, beihu, groupTjTitle, renrenBlog };
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getBaseActivity());
        builder.setItems(groupTjInfo, new LbsGroupProfileSettingFragment$3(this, groupTjInfo, wuBlog, beihu,
                groupTjTitle, renrenBlog));
        RenrenConceptDialog dialog = builder.create(R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Static copy of showVisibleTypeDialog used by $17 and $19, so any change to the option order
     * has to be made in both.
     */
    static void callShowVisibleTypeDialog(LbsGroupProfileSettingFragment fragment) {
        String groupTjTitle = fragment.getResources().getString(R.string.lbs_group_tj);
        String wuBlog = fragment.getResources().getString(R.string.message_detail_transmit_wu_menu_item);
        String beihu = fragment.getResources().getString(R.string.lbs_group_menu_item_beihu);
        String renrenBlog = fragment.getResources().getString(R.string.message_detail_transmit_renrenblog_menu_item);
        String[] groupTjInfo = new String[] { wuBlog, beihu, groupTjTitle, renrenBlog };
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(fragment.getBaseActivity());
        builder.setItems(groupTjInfo, new LbsGroupProfileSettingFragment$3(fragment, groupTjInfo, wuBlog, beihu,
                groupTjTitle, renrenBlog));
        RenrenConceptDialog dialog = builder.create(R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirming runs $21, which shows loading and quits; cancelling uses $20.
     */
    private void showLeaveConfirm(){
        new RenrenConceptDialog.Builder(activity).setMessage(getResources().getString(R.string.lbs_group_profile_setting_leave_tip))
                .setPositiveButton(R.string.chatset_delete_confirm, new LbsGroupProfileSettingFragment$21(this))
                .setNegativeButton(R.string.cancel, new LbsGroupProfileSettingFragment$20(this))
                .setCanceledOnTouchOutside(true).create(R.style.dialog).show();
    }

    /**
     * Static form of showLeaveConfirm used by the $16 and $18 listeners.
     */
    static void callShowLeaveConfirm(LbsGroupProfileSettingFragment fragment) {
        new RenrenConceptDialog.Builder(fragment.activity)
                .setMessage(fragment.getResources().getString(R.string.lbs_group_profile_setting_leave_tip))
                .setPositiveButton(R.string.chatset_delete_confirm, new LbsGroupProfileSettingFragment$21(fragment))
                .setNegativeButton(R.string.cancel, new LbsGroupProfileSettingFragment$20(fragment))
                .setCanceledOnTouchOutside(true).create(R.style.dialog).show();
    }

    
    /**
     * Expects the caller to have shown loading. Offline, it toasts and clears loading itself;
     * online, the $22 callback clears it after the reply.
     */
    private void quitGroup(){
        if(!Methods.isNetworkAvailable()){
            Methods.showToast(getResources().getString(R.string.net_status_bad), false);
            setLoading(false);
        }else{
            ServiceProvider.quitLbsGroup(new LbsGroupProfileSettingFragment$22(this), groupInfo.groupId, false);
        }
    }

    /**
     * Static form of quitGroup used by $21.
     */
    static void callQuitGroup(LbsGroupProfileSettingFragment fragment) {
        if(!Methods.isNetworkAvailable()){
            Methods.showToast(fragment.getResources().getString(R.string.net_status_bad), false);
            fragment.setLoading(false);
        }else{
            ServiceProvider.quitLbsGroup(new LbsGroupProfileSettingFragment$22(fragment), fragment.groupInfo.groupId, false);
        }
    }
    
    private void clearLocalMessages(final long groupId) {
        DBEvent.sendDbRequest(new LbsGroupProfileSettingFragment$13(this, groupId));
    }

    /**
     * Queues $13 to wipe local messages; $12$2$1 calls it when maxMsgId is 0.
     */
    static void callClearLocalMessages(LbsGroupProfileSettingFragment fragment, long groupId) {
        DBEvent.sendDbRequest(new LbsGroupProfileSettingFragment$13(fragment, groupId));
    }

    
    private void deleteGroup(){
        ServiceProvider.dismissLbsGroup(new LbsGroupProfileSettingFragment$6(this), groupInfo.groupId, false);
    }

    /**
     * Sends the dismiss request without a network check. The $6 chain clears loading on failure,
     * and $6$1$1 clears it on success.
     */
    static void callDeleteGroup(LbsGroupProfileSettingFragment fragment) {
        ServiceProvider.dismissLbsGroup(new LbsGroupProfileSettingFragment$6(fragment), fragment.groupInfo.groupId, false);
    }
    
    private void refreshGroupInfo(){
        ServiceProvider.getLbsGroupInfo(new LbsGroupProfileSettingFragment$8(this), groupInfo.groupId,
                (long) groupInfo.latitude, (long) groupInfo.longitude, false);
    }

    private void initItemClickListeners() {
        inviteItem.setClickable(true);
        inviteItem.setOnClickListener(new LbsGroupProfileSettingFragment$9(this));
        backgroundItem.setClickable(true);
        backgroundItem.setOnClickListener(new LbsGroupProfileSettingFragment$10(this));
        LbsGroupProfileSettingFragment$11 response = new LbsGroupProfileSettingFragment$11(this);
        clearHistoryItem.setClickable(true);
        clearHistoryItem.setOnClickListener(new LbsGroupProfileSettingFragment$12(this, response));
    }

    /**
     * Sends the requested type (1 or 2) to the server. The $7 callback keeps the same value to
     * apply on success and resyncs the switch afterwards.
     */
    private void updateNotifySetting(final int notifyType){
        ServiceProvider.setLbsGroupNotifyType(new LbsGroupProfileSettingFragment$7(this, notifyType), groupInfo.groupId,
                notifyType, false);
    }
}
