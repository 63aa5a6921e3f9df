/*
 * Shows a wrap-content popup that lists the actions the viewer can take on another room member.
 * The list is built from the room presenter's state and the target's info bean. Construction runs
 * initData, which attaches a vertical RecyclerView to an action adapter filled by
 * buildMoreActions. Each action bean carries an icon, a label and a numeric code. A tap passes the
 * bean and its view type to mOnButtonClickListener and then closes the popup, so the caller
 * decides what each code does.
 */
package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.databinding.PopupVoiceLiveRoomUserInfoMoreBinding
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.views.BaseViewBindingPopupWindow
import com.meltavex.mobile.android.voicelive.adapters.VoiceLiveRoomUserInfoMoreActionListAdapter
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoMoreActionListBean
import com.meltavex.mobile.android.voicelive.presenters.BaseVoiceLiveRoomPresenter

class VoiceLiveRoomUserInfoMorePopupWindow(context: Context?, var mVoiceLiveRoomPresenter: BaseVoiceLiveRoomPresenter<*>?, var userId: String, var mVoiceLiveRoomUserInfoDataBean: VoiceLiveRoomUserInfoDataBean) :
    BaseViewBindingPopupWindow<PopupVoiceLiveRoomUserInfoMoreBinding>(context) {


    init {
        initData()
    }

    override fun inflateViewBinding(inflater: LayoutInflater): PopupVoiceLiveRoomUserInfoMoreBinding {
        return PopupVoiceLiveRoomUserInfoMoreBinding.inflate(inflater)
    }

    override fun getContentViews(): Int {
        return R.layout.popup_voice_live_room_user_info_more
    }

    override fun onClick(v: View?) {

    }

    override fun initData() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        if (mVoiceLiveRoomUserInfoDataBean == null)
            return
        // The layout manager is set before the adapter so the list can lay out as soon as the
        // adapter is attached.
        viewBinding?.rcvPopupVoiceLiveRoomUserInfoMoreActionList?.layoutManager = LinearLayoutManager(context)
        viewBinding?.rcvPopupVoiceLiveRoomUserInfoMoreActionList?.let { actionListRv ->
            val actionListAdapter = VoiceLiveRoomUserInfoMoreActionListAdapter(context)
            actionListAdapter.setData(buildMoreActions())
            // The tapped item arrives untyped and is cast back to the action bean, because
            // buildMoreActions is the only source of this adapter's data.
            actionListAdapter.setOnItemClickListener { t, vType, _ ->
                mOnButtonClickListener?.onButtonClick(t as VoiceLiveRoomUserInfoMoreActionListBean, vType)
                dismiss()
            }
            actionListRv.adapter = actionListAdapter
        }

    }

    /**
     * Codes always come in this order: report (1), then block (2) or unblock (3), then optionally
     * unmute (6) or mute (7), then kick (8). For example, role 1 viewing a muted user who is not
     * blocked gets 1, 2, 6, 8.
     */
    private fun buildMoreActions(): ArrayList<VoiceLiveRoomUserInfoMoreActionListBean> {
        val list = arrayListOf<VoiceLiveRoomUserInfoMoreActionListBean>()
        list.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.report, "举报", 1))
        // The block action is offered only when the target's id is absent from the presenter's
        // block list (-1). If the presenter or the list is null, the comparison is null == -1, so
        // the unblock action (3) is chosen instead.
        if (mVoiceLiveRoomPresenter?.blackUserIdList?.indexOf(mVoiceLiveRoomUserInfoDataBean.userId) == -1) {
            list.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_black, "屏蔽", 2))
        } else {
            list.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_black, "解除屏蔽", 3))
        }
        // This status is looked up for the logged-in user's uid, not the target, and it gates only
        // the role-2 branch below.
        val contStatus = mVoiceLiveRoomPresenter?.mChatManagerImpl?.getUserStatus(UserManager.getUserInfo().uid.toString())
        val userRole = mVoiceLiveRoomPresenter?.voiceRoomInfo?.role
        // Role 0 gets no mute or kick actions
        if (userRole == 1) {
            if (mVoiceLiveRoomUserInfoDataBean.muteStatus) {
                list.add(
                    VoiceLiveRoomUserInfoMoreActionListBean(
                        R.drawable.forbidden_icon,
                        "解除禁言",
                        6
                    )
                )
            } else {
                list.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon, "禁言", 7))
            }
            list.add(
                VoiceLiveRoomUserInfoMoreActionListBean(
                    R.drawable.icon_voice_live_room_user_info_more_kick,
                    "踢人",
                    8
                )
            );
        } else if (userRole == 2 && contStatus == 0) {
            // A role-2 viewer gets mute and kick only when their own status is 0 and the target's
            // voiceRoleId is 0. Any other target gets just report and block/unblock.
            if (mVoiceLiveRoomUserInfoDataBean.voiceRoleId == 0) {
                if (mVoiceLiveRoomUserInfoDataBean.muteStatus) {
                    list.add(
                        VoiceLiveRoomUserInfoMoreActionListBean(
                            R.drawable.forbidden_icon,
                            "解除禁言",
                            6
                        )
                    )
                } else {
                    list.add(
                        VoiceLiveRoomUserInfoMoreActionListBean(
                            R.drawable.forbidden_icon,
                            "禁言",
                            7
                        )
                    )
                }
                list.add(
                    VoiceLiveRoomUserInfoMoreActionListBean(
                        R.drawable.icon_voice_live_room_user_info_more_kick,
                        "踢人",
                        8
                    )
                );
            }
        }

        return list
    }

    override fun initView(convertView: View?) {

    }

    override fun initListener() {

    }
}
