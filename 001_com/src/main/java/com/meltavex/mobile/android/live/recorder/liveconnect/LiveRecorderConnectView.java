/*
 * Shows the overlay for a co-host connection during a live recording and moves it between its
 * status screens. Child views are bound once inflation finishes. The owner then calls
 * setPersonalInfoI, setLiveConnectItem and setConnectStatus, and the view reports taps and timed
 * transitions back through IConnectClickCaller. Status 0 starts a five-step countdown that ends in
 * onAcceptClick, status 1 shows the live layout, status 2 shows the finish screen and hides the
 * overlay two seconds later, and status 6 shows a paused text. The countdown chain and
 * setConnectStatus share countdown and countdownGeneration, and the generation lets a status
 * change stop a countdown that is already queued.
 */
package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.view.SelectorImageView;

public class LiveRecorderConnectView extends FrameLayout implements View.OnClickListener {
    /**
     * Holds this view's own copy of the connected user; setLiveConnectItem overwrites its fields
     * instead of replacing the object, so the reference returned by getCurrentConnectItem keeps
     * reflecting later updates.
     */
    private LiveConnectItem connectItem;
    /**
     * Receives taps and timed transitions; onClick and setConnectStatus call it without a null
     * check, so it must be set before the view is clicked or given status 0 or 2.
     */
    private IConnectClickCaller clickCaller;
    //准备连麦界面
    private LinearLayout startLayout;
    //连麦中界面
    private FrameLayout livingLayout;
    //连麦名字
    private TextView connectedName;
    //连麦状态
    private TextView connectStatusText;
    private TextView startTime;
    //连麦的名字
    private TextView finishTime, startConnectedName;
    private SelectorImageView closeButton, switchCameraButton, muteButton;
    //连麦的头像
    private RoundedImageView connectedImage;
    //-1不存在 0 连麦开始 1 连麦中 2 连麦结束 6 连麦暂停
    private int connectStatus = -1;
    /**
     * Seconds left in the preparing countdown; reset to 5 each time status 0 is entered and
     * decremented once per tick by ConnectRunnable.
     */
    private int countdown = 5;
    // Bumped whenever the running countdown chain must no longer act.
    private int countdownGeneration = 0;
    /**
     * Set from the constructor's context; setConnectStatus reads its connectConfig.showMute when
     * it is a LiveRecorderActivity.
     */
    public Activity activity;
    private AnimationSet animationSet;
    /**
     * Current mute flag; onClick toggles it and swaps the icon, while setMute sets it without
     * touching the icon.
     */
    private boolean mute = false;


    public LiveRecorderConnectView(Context context) {
        super(context);
        init(context);
    }

    public LiveRecorderConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveRecorderConnectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Requires an Activity context, since the cast throws ClassCastException for any other
     * Context. Child views are not bound here because they do not exist until inflation finishes.
     */
    private void init(Context context) {
        activity = (Activity) context;
        connectItem = new LiveConnectItem();
        animationSet = new AnimationSet(true);
        LiveRecorderConnectUtil.playConnectAnimation(animationSet);
    }

    /**
     * The inflated layout must contain every one of these ids, or later calls on these fields
     * throw NullPointerException.
     */
    private void bindViews() {
        startLayout = findViewById(R.id.live_start_layout);
        livingLayout = findViewById(R.id.living_layout);
        connectedName = findViewById(R.id.connected_name);
        connectStatusText = findViewById(R.id.connect_status);
        startTime = findViewById(R.id.start_time);
        finishTime = findViewById(R.id.finish_time);
        startConnectedName = findViewById(R.id.start_connected_name);
        connectedImage = findViewById(R.id.connected_image);
        closeButton = findViewById(R.id.connect_close);
        switchCameraButton = findViewById(R.id.connect_switch_camera);
        muteButton = findViewById(R.id.connect_mute);
        startConnectedName.setOnClickListener(this);
        connectedImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
    }

    public void hideNameAndMute() {
        startConnectedName.setVisibility(View.GONE);
        muteButton.setVisibility(View.GONE);
    }

    public LiveConnectItem getCurrentConnectItem() {
        if (connectItem != null) {
            return connectItem;
        }
        return null;
    }

    /**
     * Switches straight to the live layout with all three control buttons hidden, without changing
     * connectStatus or starting a countdown.
     */
    public void showLivingLayout(){
        this.setVisibility(View.VISIBLE);
        this.setBackgroundResource(R.color.trans);
        livingLayout.setVisibility(VISIBLE);
        startLayout.setVisibility(GONE);
        switchCameraButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        muteButton.setVisibility(View.GONE);
        requestLayout();
    }

    /**
     * Changes only the flag and notifies the caller if one is set; the mute button keeps its
     * current image.
     */
    public void setMute(boolean isMute) {
        mute = isMute;
        if (clickCaller != null) {
            clickCaller.onMuteClick(mute);
        }
    }

    @Override
    public void onClick(View v) {
        // The name label and the avatar both report onAvatarClick with the stored connect item.
        switch (v.getId()) {
            case R.id.start_connected_name:
            case R.id.connected_image:
                clickCaller.onAvatarClick(connectItem);
                break;
            case R.id.connect_switch_camera:
                clickCaller.onSwitchCamera();
                break;
            case R.id.connect_close:
                clickCaller.onCloseClick(connectItem);
                break;
            case R.id.connect_mute:
                // Toggles mute: the pressed icon means muted and the normal icon unmuted, and the
                // new state is passed to the caller.
                if (mute) {
                    muteButton.setImageResource(R.drawable.living_connection_icon_mute_normal);
                    mute = false;
                } else {
                    muteButton.setImageResource(R.drawable.living_connection_icon_mute_pressed);
                    mute = true;
                }
                clickCaller.onMuteClick(mute);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setCameraRevertBtnVisible() {
        switchCameraButton.setVisibility(View.VISIBLE);
    }

    /**
     * Negative values and a repeat of the current status are ignored, so calling
     * setConnectStatus(0) twice does not restart the countdown.
     */
    public void setConnectStatus(int connectStatus) {
        if (connectStatus < 0 || this.connectStatus == connectStatus)
            return;
        // Ending while still preparing skips the rest of the countdown: bumping the generation
        // makes the queued ConnectRunnable return, and onAcceptClick is called now in its place.
        if (this.connectStatus == 0 && connectStatus == 2) {
            Log.debug("zhangsan", "还在开始就已经结束了...");
            countdownGeneration++;
            clickCaller.onAcceptClick();
            startTime.setText("");
        }
        this.connectStatus = connectStatus;
        if (this.connectStatus == 1) {
            this.setBackgroundResource(R.color.trans);
            startLayout.setVisibility(GONE);
            livingLayout.setVisibility(VISIBLE);
            startConnectedName.setVisibility(View.VISIBLE);
            // With showMute enabled the mute button replaces the close button; otherwise only
            // close is shown.
            if (activity instanceof LiveRecorderActivity && ((LiveRecorderActivity) activity).connectConfig.showMute) {
                closeButton.setVisibility(View.GONE);
                muteButton.setVisibility(VISIBLE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
                muteButton.setVisibility(View.GONE);
            }
        } else {
            // Every status other than 1 uses the tinted start layout; a status with no branch
            // below, such as 3, gets only this layout change.
            this.setBackgroundResource(R.color.live_connect_view);
            startLayout.setVisibility(VISIBLE);
            livingLayout.setVisibility(GONE);
            if (this.connectStatus == 0) {
                connectStatusText.setText(getResources().getText(R.string.live_connect_preparing));
                startTime.setVisibility(View.VISIBLE);
                finishTime.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                muteButton.setVisibility(View.GONE);
                // The counter is reset to five and a new generation begins before the first tick
                // is posted, so that tick and the ones it schedules carry the new generation.
                clickCaller.onConnectPrepared();
                countdown = 5;
                countdownGeneration++;
                this.post(new ConnectRunnable());
            } else if (this.connectStatus == 2) {
                closeButton.setVisibility(View.GONE);
                muteButton.setVisibility(View.GONE);
                connectStatusText.setText(getResources().getText(R.string.live_connect_finish));
                startTime.setVisibility(View.GONE);
                finishTime.setVisibility(View.VISIBLE);
                // After 2000 ms the whole overlay is hidden and the caller is told via
                // onCancelClick.
                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.GONE);
                        clickCaller.onCancelClick();
                    }
                }, 2000);
            } else if (this.connectStatus == 6) {
                closeButton.setVisibility(View.GONE);
                muteButton.setVisibility(View.GONE);
                connectStatusText.setText(getResources().getText(R.string.live_connect_suspend));
                startTime.setVisibility(View.GONE);
                finishTime.setVisibility(View.GONE);
            }
        }
    }

    public void setEndTime(String endTime) {
        finishTime.setText(endTime);
    }

    public void setIsShowName(boolean isShow) {
        startConnectedName.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies either the linked-user fields or the item's own fields, chosen by useLinkedUser, plus
     * connectId and roomId; data must be non-null. An empty name or head URL leaves the previous
     * text or image in place.
     */
    public void setLiveConnectItem(LiveConnectItem data) {
        if (data.useLinkedUser) {
            connectItem.name = data.linkedName;
            connectItem.headUrl = data.linkedHeadUrl;
            connectItem.userId = data.linkedUserId;
        } else {
            connectItem.name = data.name;
            connectItem.userId = data.userId;
            connectItem.headUrl = data.headUrl;
        }
        connectItem.connectId = data.connectId;
        connectItem.roomId = data.roomId;
        if (!TextUtils.isEmpty(connectItem.name)) {
            connectedName.setText(connectItem.name);
            startConnectedName.setText(connectItem.name);
        }
        if (!TextUtils.isEmpty(connectItem.headUrl)) {
            LoadOptions loadSettings = new LoadOptions();
            loadSettings.stubImage = R.drawable.common_default_head;
            loadSettings.imageOnFail = R.drawable.common_default_head;
            connectedImage.loadImage(connectItem.headUrl, loadSettings, null);
        }
    }

    public void setPersonalInfoI(IConnectClickCaller callBack) {
        clickCaller = callBack;
    }

    /**
     * One countdown tick; each instance captures countdownGeneration when it is created, so a
     * chain keeps running only while no status change has bumped the counter.
     */
    public class ConnectRunnable implements Runnable {
        private final int generation = countdownGeneration;

        public ConnectRunnable() {
        }

        @Override
        public void run() {
            // A newer generation means this tick belongs to a cancelled countdown and must do
            // nothing.
            if (generation != countdownGeneration) {
                return;
            }
            // Trace from countdown 5: ticks show 5, 4, 3, 2, 1 one second apart, then the sixth
            // tick finds 0, calls onAcceptClick and clears the text, about five seconds after the
            // first tick.
            if (countdown <= 0) {
                clickCaller.onAcceptClick();
                startTime.setText("");
            } else {
                startTime.setText("" + countdown);
                startTime.startAnimation(animationSet);
                countdown--;
                // The next tick is created after the decrement but captures the same generation,
                // so the chain continues until it reaches 0 or is cancelled.
                startTime.postDelayed(new ConnectRunnable(), 1000);
            }
        }
    }

    //设置view的尺寸和位置
    public void setViewPosition(int x, int y, int width, int height) {
        // Width and height are in pixels, and x and y become the left and top margins.
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.topMargin = y;
        layoutParams.leftMargin = x;
        this.setLayoutParams(layoutParams);
    }

}
