package com.meltavex.mobile.android.profile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.databinding.DialogMountPlayBinding

/**
 * 播放座驾进场动画(动图地址), 点击任意处关闭
 */
class MountPlayDialog(private val playUrl: String) : BaseDialogFragment<DialogMountPlayBinding, NullPresenter>() {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogMountPlayBinding {
        return DialogMountPlayBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        val binding = viewBinding ?: return
        Glide.with(this).load(playUrl).into(binding.ivPlay)
        binding.root.setOnClickListener { dismiss() }
    }
}
