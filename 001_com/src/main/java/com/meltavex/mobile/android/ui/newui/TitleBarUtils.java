package com.meltavex.mobile.android.ui.newui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏上常用视图的工厂：返回、标题、文字按钮、图片按钮
 */
public class TitleBarUtils {

    private static final int TEXT_COLOR = 0xff222222;
    private static final int HIGHLIGHT_COLOR = 0xff2aa0f5;

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** 返回箭头或关闭叉 */
    private static class GlyphDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean close;
        private final int size;

        GlyphDrawable(Context context, boolean close) {
            this.close = close;
            this.size = dp(context, 20);
            paint.setColor(TEXT_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(context, 2));
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float l = b.left + b.width() * 0.3f, r = b.right - b.width() * 0.3f;
            float t = b.top + b.height() * 0.2f, btm = b.bottom - b.height() * 0.2f;
            Path path = new Path();
            if (close) {
                path.moveTo(l, t);
                path.lineTo(r, btm);
                path.moveTo(r, t);
                path.lineTo(l, btm);
            } else {
                path.moveTo(r, t);
                path.lineTo(l, b.exactCenterY());
                path.lineTo(r, btm);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public static LinearLayout.LayoutParams getRightViewLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }

    // ---------------- 图片 ----------------

    public static ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        int pad = dp(context, 12);
        imageView.setPadding(pad, 0, pad, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    public static ImageView createImageView(Context context, int resId) {
        ImageView imageView = createImageView(context);
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
        return imageView;
    }

    public static ImageView createImageButton(Context context) {
        return createImageView(context);
    }

    public static ImageView createImageButton(Context context, int resId) {
        return createImageView(context, resId);
    }

    public static ImageView createLeftImageView(Context context) {
        return createImageView(context);
    }

    public static ImageView getLeftImageView(Context context) {
        return createImageView(context);
    }

    public static ImageView createRightImageView(Context context) {
        return createImageView(context);
    }

    public static ImageView getRightImageView(Context context) {
        return createImageView(context);
    }

    public static ImageView getRightImageView(Context context, int resId) {
        return createImageView(context, resId);
    }

    public static ImageView createTitleBarImageView(Context context) {
        return createImageView(context);
    }

    public static ImageView createTitleBarImageView(Context context, int resId) {
        return createImageView(context, resId);
    }

    public static ImageView getTitleBarImageView(Context context) {
        return createImageView(context);
    }

    /** 返回箭头，点击结束当前Activity由调用者设置 */
    public static ImageView createBackButton(Context context) {
        ImageView imageView = createImageView(context);
        imageView.setImageDrawable(new GlyphDrawable(context, false));
        return imageView;
    }

    public static ImageView createBackView(Context context) {
        return createBackButton(context);
    }

    public static ImageView getBackView(Context context) {
        return createBackButton(context);
    }

    public static ImageView getBackButton(Context context) {
        return createBackButton(context);
    }

    public static ImageView getLeftBackView(Context context) {
        return createBackButton(context);
    }

    public static ImageView createLeftButton(Context context) {
        return createBackButton(context);
    }

    public static ImageView getLeftCloseView(Context context) {
        ImageView imageView = createImageView(context);
        imageView.setImageDrawable(new GlyphDrawable(context, true));
        return imageView;
    }

    // ---------------- 标题 ----------------

    public static TextView createTitleTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(TEXT_COLOR);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxWidth(dp(context, 200));
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /** 标题栏上的文字(按钮)，字号同标题 */
    public static TextView createTitleTextView(Context context, String text) {
        TextView textView = createTitleTextView(context);
        textView.setText(text);
        return textView;
    }

    public static TextView createTitleView(Context context) {
        return createTitleTextView(context);
    }

    public static TextView getTitleView(Context context) {
        return createTitleTextView(context);
    }

    public static TextView getTitleTextView(Context context) {
        return createTitleTextView(context);
    }

    public static TextView getMiddleTitleView(Context context) {
        return createTitleTextView(context);
    }

    public static TextView createMiddleTextView(Context context) {
        return createTitleTextView(context);
    }

    // ---------------- 文字按钮 ----------------

    public static TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(TEXT_COLOR);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        int pad = dp(context, 12);
        textView.setPadding(pad, 0, pad, 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * extra是背景资源id时设为背景(按钮样式)，是小数值时当作字号(sp)，0不处理
     */
    public static TextView createTextView(Context context, String text, int textColor, int extra) {
        TextView textView = createTextView(context, text);
        textView.setTextColor(textColor);
        if (extra > 0xffff) {
            textView.setBackgroundResource(extra);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp(context, 30));
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = dp(context, 10);
            textView.setLayoutParams(params);
        } else if (extra > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, extra);
        }
        return textView;
    }

    public static TextView createTextButton(Context context, String text) {
        return createTextView(context, text);
    }

    public static TextView createTextButton(Context context, String text, int textColor, int extra) {
        return createTextView(context, text, textColor, extra);
    }

    public static TextView getTextButton(Context context, String text) {
        return createTextView(context, text);
    }

    public static TextView getTextButton(Context context, String text, int textColor, int extra) {
        return createTextView(context, text, textColor, extra);
    }

    public static TextView createRightTextView(Context context, String text) {
        return createTextView(context, text);
    }

    public static TextView getRightTextView(Context context, String text) {
        return createTextView(context, text);
    }

    public static TextView getRightTextView(Context context, String text, int textColor, int extra) {
        return createTextView(context, text, textColor, extra);
    }

    public static TextView createRightTextButton(Context context, String text) {
        return createTextView(context, text);
    }

    public static TextView getRightTextButton(Context context, String text, int textColor, int extra) {
        return createTextView(context, text, textColor, extra);
    }

    public static TextView getRightHighlightTextView(Context context, String text) {
        return createTextView(context, text, HIGHLIGHT_COLOR, 0);
    }

    public static TextView getLeftTextView(Context context, String text) {
        return createTextView(context, text);
    }

    public static TextView createTitleBarTextView(Context context, String text) {
        return createTextView(context, text);
    }

    public static TextView getTitleBarTextView(Context context, String text) {
        return createTextView(context, text);
    }

    public static TextView getTitleBarTextButton(Context context, String text) {
        return createTextView(context, text);
    }

    public static TextView createConfirmButton(Context context) {
        return createTextView(context, context.getString(android.R.string.ok), HIGHLIGHT_COLOR, 0);
    }

    public static TextView createRightButton(Context context) {
        return createTextView(context, "");
    }
}
