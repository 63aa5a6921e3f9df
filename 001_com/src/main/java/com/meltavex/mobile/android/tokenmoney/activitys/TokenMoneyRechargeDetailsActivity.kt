/*
 * Shows the outcome of one coin recharge order. start puts the order id in the launch intent, and
 * initData passes it to TokenMoneyRechargeDetailsPresenter. showRechargeDetails fills the status,
 * price, product, payment type, time and order number. showRechargeResult puts a response's
 * errorMsg into the status line instead. The finish text view closes the page through this
 * activity's own onClick.
 */
package com.meltavex.mobile.android.tokenmoney.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.databinding.ActivityTokenMoneyRechargeDetailsBinding
import com.meltavex.mobile.android.tokenmoney.beans.TokenMoneyRechargeDetailsBean
import com.meltavex.mobile.android.tokenmoney.beans.TokenMoneyRechargeDetailsDataBean
import com.meltavex.mobile.android.tokenmoney.presenter.TokenMoneyRechargeDetailsPresenter
import com.meltavex.mobile.android.tokenmoney.presenter.TokenMoneyRechargeDetailsView

/**
 * 果币充值详情
 */
class TokenMoneyRechargeDetailsActivity :
    BaseViewBindingActivity<ActivityTokenMoneyRechargeDetailsBinding, TokenMoneyRechargeDetailsPresenter>(),
    TokenMoneyRechargeDetailsView, View.OnClickListener {

    companion object {
        fun start(context: Context?, orderId: Long?) {
            val intent = Intent(context, TokenMoneyRechargeDetailsActivity::class.java)
            // If orderId is null, the extra holds null, and getLong in initData reads 0 for it.
            intent.putExtra("orderId", orderId)
            context?.startActivity(intent)
        }
    }

    override fun createPresenter(): TokenMoneyRechargeDetailsPresenter {
        return TokenMoneyRechargeDetailsPresenter(this, this)
    }

    override fun getContentLayout(): Int {
        // The app's R is fully qualified here because the base library's R is imported for the
        // price string below.
        return com.meltavex.mobile.android.R.layout.activity_token_money_recharge_details
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityTokenMoneyRechargeDetailsBinding {
        return ActivityTokenMoneyRechargeDetailsBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        // When extras is null, the safe call passes null to the presenter; when only the key is
        // missing, getLong passes 0.
        presenter?.loadRechargeDetails(extras?.getLong("orderId"))
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("交易详情")
    }

    override fun initListener() {
        super.initListener()
        // Only this view is registered, so onClick sees no other id from this code.
        viewBinding?.tvTokenMoneyRechargeDetailsFinish?.setOnClickListener(this)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun showRechargeResult(successOb: TokenMoneyRechargeDetailsBean?) {
        // A null response leaves the status text unchanged.
        if (successOb != null) {
            viewBinding?.tvTokenMoneyRechargeDetailsStatus?.text = successOb.errorMsg
        }
    }

    override fun showRechargeDetails(data: TokenMoneyRechargeDetailsDataBean) {
        viewBinding?.tvTokenMoneyRechargeDetailsStatus?.text="交易成功"
        viewBinding?.tvTokenMoneyRechargeDetailsPrice?.let {
            // The format string comes from the base library's resources, and totalPrice fills its
            // placeholder.
            val string =
                resources.getString(R.string.token_money_recharge_price)
            val text = String.format(string, data.totalPrice)
            it.text = text
        }
        viewBinding?.tvTokenMoneyRechargeDetailsProductName?.text = data?.productName
        // Type 1 and type 2 map to the two named payment labels; any other value falls to the
        // generic label.
        viewBinding?.tvTokenMoneyRechargeDetailsPayType?.text = when (data?.type) {
            1 -> {
                "支付宝"
            }
            2 -> {
                "微信支付"
            }
            else -> {
                "其他方式"
            }
        }
        viewBinding?.tvTokenMoneyRechargeDetailsTime?.text = data?.transactionTime
        viewBinding?.tvTokenMoneyRechargeDetailsOrderNumber?.text = data?.clientShowOrder
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // This branch is the only one, so clicks from any other view do nothing.
            com.meltavex.mobile.android.R.id.tv_token_money_recharge_details_finish -> {
                finish()
            }
        }
    }

}
