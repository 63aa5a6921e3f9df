package com.meltavex.mobile.android.tokenmoney.presenter

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter

/**
 * 消费详情
 */
class TokenConsumeDetailsPresenter(context: Context, baseView: TokenConsumeDetailsView)  : BasePresenter<TokenConsumeDetailsView>(context, baseView) {

}
