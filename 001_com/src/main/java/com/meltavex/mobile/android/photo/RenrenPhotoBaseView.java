/*
 * An ImageView subclass whose zoom, pan, scale-type and gesture-listener calls are all forwarded
 * to a PhotoViewAttacher built in the constructor through the overridable getInitAttacher. Each
 * forwarding method first checks that the attacher exists and otherwise returns a neutral value:
 * scale 1f, delta -1, a null rect, or false. The image setters call the superclass first and then
 * attacher.update(), so the attacher recomputes its state for the new content. A scale type
 * requested before the attacher exists is parked in pendingScaleType and replayed once
 * construction finishes.
 */
package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class RenrenPhotoBaseView extends AutoAttachRecyclingImageView implements IPhotoView
{
    /**
     * Declared final but still null while the superclass constructor runs, because Java runs that
     * constructor before this assignment. Overrides such as setScaleType or setImageDrawable can
     * be called during that window, which is why every method checks for null.
     */
    private final PhotoViewAttacher attacher; 

    /**
     * Holds a scale type set while the attacher was still null. getScaleType reports it during
     * that time, and the constructor replays it and then clears it.
     */
    private ScaleType pendingScaleType;
    
    @Override
    public boolean isZoomable() {
        if(attacher != null){
            return attacher.isZoomable();
        }
        return false;
    }

    /**
     * Returns -1 as a sentinel when there is no attacher. Any other value is whatever the attacher
     * computes for the given post-zoom scale.
     */
    public float getHorizontalScrollDelta(float afterZoom){

        if(attacher != null){
            return attacher.getHorizontalScrollDelta(afterZoom);
        }
        return -1;
    }

    @Override
    public void zoomTo(float scale, float focalX, float focalY) {
        if(attacher != null){
            attacher.zoomTo(scale, focalX, focalY);
        }
    }

    public float getVerticalScrollDelta(float afterZoom){
        if(attacher != null){
            return attacher.getVerticalScrollDelta(afterZoom);
        }
        return -1;
    }

    @Override
    public RectF getDisplayRect() {
        if(attacher != null){
            return attacher.getDisplayRect();
        }
        return null;
    }

    /**
     * Called from the constructor, so an overriding subclass runs before its own field
     * initializers have run and must not depend on them.
     */
    protected PhotoViewAttacher getInitAttacher() {
        return new PhotoViewAttacher(this);
    }


    @Override
    public float getMaxScale() {
        if(attacher != null){
            return attacher.getMaxScale();
        }
        return 1f;
    }

    @Override
    public float getMidScale() {
        if(attacher != null){
            return attacher.getMidScale();
        }
        return 1f;
    }

    @Override
    public float getMinScale() {
        if(attacher != null){
            return attacher.getMinScale();
        }
        return 1f;
    }

    @Override
    public float getScale() {
        if(attacher != null){
            return attacher.getScale();
        }
        return 1f;
    }

    @Override
    public ScaleType getScaleType() {
        if(attacher != null){
            return attacher.getScaleType();
        }
        return pendingScaleType;
    }

    /**
     * Lets a caller feed touch events in by hand. The return value is whether the attacher
     * consumed the event, and it is false when no attacher exists.
     */
    public boolean dispatchTouch(MotionEvent event) {
        if(attacher != null){
           return attacher.onTouch(this,event);
        }
        return false;
    }

    public void resetMatrix(){
        if(attacher != null){
           attacher.resetMatrix();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The attacher is cleaned up before the view finishes detaching.
        if(attacher != null){
            attacher.cleanup();
        }
        super.onDetachedFromWindow();
    }
    @Override
    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        if(attacher != null){
            attacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
        }
    }
    @Override
    public void setCanMoveFreedom(boolean canMovefreedom) {
        if(attacher != null){
            attacher.setCanMoveFreedom(canMovefreedom);
        }
    }
    @Override
    public void setEnabledForTouch(boolean isEnableForTouch) {
        if(attacher != null){
            attacher.setEnabledForTouch(isEnableForTouch);
        }
    }
    /**
     * super runs first so that update() sees the new drawable rather than the old one.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if(attacher != null){
            attacher.update();
        }
    }
    @Override
    public void setImageDrawable(Drawable drawable) {
        Log.i("wyyphoto","RenrenphotoView setImageDrawable");
        super.setImageDrawable(drawable);
        if(attacher != null){
            attacher.update();
        }
    }
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if(attacher != null){
            attacher.update();
        }
    }
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if(attacher != null){
            attacher.update();
        }
    }
    @Override
    public void setMaxScale(float maxScale) {
        if(attacher != null){
           attacher.setMaxScale(maxScale);
        }
       
    }
    @Override
    public void setMidScale(float midScale) {
        if(attacher != null){
            attacher.setMidScale(midScale);
         }
        
    }
    @Override
    public void setMinScale(float minScale) {
        if(attacher != null){
            attacher.setMinScale(minScale);
         }
        
    }


    @Override
    public void setOnDoubleTapListener(PhotoViewAttacher.OnDoubleTapListener newOnDoubleTapListener) {
        if(attacher != null){
            attacher.setOnDoubleTapListener(newOnDoubleTapListener);
        }
    }
    /**
     * The listener goes only to the attacher and never to the View's own long-click slot. Without
     * an attacher it is dropped.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        if(attacher != null){
            attacher.setOnLongClickListener(l);
        }
    }
    @Override
    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
        if(attacher != null){
            attacher.setOnMatrixChangeListener(listener);
        }
    }
    @Override
    public void setOnPhotoFlingListener(PhotoViewAttacher.OnPhotoFlingListener listener) {
        if(attacher != null){
            attacher.setOnPhotoFlingListener(listener);
        }
    }

    @Override
    public void setOnPhotoScaleListener(PhotoViewAttacher.OnPhotoScaleListener listener) {
        if(attacher != null){
            attacher.setOnPhotoScaleListener(listener);
        }
    }

    @Override
    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        if(attacher != null){
            attacher.setOnPhotoTapListener(listener);
        }

    }
    @Override
    public void setOnPhotoTouchMoveListener(PhotoViewAttacher.OnPhotoTouchMoveListener listener) {
        if(attacher != null){
            attacher.setOnPhotoTouchMoveListener(listener);
        }
 
    }
    @Override
    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        if(attacher != null){
            attacher.setOnViewTapListener(listener);
        }
        
    }
    /**
     * Only the attacher receives the requested type. The ImageView itself stays on MATRIX, as set
     * in the constructor.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if(attacher != null){
            attacher.setScaleType(scaleType);
        }else{
            pendingScaleType = scaleType; 
        }
    }
    @Override
    public void setTouchable(boolean touchable) {
        if(attacher != null){
            attacher.setTouchable(touchable);
        }
    }
    @Override
    public void setZoomable(boolean zoomable) {
        if(attacher != null){
            attacher.setZoomable(zoomable);
        }
    }

    public RenrenPhotoBaseView(Context context) {
        this(context, null);
    }

    public RenrenPhotoBaseView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RenrenPhotoBaseView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // MATRIX makes the ImageView draw through its image matrix, which the attacher then
        // controls.
        super.setScaleType(ScaleType.MATRIX); 
        attacher = getInitAttacher(); 
        // the superclass constructor may have set a scale type before the attacher existed
        if (null != pendingScaleType) {
            // The attacher now exists, so this call reaches it. A type recorded during super()
            // wins over the CENTER_INSIDE default.
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }else{
            setScaleType(ScaleType.CENTER_INSIDE);
        }
    }
    
    /**
     * With keepMatrix true, super.setImageDrawable bypasses this class's override, so
     * attacher.update() is skipped and resetMatrix() is called instead. With keepMatrix false, the
     * normal setImageBitmap path runs, including update().
     */
    public void setImageBitmap(Bitmap bm,boolean keepMatrix) {
        if(keepMatrix){
            super.setImageDrawable(new BitmapDrawable(getResources(), bm));
            resetMatrix();
        }else{
            setImageBitmap(bm);
        }
    }
}
