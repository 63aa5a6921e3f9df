package com.meltavex.mobile.android.tokenmoney.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.databinding.DialogTokenMoneyRechargeMethodBinding

/**
 * 选择充值方式的底部弹窗: 显示要支付的金额, 点支付宝(201)或微信(202)后把方式、商品和数量交给回调并关闭。
 */
class TokenMoneyRechargeMethodDialog(
    private val productId: Int?,
    private val productCount: Int,
    private val productAmount: String
) : BaseDialogFragment<DialogTokenMoneyRechargeMethodBinding, NullPresenter>(), View.OnClickListener {

    companion object {
        const val METHOD_ALIPAY = 201
        const val METHOD_WE_CHAT = 202
    }

    interface OnTokenMoneyRechargeActivityItemClickListener {
        fun onItemClick(method: Int, productId: Int?, productAmount: Int?)
    }

    private var onItemClickListener: OnTokenMoneyRechargeActivityItemClickListener? = null

    fun setOnItemClickListener(listener: OnTokenMoneyRechargeActivityItemClickListener?) {
        onItemClickListener = listener
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogTokenMoneyRechargeMethodBinding {
        return DialogTokenMoneyRechargeMethodBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvDialogTokenMoneyRechargeMethodAlipay?.setOnClickListener(this)
        viewBinding?.tvDialogTokenMoneyRechargeMethodWeChat?.setOnClickListener(this)
        viewBinding?.tvDialogTokenMoneyRechargeMethodClose?.setOnClickListener(this)
    }

    override fun initData(extras: Bundle?) {
        viewBinding?.tvDialogTokenMoneyRechargeMethodAmount?.text = "支付金额：${productAmount}元"
    }

    override fun onClick(v: View?) {
        when (v) {
            viewBinding?.tvDialogTokenMoneyRechargeMethodAlipay -> {
                onItemClickListener?.onItemClick(METHOD_ALIPAY, productId, productCount)
                dismissAllowingStateLoss()
            }
            viewBinding?.tvDialogTokenMoneyRechargeMethodWeChat -> {
                onItemClickListener?.onItemClick(METHOD_WE_CHAT, productId, productCount)
                dismissAllowingStateLoss()
            }
            viewBinding?.tvDialogTokenMoneyRechargeMethodClose -> dismissAllowingStateLoss()
        }
    }
}
