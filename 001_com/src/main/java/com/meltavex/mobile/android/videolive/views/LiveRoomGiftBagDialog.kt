package com.meltavex.mobile.android.videolive.views

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebViewClient
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.databinding.DialogLiveRoomGiftBagBinding

/**
 * 首充/限时礼包弹窗: 居中显示礼包的 H5 页(actionUrl)。setCountDown 给出截止时间(毫秒时间戳)时显示倒计时,
 * 到时回调 onFinish 并关闭。点关闭按钮回调 onCloseClick/onClose, 弹窗消失时回调 onDismissed。
 */
class LiveRoomGiftBagDialog(
    private val actionUrl: String?,
    private val closeListener: LiveRoomGiftBagDialogCloseListener?
) : BaseDialogFragment<DialogLiveRoomGiftBagBinding, NullPresenter>() {

    interface LiveRoomGiftBagDialogCloseListener {
        /** 关闭按钮被点击 */
        fun onCloseClick() {}

        /** 关闭按钮被点击(直播间) */
        fun onClose() {}

        /** 弹窗已消失 */
        fun onDismissed() {}

        /** 礼包倒计时结束 */
        fun onFinish() {}
    }

    private var countDownEndTime: Long? = null
    private var countDownTimer: CountDownTimer? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLiveRoomGiftBagBinding {
        return DialogLiveRoomGiftBagBinding.inflate(layoutInflater)
    }

    override fun getDialogGravity(): Int {
        return Gravity.CENTER
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getHeightRatio(): Float {
        return 0.6f
    }

    /** 倒计时截止的时间戳(毫秒); 在 show 之前设置 */
    fun setCountDown(endTime: Long?) {
        countDownEndTime = endTime
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.ivDialogLiveRoomGiftBagClose?.setOnClickListener {
            closeListener?.onCloseClick()
            closeListener?.onClose()
            closeDialog()
        }
    }

    override fun initData(extras: Bundle?) {
        viewBinding?.wvDialogLiveRoomGiftBag?.let {
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.webViewClient = WebViewClient()
            if (!actionUrl.isNullOrEmpty()) {
                it.loadUrl(actionUrl)
            }
        }
        startCountDown()
    }

    private fun startCountDown() {
        countDownTimer?.cancel()
        val left = (countDownEndTime ?: 0L) - System.currentTimeMillis()
        if (left <= 0) {
            viewBinding?.tvDialogLiveRoomGiftBagCountDown?.visibility = View.GONE
            return
        }
        viewBinding?.tvDialogLiveRoomGiftBagCountDown?.visibility = View.VISIBLE
        countDownTimer = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                viewBinding?.tvDialogLiveRoomGiftBagCountDown?.text =
                    String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
            }

            override fun onFinish() {
                closeListener?.onFinish()
                dismissGiftBag()
            }
        }.start()
    }

    /** 礼包结束: 停止倒计时并关闭 */
    fun dismissGiftBag() {
        countDownTimer?.cancel()
        countDownTimer = null
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    /** 关闭弹窗 */
    fun closeDialog() {
        dismissGiftBag()
    }

    override fun onDismiss(dialog: DialogInterface) {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDismiss(dialog)
        closeListener?.onDismissed()
    }

    override fun onDestroyView() {
        viewBinding?.wvDialogLiveRoomGiftBag?.destroy()
        super.onDestroyView()
    }
}
