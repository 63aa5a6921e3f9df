package com.meltavex.mobile.android.videolive.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.meltavex.mobile.android.videolive.beans.HotRoomListBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveInfoDataBean
import com.meltavex.mobile.android.videolive.presenters.IVideoLiveFinishView
import com.meltavex.mobile.android.videolive.presenters.VideoLiveFinishPresenter
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomGameRankListDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListDataBean

/**
 * 视频直播结束页: 主播看到本场的榜单并结束直播; 观众看到主播信息与推荐的直播间(点开进房)
 */
class VideoLiveFinishActivity : BaseViewBindingActivity<ViewBinding, VideoLiveFinishPresenter>(), IVideoLiveFinishView {

    companion object {
        /**
         * @param roomId 房间
         * @param userType 进房身份(1 主播, 2 观众, 3 回放)
         * @param playerId 主播
         */
        fun start(context: Context?, roomId: Long, userType: Int, playerId: Long) {
            if (context == null) {
                return
            }
            val intent = Intent(context, VideoLiveFinishActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("userType", userType)
            intent.putExtra("playerId", playerId)
            context.startActivity(intent)
        }
    }

    private var roomId = 0L
    private var playerId = 0L
    private var avatar: ImageView? = null
    private var nameText: TextView? = null
    private var statusText: TextView? = null
    private var rankList: LinearLayout? = null
    private var roomList: LinearLayout? = null

    override fun createPresenter(): VideoLiveFinishPresenter {
        return VideoLiveFinishPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val root = ScrollView(this)
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        root.addView(content)
        val title = TextView(this)
        title.text = "直播已结束"
        content.addView(title)
        avatar = ImageView(this)
        content.addView(avatar)
        nameText = TextView(this)
        content.addView(nameText)
        statusText = TextView(this)
        content.addView(statusText)
        rankList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(rankList)
        roomList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(roomList)
        val back = TextView(this)
        back.text = "返回"
        back.setOnClickListener { finish() }
        content.addView(back)
        return ViewBinding { root }
    }

    override fun initData(extras: Bundle?) {
        roomId = extras?.getLong("roomId", 0L) ?: 0L
        playerId = extras?.getLong("playerId", 0L) ?: 0L
        val userType = extras?.getInt("userType", 2) ?: 2
        presenter?.loadRoomInfo(roomId, userType)
        if (playerId != 0L && UserManager.getUserInfo().uid == playerId) {
            presenter?.endLive(roomId)
            presenter?.loadRankLists(roomId)
        } else {
            presenter?.loadHotRooms()
        }
    }

    override fun showFinishInfo(bean: VideoLiveInfoDataBean) {
        nameText?.text = bean.getName() ?: bean.title
        GlideBuild.create().setImageView(avatar).setUrl(bean.getHeadUrl() ?: bean.coverImgUrl).request()
        statusText?.text = "本场获得星光 " + bean.starCount
    }

    override fun showRankList(voiceLiveRoomRankList: MutableList<VoiceLiveRoomRankListDataBean>?) {
        val list = rankList ?: return
        list.removeAllViews()
        voiceLiveRoomRankList?.forEachIndexed { index, item ->
            val row = TextView(this)
            row.text = (index + 1).toString() + ". " + item.userId + "  " + item.value
            list.addView(row)
        }
    }

    override fun showGameRank(bean: VoiceLiveRoomGameRankListDataBean?) {
        // 有游戏玩家榜时在成员榜后面加一个入口标题
        val list = rankList ?: return
        if (bean != null) {
            val title = TextView(this)
            title.text = "游戏玩家榜"
            list.addView(title)
        }
    }

    override fun showRecommendRooms(hotRoomList: HotRoomListBean?) {
        val list = roomList ?: return
        list.removeAllViews()
        hotRoomList?.data?.roomInfoList?.forEach { room ->
            val row = TextView(this)
            row.text = (room.userName ?: "") + "  " + (room.title ?: "")
            row.setOnClickListener {
                if (room.liveType == 1) {
                    VideoLiveActivity.launchAsGuest(this, room.roomId)
                    finish()
                }
            }
            list.addView(row)
        }
    }

    override fun showFinishLoading() {
        statusText?.text = "已解除"
    }

    override fun hideFinishLoading() {
        statusText?.text = "已移出"
    }

    override fun onFinishError() {
        statusText?.text = "直播已结束"
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
