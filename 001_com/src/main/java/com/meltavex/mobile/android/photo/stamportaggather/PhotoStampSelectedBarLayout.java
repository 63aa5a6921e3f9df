/*
 * Single-tab view for a selection bar: it inflates one item layout holding a text and an
 * underline, and switches their style between selected and unselected.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class PhotoStampSelectedBarLayout extends LinearLayout {

  private TextView textView;

  private View lineView;

  private View itemView;

  public PhotoStampSelectedBarLayout(Context context) {
    // All three constructors chain to the three-argument one, so initViews runs exactly once
    // whichever constructor the view system uses.
    this(context, null);
  }

  public PhotoStampSelectedBarLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PhotoStampSelectedBarLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {

    itemView = View.inflate(getContext(), R.layout.photo_stamp_selected_bar_item_layout, null);
    textView = (TextView) itemView.findViewById(R.id.text_content);
    lineView = itemView.findViewById(R.id.text_line);

    this.addView(itemView);
  }

  /**
   * 修改选中状态样式
   * @param isSelected
   */
  public void updateSelectedStyle(boolean isSelected) {

    if (isSelected) {
      textView.setSelected(true);
      textView.setTextSize(17f);
      lineView.setVisibility(View.VISIBLE);
    } else {
      textView.setSelected(false);
      textView.setTextSize(15f);
      // INVISIBLE rather than GONE keeps the underline's space, so the item's height stays the
      // same when the selection moves.
      lineView.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * 设置文本内容
   * @param str
   */
  public void setTextContent(String str) {
    textView.setText(str);
  }

}
