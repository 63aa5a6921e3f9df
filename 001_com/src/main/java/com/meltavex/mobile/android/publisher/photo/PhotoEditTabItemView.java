/*
 * Toolbar tab item with a centred TextView label, an optional icon above the label, and a bar
 * pinned to the bottom that is coloured only while the item is selected. The label takes its
 * drawable state from this item, so its colour state list follows setSelected. Sizes in dp are
 * converted to pixels once, when the view is built.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 工具条选项卡条目
 *
 */
public class PhotoEditTabItemView extends RelativeLayout {
	private static final String TAG = "PhotoEditTabItemView";
	
    private static final float TEXT_SIZE_SP = 10.0f;
    
    private static final int TEXT_COLOR_RES_ID = R.color.photo_edit_text_color;
    
    private static final int ICON_PADDING_DP = 3;
    
    private static final int INDICATOR_WIDTH_DP = 30;
    private static final int INDICATOR_HEIGHT_DP = 2;
    private static final int INDICATOR_COLOR = 0xff35a2e7;
    
    private View indicatorView;
	private TextView mTextView;
	
	public PhotoEditTabItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	public PhotoEditTabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public PhotoEditTabItemView(Context context) {
		super(context);
		
		init(context);
	}
	
	private void init(Context context) {
		mTextView = new TextView(context);
		mTextView.setTextSize(TEXT_SIZE_SP);
		mTextView.setTextColor(getResources().getColorStateList(TEXT_COLOR_RES_ID));
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setIncludeFontPadding(false);
		// Without this, the label's ColorStateList would not see the item's selected state.
		mTextView.setDuplicateParentStateEnabled(true);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mTextView, lp);
		
		indicatorView = new View(context);
		// The indicator is 30x2 dp, centred horizontally at the bottom edge.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				Methods.dip2px(INDICATOR_WIDTH_DP),
				Methods.dip2px(INDICATOR_HEIGHT_DP));
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(indicatorView, lp2);
	}
	
	/**
	 * 设置顶部的图标
	 */
	public void setIcon(int iconResId) {
		// The icon sits in the top compound slot at its intrinsic size, 3 dp above the text.
		// Passing 0 removes it.
		mTextView.setCompoundDrawablePadding(Methods.dip2px(ICON_PADDING_DP));
		mTextView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected) {
			// Only the bar's background changes, so unselected it stays in place, transparent
			// rather than collapsed.
			indicatorView.setBackgroundColor(INDICATOR_COLOR);
		} else {
			indicatorView.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * 设置文本
	 */
	public void setText(String text) {
		mTextView.setText(text);
	}

}
