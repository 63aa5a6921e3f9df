/*
 * Shows the results of searching the user's follow list and lets the user open a result's profile
 * or toggle the follow relation from a row. searchByText puts the layout into status 0 and asks
 * SearchFollowListFragmentPresenter for matches. The presenter then calls showRootLayoutStatus and
 * initData2View, which fills a FollowListAdapter built on first use. Row clicks arrive in
 * onItemClick, which routes relation changes back to the presenter. The presenter reports the
 * toggled bean through changeRelation, so only that row is redrawn.
 */
package com.meltavex.mobile.android.friends.fragment

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentSearchFollowListBinding
import com.meltavex.mobile.android.friends.adapter.FollowListAdapter
import com.meltavex.mobile.android.friends.beans.FollowListDataBean
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean
import com.meltavex.mobile.android.friends.presenter.SearchFollowListFragmentPresenter
import com.meltavex.mobile.android.friends.presenter.SearchFollowListFragmentView

class SearchFollowListFragment : BaseViewBindingFragment<FragmentSearchFollowListBinding, SearchFollowListFragmentPresenter>(), SearchFollowListFragmentView, BaseRecycleViewAdapter.OnItemClickListener<FollowListFollowerBean> {
    /**
     * Null until the first non-empty result arrives; initData2View creates it once, and later
     * searches only replace its data.
     */
    private var adapter: FollowListAdapter? = null

    companion object {
        fun newInstance(bundle: Bundle): SearchFollowListFragment {
            val fragment = SearchFollowListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Before any search has run, the layout is put into status 1, the same status the presenter
     * sets after a successful search.
     */
    override fun initData(bundle: Bundle?) {
        showLayoutStatus(1)
    }

    override fun searchByText(content: String) {
        showLayoutStatus(0)
        presenter?.searchFollows(content)
    }

    override fun createPresenter(): SearchFollowListFragmentPresenter {
        return SearchFollowListFragmentPresenter(activity, this)
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_search_follow_list
    }


    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    /**
     * Status 0 is a click on the row and status 1 a click on the relation control; other values do
     * nothing.
     */
    override fun onItemClick(data: FollowListFollowerBean?, position: Int, status: Int) {

        if (status == 0) {
            if (data == null) return
            //点击自己不跳转
            if (data.userId == UserManager.userInfo.uid) {
                return
            }
            ProviderUtils.getInstance().mJumpActivityProvider?.jumpPersonInfoActivity(activity, data.userId.toString())
        } else if (status == 1) {
            // Relations 1 and 3 are the ones the presenter sends as an unfollow, so only those
            // need the confirm dialog. A null bean falls to the else branch, where the presenter
            // ignores it.
            if (data?.followRelationEnum == 1 || data?.followRelationEnum == 3) {
                //确认取消关注
                activity?.let {
                    IOSChooseDialog(it, "确定取消关注吗？", "再想想", "取消关注")
                        .also{ dialog ->
                            if (activity?.isFinishing() == false) {
                                dialog.show()
                            }
                            // The code treats item 100 as the choice that confirms the unfollow;
                            // any other choice leaves the relation unchanged.
                            dialog.setOnItemClickListener {
                                if (it == 100) {
                                    //取消关注
                                    presenter?.changeRelation(data, position)
                                }
                            }
                        }
                }
            } else {
                //未关注直接关注
                presenter?.changeRelation(data, position)
            }
        }
    }


    //网络请求返回相关
    override fun changeRelation(data: FollowListFollowerBean?, position: Int) {
        // Called by the presenter after a successful toggle. The bean already carries its new
        // relation, so only the row at position is replaced and redrawn.
        val list = adapter?.data
        if (list.isNullOrEmpty()) {
            return;
        } else {
            adapter?.data?.set(position, data)
            adapter?.notifyItemChanged(position)
        }
    }


    override fun initData2View(data: FollowListDataBean) {
        var list = data.followerList
        if (list.isNullOrEmpty()) {
            showEmptyLayout(R.drawable.ic_no_results_and_favourite, "没有找到相关用户，换个词试试吧", false)
        } else {
            // The adapter and layout manager are attached only once, and only while the fragment
            // has an activity.
            if (adapter == null) {
                activity?.let { it ->
                    adapter = FollowListAdapter(it)
                    viewBinding?.recyclerView?.adapter = adapter
                    viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(it)
                }
                adapter?.onItemClickListener = this@SearchFollowListFragment
            }
            adapter?.setData(data.followerList)
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): FragmentSearchFollowListBinding {
        return FragmentSearchFollowListBinding.inflate(inflater)
    }
}
