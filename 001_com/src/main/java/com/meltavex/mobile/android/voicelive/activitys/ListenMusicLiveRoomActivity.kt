/*
 * Runs a voice live room where listeners hear music, on top of BaseVoiceLiveRoomActivity and its
 * presenter. Most presenter callbacks are forwarded unchanged to the base class's matching _Super
 * helpers. The room-specific work happens in three places. updateRoomInfo starts a stream player
 * on the room's pull URL and joins the IM group named by the room id. onDestroy stops that player.
 * onClick handles taps on the owner avatar, the music bar and the input overlay.
 */
package com.meltavex.mobile.android.voicelive.activitys

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.databinding.ActivityListenMusicLiveRoomBinding
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.voicelive.beans.OwnerInfoBean
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean
import com.meltavex.mobile.android.voicelive.presenters.ListenMusicLiveRoomPresenter
import com.meltavex.mobile.android.voicelive.presenters.ListenMusicLiveRoomView
import com.meltavex.mobile.android.voicelive.views.ListenMusicRoomMusicListDialog
import com.meltavex.util.closeSoftKeyboard
import com.meltavex.util.dpToPxInt
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.live2.impl.V2TXLivePlayerImpl

import java.util.ArrayList
import java.util.HashMap

class ListenMusicLiveRoomActivity : BaseVoiceLiveRoomActivity<ListenMusicLiveRoomPresenter>(),
    ListenMusicLiveRoomView, View.OnClickListener {

    /**
     * Stays null until updateRoomInfo creates it, and is set back to null in onDestroy after
     * playback stops.
     */
    private var livePlayer: V2TXLivePlayerImpl? = null

    /**
     * Casts the base class's viewBinding back to this screen's binding type. The nullable cast
     * yields null while no binding exists, so every ?. chain below does nothing in that state.
     */
    private val binding: ActivityListenMusicLiveRoomBinding?
        get() = viewBinding as ActivityListenMusicLiveRoomBinding?

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        // The base class stores the returned binding as viewBinding, which the binding property
        // reads back.
        return ActivityListenMusicLiveRoomBinding.inflate(layoutInflater)
    }

    /**
     * Registers this activity for three views, and onClick tells them apart by view id.
     */
    override fun initListener() {
        super.initListener()
        binding?.viewVoiceLiveRoomInputBottom?.setOnClickListener(this)

        binding?.includeVoiceLiveRoomTop?.clVoiceLiveRoomListenMusicIng?.setOnClickListener(this)
        binding?.includeVoiceLiveRoomTop?.ivVoiceLiveRoomMainAnchorAvatar?.setOnClickListener(this)
    }

    override fun initPreview() {
        super.initPreview()
        // The header grows by the status bar height plus 288dp. For example, a 72px status bar at
        // density 3 gives 72 + 864 = 936px.
        binding?.ivListenMusicLiveRoomHeader?.layoutParams?.height =
            StatusBarUtil.getStatusBarHeight(this) + dpToPxInt(288)

        // Always shows the now-playing bar in this room type.
        binding?.includeVoiceLiveRoomTop?.clVoiceLiveRoomListenMusicIng?.visibility = View.VISIBLE
        binding?.includeVoiceLiveRoomTop?.tvVoiceLiveRoomListenMusicName?.setTextColor(Color.WHITE)
        // An Android TextView set to marquee only scrolls while it is selected.
        binding?.includeVoiceLiveRoomTop?.tvVoiceLiveRoomListenMusicName?.isSelected = true
    }

    override fun showOwnerInfo(ownerInfo: OwnerInfoBean?) {
        //显示房主信息
        binding?.includeVoiceLiveRoomTop?.tvVoiceLiveRoomMainAnchorName?.text = ownerInfo?.nickName

        // The !! throws if the binding or its included top bar is missing, unlike the ?. calls
        // around it.
        Glide.with(this).load(ownerInfo?.headUrl).circleCrop()
            .into(binding?.includeVoiceLiveRoomTop?.ivVoiceLiveRoomMainAnchorAvatar!!)
        Glide.with(this).load(ownerInfo?.iframeUrl)
            .into(binding?.includeVoiceLiveRoomTop?.ivVoiceLiveRoomMainAnchorFrame!!)
        // A gender of 1 picks the male icon. Any other value, including a null owner, picks the
        // female icon.
        binding?.includeVoiceLiveRoomTop?.ivVoiceLiveRoomMainAnchorGender?.setImageResource(
            if (ownerInfo?.gender == 1) {
                R.drawable.icon_user_center_gender_man
            } else {
                R.drawable.icon_user_center_gender_woman
            }
        )
    }

    override fun showRootLayoutStatus(status: Int) {
        // Status 3 replaces the room with an error screen. It calls super.initListener rather than
        // this class's override, so the room-specific click targets are not wired.
        if (status == 3) {
            showActionBar()
            super.initListener()
            setActionBarTitleText("语音房")

            showEmptyLayout(R.drawable.no_data_icon, "加载失败了呦", false)
        } else {
            // Every other status goes to the base class's generic layout-state handling.
            showLayoutStatus(status)
        }
    }

    /**
     * This and the callbacks that follow forward their argument unchanged to the base class helper
     * of the same name with a _Super suffix.
     */
    override fun showGiftDoubleView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        showGiftDoubleView_Super(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun initFirstGiftBag(bean: FirstChargeGiftBagBean?) {
        initFirstGiftBag_Super(bean)
    }

    override fun initUnLogInGiftBag(bean: FirstChargeGiftBagBean?) {
        initUnLogInGiftBag_Super(bean)
    }

    override fun initTimeLimit(bean: FirstChargeGiftBagBean?) {
        initTimeLimit_Super(bean)
    }

    override fun showTextDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        showTextDanMu_Super(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun initGroupLastMsg(groupLastMsgList: ArrayList<VoiceLiveRoomDiyEvenMsgBean?>?) {
        initGroupLastMsg_Super(groupLastMsgList)
    }

    override fun mobilizationAnnouncementByMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        mobilizationAnnouncementByMsg_Super(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun updateRoomInfoByMsg(mVoiceLiveRoomDiyEvenMsgContentBean: VoiceLiveRoomDiyEvenMsgContentBean) {
        updateRoomInfoByMsg_Super(mVoiceLiveRoomDiyEvenMsgContentBean)
    }

    override fun showSpecialDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        showSpecialDanMu_Super(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun initRunwayInfo(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        initRunwayInfo_super(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun initSpecialGiftMoreFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        initSpecialGiftMoreFold_Super(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun initSpecialGiftTenFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        initSpecialGiftTenFold_Super(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun initActivityInfo(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // The activity list is taken straight from the message content and goes to the base
        // class's room activity display.
        initRoomActivityInfoData2View(mVoiceLiveRoomDiyEvenMsgBean.content.activityVOList)
    }

    override fun kickUserByIm(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
       kickUserByIm_Super(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun initCloseLive(voiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        initCloseLive_Super(voiceLiveRoomDiyEvenMsgBean)
    }

    override fun shareRoom(
        shareType: Int?,
        shareLink: String?,
        roomName: String,
        coverImg: String
    ) {
        shareRoom_Super(shareType, shareLink, roomName, coverImg)
    }

    override fun initDecorateData(successOb: VoiceLiveRoomDecorateInfoBean?) {
        initDecorateData_Super(successOb)
    }

    override fun updateFavorSuccess(add: Boolean) {
        updateFavorSuccess_Super(add)
    }

    override fun showApproachView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        showApproachView_Super(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun startVoiceLiveRoomFinishActivity(roomId: Long?) {
        startVoiceLiveRoomFinishActivity_Super(roomId)
    }

    /**
     * This callback and the three that follow are intentionally left empty, so these events have
     * no effect in this room.
     */
    override fun startVoiceLiveRoomActivity() {

    }

    override fun initSeatVolumeListData2View(
        seatVolumeList: HashMap<String?, Boolean?>,
        hostVolume: Boolean?
    ) {

    }

    override fun emojiMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {

    }

    override fun carPartyUpdate(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {

    }

    override fun updateRoomInfo(roomInfo: VoiceRoomInfoBean) {
        // The base class applies the room info first. The player and IM join below then use the
        // same roomInfo.
        updateRoomInfo_Super(roomInfo)
        //播放主播音频流
        livePlayer = V2TXLivePlayerImpl(this)
        livePlayer?.setRenderView(binding?.cloudVideoView)
        livePlayer?.startPlay(roomInfo.pullStreamUrl)

        //加入IM群聊
        V2TIMManager.getInstance().joinGroup(
            roomInfo.roomId.toString(),
            "",
            object : V2TIMCallback {
                override fun onSuccess() {
                }
                // The SDK callback is posted through runOnUiThread so the Toast is shown from the
                // main thread. The error code is shown, and a null message becomes an empty
                // string.
                override fun onError(p0: Int, p1: String?) {
                    runOnUiThread {
                        Toast.makeText(
                            this@ListenMusicLiveRoomActivity,
                            "加入群聊失败：$p0 ${p1 ?: ""}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    override fun upDateRoomInfoExtData2View(roomInfoExtDataBean: RoomInfoExtDataBean) {
        // Without music data the name shown in the top bar is left as it was, but the extended
        // data is still passed to the base class.
        if (roomInfoExtDataBean.music != null) {
            updateMusicName(roomInfoExtDataBean.music.name)
        }
        upDateRoomInfoExt(roomInfoExtDataBean)
    }

    /**
     * The base class's onDestroy runs first. Then the player is stopped and dropped so it no
     * longer holds the stream.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (livePlayer != null) {
            livePlayer?.stopPlay()
            livePlayer = null
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the base class's gift dialog for the room owner. If the room info or owner is
            // null, the id passed is the text "null".
            com.meltavex.mobile.android.R.id.iv_voice_live_room_main_anchor_avatar -> {
                //点击主播/房主头像
                showGiftDialogByUserId_Super(
                    presenter?.getRoomInfo()?.owner.toString()
                )
            }
            // Opens the music list for the current room, and a null room id is passed on as null.
            com.meltavex.mobile.android.R.id.cl_voice_live_room_listen_music_ing -> {
                //点击听歌）显示房间音乐列表
                val musicListDialog =
                    ListenMusicRoomMusicListDialog(
                        roomId = presenter?.getRoomInfo()?.roomId
                    )
                // showNow adds the dialog immediately. The button listener is attached afterwards
                // and ignores every click.
                musicListDialog.showNow(supportFragmentManager, "ListenMusicRoomMusicListDialog")
                musicListDialog.setMOnButtonClickListener(object :
                    BaseDialogFragment.OnButtonClickListener {
                    override fun onButtonClick(any: Any?, code: Int) {

                    }
                })
            }
            com.meltavex.mobile.android.R.id.view_voice_live_room_input_bottom -> {
                // Tapping the overlay closes the input bar and the soft keyboard. When the bar is
                // already hidden, the tap does nothing.
                if (binding?.bottomInputLayout?.visibility == View.VISIBLE) {
                    binding?.bottomInputLayout?.visibility = View.GONE
                    closeSoftKeyboard(
                        binding?.bottomInputLayout?.etVoiceLiveRoomInputMsg,
                        this
                    )
                }
            }
        }
    }

    override fun createPresenter(): ListenMusicLiveRoomPresenter {
        // The activity is passed for both constructor arguments.
        return ListenMusicLiveRoomPresenter(this, this)
    }
}
