/*
 * Shows a live room's weekly ranking: a four-column top grid and, when there are more than four
 * entries, a linear list of the rest. initData reads the user and room ids and requests the rank
 * list, and every result, including errors and failures, ends in showRankList. Missing top slots
 * are filled with placeholder beans, and the placeholder path also switches to the empty view.
 * Taps on real entries go to the listener passed to newInstance, cast to
 * VideoLiveRoomRankListDialog.OnItemClickListener. The question icon opens an explanatory popup.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentVideoLiveRoomWeekRankBinding
import com.meltavex.mobile.android.live.util.UrlConcatUtil
import com.meltavex.mobile.android.videolive.adapters.VideoLiveRoomWeekRank4Adapter
import com.meltavex.mobile.android.videolive.adapters.VideoLiveRoomWeekRankAllAdapter
import com.meltavex.mobile.android.videolive.beans.VideoLiveWeekRankListBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveWeekRankListDataBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomRankListDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomWeekRankQAPopupWindow
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.util.dp2px

/**
 * 直播间周榜
 */
class VideoLiveRoomWeekRankFragment : BaseViewBindingFragment<FragmentVideoLiveRoomWeekRankBinding, NullPresenter>(),
VideoLiveRoomWeekRank4Adapter.VideoLiveRoomWeekRank4AdapterClickListener{

    private var userId: Long = 0
    private var roomId: Long = 0
    /**
     * Typed Any?, but every use casts it to VideoLiveRoomRankListDialog.OnItemClickListener, so
     * anything else set through setListener fails when an entry is tapped.
     */
    private var listener:Any? = null

    companion object {
        fun newInstance(bundle: Bundle?, listener: VideoLiveRoomRankListDialog.OnItemClickListener): VideoLiveRoomWeekRankFragment {
            val fragment = VideoLiveRoomWeekRankFragment()
            fragment.arguments = bundle
            fragment.setListener(listener)
            return fragment
        }
    }

    fun setListener(listener: Any?) {
        this.listener = listener
    }

    fun setUserId(userId: Long) {
        this.userId = userId
    }

    fun setRoomId(roomId: Long) {
        this.roomId = roomId
    }

    fun getUserId4(): Long {
        return userId
    }

    fun getRoomId(): Long {
        return roomId
    }

    fun getListener(): Any? {
        return listener
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentVideoLiveRoomWeekRankBinding {
        return FragmentVideoLiveRoomWeekRankBinding.inflate(layoutInflater)
    }

    /**
     * A null bundle throws before the try block; a missing key reads as 0. The try only wraps
     * starting the request, so it swallows exceptions thrown while that call is made.
     */
    override fun initData(arguments: Bundle?) {
        userId = arguments?.getLong("userId")!!
        roomId = arguments!!.getLong("roomId")
        try {
            loadWeekRank(userId)
        }catch (e:Exception){
        }
    }
    /**
     * The position is ignored: the room opened is always built from the fragment's userId and
     * roomId.
     */
    override fun onLiveRoomClicked(position:Int) {
        val context = requireContext()
        val rid = userId
        val objType = 8
        UrlConcatUtil.openLiveRoom(context, rid, roomId, objType)
    }

    override fun initListener() {
        super.initListener()
        getViewBinding()?.ivRankQuestion?.setOnClickListener {
            showQaPopup()
        }
    }

    //显示作答弹窗
    private fun showQaPopup() {
        val popupWindow = VideoLiveRoomWeekRankQAPopupWindow(requireContext())
        // Negative offsets shift the popup left and up from the icon's lower-left corner, given in
        // dp and converted to pixels.
        popupWindow.showAsDropDown(getViewBinding()?.ivRankQuestion, dp2px(-157),dp2px(-60))
    }

    private fun loadWeekRank(mPlayId:Long) {
        VideoLiveHomeNetUtils.getWeekRankList(mPlayId, object : CommonResponseListener<VideoLiveWeekRankListBean?>() {
            // A response that fails the error check is treated like a failure, so the top grid
            // still shows four placeholders.
            override fun onSuccess(data: VideoLiveWeekRankListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(data)) {
                    val rankList = data!!.data
                    showRankList(rankList)
                } else {//失败也展示默认的数据
                    showRankList(null)
                }
            }

            override fun onFailure(o: Any?) {
                showRankList(null)
            }
        })
    }

    fun showRankList(data: List<VideoLiveWeekRankListDataBean>?) {
        // Skips rendering when the fragment is detached or the activity is closing, since the
        // async callback can arrive after either.
        if (activity != null && !requireActivity().isFinishing) {
            showLayoutStatus(1)

            getViewBinding()?.rvTopRank?.layoutManager = GridLayoutManager(requireContext(), 4)
            val mAdapter = VideoLiveRoomWeekRank4Adapter(requireContext())
            mAdapter.setAdapterClickListener(this)
            getViewBinding()?.rvTopRank?.adapter = mAdapter
            if (data == null) {//使用默认的数据
                // No click listener is set on this path, so the four placeholders cannot be
                // tapped.
                mAdapter.setData(
                    createPlaceholderList(4))
                toggleEmptyView()
            } else {
                // Pads to exactly four, e.g. 2 entries plus createPlaceholderList(2); with exactly
                // 4 entries the pad is empty. The lower list is hidden on this path even when real
                // entries exist.
                if (data.size <= 4) {//小于等于4也走默认占位图片
                    val list1: MutableList<VideoLiveWeekRankListDataBean> = mutableListOf()
                    list1.addAll(data)
                    list1.addAll(createPlaceholderList( 4 - data.size))
                    mAdapter.setData(list1)
                    toggleEmptyView()
                } else {
                    // The whole list goes to the top adapter, not just the first four; entries
                    // from index 4 on are also given to the lower list below.
                    mAdapter.setData(data)
                }
                //设置点击事件
                mAdapter.setOnItemClickListener { obj, _, _ ->
                    val param = obj as VideoLiveWeekRankListDataBean
                    // Placeholders carry userId -1, so tapping an empty slot does nothing.
                    if (param.userId != -1L){
                        (listener as VideoLiveRoomRankListDialog.OnItemClickListener).onItemClick(param.userId)
                    }
                }

                //4名之后的展示缩小版 后面的总数等于总数减去4
                if (data.size > 4) {
                    // Copies entries from index 4 on, e.g. 7 entries give a lower list of indices
                    // 4 to 6. It holds only real data, which is why its click handler has no -1
                    // check.
                    val list2: MutableList<VideoLiveWeekRankListDataBean> = mutableListOf()
                    var i1 = 0
                    for (b in data) {
                        if (i1 > 3) {
                            list2.add(b)
                        }
                        i1++
                    }
                    getViewBinding()?.rvRankList?.layoutManager = LinearLayoutManager(requireContext())
                    val allAdapter = VideoLiveRoomWeekRankAllAdapter(requireContext())
                    allAdapter.setOnItemClickListener { bean, _, _ ->
                        val param = bean as VideoLiveWeekRankListDataBean
                        (listener as VideoLiveRoomRankListDialog.OnItemClickListener).onItemClick(param.userId)
                    }
                    allAdapter.setData(list2)
                    getViewBinding()?.rvRankList?.adapter = allAdapter
                }
            }
        }
    }

    //创建空数据占位用
    private fun createPlaceholderList(numOfNullObjects: Int): List<VideoLiveWeekRankListDataBean> {
        val list: MutableList<VideoLiveWeekRankListDataBean> = mutableListOf()
        // The range 1..0 is empty, so a count of 0 returns an empty list.
        for (i in 1..numOfNullObjects) {
            // Built with -1L, -1L and null; the click check in showRankList treats userId -1 as a
            // placeholder.
            val bean = VideoLiveWeekRankListDataBean(-1L, -1L, null)
            list.add(bean)
        }
        return list
    }

    /**
     * Nothing in this class makes rvRankList visible again, so once hidden it stays hidden for
     * this fragment's view.
     */
    private fun toggleEmptyView() {
        getViewBinding()?.rvRankList?.visibility = View.GONE
        getViewBinding()?.llRankEmpty?.visibility = View.VISIBLE
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_video_live_room_week_rank
    }


}
