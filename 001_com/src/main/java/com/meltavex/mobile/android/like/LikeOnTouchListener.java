/*
 * Turns repeated taps into batched likes. Each tap updates the local count and plays an animation
 * at once, while the taps are counted and sent as one request when tapping pauses or a batch limit
 * is reached. handleTap feeds pendingCount. sendLikeRequest, run by LikeExecutor under dataKey,
 * copies that count into sentCount and resets it. The response listener then charges sentCount
 * against a limited package's remaining quota, and running out of quota switches to another or the
 * default package through handleLimitReached.
 */
package com.meltavex.mobile.android.like;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.like.type.LikePkg;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.concurrent.atomic.AtomicBoolean;

public class LikeOnTouchListener implements View.OnTouchListener {

    public static final int TAP_CODE_1001 = 1001;
    public static final int TAP_CODE_1002 = 1002;
    public static final int TAP_CODE_1002_ALT = 1002;
    public static final int TAP_CODE_1003 = 1003;
    public static final int ERROR_CODE_1004 = 1004; // 余量不足
    public static final int TAP_CODE_1005 = 1005;

    // 单次点击条数上限
    private final static int MAX_TAPS_PER_FLUSH = 500;
    // 延迟发送请求时间
    private final static int FLUSH_DELAY_MS = 5000;

    private Like like;
    private LikePkg pkg;
    private LikeData likeData;
    /**
     * Set on ACTION_DOWN and compared on ACTION_UP to tell a tap from a long press.
     */
    public long touchDownTime;
    public static final int THRESHOLD_6 = 6;
    public static final int THRESHOLD_7 = 7;

    private LikeAnimationManager animationManager;
    private LikeSimpleClickTracker clickTracker;
    private Runnable flushRunnable;

    private AtomicBoolean busy = new AtomicBoolean(false);

    private FrameLayout container;

    private int userCountLimit = Integer.MAX_VALUE;

    /**
     * Taps counted locally but not yet handed to a request; zero means no batch is open.
     */
    private int pendingCount;
    /**
     * Size of the batch most recently sent; the response listener reads it to charge the quota.
     */
    private int sentCount;
    private String password;
    private int dataKey;

    /**
     * Time of the first tap in the current batch, sent as the batch start time.
     */
    private long clickStartTime;

    private String extra;
    private String source;

    /**
     * On success the quota drops by sentCount and is clamped at zero: with limitCountLeft 10 and
     * sentCount 12 it becomes 0, not -2, and the package is saved. Error 1004 means no quota is
     * left, and is handled the same way as running out locally.
     */
    private INetResponse responseListener = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response, Throwable error) {
            if (response instanceof JsonObject) {
                JsonObject result = (JsonObject) response;
                if (Methods.noError(request, result)) {
                    int count = sentCount;
                    if (pkg != null && pkg.isLimitCount) {
                        pkg.limitCountLeft -= count;
                        pkg.limitCountLeft = Math.max(pkg.limitCountLeft, 0);
                        LikePkgManager.saveLikePkg(pkg);
                    }
                } else {
                    int errorCode = (int) result.getNum("error_code");
                    if (errorCode == ERROR_CODE_1004) {
                        handleLimitReached();
                    }
                }
            }
        }
    };

    /**
     * -1 marks no override; setRawPosition replaces the tap position only when both coordinates
     * are set.
     */
    private float overrideRawX = -1;
    private float overrideRawY = -1;

    private void cancelPending() {
        if (flushRunnable != null) {
            LikeExecutor.SINGLETON.cancel(dataKey, true);
        }
    }

    private JsonObject buildClickJson(String source) {
        if (TextUtils.isEmpty(source)) return null;
        JsonObject el_arg = new JsonObject();
        el_arg.put("source", source);

        if (!TextUtils.isEmpty(extra)) {
            el_arg.put("extra", extra);
        }
        el_arg.put("action", "click");

        return el_arg;
    }

    private void init() {
        // 绑定点赞样式
        loadLike();

        animationManager = new LikeAnimationManager();

        // One runnable is reused for every batch, so cancelling by dataKey and posting again
        // always refer to the same job.
        flushRunnable = () -> sendLikeRequest();
    }

    /**
     * Copying the count and zeroing pendingCount before the request means taps that arrive while
     * it is in flight open a new batch with a fresh start time. With nothing pending it returns
     * without a request, for example when a delayed flush runs after an instant one has already
     * sent the batch.
     */
    private void sendLikeRequest() {
        int count = pendingCount;

        if (count == 0) {
            return;
        }

        sentCount = count;
        pendingCount = 0;
        long currentTimeMillis = System.currentTimeMillis();

        // This ratio is a VIP flag for the request, unlike the per-tap pkg.ratio that handleTap
        // uses for the local count.
        int ratio = 0;
        if (pkg != null && pkg.isVipOnly) {
            ratio = 1;
        }
        ServiceProvider.sendLike(
                ratio,
                likeData.getLikeId(),
                likeData.getOwnerId(),
                like.type,
                count,
                clickStartTime,
                currentTimeMillis,
                password,
                responseListener,
                false,
                buildClickJson(source),
                1);

        LikeManager.getInstance().syncLikeData(likeData);
        LikeMonitor.getInstance().saveState();
    }

    /**
     * Drops any delayed flush before posting one to run at once.
     */
    private void postInstant() {
        cancelPending();
        Log.d("LikeExecutor", "post instant " + dataKey + " " + pendingCount);
        LikeExecutor.SINGLETON.postInstant(dataKey, flushRunnable);
    }

    /**
     * In random mode the used-up package leaves the rotation, and the default is set only when
     * none remain. Otherwise the user sees a toast and the default package is restored. Both
     * branches throw away pending taps and reload the like, which also rebuilds the click tracker.
     */
    private void handleLimitReached() {
        if (LikePkgManager.isInRandom()) {
            pendingCount = 0;
            // 移除当前点赞，选取新的点赞
            LikePkgManager.removeFromUse(pkg);
            if (LikePkgManager.getUsingLikeCount() == 0) {
                LikePkgManager.setDefaultPkg();
            }
            loadLike();
        } else {
            Methods.showToast(R.string.limit_count_no_left, false);
            pendingCount = 0;

            LikePkgManager.setDefaultPkg();
            loadLike();
        }
    }

    public void handleTap(MotionEvent event) {
        if (likeData == null) {
            return;
        }
        // Example: with 3 likes left and 3 already pending, a fourth tap sends the batch at once
        // and is not counted, so a batch never exceeds the quota.
        if (pkg != null && pkg.isLimitCount) {
            int countLeft = pkg.limitCountLeft;
            if (countLeft <= 0) {
                handleLimitReached();
                return;
            } else {
                if (pendingCount >= countLeft) {
                    postInstant();
                    return;
                }
            }
        }

        // While LikeMonitor asks for verification, taps are ignored entirely, with no count and no
        // animation.
        if (LikeMonitor.getInstance().shouldVerify()) {
            return;
        }

        // Reloads when the current like is no longer in use, so the tap is counted under a usable
        // style.
        if (!LikePkgManager.isLikeInUse(like)) {
            loadLike();
        }

        Bitmap bitmap = LikePkgManager.getLikeBitmap(like.type);

        float rawX = event.getRawX();
        float rawY = event.getRawY();

        if (overrideRawX != -1 && overrideRawY != -1) {
            rawX = overrideRawX;
            rawY = overrideRawY;
        }

        PointF pointF;

        // With a container the point is made relative to it for the animation; without one the
        // event's own raw position is used, even when an override is set.
        if (container != null) {
            int[] ints = Methods.getLocationOnScreen(container);
            // 转换为相对于container的坐标
            float x = rawX - ints[0];
            float y = rawY - ints[1];
            pointF = new PointF(x, y);
        } else {
            pointF = new PointF(event.getRawX(), event.getRawY());
        }

        // The first tap of a batch records the start time and registers the flush runnable with
        // LikeExecutor.
        if (pendingCount == 0) {
            clickStartTime = System.currentTimeMillis();
            LikeExecutor.SINGLETON.put(this.dataKey, flushRunnable);
        }

        pendingCount += 1;

        int ratio = 1;

        if (pkg != null) {
            ratio = pkg.ratio;
        }

        // The local count grows by the package's ratio on each tap, or by 1 with no package,
        // before any server reply.
        LikeDataUpdater.addLike(likeData, like.type, userCountLimit, ratio);

        // The on-screen counter appears only from the sixth tap of a batch.
        if (pendingCount > 5) {
            clickTracker.onTapped(bitmap);
        }

        animationManager.showLikeAnimation(pointF, bitmap);
        // Example: the 500th pending tap sends at once. A smaller count schedules the flush again
        // FLUSH_DELAY_MS after this tap, so a burst goes out as one request 5 s after its last
        // tap.
        boolean b = pendingCount >= MAX_TAPS_PER_FLUSH;
        if (b) {
            postInstant();
        } else {
            // The first tap has nothing to cancel, since it has just registered the runnable.
            if (pendingCount != 1) {
                cancelPending();
            }

            LikeExecutor.SINGLETON.postDelay(this.dataKey, flushRunnable, FLUSH_DELAY_MS);
            Log.d("LikeExecutor", "post delay " + dataKey + " " + pendingCount);
        }
    }

    /**
     * pkg is cleared when no like matches, so quota and ratio fall back to their defaults; each
     * call also builds a new tracker bound to the current activity.
     */
    public void loadLike() {
        int type = LikeHelper.resolveHostLikeType(likeData);
        like = LikePkgManager.getLikeByType(type);
        if (like != null) {
            pkg = LikePkgManager.getPkgOfLike(like);
        } else {
            like = new Like();
            pkg = null;
        }
        clickTracker = new LikeSimpleClickTracker(VarComponent.getCurrentActivity(), like, likeData);
    }

    /**
     * A null container is ignored and any earlier one is kept.
     */
    public void setContainer(FrameLayout container) {
        if (animationManager != null && container != null) {
            animationManager.setContainer(container);
            this.container = container;
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRawPosition(float x, float y) {
        overrideRawX = x;
        overrideRawY = y;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Same as setSource: the source reported with each click. */
    public void setStatisticsSource(String source) {
        setSource(source);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** 由外层布局转来的触摸事件(没有对应的 View) */
    public boolean handleTouch(MotionEvent event) {
        return onTouch(null, event);
    }

    /**
     * The view gets the event first so its own handling still runs, and every event is consumed.
     * Only an UP that comes within the system tap timeout after DOWN counts as a tap; MOVE is only
     * logged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != null) {
            v.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP: {
                // 非长按
                if (System.currentTimeMillis() - touchDownTime < ViewConfiguration.getTapTimeout()) {
                    // 屏幕只有单击事件
                    handleTap(event);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Log.d("like_test", "ACTION_MOVE");
            }
        }
        return true;
    }

    public void setUserCountLimit(int userCountLimit) {
        this.userCountLimit = userCountLimit;
    }

    /**
     * userCountLimit stays at Integer.MAX_VALUE unless setUserCountLimit is called.
     */
    public LikeOnTouchListener(LikeData likeData) {
        if (likeData == null) {
            throw new IllegalArgumentException("LikeData can not be null");
        }
        this.likeData = likeData;
        this.dataKey = (likeData.getOwnerId() + likeData.getLikeId()).hashCode();
        init();
    }

    public LikeOnTouchListener(LikeData likeData, int userCountLimit) {
        if (likeData == null) {
            throw new IllegalArgumentException("LikeData can not be null");
        }
        this.likeData = likeData;
        this.dataKey = (likeData.getOwnerId() + likeData.getLikeId()).hashCode();
        this.userCountLimit = userCountLimit;
        init();
    }
}
