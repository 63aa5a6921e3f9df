/*
 * Shows a bottom sheet listing a room's managers and lets the host pick one to update. initData
 * builds the RecyclerView, then asks VoiceLiveRoomSetHostListPresenter to load managers for the
 * room id taken from the shared VoiceLiveRoomPresenter. The loaded list comes back through
 * initData2View, which fills the adapter and switches between the list and the empty layout.
 * Tapping an entry checks the user's seat. If the user is on a seat, changeHostRole runs first and
 * the manager update follows in its callback; otherwise the manager update runs straight away.
 */
package com.meltavex.mobile.android.voicelive.views

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogVoiceLiveRoomSetHostListBinding
import com.meltavex.mobile.android.voicelive.adapters.VoiceLiveRoomBottomSetHostListAdapter
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomHostListManagerBean
import com.meltavex.mobile.android.voicelive.presenters.IVoiceLiveRoomSetHostListView
import com.meltavex.mobile.android.voicelive.presenters.VoiceLiveRoomPresenter
import com.meltavex.mobile.android.voicelive.presenters.VoiceLiveRoomSetHostListPresenter
import com.meltavex.util.dpToPx
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Description: 吸底设置房管列表弹窗
 */
class VoiceLiveRoomSetHostListBottomDialog(mVoiceLiveRoomPresenter: VoiceLiveRoomPresenter?) :
    BaseDialogFragment<DialogVoiceLiveRoomSetHostListBinding, VoiceLiveRoomSetHostListPresenter>(),
    IVoiceLiveRoomSetHostListView, View.OnClickListener {

    /**
     * The room presenter is set from the constructor or from setRoomPresenter. It supplies the
     * room id, the seat lookup and changeHostRole.
     */
    private var roomPresenter: VoiceLiveRoomPresenter? = null

    init {
        this.roomPresenter = mVoiceLiveRoomPresenter
    }

    override fun createPresenter(): VoiceLiveRoomSetHostListPresenter =
        VoiceLiveRoomSetHostListPresenter(context, this)

    override fun getContentLayout(): Int = R.layout.dialog_voice_live_room_set_host_list

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogVoiceLiveRoomSetHostListBinding {
        return DialogVoiceLiveRoomSetHostListBinding.inflate(layoutInflater)
    }

    override fun getHeightValue(): Int {
        // The sheet has a fixed height of 270 dp, converted to pixels.
        return 270.dpToPx()
    }

    override fun getDialogDimAmount(): Float = 0.1f

    override fun getHeightRatio(): Float = 0f

    override fun getWidthRatio(): Float = 0f

    override fun isUserHeightRatio(): Boolean = false

    /**
     * initList must run before loadHostManagers, because initData2View casts the adapter that
     * initList installs.
     */
    override fun initData(extras: Bundle?) {
        // 初始化列表
        initList()

        // Presenter加载房管数据
        presenter?.loadHostManagers(roomPresenter?.getRoomInfo()?.roomId)
    }

    /**
     * Called with the loaded managers. An empty list hides the RecyclerView and shows the empty
     * layout; a non-empty list does the reverse.
     */
    override fun initData2View(managers: List<VoiceLiveRoomHostListManagerBean?>) {
        mContextView?.setBackgroundColor(Color.TRANSPARENT)
        (viewBinding?.rvDialogVoiceLiveRoomSetHostList?.adapter as VoiceLiveRoomBottomSetHostListAdapter).setData(managers)
        viewBinding?.rvDialogVoiceLiveRoomSetHostList?.visibility = if (managers.isEmpty()) View.GONE else View.VISIBLE
        viewBinding?.llDialogVoiceLiveRoomSetHostListEmpty?.visibility = if (managers.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.ivDialogVoiceLiveRoomSetHostListClose?.setOnClickListener(this)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    private fun initList() {
        viewBinding?.rvDialogVoiceLiveRoomSetHostList?.layoutManager = LinearLayoutManager(context)
        viewBinding?.rvDialogVoiceLiveRoomSetHostList?.adapter = VoiceLiveRoomBottomSetHostListAdapter(requireContext()).apply {
            // The clicked item arrives as the first argument and is cast to the manager bean;
            // position and type are not used.
            setOnItemClickListener { v, position, type ->
                val manager = v as VoiceLiveRoomHostListManagerBean
                // Looks up the user's seat by their userId as a string. A result of -1 means the
                // user holds no seat.
                val seatIndex = roomPresenter?.trtcRoom?.getSeatIndex(manager.userId.toString())
                if (seatIndex == -1) {// 说明还未在麦上
                    presenter?.updateHostManager(
                        roomPresenter?.getRoomInfo()?.roomId,
                        roomPresenter,
                        manager
                    )
                } else {
                    // For a seated user, the role at that seat is changed first, and the manager
                    // update is sent from the callback. The callback's code and msg are ignored,
                    // so the update is sent whatever the result.
                    roomPresenter?.changeHostRole(
                        seatIndex!!
                    ) { code, msg ->
                        presenter?.updateHostManager(
                            roomPresenter?.getRoomInfo()?.roomId,
                            roomPresenter,
                            manager
                        )
                    }
                }
                // The dialog closes right after the request is issued and does not wait for
                // changeHostRole's callback or the update to finish.
                dismiss()
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the close icon is registered with this listener (in initListener), so any other
        // view id is ignored.
        if (v?.id == R.id.iv_dialog_voice_live_room_set_host_list_close) {
            dismiss()
        }
    }

    fun getRoomPresenter(): VoiceLiveRoomPresenter? {
        return roomPresenter
    }

    fun setRoomPresenter(roomPresenter: VoiceLiveRoomPresenter?) {
        this.roomPresenter = roomPresenter
    }
}
