/*
 * Marker view for the beauty filter presenter; it adds nothing beyond IBaseView.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface VideoLiveBeautyFilterView : IBaseView {
}
