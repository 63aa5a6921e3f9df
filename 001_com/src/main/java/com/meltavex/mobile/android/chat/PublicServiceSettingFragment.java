/*
 * Shows the profile and settings page of a public account. It loads the account by id, asks the
 * server whether the user follows it, and switches views between the followed, not-followed and
 * type-3 layouts. Follow and unfollow, the notification switch, feed sharing, recommending, and
 * sending the account as a business card to a contact, a new room, a group or a session all start
 * here. Each of them finishes in a numbered callback class. UI work from those callbacks goes
 * through the overridden runOnUiThread, which holds tasks in pendingUiTasks until the enter
 * animation ends. accountId, accountName, headUrl and accountDesc are shared with the callbacks,
 * and the recommend broadcast overwrites them.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.contentprovider.DataAdapter;
import com.meltavex.mobile.android.contentprovider.DataAdapter$IDataAdapterResponse;
import com.meltavex.mobile.android.contentprovider.DataAdapter$Process;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.ServiceProvider$CommunicationProgress;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.OnClick;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

import java.util.ArrayList;

@ViewMapping(R.layout.group_info_fragment)
public class PublicServiceSettingFragment extends MiniPublishFragment{
    /**
     * Log tag; PublicServiceSettingFragment$3 logs each loaded account under it.
     */
    static final String TAG = "sample.dev" + ":" + PublicServiceSettingFragment.class.getSimpleName();

    private static final int defaultRequestCode = 21701;

    /**
     * Placed before the account name to form the title of the link that sharePublicAccount
     * publishes.
     */
    private final static String sharePrefix = "分享一个公众号：";
    /**
     * The only action that onCreate registers recommendReceiver for.
     */
    private static String RECOMMEND_TO_FRIEND_ACTION = "com.meltavex.mobile.android.chat.PublicAccountFocusFragment.recommend_to_friend_action";
    /**
     * Request code handed to ChatBackgroundFragment.start and matched in onActivityResult.
     */
    private static int chatBackgroundRequestCode = 1001;

    /**
     * Read from the "from_chat" argument. When true, entering chat first broadcasts the chat
     * page's finish action, and a confirmed chat background finishes the activity.
     */
    private boolean fromChat = false;
    /**
     * Set after a successful unfollow and cleared after a successful follow; while it is set, the
     * back button broadcasts the chat page's finish action.
     */
    boolean focusCanceled = false;

    /**
     * 更多设置页面的公众号对象
     */
    PublicAccount publicAccount;
    /**
     * Numeric account id held as a string, taken from the "account_id" argument. Several methods
     * parse it with Long.valueOf or Long.parseLong, which throw on non-numeric text. The recommend
     * receiver overwrites it.
     */
    String accountId;
    /**
     * Starts as the "url" argument and is replaced by the loaded account's head URL.
     */
    String headUrl;
    /**
     * Name and description are filled by the account response, then read by the view binding and
     * by each card sender.
     */
    String accountName;
    String accountDesc;

    /**
     * Set in onCreate and again in onCreateView; used to register the receiver, build the
     * recommend dialog and start other pages.
     */
    BaseActivity baseActivity;
    /**
     * Kind of recommend target from the broadcast: "friend" uses contacts, "lbsGroup" and
     * "chatGroup" use room, and "session" uses session.
     */
    String receiverType;
    Room room;
    Session session;
    ArrayList<Contact> contacts;

    /**
     * Back button, created on the first request for the left view and reused afterwards.
     */
    private View backBtnView;

    /**
     * Static, so every instance shares it; the create-room callbacks post their UI work to it.
     */
    static Handler mHandler = new Handler();
    /**
     * 获取公众号的请求
     */
    private DataAdapter$Process accountRequest;
    /**
     * 查询是否已关注的请求
     */
    ServiceProvider$CommunicationProgress focusRequest;
    private ServiceProvider$CommunicationProgress pendingProgress;

    /**
     * 获取公众号信息的回调
     */
    private DataAdapter$IDataAdapterResponse<PublicAccount> accountResponse = new PublicServiceSettingFragment$3(this);

    /**
     * Cancels any earlier account request before starting a new one, so accountRequest holds only
     * the latest; the reply goes to accountResponse.
     */
    private void requestPublicAccount() {
        if (accountRequest != null) {
            accountRequest.cancel();
        }
        accountRequest = DataAdapter.requestPublicAccount(accountId,
                accountResponse, null, null);
    }

    /**
     * The mapped view fields below stay null until inflateView runs in onCreateView.
     */
    @ViewMapping(R.id.profile_layout)
    LinearLayout mProfileLayout;
    @ViewMapping(R.id.head)
    RoundedImageView mHeadImg;
    @ViewMapping(R.id.name_txt)
    TextView mNameTxt;
    @ViewMapping(R.id.description_txt)
    TextView mDescriptionTxt;

    @ViewMapping(R.id.button_cancel_focus)
    Button mFocusCancelButton;
    @ViewMapping(R.id.button_focus)
    Button mFocusButton;
    @ViewMapping(R.id.accept_all_message_slip)
    SlipButton mMessageSlip;

    @ViewMapping(R.id.llyt_container_not_official)
    private LinearLayout mLlyt_container_not_official;
    @ViewMapping(R.id.chat_fragment_title_all)
    private TextView mLlyt_start_chat;
    @ViewMapping(R.id.chat_now_message)
    private TextView mQueryMessage;//进入聊天
    @ViewMapping(R.id.chat_now_message_layout)
    private LinearLayout mQueryMessageLayout;//进入聊天父布局

    @ViewMapping(R.id.layout_no_need_reply)
    private LinearLayout mAcceptLayout;
    @ViewMapping(R.id.accept_all_message_slip_outer_layout)
    private LinearLayout mAcceptOuterLayout;

    @ViewMapping(R.id.public_profile)
    private TextView mProfileText;
    @ViewMapping(R.id.chat_detail_layout_to_cancel)
    private View mBackgroundView;
    @ViewMapping(R.id.share_to_feed)
    private TextView mShareToFeed;
    @ViewMapping(R.id.share_layout)
    private LinearLayout mShareToFeedLayout;
    @ViewMapping(R.id.recommend_to_friends)
    private TextView mRecommendTextView;
    @ViewMapping(R.id.recommend_to_friends_layout)
    private LinearLayout mRecommendTextViewLayout;

    /**
     * Starts true, so runOnUiThread holds every task until onEnterAnimationEnd clears it.
     */
    private boolean animating = true;
    /**
     * 进场动画结束前暂存的UI任务
     */
    private ArrayList<Runnable> pendingUiTasks = new ArrayList<Runnable>();

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.baseActivity = getActivity();
        ImageLoaderManager.get(3, baseActivity);
        // Must run before mMessageSlip is used below, because it fills the mapped view fields.
        ViewGroup root = (ViewGroup) ViewMapUtil.inflateView(this, inflater, null);
        ClickMapping.bindClicks(root, this);

        mMessageSlip.setOnChangedListener(new PublicServiceSettingFragment$1(this));

        // args is the bundle held by the base fragment. launch puts account_id and from_chat into
        // it, and nothing in launch sets "url".
        Bundle args = this.args;
        accountId = args.getString("account_id");
        fromChat = args.getBoolean("from_chat");
        headUrl = args.getString("url");
        initProgressBar(root, false);

        return root;
    }

    /**
     * Starts the account load. The progress bar stays until PublicServiceSettingFragment$3 or the
     * follow-status reply hides it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        requestPublicAccount();
        showProgressBar();
    }

    @Override
    public void clear() {
        // Besides the base cleanup, cancels any follow-status query that is still pending.
        super.clear();
        if (focusRequest != null) {
            focusRequest.cancel();
        }
    }

    void checkFocusStatus(final String accountId) {

        // Without a network nothing happens: no request is made and no progress bar is shown.
        // Otherwise any earlier query is cancelled first, and the reply goes to
        // PublicServiceSettingFragment$7.
        if (Methods.checkNetwork()) {
            if (focusRequest != null) {
                focusRequest.cancel();
            }
            showProgressBar();
            focusRequest = ServiceProvider.publicAccount_getIsFocused(accountId, new PublicServiceSettingFragment$7(this));
        }
    }

    void bindAccountView() {
        // There is nothing to bind before the account has loaded.
        if(publicAccount == null){
            return;
        }
        updateFocusState(publicAccount.isFriend);

        // Type-2 accounts get their own follow and unfollow button texts and show the profile
        // layout.
        if (publicAccount.serviceType == 2) {
            mFocusButton.setText(R.string.publicaccount_focus_official_back);
            mFocusCancelButton.setText(R.string.publicaccount_cancel_focus_general);
            mProfileLayout.setVisibility(View.VISIBLE);
        }
        mNameTxt.setText(accountName);
        mDescriptionTxt.setText(accountDesc);

        // default_head is shown while the head image loads and when loading fails.
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.default_head;
        options.imageOnFail = R.drawable.default_head;

        mHeadImg.loadImage(headUrl,options,null);
    }

    protected final void updateNotificationSlip(final String accountId) {
        // Queued through runOnUiThread, so the contact lookup in PublicServiceSettingFragment$18
        // waits for the enter animation.
        runOnUiThread(new PublicServiceSettingFragment$18(this, accountId));
    }

    public static void saveSendNotification(String userId, boolean isRecieveNotification) {
        // If no contact row exists for userId, nothing is saved; otherwise the flag is written and
        // the row is saved.
        Contact serviceContact = Model.load(Contact.class, "userid=?", userId);
        if (serviceContact != null) {
            serviceContact.isSendNotification = isRecieveNotification;
            serviceContact.save();
        }
    }

    /**
     * 取消关注的回调刷新UI
     */
    Handler cancelFocusHandler = new PublicServiceSettingFragment$11(this);

    /**
     * 关注的回调刷新UI
     */
    Handler focusHandler = new PublicServiceSettingFragment$10(this);

    /**
     * 重新加载view
     */
    final void updateFocusState(boolean isFocused) {
        // publicAccount must be set before this runs, because it is read without a null check.
        // focusHandler and cancelFocusHandler call this with true after a follow and false after
        // an unfollow.
        if(publicAccount.serviceType == 2){
            mProfileLayout.setVisibility(View.VISIBLE);
        }
        // Type 3 shows only the start-chat entry; any other type shows the follow block, split by
        // isFocused below.
        if (publicAccount.serviceType == 3){
            mLlyt_start_chat.setVisibility(View.VISIBLE);
            mLlyt_container_not_official.setVisibility(View.GONE);
        }else{
            mLlyt_start_chat.setVisibility(View.GONE);
            mLlyt_container_not_official.setVisibility(View.VISIBLE);

            // Followed shows the chat entry, the unfollow button, the notification switch and the
            // recommend and share rows, and hides the follow button; not followed is the exact
            // inverse.
            if (isFocused) {//已经关注
                mQueryMessageLayout.setVisibility(View.VISIBLE);
                mFocusButton.setVisibility(View.GONE);
                mFocusCancelButton.setVisibility(View.VISIBLE);
                mAcceptOuterLayout.setVisibility(View.VISIBLE);
                mRecommendTextViewLayout.setVisibility(View.VISIBLE);
                mShareToFeedLayout.setVisibility(View.VISIBLE);
            } else {
                mQueryMessageLayout.setVisibility(View.GONE);
                mFocusButton.setVisibility(View.VISIBLE);
                mFocusCancelButton.setVisibility(View.GONE);
                mAcceptOuterLayout.setVisibility(View.GONE);
                mRecommendTextViewLayout.setVisibility(View.GONE);
                mShareToFeedLayout.setVisibility(View.GONE);
            }
        }
    }

    protected final void setNotificationEnabled(boolean notificationEnabled) {
        // Same path as the slip button listener: PublicServiceSettingFragment$9 saves the value
        // and updates the slip.
        runOnUiThread(new PublicServiceSettingFragment$9(this, notificationEnabled));
    }

    public static void launch(final Context context, final String accountId, final boolean fromChat) {
            // These bundle keys are the ones onCreateView reads back. No "url" is put, so headUrl
            // starts null and comes from the loaded account.
            Bundle bundle = new Bundle();
            bundle.putString("account_id", accountId);
            bundle.putBoolean("from_chat", fromChat);
            TerminalIAcitvity.show(context,
                    PublicServiceSettingFragment.class, bundle);
    }

    public static void show(Context context, String accountId, boolean fromChat) {
        // Alias of launch.
        launch(context, accountId, fromChat);
    }

    /** 关注状态变化后写入本地的公众账号记录 */
    public static void updateSubscribeState(String accountId, boolean subscribed) {
        // Writes the follow state to the local account record; updateFollowState and setFollowed
        // both delegate here.
        PublicAccount.saveAfterFocus(accountId, subscribed);
    }

    public static void updateFollowState(String accountId, boolean followed) {
        updateSubscribeState(accountId, followed);
    }

    public static void setFollowed(String accountId, boolean followed) {
        updateSubscribeState(accountId, followed);
    }

    public static void loadAccount(final String accountId, final Context context, final PublicServiceSettingFragment$IProgressHandler handler) {
        // handler may be null. With a handler, the progress bar is shown now and
        // PublicServiceSettingFragment$19 hides it on finish. The request handle is not kept, so
        // it cannot be cancelled from here.
        if (handler != null) {
            handler.showProgressBar();
        }
        DataAdapter.requestPublicAccount(accountId,
                new PublicServiceSettingFragment$19(context, accountId, handler), null, null);
    }

    private void readArguments(Bundle args) {
        accountId = args.getString("account_id");
        fromChat = args.getBoolean("from_chat");
        headUrl = args.getString("url");
    }

    /**
     * 取消关注
     */
    private void unfollowAccount() {
        // The cancel button stays disabled until PublicServiceSettingFragment$12$1 re-enables it
        // on finish, which blocks a second tap meanwhile. accountId must be numeric for
        // Long.valueOf.
        StatisticsManager.logAction("8");
        mFocusCancelButton.setEnabled(false);
        PublicServiceSettingFragment$12 response = new PublicServiceSettingFragment$12(this);
        ServiceProvider.m_accountQuitFans(Long.valueOf(accountId), response, false);
    }

    /**
     * 关注
     */
    private void followAccount() {
        StatisticsManager.logAction("8");
        // The button is disabled until PublicServiceSettingFragment$8$1 re-enables it on finish;
        // the extra 10103 argument is passed through as is.
        mFocusButton.setEnabled(false);
        PublicServiceSettingFragment$8 response = new PublicServiceSettingFragment$8(this);
        ServiceProvider.m_makeAccountFan(Long.valueOf(accountId), response, false, 10103);
    }

    @OnClick(viewId = R.id.button_cancel_focus)
    private void clickCancelFocueButton() {
        // Checks the active network first; with none, only a toast is shown.
        if (isNetworkAvailable()) {
            unfollowAccount();
        } else {
            Methods.showToast(R.string.common_page_network_unavailable_message, false);
        }
    }

    /**
     * 关注
     */
    @OnClick(viewId = R.id.button_focus)
    private void clickFocusButton() {
        if (isNetworkAvailable()) {
            followAccount();
        } else {
            Methods.showToast(R.string.common_page_network_unavailable_message, false);
        }
    }

    public final void showFocusToast(String fanToast, String publicServiceToast) {
        // Type-2 accounts get the second text; any other type, or no account loaded yet, gets the
        // first.
        if (publicAccount != null && publicAccount.serviceType == 2) {
            Methods.showToast(publicServiceToast, false);
        } else {
            Methods.showToast(fanToast, false);
        }
    }

    /**
     * 进入聊天
     */
    @OnClick(viewId = R.id.chat_now_message)
    private void jumpToChat() {
        // publicAccount must be loaded, because its id and name are read here, and the id string
        // must be numeric.
        if (fromChat) {
            getActivity().sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
        }
        PublicAccountChatFragment.startFromAccountInfo(getActivity(),
                Long.valueOf(publicAccount.accountId), publicAccount.accountName,MessageSource.SINGLE,ChatAction.NORMAL_MESSAGE);
    }

    /**
     * 邀请好友功能
     */
    @OnClick(viewId = R.id.recommend_to_friends)
    private void recommentToFriends(){
        Bundle bundle = new Bundle();

        // These keys match the extras that recommendReceiver reads back; account_uid is accountId
        // parsed as a long.
        bundle.putInt("action_type", 8);
        bundle.putString("account_head_url", headUrl);
        bundle.putString("account_name",accountName);
        bundle.putLong("account_uid", Long.valueOf(accountId));
        bundle.putString("account_intro",accountDesc);

        TerminalIAcitvity.startFragment(VarComponent.getCurrentActivity(), RecentSessionContentFragment.class,
                bundle, null);
    }

    @OnClick(viewId = R.id.chat_fragment_title_all)
    private void startChat(){
        if (fromChat) {
            getActivity().sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
        }
        // Does nothing before the account has loaded. After the chat opens,
        // PublicServiceSettingFragment$4 closes this page 800 ms later.
        if (null != publicAccount) {
            PublicAccountChatFragment.start2(baseActivity,Long.parseLong(accountId),
                    publicAccount.accountName,MessageSource.SINGLE,ChatAction.NORMAL_MESSAGE);
            RenrenApplication.getApplicationHandler().postDelayed(new PublicServiceSettingFragment$4(this), 800L);
        }
    }

    /**
     * 设置聊天背景
     */
    @OnClick(viewId = R.id.set_chat_background)
    private void selectChatBackground(){
        // The result comes back to onActivityResult under chatBackgroundRequestCode.
        ChatBackgroundFragment.start(baseActivity, Long.parseLong(accountId), chatBackgroundRequestCode);
    }

    @OnClick(viewId = R.id.share_to_feed)
    private void shareToFeed() {
        // The handler is bound to the main looper, so PublicServiceSettingFragment$6 runs
        // sharePublicAccount there when the publisher sends its message. This local mHandler hides
        // the static field of the same name.
        PublicServiceSettingFragment$6 mHandler = new PublicServiceSettingFragment$6(this, RenrenApplication.getContext().getMainLooper());
        InputPublisherActivity.showGroupSharePublisher(getActivity(), mHandler);
    }

    public final void sharePublicAccount(String thumbUrl) {
        String content = null;
        // Type 2 uses the official share text and any other type uses the general one; each is
        // formatted with accountId.
        if(publicAccount.serviceType == 2){
            content =  String.format(
                    getResources().getString(R.string.status_share_official_public_account), accountId);
        }else{
            content =  String.format(
                    getResources().getString(R.string.status_share_public_account), accountId);
        }
        PublicServiceSettingFragment$20 fanResponse = new PublicServiceSettingFragment$20(this);

        // Needs publicAccount loaded. Its name, with sharePrefix before it, becomes the title, and
        // PublicServiceSettingFragment$20 shows the outcome.
        ServiceProvider.sharePublishLink(sharePrefix + publicAccount.accountName, publicAccount.desc, content,
                0, publicAccount.headUrl, thumbUrl, fanResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a confirmed chat background is handled. Coming from chat, the whole activity
        // finishes. Otherwise the old chat page is told to finish and a fresh chat is opened; the
        // broadcast is needed here because jumpToChat broadcasts only when fromChat is true.
        if (requestCode == chatBackgroundRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (fromChat) {
                    baseActivity.finish();
                } else {
                    getActivity().sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
                    jumpToChat();
                }
            }
        }
    }

    private boolean isNetworkAvailable() {

        // Returns false when there is no active network or when it is not available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(
            "connectivity")).getActiveNetworkInfo();
        return (activeNetworkInfo != null)
            && (activeNetworkInfo.isAvailable());
    }


    @Override
    public View getLeftView(Context context, ViewGroup parent) {

        // Built once and reused for later title bar requests.
        if (backBtnView == null) {
            backBtnView = TitleBarUtils.createBackButton(context);
            backBtnView.setOnClickListener(new PublicServiceSettingFragment$2(this));
        }
        return backBtnView;
    }


    @Override
    public String onSetTitleString() {

        String customTitle = getResources().getString(R.string.title_public_account_enter_button);
        return customTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.baseActivity = getActivity();
        IntentFilter intentFilter = new IntentFilter(RECOMMEND_TO_FRIEND_ACTION);
        // From API 33 on, the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            baseActivity.registerReceiver(recommendReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            baseActivity.registerReceiver(recommendReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        if(baseActivity != null){
            baseActivity.unregisterReceiver(recommendReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An existing chat state holder is only marked inactive. A new one is created for this
        // account only when none exists and the account has loaded.
        if (Variables.chatStateHolder != null) {
            Variables.chatStateHolder.isActive = false;
            return;
        }
        if (publicAccount != null) {
            long id = Long.parseLong(publicAccount.accountId);
            Variables.chatStateHolder = new ChatContentFragment$ChatStateHolder(id, MessageSource.SINGLE, false);
        }
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        animating = false;
        // A null argument adds no task and just flushes what was queued during the animation.
        runOnUiThread(null);
    }

    /**
     * 动画未结束时先缓存任务，结束后一并执行
     */
    @Override
    public synchronized void runOnUiThread(Runnable runnable) {
        // After the animation, the new task joins the queue and the whole queue goes to the base
        // runOnUiThread in arrival order. For example, replies A and B that arrive during the
        // animation are queued, and onEnterAnimationEnd then runs A before B. synchronized guards
        // pendingUiTasks against concurrent callers.
        if (!animating) {
            if (runnable != null) {
                pendingUiTasks.add(runnable);
            }
            // a task may queue more while it runs: run a copy, the queue starts afresh
            ArrayList<Runnable> tasks = new ArrayList<Runnable>(pendingUiTasks);
            pendingUiTasks.clear();
            for (Runnable task : tasks) {
                super.runOnUiThread(task);
            }
            return;
        }
        // While the animation runs, tasks are only queued; a null task is ignored.
        if (runnable != null) {
            pendingUiTasks.add(runnable);
        }
    }

    @Override
    public void showProgressBar() {
        super.showProgressBar();
        // The content behind the progress bar is hidden while it shows; dismissProgressBar makes
        // it visible again.
        mBackgroundView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void dismissProgressBar() {
        super.dismissProgressBar();
        mBackgroundView.setVisibility(View.VISIBLE);
    }

    /**
     * Created with the fragment, so it exists before onCreate registers it.
     */
    private BroadcastReceiver recommendReceiver = new PublicServiceSettingFragment$5(this);

    protected final void createRoomAndSend() {
        // The same contacts list feeds both the request and the listener. Once the room is
        // created, PublicServiceSettingFragment$14 sends the card into it.
        PublicServiceSettingFragment$14 listener = new PublicServiceSettingFragment$14(this, contacts);
        Iq iq = CreateRoom.createRoomRequest(contacts);
        new PublicServiceSettingFragment$15(this, iq, listener).send();
    }

    void sendBusinessCard(Contact contact, String accountId, String headUrl, String accountDesc, String accountName) {

        // A null contact sends nothing. The card goes to contact.userId as a single-chat message
        // from the current user and starts in the sending state; PublicServiceSettingFragment$13
        // saves and sends it.
        if (contact != null) {
            MessageHistory mh_card = new MessageHistory();
            mh_card.type = MessageType.BUSINESS_CARD;
            mh_card.businessCard = new BusinessCard();
            mh_card.businessCard.username = accountName;
            mh_card.businessCard.description = accountDesc;
            mh_card.businessCard.userid = accountId;
            mh_card.businessCard.headurl = headUrl;
            mh_card.businessCard.type = "1000";
            mh_card.status = MessageStatus.SEND_ING;
            mh_card.direction = MessageDirection.SEND_TO_SERVER;
            mh_card.sessionId = contact.userId;
            mh_card.fname = Variables.user_name;
            mh_card.source = MessageSource.SINGLE;
            mh_card.speaker = Contact.getContact(String.valueOf(Variables.user_id),
                    Variables.user_name, Variables.head_url);
            DBEvent.sendDbRequest(new PublicServiceSettingFragment$13(this, null, mh_card));
        }
    }

    /**
     * room must be non-null. The card goes out as a group message in that room.
     */
    protected final void sendCardToRoom(String accountId, String accountName,
                                        String headUrl, String accountDesc, Room room) {
        // Builds the same card as sendBusinessCard but addresses it to room.roomId;
        // PublicServiceSettingFragment$16 saves and sends it.
        MessageHistory mh_card = new MessageHistory();
        mh_card.type = MessageType.BUSINESS_CARD;
        mh_card.businessCard = new BusinessCard();
        mh_card.businessCard.username = accountName;
        mh_card.businessCard.description = accountDesc;
        mh_card.businessCard.userid = accountId;
        mh_card.businessCard.headurl = headUrl;
        mh_card.businessCard.type = "1000";
        mh_card.status = MessageStatus.SEND_ING;
        mh_card.direction = MessageDirection.SEND_TO_SERVER;
        mh_card.sessionId = room.roomId;
        mh_card.fname = Variables.user_name;
        mh_card.source = MessageSource.GROUP;
        mh_card.speaker = Contact.getContact(String.valueOf(Variables.user_id),
                Variables.user_name, Variables.head_url);
        DBEvent.sendDbRequest(new PublicServiceSettingFragment$16(this, null, mh_card));
    }

    /**
     * session must be non-null. The message source is copied from the session.
     */
    protected final void sendCardToSession(String accountId, String accountName,
                                           String headUrl, String accountDesc, Session session) {
        // Builds the same card as sendBusinessCard but addresses it to session.sid;
        // PublicServiceSettingFragment$17 saves and sends it.
        MessageHistory mh_card = new MessageHistory();
        mh_card.type = MessageType.BUSINESS_CARD;
        mh_card.businessCard = new BusinessCard();
        mh_card.businessCard.username = accountName;
        mh_card.businessCard.description = accountDesc;
        mh_card.businessCard.userid = accountId;
        mh_card.businessCard.headurl = headUrl;
        mh_card.businessCard.type = "1000";
        mh_card.status = MessageStatus.SEND_ING;
        mh_card.direction = MessageDirection.SEND_TO_SERVER;
        mh_card.sessionId = session.sid;
        mh_card.fname = Variables.user_name;
        mh_card.source = session.source;
        mh_card.speaker = Contact.getContact(String.valueOf(Variables.user_id),
                Variables.user_name, Variables.head_url);
        DBEvent.sendDbRequest(new PublicServiceSettingFragment$17(this, null, mh_card));
    }
}
