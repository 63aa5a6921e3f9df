/*
 * Shows gift combos in three stacked slots, vLiveRoomGiftRepeatedlyClick1 to 3, and runs each slot
 * through its animations, with mViewType picking the slot. addInAnimation plays the entry
 * animation. When it ends, the gift scale animation starts and addCombAnimation runs:
 * addLianjiAnim pauses the current user's energy bars on the other slots, addEnergyBarAnim starts
 * this slot's bar, and the combo animation plays. Then addOutAnimation plays the exit and resets
 * the slot. The slots share state through LiveRoomGiftRepeatedlyAnimationHelper: the running
 * flags, serials, ids and gift data, plus the giftNFlag values that block the exit.
 */
package com.meltavex.mobile.android.live.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.IncludeLiveRoomGiftRepeatedlyClickBinding
import com.meltavex.mobile.android.databinding.IncludeLiveRoomGiftRepeatedlyClickShowBinding
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData
import com.meltavex.mobile.android.live.util.LiveRoomGiftRepeatedlyAnimationHelper
import com.meltavex.mobile.android.utils.Variables

/**
 * 主播房间连击数显示
 */
class LiveRoomGiftRepeatedlyClickShowLayout : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Set once in initView during construction, so it is non-null afterwards. Every access still
     * goes through ?., so any slot view the binding lacks is skipped without error.
     */
    var mIncludeLiveRoomGiftRepeatedlyClickShowBinding: IncludeLiveRoomGiftRepeatedlyClickShowBinding? = null

    /**
     * This class has no primary constructor, so the init block runs inside whichever constructor
     * is called. Each constructor chains down to the four-argument one, so inflation happens
     * exactly once per instance.
     */
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated children become children of this layout. That is
        // why bind(this) can find the slot views in this view directly.
        LayoutInflater.from(context)
            .inflate(R.layout.include_live_room_gift_repeatedly_click_show, this, true)
        mIncludeLiveRoomGiftRepeatedlyClickShowBinding = IncludeLiveRoomGiftRepeatedlyClickShowBinding.bind(this)
    }

    /**
     * mViewType
     * 1：表示第1连击走位
     * 2：表示第2连击走位
     * 3：表示第3连击走位
     * 通过参数来动态操作样式的显示和位置
     */
    fun addInAnimation(
        mLiveRoomGiftRepeatedlyAnimationHelper: LiveRoomGiftRepeatedlyAnimationHelper,//动画执行状态和数据
        animationIn: Animation?,//进场动画
        animationGiftScale: Animation?,//礼物缩放动画
        animationOut: Animation?,//退场动画
        animationDoubleClick: Animation?,//连击效果动画
        itemData: LiveGiftShowData,//礼物数据
        mViewType: Int//本次连击是第几个连击 1连击就是1，2连击就是2，3连击就是3
    ) {
        L.d("开始 播放进入的动画")
        // A mViewType outside 1..3 starts no entry animation. The listener below is still attached
        // to animationIn, but it never fires for such a value.
        when (mViewType) {
            1 -> {
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1?.startAnimation(animationIn)
            }
            2 -> {
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2?.startAnimation(animationIn)
            }
            3 -> {
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3?.startAnimation(animationIn)
            }
        }
        //进场动画结束后开始礼物动画和连击动画
        animationIn?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Gift scale, combo and exit all start here rather than in addInAnimation, so the slot
            // is fully in place before its contents animate.
            override fun onAnimationEnd(animation: Animation?) {
                //开始礼物动画
                when (mViewType) {
                    1 -> {
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1?.startGiftAnimation(animationGiftScale, itemData)
                    }
                    2 -> {
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2?.startGiftAnimation(animationGiftScale, itemData)
                    }
                    3 -> {
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3?.startGiftAnimation(animationGiftScale, itemData)
                    }
                }
                //开始连击动画
                addCombAnimation(
                    itemData,
                    animationDoubleClick,
                    animationOut,
                    mViewType,
                    mLiveRoomGiftRepeatedlyAnimationHelper
                )
                // The exit is requested at once unless the sender is the current user and
                // extraCountD is 1. In that case addEnergyBarAnim hands addOutAnimation to the
                // bar's dismiss callback instead, so the same condition decides the path in both
                // places. An immediate request still does nothing while the slot's giftNFlag is
                // true.
                if (!(itemData.fromUserId == Variables.user_id && itemData.extraCountD == 1)) {
                    L.d("进入动画结束后就播放结束动画")
                    addOutAnimation(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
                }


            }
        })
    }


    /**
     * 执行连击动画
     */
    fun addCombAnimation(
        itemData: LiveGiftShowData,
        animationDoubleClick: Animation?,
        animationOut: Animation?,
        mViewType: Int,
        mLiveRoomGiftRepeatedlyAnimationHelper: LiveRoomGiftRepeatedlyAnimationHelper
    ) {
        //重置展示样式为非暂停
        var clickView: LiveRoomGiftRepeatedlyClickView? = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1
        // vLiveRoomGiftRepeatedlyClick1 stays the default when the view type is outside 1..3.
        when (mViewType) {
            1 -> {
                clickView = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1
            }
            2 -> {
                clickView = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2
            }
            3 -> {
                clickView = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3
            }
        }
        // addLianjiAnim pauses bars on other slots, never on the calling slot. Clearing paused
        // here makes this slot's bar run again if an earlier combo on another slot paused it.
        clickView?.mIncludeLiveRoomGiftRepeatedlyClickBinding?.lgavLiveRoomGiftRepeatedlyBg?.paused = false


        //取消上一级层级动画
        addLianjiAnim(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
        //开始播放新的能量条动画
        addEnergyBarAnim(itemData, animationOut, mViewType, mLiveRoomGiftRepeatedlyAnimationHelper)
        //开始播放连击动画
        clickView?.startDoubleClickAnimation(animationDoubleClick)

        // The combo's end is the only place this class clears giftNFlag for the slot.
        // addOutAnimation returns early while that flag is true, so clearing it allows a later
        // exit request on the slot. This listener also replaces any earlier one on
        // animationDoubleClick.
        animationDoubleClick?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                when (mViewType) {
                    1 -> {
                        mLiveRoomGiftRepeatedlyAnimationHelper.gift1Flag = false
                    }
                    2 -> {
                        mLiveRoomGiftRepeatedlyAnimationHelper.gift2Flag = false
                    }
                    3 -> {
                        mLiveRoomGiftRepeatedlyAnimationHelper.gift3Flag = false
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }


    /**
     * 开始播放能量条
     */
    private fun addEnergyBarAnim(
        itemData: LiveGiftShowData,
        animationOut: Animation?,
        mViewType: Int,
        mLiveRoomGiftRepeatedlyAnimationHelper: LiveRoomGiftRepeatedlyAnimationHelper
    ) {
        // Values other than 2 and 3 fall back to slot 1, the same default addCombAnimation uses.
        val clickBinding: IncludeLiveRoomGiftRepeatedlyClickBinding? = when (mViewType) {
            2 -> mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2?.mIncludeLiveRoomGiftRepeatedlyClickBinding
            3 -> mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3?.mIncludeLiveRoomGiftRepeatedlyClickBinding
            else -> mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1?.mIncludeLiveRoomGiftRepeatedlyClickBinding
        }
        // Removes the static background while the animated bar is shown. addLianjiAnim puts
        // live_gift_show_bg back when it hides a bar, so only one of the two is visible at a time.
        clickBinding?.vLiveRoomGiftRepeatedlyBg?.setBackgroundResource(0)
        // Posting waits until vLiveRoomGiftRepeatedlyBg has been laid out, because its width reads
        // 0 before that. For example, a background measured at 240 px gives the bar layout params
        // width 240 and width 240.
        clickBinding?.vLiveRoomGiftRepeatedlyBg?.post {
            clickBinding.lgavLiveRoomGiftRepeatedlyBg.visibility = View.VISIBLE
            //同步宽
            val layoutParams = clickBinding.lgavLiveRoomGiftRepeatedlyBg.layoutParams
            // If the bar has no layout params, both the assignment and the width copy below are
            // skipped.
            layoutParams?.width = clickBinding.vLiveRoomGiftRepeatedlyBg.width
            layoutParams?.width?.let {
                clickBinding.lgavLiveRoomGiftRepeatedlyBg.width = it
            }
            // This is the same own-gift condition as in addInAnimation. Here the exit is driven by
            // the bar: the dismiss callback runs addOutAnimation for this slot, and
            // setScheduleAdd2 is given the gift data and the slot binding.
            if (itemData.fromUserId == Variables.user_id && itemData.extraCountD == 1) {
                clickBinding.lgavLiveRoomGiftRepeatedlyBg.setCallDismiss {
                    addOutAnimation(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
                }

                clickBinding.lgavLiveRoomGiftRepeatedlyBg.setScheduleAdd2(itemData, clickBinding)
            } else {
                //其他情况使用普通样式
                if (!TextUtils.isEmpty(itemData.androidBombUrl)) {
                    clickBinding.lgavLiveRoomGiftRepeatedlyBg.showGiftBinding(itemData, clickBinding)
                }
            }
        }
    }


    /**
     * 其他连击位上由当前用户发起的能量条动画暂停并隐藏
     */
    public fun addLianjiAnim(
        mViewType: Int,
        animationOut: Animation?,
        mLiveRoomGiftRepeatedlyAnimationHelper: LiveRoomGiftRepeatedlyAnimationHelper
    ) {
        // Checks the two slots other than mViewType; for example, 2 checks slot 3, then slot 1. A
        // slot is affected only if its animations are running and its serial equals
        // Variables.user_id. A value outside 1..3 checks nothing.
        var clickBinding: IncludeLiveRoomGiftRepeatedlyClickBinding? = null
        if (mViewType == 1 || mViewType == 2) {
            clickBinding = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3?.mIncludeLiveRoomGiftRepeatedlyClickBinding
            if (mLiveRoomGiftRepeatedlyAnimationHelper.isGift3AnimsIsRun && mLiveRoomGiftRepeatedlyAnimationHelper.gift3Serial == Variables.user_id) {
                clickBinding?.lgavLiveRoomGiftRepeatedlyBg?.paused = true
                // The bar is hidden only if it is still visible, so repeated calls trigger
                // addOutAnimation at most once per bar. addOutAnimation gets the caller's
                // mViewType, not the index of the slot being hidden.
                if (clickBinding != null && clickBinding.lgavLiveRoomGiftRepeatedlyBg?.visibility == View.VISIBLE) {
                    clickBinding.lgavLiveRoomGiftRepeatedlyBg?.visibility = View.GONE
                    //自我结束
                    addOutAnimation(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
                }
                // Restores the static background that addEnergyBarAnim removed, so the hidden
                // bar's slot still shows a background.
                clickBinding?.vLiveRoomGiftRepeatedlyBg?.setBackgroundResource(R.drawable.live_gift_show_bg)
            }
        }
        // Same check for slot 1, reached when the caller is slot 2 or 3.
        if (mViewType == 2 || mViewType == 3) {
            clickBinding = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1?.mIncludeLiveRoomGiftRepeatedlyClickBinding
            if (mLiveRoomGiftRepeatedlyAnimationHelper.isGift1AnimsIsRun && mLiveRoomGiftRepeatedlyAnimationHelper.gift1Serial == Variables.user_id) {
                clickBinding?.lgavLiveRoomGiftRepeatedlyBg?.paused = true
                if (clickBinding != null && clickBinding.lgavLiveRoomGiftRepeatedlyBg?.visibility == View.VISIBLE) {
                    clickBinding.lgavLiveRoomGiftRepeatedlyBg?.visibility = View.GONE
                    //自我结束
                    addOutAnimation(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
                }
                clickBinding?.vLiveRoomGiftRepeatedlyBg?.setBackgroundResource(R.drawable.live_gift_show_bg)
            }
        }
        // Same check for slot 2, reached when the caller is slot 1 or 3.
        if (mViewType == 1 || mViewType == 3) {
            clickBinding = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2?.mIncludeLiveRoomGiftRepeatedlyClickBinding
            if (mLiveRoomGiftRepeatedlyAnimationHelper.isGift2AnimsIsRun && mLiveRoomGiftRepeatedlyAnimationHelper.gift2Serial == Variables.user_id) {
                clickBinding?.lgavLiveRoomGiftRepeatedlyBg?.paused = true
                if (clickBinding != null && clickBinding.lgavLiveRoomGiftRepeatedlyBg?.visibility == View.VISIBLE) {
                    clickBinding.lgavLiveRoomGiftRepeatedlyBg?.visibility = View.GONE
                    //自我结束
                    addOutAnimation(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
                }
                clickBinding?.vLiveRoomGiftRepeatedlyBg?.setBackgroundResource(R.drawable.live_gift_show_bg)
            }
        }
    }


    /**
     * 结束退出动画
     */
    public fun addOutAnimation(
        mViewType: Int,
        animationOut: Animation?,
        mLiveRoomGiftRepeatedlyAnimationHelper: LiveRoomGiftRepeatedlyAnimationHelper
    ) {
        L.d("开始消失动画")
        // Each branch returns without effect while its giftNFlag is true. A mViewType outside 1..3
        // does nothing at all.
        when (mViewType) {
            1 -> {
                if (mLiveRoomGiftRepeatedlyAnimationHelper.gift1Flag) {
                    return
                }
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1?.startAnimation(animationOut)
                // Animation keeps one listener, so this replaces any listener animationOut already
                // had, including one set for another slot.
                animationOut?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        //本组连击结束，隐藏自己
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1?.visibility = View.INVISIBLE
                        //结束动画
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1?.clearAnimation()
                        //数据清空
                        //状态还原
                        mLiveRoomGiftRepeatedlyAnimationHelper.isGift1AnimsIsRun = false
                        // With the running flag false and the serial at 0, addLianjiAnim no longer
                        // treats slot 1 as holding the current user's bar. The slot's gift data
                        // and id are cleared along with them.
                        mLiveRoomGiftRepeatedlyAnimationHelper.isGift1ViewByClick = false
                        mLiveRoomGiftRepeatedlyAnimationHelper.firstGiftData = null
                        mLiveRoomGiftRepeatedlyAnimationHelper.gift1Id = 0
                        mLiveRoomGiftRepeatedlyAnimationHelper.gift1Serial = 0
                        // Runs after state is reset, so the slot view's own cleanup sees the slot
                        // as free.
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick1?.outAnimationEnd()
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
            }
            2 -> {
                if (mLiveRoomGiftRepeatedlyAnimationHelper.gift2Flag) {
                    return
                }
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2?.startAnimation(animationOut)
                animationOut?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // Slot 2 gets the same end sequence as slot 1: hide, clear the animation,
                        // reset the helper fields, then call outAnimationEnd.
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2?.visibility = View.INVISIBLE
                        //结束动画
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2?.clearAnimation()
                        //数据清空
                        //状态还原
                        mLiveRoomGiftRepeatedlyAnimationHelper.isGift2AnimsIsRun = false
                        // These are the slot 2 fields that addLianjiAnim and the combo listener
                        // read, reset to their idle values.
                        mLiveRoomGiftRepeatedlyAnimationHelper.isGift2ViewByClick = false
                        mLiveRoomGiftRepeatedlyAnimationHelper.secondGiftData = null
                        mLiveRoomGiftRepeatedlyAnimationHelper.gift2Id = 0
                        mLiveRoomGiftRepeatedlyAnimationHelper.gift2Serial = 0
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick2?.outAnimationEnd()
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
            }
            3 -> {
                if (mLiveRoomGiftRepeatedlyAnimationHelper.gift3Flag) {
                    return
                }
                // Same as slot 1, but the exit and reset act on slot 3.
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3?.startAnimation(animationOut)
                //执行结束动画
                animationOut?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        //本组连击结束，隐藏自己
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3?.visibility = View.INVISIBLE
                        //结束动画
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3?.clearAnimation()
                        //数据清空
                        //状态还原
                        mLiveRoomGiftRepeatedlyAnimationHelper.isGift3AnimsIsRun = false
                        // These are the slot 3 fields that addLianjiAnim checks when slot 1 or 2
                        // starts a combo, reset to their idle values.
                        mLiveRoomGiftRepeatedlyAnimationHelper.isGift3ViewByClick = false
                        mLiveRoomGiftRepeatedlyAnimationHelper.thirdGiftData = null
                        mLiveRoomGiftRepeatedlyAnimationHelper.gift3Id = 0
                        mLiveRoomGiftRepeatedlyAnimationHelper.gift3Serial = 0
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.vLiveRoomGiftRepeatedlyClick3?.outAnimationEnd()
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
            }
        }
    }


}
