/*
 * Receives car party record data from CarPartyRecordListPresenter; the bean may be null.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.CarPartyRecordDataBean

interface CarPartyRecordListView : IBaseView {
    fun showRecords(bean: CarPartyRecordDataBean?)
}
