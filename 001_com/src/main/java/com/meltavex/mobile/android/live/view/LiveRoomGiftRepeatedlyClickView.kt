/*
 * Inflates the gift combo layout into this LinearLayout and gives the calls that the combo
 * animation flow makes on each step. setData2View fills in the sender name, the avatar, the gift
 * image, the count and the gift name. startDoubleClickAnimation pulses the count, and
 * startGiftAnimation shows the gift image and scales it only when the price reaches the limit.
 * outAnimationEnd clears the image and hides the background. setData2View posts its work to the
 * application handler, so its view updates run after it returns.
 */
package com.meltavex.mobile.android.live.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.databinding.IncludeLiveRoomGiftRepeatedlyClickBinding
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData

class LiveRoomGiftRepeatedlyClickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Set during init; it is public so callers can reach the bound views.
     */
    var mIncludeLiveRoomGiftRepeatedlyClickBinding:IncludeLiveRoomGiftRepeatedlyClickBinding? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflates with this view as the parent and attaches the result, so the layout becomes
        // this view's content.
        mIncludeLiveRoomGiftRepeatedlyClickBinding = IncludeLiveRoomGiftRepeatedlyClickBinding.inflate(LayoutInflater.from(context),this,true )
    }

    /**
     * The price limit for the gift scale animation: a price of 66 animates, and 65 does not.
     */
    private val gift_show_anim_price_limit = 66
    /**
     * 出动画结束时调用
     */
    fun outAnimationEnd() {
        //清除连击界面动图
        mIncludeLiveRoomGiftRepeatedlyClickBinding?.ivLiveRoomGiftRepeatedlyGift?.setImageResource(0)
        //隐藏动图
        mIncludeLiveRoomGiftRepeatedlyClickBinding?.lgavLiveRoomGiftRepeatedlyBg?.visibility = View.GONE
    }

    /**
     * @param itemData
     * 连击状态下，将数据填充到布局View中
     */
    fun setData2View(itemData: LiveGiftShowData) {
        RenrenApplication.getApplicationHandler().post {
            itemData.apply {
                // A fresh drawable is fetched on every call.
                val drawable = ContextCompat.getDrawable(context, R.drawable.gift_add);
                // setCompoundDrawables draws nothing unless bounds are set; the minimum width and
                // height give the icon its size.
                drawable?.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                ); //此为必须写的

                mIncludeLiveRoomGiftRepeatedlyClickBinding?.tvLiveRoomGiftRepeatedlyName?.text = fromUserName

                // The !! relies on init having created the binding.
                Glide.with(context).load(giftPicUrl).into(
                    mIncludeLiveRoomGiftRepeatedlyClickBinding?.ivLiveRoomGiftRepeatedlyGift!!
                )

                // The avatar is shown only when the URL is non-empty, and it is cropped to a
                // circle.
                if (!TextUtils.isEmpty(fromUserHeadUrl)) {
                    mIncludeLiveRoomGiftRepeatedlyClickBinding?.ivLiveRoomGiftRepeatedlyAvatar?.visibility = View.VISIBLE
                    Glide.with(context).load(fromUserHeadUrl).apply(
                        RequestOptions().circleCrop()
                    ).into(
                        mIncludeLiveRoomGiftRepeatedlyClickBinding?.ivLiveRoomGiftRepeatedlyAvatar!!
                    )
                } else {
                    // The avatar is shown again when a later gift has a sender avatar URL.
                    mIncludeLiveRoomGiftRepeatedlyClickBinding?.ivLiveRoomGiftRepeatedlyAvatar?.visibility = View.GONE
                }

                // Unlike the intrinsic variant, this call uses the bounds set above.
                mIncludeLiveRoomGiftRepeatedlyClickBinding?.tvLiveRoomGiftRepeatedlyGiftCount?.setCompoundDrawables(
                    drawable,
                    null,
                    null,
                    null
                ) //画在左边

                // 设置礼物数量
                mIncludeLiveRoomGiftRepeatedlyClickBinding?.tvLiveRoomGiftRepeatedlyGiftCount?.text = combo.toString()
                // 设置礼物名字
                mIncludeLiveRoomGiftRepeatedlyClickBinding?.tvLiveRoomGiftRepeatedlyGiftName?.text = giftName
            }

        }
    }

    /**
     * @param animationDoubleClick
     * 连击数字加倍效果
     */
    fun startDoubleClickAnimation(animationDoubleClick: Animation?) {
        L.d("字体加倍效果开始")
        // The animation restarts on every call, so each combo step pulses the count set by
        // setData2View.
        mIncludeLiveRoomGiftRepeatedlyClickBinding?.tvLiveRoomGiftRepeatedlyGiftCount?.startAnimation(animationDoubleClick)
    }

    /**
     * @param animationGiftScale
     * @param itemData
     * 连击礼物效果
     */
    fun startGiftAnimation(animationGiftScale: Animation?, itemData: LiveGiftShowData) {
        // The gift image is shown on every call, whatever the price.
        mIncludeLiveRoomGiftRepeatedlyClickBinding?.ivLiveRoomGiftRepeatedlyGift?.visibility = View.VISIBLE

        // 66以上礼物可以添加动画
        if (itemData.giftPrice >= gift_show_anim_price_limit) {
            mIncludeLiveRoomGiftRepeatedlyClickBinding?.ivLiveRoomGiftRepeatedlyGift?.startAnimation(
                animationGiftScale
            )
        } else {
            // 66以下不添加动画
            mIncludeLiveRoomGiftRepeatedlyClickBinding?.ivLiveRoomGiftRepeatedlyGift?.animation = null
        }
    }
}
