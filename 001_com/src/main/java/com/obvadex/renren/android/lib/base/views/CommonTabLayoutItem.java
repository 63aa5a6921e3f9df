package com.obvadex.renren.android.lib.base.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TabLayout 的自定义标签: 选中时加粗放大
 */
public class CommonTabLayoutItem extends AppCompatTextView {

    public CommonTabLayoutItem(Context context, String title) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
    }
}
