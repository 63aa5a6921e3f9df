/*
 * Callbacks for the apply-for-seat bottom dialog: showing the seat list and apply info, an
 * empty-list state, dismissing loading, a success notice and closing.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomApplySeatListDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomApplySeatListInfoBean

/**
 * 申请上麦底板页
 */
interface IVoiceLiveRoomApplySeatListBottomDialogView : IBaseView {
    /** 展示麦位列表 */
    fun showApplySeatList(mVoiceLiveRoomApplySeatListDataBean: VoiceLiveRoomApplySeatListDataBean)
    fun dismissLoading()
    /**
     * The info bean is nullable, so implementations must handle a missing value.
     */
    fun showApplySeatInfo(mVoiceLiveRoomApplySeatListInfoBean: VoiceLiveRoomApplySeatListInfoBean?)
    fun showEmptyApplyList()
    /** 申请成功 */
    fun applySeatSuccess()

    fun closeDialog()
}
