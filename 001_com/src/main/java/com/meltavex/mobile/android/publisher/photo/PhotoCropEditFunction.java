/*
 * Drives the crop, quarter-turn, flip and dial fine-rotation tools for a photo held by a
 * PhotoCropEditable, showing each result in the editable's CropImageView. Quarter turns and flips
 * are applied at once on the UI thread by copying the working bitmap through a Matrix. Dial
 * changes are rendered by a GPU filter on a background thread, one render at a time, and only the
 * newest pending request is kept. Edits build up in currentBitmap on top of originalBitmap.
 * Confirm bakes any dial angle and crop into it, hands it to the editable and writes it to a new
 * JPEG file. show must run before any button or dial event, because it fetches the crop view they
 * all use.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.photo.FineTuningParam;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.RRFilter;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.publisher.photo.cropper.CropImageView;
import com.meltavex.mobile.android.statisticsLog.OpLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listens to its own buttons through onClick and to the rotation dial through onDegreeChanged.
 */
public class PhotoCropEditFunction extends PhotoEditFunction implements View.OnClickListener, RotateDegreeView.OnDegreeChangedListener {
    private static final String TAG = "PhotoCropEditFunction";
    private View contentView;
    private View actionBar;
    private View cancelButton;
    private View confirmButton;

    /**
     * {@link #fineTuneThread}运行时，保存微调的图片
     */
    Bitmap fineTuneBitmap;
    /**
     * The base that edits start from; confirm replaces it with the edited result.
     */
    Bitmap originalBitmap;
    /**
     * Working result of rotations, flips, committed fine-tunes and crops; null means no edit has
     * been applied yet, so every transform falls back to originalBitmap.
     */
    Bitmap currentBitmap;

    private View freeRatioButton;
    private View ratio1x1Button;
    private View ratio4x3Button;
    private View ratio3x4Button;
    private View ratio16x9Button;
    private View ratio9x16Button;
    /**
     * 图片裁剪比例
     */
    private View[] ratioButtons;

    /**
     * 是否选过固定的裁剪比例
     */
    private boolean aspectRatioChosen = false;
    /**
     * 旋转视图
     */
    private RotateDegreeView rotateDegreeView;

    private View rotateLeftButton;
    private View rotateRightButton;
    private View flipHorizontalButton;
    private View flipVerticalButton;

    /**
     * 微调旋转线程
     */
    private Thread fineTuneThread;

    /**
     * Latest dial angle requested; zero means there is no fine rotation to commit, and
     * commitFineTune sets it back to zero.
     */
    private int fineTuneDegrees = 0;

    /**
     * The dial angle that fineTuneBitmap was rendered for.
     */
    private volatile int fineTuneBitmapDegrees = 0;

    /**
     * 旋转的角度
     */
    private int mRotateDegrees = 0;
    /**
     * 是否左右翻转
     */
    private boolean flippedHorizontally = false;
    /**
     * 是否上下翻转
     */
    private boolean flippedVertically = false;

    /**
     * Holds the rotate value for the GPU fine-tune filter; fineTuneRotate writes it on the UI
     * thread, and a render thread reads it when it builds its filter.
     */
    FineTuningParam fineTuningParam = new FineTuningParam();
    /**
     * True from the moment a render thread is started until its finally block runs, so at most one
     * render uses gpuImage at a time.
     */
    AtomicBoolean fineTuningRunning = new AtomicBoolean(false);

    /**
     * Borrowed from cropEditable in show and set to null in dismiss.
     */
    CropImageView cropView;

    /**
     * Shared by every render thread; fineTuningRunning keeps them from using it at the same time.
     */
    GPUImageNew gpuImage;

    public PhotoCropEditFunction(Activity activity, PhotoCropEditable editable) {
        super(activity, editable);
        cropEditable = editable;
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
    }

    /**
     * 照片裁剪编辑的容器
     */
    PhotoCropEditable cropEditable;

    /**
     * Renders the working bitmap through the fine-tune filter, then on the UI thread shows the
     * result and starts whatever newer thread was queued in the meantime.
     */
    private class FineTuningRotateThread extends Thread {
        /**
         * Captured when the thread object is created and recorded as fineTuneBitmapDegrees; the
         * filter itself reads fineTuningParam only when run starts.
         */
        private final int degrees = fineTuneDegrees;

        @Override
        public void run() {
            try {
                try {
                    Bitmap bitmap = originalBitmap;
                    if (currentBitmap != null) {
                        bitmap = currentBitmap;
                    }
                    // The bitmap size reaches RRFilter through these static fields, so they must
                    // be set before the filter is created.
                    RRFilter.mWidth = bitmap.getWidth();
                    RRFilter.mHeight = bitmap.getHeight();
                    GPUImageFilterNew filter = RRFilter.createFineTuneFilter(fineTuningParam);

                    if (bitmap != null) {
                        gpuImage.setImage(bitmap);
                        gpuImage.setFilter(filter);
                        // Set before fineTuneBitmap, so commitFineTune adds the angle this bitmap
                        // was rendered for rather than the dial's newest value.
                        fineTuneBitmapDegrees = degrees;
                        fineTuneBitmap = gpuImage.getBitmapWithFilterApplied();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The tool may have been dismissed while rendering, so the result is
                            // only shown while it is still showing.
                            if (PhotoCropEditFunction.this != null && PhotoCropEditFunction.this.isShowing() && fineTuneBitmap != null) {
                                cropView.setImageBitmap(fineTuneBitmap);
                                setCropMode(true);
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } finally {
                // Cleared before the post below, so the queued-thread check there sees that no
                // render is running.
                fineTuningRunning.set(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cropEditable.saveEdits();
                        // Starts the newest queued thread only if it has not run yet.
                        // commitFineTune sets fineTuneThread to null, so once a fine-tune is
                        // committed or cancelled, a queued render is dropped.
                        if (fineTuneThread != null && fineTuneThread.getState() == Thread.State.NEW
                                && !fineTuningRunning.get() && isShowing()) {
                            fineTuningRunning.set(true);
                            fineTuneThread.start();
                            cropEditable.recycleBitmap();
                        }
                    }
                });
            }
        }
    }

    /**
     * Mirrors the working bitmap left to right into a new bitmap and toggles flippedHorizontally;
     * with no bitmap loaded it does nothing.
     */
    private void flipHorizontal() {
        try {
            Bitmap imageToProcess;
            Matrix symmetry = new Matrix();
            // 水平翻转
            symmetry.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});

            imageToProcess = originalBitmap;

            if (currentBitmap != null) {
                imageToProcess = currentBitmap;
            }

            if (imageToProcess != null) {
                // The matrix negates x, and createBitmap moves the mirrored bounds back to the
                // origin, so width and height stay the same.
                currentBitmap = Bitmap.createBitmap(imageToProcess, 0, 0, imageToProcess.getWidth(), imageToProcess.getHeight(), symmetry, true);
                cropView.setImageBitmap(currentBitmap);

                flippedHorizontally = !flippedHorizontally;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like flipHorizontal, but the matrix negates y, turning the image upside down, and it
     * toggles flippedVertically.
     */
    private void flipVertical() {
        try {
            Bitmap imageToProcess;
            Matrix symmetry = new Matrix();
            // 垂直翻转
            symmetry.setValues(new float[]{1, 0, 0, 0, -1, 0, 0, 0, 1});
            imageToProcess = originalBitmap;

            if (currentBitmap != null) {
                imageToProcess = currentBitmap;
            }

            if (imageToProcess != null) {
                currentBitmap = Bitmap.createBitmap(imageToProcess, 0, 0, imageToProcess.getWidth(), imageToProcess.getHeight(), symmetry, true);
                cropView.setImageBitmap(currentBitmap);

                flippedVertically = !flippedVertically;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A rotation counts only when the sum is not a whole turn. Four right turns give
     * mRotateDegrees 360, and 360 % 360 is 0, so with no flips this returns false; flipping twice
     * cancels out the same way.
     */
    private boolean hasEdits() {
        return (mRotateDegrees % 360 != 0 || fineTuneDegrees % 360 != 0) | flippedHorizontally | flippedVertically;
    }

    /**
     * Writes currentBitmap as a JPEG under a new timestamped name. On success it links the
     * previous file to the new one and points the editable at the new path. Nothing is written
     * when there is no working bitmap, or when no fixed ratio was chosen and hasEdits finds
     * nothing.
     */
    private void saveEdited() {
        if (currentBitmap == null) {
            return;
        }
        if (!aspectRatioChosen && !hasEdits()) {
            return;
        }

        String target = "tools_" + (new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        target = MultiImageManager.buildImagePath(target);

        if (PhotoEditFunction.saveBitmap(currentBitmap, target)) {
            MultiImageManager.linkEditedImage(cropEditable.getFilePath(), target);
            editable.setFilePath(target);
        }
    }

    /**
     * Marks exactly the button equal to selected and clears the rest; a view not in ratioButtons
     * leaves them all unselected. ratioButtons is only filled by getView.
     */
    private void updateRatioSelection(View selected) {
        for (int i = 0; i < ratioButtons.length; i++) {
            if (ratioButtons[i].equals(selected)) {
                ratioButtons[i].setSelected(true);
        } else {
                ratioButtons[i].setSelected(false);
            }
        }
    }

    /**
     * 设置是否显示裁剪相关的控件，然后设置裁剪相关的参数
     */

    final void setCropMode(boolean cropMode) {
        // Asking for crop mode with nothing to save falls into the reset branch. Rotating left
        // then right leaves mRotateDegrees at 0, so the action bar hides and the crop frame
        // resets. A nonzero dial angle counts as an edit and keeps the bar visible.
        if (cropMode && (aspectRatioChosen || hasEdits())) {
            actionBar.setVisibility(View.VISIBLE);
            cropEditable.setEditEnabled(true);
        } else {
            actionBar.setVisibility(View.GONE);
            cropEditable.setEditEnabled(false);
            // Clears the crop frame and the edit markers, but keeps currentBitmap and the dial
            // state.
            cropView.resetCrop();
            aspectRatioChosen = false;
            mRotateDegrees = 0;
            flippedHorizontally = false;
            flippedVertically = false;
        }
    }

    //BEGIN 微调
    private void commitFineTune(boolean commit) {
        // A dial angle is adopted only when a render has finished, and the angle added is the one
        // that render used.
        if (commit && fineTuneDegrees != 0 && fineTuneBitmap != null) {
            currentBitmap = fineTuneBitmap;
            mRotateDegrees += fineTuneBitmapDegrees;
        }
        // Dropping the thread reference also stops the running thread's finally block from
        // starting a queued render.
        fineTuneThread = null;
        fineTuneBitmap = null;
        fineTuneDegrees = 0;
        rotateDegreeView.reset();
    }

    /**
     * 重新创建微调线程，仅当微调线程未运行时启动
     */
    private void startFineTuneThread() {
        if (fineTuneThread != null) {
            fineTuneThread.interrupt();
        }
        fineTuneThread = new FineTuningRotateThread();
        if (!fineTuningRunning.get()) {
            fineTuningRunning.set(true);
            fineTuneThread.start();
            cropEditable.recycleBitmap();
        }
    }

    /**
     * Maps the dial angle to the filter value (int)(-rotation / 90 * 100) + 50: an angle of 0
     * gives 50, 45 gives -50 + 50 = 0, and -45 gives 100.
     */
    private void fineTuneRotate(int rotation) {
        fineTuneDegrees = rotation;
        fineTuningParam.setValue((int) ((-rotation / 90f
                * 100f)) + 50, FilterType.ROTATE);
        // A new thread object always replaces the field. If a render is running, the new thread is
        // only queued, and the running thread starts it when it finishes, so rapid dial moves
        // collapse into the latest one.
        if (fineTuneThread != null) {
            fineTuneThread.interrupt();
        }
        fineTuneThread = new FineTuningRotateThread();

        if (!fineTuningRunning.get()) { // 仅当微调线程未启动时，启动新微调
            fineTuningRunning.set(true);
            fineTuneThread.start();
            cropEditable.recycleBitmap();
        }
    }
    //END

    private void rotate(int degrees) {
        // Rotates the working bitmap into a new bitmap whose bounds fit the turned image, so a
        // 90-degree turn swaps width and height, and adds degrees to mRotateDegrees.
        try {
            Bitmap imageToProcess;
            imageToProcess = originalBitmap;
            if (currentBitmap != null) {
                imageToProcess = currentBitmap;
            }
            if (imageToProcess != null) {
                Matrix rotation = new Matrix();
                rotation.postRotate(degrees);
                currentBitmap = Bitmap.createBitmap(imageToProcess, 0, 0,
                        imageToProcess.getWidth(),
                        imageToProcess.getHeight(), rotation, true);
                cropView.setImageBitmap(currentBitmap);
                mRotateDegrees += degrees;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View getView() {
        // Inflates and wires the layout once, and later calls return the same view; free ratio
        // starts out selected.
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.photo_crop_edit_func, null);
            freeRatioButton = contentView.findViewById(R.id.freeRatioButton);
            ratio1x1Button = contentView.findViewById(R.id.ratio1x1Button);
            ratio4x3Button = contentView.findViewById(R.id.ratio4x3Button);
            ratio3x4Button = contentView.findViewById(R.id.ratio3x4Button);
            ratio16x9Button = contentView.findViewById(R.id.ratio16x9Button);
            ratio9x16Button = contentView.findViewById(R.id.ratio9x16Button);

            ratioButtons = new View[]{freeRatioButton, ratio1x1Button, ratio4x3Button, ratio3x4Button, ratio16x9Button, ratio9x16Button};
            updateRatioSelection(freeRatioButton);
            freeRatioButton.setOnClickListener(this);
            ratio1x1Button.setOnClickListener(this);
            ratio4x3Button.setOnClickListener(this);
            ratio3x4Button.setOnClickListener(this);
            ratio16x9Button.setOnClickListener(this);
            ratio9x16Button.setOnClickListener(this);

            rotateDegreeView = (RotateDegreeView) contentView.findViewById(R.id.rotateDegreeView);
            rotateDegreeView.setOnDegreeChangedListener(this);

            rotateLeftButton = contentView.findViewById(R.id.rotateLeftButton);
            rotateRightButton = contentView.findViewById(R.id.rotateRightButton);
            flipHorizontalButton = contentView.findViewById(R.id.flipHorizontalButton);
            flipVerticalButton = contentView.findViewById(R.id.flipVerticalButton);

            rotateLeftButton.setOnClickListener(this);
            rotateRightButton.setOnClickListener(this);
            flipHorizontalButton.setOnClickListener(this);
            flipVerticalButton.setOnClickListener(this);

            actionBar = contentView.findViewById(R.id.actionBar);
            cancelButton = contentView.findViewById(R.id.cancelButton);
            confirmButton = contentView.findViewById(R.id.confirmButton);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }
        return contentView;
    }

    @Override
    public final void show() {
        // super.show sets the showing flag that the render thread and reset check.
        super.show();
        aspectRatioChosen = false;
        mRotateDegrees = 0;
        flippedHorizontally = false;
        flippedVertically = false;

        // 获取原始图片
        originalBitmap = cropEditable.getBitmap();
        // The crop view is only fetched here, so the button and dial handlers need show to have
        // run first.
        cropView = cropEditable.getCropView();
        /* Crop */
        cropView.setImageBitmap(originalBitmap);
        cropView.resetCrop();
        cropView.setFixedAspectRatio(true);
        cropView.setGuidelines(2);
        cropView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Empties the crop view and drops all bitmap references; cropView stays null until the
        // next show.
        cropView.resetCrop();
        cropView.setImageBitmap(null);
        cropView.setVisibility(View.GONE);
        cropView = null;

        originalBitmap = null;
        currentBitmap = null;
        fineTuneBitmap = null;
    }

    @Override
    public final void reset(boolean rebuild) {
        // Runs only while showing, because cropView is null otherwise. It reloads the original,
        // drops the working bitmap and clears the edit markers; dial state is left as it is.
        if (isShowing()) {
            originalBitmap = cropEditable.getBitmap();
            currentBitmap = null;

            aspectRatioChosen = false;
            mRotateDegrees = 0;
            flippedHorizontally = false;
            flippedVertically = false;

            cropView.setImageBitmap(originalBitmap);
            cropView.resetCrop();

            updateRatioSelection(freeRatioButton);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotateLeftButton:
                // Bakes any dial rotation into currentBitmap first, so the quarter turn is applied
                // on top of it.
                commitFineTune(true);
                rotate(-90);
                setCropMode(true);
                PublisherOpLog.log("Cb");
                break;
            case R.id.rotateRightButton:
                commitFineTune(true);
                rotate(90);
                setCropMode(true);
                PublisherOpLog.log("Cc");
                break;
            case R.id.flipHorizontalButton:
                commitFineTune(true);
                // 水平翻转
                flipHorizontal();
                setCropMode(true);
                PublisherOpLog.log("Cd");
                break;
            case R.id.flipVerticalButton:
                commitFineTune(true);
                // 垂直翻转
                flipVertical();
                setCropMode(true);
                PublisherOpLog.log("Ce");
                break;
            case R.id.confirmButton:
                commitFineTune(true);
                // A crop is only applied when a fixed ratio was chosen; in free mode the frame is
                // not used.
                if (aspectRatioChosen) {
                    // 应用裁剪图片
                    try {
                        currentBitmap = cropView.getCroppedImage();
                        cropView.setImageBitmap(currentBitmap);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // 更新当前图片
                if (currentBitmap != null) {
                    cropEditable.setBitmap(currentBitmap, true);
                    // The result becomes the new base, so a later cancel returns to it rather than
                    // to the photo as it was before this confirm.
                    originalBitmap = currentBitmap;
                    // saveEdited must run before setCropMode(false), which clears
                    // aspectRatioChosen and the rotate and flip markers that saveEdited checks.
                    saveEdited();
                }
                updateRatioSelection(freeRatioButton);
                setCropMode(false);
                break;
            case R.id.cancelButton:
                // Discards the dial angle and its render instead of adopting them.
                commitFineTune(false);
                updateRatioSelection(freeRatioButton);
                setCropMode(false);
                // After an earlier confirm, originalBitmap is the last confirmed result, so the
                // preview returns to that.
                cropEditable.setPreviewBitmap(originalBitmap);
                currentBitmap = null;
                break;
            case R.id.ratio3x4Button:
                // Clicking a ratio that is already selected does nothing.
                if (!ratio3x4Button.isSelected()) {
                    updateRatioSelection(ratio3x4Button);
                    cropView.setAspectRatio(3, 4);
                    aspectRatioChosen = true;
                    cropView.startCrop();

                    setCropMode(true);
                }
                break;
            case R.id.ratio4x3Button:
                if (!ratio4x3Button.isSelected()) {
                    updateRatioSelection(ratio4x3Button);
                    cropView.setAspectRatio(4, 3);
                    aspectRatioChosen = true;
                    cropView.startCrop();

                    setCropMode(true);
                }
                break;
            case R.id.ratio1x1Button:
                if (!ratio1x1Button.isSelected()) {
                    updateRatioSelection(ratio1x1Button);
                    cropView.setAspectRatio(1, 1);
                    aspectRatioChosen = true;
                    cropView.startCrop();

                    setCropMode(true);
                }
                break;
            case R.id.freeRatioButton:
                if (!freeRatioButton.isSelected()) {
                    // Free ratio clears the frame and the fixed-ratio choice without starting a
                    // new crop.
                    cropView.resetCrop();
                    aspectRatioChosen = false;
                    updateRatioSelection(freeRatioButton);

                    setCropMode(true);
                }
                break;
            case R.id.ratio16x9Button:
                if (!ratio16x9Button.isSelected()) {
                    updateRatioSelection(ratio16x9Button);
                    cropView.setAspectRatio(16, 9);
                    aspectRatioChosen = true;
                    cropView.startCrop();

                    setCropMode(true);
                }
                break;
            case R.id.ratio9x16Button:
                if (!ratio9x16Button.isSelected()) {
                    updateRatioSelection(ratio9x16Button);
                    cropView.setAspectRatio(9, 16);
                    aspectRatioChosen = true;
                    cropView.startCrop();

                    setCropMode(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDegreeChanged(int degree) {
        // 进行微调操作
        fineTuneRotate(degree);
        // Each dial change queues a render and also logs the angle.
        OpLog.create("Co").setAction("Aa").setValue(String.valueOf(degree)).commit();
    }

}
