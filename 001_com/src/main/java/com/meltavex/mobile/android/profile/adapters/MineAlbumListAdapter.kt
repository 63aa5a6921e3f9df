/*
 * Binds album rows, loading each MineAlbumListDataBean's thumbnail into ivCover and its name into
 * tvName.
 */
package com.meltavex.mobile.android.profile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemMineAlbumListBinding
import com.meltavex.mobile.android.profile.model.MineAlbumListDataBean

class MineAlbumListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemMineAlbumListBinding, MineAlbumListDataBean, MineAlbumListAdapter.MyHolder>(
        context
    ) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemMineAlbumListBinding {
        // The row is inflated without the parent, so its root is not attached and its layout
        // params are not taken from the RecyclerView.
        return ItemMineAlbumListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemMineAlbumListBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_mine_album_list
    }

    inner class MyHolder(viewBiding: ItemMineAlbumListBinding?) :
        BaseViewHolder<ItemMineAlbumListBinding>(viewBiding) {
        @SuppressLint("SetTextI18n")
        override fun setData2View(position: Int) {
            super.setData2View(position)
            // getItem and context come from the outer adapter, which the inner holder can reach
            // directly.
            val item: MineAlbumListDataBean = getItem(position)
            // centerCrop fills the cover view and cuts off whichever sides of the thumbnail do not
            // match its aspect ratio.
            Glide.with(context)
                .load(item.thumb_url)
                .apply(RequestOptions().centerCrop())
                .into(viewBiding!!.ivCover)
            viewBiding?.tvName?.text = item.name
        }
    }
}
