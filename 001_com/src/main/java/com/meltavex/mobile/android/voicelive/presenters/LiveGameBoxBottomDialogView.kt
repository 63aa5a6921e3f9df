/*
 * Single callback that receives the non-null game box list data bean for display.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.LiveGameBoxListDataBean

interface LiveGameBoxBottomDialogView:IBaseView {
    fun showGameBoxList(mLiveGameBoxListDataBean: LiveGameBoxListDataBean)
}
