/*
 * Declares the callbacks that UserCenterFragmentPresenter drives. The presenter calls five data
 * methods with server results, and the setup and refresh hooks default to doing nothing.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.CommonUserInfoDataBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean
import com.meltavex.mobile.android.profile.model.UserCenterRechargeDataBean
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean

interface UserCenterFragmentView : IBaseView {
    fun showUserInfo(mCommonUserInfoDataBean: CommonUserInfoDataBean)
    fun showMainFeatures(featureList: List<UserCenterMainFeatureBean>)
    /**
     * Other features arrive grouped: each inner list is one group of entries, taken directly from
     * the response's featureList.
     */
    fun showOtherFeatures(featureList: List<List<UserCenterMainFeatureBean>>)
    fun showRecharge(mUserCenterRechargeDataBean: UserCenterRechargeDataBean)
    /**
     * Unlike the other data callbacks, this bean is nullable, because the presenter forwards the
     * response without unwrapping it.
     */
    fun initFirstGiftBagData(bean: FirstChargeGiftBagBean?)
    fun initTitleBar() {}
    fun initUserInfoView() {}
    fun initMainFeatureView() {}
    fun initOtherFeatureView() {}
    fun initRechargeView() {}
    fun initFirstGiftBagView() {}
    fun initListener()
    fun refreshUserInfo() {}
    fun refreshData() {}

    /** 页面状态回调; 个人中心把它们用作入口跳转(设置、复制 uid、粉丝、钱包、编辑资料、访客、充值、动态、关注) */
    fun showEmptyState()
    /**
     * Like the callbacks around it, this method has no default body, so every implementer must
     * supply it even if it is unused.
     */
    fun showLoading()
    fun showRetryView()
    fun hideLoading()
    fun hideRetryView()
    fun hideEmptyState()
    fun showErrorState()
    fun dismissProgress()
    fun onRefreshComplete()
}
