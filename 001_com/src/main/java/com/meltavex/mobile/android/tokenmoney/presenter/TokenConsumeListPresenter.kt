package com.meltavex.mobile.android.tokenmoney.presenter

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter

/**
 * 消费明细
 */
class TokenConsumeListPresenter(context: Context, baseView: TokenConsumeListView)  : BasePresenter<TokenConsumeListView>(context, baseView) {

}
