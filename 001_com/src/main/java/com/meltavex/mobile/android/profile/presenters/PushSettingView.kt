/*
 * Marker view contract for push settings that adds nothing to IBaseView.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface PushSettingView : IBaseView {

}
