/*
 * Manager list callbacks: showManagerItem adds one bean per call, and clearManagerList removes
 * them all at once.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomBottomManagerListBean

interface IVoiceLiveRoomUpSeatManagerBottomView : IBaseView {
    fun showManagerItem(managerBean: VoiceLiveRoomBottomManagerListBean)
    fun clearManagerList()
}
