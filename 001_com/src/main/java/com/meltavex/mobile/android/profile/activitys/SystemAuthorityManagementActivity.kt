/*
 * Shows a fixed list of seven permission names, and tapping any row opens the system settings page
 * for this app instead of requesting that permission. The adapter receives plain label strings,
 * and the click listener ignores which row was tapped.
 */
package com.meltavex.mobile.android.profile.activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivitySystemAuthorityManagerBinding
import com.meltavex.mobile.android.profile.adapters.SystemAuthorityManagerAdapter

class SystemAuthorityManagementActivity :
    BaseViewBindingActivity<ActivitySystemAuthorityManagerBinding, NullPresenter>() {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySystemAuthorityManagerBinding {
        return ActivitySystemAuthorityManagerBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_system_authority_manager
    }

    /**
     * The adapter is attached before setData is called; the strings are row labels only and carry
     * no permission identifiers.
     */
    override fun initData(extras: Bundle?) {
        viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        val systemAuthorityManagerAdapter = SystemAuthorityManagerAdapter(this)
        viewBinding?.recyclerView?.adapter = systemAuthorityManagerAdapter
        val dataList = ArrayList<String>()
        dataList.add("网络权限")
        dataList.add("存储信息权限")
        dataList.add("相机")
        dataList.add("通知")
        dataList.add("相册")
        dataList.add("定位权限")
        dataList.add("麦克风权限")

        systemAuthorityManagerAdapter.setData(dataList)

        // Every row leads to the same intent, since all three listener arguments are discarded.
        systemAuthorityManagerAdapter.setOnItemClickListener { _, _, _ ->
            startActivity(createAppSettingsIntent())
        }
    }


    /**
     * 获取设置的Intent
     *
     * @return intent
     */
    @SuppressLint("ObsoleteSdkInt")
    fun createAppSettingsIntent(): Intent {
        val intent = Intent()
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // On API level 9 and above, this branch opens the application details screen, addressed by
        // a package URI built from this app's package name, for example package:<packageName>.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", packageName, null)
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.action = Intent.ACTION_VIEW
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
            intent.putExtra("com.android.settings.ApplicationPkgName", packageName)
        }
        return intent
    }

    /**
     * Sets a fixed title after the base toolbar setup and after the action bar is shown.
     */
    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("系统权限管理")
    }
}
