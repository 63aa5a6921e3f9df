package com.meltavex.util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager
import com.meltavex.mobile.android.base.RenrenApplication

// 尺寸换算: dp、设计稿尺寸到像素, 屏幕宽高。

/** 设计稿的宽度(dp) */
private const val DESIGN_WIDTH_DP = 375f

private fun metrics(): DisplayMetrics {
    val context: Context? = RenrenApplication.getContext()
    return context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
}

fun dpToPx(dp: Int): Int = (dp * metrics().density + 0.5f).toInt()

fun dpToPx(dp: Float): Int = (dp * metrics().density + 0.5f).toInt()

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = dpToPx(this)

fun dp2px(dp: Int): Int = dpToPx(dp)

fun dp2px(dp: Float): Int = dpToPx(dp)

fun dpToPxInt(dp: Int): Int = dpToPx(dp)

fun dp(dp: Int): Int = dpToPx(dp)

@JvmName("intDp")
fun Int.dp(): Int = dpToPx(this)

val Int.dp: Int
    @JvmName("intDpValue") get() = dpToPx(this)

/** 设计稿上的尺寸按屏宽等比换成像素 */
fun designToPx(designDp: Int): Int = (designDp * metrics().widthPixels / (DESIGN_WIDTH_DP * metrics().density) * metrics().density + 0.5f).toInt()

val Int.dimensionToPx: Int
    @JvmName("intDimensionToPx") get() = dpToPx(this)

val Float.dimensionToPx: Int
    @JvmName("floatDimensionToPx") get() = dpToPx(this)

/** 屏幕宽度; portrait 为 true 时取竖屏下的宽(短边) */
fun getScreenWidth(context: Context?, portrait: Boolean): Int {
    val dm = realMetrics(context)
    return if (portrait) Math.min(dm.widthPixels, dm.heightPixels) else dm.widthPixels
}

fun screenWidth(context: Context?, portrait: Boolean): Int = getScreenWidth(context, portrait)

/** 屏幕高度; portrait 为 true 时取竖屏下的高(长边) */
fun getScreenHeight(context: Context?, portrait: Boolean): Int {
    val dm = realMetrics(context)
    return if (portrait) Math.max(dm.widthPixels, dm.heightPixels) else dm.heightPixels
}

/** width 为 true 时取宽, 否则取高 */
fun getScreenDimension(context: Context?, width: Boolean): Int {
    val dm = realMetrics(context)
    return if (width) dm.widthPixels else dm.heightPixels
}

private fun realMetrics(context: Context?): DisplayMetrics {
    val c = context ?: RenrenApplication.getContext()
    val dm = DisplayMetrics()
    val wm = c?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    if (wm != null) {
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(dm)
        return dm
    }
    return metrics()
}
