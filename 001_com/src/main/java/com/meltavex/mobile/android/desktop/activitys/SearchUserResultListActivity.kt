package com.meltavex.mobile.android.desktop.activitys

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.dbs.ObjectBox
import com.obvadex.renren.android.lib.base.dbs.beans.SearchUserEntryBean
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.databinding.ActivitySearchUserResultListBinding
import com.meltavex.mobile.android.desktop.adapters.SearchUserResultListAdapter
import com.meltavex.mobile.android.desktop.fragments.SearchRecommendUserListFragment
import com.meltavex.mobile.android.desktop.presenters.SearchUserListPresenter
import com.meltavex.mobile.android.desktop.presenters.SearchUserListView
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

/**
 * 搜索用户: 输入框按搜索键开始搜索(输入存进搜索历史), 结果分页列出, 可直接关注; 点用户进入其主页。
 */
class SearchUserResultListActivity : BaseViewBindingActivity<ActivitySearchUserResultListBinding, SearchUserListPresenter>(),
    SearchUserListView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener {

    private var adapter: SearchUserResultListAdapter? = null
    private var searchText = ""
    private var pageIndex = 1
    private var recommendFragment: SearchRecommendUserListFragment? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySearchUserResultListBinding {
        return ActivitySearchUserResultListBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.activity_search_user_result_list

    override fun isUseMultiLayerLayout() = true

    override fun createPresenter(): SearchUserListPresenter {
        return SearchUserListPresenter(this, this)
    }

    override fun initData(extras: Bundle?) {
        viewBinding?.rvSearchUserResult?.layoutManager = LinearLayoutManager(this)
        adapter = SearchUserResultListAdapter(this)
        viewBinding?.rvSearchUserResult?.adapter = adapter
        viewBinding?.rvSearchUserResult?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
        adapter?.setOnItemClickListener { user, _, _ ->
            if (user != null) {
                val bundle = Bundle()
                bundle.putString("uid", user.userId.toString())
                PersonalIndexActivity.start(this, bundle)
            }
        }
        adapter?.onFollowClickListener = object : SearchUserResultListAdapter.OnFollowClickListener {
            override fun onFollowClick(user: FollowListFollowerBean, position: Int) {
                presenter?.toggleFollow(user, position)
            }
        }
        showRootLayoutStatus(1)
        // 搜索历史与推荐直播: 输入框为空时盖在结果列表上, 每次重新显示时刷新历史
        val fragment = SearchRecommendUserListFragment.newInstance(Bundle())
        recommendFragment = fragment
        supportFragmentManager.beginTransaction()
            .add(viewBinding!!.flSearchRecommend.id, fragment).hide(fragment).commit()
        showRecommend(true)
    }

    private fun showRecommend(show: Boolean) {
        val fragment = recommendFragment ?: return
        val transaction = supportFragmentManager.beginTransaction()
        if (show) transaction.show(fragment) else transaction.hide(fragment)
        transaction.commit()
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.etSearch?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch()
                true
            } else {
                false
            }
        }
        viewBinding?.tvCancel?.setOnClickListener {
            finish()
        }
        viewBinding?.etSearch?.doAfterTextChanged {
            if (it.isNullOrEmpty()) {
                showRecommend(true)
            }
        }
    }

    /**
     * 用输入框里的内容从第 1 页搜索; 空输入只提示
     */
    fun startSearch() {
        val inputText = viewBinding?.etSearch?.text?.toString()?.trim() ?: ""
        if (inputText.isEmpty()) {
            T.show("请输入搜索内容")
            return
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(viewBinding?.etSearch?.windowToken, 0)
        ObjectBox.getSearchUserEntryBeanBoxStore()?.put(SearchUserEntryBean(inputText, System.currentTimeMillis()))
        searchText = inputText
        pageIndex = 1
        showRecommend(false)
        showRootLayoutStatus(0)
        presenter?.searchUsers(searchText, pageIndex)
    }

    override fun showSearchText(inputText: String) {
        viewBinding?.etSearch?.setText(inputText)
        viewBinding?.etSearch?.setSelection(inputText.length)
    }

    override fun changeRelation(v: FollowListFollowerBean?, position: Int) {
        adapter?.notifyItemChanged(position)
    }

    /**
     * 第 1 页换掉列表, 之后的页加在后面; 第 1 页没有结果时显示空布局
     */
    override fun initListData2View(userList: List<FollowListFollowerBean?>?) {
        viewBinding?.rvSearchUserResult?.setRefreshComplete()
        viewBinding?.rvSearchUserResult?.setLoadMoreComplete()
        if (pageIndex == 1) {
            adapter?.setData(userList?.toMutableList())
            if (userList.isNullOrEmpty()) {
                showEmptyLayout(R.drawable.empty_all, "没有找到相关用户", false)
            }
        } else {
            adapter?.addData(userList)
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun onRecyclerviewRefresh() {
        if (searchText.isEmpty()) {
            viewBinding?.rvSearchUserResult?.setRefreshComplete()
            return
        }
        pageIndex = 1
        presenter?.searchUsers(searchText, pageIndex)
    }

    override fun onRecyclerviewLoadMore() {
        if (searchText.isEmpty()) {
            viewBinding?.rvSearchUserResult?.setLoadMoreComplete()
            return
        }
        pageIndex++
        presenter?.searchUsers(searchText, pageIndex)
    }
}
