package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemMyGuardianAnchorListBinding
import com.meltavex.mobile.android.profile.model.GuardVOS
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 我守护的主播: 头像、昵称、守护等级与到期日。点击行打开主播主页(由页面处理)。
 */
class MyGuardianAnchorListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemMyGuardianAnchorListBinding, GuardVOS, MyGuardianAnchorListAdapter.MyHolder>(context) {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemMyGuardianAnchorListBinding {
        return ItemMyGuardianAnchorListBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemMyGuardianAnchorListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBiding: ItemMyGuardianAnchorListBinding?) : BaseViewHolder<ItemMyGuardianAnchorListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val guard = getItem(position)
            viewBiding?.tvGuardianAnchorName?.text = guard.anchorName ?: ""
            val level = guard.guardName ?: "守护 Lv${guard.guardLevel}"
            viewBiding?.tvGuardianAnchorLevel?.text =
                if (guard.expireTime > 0) level + "  " + dateFormat.format(Date(guard.expireTime)) + " 到期" else level
            Glide.with(context).load(guard.anchorHeadUrl).circleCrop()
                .placeholder(com.obvadex.renren.android.lib.base.R.drawable.base_head_icon)
                .into(viewBiding!!.ivGuardianAnchorHead)
        }
    }
}
