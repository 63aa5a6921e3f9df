package com.meltavex.mobile.android.profile.activitys

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obvadex.renren.android.lib.base.managers.UserSettingManager
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.utils.T

/**
 * 调试配置: 是否走测试服务器、接口是否用 https。地址在启动时读取, 改动重启后生效。
 */
class DebugConfigActivity : FragmentActivity() {

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp(15f), dp(15f), dp(15f), dp(15f))
        val title = TextView(this)
        title.text = "调试配置"
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        title.gravity = Gravity.CENTER
        root.addView(title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48f)))
        addSwitch(root, "使用测试服务器", UserSettingManager.KEY_USED_DEBUG, UserSettingManager.isUsedDebug())
        addSwitch(root, "接口使用 https", UserSettingManager.KEY_USED_HTTPS, UserSettingManager.isUsedHttps())
        setContentView(root)
    }

    private fun addSwitch(root: LinearLayout, label: String, key: String, checked: Boolean) {
        val item = Switch(this)
        item.text = label
        item.isChecked = checked
        item.setOnCheckedChangeListener { _, isChecked ->
            SPUtil.putBoolean(key, isChecked)
            T.show("重启后生效")
        }
        root.addView(item, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48f)))
    }
}
