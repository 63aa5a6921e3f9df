package com.meltavex.mobile.android.videolive.activitys

import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.ListUtils
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.voicelive.beans.CurrentLinePkDataBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import java.util.ArrayList

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(), VideoLiveView, View.OnClickListener, VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {

    private var keyBoardUtils: KeyBoardAddViewUtils? = null
    private var roomState = 0
    private var packType = 0
    private var countDownTimer2: CommonCountDownTimerUtils? = null
    /**
     * Initialising this field also sets lastRoomId to 0 each time an instance is created.
     */
    private var pkEndTime: Long? = 0L.also { lastRoomId = it }
    private var bannerUrl = ""

    /**
     *
     * 切换直播类型
     */
    override fun onLiveTypeChanged(type: Int) {
        // A non-zero liveState with no play URL means the room is shown as closed, and nothing
        // else in this method runs.
        if (getPresenter()?.D()?.liveState != null && getPresenter()?.D()?.liveState != 0 && getPresenter()?.D()?.playUrl.isNullOrEmpty()) {
            showRoomClosed()
            return;
        }

        if (!UserManager.isLogin()) {
            getViewBinding()?.b?.n(getPresenter()?.K())
        } else {
            getViewBinding()?.b?.i(getPresenter()?.D()?.playerId, getPresenter()?.E0())
        }

        getPresenter()?.D()?.playDuration?.let {
            getViewBinding()?.b?.setStartLiveTime(getPresenter()?.D()?.playDuration!!)
        }

        val subscribeTextView = getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.e?.B


        // Any K() value other than 1, including null, hides the subscribe view.
        subscribeTextView?.visibility = if (getPresenter()?.K() == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        getViewBinding()?.b?.q(getPresenter()?.D())

        if (type == 1) {
            getPresenter()?.D()!!.let {
                // The notice is shown only when both content and backgroundUrl are present.
                if (it.liveNotice != null && it.liveNotice?.backgroundUrl != null
                    && it.liveNotice?.content != null
                ) {
                    getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.e?.t?.a(
                        it.liveNotice!!.content,
                        it.liveNotice!!.backgroundUrl!!
                    )
                }
            }

            // B0 runs only for logged-in users and only when type is 1.
            if (UserManager.isLogin()) {
                getPresenter()?.B0(
                    1,
                    getPresenter()?.E0()!!,
                    10
                )
            }
        }
    }


    override fun showLinePk(dto: CurrentLinePkDataBean?) {
        if (dto != null) {
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.t(dto)
        }
        // This call and m(true) below run even when dto is null.
        getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.g()

        if (dto?.linePlayerName != null) {
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.u(dto.linePlayerName)
        }
        if (dto != null) {
            dto.userRelation?.toInt()?.let {
                getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.v(
                    dto.userRelation!!
                )
            }
        }
        //连麦ID
        if (dto?.pkId!! > 0) {
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.mIncludeVideoLiveRoomPkLayoutBinding?.n?.b?.visibility =
                View.VISIBLE
            if (dto.pkStatus == 0) {
                // The punishment time is shown only when pkStatus is 0 and the time is positive.
                if (dto.punishmentTime != null && dto.punishmentTime!! > 0) {
                    getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.p(
                        dto.punishmentTime,
                        1
                    )
                }
                // A null endTime keeps the previously stored pkEndTime instead of clearing it.
                if (dto.endTime != null) {

                    pkEndTime = dto.endTime
                }
            }
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.mIncludeVideoLiveRoomPkLayoutBinding?.o?.b?.visibility =
                View.VISIBLE
            // A missing pkValue on either side counts as 0, so myInfo null and theyInfo 120 gives
            // k(0, 120, false).
            var dou1 = 0L
            var dou2 = 0L
            if (dto.myInfo?.pkValue != null) {
                dou1 = dto.myInfo?.pkValue!!
            }
            if (dto.theyInfo?.pkValue != null) {
                dou2 = dto.theyInfo?.pkValue!!
            }
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.k(
                dou1,
                dou2, false
            )
            // Null or empty user lists are replaced with new empty lists so j() receives non-null
            // lists whenever myInfo and theyInfo exist.
            if (ListUtils.isEmpty(dto.myInfo?.userList)) {
                dto.myInfo?.userList = ArrayList();
            }
            if (ListUtils.isEmpty(dto.theyInfo?.userList)) {
                dto.theyInfo?.userList = ArrayList();
            }
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.j(
                dto.myInfo?.userList!!,
                dto.theyInfo?.userList!!
            )
        }
        getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.m(true)
    }



}
