package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomHostListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomHostListManagerBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 设置主持弹框: 拉取本房间的房管列表; 选中的房管设为主持, 成功后房间重新拉扩展信息(麦位)
 */
class VoiceLiveRoomSetHostListPresenter(context: Context?, baseView: IVoiceLiveRoomSetHostListView?) :
    BasePresenter<IVoiceLiveRoomSetHostListView>(context, baseView) {

    fun loadHostManagers(roomId: Long?) {
        VoiceLiveRoomNetUtils.getHostManagerList(roomId, object : CommonResponseListener<VoiceLiveRoomHostListBean>() {
            override fun onSuccess(successOb: VoiceLiveRoomHostListBean?, result: String) {
                if (!ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRootLayoutStatus(3)
                    return
                }
                baseView?.showRootLayoutStatus(1)
                baseView?.initData2View(successOb?.data ?: emptyList())
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.showRootLayoutStatus(3)
            }
        })
    }

    fun updateHostManager(roomId: Long?, roomPresenter: VoiceLiveRoomPresenter?, manager: VoiceLiveRoomHostListManagerBean) {
        VoiceLiveRoomNetUtils.updateHostManager(roomId, manager.userId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    T.show("已设为主持")
                    roomPresenter?.loadRoomInfoExt()
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show("设置失败")
            }
        })
    }
}
