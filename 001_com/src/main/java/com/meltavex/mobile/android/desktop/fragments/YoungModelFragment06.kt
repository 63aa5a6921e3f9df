/*
 * A fragment for YoungModelDialog with its view built from FragmentYoungModel06Binding. It has no
 * presenter work and does nothing in initData, so it only shows its layout.
 */
package com.meltavex.mobile.android.desktop.fragments

import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentYoungModel06Binding
import com.meltavex.mobile.android.desktop.YoungModelDialog

class YoungModelFragment06 : BaseViewBindingFragment<FragmentYoungModel06Binding, NullPresenter>() {
    companion object {
        /**
         * Arguments are set before the fragment is attached, so they are restored if the fragment
         * is recreated. A null Bundle leaves arguments unset.
         */
        fun newInstance(args: Bundle?): YoungModelFragment06 {
            val fragment = YoungModelFragment06()
            fragment.arguments = args
            return fragment
        }
    }

    // The hosting dialog; fails if the parent fragment is of another type
    fun getParentDialog(): YoungModelDialog? =
        if (parentFragment != null) parentFragment as YoungModelDialog else null

    override fun getContentLayout(): Int = R.layout.fragment_young_model_01

    /**
     * The base fragment uses this binding as the view. It is inflated without attaching to a
     * parent.
     */
    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentYoungModel06Binding {
        return FragmentYoungModel06Binding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
    }
}
