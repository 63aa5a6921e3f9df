/*
 * Shows one user's honor-wall entries in a three-column grid, and tapping an entry opens a
 * HonorWallDialog for it. initData reads the user id from the launch extras and asks
 * OthersHonorWallPresenter to load that wall, and the presenter calls back into
 * showOthersHonorWall. The stored userId is compared with the signed-in user's uid to choose the
 * title and the empty-state text, so the page reads as either the viewer's own wall or another
 * user's.
 */
package com.meltavex.mobile.android.profile.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.meltavex.mobile.android.databinding.ActivityOthersHonorWallBinding
import com.meltavex.mobile.android.profile.adapters.OthersHonorWallAdapter
import com.meltavex.mobile.android.profile.beans.HonorWallInfoDataListContentBean
import com.meltavex.mobile.android.profile.beans.OthersHonorWallBean
import com.meltavex.mobile.android.profile.presenters.OthersHonorWallPresenter
import com.meltavex.mobile.android.profile.presenters.OthersHonorWallView
import com.meltavex.mobile.android.profile.widget.HonorWallDialog

class OthersHonorWallActivity : BaseViewBindingActivity<ActivityOthersHonorWallBinding,
        OthersHonorWallPresenter>(), OthersHonorWallView {

    /**
     * Created in initData; showOthersHonorWall reaches it through the nullable reference.
     */
    var adapter: OthersHonorWallAdapter? = null
    /**
     * Id of the user whose wall is shown; it stays 0 until initData reads it from the extras.
     */
    var userId: Long = 0

    override fun showOthersHonorWall(successOb: OthersHonorWallBean?) {
        val honorWallDataBeanList = successOb?.data?.data
        // A null bean, null nested data and an empty list all lead to the empty state, and the
        // message depends on whether the wall belongs to the signed-in user.
        if (honorWallDataBeanList == null || honorWallDataBeanList.size == 0) {
            if (UserManager.userInfo.uid == userId) {
                showEmptyLayout(R.drawable.common_no_data_honor_wall,"积极参加活动可以获得荣誉喔~",false)
            } else {
                showEmptyLayout(R.drawable.common_no_data_honor_wall,"Ta还未获得荣誉噢...",false)
            }
        } else {
            showLayoutStatus(1)
            adapter?.setData(honorWallDataBeanList)
        }
    }

    override fun createPresenter(): OthersHonorWallPresenter {
        return OthersHonorWallPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityOthersHonorWallBinding {
        return ActivityOthersHonorWallBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        // Callers must pass a bundle. Bundle.getLong yields 0 when the key is absent, while a null
        // bundle makes the !! throw.
        userId = extras?.getLong("userId")!!
        presenter?.loadOthersHonorWall(userId)

        viewBinding?.rvHonorWall?.layoutManager = GridLayoutManager(this,3)
        adapter = OthersHonorWallAdapter(this)
        viewBinding?.rvHonorWall?.adapter = adapter
        // The clicked item is cast to HonorWallInfoDataListContentBean, so the adapter must hold
        // only that type.
        adapter?.setOnItemClickListener { data, position, viewType ->
            HonorWallDialog(this@OthersHonorWallActivity,data as HonorWallInfoDataListContentBean).show()
        }
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        if (UserManager.userInfo.uid == userId) {
            setActionBarTitleText("我的荣誉墙")
        } else {
            setActionBarTitleText("Ta的荣誉墙")
        }
        setActionBarBottomLineIsShow(false)
    }

    override fun showRootLayoutStatus(status: Int) {
        // The reported status is ignored, and the layout is always set to state 1, the same state
        // used when entries arrive.
        showLayoutStatus(1)
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.activity_others_honor_wall
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    companion object {
        /**
         * args should carry a Long under "userId", which initData reads.
         */
        fun start(context: Context, args: Bundle) {
            val intent = Intent(context, OthersHonorWallActivity::class.java)
            intent.putExtras(args)
            context.startActivity(intent)
        }
    }
}
