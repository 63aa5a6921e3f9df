/*
 * Shows a dialog inflated through a generated view binding whose only behavior is closing itself
 * when its close icon is tapped, while view and data setup stay empty.
 */
package com.meltavex.mobile.android.setting.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogIdCardSampleBinding

@Keep
class IdCardSampleDialog(context: Context) :
    BaseViewBindingDialog<DialogIdCardSampleBinding>(context) {


    override fun initView(view: View?) {
    }

    override fun initData() {
    }

    override fun initListener() {
        // The binding and the icon are both nullable, so the close listener is attached only when
        // both exist, and otherwise the dialog has no close handler from this code.
        viewBinding?.let {
            it.ivIdCardSampleClose?.let {
                it.setOnClickListener { dismiss() }
            }
        }
    }

    override fun getContentLayout(): Int = R.layout.dialog_id_card_sample

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogIdCardSampleBinding =
        DialogIdCardSampleBinding.inflate(layoutInflater)
}
