/*
 * Contract exposing a fragment setup hook and the current input text, which may be null.
 */
package com.meltavex.mobile.android.friends.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface SearchFollowListView : IBaseView {
    fun initSearchFollowListFragment()
    fun getInputText(): String?
}
