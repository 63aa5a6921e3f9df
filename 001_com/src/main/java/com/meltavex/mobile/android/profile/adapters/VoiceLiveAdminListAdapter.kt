/*
 * Fills the voice live admin list, where each RoomManagersBean becomes one row. The row shows a
 * round avatar, nickname, charm level, UID and formatted monthly income. The base adapter inflates
 * item_voice_live_admin_list, creates MyHolder and calls setData2View for each position. No click
 * listener is set here.
 */
package com.meltavex.mobile.android.profile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemVoiceLiveAdminListBinding
import com.meltavex.mobile.android.profile.beans.RoomManagersBean
import com.meltavex.mobile.android.profile.utils.CountUtils

class VoiceLiveAdminListAdapter(context: Context) : BaseViewBindRecycleViewAdapter<ItemVoiceLiveAdminListBinding, RoomManagersBean, VoiceLiveAdminListAdapter.MyHolder>(context) {
    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemVoiceLiveAdminListBinding {
        return ItemVoiceLiveAdminListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVoiceLiveAdminListBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_voice_live_admin_list
    }

    inner class MyHolder(viewBiding: ItemVoiceLiveAdminListBinding?) : BaseViewHolder<ItemVoiceLiveAdminListBinding>(viewBiding) {

        /**
         * Suppressed because the UID text is built by string concatenation.
         */
        @SuppressLint("SetTextI18n")
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            // circleCrop crops the avatar to a circle, and the !! throws if the binding is null.
            Glide.with(context).load(bean.headUrl).circleCrop().into(viewBiding?.ivHead!!)
            viewBiding?.tvNickname?.text = bean.nickname
            // A charmLevel of 0 hides the level view, while any other value, such as 5, shows it.
            // setLevel runs in both cases.
            viewBiding?.tvCharmLevel?.visibility = if (bean.charmLevel == 0) View.GONE else View.VISIBLE
            viewBiding?.tvCharmLevel?.setLevel(true, bean.charmLevel)

            viewBiding?.tvUid?.text = "UID：${bean.userId}"
            // userStarMonthIncome is passed through CountUtils.formatCount rather than shown raw.
            viewBiding?.tvIncome?.text = CountUtils.formatCount(bean.userStarMonthIncome)
        }

    }

}
