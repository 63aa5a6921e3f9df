package com.meltavex.mobile.android.videolive.views

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.meltavex.mobile.android.databinding.IncludeVideoLiveRoomTopLayerLayoutBinding
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils
import com.meltavex.mobile.android.videolive.beans.VideoLiveInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomActivityBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateItemBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomUserListBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.net.utils.ResponseUtils

/**
 * 视频直播间画面上的一层: 顶部主播信息、底部按钮与消息、礼物层、连线 PK 区。
 *
 * 按钮点击统一回调 OnVideoLiveRoomBottomButtonClickListener.onVideoLiveRoomBottomButtonClick:
 * -6 周星, -5 主播头像, -4 刷新主播信息, -3 在线用户, -1 关注, 1 输入, 2 送礼, 3 游戏盒子, 4 私信,
 * 5 更多, 6 关闭, 7 连线 PK, 8 活动(data 为网页地址), 9 游戏卡片, 10 点赞
 */
class VideoLiveTopLayerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnVideoLiveRoomBottomButtonClickListener {
        fun onVideoLiveRoomBottomButtonClick(buttonType: Int, data: Any?)
    }

    @get:JvmName("mIncludeBinding")
    val mIncludeVideoLiveRoomTopLayerLayoutBinding: IncludeVideoLiveRoomTopLayerLayoutBinding =
        IncludeVideoLiveRoomTopLayerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /** Java 与按 getter 取用的调用方 */
    fun getMIncludeVideoLiveRoomTopLayerLayoutBinding(): IncludeVideoLiveRoomTopLayerLayoutBinding {
        return mIncludeVideoLiveRoomTopLayerLayoutBinding
    }

    private var listener: OnVideoLiveRoomBottomButtonClickListener? = null
    private var myUserInfo: VoiceLiveRoomUserInfoDataBean? = null
    private var roomInfo: VideoLiveInfoDataBean? = null
    private var liveStartElapsed = 0L
    private val liveTimeTick = object : Runnable {
        override fun run() {
            val seconds = (SystemClock.elapsedRealtime() - liveStartElapsed) / 1000
            mIncludeVideoLiveRoomTopLayerLayoutBinding.includeTopLayout.tvLiveTime.text =
                String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            postDelayed(this, 1000)
        }
    }

    init {
        initClicks()
    }

    fun setMOnVideoLiveRoomBottomButtonClickListener(listener: OnVideoLiveRoomBottomButtonClickListener?) {
        this.listener = listener
    }

    private fun click(view: View?, buttonType: Int) {
        view?.setOnClickListener { listener?.onVideoLiveRoomBottomButtonClick(buttonType, null) }
    }

    private fun initClicks() {
        val binding = mIncludeVideoLiveRoomTopLayerLayoutBinding
        val top = binding.includeTopLayout
        click(top.llWeekStar, -6)
        click(top.ivAnchorAvatar, -5)
        click(top.tvAnchorName, -4)
        click(top.llRoomUsers, -3)
        click(top.tvUserCount, -3)
        click(top.tvFollow, -1)
        val bottom = binding.includeBottomLayout
        click(bottom.ivBottomInput, 1)
        click(bottom.ivBottomGift, 2)
        click(bottom.ivBottomGameBox, 3)
        click(bottom.ivBottomChat, 4)
        click(bottom.ivBottomMore, 5)
        click(bottom.ivBottomClose, 6)
        click(bottom.ivVideoLiveRoomBottom, 7)
        click(bottom.gameLayout, 9)
        click(bottom.ivBottomLike, 10)
    }

    /**
     * 0: 普通(连线 PK 区收起); 1: 连线 PK 中
     */
    fun setViewState(state: Int) {
        mIncludeVideoLiveRoomTopLayerLayoutBinding.pkLayout.visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    /** 同 setViewState: 0 收起 PK 区, 其它展开 */
    fun setPkMode(mode: Int) {
        setViewState(if (mode == 0) 0 else 1)
    }

    /**
     * 底部连线按钮的状态: 2 连线中(选中), 其它为普通
     */
    fun setLayerType(type: Int) {
        mIncludeVideoLiveRoomTopLayerLayoutBinding.includeBottomLayout.ivVideoLiveRoomBottom.isSelected = type == 2
    }

    /** 我在本房间的资料; 主播本人不显示关注按钮 */
    fun updateUserInfo(bean: VoiceLiveRoomUserInfoDataBean?) {
        myUserInfo = bean
        refreshTopLayer(roomInfo)
    }

    /** 顶部主播信息 */
    fun refreshTopLayer(info: VideoLiveInfoDataBean?) {
        roomInfo = info
        val top = mIncludeVideoLiveRoomTopLayerLayoutBinding.includeTopLayout
        if (info == null) {
            return
        }
        top.tvAnchorName.text = info.getName() ?: info.title
        GlideBuild.create().setImageView(top.ivAnchorAvatar).setUrl(info.getHeadUrl()).request()
        top.tvStarCount.text = info.starCount.toString()
        val self = UserManager.isLogin() && UserManager.getUserInfo().uid == info.playerId
        val followed = info.getUserRelation() == 1 || info.getUserRelation() == 3
        top.tvFollow.visibility = if (self || followed || !UserManager.isLogin()) View.GONE else View.VISIBLE
        top.tvFollow.text = "关注"
    }

    /** 游客看到的顶部: 不能关注 */
    fun showGuestTopLayer(liveType: Int?) {
        mIncludeVideoLiveRoomTopLayerLayoutBinding.includeTopLayout.tvFollow.visibility = View.GONE
    }

    fun updateUserCount(count: Long) {
        mIncludeVideoLiveRoomTopLayerLayoutBinding.includeTopLayout.tvUserCount.text = count.toString()
    }

    fun updateStarCount(count: Long) {
        mIncludeVideoLiveRoomTopLayerLayoutBinding.includeTopLayout.tvStarCount.text = count.toString()
    }

    fun updateLikeCount(count: Long) {
        mIncludeVideoLiveRoomTopLayerLayoutBinding.includeTopLayout.tvLikeCount.text = count.toString()
    }

    /** 房间装扮 */
    fun setDecorate(decorate: VoiceLiveRoomDecorateItemBean?) {
        val view = mIncludeVideoLiveRoomTopLayerLayoutBinding.includeTopLayout.ivDecorate
        if (decorate?.imageUrl.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        GlideBuild.create().setImageView(view).setUrl(decorate?.imageUrl).request()
    }

    fun updateDecorate(decorate: VoiceLiveRoomDecorateItemBean?) {
        setDecorate(decorate)
    }

    /** 在线用户头像(前几位) */
    fun refreshRoomUsers(playerId: Long?, roomId: Long?) {
        VoiceLiveRoomNetUtils.getRoomUserList(1, playerId ?: 0L, roomId, 1, 0, object : CommonResponseListener<VoiceRoomUserListBean>() {
            override fun onSuccess(successOb: VoiceRoomUserListBean?, result: String) {
                if (!ResponseUtils.getInstance().isNoError(successOb) || successOb == null) {
                    return
                }
                val top = mIncludeVideoLiveRoomTopLayerLayoutBinding.includeTopLayout
                top.tvUserCount.text = successOb.data.count.toString()
                top.llRoomUsers.removeAllViews()
                val size = (28 * resources.displayMetrics.density).toInt()
                for (user in successOb.data.roomUsers.take(3)) {
                    val avatar = ImageView(context)
                    GlideBuild.create().setImageView(avatar).setUrl(user.headUrl).request()
                    avatar.setOnClickListener { listener?.onVideoLiveRoomBottomButtonClick(-5, user.userId.toString()) }
                    top.llRoomUsers.addView(avatar, LayoutParams(size, size))
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    /**
     * 开播时长从 duration(秒)起算, 每秒走
     */
    fun setStartLiveTime(duration: Long) {
        liveStartElapsed = SystemClock.elapsedRealtime() - duration * 1000
        removeCallbacks(liveTimeTick)
        post(liveTimeTick)
    }

    /** 活动入口; 点开回调 8 与网页地址 */
    fun setActivityList(list: List<VoiceLiveRoomActivityBean>?) {
        val container = mIncludeVideoLiveRoomTopLayerLayoutBinding.includeTopLayout.llActivityList
        container.removeAllViews()
        list ?: return
        val size = (48 * resources.displayMetrics.density).toInt()
        for (item in list) {
            val icon = ImageView(context)
            GlideBuild.create().setImageView(icon).setUrl(item.iconUrl).request()
            icon.setOnClickListener { listener?.onVideoLiveRoomBottomButtonClick(8, item.jumpUrl) }
            container.addView(icon, LayoutParams(size, size))
        }
    }

    /** 私信未读数; 主播(role 1)开播时不显示 */
    fun refreshUnreadCount(role: Int?) {
        val badge = mIncludeVideoLiveRoomTopLayerLayoutBinding.includeBottomLayout.tvBottomChatUnread
        val count = UnreadCountUtils.getInstance().messageUnreadCount
        if (role == 1 || count <= 0) {
            badge.visibility = View.GONE
        } else {
            badge.visibility = View.VISIBLE
            badge.text = if (count > 99) "99+" else count.toString()
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(liveTimeTick)
        super.onDetachedFromWindow()
    }
}
