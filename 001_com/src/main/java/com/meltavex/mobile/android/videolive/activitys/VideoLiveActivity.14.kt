package com.meltavex.mobile.android.videolive.activitys

import android.os.Bundle
import android.text.TextUtils
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.L
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.google.gson.Gson
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.login.activitys.ThirdLoginActivity
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity
import com.meltavex.mobile.android.voicelive.beans.GiftInfo
import com.meltavex.mobile.android.voicelive.beans.LiveGameBoxDataBean
import com.meltavex.mobile.android.voicelive.beans.UserInfo
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.DiyDanMuSpecialView
import com.meltavex.mobile.android.voicelive.views.LiveGameBoxBottomDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomApproachView
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomGiftDialog
import com.meltavex.mobile.android.webview.CommonWebViewDialog
import com.meltavex.ui.gift.bean.DoubleGiftBean
import android.view.View
import org.greenrobot.eventbus.EventBus

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView,
    View.OnClickListener, VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {

    private var lastRoomId: Long? = null
    private var keyBoardUtils: KeyBoardAddViewUtils? = null
    private var roomState: Int = 0
    var isShow: Boolean = false
    var isPaused: Boolean = false
    private var countDownTimer: CommonCountDownTimerUtils?=null
    var giftBagTimer: CommonCountDownTimerUtils?=null

    var giftBagDialog: LiveRoomGiftBagDialog?=null



    companion object {
        /**
         * Companion state, so the flag is shared by every instance of this activity for the life
         * of the process.
         */
        private var hasShownGuide = false
    }

//    点击分享
    override fun shareRoom(
        shareType: Int?,
        shareLink: String?,
        roomName: String,
        coverImg: String
    ) {
        ThirdLoginActivity.shareToPlatform(
            this,
            shareType!!,
            shareLink!!,
            "主播\"" + roomName + "\"正在进行精彩直播 !",
            "来星光直播 , 享视听盛宴",
            coverImg
        )
    }

    var packType: Int = 0
    var recordId: Long = 0

    /**
     *展示进场动画
     */
    override fun showApproachView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        //先播放进场特效
        mVoiceLiveRoomDiyEvenMsgBean.content.specialIdentify?.resourceId?.let { it ->
            presenter?.let { it1 ->
                if (it1.isApproachEffectEnabled()) {
                    // The entry effect plays at once when enabled, independent of the banner queue
                    // above.
                    presenter?.getApproachShowUtils()?.showGiftEffect(it, "", 1)
                }
            }
        }
        // approachList works as a queue whose head is the banner now on screen. A new message only
        // starts the animation when the queue was empty; otherwise it waits its turn.
        if (approachList.size > 0) {
            approachList.add(mVoiceLiveRoomDiyEvenMsgBean)
        } else {
            approachList.add(mVoiceLiveRoomDiyEvenMsgBean)
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.approachView?.showApproachAnimal(
                mVoiceLiveRoomDiyEvenMsgBean
            )

            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.approachView?.setOnApproachViewAnimalEnd(
                object : VoiceLiveRoomApproachView.OnApproachViewAnimalEndListener {
                    override fun onAnimalEnd() {
                        // Drops the banner that just finished, then plays the next head, so queued
                        // arrivals show one at a time in arrival order.
                        approachList.removeAt(0)
                        if (approachList.size > 0) {
                            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.approachView?.showApproachAnimal(
                                approachList[0]
                            )
                        }
                    }
                })
        }

    }

    /**
     *点击用户展示礼物框
     */
    fun showGiftDialogByUserId(userId: String?) {
        // Throws if the presenter or its room id is null. A gift dialog cannot be built without a
        // room.
        val liveRoomId: Long = presenter?.getLiveRoomId()!!
        var friend: ArrayList<Long> = arrayListOf()
        val liveRoomGiftDialog =
            VoiceLiveRoomGiftDialog(
                liveRoomId,
                null,
                null,
                setUserId = userId!!,
                arrayListFriendId = friend,
                1,
                0L
            )

        liveRoomGiftDialog.setOnGiftItemClickListener(object : VoiceLiveRoomGiftDialog.OnGiftItemClickListener {
            override fun onGiftItemClick(type: Int, userId: String) {
                if (type == 1) {
                    // Type 1 from the dialog is forwarded as a user removal.
                    onUserRemoved(userId)
                }
            }
        })
        liveRoomGiftDialog.showNow(supportFragmentManager, "VoiceLiveRoomGiftDialog")
        // The first banner is set only when both its link and its image are non-empty.
        if (!TextUtils.isEmpty(firstJumpUrl) && !TextUtils.isEmpty(firstBannerUrl)) {
            liveRoomGiftDialog.setFirstBanner(firstJumpUrl, firstBannerUrl)
        }
        liveRoomGiftDialog.setOnShowCommonListener(object : VoiceLiveRoomGiftDialog.OnVoiceLiveRoomGiftDialogShowCommonListener {
            /**
             * banner活动
             */
            override fun showActivity(jumpUrl: String) {
                openWebViewDialog(jumpUrl)
            }

            /**
             * 展示网页弹框
             */
            override fun showCommonWebViewDialog(jumpUrl: String, roomId: Long) {

                // The room id comes from the presenter, not the roomId argument. If the presenter
                // is null, the text "null" is appended.
                val commonWebViewDialog = CommonWebViewDialog(
                    jumpUrl + "?recordId=${presenter?.getLiveRoomId()}",
                    roomId
                )
                commonWebViewDialog.showNow(supportFragmentManager, "CommonWebViewDialog")
                // On dismiss, the plain string "CommonWebViewDialog" is posted so EventBus
                // subscribers taking String events can react.
                commonWebViewDialog.setMOnDismissListener {
                    EventBus.getDefault().post("CommonWebViewDialog")
                }
            }

        })
    }

    /**
     * 展示送礼双排物
     */
    override fun showGiftDoubleView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        val mGiftinfoData: GiftInfo? = mVoiceLiveRoomDiyEvenMsgBean.content.giftInfo
        val user: UserInfo? = mVoiceLiveRoomDiyEvenMsgBean.content.userInfo
        if (mGiftinfoData != null) {
            // The gift message must carry giftId, smallImg, giftCount and receiveUserId, plus a
            // user with a userId. Any of these being null throws here or below.
            val giftId: Long = mGiftinfoData.giftId!!.toLong()
            val iconUrl: String = mGiftinfoData.smallImg!!
            val name = "赠送了  " + mGiftinfoData.giftName
            // toString() on a null nickname or head URL yields the literal text "null", not an
            // empty string.
            val username = user?.nickname.toString()
            val userIcon = user?.headUrl.toString()
            val giftSum = mGiftinfoData.giftCount!!
            val DoubleGiftBean = DoubleGiftBean(
                giftId,
                iconUrl,
                name,
                user?.userId!!,
                username,
                userIcon,
                giftSum,
                mGiftinfoData.receiveUserId!!.toLong()
            )
            L.d("发送的礼物json", Gson().toJson(DoubleGiftBean))
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeGiftLayout?.doubleGiftLayout?.sendGift(
                DoubleGiftBean
            )
        }
        //礼物有动效时播放特效
        if (mGiftinfoData != null && mGiftinfoData.haveDynamic!!) {
            // Compared with true because the presenter is nullable, so a null presenter counts as
            // disabled.
            if (presenter?.isGiftEffectEnabled() == true) {
                presenter?.getGiftShowUtils()?.showGiftEffect(
                    mGiftinfoData.giftResourceId!!,
                    user?.userId.toString(),
                    mGiftinfoData.giftCount!!
                )
            }
        }
    }


    /**
     *展示游戏盒子弹框
     */
    override fun showLiveGameBoxDialog() {
        val liveGameBoxBottomDialog = LiveGameBoxBottomDialog(1)
        liveGameBoxBottomDialog.showNow(supportFragmentManager, "LiveGameBoxBottomDialog")
        liveGameBoxBottomDialog.setMOnButtonClickListener(object :
            BaseDialogFragment.OnButtonClickListener {
            override fun onButtonClick(data: Any?, clickType: Int) {
                // clickType -1 delivers a URL string. Any other type delivers a
                // LiveGameBoxDataBean whose jumpUrl is opened. Data of the wrong type is ignored.
                if (clickType == -1) {
                    if (data != null && data is String) {
                        showWebActivityDialog(data)
                    }
                } else {
                    if (data != null && data is LiveGameBoxDataBean) {
                        showWebActivityDialog(data.jumpUrl)
                    }
                }

            }
        })
    }

    /**
     *展示根布局状态
     */
    override fun showRootLayoutStatus(status: Int) {
        roomState = status
        // Status 3 is handled here: the action bar and base listeners are set up so the failure
        // layout is usable. Every other status goes to the shared handler.
        if (status == 3) {
            showActionBar()
            super.initListener()
            this.setActionBarTitleText("视频直播")
            this.showEmptyLayout(R.drawable.default_ovalfailure, "加载失败了呦", false)
        } else {
            showLayoutStatus(status)
        }

    }

    /**
     *展示特殊弹幕
     */
    override fun showSpecialDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        val bundle = Bundle()
        // Avatars are added only when withHeadUrl is set. A missing one is stored as the text
        // "null".
        if (mVoiceLiveRoomDiyEvenMsgBean.content.withHeadUrl) {
            bundle.putString(
                "leftAvatar",
                mVoiceLiveRoomDiyEvenMsgBean.content.headUrls?.left?.headUrl.toString()
            )
            bundle.putString(
                "rightAvatar",
                mVoiceLiveRoomDiyEvenMsgBean.content.headUrls?.right?.headUrl.toString()
            )
        }
        bundle.putString("coverUrl", mVoiceLiveRoomDiyEvenMsgBean.content.coverUrl)
        bundle.putParcelableArrayList("text", mVoiceLiveRoomDiyEvenMsgBean.content.body)
        bundle.putLong("roomId", mVoiceLiveRoomDiyEvenMsgBean.content.roomId)
        bundle.putInt("liveType", mVoiceLiveRoomDiyEvenMsgBean.content.liveType)
        val view = DiyDanMuSpecialView(this, bundle).apply {
            setMOnDanMuClickListener { bundle ->
                if (UserManager.isLogin()) {
                    bundle?.let { it ->
                        val roomId = it.getLong("roomId")
                        val liveType = bundle?.getInt("liveType")
                        // Switches rooms only when the room status is not 1, the target id is
                        // non-zero, and it differs from the current room. Otherwise the tap does
                        // nothing.
                        if (presenter?.getRoomStatus() != 1 && roomId != 0L && roomId != presenter?.getVideoLiveInfo()?.liveRoomId) {
                            liveType?.let { it1 ->
                                if (it1 == 1) {
                                    launchAsGuest(this@VideoLiveActivity, roomId)
                                } else {
                                    BaseVoiceLiveRoomActivity.startLiveRoom(
                                        it1,
                                        this@VideoLiveActivity,
                                        roomId,
                                        -1
                                    )
                                }
                            }
                            // The current room closes after the new one is started, so only one
                            // room stays open.
                            finish()
                        }
                    }
                } else {
                    // Logged-out users are prompted instead of being moved to another room.
                    showUnDialogFragment()
                }

            }
        }.also {
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeGiftLayout?.danMuLayout?.sendDanMu(
                it
            )
        }
    }


    var isFirstLoad = true
    var approachList = ArrayList<VoiceLiveRoomDiyEvenMsgBean>()
    var intervalTime: Long = -1L

    var jumpUrl: String = ""
    var bannerUrl: String = ""
    var firstJumpUrl: String = ""
    var firstBannerUrl: String = ""
}
