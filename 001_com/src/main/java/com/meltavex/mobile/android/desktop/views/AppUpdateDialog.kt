/*
 * Shows an app-update prompt from a config bean, loading its image, theme text, description and
 * button image into the bound views. Tapping the button opens the bean's link in an outside
 * viewer. The bean's type decides whether the prompt can be closed. All setup runs once from the
 * init block, so the views must already be bound when the base constructor returns.
 */
package com.meltavex.mobile.android.desktop.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogAppUpdateBinding
import com.meltavex.mobile.android.profile.beans.LiveConfigForceUoDateDataBean

class AppUpdateDialog(
    context: Context,
    forceUpdate: LiveConfigForceUoDateDataBean
) : BaseViewBindingDialog<DialogAppUpdateBinding>(context) {

    /**
     * Declared above the init block so it is already assigned when initData runs from there.
     */
    private var updateData: LiveConfigForceUoDateDataBean? = forceUpdate

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogAppUpdateBinding {
        return DialogAppUpdateBinding.inflate(layoutInflater)
    }

    init {
        initData()
    }

    override fun initData() {
        updateData?.let {
            // Type 0 keeps the close icon and normal cancelling. Any other value, e.g. 1, hides
            // the icon and blocks back-key and outside-touch cancelling, so the prompt stays up
            // until code dismisses it.
            when (it.type) {
                0 -> {
                    // 不强制更新
                    viewBinding?.ivUpdateClose?.visibility = View.VISIBLE
                }
                else -> {
                    // 强制更新
                    viewBinding?.ivUpdateClose?.visibility = View.GONE
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                }
            }
            Glide.with(context).load(updateData!!.imgUrl).into(viewBinding?.ivUpdateImage!!)
            viewBinding?.tvUpdateTheme?.text = it.theme
            viewBinding?.tvUpdateDescription?.text = it.description
            Glide.with(context).load(it.button).into(viewBinding?.ivUpdateButton!!)
            viewBinding?.ivUpdateButton?.setOnClickListener {
                if ((updateData!!.buttonUrl!!.startsWith("https://"))||(updateData!!.buttonUrl!!.startsWith("http://"))){
                    val intent= Intent();
                    intent.setAction("android.intent.action.VIEW");
                    val url= Uri.parse(updateData!!.buttonUrl)
                    intent.setData(url)
                    context.startActivity(intent);
                }

            }
            viewBinding?.ivUpdateClose?.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun initView(view: View?) {

    }

    override fun initListener() {

    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_app_update
    }
}
