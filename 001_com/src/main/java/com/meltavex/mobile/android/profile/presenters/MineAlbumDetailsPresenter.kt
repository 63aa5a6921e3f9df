/*
 * Loads one page of an album's photos, paging by a tail id, and maps the outcome onto the view. A
 * tail id of 0 marks the first page, whose errors change the root layout status; later pages only
 * report a load-more failure. On success, the view gets the photos together with the tail id read
 * from the response.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.MineAlbumPhotoListBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MineAlbumDetailsPresenter(
    context: Context,
    baseView: MineAlbumDetailsView
) : BasePresenter<MineAlbumDetailsView>(context, baseView) {

    fun loadAlbumPhotos(albumId: String?, tailId: Long) {
        ProfileNetUtils
            .getMineAlbumPhotoList(albumId, tailId, object : CommonResponseListener<MineAlbumPhotoListBean>() {
                override fun onSuccess(
                    successOb: MineAlbumPhotoListBean?,
                    result: String
                ) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.showRootLayoutStatus(1)
                        baseView?.showAlbumPhotos(successOb!!.getData(), successOb.getTail_id())
                    } else {
                        // First page: show the error state; otherwise report a load-more failure
                        if (tailId == 0L) {
                            // If errorCode is 2010204, status 3 is set here and then immediately
                            // replaced by status 2.
                            baseView?.showRootLayoutStatus(3)
                            if(successOb?.errorCode==2010204){
                                baseView?.showRootLayoutStatus(2)
                            }
                        }else{
                            baseView?.showLoadMoreError()

                        }
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    // A transport failure sets status 3 even for a later page, unlike the
                    // error-body branch, which calls showLoadMoreError instead.
                    baseView?.showRootLayoutStatus(3)
                }
            })
    }
}
