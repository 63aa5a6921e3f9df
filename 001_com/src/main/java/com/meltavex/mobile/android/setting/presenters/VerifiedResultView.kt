package com.meltavex.mobile.android.setting.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

/**
 * 实名认证结果页
 */
interface VerifiedResultView : IBaseView {
    /**
     * Fills the result image, texts and buttons from the status the page was opened with.
     */
    fun initPreview()
}
