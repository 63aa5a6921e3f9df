/*
 * Dialog base class whose view is inflated from the layout id given to the constructor.
 */
package com.meltavex.mobile.android.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * The dialog content is inflated from contentLayoutId.
 */
abstract class BaseDialogFragment(@LayoutRes private val contentLayoutId: Int) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A contentLayoutId of 0 means no layout, so view creation falls back to DialogFragment's
        // own onCreateView.
        if (contentLayoutId != 0) {
            return inflater.inflate(contentLayoutId, container, false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
