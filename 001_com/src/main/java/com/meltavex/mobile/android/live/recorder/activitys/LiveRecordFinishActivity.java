/*
 * Shows the page a streamer sees after a live broadcast ends. It reads the room from the launching
 * intent, loads the room's image blurred as the background, fills the duration and count stats,
 * and lists close users in a three-column grid. The activity is the presenter's view: onCreate
 * builds the presenter, binds views and listeners, then onExitClicked starts the room-detail and
 * love-user loads, whose results come back through showRoomInfo and showLoveUsers. A thanks
 * message is picked from the popup, taken from settings or chosen at random, then sent to the
 * loaded close users. Leaving the page broadcasts a tab switch, plus a gift-dialog request when
 * the intent set that flag.
 */
package com.meltavex.mobile.android.live.recorder.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.accompanyplay.utils.GlideBlurTransform;
import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.recorder.ILiveRecordFinishView;
import com.meltavex.mobile.android.live.recorder.adapters.LiveRecordFinishCloseUserAdapter;
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFinishLoveUsersBean;
import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFinishPresenter;
import com.meltavex.mobile.android.live.recorder.views.LiveRecordFInishLoveUserHelpDialog;
import com.meltavex.mobile.android.live.recorder.views.LiveRecordFinishSendMsgPopupWindow;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.Arrays;

/**
 * Implements the view callbacks the presenter calls, plus listeners for this activity's clicks,
 * the close-user adapter and the send-message popup.
 */
public class LiveRecordFinishActivity extends BaseActivity
        implements ILiveRecordFinishView, View.OnClickListener, LiveRecordFinishCloseUserAdapter.OnItemClickListener, LiveRecordFinishSendMsgPopupWindow.OnItemClickListener {
    private ImageView backgroundImage;
    private ImageView backButton;
    private TextView deleteLiveButton;
    private TextView totalTimeText;
    private TextView totalLookText;
    private TextView totalZanText;
    private TextView totalStarText;
    private TextView loveUserHelpText;
    private LinearLayout userListLayout;
    private RecyclerView userListRecycler;
    private LinearLayout bottomLayout;
    private EditText msgEditText;
    private ImageView moreButton;
    private TextView sendTextView;
    private RelativeLayout centerOtherLayout;
    private TextView centerOtherTipText;
    private TextView centerOtherText;
    private TextView promptStatementText;
    private View helpRedTipView;
    private TextView topTipText;
    private LinearLayout bottomSendLayout;
    private LinearLayout bottomInputLayout;

    /**
     * Created in onExitClicked and null before then, which is why showError checks it before use.
     */
    private LiveRecordFinishCloseUserAdapter closeUserAdapter;

    @Override
    public String getShareText() {
        // Trimmed, so a box holding only spaces counts as empty both for the send guard and for
        // the send background.
        return msgEditText.getText().toString().trim();
    }

    /**
     * Opens the thanks-message popup anchored at the more button. Until love users have loaded
     * there is nothing to list, so a toast is shown instead.
     */
    @Override
    public void hideLoading() {
        if (loveUsersBean == null) {
            Methods.showToast("还没获取到数据呦", false);
            return;
        }

        // Created once and reused; the messages are reset from the bean on every open, so the list
        // matches the latest load.
        if (sendMsgPopup == null) {
            sendMsgPopup = new LiveRecordFinishSendMsgPopupWindow(this);
            sendMsgPopup.setOnItemClickListener(this);
        }
        sendMsgPopup.setThanksMsgs(loveUsersBean);
        if (!sendMsgPopup.isShowing()) {
            int[] location = new int[2];
            moreButton.getLocationOnScreen(location);
            sendMsgPopup.showAtAnchor(moreButton);
        }
    }

    @Override
    public void showFinishPage() {
        String[] strings = getResources().getStringArray(R.array.live_record_finish_tip);
        // Math.random() is in [0,1), so the index runs from 0 to length-1. For example, with 4
        // tips and 0.83 the product is 3.32, giving index 3.
        int randomIndex = (int) (Math.random() * strings.length);
        String finishTip = strings[randomIndex];
        topTipText.setText(finishTip);
    }

    @Override
    public void showError(String toastMsg) {
        // Swaps the input row for the success text and marks the adapter as sent. The statement
        // text only receives the message when the adapter exists.
        bottomInputLayout.setVisibility(View.GONE);
        sendSuccessText.setVisibility(View.VISIBLE);
        if (closeUserAdapter != null) {
            closeUserAdapter.setThanksSent(true);
            thanksStatementText.setText(toastMsg);
        }
    }

    @Override
    public void showSharePanel() {
        // Leaves through onBackPressed, so the same broadcasts fire as on a back press.
        onBackPressed();
    }

    @Override
    public void refreshLoveUsers() {
        // Must run before onExitClicked, which calls loadRoomDetail and loadLoveUsers on this
        // presenter. onCreate keeps that order.
        presenter = new LiveRecordFinishPresenter(this);
    }
    @Override
    public void onItemClick(int position, LiveRecordFinishLoveUsersBean.ThanksMsgBean thanksMsgBean) {
        // Keeps the picked bean, which is what the send button passes to sendThanks; the box only
        // shows its text.
        selectedThanksMsg = thanksMsgBean;
        msgEditText.setText(thanksMsgBean.thanksMsg);
    }

    @Override
    public void dismissDialog() {
        // Chooses one of three layouts. Non-VJ users get the center panel prompting them to become
        // one. VJs with no close users get the center panel with a fixed message. VJs with close
        // users get the list and the send bar.
        if (!Variables.isVj) {
            int paddingHeight = ObvaDexDimensionUtilsKt.dp2px(275);
            // Example: with screenHeight 1920 and 275dp at 3x density, which is 825px, the panel
            // is 1920 - 825 = 1095px high.
            int centerOtherHeight = Variables.screenHeight - paddingHeight;

            // The user list's params object is resized and then set on the center panel, so both
            // views end up sharing one params instance.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userListLayout.getLayoutParams();
            layoutParams.height = centerOtherHeight;

            centerOtherLayout.setLayoutParams(layoutParams);

            centerOtherLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            userListLayout.setVisibility(View.GONE);
            centerOtherTipText.setText(R.string.activity_live_record_finish_not_vj_tip);
            centerOtherText.setText(R.string.activity_live_record_finish_go_vj);
            promptStatementText.setVisibility(View.GONE);
        } else {
            if (loveUsersBean == null || ListUtils.isEmpty(loveUsersBean.liveEndCloseUserList)) {
                int paddingHeight = ObvaDexDimensionUtilsKt.dp2px(275);
                int centerOtherHeight = Variables.screenHeight - paddingHeight;

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userListLayout.getLayoutParams();
                layoutParams.height = centerOtherHeight;

                centerOtherLayout.setLayoutParams(layoutParams);

                centerOtherLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                userListLayout.setVisibility(View.GONE);
                promptStatementText.setVisibility(View.GONE);
                centerOtherTipText.setText("啊哦，本次直播没有亲密用户哦");
                centerOtherText.setText("返回直播大厅");
            } else {
                centerOtherLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                userListLayout.setVisibility(View.VISIBLE);

                // This branch also subtracts the bottom bar's declared layout height. With a 150px
                // bar, the list in the example above gets 1920 - 825 - 150 = 945px.
                int bottomLayoutHeight = ((LinearLayout.LayoutParams) bottomLayout.getLayoutParams()).height;
                int paddingHeight = ObvaDexDimensionUtilsKt.dp2px(275);
                int centerOtherHeight = Variables.screenHeight - paddingHeight - bottomLayoutHeight;

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userListLayout.getLayoutParams();
                layoutParams.height = centerOtherHeight;

                userListLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Read from the intent. When true, leaving the page also broadcasts a gift-dialog request for
     * this room.
     */
    private LiveRoomInfo liveRoomInfo;
    private boolean hasUsersSatisfy;

    /**
     * Set by showLoveUsers; hideLoading, dismissDialog and the send button all read it.
     */
    private LiveRecordFinishLoveUsersBean loveUsersBean;
    /**
     * The bean handed to sendThanks. It is set from a popup pick or a random choice, and is not
     * changed by typing in the box.
     */
    private LiveRecordFinishLoveUsersBean.ThanksMsgBean selectedThanksMsg;
    /**
     * Starts at the full list size; onUserChecked replaces it afterwards, and sending is blocked
     * while it is 0.
     */
    private int selectedUserCount;
    /**
     * Created lazily on the first open of the popup.
     */
    private LiveRecordFinishSendMsgPopupWindow sendMsgPopup;

    private LiveRecordFinishPresenter presenter;


    @Override
    public void showLoveUsers(final LiveRecordFinishLoveUsersBean usersBean) {
        this.loveUsersBean = usersBean;
        selectedUserCount = usersBean.liveEndCloseUserList != null ? usersBean.liveEndCloseUserList.size() : 0;
        Gson gson = new Gson();
        // thanksMsg arrives as a JSON array string. A null parse result is replaced by an empty
        // array, so the isEmpty check below never meets a null list.
        LiveRecordFinishLoveUsersBean.ThanksMsgBean[] thanksMsgArray = gson.fromJson(usersBean.thanksMsg, LiveRecordFinishLoveUsersBean.ThanksMsgBean[].class);
        loveUsersBean.thanksMsgList = Arrays.asList(thanksMsgArray != null ? thanksMsgArray : new LiveRecordFinishLoveUsersBean.ThanksMsgBean[0]);
        // View work is posted to the application handler rather than done inside this callback.
        RenrenApplication.getApplicationHandler().post(new Runnable() {

            @Override
            public void run() {

                if (sendMsgPopup != null) {
                    sendMsgPopup.setThanksMsgs(usersBean);
                }
                // Runs after loveUsersBean is assigned, so it can choose the list layout when
                // close users exist.
                dismissDialog();
                closeUserAdapter.setData(usersBean.liveEndCloseUserList);
                String lastRememberSendThanks = SettingManager.getInstance().getLastSendThanksMsg();
                // With no remembered message, a random entry is chosen when thanksMsgList has
                // any. With a remembered one, only the edit box is filled and
                // selectedThanksMsg keeps its previous value.
                if (TextUtils.isEmpty(lastRememberSendThanks) && !usersBean.thanksMsgList.isEmpty()) {
                    // Example: with 3 messages and a random value of 0.5 the product is 1.5, so
                    // index 1 is chosen.
                    int i = (int) (Math.random() * usersBean.thanksMsgList.size());
                    selectedThanksMsg = usersBean.thanksMsgList.get(i);
                    lastRememberSendThanks = selectedThanksMsg.thanksMsg;
                }
                // Setting the text fires the watcher, which updates the send background to match.
                msgEditText.setText(lastRememberSendThanks);
            }
        });
    }

    @Override
    public void showLiveEndTip() {
        // Created once and reused on later taps of the help text.
        if (loveUserHelpDialog == null) {
            loveUserHelpDialog = new LiveRecordFInishLoveUserHelpDialog(this);
        }
        loveUserHelpDialog.showPopup();
    }

    private LiveRecordFInishLoveUserHelpDialog loveUserHelpDialog;
    private TextView sendSuccessText;
    private TextView thanksStatementText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_record_finish);

        // Order matters: the presenter must exist and the views must be bound before onExitClicked
        // reads the intent, wires the adapter and starts loading.
        refreshLoveUsers();
        initView();
        initListener();

        onExitClicked();
    }

    @Override
    public void initView() {
        // Binds every view field. Later methods assume these are non-null, so this must run before
        // initListener and onExitClicked.
        backgroundImage = (ImageView)
                findViewById(R.id.iv_live_record_finish_bg);
        backButton = (ImageView)
                findViewById(R.id.iv_live_record_finish_left_back);
        deleteLiveButton = (TextView)
                findViewById(R.id.tv_live_record_finish_delete_live);
        totalTimeText = (TextView)
                findViewById(R.id.tv_live_record_finish_live_total_time);
        totalLookText = (TextView)
                findViewById(R.id.tv_live_record_finish_live_total_look);
        totalZanText = (TextView)
                findViewById(R.id.tv_live_record_finish_live_total_zan);
        totalStarText = (TextView)
                findViewById(R.id.tv_live_record_finish_live_total_star);
        loveUserHelpText = (TextView)
                findViewById(R.id.tv_live_record_finish_live_love_user_help);   // 亲密用户
        userListLayout = (LinearLayout)
                findViewById(R.id.ll_live_record_finish_user_list);
        userListRecycler = (RecyclerView)
                findViewById(R.id.rcv_live_record_finish_user_list);
        bottomLayout = (LinearLayout)
                findViewById(R.id.ll_live_record_finish_bottom);
        msgEditText = (EditText)
                findViewById(R.id.et_live_record_finish_bottom_send_msg);
        moreButton = (ImageView)
                findViewById(R.id.iv_live_record_finish_bottom_send_msg_more);
        sendTextView = (TextView)
                findViewById(R.id.tv_live_record_finish_bottom_send);
        centerOtherLayout = (RelativeLayout)
                findViewById(R.id.rl_live_record_finish_center_other);
        centerOtherTipText = (TextView)
                findViewById(R.id.tv_live_record_finish_center_other_tip);
        centerOtherText = (TextView)
                findViewById(R.id.tv_live_record_finish_center_other);
        helpRedTipView = findViewById(R.id.v_live_record_finish_live_love_user_help_red_tip);
        promptStatementText = (TextView)
                findViewById(R.id.tv_prompt_statement);
        topTipText = (TextView)
                findViewById(R.id.tv_live_record_finish_live_top_tip);
        bottomSendLayout = (LinearLayout)
                findViewById(R.id.ll_live_record_finish_bottom_send);
        bottomInputLayout = (LinearLayout)
                findViewById(R.id.ll_live_record_finish_bottom_input);
        sendSuccessText = (TextView)
                findViewById(R.id.tv_live_record_finish_bottom_send_success);
        thanksStatementText = (TextView)
                findViewById(R.id.tv_thanks_statement);
    }

    @Override
    public void initData2View() {
        // Without a room from the intent, the background, duration and red dot are left as laid
        // out.
        if (liveRoomInfo == null) {
            return;
        }
        // Applies a blur transform with radius 25 to the image at the room's shareUrl.
        Glide.with(this)
                .load(liveRoomInfo.shareUrl)
                .apply(new RequestOptions().transform(new GlideBlurTransform(25, RenrenApplication.getContext().getApplicationContext())))
                .into(backgroundImage);
        totalTimeText.setText(liveRoomInfo.durationText);

        // Follows the setting, which the help-text click clears, so the dot stays hidden on later
        // visits too.
        if (SettingManager.getInstance().isShowLoveUserHelpRedTip()) {
            helpRedTipView.setVisibility(View.VISIBLE);
        } else {
            helpRedTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onExitClicked() {
        // Extras are read here rather than in onCreate, so everything below depends on this
        // running first.
        if (getIntent() != null) {
            liveRoomInfo = (LiveRoomInfo) getIntent().getSerializableExtra("mLiveRoomInfo");
            hasUsersSatisfy = getIntent().getBooleanExtra("hasUsersSatisfy", false);
        }

        showFinishPage();
        // Three columns.
        userListRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        closeUserAdapter = new LiveRecordFinishCloseUserAdapter(this);
        userListRecycler.setAdapter(closeUserAdapter);
        closeUserAdapter.setOnItemClickListener(this);

        // Runs after liveRoomInfo is read; called any earlier, it returns early.
        initData2View();

        // Both loads are skipped without a room, so the stats and the list stay empty. Their
        // results arrive in showRoomInfo and showLoveUsers.
        if (liveRoomInfo != null) {
            presenter.loadRoomDetail(liveRoomInfo.roomId);
            presenter.loadLoveUsers(liveRoomInfo.roomId);
        }
    }

    @Override
    public void showRoomInfo(LiveRoomInfo roomInfo) {
        // Each count is formatted by DataService from fields the presenter filled on the
        // LiveRoomInfo; the star count uses the Yi formatter rather than the Wan one.
        totalLookText.setText(DataService.formatCountWan(roomInfo.accumulatedTime));
        totalZanText.setText(DataService.formatCountWan(roomInfo.lastUpdateTime));
        totalStarText.setText(DataService.formatCountYi(roomInfo.endTime));
    }

    @Override
    public void onUserChecked(int position, int checkCount) {
        // A count of 0 greys the send area and any other count uses the active background. The
        // text watcher writes the same background, so whichever event comes last decides what is
        // shown.
        selectedUserCount = checkCount;
        if (checkCount == 0) {
            bottomSendLayout.setBackgroundResource(R.drawable.bg_activity_live_record_finish_bottom_send_msg_right_uncheck);
        } else {
            bottomSendLayout.setBackgroundResource(R.drawable.bg_activity_live_record_finish_bottom_send_msg_right);
        }
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        deleteLiveButton.setOnClickListener(this);
        loveUserHelpText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        centerOtherText.setOnClickListener(this);

        // The watcher only changes the send background; it does not change selectedThanksMsg.
        msgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(getShareText())) {
                    bottomSendLayout.setBackgroundResource(R.drawable.bg_activity_live_record_finish_bottom_send_msg_right_uncheck);
                } else {
                    bottomSendLayout.setBackgroundResource(R.drawable.bg_activity_live_record_finish_bottom_send_msg_right);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the activity finishes itself after the broadcasts. The gift-dialog
        // broadcast carries the room id and goes out before the tab switch to index 1.
        if (hasUsersSatisfy) {
            Intent intent = new Intent("com.meltavex.mobile.ACTION_SHOW_DIALOG_SEND_GIFT_TO_NEW_USER");
            intent.putExtra("roomId", liveRoomInfo.roomId);
            sendBroadcast(intent);
        }
        Intent intent = new Intent("com.meltavex.mobile.ACTION_CHECK_TAB");
        intent.putExtra("Index", 1);
        sendBroadcast(intent);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_record_finish_left_back:
                onBackPressed();
                break;
            case R.id.tv_live_record_finish_delete_live:
                // Reports the live end through the presenter, passing the whole room object.
                if (presenter != null) {
                    presenter.reportLiveEnd(liveRoomInfo);
                }
                break;
            case R.id.tv_live_record_finish_live_love_user_help:
                // The setting is cleared before the dot is hidden, so the dot also stays gone
                // after a restart.
                SettingManager.getInstance().setShowLoveUserHelpRedTip(false);
                helpRedTipView.setVisibility(View.GONE);
                showLiveEndTip();
                break;
            case R.id.iv_live_record_finish_bottom_send_msg_more:
                hideLoading();
                break;
            case R.id.tv_live_record_finish_bottom_send:
                // Sending needs a presenter, at least one checked user and non-blank box text. The
                // message passed is selectedThanksMsg together with the full close-user list, so
                // the box text only gates the call.
                if (presenter != null && selectedUserCount != 0 && !TextUtils.isEmpty(getShareText())) {
                    presenter.sendThanks(liveRoomInfo.roomId, selectedThanksMsg, loveUsersBean.liveEndCloseUserList);
                }
                break;
            case R.id.tv_live_record_finish_center_other:
                // The center button lets VJs leave the page and opens a web page in
                // BaseWebViewFragment for everyone else.
                if (Variables.isVj) {
                    onBackPressed();
                } else {
                    BaseWebViewFragment.show(this, null, "http://events.example/common/player/submitInfo");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
