/*
 * Overlay that follows one finger on a photo being retouched and draws the retouch aids. A touch
 * records a start point and a current point, with −1 meaning no touch. onDraw puts a marker sized
 * by radiusProgress at the current point; for FACELIFT it also draws an icon at the start point
 * and a line between the two points. 500 ms after the finger goes down, a magnifier copies a
 * square of the bitmap around the finger into a top-corner box, and the box jumps to the other top
 * corner when the finger enters it. Lifting the finger reports both points and the cleared box to
 * the listener.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.drawable.RoundedDrawable;
import com.meltavex.mobile.android.utils.Methods;

public final class BeautyFaceTouchView extends View {
    private static final String TAG = "BeautyFaceTouchView";
    /**
     * When false, lifting the finger does not call onTouchReleased. reset() clears it, and nothing
     * here sets it back.
     */
    public boolean callbackEnabled = true;
    private OnBeautyFaceTouchListener touchListener;
    private Drawable faceLiftDrawable, magnifierDrawable;
    private Rect magnifierRect;
    private int borderWidth, magnifierSize, cornerRadius;
    /**
     * Runs the delayed show and hide tasks on the thread that built the view.
     */
    private Handler handler = new Handler();
    private FilterType filterType = FilterType.FACELIFT;
    private Paint linePaint;
    private int pointerCount;
    private int lastX, lastY, startX, startY;
    private int unusedOffsetX, unusedOffsetY, unusedSizeX, unusedSizeY;
    private long downTimeMillis;
    /**
     * Marker size on a 0–100 scale. The default 60 gives dpToPx(10) + 0.6 × dpToPx(50).
     */
    private int radiusProgress = 60;
    /**
     * Shows a preview marker at the view centre while no finger is down, used after
     * setRadiusProgress.
     */
    boolean magnifierVisible = false;
    private RectF viewRect;
    /**
     * The −1 values mean no touch is in progress; onDraw and onTouchEvent test for values of 0 or
     * more.
     */
    private float touchDownX = -1, touchDownY = -1, touchX = -1, touchY = -1;
    private boolean supportMagnifier = true;
    /**
     * Set by showMagnifierTask once the 500 ms hold delay has passed. Cleared on release,
     * multi-touch and reset().
     */
    boolean magnifierActive = false;
    private Bitmap mBitmap;
    /**
     * Area in view coordinates where the bitmap is shown, used to map touch points to bitmap
     * pixels.
     */
    private RectF bitmapRect;
    private RectF cropRect;

    public BeautyFaceTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BeautyFaceTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BeautyFaceTouchView(Context context) {
        super(context);
        init();
    }

    /**
     * Square of calculateAimSize() centred on (x, y). With size 120 at (200, 300), the result is
     * (140, 240, 260, 360).
     */
    private Rect calculateAimRect(float x, float y) {
        int size = calculateAimSize();
        float offsetX = x - size / 2;
        float offsetY = y - size / 2;
        Rect mMagnifierRect = new Rect((int) (offsetX), (int) (offsetY), (int) (offsetX) + size, (int) (offsetY) + size);
        new StringBuffer().append("calculateAimDrawableRect x = ").append(x).append(" y = ").append(y).append("\n rect = ").append(mMagnifierRect.toString());
        return mMagnifierRect;
    }

    /**
     * Places the magnifier box at the top left on first use. If the touch point falls inside the
     * box, it moves to the top right, or back to the top left, and the listener is told. For
     * example, with a view 1080 wide and a box of 300, the right-hand box is (780, 0, 1080, 300).
     */
    private void toggleMagnifierRect(float radusX, float radusY) {
        if (viewRect == null) {
            viewRect = new RectF(0, 0, getWidth(), getHeight());
        }
        if (magnifierRect == null) {
            magnifierRect = new Rect(0, 0, magnifierSize, magnifierSize);
        }
        //          若美化区域和放大区域有交集，则将放大区域切换至另一边
        if (magnifierRect.contains((int) radusX, (int) radusY)) {
            if (magnifierRect.left == 0) {
                magnifierRect = new Rect((int) viewRect.width() - magnifierSize, 0, (int) viewRect.width(), magnifierSize);
            } else {
                magnifierRect = new Rect(0, 0, magnifierSize, magnifierSize);
            }
            if (touchListener != null) {
                touchListener.onMagnifierRectChanged(magnifierRect);
            }
        }
    }

    /**
     * Copies the bitmap area under a box of magnifierSize centred on the touch. mScale is bitmap
     * pixels per view pixel: a 2000-pixel bitmap shown 1000 wide gives 2, so a 300 box takes 600
     * pixels. The offset is clamped so the box stays inside bitmapRect. cropRect records the
     * chosen area in view coordinates for drawMagnifier.
     */
    private Bitmap createCropBitmap(float x, float y) {
        float mScale = mBitmap.getWidth() / bitmapRect.width();
        float radusX = x - magnifierSize / 2;
        float radusY = y - magnifierSize / 2;
        // 截取原图大小约束
        float cropX = radusX - bitmapRect.left;
        float cropY = radusY - bitmapRect.top;

        if (cropX < 0) {
            cropX = 0;
        }
        if (cropX + magnifierSize > bitmapRect.width()) {
            cropX = bitmapRect.width() - magnifierSize;
        }

        if (cropY < 0) {
            cropY = 0;
        }
        if (cropY + magnifierSize > bitmapRect.height()) {
            cropY = bitmapRect.height() - magnifierSize;
        }
        // 可视化magnifierRect

        if (cropRect == null) {
            cropRect = new RectF();
        }

        cropRect.set(bitmapRect.left + cropX, bitmapRect.top + cropY,
                bitmapRect.left + cropX + magnifierSize, bitmapRect.top + cropY + magnifierSize);

        int reltX = (int) (cropX * mScale);
        int reltY = (int) (cropY * mScale);

        int reltWidth = (int) (magnifierSize * mScale);

        // Caps the copied square at the bitmap's shorter side so it cannot be larger than the
        // source.
        if (reltWidth > Math.min(mBitmap.getWidth(), mBitmap.getHeight())) {
            reltWidth = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        }

        Bitmap bitmap = Bitmap.createBitmap(mBitmap, reltX, reltY, reltWidth, reltWidth);
        return bitmap;
    }

    /**
     * Draws the marker inside the magnifier box where the finger sits relative to the copied area.
     * A touch at the crop centre lands at the box centre. When clamping shifted the crop near an
     * image edge, the marker is offset by the same amount.
     */
    private void drawMagnifier(Canvas canvas, float x, float y) {

        new StringBuffer().append("drawMagnifierAimDrawable x = ").append(x).append(" y = ").append(y);
        Drawable drawable = magnifierDrawable;
        // Requires the magnifier drawable to be a BitmapDrawable, or the cast fails.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int size = calculateAimSize();
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        new StringBuffer().append("drawMagnifierAimDrawable mMagnifierRect CenterX = ").append(magnifierRect.exactCenterX())
                .append(" CenterY = ").append(magnifierRect.exactCenterY());

        float magAimCenterX = magnifierRect.exactCenterX() + (x - cropRect.centerX());
        float magAimCenterY = magnifierRect.exactCenterY() + (y - cropRect.centerY());
        new StringBuffer().append("drawMagnifierAimDrawable magAimCenterX = ").append(magAimCenterX).append(" magAimCenterY = ").append(magAimCenterY);
        Rect aimRect = calculateAimRect(magAimCenterX, magAimCenterY);
        Rect newRect = new Rect();
        // newRect is the part of the marker inside the box. srcDrawRect is the box in the marker's
        // own coordinates, and their intersection picks the matching slice of the scaled marker,
        // so the marker is clipped at the box edge.
        boolean intersect = newRect.setIntersect(aimRect, magnifierRect);
        if (intersect) {
            Rect srcLoadRect = new Rect(0, 0, size, size);
            Rect srcDrawRect = new Rect(magnifierRect.left - aimRect.left, magnifierRect.top - aimRect.top, magnifierRect.right - aimRect.left, magnifierRect.bottom - aimRect.top);
            Rect srcRect = new Rect();
            boolean result = srcRect.setIntersect(srcLoadRect, srcDrawRect);
            if (result) {
                canvas.drawBitmap(newBitmap, srcRect, newRect, null);
            }

        }

    }

    /**
     * size = dpToPx(10) + dpToPx(50) * progress / 100, so progress 0 gives dpToPx(10) and progress
     * 100 gives dpToPx(60).
     */
    private int calculateAimSize() {
        float ratio = radiusProgress / 100f;
        new StringBuffer().append("calculateAimDrawableSize ratio = ").append(ratio);
        int size = (int) (Methods.dpToPx(10) + Methods.dpToPx(50) * ratio);
        new StringBuffer().append("calculateAimDrawableSize size = ").append(size);
        return size;
    }

    private void init() {
        faceLiftDrawable = getResources().getDrawable(R.drawable.composite_filter_ic_face_lift);
        magnifierDrawable = getResources().getDrawable(R.drawable.composite_filter_ic_face_big);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStrokeWidth(Methods.dpToPx(1));

        // Sizes are converted from dp so they stay the same physical size across screen densities.
        magnifierSize = Methods.dpToPx(100);
        borderWidth = Methods.dpToPx(2);
        cornerRadius = Methods.dpToPx(5);
    }

    /**
     * Clears the touch, cancels a pending magnifier and turns off the release callback before
     * redrawing.
     */
    public final void reset() {
        callbackEnabled = false;
        touchX = touchY = touchDownX = touchDownY = -1;
        handler.removeCallbacks(showMagnifierTask);
        magnifierActive = false;
        invalidate();
    }

    /**
     * Drawing order: start-point icon, then the current or preview marker, then the drag line,
     * with the magnifier painted last so it sits on top.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        if (touchDownX >= 0 && touchDownY >= 0) {

            switch (filterType) {
                case FACELIFT:
                    if (faceLiftDrawable != null) {
                        faceLiftDrawable.setBounds(calculateAimRect(touchDownX, touchDownY));
                        faceLiftDrawable.draw(canvas);
                    }
                    break;
                case EYEBIGGER:
                case EYESBEAUTY:
                case ACNE_REMOVE:
                    break;
            }
        }

        // A live touch takes priority; the centred preview only shows when no finger is down.
        if (touchX >= 0 && touchY >= 0) {
            magnifierDrawable.setBounds(calculateAimRect(touchX, touchY));
            magnifierDrawable.draw(canvas);
        } else if (magnifierVisible) {
            if (viewRect == null) {
                viewRect = new RectF(0, 0, getWidth(), getHeight());
            }
            magnifierDrawable.setBounds(calculateAimRect(viewRect.centerX(), viewRect.centerY()));
            magnifierDrawable.draw(canvas);
        }

        if (touchDownX >= 0 && touchDownY >= 0) {
            switch (filterType) {
                case FACELIFT:
                    //画刮脸拖动线
                    if (touchX >= 0 && touchY >= 0) {
                        canvas.drawLine(touchDownX, touchDownY, touchX, touchY, linePaint);
                    }
                    break;
                case EYEBIGGER:
                default:
                    break;
                case EYESBEAUTY:
                    break;
                case ACNE_REMOVE:
                    break;
            }
        }

        // Only draws once setBitmap and setBitmapRect have been given values. touchX and touchY
        // are valid here because every path that clears them also clears magnifierActive.
        if (supportMagnifier && magnifierActive) {
            if (mBitmap != null && bitmapRect != null) {
                Bitmap bitmap = createCropBitmap(touchX, touchY);
                if (bitmap != null) {
                    float x = touchX;
                    float y = touchY;
                    /**
                     * 若美化区域和放大区域有交集，则将放大区域切换至另一边
                     */
                    toggleMagnifierRect(x, y);
                    RoundedDrawable drawable = new RoundedDrawable(bitmap, cornerRadius, borderWidth, 0xFFFFFFFF);
                    drawable.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    drawable.setBounds(magnifierRect);
                    drawable.draw(canvas);

                    drawMagnifier(canvas, x, y);
                }
            }
        }

    }

    public final void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public final void setBitmapRect(RectF rect) {
        bitmapRect = rect;
    }

    /**
     * Swaps the drawables for the new type; only FACELIFT keeps a start-point icon. Types not
     * listed keep their previous drawables, and no redraw is requested.
     */
    public final void setFilterType(FilterType type) {
        filterType = type;
        switch (filterType) {
            case FACELIFT:
                faceLiftDrawable = getResources().getDrawable(R.drawable.composite_filter_ic_face_lift);
                magnifierDrawable = getResources().getDrawable(R.drawable.composite_filter_ic_face_big);
                break;
            case EYEBIGGER:
                faceLiftDrawable = null;
                magnifierDrawable = getResources().getDrawable(R.drawable.composite_filter_ic_eye_big);
                break;
            case ACNE_REMOVE:
            case EYESBEAUTY:
                faceLiftDrawable = null;
                magnifierDrawable = getResources().getDrawable(R.drawable.composite_filter_ic_eye_light);
                break;
        }
    }

    public final void setOnBeautyFaceTouchListener(OnBeautyFaceTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Without enable, the new size only shows at the next redraw. With anim, the centred preview
     * hides after 200 ms.
     */
    public final void setRadiusProgress(int progress, boolean enable, boolean anim) {
        radiusProgress = progress;
        if (enable) {
            magnifierVisible = true;
            invalidate();
            if (anim) {
                handler.postDelayed(hideMagnifierTask, 200);
            }
        }
    }

    public final void setSupportMagnifier(boolean supportMagnifier) {
        this.supportMagnifier = supportMagnifier;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A second finger cancels the gesture and returns false.
        if (event.getPointerCount() > 1) {
            touchX = touchY = touchDownX = touchDownY = -1;
            magnifierActive = false;
            invalidate();
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = touchDownX = event.getX();
                touchY = touchDownY = event.getY();
                if (supportMagnifier) {
                    // Removing any pending task first keeps only one 500 ms timer running.
                    handler.removeCallbacks(showMagnifierTask);
                    handler.postDelayed(showMagnifierTask, 500);
                }
                magnifierVisible = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded start, as after a multi-touch cancel, is treated as a
                // new start.
                if (touchDownX < 0 || touchDownY < 0) {
                    touchX = touchDownX = event.getX();
                    touchY = touchDownY = event.getY();
                    if (supportMagnifier) {
                        handler.removeCallbacks(showMagnifierTask);
                        handler.postDelayed(showMagnifierTask, 500);
                    }
                } else {
                    touchX = event.getX();
                    touchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports before the coordinates are reset to −1, so the listener gets the real
                // start and last points.
                if (callbackEnabled) {
                    if (touchListener != null) {
                        touchListener.onTouchReleased(touchDownX, touchDownY, touchX, touchY);
                    }
                }
                handler.removeCallbacks(showMagnifierTask);
                touchX = touchY = touchDownX = touchDownY = -1;
                magnifierActive = false;
                // Clearing the box makes the next hold start again at the top left; the listener
                // receives null.
                magnifierRect = null;
                if (touchListener != null) {
                    touchListener.onMagnifierRectChanged(magnifierRect);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private Runnable hideMagnifierTask = new Runnable() {
        @Override
        public void run() {
            magnifierVisible = false;
            invalidate();
        }
    };

    private Runnable showMagnifierTask = new Runnable() {
        @Override
        public void run() {
            magnifierActive = true;
            invalidate();
        }
    };

    /**
     * onTouchReleased receives the start point and the last point of the gesture.
     */
    public interface OnBeautyFaceTouchListener {
        public void onTouchReleased(float radusX, float radusY, float moveX, float moveY);

        /**
         * Called when the magnifier area moves to the other side or is cleared (null).
         */
        public void onMagnifierRectChanged(Rect rect);
    }
}
