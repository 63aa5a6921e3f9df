package com.meltavex.mobile.android.profile.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.meltavex.mobile.android.databinding.DialogMainActivityBinding
import com.meltavex.mobile.android.profile.model.MainActivityListBean
import com.meltavex.mobile.android.webview.BaseWebViewFragment

/**
 * 首页活动弹窗: 显示配置里第一项的图片, 点击图片打开其链接并关闭, 点关闭按钮直接关闭
 */
class MainActivityDialog(private val activity: Activity?, private val bean: MainActivityListBean) :
    Dialog(activity!!) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogMainActivityBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val config = bean.data?.configInfoList?.firstOrNull()
        Glide.with(context).load(config?.imageUrl).into(binding.ivMainActivityImage)
        binding.ivMainActivityImage.setOnClickListener {
            if (config != null && !TextUtils.isEmpty(config.linkUrl)) {
                BaseWebViewFragment.show(activity, null, config.linkUrl)
            }
            dismiss()
        }
        binding.ivMainActivityClose.setOnClickListener { dismiss() }
    }
}
