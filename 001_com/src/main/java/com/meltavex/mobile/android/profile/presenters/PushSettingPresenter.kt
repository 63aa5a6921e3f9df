/*
 * Binds a PushSettingView to BasePresenter with the given context and adds no members of its own.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter

class PushSettingPresenter(
    context: Context,
    baseView: PushSettingView
) : BasePresenter<PushSettingView>(context, baseView) {

}
