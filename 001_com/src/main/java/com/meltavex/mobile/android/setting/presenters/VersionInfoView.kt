/*
 * Declares the callbacks a version-check presenter uses to report an error, an update result, and
 * preview setup.
 */
package com.meltavex.mobile.android.setting.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.setting.beans.VersionUpdateBean

interface VersionInfoView : IBaseView {
    fun onVersionCheckError()
    fun onVersionUpdateSuccess(successOb: VersionUpdateBean)
    fun initPreview()

}
