/*
 * Shows incoming gifts on three stacked slots and feeds a separate queue of larger gift animations
 * played through GiftAnim. A caller picks a slot with findFreeSlot and tryShowInSlot;
 * showGiftInSlot records the slot's gift and sender, fills the view holder and runs the slide-in
 * animation. When the slide-in ends, the combo animation plays and, unless the current user sent a
 * combo gift, the delayed dismiss animation starts; its end clears the slot's fields. Repeat sends
 * of a gift already on a slot go through enqueueGift into that slot's list, and advanceAllSlots
 * takes at most one entry per slot per call or dismisses idle slots, while playNextAnimItem plays
 * one queued animation item per call. All state lives in parallel per-slot fields with no locking,
 * and the code drives views and animations, so calls belong on the UI thread.
 */
package com.meltavex.mobile.android.live.giftShow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.giftanim.GiftAnim;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItemComparator;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * 三路顺序上墙
 * 封装了一个类，处理动画，队列等礼物上墙瑣事
 *
 */

public class LiveGiftShowAnimManager {

    /**
     * Slot numbers used by every slot method; the third slot is passed as the literal 3,
     * findFreeSlot returns 0 when no slot is free, and isShowingInSlot treats any other value as
     * "any slot".
     */
    public static final int POSITION_ONE = 1;
    public static final int POSITION_TWO = 2;

    private Context context;
    /**
     * Built in the constructor from the two ApngSurfaceViews; playNextAnimItem and playApngFrames
     * hand it the items to play.
     */
    private GiftAnim giftAnim;

    /**
     * Each slot owns its own Animation instances because setAnimationListener replaces the single
     * listener on an Animation; one shared instance would send one slot's end event into another
     * slot's handler and reset the wrong fields.
     */
    public Animation itemInAnimFirst;
    public Animation itemDismissAnimFirst;

    public Animation itemInAnimSecond;
    public Animation itemDismissAnimSecond;

    public Animation itemInAnimThird;
    public Animation itemDismissAnimThird;

    /**
     * Combo animations run on a slot's subtitle view; their end handlers clear the matching
     * comboRunning flag. The pulse animations run on the avatar when totalCount reaches
     * comboThreshold.
     */
    private Animation comboAnimFirst;
    private Animation comboAnimSecond;
    private Animation comboAnimThird;
    public Animation giftPulseAnimFirst;
    public Animation giftPulseAnimSecond;
    public Animation giftPulseAnimThird;

    private LiveGiftShowViewHolder holderFirst;
    private LiveGiftShowViewHolder holderSecond;
    private LiveGiftShowViewHolder holderThird;


    private LiveRoomInfo roomInfo;

    /**
     * Only the values 1 and 2 let markShownAndEnqueue queue gift animations; both branches there
     * apply the same checks.
     */
    private int liveType = 1;

    /**
     * Per-slot lists of repeat sends waiting to update that slot's badge; enqueueGift appends to
     * them and showNextInSlot takes from the head, one entry per call.
     */
    private List<LiveGiftShowData> queueFirst = new LinkedList<>();
    private List<LiveGiftShowData> queueSecond = new LinkedList<>();
    private List<LiveGiftShowData> queueThird = new LinkedList<>();

    /**
     * Items waiting for playNextAnimItem, which sorts the whole list with animItemComparator
     * before each take, so insertion order only matters among items the comparator ranks equal.
     * The same GiftAnimItem object can appear several times when giftNum is above 1.
     */
    private List<GiftAnimItem> animItemQueue = new LinkedList<>();
    private Comparator<GiftAnimItem> animItemComparator = new GiftAnimItemComparator();

    /**
     * 当前礼物槽中变量信息，
     */
    private long userIdFirst = 0;
    /**
     * Gift id and sender id of what each slot shows, written by showGiftInSlot and reset to 0 when
     * the dismiss animation ends; isShowingInSlot compares incoming gifts against these pairs to
     * route repeat sends to the same slot.
     */
    private long userIdSecond = 0;
    private long userIdThird = 0;
    private long giftIdFirst = 0;
    private long giftIdSecond = 0;
    private long giftIdThird = 0;

    /**
     * Data currently bound to each slot; set in showGiftInSlot and set back to null in the dismiss
     * end handler.
     */
    public LiveGiftShowData currentDataFirst = null;
    public LiveGiftShowData currentDataSecond = null;
    public LiveGiftShowData currentDataThird = null;

    /**
     * True from showGiftInSlot until the slot's dismiss animation ends; findFreeSlot and
     * tryShowInSlot pick only slots where it is false, and advanceAllSlots dismisses only busy
     * slots.
     */
    public boolean slotBusyFirst = false;
    public boolean slotBusySecond = false;
    public boolean slotBusyThird = false;

    /**
     * Set by showNextInSlot just before a combo plays and cleared in that combo's end handler;
     * while true, dismissSlotX returns at once and showNextInSlot leaves the queue untouched, so a
     * badge is never dismissed mid-combo.
     */
    public boolean comboRunningFirst = false;
    public boolean comboRunningSecond = false;
    public boolean comboRunningThird = false;

    /**
     * 槽被锁定后，新到的同一礼物不再与该槽匹配
     */
    public boolean slotLockedFirst = false;
    /**
     * Set only through lockSlot and cleared when the slot's dismiss animation ends.
     */
    public boolean slotLockedSecond = false;
    public boolean slotLockedThird = false;


    /**
     * totalCount at or above this starts the avatar pulse: 66 pulses, 65 does not.
     */
    private int comboThreshold = 66;
    /**
     * Maps a gift id to a visibility flag from setGiftVisibility; only the value 1 restricts who
     * sees the gift, as isVisibleToUser shows.
     */
    private HashMap<Long, Integer> giftVisibility = new HashMap<Long, Integer>();


    /**
     * The context is cast to Activity for GiftAnim, so a Context that is not an Activity fails
     * here with ClassCastException.
     */
    public LiveGiftShowAnimManager(Context context, LiveGiftShowViewHolder holderFirst, LiveGiftShowViewHolder holderSecond, LiveGiftShowViewHolder holderThird,
                                   ApngSurfaceView apngSurfaceViewGift, ApngSurfaceView apngSurfaceViewRide, LiveRoomInfo mLiveRoomInfo) {
        this.context = context;
        this.giftAnim = new GiftAnim((Activity) context, apngSurfaceViewGift, apngSurfaceViewRide);
        this.holderFirst = holderFirst;
        this.holderSecond = holderSecond;
        this.holderThird = holderThird;
        this.roomInfo = mLiveRoomInfo;
        // Must run before any slot method, because every show, combo and dismiss path starts the
        // animations it creates.
        this.initAnimations();
    }


    /**
     * 让槽1和槽3的礼物下墙
     */
    private void dismissOwnSlotsOneAndThree() {
        // Clears slots 1 and 3 only when they hold a gift sent by the current user; other senders'
        // gifts stay. paused is set before hiding, the dismiss runs only if the animation view was
        // visible, and the badge background is restored in either case. playComboAnimSecond calls
        // this so the user's own gift appears on one slot at a time.
        if (this.slotBusyFirst && this.userIdFirst == Variables.user_id) {
            holderFirst.animView.paused = true;
            if (holderFirst.animView.getVisibility() == View.VISIBLE) {
                holderFirst.animView.setVisibility(View.GONE);
                dismissSlotFirst(holderFirst.badgeLayout);
            }
            holderFirst.bottomLayout.setBackgroundResource(R.drawable.live_gift_show_bg);
        }

        if (this.slotBusyThird && this.userIdThird == Variables.user_id) {
            holderThird.animView.paused = true;
            if (holderThird.animView.getVisibility() == View.VISIBLE) {
                holderThird.animView.setVisibility(View.GONE);
                dismissSlotThird(holderThird.badgeLayout);
            }
            holderThird.bottomLayout.setBackgroundResource(R.drawable.live_gift_show_bg);
        }
    }

    /**
     * 让槽1和槽2的礼物下墙
     */
    private void dismissOwnSlotsOneAndTwo() {
        if (this.slotBusyFirst && this.userIdFirst == Variables.user_id) {
            holderFirst.animView.paused = true;
            if (holderFirst.animView.getVisibility() == View.VISIBLE) {
                holderFirst.animView.setVisibility(View.GONE);
                dismissSlotFirst(holderFirst.badgeLayout);
            }
            holderFirst.bottomLayout.setBackgroundResource(R.drawable.live_gift_show_bg);
        }

        if (this.slotBusySecond && this.userIdSecond == Variables.user_id) {
            holderSecond.animView.paused = true;
            if (holderSecond.animView.getVisibility() == View.VISIBLE) {
                holderSecond.animView.setVisibility(View.GONE);
                dismissSlotSecond(holderSecond.badgeLayout);
            }
            holderSecond.bottomLayout.setBackgroundResource(R.drawable.live_gift_show_bg);
        }
    }

    /**
     * 播放本槽礼物连击动画
     *
     * @param target
     * @param data
     */
    private void playComboAnimFirst(final View target, LiveGiftShowData data) {

        // Unpauses this slot's animation view, clears the user's own gifts from the other two
        // slots, then either shows the data's gift animation or, for null data, hides the view and
        // restores the background. The listener is set in the same UI-thread pass as
        // startAnimation, before any frame runs, so the end event still reaches it.
        Log.d("GiftShowDev", "item.comboGift = " + (data != null ? data.comboGift : null));
        holderFirst.animView.paused = false;
        dismissOwnSlotsTwoAndThree();
        if (data != null) {
            showGiftInFirstSlot(data);
        } else {
            holderFirst.animView.setVisibility(View.GONE);
            holderFirst.bottomLayout.setBackgroundResource(R.drawable.live_gift_show_bg);
        }

        target.startAnimation(comboAnimFirst);

        comboAnimFirst.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Lets dismissSlotFirst and the next showNextInSlot for this slot proceed again.
                comboRunningFirst = false;
            }
        });
    }


    /**
     * data 为 null 时只隐藏礼物动画视图，否则在本槽展示该礼物，然后播放连击动画
     *
     * @param target
     * @param data
     */
    private void playComboAnimSecond(final View target, LiveGiftShowData data) {

        // Same steps as playComboAnimFirst, but clears the user's own gifts from slots 1 and 3.
        holderSecond.animView.paused = false;
        dismissOwnSlotsOneAndThree();
        if (data != null) {
            showGiftInSecondSlot(data);
        } else {
            holderSecond.animView.setVisibility(View.GONE);
            holderSecond.bottomLayout.setBackgroundResource(R.drawable.live_gift_show_bg);
        }

        target.startAnimation(comboAnimSecond);

        comboAnimSecond.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                comboRunningSecond = false;
            }
        });
    }

    /**
     * Third-slot counterpart of playComboAnimFirst: clears the user's own gifts from slots 1 and
     * 2, shows or hides the gift animation, then runs the combo animation and clears
     * comboRunningThird when it ends.
     */
    private void playComboAnimThird(final View target, LiveGiftShowData data) {

        holderThird.animView.paused = false;
        dismissOwnSlotsOneAndTwo();
        if (data != null) {
            showGiftInThirdSlot(data);
        } else {
            holderThird.animView.setVisibility(View.GONE);
            holderThird.bottomLayout.setBackgroundResource(R.drawable.live_gift_show_bg);
        }

        target.startAnimation(comboAnimThird);

        comboAnimThird.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                comboRunningThird = false;
            }
        });
    }

    /**
     * 判断是否有对应的Apng的url
     *
     * @param apngContent
     * @return true:有
     * false:没有
     */
    private boolean hasApngUrl(String apngContent) {

        // Parses the text as a JSON object and checks only the first element of its "newAndroid"
        // array: {"newAndroid":[{"url":"a"}]} gives true, while an empty array, a missing key or
        // an empty first url gives false. Empty or null input returns false without parsing.
        if(!TextUtils.isEmpty(apngContent)) {
            JsonObject apngJson = (JsonObject) JsonParser.parse(apngContent);

            if (apngJson != null) {

                JsonArray apngArray = apngJson.getJsonArray("newAndroid");

                if (apngArray != null && apngArray.size() >= 1) {

                    JsonObject apngFirstItem = (JsonObject) apngArray.get(0);
                    if(apngFirstItem != null) {
                        if (!TextUtils.isEmpty(apngFirstItem.getString("url"))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 初始化各种动画
     */
    private void initAnimations() {

        // Each slot loads its own copy of the same in, dismiss, pulse and combo resources, for the
        // listener reason given at the fields.
        itemInAnimFirst = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_in);
        itemDismissAnimFirst = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_dismiss);
        comboAnimFirst = new AnimationSet(true);

        itemInAnimSecond = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_in);
        itemDismissAnimSecond = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_dismiss);
        comboAnimSecond = new AnimationSet(true);

        itemInAnimThird = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_in);
        itemDismissAnimThird = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_dismiss);
        comboAnimThird = new AnimationSet(true);

        giftPulseAnimFirst = AnimationUtils.loadAnimation(context, R.anim.gift_show_gift_anim);
        giftPulseAnimSecond = AnimationUtils.loadAnimation(context, R.anim.gift_show_gift_anim);
        giftPulseAnimThird = AnimationUtils.loadAnimation(context, R.anim.gift_show_gift_anim);

        comboAnimFirst = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_lianji);
        comboAnimSecond = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_lianji);
        comboAnimThird = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_lianji);

        // Fill-after keeps each animation's final transform, so a slid-in badge stays in place
        // after the in animation; the dismiss end handlers call clearAnimation to drop that kept
        // transform.
        itemInAnimFirst.setFillAfter(true);
        itemDismissAnimFirst.setFillAfter(true);
        comboAnimFirst.setFillAfter(true);

        itemInAnimSecond.setFillAfter(true);
        itemDismissAnimSecond.setFillAfter(true);
        comboAnimSecond.setFillAfter(true);

        itemInAnimThird.setFillAfter(true);
        itemDismissAnimThird.setFillAfter(true);
        comboAnimThird.setFillAfter(true);

    }

    /**
     * 判断当前礼物数据是否可见
     *
     * @param item
     * @return
     */
    private boolean isVisibleToUser(LiveGiftShowData item) {
        // Gifts are visible by default. Only when the map holds 1 for the item's giftId is the
        // gift limited to its sender and the room's playerId; any other value, or no entry, leaves
        // it visible. Example: map {42:1}, sender 7, viewer 9, player 5 gives false; viewer 7
        // gives true.
        boolean visible = true;
        if (giftVisibility != null && giftVisibility.size() > 0) {
            if (giftVisibility.get(item.giftId) != null) {
                if (giftVisibility.get(item.giftId) == 1) {
                    if (item.userId == Variables.user_id ||
                            roomInfo.playerId == Variables.user_id) {
                        visible = true;
                    } else {
                        visible = false;
                    }
                }
            }
        }
        return visible;
    }

    /**
     * 创建礼物drawable
     *
     * @return
     */
    private Drawable createGiftDrawable(LiveGiftShowData giftdata) {
        // Picks a drawable only for the exact giftNum values 6, 66, 233, 520, 666, 888 and 1314;
        // any other count returns null. Bounds are set from the minimum size so the drawable can
        // be used with setCompoundDrawables, which draws by bounds.
        Drawable giftDrawable = null;
        int giftCount = giftdata.giftNum;
        if (giftCount == 6) {
            giftDrawable = context.getResources().getDrawable(R.drawable.more_gifts_6);
        } else if (giftCount == 66) {
            giftDrawable = context.getResources().getDrawable(R.drawable.more_gifts_66);
        } else if (giftCount == 233) {
            giftDrawable = context.getResources().getDrawable(R.drawable.more_gifts_233);
        } else if (giftCount == 520) {
            giftDrawable = context.getResources().getDrawable(R.drawable.more_gifts_520);
        } else if (giftCount == 666) {
            giftDrawable = context.getResources().getDrawable(R.drawable.more_gifts_666);
        } else if (giftCount == 888) {
            giftDrawable = context.getResources().getDrawable(R.drawable.more_gifts_888);
        } else if (giftCount == 1314) {
            giftDrawable = context.getResources().getDrawable(R.drawable.more_gifts_1314);
        }

        if (giftDrawable != null) {
            giftDrawable.setBounds(0, 0, giftDrawable.getMinimumWidth(), giftDrawable.getMinimumHeight());
        }

        return giftDrawable;
    }

    /**
     * Queues the gift's animation items once per data object: liveType must be 1 or 2, the gift
     * visible to this viewer and the context an Activity. The animEnqueued flag is set first, so a
     * later call here or in enqueueIfNotLucky skips the same object.
     */
    private void markShownAndEnqueue(LiveGiftShowData data) {

        if (data == null) {
            return;
        }
        if (liveType == 2 &&
                isVisibleToUser(data)) {

            if (context instanceof Activity && !data.animEnqueued) {
                data.animEnqueued = true;
                enqueueGiftAnimItems(data);
            }
        }
        else if (1 == liveType
                && isVisibleToUser(data)) {
            if (context instanceof Activity && !data.animEnqueued) {
                data.animEnqueued = true;
                enqueueGiftAnimItems(data);
            }
        }
    }

    /**
     * setCompoundDrawables draws a drawable by its bounds, so the add icon gets bounds from its
     * minimum size before being set. The subtitle shows addCount after the icon and countView
     * shows comboCount with a trailing space; holders without a giftImageView skip the gift image.
     */
    private void bindGiftViewHolder(LiveGiftShowViewHolder viewHolder, LiveGiftShowData giftdata) {
        Drawable add = context.getResources().getDrawable(R.drawable.gift_add);
        if (add != null) {
            add.setBounds(0, 0, add.getMinimumWidth(), add.getMinimumHeight());
        }
        viewHolder.titleView.setText(giftdata.title);
        viewHolder.avatarView.loadImage(giftdata.imageUrl);
        if (viewHolder.giftImageView != null) {
            if (!TextUtils.isEmpty(giftdata.giftImageUrl)) {
                viewHolder.giftImageView.setVisibility(View.VISIBLE);
                viewHolder.giftImageView.loadImage(giftdata.giftImageUrl);
            } else {
                viewHolder.giftImageView.setVisibility(View.GONE);
            }

        }
        viewHolder.subtitleView.setCompoundDrawables(add, null, null, null);
        viewHolder.subtitleView.setText(giftdata.addCount + "");
        viewHolder.countView.setText(giftdata.comboCount + " ");
    }

    /**
     * 把礼物的动画加入动画队列，礼物数大于1时按礼物数重复加入
     *
     * @param item
     */
    private void enqueueGiftAnimItems(LiveGiftShowData item) {

        // Chooses one animation source per gift. With the new animation setting on, a
        // newApngConfig that hasApngUrl accepts wins and marks hasNewApng; otherwise apngConfig is
        // used; if both are empty nothing is queued. With the setting off only animUrl is used and
        // fewer fields are copied.
        if (item != null) {

            GiftAnimItem giftAnimItem = new GiftAnimItem();

            if (Variables.isNewAnimEnabled()) {

                if (hasApngUrl(item.newApngConfig)) {
                    giftAnimItem.url = item.newApngConfig;
                    giftAnimItem.giftId = item.animGiftId;
                    giftAnimItem.avatarUrl = item.avatarUrl;
                    giftAnimItem.animHeight = item.animHeight;
                    giftAnimItem.nameColor = item.nameColor;
                    giftAnimItem.comboCount = item.comboCount;
                    giftAnimItem.extraInfo = item.extraInfo;
                    //具有新的Apng头
                    giftAnimItem.hasNewApng = true;

                    // One shared object is added giftNum times: giftNum 3 adds the same item three
                    // times, giftNum 0 or 1 adds it once. Since the copies are one object, a
                    // change made while playing one (isFirst) shows in the others.
                    if (item.giftNum > 1) {
                        for (int i = 0; i < item.giftNum; i++) {
                            animItemQueue.add(giftAnimItem);
                        }
                    } else {
                        animItemQueue.add(giftAnimItem);
                    }

                } else if (!TextUtils.isEmpty(item.apngConfig)) {
                    giftAnimItem.url = item.apngConfig;
                    giftAnimItem.giftId = item.animGiftId;
                    giftAnimItem.avatarUrl = item.avatarUrl;
                    giftAnimItem.animHeight = item.animHeight;
                    giftAnimItem.nameColor = item.nameColor;
                    giftAnimItem.comboCount = item.comboCount;
                    giftAnimItem.extraInfo = item.extraInfo;

                    if (item.giftNum > 1) {
                        for (int i = 0; i < item.giftNum; i++) {
                            animItemQueue.add(giftAnimItem);
                        }
                    } else {
                        animItemQueue.add(giftAnimItem);
                    }
                }

            } else {
                if (!TextUtils.isEmpty(item.animUrl)) {
                    giftAnimItem.url = item.animUrl;
                    giftAnimItem.giftId = item.animGiftId;
                    giftAnimItem.comboCount = item.comboCount;

                    if (item.giftNum > 1) {
                        for (int i = 0; i < item.giftNum; i++) {
                            animItemQueue.add(giftAnimItem);
                        }
                    } else {
                        animItemQueue.add(giftAnimItem);
                    }
                }
            }

        }
    }

    /**
     * 选中第一槽展示礼物
     *
     * @param item
     */
    private void showGiftInFirstSlot(final LiveGiftShowData item) {

        // The background is cleared at once, but the rest is posted so it runs after the pending
        // layout pass, when bottomLayout.getWidth() gives the measured width the animation view is
        // sized to.
        holderFirst.bottomLayout.setBackgroundResource(0);
        holderFirst.bottomLayout.post(new Runnable() {

            @Override
            public void run() {

                holderFirst.animView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderFirst.animView.getLayoutParams();
                layoutParams.width = holderFirst.bottomLayout.getWidth();
                holderFirst.animView.setWidth(layoutParams.width);

                // The current user's own combo gift goes through setScheduleAdd and dismisses the
                // slot from the view's finish callback; every other gift plays through showGift,
                // and only when animViewUrl is not empty.
                if (item.userId == Variables.user_id && item.comboGift == 1) {

                    holderFirst.animView.setCallDismiss(new LiveGiftAnimView.GiftManagerCallback() {
                        @Override
                        public void onFinished() {
                            dismissSlotFirst(holderFirst.badgeLayout);
                        }
                    });

                    holderFirst.animView.setScheduleAdd(item, holderFirst);

                } else {
                    if (!TextUtils.isEmpty(item.animViewUrl)) {
                        holderFirst.animView.showGift(item, holderFirst);
                    }
                }

            }
        });
    }

    /**
     * 选中第二槽展示礼物
     *
     * @param item
     */
    private void showGiftInSecondSlot(final LiveGiftShowData item) {

        // Second-slot counterpart of showGiftInFirstSlot; the post defers sizing until
        // bottomLayout has been laid out.
        holderSecond.bottomLayout.setBackgroundResource(0);
        holderSecond.bottomLayout.post(new Runnable() {

            @Override
            public void run() {

                holderSecond.animView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderSecond.animView.getLayoutParams();
                layoutParams.width = holderSecond.bottomLayout.getWidth();
                holderSecond.animView.setWidth(layoutParams.width);

                if (item.userId == Variables.user_id && item.comboGift == 1) {

                    holderSecond.animView.setCallDismiss(new LiveGiftAnimView.GiftManagerCallback() {
                        @Override
                        public void onFinished() {
                            dismissSlotSecond(holderSecond.badgeLayout);
                        }
                    });

                    holderSecond.animView.setScheduleAdd(item, holderSecond);

                } else {
                    if (!TextUtils.isEmpty(item.animViewUrl)) {
                        holderSecond.animView.showGift(item, holderSecond);
                    }
                }

            }
        });
    }

    /**
     * 选中第三槽展示礼物
     *
     * @param item
     */
    private void showGiftInThirdSlot(final LiveGiftShowData item) {

        // Third-slot counterpart of showGiftInFirstSlot; the post defers sizing until bottomLayout
        // has been laid out.
        holderThird.bottomLayout.setBackgroundResource(0);
        holderThird.bottomLayout.post(new Runnable() {

            @Override
            public void run() {

                holderThird.animView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderThird.animView.getLayoutParams();
                layoutParams.width = holderThird.bottomLayout.getWidth();
                holderThird.animView.setWidth(layoutParams.width);

                if (item.userId == Variables.user_id && item.comboGift == 1) {

                    holderThird.animView.setCallDismiss(new LiveGiftAnimView.GiftManagerCallback() {
                        @Override
                        public void onFinished() {
                            dismissSlotThird(holderThird.badgeLayout);
                        }
                    });

                    holderThird.animView.setScheduleAdd(item, holderThird);

                } else {
                    if (!TextUtils.isEmpty(item.animViewUrl)) {
                        holderThird.animView.showGift(item, holderThird);
                    }
                }

            }
        });
    }

    /**
     * 让槽2和槽3的礼物下墙
     */
    private void dismissOwnSlotsTwoAndThree() {
        // Same rule as the other two helpers, for slots 2 and 3; called from playComboAnimFirst.
        if (this.slotBusySecond && this.userIdSecond == Variables.user_id) {
            holderSecond.animView.paused = true;
            if (holderSecond.animView.getVisibility() == View.VISIBLE) {
                holderSecond.animView.setVisibility(View.GONE);
                dismissSlotSecond(holderSecond.badgeLayout);
            }
            holderSecond.bottomLayout.setBackgroundResource(R.drawable.live_gift_show_bg);
        }

        if (this.slotBusyThird && this.userIdThird == Variables.user_id) {
            holderThird.animView.paused = true;
            if (holderThird.animView.getVisibility() == View.VISIBLE) {
                holderThird.animView.setVisibility(View.GONE);
                dismissSlotThird(holderThird.badgeLayout);
            }
            holderThird.bottomLayout.setBackgroundResource(R.drawable.live_gift_show_bg);
        }
    }

    /**
     * 有缓冲礼物的槽展示下一个礼物，否则空闲的槽下墙
     */
    public void advanceAllSlots() {
        // Takes one step on each slot in turn: a slot with queued sends shows the next one, which
        // returns without change while that slot's combo runs. A slot with an empty queue is
        // dismissed only when busy, its badge holds no animation and its animation view reports
        // idle, so repeated calls drain the queues and then clear the slots.
        if (hasQueuedGifts(LiveGiftShowAnimManager.POSITION_ONE)) {
            showNextInSlot(holderFirst, LiveGiftShowAnimManager.POSITION_ONE, true);
        }else {
            // getAnimation() is null only after showNextInSlot cleared it or a dismiss finished; a
            // pending in or dismiss animation keeps it set, so a slot already on its way out is
            // not dismissed a second time.
            if(holderFirst.badgeLayout.getAnimation() == null && slotBusyFirst && holderFirst.animView.isIdle()) {
                dismissSlotFirst(holderFirst.badgeLayout);
            }
        }
        if (hasQueuedGifts(LiveGiftShowAnimManager.POSITION_TWO)) {
            showNextInSlot(holderSecond, LiveGiftShowAnimManager.POSITION_TWO, true);
        }else {
            if(holderSecond.badgeLayout.getAnimation() == null && slotBusySecond && holderSecond.animView.isIdle()) {
                dismissSlotSecond(holderSecond.badgeLayout);
            }
        }
        if (hasQueuedGifts(3)) {
            showNextInSlot(holderThird, 3, true);
        }else {
            if(holderThird.badgeLayout.getAnimation() == null && slotBusyThird && holderThird.animView.isIdle()) {
                dismissSlotThird(holderThird.badgeLayout);
            }
        }
    }


    public void enqueueGift(final LiveGiftShowData data) {
        // Slots are checked in order 1, 2, 3 and the send goes to the first whose unlocked gift
        // and sender match. A gift that matches no slot is not stored, so new gifts must go
        // through tryShowInSlot instead.
        if (isShowingInSlot(data, LiveGiftShowAnimManager.POSITION_ONE)) {
            queueFirst.add(data);
        } else if (isShowingInSlot(data, LiveGiftShowAnimManager.POSITION_TWO)) {
            queueSecond.add(data);
        } else if (isShowingInSlot(data, 3)) {
            queueThird.add(data);
        }
    }


    /**
     * Stores the flag read by isVisibleToUser; a second call for the same gift id replaces the
     * first.
     */
    public void setGiftVisibility(long gift_id, int visible) {
        giftVisibility.put(gift_id, visible);
    }

    /**
     * Stops GiftAnim playback only; items still in animItemQueue stay queued for later
     * playNextAnimItem calls.
     */
    public void stopGiftAnim() {
        if (giftAnim != null) {
            giftAnim.stop();
        }
    }

    /**
     * 轮询找到一个空闲的位置，没有的话，返回0
     *
     * @return
     */
    public int findFreeSlot() {
        // Returns the first free slot in order 1, 2, 3: with only slot 1 busy it returns 2, with
        // all three busy it returns 0.
        if (!slotBusyFirst) {
            return POSITION_ONE;
        } else if (!slotBusySecond) {
            return POSITION_TWO;
        } else if (!slotBusyThird) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * 尝试把礼物放入指定的空闲槽位，成功则返回true
     *
     * @param item
     * @return
     */
    public boolean tryShowInSlot(LiveGiftShowData item, int viewtype) {
        // Refuses when the same gift from the same sender already shows on another unlocked slot,
        // so repeat sends stay on one slot via enqueueGift; also returns false for a busy slot or
        // a viewtype other than 1, 2 or 3.
        if (viewtype == POSITION_ONE && !slotBusyFirst) {
            if (!isShowingInSlot(item, POSITION_TWO) && !isShowingInSlot(item, 3)) {
                showGiftInSlot(item, POSITION_ONE);
                return true;
            }
        } else if (viewtype == POSITION_TWO && !slotBusySecond) {
            if (!isShowingInSlot(item, POSITION_ONE) && !isShowingInSlot(item, 3)) {
                showGiftInSlot(item, POSITION_TWO);
                return true;
            }
        } else if (viewtype == 3 && !slotBusyThird) {
            if (!isShowingInSlot(item, POSITION_ONE) && !isShowingInSlot(item, POSITION_TWO)) {
                showGiftInSlot(item, 3);
                return true;
            }
        }
        return false;
    }

    public GiftAnim getGiftAnim() {
        return giftAnim;
    }

    /**
     * 判断礼物是否在某个槽中显示
     *
     * @param item
     * @param viewtype 判断某一槽或者全部
     * @return
     */
    public boolean isShowingInSlot(final LiveGiftShowData item, int viewtype) {

        // A match needs equal giftId and userId and an unlocked slot. Example: slot 2 shows gift
        // 10 from user 5; item (10, 5) matches for viewtype 2 or 0, but not after lockSlot(2).
        // Null items never match.
        if (item == null) {
            return false;
        }
        if (viewtype == POSITION_ONE) {
            return item.giftId == giftIdFirst && item.userId == userIdFirst && !slotLockedFirst;
        } else if (viewtype == POSITION_TWO) {
            return item.giftId == giftIdSecond && item.userId == userIdSecond && !slotLockedSecond;
        } else if (viewtype == 3) {
            return item.giftId == giftIdThird && item.userId == userIdThird && !slotLockedThird;
        } else {
            return (item.giftId == giftIdFirst && item.userId == userIdFirst && !slotLockedFirst) ||
                    (item.giftId == giftIdSecond && item.userId == userIdSecond && !slotLockedSecond) ||
                    (item.giftId == giftIdThird && item.userId == userIdThird && !slotLockedThird);
        }
    }

    /**
     * 看看礼物槽中是否还存在有缓冲中的礼物没有显示出来
     *
     * @param viewPosition
     * @return
     */
    public boolean hasQueuedGifts(int viewPosition) {
        // Any value other than 1 or 2, including 0, is answered from the third slot's queue.
        if (viewPosition == POSITION_ONE) {
            return queueFirst.size() > 0;
        } else if (viewPosition == POSITION_TWO) {
            return queueSecond.size() > 0;
        } else {
            return queueThird.size() > 0;
        }
    }

    /**
     * Only 1 and 2 let markShownAndEnqueue queue animations; other values stop queuing through
     * that path.
     */
    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * After locking, new sends of the slot's gift no longer match it, so tryShowInSlot may place
     * them on another slot and enqueueGift skips this one; the lock lasts until the slot's dismiss
     * animation ends. Values other than 1 and 2 lock the third slot.
     */
    public void lockSlot(int viewPosition) {
        if (viewPosition == POSITION_ONE) {
            slotLockedFirst = true;
        } else if (viewPosition == POSITION_TWO) {
            slotLockedSecond = true;
        } else {
            slotLockedThird = true;
        }
    }

    /**
     * Expands item.url, a JSON object with a "newAndroid" array, into one type-1 item per element.
     * Example: [{"url":"a","count":"2"},{"url":"b"}] yields two items with counts 2 and 0, the
     * first flagged isFirst, played with playApngList; a one-element array uses playApng. A
     * non-numeric count makes Integer.parseInt throw NumberFormatException.
     */
    public void playApngFrames(GiftAnimItem item) {

        if (item != null && !TextUtils.isEmpty(item.url)) {

            JsonObject newAndroidJson = (JsonObject) JsonParser.parse(item.url);
            if (newAndroidJson != null) {

                JsonArray newAndroidJsonArray = newAndroidJson.getJsonArray("newAndroid");
                if (newAndroidJsonArray != null && newAndroidJsonArray.size() >= 1) {

                    GiftAnimItem[] giftAnimItems = new GiftAnimItem[newAndroidJsonArray.size()];

                    for (int i = 0; i < newAndroidJsonArray.size(); i++) {
                        JsonObject urlObject = (JsonObject) newAndroidJsonArray.get(i);

                        if (urlObject != null) {
                            String playUrl = urlObject.getString("url");
                            String countString = urlObject.getString("count");
                            int countInt = 0;
                            if(!TextUtils.isEmpty(countString)) {
                                countInt = Integer.parseInt(countString);
                            }
                            giftAnimItems[i] = new GiftAnimItem();
                            giftAnimItems[i].type = 1;
                            giftAnimItems[i].url = playUrl;
                            giftAnimItems[i].count = countInt;
                            giftAnimItems[i].giftId = item.giftId;
                            giftAnimItems[i].avatarUrl = item.avatarUrl;
                            giftAnimItems[i].animHeight = item.animHeight;
                            giftAnimItems[i].nameColor = item.nameColor;
                            giftAnimItems[i].comboCount = item.comboCount;
                            giftAnimItems[i].extraInfo = item.extraInfo;

                            giftAnimItems[i].hasNewApng = true;

                            if(i == 0) {
                                giftAnimItems[i].isFirst = true;
                            }

                        }
                    }

                    if (giftAnimItems.length == 1) {
                        giftAnim.playApng(giftAnimItems[0]);
                    } else if (giftAnimItems.length > 1) {
                        giftAnim.playApngList(giftAnimItems);
                    }
                }
            }
        }
    }

    /**
     * 播放队列当中的动画item, 一次播放一个item
     */
    public void playNextAnimItem() {

        // Plays one item per call and does nothing when the queue is empty; the sort before each
        // take lets the comparator choose the next item. The new animation setting is read here
        // again, so an item queued under one setting plays by the path of the current one.
        if (animItemQueue.size() >= 1) {

            Collections.sort(animItemQueue, animItemComparator);

            GiftAnimItem item = animItemQueue.remove(0);

            if (Variables.isNewAnimEnabled()) {

                if (!item.hasNewApng) {
                    // Items without the new header are played directly, flagged isFirst; with
                    // hasNewApng the url is expanded the same way as in playApngFrames.
                    item.isFirst = true;
                    giftAnim.playApng(item);
                } else {

                    JsonObject newAndroidJson = (JsonObject) JsonParser.parse(item.url);
                    if (newAndroidJson != null) {
                        JsonArray newAndroidJsonArray = newAndroidJson.getJsonArray("newAndroid");
                        if (newAndroidJsonArray != null && newAndroidJsonArray.size() >= 1) {
                            GiftAnimItem[] giftAnimItems = new GiftAnimItem[newAndroidJsonArray.size()];
                            for (int i = 0; i < newAndroidJsonArray.size(); i++) {
                                JsonObject urlObject = (JsonObject) newAndroidJsonArray.get(i);
                                if (urlObject != null) {
                                    String playUrl = urlObject.getString("url");

                                    String countString = urlObject.getString("count");
                                    int countInt = 0;
                                    if(!TextUtils.isEmpty(countString)) {
                                        countInt = Integer.parseInt(countString);
                                    }
                                    giftAnimItems[i] = new GiftAnimItem();
                                    giftAnimItems[i].type = 1;
                                    giftAnimItems[i].url = playUrl;
                                    giftAnimItems[i].count = countInt;

                                    giftAnimItems[i].giftId = item.giftId;
                                    giftAnimItems[i].avatarUrl = item.avatarUrl;
                                    giftAnimItems[i].animHeight = item.animHeight;
                                    giftAnimItems[i].nameColor = item.nameColor;
                                    giftAnimItems[i].comboCount = item.comboCount;
                                    giftAnimItems[i].extraInfo = item.extraInfo;

                                    giftAnimItems[i].hasNewApng = true;

                                    if(i == 0) {
                                        giftAnimItems[i].isFirst = true;
                                    }

                                }
                            }

                            if (giftAnimItems.length == 1) {
                                giftAnim.playApng(giftAnimItems[0]);
                            } else if (giftAnimItems.length > 1) {
                                giftAnim.playApngList(giftAnimItems);
                            }
                        }
                    }

                }

            } else {
                giftAnim.playOldAnim(item);
            }
        }
    }

    /**
     * animEnqueued is set even for lucky gifts, which are never queued, so a later
     * markShownAndEnqueue for the same object will not queue them either.
     */
    public void enqueueIfNotLucky(LiveGiftShowData item) {
        if (context instanceof Activity && !item.animEnqueued) {
            item.animEnqueued = true;
            if (item.giftType != LiveGift.LUCKY_GIFT_TYPE) {
                enqueueGiftAnimItems(item);
            }
        }
    }

    /**
     * 把动画item入队
     *
     * @param animItem
     */
    public void addAnimItem(GiftAnimItem animItem) {
        // Adds without checking duplicates; order is decided at play time by the sort in
        // playNextAnimItem.
        animItemQueue.add(animItem);
    }

    /**
     * 第一槽隐藏动画接口
     *
     * @param target
     */
    public void dismissSlotFirst(final View target) {

        // Refused while this slot's combo runs. The dismiss animation carries the start offset set
        // in showGiftInSlot, so the badge stays up that long before sliding out: showSeconds 5
        // means 5000 ms. Its end handler frees the slot by resetting busy, lock, data and ids.
        if (comboRunningFirst) {
            return;
        }

        target.startAnimation(itemDismissAnimFirst);
        itemDismissAnimFirst.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                target.setVisibility(View.INVISIBLE);
                target.clearAnimation();
                slotBusyFirst = false;

                slotLockedFirst = false;
                currentDataFirst = null;

                giftIdFirst = 0;

                userIdFirst = 0;

                holderFirst.avatarView.loadImage("");
                holderFirst.animView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 第二槽隐藏动画接口
     *
     * @param target
     */
    public void dismissSlotSecond(final View target) {

        // Same as dismissSlotFirst for the second slot, using its own dismiss animation, offset
        // and fields.
        if (comboRunningSecond) {
            return;
        }
        target.startAnimation(itemDismissAnimSecond);
        itemDismissAnimSecond.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                target.setVisibility(View.INVISIBLE);
                target.clearAnimation();
                slotBusySecond = false;

                slotLockedSecond = false;
                currentDataSecond = null;

                giftIdSecond = 0;

                userIdSecond = 0;

                holderSecond.avatarView.loadImage("");
                holderSecond.animView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 第三槽隐藏动画接口
     *
     * @param target
     */
    public void dismissSlotThird(final View target) {

        // Same as dismissSlotFirst for the third slot, using its own dismiss animation, offset and
        // fields.
        if (comboRunningThird) {
            return;
        }
        target.startAnimation(itemDismissAnimThird);
        itemDismissAnimThird.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                target.setVisibility(View.INVISIBLE);
                target.clearAnimation();
                slotBusyThird = false;

                slotLockedThird = false;
                currentDataThird = null;

                giftIdThird = 0;
                userIdThird = 0;

                holderThird.avatarView.loadImage("");
                holderThird.animView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Marks the slot busy and records gift and sender before animating, so repeat sends arriving
     * during the slide-in already match this slot. It does not check slotBusy; tryShowInSlot does
     * that. Any viewtype other than 1 or 2 uses the third slot.
     */
    public void showGiftInSlot(LiveGiftShowData item, int viewtype) {
        if (viewtype == POSITION_ONE) {//展示在第一槽
            slotBusyFirst = true;
            currentDataFirst = item;
            userIdFirst = item.userId;
            giftIdFirst = item.giftId;
            int showSeconds = item.showSeconds;

            // Sets how long the badge stays before the dismiss slides it out: showSeconds 4 gives
            // 4000 ms, 0 falls back to 3000 ms.
            if (showSeconds != 0) {
                itemDismissAnimFirst.setStartOffset(showSeconds * 1000);
            } else {
                itemDismissAnimFirst.setStartOffset(3000);
            }
            animateInSlotFirst(holderFirst.badgeLayout, holderFirst.avatarView, holderFirst.subtitleView, itemInAnimFirst, item);
            holderFirst.badgeLayout.setVisibility(View.VISIBLE);
            this.bindGiftViewHolder(holderFirst, item);

        } else if (viewtype == POSITION_TWO) {//展示在第二槽
            slotBusySecond = true;
            currentDataSecond = item;
            userIdSecond = item.userId;
            giftIdSecond = item.giftId;

            int showSeconds = item.showSeconds;
            if (showSeconds != 0) {
                itemDismissAnimSecond.setStartOffset(showSeconds * 1000);
            } else {
                itemDismissAnimSecond.setStartOffset(3000);
            }

            animateInSlotSecond(holderSecond.badgeLayout, holderSecond.avatarView, holderSecond.subtitleView, itemInAnimSecond, item);
            holderSecond.badgeLayout.setVisibility(View.VISIBLE);
            this.bindGiftViewHolder(holderSecond, item);

        } else {//展示在第三槽
            slotBusyThird = true;
            currentDataThird = item;
            userIdThird = item.userId;
            giftIdThird = item.giftId;

            int showSeconds = item.showSeconds;
            if (showSeconds != 0) {
                itemDismissAnimThird.setStartOffset(showSeconds * 1000);
            } else {
                itemDismissAnimThird.setStartOffset(3000);
            }

            animateInSlotThird(holderThird.badgeLayout, holderThird.avatarView, holderThird.subtitleView, itemInAnimThird, item);
            holderThird.badgeLayout.setVisibility(View.VISIBLE);
            this.bindGiftViewHolder(holderThird, item);

        }
    }

    //礼物显示动画第一槽进动画
    public void animateInSlotFirst(final View target, final View avatarView, final View subtitleView, final Animation inAnim, final LiveGiftShowData item) {
        // Starts the slide-in on the badge and, when it ends, starts the delayed dismiss, shows
        // the avatar, pulses it if the threshold is reached, and plays the combo on the subtitle.
        // Because comboRunningFirst is not set on this path, the dismiss just requested is not
        // refused.
        target.startAnimation(inAnim);
        inAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The current user's own combo gift is not dismissed here; its slot goes away
                // through the animation view's finish callback set in showGiftInFirstSlot.
                if (item == null || (!(item.userId == Variables.user_id && item.comboGift == 1))) {
                    dismissSlotFirst(target);
                }

                avatarView.setVisibility(View.VISIBLE);

                //礼物数目达到阈值时播放放大动画
                if (item.totalCount >= comboThreshold) {
                    avatarView.startAnimation(giftPulseAnimFirst);
                } else {
                    avatarView.setAnimation(null);
                }
                playComboAnimFirst(subtitleView, item);
            }
        });
    }

    //礼物显示动画第二槽进动画
    public void animateInSlotSecond(final View target, final View avatarView, final View subtitleView, Animation inAnim, final LiveGiftShowData item) {
        // Second-slot counterpart of animateInSlotFirst, using giftPulseAnimSecond and
        // playComboAnimSecond.
        target.startAnimation(inAnim);

        inAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Own combo gifts skip this delayed dismiss, for the same reason as in the first
                // slot.
                if (item == null || (!(item.userId == Variables.user_id && item.comboGift == 1))) {
                    dismissSlotSecond(target);
                }

                avatarView.setVisibility(View.VISIBLE);

                //礼物数目达到阈值时播放放大动画
                if (item.totalCount >= comboThreshold) {
                    avatarView.startAnimation(giftPulseAnimSecond);
                } else {
                    avatarView.setAnimation(null);
                }
                playComboAnimSecond(subtitleView, item);
            }
        });
    }

    //礼物显示动画第三槽进动画
    public void animateInSlotThird(final View target, final View avatarView, final View subtitleView, Animation inAnim, final LiveGiftShowData item) {

        // Third-slot counterpart of animateInSlotFirst, using giftPulseAnimThird and
        // playComboAnimThird.
        target.startAnimation(inAnim);
        inAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Own combo gifts skip this delayed dismiss, for the same reason as in the first
                // slot.
                if (item == null || (!(item.userId == Variables.user_id && item.comboGift == 1))) {
                    dismissSlotThird(target);
                }

                avatarView.setVisibility(View.VISIBLE);

                //礼物数目达到阈值时播放放大动画
                if (item.totalCount >= comboThreshold) {
                    avatarView.startAnimation(giftPulseAnimThird);
                } else {
                    avatarView.setAnimation(null);
                }
                playComboAnimThird(subtitleView, item);
            }
        });
    }


    /**
     * 取出槽的下一个缓冲礼物绑定到viewholder并播放连击动画
     *
     * @param viewHolder
     */
    public void showNextInSlot(final LiveGiftShowViewHolder viewHolder, int viewPosition, final boolean needchangeInfo) {

        // With needchangeInfo true the slot's queue must not be empty, since get(0) on an empty
        // list throws IndexOutOfBoundsException; advanceAllSlots checks hasQueuedGifts first. With
        // false, the combo is replayed with null data, which hides the animation view and leaves
        // the queue unchanged.
        if (needchangeInfo) {

            // Detaches a pending delayed dismiss from the badge, so a slot that receives a new
            // send stays up; advanceAllSlots dismisses it later once the queue is empty.
            viewHolder.badgeLayout.setAnimation(null);

            if (viewPosition == POSITION_ONE) {//是第一槽

                if (comboRunningFirst) {
                    return;
                }
                final LiveGiftShowData giftdata = queueFirst.get(0);

                // 标记已展示并加入动画队列
                markShownAndEnqueue(giftdata);

                // Set before the combo starts so dismissSlotFirst refuses until the combo's end
                // handler clears it; the entry is removed by object, taking the head just read.
                comboRunningFirst = true;
                viewHolder.subtitleView.setText(giftdata.addCount + "");
                queueFirst.remove(giftdata);
                playComboAnimFirst(viewHolder.subtitleView, giftdata);

            } else if (viewPosition == POSITION_TWO) {//是第二槽

                if (comboRunningSecond) {
                    return;
                }
                final LiveGiftShowData giftdata = queueSecond.get(0);

                // 标记已展示并加入动画队列
                markShownAndEnqueue(giftdata);

                // Same guard as the first slot: blocks dismissSlotSecond and further takes until
                // this combo ends.
                comboRunningSecond = true;
                viewHolder.subtitleView.setText(giftdata.addCount + "");
                queueSecond.remove(giftdata);
                playComboAnimSecond(viewHolder.subtitleView, giftdata);

            } else if (viewPosition == 3) {//是第三槽

                if (comboRunningThird) {
                    return;
                }
                final LiveGiftShowData giftdata = queueThird.get(0);

                // 标记已展示并加入动画队列
                markShownAndEnqueue(giftdata);

                // Same guard as the first slot: blocks dismissSlotThird and further takes until
                // this combo ends.
                comboRunningThird = true;
                viewHolder.subtitleView.setText(giftdata.addCount + "");
                queueThird.remove(giftdata);
                playComboAnimThird(viewHolder.subtitleView, giftdata);

            }
        } else {

            if (viewPosition == POSITION_ONE) {
                // Replays the combo without new data; setting the flag still blocks dismissal
                // until the combo's end handler clears it.
                comboRunningFirst = true;
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
                playComboAnimFirst(viewHolder.subtitleView, null);
            } else if (viewPosition == POSITION_TWO) {
                comboRunningSecond = true;
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
                playComboAnimSecond(viewHolder.subtitleView, null);
            } else if (viewPosition == 3) {
                comboRunningThird = true;
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
                playComboAnimThird(viewHolder.subtitleView, null);
            }
        }
    }
}
