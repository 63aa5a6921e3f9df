/*
 * Presenter tied to a VisitorView that adds nothing to BasePresenter's own behaviour.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter

class VisitorPresenter(context: Context, baseView: VisitorView) :
    BasePresenter<VisitorView>(context, baseView)
