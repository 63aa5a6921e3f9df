package com.meltavex.mobile.android.profile.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.databinding.DialogMountDetailBinding
import com.meltavex.mobile.android.profile.beans.MountDetailBean
import com.meltavex.mobile.android.profile.utils.MountNetUtils
import com.meltavex.mobile.android.webview.BaseWebViewFragment
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 座驾详情弹窗。showType 1(座驾商城): 已拥有时使用/卸下, 未拥有时按获得方式购买
 * (accessType 1 用果子, 2 开通 VIP, 3 购买贵族); showType 3(我的碎片): 碎片够数时兑换座驾。
 * 关闭时把 position 与最新的使用状态交给关闭监听。
 */
class MountDetailDialog(private val showType: Int, private val bean: MountDetailBean) :
    BaseDialogFragment<DialogMountDetailBinding, NullPresenter>() {

    private var position: Int = 0
    private var vipUrl: String? = null
    private var purchaseUrl: String? = null
    private var closeListener: MountDetailDialogCloseListener? = null

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setUrls(vipUrl: String?, purchaseUrl: String?) {
        this.vipUrl = vipUrl
        this.purchaseUrl = purchaseUrl
    }

    fun setCloseListener(listener: MountDetailDialogCloseListener?) {
        closeListener = listener
    }

    fun setOnCloseListener(listener: MountDetailDialogCloseListener?) {
        closeListener = listener
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogMountDetailBinding {
        return DialogMountDetailBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        val binding = viewBinding ?: return
        Glide.with(this).load(bean.showGif).into(binding.ivMount)
        binding.tvName.text = if (showType == 3) bean.chipName else bean.name
        binding.tvDescription.text = bean.description
        binding.tvClose.setOnClickListener { dismiss() }
        refreshAction()
    }

    private fun refreshAction() {
        val binding = viewBinding ?: return
        if (showType == 3) {
            binding.tvPrice.text = "碎片 ${bean.exchangeCount}/${bean.totalCount}"
            binding.tvAction.text = "兑换 ${bean.name}"
            binding.tvAction.isEnabled = bean.exchangeCount >= bean.totalCount
            binding.tvAction.setOnClickListener { exchange() }
            return
        }
        binding.tvPrice.text = if (bean.accessType == 1) "${bean.tokenCount}果/${bean.dayCount}天" else bean.accessDesc
        binding.tvPrice.visibility = if (bean.own) View.GONE else View.VISIBLE
        when {
            bean.own && bean.currentUse -> {
                binding.tvAction.text = "卸下"
                binding.tvAction.setOnClickListener { changeUse(false) }
            }
            bean.own -> {
                binding.tvAction.text = "使用"
                binding.tvAction.setOnClickListener { changeUse(true) }
            }
            bean.accessType == 2 -> {
                binding.tvAction.text = "开通 VIP"
                binding.tvAction.setOnClickListener { BaseWebViewFragment.show(context, null, vipUrl) }
            }
            bean.accessType == 3 -> {
                binding.tvAction.text = "购买贵族"
                binding.tvAction.setOnClickListener { BaseWebViewFragment.show(context, null, purchaseUrl) }
            }
            else -> {
                binding.tvAction.text = "购买"
                binding.tvAction.setOnClickListener { buy() }
            }
        }
    }

    private fun buy() {
        MountNetUtils().buyMount(bean.id, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    bean.own = true
                    T.show("购买成功")
                    refreshAction()
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    private fun changeUse(use: Boolean) {
        val listener = object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    bean.currentUse = use
                    refreshAction()
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        }
        if (use) MountNetUtils().useMount(bean.id, listener) else MountNetUtils().unuseMount(bean.id, listener)
    }

    private fun exchange() {
        MountNetUtils().exchangeMountPatch(bean.id, bean.totalCount, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    bean.exchangeCount -= bean.totalCount
                    T.show("兑换成功")
                    refreshAction()
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeListener?.onDialogClose(position, bean.currentUse)
    }

    interface MountDetailDialogCloseListener {
        fun onDialogClose(position: Int, currentUse: Boolean)
    }
}
