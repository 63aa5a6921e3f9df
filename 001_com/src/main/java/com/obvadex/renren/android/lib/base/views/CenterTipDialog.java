package com.obvadex.renren.android.lib.base.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中的提示框：一段提示，确定(及可选的取消)按钮
 */
public class CenterTipDialog extends Dialog {

    public interface ClickMenuListener {
        void clickSubmit(View view);
    }

    private TextView tipView;
    private TextView submitView;
    private TextView cancelView;
    private ClickMenuListener submitClick;

    public CenterTipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (270 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackgroundDrawable(bg);

        tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tipView.setTextColor(0xff222222);
        tipView.setGravity(Gravity.CENTER);
        tipView.setPadding(pad, pad, pad, pad);
        root.addView(tipView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = newButton(context, "取消", 0xff999999);
        submitView = newButton(context, "确定", 0xff4652ec);
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
        buttons.addView(submitView, new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (submitClick != null) {
                    submitClick.clickSubmit(v);
                }
            }
        });
    }

    private static TextView newButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public CenterTipDialog setTip(CharSequence tip) {
        tipView.setText(tip);
        return this;
    }

    public CenterTipDialog setSubmitText(CharSequence text) {
        submitView.setText(text);
        return this;
    }

    public CenterTipDialog setCancelText(CharSequence text) {
        cancelView.setText(text);
        return this;
    }

    public CenterTipDialog setShowCancel(boolean show) {
        cancelView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public CenterTipDialog setSubmitClick(ClickMenuListener listener) {
        this.submitClick = listener;
        return this;
    }
}
