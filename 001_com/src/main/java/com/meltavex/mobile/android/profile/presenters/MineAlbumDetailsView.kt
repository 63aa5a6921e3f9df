/*
 * Callbacks for an album's photo page: the photos plus the response's tail id, and a signal that
 * loading more failed.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.MineAlbumPhotoListDataBean

interface MineAlbumDetailsView : IBaseView {
    fun showAlbumPhotos(
        mineAlbumPhotoList: ArrayList<MineAlbumPhotoListDataBean>,
        tailId: Long
    )
    fun showLoadMoreError()
}
