/*
 * Attacher that fits the drawable to the view's width and centres it horizontally. When the scaled
 * drawable is shorter than the view, it is also centred vertically. The zoom limits are set from
 * that fit scale.
 */
package com.meltavex.mobile.android.photo;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RenrenPhotoViewAttacher extends PhotoViewAttacher {

    private static final float MID_SCALE = 3.0f;
    private static final float MAX_SCALE_DEFAULT = 2.0f;
    
    public RenrenPhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
    
    private float computeFitScale(Drawable d){
        ImageView mImageView = getImageView();
        if (mImageView == null|| d == null) {
            return 1;
        }
        // Example: a 1080-wide view and a 540-wide drawable give scale 2, max 8 and min 0.5; a
        // 2160-wide drawable gives scale 0.5, max 2 and min 1.
        float scale = (float)mImageView.getWidth() / (float)d.getIntrinsicWidth();
        float maxScale = scale * 4;
       
        setMaxScale(maxScale);//设置图片最大和最小的缩放倍数，最大为base的4倍
        if(scale >= 1){
            setMinScale(1 / scale);
        }else{
            setMinScale(1.0F);
        }
        return scale;
    }
    
    @Override
    protected void updateBaseMatrix(Drawable d) {
        ImageView imageView = getImageView();
        if (imageView == null || d == null) {
            return;
        }
        
        final float scale = computeFitScale(d);
        final float viewWidth = imageView.getWidth();
        final float viewHeight = imageView.getHeight();
        final int drawableWidth = d.getIntrinsicWidth();
        final int drawableHeight = d.getIntrinsicHeight();

        // Create the base matrix
        getBaseMatrix().reset();
        getBaseMatrix().postScale(scale, scale);
        float heightTranse = 0;
        RectF mDisplayRect = new RectF(0, 0, drawableWidth, drawableHeight);
        float height = drawableHeight * scale;
        // Example: a 1080x1920 view and a 540x400 drawable give scale 2, height 800 and a 560
        // downward shift. The rect's top is 0, so a drawable taller than the view gets no vertical
        // shift and sits against the top edge.
        if (height <= viewHeight) {
            heightTranse = (viewHeight - height) / 2;
        } else if (mDisplayRect.top <= 0) {
            heightTranse = -mDisplayRect.top;
        }
        float widthTranse = (viewWidth - drawableWidth * scale) / 2;
        getBaseMatrix().postTranslate(widthTranse, heightTranse);
       refreshMatrix();
    }

}
