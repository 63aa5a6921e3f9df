/*
 * Lists the user's own live notices and lets the user cancel one or publish a new one. The list
 * reloads on every onResume, so returning from the publish screen shows fresh data. showMyNotices
 * feeds the adapter and shows an empty layout when nothing came back. Cancelling asks for
 * confirmation in a dialog, and the presenter deletes the notice by id. onNoticeDeleted then sets
 * that row's state to 3 locally instead of reloading. The toolbar's right button asks the
 * presenter to mark all notices read, and the onAllNoticesRead callback opens
 * PublishLiveNoticeActivity.
 */
package com.meltavex.mobile.android.videolive.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.databinding.ActivityMyNoticeListBinding
import com.meltavex.mobile.android.videolive.adapters.LiveMyNoticeListAdapter
import com.meltavex.mobile.android.videolive.beans.LiveMyNoticeBean
import com.meltavex.mobile.android.videolive.beans.LiveMyNoticeDataBean
import com.meltavex.mobile.android.videolive.presenters.MyNoticeListPresenter
import com.meltavex.mobile.android.videolive.presenters.MyNoticeListView
import com.meltavex.util.dp2px

class MyNoticeListActivity : BaseViewBindingActivity<ActivityMyNoticeListBinding, MyNoticeListPresenter>(),
    MyNoticeListView {

    private var adapter: LiveMyNoticeListAdapter? = null
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMyNoticeListBinding {
        return ActivityMyNoticeListBinding.inflate(layoutInflater)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun onAllNoticesRead() {
        intent2Activity(PublishLiveNoticeActivity::class.java)
    }

    override fun showMyNotices(successOb: LiveMyNoticeBean?) {
        showLayoutStatus(1)
        // The adapter receives the data even when it is null, and the emptiness check below
        // decides the layout separately.
        adapter?.setData(successOb?.getData())
        val list: MutableList<LiveMyNoticeDataBean?>? = successOb?.getData()
        // A null response, null data or an empty list all reach the empty layout.
        if (list.isNullOrEmpty()) {
            showEmptyLayout(
                R.drawable.video_live_room_no_play,
                "您还没有发布过直播预告噢～",
                false
            )
        }
    }

    override fun initData(extras: Bundle?) {
        // Only the list and the cancel handling are set up here; loading is left to onResume.
        viewBinding?.refreshRecyclerView?.layoutManager = LinearLayoutManager(this)
        adapter = LiveMyNoticeListAdapter(this)
        viewBinding?.refreshRecyclerView?.adapter = adapter
        adapter?.setOnCancelLiveNoticeListener(object : LiveMyNoticeListAdapter.OnCancelLiveNoticeListener {
            override fun onCancelLiveNotice(liveMyNoticeDataBean: LiveMyNoticeDataBean, position: Int) {
                val dialog = IOSChooseDialog(this@MyNoticeListActivity, "确定取消该直播预告吗？",
                    "再想想", "确定")
                // The dialog is shown only while the activity is not finishing, but the click
                // listener is attached either way.
                if (!isFinishing) {
                    dialog.show()
                }
                dialog.setOnItemClickListener{i ->
                    kotlin.run {
                        // Only the value 100 deletes and dismisses; any other value does nothing
                        // in this handler.
                        if (i == 100) {
                            // position is passed along so that onNoticeDeleted can update the same
                            // row without a reload.
                            presenter?.deleteNotice(liveMyNoticeDataBean.getId(), position)
                            dialog.dismiss()
                        }
                    }
                }
            }
        })
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("我的预告")
        actionBarRightText?.text = "发布"
        actionBarRightText?.setBackgroundResource(R.drawable.bg_4_ff4652ec)
        actionBarRightText?.setTextSize(12f)
        actionBarRightText?.setTextColor(-0x1)
        actionBarRightText?.setPadding(dp2px(9),dp2px(3),dp2px(9),dp2px(3))
    }

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.activity_my_notice_list

    override fun isUseMultiLayerLayout() = true

    override fun onActionbarRightClick() {
        super.onActionbarRightClick()
        // The publish screen is opened only from the onAllNoticesRead callback, not directly from
        // this click.
        presenter?.markAllNoticesRead()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so a notice published or cancelled elsewhere appears
        // on the next resume.
        presenter?.loadMyNotices()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onNoticeDeleted(position: Int) {
        // position must still match the adapter's data from the last load. The !! throws if the
        // data or that entry is null. The row is updated in place, and the full redraw follows.
        adapter?.data!![position]!!.setState(3)
        adapter?.notifyDataSetChanged()
        T.show("您的直播预告已取消")
    }

    override fun createPresenter(): MyNoticeListPresenter {
        return MyNoticeListPresenter(this, this)
    }

    companion object {

        /**
         * Takes any Context, so a non-Activity caller may start this screen too.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MyNoticeListActivity::class.java))
        }

    }
}
