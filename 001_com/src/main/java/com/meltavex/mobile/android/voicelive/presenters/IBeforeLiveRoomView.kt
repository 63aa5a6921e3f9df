/*
 * Lets a presenter build the pager and switch between the BeforeVoiceLiveRoom and
 * BeforeVideoLiveRoom fragments by tab index.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface IBeforeLiveRoomView : IBaseView {
    fun initViewPager();
    fun showBeforeVoiceLiveRoomFragment();
    fun showBeforeVideoLiveRoomFragment();
    fun showTab(index:Int);
    fun hideAllFragment();
}
