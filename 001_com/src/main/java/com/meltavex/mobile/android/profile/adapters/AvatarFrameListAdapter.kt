/*
 * Binds avatar-frame goods to list rows: a tinted background, the goods image, the name and a
 * status line. The three status colours are resolved once from the context when the adapter is
 * built, and every holder shares them. MyViewHolder chooses one of three states from
 * userBelongInfo: owned and in use, owned, or not owned. Rows that are not owned show either the
 * introduce text or a price.
 */
package com.meltavex.mobile.android.profile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemAvatarFrameListBinding
import com.meltavex.mobile.android.profile.beans.HeadFrameGoods

/**
 * 头像框列表 Adapter
 */
class AvatarFrameListAdapter(val mContext: Context) :
    BaseViewBindRecycleViewAdapter<ItemAvatarFrameListBinding, HeadFrameGoods, AvatarFrameListAdapter.MyViewHolder>(
        mContext
    ) {
    //已拥有文案颜色
    val ownedColor = ContextCompat.getColor(mContext, R.color.c_2391FF)

    //装扮中文案颜色
    val equippedColor = ContextCompat.getColor(mContext, R.color.c_4c84ff)

    //未拥有文案颜色
    val unownedColor = ContextCompat.getColor(mContext, R.color.c_FB8C18)
    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemAvatarFrameListBinding {
        return ItemAvatarFrameListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemAvatarFrameListBinding?,
        viewType: Int
    ): MyViewHolder {
        return MyViewHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return com.meltavex.mobile.android.R.layout.item_avatar_frame_list
    }

    inner class MyViewHolder(viewBiding: ItemAvatarFrameListBinding?) :
        BaseViewHolder<ItemAvatarFrameListBinding>(viewBiding) {
        @SuppressLint("SetTextI18n", "ResourceAsColor")
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val data = getItem(position)
            // The layout must give ivBg a GradientDrawable background, because the cast below
            // assumes it. The cast happens outside the try, so the catch does not cover it.
            val bgBackground = viewBiding?.ivBg?.background

            val drawable = bgBackground as GradientDrawable
            // If Color.parseColor rejects bgColorValue, the exception is caught and logged. The
            // background then keeps whatever colour it had, and the rest of the row still binds.
            try {

                // 设置背景颜色
                drawable.setColor(Color.parseColor(data.bgColorValue))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            viewBiding?.ivBg?.background = drawable

            //加载商品
            GlideBuild.create().setImageView(viewBiding?.ivGoods).setUrl(data.file)
                .request()

            viewBiding?.tvName?.text = data.name

            // The marker is hidden first because holders are recycled. Only the owned-and-in-use
            // branch shows it again.
            viewBiding?.ivCurrentUse?.visibility = View.GONE

            // currentUse is checked only for owned frames, and it overrides the owned text and
            // colour. An owned frame that is in use shows 装扮中 with the marker; an owned frame that
            // is not in use shows 已拥有.
            if (data.userBelongInfo.belong) {
                viewBiding?.tvStatus?.text = "已拥有"
                viewBiding?.tvStatus?.setTextColor(ownedColor)
                if (data.userBelongInfo.currentUse) {

                    viewBiding?.tvStatus?.text = "装扮中"
                    viewBiding?.tvStatus?.setTextColor(equippedColor)
                    viewBiding?.ivCurrentUse?.visibility = View.VISIBLE
                }

            } else {
                viewBiding?.tvStatus?.setTextColor(unownedColor)
                //直接显示说明文案
                if (data.saleType == 2) {
                    viewBiding?.tvStatus?.text = data.introduce
                } else {
                    viewBiding?.tvStatus?.text = "${data.priceLevel1}果"
                }

            }

        }

    }
}
