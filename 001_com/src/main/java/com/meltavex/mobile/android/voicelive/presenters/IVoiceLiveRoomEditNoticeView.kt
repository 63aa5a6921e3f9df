/*
 * View that supplies the typed notice text through getNoticeText and can close the editor.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface IVoiceLiveRoomEditNoticeView : IBaseView {
    fun getNoticeText(): String

    fun dismissEditNotice()
}
