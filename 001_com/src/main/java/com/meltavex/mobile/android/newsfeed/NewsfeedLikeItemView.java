/*
 * Draws one liker's avatar as a rounded square painted through a BitmapShader, with no child
 * views. setData stores the count text, star flag and rank, shows the shared default head at once
 * and starts an async load, whose result replaces the default only if its URL still matches. With
 * count text the avatar gets a cover drawable and the text is centered on it; a star badge goes in
 * the bottom-right corner, and ranks 0 to 2 add a medal bar under the square.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class NewsfeedLikeItemView extends View {
    /**
     * Shared by every instance and loaded from resources by the first one constructed; later
     * instances reuse them whatever their context.
     */
    private static Bitmap defaultHead;
    private static Drawable coverBg;
    /**
     * Edge of the square avatar in pixels; the bounds rect, the text centring and the medal
     * placement all measure from it.
     */
    private static int size = Methods.dpToPx(24);
    private static int cornerRadius = Methods.dpToPx(2); //圆角半径
    private static Drawable sIcon;
    private static Drawable firstMedalBg;
    private static Drawable secondMedalBg;
    private static Drawable thirdMedalBg;
    /**
     * The medal bar starts medalMargin below the square, is inset by medalMargin on each side and
     * is medalHeight tall.
     */
    private static int medalMargin = Methods.dpToPx(2);
    private static int medalHeight = Methods.dpToPx(2);

    private Paint paint;
    private RectF bounds = new RectF();
    private Bitmap headBitmap;
    private String headUrl = null;
    private TextPaint textPaint;
    /**
     * Futures of loads started by setHeadUrl; reset cancels them, while setData only forgets them.
     */
    private ArrayList<Future<?>> pendingLoads = new ArrayList<Future<?>>();
    private Rect textBounds = new Rect();
    /**
     * Reused by onDraw to hold the measured text width and height.
     */
    private TextSize textSize = new TextSize();
    private String countText = null;
    private boolean isStar = false;
    /**
     * Rank used for the medal; -1 draws none, and only 0, 1 and 2 have one.
     */
    private int position = -1;

    public NewsfeedLikeItemView(Context context) {
        this(context, null);
    }

    public NewsfeedLikeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsfeedLikeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (defaultHead == null) {
            defaultHead = BitmapFactory.decodeResource(context.getResources(), R.drawable.newslist_default_head);
        }
        if (coverBg == null) {
            coverBg = context.getResources().getDrawable(R.drawable.newsfeed_like_item_cover_bg);
        }
        if (sIcon == null) {
            sIcon = context.getResources().getDrawable(R.drawable.common_s_icon_32_32);
        }
        if (firstMedalBg == null) {
            firstMedalBg = context.getResources().getDrawable(R.drawable.newsfeed_like_item_first_medal_bg);
        }
        if (secondMedalBg == null) {
            secondMedalBg = context.getResources().getDrawable(R.drawable.newsfeed_like_item_second_medal_bg);
        }
        if (thirdMedalBg == null) {
            thirdMedalBg = context.getResources().getDrawable(R.drawable.newsfeed_like_item_third_medal_bg);
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.fontsize_10));
        textPaint.setColor(getContext().getResources().getColor(R.color.transparent_white_80_percent));
        bounds.set(0, 0, size, size);
    }

    /**
     * A null or recycled bitmap changes nothing, leaving the previous shader in place.
     */
    private void setShader(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            Bitmap coverBitmap = bmp;
            // With count text the bitmap is copied and the cover is drawn over the copy, so the
            // source bitmap, which may be the shared default head, stays untouched; if drawing
            // fails the uncovered bitmap is used.
            if (coverBg != null && !TextUtils.isEmpty(countText)) {
                coverBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(coverBitmap);
                    canvas.drawBitmap(bmp, 0, 0, null);
                    coverBg.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                    coverBg.draw(canvas);
                    canvas.save();
                    canvas.restore();
                } catch (Exception e) {
                    e.getStackTrace();
                    coverBitmap = bmp;
                }
            }

            BitmapShader bitmapShader = new BitmapShader(coverBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // setRectToRect replaces the scale set just before it, mapping the top-left square of
            // side diameter onto bounds: a 96 by 120 bitmap with size 72 maps (0,0,96,96) onto
            // (0,0,72,72), a 0.75 scale, and the bottom 24 rows fall outside.
            int diameter = Math.min(coverBitmap.getWidth(), coverBitmap.getHeight());
            float scale = size * 1.0f / diameter;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.setRectToRect(new RectF(0, 0, diameter, diameter), bounds, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(matrix);
            paint.setShader(bitmapShader);
        }
    }

    /**
     * Drops the shader and cancels every pending load, so the next draw fills the rounded square
     * with the paint's plain color.
     */
    public void reset() {
        headBitmap = null;
        paint.setShader(null);
        for (Future f : pendingLoads) {
            if (f != null) {
                f.cancel(true);
            }
        }
        pendingLoads.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint); //绘制圆角矩形
        if (sIcon != null && isStar) {
            sIcon.setBounds(size - sIcon.getIntrinsicWidth(),
                    size - sIcon.getIntrinsicHeight(), size, size);
            sIcon.draw(canvas);
        }

        if (!TextUtils.isEmpty(countText)) {
            // Centers the text: with size 72, a text width of 20 and an ascent of 10, the box
            // spans x 26 to 46 and y 31 to 41, and the baseline at y 41 puts the glyphs above it
            // in the middle.
            textSize.width = (int) textPaint.measureText(countText, 0, countText.length());
            textSize.height = (int) -textPaint.ascent();
            textBounds.set((size - textSize.width) / 2, (size - textSize.height) / 2,
                    (size + textSize.width) / 2, (size + textSize.height) / 2);
            canvas.drawText(countText, 0, countText.length(), textBounds.left, textBounds.bottom, textPaint);
        }
        if (position != -1) {
            if (position == 0) {
                // The bar lies below the square, so it shows only if the view is at least size
                // plus medalMargin plus medalHeight tall.
                firstMedalBg.setBounds(medalMargin, size + medalMargin, size - medalMargin,
                        size + medalMargin + medalHeight);
                firstMedalBg.draw(canvas);
            }
            if (position == 1) {
                secondMedalBg.setBounds(medalMargin, size + medalMargin, size - medalMargin,
                        size + medalMargin + medalHeight);
                secondMedalBg.draw(canvas);
            }
            if (position == 2) {
                thirdMedalBg.setBounds(medalMargin, size + medalMargin, size - medalMargin,
                        size + medalMargin + medalHeight);
                thirdMedalBg.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes entirely from super and the layout params; drawing assumes at least size
        // by size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(String headUrl, String countText, boolean isStar, int position) {
        this.countText = countText;
        this.isStar = isStar;
        this.position = position;
        // The old futures are forgotten, not cancelled; a late result is still filtered by the URL
        // check in the load callback.
        pendingLoads.clear();
        // countText must be set before this call, since setShader reads it to decide on the cover.
        setHeadUrl(headUrl);
        requestLayout();
        invalidate();
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        // The default head shows until the load completes.
        setShader(defaultHead);

        Future future = RecyclingImageLoader.loadImageAsync(null,headUrl, null, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView recyclingImageView, LoadOptions options, Drawable drawable, boolean fromCache) {
                // Any result whose URI differs from the current headUrl is dropped, so a stale
                // load cannot overwrite a newer avatar.
                if (imageUri.equals(NewsfeedLikeItemView.this.headUrl)) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    NewsfeedLikeItemView.this.headBitmap = bitmapDrawable.getBitmap();
                    setShader(headBitmap);
                    NewsfeedLikeItemView.this.invalidate();
                }
            }
        });
        pendingLoads.add(future);
    }

    private static class TextSize {
        public int width;
        public int height;
    }
}
