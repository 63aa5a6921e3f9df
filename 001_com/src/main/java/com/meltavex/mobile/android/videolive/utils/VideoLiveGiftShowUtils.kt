package com.meltavex.mobile.android.videolive.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.meltavex.mobile.android.work.utils.WorkFileUtils
import java.io.File
import java.io.FileInputStream
import java.util.LinkedList

/**
 * 直播间礼物/进场特效的播放: 特效文件是后台下载好的 lottie json(按资源 id 存在 work/effects 下),
 * 排队逐个在绑定的播放 view 上放; 关掉后新来的特效直接丢弃。
 */
class VideoLiveGiftShowUtils {

    private class Effect(val path: String, val userId: String, val count: Int)

    private var playView: LottieAnimationView? = null
    private var context: Context? = null
    private val queue = LinkedList<Effect>()
    private var playing = false
    private var enabled = true

    /**
     * 绑定播放 view; 页面销毁时自动解绑并清空队列
     */
    fun bindPlayGiftView(view: LottieAnimationView?, context: Context?, owner: LifecycleOwner?) {
        this.playView = view
        this.context = context
        view?.visibility = View.GONE
        view?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                playing = false
                playView?.visibility = View.GONE
                playNext()
            }
        })
        owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                release()
            }
        })
    }

    /** 是否播放特效; null 按关处理, 关掉时清空队列并停掉正在放的 */
    fun setGiftShowEnabled(enabled: Boolean?) {
        this.enabled = enabled == true
        if (!this.enabled) {
            queue.clear()
            playView?.cancelAnimation()
            playView?.visibility = View.GONE
            playing = false
        }
    }

    /**
     * 放一个特效; 文件还没下载好时忽略
     * @param resourceId 特效资源 id
     * @param userId 送礼/进场的用户
     * @param count 连送个数
     */
    fun showGiftEffect(resourceId: Long, userId: String, count: Int) {
        if (!enabled) {
            return
        }
        val path = WorkFileUtils.loadIconFile(resourceId, "effects", "json") ?: return
        if (!File(path).exists()) {
            return
        }
        queue.add(Effect(path, userId, count))
        if (!playing) {
            playNext()
        }
    }

    private fun playNext() {
        val view = playView ?: return
        val effect = queue.poll() ?: return
        playing = true
        try {
            val result = LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(effect.path), effect.path)
            val composition = result.value
            if (composition == null) {
                playing = false
                playNext()
                return
            }
            view.setComposition(composition)
            view.visibility = View.VISIBLE
            view.playAnimation()
        } catch (e: Exception) {
            playing = false
            playNext()
        }
    }

    fun release() {
        queue.clear()
        playView?.cancelAnimation()
        playView = null
        context = null
        playing = false
    }
}
