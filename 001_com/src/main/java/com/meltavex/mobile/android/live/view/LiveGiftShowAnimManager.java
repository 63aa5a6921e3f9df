/*
 * Shows incoming gifts as banners in three fixed slots, each with a view holder, its own enter,
 * hold, exit and combo animations, and a queue of waiting gifts. tryStartGift binds a gift to a
 * free slot and runs the enter animation; its end starts the hold animation, whose start offset
 * sets how long the banner stays, and the hold's end frees the slot. Repeat gifts with the same
 * sender and gift id go through enqueueGift into that slot's queue, and updateSlots flashes the
 * next queued count or restarts the hold. Per-slot busy, id, ended and pending-text fields are
 * shared between these methods and the animation listeners.
 */
package com.meltavex.mobile.android.live.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveGiftShowData;
import com.meltavex.mobile.android.live.LiveGiftShowViewHolder;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.giftanim.GiftAnim;
import com.meltavex.mobile.android.live.util.GiftVisibleUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.LinkedList;
import java.util.List;

/**
 * 礼物动画显示管理类
 */
public class LiveGiftShowAnimManager {
    /**
     * Must be an Activity: the constructor casts it for GiftAnim, so any other Context throws
     * ClassCastException there.
     */
    private Context mContext = null;

    /**
     * Values returned by findFreeSlot for the first two slots; the third slot is returned as the
     * literal 3.
     */
    private static int slotOne = 1;
    private static int slotTwo = 2;
    /**
     * Selects the full-screen gift animation path in bindGiftData; only 1 and 2 play it, any other
     * value skips it.
     */
    private int displayMode = 1;
    // 待显示的礼物队列
    private List<LiveGiftShowData> pendingList1 = null;
    /**
     * Each list holds gifts matched to that slot by enqueueGift, consumed oldest first by
     * showPendingGift.
     */
    private List<LiveGiftShowData> pendingList2 = null;
    private List<LiveGiftShowData> pendingList3 = null;
    //当前播放动画的3个礼物的送礼人Id和礼物Id，用于显示连击
    long slot1SenderId = 0;
    /**
     * A sender and gift id of 0 mean the slot is free; the hold animation's end resets both to 0.
     */
    long slot2SenderId = 0;
    long slot3SenderId = 0;

    /**
     * Together with the sender id, matchesSlot compares these to decide whether a new gift
     * continues the slot's current gift.
     */
    long slot1GiftId = 0;
    long slot2GiftId = 0;
    long slot3GiftId = 0;
    /**
     * Read only by isVisibleGift, where its player id exempts gifts from hiding.
     */
    private LiveRoomInfo roomInfo;


    /**
     * The gift currently bound to each slot, or null once its hold animation ends.
     */
    public LiveGiftShowData showingData1 = null;
    public LiveGiftShowData showingData2 = null;
    public LiveGiftShowData showingData3 = null;
    /**
     * True from startShow until the slot's hold animation ends; tryStartGift refuses busy slots.
     */
    public boolean busy1 = false;
    public boolean busy2 = false;
    public boolean busy3 = false;

    /**
     * True while a queued count is animating on the slot's count view; the count view's animation
     * end clears it, and while it is set showPendingGift shows nothing new and playHoldAnim does
     * not start.
     */
    public boolean pendingText1Shown = false;
    public boolean pendingText2Shown = false;
    public boolean pendingText3Shown = false;
    /**
     * 为 true 时该槽位不再与新到的礼物匹配。
     */
    public boolean slot1Ended = false;
    /**
     * Cleared again when the slot's hold animation ends, so a fresh gift in that slot matches
     * normally.
     */
    public boolean slot2Ended = false;
    public boolean slot3Ended = false;
    /**
     * Plays the full-screen effect for a gift URL from bindGiftData.
     */
    private GiftAnim giftAnim;


    //礼物展示的View布局
    LiveGiftShowViewHolder holder1;
    //礼物展示的View布局
    LiveGiftShowViewHolder holder2;

    /**
     * Third slot's views: rootLayout carries enter and hold animations, avatarImage the combo
     * animation, countView the count and exit animation.
     */
    LiveGiftShowViewHolder holder3;


    //礼物3个动画
    private Animation slotEnterAnim1 = null;
    /**
     * The hold animation's start offset is set per gift in startShow and decides how long the
     * banner stays before the hold ends and frees the slot.
     */
    private Animation slotHoldAnim1 = null;
    private Animation slotExitAnim1 = null;
    private Animation slotEnterAnim2 = null;
    private Animation slotHoldAnim2 = null;
    private Animation slotExitAnim2 = null;
    private Animation slotEnterAnim3 = null;
    private Animation slotHoldAnim3 = null;
    private Animation slotExitAnim3 = null;
    //连击效果
    public Animation comboAnim1 = null;
    /**
     * Played on a slot's avatar view when the value passed as combo reaches comboThreshold.
     */
    public Animation comboAnim2 = null;
    public Animation comboAnim3 = null;

    /**
     * startShow passes giftPrice as the combo argument, so price 66 or more plays the combo
     * animation and 65 leaves the avatar still.
     */
    int comboThreshold = 66;

    //初始化3个槽位。
    public LiveGiftShowAnimManager(Context context, LiveGiftShowViewHolder giftShowView1, LiveGiftShowViewHolder giftShowView2
            , LiveGiftShowViewHolder giftShowView3, LiveRoomInfo roomInfo) {
        // Each slot gets its own Animation instances because each instance carries one listener,
        // which would clash if slots shared them.
        mContext = context;
        giftAnim = new GiftAnim((Activity) mContext);
        holder1 = giftShowView1;
        holder2 = giftShowView2;
        holder3 = giftShowView3;

        this.roomInfo = roomInfo;
        pendingList1 = new LinkedList<>();
        pendingList2 = new LinkedList<>();
        pendingList3 = new LinkedList<>();


        //此处初始化礼物3个槽位所有的动画。
        slotEnterAnim1 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_in_animation);
        slotHoldAnim1 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_hold_animation);
        slotExitAnim1 = new AnimationSet(true);

        slotEnterAnim2 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_in_animation);
        slotHoldAnim2 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_hold_animation);
        slotExitAnim2 = new AnimationSet(true);

        slotEnterAnim3 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_in_animation);
        slotHoldAnim3 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_hold_animation);
        slotExitAnim3 = new AnimationSet(true);

        comboAnim1 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_combo);
        comboAnim2 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_combo);
        comboAnim3 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_combo);

        // These loads replace the AnimationSet objects created above, so the exit animations come
        // from this resource.
        slotExitAnim1 = AnimationUtils.loadAnimation(this.mContext, 2131034123);
        slotExitAnim2 = AnimationUtils.loadAnimation(this.mContext, 2131034123);
        slotExitAnim3 = AnimationUtils.loadAnimation(this.mContext, 2131034123);


        // Fill-after keeps each view at its animation's end state instead of snapping back when
        // the animation finishes.
        slotEnterAnim1.setFillAfter(true);
        slotHoldAnim1.setFillAfter(true);
        slotExitAnim1.setFillAfter(true);
        slotEnterAnim2.setFillAfter(true);
        slotHoldAnim2.setFillAfter(true);
        slotExitAnim2.setFillAfter(true);
        slotEnterAnim3.setFillAfter(true);
        slotHoldAnim3.setFillAfter(true);
        slotExitAnim3.setFillAfter(true);


    }


    /**
     * Replaces every animation with a freshly loaded instance, so listeners and hold start offsets
     * set earlier are dropped until startShow and the listener setup run again.
     */
    private void resetAnimations() {
        slotEnterAnim1 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_in_animation);
        slotHoldAnim1 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_hold_animation);
        slotExitAnim1 = new AnimationSet(true);

        slotEnterAnim2 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_in_animation);
        slotHoldAnim2 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_hold_animation);
        slotExitAnim2 = new AnimationSet(true);

        slotEnterAnim3 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_in_animation);
        slotHoldAnim3 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_hold_animation);
        slotExitAnim3 = new AnimationSet(true);

        comboAnim1 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_combo);
        comboAnim2 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_combo);
        comboAnim3 = AnimationUtils.loadAnimation(this.mContext, R.anim.live_gift_combo);

        //此处初始化礼物3个槽位所有的动画。
        slotExitAnim1 = AnimationUtils.loadAnimation(this.mContext, 2131034123);
        slotExitAnim2 = AnimationUtils.loadAnimation(this.mContext, 2131034123);
        slotExitAnim3 = AnimationUtils.loadAnimation(this.mContext, 2131034123);


        slotEnterAnim1.setFillAfter(true);
        slotHoldAnim1.setFillAfter(true);
        slotExitAnim1.setFillAfter(true);
        slotEnterAnim2.setFillAfter(true);
        slotHoldAnim2.setFillAfter(true);
        slotExitAnim2.setFillAfter(true);
        slotEnterAnim3.setFillAfter(true);
        slotHoldAnim3.setFillAfter(true);
        slotExitAnim3.setFillAfter(true);
    }


    /* 寻找空闲槽位。
    	 */
    private int findFreeSlot() {
        // Slots are checked in order 1, 2, 3, so the lowest free slot wins; 0 means all three are
        // busy.
        if (busy1 == false) {
            return slotOne;
        }

        if (busy2 == false) {
            return slotTwo;
        }

        if (busy3 == false) {
            return 3;
        }


        //无空闲槽位。该压入送礼人的等待序列了。
        return 0;

    }


    //显示3个槽位的等待下一个礼物的信息。

    private void showPendingGift(LiveGiftShowViewHolder holder, int currentSlot, boolean isBusy) {
        // Detaching the root animation stops the hold; once the pending text ends and the queue is
        // empty, updateSlots sees no animation on a busy slot and restarts the hold, so its timer
        // begins again.
        holder.rootLayout.setAnimation(null);
        LiveGiftShowData pendingShowData;
        if (currentSlot == 1) {
            if (!pendingText1Shown) {
                // Takes the oldest queued gift, shows its combo on the count view and removes it;
                // e.g. queued combos 3, 4 are shown as 3 now and 4 on a later call after the exit
                // animation ends.
                pendingShowData = pendingList1.get(0);
                pendingText1Shown = true;
                holder1.countView.setText("" + pendingShowData.combo);
                pendingList1.remove(pendingShowData);
                holder1.countView.setVisibility(View.VISIBLE);
                playPendingAnim1(holder1.countView);
            }
        } else if (currentSlot == 2) {
            if (!pendingText2Shown) {
                pendingShowData = pendingList2.get(0);
                pendingText2Shown = true;
                holder.countView.setText("" + pendingShowData.combo);
                pendingList2.remove(pendingShowData);
                holder.countView.setVisibility(View.VISIBLE);
                playPendingAnim2(holder.countView);
            }
        } else if (currentSlot == 3) {
            if (!pendingText3Shown) {
                pendingShowData = pendingList3.get(0);
                pendingText3Shown = true;
                holder.countView.setText("" + pendingShowData.combo);
                pendingList3.remove(pendingShowData);
                holder.countView.setVisibility(View.VISIBLE);
                playPendingAnim3(holder.countView);
            }
        }


    }


    /**
     * Runs the exit animation on the count view and clears the pending-text flag when it ends,
     * letting the next queued count or the hold animation proceed.
     */
    final void playPendingAnim3(View v) {
        holder3.rootLayout.setAnimation(null);
        v.startAnimation(slotExitAnim3);
        slotExitAnim3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                pendingText3Shown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }


    final void playPendingAnim2(View v) {
        holder2.rootLayout.setAnimation(null);
        v.startAnimation(slotExitAnim2);
        slotExitAnim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                pendingText2Shown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * The listener is attached after startAnimation; this works because the end callback fires on
     * a later frame, not synchronously.
     */
    final void playPendingAnim1(View v) {
        v.startAnimation(slotExitAnim1);
        holder1.rootLayout.setAnimation(null);
        slotExitAnim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                pendingText1Shown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });


    }

    // 播放进入动画，结束后开始停留动画并显示连击数
    private void startSlotAnimation1(final View v, final View v2, final View v3, Animation anim, final int combo) {
        // The listener replaces any earlier one on this shared Animation instance, so only the
        // latest gift's end handler runs.
        v.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Chaining: enter end starts the hold, shows the avatar, optionally plays combo,
                // then animates the count view, which sets no pending flag here so the hold is not
                // blocked.
                playHoldAnim1(v);
                v2.setVisibility(View.VISIBLE);
                // combo here is the gift price passed from startShow; e.g. price 100 plays
                // comboAnim1, price 10 clears any avatar animation.
                if (combo >= comboThreshold) {
                    v2.startAnimation(comboAnim1);
                } else {
                    v2.setAnimation(null);
                }


                playPendingAnim1(v3);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

    }

    /**
     * Same chain as startSlotAnimation1 but bound to slot 2's animations and flags.
     */
    private void startSlotAnimation2(final View v, final View v2, final View v3, Animation anim, final int combo) {
        v.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                playHoldAnim2(v);
                v2.setVisibility(View.VISIBLE);
                if (combo >= comboThreshold) {
                    v2.startAnimation(comboAnim2);
                } else {
                    v2.setAnimation(null);
                }

                playPendingAnim2(v3);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

    }

    /**
     * Same chain as startSlotAnimation1 but bound to slot 3's animations and flags.
     */
    private void startSlotAnimation3(final View v, final View v2, final View v3, Animation anim, final int combo) {
        v.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                playHoldAnim3(v);
                v2.setVisibility(View.VISIBLE);
                if (combo >= comboThreshold) {
                    v2.startAnimation(comboAnim3);
                } else {
                    v2.setAnimation(null);
                }


                playPendingAnim3(v3);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

    }


    // 成功绑定了字段，并绘制了界面。
    private void bindGiftData(LiveGiftShowViewHolder holder, LiveGiftShowData data) {
        // avatarImage receives the gift picture URL, and timeView receives the gift name.
        holder.nameView.setText(data.user_name);
        holder.avatarImage.loadImage(data.giftPicUrl);
        holder.countView.setText("" + data.combo);
        holder.timeView.setText("" + data.giftName);
        // A price of zero or less shows the free label and hides giftImage; any positive price
        // shows the number and the image.
        if (data.giftPrice <= 0) {
            holder.priceView.setText("免费");
            holder.giftImage.setVisibility(View.GONE);
        } else {
            holder.priceView.setText("" + data.giftPrice);
            holder.giftImage.setVisibility(View.VISIBLE);
        }
        //设置显示礼物动画
        if (displayMode == 2) {
            if (isVisibleGift(data)) {
                if (mContext instanceof Activity && !data.showCombo) {
                    data.showCombo = true;
                    giftAnim.playGiftUrl(data.giftActUrl);
                }
            }

        } else if (displayMode == 1) {
            if (isVisibleGift(data)) {
                if (mContext instanceof Activity && !data.showCombo) {
                    data.showCombo = true;
                    giftAnim.playGiftUrl(data.giftActUrl);
                }
            }
        }
    }

    /**
     * Returns false only when the map has value 1 for this gift id and neither the sender nor the
     * room's player is the current user; e.g. map {42 -> 1}, gift 42 from another viewer in
     * someone else's room -> hidden.
     */
    private boolean isVisibleGift(LiveGiftShowData data) {
        return GiftVisibleUtil.hiddenGiftMap == null || GiftVisibleUtil.hiddenGiftMap.size() <= 0
                || !(GiftVisibleUtil.hiddenGiftMap.get(data.giftId) != null && GiftVisibleUtil.hiddenGiftMap.get(data.giftId) == 1) || data.fromUserId == Variables.user_id
                || roomInfo.playerId == Variables.user_id;
    }


    /**
     * Any slot number other than 1 or 2 checks the third queue.
     */
    private boolean hasPending(int currentSlot) {

        if (currentSlot == 1) {
            if (pendingList1.size() > 0) {
                return true;
            } else {
                return false;
            }
        } else if (currentSlot == 2) {
            if (pendingList2.size() > 0) {
                return true;
            } else {
                return false;
            }

        } else {
            if (pendingList3.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /*
    刷新3个槽位：有等待的连击则显示，否则播放停留动画。
	 */
    public final void updateSlots() {

        // Per slot, a waiting count takes priority; otherwise a busy slot whose hold was detached
        // gets its hold restarted.
        if (hasPending(1)) {
            showPendingGift(holder1, 1, true);

        } else if (holder1.rootLayout.getAnimation() == null && busy1) {
            playHoldAnim1(holder1.rootLayout);
        }

        if (hasPending(2)) {
            showPendingGift(holder2, 2, true);
        } else if (holder2.rootLayout.getAnimation() == null && busy2) {
            playHoldAnim2(holder2.rootLayout);
        }


        if (hasPending(3)) {
            showPendingGift(holder3, 3, true);
        } else if (holder3.rootLayout.getAnimation() == null && busy3) {
            playHoldAnim3(holder3.rootLayout);
        }

    }

    /**
     * Starts only if the requested slot is free and the gift is not already running in another
     * slot, so one sender's repeat gift never occupies two slots; returns false otherwise, leaving
     * the caller to queue or retry.
     */
    public final boolean tryStartGift(LiveGiftShowData sgd, int slot) {
        //当前槽位空闲，
        if (slot == 1 && !busy1 && !matchesSlot(sgd, 2) && !matchesSlot(sgd, 3)) {
            startShow(sgd, 1);
            return true;
        } else if (slot == 2 && !busy2 && !matchesSlot(sgd, 1) && !matchesSlot(sgd, 3)) {
            startShow(sgd, 2);
            return true;
        } else if (slot == 3 && !busy3 && !matchesSlot(sgd, 1) && !matchesSlot(sgd, 2)) {
            startShow(sgd, 3);
            return true;
        } else {
            return false;
        }
    }

    /* 启动礼物展示动画
     */
    private void startShow(LiveGiftShowData sgd, int currentSlot) {
        // Flags and ids are set before the animation starts so matchesSlot and enqueueGift route
        // repeat gifts here right away.
        if (currentSlot == 1) {
            busy1 = true;
            //保存数据
            showingData1 = sgd;
            slot1SenderId = sgd.fromUserId;
            slot1GiftId = sgd.giftId;
            //设置动画展示时间
            if (sgd.showSecond != 0) {
                slotHoldAnim1.setStartOffset(sgd.showSecond * 1000);
            } else {
                slotHoldAnim1.setStartOffset(3000);
            }

            //开始动画
            startSlotAnimation1(holder1.rootLayout, holder1.avatarImage, holder1.countView,
                    this.slotEnterAnim1, sgd.giftPrice);
            // Made visible after the enter animation starts because the hold's end leaves it
            // INVISIBLE from the previous gift.
            holder1.rootLayout.setVisibility(View.VISIBLE);
            bindGiftData(holder1, sgd);
        } else if (currentSlot == 2) {
            // Same steps as slot 1 using slot 2's fields, animations and holder.
            busy2 = true;
            showingData2 = sgd;
            slot2SenderId = sgd.fromUserId;
            slot2GiftId = sgd.giftId;
            if (sgd.showSecond != 0) {
                slotHoldAnim2.setStartOffset(sgd.showSecond * 1000);
            } else {
                slotHoldAnim2.setStartOffset(3000);
            }
            this.startSlotAnimation2(holder2.rootLayout, holder2.avatarImage, holder2.countView,
                    this.slotEnterAnim2, sgd.giftPrice);
            holder2.rootLayout.setVisibility(View.VISIBLE);
            bindGiftData(holder2, sgd);
        } else {
            // Any slot other than 1 or 2 lands here and uses slot 3.
            busy3 = true;
            showingData3 = sgd;
            slot3SenderId = sgd.fromUserId;
            slot3GiftId = sgd.giftId;
            if (sgd.showSecond != 0) {
                slotHoldAnim3.setStartOffset(sgd.showSecond * 1000);
            } else {
                slotHoldAnim3.setStartOffset(3000);
            }
            this.startSlotAnimation3(holder3.rootLayout, holder3.avatarImage, holder3.countView,
                    this.slotEnterAnim3, sgd.giftPrice);
            holder3.rootLayout.setVisibility(View.VISIBLE);
            bindGiftData(holder3, sgd);
        }

    }


    /**
     * The first matching slot wins; a gift matching no running slot is not queued and is dropped
     * here.
     */
    public final void enqueueGift(LiveGiftShowData sgd) {
        if (this.matchesSlot(sgd, 1)) {
            pendingList1.add(sgd);
        } else if (this.matchesSlot(sgd, 2)) {
            pendingList2.add(sgd);
        } else if (this.matchesSlot(sgd, 3)) {
            pendingList3.add(sgd);
        }
    }

    /**
     * Does nothing while a queued count is animating, so the banner is not released mid-count;
     * updateSlots retries later.
     */
    public final void playHoldAnim1(final View v) {

        if (!pendingText1Shown) {
            //设置对应动画
            v.startAnimation(slotHoldAnim1);
            slotHoldAnim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    // Frees the slot: hides the banner, clears busy, ended, data and ids, and
                    // blanks the avatar image.
                    v.setVisibility(View.INVISIBLE);
                    busy1 = false;
                    slot1Ended = false;
                    showingData1 = null;
                    slot1GiftId = 0;
                    slot1SenderId = 0;
                    holder1.avatarImage.loadImage("");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
    }

    /**
     * Same as playHoldAnim1 using slot 2's flag, animation and holder.
     */
    public final void playHoldAnim2(final View v) {
        if (!pendingText2Shown) {
            //设置对应动画
            v.startAnimation(slotHoldAnim2);
            slotHoldAnim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    v.setVisibility(View.INVISIBLE);
                    busy2 = false;
                    slot2Ended = false;
                    showingData2 = null;
                    slot2GiftId = 0;
                    slot2SenderId = 0;
                    holder2.avatarImage.loadImage("");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
    }

    /**
     * Same as playHoldAnim1 using slot 3's flag, animation and holder.
     */
    public final void playHoldAnim3(final View v) {
        if (!pendingText3Shown) {
            //设置对应动画
            v.startAnimation(slotHoldAnim3);
            slotHoldAnim3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    v.setVisibility(View.INVISIBLE);
                    busy3 = false;
                    slot3Ended = false;
                    showingData3 = null;
                    slot3GiftId = 0;
                    slot3SenderId = 0;
                    holder3.avatarImage.loadImage("");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
    }

    /**
     * 判断当前的礼物数据是否匹配指定的槽位。
     */
    public final boolean matchesSlot(LiveGiftShowData sgd, int slot) {
        // A match needs the same gift id and sender and a slot not marked ended; slot numbers
        // outside 1 to 3 match against any slot.
        if (slot == 1) {
            return sgd.giftId == slot1GiftId && sgd.fromUserId == slot1SenderId && !slot1Ended;
        } else if (slot == 2) {
            return sgd.giftId == slot2GiftId && sgd.fromUserId == slot2SenderId && !slot2Ended;
        } else if (slot == 3) {
            return sgd.giftId == slot3GiftId && sgd.fromUserId == slot3SenderId && !slot3Ended;
        } else {
            return (sgd.giftId == slot1GiftId && sgd.fromUserId == slot1SenderId && !slot1Ended)
                    || (sgd.giftId == slot2GiftId && sgd.fromUserId == slot2SenderId && !slot2Ended)
                    || (sgd.giftId == slot3GiftId && sgd.fromUserId == slot3SenderId && !slot3Ended);
        }
    }


    /**
     * Stops new gifts from joining this slot until its hold ends; any value other than 1 or 2
     * marks slot 3.
     */
    public final void markSlotEnded(int slot) {
        if (slot == 1) {
            slot1Ended = true;
        } else if (slot == 2) {
            slot2Ended = true;
        } else {
            slot3Ended = true;
        }
    }

    /**
     * Only 1 and 2 enable the full-screen effect in bindGiftData.
     */
    public final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
