package com.meltavex.mobile.android.profile.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.databinding.DialogAvatarFrameShowBinding
import com.meltavex.mobile.android.profile.beans.AvatarFrameDetailBean
import com.meltavex.mobile.android.profile.beans.HeadFrameGoods
import com.meltavex.mobile.android.profile.utils.FrameNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 头像框详情弹窗。未拥有时可购买, 已拥有未佩戴时可佩戴, 正在佩戴时可卸下; 操作成功后通过
 * [Companion.OnFrameDialogCallBack] 让列表页刷新。setFrameId 时先从服务端取详情。
 */
class AvatarFrameShowDialog(context: Context) : Dialog(context) {

    private var binding: DialogAvatarFrameShowBinding? = null
    private var frameGoods: HeadFrameGoods? = null
    private var frameId: Int = 0
    private var callBack: OnFrameDialogCallBack? = null

    fun setFrameId(id: Int) {
        frameId = id
    }

    fun setFrameGoods(goods: HeadFrameGoods) {
        frameGoods = goods
        frameId = goods.id
        showGoods()
    }

    fun setOnFrameDialogCallBack(callBack: OnFrameDialogCallBack?) {
        this.callBack = callBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAvatarFrameShowBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        if (frameGoods != null) {
            showGoods()
        } else {
            loadDetail()
        }
    }

    private fun loadDetail() {
        FrameNetUtils.getFrameDetail(frameId, object : CommonResponseListener<AvatarFrameDetailBean>() {
            override fun onSuccess(successOb: AvatarFrameDetailBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb) && successOb?.data?.userHeadFrame != null) {
                    setFrameGoods(successOb.data.userHeadFrame)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    private fun showGoods() {
        val goods = frameGoods ?: return
        val binding = binding ?: return
        Glide.with(context).load(goods.file).into(binding.ivFrame)
        binding.tvName.text = goods.name
        binding.tvIntroduce.text = goods.introduce
        val belong = goods.userBelongInfo
        when {
            belong != null && belong.belong && belong.currentUse -> {
                binding.tvAction.text = "卸下"
                binding.tvAction.setOnClickListener { removeFrame(goods) }
            }
            belong != null && belong.belong -> {
                binding.tvAction.text = "佩戴"
                binding.tvAction.setOnClickListener { equipFrame(goods) }
            }
            goods.saleType == 2 -> {
                binding.tvAction.text = goods.introduce
                binding.tvAction.setOnClickListener(null)
            }
            else -> {
                binding.tvAction.text = "${goods.priceLevel1}果 购买"
                binding.tvAction.setOnClickListener { buyFrame(goods) }
            }
        }
    }

    private fun buyFrame(goods: HeadFrameGoods) {
        FrameNetUtils.buyFrame(goods.id, goods.priceLevel, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    dismiss()
                    callBack?.reloadFrames()
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    private fun equipFrame(goods: HeadFrameGoods) {
        FrameNetUtils.equipFrame(goods.id, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    dismiss()
                    callBack?.onFrameEquipped(goods.priceLevel, goods.id)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    private fun removeFrame(goods: HeadFrameGoods) {
        FrameNetUtils.removeFrame(object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    dismiss()
                    callBack?.onFrameChanged(goods.id)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    companion object {
        interface OnFrameDialogCallBack {
            fun reloadFrames()

            fun onFrameEquipped(equippedLevel: Int, equippedId: Int)

            fun onFrameChanged(equippedId: Int)
        }
    }
}
