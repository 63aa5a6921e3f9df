/*
 * Shows a small draggable overlay window that plays a live room's stream. startWithRoom runs
 * startFloating in this order: removeFloatingView tears down any earlier window, addFloatingView
 * inflates the layout and attaches it if allowed, initPlayer wires the views and a KSYFloatPlayer,
 * and loadRoomInfo fetches the play URL and cover. Player callbacks arrive in onEvent and switch
 * the window between a video state and a no-network state, whose "直播中" text is animated by a Timer
 * posting to a main-looper Handler. Touches drag the window within the screen, and a short tap
 * opens LiveVideoActivity. setActivity must be called before startWithRoom because nearly every
 * step reads activityRef.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoBean;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoDataBean;
import com.meltavex.mobile.android.live.util.LiveNetUtils;
import com.meltavex.mobile.android.profile.oct.FloatPlayer;
import com.meltavex.mobile.android.profile.oct.KSYFloatPlayer;
import com.meltavex.mobile.android.profile.oct.OnFloatPlayerCallback;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LiveFloatingScreenView implements OnFloatPlayerCallback, View.OnClickListener, View.OnTouchListener {

    /**
     * Request code for the overlay settings screen opened from the dialog in addFloatingView.
     */
    public static final int PERMISSION_REQUEST_CODE = 202;
    private FloatPlayer player;// 播放器
    private WindowManager windowManager; // 窗口管理器
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private FrameLayout liveLayout;
    private int roomId;
    /**
     * Filled from the room info response and passed on, narrowed to int, when a tap opens the full
     * live page.
     */
    private long playerId;
    private String coverUrl;
    private WeakReference<Activity> activityRef;
    /**
     * Last raw pointer position; each move event adds the difference to the window position and
     * then stores the new point.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    /**
     * Time of ACTION_DOWN, compared on ACTION_UP against the tap timeout to tell a tap from a
     * drag.
     */
    private long touchDownTime = 0;
    /**
     * Largest allowed window x and y, fixed in the constructor as portrait screen size minus
     * window size.
     */
    private int maxX, maxY;// 最大的x
    private TextView statusText;
    /**
     * Incremented once per timer tick and not reset in this class; only its value mod 4 is used.
     */
    private int elapsedSeconds = 0;
    private Timer elapsedTimer;
    private SurfaceView playerSurface;
    private AutoAttachRecyclingImageView coverImage;
    private ImageView closeButton;
    private FrameLayout noWifiLayout;
    /**
     * Window size in pixels, used both for the layout params and for the drag bounds.
     */
    private final int floatWidth = DisplayUtil.dpToPx(84);
    private final int floatHeight = DisplayUtil.dpToPx(150);

    /**
     * 修改文字
     * */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String text = "";
            // msg.what is the tick count, so the dots cycle 0, 1, 2, 3 each second; for example,
            // tick 5 gives 5 % 4 = 1, "直播中.".
            int count = msg.what % 4;
            switch (count) {
                case 0:
                    text = "直播中";
                    break;
                case 1:
                    text = "直播中.";
                    break;
                case 2:
                    text = "直播中..";
                    break;
                case 3:
                    text = "直播中...";
                    break;
                default:
                    text = "";
            }
            statusText.setText(text);
        }
    };

    /**
     * Switches to the no-network look and starts the dot animation; any earlier timer is cancelled
     * first so only one ticks at a time.
     */
    private void startElapsedTimer() {
        playerSurface.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.VISIBLE);//将悬浮窗换成没有网络的图标状态
        if (elapsedTimer != null) {
            elapsedTimer.cancel();
        }
        elapsedTimer = new Timer();
        // First tick runs at once, then every 1000 ms, until removeFloatingView or a later call
        // cancels it.
        elapsedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message m = new Message();
                m.what = elapsedSeconds++;
                uiHandler.sendMessage(m);
            }
        }, 0, 1000);
    }

    /**
     * Screen sizes are read once here, so maxX and maxY reflect Variables at construction time.
     */
    public LiveFloatingScreenView() {
        maxX = Variables.screenWidthForPortrait - floatWidth;
        maxY = Variables.screenHeightForPortrait - floatHeight;
    }

    /**
     * 请求直播间信息
     */
    private void loadRoomInfo() {
        // A room id of 0 means no room was set, so nothing is requested.
        if (roomId == 0) {
            return;
        }
        LiveNetUtils.INSTANCE.getLiveRoomInfo(roomId, true, true,
                new CommonResponseListener<LiveRoomInfoBean>() {

                    @Override
                    public void onSuccess(LiveRoomInfoBean item, String originJson) {
                        // On a no-error response with data, the cover and player id are stored
                        // before playUrl, which loads that cover. An error response removes the
                        // window, and a failure leaves the window as it is with no stream.
                        if (ResponseUtils.getInstance().isNoError(item)) {
                            LiveRoomInfoDataBean LiveInfo = item.getData();// 直播间请求数据
                            if (LiveInfo == null)
                                return;
                            String playUrl = LiveInfo.getPlay_url();// 播放url
                            coverUrl = LiveInfo.getCover_img_url();
                            playerId = LiveInfo.getPlayer_id();
                            playUrl(playUrl);
                        } else {
                            removeFloatingView();
                        }
                    }

                    @Override
                    public void onFailure(Object result1) {
                    }
                });
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Requires floatView, which addFloatingView inflates even when the window could not be
        // attached.
        liveLayout = (FrameLayout) floatView.findViewById(R.id.profile_live_layout);
        liveLayout.setOnTouchListener(this);

        playerSurface = (SurfaceView) floatView.findViewById(R.id.play_view_ks);
        noWifiLayout = (FrameLayout) floatView.findViewById(R.id.no_wifi_layout);
        coverImage = (AutoAttachRecyclingImageView) floatView.findViewById(R.id.play_view_ks_bg);
        statusText = (TextView) floatView.findViewById(R.id.profile_yellow_icon);
        closeButton = (ImageView) floatView.findViewById(R.id.close_live);
        closeButton.setOnClickListener(this);

        // Builds the player on the activity and the surface; setting this class as the callback
        // routes player events to onEvent.
        player = new KSYFloatPlayer(activityRef.get(), playerSurface);//构建Player实体
        player.setCallback(this);
    }
    /**
     * 添加悬浮窗
     */
    private void addFloatingView() {
        // The window manager comes from the application context, not from the activity.
        windowManager = (WindowManager) RenrenApplication.getContext().getSystemService(RenrenApplication.getContext().WINDOW_SERVICE);
        /**获取悬浮窗引用  */
        floatView = LayoutInflater.from(activityRef.get()).inflate(R.layout.profile_live_view, null);
        layoutParams = new WindowManager.LayoutParams();
        /**背景透明  */
        layoutParams.format = PixelFormat.RGBA_8888;
        /**窗口类型  */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.width = floatWidth;
        layoutParams.height = floatHeight;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable, so key input and focus stay with the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Starts near the top right: 109 dp from the right edge is the 84 dp width plus a 25 dp
        // margin, and 117 dp from the top.
        layoutParams.x = Variables.screenWidthForPortrait - DisplayUtil.dpToPx(109);
        layoutParams.y = DisplayUtil.dpToPx(117);
        if (Build.VERSION.SDK_INT >= 23) {//6.0以上
            if (Settings.canDrawOverlays(activityRef.get())) {
                try {
                    windowManager.addView(floatView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Separate flag from the one LiveFloatingScreen uses; once the user taps either
                // button, later attempts return here and the view stays inflated but unattached.
                if (!SettingManager.getInstance().isShowFloatViewPermissionDialog()) {
                    return;
                }
                final RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activityRef.get());
                builder
                        .setMessage("请允许\"示例应用\"访问您的悬浮窗")
                        .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                        .setNegativeButton("取消", new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                                SettingManager.getInstance().setShowFloatViewPermissionDialog(false);
                                builder.create().dismiss();
                            }
                        })
                        .setPositiveButton("去设置", new android.view.View.OnClickListener() {
                            public void onClick(View v) {
                                //跳进去过之后，用户没有给权限不在显示该弹框
                                SettingManager.getInstance().setShowFloatViewPermissionDialog(false);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    activityRef.get().startActivityForResult(intent, PERMISSION_REQUEST_CODE);
                                } else {
                                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                            Uri.parse("package:" + activityRef.get().getPackageName()));
                                    activityRef.get().startActivityForResult(intent, PERMISSION_REQUEST_CODE);
                                }
                            }
                        })
                        .create();
                builder.create().show();
            }
            //6.0版本之前不能获取权限,直接显示
        } else {
            try {
                windowManager.addView(floatView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when the active network exists and is of type Wi-Fi; no active network gives
     * false.
     */
    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) activityRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removing first releases any earlier window, player and timer. initPlayer needs floatView
     * from addFloatingView, and the room info callback uses the player and cover view, so the
     * order matters.
     */
    private void startFloating() {
        removeFloatingView();
        addFloatingView();
        initPlayer();
        loadRoomInfo();
    }

    /**
     * Hides the no-network layout; the timer, if any, keeps ticking.
     */
    private void showVideo() {
        closeButton.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        playerSurface.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing once the activity is gone. Otherwise it broadcasts ACTION_STOP_FROM_FLASHCHAT,
     * shows the cover and plays only on Wi-Fi; on other networks it shows the no-network state
     * instead.
     */
    private void playUrl(String url) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        activity.sendBroadcast(new Intent(BaseLiveRoomFragment.ACTION_STOP_FROM_FLASHCHAT));// 关闭直播
        coverImage.loadImage(coverUrl);
        if (isWifiConnected()) {
            player.setPlayUrl(url);
        } else {
            startElapsedTimer();
        }
    }

    /**
     * Event codes from the player: 0 and 3 show video, 1 ends and removes the window, 2 shows the
     * no-network state, and 4 also releases the player first.
     */
    @Override
    public void onEvent(int event, Object... args) {
        switch (event) {
            case 0://有图像数据
                showVideo();
                break;
            case 1://播放完成
                Methods.showToast("播放结束", false);
                removeFloatingView();
                break;
            case 2://播放异常
                startElapsedTimer();//播放异常提示无网络
                break;
            case 3://开启播放  关闭之前显示的文字
                showVideo();
                break;
            case 4://网络无法连接
                Methods.showToast("网络无法连接，请检查您的网络", false);
                player.release();
                startElapsedTimer();
                break;
            default:
                break;
        }

    }

    /**
     * 播放暂停 -可退到活动上且不遮挡其它位置
     */
    public void pauseAndHide() {
        if (floatView == null) {
            return;
        }
        if (floatView.getVisibility() == View.INVISIBLE) {
            return;
        }
        floatView.setVisibility(View.INVISIBLE);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 暂定后再恢复
     */
    public void resume() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        } else {
            addFloatingView();
            initPlayer();
        }
        loadRoomInfo();
    }

    /**
     * 移除悬浮窗口
     */
    public void removeFloatingView() {
        if (floatView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(activityRef.get())) {
                    try {
                        windowManager.removeView(floatView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    windowManager.removeView(floatView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            floatView = null;
        }
        if (player != null) {
            player.release();
        }
        if (elapsedTimer != null) {
            elapsedTimer.cancel();
            elapsedTimer = null;
        }
    }

    /**
     * Checks only that the view exists and is VISIBLE, not whether it was attached to the window
     * manager.
     */
    public boolean isShowing() {
        if (floatView != null && floatView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * The close button tears the window down through removeFloatingView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_live: {
                removeFloatingView();
            }
            break;
        }
    }

    /**
     * Raw coordinates are screen-based, so deltas stay correct while the window itself moves.
     * Returning true consumes every event, so this listener receives the whole gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:

                int dx = x - lastTouchX;
                int dy = y - lastTouchY;
                lastTouchX = x;
                lastTouchY = y;
                if (floatView != null) {
                    /** 获取浮动窗口视图的布局参数  */
                    layoutParams = (WindowManager.LayoutParams) floatView.getLayoutParams();
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    // Clamps to [0, maxX] × [0, maxY]; for example, x 40 with dx −60 gives −20,
                    // which becomes 0.
                    if (layoutParams.x < 0)
                        layoutParams.x = 0;
                    if (layoutParams.y < 0)
                        layoutParams.y = 0;
                    if (layoutParams.x > maxX)
                        layoutParams.x = maxX;
                    if (layoutParams.y > maxY)
                        layoutParams.y = maxY;
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                long timeSpan = System.currentTimeMillis() - touchDownTime;
                long threshold = ViewConfiguration.getTapTimeout();
                // A press released within the tap timeout counts as a tap and opens the full live
                // page. The page gets a one-item list holding this room and player id, at position
                // 0.
                if (timeSpan < threshold) {
                    ArrayList<LiveDataItem> mListLive = new ArrayList<LiveDataItem>();
                    LiveDataItem li = new LiveDataItem();
                    li.liveRoomId = roomId;
                    li.playerId = (int) playerId;
                    mListLive.add(li);
                    LiveVideoActivity.startWithPosition(activityRef.get(), 0, false, 1, mListLive);
                }
                break;
        }
        return true;
    }

    /**
     * Must be called before startWithRoom; stored weakly, so later get() calls can return null.
     */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Restarts the whole window for the given room through startFloating.
     */
    public void startWithRoom(int roomId) {
        this.roomId = roomId;
        startFloating();
    }
}
