/*
 * Runs the three slots, numbered 1 to 3, that show repeated gifts in a live room. tryAddGift puts
 * a new gift into a free slot through showGift. showGift records that slot's gift id and sender,
 * sets how long the exit animation waits, and passes the slot's animations to repeatedClickLayout.
 * Later gifts with the same id and sender are queued per slot by enqueueGift. Each call to
 * updateAnimations removes one queued gift per slot and plays a combo step, or starts the slot's
 * exit once its views are idle. The in, exit, set and gift animations are loaded once at
 * construction and reused for every gift in their slot.
 */
package com.meltavex.mobile.android.live.util

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils

import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentLiveRoomBinding
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData

import java.util.LinkedList

/**
 * Both constructor arguments may be null; every view and animation call goes through safe calls,
 * so a missing binding or fragment turns those steps into no-ops instead of failures.
 */
class LiveRoomGiftRepeatedlyAnimationHelper(
    viewBinding: FragmentLiveRoomBinding?,
    baseViewBindingFragment: BaseViewBindingFragment<*, *>?
) {

    /**
     * 连击效果的显示数据，显示一
     */
    var firstGiftData: LiveGiftShowData? = null
    /**
     * Set by showGift for slots 2 and 3 in the same way as firstGiftData is for slot 1; nothing in
     * this class reads them back.
     */
    var secondGiftData: LiveGiftShowData? = null
    var thirdGiftData: LiveGiftShowData? = null


    /**
     * Queues of matching gifts waiting for a combo step. updateAnimations discards the polled
     * item, so only the number of queued entries decides how many combo steps a slot plays.
     */
    private val mDataQueueFirst: LinkedList<LiveGiftShowData> = LinkedList<LiveGiftShowData>()
    private val mDataQueueSecond: LinkedList<LiveGiftShowData> = LinkedList<LiveGiftShowData>()
    private val mDataQueueThird: LinkedList<LiveGiftShowData> = LinkedList<LiveGiftShowData>()

    private val fragment = baseViewBindingFragment
    /**
     * Public and mutable; showGift and updateAnimations read it afresh on each call, so replacing
     * it redirects later calls to the new views.
     */
    var liveRoomBinding = viewBinding

    /**
     * 连击效果的动画，入场动画，退场动画
     */
    private var gift1InAnim: Animation? = null
    private var gift2InAnim: Animation? = null
    private var gift3InAnim: Animation? = null

    /**
     * Exit animations; showGift rewrites their startOffset for every new gift so that the delay
     * follows that gift's showSeconds.
     */
    private var gift1OutAnim: Animation? = null
    private var gift2OutAnim: Animation? = null
    private var gift3OutAnim: Animation? = null

    /**
     * Created as AnimationSet(true), so child animations added to a set share the set's
     * interpolator.
     */
    private var gift1AnimSet: Animation? = null
    private var gift2AnimSet: Animation? = null
    private var gift3AnimSet: Animation? = null

    private var giftAnim1: Animation? = null
    private var giftAnim2: Animation? = null
    private var giftAnim3: Animation? = null

    /**
     * Runs once. If the fragment has no context at this point, every animation field stays null
     * and is never loaded later.
     */
    init {
        initAnimations()
    }

    /**
     * 在指定位置显示礼物
     */
    private fun showGift(giftShowData: LiveGiftShowData, liveGiftPosition: Int) {


        // Positions other than 1, 2 and 3 match no branch, and the call does nothing.
        when (liveGiftPosition) {
            1 -> { //第一个位置

                val mIncludeLiveRoomGiftRepeatedlyClick =
                    (liveRoomBinding?.icLiveRoomLiveInfo?.repeatedClickLayout)
                // Marks the slot as busy; tryAddGift will not place another gift here while this
                // is true.
                isGift1AnimsIsRun = true

                firstGiftData = giftShowData
                // Recording the sender and gift id makes later gifts with the same pair match
                // isSameGift for slot 1, so they are queued here instead of opening a second slot.
                gift1Serial = giftShowData.fromUserId
                gift1Id = giftShowData.giftId

                // showSeconds becomes the exit delay in milliseconds, for example 5 gives 5000 ms.
                // A value of 0 falls back to a fixed 3000 ms.
                if (giftShowData.showSeconds != 0) {
                    gift1OutAnim?.startOffset = (giftShowData.showSeconds * 1000).toLong()
                } else {
                    gift1OutAnim?.startOffset = 3 * 1000L
                }
                // The layout receives this helper together with the slot's four animations, the
                // gift and the slot number.
                mIncludeLiveRoomGiftRepeatedlyClick?.addInAnimation(
                    this, gift1InAnim, giftAnim1, gift1OutAnim, gift1AnimSet,
                    giftShowData, liveGiftPosition
                )

                mIncludeLiveRoomGiftRepeatedlyClick
                    ?.mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1?.setData2View(
                        giftShowData
                    )
            }
            // Same steps as slot 1, using slot 2's fields, animations and view.
            2 -> { //第二个位置
                val mIncludeLiveRoomGiftRepeatedlyClick =
                    (liveRoomBinding?.icLiveRoomLiveInfo?.repeatedClickLayout)
                isGift2AnimsIsRun = true
                this.secondGiftData = giftShowData

                gift2Serial = giftShowData.fromUserId
                gift2Id = giftShowData.giftId

                if (giftShowData.showSeconds != 0) {
                    gift2OutAnim?.startOffset = (giftShowData.showSeconds * 1000).toLong()
                } else {
                    gift2OutAnim?.startOffset = 3 * 1000L
                }
                mIncludeLiveRoomGiftRepeatedlyClick?.addInAnimation(
                    this, gift2InAnim, giftAnim2, gift2OutAnim, gift2AnimSet,
                    giftShowData, liveGiftPosition
                )


                mIncludeLiveRoomGiftRepeatedlyClick
                    ?.mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2?.setData2View(
                        giftShowData
                    )

            }
            // Same steps as slot 1, using slot 3's fields, animations and view.
            3 -> {//第三个位置
                val mIncludeLiveRoomGiftRepeatedlyClick =
                    (liveRoomBinding?.icLiveRoomLiveInfo?.repeatedClickLayout)
                isGift3AnimsIsRun = true
                this.thirdGiftData = giftShowData

                gift3Serial = giftShowData.fromUserId
                gift3Id = giftShowData.giftId

                if (giftShowData.showSeconds != 0) {
                    gift3OutAnim?.startOffset = (giftShowData.showSeconds * 1000).toLong()
                } else {
                    gift3OutAnim?.startOffset = 3 * 1000L
                }
                mIncludeLiveRoomGiftRepeatedlyClick?.addInAnimation(
                    this, gift3InAnim, giftAnim3, gift3OutAnim, gift3AnimSet,
                    giftShowData, liveGiftPosition
                )


                mIncludeLiveRoomGiftRepeatedlyClick
                    ?.mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3?.setData2View(
                        giftShowData
                    )

            }

        }
    }

    /**
     * 初始化动画
     */
    private fun initAnimations() {

        // Animations need a Context to load. Without a fragment or context the method returns
        // before any field is set.
        val context: Context = fragment?.context ?: return

        gift1InAnim = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_in)
        gift1OutAnim = AnimationUtils.loadAnimation(
            context,
            R.anim.gift_show_item_dismiss
        )
        gift1AnimSet = AnimationSet(true)
        giftAnim1 = AnimationUtils.loadAnimation(context, R.anim.gift_show_gift_anim)

        gift2InAnim = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_in)
        gift2OutAnim = AnimationUtils.loadAnimation(
            context,
            R.anim.gift_show_item_dismiss
        )
        gift2AnimSet = AnimationSet(true)
        giftAnim2 = AnimationUtils.loadAnimation(context, R.anim.gift_show_gift_anim)

        gift3InAnim = AnimationUtils.loadAnimation(context, R.anim.gift_show_item_in)
        gift3OutAnim = AnimationUtils.loadAnimation(
            context,
            R.anim.gift_show_item_dismiss
        )
        gift3AnimSet = AnimationSet(true)
        giftAnim3 = AnimationUtils.loadAnimation(context, R.anim.gift_show_gift_anim)

        // fillAfter keeps each animation's final transformation after it ends, so a view stays
        // where its entry or exit animation left it.
        gift1InAnim?.fillAfter = true
        gift2InAnim?.fillAfter = true
        gift3InAnim?.fillAfter = true

        gift1OutAnim?.fillAfter = true
        gift2OutAnim?.fillAfter = true
        gift3OutAnim?.fillAfter = true

        gift1AnimSet?.fillAfter = true
        gift2AnimSet?.fillAfter = true
        gift3AnimSet?.fillAfter = true
    }

    /**
     * 是否还有礼物连击
     */
    private fun hasMore(position: Int): Boolean {
        // Unknown positions report no queued gifts.
        when (position) {
            1 -> { //第1个位置
                return mDataQueueFirst.size > 0
            }

            2 -> { //第2个位置
                return mDataQueueSecond.size > 0
            }

            3 -> { //第3个位置
                return mDataQueueThird.size > 0
            }
        }
        return false
    }

    /**
     * Set to true by showGift. tryAddGift refuses a slot while its flag is true, and
     * updateAnimations starts an exit only for a slot whose flag is true.
     */
    var isGift1AnimsIsRun = false
    var isGift2AnimsIsRun = false
    var isGift3AnimsIsRun = false

    var gift1Flag = false
    var gift2Flag = false
    var gift3Flag = false


    /**
     * 有排队的连击时继续连击动画，否则在礼物动画空闲时播放退场动画
     */
    fun updateAnimations() {
        // A null binding or layout skips both the combo and exit calls for all three slots.
        val mIncludeLiveRoomGiftRepeatedlyClickShow =
            (liveRoomBinding?.icLiveRoomLiveInfo?.repeatedClickLayout)


        // Only one queued gift is consumed per slot per call. A queue of three needs three calls
        // to drain, each call playing addLianjiAnim once.
        if (hasMore(1)) {
            mDataQueueFirst.poll()

            mIncludeLiveRoomGiftRepeatedlyClickShow
                ?.addLianjiAnim(
                    1, gift1OutAnim, this

                )

        } else {
            val currentLiveGiftShowTopClick =
                mIncludeLiveRoomGiftRepeatedlyClickShow?.mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1?.mIncludeLiveRoomGiftRepeatedlyClickBinding


            // True when the slot's container has no view animation attached. An exit starts only
            // if that holds, the slot is running and its background view reports idle. A missing
            // view makes the isIdle check false, so no exit starts.
            var hasChildAnim1 = currentLiveGiftShowTopClick?.clLiveRoomGiftRepeatedly?.animation == null
            if (hasChildAnim1 && isGift1AnimsIsRun && currentLiveGiftShowTopClick?.lgavLiveRoomGiftRepeatedlyBg?.isIdle() == true) {
                mIncludeLiveRoomGiftRepeatedlyClickShow
                    ?.addOutAnimation(
                        1,
                        gift1OutAnim,
                        this
                    )
            }


        }


        // Slot 2 follows the same queue-or-exit rule as slot 1, independently of it.
        if (hasMore(2)) {
            mDataQueueSecond.poll()
            mIncludeLiveRoomGiftRepeatedlyClickShow
                ?.addLianjiAnim(
                    2, gift2OutAnim, this
                )

        } else {
            var currentLiveGiftShowTopClick =
                mIncludeLiveRoomGiftRepeatedlyClickShow?.mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2?.mIncludeLiveRoomGiftRepeatedlyClickBinding


            var hasChildAnim2 = currentLiveGiftShowTopClick?.clLiveRoomGiftRepeatedly?.animation == null
            if (hasChildAnim2 && isGift2AnimsIsRun

                && currentLiveGiftShowTopClick?.lgavLiveRoomGiftRepeatedlyBg?.isIdle() == true

            ) {
                mIncludeLiveRoomGiftRepeatedlyClickShow
                    ?.addOutAnimation(
                        2,
                        gift2OutAnim,
                        this
                    )
            }

        }

        // Slot 3 follows the same queue-or-exit rule as slot 1, independently of it.
        if (hasMore(3)) {
            mDataQueueThird.poll()
            mIncludeLiveRoomGiftRepeatedlyClickShow
                ?.addLianjiAnim(
                    3, gift3OutAnim, this
                )

        } else {
            var currentLiveGiftShowTopClick =
                mIncludeLiveRoomGiftRepeatedlyClickShow?.mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3?.mIncludeLiveRoomGiftRepeatedlyClickBinding


            var hasChildAnim3 = currentLiveGiftShowTopClick?.clLiveRoomGiftRepeatedly?.animation == null
            if (hasChildAnim3 && isGift3AnimsIsRun
                && currentLiveGiftShowTopClick?.lgavLiveRoomGiftRepeatedlyBg?.isIdle() == true
            ) {
                mIncludeLiveRoomGiftRepeatedlyClickShow
                    ?.addOutAnimation(
                        3,
                        gift3OutAnim,
                        this
                    )
            }

        }


    }


    /**
     * 把同样的礼物加入对应位置的队列
     */
    fun enqueueGift(item: LiveGiftShowData) {
        // Slots are checked in order 1, 2, 3, and a gift goes only to the first slot it matches. A
        // gift matching no slot is dropped without being stored anywhere.
        if (isSameGift(item, 1)) { //第一个位置
            mDataQueueFirst.add(item)
        } else if (isSameGift(item, 2)) { //第二个位置
            mDataQueueSecond.add(item)
        } else if (isSameGift(item, 3)) { //第三个位置
            mDataQueueThird.add(item)
        }

    }

    /**
     * 尝试添加礼物
     */
    fun tryAddGift(itemData: LiveGiftShowData, viewType: Int): Boolean {
        // A gift is placed only if the requested slot is not running and the gift does not match
        // the combo in either other slot, so one combo is not shown twice. Otherwise, including
        // for an unknown viewType, it returns false and nothing changes.
        when (viewType) {
            1 -> {
                if (!isGift1AnimsIsRun && !isSameGift(itemData, 2) && !isSameGift(
                        itemData, 3
                    )
                ) {
                    L.d("添加礼物到第一个位置")
                    showGift(itemData, 1)
                    return true
                }
            }
            2 -> {
                if (!isGift2AnimsIsRun && !isSameGift(itemData, 1) && !isSameGift(
                        itemData, 3
                    )
                ) {
                    L.d("添加礼物到第二个位置")
                    showGift(itemData, 2)
                    return true
                }
            }
            3 -> {
                if (!isGift3AnimsIsRun && !isSameGift(itemData, 1) && !isSameGift(
                        itemData, 2
                    )
                ) {
                    L.d("添加礼物到第三个位置")
                    showGift(itemData, 3)
                    return true
                }
            }

        }
        return false
    }

    /**
     * 各位置当前显示的礼物 id 和发送者
     */
    var gift1Id: Long = 0 // 一
    var gift2Id: Long = 0 // 二
    var gift3Id: Long = 0 // 三

    var gift1Serial: Long = 0 // 一
    var gift2Serial: Long = 0 // 二
    var gift3Serial: Long = 0 // 三

    /**
     * Set by lockSlot. While true, isSameGift never reports a match for that slot, so matching
     * gifts are neither queued there nor kept out of other slots. Nothing in this class sets them
     * back to false.
     */
    var isGift1ViewByClick = false
    var isGift2ViewByClick = false
    var isGift3ViewByClick = false


    /**
     * 标记位置不再接收同样的礼物连击，1、2 以外的值都算第三个位置
     */
    fun lockSlot(
        viewPosition: Int
    ) {
        // Any value other than 1 or 2, including out-of-range ones, locks slot 3.
        when (viewPosition) {
            1 -> {
                isGift1ViewByClick = true
            }
            2 -> {
                isGift2ViewByClick = true

            }
            else -> {
                isGift3ViewByClick = true
            }

        }

    }

    fun isSameGift(
        item: LiveGiftShowData?,
        viewType: Int,
    ): Boolean {

        // A null item never matches, so enqueueGift and tryAddGift treat it as no match.
        if (null == item) { // 礼物为空的时候，肯定返回 false
            return false
        }
        // Positions 1 to 3 check only their own slot. Any other value checks all three in order
        // and returns true on the first match, for example a gift equal to slot 2's pair while
        // slot 1 differs.
        when (viewType) {
            1 -> { // 第一个位置的礼物
                L.d("第一个位置同样的礼物")
                //获得 动画保存的first的位置的 礼物对象

                if (item.giftId == gift1Id && item.fromUserId == gift1Serial && !isGift1ViewByClick) {
                    return true

                }


            }
            2 -> { // 第二个位置的礼物
                L.d("第二个位置同样的礼物")
                if (item.giftId == gift2Id && item.fromUserId == gift2Serial && !isGift2ViewByClick) {
                    return true

                }

            }

            3 -> { // 第三个位置的礼物
                L.d("第三个位置同样的礼物")
                if (item.giftId == gift3Id && item.fromUserId == gift3Serial && !isGift3ViewByClick) {
                    return true

                }


            }

            else -> {
                // Fallback for positions other than 1 to 3: succeeds if any unlocked slot holds
                // the same gift id and sender.
                L.d("三个其中的一种?")
                if (item.giftId == gift1Id && item.fromUserId == gift1Serial && !isGift1ViewByClick) {
                    return true

                }

                if (item.giftId == gift2Id && item.fromUserId == gift2Serial && !isGift2ViewByClick) {
                    return true

                }

                if (item.giftId == gift3Id && item.fromUserId == gift3Serial && !isGift3ViewByClick) {
                    return true

                }
            }
        }
        return false
    }


}
