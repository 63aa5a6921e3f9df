/*
 * Shows a popup of actions that the current user can take on another room member, such as
 * reporting, blocking, muting or kicking them. The popup can be built with a voice-room presenter,
 * a game-room presenter or both, and the action list is read from whichever ones are set.
 * Construction calls initData, which sizes the popup and fills a vertical list from
 * buildActionList. Tapping an item passes that action bean and its position to
 * mOnButtonClickListener and then closes the popup. Action codes are 1 report, 2 block, 3 unblock,
 * 4 unmute, 5 mute and 6 kick.
 */
package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.databinding.PopupVoiceLiveRoomUserInfoMoreBinding
import com.obvadex.renren.android.lib.base.utils.L
import com.obvadex.renren.android.lib.base.views.BaseViewBindingPopupWindow
import com.meltavex.mobile.android.voicelive.adapters.VoiceLiveRoomUserInfoMoreActionListAdapter
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoMoreActionListBean
import com.meltavex.mobile.android.voicelive.presenters.BaseGameVoiceLiveRoomPresenter
import com.meltavex.mobile.android.voicelive.presenters.BaseVoiceLiveRoomPresenter

/**
 * 描述：更多操作弹窗
 */
class RadioStationLiveUserInfoMorePopupWindow(
        context: Context?,
        private var mVoiceLiveRoomPresenter: BaseVoiceLiveRoomPresenter<*>?,
        private var mGameVoiceLiveRoomPresenter: BaseGameVoiceLiveRoomPresenter<*>?,
        var mVoiceLiveRoomUserInfoDataBean: VoiceLiveRoomUserInfoDataBean
) : BaseViewBindingPopupWindow<PopupVoiceLiveRoomUserInfoMoreBinding>(context) {

    /**
     * The list is built once, here, from the presenter state at construction time. Later changes
     * to the blocked list or to mute status show only if initData runs again.
     */
    init {
        initData()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): PopupVoiceLiveRoomUserInfoMoreBinding {
        return PopupVoiceLiveRoomUserInfoMoreBinding.inflate(layoutInflater)
    }

    override fun getContentViews(): Int {
        return R.layout.popup_voice_live_room_user_info_more
    }

    override fun initData() {
        // Wrap-content in both directions lets the popup take the size of its action list.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Guards against calls made before the user info has been assigned
        if (mVoiceLiveRoomUserInfoDataBean == null) {
            return
        }

        // The default LinearLayoutManager is vertical, so the actions are stacked in a column.
        viewBinding?.rcvPopupVoiceLiveRoomUserInfoMoreActionList?.layoutManager = LinearLayoutManager(context)
        viewBinding?.rcvPopupVoiceLiveRoomUserInfoMoreActionList?.let {
            val adapter = VoiceLiveRoomUserInfoMoreActionListAdapter(context)
            adapter.setData(buildActionList())
            // Only the item is used; it is cast to the action bean. Calling dismiss after
            // forwarding means one tap picks one action and closes the popup.
            adapter.setOnItemClickListener { item: Any, position: Int, _: Int ->
                mOnButtonClickListener?.onButtonClick((item as VoiceLiveRoomUserInfoMoreActionListBean), position)
                dismiss()
            }
            it.adapter = adapter
        }
    }

    override fun initListener() {
    }

    override fun initView(view: View?) {
    }

    override fun onClick(v: View?) {
    }

    /**
     * Order of entries: report always comes first, then block or unblock for each set presenter,
     * then owner-only mute and kick, then admin mute. With no presenters set, the list holds only
     * report.
     */
    private fun buildActionList(): ArrayList<VoiceLiveRoomUserInfoMoreActionListBean> {
        val actionList = ArrayList<VoiceLiveRoomUserInfoMoreActionListBean>()

        actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.report, "举报", 1))
        mVoiceLiveRoomPresenter?.let { presenter ->
            if (presenter.getBlockedUserIds()?.indexOf(mVoiceLiveRoomUserInfoDataBean.userId) == -1) {
                actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_black, "屏蔽", 2))
            } else {
                actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_black, "解除屏蔽", 3))
            }
        }
        mGameVoiceLiveRoomPresenter?.let { presenter ->
            if (presenter.getBlockedUserIds()?.indexOf(mVoiceLiveRoomUserInfoDataBean.userId) == -1) {
                actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_black, "屏蔽", 2))
            } else {
                actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_black, "解除屏蔽", 3))
            }
        }
        // The current user counts as owner when their id equals the room's owner. When both ids
        // are null they compare equal as well.
        mVoiceLiveRoomPresenter?.let { presenter ->
            val meUserId = presenter?.getMyUserInfo()?.userId
            val ownerId = presenter?.getRoomInfo()?.owner
            if (meUserId == ownerId) {
                // A muted target gets unmute (4), any other target gets mute (5), and an owner
                // always also gets kick (6).
                if (mVoiceLiveRoomUserInfoDataBean.muteStatus) {
                    actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon, "解除禁言", 4))
                } else {
                    actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon, "禁言", 5))
                }
                actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_kick, "踢人", 6))
            }
        }
        // Here the ownership test uses the game presenter's own user and room info.
        mGameVoiceLiveRoomPresenter?.let { presenter ->
            val meUserId2 = presenter?.getMyUserInfo()?.userId
            val ownerId = mVoiceLiveRoomPresenter?.getRoomInfo()?.owner
            // Only logs the current user id against the voice presenter's owner id; the values do
            // not affect the list.
            L.d("XXX", "${meUserId2}  ${ownerId}")
            val meUserId = presenter?.getMyUserInfo()?.userId
            val ownerId2 = presenter?.getRoomInfo()?.owner
            if (meUserId == ownerId2) {
                if (mVoiceLiveRoomUserInfoDataBean.muteStatus) {
                    actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon, "解除禁言", 4))
                } else {
                    actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon, "禁言", 5))
                }
                actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_kick, "踢人", 6))
            }
        }

        mVoiceLiveRoomPresenter?.let { presenter ->
            val roleId = presenter?.getMyUserInfo()?.roleId
            if (roleId == 11) {
                // When room info is null, isRoomOwner falls back to false, so the target is
                // treated as not being the owner.
                val isRoomOwner = (presenter?.getRoomInfo()?.let {
                    mVoiceLiveRoomUserInfoDataBean.userId == it.owner
                } ?: false)
                // 当前用户角色为 11（管理员），且对方不是房主、角色也不是 11 时，显示禁言按钮
                if (!isRoomOwner && mVoiceLiveRoomUserInfoDataBean.roleId != 11) {
                    if (mVoiceLiveRoomUserInfoDataBean.muteStatus) {
                        actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon, "解除禁言", 4))
                    } else {
                        actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon, "禁言", 5))
                    }
                }
            }
        }
        // The list always holds at least the report entry.
        return actionList
    }


}
