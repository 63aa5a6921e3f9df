/*
 * Hosts the live room screen. It builds three helpers over the shared view binding, one each for
 * playback, room details and comments, then asks LiveRoomPresenter to load the room info and the
 * watching users. The presenter answers through the LiveRoomView callbacks, which hand the play
 * URL, room info and viewer list to the helpers, or switch the root layout to a failure state.
 * Custom IM messages arrive over EventBus on the main thread and are parsed into IMMessageBean for
 * the comment helper. The helpers must exist before any data callback arrives, and they are
 * released and nulled when the view is destroyed.
 */
package com.meltavex.mobile.android.live.fragment

import android.annotation.SuppressLint
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.Keep
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.utils.L
import com.google.gson.Gson
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentLiveRoomBinding
import com.meltavex.mobile.android.lib.chat.events.NewMsgEvent
import com.meltavex.mobile.android.live.bean.IMMessageBean
import com.meltavex.mobile.android.live.bean.LiveRoomInfoBean
import com.meltavex.mobile.android.live.bean.LiveRoomWatchUserListBean
import com.meltavex.mobile.android.live.presenter.LiveRoomPresenter
import com.meltavex.mobile.android.live.presenter.LiveRoomView
import com.meltavex.mobile.android.live.util.LiveRoomCommentHelper
import com.meltavex.mobile.android.live.util.LiveVideoHelper
import com.meltavex.mobile.android.live.util.LiveVideoInfoHelper
import com.meltavex.mobile.android.settingManager.SettingManager
import com.tencent.imsdk.v2.V2TIMElem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Keep
class LiveRoomFragment : BaseViewBindingFragment<FragmentLiveRoomBinding, LiveRoomPresenter>(), LiveRoomView {


    //直播视频播放器
    private var mLiveVideoHelper: LiveVideoHelper? = null

    //直播间视频相关信息
    private var mLiveVideoInfoHelper: LiveVideoInfoHelper? = null

    //直播评论处理
    private var mLiveRoomCommentHelper: LiveRoomCommentHelper? = null

    companion object {
        /**
         * Attaches the given bundle as arguments, but initData takes the room id from
         * SettingManager, not from this bundle.
         */
        fun newInstance(args: Bundle): LiveRoomFragment {
            val fragment = LiveRoomFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 访问数据初始化
     */
    override fun initData(extras: Bundle?) {
        //视频相关
        initVideoPlayer()
        //视频信息相关
        initLiveInfo()
        //评论相关
        initLiveCommentHelper()
        // The helpers are built above before these requests start, because the response callbacks
        // reach them only through safe calls, and a null helper would silently drop the data. Both
        // loads use the same id, and isFirst = true lets a failed room load show the failure
        // layout.
        val roomId = SettingManager.getInstance().getLiveRoomId()
        presenter?.loadLiveRoomInfo(roomId, true)
        presenter?.loadWatchUsers(roomId)
    }

    /**
     * 视频播放器
     */
    override fun initVideoPlayer() {
        // While this activity is in front, the hardware volume keys adjust the music stream.
        activity?.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mLiveVideoHelper = LiveVideoHelper(viewBinding, this)
    }

    /**
     * 视频相关信息
     */
    override fun initLiveInfo() {
        mLiveVideoInfoHelper = LiveVideoInfoHelper(viewBinding, this)
    }

    /**
     * 视频评论相关
     */
    override fun initLiveCommentHelper() {
        mLiveRoomCommentHelper = LiveRoomCommentHelper(viewBinding, this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing and nulling each helper turns any presenter callback that lands after the view
        // is gone into a no-op through the safe calls.
        mLiveVideoHelper?.release()
        mLiveVideoHelper = null
        mLiveVideoInfoHelper?.release()
        mLiveVideoInfoHelper = null
        mLiveRoomCommentHelper?.release()
        mLiveRoomCommentHelper = null
    }


    /**
     * 空布局按钮点击
     */
    override fun onEmptyLayoutActionClick() {
        // Within this class the empty layout comes only from status 3, so its action just closes
        // the host activity.
        super.onEmptyLayoutActionClick()
        //直接退出吧，没有做第二次处理
        activity?.finish()
    }

    /**
     * eventbus处理自定义的im消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewMsg(newMsgEvent: NewMsgEvent) {
        // Only custom elements are handled. Image and text messages return at once, and any other
        // element type matches no branch and does nothing.
        when (newMsgEvent.msg.elemType) {
            V2TIMElem.V2TIM_ELEM_TYPE_IMAGE -> {
                return
            }
            V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM -> {

                val msgInfo = newMsgEvent.msg.customElem.data
                // The custom payload bytes are decoded with the platform default charset, and an
                // empty payload is skipped before Gson parsing.
                val messageInfo = String(msgInfo)
                if (messageInfo.isNotEmpty()) {
                    L.d("直播间接收到的自定义消息${messageInfo}")
                    val bean = Gson().fromJson(messageInfo, IMMessageBean::class.java)
                    mLiveRoomCommentHelper?.handleImMessage(bean)
                }
            }
            V2TIMElem.V2TIM_ELEM_TYPE_TEXT -> {
                return
            }

        }
    }

    /**
     * 初始化view展示
     */
    override fun showRootLayoutStatus(status: Int) {
        // LiveRoomPresenter passes 3 when the first room load fails. That status shows an empty
        // layout with the load-failed text, and every other status goes to the base class.
        if (status == 3) {
            showEmptyLayout(R.drawable.common_tab_indicator_drawable, "加载失败", true)
        } else {
            showLayoutStatus(status)
        }

    }

    /**
     * 初始化数据
     */
    override fun initData2View(successOb: LiveRoomInfoBean) {
        // play_url may be null and is passed on unchanged, while the info helper receives the
        // whole bean.
        mLiveVideoHelper?.play(successOb.data?.play_url)
        mLiveVideoInfoHelper?.updateLiveRoomInfo(successOb)
    }

    /**
     * 初始化访问用户
     */
    override fun initWatchUserData2View(successOb: LiveRoomWatchUserListBean?) {
        mLiveVideoInfoHelper?.updateWatchUserList(successOb)
    }

    override fun createPresenter(): LiveRoomPresenter {
        return LiveRoomPresenter(requireContext(), this)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentLiveRoomBinding =
        FragmentLiveRoomBinding.inflate(layoutInflater)

    override fun getLoadingLayout(): Int = R.layout.live_room_loading

    /**
     * onNewMsg receives events only if this fragment is registered on EventBus, and this flag
     * requests that from the base class.
     */
    override fun isOpenEventBus(): Boolean {
        return true
    }

}
