package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 锚定在某个视图旁的一排操作按钮；点一项执行它的处理并关闭
 */
public class QuickAction {

    private final View anchor;
    private final List<ActionItem> items = new ArrayList<ActionItem>();
    private PopupWindow window;
    private int animStyle = 0;

    public QuickAction(View anchor) {
        this.anchor = anchor;
    }

    public void addActionItem(ActionItem item) {
        items.add(item);
    }

    /** 同 addActionItem */
    public void addAction(ActionItem item) {
        addActionItem(item);
    }

    /** 标题(如电话号码), 显示在各操作按钮之前 */
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    private View buildContent(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xee333333);
        bg.setCornerRadius(4 * density);
        row.setBackgroundDrawable(bg);
        int pad = (int) (10 * density);
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.LTGRAY);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad / 2, pad, pad / 2);
            row.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        for (final ActionItem item : items) {
            TextView button = new TextView(context);
            button.setText(item.getTitle());
            button.setTextColor(Color.WHITE);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad / 2, pad, pad / 2);
            button.setCompoundDrawablePadding(pad / 3);
            button.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (item.getListener() != null) {
                        item.getListener().onClick(v);
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return row;
    }

    /** animStyle非0时弹出带动画 */
    public void show(int animStyle) {
        this.animStyle = animStyle;
        show();
    }

    /** 显示在锚点左侧、纵向居中 */
    public void show() {
        Context context = anchor.getContext();
        View content = buildContent(context);
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        if (animStyle != 0) {
            window.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] - content.getMeasuredWidth();
        int y = location[1] + (anchor.getHeight() - content.getMeasuredHeight()) / 2;
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }
}
