/*
 * Fetches the album list for a user id and sets the root layout status from the outcome. It
 * handles errors like the first page of album details, but it has no paging.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.MineAlbumListBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MineAlbumListPresenter(
    context: Context,
    baseView: MineAlbumListView
) : BasePresenter<MineAlbumListView>(context, baseView) {

    fun loadAlbumList(uid: String?) {
        ProfileNetUtils
            .getMineAlbumList(uid, object : CommonResponseListener<MineAlbumListBean>() {
                override fun onSuccess(
                    successOb: MineAlbumListBean?,
                    result: String
                ) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.showRootLayoutStatus(1)
                        baseView?.showAlbumList(successOb?.getData()!!)
                    } else {
                        baseView?.showRootLayoutStatus(3)
                        // Error code 2010204 overrides status 3 with 2; any other error body
                        // leaves status 3.
                        if(successOb?.errorCode==2010204){
                            baseView?.showRootLayoutStatus(2)
                        }
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    // A transport failure always ends at status 3, never 2, because there is no
                    // error code to inspect.
                    baseView?.showRootLayoutStatus(3)
                }

            })
    }
}
