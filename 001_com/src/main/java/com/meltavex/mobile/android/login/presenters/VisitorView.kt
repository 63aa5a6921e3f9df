/*
 * View contract for VisitorPresenter; it declares no methods beyond IBaseView.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface VisitorView : IBaseView
