package com.meltavex.mobile.android.setting.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter

/**
 * 实名认证结果页的presenter：结果由打开页面时的参数给出，页面不再请求网络
 */
class VerifiedResultPresenter(context: Context?, baseView: VerifiedResultView?) :
    BasePresenter<VerifiedResultView>(context, baseView)
