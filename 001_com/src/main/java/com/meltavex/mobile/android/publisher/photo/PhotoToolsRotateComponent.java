/*
 * Rotates and mirrors a photo from four buttons and reports the new bitmaps to a listener. Each
 * transform builds a matrix and replaces both the origin and preview bitmaps with transformed
 * copies, so the two stay aligned, while rotationDegrees and the two flip flags track the net
 * transform for isTransformed. setBitmaps supplies the inputs; onClick dispatches by view id, then
 * notifies the listener.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.PublisherOpLog;

public class PhotoToolsRotateComponent extends LinearLayout implements View.OnClickListener {
    /**
     * Both fields hold the current transformed bitmaps and are replaced by each transform. When
     * previewBitmap is null, the transformed origin becomes the preview, so both fields then refer
     * to one object.
     */
    private Bitmap originBitmap;
    private Bitmap previewBitmap;

    private View rotateLeftButton;
    private View rotateRightButton;
    private View flipHorizontalButton;
    private View flipVerticalButton;

    private PhotoToolsRotateComponent.OnPhotoRotateListener rotateListener;
    /**
     * Accumulates signed degrees without reducing them; three left turns give -270.
     */
    private int rotationDegrees = 0;
    private boolean flippedHorizontal = false;
    private boolean flippedVertical = false;

    public PhotoToolsRotateComponent(Context context) {
        super(context);
    }

    public PhotoToolsRotateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void flipHorizontal() {
        try {
            Matrix matrix = new Matrix();
            // Row-major 3x3 matrix with -1 on the x scale, mirroring left to right; createBitmap
            // shifts the mapped bounds back to zero, so no translation is needed.
            float[] values = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
            matrix.setValues(values);
            if (originBitmap != null) {
                originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
            }
            if (previewBitmap != null) {
                previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
            } else {
                previewBitmap = originBitmap;
            }
            // Toggled only after both bitmaps were replaced; if createBitmap throws, the flag
            // keeps its old value.
            flippedHorizontal = !flippedHorizontal;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void flipVertical() {
        try {
            Matrix matrix = new Matrix();
            // -1 on the y scale mirrors top to bottom.
            float[] values = {1, 0, 0, 0, -1, 0, 0, 0, 1};
            matrix.setValues(values);
            if (originBitmap != null) {
                originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
            }
            if (previewBitmap != null) {
                previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
            } else {
                previewBitmap = originBitmap;
            }
            flippedVertical = !flippedVertical;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void rotate(int degrees) {
        try {
            Matrix matrix = new Matrix();
            // For a 90-degree turn, createBitmap returns a bitmap with width and height swapped.
            matrix.postRotate(degrees);
            if (originBitmap != null) {
                originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
            }
            if (previewBitmap != null) {
                previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
            } else {
                previewBitmap = originBitmap;
            }
            rotationDegrees += degrees;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final boolean isTransformed() {
        // Left then right gives 0, so false; four right turns give 360, and 360 % 360 is 0. In
        // Java -90 % 360 is -90, so a single left turn reports true. Two flips on the same axis
        // cancel out.
        return (rotationDegrees % 360 != 0) | flippedHorizontal | flippedVertical;
    }

    public final void dismiss() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each button also logs its own op code after its transform.
        switch (v.getId()) {
        case R.id.photo_tools_rotate_horizontal_button: {
            flipHorizontal();
            PublisherOpLog.log("Cd");
        }
            break;
        case R.id.photo_tools_rotate_left_button: {
            rotate(-90);
            PublisherOpLog.log("Cb");
        }
            break;
        case R.id.photo_tools_rotate_right_button: {
            rotate(90);
            PublisherOpLog.log("Cc");
        }
            break;
        case R.id.photo_tools_rotate_vertical_button: {
            flipVertical();
            PublisherOpLog.log("Ce");
        }
            break;
        }

        // Runs after every click, even when the transform failed, passing whatever bitmaps are
        // current.
        if (rotateListener != null) {
            rotateListener.onBitmapsChanged(originBitmap, previewBitmap);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All four buttons must exist in the inflated layout, otherwise setting their listeners
        // below throws.
        rotateLeftButton = findViewById(R.id.photo_tools_rotate_left_button);
        rotateRightButton = findViewById(R.id.photo_tools_rotate_right_button);
        flipHorizontalButton = findViewById(R.id.photo_tools_rotate_horizontal_button);
        flipVerticalButton = findViewById(R.id.photo_tools_rotate_vertical_button);

        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
    }

    /**
     * Does not reset rotationDegrees or the flip flags, so isTransformed keeps counting across
     * calls.
     */
    public void setBitmaps(Bitmap originBitmap, Bitmap previewBitmap) {
        this.originBitmap = originBitmap;
        this.previewBitmap = previewBitmap;
    }

    public void setOnPhotoRotateListener(OnPhotoRotateListener listener) {
        this.rotateListener = listener;
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    public interface OnPhotoRotateListener {
        void onBitmapsChanged(Bitmap originBitmap, Bitmap previewBitmap);
    }
}
