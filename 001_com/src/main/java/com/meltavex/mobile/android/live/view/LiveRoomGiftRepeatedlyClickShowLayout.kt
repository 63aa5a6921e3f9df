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

    /**
     * Every constructor ends up here. The four-argument LinearLayout constructor needs API 21 or
     * later.
     */
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this null is set
     * before the init block assigns the binding. Declaring the property below the init block would
     * wipe the binding. It stays null only if inflation fails.
     */
    var mIncludeLiveRoomGiftRepeatedlyClickShowBinding: IncludeLiveRoomGiftRepeatedlyClickShowBinding? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context)
            .inflate(R.layout.include_live_room_gift_repeatedly_click_show, this, true)
        // bind(this) finds the click views among the children just inflated, so it must come after
        // the inflate call.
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
        // A view type outside 1..3 starts no entrance animation, but the listener below is still
        // set.
        when (mViewType) {
            1 -> {
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne?.startAnimation(animationIn)
            }
            2 -> {
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewTwo?.startAnimation(animationIn)
            }
            3 -> {
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewThree?.startAnimation(animationIn)
            }
        }
        //进场动画结束后开始礼物动画和连击动画
        animationIn?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                //开始礼物动画
                when (mViewType) {
                    1 -> {
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne?.startGiftAnimation(animationGiftScale, itemData)
                    }
                    2 -> {
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewTwo?.startGiftAnimation(animationGiftScale, itemData)
                    }
                    3 -> {
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewThree?.startGiftAnimation(animationGiftScale, itemData)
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
                // When the current user sent the gift and extraCountD is 1, the exit is not
                // started here. The energy bar's callDismiss, set in addEnergyBarAnim, starts it
                // instead.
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
        var clickView: LiveRoomGiftRepeatedlyClickView? = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne
        // clickViewOne stays the default when the view type is outside 1..3.
        when (mViewType) {
            1 -> {
                clickView = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne
            }
            2 -> {
                clickView = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewTwo
            }
            3 -> {
                clickView = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewThree
            }
        }
        clickView?.mIncludeLiveRoomGiftRepeatedlyClickBinding?.giftAnimView?.paused = false


        //取消上一级层级动画
        addLianjiAnim(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
        //开始播放新的能量条动画
        addEnergyBarAnim(itemData, animationOut, mViewType, mLiveRoomGiftRepeatedlyAnimationHelper)
        //开始播放连击动画
        clickView?.startDoubleClickAnimation(animationDoubleClick)

        // addOutAnimation returns early while this slot's OutPending flag is set. Clearing it when
        // the combo animation ends lets a later exit call for this slot run.
        animationDoubleClick?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                when (mViewType) {
                    1 -> {
                        mLiveRoomGiftRepeatedlyAnimationHelper.isFirstOutPending = false
                    }
                    2 -> {
                        mLiveRoomGiftRepeatedlyAnimationHelper.isSecondOutPending = false
                    }
                    3 -> {
                        mLiveRoomGiftRepeatedlyAnimationHelper.isThirdOutPending = false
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
        val clickBinding: IncludeLiveRoomGiftRepeatedlyClickBinding? =
            mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne?.mIncludeLiveRoomGiftRepeatedlyClickBinding
        // Resource id 0 removes the background drawable. addLianjiAnim puts live_gift_show_bg back
        // when it pauses a bar.
        clickBinding?.background?.setBackgroundResource(0)
        // post delays this until after layout, so background.width is the measured width rather
        // than 0.
        clickBinding?.background?.post {
            clickBinding.giftAnimView.visibility = View.VISIBLE
            //同步宽
            val layoutParams = clickBinding.giftAnimView.layoutParams
            layoutParams?.width = clickBinding.background.width
            // The width is copied only when giftAnimView has layout params.
            layoutParams?.width?.let {
                clickBinding.giftAnimView.width = it
            }
            // This is the same sender and extraCountD check as in addInAnimation. In this case the
            // exit waits for the bar to dismiss.
            if (itemData.fromUserId == Variables.user_id && itemData.extraCountD == 1) {
                clickBinding.giftAnimView.callDismiss = {
                    addOutAnimation(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
                }

                clickBinding.giftAnimView.setScheduleAdd2(itemData, clickBinding)
            } else {
                //其他情况使用普通样式
                if (!TextUtils.isEmpty(itemData.androidBombUrl)) {
                    clickBinding.giftAnimView.playBombAnimation(itemData, clickBinding)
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
        var clickBinding: IncludeLiveRoomGiftRepeatedlyClickBinding? = null
        // Each view type checks the slots other than its own. A bar is paused only when that slot
        // has started and its serial equals the current user id.
        if (mViewType == 1 || mViewType == 2) {
            clickBinding = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewThree?.mIncludeLiveRoomGiftRepeatedlyClickBinding
            if (mLiveRoomGiftRepeatedlyAnimationHelper.isThirdStarted && mLiveRoomGiftRepeatedlyAnimationHelper.thirdSerial == Variables.user_id) {
                clickBinding?.giftAnimView?.paused = true
                // The exit runs only while the bar is still visible. Hiding it first means a
                // repeat call for the same slot does not start the exit again.
                if (clickBinding != null && clickBinding.giftAnimView?.visibility == View.VISIBLE) {
                    clickBinding.giftAnimView?.visibility = View.GONE
                    //自我结束
                    addOutAnimation(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
                }
                clickBinding?.background?.setBackgroundResource(R.drawable.live_gift_show_bg)
            }
        }
        if (mViewType == 2 || mViewType == 3) {
            clickBinding = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne?.mIncludeLiveRoomGiftRepeatedlyClickBinding
            if (mLiveRoomGiftRepeatedlyAnimationHelper.isFirstStarted && mLiveRoomGiftRepeatedlyAnimationHelper.firstSerial == Variables.user_id) {
                clickBinding?.giftAnimView?.paused = true
                if (clickBinding != null && clickBinding.giftAnimView?.visibility == View.VISIBLE) {
                    clickBinding.giftAnimView?.visibility = View.GONE
                    //自我结束
                    addOutAnimation(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
                }
                clickBinding?.background?.setBackgroundResource(R.drawable.live_gift_show_bg)
            }
        }
        if (mViewType == 1 || mViewType == 3) {
            clickBinding = mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne?.mIncludeLiveRoomGiftRepeatedlyClickBinding
            if (mLiveRoomGiftRepeatedlyAnimationHelper.isSecondStarted && mLiveRoomGiftRepeatedlyAnimationHelper.secondSerial == Variables.user_id) {
                clickBinding?.giftAnimView?.paused = true
                if (clickBinding != null && clickBinding.giftAnimView?.visibility == View.VISIBLE) {
                    clickBinding.giftAnimView?.visibility = View.GONE
                    //自我结束
                    addOutAnimation(mViewType, animationOut, mLiveRoomGiftRepeatedlyAnimationHelper)
                }
                clickBinding?.background?.setBackgroundResource(R.drawable.live_gift_show_bg)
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
        when (mViewType) {
            1 -> {
                // While the combo animation on this slot is pending, the exit is skipped, so it
                // cannot cut the combo short.
                if (mLiveRoomGiftRepeatedlyAnimationHelper.isFirstOutPending) {
                    return
                }
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne?.startAnimation(animationOut)
                animationOut?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    // INVISIBLE keeps the slot's space in the layout, so the other slots do not
                    // shift.
                    override fun onAnimationEnd(animation: Animation) {
                        //本组连击结束，隐藏自己
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne?.visibility = View.INVISIBLE
                        //结束动画
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne?.clearAnimation()
                        //数据清空
                        //状态还原
                        mLiveRoomGiftRepeatedlyAnimationHelper.isFirstStarted = false
                        // Clearing the started, locked, data, id and serial fields marks slot 1 as
                        // free for the next combo. 0 and null stand for "no gift".
                        mLiveRoomGiftRepeatedlyAnimationHelper.isFirstSlotLocked = false
                        mLiveRoomGiftRepeatedlyAnimationHelper.firstGiftData = null
                        mLiveRoomGiftRepeatedlyAnimationHelper.firstGiftId = 0
                        mLiveRoomGiftRepeatedlyAnimationHelper.firstSerial = 0
                        // This is called last, after the slot state is already reset.
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewOne?.outAnimationEnd()
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
            }
            2 -> {
                // Same early return as slot 1: a pending combo animation blocks the exit.
                if (mLiveRoomGiftRepeatedlyAnimationHelper.isSecondOutPending) {
                    return
                }
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewTwo?.startAnimation(animationOut)
                animationOut?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewTwo?.visibility = View.INVISIBLE
                        //结束动画
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewTwo?.clearAnimation()
                        //数据清空
                        //状态还原
                        mLiveRoomGiftRepeatedlyAnimationHelper.isSecondStarted = false
                        // Slot 2 is reset the same way as slot 1, so the slot can be reused.
                        mLiveRoomGiftRepeatedlyAnimationHelper.isSecondSlotLocked = false
                        mLiveRoomGiftRepeatedlyAnimationHelper.secondGiftData = null
                        mLiveRoomGiftRepeatedlyAnimationHelper.secondGiftId = 0
                        mLiveRoomGiftRepeatedlyAnimationHelper.secondSerial = 0
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewTwo?.outAnimationEnd()
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
            }
            3 -> {
                // Same early return as slot 1 for slot 3.
                if (mLiveRoomGiftRepeatedlyAnimationHelper.isThirdOutPending) {
                    return
                }
                mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewThree?.startAnimation(animationOut)
                //执行结束动画
                animationOut?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        //本组连击结束，隐藏自己
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewThree?.visibility = View.INVISIBLE
                        //结束动画
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewThree?.clearAnimation()
                        //数据清空
                        //状态还原
                        mLiveRoomGiftRepeatedlyAnimationHelper.isThirdStarted = false
                        // Slot 3 is reset the same way as slot 1, so the slot can be reused.
                        mLiveRoomGiftRepeatedlyAnimationHelper.isThirdSlotLocked = false
                        mLiveRoomGiftRepeatedlyAnimationHelper.thirdGiftData = null
                        mLiveRoomGiftRepeatedlyAnimationHelper.thirdGiftId = 0
                        mLiveRoomGiftRepeatedlyAnimationHelper.thirdSerial = 0
                        mIncludeLiveRoomGiftRepeatedlyClickShowBinding?.clickViewThree?.outAnimationEnd()
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
            }
        }
    }


}
