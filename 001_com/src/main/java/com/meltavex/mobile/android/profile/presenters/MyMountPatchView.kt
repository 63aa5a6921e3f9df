/*
 * View contract that receives the nullable list of MyMountPatchListData items from
 * MyMountPatchPresenter.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.MyMountPatchListData

interface MyMountPatchView : IBaseView {
    fun initData2View(data: List<MyMountPatchListData>?)
}
