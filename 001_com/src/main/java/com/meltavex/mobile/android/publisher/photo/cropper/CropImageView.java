package com.meltavex.mobile.android.publisher.photo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted into the view with a crop frame over it. The frame can be moved and its
 * corners dragged; with a fixed aspect ratio it keeps that ratio. getCroppedImage returns the part
 * of the photo inside the frame, in the photo's own pixels.
 */
public class CropImageView extends View {

    public static final int GUIDELINES_OFF = 0;
    public static final int GUIDELINES_ON_TOUCH = 1;
    public static final int GUIDELINES_ON = 2;

    private static final float MIN_FRAME = 40f;
    private static final float HANDLE_RADIUS = 36f;

    private Bitmap bitmap;
    /** Full-size photo that bitmap previews, or null when bitmap is the photo itself. */
    private Bitmap originBitmap;
    private View imageView;

    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private boolean frameSet;

    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private int guidelines = GUIDELINES_ON_TOUCH;

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** -1 moves the frame; 0..3 drag the corners left-top, right-top, right-bottom, left-bottom. */
    private int dragTarget = -2;
    private float lastX, lastY;
    private boolean touching;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dimPaint.setColor(Color.argb(160, 0, 0, 0));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(1f);
        guidePaint.setColor(Color.argb(170, 255, 255, 255));
    }

    /** The view that shows the photo while not cropping; it is hidden while this view shows. */
    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    /**
     * Shows preview (a smaller copy of origin) while getCroppedBitmap cuts the same frame out of
     * origin at full size. A null preview shows origin itself.
     */
    public void setImageBitmap(Bitmap origin, Bitmap preview) {
        setImageBitmap(preview != null ? preview : origin);
        this.originBitmap = origin;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.originBitmap = null;
        this.bitmap = bitmap;
        frameSet = false;
        updateImageRect();
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (imageView != null) {
            imageView.setVisibility(visibility == VISIBLE && bitmap != null ? INVISIBLE : VISIBLE);
        }
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) {
            applyAspectRatio();
        }
    }

    public void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            aspectX = x;
            aspectY = y;
            fixedAspectRatio = true;
        }
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** Starts a crop with the current aspect ratio: the largest frame of that ratio, centred. */
    public void startCrop() {
        updateImageRect();
        applyAspectRatio();
        invalidate();
    }

    /** Back to a free frame over the whole photo. */
    public void resetCrop() {
        fixedAspectRatio = false;
        updateImageRect();
        frame.set(imageRect);
        frameSet = !imageRect.isEmpty();
        invalidate();
    }

    /** The part of the photo inside the frame, or the photo itself when there is no frame. */
    public Bitmap getCroppedImage() {
        return cropOf(bitmap);
    }

    /** As getCroppedImage, cut from the full-size photo given to setImageBitmap(origin, preview). */
    public Bitmap getCroppedBitmap() {
        return cropOf(originBitmap != null && !originBitmap.isRecycled() ? originBitmap : bitmap);
    }

    private Bitmap cropOf(Bitmap source) {
        if (source == null || imageRect.isEmpty() || !frameSet) {
            return source;
        }
        float scale = source.getWidth() / imageRect.width();
        int left = clamp(Math.round((frame.left - imageRect.left) * scale), 0, source.getWidth() - 1);
        int top = clamp(Math.round((frame.top - imageRect.top) * scale), 0, source.getHeight() - 1);
        int width = clamp(Math.round(frame.width() * scale), 1, source.getWidth() - left);
        int height = clamp(Math.round(frame.height() * scale), 1, source.getHeight() - top);
        return Bitmap.createBitmap(source, left, top, width, height);
    }

    /** The crop panel opened: this view shows and a crop starts with the current ratio. */
    public void onCropPanelShown() {
        setVisibility(VISIBLE);
        startCrop();
    }

    /** The crop panel closed: the photo view shows again. */
    public void onCropPanelDismissed() {
        setVisibility(GONE);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private void updateImageRect() {
        imageRect.setEmpty();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        if (!frameSet) {
            frame.set(imageRect);
            frameSet = true;
            if (fixedAspectRatio) {
                applyAspectRatio();
            }
        } else {
            constrainFrame();
        }
    }

    private void applyAspectRatio() {
        if (imageRect.isEmpty()) {
            return;
        }
        float ratio = (float) aspectX / aspectY;
        float w = imageRect.width();
        float h = w / ratio;
        if (h > imageRect.height()) {
            h = imageRect.height();
            w = h * ratio;
        }
        frame.set(imageRect.centerX() - w / 2f, imageRect.centerY() - h / 2f,
                imageRect.centerX() + w / 2f, imageRect.centerY() + h / 2f);
        frameSet = true;
    }

    private void constrainFrame() {
        if (frame.width() > imageRect.width()) {
            frame.left = imageRect.left;
            frame.right = imageRect.right;
        }
        if (frame.height() > imageRect.height()) {
            frame.top = imageRect.top;
            frame.bottom = imageRect.bottom;
        }
        if (frame.left < imageRect.left) frame.offset(imageRect.left - frame.left, 0);
        if (frame.right > imageRect.right) frame.offset(imageRect.right - frame.right, 0);
        if (frame.top < imageRect.top) frame.offset(0, imageRect.top - frame.top);
        if (frame.bottom > imageRect.bottom) frame.offset(0, imageRect.bottom - frame.bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frameSet = false;
        updateImageRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, new Rect(Math.round(imageRect.left), Math.round(imageRect.top),
                Math.round(imageRect.right), Math.round(imageRect.bottom)), bitmapPaint);
        // 裁剪框外变暗
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, dimPaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
        if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && touching)) {
            float thirdW = frame.width() / 3f;
            float thirdH = frame.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(frame.left + thirdW * i, frame.top, frame.left + thirdW * i, frame.bottom, guidePaint);
                canvas.drawLine(frame.left, frame.top + thirdH * i, frame.right, frame.top + thirdH * i, guidePaint);
            }
        }
    }

    private int findTarget(float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= HANDLE_RADIUS && Math.abs(y - corners[i][1]) <= HANDLE_RADIUS) {
                return i;
            }
        }
        return frame.contains(x, y) ? -1 : -2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragTarget = findTarget(x, y);
                if (dragTarget == -2) {
                    return false;
                }
                touching = true;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragTarget == -1) {
                    frame.offset(dx, dy);
                    constrainFrame();
                } else if (dragTarget >= 0) {
                    dragCorner(dragTarget, dx, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                dragTarget = -2;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void dragCorner(int corner, float dx, float dy) {
        RectF f = new RectF(frame);
        boolean left = corner == 0 || corner == 3;
        boolean top = corner == 0 || corner == 1;
        if (left) f.left += dx; else f.right += dx;
        if (top) f.top += dy; else f.bottom += dy;
        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            float h = f.width() / ratio;
            if (top) f.top = f.bottom - h; else f.bottom = f.top + h;
        }
        if (f.width() < MIN_FRAME || f.height() < MIN_FRAME || !imageRect.contains(f)) {
            return;
        }
        frame.set(f);
    }
}
