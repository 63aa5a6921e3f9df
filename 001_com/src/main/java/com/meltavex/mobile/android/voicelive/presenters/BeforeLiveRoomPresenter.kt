package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter

/**
 * Presenter of BeforeLiveRoomActivity; the activity itself picks the video or voice page.
 */
class BeforeLiveRoomPresenter(context: Context?, baseView: IBeforeLiveRoomView?) :
    BasePresenter<IBeforeLiveRoomView>(context, baseView)
