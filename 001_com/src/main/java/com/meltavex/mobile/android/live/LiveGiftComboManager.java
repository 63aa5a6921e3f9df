/*
 * Turns repeated taps on the same gift into a combo. It counts the taps, places comboImage over
 * the tapped cell, replays a pulse animation and sends a server request for each tap. Each
 * accepted tap restarts a CountDownTimer of gift.showSecond seconds. When the timer runs out, or a
 * different gift is tapped first, onFinish hides the image, sends the single deferred request for
 * new-lucky types with the accumulated comboCount, and resets comboCount, lastGiftId and
 * isCounting. onGiftClicked sends through sendGiftRequest, and onGiftClickedWithNormalUser sends
 * through sendNormalGiftRequest to a chosen recipient.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.live.util.LuckyBagUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveGiftComboManager {
    private FrameLayout rootLayout;
    private Activity activity;
    private ImageView comboImage;
    private Animation comboAnim;
    private CountDownTimer countDownTimer;
    private LiveGift currentGift;
    private int currentNumCount;

    /**
     * Set to true when a timer starts and to false in its onFinish. It decides whether tapping a
     * different gift must flush the running combo, and whether the image may be shown.
     */
    private AtomicBoolean isCounting = new AtomicBoolean(false);

    // 上次送的礼物id
    private int lastGiftId = -1;
    // combo的数量
    private int comboCount = 0;
    // comboImageView的layout
    private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    /**
     * The window position of rootLayout, filled on the first tap and reused for every later tap.
     */
    private int[] location = null;

    private Map<Long, CountDownTimer> timers = new HashMap<Long, CountDownTimer>();
    // 当前正在显示动画的礼物的position
    private int currentIndex = -1;

    /**
     * Set by callers; -1 means the balance is not tracked and skips the check. Only repeat taps of
     * paid gifts that use no tickets debit it.
     */
    public double balance = -1;

    /**
     * The context must be an Activity, or the cast throws. It is later used to load the animation
     * and to hide the image via runOnUiThread.
     */
    public LiveGiftComboManager(FrameLayout rootLayout, Context context, ImageView comboImage) {
        this.activity = (Activity) context;
        this.rootLayout = rootLayout;
        this.comboImage = comboImage;
    }

    /**
     * 是否具备Combo条件，送免费礼物、使用礼券，
     * 或者幸运礼物数量达到上限的情况不符合条件
     */
    private boolean isComboEligible(LiveGift gift, int numCount) {
        // Ineligible gifts get no image or animation, but they are still sent by the click
        // methods.
        if(gift.type == LiveGift.FREE_GIFT_TYPE
                || gift.type == LiveGift.VIP_STAR_GIFT_TYPE){
            return false;
        }

        if (gift.giftTicketNum > 0) { //送的时使用的礼券
            return false;
        }else if(gift.giftType == LiveGift.LUCKY_GIFT_TYPE && numCount >= LuckyBagUtil.defaultBagCount){
            return false;
        }
        return true;
    }


    /**
     * children holds the tapped cell's x and y. index is the cell position later compared in
     * updateComboVisibility. mNumCount is the quantity sent per tap.
     */
    public void onGiftClicked(final LiveGift gift, int[] children, final INetResponse responseListener, final long roomId, final long userId,
                              final int relativeTime, int index, int mNumCount) {
        // Tapping a different gift during a running combo first closes the old combo by calling
        // onFinish directly. This must happen before currentGift is reassigned, because onFinish
        // sends any deferred request for the old currentGift and resets lastGiftId to -1.
        if (gift.giftId != lastGiftId && isCounting.get() && countDownTimer != null) {
            countDownTimer.onFinish();
        }
        this.currentGift = gift;
        currentNumCount = mNumCount;
        currentIndex = index;
        if (location == null) {
            location = new int[]{0, 0};
            rootLayout.getLocationInWindow(location);
        }

        // First tap of a combo, or the first tap after a reset. The count starts at 1 and the
        // balance is not checked.
        if (gift.giftId != lastGiftId) {
            comboCount = 1;
            lastGiftId = gift.giftId;
            if (!isComboEligible(gift, mNumCount)) {
                comboImage.clearAnimation();
                comboImage.setVisibility(View.INVISIBLE);
            } else {
                // Subtracting the root's window position turns the cell position into margins
                // inside rootLayout, then 5 dp and 1 dp nudge the image right and down. For
                // example, a cell at x 300 in a root at x 20 gives 280 plus 5 dp.
                int leftMargin = children[0] - location[0] + Methods.dpToPx(5);
                int topMargin = children[1] - location[1] + Methods.dpToPx(1);
                layoutParams.setMargins(leftMargin, topMargin, 0, 0);
                comboImage.setLayoutParams(layoutParams);
                comboImage.setVisibility(View.VISIBLE);
            }
            //幸运礼物送礼在下面计时结束时进行
            if(gift.giftType != LiveGift.NEW_LUCKY_GIFT_TYPE && gift.giftType != LiveGift.NEW_SUPER_LUCKY_GIFT_TYPE){
                // Argument slots: mNumCount fills combo, relativeTime fills numCount, and combo2
                // is 0 here and 1 on repeat taps. New-lucky and new-super-lucky gifts skip this
                // call and are sent once from onFinish.
                sendGiftRequest(false,
                        responseListener, gift, mNumCount, userId, "livevideo_" + roomId, relativeTime, 0, gift.isVipGift, gift.isGuardGiftInt(),
                        gift.isNobleGiftInt());
            }
        } else {
            comboCount++;
            //礼券送礼不做限制，不会清空礼券/余额
            if (gift.giftTicketNum == 0 && gift.type != LiveGift.FREE_GIFT_TYPE
                    && gift.type != LiveGift.VIP_STAR_GIFT_TYPE) {
                // Each repeat tap needs price times mNumCount. With balance 100, price 10 and
                // mNumCount 3, the tap passes and leaves 70. When the balance falls short, the
                // increment is undone and the method returns before the animation and timer
                // restart, so the running timer keeps its earlier deadline.
                if(balance >= mNumCount * gift.price || balance == -1){
                    if (balance != -1) {
                        balance -= gift.price * mNumCount;
                    }
                }else{
                    comboCount--;
                    Methods.logInfo("onLiveGiftClicked onLiveGiftClicked onLiveGiftClicked", "直接返回了");
                    return;
                }
            }
            Methods.logInfo("onLiveGiftClicked", "连击 " + comboCount + " " + gift.giftId);
            //幸运礼物送礼在下面计时结束时进行
            if(gift.giftType != LiveGift.NEW_LUCKY_GIFT_TYPE && gift.giftType != LiveGift.NEW_SUPER_LUCKY_GIFT_TYPE){
                sendGiftRequest(false,
                        responseListener, gift, mNumCount, userId, "livevideo_" + roomId, relativeTime, 1, gift.isVipGift, gift.isGuardGiftInt(),
                        gift.isNobleGiftInt());
            }
        }
        // startAnimation replays the pulse from its first frame on every accepted tap.
        if (isComboEligible(gift, mNumCount)) {
            playComboAnim(comboImage);
        }

        // Cancelled only while running. A new timer is started below for the full period, so
        // each click extends the window.
        if (countDownTimer != null && isCounting.get()) {
            countDownTimer.cancel();
        }
        // Each click replaces the timer stored for its showSecond value with a new one that keeps
        // this click's listener, room, user and relative time, while the gift and counts are read
        // from fields.
        timers.remove(gift.showSecond);
        countDownTimer = timers.get(gift.showSecond);
        if (countDownTimer == null) {
            // The one-second ticks do nothing; all the work is in onFinish. onFinish reads
            // currentGift, comboCount and currentNumCount when it runs, so it sends the latest
            // values, not those captured at creation.
            countDownTimer = new CountDownTimer(1000L * gift.showSecond, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // runOnUiThread runs the hiding at once when already on the UI thread, and
                    // queues it otherwise.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Methods.logInfo("onLiveGiftClicked", "连击取消设置隐藏");
                            comboImage.clearAnimation();
                            comboImage.setVisibility(View.INVISIBLE);
                        }
                    });
                    //幸运礼物送礼在此处处理
                    if(currentGift.giftType == LiveGift.NEW_LUCKY_GIFT_TYPE
                            || currentGift.giftType == LiveGift.NEW_SUPER_LUCKY_GIFT_TYPE){
                        // Deferred send: comboCount fills combo, relativeTime fills numCount and
                        // currentNumCount fills combo2. For these types sendGiftRequest reads the
                        // comboCount field itself.
                        sendGiftRequest(false,
                                responseListener, currentGift, comboCount, userId, "livevideo_" + roomId, relativeTime, currentNumCount,
                                currentGift.isVipGift, currentGift.isGuardGiftInt(), currentGift.isNobleGiftInt());
                    }
                    // The reset comes after the send, so sendGiftRequest still sees the
                    // accumulated count instead of 0, which it would reject.
                    comboCount = 0;
                    lastGiftId = -1;
                    isCounting.set(false);
                    cancel();
                }
            };
            timers.put(gift.showSecond, countDownTimer);
        }
        countDownTimer.start();
        isCounting.set(true);
    }

    /**
     * Same flow as onGiftClicked, but for recipient piUserId. Only NEW_LUCKY_GIFT_TYPE is deferred
     * to the timer, so new-super-lucky gifts are sent on each tap, and no noble flag is passed.
     */
    void onGiftClickedWithNormalUser(final LiveGift gift, int[] children, final INetResponse responseListener, final long roomId, final long userId,
                                     final int relativeTime, int index, int mNumCount, final long piUserId){
        if (gift.giftId != lastGiftId && isCounting.get() && countDownTimer != null) {
            countDownTimer.onFinish();
        }
        this.currentGift = gift;
        currentNumCount = mNumCount;
        currentIndex = index;
        if (location == null) {
            location = new int[]{0, 0};
            rootLayout.getLocationInWindow(location);
        }

        if (gift.giftId != lastGiftId) {
            comboCount = 1;
            lastGiftId = gift.giftId;
            if (!isComboEligible(gift, mNumCount)) {
                comboImage.clearAnimation();
                comboImage.setVisibility(View.INVISIBLE);
            } else {
                int leftMargin = children[0] - location[0] + Methods.dpToPx(5);
                int topMargin = children[1] - location[1] + Methods.dpToPx(1);
                layoutParams.setMargins(leftMargin, topMargin, 0, 0);
                comboImage.setLayoutParams(layoutParams);
                comboImage.setVisibility(View.VISIBLE);
            }
            //新幸运礼物送礼在计时结束时进行
            if(gift.giftType != LiveGift.NEW_LUCKY_GIFT_TYPE){
                sendNormalGiftRequest(false,
                        responseListener, gift, mNumCount, userId, "livevideo_" + roomId, relativeTime, 0,
                        gift.isVipGift, gift.isGuardGiftInt(), piUserId);
            }
        } else {
            comboCount++;
            //礼券送礼不做限制，不会清空礼券/余额
            if (gift.giftTicketNum == 0 && gift.type != LiveGift.FREE_GIFT_TYPE
                    && gift.type != LiveGift.VIP_STAR_GIFT_TYPE) {
                if(balance >= mNumCount * gift.price || balance == -1){
                    if (balance != -1) {
                        balance -= gift.price * mNumCount;
                    }
                }else{
                    comboCount--;
                    Methods.logInfo("onLiveGiftClicked onLiveGiftClicked onLiveGiftClicked", "直接返回了");
                    return;
                }
            }
            Methods.logInfo("onLiveGiftClicked", "连击" + comboCount + " " + gift.giftId);
            //新幸运礼物送礼在计时结束时进行
            if(gift.giftType != LiveGift.NEW_LUCKY_GIFT_TYPE){
                sendNormalGiftRequest(false,
                        responseListener, gift, mNumCount, userId, "livevideo_" + roomId, relativeTime, 1,
                        gift.isVipGift, gift.isGuardGiftInt(), piUserId);
            }
        }
        if (isComboEligible(gift, mNumCount)) {
            playComboAnim(comboImage);
        }

        if (countDownTimer != null && isCounting.get()) {
            countDownTimer.cancel();
        }
        timers.remove(gift.showSecond);
        countDownTimer = timers.get(gift.showSecond);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(1000L * gift.showSecond, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Methods.logInfo("onLiveGiftClicked", "连击取消了,取消动画效果");
                            comboImage.clearAnimation();
                            comboImage.setVisibility(View.INVISIBLE);
                        }
                    });
                    //幸运礼物送礼在此处处理
                    if(currentGift.giftType == LiveGift.NEW_LUCKY_GIFT_TYPE){
                        sendNormalGiftRequest(false,
                                responseListener, currentGift, comboCount, userId, "livevideo_" + roomId, relativeTime, currentNumCount,
                                currentGift.isVipGift, currentGift.isGuardGiftInt(), piUserId);
                    }
                    comboCount = 0;
                    lastGiftId = -1;
                    isCounting.set(false);
                    cancel();
                }
            };
            timers.put(gift.showSecond, countDownTimer);
        }
        countDownTimer.start();
        isCounting.set(true);
    }

    /**
     * The animation is loaded once and reused. Fill-after keeps the view on the last frame between
     * taps.
     */
    private void playComboAnim(View comboView) {
        if (comboAnim == null) {
            comboAnim = AnimationUtils.loadAnimation(activity, R.anim.live_combomanager_comboanim);
        }
        comboAnim.setFillAfter(true);
        comboView.startAnimation(comboAnim);
    }

    // 更新combo的显示状态
    public void updateComboVisibility(int index) {
        // The image shows only for the cell that started the current combo, and only while its
        // timer counts. Any other index, or an expired combo, hides it.
        if (index != currentIndex) {
            comboImage.clearAnimation();
            comboImage.setVisibility(View.INVISIBLE);
        } else {
            if (isCounting.get()) {
                comboImage.setVisibility(View.VISIBLE);
            } else {
                comboImage.clearAnimation();
                comboImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    //送礼给指定用户
    private void sendNormalGiftRequest(boolean isShowProcess, INetResponse iNetResponse, LiveGift liveGift, int combo, long userId, String refer,
                                       int numCount, int combo2, int isVipGift, int isGuard, long pi_userId){
        // A null gift sends nothing. The endpoint is chosen by giftType. For NEW_LUCKY_GIFT_TYPE
        // the combo argument is ignored and the comboCount field is sent, and a count of 0 sends
        // nothing.
        if (liveGift != null) {
            if(liveGift.giftType == LiveGift.LUCKY_GIFT_TYPE){
                ServiceProvider.sendLuckyGift(isShowProcess, iNetResponse,
                        liveGift.giftId, combo, userId, refer, numCount, combo2, isVipGift);
            }else if(liveGift.giftType == LiveGift.HALLOWEEN_BOX_GIFT_TYPE){
                ServiceProvider.sendHalloweenBoxGift(isShowProcess, iNetResponse,
                        liveGift.giftId, combo, userId, refer, numCount, combo2, isVipGift);
            } else if(liveGift.giftType == LiveGift.NEW_LUCKY_GIFT_TYPE){
                if(0 == comboCount){
                    //异常，直接返回
                    return;
                }
                ServiceProvider.sendNewLuckyGift(isShowProcess, iNetResponse,
                        liveGift.giftId, comboCount, userId, refer, pi_userId, combo2);
            } else{
                // The default path carries the recipient pi_userId and the guard flag.
                ServiceProvider.sendGiftToUser(isShowProcess, iNetResponse,
                        liveGift.giftId, combo, userId, refer, numCount, combo2, isVipGift, isGuard, pi_userId);
            }
        }
    }

    /**
     * Mirrors sendNormalGiftRequest without a recipient. New-lucky and new-super-lucky gifts pass
     * 0L as the target user, and the default path uses sendLiveGift with the noble flag.
     */
    public void sendGiftRequest(boolean isShowProcess, INetResponse iNetResponse, LiveGift liveGift, int combo, long userId, String refer,
                                int numCount, int combo2, int isVipGift, int isGuard, int nobleGift) {

        if (liveGift != null) {
            if(liveGift.giftType == LiveGift.LUCKY_GIFT_TYPE){
                ServiceProvider.sendLuckyGift(isShowProcess, iNetResponse,
                        liveGift.giftId, combo, userId, refer, numCount, combo2, isVipGift);
            }else if(liveGift.giftType == LiveGift.HALLOWEEN_BOX_GIFT_TYPE){
                ServiceProvider.sendHalloweenBoxGift(isShowProcess, iNetResponse,
                        liveGift.giftId, combo, userId, refer, numCount, combo2, isVipGift);
            } else if(liveGift.giftType == LiveGift.NEW_LUCKY_GIFT_TYPE){
                if(0 == comboCount){
                    //异常，直接返回
                    return;
                }
                ServiceProvider.sendNewLuckyGift(isShowProcess, iNetResponse,
                        liveGift.giftId, comboCount, userId, refer, 0L, combo2);
            } else if(liveGift.giftType == LiveGift.NEW_SUPER_LUCKY_GIFT_TYPE){

                if(0 == comboCount){
                    //异常，直接返回
                    return;
                }
                // 超级幸运礼物
                JsonObject jsonObject = JsonObject.parseObject(liveGift.actUrl);
                String url = jsonObject.getString("url");
                int luckyGiftType = jsonObject.getInt("luckyGiftType");
                ServiceProvider.sendSuperLuckyGift(isShowProcess, iNetResponse,
                        liveGift.giftId, comboCount, userId, refer, 0L, combo2, url, luckyGiftType);
            } else{
                ServiceProvider.sendLiveGift(isShowProcess, iNetResponse,
                        liveGift.giftId, combo, userId, refer, numCount, combo2, isVipGift, isGuard, nobleGift);
            }
        }
    }
}
