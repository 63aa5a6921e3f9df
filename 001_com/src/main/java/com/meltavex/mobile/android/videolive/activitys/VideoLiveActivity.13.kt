package com.meltavex.mobile.android.videolive.activitys

import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.lib.chat.events.UnReadCountEvent
import com.meltavex.mobile.android.utils.Variables
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView, View.OnClickListener,
    VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {

    companion object {

        /**
         * Held in the companion, so the chosen level is shared by every instance of this screen
         * and survives leaving and re-entering a room. It starts at "0" until a special bullet
         * comment is picked.
         */
        private var currentRoomId = "0"
    }

    private var keyBoardUtils: KeyBoardAddViewUtils? = null

    private var roomState = 0//3，房间出错



    private var isBottomLayerShown = false

    private var isMuted = false

    private var counter = 0

    private var timestamp = 0L

    private var countDownTimer: CommonCountDownTimerUtils? = null

    private var countDownTimer2: CommonCountDownTimerUtils? = null

    /**
     * Lets the first onResume only clear this flag instead of resuming playback. Until that
     * happens, onPause also does nothing to the room.
     */
    private var isFirstLoad = true

    private var pendingId: Long? = null

    override fun onPause() {
        super.onPause()
        presenter?.setActivityPaused(true)
        if (!isFirstLoad){

            // Roles 2 and 3 have their stream suspended through resumeRole(false, …) with the same
            // role and play URL that onResume later passes with true.
            if (presenter?.getRoomRole() == 2 || presenter?.getRoomRole() == 3) {
                presenter?.getLiveRoom()?.resumeRole(false,
                    if (presenter?.getRoomRole() == 2) 2 else 3,
                    presenter?.getLiveInfo()?.playUrl,
                    null
                )
            } else if (presenter?.getRoomRole() == 1) {
                // For role 1 the pause moment is recorded and the room is paused. onResume sets
                // the time back to 0 to mark that it is no longer paused.
                presenter?.setPauseTime(System.currentTimeMillis())
                presenter?.getLiveRoom()?.setPaused(true)
                // Muting only happens when lineId is above 0, and onResume unmutes under the same
                // condition, so the two stay paired.
                if (presenter?.getLiveInfo()?.lineId != null && presenter?.getLiveInfo()?.lineId!! > 0L){
                    presenter?.getLiveRoom()?.setMute(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstLoad){
            // Once set, giftBagOpen is never cleared here, so every later resume reopens the
            // input. The 300 ms delay lets the window settle before the keyboard is requested.
            if (giftBagOpen) {
                RenrenApplication.getApplicationHandler().postDelayed({
                    showInputAndKeyboard(this)
                }, 300)
            }

            if (presenter?.getRoomRole() == 2 || presenter?.getRoomRole() == 3) {
                presenter?.getLiveRoom()?.resumeRole(true,
                    if (presenter?.getRoomRole() == 2) 2 else 3,
                    presenter?.getLiveInfo()?.playUrl,
                    null
                )
            } else if (presenter?.getRoomRole() == 1) {
                presenter?.setPauseTime(0L)
                presenter?.getLiveRoom()?.setPaused(false)
                if (presenter?.getLiveInfo()?.lineId != null && presenter?.getLiveInfo()?.lineId!! > 0L){
                    presenter?.getLiveRoom()?.setMute(false)
                }
            }


        }else{
            isFirstLoad = false
        }
    }



    /**
     * Runs on the main thread because it updates views. The event's contents are ignored, and the
     * count is refreshed for the current room role.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadCountChange(unReadCountEvent: UnReadCountEvent?) {
        viewBinding?.layoutVideoLiveTop?.refreshUnreadCount(presenter?.getRoomRole())
    }

    /**
     * 点击底部文本输入布局发送按钮事件回调,发送文字消息事件
     */
    override fun onVoiceLiveRoomBottomSendTextClick(msg: String) {
        // Only an explicit false blocks sending. If the room user info or bindMobile is null, the
        // message is still sent.
        if (presenter?.getRoomUserInfo()?.bindMobile == false) {
            val iosChooseDialog = IOSChooseDialog(
                this@VideoLiveActivity, "根据有关规定，绑定手机号才可以发布内容哦~",
                "确定",
                ""
            )
            // The dialog is not shown while the activity is finishing, but its listener is still
            // attached.
            if (!isFinishing()) {
                iosChooseDialog.show()
            }

            iosChooseDialog.setOnItemClickListener { item -> handleBindMobileResult(this@VideoLiveActivity, item) }
        } else {


            //model的构建
            var userInfo_json = com.obvadex.renren.android.lib.base.utils.json.JsonObject()
            //返回json
            var json_jsonObject = com.obvadex.renren.android.lib.base.utils.json.JsonObject().apply {
                // The message is an object with type 1024. Its "content" holds the sender info,
                // the colour, the text, the selected level and the identity badges.
                put(
                    "type",
                    1024L
                )
                put("content",
                    com.obvadex.renren.android.lib.base.utils.json.JsonObject().apply {
                        // userInfo_json is filled here, inside the content block, and is attached
                        // just below as "userInfo".
                        userInfo_json.put("userId", UserManager.getUserInfo().uid)
                        userInfo_json.put(
                            "nickname",
                            UserManager.getUserInfo().user_name
                        ) //用户昵称
                        userInfo_json.put("headUrl", UserManager.getUserInfo().head_url) //用户头像
                        userInfo_json.put("headUrlFrame", Variables.headUrlFrame) //用户头像框
                        put("userInfo", userInfo_json) //用户信息

                        put("color", "#66000000") // 颜色即可

                        put("content", msg) //发送的聊天内容

                        put("selectedLevel", currentRoomId) //选中的弹幕等级

                        var userIdentify_json =
                            com.obvadex.renren.android.lib.base.utils.json.JsonObject()
                        var rankObj_json = com.obvadex.renren.android.lib.base.utils.json.JsonObject()

                        // rankObj stays an empty object when there is no grade info.
                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.gradeInfo != null) {
                                rankObj_json.put(
                                    "rank",
                                    presenter?.getRoomUserInfo()?.gradeInfo?.level.toString()
                                ) //等级
                            }
                        }
                        // Badges are added to the array in a fixed order: salesman, guard,
                        // nobility, VIP, activity medal, week star. Any badge whose info is
                        // missing is left out.
                        var commonObj_json = com.obvadex.renren.android.lib.base.utils.json.JsonArray()

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.salesmanInfo != null) {
                                var medal_json =
                                    com.obvadex.renren.android.lib.base.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.salesmanInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.guardInfo != null) {
                                var medal_json =
                                    com.obvadex.renren.android.lib.base.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.guardInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.nobilityInfo != null) {
                                var medal_json =
                                    com.obvadex.renren.android.lib.base.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.nobilityInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.vipInfo != null) {
                                var medal_json =
                                    com.obvadex.renren.android.lib.base.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.vipInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.activityMedalInfo != null) {
                                var medal_json =
                                    com.obvadex.renren.android.lib.base.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.activityMedalInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.weekStarInfo != null) {
                                var medal_json =
                                    com.obvadex.renren.android.lib.base.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.weekStarInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }


                        userIdentify_json.put("commonObj", commonObj_json)
                        userIdentify_json.put("rankObj", rankObj_json)

                        put("userIdentify", userIdentify_json)
                    })
            }
            val jsonString = json_jsonObject.toJsonString()
            sendGroupCustomerMsg(jsonString,2)
        }

    }

    //点击特殊的弹幕
    override fun onVoiceLiveRoomBottomSpecialClick(level: Int?, position: Int) {
        // A null level is stored as the text "null", because toString() on a null Int gives that
        // text.
        VideoLiveActivity.currentRoomId = level.toString()
    }

    private var giftBagOpen = false
    //点击特殊的弹幕---收起弹幕的list展开
    override fun onVoiceLiveRoomBottomSpecialClickOpen() {
        this.giftBagOpen = true
    }

    fun isLoading() = isBottomLayerShown

    private var jumpUrl = ""

    override fun onOperationFailed(code: Int, msg: String?) {
        // Roomstate 3 marks the room as failed. The action bar and the base class's listeners are
        // brought back so the user can leave the error page.
        roomState = 3
        showActionBar()
        super.initListener()
        setActionBarTitleText("视频直播")
        // A null msg shows up as "null" in the text, for example "500 null".
        showEmptyLayout(2131231371, "$code $msg", false)

    }

    override fun showRunwayMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // If any view in this chain is null, the message is silently dropped.
        viewBinding?.layoutVideoLiveTop?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.layVideoLiveRoomBottom?.layVideoLiveBroadcast?.addMessage(
            mVoiceLiveRoomDiyEvenMsgBean
        )
    }
}
