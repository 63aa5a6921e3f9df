package com.meltavex.mobile.android.voicelive.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 直播间软键盘: 监听键盘弹起/收起, 弹起时把输入栏和消息区抬到键盘上方, 收起时放回;
 * 同时回调 ShowHideKeyboardListener
 */
class KeyBoardAddViewUtils {

    interface ShowHideKeyboardListener {
        fun onKeyboardShow()
        fun onKeyboardHide()
    }

    private var activity: Activity? = null
    private var messageView: View? = null
    private var inputView: View? = null
    private var bottomBar: View? = null
    private var inputOffsetPx = 0
    private var extraOffsetPx = 0
    private var keyboardShown = false
    private var listener: ShowHideKeyboardListener? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * @param rootView 页面内容根 view, 监听它的布局变化判断键盘
     * @param messageView 消息区, 键盘弹起时上移
     * @param inputView 输入栏, 键盘弹起时贴在键盘上方
     * @param bottomBar 底部按钮栏, 键盘弹起时隐藏(可空)
     * @param inputOffsetDp 输入栏离键盘的距离
     * @param extraOffsetDp 消息区额外上移的距离(如 PK 时)
     */
    fun bindViews(activity: Activity, rootView: View, messageView: View, inputView: View, bottomBar: View?, inputOffsetDp: Int, extraOffsetDp: Int) {
        unbind()
        this.activity = activity
        this.messageView = messageView
        this.inputView = inputView
        this.bottomBar = bottomBar
        val density = activity.resources.displayMetrics.density
        inputOffsetPx = (inputOffsetDp * density).toInt()
        extraOffsetPx = (extraOffsetDp * density).toInt()
        val decor = activity.window.decorView
        val l = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            decor.getWindowVisibleDisplayFrame(visible)
            val screenHeight = decor.rootView.height
            val keyboardHeight = screenHeight - visible.bottom
            // 可见区少了屏幕的 1/5 以上才算键盘弹起
            if (keyboardHeight > screenHeight / 5) {
                if (!keyboardShown) {
                    keyboardShown = true
                    onShow(keyboardHeight)
                }
            } else if (keyboardShown) {
                keyboardShown = false
                onHide()
            }
        }
        layoutListener = l
        decor.viewTreeObserver.addOnGlobalLayoutListener(l)
    }

    private fun onShow(keyboardHeight: Int) {
        inputView?.translationY = -(keyboardHeight - inputOffsetPx).coerceAtLeast(0).toFloat()
        messageView?.translationY = -(keyboardHeight + extraOffsetPx).toFloat()
        bottomBar?.visibility = View.INVISIBLE
        listener?.onKeyboardShow()
    }

    private fun onHide() {
        inputView?.translationY = 0f
        messageView?.translationY = 0f
        bottomBar?.visibility = View.VISIBLE
        listener?.onKeyboardHide()
    }

    fun setShowHideKeyboardListener(listener: ShowHideKeyboardListener?) {
        this.listener = listener
    }

    fun isKeyboardShown(): Boolean = keyboardShown

    /** 解除监听 */
    fun unbind() {
        val l = layoutListener
        if (l != null) {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(l)
        }
        layoutListener = null
        activity = null
    }
}
