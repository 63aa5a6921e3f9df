/*
 * Sends the mount-related requests. Each method takes the common request parameters from
 * ProviderUtils, adds its own fields, appends a sig field, sets an endpoint from
 * NetWoekUrlConstantsForMount and hands the parameters to CommonOkHttpClient. The reply goes to
 * the caller's CommonResponseListener through a DisposeDataHandle, so no method returns data. The
 * class holds no fields, so one instance serves as well as another. Fields that name the current
 * user read UserManager.getUserInfo().uid when the method runs, so they reflect whoever
 * UserManager holds at that moment.
 */
package com.meltavex.mobile.android.profile.utils

import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWoekUrlConstantsForMount
import com.meltavex.net.clients.CommonOkHttpClient
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.net.requests.RequestParams
import com.meltavex.net.responses.DisposeDataHandle

/**
 * Stateless wrapper, so callers may create a fresh instance for each request.
 */
class MountNetUtils {

    /**
     * 添加座驾碎片
     */
    fun addMountPatch(commonResponseListener: CommonResponseListener<*>) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        // count, feignId and type are fixed here (111, an empty string and 125), not taken as
        // arguments. Every call therefore differs only in userId and the common parameters. The
        // sig call is evaluated after the earlier addParam calls have run, so a new field must go
        // above it to be added before getActionLogSig runs.
        params.addParam("count", 111)
            .addParam("feignId", "")
            .addParam("type", 125)
            .addParam("userId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NetWoekUrlConstantsForMount.addMountPatch)
        // The outcome is passed to commonResponseListener through DisposeDataHandle rather than
        // returned. The caller's listener type decides what the response is read as.
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 购买座驾
     */
    fun buyMount(mountId: Int, commonResponseListener: CommonResponseListener<*>) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        // buyMount sends the mount id as carId and the logged-in uid as hostId.
        params.addParam("carId", mountId)
            .addParam("hostId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NetWoekUrlConstantsForMount.buyMount)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 卸下座驾
     */
    fun unuseMount(mountId: Int, commonResponseListener: CommonResponseListener<*>) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        // Sends the same fields as buyMount; only the endpoint (disUseMount) differs.
        params.addParam("carId", mountId)
            .addParam("hostId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NetWoekUrlConstantsForMount.disUseMount)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 兑换座驾碎片
     */
    fun exchangeMountPatch(patchId: Int, count: Int, commonResponseListener: CommonResponseListener<*>) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        // patchId is sent as chipId and count as numberOfTimes; neither value is checked here.
        params.addParam("chipId", patchId)
            .addParam("numberOfTimes", count)
            .addParam("hostId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NetWoekUrlConstantsForMount.exchangeMountPatch)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 座驾分类列表
     */
    fun getMountCategoryList(commonResponseListener: CommonResponseListener<*>) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        // Adds nothing beyond the common parameters except sig.
        params.addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NetWoekUrlConstantsForMount.getMountCategoryList)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 获取某分类下的座驾列表
     */
    fun getMountListByCategory(categoryId: Int, commonResponseListener: CommonResponseListener<*>) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        // categoryId is passed through unchecked, and no user id is sent.
        params.addParam("categoryId", categoryId)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NetWoekUrlConstantsForMount.getMountListByCategory)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 获取用户的座驾列表
     */
    fun getMountListForUser(commonResponseListener: CommonResponseListener<*>) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        params.addParam("hostId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NetWoekUrlConstantsForMount.getMountListForUser)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 座驾碎片兑换列表
     */
    fun getMountPatchExchangeList(
        page: Int,
        commonResponseListener: CommonResponseListener<*>
    ) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        // pageSize is fixed at 20 and page is sent as given. The first page's number is whatever
        // the server expects; nothing here shifts it.
        params.addParam("page", page)
            .addParam("pageSize", 20)
            .addParam("hostId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NetWoekUrlConstantsForMount.getMountPatchExchangeList)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 座驾碎片列表
     */
    fun getMountPatchList(page: Int, commonResponseListener: CommonResponseListener<*>) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        // Sends the same fields as getMountPatchExchangeList; only the endpoint differs.
        params.addParam("page", page)
            .addParam("pageSize", 20)
            .addParam("hostId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NetWoekUrlConstantsForMount.getMountPatchList)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 使用座驾
     */
    fun useMount(mountId: Int, commonResponseListener: CommonResponseListener<*>) {
        val params: RequestParams = ProviderUtils.getInstance().commonProvider.commonRequestParams
        // The logged-in uid is sent twice, as hostId and as userId.
        params.addParam("carId", mountId)
            .addParam("hostId", UserManager.getUserInfo().uid)
            .addParam("userId", UserManager.getUserInfo().uid)
            .addParam("sig", CommonManager.getActionLogSig(params))
            .setUrl(NetWoekUrlConstantsForMount.useMount)
        CommonOkHttpClient.request(params, DisposeDataHandle(commonResponseListener))
    }

}
