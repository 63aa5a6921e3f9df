/*
 * Binds a SearchFollowListView to BasePresenter and adds no behavior; release has nothing to free.
 */
package com.meltavex.mobile.android.friends.presenter

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter

class SearchFollowListPresenter(context: Context?, baseView: SearchFollowListView?) :
    BasePresenter<SearchFollowListView>(context, baseView) {

    override fun release() {

    }
}
