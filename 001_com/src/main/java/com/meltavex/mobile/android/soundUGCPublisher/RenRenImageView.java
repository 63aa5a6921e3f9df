package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for the recorder panel. The photo it shows belongs to Sound_Pic_Data, which may
 * recycle the bitmap while the view is still attached; a recycled bitmap is then skipped instead
 * of crashing the draw.
 */
public class RenRenImageView extends ImageView {

    public RenRenImageView(Context context) {
        super(context);
    }

    public RenRenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenRenImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                return;
            }
        }
        super.onDraw(canvas);
    }
}
