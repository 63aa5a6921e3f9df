/*
 * Lists the users the signed-in user has blocked, paged through an XRecyclerView with refresh and
 * load-more. PersonalBlackListPresenter fetches the page for the current pageNum and hands it to
 * showBlackList. On the first response showBlackList sets up the list and adapter; after that it
 * replaces the rows for page 1 and appends rows for later pages. Tapping a row either opens the
 * user's profile, or asks for confirmation and then has the presenter remove the user, which calls
 * back removeBlackListItem with the row's position. pageNum is the only paging state and must
 * match the page last requested.
 */
package com.meltavex.mobile.android.profile.activitys

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView
import com.meltavex.mobile.android.databinding.ActivityPersonalBlackListBinding
import com.meltavex.mobile.android.profile.adapters.PersonalBlackListAdapter
import com.meltavex.mobile.android.profile.model.PersonalBlackListBlackerDataBean
import com.meltavex.mobile.android.profile.model.PersonalBlackListDataBean
import com.meltavex.mobile.android.profile.presenters.PersonalBlackListPresenter
import com.meltavex.mobile.android.profile.presenters.PersonalBlackListView

class PersonalBlackListActivity : BaseViewBindingActivity<ActivityPersonalBlackListBinding, PersonalBlackListPresenter>(), PersonalBlackListView,XRecyclerView.LoadingListener {

    private var adapter: PersonalBlackListAdapter? = null
    /**
     * The page last requested, counted from 1. onRefresh resets it and onLoadMore raises it before
     * each request.
     */
    private var pageNum = 1

    private fun showBlackerOptions(personalBlackListBlackerDataBean: PersonalBlackListBlackerDataBean?,position: Int, viewType:Int)  {
        // viewType 1 asks for confirmation before removal; any other value opens the tapped user's
        // profile.
        if (viewType == 1) {
            val dialog = IOSChooseDialog(this,"确定将该用户从黑名单里移除吗？","再想想","确定")
            dialog.show()
            dialog.setOnItemClickListener { id ->
                if (id == 100) {
                    presenter?.removeFromBlackList(personalBlackListBlackerDataBean!!,position)
                }
            }
        } else {
            ProviderUtils.getInstance().mJumpActivityProvider.jumpPersonInfoActivity(this,personalBlackListBlackerDataBean?.userId.toString())
        }
    }

    override fun showBlackList(personalBlackListBean: PersonalBlackListDataBean) {
        viewBinding?.rvBlackList?.reset()
        // The layout manager, listeners and adapter are set up only on the first response, so
        // later pages reuse the same adapter.
        if (viewBinding?.rvBlackList?.adapter == null) {
            viewBinding?.rvBlackList?.layoutManager = LinearLayoutManager(this)
            viewBinding?.rvBlackList?.setLoadingListener(this)
            adapter = PersonalBlackListAdapter(this).apply {
                setOnItemClickListener { data, position, viewType ->
                    showBlackerOptions(data as PersonalBlackListBlackerDataBean?,position, viewType)
                }
            }
            viewBinding?.rvBlackList?.adapter = adapter
        }
        // Only page 1 replaces all rows and is checked for emptiness. Later pages append, so an
        // empty page 3 leaves the earlier rows in place.
        if (pageNum == 1) {
            adapter?.setData(personalBlackListBean.blackerList)
            if (personalBlackListBean.blackerList.isNullOrEmpty()) {
                showEmptyLayout(R.drawable.empty_black,"暂时没有拉黑的用户",false)
            }
        } else {
            adapter?.addData(personalBlackListBean.blackerList)
        }

    }

    override fun createPresenter(): PersonalBlackListPresenter {
        return PersonalBlackListPresenter(this,this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPersonalBlackListBinding {
        return ActivityPersonalBlackListBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        presenter?.getBlackListData(pageNum)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("黑名单")
        setActionBarBottomLineIsShow(true)
    }

    /**
     * Drops the row locally once the presenter reports the removal. Removing the last remaining
     * row switches to the empty state.
     */
    override fun removeBlackListItem(position: Int) {
        adapter?.removeDataByPosition(position)
        val data = adapter?.data
        if (data == null || data.isEmpty()) {
            showEmptyLayout(R.drawable.empty_black,"暂时没有拉黑的用户",false)
        }
    }

    override fun onLoadMore() {
        // pageNum is raised before the request, so with pages 1 and 2 loaded the next request asks
        // for page 3.
        pageNum += 1
        presenter?.getBlackListData(pageNum)
    }

    override fun onRefresh() {
        // A refresh restarts at page 1, so showBlackList replaces every row instead of appending.
        pageNum = 1
        presenter?.getBlackListData(pageNum)
    }

    override fun showRootLayoutStatus(status: Int) {
        // The presenter's status is passed straight through to the layout.
        showLayoutStatus(status)
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.activity_personal_black_list
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }
}
