package com.meltavex.mobile.android.reward.rewardKeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 支付密码的数字键盘: 贴在屏幕底部的 1-9、清空、0、删除 十二个键。
 * 按键交给 setOnKeyboardClickListener 设置的监听(全局一个)。
 */
public class KeyboardUtil {

    public interface OnkeyboardClickListener {
        void onInput(String s);

        void onDelete();

        void onClear();
    }

    private static OnkeyboardClickListener keyboardClickListener;

    private static final String KEY_CLEAR = "清空";
    private static final String KEY_DELETE = "删除";
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", KEY_CLEAR, "0", KEY_DELETE};

    private Activity activity;
    private PopupWindow popupWindow;

    public KeyboardUtil(Context context, Activity activity) {
        this.activity = activity;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        grid.setBackgroundColor(Color.parseColor("#D1D5DB"));
        int keyWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        int keyHeight = (int) (54 * context.getResources().getDisplayMetrics().density);
        for (final String key : KEYS) {
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(20);
            keyView.setTextColor(Color.BLACK);
            keyView.setBackgroundColor(Color.WHITE);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = keyWidth - 2;
            params.height = keyHeight;
            params.setMargins(1, 1, 1, 1);
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            grid.addView(keyView, params);
        }
        popupWindow = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setOnKeyboardClickListener(OnkeyboardClickListener listener) {
        keyboardClickListener = listener;
    }

    private static void onKey(String key) {
        if (keyboardClickListener == null) {
            return;
        }
        if (KEY_DELETE.equals(key)) {
            keyboardClickListener.onDelete();
        } else if (KEY_CLEAR.equals(key)) {
            keyboardClickListener.onClear();
        } else {
            keyboardClickListener.onInput(key);
        }
    }

    public void showKeyboard() {
        if (popupWindow.isShowing() || activity == null || activity.isFinishing()) {
            return;
        }
        View anchor = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void hideKeyboard() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
