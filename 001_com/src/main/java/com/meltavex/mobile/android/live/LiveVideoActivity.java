/*
 * Hosts the live-room screen. Static entry methods pack a room id, an optional player id, a
 * candidate list, a start position and a source into Intent extras, and onCreate turns those
 * extras into a list of LiveDataItem entries. loadRoomList narrows that list to one chosen room
 * and asks RoomUserService to enter it. A live or replay reply fills the item's extras and shows
 * LiveVerticalFragment with the shared arguments bundle, while refused, error, ended or not-ready
 * replies show a dialog that finishes the activity. A weakly held Handler hides the loading
 * overlay, and a four-thread pool runs background work until onDestroy stops it, logs the stay for
 * the alternate source and clears pending messages.
 */
package com.meltavex.mobile.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.obvadex.renren.android.lib.base.utils.DateUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.fragment.LiveVerticalFragment;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.service.LiveInfoHelper;
import com.meltavex.mobile.android.live.service.NetWorkService;
import com.meltavex.mobile.android.live.service.RoomUserService;
import com.meltavex.mobile.android.live.switchOrientation.CommentFragment;
import com.meltavex.mobile.android.log.LogcatCollector;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.StackLayout;
import com.meltavex.mobile.android.userinfomodel.SendGiftToUserModel;
import com.meltavex.mobile.android.utils.DialogUtils;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Full-screen activity (isFullScreenMode returns true) whose room UI lives in fragments stacked
 * into the container view. This class handles entry, loading, error dialogs and lifecycle
 * bookkeeping.
 */
public class LiveVideoActivity extends BaseActivity {

    /**
     * Intent extra key for the entry source. onCreate reads it with DEFAULT_SOURCE as the
     * fallback, so entries that never set it (startRoomById, startWithGift, startWithGiftUser)
     * count as SOURCE_NORMAL.
     */
    public static final String ARGS_SOURCE_KEY = "args_source";
    /**
     * Entry-source codes. Here only SOURCE_ALTERNATE changes behaviour: reportExit logs the stay
     * for that source alone. enterState also reuses these constants, 0 for live and 1 for replay.
     */
    public static class Source {
        public static final int SOURCE_NORMAL = 0;
        public static final int SOURCE_ALTERNATE = 1;
    }
    public static final int DEFAULT_SOURCE = Source.SOURCE_NORMAL;

    private final String TAG = LiveVideoActivity.class.getName();
    public StackLayout stackLayout;
    private Bundle arguments;
    /**
     * Fixed pool of four worker threads shared through executeTask and runInBackground.
     * shutdownThreadPool stops it in onDestroy, and after that executeTask drops new tasks.
     */
    public ExecutorService threadPool = Executors.newFixedThreadPool(4);
    public volatile boolean destroyed = false;//判断直播间是否被销毁，其中有些进程需要根据这个判断是否继续运行
    private LinearLayout progressDialogLayout;//系进入直播间显示的进度
    /**
     * Candidate rooms from the intent. onCreate replaces this list with the extras' "lists" value,
     * which may be null, or with a one-item list built from liveRoomId and playerId.
     */
    ArrayList<LiveDataItem> dataItems = new ArrayList<>();
    /**
     * Number of enter-room callbacks that reported a live or replay stream. Once it equals the
     * size of the list passed to enterRoom, the room fragment is shown. Failure callbacks don't
     * count.
     */
    int loadedCount = 0;
    public AutoAttachRecyclingImageView headImage;
    private ImageView loadProgress;//进度
    protected EmptyErrorView errorView;
    private View liveVideoLayout;

    private Handler handler = null;//用弱引用写的Handler子类
    public InputOnTouchListener touchListener;
    public boolean mEnabled;
    private ActivityResultCallBack activityResultCallBack;
    /**
     * Entry source read from ARGS_SOURCE_KEY. reportExit uses it to decide whether an exit record
     * is logged.
     */
    private int source;
    /**
     * Room id from the arguments: -1 when the key is absent and 0 when there were no extras at
     * all. reportExit logs it.
     */
    private long liveRoomId;
    // 0: live 1: replay
    private int enterState;
    /** 当前进入的是回放 */
    public boolean isVod;
    /**
     * Set in onCreate. reportExit measures the whole stay from this moment.
     */
    private long startTime;
    /**
     * Set in each onResume. onPause adds the time since then to the daily watch total.
     */
    private long resumeTime;
    /**
     * Guards registerReceivers so the receivers are registered at most once per activity instance.
     */
    boolean receiversRegistered = false;
    public LiveRoomAudienceModel audienceModel;
    public String mSourceTag;
    /**
     * Exact Build.MODEL values for which isDeviceSupported reports false. The constructor fills
     * it.
     */
    private final HashSet<String> unsupportedModels = new HashSet<>();

    /**
     * Fills the unsupported-model set with twelve model strings. Matching in isDeviceSupported is
     * exact and case-sensitive after trimming, so a variant string not listed here counts as
     * supported.
     */
    public LiveVideoActivity() {
        unsupportedModels.add("GT-N7100");
        unsupportedModels.add("GT-N7108");
        unsupportedModels.add("GT-N7105");
        unsupportedModels.add("GT-N719");
        unsupportedModels.add("GT-N7102");
        unsupportedModels.add("GT-N7108D");
        unsupportedModels.add("GT-I9300");
        unsupportedModels.add("GT-I939");
        unsupportedModels.add("GT-I9305");
        unsupportedModels.add("GT-I939D");
        unsupportedModels.add("GT-E201S");
        unsupportedModels.add("GT-I9308");
    }

    /**
     * Receives each onActivityResult of this activity once a callback is set with
     * setActivityResultCallBack. Only one callback is held at a time, and a later set replaces the
     * earlier one.
     */
    public interface ActivityResultCallBack {
        void onResult(int requestCode, int resultCode, Intent data);

    }

    /**
     * Opens the room at index position of lists. No liveRoomId extra is written, so onCreate
     * stores -1 as the current index and room id, and loadRoomList picks the room from the list
     * alone. A position past the end falls back to index 0. With lists null, nothing is entered
     * after the loading view shows.
     */
    public static void startWithPosition(final Context context,
                                         final int position,
                                         final boolean isRegDemoMode,
                                         int source,
                                         ArrayList<LiveDataItem> lists) {
        // Entry gate shared by every static start path. When LiveVideoUtils reports entry as
        // blocked, no activity is started and the call just returns.
        if (LiveVideoUtils.isEntryBlocked()) {
            return;
        }
        // Starts the click-to-play timer that the live and replay enter callbacks lap as
        // LiveRoomGetLiveRoom.
        CaculateTimeUtil.start("点击播放");
        Intent intent = new Intent(context, LiveVideoActivity.class);
        Bundle bundle = new Bundle();
        // Current user id. loadRoomList passes it to RoomUserService.enterRoom.
        bundle.putLong("userId", Variables.user_id);
        bundle.putInt("position", position);
        if (lists != null) {
            bundle.putParcelableArrayList("lists", lists);
        }

        bundle.putBoolean("arg_is_for_reg_demo", isRegDemoMode);
        intent.putExtra(ARGS_SOURCE_KEY, source);
        intent.putExtras(bundle);
        // CLEAR_TOP makes the system close any activities above an existing instance of this
        // activity in the task before the intent is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 直播间播放入口
     */
    public static void start(final Context context, final long liveRoomId) {
        // Enters one room by id, with no player id, list, position or source. onCreate builds a
        // single-item list with playerId 0, and the position defaults to 0.
        startRoomById(context, liveRoomId, false);
    }

    /** Same as start(context, liveRoomId); the host name is not needed to open the room. */
    public static void start(final Context context, final String hostName, final long liveRoomId) {
        start(context, liveRoomId);
    }

    /** Same as start(context, liveRoomId). */
    public static void show(final Context context, final long liveRoomId) {
        start(context, liveRoomId);
    }

    /** Same as startWithPlayer. */
    public static void show(final Context context, final long liveRoomId, final long playerId) {
        startWithPlayer(context, liveRoomId, playerId);
    }

    /**
     * Delegates through startWithDemoMode, so the source is DEFAULT_SOURCE and the demo flag is
     * false.
     */
    public static void startWithPlayer(final Context context, final long liveRoomId, final long playerId) {
        startWithDemoMode(context, liveRoomId, playerId, false);
    }

    /** 打开主播(playerId)的直播间, isRegDemoMode 为注册流程里的试看 */
    public static void start(final Context context, final long liveRoomId, final long playerId,
                             final boolean isRegDemoMode) {
        startWithDemoMode(context, liveRoomId, playerId, isRegDemoMode);
    }

    /**
     * Same as startWithDemoSource with the demo flag off. The source later decides whether
     * reportExit logs the stay.
     */
    public static void startWithSource(final Context context,
                                       final long liveRoolId,
                                       final long playerId,
                                       final int source) {
        startWithDemoSource(context, liveRoolId, playerId, false, source);
    }

    /**
     * Like startWithSource, but forwards items, so the fixed position 1 written by startWithItems
     * applies to that list.
     */
    public static void startWithDataList(final Context context,
                                       final long liveRoolId,
                                       final long playerId,
                                       final int source,
                                       ArrayList<LiveDataItem> items) {
        startWithItems(context, liveRoolId, playerId, false, source, items);
    }

    /**
     * Carries a gift animation and guard data but no source or position. onCreate then uses
     * DEFAULT_SOURCE and enters the room of liveRoomId.
     */
    public static void startWithGift(final Context context,
                                      final long liveRoolId,
                                      final long playerId,GiftAnimItem giftAnimItem,
                                      String guardData) {
        // Unlike startWithItems, this writes no position, so loadRoomList reads 0. The guardData
        // and giftAnimItem extras travel inside the arguments bundle that is handed to
        // LiveVerticalFragment.
        if (LiveVideoUtils.isEntryBlocked()) {
            return;
        }
        CaculateTimeUtil.start("点击播放");
        Intent intent = new Intent(context, LiveVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("userId", Variables.user_id);
        bundle.putLong("liveRoomId", liveRoolId);
        bundle.putLong("playerId", playerId);
        bundle.putString("guardData", guardData);
        bundle.putSerializable("giftAnimItem", giftAnimItem);
        bundle.putBoolean("arg_is_for_reg_demo", false);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Fixes the source to DEFAULT_SOURCE and sends no list.
     */
    public static void startWithDemoMode(final Context context,
                                         final long liveRoolId,
                                         final long playerId,
                                         final boolean isRegDemoMode) {
        startWithDemoSource(context, liveRoolId, playerId, isRegDemoMode, DEFAULT_SOURCE);
    }

    /**
     * Passes a null list, so onCreate builds the one-item list from liveRoomId and playerId.
     */
    public static void startWithDemoSource(final Context context,
                                           final long liveRoolId,
                                           final long playerId,
                                           final boolean isRegDemoMode,
                                           final int source) {
        startWithItems(context, liveRoolId, playerId, isRegDemoMode, source, null);
    }

    /**
     * Common builder for the id-based entries that may carry a list. When lists is null, onCreate
     * enters the room of liveRoomId alone.
     */
    public static void startWithItems(final Context context,
                                      final long liveRoolId,
                                      final long playerId,
                                      final boolean isRegDemoMode,
                                      final int source,
                                      ArrayList<LiveDataItem> lists) {
        if (LiveVideoUtils.isEntryBlocked()) {
            return;
        }
        CaculateTimeUtil.start("点击播放");
        Intent intent = new Intent(context, LiveVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("userId", Variables.user_id);
        bundle.putLong("liveRoomId", liveRoolId);
        bundle.putLong("playerId", playerId);
        // Position is always 1. With a null list, onCreate builds a one-item list and loadRoomList
        // clamps 1 back to 0. With a list of three rooms, the element at index 1 is entered
        // whatever its room id.
        bundle.putInt("position", 1);
        if (lists != null) {
            bundle.putParcelableArrayList("lists", lists);
        }
        bundle.putBoolean("arg_is_for_reg_demo", isRegDemoMode);
        intent.putExtra(ARGS_SOURCE_KEY, source);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Enters a room carrying sendGiftToUserModel in the arguments bundle. It builds the one-item
     * list itself, with the current user id as playerId; the (int) cast keeps only the low 32 bits
     * of that long. No position or source is written, so both take their defaults.
     */
    public static void startWithGiftUser(final Context context, final long liveRoomId, SendGiftToUserModel sendGiftToUserModel) {
        if(LiveVideoUtils.isEntryBlocked()){
            return;
        }
        CaculateTimeUtil.start("点击播放");
        Intent intent = new Intent(context, LiveVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("userId", Variables.user_id);
        bundle.putLong("liveRoomId", liveRoomId);
        bundle.putSerializable("sendGiftToUserModel", sendGiftToUserModel);
        ArrayList<LiveDataItem> lists = new ArrayList<>();
        LiveDataItem item = new LiveDataItem();
        item.playerId = (int)Variables.user_id;
        item.liveRoomId = liveRoomId;
        lists.add(item);
        bundle.putParcelableArrayList("lists", lists);
        bundle.putBoolean("arg_is_for_reg_demo", false);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private static void startRoomById(final Context context, final long liveRoomId, boolean isRegDemoMode) {
        if (LiveVideoUtils.isEntryBlocked()) {
            return;
        }
        CaculateTimeUtil.start("点击播放");
        Intent intent = new Intent(context, LiveVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("liveRoomId", liveRoomId);
        bundle.putLong("userId", Variables.user_id);
        bundle.putBoolean("arg_is_for_reg_demo", isRegDemoMode);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Wraps one item in a list and opens it at position 0, with the default source and demo mode
     * off.
     */
    public static void startWithItem(final Context context, LiveDataItem item) {
        ArrayList<LiveDataItem> lists = new ArrayList<LiveDataItem>();
        lists.add(item);
        startWithPosition(context, 0, false, DEFAULT_SOURCE,lists);
    }

    public void setTouchListener(InputOnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Trims Build.MODEL and reports false only for an exact match in unsupportedModels. An empty
     * or whitespace-only model counts as supported. onCreate checks this before entering any room.
     */
    public boolean isDeviceSupported() {
        final String model = Build.MODEL.trim();
        return TextUtils.isEmpty(model)
                || !unsupportedModels.contains(model);
    }

    /**
     * Logs an exit record for the alternate source only. The duration is whole seconds since
     * onCreate, e.g. 95,400 ms gives 95. The action differs for live (enterState 0) and replay
     * (1). The extra is a hand-built brace string, so liveRoomId shows as -1 or 0 when no room id
     * was passed.
     */
    private void reportExit() {
        long totalSecond = (System.currentTimeMillis() - startTime) / 1000;
        int isLogin = SettingManager.getInstance().isLoggedIn() ? 1 : 0;
        if (source == Source.SOURCE_ALTERNATE) {
            switch (enterState) {
                case 0: // live
                    OpLog.create("Bu").setPage("Da").setAction("Aa").setExtra("{duration:"+totalSecond +
                            ",liveRoomId:" + liveRoomId +
                            ",isLogin:" + isLogin +
                            ",source:live_list}")
                            .submit();
                    break;
                case 1: // replay
                    OpLog.create("Bu").setPage("Da").setAction("Ab").setExtra("{duration:"+totalSecond +
                            ",liveRoomId:" + liveRoomId +
                            ",isLogin:" + isLogin +
                            ",source:live_list}")
                            .submit();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Frees the image memory cache and requests a garbage collection before the video room
        // loads.
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The no-title feature is requested before setContentView, which Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_video_room);
        initViews();
        // 房间页(LiveVerticalFragment)压在本页的 container 里
        attachFragmentStack(R.id.container, bundle);
        NetWorkService.showWifiTip();
        Bundle extras = getIntent().getExtras();
        arguments = extras;
        if (extras != null) {
            // May be null when the intent carries no "lists" extra. The branch below then builds
            // one item from the ids; without a liveRoomId, dataItems stays null and loadRoomList
            // enters nothing.
            dataItems = extras.getParcelableArrayList("lists");
            // 只带房间号(和主播)进来时，进的就是这一间
            if (dataItems == null && extras.containsKey("liveRoomId")) {
                LiveDataItem item = new LiveDataItem();
                item.liveRoomId = extras.getLong("liveRoomId");
                item.playerId = (int) extras.getLong("playerId");
                dataItems = new ArrayList<>();
                dataItems.add(item);
            }
        }
        ((ThreadPoolExecutor) threadPool).setKeepAliveTime(40, TimeUnit.SECONDS);
        if (arguments != null) {
            // Records the entered room id, or -1 when none was passed, as the list saver's current
            // index.
            LiveRoomListDataSaver.INSTANCE.setCurrentIndex(arguments.getLong("liveRoomId", -1));
            source = arguments.getInt(ARGS_SOURCE_KEY, DEFAULT_SOURCE);
            liveRoomId = arguments.getLong("liveRoomId", -1);
        }
        startTime = System.currentTimeMillis();
        // The handler is created before loadRoomList and postDeviceUnsupported run, because both
        // need it to hide the loading overlay.
        handler = new LiveVideoHandler(this);
        // Rooms are entered only on supported devices. Otherwise the unsupported dialog is shown,
        // and finishing is left to its button.
        if(isDeviceSupported()){
            loadRoomList();
        }else{
            postDeviceUnsupported();
        }
    }




    /**
     * shutdownNow interrupts running tasks and drops queued ones. A second call does nothing,
     * because an already shut-down pool is skipped.
     */
    public void shutdownThreadPool() {
        if (threadPool != null) {
            if (!threadPool.isShutdown()) {
                threadPool.shutdownNow();
            }
        }
    }

    /**
     * 防止handler持有activity导致activity不能被回收
     */
    private static class LiveVideoHandler extends Handler {

        /**
         * Weak reference, so a pending message does not keep a finished activity reachable.
         * Messages that arrive after the activity is collected are ignored.
         */
        private final Reference<LiveVideoActivity> activityRef;

        public LiveVideoHandler(LiveVideoActivity liveVideoActivity) {
            activityRef = new WeakReference<>(liveVideoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null && activityRef.get() != null) {
                // What 0 is the only message handled, and it hides the loading overlay. The
                // show-room and most error paths send it; the room-ended path does not.
                if (msg.what == 0) {
                    activityRef.get().progressDialogLayout.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * Picks one room from dataItems and publishes it to the arguments as "newlists" with
     * "newposition". It then calls RoomUserService.enterRoom for each entry in that list, with one
     * callback per room. Nothing happens when there are no arguments or no items.
     */
    public void loadRoomList() {
        final ArrayList<LiveDataItem> list = new ArrayList<LiveDataItem>();
        if (arguments != null && dataItems != null && dataItems.size() >  0 ) {
            long mUserId = arguments.getLong( "userId");
            int position = arguments.getInt("position");
            // An out-of-range position, e.g. 5 with three items, falls back to the first room.
            if(position >= dataItems.size()){//position越界时回到第一个
                position = 0;
            }
            // Local room id of the chosen item. The callbacks below capture this local, not the
            // field it shadows, and compare it with their item to decide whether a failure ends
            // the screen or only drops the item from the list.
            long liveRoomId = dataItems.get(position).liveRoomId;
            if (dataItems.size()>1) {
                // The chosen item is not the last one. For size 3 and position 0, 3 - 0 > 1, so
                // only item 0 goes in and newposition becomes 0.
                if (dataItems.size() - position > 1) {
                    for (int i = 0; i < 1; i++) {
                        list.add(dataItems.get(position + i));

                    }
                    position = 0;
                }else {
                    // The chosen item is the last one, so the loop runs for i = 0 only and adds
                    // dataItems[position]. For size 3 and position 2, it adds item 2, and position
                    // becomes 1 - (3 - 2) = 0.
                    for (int i = dataItems.size() - position - 1; i < dataItems.size()-position; i++) {
                        list.add(dataItems.get(position + i));
                    }
                    position = 1-(dataItems.size() - position);
                }
            }else {
                // A single item is used as is, with position already clamped to 0.
                list.addAll(dataItems);
            }
            // Each branch above leaves exactly one item and newposition 0 in these keys.
            arguments.putInt("newposition",position);
            arguments.putParcelableArrayList("newlists",list);

            //加入cache代码
            Bundle cacheData = LiveInfoHelper.Instance.getDataFromCache(liveRoomId);
            // Cache lookup for the chosen room. The cached url is only logged here.
            if (cacheData != null) {
                String vodUrl = cacheData.getString("url");
                com.meltavex.mobile.android.base.Log.d(TAG, "cache中Url" + vodUrl);


            }

            // After the selection above, list holds one item, so this loop issues a single
            // enterRoom call.
            for (int i = 0; i < list.size(); i++) {
                LiveDataItem liveDataItem = list.get(i);
                // Channel type and ids come from the item, and mUserId is the current user from
                // the intent. Each response callback hops to the UI thread with runOnUiThread
                // before touching views.
                RoomUserService.enterRoom (LiveVideoActivity.this, liveDataItem.channelType, liveDataItem.liveRoomId, liveDataItem.playerId, mUserId, 0, 0, false,
                        new RoomUserService.EnterRoomResponse() {


                            @Override
                            public void onEnterLive(final Bundle bundle) {
                                // Live entry. enterState 0 and isVod false are set on the
                                // callback's thread before the UI work is posted.
                                enterState = Source.SOURCE_NORMAL;
                                isVod = false;
                                runOnUiThread(()->handleLiveEnter(list,liveDataItem,bundle));

                            }
                            // Copies the stream fields from the response into the extras of the
                            // list item whose room id matches. Once every item in list has
                            // reported, it shows LiveVerticalFragment.
                            private void handleLiveEnter(final ArrayList<LiveDataItem> list , final LiveDataItem liveDataItem, final Bundle bundle){
                                CaculateTimeUtil.lap("LiveRoomGetLiveRoom");
                                loadedCount++;
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).liveRoomId == liveDataItem.liveRoomId) {
                                        Bundle extras = new Bundle();
                                        extras.putString("url", bundle.getString("url"));
                                        extras.putString("activityId", bundle.getString("activityId"));
                                        extras.putString("headUrl", bundle.getString("headUrl"));
                                        extras.putLong("playerId", bundle.getLong("playerId"));
                                        extras.putInt("clientType", bundle.getInt("clientType"));
                                        extras.putInt("sourceState", bundle.getInt("sourceState"));
                                        extras.putLong("liveRoomId", liveDataItem.liveRoomId);
                                        list.get(i).extras = extras;
                                        break;
                                    }

                                }
                                com.meltavex.mobile.android.base.Log.d(TAG, "url" + bundle.getString("url"));
                                com.meltavex.mobile.android.base.Log.d(TAG, "activityId  " + bundle.getString("activityId"));
                                // Compares against the current size of list, which the failure
                                // branches can shrink by removing items. Skipped when the activity
                                // is already destroyed or onDestroy has cleared the handler.
                                if (loadedCount  == list.size()) {
                                    if (!destroyed && handler != null) {
                                        handler.sendEmptyMessage(0);
                                        // The live path hides the loading layout with GONE and
                                        // starts log collection. The replay path below uses
                                        // INVISIBLE, sets it before the destroyed check and starts
                                        // no collection.
                                        liveVideoLayout.setVisibility(View.GONE);

                                        BaseActivity.showFragment(LiveVideoActivity.this, LiveVerticalFragment.class, arguments);
                                        LogcatCollector.INSTANCE.start("guest");
                                    }
                                }
                            }

                            @Override
                            public void onEnterReplay(final Bundle bundle) {
                                enterState = Source.SOURCE_ALTERNATE;
                                isVod = true;
                                runOnUiThread(()-> handleReplayEnter(list, liveDataItem, bundle));

                            }

                            // Same bookkeeping as the live path, but the extras carry the VODuu
                            // and VODvu values instead of activityId and sourceState.
                            private void handleReplayEnter(final ArrayList<LiveDataItem> list , final LiveDataItem liveDataItem, final Bundle bundle){
                                CaculateTimeUtil.lap("LiveRoomGetLiveRoom");
                                loadedCount++;
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).liveRoomId == liveDataItem.liveRoomId) {

                                        Bundle extras = new Bundle();
                                        extras.putString("url", bundle.getString("url"));
                                        com.meltavex.mobile.android.base.Log.d(TAG, "vod中Url" + bundle.getString("url"));

                                        extras.putString("VODuu", bundle.getString("VODuu"));
                                        extras.putString("VODvu", bundle.getString("VODvu"));
                                        extras.putString("headUrl", bundle.getString("headUrl"));
                                        extras.putLong("playerId", bundle.getLong("playerId"));
                                        extras.putInt("clientType", bundle.getInt("clientType"));
                                        extras.putLong("liveRoomId", liveDataItem.liveRoomId);
                                        list.get(i).extras = extras;
                                        break;
                                    }
                                }
                                if (loadedCount  == list.size()) {
                                    liveVideoLayout.setVisibility(View.INVISIBLE);
                                    if (!destroyed && handler != null) {
                                        handler.sendEmptyMessage(0);
                                        BaseActivity.showFragment(LiveVideoActivity.this, LiveVerticalFragment.class, arguments);
                                    }
                                }
                            }

                            @Override
                            public void onEnterRefused(final String msg) {
                                runOnUiThread(() -> showErrorDialog(liveRoomId, liveDataItem,msg,list));
                            }
                            @Override
                            public void onEnterError(final String msg) {
                                runOnUiThread(() -> showErrorDialogWithList(list,liveRoomId, liveDataItem,msg));
                            }

                            // Handles enterRoom errors. If list is empty or the failed item is the
                            // chosen room, the overlay is hidden, the error view is shown, and a
                            // one-button dialog with msg finishes the activity on confirm. Any
                            // other item is only removed from list.
                            private void showErrorDialogWithList(final ArrayList<LiveDataItem> list,final long liveRoomId, final LiveDataItem liveDataItem, final String msg){
                                if (list.size() == 0 || liveRoomId == liveDataItem.liveRoomId) {
                                    if (handler != null) {
                                        handler.sendEmptyMessage(0);
                                        liveVideoLayout.setVisibility(View.VISIBLE);
                                        errorView.showNoNetwork();
                                        DialogUtils.showCustomDialog(LiveVideoActivity.this, msg, true, "确定",
                                                this::onWifiErrorConfirm,
                                                false, false, "", null, false);
                                    }
                                } else {
                                    // Dropping the item lowers list.size(), the count that the
                                    // success callbacks compare loadedCount with.
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).liveRoomId == liveDataItem.liveRoomId) {
                                            list.remove(j);
                                        }
                                    }
                                }
                            }

                            private void onWifiErrorConfirm(View view){
                                LiveVideoActivity.this.finish();
                            }

                            // Handles refused entry. It matches showErrorDialogWithList, except
                            // that its first test checks whether dataItems, not list, is empty.
                            private void showErrorDialog(final long liveRoomId, final LiveDataItem liveDataItem, final String msg, final ArrayList<LiveDataItem> list){
                                if (dataItems.size() == 0
                                        || liveRoomId == liveDataItem.liveRoomId) {
                                    if (handler != null) {
                                        handler.sendEmptyMessage(0);
                                        liveVideoLayout.setVisibility(View.VISIBLE);
                                        errorView.showNoNetwork();
                                        DialogUtils.showCustomDialog(LiveVideoActivity.this, msg, true, "确定",
                                                this::onDismissFinish, false, false, "", null, false);

                                    }
                                } else {
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).liveRoomId == liveDataItem.liveRoomId) {
                                            list.remove(j);
                                        }
                                    }
                                }
                            }

                            private void onDismissFinish(View view){
                                LiveVideoActivity.this.finish();
                            }

                            @Override
                            public void onRoomEnded() {
                                runOnUiThread(()-> handleRoomEnded(liveRoomId,liveDataItem,list));
                            }



                            // For the chosen room, this shows a live-over dialog whose close
                            // finishes the activity and whose action does nothing; the loading
                            // overlay is not hidden here. Other items are dropped from list.
                            private void handleRoomEnded(final long liveRoomId, final LiveDataItem liveDataItem,ArrayList<LiveDataItem> list){
                                if (liveRoomId == liveDataItem.liveRoomId) {
                                    LiveRoomInfo roomInfo = new LiveRoomInfo();
                                    roomInfo.roomId = liveRoomId;
                                    LiveVideoUtils.showLiveOverDialog(LiveVideoActivity.this,
                                            roomInfo, false, new LiveVideoOverDialog.LiveVideoOverResponse() {
                                                @Override
                                                public void close() {
                                                    LiveVideoActivity.this.finish();
                                                }

                                                @Override
                                                public void onAction() {

                                                }
                                            },1);

                                } else {
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).liveRoomId == liveDataItem.liveRoomId) {
                                            list.remove(j);
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onRoomNotReady() {
                                runOnUiThread(()-> handleRoomNotReady(liveRoomId,liveDataItem,list));
                            }
                            // Same shape as showErrorDialog, but with a fixed network message in
                            // place of the server text.
                            private void handleRoomNotReady(final long liveRoomId, final LiveDataItem liveDataItem, final ArrayList<LiveDataItem> list){
                                if (dataItems.size() == 0
                                        || liveRoomId == liveDataItem.liveRoomId) {
                                    if (handler != null) {
                                        handler.sendEmptyMessage(0);
                                        liveVideoLayout.setVisibility(View.VISIBLE);
                                        errorView.showNoNetwork();
                                        DialogUtils.showCustomDialog(LiveVideoActivity.this, "请检查您的网络", true, "确定",
                                                this::onNetworkErrorConfirm,
                                                false, false, "", null, false);
                                    }
                                } else {
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).liveRoomId == liveDataItem.liveRoomId) {
                                            list.remove(j);
                                        }
                                    }
                                }

                            }
                            private void onNetworkErrorConfirm(View view){
                                LiveVideoActivity.this.finish();
                            }

                        });

            }
        }
    }




    /**
     * Binds the loading overlay, stack container, error view and head image. It must run after
     * setContentView, because the lookups go through findViewById.
     */
    public void initViews() {
        progressDialogLayout = (LinearLayout) findViewById(R.id.renren_progress_dialog_layout);
        loadProgress = (ImageView) findViewById(R.id.load_progress);
        stackLayout = (StackLayout) findViewById(R.id.container);
        // Dragging the fragment stack is turned off for this screen.
        stackLayout.setDragEnabled(false);
        // The loading animation starts 100 ms later on the progress view's message queue, not
        // directly inside onCreate.
        loadProgress.postDelayed(this::startLoadingAnimation,
                100);
        ImageView mBackBtn = (ImageView) findViewById(R.id.back_btn);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.error_view);
        liveVideoLayout = findViewById(R.id.live_video_layout);
        errorView = new EmptyErrorView(this, linearLayout);
        headImage = (AutoAttachRecyclingImageView) findViewById(R.id.head_image_image);
        mBackBtn.setOnClickListener(view -> onBackButtonClick(view));
    }

    /**
     * Stops and then starts the AnimationDrawable so it runs from its first frame. Any other
     * drawable is left alone.
     */
    private void startLoadingAnimation() {

        Drawable drawable = loadProgress.getDrawable();

        if (drawable instanceof AnimationDrawable) {

            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;

            animationDrawable.stop();
            animationDrawable.start();
        }

    }


    private void onBackButtonClick(View view) {
        finish();
    }

    /**
     * Shows the error view and a dialog saying users cannot enter a room they are broadcasting
     * themselves; confirm finishes. Reached through postSelfRoomError.
     */
    private void showSelfRoomError(){
        liveVideoLayout.setVisibility(View.VISIBLE);
        errorView.showNoNetwork();
        DialogUtils.showCustomDialog(LiveVideoActivity.this, "您自己不能进入您自己正在直播的房间", true, "确定",
                this::onSelfRoomConfirm,
                false, false, "", null, false);
    }
    private void onSelfRoomConfirm(View view){
        LiveVideoActivity.this.finish();
    }

    /**
     * Dialog for models in unsupportedModels; confirm finishes. Reached from onCreate through
     * postDeviceUnsupported.
     */
    private void showDeviceUnsupported(){
        liveVideoLayout.setVisibility(View.VISIBLE);
        errorView.showNoNetwork();
        DialogUtils.showCustomDialog(LiveVideoActivity.this, "抱歉，您的设备不支持直播播放~", true, "确定",
                this::onUnsupportedConfirm,
                false, false, "", null, false);
    }
    private void onUnsupportedConfirm(View view){
        LiveVideoActivity.this.finish();
    }

    /**
     * Returns the first visible fragment in the support manager's list, or null when none is
     * visible.
     */
    public Fragment getVisibleFragment(){
        List fragments = getSupportFragmentManager().getFragments();
        if(fragments != null){
            for(Object fragment: fragments){
                if(fragment instanceof Fragment && ((Fragment) fragment).isVisible()){
                    return (Fragment) fragment;
                }
            }
        }

        return null;
    }

    /**
     * True only when the first visible fragment is a LiveGiftMallFragment.
     */
    public boolean isGiftMallShowing(){
        Fragment currentFragment = getVisibleFragment();
        if (currentFragment != null) {
            return currentFragment instanceof LiveGiftMallFragment;

        }
        return false;
    }

    /** 房间页的后台任务，与 executeTask 同一线程池 */
    public void runInBackground(Runnable task) {
        // Uses the same pool and the same shutdown rule as executeTask.
        executeTask(task);
    }

    /** 本页的界面栈 */
    public com.meltavex.mobile.android.ui.base.fragment.FragmentManager getFragmentHolder() {
        return getContainerManage();
    }

    /** 当前显示的房间页：竖向翻页里的当前页，否则栈顶界面 */
    public com.meltavex.mobile.android.ui.base.fragment.BaseFragment getCurrentFragment() {
        // Looks inside LiveVerticalFragment for its current page. Falls back to the top fragment
        // when there is no current page or the top is something else.
        com.meltavex.mobile.android.ui.base.fragment.BaseFragment top = getTopFragment();
        if (top instanceof LiveVerticalFragment) {
            com.meltavex.mobile.android.ui.base.fragment.BaseFragment current = ((LiveVerticalFragment) top).getCurrentRoomFragment();
            if (current != null) {
                return current;
            }
        }
        return top;
    }

    /**
     * Tasks submitted after shutdownThreadPool are dropped without notice, not rejected.
     */
    public void executeTask(Runnable task){
        if(!threadPool.isShutdown()){
            threadPool.execute(task);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // If the topmost tracked activity is another LiveVideoActivity, it is finished too, and
        // that call runs this same method on it. This one stays on the stack until onDestroy.
        if (Variables.activityStack.size()>=1){
            com.meltavex.mobile.android.base.Log.d(TAG,"大小"+ Variables.activityStack.size());
            BaseActivity mCurrentActivity = Variables.getTopActivity();

            if(mCurrentActivity instanceof LiveVideoActivity && mCurrentActivity != this){
                mCurrentActivity.finish();
            }
        }
       else {
            // With an empty tracked stack, only the size is logged.
            com.meltavex.mobile.android.base.Log.d(TAG,"大小"+ Variables.activityStack.size());
        }
    }

    public void setActivityResultCallBack(ActivityResultCallBack mCallBack) {
        activityResultCallBack = mCallBack;
    }

    /**
     * Reads the current arguments, which setArguments can replace. Returns -1 when the key is
     * missing.
     */
    public long getLiveRoomId(){
        return arguments.getLong("liveRoomId", -1);
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    /**
     * On the back key, a visible gift mall or comment fragment consumes the key through its own
     * close method, and that result is returned. With no visible fragment, destroyed is set so
     * late enter callbacks skip showing the room, and the key goes on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getVisibleFragment();
            if(fragment != null && fragment instanceof LiveGiftMallFragment){
                return ((LiveGiftMallFragment) fragment).closeFragment();
            }
            if(fragment != null && fragment instanceof CommentFragment){
                return ((CommentFragment) fragment).dismissSelf();
            }
            if(fragment == null){
                destroyed = true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the self-room dialog on the UI thread. Unlike postDeviceUnsupported, it does not send
     * message 0, so the loading overlay stays.
     */
    public void postSelfRoomError(){
        runOnUiThread(()->showSelfRoomError());

    }

    /**
     * Returns early once onDestroy has cleared the handler. Otherwise it hides the loading overlay
     * and posts the dialog.
     */
    public void postDeviceUnsupported(){
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(0);
        runOnUiThread(()->showDeviceUnsupported());
    }

    /**
     * Registers receivers by list index: 0 for ACTION_MSG, 1 for ACTION_TAN, 2 for ACTION_TOAST
     * and 4 for phone state changes. Index 3 and anything past 4 are not registered. A null list
     * leaves the flag unset, so a later call can still register.
     */
    public void registerReceivers(List<BroadcastReceiver> mReceivers){
        if (receiversRegistered) {
            return;
        }
        if (mReceivers != null) {
            for(int i = 0; i < mReceivers.size(); i++) {
                switch (i) {
                    case 0: {
                        registerReceiver(mReceivers.get(i), new IntentFilter(BaseLiveRoomFragment.ACTION_MSG));
                        break;
                    }
                    case 1: {
                        registerReceiver(mReceivers.get(i), new IntentFilter(BaseLiveRoomFragment.ACTION_TAN));
                        break;
                    }
                    case 2: {
                        registerReceiver(mReceivers.get(i), new IntentFilter(BaseLiveRoomFragment.ACTION_TOAST));
                        break;
                    }
                    case 4: {
                        IntentFilter phoneFilter = new IntentFilter();
                        phoneFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                        // Failures registering the phone-state receiver are printed and swallowed,
                        // so the flag is still set below.
                        try {
                            registerReceiver(mReceivers.get(i), phoneFilter);
                        }catch(AssertionError ae) {
                            ae.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            receiversRegistered = true;
        }
    }

    public interface InputOnTouchListener {
        public boolean onTouch(MotionEvent event);
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change to the top fragment of the stack.
        getTopFragment().onConfigurationChanged(newConfig);
        android.util.Log.v("20151018", "LiveVideoActivity执行");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Without a callback, the result stops at the superclass.
        if (activityResultCallBack != null) {
            activityResultCallBack.onResult(requestCode, resultCode, intent);

        }
    }

    /**
     * Back press finishes directly. Through finish, this also finishes another LiveVideoActivity
     * at the top of the tracked stack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        com.meltavex.mobile.android.base.Log.d("周期测试","onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.meltavex.mobile.android.base.Log.d("周期测试","onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.meltavex.mobile.android.base.Log.d("周期测试","onResume");
        resumeTime = System.currentTimeMillis();
    }

    /**
     * The stored value has the form "<today>_<millis>". Example: a stored total of 540000 and a
     * 120000 ms session give 660000, which crosses 600000 (10 minutes), so a task record is logged
     * and the task-count broadcast is sent. Later pauses that day leave the value unchanged,
     * because it is no longer below 600000.
     */
    @Override
    protected void onPause() {
        super.onPause();
        com.meltavex.mobile.android.base.Log.d("周期测试","onPause");
        //累计当天观看直播时长，满10分钟时上报任务进度
        String watchLiveTime = SharedPrefHelper.getString(Variables.user_id + "profile_task_watch_live_time");
        long duration = System.currentTimeMillis() - resumeTime;
        // No record yet, so today's total starts with this session.
        if (TextUtils.isEmpty(watchLiveTime)){
            SharedPrefHelper.putString(Variables.user_id + "profile_task_watch_live_time", DateUtils.getTodayDate() + "_" + duration);
        }else {
            // Index 0 holds the date and index 1 the millisecond total. Long.parseLong throws if
            // the stored value has no numeric second part.
            String[] split = watchLiveTime.split("_");
            String time = split[0];
            if (DateUtils.getTodayDate().equals(time)){
                //同一天内累加观看时长
                long timeLong = Long.parseLong(split[1]);
                if (timeLong < 10*60*1000){
                    long timeLong10 = timeLong + duration;
                    SharedPrefHelper.putString(Variables.user_id + "profile_task_watch_live_time", DateUtils.getTodayDate() + "_" + timeLong10);
                    if (timeLong10 >= 10*60*1000){
                        OpLog.create("Ze").setPage("Fb").setAction("Ba").submit();
                        Intent intent = new Intent("com.meltavex.mobile.android.action_task_entrance_add_count");
                        sendBroadcast(intent);
                    }
                }
            }else {
                // A record from another day is replaced by this session alone.
                SharedPrefHelper.putString(Variables.user_id + "profile_task_watch_live_time", DateUtils.getTodayDate() + "_" + duration);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.meltavex.mobile.android.base.Log.d("周期测试","onStop");
    }


    @Override
    protected void onDestroy() {
        // Set first, so enter callbacks that land during teardown skip their UI work.
        destroyed = true;
        // 移除尚未处理的消息
        if (handler != null) {
            // Drops pending message-0 sends. Clearing the field also makes postDeviceUnsupported
            // and the error paths skip.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        shutdownThreadPool();
        // Runs before super.onDestroy and uses the startTime, source and enterState gathered
        // earlier.
        reportExit();
        super.onDestroy();
    }

    /**
     * Replaces the bundle that getLiveRoomId and a later loadRoomList read.
     */
    public void setArguments(Bundle bundleT) {
        this.arguments = bundleT;
    }
}
