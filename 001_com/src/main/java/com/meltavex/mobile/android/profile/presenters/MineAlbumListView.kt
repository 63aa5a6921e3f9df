/*
 * View callback that receives the user's album list after a load with no error.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.MineAlbumListDataBean

interface MineAlbumListView :IBaseView{
    fun showAlbumList(data: ArrayList<MineAlbumListDataBean>)
}
