package com.meltavex.mobile.android.profile.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

/**
 * 座驾商城 / 碎片记录 顶部标签的自定义视图: 居中的标签文字
 */
class MountMallTabLayoutItem(context: Context, title: String?) : TextView(context) {
    init {
        text = title
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    }
}
