/*
 * Callbacks a gift-sending screen receives: errors with code and message, addition percent, combo
 * counts, receiver info, balance, user amount, level info and the result of a send. Every bean
 * parameter is nullable.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.AdditionPercentBean
import com.meltavex.mobile.android.voicelive.beans.UserAmountBean
import com.meltavex.mobile.android.voicelive.beans.UserLevelInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomSendGiftBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoBean

interface IVoiceLiveRoomGiftView : IBaseView {
    fun showGiftError(errorCode: Int, errorMsg: String)
    fun showAdditionPercent(successOb: AdditionPercentBean?)

    fun showComboCounts(list: ArrayList<Int>?)

    fun showReceiverUserInfo(successOb: VoiceLiveRoomUserInfoBean?)

    fun showBalanceAmount(successOb: UserAmountBean?)

    fun showUserAmount(successOb: UserAmountBean?)

    fun showUserLevelInfo(successOb: UserLevelInfoBean?)

    /**
     * Along with the send result, which may be null, it is given the receivers and payment type
     * used for that send.
     */
    fun onGiftSent(successOb: VoiceLiveRoomSendGiftBean?,
                   receivers: ArrayList<String>, payType: Int)
}
