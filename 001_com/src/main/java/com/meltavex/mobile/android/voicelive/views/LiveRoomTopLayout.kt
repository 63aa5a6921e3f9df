/*
 * Shows the voice live room's top bar: the room name, the room ID, a horizontal list of users in
 * the room and an online-count label. The constructor inflates the layout, binds it, sizes the
 * status-bar spacer, sets up the user list and wires the count tap. A host calls bindRoomInfo,
 * which fills the name and ID and then asks the network helper for the room's users. A successful
 * reply flows through updateUserList into the adapter and the count label. Taps are forwarded to
 * the host's listener as type 1 (count) or type 2 (a user, with that user's id).
 */
package com.meltavex.mobile.android.voicelive.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.databinding.IncludeLiveRoomTopLayoutBinding
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.voicelive.adapters.VoiceLiveRoomUserListAdapter
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomUserListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomUserListRoomUserBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 描述：直播间顶部工具栏
 */
class LiveRoomTopLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Set once in bindViews from the inflated root; every view access goes through it with safe
     * calls.
     */
    var mIncludeLiveRoomTopLayoutBinding: IncludeLiveRoomTopLayoutBinding? = null

    /**
     * Assigned by the host; while it is null, taps on the count label and on user items do
     * nothing.
     */
    var mOnLiveRoomTopLayoutClickListener: OnLiveRoomTopLayoutClickListener? = null

    /**
     * The order matters: inflate adds the layout as child 0, bindViews binds that child, and
     * setupClickListeners needs the binding to exist.
     */
    init {
        inflate(context, com.meltavex.mobile.android.R.layout.include_live_room_top_layout, this)
        bindViews()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        mIncludeLiveRoomTopLayoutBinding?.tvLiveRoomUserCount?.setOnClickListener {
            mOnLiveRoomTopLayoutClickListener?.onButtonClick2(1, null)
        }
    }

    private fun bindViews() {
        // Assumes the inflated root is the first child of this LinearLayout.
        mIncludeLiveRoomTopLayoutBinding = IncludeLiveRoomTopLayoutBinding.bind(getChildAt(0))
        // Gives the spacer view the status bar's height so the bar's content sits below the system
        // status bar.
        mIncludeLiveRoomTopLayoutBinding?.viewLiveRoomStatusBar?.layoutParams?.height = StatusBarUtil.getStatusBarHeight(context)

        setupUserList()
    }

    private fun setupUserList() {
        // reverseLayout is true, so item 0 is drawn at the end edge and later items extend back
        // toward the start.
        val layoutManager1 = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
        mIncludeLiveRoomTopLayoutBinding?.rcvLiveRoomUserList?.layoutManager = layoutManager1
        mIncludeLiveRoomTopLayoutBinding?.rcvLiveRoomUserList?.adapter = VoiceLiveRoomUserListAdapter(context)
    }

    /**
     * Each call replaces the adapter data and registers the item click listener again. The count
     * comes from the list size, so a reply with three users shows "3".
     */
    private fun updateUserList(list: List<VoiceRoomUserListRoomUserBean>) {
        if (mIncludeLiveRoomTopLayoutBinding?.rcvLiveRoomUserList?.adapter != null && mIncludeLiveRoomTopLayoutBinding?.rcvLiveRoomUserList?.adapter is VoiceLiveRoomUserListAdapter) {
            (mIncludeLiveRoomTopLayoutBinding?.rcvLiveRoomUserList?.adapter as VoiceLiveRoomUserListAdapter).setData(list.toMutableList())
            if (list.isNotEmpty())
                mIncludeLiveRoomTopLayoutBinding?.rcvLiveRoomUserList?.smoothScrollToPosition(list.size)

            (mIncludeLiveRoomTopLayoutBinding?.rcvLiveRoomUserList?.adapter as VoiceLiveRoomUserListAdapter).setOnItemClickListener { obj, view, position ->
                mOnLiveRoomTopLayoutClickListener?.onButtonClick2(2, (obj as VoiceRoomUserListRoomUserBean).userId.toString())
            }
        }
        // This runs even when the adapter check fails. An empty list gives 0, which hides the
        // label.
        updateUserCount(list.size.toLong())

    }

    fun setRoomName(roomName: String) {
        mIncludeLiveRoomTopLayoutBinding?.tvLiveRoomName?.text = roomName;
    }

    @SuppressLint("SetTextI18n")
    fun bindRoomInfo(roomInfo: VoiceRoomInfoBean) {

        setRoomName(roomInfo.roomName);

        // Puts the icon at the start side of the ID text, with no other drawables.
        mIncludeLiveRoomTopLayoutBinding?.tvLiveRoomId?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_video_live_room_top_like_count_start, 0, 0, 0)
        mIncludeLiveRoomTopLayoutBinding?.tvLiveRoomId?.text = "房间ID: ${roomInfo.roomId}"

        // The user list loads asynchronously, so the list and count update later, inside the
        // response callback.
        loadRoomUsers(roomInfo.roomId, roomInfo.liveType)
    }

    fun loadRoomUsers(roomId: Long, liveType: Int) {
        VoiceLiveRoomNetUtils.getRoomUserList(liveType, 0, roomId, 1, 0, object : CommonResponseListener<VoiceRoomUserListBean>() {
            override fun onSuccess(successOb: VoiceRoomUserListBean?, result: String) {
                // The !! relies on isNoError having rejected a null response body.
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    updateUserList(successOb!!.data.roomUsers)
                }
            }

            // On failure nothing changes, and the list and count keep their previous values.
            override fun onFailure(failureObj: Any?) {

            }
        })
    }

    /**
     * Only exactly 0 hides the label; every other value, including a negative one, leaves it
     * visible with the formatted text.
     */
    fun updateUserCount(currentUserCount: Long) {
        mIncludeLiveRoomTopLayoutBinding?.tvLiveRoomUserCount?.text = CountUtils.formatCount(currentUserCount)
        if (currentUserCount == 0L) {
            mIncludeLiveRoomTopLayoutBinding?.tvLiveRoomUserCount?.visibility = View.GONE
        } else {
            mIncludeLiveRoomTopLayoutBinding?.tvLiveRoomUserCount?.visibility = View.VISIBLE
        }
    }



    interface OnLiveRoomTopLayoutClickListener {
        /**
         * buttonType: 1 为在线人数按钮，2 为用户列表中的用户（extData 为该用户 id）
         */
        fun onButtonClick2(buttonType: Int, extData: Any?)
    }

}
