/*
 * Shows the user's watch history as a three-column grid and lets them select entries and delete
 * them. showWatchHistory, called with the presenter's result, groups entries under a full-width
 * header row for each formatted day. If the history is empty, it switches to the empty layout and
 * shows up to six recommended rooms instead. Edit mode, select-all and the delete button share
 * isEdit, isAllCheck, idList and the adapter's item checks, so their order of updates matters.
 * Delete relies on idList having been rebuilt by refreshDeleteButton before the tap.
 */
package com.meltavex.mobile.android.profile.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityPersonalWatchHistoryBinding
import com.meltavex.mobile.android.profile.adapters.PersonalWatchHistoryAdapterN
import com.meltavex.mobile.android.profile.model.PersonalWatchHistoryListBean
import com.meltavex.mobile.android.profile.model.PersonalWatchHistoryListInfoBean
import com.meltavex.mobile.android.profile.presenters.PersonalWatchHistoryPresenter
import com.meltavex.mobile.android.profile.presenters.PersonalWatchHistoryView
import com.meltavex.util.formatDate

class PersonalWatchHistoryActivity : BaseViewBindingActivity<ActivityPersonalWatchHistoryBinding, PersonalWatchHistoryPresenter>(), PersonalWatchHistoryView, View.OnClickListener {

    /**
     * True means the next tap on the action-bar text enters edit mode. It starts true to match the
     * initial edit label set in initToolbarData.
     */
    private var isEdit = true
    /**
     * True means the next toggleSelectAll call checks every row, and false means it unchecks them.
     * The flag is flipped after each call.
     */
    private var isAllCheck = true
    private var adapter: PersonalWatchHistoryAdapterN? = null
    /**
     * Holds the playerId strings of the checked non-header rows. refreshDeleteButton rebuilds it
     * from scratch, and it is passed to deleteWatchHistory.
     */
    private var idList: ArrayList<String> = arrayListOf()
    /**
     * Counts the entries returned by the presenter, not the display list with its day headers. For
     * example, 3 entries over 2 days give a display list of 5 and a realSize of 3.
     */
    private var realSize  = 0

    override fun createPresenter(): PersonalWatchHistoryPresenter {
        return PersonalWatchHistoryPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPersonalWatchHistoryBinding {
        return ActivityPersonalWatchHistoryBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_personal_watch_history
    }

    override fun getEmptyLayout(): Int {
        return R.layout.activity_personal_watch_history_empty
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("观看历史")
        actionBarRightText?.text = "编辑"

    }

    override fun initData(extras: Bundle?) {
        presenter?.loadWatchHistory()
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvPersonalWatchHistoryAllCheck?.setOnClickListener(this)
        viewBinding?.tvPersonalWatchHistoryDelete?.setOnClickListener(this)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)

    }

    override fun showWatchHistory(personalWatchHistoryListBean: PersonalWatchHistoryListBean) {
        // The adapter is created and attached only once. Later loads reuse it through setData.
        if (adapter == null){
            adapter = PersonalWatchHistoryAdapterN(this)
            viewBinding?.rcvPersonalWatchHistory?.adapter = adapter
        }
        if (!personalWatchHistoryListBean.infoList.isNullOrEmpty()){
            realSize = personalWatchHistoryListBean.infoList.size
            val list = arrayListOf<PersonalWatchHistoryListInfoBean>()
            var time = ""
            //给日期用的
            for (info in personalWatchHistoryListBean.infoList) {
                if (time.isEmpty()) {
                    time = info.upTime.formatDate("yyyy.MM.dd")
                    list.add(PersonalWatchHistoryListInfoBean(upTime = info.upTime, isSpace = true))
                } else if (time != info.upTime.formatDate("yyyy.MM.dd")) {
                    list.add(PersonalWatchHistoryListInfoBean(upTime = info.upTime, isSpace = true))
                    time = info.upTime.formatDate("yyyy.MM.dd")
                }
                list.add(info)
            }
            viewBinding?.rcvPersonalWatchHistory?.apply {
                // A new layout manager is built on every load, because the span lookup captures
                // this load's list. Header rows fill all 3 columns, and entries take 1.
                layoutManager = GridLayoutManager(this@PersonalWatchHistoryActivity, 3).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return if (list[position].isSpace) 3 else 1
                        }
                    }
                }
            }
            adapter?.apply {
                setData(list)
                setOnItemClickListener(object : BaseRecycleViewAdapter.OnItemClickListener<PersonalWatchHistoryListInfoBean> {
                    override fun onItemClick(v: PersonalWatchHistoryListInfoBean?, position: Int, type: Int) {
                        // Type 1 means an item's check state changed, so the delete label and
                        // idList are recomputed. Any other type opens that player's profile.
                        if (type == 1) {
                            refreshDeleteButton()
                        } else {
                            openPersonalIndex(v)
                        }
                    }
                })

            }
        }else{
            showRecommendList(personalWatchHistoryListBean.roomInfoList)

        }
    }

    /**
     * 无数据的时候
     * 展示
     * [PersonalWatchHistoryListBean.roomInfoList] 列表
     */
    private fun showRecommendList(roomInfoList: ArrayList<PersonalWatchHistoryListInfoBean>?) {
        // The empty layout's views are looked up by id only after this switch, and each lookup may
        // return null. That is why each view is null-checked before use.
        showLayoutStatus(2)
        actionBarRightText?.visibility = View.GONE
        val rcvPersonalIndexWatchHistoryRecommendList: RecyclerView? =
            findViewById(R.id.rcv_personal_index_watch_history_recommend_list)
        val tvPersonalIndexWatchHistoryEmptyFinish = findViewById<TextView>(R.id.tv_personal_index_watch_history_empty_finish)
        val tvPersonalIndexWatchHistoryRecommendListTitle =
            findViewById<TextView>(R.id.tv_personal_index_watch_history_recommend_list_title)
        if (roomInfoList.isNullOrEmpty()){
            tvPersonalIndexWatchHistoryRecommendListTitle?.visibility = View.GONE
        }
        tvPersonalIndexWatchHistoryEmptyFinish?.setOnClickListener { finish() }
        rcvPersonalIndexWatchHistoryRecommendList?:return
        rcvPersonalIndexWatchHistoryRecommendList.layoutManager = GridLayoutManager(this, 3)

        val recommendListAdapter = PersonalWatchHistoryAdapterN(this)
        recommendListAdapter.setRecommend(true)

        // Caps the recommendations at the first 6 rooms. A null or empty list gives an empty grid,
        // and its title was already hidden above.
        recommendListAdapter.setData(if (roomInfoList.isNullOrEmpty()) arrayListOf()
        else if (roomInfoList.size>6) roomInfoList.subList(0,6) else roomInfoList)

        recommendListAdapter.setOnItemClickListener(object : BaseRecycleViewAdapter.OnItemClickListener<PersonalWatchHistoryListInfoBean> {
            override fun onItemClick(v: PersonalWatchHistoryListInfoBean?, position: Int, type: Int) {
                // Only type 0 clicks open the live room, and other types are ignored.
                when (type) {
                    0 -> {
                        //跳转房间页面
                        ProviderUtils.getInstance().mJumpActivityProvider.jumpLiveRoomActivity(this@PersonalWatchHistoryActivity, v!!.live_room_id,1)
                    }
                }
            }
        })
        rcvPersonalIndexWatchHistoryRecommendList.adapter = recommendListAdapter
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    /**
     * Sets every row's isChecked, headers included, to isAllCheck. refreshDeleteButton skips
     * headers, so they never reach idList. The label shows the action the next tap will take.
     */
    private fun toggleSelectAll() {
        if (isAllCheck) {
            viewBinding?.tvPersonalWatchHistoryAllCheck?.text = "取消全选"
        } else {
            viewBinding?.tvPersonalWatchHistoryAllCheck?.text = "全选"
        }
        adapter?.data?.forEach {
            it.isChecked = isAllCheck
        }
        refreshDeleteButton()
        isAllCheck = !isAllCheck
        adapter?.notifyDataSetChanged()
    }

    /**
     * Counts checked rows that are not headers and collects their playerIds. A count above zero
     * selects one color resource and a "删除 n" label, and zero selects c_BEC4D6 and the plain
     * label.
     */
    private fun refreshDeleteButton() {
        idList.clear()
        var count = 0
        adapter?.data?.forEach {
            if (it.isChecked && !it.isSpace) {
                count++
                idList.add(it.playerId.toString())
            }
        }
        viewBinding?.tvPersonalWatchHistoryDelete?.setTextColor(ContextCompat.getColor(this, if (count > 0) 2131099856 else com.meltavex.mobile.R.color.c_BEC4D6))
        viewBinding?.tvPersonalWatchHistoryDelete?.text =if (count>0)"删除 $count" else "删除"
    }

    private fun openPersonalIndex(personalWatchHistoryListInfoBean: PersonalWatchHistoryListInfoBean?){
        // Passes the playerId as a string under "uid". A null item puts a null value.
        PersonalIndexActivity.launch(this,Bundle().apply { putString("uid",personalWatchHistoryListInfoBean?.playerId?.toString()) })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_personal_watch_history_all_check -> {
                toggleSelectAll()
            }
            // The delete button is visible only in edit mode, so this call leaves edit mode.
            // Leaving edit mode does not touch idList, so the collected ids still reach
            // deleteWatchHistory together with realSize.
            R.id.tv_personal_watch_history_delete -> {
                onActionbarRightClick()
                presenter?.deleteWatchHistory(realSize,idList)
            }
        }
    }
    override fun onActionbarRightClick() {
        super.onActionbarRightClick()
        // Entering edit mode sets isAllCheck to false before toggling. This clears all checks,
        // resets the label to select-all and leaves isAllCheck true for the next tap.
        if (isEdit) {
            actionBarRightText?.text = "取消"
            isAllCheck = false
            toggleSelectAll()
        } else {
            actionBarRightText?.text = "编辑"
        }
        adapter?.setEdit(isEdit)
        viewBinding?.llPersonalWatchHistoryBottom?.visibility = if (isEdit) View.VISIBLE else View.GONE
        isEdit = !isEdit
    }

    companion object {
        /**
         * Does nothing when context is null.
         */
        fun launch(context: Context?, bundle: Bundle) {
            context?.let {
                val intent = Intent(it, PersonalWatchHistoryActivity::class.java)
                intent.putExtras(bundle)
                it.startActivity(intent)
            }
        }
    }
}
