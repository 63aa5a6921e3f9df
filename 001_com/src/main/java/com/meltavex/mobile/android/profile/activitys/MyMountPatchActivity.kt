/*
 * Lists the user's mount fragments in a three-column grid. initData asks MyMountPatchPresenter to
 * load, and the presenter answers through initData2View with the list or through
 * showRootLayoutStatus with a status. Tapping an entry builds a MountDetailBean from it and opens
 * MountDetailDialog. The right action-bar text opens MountPatchRecordActivity.
 */
package com.meltavex.mobile.android.profile.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityMyMountPatchBinding
import com.meltavex.mobile.android.profile.adapters.MyMountPatchListAdapter
import com.meltavex.mobile.android.profile.beans.MountDetailBean
import com.meltavex.mobile.android.profile.beans.MyMountPatchListData
import com.meltavex.mobile.android.profile.dialog.MountDetailDialog
import com.meltavex.mobile.android.profile.presenters.MyMountPatchPresenter
import com.meltavex.mobile.android.profile.presenters.MyMountPatchView

class MyMountPatchActivity : BaseViewBindingActivity<ActivityMyMountPatchBinding, MyMountPatchPresenter>(),
    MyMountPatchView {

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, MyMountPatchActivity::class.java))
        }

    }

    override fun createPresenter(): MyMountPatchPresenter {
        return MyMountPatchPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMyMountPatchBinding {
        return ActivityMyMountPatchBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        presenter?.loadMountPatches()
    }

    /**
     * Each call builds a new layout manager and adapter, so a second delivery replaces the grid
     * rather than adding to it. setData receives data as given, including null.
     */
    override fun initData2View(data: List<MyMountPatchListData>?) {
        showLayoutStatus(1)
        viewBinding?.rvMountPatch?.layoutManager = GridLayoutManager(this, 3)
        val myMountPatchListAdapter = MyMountPatchListAdapter(this)
        viewBinding?.rvMountPatch?.adapter = myMountPatchListAdapter
        myMountPatchListAdapter.setData(data)
        myMountPatchListAdapter.setOnItemClickListener { `object`: Any?, viewType: Int, position: Int ->
            `object`.let {
                // Only chipId, carName, chipName, carShowUrl, exchangeCount and totalCount come
                // from the tapped entry. Every other constructor argument is a fixed literal.
                val myMountPatchListData: MyMountPatchListData = `object` as MyMountPatchListData
                val mountDetailBean = MountDetailBean(
                    myMountPatchListData.chipId,
                    1,
                    myMountPatchListData.carName,
                    myMountPatchListData.chipName,
                    myMountPatchListData.carShowUrl,
                    "",
                    0,
                    0,
                    0,
                    30,
                    "",
                    "",
                    "",
                    myMountPatchListData.exchangeCount,
                    myMountPatchListData.totalCount,
                    false,
                    false,
                    0
                )
                // When the dialog closes, only the cell at the position it reports is rebound, so
                // that cell updates without reloading the list. showNow adds the dialog right away
                // under the tag "MountDetailDialog".
                MountDetailDialog(3, mountDetailBean).apply {
                    setOnCloseListener(object : MountDetailDialog.MountDetailDialogCloseListener {
                        override fun onDialogClose(position: Int, currentUse: Boolean) {
                            myMountPatchListAdapter.notifyItemChanged(position)
                        }
                    })
                }.showNow(supportFragmentManager, "MountDetailDialog")
            }
        }
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("我的碎片")
        // actionBarRightText is nullable, so the label is set only when the base class supplies
        // that view.
        val actionBarRightView: TextView? = actionBarRightText
        actionBarRightView?.text = "碎片记录"
    }

    override fun onActionbarRightClick() {
        MountPatchRecordActivity.start(this)
    }

    override fun showRootLayoutStatus(status: Int) {
        // Status 3 gets a custom empty layout with a fixed image resource and message. Every other
        // status goes to showLayoutStatus unchanged.
        if (status == 3) {
            showEmptyLayout(2131231557, "暂无数据", true)
        } else {
            showLayoutStatus(status)
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_my_mount_patch
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }
}
