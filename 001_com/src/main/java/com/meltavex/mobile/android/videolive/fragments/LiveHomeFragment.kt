/*
 * Builds a live-streaming home screen as one two-column RecyclerView whose ConcatAdapter stacks
 * four sections in a fixed order: banner, top room grid, notices and the remaining rooms. initData
 * wires the list and adapters and then asks LiveHomePresenter for data. The presenter answers
 * through the show* callbacks, which fill the adapters and the fields that the click listeners
 * later read. The offset field pages the room list: refresh and retry reset it to 0, and load-more
 * moves it forward by 20. Most click handlers stop early in teenager mode; the rest open topic,
 * web, room, playback, notice or profile screens.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager

import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.utils.UMUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentLiveHomeBinding
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil
import com.meltavex.mobile.android.videolive.activitys.LiveNoticeListActivity
import com.meltavex.mobile.android.videolive.activitys.LiveTopicListActivity
import com.meltavex.mobile.android.videolive.activitys.VideoLiveActivity
import com.meltavex.mobile.android.videolive.adapters.LiveHomeBannerAdapter
import com.meltavex.mobile.android.videolive.adapters.LiveHomeLiveListAdapter
import com.meltavex.mobile.android.videolive.adapters.LiveHomeLiveSecondListAdapter
import com.meltavex.mobile.android.videolive.adapters.LiveHomeNoticeAdapter
import com.meltavex.mobile.android.videolive.beans.HotRoomListBean
import com.meltavex.mobile.android.videolive.beans.HotRoomListDataInfoBean
import com.meltavex.mobile.android.videolive.beans.LiveHomeNoticeBean
import com.meltavex.mobile.android.videolive.beans.LiveHomeNoticeDataInfoBean
import com.meltavex.mobile.android.videolive.beans.LiveHomevoListBean
import com.meltavex.mobile.android.videolive.beans.LiveHomevoListDataInfoBean
import com.meltavex.mobile.android.videolive.presenters.ILiveHomeView
import com.meltavex.mobile.android.videolive.presenters.LiveHomePresenter
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity
import com.meltavex.mobile.android.webview.CommonWebViewActivity
import com.meltavex.ui.banner.core.ObvaDexBannerData
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.json.JSONObject

/**
 * Also acts as the list's refresh/load-more listener and the notice adapter's click callback, so
 * the adapters and the RecyclerView call back into this instance.
 */
class LiveHomeFragment : BaseViewBindingFragment<FragmentLiveHomeBinding, LiveHomePresenter>(),
     ILiveHomeView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener,
    LiveHomeNoticeAdapter.Companion.OnLiveHomeNoticeAdapterClickCallBack {

    companion object {
        /**
         * Passes the given Bundle straight through as the fragment's arguments; a null Bundle
         * leaves arguments null.
         */
        fun newInstance(arguments: Bundle?): LiveHomeFragment {
            val fragment = LiveHomeFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private var bannerAdapter: LiveHomeBannerAdapter? = null
    private var liveListAdapter: LiveHomeLiveListAdapter? = null
    private var liveSecondListAdapter: LiveHomeLiveSecondListAdapter? = null
    /**
     * Holds the first six rooms of an offset-0 response, or all of them when fewer than six
     * arrive.
     */
    private var topRoomList: List<HotRoomListDataInfoBean>? = null
    /**
     * Holds the rooms after the first six of an offset-0 response. Later pages go straight into
     * the second adapter and are not added to this list.
     */
    var bottomRoomList: List<HotRoomListDataInfoBean>? = null
    private var noticeAdapter: LiveHomeNoticeAdapter? = null

    /**
     * Kept in the same order as the banner images, so a banner click position indexes straight
     * into this list.
     */
    var bannerList: List<LiveHomevoListDataInfoBean>? = null
    /**
     * Always an outer list holding exactly one inner list, which may be empty, as built in
     * showNotice.
     */
    var noticeList: ArrayList<ArrayList<LiveHomeNoticeDataInfoBean>>? = null

    /**
     * Paging cursor sent to the presenter. It starts at 0 and grows by 20 on each load-more, so
     * after two load-mores it is 40.
     */
    var offset: Int = 0

    /**
     * Created with the fragment, so initList can attach it before setUpAdapters adds any section
     * to it.
     */
    private val concatAdapter = ConcatAdapter()


    /**
     * The order of the addAdapter calls sets the on-screen order: banner, top rooms, notices, then
     * the second room list. It needs requireContext, so it must run once the fragment is attached.
     */
    private fun setUpAdapters(){
        bannerAdapter=LiveHomeBannerAdapter(requireContext()).apply {
            concatAdapter.addAdapter(this)
        }

        bannerAdapter?.setOnBannerItemClickListener(object : LiveHomeBannerAdapter.OnBannerItemClickListener {
            override fun onBannerItemClick(position: Int) {
                // Drops rapid repeat taps before any other check runs; only the banner listener
                // does this.
                if (TokenMoneyUtil.isFastClick()) {
                    return
                }
                if (SettingManager.getInstance().isTeenagerMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！")
                    return
                }
                if (bannerList != null && bannerList!!.isNotEmpty()) {
                    // bannerGoto is read according to the type. Type 1 is a web link, type 2 is a
                    // numeric topic id, types 3 and 4 are JSON, and type 5 is a uid. Any other
                    // type is ignored.
                    when (bannerList!![position].bannerType) {
                        1 ->                                     // 1为普通的跳转链接
                            CommonWebViewActivity.start(getActivity(), bannerList!![position].bannerGoto)

                        // toInt throws if bannerGoto is not plain digits, and no try block
                        // surrounds this call.
                        2 -> {  // 2为跳转到话题页面
                            LiveTopicListActivity.start(
                                requireActivity(),
                                bannerList!![position].bannerGoto.toInt(), "话题"
                            )
                        }

                        // Parses bannerGoto as JSON and opens a video room. Both the roomId and
                        // playerId keys must be present, or getLong throws and the catch drops the
                        // click after printing the stack trace.
                        3 -> {
                            try {
                                val json = JSONObject(bannerList!![position].bannerGoto)
                                val roomId = json.getLong("roomId")
                                val hostId = json.getLong("playerId")
                                VideoLiveActivity.startLiveRoom(context, roomId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // Uses the same JSON shape as type 3 but opens a voice room, with 2 as the
                        // room type and -1 as the last argument.
                        4 -> {
                            try {
                                val json = JSONObject(bannerList!![position].bannerGoto)
                                val roomId = json.getLong("roomId")
                                val hostId = json.getLong("playerId")
                                BaseVoiceLiveRoomActivity.startVoiceLiveRoom(
                                    2,
                                    requireContext(),
                                    roomId,
                                    -1
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // Passes bannerGoto to the profile screen as the "uid" string extra.
                        5 -> {
                            val arguments = Bundle()
                            arguments.putString("uid", bannerList!![position].bannerGoto)
                            PersonalIndexActivity.start(requireContext(), arguments)
                        }
                    }
                }
            }
        })

        liveListAdapter = LiveHomeLiveListAdapter(requireContext()).apply {
            concatAdapter.addAdapter(this)
        }
        // A tap on a room's topic opens that tag's topic list. It relies on tagName being non-null
        // because of the !! operator.
        liveListAdapter?.setOnLiveHomeLiveListTopicClickListener(object :
            LiveHomeLiveListAdapter.OnLiveHomeLiveListTopicClickListener {
            override fun onTopicClick(bean: HotRoomListDataInfoBean) {
                if (SettingManager.getInstance().isTeenagerMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！")
                    return
                }
                LiveTopicListActivity.start(
                    requireActivity(), bean.tagId,
                    bean.tagName!!
                )
            }
        })
        // Routes a room tap by liveType. Types 2, 3 and 4 open a voice room of that same type, and
        // type 1 opens video. Any other value shows the upgrade prompt. Here the cast happens
        // before the teenager-mode check.
        liveListAdapter?.setOnItemClickListener { `object`, row, reasonWhy ->

            val infoBean = `object` as HotRoomListDataInfoBean
            if (SettingManager.getInstance().isTeenagerMode()) {
                T.show("当前为青少年模式，其他界面暂不能访问！")
                return@setOnItemClickListener
            }
            if (infoBean.liveType == 2 || infoBean.liveType == 3 || infoBean.liveType == 4) {
                BaseVoiceLiveRoomActivity.startVoiceLiveRoom(
                    infoBean.liveType,
                    context,
                    infoBean.roomId,
                    -1
                )
            } else if (infoBean.liveType == 1) {
                // For type 1 the room is read again from the adapter's data at row instead of from
                // the clicked object, so row must index that same list.
                val data: MutableList<HotRoomListDataInfoBean> = liveListAdapter!!.data
                // A visitor who is not logged in gets an analytics event first: liveState 0 logs
                // the live-room event, and any other state logs the video event.
                if (!UserManager.isLogin()) {
                    if (data[row].liveState == 0) {
                        UMUtils.onEvent("login_app_visitor_liveroom")
                    } else {
                        UMUtils.onEvent("login_app_visitor_video")
                    }
                }

                // A liveState of 0 opens the live room; any other state opens playback of the same
                // roomId.
                if (data[row].liveState == 0) {
                    VideoLiveActivity.startLiveRoom(requireContext(), data[row].roomId)
                } else {
                    VideoLiveActivity.startPlayback(requireContext(), data[row].roomId)
                }
            } else {
                T.show("升级最新版本才可以使用呦")
            }
        }


        // Passing this makes the adapter call onNoticeAllClick on this fragment, as well as the
        // listener set below.
        noticeAdapter = LiveHomeNoticeAdapter(requireContext(), this).apply {
            concatAdapter.addAdapter(this)
        }
        noticeAdapter!!.setOnLiveHomeNoticeAllClickListener(object : LiveHomeNoticeAdapter.OnLiveHomeNoticeAllClickListener {
            override fun onAllClick() {
                if (SettingManager.getInstance().isTeenagerMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！")
                    return
                }
                LiveNoticeListActivity.start(requireActivity())
            }
        })

        // Second room section. It receives the rooms after the first six and every later page from
        // load-more.
        liveSecondListAdapter = LiveHomeLiveSecondListAdapter(requireContext()).apply {
            concatAdapter.addAdapter(this)
        }
        liveSecondListAdapter?.setOnLiveHomeLiveListTopicClickListener(object :
            LiveHomeLiveSecondListAdapter.OnLiveHomeLiveListTopicClickListener {
            override fun onTopicClick(userLive: HotRoomListDataInfoBean) {
                if (SettingManager.getInstance().isTeenagerMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！")
                    return
                }
                LiveTopicListActivity.start(
                    requireActivity(), userLive.tagId,
                    userLive.tagName!!
                )
            }
        })
        // Same routing as the first list's item click, except that the teenager-mode check runs
        // before the cast. The type 1 lookup reads from this adapter's own data.
        liveSecondListAdapter?.setOnItemClickListener { `object`, row, reasonWhy ->

            if (SettingManager.getInstance().isTeenagerMode()) {
                T.show("当前为青少年模式，其他界面暂不能访问！")
                return@setOnItemClickListener
            }
            val infoBean = `object` as HotRoomListDataInfoBean
            if (infoBean.liveType == 2 || infoBean.liveType == 3 || infoBean.liveType == 4) {
                BaseVoiceLiveRoomActivity.startVoiceLiveRoom(
                    infoBean.liveType,
                    context,
                    infoBean.roomId,
                    -1
                )
            } else if (infoBean.liveType == 1) {
                val data: MutableList<HotRoomListDataInfoBean> = liveSecondListAdapter!!.data
                if (!UserManager.isLogin()) {
                    if (data[row].liveState == 0) {
                        UMUtils.onEvent("login_app_visitor_liveroom")
                    } else {
                        UMUtils.onEvent("login_app_visitor_video")
                    }
                }

                if (data[row].liveState == 0) {
                    VideoLiveActivity.startLiveRoom(requireContext(), data[row].roomId)
                } else {
                    VideoLiveActivity.startPlayback(requireContext(), data[row].roomId)
                }
            } else {
                T.show("升级最新版本才可以使用呦")
            }
        }
    }

    /**
     * Called by the notice adapter through the callback interface. It opens the notice list
     * without a teenager-mode check.
     */
    override fun onNoticeAllClick() {
        LiveNoticeListActivity.start(requireActivity())
    }


    /**
     * Hands the presenter this fragment as its view, so presenter results return through the show*
     * methods below.
     */
    override fun createPresenter(): LiveHomePresenter {
        return LiveHomePresenter(context, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentLiveHomeBinding {
        return FragmentLiveHomeBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_live_home
    }


    /**
     * Wraps the notice list in a one-element outer list. A null response or an empty list gives
     * [[]], so the adapter is always set with one entry.
     */
    override fun showNotice(successOb: LiveHomeNoticeBean?) {
        var lists = successOb?.data?.data
        if (successOb == null || ListUtils.isEmpty(successOb.data.data)) {
            lists = arrayListOf()
        }
        noticeList = arrayListOf<ArrayList<LiveHomeNoticeDataInfoBean>>()
        noticeList!!.add(lists!!)
        noticeAdapter?.setData(noticeList)
    }

    /**
     * initList must run before setUpAdapters so the RecyclerView already holds concatAdapter when
     * the sections are added. Logged-in users load through loadHomeList(1, 0); visitors go
     * straight to getHotRoomList(0, 0).
     */
    override fun initData(arguments: Bundle?) {
        initList()
        setUpAdapters()
        if(UserManager.isLogin()) {
            presenter?.loadHomeList(1, offset)
        } else {
            presenter?.getHotRoomList(offset,0)
        }
    }

    override fun initList() {

        viewBinding?.rvLiveHome?.layoutManager = GridLayoutManager(requireContext(), 2)
        viewBinding?.rvLiveHome?.adapter = concatAdapter
        // Spans are fixed by absolute position in the concatenated list, not by section. Positions
        // 1 and 8 fill both columns and every other position takes one column. If any section's
        // item count changes, different items end up full-width.
        viewBinding?.rvLiveHome?.setMDiySpanSizeLookup(object : RefreshRecyclerView.DiySpanSizeLookup {
            override fun getSpanSize(position: Int): Int {
                if (position == 1 || position == 8) {
                    return 2
                }
                return 1
            }
        })

        // Registers this fragment for pull-to-refresh and load-more, which drive offset.
        viewBinding?.rvLiveHome?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
    }

    /**
     * Shows status 0 and then reloads from offset 0, taking the same login branch as initData.
     */
    override fun onEmptyLayoutActionClick() {
        super.onEmptyLayoutActionClick()
        showRootLayoutStatus(0)
        offset=0
        if(UserManager.isLogin()) {
            presenter?.loadHomeList(1, offset)
        } else {
            presenter?.getHotRoomList(offset,0)
        }
    }

    /**
     * A fragment that is hidden or shown through a transaction gets no lifecycle calls, so onPause
     * and onResume are called by hand here to pause or refresh the follow view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        L.d("是否隐藏", hidden.toString())
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    /**
     * Pauses the follow live count view each time the fragment pauses or is hidden.
     */
    override fun onPause() {
        super.onPause()
        viewBinding?.followLiveCountView?.pause()
    }

    /**
     * Fetches the next page of 20. Logged-in users pass 1 as the second argument and visitors pass
     * 0, and the page lands in showHotRooms, where a non-zero offset appends it.
     */
    override fun onRecyclerviewLoadMore() {
        offset += 20
        if(UserManager.isLogin()) {
            presenter?.getHotRoomList(offset, 1)
        } else {
            presenter?.getHotRoomList(offset, 0)
        }
    }

    /**
     * Resetting offset to 0 makes showHotRooms replace the sections instead of appending to them.
     */
    override fun onRecyclerviewRefresh() {
        offset = 0
        if(UserManager.isLogin()) {
            presenter?.loadHomeList(1, offset)
        } else {
            presenter?.getHotRoomList(offset, 0)
        }

    }

    /**
     * Logged-in users refresh the follow view's room list, while visitors have the view hidden.
     * onHiddenChanged reaches this too when the fragment is shown.
     */
    override fun onResume() {
        super.onResume()
        if(UserManager.isLogin()) {
            viewBinding?.followLiveCountView?.getFollowVideoLiveRoomList()
        } else {
            viewBinding?.followLiveCountView?.setVisibility(View.GONE)
        }

    }

    /**
     * Main-dispatcher scope with its own standalone Job. Cancelling that Job cancels everything
     * launched in it.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)


    /**
     * Ends both the refresh and load-more indicators first, whichever one started the request.
     */
    override fun showHotRooms(successOb: HotRoomListBean?) {
        viewBinding?.rvLiveHome?.setRefreshComplete()
        viewBinding?.rvLiveHome?.setLoadMoreComplete()
        var roomInfoList = successOb?.data?.roomInfoList

        // The offset, not the response, decides whether to replace or append. For example, 20
        // rooms at offset 0 give 6 top and 14 second, and exactly 6 rooms give 6 top and an empty
        // second list.
        if (offset == 0) {
            if (roomInfoList != null && roomInfoList.size >= 6) {
                // subList returns views backed by roomInfoList, not copies.
                topRoomList = roomInfoList.subList(0, 6)
                bottomRoomList = roomInfoList.subList(6, roomInfoList.size)
                L.e("XXX", "roomInfoSixList = " + (topRoomList as MutableList<HotRoomListDataInfoBean>).size + " roomInfoBottomList = " + (bottomRoomList as MutableList<HotRoomListDataInfoBean>).size)

                liveListAdapter?.removeAllData()
                topRoomList?.let { liveListAdapter?.addData(it) }
                liveSecondListAdapter?.removeAllData()
                bottomRoomList?.let { liveSecondListAdapter?.addData(it) }
            } else {
                // With fewer than 6 rooms, every room goes to the top list and the second list is
                // cleared. A null list at offset 0 changes nothing.
                if( roomInfoList != null) {
                    topRoomList = roomInfoList
                    liveListAdapter?.removeAllData()
                    topRoomList?.let { liveListAdapter?.addData(it) }
                    liveSecondListAdapter?.removeAllData()
                }

            }
        }else{
            // A non-zero offset only appends to the second list. roomInfoList may be null here.
            liveSecondListAdapter?.addData(roomInfoList)
        }

    }


    /**
     * Stores the banner list for click lookups, then maps each entry's picUrl to banner data in
     * the same order. A null response clears bannerList and sets an empty banner list on the
     * adapter.
     */
    override fun showLiveList(successOb: LiveHomevoListBean?) {
        bannerList = successOb?.data?.voList
        val bannerUrls = ArrayList<ObvaDexBannerData>()
        successOb?.data?.voList?.forEach { temp ->
            bannerUrls.add(ObvaDexBannerData(temp.picUrl))
        }
        bannerAdapter?.setData(bannerUrls)

    }

    override fun showRootLayoutStatus(status: Int) {
        // Status 3 shows the empty layout with its action enabled, which leads to
        // onEmptyLayoutActionClick; every other status goes to the base handler.
        if (status == 3) {
            showEmptyLayout(R.drawable.empty_all, "加载失败了呦", true)
        } else {
            showLayoutStatus(status)
        }

    }


}
