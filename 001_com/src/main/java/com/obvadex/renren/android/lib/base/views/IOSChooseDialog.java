package com.obvadex.renren.android.lib.base.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认框：一段提示，左"取消"右"确定"。点确定回调ITEM_CONFIRM(100)，点取消回调ITEM_CANCEL(101)，然后关闭。
 * 取消文字为空时只有确定按钮。
 */
public class IOSChooseDialog extends Dialog {

    public static final int ITEM_CONFIRM = 100;
    public static final int ITEM_CANCEL = 101;

    public interface OnItemClickListener {
        void onItemClick(int item);
    }

    private TextView contentView;
    private OnItemClickListener onItemClickListener;

    public IOSChooseDialog(Context context, String content, String cancelText, String confirmText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (270 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * density);
        root.setBackgroundDrawable(bg);

        contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setTextColor(0xff222222);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(cancelText)) {
            buttons.addView(button(context, cancelText, 0xff999999, ITEM_CANCEL),
                    new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
        }
        buttons.addView(button(context, confirmText, 0xff4652ec, ITEM_CONFIRM),
                new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView button(Context context, String text, int color, final int item) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
        return button;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setText(CharSequence content) {
        contentView.setText(content);
    }
}
