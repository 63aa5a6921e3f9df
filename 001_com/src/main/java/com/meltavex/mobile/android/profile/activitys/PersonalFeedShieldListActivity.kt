/*
 * Shows a paged list of users whose feed posts are blocked, with pull-to-refresh and load-more on
 * an XRecyclerView. initData asks the presenter for page 1, and each result arrives in
 * showShieldList, which builds the adapter on the first result and then replaces the rows for page
 * 1 or appends them for later pages. Tapping a row with action type 1 opens a confirmation dialog
 * that asks the presenter to unblock the user, and removeShieldItem then drops the row; any other
 * action type opens the user's profile.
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
import com.meltavex.mobile.android.databinding.ActivityPersonalFeedShieldListBinding
import com.meltavex.mobile.android.profile.adapters.PersonalFeedShieldListAdapter
import com.meltavex.mobile.android.profile.model.PersonalFeedShieldBean
import com.meltavex.mobile.android.profile.model.PersonalFeedShieldListDataBean
import com.meltavex.mobile.android.profile.presenters.PersonalFeedShieldListPresenter
import com.meltavex.mobile.android.profile.presenters.PersonalFeedShieldListView

class PersonalFeedShieldListActivity : BaseViewBindingActivity<ActivityPersonalFeedShieldListBinding, PersonalFeedShieldListPresenter>(),
    PersonalFeedShieldListView, XRecyclerView.LoadingListener {

    /**
     * The 1-based page of the latest request; it decides whether showShieldList replaces or
     * appends.
     */
    private var page = 1
    private var adapter: PersonalFeedShieldListAdapter? = null

    override fun createPresenter() = PersonalFeedShieldListPresenter(this,this)
    override fun getContentLayout(): Int {
        // The imported R is the base library's, so the app's layout is referenced here by its full
        // name.
        return com.meltavex.mobile.android.R.layout.activity_personal_feed_shield_list
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPersonalFeedShieldListBinding {
        return ActivityPersonalFeedShieldListBinding.inflate(layoutInflater)
    }

    override fun initToolbarData() {
        super.initToolbarData()

        showActionBar()
        setActionBarTitleText("动态屏蔽")
        setActionBarBottomLineIsShow(true)
    }

    override fun initData(extras: Bundle?) {
        presenter?.loadShieldList(page)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun showShieldList(mPersonalFeedShieldListDataBean: PersonalFeedShieldListDataBean) {
        // reset is called on every result, before the adapter check.
        viewBinding?.recyclerView?.reset()
        // The layout manager, loading listener and adapter are installed only when the first
        // result arrives, so no adapter is attached before any data loads.
        if (viewBinding?.recyclerView?.adapter == null) {
            viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
            viewBinding?.recyclerView?.setLoadingListener(this)
            adapter = PersonalFeedShieldListAdapter(this).apply {
                // Each click passes the item, its position and an action type code to
                // onItemAction.
                setOnItemClickListener { any, i, i2 ->
                    onItemAction(any as PersonalFeedShieldBean?,i,i2)
                }
            }
            viewBinding?.recyclerView?.adapter = adapter
        }
        // The empty state is only checked on page 1, so an empty later page just appends nothing.
        if (page == 1) {
            adapter?.setData(mPersonalFeedShieldListDataBean.list)

            if (mPersonalFeedShieldListDataBean.list.isNullOrEmpty()) {
                showEmptyLayout(R.drawable.empty_black, "当前没有屏蔽任何人的动态", false)
            }
        } else {
            adapter?.addData(mPersonalFeedShieldListDataBean.list)
        }
    }

    override fun removeShieldItem(position: Int) {
        // The row is removed by position, and the empty layout appears only once no rows are left;
        // it uses a different drawable than the first-page empty state.
        adapter?.removeDataByPosition(position)
        if (adapter?.data.isNullOrEmpty()) {
            showEmptyLayout(R.drawable.feed_close_empty,"当前没有屏蔽任何人的动态",false)
        }
    }

    override fun onLoadMore() {
        // The page is raised before the request, so the first load more asks for page 2.
        page++
        presenter?.loadShieldList(page)
    }

    override fun onRefresh() {
        page = 1
        presenter?.loadShieldList(page)
    }

    /**
     * The type argument picks the action: 1 confirms and unblocks, and any other value opens the
     * profile of the item's user_id.
     */
    private fun onItemAction(mPersonalFeedShieldBean: PersonalFeedShieldBean?, i: Int, type: Int) {
        if (type == 1) {
            IOSChooseDialog(this,"确定不再屏蔽该用户的动态吗？","再想想","确定").also {
                it.show()
                it.setOnItemClickListener {   clickType ->
                    if (clickType == 100) {
                        // Only a dialog result of 100 asks the presenter to remove the item,
                        // passing its row position along.
                        presenter?.removeFromShieldList(mPersonalFeedShieldBean!!,i)
                    }
                }
            }
        }else {
            ProviderUtils.getInstance()
                .mJumpActivityProvider
                .jumpPersonInfoActivity(
                    this,
                    mPersonalFeedShieldBean?.user_id.toString()
                )
        }
    }
}
