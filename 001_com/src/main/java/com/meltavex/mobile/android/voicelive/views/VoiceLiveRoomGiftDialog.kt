package com.meltavex.mobile.android.voicelive.views

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.GiftBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomGiftListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomSendGiftBean
import com.meltavex.mobile.android.voicelive.events.VoiceLiveRoomSendGiftEvent
import com.meltavex.mobile.android.voicelive.events.VoiceLiveRoomSendGiftFailedEvent
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener
import org.greenrobot.eventbus.EventBus

/**
 * 直播间礼物面板: 收礼人(setUserId, 点它回调 onGiftItemClick(1, 用户 id))、礼物列表、赠送;
 * 可带首充横幅(点开回调 showActivity)。送出后发 VoiceLiveRoomSendGiftEvent。
 */
class VoiceLiveRoomGiftDialog(
    val liveRoomId: Long,
    val playerId: Long?,
    val receiverName: String?,
    val setUserId: String,
    val arrayListFriendId: ArrayList<Long>,
    val liveType: Int,
    val recordId: Long
) : BaseDialogFragment<ViewBinding, NullPresenter>() {

    interface OnGiftItemClickListener {
        fun onGiftItemClick(type: Int, userId: String)
    }

    interface OnVoiceLiveRoomGiftDialogShowCommonListener {
        fun showActivity(jumpUrl: String)
        fun showCommonWebViewDialog(jumpUrl: String, roomId: Long)
    }

    private var onGiftItemClickListener: OnGiftItemClickListener? = null
    private var onShowCommonListener: OnVoiceLiveRoomGiftDialogShowCommonListener? = null
    private var bannerView: ImageView? = null
    private var bannerJumpUrl: String? = null
    private var giftListLayout: LinearLayout? = null
    private var selectedGift: GiftBean? = null
    private var selectedText: TextView? = null

    fun setOnGiftItemClickListener(listener: OnGiftItemClickListener) {
        this.onGiftItemClickListener = listener
    }

    fun setOnShowCommonListener(listener: OnVoiceLiveRoomGiftDialogShowCommonListener) {
        this.onShowCommonListener = listener
    }

    /** 首充横幅: 点开首充页 */
    fun setFirstBanner(jumpUrl: String, bannerUrl: String) {
        bannerJumpUrl = jumpUrl
        val banner = bannerView ?: return
        banner.visibility = View.VISIBLE
        GlideBuild.create().setImageView(banner).setUrl(bannerUrl).request()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val banner = ImageView(context)
        banner.visibility = View.GONE
        banner.setOnClickListener {
            val url = bannerJumpUrl
            if (!TextUtils.isEmpty(url)) {
                onShowCommonListener?.showActivity(url!!)
            }
        }
        bannerView = banner
        root.addView(banner)
        val receiver = TextView(context)
        receiver.text = "送给: " + (receiverName ?: setUserId)
        receiver.setOnClickListener {
            onGiftItemClickListener?.onGiftItemClick(1, setUserId)
            dismiss()
        }
        root.addView(receiver)
        val scroll = ScrollView(context)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        scroll.addView(list)
        giftListLayout = list
        root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val selected = TextView(context)
        selectedText = selected
        root.addView(selected)
        val send = TextView(context)
        send.text = "赠送"
        send.setOnClickListener { sendGift() }
        root.addView(send)
        return ViewBinding { root }
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isUserHeightRatio(): Boolean {
        return true
    }

    override fun getHeightRatio(): Float {
        return 0.5f
    }

    override fun initData(extras: Bundle?) {
        VoiceLiveRoomNetUtils.getGiftList(liveType, liveRoomId, object : CommonResponseListener<VoiceLiveRoomGiftListBean>() {
            override fun onSuccess(successOb: VoiceLiveRoomGiftListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    showGifts(successOb?.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    private fun showGifts(gifts: ArrayList<GiftBean>?) {
        val list = giftListLayout ?: return
        list.removeAllViews()
        gifts ?: return
        for (gift in gifts) {
            val row = TextView(list.context)
            row.text = (gift.giftName ?: "") + "  " + gift.price
            row.setOnClickListener {
                selectedGift = gift
                selectedText?.text = "已选: " + (gift.giftName ?: "")
            }
            list.addView(row)
        }
    }

    private fun sendGift() {
        val gift = selectedGift
        if (gift == null) {
            T.show("请先选择礼物")
            return
        }
        val receivers = ArrayList<String>()
        receivers.add(setUserId)
        for (id in arrayListFriendId) {
            if (!receivers.contains(id.toString())) {
                receivers.add(id.toString())
            }
        }
        VoiceLiveRoomNetUtils.sendGift(liveType, liveRoomId, gift.giftId, 1, TextUtils.join(",", receivers),
            object : CommonResponseListener<VoiceLiveRoomSendGiftBean>() {
                override fun onSuccess(successOb: VoiceLiveRoomSendGiftBean?, result: String) {
                    if (!ResponseUtils.getInstance().isNoError(successOb)) {
                        return
                    }
                    EventBus.getDefault().post(VoiceLiveRoomSendGiftEvent(successOb, receivers, 0))
                }

                override fun onFailure(failureObj: Any?) {
                    EventBus.getDefault().post(VoiceLiveRoomSendGiftFailedEvent(failureObj as? Int, failureObj?.toString()))
                    T.show(failureObj?.toString())
                }
            })
    }
}
