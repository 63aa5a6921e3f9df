/*
 * Makes the page draw behind a transparent status bar and switches the status-bar icons between
 * dark and light. setStatusBarMode and setStatusBarTransparent set the layout flags, then
 * statusBarLightMode picks the icon style. On Android 6.0 and newer it uses the platform flag; on
 * older versions it tries vendor hooks found by reflection, first the MIUI window extra flags and
 * then the Flyme layout field. Each reflective path catches its own exceptions and reports success
 * as a Boolean, and the first one that succeeds decides the returned code.
 */
package com.obvadex.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * 沉浸式状态处理
 *
 */
object StatusBarUtil {
    /**
     * 获取状态栏的高度
     *
     * @param context
     * @return
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension by name and returns its size in
        // pixels.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        result = context.resources.getDimensionPixelSize(resourceId)
        return result
    }


    /**
     * 真正实现沉浸式状态栏的模式
     *
     * @param activity
     * @param isBlackText
     */
    fun setStatusBarTransparent(activity: Activity, isBlackText: Boolean) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect; below
        // Lollipop the window gets the translucent-status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = activity.window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor = Color.TRANSPARENT
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // The icon colour is applied last. On Android 6.0 and newer it reassigns
        // systemUiVisibility, which replaces the flags set just above.
        statusBarLightMode(activity, isBlackText)
    }

    /**
     * Lays the page out behind a transparent status bar, with dark (isBlackText) or light icons.
     */
    fun setStatusBarMode(activity: Activity, isBlackText: Boolean) {
        setStatusBarTransparent(activity, isBlackText)
    }


    /**
     * 修改状态栏字体颜色 int 代表手机厂商
     *
     * @param activity
     * @param isDark
     * @return
     */
    fun statusBarLightMode(activity: Activity, isDark: Boolean): Int {
        var result = 0
        // Returns 3 when the platform flag was used, 1 for MIUI and 2 for Flyme. It returns 0 when
        // nothing applied, for example below API 19 or when both vendor hooks fail.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // isDark sets LIGHT_STATUS_BAR, which gives dark icons on a light bar; the other
                // branch clears that flag by writing LAYOUT_STABLE in its place. Both branches
                // keep LAYOUT_FULLSCREEN so the content stays behind the bar.
                result = if (isDark) {
                    val decorView = activity.window.decorView
                    val option =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    decorView.systemUiVisibility = option
                    3
                } else {
                    val decorView = activity.window.decorView
                    val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    decorView.systemUiVisibility = option
                    3
                }
            } else if (setMiUiStatusBarLightMode(activity, isDark, true)) {
                result = 1
            } else if (setFlymeSetStatusBarLightMode(activity, isDark)) {
                result = 2
            }
        }
        //  result MIUI = 1    FLYMEIMG = 2 ,ANDROID_6_BELOW = 0
        return result
    }


    /**
     * 设置状态栏字体图标、透明、颜色
     *
     * @param activity
     * @param darkmode
     * @param fullScreen
     */
    private fun setMiUiStatusBarLightMode(activity: Activity, darkmode: Boolean, fullScreen: Boolean): Boolean {
        var result = false
        try {
            // The class lookup comes first, so on a device without this class the exception is
            // raised before the window is touched and the method returns false.
            val clazz: Class<*> = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val window: Window = activity.window

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView: View = activity.window.decorView
                //设置状态栏日间模式
                val flag: Int = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decorView.systemUiVisibility = flag
            }
            val c: Class<*> = activity.window.javaClass
            val layoutParams: Field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            // The field is static, so the object passed to getInt is ignored.
            val darkModeFlag: Int = layoutParams.getInt(clazz)
            val extraFlagField: Method =
                c.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // setExtraFlags takes a value and a mask. The mask is always darkModeFlag, so only
            // that bit changes: it is set when darkmode is true and cleared when it is false.
            extraFlagField.invoke(activity.window, if (darkmode) darkModeFlag else 0, darkModeFlag)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fullScreen) {
                if (darkmode) {
                    val decorView: View = activity.window.decorView
                    //设置状态栏夜间模式
                    val flag: Int =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    decorView.systemUiVisibility = flag
                } else {
                    val decorView: View = activity.window.decorView
                    //设置状态栏日间模式
                    val flag: Int = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    decorView.systemUiVisibility = flag
                }
            }
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param activity 需要设置窗口的页面
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private fun setFlymeSetStatusBarLightMode(activity: Activity, dark: Boolean): Boolean {
        var result = false
        try {
            val window: Window = activity.window
            val lp: WindowManager.LayoutParams = window.getAttributes()
            // Both fields are read from WindowManager.LayoutParams by reflection; on a device
            // without them the lookup throws, the catch below handles it and the method returns
            // false.
            val darkFlag: Field = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags: Field = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            // Only the single dark-icon bit changes: with meizuFlags 0b0100 and bit 0b0010, dark
            // gives 0b0110 and light gives 0b0100.
            if (dark) {
                value = value or bit
            } else {
                value = value and bit.inv()
            }
            meizuFlags.setInt(lp, value)
            // Assigning attributes pushes the changed LayoutParams back to the window; editing lp
            // alone would leave the window unchanged.
            window.attributes = lp
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
