/*
 * Buffers incoming live-room gift messages and feeds them, on a timer thread, to
 * LiveRoomGiftRepeatedlyAnimationHelper for playback. addGift stamps room data onto each message
 * and, depending on its showAnimation value, puts it into up to three queues. Every 500 ms the
 * timer task holds the giftQueue lock while it does two things: it hands gifts that match one
 * already playing to the animation helper, then offers the head self-related gift to slots 1 to 3.
 * After releasing the lock it lets the helper advance its animations. startScheduling must run
 * once after construction, and release stops the timer for good.
 */
package com.meltavex.mobile.android.live.util

import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.databinding.FragmentLiveRoomBinding
import com.meltavex.mobile.android.live.bean.LiveRoomInfoDataBean
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData
import com.meltavex.mobile.android.live.model.ConfigNumDataInfo
import com.meltavex.mobile.android.utils.Variables
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

class LiveRoomGiftShowHelper(viewBinding: FragmentLiveRoomBinding?, baseViewBindingFragment: BaseViewBindingFragment<*,*>?) {

    companion object {
        const val LOG_TAG = "LiveRoomGiftShowHelper"
        const val TYPE_GIFT = 1
        const val TYPE_DANMU = 2
        const val TYPE_COMMENT = 3
    }

    /**
     * When set, addGift copies this room's name, player id and head url onto every incoming gift
     * and makes that player the receiver.
     */
    var roomInfo: LiveRoomInfoDataBean? = null

    var binding: FragmentLiveRoomBinding? = viewBinding

    // 重复播放动画辅助类
    private val animationHelper: LiveRoomGiftRepeatedlyAnimationHelper? =
        LiveRoomGiftRepeatedlyAnimationHelper(viewBinding, baseViewBindingFragment)

    // 需要播放的不同类型的动画队列
    private val giftQueue = LinkedList<LiveGiftShowData>()
    private val danmuQueue = LinkedList<LiveGiftShowData>()
    private val commentQueue = LinkedList<LiveGiftShowData>()

    /**
     * A java.util.Timer runs its tasks on one background thread, so the queue work below happens
     * off the main thread; once cancelled it cannot schedule again.
     */
    private val timer: Timer = Timer("LiveRoomGiftShow")
    /**
     * Read by getGiftDuration, which matches entries on numCount in list order; the first hit
     * wins.
     */
    var configNumDataInfoList = ArrayList<ConfigNumDataInfo>()

    /**
     * 加入动画播放队列
     */
    private fun addToAnimationList(liveGiftShowData: LiveGiftShowData, dataType: Int) {
        // Each queue takes the item only if canShowInType allows that type, so one
        // LiveGiftShowData object can sit in several queues at once.
        when(dataType) {
            TYPE_GIFT -> {                                                  // 礼物动画
                if (canShowInType(liveGiftShowData, TYPE_GIFT)) {
                    L.d(LOG_TAG, "加入动画播放列表，类型为:礼物类型")
                    giftQueue.add(liveGiftShowData)
                }
            }
            TYPE_DANMU -> { // 弹幕动画
                if (canShowInType(liveGiftShowData, TYPE_DANMU)) {
                    L.d(LOG_TAG, "加入动画播放列表，类型为:弹幕类型")
                    danmuQueue.add(liveGiftShowData)
                }
            }
            TYPE_COMMENT -> { // 评论动画
                if (canShowInType(liveGiftShowData, TYPE_COMMENT)) {
                    L.d(LOG_TAG, "加入动画播放列表，类型为:评论类型")
                    commentQueue.add(liveGiftShowData)
                }
            }
        }
    }

    private fun showQueuedGifts() {
        if (giftQueue.size > 0) {
            L.d(LOG_TAG, "userId = ${Variables.user_id} 礼物队列的总数为： ${giftQueue.size} 当前播放的为第0个")
            var index = 0
            // The pre-increment makes index take 1, 2 and 3, so there are at most three placement
            // attempts per tick, each offering that slot index to the helper.
            while (++index <= 3) {
                // pollValidGift does not remove the head it returns; if tryAddGift refuses it, the
                // same gift is tried again with the next index.
                val lis: LiveGiftShowData? = pollValidGift()
                if (lis != null) {
                    L.d(LOG_TAG, "展示区域area:${lis.showAnimation}")
                    if (animationHelper?.tryAddGift(lis, index) == true) {
                        addToAnimationList(lis, TYPE_COMMENT)
                        // Only accepted gifts leave the queue; a refused one stays at the head for
                        // the next tick.
                        giftQueue.remove(lis)
                    }
                }
            }
        }
    }
    /**
     * 获取礼物数据 mGiftData 的第一项,和自己无关的项会从队列中移除
     */
    private fun pollValidGift(): LiveGiftShowData? {
        // Recurses once per discarded entry: with [other, other, self] two entries are dropped and
        // the third is returned. Callers hold the giftQueue lock through the timer task.
        if (giftQueue.size > 0) {
            L.d("获取礼物数据 mGiftData 的第一项")
            val lis: LiveGiftShowData = giftQueue[0]                              // lis 为队列的首项
            return if (!lis.isSelfGift) { // 不是和自己相关的礼物消息,则移除队列
                giftQueue.remove(lis)
                pollValidGift()
            } else {
                lis                                                 // 获取队列的第一项
            }
        }
        return null
    }


    /**
     * Returns 0 when no entry has this exact count, e.g. an empty list, or a count of 7 with
     * entries only for 10 and 99.
     */
    private fun getGiftDuration(giftCount: Int): Int {
        for (next in configNumDataInfoList) {
            if (next.numCount == giftCount)
                return next.duration
        }
        return 0
    }

    /**
     * 是否可以在类型中展示动画
     *
     * @param type 对应于 TYPE_GIFT TYPE_DANMU TYPE_COMMENT
     */
    private fun canShowInType(giftShowData: LiveGiftShowData, type: Int): Boolean {
        val index = giftShowData.showAnimation
        // 7 passes every type. The other sets match bit 1 for gift, 2 for comment and 4 for danmu,
        // so 5 passes gift and danmu but not comment.
        if (index == 7) {
            return true
        }
        return when(type) {
            TYPE_GIFT -> index == 1 || index == 3 || index == 5
            TYPE_DANMU -> index == 4 || index == 5 || index == 6
            TYPE_COMMENT -> index == 2 || index == 3 || index == 6
            else -> false
        }
    }



    /**
     * 礼物数据分发
     */
    private fun dispatchPendingGifts() {
        if (giftQueue.isEmpty()) {
            return
        }
        // Walks with the iterator so matching entries can be removed mid-loop without a
        // ConcurrentModificationException.
        val iterator = giftQueue.iterator()
        while (iterator.hasNext()) {
            val liveGiftShowData = iterator.next()
            // Only gifts equal to what slot 0 is showing are handled here; the rest wait for
            // showQueuedGifts.
            if ( animationHelper?.isSameGift(liveGiftShowData, 0) == true) { // 正在播放同样的礼物
                // For combo 1, if slot 1, 2 or 3 also shows it, the first such slot is locked and
                // the gift stays queued; otherwise the gift moves to the helper's own queue and
                // leaves giftQueue.
                if (liveGiftShowData.combo == 1) {
                    if ( animationHelper.isSameGift(liveGiftShowData, 1) == true) {
                        animationHelper.lockSlot(1)
                    } else if (animationHelper.isSameGift(liveGiftShowData, 2) == true) {
                        animationHelper.lockSlot(2)
                    } else if (animationHelper.isSameGift(liveGiftShowData, 3) == true) {
                        animationHelper.lockSlot(3)
                    } else {
                        addToAnimationList(liveGiftShowData, TYPE_COMMENT)
                        animationHelper.enqueueGift(liveGiftShowData)
                        iterator.remove()
                    }
                } else {
                    addToAnimationList(liveGiftShowData, TYPE_COMMENT)
                    animationHelper?.enqueueGift(liveGiftShowData)
                    iterator.remove()
                }
            }
        }
    }

    /**
     * 将礼物消息加入礼物动画播放队列
     */
    fun addGift(giftData: LiveGiftShowData) {
        // Every message gets the maximum totalPrice.
        giftData.totalPrice = Int.MAX_VALUE
        if ( roomInfo != null) {
            giftData.extraTextD = roomInfo!!.name
            giftData.extraTimeA = roomInfo!!.player_id
            giftData.extraTextE = roomInfo!!.head_url
            giftData.toUserId = roomInfo!!.player_id
        }
        // With roomInfo set, toUserId was just made equal to extraTimeA, so isSelfGift keeps its
        // incoming value. It is cleared only when there is no room info and the receiver is
        // nonzero and differs from extraTimeA, which makes pollValidGift discard it.
        if (giftData.toUserId == giftData.extraTimeA) {
        } else if (giftData.toUserId != 0L) {
            giftData.isSelfGift = false // 是否与自己相关(主播参与或主播相关礼物)
        }
        // This is the same lock the timer task takes, since LinkedList is not synchronized and
        // addGift can run on another thread.
        synchronized(giftQueue) {
            addToAnimationList(giftData, TYPE_GIFT)
            // Example: showAnimation 5 with giftCount 10 goes into giftQueue and danmuQueue, with
            // extraCountA set to the duration configured for 10; showAnimation 3 with giftCount 1
            // goes into giftQueue and commentQueue.
            if (giftData.giftCount > 1) {
                giftData.extraCountA = getGiftDuration(giftData.giftCount)
                giftData.extraCountB = 4
                addToAnimationList(giftData, TYPE_DANMU)
            }
            addToAnimationList(giftData, TYPE_COMMENT)
        }
    }

    fun release() {
        // After this, startScheduling throws IllegalStateException, because a cancelled Timer
        // accepts no new tasks.
        timer.cancel()
        timerTask.cancel()
    }

    fun startScheduling() {
        // The first run comes after 100 ms, then one every 500 ms at fixed delay. A second call
        // throws IllegalStateException, because the same TimerTask cannot be scheduled twice.
        timer.schedule(timerTask, 100, 500)
    }

    /**
     * 定时任务
     */
    private val timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            synchronized(giftQueue) {
                dispatchPendingGifts() //  礼物数据的分发
                showQueuedGifts() //  礼物数据的展示
            }
            // Runs after the lock is released, so addGift can enqueue while the helper updates.
            animationHelper?.updateAnimations()
        }
    }


}
