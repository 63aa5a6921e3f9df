package com.meltavex.mobile.android.profile.iviews

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.ProfileModel

/**
 * Callbacks through which the edit-profile screen is given user data, avatar review start and
 * changes to single fields.
 */
interface IEditProfileView : IBaseView {

    /**
     * 数据回显
     */
    fun getUserInfo(model: ProfileModel?)

    /**
     * 开始审核头像
     */
    fun startCheckAvatar()

    /**
     * 更新头像
     */
    fun updateHead(headUrl: String?)

    /**
     * 更新性别
     */
    fun updateGender(gender: Int)

    /**
     * 更新省市区显示
     * @param provice 省
     * @param city 市
     * @param regionId 地区编码
     */
    fun updateArea(provice: String?, city: String?, regionId: Long)


    /**
     * 更新生日
     */
    fun updateBirthday(year: Int, month: Int, day: Int)
}
