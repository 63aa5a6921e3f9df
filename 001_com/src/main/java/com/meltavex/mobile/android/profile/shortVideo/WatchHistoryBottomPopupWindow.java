/*
 * A full-width bottom popup of fixed height that holds the select-all and delete controls,
 * inflated once from its own layout. getRootView exposes that layout so the caller can find and
 * wire the buttons, and showAtBottom places the window at the bottom center.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import com.meltavex.mobile.android.R;

/**
 * @Description此类描述的是观看记录底部删除弹出框
 */
public class WatchHistoryBottomPopupWindow extends PopupWindow {
    private Context context;
    private View rootView;

    public WatchHistoryBottomPopupWindow(Context context) {
        super(context);
        this.context = context;
        //设置布局layout
        this.rootView = View.inflate(context, R.layout.popuo_watch_history, null);
        setContentView(rootView);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight((int) context.getResources().getDimension(R.dimen.dp_65));
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setAnimationStyle(R.style.BottomDialogWindowAnim);
    }

    public View getRootView() {
        return rootView;
    }

    public void showAtBottom(@LayoutRes int id) {
        // Calling this while the popup is open does nothing. The given layout is inflated fresh
        // only to serve as the parent view for showAtLocation.
        if (isShowing()) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(id, null);
        showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
