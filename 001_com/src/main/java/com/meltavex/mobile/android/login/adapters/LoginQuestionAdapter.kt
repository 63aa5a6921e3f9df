/*
 * Shows feedback subjects as selectable chips in a RecyclerView. Each holder styles its text by
 * the item's selected flag and sizes the text to a third of a computed width. The base adapter
 * inflates bindings through inflateViewBinding and passes them to onCreateDefaultViewHolder. The
 * holder reads its item with getItem during setData2View. Selection is stored on the data beans;
 * this adapter only reflects it, so toggling a chip means changing the bean and rebinding.
 */
package com.meltavex.mobile.android.login.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemLoginQuestionBinding
import com.meltavex.mobile.android.login.beans.FeedBackSubjectsDataInfoBean
import com.meltavex.util.dp2px
import com.meltavex.util.getScreenWidth

class LoginQuestionAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemLoginQuestionBinding, FeedBackSubjectsDataInfoBean, LoginQuestionAdapter.LoginQuestionViewHolder>(
        context!!
    ) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): ItemLoginQuestionBinding {
        // Inflated without a parent, so LayoutInflater drops the root view's own layout attributes
        // from XML; the parent argument is not used.
        return ItemLoginQuestionBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemLoginQuestionBinding?,
        viewType: Int
    ): LoginQuestionViewHolder {
        return LoginQuestionViewHolder(viewBinding!!)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_login_question
    }

    inner class LoginQuestionViewHolder(viewBinding: ItemLoginQuestionBinding) :
        BaseViewHolder<ItemLoginQuestionBinding?>(viewBinding!!) {
        override fun setData2View(position: Int) {
            // The base binding runs first, and the styling below then overrides what it set on
            // tvSubject.
            super.setData2View(position)
            var itemData = getItem(position!!);
            // Both branches set the background and the text color, so a recycled holder never
            // keeps the previous item's selected style. Selected uses the blue-bordered shape and
            // c_FF4C84FF text; unselected uses the plain shape and black text.
            if (itemData.getSelected()) {
                getViewBiding()?.tvSubject?.setBackground(
                    ContextCompat.getDrawable(
                        context,
                        com.obvadex.renren.android.lib.base.R.drawable.shape_4_ff3f6fc_ff4c84ff
                    )
                )
                getViewBiding()?.tvSubject?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.obvadex.renren.android.lib.base.R.color.c_FF4C84FF
                    )
                )
            } else {
                getViewBiding()?.tvSubject?.setBackground(
                    ContextCompat.getDrawable(
                        context,
                        com.obvadex.renren.android.lib.base.R.drawable.shape_4_fff3f6fc
                    )
                )
                getViewBiding()?.tvSubject?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.obvadex.renren.android.lib.base.R.color.c_ff000000
                    )
                )
            }
            getViewBiding()?.tvSubject?.text = itemData.getSubjectName()
            // Integer arithmetic: with a 1080 px width and 60dp at 3x density (180 px), this gives
            // 900, and 900 / 3 = 300 px per chip. Any remainder from the division is dropped.
            var l_W: Int = getScreenWidth(context, true) - dp2px(60);
            // Requires tvSubject's parent in the item layout to be a ConstraintLayout; any other
            // parent makes this cast throw ClassCastException.
            var l_LP = getViewBiding()?.tvSubject?.getLayoutParams() as ConstraintLayout.LayoutParams
            l_LP.width = l_W / 3;
            // Setting the params again applies the new width and requests a new layout for the
            // chip.
            getViewBiding()?.tvSubject?.setLayoutParams(l_LP)
        }
    }
}
