package com.meltavex.mobile.android.videolive.views

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.videolive.activitys.MyLiveFollowActivity
import com.meltavex.mobile.android.videolive.beans.LiveHomeCareListBean
import com.meltavex.mobile.android.videolive.beans.LiveHomeCareListDataInfoBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 直播首页右下角的关注入口: 显示正在直播的关注主播数, 头像轮流切换; 点击打开关注的直播列表。
 * 没有关注的主播在直播时隐藏。
 */
class FollowLiveCountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val headView: ImageView
    private val countView: TextView
    private val handler = Handler(Looper.getMainLooper())
    private var rooms: List<LiveHomeCareListDataInfoBean> = emptyList()
    private var headIndex = 0

    /** 每 2 秒换一个主播头像 */
    private val switchHead = object : Runnable {
        override fun run() {
            if (rooms.isEmpty()) {
                return
            }
            headIndex = (headIndex + 1) % rooms.size
            showHead()
            handler.postDelayed(this, 2000)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_follow_live_count, this, true)
        headView = findViewById<ImageView>(R.id.iv_follow_live_count_head)!!
        countView = findViewById<TextView>(R.id.tv_follow_live_count)!!
        setOnClickListener {
            val activity = getContext()
            if (activity is Activity) {
                MyLiveFollowActivity.start(activity)
            }
        }
    }

    /**
     * 请求正在直播的关注主播; 有则显示并开始轮换头像, 没有或请求失败则隐藏
     */
    fun getFollowVideoLiveRoomList() {
        VideoLiveHomeNetUtils.fetchFollowList(50, 0, object : CommonResponseListener<LiveHomeCareListBean?>() {
            override fun onSuccess(successOb: LiveHomeCareListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb) && successOb != null) {
                    showRooms(successOb.data.count, successOb.data.roomInfoList)
                } else {
                    showRooms(0, null)
                }
            }

            override fun onFailure(failureObj: Any?) {
                showRooms(0, null)
            }
        })
    }

    private fun showRooms(count: Int, list: List<LiveHomeCareListDataInfoBean>?) {
        handler.removeCallbacks(switchHead)
        val activity = context
        if (activity is Activity && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        rooms = list ?: emptyList()
        if (count <= 0 || rooms.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        countView.text = context.getString(R.string.live_follow_live_count, count)
        headIndex = 0
        showHead()
        if (rooms.size > 1) {
            handler.postDelayed(switchHead, 2000)
        }
    }

    private fun showHead() {
        Glide.with(context).load(rooms[headIndex].coverImgUrl).into(headView)
    }

    /**
     * 页面不可见时停止头像轮换
     */
    fun pause() {
        handler.removeCallbacks(switchHead)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(switchHead)
    }
}
