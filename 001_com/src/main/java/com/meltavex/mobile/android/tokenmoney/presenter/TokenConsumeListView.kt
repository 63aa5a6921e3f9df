/*
 * Declares the view contract requiring a screen to set up its ViewPager.
 */
package com.meltavex.mobile.android.tokenmoney.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView

/**
 * 消费明细
 */
interface TokenConsumeListView : IBaseView {
    fun initViewPager()
}
