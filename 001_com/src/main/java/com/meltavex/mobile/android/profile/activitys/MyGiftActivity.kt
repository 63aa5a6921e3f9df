package com.meltavex.mobile.android.profile.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.AbsListView
import android.widget.ArrayAdapter
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.databinding.ActivityMyGiftBinding
import com.meltavex.mobile.android.profile.beans.MyGiftMonthCountData
import com.meltavex.mobile.android.profile.beans.MyGiftMonthInfoData
import com.meltavex.mobile.android.profile.beans.MyGiftMonthStarDataBean
import com.meltavex.mobile.android.profile.presenters.MyGiftPresenter
import com.meltavex.mobile.android.profile.presenters.MyGiftView
import com.meltavex.mobile.android.profile.utils.CountUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 我收到的礼物: for this month or last (whichMonth 0 or 1) the star total, the gifts received
 * summed by kind, and the records, 20 a page, more loaded when the list reaches its end.
 */
class MyGiftActivity : BaseViewBindingActivity<ActivityMyGiftBinding, MyGiftPresenter>(), MyGiftView {

    companion object {
        fun start(context: Context?) {
            val ctx = context ?: return
            ctx.startActivity(Intent(ctx, MyGiftActivity::class.java))
        }
    }

    private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    private var recordAdapter: ArrayAdapter<String>? = null
    private var month = 0
    private var countPage = 1
    private var infoPage = 1
    private var loadingInfos = false
    private var noMoreInfos = false

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMyGiftBinding {
        return ActivityMyGiftBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): MyGiftPresenter {
        return MyGiftPresenter(this, this)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("我的礼物")
        setActionBarBottomLineIsShow(true)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvMyGiftThisMonth?.setOnClickListener { selectMonth(0) }
        viewBinding?.tvMyGiftLastMonth?.setOnClickListener { selectMonth(1) }
        viewBinding?.lvMyGiftRecords?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !loadingInfos && !noMoreInfos) {
                    loadingInfos = true
                    infoPage += 1
                    presenter?.loadMonthGiftInfo(month, infoPage)
                }
            }
        })
    }

    override fun initData(extras: Bundle?) {
        recordAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        viewBinding?.lvMyGiftRecords?.adapter = recordAdapter
        selectMonth(0)
    }

    /** Loads everything of whichMonth afresh. */
    private fun selectMonth(whichMonth: Int) {
        month = whichMonth
        viewBinding?.tvMyGiftThisMonth?.isSelected = whichMonth == 0
        viewBinding?.tvMyGiftLastMonth?.isSelected = whichMonth == 1
        countPage = 1
        infoPage = 1
        noMoreInfos = false
        loadingInfos = true
        recordAdapter?.clear()
        viewBinding?.tvMyGiftCounts?.text = ""
        presenter?.loadMonthGiftStar(month)
        presenter?.loadMonthGiftCountPage(month, countPage)
        presenter?.loadMonthGiftInfo(month, infoPage)
    }

    override fun showMonthCounts(bean: List<MyGiftMonthCountData>?) {
        if (bean == null) {
            return
        }
        viewBinding?.tvMyGiftCounts?.text = if (bean.isEmpty()) "本月还没有收到礼物"
        else bean.joinToString("  ") { (it.giftName ?: "") + "×" + it.giftCount }
    }

    override fun showMonthStar(bean: MyGiftMonthStarDataBean?) {
        viewBinding?.tvMyGiftStar?.text = if (bean == null) "" else
            "星光 ${CountUtils.formatCount(bean.totalStar)}  礼物 ${bean.totalGiftCount} 个"
    }

    /** Null is a failed page: it may be asked for again by scrolling. */
    override fun showMonthInfos(bean: List<MyGiftMonthInfoData>?) {
        loadingInfos = false
        if (bean == null) {
            if (infoPage > 1) {
                infoPage -= 1
            }
            return
        }
        if (bean.size < 20) {
            noMoreInfos = true
        }
        recordAdapter?.addAll(bean.map {
            "${timeFormat.format(Date(it.sendTime))}  ${it.fromUserName ?: ""} 送出 ${it.giftName ?: ""}×${it.giftCount}  +${it.star}星光"
        })
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
