/*
 * A fragment meant to sit inside YoungModelDialog, whose view comes from
 * FragmentYoungModel05Binding. It has no presenter logic (NullPresenter) and does no data setup.
 * getParentDialog lets its code reach the hosting dialog.
 */
package com.meltavex.mobile.android.desktop.fragments

import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentYoungModel05Binding
import com.meltavex.mobile.android.desktop.YoungModelDialog

class YoungModelFragment05 : BaseViewBindingFragment<FragmentYoungModel05Binding, NullPresenter>() {
    companion object {
        /**
         * Arguments are set on the new instance before it is attached, so the fragment keeps them
         * if it is recreated. A null Bundle leaves it with no arguments.
         */
        fun newInstance(args: Bundle?): YoungModelFragment05 {
            val fragment = YoungModelFragment05()
            fragment.arguments = args
            return fragment
        }
    }

    // The hosting dialog; fails if the parent fragment is of another type
    fun getParentDialog(): YoungModelDialog? =
        if (parentFragment != null) parentFragment as YoungModelDialog else null

    override fun getContentLayout(): Int = R.layout.fragment_young_model_01

    /**
     * The base fragment calls this to build the view binding. It inflates without a parent
     * container.
     */
    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentYoungModel05Binding {
        return FragmentYoungModel05Binding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
    }
}
