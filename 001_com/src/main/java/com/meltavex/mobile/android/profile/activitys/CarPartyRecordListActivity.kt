/*
 * Lists the user's records in a paged vertical list, with this month's create count and star total
 * in the header. initData wires the list and adapter before requesting page 1. Refresh resets page
 * to 1, and load-more raises it before asking the presenter again. showRecords merges each
 * response: on page 1 it clears and refills the adapter, on later pages it appends, and load-more
 * stays on only while the response reports more.
 */
package com.meltavex.mobile.android.profile.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityCarPartyRecordListBinding
import com.meltavex.mobile.android.profile.adapters.CarPartyRecordListAdapter
import com.meltavex.mobile.android.profile.beans.CarPartyRecordDataBean
import com.meltavex.mobile.android.profile.presenters.CarPartyRecordListPresenter
import com.meltavex.mobile.android.profile.presenters.CarPartyRecordListView
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

class CarPartyRecordListActivity :
    BaseViewBindingActivity<ActivityCarPartyRecordListBinding,CarPartyRecordListPresenter>(),
    CarPartyRecordListView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener {

    companion object {
        fun start(context: Context){
            val intent = Intent(context, CarPartyRecordListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var adapter: CarPartyRecordListAdapter? = null
    /**
     * The page index sent to loadRecords. showRecords reads it to choose between replace and
     * append, so it must change before each request.
     */
    var page = 1
    override fun createPresenter(): CarPartyRecordListPresenter {
        return CarPartyRecordListPresenter(this,this)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityCarPartyRecordListBinding {
        return ActivityCarPartyRecordListBinding.inflate(inflater)
    }

    @SuppressLint("SetTextI18n")
    override fun showRecords(bean: CarPartyRecordDataBean?) {
        showLayoutStatus(1)
        getViewBinding()?.rvCarPartyRecordList?.setRefreshComplete()
        getViewBinding()?.rvCarPartyRecordList?.setLoadMoreComplete()
        // Both gestures are re-enabled on every response. For a usable response, load-more is then
        // narrowed to bean.hasMore below, while a null response or an empty first page leaves it
        // on.
        getViewBinding()?.rvCarPartyRecordList?.setLoadMoreEnabled(true)
        getViewBinding()?.rvCarPartyRecordList?.setPullRefreshEnabled(true)
        // A null response, or an empty first page, leaves the adapter untouched; only on page 1
        // is the empty layout shown.
        if (bean == null || (page == 1 && bean.list.isNullOrEmpty())){
            if (page == 1) showEmptyLayout(R.drawable.img_default_dynamic_bg,"您还没有创建记录噢…", false)
        }else{
            // Example: page 1 with 10 records and hasMore true clears, fills and keeps load-more
            // on. Page 2 with hasMore false appends and turns load-more off.
            getViewBinding()?.rvCarPartyRecordList?.setLoadMoreEnabled(bean.hasMore)
            getViewBinding()?.tvCarPartyRecordMonthCount?.text = bean.monthCreateCount.toString()+"次"
            getViewBinding()?.tvCarPartyRecordMonthStar?.text = CountUtils.formatMillion(bean.monthFleetStar)
            if (page == 1){
                adapter?.removeAllData()
                adapter?.setData(bean.list)
            }else{
                adapter?.addData(bean.list)
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        getViewBinding()?.rvCarPartyRecordList?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
        getViewBinding()?.rvCarPartyRecordList?.setLayoutManager(LinearLayoutManager(this))
        adapter = CarPartyRecordListAdapter(this)
        getViewBinding()?.rvCarPartyRecordList?.setAdapter(adapter)
        // Requested last, after the adapter is attached, so the first showRecords has an adapter
        // to fill.
        presenter?.loadRecords(page)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("车队记录")
    }

    override fun showRootLayoutStatus(layoutType: Int) {
        showLayoutStatus(layoutType)
    }

    override fun isUseMultiLayerLayout(): Boolean = true
    override fun getContentLayout(): Int = R.layout.activity_car_party_record_list
    override fun onRecyclerviewLoadMore() {
        // If a later page comes back null, nothing changes and page stays raised.
        page++
        presenter?.loadRecords(page)
    }

    override fun onRecyclerviewRefresh() {
        page = 1
        presenter?.loadRecords(page)
    }
}
