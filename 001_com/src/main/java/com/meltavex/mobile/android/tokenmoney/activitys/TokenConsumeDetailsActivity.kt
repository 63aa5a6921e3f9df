/*
 * Shows one coin transaction record that arrives in the launch extras under "Data", together with
 * a "fromType" flag. initData reads the bundle and calls this activity's own showConsumeDetail
 * directly, which fills the labeled text views. No presenter call is made here.
 */
package com.meltavex.mobile.android.tokenmoney.activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityTokenConsumeDetailsBinding
import com.meltavex.mobile.android.tokenmoney.beans.TokenConsumeListDataBean
import com.meltavex.mobile.android.tokenmoney.presenter.TokenConsumeDetailsPresenter
import com.meltavex.mobile.android.tokenmoney.presenter.TokenConsumeDetailsView

/**
 * 果币账单详情
 */
class TokenConsumeDetailsActivity :
    BaseViewBindingActivity<ActivityTokenConsumeDetailsBinding, TokenConsumeDetailsPresenter>(),
    TokenConsumeDetailsView {

    override fun getContentLayout(): Int {
        return R.layout.activity_token_consume_details
    }

    override fun initData(extras: Bundle?) {
        // With no extras the page keeps its layout defaults, because showConsumeDetail is never
        // called.
        extras?.let {
            showConsumeDetail(
                it.getParcelable<TokenConsumeListDataBean>("Data"),
                it.getInt("fromType")
            )
        }
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("账单详情")
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityTokenConsumeDetailsBinding {
        return ActivityTokenConsumeDetailsBinding.inflate(layoutInflater)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    @SuppressLint("SetTextI18n")
    override fun showConsumeDetail(dataBean: TokenConsumeListDataBean?, fromType: Int) {
        // fromType 1 selects the recharge count title. Any other value selects the second title,
        // including the 0 that getInt returns for a missing key.
        viewBinding?.tvTokenConsumeDetailsCountTitle?.text = if (fromType == 1) "充值个数" else "扣除个数"
        // A null bean still produces text: the amount shows "null" followed by the unit suffix,
        // and each toString() below gives the string "null".
        viewBinding?.tvTokenConsumeDetailsAmount?.text = "${dataBean?.tokensAmount}果"
        viewBinding?.tvTokenConsumeDetailsDesc?.text = dataBean?.bizDesc.toString()
        viewBinding?.tvTokenConsumeDetailsStatus?.text = dataBean?.transStatus.toString()
        viewBinding?.tvTokenConsumeDetailsTime?.text = dataBean?.transTime.toString()
        viewBinding?.tvTokenConsumeDetailsTransId?.text = dataBean?.transId.toString()
    }

}
