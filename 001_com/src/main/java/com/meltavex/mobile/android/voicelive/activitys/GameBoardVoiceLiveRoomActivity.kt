/*
 * Runs the draw-and-guess voice room screen: the presenter holds the room info and the extended
 * game info (seat list, game status, drawer id), and this activity turns that state into views and
 * turns user taps into presenter calls or confirmation dialogs. Clicks from the center, bottom
 * action, input and top layouts all land in the listener overrides here, and custom IM events
 * arrive through showDiyMsgDetail and the other show* callbacks. initRoomViews builds the
 * whiteboard, the seat list, the bottom actions and the keyboard handling in that order. onResume
 * calls initRoomViews again after each fresh room-info fetch. The isShow flag links a
 * special-effect click to the next resume, and selectedLevel is sent along with each text message.
 */
package com.meltavex.mobile.android.voicelive.activitys

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.obvadex.renren.android.lib.base.managers.UserManager
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.obvadex.renren.android.lib.base.utils.PermissionUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.databinding.ActivityGameBoardVoiceLiveRoomBinding
import com.meltavex.mobile.android.login.activitys.BindMobileActivity
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity
import com.meltavex.mobile.android.voicelive.beans.GameBoardVoiceRoomSeatInfo
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean
import com.meltavex.mobile.android.voicelive.board.BoardManager
import com.meltavex.mobile.android.voicelive.presenters.GameBoardVoiceLiveRoomPresenter
import com.meltavex.mobile.android.voicelive.presenters.GameBoardVoiceLiveRoomView
import com.meltavex.mobile.android.voicelive.rtc.core.VoiceRoomTRTCService
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.mobile.android.voicelive.views.GameBoardResultDialog
import com.meltavex.mobile.android.voicelive.views.GameBoardVoiceLiveRoomCenterLayout
import com.meltavex.mobile.android.voicelive.views.LiveRoomBottomActionLayout
import com.meltavex.mobile.android.voicelive.views.LiveRoomTopLayout
import com.meltavex.mobile.android.voicelive.views.SpecialGiftsMoreFoldDialog
import com.meltavex.mobile.android.voicelive.views.SpecialSendGiftsTenFoldDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInformationLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomStopLiveDialog
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.util.showKeyboard
import com.tencent.teduboard.TEduBoardController

/**
 * 游戏版聊天室页面
 */
class GameBoardVoiceLiveRoomActivity :
    BaseGameVoiceLiveRoomActivity<ActivityGameBoardVoiceLiveRoomBinding,
            GameBoardVoiceLiveRoomPresenter>(),
    GameBoardVoiceLiveRoomView,
    GameBoardVoiceLiveRoomCenterLayout.OnGameBoardVoiceLiveRoomCenterLayoutClickListener,
    LiveRoomBottomActionLayout.OnGameBoardVoiceLiveRoomBottomActionLayoutClickListener,
    VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener,
    LiveRoomTopLayout.OnLiveRoomTopLayoutClickListener {


    /**
     * 键盘管理类
     */
    private var keyBoardAddViewUtils: KeyBoardAddViewUtils? = null

    /**
     * 是否在下一次resume后打开输入框
     */
    var isShow: Boolean = false

    //特效等级
    var selectedLevel: String = "0"

    /**
     * inputOpened lives in the companion, so it is shared by every instance; in this class it is
     * only set to true when the speak button opens the keyboard.
     */
    companion object {

        /**
         * 是否打开过聊天室键盘
         */
        var inputOpened: Boolean = false

        /**
         * 提供外部打开房间的方法
         */
        fun startRoomActivity(
            context: Context?,
            roomId: Long,
            liveType: Int
        ) {
            // A null context starts nothing and gives no error; otherwise the room id and live
            // type travel as extras under the keys "roomId" and "liveType".
            context?.let {
                val intent = Intent(context, GameBoardVoiceLiveRoomActivity::class.java)
                intent.putExtra("roomId", roomId)
                intent.putExtra("liveType", liveType)
                context.startActivity(intent)
            }
        }
    }

    /**
     * This activity is passed for both constructor arguments of the presenter.
     */
    override fun createPresenter(): GameBoardVoiceLiveRoomPresenter {
        return GameBoardVoiceLiveRoomPresenter(
            this, this
        )
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_game_board_voice_live_room
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityGameBoardVoiceLiveRoomBinding {
        return ActivityGameBoardVoiceLiveRoomBinding.inflate(layoutInflater)
    }

    /**
     * The base class does its setup first; then the four gift animation views from the included
     * gift layout are passed on, and any of them is null if the binding is missing.
     */
    override fun initData(extras: Bundle?) {
        super.initData(extras)
        initGiftViews(
            viewBinding?.giftAnimationLayout?.mIncludeLiveRoomGiftAnimationLayoutBinding?.playGiftView,
            viewBinding?.giftAnimationLayout?.mIncludeLiveRoomGiftAnimationLayoutBinding?.playBigGiftView,
            viewBinding?.giftAnimationLayout?.mIncludeLiveRoomGiftAnimationLayoutBinding?.danMuLayout,
            viewBinding?.giftAnimationLayout?.mIncludeLiveRoomGiftAnimationLayoutBinding?.specialDanMuLayout
        )
    }

    /**
     * A null response or an empty decorates list both fall back to a new empty list, so the input
     * layout always receives a list and never null.
     */
    override fun initDecorateData(successOb: VoiceLiveRoomDecorateInfoBean?) {
        if (successOb != null && !ListUtils.isEmpty(successOb.data.decorates)) {
            viewBinding?.bottomInputLayout?.setDecorateData(successOb.data.decorates)
        } else {
            viewBinding?.bottomInputLayout?.setDecorateData(ArrayList())
        }
    }

    /**
     * After the base listeners, this activity registers itself with the four layouts; in the
     * comment list only user taps react, by opening that user's card, while tag and blank taps do
     * nothing.
     */
    override fun initListener() {
        super.initListener()
        viewBinding?.centerLayout?.mOnGameBoardVoiceLiveRoomCenterLayoutClickListener = this@GameBoardVoiceLiveRoomActivity
        viewBinding?.bottomActionLayout?.mOnGameBoardVoiceLiveRoomBottomActionLayoutClickListener = this@GameBoardVoiceLiveRoomActivity
        viewBinding?.bottomInputLayout?.setOnVoiceLiveRoomBottomInputClickListeners(this@GameBoardVoiceLiveRoomActivity)
        viewBinding?.topLayout?.mOnLiveRoomTopLayoutClickListener = this@GameBoardVoiceLiveRoomActivity
        //互动列表区域
        viewBinding?.informationLayout?.gameBoardVocieLiveRoomCommentListBinding?.bottomInformationLayout?.setOnGoUserInfo(object : VoiceLiveRoomBottomInformationLayout.OnGoUserInfoListener {
            override fun onTagClick(tagInfo: String) {
            }

            override fun onBlankClick() {
            }

            override fun onUserClick(userId: Long) {
                showUserCard(userId.toString())

            }

        })
    }

    /**
     * The dialog is shown first and then made immune to outside touches, so only its own controls
     * close it.
     */
    override fun initSpecialGiftMoreFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        val dialog: Dialog = SpecialGiftsMoreFoldDialog(this,
            mVoiceLiveRoomDiyEvenMsgBean
        )
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun initSpecialGiftTenFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        val dialog: Dialog = SpecialSendGiftsTenFoldDialog(this,
            mVoiceLiveRoomDiyEvenMsgBean
        )
        dialog.show()
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Type 2 expects extData to be a String or null (null becomes an empty id), type 1 opens room
     * info, and every other type is ignored.
     */
    override fun onButtonClick2(buttonType: Int, extData: Any?) {
        when (buttonType) {
            //点击头像，弹出用户信息
            2 -> {
                showUserCard((extData as String?) ?: "")
            }
            1 -> {

                showRoomInfoDialog()
            }
        }
    }

    override fun kickUserByIm(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        handleKickUser(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun mobilizationAnnouncementByMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        viewBinding?.informationLayout?.showMobilizationAnnouncement(mVoiceLiveRoomDiyEvenMsgBean)
    }

    /**
     * Two flags come from scanning the seat list for the current user: a match at index 0 counts
     * as the room master. For example, seats [me, A, B] set both flags, while [A, me] sets only
     * the seated flag. If the game is not playing, the master gets the stop-live dialog and
     * everyone else gets a leave prompt. If the game is playing, the master and seated users only
     * get a toast, and spectators get a prompt.
     */
    override fun onBackPressed() {
        var isMySelfInSeats = false
        var isTrueRoomMaster = false
        // A null or empty seat list skips the scan, so both flags stay false and the user is
        // handled as a spectator.
        if (!presenter?.getRoomInfoExt()?.drawGuessRoomInfo?.data.isNullOrEmpty()) {
            presenter?.getRoomInfoExt()?.drawGuessRoomInfo?.data?.forEachIndexed { index, seatInfo ->
                if (seatInfo.user == UserManager.userInfo.uid) {
                    isMySelfInSeats = true
                    if (index == 0) {
                        isTrueRoomMaster = true
                    }
                }
            }
        }

        // If the extended info is null, the comparison is false and the room counts as not
        // playing.
        val isPlaying = presenter?.getRoomInfoExt()?.drawGuessRoomInfo?.status == 2

        if (!isPlaying) {
            //不是游戏中才能关闭或离开房间。
            if (isTrueRoomMaster) {
                val dialog = VoiceLiveRoomStopLiveDialog(
                    this,
                    2
                )
                dialog.show()
                // Every click type reported by this dialog leads to exitRoom; there is no check on
                // clickType.
                dialog.mOnButtonClickListener = object : BaseViewBindingDialog.OnButtonClickListener {
                    override fun onButtonClick(data: Any?, clickType: Int) {
                        presenter?.exitRoom()
                    }
                }
            } else {
                val dialog = IOSChooseDialog(this, "确定退出房间吗？", "再想想", "确定")
                // The dialog is only shown while the activity is not finishing, but its listener
                // is attached in both cases.
                if (!isFinishing) {
                    dialog.show()
                }
                dialog.setOnItemClickListener {
                    confirmLeaveRoom(it)
                }
            }
        } else {
            if (isTrueRoomMaster) {
                T.show("游戏中无法关闭房间")
            } else if (isMySelfInSeats) {
                T.show("游戏中无法离开")
            } else {
                val dialog = IOSChooseDialog(this, "确定退出房间吗？", "再想想", "确定")
                if (!isFinishing) {
                    dialog.show()
                }
                dialog.setOnItemClickListener {
                    confirmCloseRoom(it)
                }
            }
        }
    }

    /**
     * 非游戏中确认退出房间
     */
    private fun confirmLeaveRoom(buttonType: Int) {
        // Only button type 100 exits; any other choice just closes the prompt.
        if (buttonType == 100) {
            presenter?.exitRoom()
        }
    }

    /**
     * 游戏中未上座的用户确认退出房间
     */
    private fun confirmCloseRoom(buttonType: Int) {
        // This is the same check as confirmLeaveRoom, kept separate for the in-game spectator
        // path.
        if (buttonType == 100) {
            presenter?.exitRoom()
        }
    }

    /**
     * The first resume after loading only clears the first-load flag, because the presenter
     * already has fresh data. Each later resume fetches the extended room info again and, on
     * success, stores it and rebuilds the whole room through initRoomViews. Failures are ignored
     * and keep the old state. getRoomType() must not be null here, or the !! throws.
     */
    override fun onResume() {
        super.onResume()
        if (isShow) {
            // The keyboard opens 300 ms later on the application handler, which gives the resumed
            // window time to take focus.
            RenrenApplication.getApplicationHandler().postDelayed({
                showInputKeyboard()
            }, 300)
        }
        if (presenter?.isFirstLoad() == true) {
            presenter?.setFirstLoad(false)
        } else {
            if (presenter != null) {
                VoiceLiveRoomNetUtils.requestRoomInfoExt(
                    1,
                    presenter?.getRoomType()!!,
                    presenter?.getRoomId(),
                    object : CommonResponseListener<RoomInfoExtBean>() {
                        override fun onSuccess(successOb: RoomInfoExtBean?, result: String) {
                            if (ResponseUtils.getInstance().isNoError(successOb)) {
                                presenter?.updateRoomInfoExt(successOb!!.data)
                                initRoomViews()
                            }
                        }

                        override fun onFailure(failureObj: Any?) {
                        }
                    })
            }
        }
    }

    /**
     * isShow is reset here, so a single onVoiceLiveRoomBottomSpecialClickOpen causes only one
     * automatic keyboard opening.
     */
    private fun showInputKeyboard() {
        viewBinding?.bottomInputLayout?.visibility = View.VISIBLE
        showKeyboard(viewBinding?.bottomInputLayout?.etVoiceLiveRoomInputMsg, this)
        isShow = false
    }


    /**
     * 中途结束游戏确认框事件点击回调
     */
    private fun endGameConfirmed(buttonType: Int) {
        // Only type 100 ends the game, through changeGameState(2); other choices leave it running.
        if (buttonType == 100) {
            presenter?.changeGameState(2)
        }
    }

    /**
     * Only an explicit false for bindMobile blocks sending; if the room user info or its flag is
     * null, the message is sent.
     */
    override fun onVoiceLiveRoomBottomSendTextClick(msg: String) {
        if (presenter?.getRoomUserInfo()?.bindMobile == false) {
            val dialog = IOSChooseDialog(
                this,
                "根据有关规定，绑定手机号才可以发布内容哦~",
                "确定",
                ""
            )
            if (!isFinishing) {
                dialog.show()
            }
            dialog.setOnItemClickListener {
                openBindMobileFromSend(it)
            }
        } else {
            presenter?.sendTextMsg(msg, selectedLevel)
        }
    }

    override fun onVoiceLiveRoomBottomSpecialClick(level: Int?, position: Int) {
        // The level is stored as text because sendTextMsg takes it as a String; the position is
        // not used.
        selectedLevel = level.toString()
    }

    override fun onVoiceLiveRoomBottomSpecialClickOpen() {
        // Sets the flag only; the keyboard is opened by the next onResume, not here.
        isShow = true
    }

    private fun openBindMobileFromSend(buttonType: Int) {
        // Only type 101 opens the bind-mobile screen.
        if (buttonType == 101) {
            BindMobileActivity.start(this, Bundle())
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    /**
     * Negative codes are general room actions (back, more, gift, speak, emoji); positive codes are
     * game and seat actions passed to the presenter. Unknown codes do nothing.
     */
    override fun onBottomButtonClick(buttonType: Int, extData: Any?) {
        when (buttonType) {
            -5 -> {
                onBackPressed()
            }
            -4 -> {
                showMoreDialog()
            }
            -3 -> {
                showGiftDialog("")
            }

            //发言
            -2 -> {
                // The current drawer cannot open text input; the early return skips both the bind
                // check and the keyboard.
                if (presenter?.getDrawerUserId() == UserManager.userInfo.uid) {
                    T.show("绘画中,不可发言")
                    return
                }
                // This uses the same bind check as onVoiceLiveRoomBottomSendTextClick, but on
                // confirm it goes through openBindMobile.
                if (presenter?.getRoomUserInfo()?.bindMobile == false) {
                    val dialog = IOSChooseDialog(
                        this,
                        "根据有关规定，绑定手机号才可以发布内容哦~",
                        "确定",
                        ""
                    )
                    if (!isFinishing) {
                        dialog.show()
                    }
                    dialog.setOnItemClickListener {
                        openBindMobile(it)
                    }
                } else {
                    inputOpened = true
                    viewBinding?.bottomInputLayout?.visibility = View.VISIBLE
                    showKeyboard(viewBinding?.bottomInputLayout?.etVoiceLiveRoomInputMsg, this)
                }
            }
            -1 -> {
                showEmojiDialog()
            }
            // Starting the game needs no confirmation. Ending it (code 2) goes through a dialog
            // and endGameConfirmed.
            1 -> {
                presenter?.changeGameState(1)
            }
            2 -> {
                val dialog = IOSChooseDialog(
                    this,
                    "中途结束游戏不计分, 您确定要结束吗？",
                    "再想想", "确定"
                )
                if (!isFinishing) {
                    dialog.show()
                }
                dialog.setOnItemClickListener {
                    endGameConfirmed(it)
                }
            }

            // Codes 3 and 4 differ only in the first operateSeat argument (0 or 1); both pass -1
            // as the seat position. A tap on an empty seat in the center layout passes 1 with that
            // seat's position instead.
            3 -> {
                presenter?.operateSeat(0, -1, UserManager.userInfo.uid)

            }
            4 -> {
                presenter?.operateSeat(1, -1, UserManager.userInfo.uid)
            }

            //解除静音
            5 -> {
                // The drawer is also blocked from unmuting, in the same way as from speaking.
                if (presenter?.getDrawerUserId() == UserManager.userInfo.uid) {
                    T.show("绘画中,不可解除静音")
                    return
                }
                presenter?.changeMicState(0)
            }

            6 -> {
                // changeMicState(1) is the counterpart of code 5's changeMicState(0);
                // showDiyMsgDetail makes the same call when the current user becomes the drawer.
                presenter?.changeMicState(1)
            }
            else -> {
            }
        }
    }

    /**
     * Codes 1 to 3 drive seats and word choice, codes 4 to 7 drive the whiteboard controller, and
     * codes 8 and 9 open the game's web page and the gift dialog. A type mismatch in extData makes
     * codes 1 and 2 do nothing.
     */
    override fun onCenterLayoutClick(buttonType: Int, extData: Any?) {
        when (buttonType) {
            //点击麦位：空位上座，有人则查看用户信息
            1 -> {
                if (extData is GameBoardVoiceRoomSeatInfo) {
                    // An empty userId marks a free seat, because resetBoard maps user 0 to an
                    // empty string, so a tap takes that seat; an occupied seat opens the user
                    // card.
                    if (extData.userId.isNullOrEmpty()) {
                        presenter?.operateSeat(1, extData.seatPosition, UserManager.userInfo.uid)
                    } else {
                        showUserCard(extData.userId.toString())
                    }
                }
            }
            2 -> {
                if (extData is Int) {
                    presenter?.chooseWord(extData)
                }
            }
            3 -> {
                presenter?.changeWords()
            }
            4 -> {
                // Codes 4 and 5 both select tool type 1.
                BoardManager.mTEduBoardController?.setToolType(1)
            }
            5 -> {
                BoardManager.mTEduBoardController?.setToolType(1)
            }
            6 -> {
                // Tool type 2 is paired with piecewise erasure being enabled.
                BoardManager.mTEduBoardController?.setToolType(2)
                BoardManager.mTEduBoardController?.setPiecewiseErasureEnable(true)
            }

            //撤销
            7 -> {
                BoardManager.mTEduBoardController?.undo()
            }

            8 -> {
                // Nothing opens when the room has no game play URL.
                presenter?.getRoomInfoExt()?.drawGuessRoomInfo?.gamePlayUrl?.let {
                    showWebActivityDialog(it)
                }
            }
            9 -> {
                // The gift dialog is opened toward the current drawer's id, as text.
                showGiftDialog(presenter?.getDrawerUserId().toString())
            }
            else -> {
            }
        }
    }

    /**
     * 去绑定手机号
     */
    private fun openBindMobile(buttonType: Int) {
        if (buttonType == 101) {
            BindMobileActivity.start(this, Bundle())
        }
    }

    /**
     * 用麦位列表和游戏状态刷新底部操作区域
     */
    override fun refreshSeats() {

        // The bottom actions are rebuilt only when the seat adapter has data. They get a new
        // ArrayList copy of that data, together with the game status and room type, either of
        // which may be null.
        viewBinding?.centerLayout?.mGameBoardVoiceLiveRoomSeatListAdapter?.data?.let {
            viewBinding?.bottomActionLayout?.updateActions(
                //房间游戏状态
                presenter?.getRoomInfoExt()?.drawGuessRoomInfo?.status,
                presenter?.getRoomType(),
                //麦位列表
                ArrayList(it)
            )

        }
    }

    override fun updateSeatVolume(seatVolumeList: HashMap<String?, Boolean>) {
        viewBinding?.centerLayout?.mGameBoardVoiceLiveRoomSeatListAdapter?.updateVolume(seatVolumeList)

    }

    override fun showEventMsg(voiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        handleEventMsg(voiceLiveRoomDiyEvenMsgBean)
    }
    override fun showSystemMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // Only messages that carry an emojiGif show anything; the emoji is placed on the seat
        // whose id matches the sender's id as text.
        val emojiGif = mVoiceLiveRoomDiyEvenMsgBean.content.emojiGif
        if (emojiGif != null) {
            viewBinding?.centerLayout?.mGameBoardVoiceLiveRoomSeatListAdapter?.showEmoji(
                mVoiceLiveRoomDiyEvenMsgBean.content.userId.toString(),
                emojiGif
            )
        }
    }

    override fun updateRoomInfo(roomInfo: VoiceRoomInfoBean) {
        updateInformationLayout(viewBinding?.informationLayout, roomInfo)
    }

    override fun updateRoomInfoByMsg(mVoiceLiveRoomDiyEvenMsgContentBean: VoiceLiveRoomDiyEvenMsgContentBean) {
        updateTopLayoutInfo(mVoiceLiveRoomDiyEvenMsgContentBean, viewBinding?.topLayout)
    }


    /**
     * The steps run in a fixed order. Content type 4 from the current user refreshes the game
     * info. Content type 5 records the new drawer and, if that is the current user, calls
     * changeMicState(1). Message type 272 with content type 1 clears the drawer and shows the
     * result dialog, and every 272 message refreshes the bottom actions. Every message is then
     * added to the list. Content types 1, 4, 5, 6, 7, 9 and 10 update the seats. The game status
     * bar is always updated last.
     */
    override fun showDiyMsgDetail(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        when (mVoiceLiveRoomDiyEvenMsgBean.content.type) {
            4 -> {
                if (mVoiceLiveRoomDiyEvenMsgBean.content.userId == UserManager.userInfo.uid) {
                    hideLoading()
                }
            }
            5 -> {
                presenter?.setDrawerUserId(mVoiceLiveRoomDiyEvenMsgBean.content.userId)
                if (mVoiceLiveRoomDiyEvenMsgBean.content.userId == UserManager.userInfo.uid) {
                    presenter?.changeMicState(1)
                }
            }
        }
        if (mVoiceLiveRoomDiyEvenMsgBean.type == 272) {
            if (mVoiceLiveRoomDiyEvenMsgBean.content.type == 1) {
                //游戏结束，展示结果
                presenter?.setDrawerUserId(0L)
                (presenter as GameBoardVoiceLiveRoomPresenter?)?.let {
                    val dialog = GameBoardResultDialog(it.getRoomId(), it.getRoomInfoExt(), it.getRoomType())
                    // showNow commits the dialog fragment at once instead of queuing a
                    // transaction.
                    dialog.showNow(supportFragmentManager, "GameBoardResultDialog")
                }
            }
            // This runs for every 272 message, not only for game end.
            refreshSeats()
        }
        showDiyMsg(mVoiceLiveRoomDiyEvenMsgBean)
        //刷新麦位和状态栏
        if (
            mVoiceLiveRoomDiyEvenMsgBean.content.type == 1
            || mVoiceLiveRoomDiyEvenMsgBean.content.type == 4
            || mVoiceLiveRoomDiyEvenMsgBean.content.type == 5
            || mVoiceLiveRoomDiyEvenMsgBean.content.type == 6
            || mVoiceLiveRoomDiyEvenMsgBean.content.type == 7
            || mVoiceLiveRoomDiyEvenMsgBean.content.type == 9
            || mVoiceLiveRoomDiyEvenMsgBean.content.type == 10
        ) {
            viewBinding?.centerLayout?.updateSeatsByMsg(mVoiceLiveRoomDiyEvenMsgBean)
        }
        viewBinding?.centerLayout?.updateGameStatus(
            presenter?.getRoomInfoExt()?.drawGuessRoomInfo?.status, presenter?.getRoomInfoExt()?.drawGuessRoomInfo?.userGameStatus
        )

    }

    override fun showTextDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        playTextDanMu(
            mVoiceLiveRoomDiyEvenMsgBean,
            viewBinding?.giftAnimationLayout?.mIncludeLiveRoomGiftAnimationLayoutBinding?.danMuLayout
        )
    }


    override fun showDiyMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        viewBinding?.centerLayout?.addDiyMsg(mVoiceLiveRoomDiyEvenMsgBean)
    }

    override fun showSpecialDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {

        playSpecialDanMu(
            mVoiceLiveRoomDiyEvenMsgBean,
            viewBinding?.giftAnimationLayout?.mIncludeLiveRoomGiftAnimationLayoutBinding?.specialDanMuLayout
        )
    }

    override fun showGiftDoubleView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        showDoubleGift(
            mVoiceLiveRoomDiyEvenMsgBean,
            viewBinding?.giftAnimationLayout?.mIncludeLiveRoomGiftAnimationLayoutBinding?.doubleGiftLayout
        )
    }

    override fun showApproachView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // The entrance effect plays only when the message carries a special identity resource id.
        // The approach notice in the information layout is shown in every case.
        val resourceId =
            mVoiceLiveRoomDiyEvenMsgBean.content.specialIdentify?.resourceId
        if (resourceId != null) {
            presenter?.getGiftShowUtils()
                ?.showGiftEffect(
                    resourceId,
                    "",
                    1
                )
        }
        viewBinding?.informationLayout?.showApproach(mVoiceLiveRoomDiyEvenMsgBean)

    }


    /**
     * Message bubbles are ignored in this room.
     */
    override fun showMsgBubble(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
    }

    /**
     * The board's decoration id is the room id converted to Int: Long.toInt keeps the low 32 bits,
     * so 4294967297 becomes 1. A null presenter or room id gives 0, and so does any exception
     * caught here.
     */
    override fun refreshBoard() {
        val decorationId = try {
            presenter?.getRoomId()?.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return refreshBoardWith(0)
        }
        refreshBoardWith(decorationId ?: 0)
    }


    /**
     * Only errCode 0 shows the board, and other codes leave it hidden. onSyncStarted loads the
     * board data once per presenter, guarded by the board-initialized flag, which is set only
     * after initBoardData returns. A null presenter skips the load.
     */
    private fun refreshBoardWith(decorationId: Int) {
        BoardManager.createBoard(
            this,
            decorationId,
            object : BoardManager.CreateBoardCallBack {
                override fun onBoardResult(
                    errCode: Int,
                    errMsg: String?,
                    boardController: TEduBoardController?
                ) {
                    if (errCode == 0) {
                        viewBinding?.centerLayout?.showBoard()
                    }
                }

                override fun onSyncStarted() {
                    if (presenter?.isBoardInitialized() == false) {
                        presenter?.initBoardData()
                        presenter?.setBoardInitialized(true)
                    }
                }
            }
        )
    }

    /**
     * This is called on first load and again after each later onResume fetch. Each call builds a
     * new board, rebuilds the seats and creates a new KeyBoardAddViewUtils that replaces the old
     * reference. The content view, the comment list's bottom bar and the input layout must exist,
     * or the !! throws.
     */
    override fun initRoomViews() {
        refreshBoard()
        resetBoard()
        refreshSeats()
        presenter?.getRoomInfo()?.let {
            viewBinding?.topLayout?.bindRoomInfo(it)
        }
        viewBinding?.centerLayout?.bindRoomInfoExt(presenter?.getRoomInfoExt())
        val utils = KeyBoardAddViewUtils()
        keyBoardAddViewUtils = utils
        utils.bindViews(
            this,
            viewBinding?.clContent!!,
            viewBinding?.informationLayout?.gameBoardVocieLiveRoomCommentListBinding?.bottomInformationLayout?.llVoiceLiveRoomBottomInformationBottom!!,
            viewBinding?.bottomInputLayout!!,
            null,
            0,
            0
        )
        keyBoardAddViewUtils?.setShowHideKeyboardListener(object : KeyBoardAddViewUtils.ShowHideKeyboardListener {
            // The input layout is visible only while the keyboard is up: showing the keyboard
            // reveals it and focuses the text field, and hiding the keyboard sets it to GONE.
            override fun onKeyboardShow() {
                viewBinding?.bottomInputLayout?.visibility = View.VISIBLE
                viewBinding?.bottomInputLayout?.etVoiceLiveRoomInputMsg?.requestFocus()
            }

            override fun onKeyboardHide() {
                viewBinding?.bottomInputLayout?.visibility = View.GONE
            }
        })
    }

    override fun resetBoard() {
        // Each raw seat entry becomes a GameBoardVoiceRoomSeatInfo; a user of 0 becomes an empty
        // userId, which the center layout treats as a free seat. For the current user's own seat,
        // a missing RECORD_AUDIO permission opens a prompt, and local audio is started straight
        // after, without waiting for the prompt. The seat list is pushed to the center layout
        // before refreshSeats reads the adapter data back.
        val userList: ArrayList<GameBoardVoiceRoomSeatInfo> =
            ArrayList<GameBoardVoiceRoomSeatInfo>()
        val info = presenter?.getRoomInfoExt()?.drawGuessRoomInfo?.data
        info?.forEachIndexed { _, seatInfo ->
            seatInfo.run {
                GameBoardVoiceRoomSeatInfo(
                    isMute = mute,
                    status = status,
                    userId = if (user == 0L) "" else user.toString(),
                    userAvatar = userAvatar,
                    userFrameUrl = userFrameUrl,
                    userGender = userGender,
                    userName = userName,
                    muteUserId = muteUserId.toString(),
                    seatPosition = position
                )
            }.let {
                userList.add(it)
                if (seatInfo.user == UserManager.userInfo.uid) {
                    if (!PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
                        val dialog = IOSChooseDialog(
                            this,
                            "开启麦克风权限,用于进行通话或者录制音频,请在手机设置中开启相关权限",
                            "取消", "开启"
                        )
                        if (!isFinishing) {
                            dialog.show()
                        }
                        dialog.setOnItemClickListener {
                            requestRecordAudio(it)
                        }
                    }
                    VoiceRoomTRTCService.startLocalAudio()
                }
            }
        }
        viewBinding?.centerLayout?.updateSeatList(userList)
        refreshSeats()
    }

    override fun hideBoard() {
        // Hiding the board leaves this screen through startVoiceLiveRoomActivity.
        startVoiceLiveRoomActivity()

    }

    /**
     * 点击开启后申请录音权限
     */
    private fun requestRecordAudio(buttonType: Int) {
        // Only type 100 requests the permission; a denial shows a toast and the permission
        // settings dialog.
        when (buttonType) {
            100 -> {
                PermissionUtils.getInstance().requestPermission(this, {
                    if (!it) {
                        T.show("请先打开麦克风权限哦")
                        PermissionUtils.showPermissionDialog(this)
                    }
                }, Manifest.permission.RECORD_AUDIO)
            }
        }
    }

    override fun onGameEnd() {
        // The end-of-game callback opens the recharge screen.
        TokenMoneyRechargeActivity.start(this)
    }

    override fun startVoiceLiveRoomActivity() {
        // A null or 0 parent room id just closes this screen; otherwise the parent voice room is
        // opened and this screen closes.
        val roomId =
            presenter?.getRoomInfo()?.parentRoomId ?: 0L

        if (roomId == 0L) {
            finish()
        } else {
            startVoiceLiveRoomActivity_Super(roomId)
        }
    }

    protected fun startVoiceLiveRoomActivity_Super(roomId: Long) {
        // The parent room opens with type 2 and -1 as its last argument, and this activity
        // finishes right after, so only one room screen stays open.
        BaseVoiceLiveRoomActivity.startRoom(
            2,
            this,
            roomId,
            -1
        )
        finish()
    }

    /**
     * In this room, hiding the loading state means refreshing the center layout's game info with
     * the room id as text and the room type; a null presenter does nothing.
     */
    override fun hideLoading() {
        (presenter as GameBoardVoiceLiveRoomPresenter?)?.let {
            viewBinding?.centerLayout?.refreshGameInfo(it.getRoomId().toString(), it.getRoomType())
        }
    }
}
