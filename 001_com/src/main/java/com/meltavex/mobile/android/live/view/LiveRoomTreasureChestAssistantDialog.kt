/*
 * Shows a dialog with two unlockable entries, loads their status from the network, and lets the
 * user unlock either entry or jump onward. initData fetches the info and initData2View renders it,
 * setting the two open flags. Clicking the image of an entry that is not yet open calls
 * openGameAssistant with type 0 or 1 behind a progress dialog, then fetches the info again to
 * refresh the texts. The jump text forwards to mOnButtonClickListener with code 1 only when at
 * least one flag is set.
 */
package com.meltavex.mobile.android.live.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.Keep

import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.utils.DateUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogLiveRoomTreasureChestAssistantBinding
import com.meltavex.mobile.android.live.bean.LiveTreasureChestAssistantBean
import com.meltavex.mobile.android.live.bean.LiveTreasureChestAssistantDataBean
import com.meltavex.mobile.android.live.util.LiveNetUtils

/**
 * 直播间：宝箱助手弹窗
 * **/
@Keep
class LiveRoomTreasureChestAssistantDialog(context: Context) : BaseViewBindingDialog<DialogLiveRoomTreasureChestAssistantBinding>(context), View.OnClickListener {

    /**
     * These flags are written by initData2View and openTreasureChestAssistant and read by onClick,
     * where they block repeat unlock requests and gate the jump.
     */
    private var firstIsOpen = false // 第一项 是否已经开通
    private var secondIsOpen = false /// 第二项 是否已经开通

    /**
     * Failures are ignored, so the views keep their previous text. Rendering happens only when
     * ResponseUtils reports no error, and data is then assumed non-null.
     */
    fun getGameAssistantInfo() {
        LiveNetUtils.getGameAssistantInfo(object : CommonResponseListener<LiveTreasureChestAssistantBean>() {
            override fun onFailure(failureObj: Any?) {
            }
            override fun onSuccess(successOb: LiveTreasureChestAssistantBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    initData2View(successOb!!.data);
                }
            }
        })
    }

    private fun initData2View(data: LiveTreasureChestAssistantDataBean) {
        // Only the first entry has an open indicator toggled here.
        viewBinding?.firstIsOpen?.setVisibility(if (data.isGameAssistantBaiBaoXiang) View.VISIBLE else View.GONE)
        firstIsOpen = data.isGameAssistantBaiBaoXiang
        // An open entry shows its end time as "yyyy.MM.dd HH:mm" followed by " 过期". A closed entry
        // shows data.info.showText, or the fixed unlock prompt when info is null. Both rows read
        // the same data.info.
        viewBinding?.firstDate?.setText(
                    if (data.isGameAssistantBaiBaoXiang) DateUtils.instance().getStringDate(data.gameAssistantBaiBaoXiangEndTime, "yyyy.MM.dd HH:mm") + " 过期" else
                    if (data.info==null) "点击解锁 (299果/7天) " else data.info.showText)

        viewBinding?.secondDate?.setText(
                    if (data.isGameAssistantXunBao) DateUtils.instance().getStringDate(data.gameAssistantXunBaoEndTime, "yyyy.MM.dd HH:mm") + " 过期" else
                    if (data.info!=null) data.info.showText else  "点击解锁 (299果/7天) ") // 未开通时 文案根据服务器返回来显示

        // This is set from server data and overrides any flag set locally in
        // openTreasureChestAssistant.
        secondIsOpen = data.isGameAssistantXunBao
    }

    /**
     * Type 0 marks the first entry and 1 the second. Any other value changes no flag but still
     * triggers a refetch on success.
     */
    private fun openTreasureChestAssistant(gameAssistantType: Int) {
        val dialog =
            CommonProgressDialog.makeDialog(context, "开通中...");
        // The progress dialog is dismissed on both failure and success, before the error check.
        dialog.show()
        LiveNetUtils.openGameAssistant(gameAssistantType, object : CommonResponseListener<BaseResponseBean>() {
            override fun onFailure(failureObj: Any?) {
                dialog.dismiss()
            }
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                dialog.dismiss()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    when (gameAssistantType) {
                        0 -> {
                            // The flag is set at once so that further clicks are blocked until the
                            // refetch returns the server's value.
                            firstIsOpen = true
                        }
                        1 -> {
                            secondIsOpen = true
                        }
                    }
                    getGameAssistantInfo()
                }
            }
        })
    }


    override fun initData() {
        getGameAssistantInfo()
    }

    override fun initListener() {
        viewBinding?.closeButton?.setOnClickListener(this)
        viewBinding?.firstImage?.setOnClickListener(this)
        viewBinding?.secondImage?.setOnClickListener(this)
        viewBinding?.jumpText?.setOnClickListener(this)
    }

    override fun initView(view: View?) {

    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLiveRoomTreasureChestAssistantBinding {
        return DialogLiveRoomTreasureChestAssistantBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_live_room_treasure_chest_assistant
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_dialog_live_room_treasure_first -> {
                if (!firstIsOpen) {
                    openTreasureChestAssistant(0)
                }
            }
            R.id.iv_dialog_live_room_treasure_second -> {
                if (!secondIsOpen) {
                    openTreasureChestAssistant(1)
                }
            }
            R.id.iv_dialog_live_room_treasure_close -> {
                this.dismiss()
            }
            R.id.tv_dialog_live_room_treasure_jump -> {
                // The dialog closes before the check, so in the closed case the toast appears
                // after the dialog is gone.
                this.dismiss()
                if (firstIsOpen || secondIsOpen) {
                    mOnButtonClickListener?.onButtonClick(null, 1)
                } else {
                    T.show("请先开通宝箱助手哦")
                }
            }
        }
    }
}
