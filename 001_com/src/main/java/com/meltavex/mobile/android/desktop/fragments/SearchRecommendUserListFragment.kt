/*
 * Builds the search landing page with two sections: the locally stored search history and a grid
 * of recommended live rooms. initData asks the presenter for rooms, and the presenter answers
 * through showRoomList. The history is read from ObjectBox again whenever the fragment is shown
 * after being hidden, and again after it is cleared. Tapping a history entry drives the host
 * SearchUserResultListActivity's search box. Tapping a room opens a voice or video live activity
 * chosen by the room's liveType.
 */
package com.meltavex.mobile.android.desktop.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.obvadex.renren.android.lib.base.dbs.ObjectBox
import com.obvadex.renren.android.lib.base.dbs.beans.SearchUserEntryBean
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.databinding.FragmentSearchRecommendUserListBinding
import com.meltavex.mobile.android.desktop.activitys.SearchUserResultListActivity
import com.meltavex.mobile.android.desktop.adapters.SearchRecommendLiveListAdapter
import com.meltavex.mobile.android.desktop.adapters.SearchUserHistoryListAdapter
import com.meltavex.mobile.android.desktop.beans.RecommendLiveRoomDataBean
import com.meltavex.mobile.android.desktop.presenters.SearchRecommendUserListPresenter
import com.meltavex.mobile.android.desktop.presenters.SearchRecommendUserListView
import com.meltavex.mobile.android.videolive.activitys.VideoLiveActivity
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity

class SearchRecommendUserListFragment : BaseViewBindingFragment<FragmentSearchRecommendUserListBinding, SearchRecommendUserListPresenter>(), SearchRecommendUserListView {

    companion object {
        fun newInstance(args: Bundle): SearchRecommendUserListFragment {
            return SearchRecommendUserListFragment().apply { arguments = args }
        }
    }

    override fun getContentLayout() = R.layout.fragment_search_recommend_user_list

    override fun isUseMultiLayerLayout() = false

    override fun createPresenter() = SearchRecommendUserListPresenter(context, this)

    override fun inflateViewBinding(inflater: LayoutInflater) = FragmentSearchRecommendUserListBinding.inflate(inflater)

    /**
     * Passes the presenter's status code straight to the base class's layout status display.
     */
    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    /**
     * The bundle is unused here; this only starts the room fetch, whose result comes back through
     * showRoomList.
     */
    override fun initData(bundle: Bundle?) {
        presenter?.fetchRecommendLiveList()
    }

    override fun initListener() {
        super.initListener()

        // Clearing the history asks for confirmation first; a new dialog is built on every tap.
        viewBinding?.ivClear?.setOnClickListener {view->
            val iosChooseDialog = IOSChooseDialog(
                    requireContext(),
                    "确定清空搜索历史吗？",
                    "再想想",
                    "确定")


            // Skips showing the dialog when the fragment has no activity or the activity is
            // finishing.
            if (activity != null && !requireActivity().isFinishing) {
                iosChooseDialog.show()
            }
            iosChooseDialog.onItemClickListener = IOSChooseDialog.OnItemClickListener {
                // Only item code 100 clears the history; any other code leaves it untouched. After
                // removeAll, showEmptyList reads an empty list and hides the history group.
                when(it){
                    100 -> {
                        ObjectBox.getSearchUserEntryBeanBoxStore()?.removeAll()
                        showEmptyList()
                    }
                }
            }
        }
    }

    /**
     * The history is refreshed each time the fragment becomes visible, so entries saved while it
     * was hidden show up.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            showEmptyList()
        }
    }

    /**
     * Despite its name, this rebuilds the whole history section. The group is hidden for a null or
     * empty list; otherwise a new layout manager and adapter replace the previous ones on every
     * call.
     */
    override fun showEmptyList() {
        val list = ObjectBox.getAllSearchUserEntryBeanByTime()
        viewBinding?.group?.visibility = if(list.isNullOrEmpty()) View.GONE else View.VISIBLE
        if(!list.isNullOrEmpty()){

            // Rows wrap, so entries of different widths flow left to right and continue on new
            // lines.
            val flexboxLayoutManager = FlexboxLayoutManager(context)
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START

            viewBinding?.rvHistory?.layoutManager = flexboxLayoutManager



            val searchUserHistoryListAdapter = SearchUserHistoryListAdapter(requireContext())

            viewBinding?.rvHistory?.adapter = searchUserHistoryListAdapter

            // Puts the tapped entry's text into the host activity's search box and starts the
            // search immediately. Focus and cursor placement follow later.
            searchUserHistoryListAdapter.onItemClickListener = BaseRecycleViewAdapter.OnItemClickListener { t, position, viewType ->
                val activity = activity as SearchUserResultListActivity
                activity.viewBinding?.etSearch?.setText(t?.inputContext)

                // The posted task runs at least 200 ms later, after startSearch has already
                // returned on this click.
                RenrenApplication.getApplicationHandler().postDelayed({
                    focusAndSelectInput(t)
                }, 200)

                val searchActivity = activity as SearchUserResultListActivity
                searchActivity.startSearch()

            }

            // The data is set after the click listener, so every bound item already has a
            // listener.
            searchUserHistoryListAdapter.setData(list)
        }
    }

    /**
     * The safe cast returns early when the fragment is detached or hosted elsewhere by the time
     * the delayed task runs.
     */
    private fun focusAndSelectInput(t: SearchUserEntryBean?) {
        val searchActivity = activity as? SearchUserResultListActivity ?: return
        searchActivity.viewBinding?.etSearch?.requestFocus()

        // Puts the cursor at the end of the text, so "abc" gives selection 3. Nothing is done when
        // the entry or its text is null.
        t?.inputContext?.let {

            val currentActivity = activity as SearchUserResultListActivity

            currentActivity.viewBinding?.etSearch?.setSelection(it.length)
        }
    }

    /**
     * Each call installs a new two-column grid and a new adapter, replacing any earlier ones.
     */
    override fun showRoomList(liveRoomList: List<RecommendLiveRoomDataBean?>?) {
        viewBinding?.rvRecommend?.let {
            it.layoutManager = GridLayoutManager(requireContext(), 2)
        }

        val searchRecommendLiveListAdapter = SearchRecommendLiveListAdapter(requireContext())

        viewBinding?.rvRecommend?.let {
            it.adapter = searchRecommendLiveListAdapter
        }

        searchRecommendLiveListAdapter.setData(liveRoomList)

        searchRecommendLiveListAdapter.onItemClickListener = BaseRecycleViewAdapter.OnItemClickListener { t, _, _ ->
            openLiveRoom(t)
        }

        // The grid and its heading tvDesc are hidden or shown together, and are hidden for a null
        // or empty list.
        if(liveRoomList.isNullOrEmpty()){
            viewBinding?.rvRecommend?.isVisible = false
            viewBinding?.tvDesc?.isVisible = false
        }else{
            viewBinding?.rvRecommend?.isVisible = true
            viewBinding?.tvDesc?.isVisible = true
        }
    }

    /**
     * liveType 2, 3 or 4 opens the voice room, passing the type through with -1 as the last
     * argument. liveType 1 opens video: liveState 0 calls startLiveRoom and any other state calls
     * enterLiveRoom. A null bean or any other type only shows a toast.
     */
    private fun openLiveRoom(recommendLiveRoomDataBean: RecommendLiveRoomDataBean?) {
        if (recommendLiveRoomDataBean != null
                && (recommendLiveRoomDataBean!!.liveType == 2
                        || recommendLiveRoomDataBean!!.liveType == 3 || recommendLiveRoomDataBean!!.liveType == 4)) {
            BaseVoiceLiveRoomActivity.startVoiceLiveRoom(
                    recommendLiveRoomDataBean!!.liveType,
                    context,
                    recommendLiveRoomDataBean!!.roomId,-1
            )
        } else if (recommendLiveRoomDataBean != null && recommendLiveRoomDataBean!!.liveType == 1) {
            //视频
            if (recommendLiveRoomDataBean!!.liveState == 0) {
                VideoLiveActivity.startLiveRoom(requireContext(), recommendLiveRoomDataBean!!.roomId)
            } else {
                VideoLiveActivity.enterLiveRoom(requireContext(), recommendLiveRoomDataBean!!.roomId)
            }
        } else {
            T.show("升级最新版本才可以使用呦")
        }
    }


}
