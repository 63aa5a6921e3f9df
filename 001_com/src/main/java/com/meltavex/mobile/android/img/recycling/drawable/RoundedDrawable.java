package com.meltavex.mobile.android.img.recycling.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * 把位图画成圆角矩形(可带描边)。cornerRadius<0 时画成圆形。
 */
public class RoundedDrawable extends Drawable implements IRecyclingDrawable {

    protected final RectF bounds = new RectF();
    protected final RectF drawableRect = new RectF();
    protected final RectF bitmapRect = new RectF();
    protected final RectF borderRect = new RectF();
    protected final Paint bitmapPaint;
    protected final Paint borderPaint;
    protected final BitmapShader bitmapShader;
    protected final Matrix shaderMatrix = new Matrix();
    protected final Bitmap bitmap;
    protected final int bitmapWidth;
    protected final int bitmapHeight;
    protected float cornerRadius;
    protected int borderWidth;
    protected int borderColor;
    protected boolean oval;
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private String uri = "";

    public RoundedDrawable(Bitmap bitmap, float cornerRadius, int border, int borderColor) {
        this.bitmap = bitmap;
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);
        this.cornerRadius = cornerRadius;
        this.oval = cornerRadius < 0;
        this.borderWidth = border;
        this.borderColor = borderColor;

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(shaderMatrix);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setShader(bitmapShader);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(borderColor);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateDrawRects();
        }
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        this.oval = radius < 0;
        invalidateSelf();
    }

    public void setBorder(int width, int color) {
        this.borderWidth = width;
        this.borderColor = color;
        borderPaint.setColor(color);
        updateDrawRects();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect b) {
        super.onBoundsChange(b);
        bounds.set(b);
        updateDrawRects();
    }

    /**
     * 按缩放方式计算图片区域(drawableRect)、描边区域(borderRect)和着色器矩阵
     */
    protected void updateDrawRects() {
        float half = borderWidth / 2f;
        borderRect.set(bounds);
        drawableRect.set(bounds.left + borderWidth, bounds.top + borderWidth, bounds.right - borderWidth,
                bounds.bottom - borderWidth);
        shaderMatrix.reset();
        float dw = drawableRect.width(), dh = drawableRect.height();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        float scale;
        float dx = 0, dy = 0;
        switch (scaleType) {
            case CENTER:
                dx = (dw - bitmapWidth) * 0.5f;
                dy = (dh - bitmapHeight) * 0.5f;
                shaderMatrix.setTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);
                break;
            case CENTER_CROP:
                if (bitmapWidth * dh > dw * bitmapHeight) {
                    scale = dh / bitmapHeight;
                    dx = (dw - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = dw / bitmapWidth;
                    dy = (dh - bitmapHeight * scale) * 0.5f;
                }
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);
                break;
            case FIT_XY:
                shaderMatrix.setRectToRect(bitmapRect, drawableRect, Matrix.ScaleToFit.FILL);
                break;
            default:
                RectF target = new RectF();
                Matrix fit = new Matrix();
                fit.setRectToRect(bitmapRect, drawableRect, Matrix.ScaleToFit.CENTER);
                fit.mapRect(target, bitmapRect);
                shaderMatrix.set(fit);
                drawableRect.set(target);
                borderRect.set(target.left - borderWidth, target.top - borderWidth, target.right + borderWidth,
                        target.bottom + borderWidth);
                break;
        }
        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (oval) {
            if (borderWidth > 0) {
                canvas.drawOval(borderRect, borderPaint);
            }
            canvas.drawOval(drawableRect, bitmapPaint);
        } else {
            if (borderWidth > 0) {
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
                float inner = Math.max(cornerRadius - borderWidth, 0);
                canvas.drawRoundRect(drawableRect, inner, inner, bitmapPaint);
            } else {
                canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, bitmapPaint);
            }
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }

    /** 把任意Drawable画到位图上；BitmapDrawable直接取其位图 */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof RoundedDrawable) {
            return ((RoundedDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Rect old = new Rect(drawable.getBounds());
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            drawable.setBounds(old);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 把drawable换成圆角的；TransitionDrawable/LayerDrawable逐层转换，颜色层保持不变
     */
    public static Drawable toRounded(Drawable drawable, ImageView.ScaleType scaleType, float cornerRadius, int border,
            int borderColor) {
        if (drawable == null || drawable instanceof RoundedDrawable || drawable instanceof ColorDrawable) {
            if (drawable instanceof RoundedDrawable) {
                RoundedDrawable rounded = (RoundedDrawable) drawable;
                rounded.setCornerRadius(cornerRadius);
                rounded.setBorder(border, borderColor);
                rounded.setScaleType(scaleType);
            }
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int count = layers.getNumberOfLayers();
            Drawable[] converted = new Drawable[count];
            for (int i = 0; i < count; i++) {
                converted[i] = toRounded(layers.getDrawable(i), scaleType, cornerRadius, border, borderColor);
            }
            return drawable instanceof TransitionDrawable ? new TransitionDrawable(converted) : new LayerDrawable(converted);
        }
        Bitmap bm = drawableToBitmap(drawable);
        if (bm == null) {
            return drawable;
        }
        RoundedDrawable rounded = new RoundedDrawable(bm, cornerRadius, border, borderColor);
        rounded.setScaleType(scaleType);
        if (drawable instanceof IRecyclingDrawable) {
            rounded.setUri(((IRecyclingDrawable) drawable).getUri());
        }
        return rounded;
    }
}
