package com.meltavex.mobile.android.webview

import androidx.fragment.app.DialogFragment

/**
 * The dialog content is inflated from contentLayoutId by DialogFragment.
 */
abstract class BaseDialogFragment(contentLayoutId: Int) : DialogFragment(contentLayoutId) {

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
