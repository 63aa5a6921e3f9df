/*
 * Defines the screen contract for profile editing. EditUserInformationPresenter calls showUserInfo
 * after a profile load, and calls showBirthday, showGender, showRegion or onAvatarUpdated after
 * the server accepts a change.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.beans.ProvinceData
import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.UserInfoDataBean

interface EditUserInformationView : IBaseView {

    fun showUserInfo(userInfoDataBean: UserInfoDataBean)
    fun onDataLoaded()
    fun onBackgroundDeleted(id: Int)
    fun showBirthday(year: Int, month: Int, day: Int)
    fun onAvatarUpdated()
    fun showGender(gender: Int)
    fun showRegion(provinceData: ProvinceData, cityData: ProvinceData)
    fun showAvatarPicker()
    fun showBackgroundPicker()
    fun showGenderPicker()
    fun showBirthdayPicker()
    fun showRegionPicker()
    fun showNicknameEditor()
}
