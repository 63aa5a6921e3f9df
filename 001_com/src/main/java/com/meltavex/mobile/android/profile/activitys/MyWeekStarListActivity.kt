/*
 * Shows a paged list of the user's week-star rewards. currentPage is the only paging state.
 * initData and onRefresh request page 1, onLoadMore requests the next page, and the presenter
 * returns each page through initData2View. That method replaces the list or appends to it
 * depending on currentPage. The activity also acts as the XRecyclerView loading listener for
 * refresh and load-more.
 */
package com.meltavex.mobile.android.profile.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityMyWeekStarListBinding
import com.meltavex.mobile.android.profile.adapters.MyWeekStarListAdapter
import com.meltavex.mobile.android.profile.model.WeekStarVOS
import com.meltavex.mobile.android.profile.presenters.MyWeekStarListPresenter
import com.meltavex.mobile.android.profile.presenters.MyWeekStarListView

class MyWeekStarListActivity : BaseViewBindingActivity<ActivityMyWeekStarListBinding, MyWeekStarListPresenter>(),
    MyWeekStarListView, XRecyclerView.LoadingListener {

    /**
     * Starts at 1 and tracks the last page requested. For example, two onLoadMore calls move it to
     * 2 and then 3, and onRefresh sets it back to 1.
     */
    private var currentPage: Int = 1

    companion object {
        /**
         * A null context starts nothing. The bundle is copied into the intent extras.
         */
        fun launch(context: Context?, bundle: Bundle) {
            context?.let {
                val intent = Intent(context, MyWeekStarListActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }

    override fun createPresenter(): MyWeekStarListPresenter {
        return MyWeekStarListPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMyWeekStarListBinding {
        return ActivityMyWeekStarListBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        presenter?.loadWeekStarList(currentPage)
    }

    override fun initData2View(weekStarVOS: MutableList<WeekStarVOS>) {
        viewBinding?.rvWeekStarList?.reset()
        val adapter1 = viewBinding?.rvWeekStarList?.adapter
        // The adapter, layout manager and loading listener are created only when the first result
        // arrives. Refresh and load-more callbacks can fire only after that, and later pages reuse
        // the same adapter.
        if (adapter1 == null) {
            viewBinding?.rvWeekStarList?.layoutManager = LinearLayoutManager(this)
            viewBinding?.rvWeekStarList?.adapter = MyWeekStarListAdapter(this)
            viewBinding?.rvWeekStarList?.setLoadingListener(this)
        }
        // Page 1 covers both the first load and a refresh, and it replaces the list. Only an empty
        // page 1 shows the empty layout; an empty later page just appends nothing.
        if (currentPage == 1) {
            (viewBinding?.rvWeekStarList?.adapter as MyWeekStarListAdapter).setData(weekStarVOS)
            if (weekStarVOS.isEmpty()) {
                showEmptyLayout(2131231354,"您还没有获得过周星奖励噢…", false)

            }
        } else {
            (viewBinding?.rvWeekStarList?.adapter as MyWeekStarListAdapter).addData(weekStarVOS)
        }

    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("我的周星")
        setActionBarBottomLineIsShow(true)
    }

    override fun onLoadMore() {
        // The counter is incremented before the request, so the presenter receives the new page
        // number, e.g. 2 after the first page.
        this.currentPage = currentPage + 1
        presenter?.loadWeekStarList(currentPage)
    }

    override fun onRefresh() {
        this.currentPage = 1
        presenter?.loadWeekStarList(currentPage)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_my_week_star_list
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }
}
