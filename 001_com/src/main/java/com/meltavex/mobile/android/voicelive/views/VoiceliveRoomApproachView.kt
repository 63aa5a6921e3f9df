/*
 * Shows a one-shot entry banner for a voice-live room user, built from a
 * VoiceLiveRoomDiyEvenMsgBean. The banner holds an avatar, a marquee text and optional star and
 * light effects. A call to showApproachAnimal inflates a fresh row into the inner container and
 * slides it in from the right screen edge. When that slide ends, the marquee view either scrolls
 * the text and later triggers the exit slide, or the exit slide is scheduled at once. Either way,
 * the row slides off to the left, is removed and the end listener is told; the light sweep runs
 * alongside according to showIdentifyType.
 */
package com.meltavex.mobile.android.voicelive.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomAppRoachSpanUtils
import com.meltavex.util.dpToPx
import com.meltavex.util.getScreenWidth

/**
 * Container view that shows at most one banner row at a time, because each call clears the inner
 * layout before adding a new row.
 */
@Keep
class VoiceliveRoomApproachView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet ?= null, defStyleAttr: Int = 0 ,defStyleRes: Int = 0
) : LinearLayout(context, attrs ,defStyleAttr,defStyleRes){

    /**
     * Must be assigned before any exit animation ends, because both exit listeners call it without
     * a check; if it is unset, the lateinit access throws.
     */
    lateinit var  onApproachViewAnimalEndListener : OnApproachViewAnimalEndListener
    private var llVoiceLiveRoomApproach :LinearLayout?= null
    /**
     * The row inflated by the latest showApproachAnimal call. The listeners and delayed posts read
     * this field when they run, not a captured copy, so they act on whichever row was inflated
     * last.
     */
    var approacheView :View? = null

    fun setOnApproachViewAnimalEnd (onApproachViewAnimalEndListener: OnApproachViewAnimalEndListener){
        this.onApproachViewAnimalEndListener = onApproachViewAnimalEndListener
    }

    var view :View? = null

    init {
        // Inflating with this as the root attaches the layout to this view, so the returned view
        // is this container itself.
        view = View.inflate(context, R.layout.volice_live_room_approach_view,this)
        llVoiceLiveRoomApproach = view!!.findViewById(R.id.ll_voice_live_room_approach_view)
    }

    @SuppressLint("InflateParams")
    fun showApproachAnimal(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // Clears any earlier row so that only the new banner is shown.
        llVoiceLiveRoomApproach?.removeAllViews()
        // Inflated detached and added to the container further down, after its children have been
        // looked up.
        approacheView = LayoutInflater.from(context).inflate(R.layout.voice_live_room_approach, null)
        // The non-null assertions throw if the row layout lacks any of these ids.
        val horse_ll_proach = approacheView!!.findViewById<VoiceLiveRoomApproachHorseView>(R.id.tv_ll_voice_live_room_approach)!!
        val iv_ll_proach_left = approacheView!!.findViewById<ImageView>(R.id.iv_ll_voice_live_room_approach)!!
        val iv_ll_proach_light = approacheView!!.findViewById<ImageView>(R.id.iv_voice_live_room_approach_light)!!
        val ivApproachStarsRight = approacheView!!.findViewById<LottieAnimationView>(R.id.iv_voice_live_room_approach_stars_right)!!
        val ivApproachStarsLeft = approacheView!!.findViewById<LottieAnimationView>(R.id.iv_voice_live_room_approach_stars_left)!!
        llVoiceLiveRoomApproach?.addView(approacheView)
        //特定身份显示星星动画效果
        if (mVoiceLiveRoomDiyEvenMsgBean.content.userIdentify?.showIdentifyType == 2){
            ivApproachStarsRight.visibility = View.VISIBLE
            ivApproachStarsLeft.visibility = View.VISIBLE
        }else{
            ivApproachStarsRight.visibility = View.GONE
            ivApproachStarsLeft.visibility = View.GONE
        }
        Glide.with(context).load(mVoiceLiveRoomDiyEvenMsgBean.content.userInfo?.headUrl).circleCrop().into(iv_ll_proach_left)
        // The span mode is reset to 0 on every call before the banner text is built into the
        // marquee view.
        VoiceLiveRoomAppRoachSpanUtils.setMode(0);
        VoiceLiveRoomAppRoachSpanUtils.applySpan(context,horse_ll_proach, mVoiceLiveRoomDiyEvenMsgBean);
        //先获取屏幕的宽
        val screenWidth: Int = getScreenWidth(context, true)
        //跑马灯来回跑完后的动画效果
        horse_ll_proach.setOnMarqueEnd(object : VoiceLiveRoomApproachHorseView.MarqueEndListener {
            override fun onMarqueEnd() {
                // Slides the row from 10dp to minus (10dp plus text width). For example, with
                // dpToPx(10)=30 and a text width of 500, it moves from 30 to -530 px, fully off
                // the left edge.
                val return_transAnim = TranslateAnimation(dpToPx(10).toFloat(), -(dpToPx(10) + horse_ll_proach.getTextMeasuredWidth()).toFloat(),  0f, 0f)
                //设置过度动画的时长
                return_transAnim.duration = 600.toLong()
                //现在瞬间停留在新的位置,得给他设置增加一个这个
                approacheView?.animation = return_transAnim
                //那么主动动画执行完之后主动动画停留在结束的位置上
                return_transAnim.fillAfter = true
                //延迟隐藏的时间
                return_transAnim.startOffset = 1000.toLong()
                //给动画增加一个监听到
                return_transAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }
                    // In this path the listener is notified before the row is removed.
                    override fun onAnimationEnd(animation: Animation?) {
                        //全部都执行完remove
                        onApproachViewAnimalEndListener.onApproachAnimalEnd()
                        llVoiceLiveRoomApproach?.removeView(approacheView)
                    }
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                // 动画开始
                return_transAnim.start()
            }

        })

        //创建一个动画
        val transAnim = TranslateAnimation(screenWidth.toFloat(), dpToPx(10).toFloat(),  0f, 0f)
        //设置过度动画的时长
        transAnim.duration = 600.toLong()
        //现在瞬间停留在新的位置,得给他设置增加一个这个
        approacheView?.animation = transAnim
        //那么主动动画执行完之后主动动画停留在结束的位置上
        transAnim.fillAfter = true
        //给动画增加一个监听到
        transAnim.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // The readiness flag from the span utils is passed in, and the marquee view
                // answers through the callback with which branch to run.
                horse_ll_proach.isStartMarque(VoiceLiveRoomAppRoachSpanUtils.isReady(),
                    object : VoiceLiveRoomApproachHorseView.CanStartMarqueListener {
                    override fun onCanStartMarque(isCanStart: Boolean) {
                        if (isCanStart){
                            // 准备充足可以马上执行
                            L.e("XXX","跑马灯开启");
                            // 默认开启动画先灯光隐藏 等跑马灯启动之后再启动灯光动画
                            iv_ll_proach_light.visibility = View.GONE
                            // 按身份类型延迟展示灯光移动效果
                            if (mVoiceLiveRoomDiyEvenMsgBean.content.userIdentify?.showIdentifyType == 1){
                                // 灯光移动一次
                                approacheView?.postDelayed({ showLightAnimal(iv_ll_proach_light,0,horse_ll_proach) }, 500.toLong());
                            }else if(mVoiceLiveRoomDiyEvenMsgBean.content.userIdentify?.showIdentifyType == 2){
                                // 灯光移动并重复一次
                                approacheView?.postDelayed({ showLightAnimal(iv_ll_proach_light,1,horse_ll_proach) }, 500.toLong());
                            }
                        }else{
                            // 加载动画
                            approacheView?.postDelayed(
                                {
                                    // Same type-to-repeat mapping as the ready branch; other types
                                    // just keep the light hidden.
                                    when (mVoiceLiveRoomDiyEvenMsgBean.content.userIdentify?.showIdentifyType) {
                                        1 -> {
                                            showLightAnimal(iv_ll_proach_light, 0, horse_ll_proach)
                                        }
                                        2 -> {
                                            showLightAnimal(iv_ll_proach_light, 1, horse_ll_proach)
                                        }
                                        else -> {
                                            iv_ll_proach_light.visibility = View.GONE
                                        }
                                    }
                                }, 500.toLong()
                            )
                            if (!(mVoiceLiveRoomDiyEvenMsgBean.content.userIdentify?.showIdentifyType == 1 &&
                                        mVoiceLiveRoomDiyEvenMsgBean.content.userIdentify?.showIdentifyType == 2)
                            ) {
                                iv_ll_proach_light.visibility = View.GONE
                            }
                            // Same exit distances as the marquee-end exit slide.
                            val transAnim = TranslateAnimation(dpToPx(10).toFloat(), -(dpToPx(10) + horse_ll_proach.getTextMeasuredWidth()).toFloat(),  0f, 0f)
                            //设置过度动画的时长
                            transAnim.duration = 600.toLong();
                            //现在瞬间停留在新的位置,得给他设置增加一个这个
                            approacheView?.animation = transAnim
                            //那么主动动画执行完之后主动动画停留在结束的位置上
                            transAnim.fillAfter = true
                            //延迟开始的时间
                            transAnim.startOffset = when (mVoiceLiveRoomDiyEvenMsgBean.content.userIdentify?.showIdentifyType) {
                                1-> 1500.toLong()
                                2 -> 2000.toLong()
                                else ->1000.toLong()
                            }
                            //主动动画完成之后的监听动画
                            transAnim.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {

                                }
                                // In this path the row is removed before the listener is notified,
                                // the reverse of the marquee path.
                                override fun onAnimationEnd(animation: Animation?) {
                                    //全部都执行完remove
                                    llVoiceLiveRoomApproach?.removeView(approacheView)
                                    onApproachViewAnimalEndListener.onApproachAnimalEnd()
                                }

                                override fun onAnimationRepeat(animation: Animation?) {

                                }

                            })
                            // 动画开始
                            transAnim.startNow()
                        }
                    }

                })
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }

        })

        // 动画开始
        transAnim.startNow()


    }

    /**
     * 展示灯光移动效果
     */
    fun showLightAnimal(view: ImageView,repeat: Int,tv_proach: TextView) {
        // Sweeps the light image across the text view while pulsing its alpha, then hides it.
        view.visibility = View.VISIBLE
        // Uses the text view's measured width, not the screen width. For example, a 600 px wide
        // view at density 3 gives a sweep of 600 - 96 = 504 px.
        val screenWidth: Float = (tv_proach.measuredWidth).toFloat()
        val translationX: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, screenWidth - dpToPx(32).toFloat())
        //灯光闪烁效果的实现
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1.0f, 0.5f)
        val animatorSet = AnimatorSet()
        // Both animators run together, and the set's 600 ms duration is applied to each child.
        animatorSet.play(translationX).with(animator)
        animatorSet.duration = 600
        //循环次数
        translationX.repeatCount = repeat
        animator.repeatCount = repeat
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // INVISIBLE keeps the light's layout space, so the row does not reflow when it
                // hides.
                view.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.start()

    }

    /**
     * 房间进场动画的回调
     */
    interface OnApproachViewAnimalEndListener{
        /**
         * By default forwards to onAnimalEnd, so an implementer may override either method.
         */
        fun onApproachAnimalEnd() {
            onAnimalEnd()
        }

        /**
         * Empty default, so implementing the interface needs no override at all.
         */
        fun onAnimalEnd() {}
    }

}
