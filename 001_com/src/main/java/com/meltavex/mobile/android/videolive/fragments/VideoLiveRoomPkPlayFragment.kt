/*
 * Drives the PK panel shown while a live line is connected, inside VideoLiveRoomPkPlayDialog.
 * initData reads the arguments and asks VideoLiveRoomPkPlayPresenter for the current line. The
 * presenter answers through showCurrentLine, which stores lineId and the other party's id and
 * shows their nickname. onClick uses those stored values to start a PK, opens a confirm dialog
 * that calls handleLine to stop the line, and switches the parent dialog's tabs for rank and
 * records. When the presenter reports onLineHandled or onPkStarted, the parent dialog is
 * dismissed.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import com.meltavex.mobile.android.R
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.databinding.FragmentVideoLiveRoomPkPlayBinding
import com.meltavex.mobile.android.videolive.beans.CurrentLiveLineInfoDataBean
import com.meltavex.mobile.android.videolive.presenters.VideoLiveRoomPkPlayPresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveRoomPkPlayView
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkPlayDialog

//连线中开始pk页面
class VideoLiveRoomPkPlayFragment : BaseViewBindingFragment<FragmentVideoLiveRoomPkPlayBinding, VideoLiveRoomPkPlayPresenter>(),
    VideoLiveRoomPkPlayView,View.OnClickListener {

    var playerId: String? = ""
    var roomId: String? = ""
    /**
     * Starts as an empty string, which toLongOrNull turns into null, so the start-PK click does
     * nothing until showCurrentLine has stored a numeric id.
     */
    var lineId: String? = ""
    /**
     * Starts at 0, which passes the null check in the start-PK click; only the empty lineId stops
     * a call before showCurrentLine runs.
     */
    var inviteeId: Long? = 0
    /**
     * Read from the isPkIng argument; without a bundle it becomes null, which the start-PK click
     * treats like false because it tests == true.
     */
    var pkInProgress: Boolean? = false

    companion object {
        fun newInstance(extras: Bundle?) = VideoLiveRoomPkPlayFragment().apply {
            //初始化参数
            arguments = extras
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_video_live_room_pk_play
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentVideoLiveRoomPkPlayBinding {
        return FragmentVideoLiveRoomPkPlayBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        playerId = extras?.getString("playerId")
        roomId = extras?.getString("roomId")
        pkInProgress = extras?.getBoolean("isPkIng")

        mContextView?.setBackgroundResource(com.obvadex.renren.android.lib.base.R.drawable.bg_popu_live_bottom_more)

        // The reply arrives through showCurrentLine, and the start-PK button depends on the values
        // it stores.
        presenter?.loadCurrentLineInfo()
    }

    override fun initListener() {
        super.initListener()
        //点击图标监听
        viewBinding?.ivDoubt?.setOnClickListener(this)
        viewBinding?.tvStop?.setOnClickListener(this)
        viewBinding?.ivStarPk?.setOnClickListener(this)
        viewBinding?.ivStarPkMonthRank?.setOnClickListener(this)
        viewBinding?.ivStarPkRecordList?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // The help request goes to the parent's mOnButtonClickListener with an empty string
            // and code 2, and is skipped if no listener is set.
            R.id.iv_video_live_room_pk_play_doubt->{
                //帮助
                if (this.parentFragment != null) {
                    (this.parentFragment as VideoLiveRoomPkPlayDialog).mOnButtonClickListener?.onButtonClick("", 2)
                }
            }
            R.id.tv_video_live_room_pk_play_stop->{
                showDisconnectDialog()//点击中止连线
            }
            R.id.iv_video_live_room_pk_play_star_pk->{//开始星光pk
                if (pkInProgress == true) {
                    T.show("您正在进行星光PK噢")
                    return
                }
                // This requires showCurrentLine to have set inviteeId and a numeric lineId.
                // Otherwise the click does nothing.
                val guestId = inviteeId
                val pkLineId = lineId?.toLongOrNull()
                if (guestId == null || pkLineId == null) {
                    return
                }
                // This button always sends pkType 0, together with the other party's id and the
                // parsed line id.
                presenter?.startPk(
                    guestId = guestId,
                    lineId = pkLineId,
                    pkType = 0
                )
            }
            R.id.iv_video_live_room_pk_play_star_pk_month_rank->{
                //本月排行榜
                selectTab(1)
            }
            R.id.iv_video_live_room_pk_play_star_pk_record_list->{
                //排行记录
                selectTab(2)
            }
        }
    }

    fun selectTab(index: Int) {
        if (this.parentFragment != null) {
            (this.parentFragment as VideoLiveRoomPkPlayDialog).selectTab(index)
        }
    }

    /**
     * Lets the presenter set the base class's layout status through the view interface.
     */
    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    /**
     * The presenter gets the fragment's context as it is at creation, which Fragment exposes as
     * nullable.
     */
    override fun createPresenter(): VideoLiveRoomPkPlayPresenter {
        return VideoLiveRoomPkPlayPresenter(context, this)
    }

    override fun showCurrentLine(currentLiveLineInfoDataBean: CurrentLiveLineInfoDataBean?) {
        // A null bean or null lineId becomes the text "null" here, which toLongOrNull rejects, so
        // start PK stays inert.
        lineId = currentLiveLineInfoDataBean?.lineId.toString()
        // This takes the other party's id, whichever side the current user is on.
        inviteeId = if (currentLiveLineInfoDataBean?.initiator?.userId == UserManager.getUserInfo().uid) currentLiveLineInfoDataBean?.invitee?.userId else currentLiveLineInfoDataBean?.initiator?.userId
        // Uses the same comparison as the line above: when the current uid equals the initiator's
        // userId the invitee's nickname is shown, otherwise the initiator's.
        val nickname = if(currentLiveLineInfoDataBean?.initiator?.userId == UserManager.getUserInfo().uid) currentLiveLineInfoDataBean?.invitee?.nickname else currentLiveLineInfoDataBean?.initiator?.nickname
        viewBinding?.tvLineInfo?.setText(Html.fromHtml("与<font color='#067CFF'>" + nickname+ "</font>连线中"))
    }

    /**
     * The handled type is ignored; any handled line closes the whole parent dialog, not just this
     * tab.
     */
    override fun onLineHandled(handleLineLiveType: Int) {
        if (this.parentFragment != null) {
            (this.parentFragment as VideoLiveRoomPkPlayDialog).dismiss()
        }
    }

    override fun onPkStarted() {
        if (this.parentFragment != null) {
            (this.parentFragment as VideoLiveRoomPkPlayDialog).dismiss()
        }
    }

    /**
     * The dialog is shown only while the activity exists and is not finishing, but the listener is
     * attached in either case.
     */
    private fun showDisconnectDialog() {
        val context = context ?: return
        val iosTwoChooseDialog = IOSChooseDialog(
            context,
            "确定退出连线吗？",
            "再想想",
            "确定"
        )
        if (activity != null && !activity!!.isFinishing()) {
            iosTwoChooseDialog.show()
        }

       // Only state 100 calls the presenter, with type 4 and the stored lineId, which is still the
       // initial empty string if showCurrentLine has not run; any other state does nothing.
       iosTwoChooseDialog.setOnItemClickListener { state ->
           if (state == 100) {
               //中止连线
               presenter?.handleLine(
                   handleLineLiveType = 4,
                   lineId = lineId
               )
           }
       }
    }


}
