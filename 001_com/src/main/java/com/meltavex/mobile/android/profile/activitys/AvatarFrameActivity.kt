/*
 * Shows the user's avatar frames as a three-column paged grid and opens a detail dialog for a
 * single frame. The page field decides how each response is merged. Page 1 replaces the whole
 * list, later pages are appended to goods, and an empty later page only shows a toast. Refresh,
 * reloadFrames and both dialog callbacks reset page to 1 and reload, so an equip or change made in
 * the dialog shows up by refetching from the start. The dialog opens with a frame id from a grid
 * tap, or with a full bean from showFrameDetail.
 */
package com.meltavex.mobile.android.profile.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityAvatarFrameBinding
import com.meltavex.mobile.android.profile.adapters.AvatarFrameListAdapter
import com.meltavex.mobile.android.profile.beans.HeadFrameGoods
import com.meltavex.mobile.android.profile.dialog.AvatarFrameShowDialog
import com.meltavex.mobile.android.profile.presenters.AvatarFramePresenter
import com.meltavex.mobile.android.profile.presenters.AvatarFrameView
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

/**
 * @Desc 头像框列表
 */
class AvatarFrameActivity :
    BaseViewBindingActivity<ActivityAvatarFrameBinding, AvatarFramePresenter>(),
    AvatarFrameView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener,
    AvatarFrameShowDialog.Companion.OnFrameDialogCallBack,
    BaseRecycleViewAdapter.OnItemClickListener<HeadFrameGoods> {

    companion object {

        fun start(activity: Activity){
            val intent = Intent(activity,AvatarFrameActivity::class.java)
            activity.startActivity(intent)
        }
    }
    var adapter: AvatarFrameListAdapter? = null
    /**
     * A 1-based page index sent to loadFrameList. It is raised before each load-more request and
     * reset to 1 by every reload path.
     */
    private var page: Int = 1
    /**
     * The frames shown so far. It is always replaced with a new list rather than changed in place,
     * and passed whole to the adapter.
     */
    var goods: List<HeadFrameGoods> = emptyList()


    override fun createPresenter(): AvatarFramePresenter {
        return AvatarFramePresenter(this,this)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityAvatarFrameBinding {
        return ActivityAvatarFrameBinding.inflate(inflater)
    }

    override fun initData(bundle: Bundle?) {
        presenter?.loadFrameList(page)

        getViewBinding()?.rvAvatarFrame?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
        // Three frames per row.
        getViewBinding()?.rvAvatarFrame?.setLayoutManager(GridLayoutManager(this, 3))
        adapter = AvatarFrameListAdapter(this)
        adapter?.setOnItemClickListener(this)
        getViewBinding()?.rvAvatarFrame?.setAdapter(adapter)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("头像框")
    }

    override fun showRootLayoutStatus(layoutType: Int) {
        showLayoutStatus(layoutType)
    }
    override fun showFrameList(frames: List<HeadFrameGoods>) {
        // Both spinners stop first, so they also stop on the empty-page early return below.
        getViewBinding()?.rvAvatarFrame?.setRefreshComplete()
        getViewBinding()?.rvAvatarFrame?.setLoadMoreComplete()
        // Example: page 1 returns 9 frames, so goods becomes those 9. Page 2 then returns 9 more,
        // a new 18-item list replaces goods, and the adapter receives all 18.
        if (page == 1) {
            goods = emptyList()
            goods = frames
        } else {
            // An empty later page leaves goods and the adapter untouched. page keeps its raised
            // value, so the next load-more asks for the page after it.
            if (ListUtils.isEmpty(frames)) {
                T.show("没有更多了")
                return
            }
            val list: MutableList<HeadFrameGoods> = ArrayList()
            list.addAll(goods)
            list.addAll(frames)
            goods = emptyList()
            goods = list
        }

        adapter?.setData(goods)
    }

    override fun reloadFrames() {
        page = 1
        presenter?.loadFrameList(page)
    }

    override fun showFrameDetail(bean: HeadFrameGoods) {
        showFrameDialog(bean)
    }



    /**
     * Level and id are not used. Reloading page 1 refetches the list, so the equipped state comes
     * from the new response.
     */
    override fun onFrameEquipped(equippedLevel: Int, equippedId: Int) {
        page = 1
        presenter?.loadFrameList(page)
    }

    override fun onFrameChanged(equippedId: Int) {
        page = 1
        presenter?.loadFrameList(page)
    }

    override fun onRecyclerviewLoadMore() {
        // page is raised before the request, so showFrameList sees a page above 1 and appends.
        page++
        presenter?.loadFrameList(page)
    }

    override fun onRecyclerviewRefresh() {
        page = 1
        presenter?.loadFrameList(page)
    }


    override fun onItemClick(v: HeadFrameGoods?, position: Int, type: Int) {
        val frameShowDialog = AvatarFrameShowDialog(this)
        // The !! throws a NullPointerException if the tapped item or its id is null. This path
        // gives the dialog only the id, while showFrameDialog hands over the whole bean.
        frameShowDialog.setFrameId(v?.id!!)
        frameShowDialog.setOnFrameDialogCallBack(this)
        frameShowDialog.show()

    }

    fun showFrameDialog(bean: HeadFrameGoods){
        val frameShowDialog = AvatarFrameShowDialog(this)
        frameShowDialog.setFrameGoods(bean)
        frameShowDialog.setOnFrameDialogCallBack(this)
        frameShowDialog.show()
    }

    override fun isUseMultiLayerLayout(): Boolean = true
    override fun getContentLayout(): Int = R.layout.activity_avatar_frame
}
