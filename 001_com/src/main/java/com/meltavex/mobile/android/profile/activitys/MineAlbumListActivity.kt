package com.meltavex.mobile.android.profile.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.databinding.ActivityMineAlbumListBinding
import com.meltavex.mobile.android.profile.adapters.MineAlbumListAdapter
import com.meltavex.mobile.android.profile.model.MineAlbumListDataBean
import com.meltavex.mobile.android.profile.presenters.MineAlbumListPresenter
import com.meltavex.mobile.android.profile.presenters.MineAlbumListView

/**
 * 相册: the albums of "uid" (empty: the signed-in user) as a grid of covers and names. Albums the
 * owner keeps hidden show the empty layer.
 */
class MineAlbumListActivity : BaseViewBindingActivity<ActivityMineAlbumListBinding, MineAlbumListPresenter>(), MineAlbumListView {

    companion object {
        private const val PARAM_UID = "uid"

        fun start(context: Context?, uid: String?) {
            val ctx = context ?: return
            val intent = Intent(ctx, MineAlbumListActivity::class.java)
            intent.putExtra(PARAM_UID, uid)
            ctx.startActivity(intent)
        }

        /** Same as start. */
        fun show(context: Context?, uid: String?) {
            start(context, uid)
        }
    }

    private var adapter: MineAlbumListAdapter? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMineAlbumListBinding {
        return ActivityMineAlbumListBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): MineAlbumListPresenter {
        return MineAlbumListPresenter(this, this)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("相册")
        setActionBarBottomLineIsShow(true)
    }

    override fun initData(extras: Bundle?) {
        if (adapter == null) {
            viewBinding?.rvMineAlbumList?.layoutManager = GridLayoutManager(this, 3)
            adapter = MineAlbumListAdapter(this)
            viewBinding?.rvMineAlbumList?.adapter = adapter
        }
        presenter?.loadAlbumList(extras?.getString(PARAM_UID))
    }

    override fun showAlbumList(data: ArrayList<MineAlbumListDataBean>) {
        adapter?.setData(data)
        if (data.isEmpty()) {
            showEmptyLayout(com.obvadex.renren.android.lib.base.R.drawable.empty_black, "还没有相册", false)
        }
    }

    /** Status 2 (albums hidden by their owner) shows the empty layer with its reason. */
    override fun showRootLayoutStatus(status: Int) {
        if (status == STATUS_EMPTY) {
            showEmptyLayout(com.obvadex.renren.android.lib.base.R.drawable.empty_black, "相册仅主人可见", false)
            return
        }
        showLayoutStatus(status)
    }
}
