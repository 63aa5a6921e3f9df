/*
 * Builds a popup menu of moderation actions for one user in a video live room. The entries depend
 * on the presenter's blocked-user list, the room's host id and the current user's role. initData
 * sizes the popup and fills a vertical RecyclerView adapter with the chosen action beans. On a
 * tap, it passes the bean and its position to mOnButtonClickListener and then dismisses. The init
 * block builds the list again once the constructor properties are set.
 */
package com.meltavex.mobile.android.videolive.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.databinding.PopupVoiceLiveRoomUserInfoMoreBinding
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.views.BaseViewBindingPopupWindow
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.voicelive.adapters.VoiceLiveRoomUserInfoMoreActionListAdapter
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoMoreActionListBean

/**
 *
 * @Description: 用户信息的更多弹出框
 */
class VideoLiveRoomUserInfoMorePopupWindow(context: Context?,var livePresenter:VideoLivePresenter?,var mVoiceLiveRoomUserInfoDataBean: VoiceLiveRoomUserInfoDataBean):
    BaseViewBindingPopupWindow<PopupVoiceLiveRoomUserInfoMoreBinding>(context) {

    /**
     * Kotlin assigns the constructor properties before this block runs, so this call sees
     * livePresenter and the data bean that the action list depends on.
     */
    init {
        // 父类构造时用户信息尚未赋值，这里重新初始化
        initData()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): PopupVoiceLiveRoomUserInfoMoreBinding {
        return PopupVoiceLiveRoomUserInfoMoreBinding.inflate(layoutInflater)
    }

    override fun getContentViews(): Int {
       return R.layout.popup_voice_live_room_user_info_more;
    }

    override fun initListener(){

    }
    override fun initView(view: View?) {

    }

    override fun onClick(v: View?) {

    }

    override fun initData() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if(mVoiceLiveRoomUserInfoDataBean == null){//用户信息为空
            return;
        }

        viewBinding?.rcvPopupVoiceLiveRoomUserInfoMoreActionList?.layoutManager = LinearLayoutManager(context)
        viewBinding?.rcvPopupVoiceLiveRoomUserInfoMoreActionList?.let {
            //操作适配器列表
            val actionListAdapter = VoiceLiveRoomUserInfoMoreActionListAdapter(context)
            val actionList = arrayListOf<VoiceLiveRoomUserInfoMoreActionListBean>()//操作列表
            // Report is added first for every user. Each entry carries its own numeric code, 1 to
            // 6 across this list.
            actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.report,"举报",1))//举报 都有
            //是否显示屏蔽(在被屏蔽的用户中没找到就显示)
            var isShowScreen = livePresenter?.getBlockedUserIds()?.indexOf(mVoiceLiveRoomUserInfoDataBean.userId) == -1
            //true 显示 false 隐藏
            if( isShowScreen){//显示
                actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_black,"屏蔽",2))//屏蔽
            }else{
                actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_black,"解除屏蔽",3))//解除屏蔽
            }
            //房主操作管理
            if(livePresenter?.getVideoLiveInfo()?.let { UserManager.getUserInfo().uid ==it.playerId } == true){//房主才有操作
                  //判断是否被禁言 mute_status

                if(mVoiceLiveRoomUserInfoDataBean.muteStatus){
                    actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon,"解除禁言",4))//解除禁言
                }else{
                    actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon,"禁言",5))//禁言
                }
                actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.icon_voice_live_room_user_info_more_kick,"踢人",6))//踢人
            }else if (mVoiceLiveRoomUserInfoDataBean.userId != livePresenter?.getVideoLiveInfo()?.playerId && mVoiceLiveRoomUserInfoDataBean.roleId != 11
                && livePresenter?.getCurrentUserInfo()?.roleId == 11 //当前用户为管理员
            ){
                //判断是否被禁言 mute_status
                if(mVoiceLiveRoomUserInfoDataBean.muteStatus){
                    actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon,"解除禁言",4))//解除禁言
                }else{
                    actionList.add(VoiceLiveRoomUserInfoMoreActionListBean(R.drawable.forbidden_icon,"禁言",5))//禁言
                }
            }

            actionListAdapter.setData(actionList) //设置数据
            // The item arrives untyped and is cast back to the action bean. dismiss runs after the
            // callback, so the menu closes after every choice.
            actionListAdapter.setOnItemClickListener { item: Any?, position: Int, id: Int ->

                mOnButtonClickListener?.onButtonClick(item as VoiceLiveRoomUserInfoMoreActionListBean,position)
                dismiss()
            }
            it.adapter =  actionListAdapter
        }
    }

}
