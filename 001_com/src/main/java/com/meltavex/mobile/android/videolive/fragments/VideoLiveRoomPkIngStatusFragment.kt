/*
 * Shows a pending live-line invitation between an initiator and an invitee inside a parent
 * VideoLiveRoomPkDialog. Each time the fragment resumes, it asks the presenter for the current
 * line, and the presenter answers through showCurrentLine. That method fills in both profiles. It
 * then shows a waiting state if the current user sent the invite, or accept and refuse buttons
 * with a countdown if they received it. Button taps go to presenter.handleLine, and its results
 * come back through onLineHandled, closeDialog and onAnchorBusy, which all act on the parent
 * dialog. The countdown field is shared by showCurrentLine and MyHandler, which lowers it once per
 * second.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.T
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.meltavex.mobile.android.databinding.FragmentVideoLiveRoomPkIngStatusBinding
import com.meltavex.mobile.android.lib.chat.events.NewMsgEvent
import com.meltavex.mobile.android.videolive.beans.CurrentLiveLineInfoDataBean
import com.meltavex.mobile.android.videolive.presenters.VideoLiveRoomPkIngStatusPresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveRoomPkIngStatusView
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoLiveRoomPkIngStatusFragment : BaseViewBindingFragment<FragmentVideoLiveRoomPkIngStatusBinding, VideoLiveRoomPkIngStatusPresenter>(), VideoLiveRoomPkIngStatusView, View.OnClickListener {

  companion object {
    /**
     * The bundle is read by initData under the keys "playerId" and "roomId"; lineId is not taken
     * from it.
     */
    fun newInstance(bundle: Bundle?): VideoLiveRoomPkIngStatusFragment {
      val fragment = VideoLiveRoomPkIngStatusFragment()
      fragment.setArguments(bundle)
      return fragment
    }
  }

  var playerId: String? = ""
  var roomId: String? = ""
  /**
   * Set only in showCurrentLine, so a tap before the line loads passes an empty string to
   * handleLine.
   */
  var lineId: String? = ""
  /**
   * Seconds left before the invitation expires; MyHandler lowers it by one on each tick.
   */
  private var countdown: Long = 0
  /**
   * Handler() binds to the looper of the thread that constructs this fragment, and every tick runs
   * there.
   */
  private var handler: MyHandler? = MyHandler()


  override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.fragment_video_live_room_pk_ing_status

  override fun isOpenEventBus(): Boolean {
    return true
  }
  override fun createPresenter(): VideoLiveRoomPkIngStatusPresenter {
    return VideoLiveRoomPkIngStatusPresenter(this.context, this)
  }

  override fun inflateViewBinding(inflater: LayoutInflater): FragmentVideoLiveRoomPkIngStatusBinding =
    FragmentVideoLiveRoomPkIngStatusBinding.inflate(inflater)

  /**
   * roomId is passed later with each chat message so the presenter can match it to this room.
   */
  override fun initData(arguments: Bundle?) {
    playerId = arguments?.getString("playerId")
    roomId = arguments?.getString("roomId")
    mContextView?.setBackgroundResource(R.drawable.bg_popu_live_bottom_more)
  }

  override fun initListener() {
    super.initListener()
    viewBinding?.tvVideoLivePkStatusAgree?.setOnClickListener(this)
    viewBinding?.tvVideoLivePkStatusRefuse?.setOnClickListener(this)
  }

  /**
   * Code 1 means accept and 3 means refuse; onLineHandled receives the same codes back from the
   * presenter.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      com.meltavex.mobile.android.R.id.tv_video_live_pk_status_agree -> {
        presenter?.handleLine(1, lineId)
      }
      com.meltavex.mobile.android.R.id.tv_video_live_pk_status_refuse -> {
        presenter?.handleLine(3, lineId)
      }
      else -> {}
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onNewMsg(event: NewMsgEvent) {
    val v2TIMMessage = event.msg
    presenter?.onCustomMessage(v2TIMMessage, roomId)
  }

  override fun onResume() {
    super.onResume()
    // The line is reloaded on every resume, so the view is redrawn and the invitee's countdown
    // restarts from the freshly computed value.
    presenter?.loadCurrentLineInfo()
  }

  override fun closeDialog() {
    // The dialog is made cancelable again first, because showCurrentLine turns that off for the
    // invitee during the countdown.
    if (parentFragment != null) {
      (parentFragment as VideoLiveRoomPkDialog).isCancelable = true
    }
    if (parentFragment != null) {
      (parentFragment as VideoLiveRoomPkDialog).dismiss()
    }
  }

  override fun onAnchorBusy(type: Int) {
    if (this.parentFragment != null) {
      (parentFragment as VideoLiveRoomPkDialog).onAnchorBusy(type)
    }
  }

  override fun showRootLayoutStatus(status: Int) {
    showLayoutStatus(status)
  }

  /**
   * Type 1 tells the parent the invite was accepted, and type 3 shows a toast and closes it; any
   * other type is ignored.
   */
  override fun onLineHandled(type: Int) {
    if (parentFragment == null) return
    when (type) {
      1 -> {
        (parentFragment as VideoLiveRoomPkDialog).onInviteAccepted()
      }
      3 -> {
        T.show("您已拒绝该邀请")
        (parentFragment as VideoLiveRoomPkDialog).dismiss()
      }
    }
  }

  @SuppressLint("SetTextI18n")
  override fun showCurrentLine(currentLineInfo: CurrentLiveLineInfoDataBean?) {
    if (currentLineInfo == null) {
      onAnchorBusy(1)
      return
    }
    lineId = currentLineInfo.getLineId().toString()
    // Whole seconds since creation are taken from 20, with truncation. For example, a line created
    // 5,999 ms ago gives 20 - 5 = 15.
    countdown = 20 - (System.currentTimeMillis() - currentLineInfo.getCreateTime()) / 1000
    // This is true only when createTime is at least one second ahead of the local clock. An
    // expired line with a countdown of 0 or less gets past this check, and the invitee's first
    // tick then ends it.
    if (countdown > 20) {
      // The initiator keeps the dialog open, while anyone else has it dismissed.
      if (currentLineInfo.getInitiator().getUserId() == UserManager.getUserInfo().uid) {//如果是自己邀请的，不直接退出，其他人直接退出
        return
      } else {
        parentFragment?.let { (it as VideoLiveRoomPkDialog).dismiss() }
        return
      }
    }
    showRootLayoutStatus(1)

    //发起者头像
    Glide.with(requireContext()).load(currentLineInfo.getInitiator().getHeadUrl()).circleCrop()
      .into(viewBinding!!.ivVideoLivePkStatusInitiatorHead)
    //发起者用户名
    viewBinding?.tvVideoLivePkStatusInitiatorName?.text = currentLineInfo.getInitiator().getNickname()
    //发起者性别
    viewBinding?.ivVideoLivePkStatusInitiatorGender?.setImageResource(if (currentLineInfo.getInitiator().getGender() == 1) R.drawable.icon_user_center_gender_man else R.drawable.icon_user_center_gender_woman)
    // Gender 1 gets the man icon and any other value gets the woman icon, but the icon is hidden
    // unless the value is 1 or 2; INVISIBLE keeps its layout space.
    viewBinding?.ivVideoLivePkStatusInitiatorGender?.visibility = if (currentLineInfo.getInitiator().getGender() != 1 && currentLineInfo.getInitiator().getGender() != 2) View.INVISIBLE else View.VISIBLE
    //发起者等级
    viewBinding?.tvVideoLivePkStatusInitiatorLevel?.setLevel(true, currentLineInfo.getInitiator().getLevel())
    // A level badge appears only for levels above 0; the invitee's fields below follow the same
    // rules.
    viewBinding?.tvVideoLivePkStatusInitiatorLevel?.visibility = if (currentLineInfo.getInitiator().getLevel() > 0) View.VISIBLE else View.INVISIBLE

    //被邀请者头像
    Glide.with(requireContext()).load(currentLineInfo.getInvitee().getHeadUrl()).circleCrop()
      .into(viewBinding!!.ivVideoLivePkStatusInviteeHead)
    //被邀请者用户名
    viewBinding?.tvVideoLivePkStatusInviteeName?.text = currentLineInfo.getInvitee().getNickname()
    //被邀请者性别
    viewBinding?.ivVideoLivePkStatusInviteeGender?.setImageResource(if (currentLineInfo.getInvitee().getGender() == 1) R.drawable.icon_user_center_gender_man else R.drawable.icon_user_center_gender_woman)
    viewBinding?.ivVideoLivePkStatusInviteeGender?.visibility = if (currentLineInfo.getInvitee().getGender() != 1 && currentLineInfo.getInvitee().getGender() != 2) View.INVISIBLE else View.VISIBLE
    //被邀请者等级
    viewBinding?.tvVideoLivePkStatusInviteeLevel?.setLevel(true, currentLineInfo.getInvitee().getLevel())
    viewBinding?.tvVideoLivePkStatusInviteeLevel?.visibility = if (currentLineInfo.getInvitee().getLevel() > 0) View.VISIBLE else View.INVISIBLE

    // The role is decided by comparing the initiator's user id with the logged-in user's uid.
    if (currentLineInfo.getInitiator().getUserId() == UserManager.getUserInfo().uid) {//发起为自己
      //文字状态改为已发送邀请，请耐心等待…
      viewBinding?.tvVideoLivePkStatusContent?.text = "已发送邀请，请耐心等待…"
      //拒绝按钮隐藏
      viewBinding?.tvVideoLivePkStatusRefuse?.visibility = View.GONE
      //接受按钮改为邀请中
      viewBinding?.tvVideoLivePkStatusAgree?.text = "邀请中..."
      viewBinding?.tvVideoLivePkStatusAgree?.setBackgroundResource(R.drawable.shape_bg_video_live_pk_status_agree_ing)
      // Disabling the button keeps the initiator from sending handleLine(1) for their own invite.
      viewBinding?.tvVideoLivePkStatusAgree?.isEnabled = false
    } else {
      //文字状态改为您收到了来自"+发起人名字+"的连接邀请
      viewBinding?.tvVideoLivePkStatusContent?.text = "您收到了来自 ${currentLineInfo.getInitiator().getNickname()} 的连接邀请"
      viewBinding?.tvVideoLivePkStatusRefuse?.visibility = View.VISIBLE
      viewBinding?.tvVideoLivePkStatusAgree?.visibility = View.VISIBLE
      viewBinding?.tvVideoLivePkStatusAgree?.text = "接受邀请（${countdown}s）"
      viewBinding?.tvVideoLivePkStatusAgree?.setBackgroundResource(R.drawable.shape_bg_video_live_pk_status_agree)
      //倒计时
      handler?.removeMessages(1)
      handler?.sendEmptyMessageDelayed(1, 1000)
      // The dialog cannot be cancelled while the invitee's countdown runs; closeDialog makes it
      // cancelable again.
      parentFragment?.let { (it as VideoLiveRoomPkDialog).isCancelable = false }
    }
    val apngLoader = AssetStreamLoader(this.context, "apng/icon_video_live_line.png")
    val drawable = APNGDrawable(apngLoader)
    viewBinding?.ivVideoLivePkStatusLine?.setImageDrawable(drawable)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onNewMsg(str: String) {
    // Only this exact string closes the parent; every other string event is ignored.
    if (str == "connect_success") {
      parentFragment?.let { (it as VideoLiveRoomPkDialog).dismiss() }
    }
  }

  @SuppressLint("HandlerLeak")
  private inner class MyHandler : Handler() {
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      // Each tick lowers the count and then shows it, so a countdown of 15 displays 14s one second
      // after showCurrentLine.
      countdown--
      viewBinding?.tvVideoLivePkStatusAgree?.text = "接受邀请（${countdown}s）"
      // When the count reaches 0 or below, no further tick is scheduled and the parent is told
      // with busy type 1, the same call made when there is no line.
      if (countdown <= 0) {
        onAnchorBusy(1)
      } else {
        handler?.sendEmptyMessageDelayed(1, 1000)
      }
    }
  }
}
