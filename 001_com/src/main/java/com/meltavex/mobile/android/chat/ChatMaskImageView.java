/*
 * Draws its bitmap cut to the shape of a nine-patch mask, round or square depending on the
 * roundMask attribute. onDraw builds a centre-crop matrix, opens an offscreen layer and draws the
 * mask into it. It then draws the bitmap with SRC_IN, so only pixels where the mask is opaque
 * survive, and merges the layer back. Only BitmapDrawable content with a bitmap is drawn. Any
 * other content draws nothing, since the base onDraw is never called.
 */
package com.meltavex.mobile.android.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class ChatMaskImageView extends AutoAttachRecyclingImageView {
    private Bitmap bitmap = null;
    private boolean roundMask = false;
    private int maskResId = 0;

    public ChatMaskImageView(Context context) {
        super(context);
    }

    public ChatMaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 从attrs中读取一些定制属性的值
     */
    public ChatMaskImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImImageView, 0, 0);
        // Index 0 is the first attribute of the ImImageView styleable; it is false when unset.
        this.roundMask = a.getBoolean(0, false);

        // The TypedArray is a shared resource and must be recycled once read.
        a.recycle();
    }

    private void updateMaskResId(){
        maskResId = roundMask == true?R.drawable.chat_mask_round: R.drawable.chat_mask_square;
    }

    /**
     * Builds the same centre-crop matrix as onDraw, sets it on the view and returns it.
     */
    private Matrix applyCenterCrop(){
        Matrix matrix = getImageMatrix();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();
        float scaleX = viewWidth / (float) drawableWidth;
        float scaleY = viewHeight / (float) drawableHeight;
        float dx = 0.0f;
        float dy = 0.0f;

        // Compares aspect ratios by cross-multiplying, which avoids division. A relatively wider
        // drawable is scaled to the view height and centred horizontally; otherwise it is scaled
        // to the width and centred vertically.
        if(drawableWidth * viewHeight > viewWidth * drawableHeight){
            scaleX = scaleY;
            dx = (viewWidth - drawableWidth * scaleX) * 0.5f;
        }else {
            scaleY = scaleX;
            dy = (viewHeight - drawableHeight * scaleY) * 0.5f;
        }

        matrix.setScale(scaleX, scaleY);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        setImageMatrix(matrix);

        return matrix;
    }

    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if(drawable == null) {
            return;
        }
        if(!(drawable instanceof BitmapDrawable)) {
            return;
        }

        bitmap = ((BitmapDrawable) drawable).getBitmap();
        if(bitmap == null) {
            return;
        }

        Matrix matrix = getImageMatrix();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();
        float scaleX = viewWidth / (float) drawableWidth;
        float scaleY = viewHeight / (float) drawableHeight;
        float dx = 0.0f;
        float dy = 0.0f;

        //等比缩放的时候，哪一边留白
        if(drawableWidth * viewHeight > viewWidth * drawableHeight){
            scaleX = scaleY;
            dx = (viewWidth - drawableWidth * scaleX) * 0.5f;
        }else {
            scaleY = scaleX;
            dy = (viewHeight - drawableHeight * scaleY) * 0.5f;
        }

        matrix.setScale(scaleX, scaleY);
        // Adding 0.5 and then casting rounds positive offsets. A cast truncates toward zero, so
        // -50 becomes (int) -49.5 = -49.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        setImageMatrix(matrix);

        // The offscreen layer lets SRC_IN blend only against the mask drawn into it, not against
        // what is already on the view's canvas.
        int layerId = canvas.saveLayer(0.0f,
                0.0f,
                getWidth() + 0,
                getHeight() + 0,
                null,
                Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        maskResId = roundMask == true? R.drawable.chat_mask_round : R.drawable.chat_mask_square;
        // The cast throws ClassCastException if either mask resource is not a nine-patch. The mask
        // is stretched to the full view bounds.
        NinePatchDrawable maskImage = (NinePatchDrawable) getResources().getDrawable(maskResId);
        maskImage.setBounds(rect);
        maskImage.draw(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Applying the image matrix set above draws the bitmap at the crop scale and offset,
        // inside the mask.
        if(getImageMatrix() != null) {
            canvas.concat(getImageMatrix());
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // Restoring to the saved count composites the masked layer onto the canvas and drops the
        // matrix change.
        canvas.restoreToCount(layerId);
    }


}
