/*
 * Requests monthly gift data for the user held in UserManager. Each of the three functions starts
 * from the common request parameters and adds whichMonth and the current uid as hostId. It then
 * appends sig, sets an endpoint from NewWorkUrlConstantsForMyGift and sends through
 * CommonOkHttpClient, with the reply passed to the caller's listener via DisposeDataHandle. As an
 * object with no fields, it keeps no state between calls.
 */
package com.meltavex.mobile.android.profile.utils

import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NewWorkUrlConstantsForMyGift
import com.meltavex.net.clients.CommonOkHttpClient
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.net.requests.RequestParams
import com.meltavex.net.responses.DisposeDataHandle

object MyGiftNetUtils {
    /**
     * getCountOfMonth and getInfoOfMonth send the same fields (whichMonth, page, a fixed pageSize
     * of 20 and hostId) and differ only in URL. whichMonth and page are sent unchecked.
     */
    fun getCountOfMonth(
        whichMonth: Int,
        page: Int,
        commonResponseListener: CommonResponseListener<*>
    ) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        // sig is added after the other fields, so any new field belongs above that call.
        params.addParam("whichMonth", whichMonth)
            .addParam("page", page)
            .addParam("pageSize", 20)
            .addParam("hostId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NewWorkUrlConstantsForMyGift.getCountOfMonth)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    fun getInfoOfMonth(
        whichMonth: Int,
        page: Int,
        commonResponseListener: CommonResponseListener<*>
    ) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        params.addParam("whichMonth", whichMonth)
            .addParam("page", page)
            .addParam("pageSize", 20)
            .addParam("hostId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NewWorkUrlConstantsForMyGift.getInfoOfMonth)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    /**
     * Sends no paging fields, only whichMonth and hostId.
     */
    fun getStarOfMonth(whichMonth: Int, commonResponseListener: CommonResponseListener<*>) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        params.addParam("whichMonth", whichMonth)
            .addParam("hostId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NewWorkUrlConstantsForMyGift.getStarOfMonth)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }
}
