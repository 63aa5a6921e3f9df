package com.meltavex.mobile.android.publisher.photo.stamp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.publisher.photo.DiyStampFont;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;

/**
 * One stamp placed on the photo being edited. The view fills its StampViewContainer and draws the
 * stamp bitmap at centerPoint, scaled by imageScale and turned by rotation degrees. The focused
 * stamp is framed and can be dragged with one finger and turned or zoomed with two; touches outside
 * the stamp pass through to the views below. saveStamps writes the placement back into each Stamp:
 * the matrix in container pixels, with the container width in MPERSP_2, so that dividing that
 * value by a bitmap's width and calling convertMatrix gives the placement on that bitmap.
 */
public class StampEditView extends View implements TextWatcher {

    /**
     * Told when the user touches the photo outside every stamp; the editor then takes the focus
     * away from the stamps.
     */
    public interface OnOutsideTouchListener {
        void requestStampFocus();

        /** Told when the user touches the photo outside every stamp. */
        default void onOutsideTouch() {
            requestStampFocus();
        }
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    /** Moves below this many pixels still count as a tap. */
    private static final float TOUCH_SLOP = 8f;
    /** The initial size of a new stamp, as a percent of the container. */
    private static final int DEFAULT_SIZE_PERCENT = 40;

    private Stamp stamp;
    private Bitmap bitmap;
    private StampEditViewStatusListener statusListener;

    private final PointF centerPoint = new PointF();
    private float imageScale = 1f;
    private float rotation;

    private boolean stampFocused;
    private boolean locked;

    private final Matrix placement = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private int mode = MODE_NONE;
    private float downX, downY, lastX, lastY;
    private float startDistance, startAngle, startScale, startRotation;
    private boolean moved;

    public StampEditView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
        framePaint.setColor(Color.WHITE);
        framePaint.setPathEffect(new DashPathEffect(new float[] {10f, 6f}, 0f));
    }

    public StampEditView(Context context, Stamp stamp, Bitmap bitmap, StampEditViewStatusListener listener) {
        this(context);
        this.stamp = stamp;
        this.bitmap = bitmap;
        this.statusListener = listener;
        updateFont();
    }

    public Stamp getStamp() {
        return stamp;
    }

    public PointF getCenterPoint() {
        return new PointF(centerPoint.x, centerPoint.y);
    }

    public void setCenterPoint(PointF point) {
        centerPoint.set(point.x, point.y);
        invalidate();
    }

    public float getImageScale() {
        return imageScale;
    }

    /** Same as getImageScale. */
    public float getScale() {
        return imageScale;
    }

    /** The width in pixels of the frame drawn around the focused stamp. */
    public int getControlSize() {
        return (int) Math.ceil(framePaint.getStrokeWidth());
    }

    public void setImageScale(float scale) {
        if (scale > 0) {
            imageScale = scale;
            invalidate();
        }
    }

    public float getStampRotation() {
        return rotation;
    }

    public boolean isStampFocused() {
        return stampFocused;
    }

    /** Index into DiyStampFont.values() for the stamp's text; 0 is the default typeface. */
    public void setDiyFont(int fontIndex) {
        stamp.fontIndex = fontIndex;
    }

    /** Loads the typeface of the stamp's font; a font file that can't be read falls back. */
    public void updateFont() {
        Typeface face = null;
        if (stamp != null && stamp.fontIndex > 0 && stamp.fontIndex < DiyStampFont.values().length) {
            try {
                face = Typeface.createFromFile(DiyStampFont.values()[stamp.fontIndex].localPath);
            } catch (Exception e) {
                face = null;
            }
        }
        textPaint.setTypeface(face);
        if (statusListener != null) {
            statusListener.onStampAdjusted();
        }
    }

    public void refreshView() {
        invalidate();
    }

    private void setLockedState(boolean locked) {
        this.locked = locked;
        if (locked) {
            mode = MODE_NONE;
        }
    }

    private void setStampFocused(boolean focused) {
        if (stampFocused == focused) {
            return;
        }
        stampFocused = focused;
        invalidate();
        if (statusListener != null) {
            statusListener.onEditViewFocusChanged(this, focused);
            statusListener.onEditableChanged(this, focused);
            if (focused) {
                statusListener.onStampViewSelected(this);
            } else {
                statusListener.onStampDeselected();
            }
        }
    }

    private float stampWidth() {
        return bitmap == null ? 0 : bitmap.getWidth() * imageScale;
    }

    private float stampHeight() {
        return bitmap == null ? 0 : bitmap.getHeight() * imageScale;
    }

    /** Top-left of the scaled stamp at the center point, then turned about the center. */
    private Matrix updatePlacement() {
        placement.reset();
        placement.postTranslate(centerPoint.x - stampWidth() / 2f, centerPoint.y - stampHeight() / 2f);
        placement.postRotate(rotation, centerPoint.x, centerPoint.y);
        return placement;
    }

    private boolean hitTest(float x, float y) {
        if (bitmap == null) {
            return false;
        }
        updatePlacement().invert(inverse);
        float[] point = new float[] {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= stampWidth() && point[1] <= stampHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.concat(updatePlacement());
        Rect dest = new Rect(0, 0, (int) stampWidth(), (int) stampHeight());
        canvas.drawBitmap(bitmap, null, dest, bitmapPaint);
        if ((stamp.textType == 1 || stamp.textMode == 1) && !TextUtils.isEmpty(stamp.text)) {
            drawText(canvas, stamp, textPaint, dest.width(), dest.height(), imageScale);
        }
        if (stampFocused && !locked) {
            canvas.drawRect(new RectF(0, 0, dest.width(), dest.height()), framePaint);
        }
        canvas.restore();
    }

    /** Draws the stamp's text centred inside its padding. */
    private static void drawText(Canvas canvas, Stamp stamp, TextPaint paint, int width, int height, float scale) {
        paint.setColor(stamp.textColor);
        paint.setTextSize(stamp.textSize * scale);
        int layoutWidth = (int) Math.max(1, width - 2 * stamp.textPaddingX * scale);
        StaticLayout layout = new StaticLayout(stamp.text, paint, layoutWidth, Layout.Alignment.ALIGN_CENTER,
                stamp.lineSpacing > 0 ? stamp.lineSpacing : 1f, 0f, false);
        canvas.save();
        canvas.translate(stamp.textPaddingX * scale,
                stamp.textPaddingY * scale + (height - 2 * stamp.textPaddingY * scale - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!hitTest(event.getX(), event.getY())) {
                    return false;
                }
                bringToFront();
                if (getParent() instanceof ViewGroup) {
                    setFocus(this, (ViewGroup) getParent());
                }
                mode = MODE_DRAG;
                moved = false;
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mode = MODE_ZOOM;
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startScale = imageScale;
                    startRotation = rotation;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    float x = event.getX();
                    float y = event.getY();
                    if (!moved && Math.abs(x - downX) < TOUCH_SLOP && Math.abs(y - downY) < TOUCH_SLOP) {
                        return true;
                    }
                    moved = true;
                    centerPoint.offset(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                    if (statusListener != null) {
                        statusListener.onDrag();
                        statusListener.onStampMoved();
                    }
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && startDistance > 0) {
                    moved = true;
                    imageScale = Math.max(0.1f, startScale * distance(event) / startDistance);
                    rotation = startRotation + angle(event) - startAngle;
                    invalidate();
                    if (statusListener != null) {
                        statusListener.onRotateOrZoom();
                        statusListener.onStampScaled();
                        statusListener.onStampRotated();
                        statusListener.onEditViewRotated(this, (int) rotation);
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && statusListener != null) {
                    statusListener.onStampViewClicked(this);
                } else if (statusListener != null) {
                    statusListener.onStampSettled();
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /** Writes the placement into the stamp, see the class comment. */
    private void saveToStamp() {
        stamp.posX = centerPoint.x;
        stamp.posY = centerPoint.y;
        stamp.scale = imageScale;
        stamp.rotation = rotation;
        float[] values = new float[9];
        updatePlacement().getValues(values);
        int containerWidth = getParent() instanceof View ? ((View) getParent()).getWidth() : getWidth();
        values[Matrix.MPERSP_2] = containerWidth > 0 ? containerWidth : 1;
        stamp.mMatrixValues = values.clone();
        stamp.matrixValues = values.clone();
        stamp.textMatrixValues = values.clone();
        stamp.hasTextMatrix = false;
        stamp.useTextMatrix = false;
    }

    // ---- TextWatcher: the text input of a DIY stamp ----

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        stamp.text = s.toString();
        invalidate();
        if (statusListener != null) {
            statusListener.onStampChanged();
            statusListener.onStampEdited();
        }
    }

    // ---- the stamps of a container ----

    /**
     * Adds a stamp at its saved place, or centred at about 40% of the container for a new one.
     * Returns false when the stamp's bitmap can't be loaded.
     */
    public static boolean addToContainer(ViewGroup container, Stamp stamp, StampEditViewStatusListener listener,
            int containerWidth, int containerHeight) {
        Bitmap bitmap = UploadImageUtil.getStampBitmap(stamp);
        if (bitmap == null || stamp == null) {
            return false;
        }
        StampEditView view = new StampEditView(container.getContext(), stamp, bitmap, listener);
        if (stamp.scale > 0) {
            view.imageScale = stamp.scale;
        } else {
            view.imageScale = UploadImageUtil.computeStampScale(containerWidth, containerHeight, bitmap,
                    DEFAULT_SIZE_PERCENT);
        }
        if (stamp.posX > 0 || stamp.posY > 0) {
            view.centerPoint.set(stamp.posX, stamp.posY);
        } else {
            view.centerPoint.set(containerWidth / 2f, containerHeight / 2f);
        }
        view.rotation = stamp.rotation;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setFocus(view, container);
        if (listener != null) {
            listener.onEditViewAttached(view);
            listener.onStampAdded(stamp);
        }
        return true;
    }

    /** Same as addToContainer; a locked stamp is placed but can't be moved. */
    public static boolean addStampView(ViewGroup container, Stamp stamp, boolean locked,
            StampEditViewStatusListener listener, int containerWidth, int containerHeight) {
        if (!addToContainer(container, stamp, listener, containerWidth, containerHeight)) {
            return false;
        }
        StampEditView top = getTopStampView(container);
        if (top != null) {
            top.setLockedState(locked);
        }
        return true;
    }

    public static int getStampViewCount(ViewGroup container) {
        int count = 0;
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof StampEditView) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int getStampCount(ViewGroup container) {
        return getStampViewCount(container);
    }

    /** The stamp drawn last, which is on top of the others. */
    public static StampEditView getTopStampView(ViewGroup container) {
        if (container != null) {
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View child = container.getChildAt(i);
                if (child instanceof StampEditView) {
                    return (StampEditView) child;
                }
            }
        }
        return null;
    }

    public static StampEditView getFocusedStampView(ViewGroup container) {
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof StampEditView && ((StampEditView) child).stampFocused) {
                    return (StampEditView) child;
                }
            }
        }
        return null;
    }

    /** The focused stamp, else the top one. */
    public static StampEditView getStampEditView(ViewGroup container) {
        StampEditView view = getFocusedStampView(container);
        return view != null ? view : getTopStampView(container);
    }

    /** Focuses one stamp, or none for null. */
    public static void setFocus(StampEditView focused, ViewGroup container) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof StampEditView) {
                ((StampEditView) child).setStampFocused(child == focused);
            }
        }
    }

    /** Locked stamps can't be touched. */
    public static void setLocked(boolean locked, ViewGroup container) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof StampEditView) {
                ((StampEditView) child).setLockedState(locked);
                child.invalidate();
            }
        }
    }

    /** Writes every stamp's placement back into its Stamp. */
    public static void saveStamps(ViewGroup container) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof StampEditView) {
                ((StampEditView) child).saveToStamp();
            }
        }
    }

    // ---- drawing saved stamps onto a bitmap ----

    /**
     * Turns a saved matrix, whose MPERSP_2 holds the scale between container and bitmap, into an
     * affine matrix in bitmap pixels.
     */
    public static Matrix convertMatrix(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float w = values[Matrix.MPERSP_2];
        Matrix result = new Matrix();
        if (w == 0) {
            result.set(matrix);
            return result;
        }
        for (int i = 0; i < 9; i++) {
            values[i] /= w;
        }
        result.setValues(values);
        return result;
    }

    /**
     * The stamp with its outline: a shadow of outlineWidth pixels (2 if unset) around its shape.
     */
    public static Bitmap applyStampEffect(Bitmap source, Stamp stamp) {
        if (source == null) {
            return null;
        }
        int radius = stamp.outlineWidth > 0 ? stamp.outlineWidth : 2;
        Bitmap result = Bitmap.createBitmap(source.getWidth() + radius * 2, source.getHeight() + radius * 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadow.setShadowLayer(radius, 0, 0, stamp.shadowStyle != 0 ? stamp.shadowStyle : Color.BLACK);
        canvas.drawBitmap(source.extractAlpha(), radius, radius, shadow);
        canvas.drawBitmap(source, radius, radius, null);
        return result;
    }

    /** A DIY stamp: its background colour behind the stamp image. */
    public static Bitmap drawDiyStamp(Bitmap source, Stamp stamp) {
        if (source == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (stamp.bgColor != 0) {
            canvas.drawColor(stamp.bgColor);
        }
        canvas.drawBitmap(source, 0, 0, null);
        return result;
    }

    /**
     * The photo with the stamps of the container drawn on it. The container shows the photo
     * previewWidth pixels wide; the result is photoWidth pixels wide.
     */
    public static Bitmap composeBitmap(Bitmap source, Bitmap stampBitmap, ViewGroup container, int photoWidth,
            int previewWidth) {
        if (source == null) {
            return null;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float ratio = previewWidth > 0 ? (float) photoWidth / previewWidth : 1f;
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (!(child instanceof StampEditView)) {
                continue;
            }
            StampEditView view = (StampEditView) child;
            Bitmap bitmap = view.bitmap != null ? view.bitmap : stampBitmap;
            if (bitmap == null) {
                continue;
            }
            canvas.save();
            canvas.scale(ratio, ratio);
            canvas.concat(view.updatePlacement());
            Rect dest = new Rect(0, 0, (int) view.stampWidth(), (int) view.stampHeight());
            canvas.drawBitmap(bitmap, null, dest, view.bitmapPaint);
            if ((view.stamp.textType == 1 || view.stamp.textMode == 1) && !TextUtils.isEmpty(view.stamp.text)) {
                drawText(canvas, view.stamp, view.textPaint, dest.width(), dest.height(), view.imageScale);
            }
            canvas.restore();
        }
        return result;
    }
}
