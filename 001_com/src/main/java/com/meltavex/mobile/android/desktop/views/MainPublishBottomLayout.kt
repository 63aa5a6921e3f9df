package com.meltavex.mobile.android.desktop.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.meltavex.util.dpToPx

/**
 * 首页底部的发布菜单: 0 发动态, 1 开直播; 点菜单或点空白处收起
 */
class MainPublishBottomLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface OnMainBottomPublishClickListener {
        fun onPublishMenuClick(clickType: Int) {
            onPublishTypeClick(clickType)
        }

        fun onPublishTypeClick(clickType: Int) {}
    }

    private var mOnMainBottomPublishClickListener: OnMainBottomPublishClickListener? = null

    private val menuNames = arrayOf("发动态", "开直播")

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        setBackgroundColor(Color.parseColor("#66000000"))
        visibility = View.GONE
        val menu = LinearLayout(context)
        menu.orientation = HORIZONTAL
        menu.setBackgroundColor(Color.WHITE)
        for (i in menuNames.indices) {
            val item = TextView(context)
            item.text = menuNames[i]
            item.gravity = Gravity.CENTER
            item.tag = i
            item.setPadding(0, dpToPx(20), 0, dpToPx(20))
            item.setOnClickListener(this)
            menu.addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(menu, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // 点空白处收起
        setOnClickListener { hide() }
    }

    fun setMOnMainBottomPublishClickListener(listener: OnMainBottomPublishClickListener?) {
        mOnMainBottomPublishClickListener = listener
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun onClick(v: View?) {
        val clickType = v?.tag as? Int ?: return
        hide()
        mOnMainBottomPublishClickListener?.onPublishMenuClick(clickType)
    }
}
