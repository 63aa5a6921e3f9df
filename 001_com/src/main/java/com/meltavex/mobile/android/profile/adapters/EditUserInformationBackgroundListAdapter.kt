/*
 * Shows a user's profile backgrounds as a list of rows plus one trailing add slot, and the add
 * slot disappears once five backgrounds are in the data. MyHolder tells a real BackgroundListBean
 * from the add slot by comparing the position with data.size. Taps on the delete icon and on the
 * image both go to the adapter's onItemClickListener, told apart by the third argument, and no
 * whole-row listener is used.
 */
package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemEditUserInfoBackgroundListBinding
import com.meltavex.mobile.android.profile.model.BackgroundListBean
import com.meltavex.util.dpToPx

class EditUserInformationBackgroundListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemEditUserInfoBackgroundListBinding, BackgroundListBean, EditUserInformationBackgroundListAdapter.MyHolder>(
        context
    ) {
    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemEditUserInfoBackgroundListBinding {
        // The parent is not passed, so the row is inflated unattached and its root layout params
        // are not resolved against the RecyclerView.
        return ItemEditUserInfoBackgroundListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemEditUserInfoBackgroundListBinding?,
        viewType: Int
    ): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun isSetBaseItemViewClickListener(): Boolean {
        return false
    }

    // One extra slot for the add button until five backgrounds are present
    override fun getItemCount(): Int {
        // With three beans the count is four and position 3 is the add slot; with exactly five
        // beans it stays five, so no add slot is bound.
        return if (data.size == 5) super.getItemCount() else super.getItemCount() + 1
    }

     override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_edit_user_info_background_list
    }

    inner class MyHolder(viewBiding: ItemEditUserInfoBackgroundListBinding?) :
        BaseViewHolder<ItemEditUserInfoBackgroundListBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val adapter = this@EditUserInformationBackgroundListAdapter
            // Only the extra slot has a position equal to data.size, so it shows the add icon and
            // hides delete, and real items do the opposite.
            viewBiding?.ivAdd?.visibility = if (adapter.data.size == position) View.VISIBLE else View.GONE
            viewBiding?.ivDelete?.visibility = if (adapter.data.size == position) View.GONE else View.VISIBLE

            // The listener is read when the tap happens, but the position is the one captured at
            // bind time; the add slot reports a null bean, and delete uses code 1.
            viewBiding?.ivDelete?.setOnClickListener {
                val onItemClickListener: BaseRecycleViewAdapter.OnItemClickListener<BackgroundListBean>? =
                    adapter.onItemClickListener
                onItemClickListener?.onItemClick(
                    if (adapter.data.size == position) null else adapter.getItem(
                        position
                    ), position, 1
                )
            }

            // This works like delete but uses code 0, so a tap on the add slot's image arrives
            // with a null bean and code 0.
            viewBiding?.ivBackground?.setOnClickListener {
                val onItemClickListener: BaseRecycleViewAdapter.OnItemClickListener<BackgroundListBean>? =
                    adapter.onItemClickListener
                onItemClickListener?.onItemClick(
                    if (adapter.data.size == position) null else adapter.getItem(
                        position
                    ), position, 0
                )
            }

            // This load targets ivBackground before the early return, so it replaces a recycled
            // holder's earlier request on that view even for the add slot.
            Glide.with(adapter.context).load("").into(viewBiding!!.ivBackground)
            if (adapter.data.size == position) {
                return
            }
            val item = adapter.getItem(position)
            // Real items load mainUrl with 4 dp rounded corners, which dpToPx converts to pixels.
            Glide.with(adapter.context)
                .load(item.mainUrl)
                .apply(RequestOptions().transform(RoundedCorners(dpToPx(4))))
                .into(viewBiding!!.ivBackground)
        }
    }
}
