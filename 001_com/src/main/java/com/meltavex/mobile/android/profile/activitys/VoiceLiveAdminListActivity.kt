/*
 * Lists the voice-live room managers and lets the user open one manager's details or submit a new
 * manager. initData attaches the adapter and asks the presenter for managers, which arrive through
 * showRoomManagers. A tapped row starts VoiceLiveAdminDetailsActivity with the row's user id under
 * the "userId" key, which that activity requires. The toolbar's right action opens an add dialog,
 * and a successful submission reloads the list.
 */
package com.meltavex.mobile.android.profile.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityVoiceLiveAdminListBinding
import com.meltavex.mobile.android.profile.adapters.VoiceLiveAdminListAdapter
import com.meltavex.mobile.android.profile.beans.RoomManagersBean
import com.meltavex.mobile.android.profile.dialog.VoiceLiveAdminAddManagerDialog
import com.meltavex.mobile.android.profile.presenters.IVoiceLiveAdminListView
import com.meltavex.mobile.android.profile.presenters.VoiceLiveAdminListPresenter

class VoiceLiveAdminListActivity : BaseViewBindingActivity<ActivityVoiceLiveAdminListBinding, VoiceLiveAdminListPresenter>(), IVoiceLiveAdminListView {

    private var adapter: VoiceLiveAdminListAdapter? = null

    override fun getContentLayout(): Int {
        return R.layout.activity_voice_live_admin_list
    }

    override fun createPresenter(): VoiceLiveAdminListPresenter {
        return VoiceLiveAdminListPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVoiceLiveAdminListBinding {
        return ActivityVoiceLiveAdminListBinding.inflate(layoutInflater)
    }

    override fun showRoomManagers(data: MutableList<RoomManagersBean>) {
        // The call does nothing if initData has not yet created the adapter.
        adapter?.setData(data)
    }

    override fun initData(extras: Bundle?) {
        adapter = VoiceLiveAdminListAdapter(this)
        viewBinding?.rvAdminList?.layoutManager = LinearLayoutManager(this)
        // The adapter is attached before loadManagers below, so the presenter's result always has
        // an adapter to fill.
        viewBinding?.rvAdminList?.adapter = adapter

        adapter?.setOnItemClickListener { item, _, _ ->
            val bean = item as RoomManagersBean

            val bundle = Bundle()
            // This key must match the one VoiceLiveAdminDetailsActivity reads with getLong. A
            // mismatch would make it load user 0.
            bundle.putLong("userId", bean.userId)
            intent2Activity(VoiceLiveAdminDetailsActivity::class.java, bundle)
        }

        presenter?.loadManagers()
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("队长管理")
        // The right text labels the action that onActionbarRightClick handles.
        getActionBarRightText()?.text = "添加"
    }

    override fun onActionbarRightClick() {
        super.onActionbarRightClick()

        val dialog = VoiceLiveAdminAddManagerDialog(this)
        // The listener is registered before show, so a success inside the dialog shows the
        // review-pending toast, closes the dialog and asks the presenter for the list again.
        dialog.setAddManagerSuccessListener(object : VoiceLiveAdminAddManagerDialog.AddManagerSuccessListener {
            override fun onAddManagerSuccess() {
                T.show("已提交申请，请耐心等待后台审核")
                dialog.dismiss()

                presenter?.loadManagers()
            }
        })

        dialog.show()
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    companion object {
        /**
         * Starts the list with no extras; this activity reads nothing from its bundle.
         */
        fun launch(context: Context) {
            val intent = Intent(context, VoiceLiveAdminListActivity::class.java)

            context.startActivity(intent)
        }
    }
}
