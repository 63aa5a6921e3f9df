package com.obvadex.renren.android.lib.base.views;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * BottomMenuDialog 的构建器: create(context).addMenu(..).setOnItemClickListener(..).builder().show()
 */
public class BottomMenuBuilder {

    private final Context context;
    private final List<String> menus = new ArrayList<String>();
    private BottomMenuDialog.OnMenuClickListener listener;

    private BottomMenuBuilder(Context context) {
        this.context = context;
    }

    public static BottomMenuBuilder create(Context context) {
        return new BottomMenuBuilder(context);
    }

    public BottomMenuBuilder addMenu(String menu) {
        menus.add(menu);
        return this;
    }

    public BottomMenuBuilder setOnItemClickListener(BottomMenuDialog.OnMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomMenuDialog builder() {
        return new BottomMenuDialog(context, menus, listener);
    }
}
