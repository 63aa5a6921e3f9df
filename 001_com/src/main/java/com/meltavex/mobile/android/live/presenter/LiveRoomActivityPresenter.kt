/*
 * A presenter bound to LiveRoomActivityView that adds no behaviour of its own.
 */
package com.meltavex.mobile.android.live.presenter

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter

class LiveRoomActivityPresenter(context: Context, baseView: LiveRoomActivityView) :
    BasePresenter<LiveRoomActivityView>(context, baseView) {

}
