/*
 * Plays the room's video into the play view of the live room binding using the Tencent player SDK.
 * play picks TXLivePlayer for RTMP addresses and TXVodPlayer for anything else. The live player's
 * events drive the loading spinner and the fragment's layout status, while the VOD callbacks are
 * empty. release stops both players and drops the binding and fragment.
 */
package com.meltavex.mobile.android.live.util

import android.os.Bundle
import android.view.View
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.meltavex.mobile.android.databinding.FragmentLiveRoomBinding
import com.meltavex.mobile.android.live.activity.Utils
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class LiveVideoHelper(viewBinding: FragmentLiveRoomBinding?, baseViewBindingFragment: BaseViewBindingFragment<*,*>?):
    ITXLivePlayListener, ITXVodPlayListener {

    var binding: FragmentLiveRoomBinding? = viewBinding

    private var txLivePlayer: TXLivePlayer?  = null

    private var txVodPlayer: TXVodPlayer? = null

    private var fragment: BaseViewBindingFragment<*,*>? = baseViewBindingFragment
    /**
     * 开始直播播放
     */
    private fun startLivePlay(playUrl: String?) {
        // A new player is built on every call; an earlier one is not stopped here, only replaced
        // in the field.
        txLivePlayer = TXLivePlayer(this.fragment?.context)
        txLivePlayer?.setRenderRotation(0)
        txLivePlayer?.setPlayListener(this)
        // 开启硬件解码
        txLivePlayer?.enableHardwareDecode(true)

        var view: TXCloudVideoView? = null
        view = binding?.icLiveRoomPlayVideo?.playView

        txLivePlayer?.setPlayerView(view)
        val defaultPlayUrl = playUrl
        txLivePlayer?.startPlay(defaultPlayUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP)
    }

    /**
     * 开始点播播放
     */
    private fun startVodPlay(playUrl: String?) {
        txVodPlayer = TXVodPlayer(this.fragment?.context)

        //设置缓存文件夹
        val config = TXVodPlayConfig()
        // Cached files go under txcache in the app's external files folder, holding at most 10
        // entries.
        config.setCacheFolderPath(this.fragment?.context?.getExternalFilesDir(null)?.getPath() + "/txcache")
        config.setMaxCacheItems(10)
        txVodPlayer?.setConfig(config)

        txVodPlayer?.setPlayListener(this)
        // 开启硬件解码
        txVodPlayer?.enableHardwareDecode(true)

        var view: TXCloudVideoView? = null
        view = binding?.icLiveRoomPlayVideo?.playView

        txVodPlayer?.setPlayerView(view)
        // This object is registered through both setPlayListener and setVodListener; its
        // VOD-specific callbacks do nothing.
        txVodPlayer?.setVodListener(this)

        val defaultPlayUrl = playUrl
        txVodPlayer?.startPlay(defaultPlayUrl)
    }

    fun play(playUrl: String?) {
        // Null or empty addresses are ignored and leave any current player running.
        if (playUrl.isNullOrEmpty()) {
            return
        }
        if (Utils.isRtmpUrl(playUrl)) {
            startLivePlay(playUrl)
        } else {
            startVodPlay(playUrl)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        txLivePlayer?.pause()
        txLivePlayer?.stopPlay(true)
        if (txLivePlayer?.isPlaying == true) {
            txLivePlayer?.pause()
            txLivePlayer?.stopPlay(true)
        }
        txLivePlayer?.setPlayListener(null)
        txLivePlayer = null
        System.gc()
        txVodPlayer?.pause()
        txVodPlayer?.stopPlay(true)
        txVodPlayer?.setPlayListener(null)
        txVodPlayer = null
        System.gc()
        // After this, onPlayEvent only touches null references, and play would build players with
        // a null context.
        binding = null
        fragment = null
    }

    /**
     * Events delivered with a TXVodPlayer argument are dropped.
     */
    override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
    }
    override fun onPlayEvent(event: Int, bundle: Bundle?) {
        when (event) {
            // Playback has begun: hide the spinner and report status 1 to the fragment.
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> {
                binding?.icLiveRoomPlayVideo?.loadingProgress?.visibility = View.GONE
                fragment?.showLayoutStatus(1)
            }
            TXLiveConstants.PLAY_EVT_PLAY_LOADING -> {
                // Buffering shows the spinner again until the next PLAY_BEGIN.
                binding?.icLiveRoomPlayVideo?.loadingProgress?.visibility = View.VISIBLE
            }
        }
    }

    override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {

    }

    override fun onNetStatus(bundle: Bundle?) {
    }

}
