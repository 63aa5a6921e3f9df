/*
 * Fetches a page of car party records through CarPartyNetUtils and passes the data to
 * CarPartyRecordListView. An error-free response forwards its data, which may be null. A failed
 * request sets root status 3. A response that carries an error reaches neither the view nor the
 * root status.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.CarPartyRecordBean
import com.meltavex.mobile.android.profile.utils.CarPartyNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class CarPartyRecordListPresenter(context: Context?, baseView: CarPartyRecordListView) :
    BasePresenter<CarPartyRecordListView>(context, baseView) {

    fun loadRecords(page: Int) {
        CarPartyNetUtils.getRecordList(page, object : CommonResponseListener<CarPartyRecordBean?>() {
            override fun onSuccess(successOb: CarPartyRecordBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRecords(successOb?.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
                showRootLayoutStatus(3)
            }
        })
    }
}
