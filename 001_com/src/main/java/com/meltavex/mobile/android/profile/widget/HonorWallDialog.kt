package com.meltavex.mobile.android.profile.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.meltavex.mobile.android.databinding.DialogHonorWallBinding
import com.meltavex.mobile.android.profile.beans.HonorWallInfoDataListContentBean

/**
 * 荣誉勋章详情弹窗: 图标、名称与获得条件, 未获得时图标半透明
 */
class HonorWallDialog(context: Context, private val bean: HonorWallInfoDataListContentBean) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogHonorWallBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.tvName.text = bean.name
        binding.tvDescription.text = bean.description
        Glide.with(context).load(bean.iconUrl).into(binding.ivMedal)
        binding.ivMedal.alpha = if (bean.got) 1f else 0.4f
        binding.tvClose.setOnClickListener { dismiss() }
    }
}
