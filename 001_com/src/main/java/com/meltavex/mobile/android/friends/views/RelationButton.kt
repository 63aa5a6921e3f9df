/*
 * Styles a centered text view as a follow-relation button by mapping an integer relation code to a
 * label, a background drawable and a text color.
 */
package com.meltavex.mobile.android.friends.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.obvadex.renren.android.lib.base.R

@Keep
class RelationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Codes 1 and 3 share one background and color and differ only in label. Any code outside 0 to
     * 3 sets only gravity, so a reused view keeps its previous label and styling.
     */
    fun setRelation(relation: Int) {
        gravity = Gravity.CENTER
        when (relation) {
            0 -> {
                text = "关注"
                setBackgroundResource(R.drawable.shape_bg_relation_first)
                setTextColor(Color.WHITE)
            }
            1 -> {
                text = "已关注"
                setBackgroundResource(R.drawable.shape_bg_relation_second)
                setTextColor(ContextCompat.getColor(context, R.color.color_relation_text_second))
            }
            2 -> {
                text = "回关"
                setBackgroundResource(R.drawable.shape_bg_relation_third)
                setTextColor(Color.BLACK)
            }
            3 -> {
                text = "相互关注"
                setBackgroundResource(R.drawable.shape_bg_relation_second)
                setTextColor(ContextCompat.getColor(context, R.color.color_relation_text_second))
            }
        }

    }
}
