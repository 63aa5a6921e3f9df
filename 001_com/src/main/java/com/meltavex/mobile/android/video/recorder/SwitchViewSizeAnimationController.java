/*
 * Plays a transition when the recorder preview switches between a full-height and a 16:9 layout. A
 * prepareSwitch method sets the width and the start and end heights, then the private snapshot
 * routine stops frame intake and pauses the renderer. It blurs a Bitmap built from the manager's
 * last preview pixels and shows it with an overlay view above the live surface. The snapshot's
 * height is animated for one second, after which the snapshot and overlay fade out and frame
 * intake resumes. A registered listener is told once the animation has been kicked off.
 */
package com.meltavex.mobile.android.video.recorder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.filter.gpuimage.GPUImageGaussianBlurFiter;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.nio.ByteOrder;

public class SwitchViewSizeAnimationController {

    static final String TAG = SwitchViewSizeAnimationController.class.getSimpleName();
    ImageView previewImage;
    View overlayView;

    private ShortVideoRecorderActivity activity;
    ShortVideoRecorderManager recorderManager;
    private int targetWidth = 0;
    private int startHeight = 0;
    private int endHeight = 0;

    private GLSurfaceView surfaceView;

    /**
     * Runs on the UI thread after the height animation starts; may be null, in which case nothing
     * is notified.
     */
    SwitchViewSizeAnimationController$DoActionListener listener;

    private int pendingWidth;

    public SwitchViewSizeAnimationController(ShortVideoRecorderActivity activity, ShortVideoRecorderManager recorderManager,
                                             ImageView previewImage, GLSurfaceView surfaceView) {
        this.activity = activity;
        this.previewImage = previewImage;
        this.recorderManager = recorderManager;
        this.overlayView = this.activity.findViewById(R.id.bg_overlay);
    }

    /**
     * Shared by both switch directions; reads targetWidth, startHeight and endHeight, so a
     * prepareSwitch method must set them first.
     */
    private void showBlurredSnapshotAnimated() {
        // Returns without animating when previewData is null, leaving frame intake and the
        // renderer as they were.
        if (recorderManager.previewData == null || recorderManager.previewData.length < 0) {
            return;
        }
        // Frame intake and rendering stop so the surface stays still under the snapshot; the catch
        // below restores both, and the success path restores intake when the animation ends.
        recorderManager.acceptingFrames = false;
        recorderManager.cameraManager.renderer.setPaused(true);
        GPUImageNew imageNew = new GPUImageNew(activity);
        imageNew.setFilter(new GPUImageGaussianBlurFiter());
        // Rotation and flip flags come from the renderer so the blurred still matches the
        // orientation of the live preview.
        imageNew.setRotate(recorderManager.cameraManager.renderer.degree);
        try {
            Bitmap bitmap = getBitmap();
            bitmap = imageNew.renderBitmap(bitmap, targetWidth, startHeight, recorderManager.cameraManager.renderer.flipHorizontal, recorderManager.cameraManager.renderer.flipVertical);
            previewImage.setImageBitmap(bitmap);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Methods.showToast("Android \u7cfb\u7edf\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5~", true);
            recorderManager.cameraManager.renderer.setPaused(false);
            recorderManager.acceptingFrames = true;
            return;
        }

        ((FrameLayout.LayoutParams) previewImage.getLayoutParams()).height = Variables.fullPreviewHeight;
        previewImage.requestLayout();
        // Height moves linearly from startHeight to endHeight over 1000 ms, and each frame writes
        // the value into the snapshot's layout params.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        heightAnimator.setInterpolator(new LinearInterpolator());
        heightAnimator.setDuration(1000);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int height = (Integer) animator.getAnimatedValue();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
                lp.height = height;
                previewImage.setLayoutParams(lp);
            }
        });
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOutOverlay();
                recorderManager.acceptingFrames = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Both views are reset to opaque and visible because a previous fade-out leaves them
        // transparent and GONE.
        overlayView.setAlpha(1.0f);
        previewImage.setAlpha(1.0f);
        overlayView.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.VISIBLE);
        heightAnimator.start();
        // Posting delays the callback to a later UI-thread pass, after this method returns and the
        // animator has started.
        previewImage.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onActionDone();
                }
            }
        });
    }

    // Converts the preview pixels to ARGB channel order for Bitmap creation
    private Bitmap getBitmap() {
        // Works on a copy so previewData keeps its byte order for later snapshots.
        int[] src = new int[recorderManager.previewData.length];
        System.arraycopy(recorderManager.previewData, 0, src, 0, src.length);
        for (int i = 0; i < src.length; i++) {
            int rgba = src[i];
            // On little-endian devices the lowest byte and the third byte swap while the other two
            // stay put, e.g. 0x11223344 becomes 0x11443322.
            if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
                int ret = rgba;
                ret &= 0xff00ff00;
                ret |= (rgba << 16) & 0xff0000;
                ret |= (rgba >> 16) & 0xff;
                rgba = ret;
            } else {
                // Otherwise the top byte moves to the bottom and the rest shift up 8 bits, e.g.
                // 0x11223344 becomes 0x22334411.
                int ret = (rgba >>> 24) & 0xff;
                ret |= rgba << 8;
                rgba = ret;
            }
            src[i] = rgba;
        }
        // previewData must hold at least frameWidth times frameHeight pixels for createBitmap to
        // accept it.
        Bitmap bitmap = Bitmap.createBitmap(src, recorderManager.frameWidth, recorderManager.frameHeight, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    public final void setDoActionListener(SwitchViewSizeAnimationController$DoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shrinks the snapshot from the full preview height to a 16:9 strip; with a width of 1080 the
     * end height is 1080*9/16 = 607 after integer division.
     */
    public final void prepareSwitchToPortrait() {
        targetWidth = Variables.screenWidthForPortrait;
        startHeight = Variables.fullPreviewHeight;
        endHeight = Variables.screenWidthForPortrait * 9 / 16;
        showBlurredSnapshotAnimated();
    }

    /**
     * Fades the snapshot and overlay together from opaque to transparent over 100 ms.
     */
    public final void fadeOutOverlay() {
        ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.0f);
        va.setDuration(100);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                previewImage.setAlpha(value);
                overlayView.setAlpha(value);
                // Views are hidden once alpha reaches 0.1 or lower; a completed fade ends at 0.0,
                // so both end up GONE.
                if (value <= 0.1) {
                    previewImage.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);
                }
            }
        });
        va.start();
    }

    /**
     * Reverse of the portrait switch, growing the snapshot from the 16:9 height back to the full
     * preview height.
     */
    public final void prepareSwitchToLandscape() {
        targetWidth = Variables.screenWidthForPortrait;
        startHeight = Variables.screenWidthForPortrait * 9 / 16;
        endHeight = Variables.fullPreviewHeight;
        showBlurredSnapshotAnimated();

    }
}
