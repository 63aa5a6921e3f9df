package com.obvadex.renren.android.lib.base.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单: 一列文字菜单和 "取消", 点菜单项先关闭再回调
 */
public class BottomMenuDialog extends BaseBottomDialog {

    private final List<String> menus;
    private final OnMenuClickListener listener;

    public BottomMenuDialog(Context context, List<String> menus, OnMenuClickListener listener) {
        super(context);
        this.menus = menus == null ? new ArrayList<String>() : menus;
        this.listener = listener;
    }

    @Override
    protected View getContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            final String menu = menus.get(i);
            TextView item = createItem(menu);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.clickItem(position, menu);
                    }
                }
            });
            root.addView(item);
        }
        TextView cancel = createItem("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }

    private TextView createItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        int height = (int) (50 * getContext().getResources().getDisplayMetrics().density);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return item;
    }

    public interface OnMenuClickListener {
        void clickItem(int position, String menu);
    }
}
