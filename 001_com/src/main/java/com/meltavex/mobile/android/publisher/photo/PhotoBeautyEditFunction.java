/*
 * Runs the face beauty editor for one photo in two modes. In auto mode, five sliders or a preset
 * drive a GPU filter chain over the whole image. In manual mode, each touch stroke on the photo
 * becomes a BeautyFaceNode applied at that spot, with undo and redo. show() takes the bitmap and
 * views from the PhotoBeautyEditable, starts face detection and wires touch handling, and
 * getView() inflates and wires the controls. Worker threads render from originalBitmap or
 * previewBitmap, write previewBitmap and post the result to the UI thread, and the processing flag
 * stops a second render from starting while one runs. cancelEdit() and dismiss() make the preview
 * the new base, hand it to the host and save it under a new path, while commitEdit() resets the
 * controls and restores the display from the stored bitmaps.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.BeautyFaceNode;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.FaceBeautyEntity;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageEyesBeautyFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageEyesBiggerFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.GPUImageFaceLiftFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RCGPUImageDermabrasionSimpleFilter;
import com.meltavex.filter.gpuimage.FaceBeautyFilter.RRBeautyFaceFilter;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.photo.FineTuningParam;
import com.meltavex.filter.gpuimage.GPUImageContrastBrightnessVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageGaussianBlurVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.photo.RenrenPhotoBaseView;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhotoBeautyEditFunction extends PhotoEditFunction implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FiveLevelSeekBar.OnFLSeekBarChangeListener {
    private static final String TAG = "PhotoBeautyEditFunction";
    /**
     * Host that supplies the photo view, touch views, compare button, value label and base bitmap
     * in show(), and receives the finished bitmap, the new file path and the saveEdits and
     * recycleBitmap calls.
     */
    PhotoBeautyEditable beautyEditable;
    /**
     * Manual tool in use; NORMAL means none is selected. Worker threads read it when they run, so
     * it decides how every replayed node is rendered.
     */
    FilterType filterType;
    /**
     * Latest render thread, started or pending. A thread created while processing is set stays in
     * state NEW here until something starts it.
     */
    private Thread workerThread;
    private View contentView;
    /**
     * Created in show() and shared by every worker: each render sets its image and filter on this
     * one instance before reading the result back.
     */
    GPUImageNew gpuImage;
    /**
     * Holds the face detection results (faceEntities, eyeEntities, faceFeatures) and builds the
     * per-node filters; created in show() and released on a background thread in dismiss().
     */
    RRBeautyFaceFilter beautyFilter;
    /**
     * Auto mode settings, kept in step with each slider by onProgressChanged and read by
     * AutoBeautyThread when it builds the chain.
     */
    FineTuningParam fineTuningParam;
    /**
     * Base that renders start from. It moves forward when a preview is promoted, or when undo
     * bakes older steps into it.
     */
    Bitmap originalBitmap;
    /**
     * Latest render result, shown in the photo view and saved on promotion; null until the first
     * render finishes.
     */
    Bitmap previewBitmap;
    RenrenPhotoBaseView photoView;
    PhotoBeautyTouchLayout touchLayout;
    BeautyFaceTouchView touchView;
    /**
     * Host image view used as the compare control: disabled until a render finishes, and while
     * held it shows the host's bitmap instead of the preview.
     */
    ImageView compareButton;
    TextView valueText;
    AlphaAnimation fadeOutAnimation;
    /**
     * Manual steps applied since the tool was picked, oldest first; undo replays all but the last
     * from originalBitmap.
     */
    LinkedList<BeautyFaceNode> undoNodes;
    /**
     * Undone steps, with the most recently undone last; each new stroke clears it.
     */
    LinkedList<BeautyFaceNode> redoNodes;
    /**
     * Shared between the UI thread and the worker threads. It is set just before a worker starts
     * and cleared in the worker's finally block, and the buttons, back key, undo and save check it
     * so they do nothing mid-render.
     */
    AtomicBoolean processing;
    /**
     * True while presets and sliders are in use; selectFilter refuses to act in this mode, and
     * createNode marks nodes AUTO with no points.
     */
    boolean autoMode;
    /**
     * Set when an auto render reaches the screen and cleared by resetAutoSliders; resetAutoPreview
     * and commitEdit use it to tell whether previewBitmap holds an auto result.
     */
    boolean autoParamsChanged;
    /**
     * Set after undo bakes old steps into originalBitmap, so that commitEdit re-runs the auto
     * chain on the new base instead of reusing the stored bitmaps.
     */
    boolean shouldReapplyAuto;

    /**
     * Starts in auto mode with no preset and a manual radius of 0.6, the value
     * onFLStopTrackingTouch gives for level 3 (3 × 0.2).
     */
    public PhotoBeautyEditFunction(Activity activity, PhotoBeautyEditable beautyEditable) {
        super(activity, beautyEditable);
        this.filterType = FilterType.NORMAL;
        this.manualRadius = 0.6f;
        this.fineTuningParam = new FineTuningParam();
        this.processing = new AtomicBoolean(false);
        this.autoMode = true;
        this.autoParamsChanged = false;
        this.shouldReapplyAuto = false;
        this.currentPreset = null;
        // Fades the slider value label out over 500 ms and then hides it. The animation is built
        // once and reused, and the task does nothing once the activity is finishing or before the
        // label is bound.
        this.hideLevelTextTask = new Runnable() {
            @Override
            public void run() {
                if (PhotoBeautyEditFunction.this.activity != null
                        && !PhotoBeautyEditFunction.this.activity.isFinishing() && valueText != null) {
                    if (fadeOutAnimation == null) {
                        fadeOutAnimation = new AlphaAnimation(1f, 0f);
                        fadeOutAnimation.setDuration(500);
                    }
                    valueText.clearAnimation();
                    valueText.startAnimation(fadeOutAnimation);
                    valueText.setVisibility(View.GONE);
                }
            }
        };
        this.beautyEditable = beautyEditable;
    }

    /**
     * Enables each button only when its stack holds a step; a null stack, as before any manual
     * tool is picked, counts as empty.
     */
    final void updateUndoRedoButtons() {
        if (this.undoNodes == null || this.undoNodes.isEmpty()) {
            this.undoButton.setEnabled(false);
        } else {
            this.undoButton.setEnabled(true);
        }

        if (this.redoNodes == null || this.redoNodes.isEmpty()) {
            this.redoButton.setEnabled(false);
        } else {
            this.redoButton.setEnabled(true);
        }
    }

    /**
     * Builds one step for the current tool. The step's own FineTuningParam is set to 50 for that
     * tool and enables only the matching flag. Face lift keeps both the stroke's start and end
     * points, while the other tools keep the end point only. In auto mode, or for a type outside
     * the switch, the points are null.
     */
    private BeautyFaceNode createNode(float startX, float startY, float endX, float endY, float radius) {
        BeautyFaceNode.OptType optType = autoMode ? BeautyFaceNode.OptType.AUTO : BeautyFaceNode.OptType.MANUAL;
        FineTuningParam fineTuningParam = new FineTuningParam();
        fineTuningParam.setFilterValue(50, this.filterType);
        PointF[] pointFArr = null;
        switch (this.filterType) {
            case FACELIFT:
                fineTuningParam.faceLiftEnabled = true;
                pointFArr = autoMode ? null : new PointF[]{new PointF(startX, startY), new PointF(endX, endY)};
                break;
            case EYEBIGGER:
                fineTuningParam.eyeBiggerEnabled = true;
                pointFArr = autoMode ? null : new PointF[]{new PointF(endX, endY)};
                break;
            case EYESBEAUTY:
                fineTuningParam.eyesBeautyEnabled = true;
                pointFArr = autoMode ? null : new PointF[]{new PointF(endX, endY)};
                break;
            case ACNE_REMOVE:
                fineTuningParam.acneRemoveEnabled = true;
                pointFArr = autoMode ? null : new PointF[]{new PointF(endX, endY)};
                break;
        }

        return new BeautyFaceNode(optType, fineTuningParam, pointFArr, radius);
    }

    /**
     * Wraps one node in a list for applyNodes; used by redo and by each new stroke.
     */
    private void applyNode(BeautyFaceNode node, int optType) {
        LinkedList<BeautyFaceNode> nodes = new LinkedList<>();
        nodes.add(node);
        applyNodes(nodes, optType);
    }

    /**
     * optType tells the worker how to move history on success. 0 moves the last undo node to redo,
     * 1 moves the last redo node to undo, and -1 leaves both stacks alone because the caller
     * pushes the node itself. Any earlier worker is interrupted before being replaced. The new
     * thread is started only when no render is running, and processing is raised just before so a
     * second tap on the UI thread cannot start another.
     */
    private void applyNodes(LinkedList<BeautyFaceNode> nodes, int optType) {
        if (this.workerThread != null) {
            this.workerThread.interrupt();
        }
        this.workerThread = new BeautyNodesOneByOneThread(nodes, optType);
        if (!this.processing.get()) {
            this.processing.set(true);
            this.workerThread.start();
            this.beautyEditable.recycleBitmap();
        }
    }

    /**
     * Writes previewBitmap to a new path named from the current time, down to the second. Only if
     * the write succeeds does it swap the old path for the new one in MultiImageManager, and then
     * tell the editable the new path, because replaceImagePath still needs the old one from
     * getFilePath(). It does nothing while a render runs or before any preview exists.
     */
    private void saveBitmap() {
        if (this.processing.get() || this.previewBitmap == null) {
            return;
        }

        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String path = MultiImageManager.getImagePathByName("beauty_" + timestamp);
        if (saveBitmap(this.previewBitmap, path)) {
            MultiImageManager.replaceImagePath(this.beautyEditable.getFilePath(), path);
            this.beautyEditable.setFilePath(path);
        }
    }

    /**
     * Same start rule as applyNodes: the previous worker is interrupted, and the new one runs only
     * if nothing is in progress. Otherwise the running render starts it when it ends.
     */
    private void startAutoBeauty() {
        if (this.workerThread != null) {
            this.workerThread.interrupt();
        }
        this.workerThread = new AutoBeautyThread();
        if (!this.processing.get()) {
            this.processing.set(true);
            this.workerThread.start();
            this.beautyEditable.recycleBitmap();
        }
    }

    /**
     * Replays only the most recently undone step on top of the current preview; on success the
     * worker moves it from redo back to undo (optType 1).
     */
    private void redo() {
        if (this.redoNodes == null || this.redoNodes.isEmpty()) {
            return;
        }

        applyNode(this.redoNodes.getLast(), 1);
    }

    /**
     * With two or more steps, undo rebuilds the image instead of reversing one step. Steps beyond
     * the last five are baked into originalBitmap on a background thread, then every remaining
     * step but the newest is replayed with optType 0. With eight steps: steps 1 to 3 are baked,
     * the five left stay in undoNodes, steps 4 to 7 are replayed, and on success step 8 moves to
     * redo. With two to five steps nothing is baked and originalBitmap is reused as it is.
     */
    private void undo() {
        if (processing.get()) {
            return;
        }

        Log.i(TAG, "onStepBackOneByOne 共 " + this.undoNodes.size() + " 步");

        if (this.undoNodes.size() > 1) {
            this.processing.set(true);
            this.beautyEditable.recycleBitmap();
            final LinkedList<BeautyFaceNode> nodes = new LinkedList<>();
            // Keep the last five steps for replaying; older ones are pre-applied to the base bitmap
            if (this.undoNodes.size() > 5) {
                nodes.addAll(this.undoNodes.subList(0, this.undoNodes.size() - 5));
                Log.i(TAG, "onStepBackOneByOne 预处理 共 " + nodes.size() + " 步");
            }
            // The baking thread applies each old step on its own, feeding each result into the
            // next; a step whose render returns null is skipped and the previous bitmap carries
            // on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i(TAG, "onStepBackOneByOne mFilterType = " + filterType);

                        Bitmap bitmap = originalBitmap;
                        if (nodes.size() > 0) {
                            for (BeautyFaceNode aNode : nodes) {
                                LinkedList<BeautyFaceNode> tmp = new LinkedList<>();
                                tmp.add(aNode);
                                Bitmap result;
                                // Acne removal renders through processBitmap directly; the other
                                // tools get a filter from createFilter and run it through the
                                // shared gpuImage.
                                if (filterType == FilterType.ACNE_REMOVE) {
                                    result = beautyFilter.processBitmap(
                                            bitmap,
                                            tmp,
                                            RRBeautyFaceFilter.OptType.ROLLBACK);
                                    if (result == null) {
                                        continue;
                                    }
                                } else {
                                    GPUImageFilterNew filter = beautyFilter.createFilter(
                                            tmp,
                                            filterType,
                                            RRBeautyFaceFilter.OptType.ROLLBACK);
                                    gpuImage.setImage(bitmap);
                                    gpuImage.setFilter(filter);
                                    result = gpuImage.getFilteredBitmap();
                                    if (result == null) {
                                        continue;
                                    }
                                }
                                bitmap = result;
                            }
                        }

                        final Bitmap resultBitmap = bitmap;

                        // History is changed on the UI thread, where the buttons and the touch
                        // listener also read it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultBitmap != null) {
                                    originalBitmap = resultBitmap;
                                    // The base has changed, so commitEdit will re-run the auto
                                    // chain on it rather than restore the older bitmaps.
                                    shouldReapplyAuto = true;
                                    // processing is cleared before applyNodes, which would
                                    // otherwise build the replay thread without starting it.
                                    processing.set(false);
                                    List<BeautyFaceNode> remain = new LinkedList<>();
                                    // nodes.size() is still the baked prefix here, because the
                                    // list declared below shadows it only from that line on. The
                                    // sublist is copied before clear(), since a subList view
                                    // cannot be read after its backing list changes size.
                                    remain.addAll(undoNodes.subList(nodes.size(), undoNodes.size()));
                                    undoNodes.clear();
                                    undoNodes.addAll(remain);
                                    LinkedList<BeautyFaceNode> nodes = new LinkedList<>();
                                    nodes.addAll(undoNodes.subList(0, undoNodes.size() - 1));
                                    // Replays every kept step except the newest, starting from
                                    // originalBitmap; optType 0 makes the worker move the newest
                                    // step to redo once the render succeeds.
                                    applyNodes(nodes, 0);
                                } else {
                                    // Reached only when originalBitmap was null, so nothing could
                                    // be rebuilt; the host is still asked to save.
                                    processing.set(false);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            beautyEditable.saveEdits();
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Throwable e) {
                        // A failure while baking also clears processing, so the editor does not
                        // stay locked, and still asks the host to save.
                        e.printStackTrace();
                        processing.set(false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                beautyEditable.saveEdits();
                            }
                        });
                    }
                }
            }).start();
            return;
        }

        // With one step left there is nothing to replay: the base is shown again and that step
        // moves to redo.
        previewBitmap = originalBitmap;
        photoView.setImageBitmap(previewBitmap, true);
        touchView.setBitmap(previewBitmap);
        redoNodes.add(undoNodes.pollLast());
        updateUndoRedoButtons();
    }

    /**
     * Groups the controls into the arrays used by the mode and tool switches, and registers this
     * object as the listener for every button, slider and level bar, with each level bar starting
     * at level 2. It uses the view fields bound in getView(), so those must already be set.
     */
    private void setupListeners() {
        // The face lift, big eye and bling buttons belong to both the auto and the manual groups,
        // so setAutoMode's hide-then-show order keeps them visible in either mode.
        this.autoModeViews = new View[]{this.originalItemView, this.faceLiftButton, this.spareItemView, this.bigEyeButton, this.blingButton};
        this.manualModeViews = new View[]{this.faceLiftButton, this.bigEyeButton, this.blingButton, this.antiAcneButton};
        this.filterAdjustViews = new View[]{this.faceLiftAdjustView, this.spareAdjustView, this.spareAdjustView2, this.bigEyeAdjustView, this.blingAdjustView, this.antiAcneAdjustView};
        this.autoSeekBars = new SeekBar[]{this.whiteSeekBar, this.faceLiftSeekBar, this.dermaSeekBar, this.bigEyeSeekBar, this.blingSeekBar};
        this.levelBars = new FiveLevelSeekBar[]{this.faceLiftLevelBar, this.bigEyeLevelBar, this.blingLevelBar, this.antiAcneLevelBar};
        this.presetTexts = new TextView[]{this.originalPresetText, this.naturalPresetText, this.whitePresetText, this.attractivePresetText};
        this.originalPresetText.setSelected(true);
        this.originalPresetText.setOnClickListener(this);
        this.manualModeText.setOnClickListener(this);
        this.naturalPresetText.setOnClickListener(this);
        this.whitePresetText.setOnClickListener(this);
        this.attractivePresetText.setOnClickListener(this);
        this.helpButton.setOnClickListener(this);

        this.faceLiftAdjustView.setOnClickListener(this);
        this.spareAdjustView.setOnClickListener(this);
        this.spareAdjustView2.setOnClickListener(this);
        this.bigEyeAdjustView.setOnClickListener(this);
        this.blingAdjustView.setOnClickListener(this);
        this.antiAcneAdjustView.setOnClickListener(this);

        this.whiteSeekBar.setOnSeekBarChangeListener(this);
        this.dermaSeekBar.setOnSeekBarChangeListener(this);
        this.faceLiftSeekBar.setOnSeekBarChangeListener(this);
        this.bigEyeSeekBar.setOnSeekBarChangeListener(this);
        this.blingSeekBar.setOnSeekBarChangeListener(this);

        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.applyButton.setOnClickListener(this);
        this.discardButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

        this.faceLiftLevelBar.setLevel(2);
        this.faceLiftLevelBar.setOnFLSeekBarChangeListener(this);
        this.bigEyeLevelBar.setLevel(2);
        this.bigEyeLevelBar.setOnFLSeekBarChangeListener(this);
        this.blingLevelBar.setLevel(2);
        this.blingLevelBar.setOnFLSeekBarChangeListener(this);
        this.antiAcneLevelBar.setLevel(2);
        this.antiAcneLevelBar.setOnFLSeekBarChangeListener(this);
    }

    /**
     * Makes one manual tool active. It does nothing in auto mode or when the tool is already
     * selected, so dragging the active tool's level bar does not wipe its history. Otherwise it
     * enables only that tool's adjust view and level bar, starts fresh undo and redo stacks, and
     * locks the preset and mode controls. It also promotes any auto preview to the base through
     * resetAutoPreview(false), so strokes build on it.
     */
    private void selectFilter(View view, FilterType filterType) {
        if (this.autoMode || view.isSelected()) {
            return;
        }

        this.filterType = filterType;

        for (View modeView : this.manualModeViews) {
            modeView.setSelected(false);
        }
        for (FiveLevelSeekBar seekBar : this.levelBars) {
            seekBar.setEnabled(false);
        }
        for (View adjustView : this.filterAdjustViews) {
            adjustView.setEnabled(false);
        }


        // 3 is kept only for a type outside the switch. Level 2 gives a radius of 0.4 and a touch
        // view progress of 40 (2 / 5 × 100).
        int progress = 3;
        view.setSelected(true);
        switch (this.filterType) {
            case FACELIFT:
                progress = this.faceLiftLevelBar.getLevel();
                this.faceLiftAdjustView.setEnabled(true);
                this.faceLiftLevelBar.setEnabled(true);
                break;
            case EYEBIGGER:
                progress = this.bigEyeLevelBar.getLevel();
                this.bigEyeAdjustView.setEnabled(true);
                this.bigEyeLevelBar.setEnabled(true);
                break;
            case EYESBEAUTY:
                progress = this.blingLevelBar.getLevel();
                this.blingAdjustView.setEnabled(true);
                this.blingLevelBar.setEnabled(true);
                break;
            case ACNE_REMOVE:
                progress = this.antiAcneLevelBar.getLevel();
                this.antiAcneAdjustView.setEnabled(true);
                this.antiAcneLevelBar.setEnabled(true);
                break;
        }
        this.manualRadius = progress * 0.2f;
        this.touchView.setRadiusProgress((int) (progress / 5f * 100), true, true);
        this.touchView.setFilterType(this.filterType);
        this.touchView.setRadiusProgress(60, false, false);

        this.touchView.setVisibility(View.VISIBLE);
        this.undoNodes = new LinkedList<>();
        this.redoNodes = new LinkedList<>();
        updateUndoRedoButtons();

        // autoMode is false past the guard at the top, so the manual confirm bar is the one shown
        // here.
        if (this.autoMode) {
            this.autoConfirmBar.setVisibility(View.VISIBLE);
            this.manualConfirmBar.setVisibility(View.GONE);
        } else {
            this.autoConfirmBar.setVisibility(View.GONE);
            this.manualConfirmBar.setVisibility(View.VISIBLE);
        }
        this.beautyEditable.setEditEnabled(true);
        // Presets and the mode switch stay disabled until resetToNormal, keeping auto edits out
        // while a manual history is open.
        for (TextView textView : this.presetTexts) {
            textView.setEnabled(false);
        }
        this.manualModeText.setEnabled(false);

        this.resetAutoPreview(false);
    }

    /**
     * Writes the active tool's tag under "Ca"; with NORMAL nothing is written.
     */
    private void logManualParams() {
        String value = null;
        switch (filterType) {
            case FACELIFT:
                value = "FACELIFT";
                break;
            case EYEBIGGER:
                value = "BIGEYE";
                break;
            case EYESBEAUTY:
                value = "BLING";
                break;
            case ACNE_REMOVE:
                value = "ANTIACNE";
                break;
        }
        if (value != null) {
            PublisherOpLog.writeLog("Ca", value);
        }
    }

    /**
     * Writes a summary of the nonzero auto sliders under "Da": whitening at 40 and big eye at 20
     * give {WHITE:40,BIGEYE:20}. The last comma is swapped for the closing brace. With every
     * slider at zero the builder holds only the opening brace, so nothing is written, though the
     * debug log still runs.
     */
    private void logAutoParams() {
        StringBuilder rp = new StringBuilder();
        rp.append("{");
        for (SeekBar seekBar : this.autoSeekBars) {
            if (seekBar.getProgress() != 0) {
                String value = "";
                if (seekBar.equals(this.whiteSeekBar)) {
                    value = "WHITE";
                } else if (seekBar.equals(this.faceLiftSeekBar)) {
                    value = "FACELIFT";
                } else if (seekBar.equals(this.dermaSeekBar)) {
                    value = "DERMA";
                } else if (seekBar.equals(this.bigEyeSeekBar)) {
                    value = "BIGEYE";
                } else if (seekBar.equals(this.blingSeekBar)) {
                    value = "BLING";
                }
                rp.append(value).append(":").append(String.valueOf(seekBar.getProgress())).append(",");
            }
        }
        if (rp.length() > 1) {
            rp.deleteCharAt(rp.length() - 1);
            rp.append("}");
            PublisherOpLog.writeLog("Da", rp.toString());
        }
        Log.i(TAG, "writeAutoParamsOpLog() called with rp = " + rp.toString());
    }

    /**
     * Shows the confirm bar that matches the current mode and lets the host accept edits.
     */
    private void showConfirmBar() {
        if (this.autoMode) {
            this.autoConfirmBar.setVisibility(View.VISIBLE);
            this.manualConfirmBar.setVisibility(View.GONE);
        } else {
            this.autoConfirmBar.setVisibility(View.GONE);
            this.manualConfirmBar.setVisibility(View.VISIBLE);
        }
        this.beautyEditable.setEditEnabled(true);
    }

    /**
     * Hides both confirm bars and turns host editing off; commitEdit and cancelEdit each start
     * with this.
     */
    private void hideConfirmBar() {
        this.autoConfirmBar.setVisibility(View.GONE);
        this.manualConfirmBar.setVisibility(View.GONE);
        this.beautyEditable.setEditEnabled(false);
    }

    /**
     * A null preset or value only deselects every preset; setAutoMode(false) relies on that.
     * Otherwise it switches to auto mode and marks only the tapped preset as selected.
     */
    private void applyPreset(TextView preset, BeautyPresetValue presetValue) {
        if (preset == null || presetValue == null) {
            for (TextView textView : this.presetTexts) {
                textView.setSelected(false);
            }
            return;
        }

        setAutoMode(true);

        for (TextView textView : this.presetTexts) {
            if (preset.equals(textView)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }

        // currentPreset still holds the previous choice here, because onClick sets it after this
        // call. Moving from another preset to ORIGINAL commits with accept true, which zeroes the
        // sliders.
        if (presetValue == BeautyPresetValue.ORIGINAL) {
            this.commitEdit(this.currentPreset != BeautyPresetValue.ORIGINAL);
            return;
        }

        // setProgress on each slider fires onProgressChanged with fromUser false when the value
        // changes, which updates fineTuningParam before the render reads it. Reselecting the
        // current preset skips this and re-renders with the sliders as they are.
        if (this.currentPreset != presetValue) {
            this.whiteSeekBar.setProgress(presetValue.white);
            this.faceLiftSeekBar.setProgress(presetValue.faceLift);
            this.dermaSeekBar.setProgress(presetValue.dermabrasion);
            this.bigEyeSeekBar.setProgress(presetValue.bigEye);
            this.blingSeekBar.setProgress(presetValue.eyeBright);
        }

        startAutoBeauty();
    }

    /**
     * Always clears autoParamsChanged and deselects the presets. Only with accept are the sliders
     * zeroed, which through onProgressChanged turns each auto setting off.
     */
    private void resetAutoSliders(boolean accept) {
        this.autoParamsChanged = false;
        for (SeekBar seekBar : this.autoSeekBars) {
            if (accept) {
                seekBar.setProgress(0);
            }
        }

        for (TextView textView : this.presetTexts) {
            textView.setSelected(false);
        }
    }

    /**
     * Leaves manual tool mode: no tool is selected, all level bars and adjust views are enabled,
     * the touch overlay is hidden, the history is empty, and the presets and mode switch are
     * usable again.
     */
    private void resetToNormal() {
        this.filterType = FilterType.NORMAL;

        for (View view : this.manualModeViews) {
            view.setSelected(false);
        }
        for (FiveLevelSeekBar seekBar : this.levelBars) {
            seekBar.setEnabled(true);
        }
        for (View adjustView : this.filterAdjustViews) {
            adjustView.setEnabled(true);
        }

        this.touchView.setVisibility(View.GONE);

        this.undoNodes = new LinkedList<>();
        this.redoNodes = new LinkedList<>();
        updateUndoRedoButtons();

        this.manualModeText.setEnabled(true);

        for (TextView textView : this.presetTexts) {
            textView.setEnabled(true);
        }
    }

    /**
     * Acts only when an auto render is on screen. With accept, the sliders are zeroed, and the
     * preview becomes the base, goes to the host and is saved to a new file. Without accept, the
     * preview only becomes the new base, and autoParamsChanged stays set.
     */
    private void resetAutoPreview(boolean accept) {
        if (this.autoParamsChanged) {
            if (accept) {
                this.resetAutoSliders(true);
                if (this.previewBitmap != null) {
                    this.originalBitmap = this.previewBitmap;
                    this.beautyEditable.setBitmap(this.originalBitmap, true);

                    compareButton.setEnabled(false);
                    compareButton.setImageResource(R.drawable.beauty_big_original_disable);
                    saveBitmap();
                }
            } else if (this.previewBitmap != null) {
                this.originalBitmap = this.previewBitmap;
                compareButton.setEnabled(false);
                compareButton.setImageResource(R.drawable.beauty_big_original_disable);
            }
        }
    }

    /**
     * Wired to the discard and cancel buttons, yet it keeps the current preview. After logging and
     * resetting the controls, the preview becomes the base and is handed to the host, shown and
     * saved. In auto mode it logs the nonzero sliders under "Da" and zeroes them; in manual mode
     * it logs the tool under "Ca" and leaves the tool.
     */
    private void cancelEdit() {
        this.currentPreset = null;
        hideConfirmBar();
        String value = null;

        if (this.autoMode) {
            // Uses the same summary format as logAutoParams.
            StringBuilder rp = new StringBuilder();
            rp.append("{");
            for (SeekBar seekBar : this.autoSeekBars) {
                if (seekBar.getProgress() != 0) {
                    value = "";
                    if (seekBar.equals(this.whiteSeekBar)) {
                        value = "WHITE";
                    } else if (seekBar.equals(this.faceLiftSeekBar)) {
                        value = "FACELIFT";
                    } else if (seekBar.equals(this.dermaSeekBar)) {
                        value = "DERMA";
                    } else if (seekBar.equals(this.bigEyeSeekBar)) {
                        value = "BIGEYE";
                    } else if (seekBar.equals(this.blingSeekBar)) {
                        value = "BLING";
                    }
                    rp.append(value).append(":").append(String.valueOf(seekBar.getProgress())).append(",");
                }
            }
            if (rp.length() > 1) {
                rp.deleteCharAt(rp.length() - 1);
                rp.append("}");
                PublisherOpLog.writeLog("Da", rp.toString());
            }
            Log.i(TAG, "writeAutoParamsOpLog() called with rp = " + rp.toString());

            this.resetAutoSliders(true);
        } else {
            // Auto sliders promoted earlier by selectFilter are zeroed here, so their settings do
            // not carry into the next auto render.
            if (autoParamsChanged) {
                this.resetAutoSliders(true);
            }

            value = null;
            switch (this.filterType) {
                case FACELIFT:
                    value = "FACELIFT";
                    break;
                case EYEBIGGER:
                    value = "BIGEYE";
                    break;
                case EYESBEAUTY:
                    value = "BLING";
                    break;
                case ACNE_REMOVE:
                    value = "ANTIACNE";
                    break;
            }

            if (value != null) {
                PublisherOpLog.writeLog("Ca", value);
            }

            this.resetToNormal();
        }

        if (this.previewBitmap != null) {
            this.originalBitmap = this.previewBitmap;
            this.beautyEditable.setBitmap(this.originalBitmap, true);
            this.photoView.setImageBitmap(this.originalBitmap, false);
            this.touchView.setBitmap(this.originalBitmap);

            compareButton.setEnabled(false);
            compareButton.setImageResource(R.drawable.beauty_big_original_disable);
            saveBitmap();
        }
    }

    /**
     * Resets the controls for the current mode, then restores the display from the stored bitmaps.
     * In auto mode resetAutoSliders always clears autoParamsChanged, so only the last branch runs:
     * the base is shown again and the compare button is disabled. The autoParamsChanged branches
     * serve manual mode, after an auto render has been promoted.
     */
    private void commitEdit(boolean accept) {
        this.hideConfirmBar();
        if (this.autoMode) {
            this.resetAutoSliders(accept);
            this.originalPresetText.setSelected(true);
        } else {
            this.resetToNormal();
        }
        if (this.autoParamsChanged) {
            // After undo has baked steps into originalBitmap, the host's bitmap becomes the base.
            // onStopTrackingTouch(null) then either re-runs the auto chain from the slider
            // settings, or, with all of them off, calls back into this method with the flag now
            // cleared.
            if (this.shouldReapplyAuto) {
                this.shouldReapplyAuto = false;
                this.originalBitmap = this.beautyEditable.getBitmap();
                this.previewBitmap = this.originalBitmap;
                onStopTrackingTouch(null);
                return;
            }
            // The old base is shown as the preview and the host's bitmap becomes the base, so
            // holding the compare button switches between the two.
            this.previewBitmap = this.originalBitmap;
            this.originalBitmap = this.beautyEditable.getBitmap();
            this.photoView.setImageBitmap(this.previewBitmap, false);
            this.touchView.setBitmap(this.previewBitmap);

            this.compareButton.setEnabled(true);
            this.compareButton.setImageResource(R.drawable.beauty_big_original_enable);
            return;
        }
        this.previewBitmap = this.originalBitmap;
        this.photoView.setImageBitmap(this.originalBitmap, false);
        this.touchView.setBitmap(this.originalBitmap);
        this.compareButton.setEnabled(false);
        this.compareButton.setImageResource(R.drawable.beauty_big_original_disable);
    }

    /**
     * Swaps which controls are visible. In each branch the other mode's group is hidden before the
     * new mode's group is shown, which matters because three buttons belong to both groups.
     * Entering manual mode deselects the presets but leaves the touch overlay for selectFilter to
     * show.
     */
    private void setAutoMode(boolean autoMode) {
        if (autoMode) {
            this.manualModeText.setSelected(false);
            this.helpButton.setVisibility(View.GONE);

            this.touchView.setVisibility(View.GONE);

            for (View view : this.manualModeViews) {
                view.setVisibility(View.GONE);
            }
            for (View view : this.autoModeViews) {
                view.setVisibility(View.VISIBLE);
            }
            for (SeekBar seekBar : this.autoSeekBars) {
                seekBar.setVisibility(View.VISIBLE);
            }
            for (FiveLevelSeekBar seekBar : this.levelBars) {
                seekBar.setVisibility(View.GONE);
            }
        } else {
            this.applyPreset(null, null);
            this.manualModeText.setSelected(true);
            this.helpButton.setVisibility(View.VISIBLE);

            for (View view : this.autoModeViews) {
                view.setVisibility(View.GONE);
            }
            for (View view : this.manualModeViews) {
                view.setVisibility(View.VISIBLE);
            }
            for (SeekBar seekBar : this.autoSeekBars) {
                seekBar.setVisibility(View.GONE);
            }
            for (FiveLevelSeekBar seekBar : this.levelBars) {
                seekBar.setVisibility(View.VISIBLE);
            }
        }
        this.autoMode = autoMode;
    }

    /**
     * While a render runs, back is consumed so the editor cannot close mid-render. An open guide
     * is dismissed next, and only otherwise does the key reach the base class.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (processing.get()) {
                return true;
            }
            if (guideView != null && guideView.isShowing()) {
                guideView.dismiss();
                guideView = null;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Renders the whole auto chain over originalBitmap in one pass. Filters are added in a fixed
     * order (full dermabrasion, simplified dermabrasion, whitening, eye brightening, eye
     * enlarging, face lift), and only for settings that are enabled.
     */
    private class AutoBeautyThread extends Thread {
        private AutoBeautyThread() {
        }

        @Override
        public void run() {
            try {
                // The two fields are copied into locals, so the whole build uses one filter object
                // and one settings object.
                RRBeautyFaceFilter beautyFilter = PhotoBeautyEditFunction.this.beautyFilter;
                FineTuningParam fineTuningParam = PhotoBeautyEditFunction.this.fineTuningParam;

                List<GPUImageFilterNewBlend> filters = new LinkedList<>();

                // The full dermabrasion path chains a blend source, a contrast pass fed from it
                // with the bmapfix asset, and a dermabrasion pass with the paraarray asset.
                if (fineTuningParam.dermabrasionEnabled) {
                    GPUImageFilterNewBlend filter0 = new GPUImageFilterNewBlend();
                    filters.add(filter0);

                    GPUImageContrastBrightnessVer2Filter filter1 = new GPUImageContrastBrightnessVer2Filter();
                    filter1.setInputFilter(filter0);
                    filter1.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(
                            beautyFilter.mContext,
                            "filter/bmapfix.png"));
                    // Contrast falls as dermabrasion rises: a dermabrasion value of 0.4 gives (1 −
                    // 0.4) × 35 = 21.
                    int contrast = (int) ((1.0 - fineTuningParam.getDermabrasion()) * 35.0);
                    filter1.setContrast(contrast);
                    filters.add(filter1);

                    RCGPUImageDermabrasionSimpleFilter optionFilter = new RCGPUImageDermabrasionSimpleFilter(
                            4,
                            0.02f,
                            beautyFilter.mWidth,
                            beautyFilter.mHeight,
                            fineTuningParam.getDermabrasion());
                    optionFilter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(
                            beautyFilter.mContext,
                            "filter/paraarray.png"));
                    filters.add(optionFilter);
                }

                if (fineTuningParam.dermabrasionSimplifiedEnabled) {
                    RCGPUImageDermabrasionSimpleFilter optionFilter = new RCGPUImageDermabrasionSimpleFilter(
                            4,
                            0.02f,
                            beautyFilter.mWidth,
                            beautyFilter.mHeight,
                            fineTuningParam.getDermabrasionSimplified());
                    optionFilter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(
                            beautyFilter.mContext,
                            "filter/paraarray.png"));
                    filters.add(optionFilter);
                }

                // Whitening reuses the blend and contrast pair, with the contrast set straight
                // from the whitening value.
                if (fineTuningParam.beautyWhiteEnabled) {
                    GPUImageFilterNewBlend filter0 = new GPUImageFilterNewBlend();
                    filters.add(filter0);

                    GPUImageContrastBrightnessVer2Filter filter1 = new GPUImageContrastBrightnessVer2Filter();
                    filter1.setInputFilter(filter0);
                    filter1.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(
                            beautyFilter.mContext,
                            "filter/bmapfix.png"));
                    filter1.setContrast(fineTuningParam.getBeautyWhite());
                    filters.add(filter1);
                }

                // Eye and face filters need the detection results from show(). Each uses only the
                // first detected entity and is skipped when the list is empty.
                if (beautyFilter.eyeEntities.size() != 0 && fineTuningParam.eyesBeautyEnabled) {
                    FaceBeautyEntity faceBeautyEntity = beautyFilter.eyeEntities.get(0);
                    GPUImageFilterNewBlend filter0 = new GPUImageFilterNewBlend();
                    filters.add(filter0);

                    GPUImageGaussianBlurVer2Filter optionFilter0 = new GPUImageGaussianBlurVer2Filter(
                            3,
                            4.0f,
                            beautyFilter.mWidth,
                            beautyFilter.mHeight,
                            0,
                            1.0f);
                    filters.add(optionFilter0);

                    GPUImageGaussianBlurVer2Filter optionFilter1 = new GPUImageGaussianBlurVer2Filter(
                            3,
                            4.0f,
                            beautyFilter.mWidth,
                            beautyFilter.mHeight,
                            1,
                            1.0f);
                    filters.add(optionFilter1);

                    // The entity's position and size become fractions of the filter's width and
                    // height.
                    float normalizedStart[] = {
                            (float) faceBeautyEntity.startX / beautyFilter.mWidth,
                            (float) faceBeautyEntity.startY / beautyFilter.mHeight
                    };
                    float normalizedSize[] = {
                            (float) faceBeautyEntity.width / beautyFilter.mWidth,
                            (float) faceBeautyEntity.height / beautyFilter.mHeight
                    };
                    // The radius is a third of the distance between the normalized start and size
                    // vectors. Start (0.3, 0.4) and size (0.6, 0.8) differ by (−0.3, −0.4), a
                    // length of 0.5, giving about 0.167.
                    float eyeRadius = ((float) Math.sqrt(
                            ((normalizedStart[0] - normalizedSize[0]) * (normalizedStart[0] - normalizedSize[0]) + (normalizedStart[1] - normalizedSize[1]) * (normalizedStart[1] - normalizedSize[1]))) / 3.0f);
                    GPUImageEyesBeautyFilter optionFilter2 = new GPUImageEyesBeautyFilter(
                            normalizedStart,
                            normalizedSize,
                            0.0f,
                            fineTuningParam.getEyesBeauty(),
                            eyeRadius);
                    optionFilter2.setInputFilter(filter0);
                    optionFilter2.setBlurFilter(optionFilter1);
                    filters.add(optionFilter2);
                }

                // Eye enlarging and face lift each take the first entity's box in pixels, plus two
                // or three map bitmaps from the assets.
                if (beautyFilter.eyeEntities.size() != 0 && fineTuningParam.eyeBiggerEnabled) {
                    FaceBeautyEntity faceBeautyEntity = beautyFilter.eyeEntities.get(0);
                    GPUImageEyesBiggerFilter optionFilter = new GPUImageEyesBiggerFilter(
                            beautyFilter.mWidth,
                            beautyFilter.mHeight,
                            faceBeautyEntity.startX,
                            faceBeautyEntity.startY,
                            faceBeautyEntity.width,
                            faceBeautyEntity.height,
                            fineTuningParam.getEyeBigger());
                    optionFilter.setMapBitmaps(
                            EnCryPictureUseAssets.decryptAssetBitmap(beautyFilter.mContext, "filter/faceliftmap1.png"),
                            EnCryPictureUseAssets.decryptAssetBitmap(beautyFilter.mContext, "filter/faceliftmap2.png"));
                    filters.add(optionFilter);
                }

                if (beautyFilter.faceEntities.size() != 0 && fineTuningParam.faceLiftEnabled) {
                    FaceBeautyEntity faceBeautyEntity = beautyFilter.faceEntities.get(0);
                    GPUImageFaceLiftFilter optionFilter = new GPUImageFaceLiftFilter(
                            beautyFilter.mWidth,
                            beautyFilter.mHeight,
                            faceBeautyEntity.startX,
                            faceBeautyEntity.startY,
                            faceBeautyEntity.width,
                            faceBeautyEntity.height,
                            fineTuningParam.getFaceLift());
                    optionFilter.setMapBitmaps(
                            EnCryPictureUseAssets.decryptAssetBitmap(beautyFilter.mContext, "filter/faceliftmap1.png"),
                            EnCryPictureUseAssets.decryptAssetBitmap(beautyFilter.mContext, "filter/faceliftmap2.png"),
                            EnCryPictureUseAssets.decryptAssetBitmap(beautyFilter.mContext, "filter/faceliftmap3.png"));
                    filters.add(optionFilter);
                }

                // All collected filters run as one group on the shared gpuImage, and the rendered
                // bitmap is read back here on the worker thread.
                GPUImageFilterGroupNewBlend filterGroup = new GPUImageFilterGroupNewBlend(filters);
                gpuImage.setImage(originalBitmap);
                gpuImage.setFilter(filterGroup);

                previewBitmap = gpuImage.getFilteredBitmap();

                // The UI task reads previewBitmap when it runs, not when it is posted; only a
                // non-null result sets autoParamsChanged and reaches the views.
                PhotoBeautyEditFunction.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (previewBitmap != null) {
                            autoParamsChanged = true;
                            photoView.setImageBitmap(previewBitmap, true);
                            touchView.setBitmap(previewBitmap);
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on success and on failure, so processing is released
                // either way. Its UI task is posted after the result task, so it runs after it.
                processing.set(false);
                PhotoBeautyEditFunction.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        beautyEditable.saveEdits();
                        compareButton.setEnabled(true);
                        compareButton.setImageResource(R.drawable.beauty_big_original_enable);
                        // A slider released mid-render left its worker unstarted; it runs now.
                        if (workerThread instanceof AutoBeautyThread && workerThread.getState() == Thread.State.NEW
                                && !processing.get() && isShowing()) {
                            processing.set(true);
                            workerThread.start();
                            beautyEditable.recycleBitmap();
                        }
                    }
                });
            }
        }
    }

    /**
     * Applies manual steps one at a time, each on the previous result, then moves history as the
     * optType described at applyNodes asks. The constructor copies the list, so the caller may
     * change its own list afterwards.
     */
    private class BeautyNodesOneByOneThread extends Thread {
        private LinkedList<BeautyFaceNode> nodes = new LinkedList<>();
        int optType = -1;

        public BeautyNodesOneByOneThread(LinkedList<BeautyFaceNode> currentNodes, int type) {
            nodes.addAll(currentNodes);
            optType = type;
        }

        @Override
        public void run() {
            try {
                Log.i(TAG, "BeautyNodesOneByOneThread mFilterType = " + filterType);

                // Undo replays from the base bitmap; other operations continue from the preview
                Bitmap bitmap = (optType != 0 && previewBitmap != null) ? previewBitmap : originalBitmap;
                for (BeautyFaceNode aNode : nodes) {
                    LinkedList<BeautyFaceNode> tmp = new LinkedList<>();
                    tmp.add(aNode);
                    Bitmap result;
                    // filterType is read at render time, so every node in the batch is drawn with
                    // the tool that is active when the thread runs.
                    if (filterType == FilterType.ACNE_REMOVE) {
                        result = beautyFilter.processBitmap(
                                bitmap,
                                tmp,
                                RRBeautyFaceFilter.OptType.ROLLBACK);
                        // A null render skips the node and leaves bitmap as it was.
                        if (result == null) {
                            continue;
                        }
                    } else {
                        GPUImageFilterNew filter = beautyFilter.createFilter(
                                tmp,
                                filterType,
                                RRBeautyFaceFilter.OptType.ROLLBACK);
                        gpuImage.setImage(bitmap);
                        gpuImage.setFilter(filter);
                        result = gpuImage.getFilteredBitmap();
                        if (result == null) {
                            continue;
                        }
                    }
                    bitmap = result;
                }
                previewBitmap = bitmap;

                PhotoBeautyEditFunction.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (previewBitmap != null) {
                            photoView.setImageBitmap(previewBitmap, true);
                            touchView.setBitmap(previewBitmap);
                            // Undo (0) and redo (1) each move one step between the stacks; strokes
                            // (-1) were already pushed by the touch listener.
                            if (optType == 0) {
                                redoNodes.add(undoNodes.pollLast());
                                updateUndoRedoButtons();
                            } else if (optType == 1) {
                                undoNodes.add(redoNodes.pollLast());
                                updateUndoRedoButtons();
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Releases processing and asks the host to save, whether the batch succeeded or
                // threw.
                processing.set(false);
                PhotoBeautyEditFunction.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        beautyEditable.saveEdits();
                        compareButton.setEnabled(true);
                        compareButton.setImageResource(R.drawable.beauty_big_original_enable);
                    }
                });
            }
        }
    }

    /**
     * Guide currently on screen, or null; cleared by its dismiss listener and by onKeyDown.
     */
    FullScreenGuideView guideView;
    /**
     * Brush radius, set to level × 0.2 and multiplied by the bitmap-to-display width ratio when a
     * stroke ends.
     */
    float manualRadius;
    /**
     * Count of taps on the overview guide. It is kept across calls, and its remainder by four
     * picks the page.
     */
    int guideClickCount;
    private ScrollView mScrollView;
    /**
     * Guide pages by index: showGuide picks 0 for face lift, 1 for acne removal, 2 for big eye and
     * 3 for eye brightening.
     */
    final int[] guideImageIds = new int[]{
            R.drawable.beauty_guide_drawlift,
            R.drawable.beauty_guide_removeacne,
            R.drawable.beauty_guide_bigeye,
            R.drawable.beauty_guide_eyebrightness
    };

    /**
     * Each call builds and shows a new guide view. With a tool selected it shows that tool's page;
     * with none it shows page guideClickCount % 4, and each background tap shows the next one.
     * Opened from help with firstTime true at count 0, taps 1 to 3 show pages 1 to 3, and tap 4
     * reaches a multiple of four and shows nothing more.
     */
    final void showGuide(final boolean firstTime) {
        this.guideView = new FullScreenGuideView(this.activity);
        int resId = this.guideImageIds[this.guideClickCount % this.guideImageIds.length];
        switch (this.filterType) {
            case FACELIFT:
                resId = this.guideImageIds[0];
                break;
            case EYEBIGGER:
                resId = this.guideImageIds[2];
                break;
            case EYESBEAUTY:
                resId = this.guideImageIds[3];
                break;
            case ACNE_REMOVE:
                resId = this.guideImageIds[1];
                break;
        }
        this.guideView.addGuideImage(resId, Gravity.CENTER, 0, 0, 0, 0, null);
        this.guideView.setViewDismissListener(new FullScreenGuideView.ViewDismissListener() {
            @Override
            public final void onViewDismissed() {
                guideView = null;
            }
        });
        if (this.filterType == FilterType.NORMAL) {
            // In the overview, each tap moves on to the next guide page
            this.guideView.setOnBackgroundClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideClickCount++;
                    if (firstTime || guideClickCount % guideImageIds.length != 0) {
                        showGuide(false);
                    }
                }
            });
        }
        this.guideView.show();
    }

    /**
     * Preset last tapped, set by onClick after applyPreset runs and cleared by cancelEdit; null
     * when none.
     */
    private BeautyPresetValue currentPreset;

    private View autoConfirmBar;
    private View manualConfirmBar;
    private TextView originalPresetText;
    private TextView manualModeText;
    private TextView naturalPresetText;
    private TextView whitePresetText;
    private TextView attractivePresetText;
    private TextView[] presetTexts;
    private ImageView helpButton;
    private Button confirmButton;
    private Button cancelButton;
    private ImageView applyButton;
    private ImageView discardButton;
    private ImageView redoButton;
    private ImageView undoButton;
    private View originalItemView;
    private View spareItemView;
    private View spareAdjustView;
    private View spareAdjustView2;
    private View faceLiftButton;
    private View bigEyeButton;
    private View blingButton;
    private View antiAcneButton;
    private View faceLiftAdjustView;
    private View bigEyeAdjustView;
    private View blingAdjustView;
    private View antiAcneAdjustView;

    private View[] autoModeViews;
    private View[] manualModeViews;
    private View[] filterAdjustViews;
    private SeekBar[] autoSeekBars;
    private FiveLevelSeekBar[] levelBars;

    private SeekBar dermaSeekBar;
    private SeekBar bigEyeSeekBar;
    private SeekBar blingSeekBar;
    private SeekBar faceLiftSeekBar;
    private SeekBar whiteSeekBar;
    private FiveLevelSeekBar faceLiftLevelBar;
    private FiveLevelSeekBar blingLevelBar;
    private FiveLevelSeekBar bigEyeLevelBar;
    private FiveLevelSeekBar antiAcneLevelBar;

    /**
     * Posted on the application handler 300 ms after each value change, and removed and reposted
     * on every change, so the label stays up until changes stop.
     */
    private Runnable hideLevelTextTask;

    /**
     * Prepares an editing session. It binds the host's views, takes the host bitmap as the base,
     * creates the GPU image and beauty filter, and arms the compare button and the touch listener.
     * It then runs face detection in the background. The compare button stays disabled until a
     * render finishes.
     */
    @Override
    public final void show() {
        super.show();
        this.photoView = this.beautyEditable.getPhotoView();
        this.touchLayout = this.beautyEditable.getTouchLayout();
        this.touchView = this.beautyEditable.getBeautyFaceTouchView();
        this.compareButton = this.beautyEditable.getImageView();
        this.valueText = this.beautyEditable.getTextView();

        this.touchLayout.photoView = this.photoView;
        this.touchLayout.beautyFaceView = this.touchView;
        this.originalBitmap = this.beautyEditable.getBitmap();

        this.photoView.setEnabledForTouch(true);
        this.touchView.setBitmap(this.originalBitmap);

        this.gpuImage = new GPUImageNew(RenrenApplication.getContext());
        this.beautyFilter = new RRBeautyFaceFilter(RenrenApplication.getContext());

        this.compareButton.setVisibility(View.VISIBLE);
        this.compareButton.setEnabled(false);
        // Holding the button shows the unedited bitmap
        this.compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing shows the host's bitmap; release or cancel goes back to the
                        // preview when there is one.
                        photoView.setImageBitmap(beautyEditable.getBitmap(), true);
                        compareButton.setImageResource(R.drawable.beauty_big_original_disable);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (previewBitmap != null) {
                            photoView.setImageBitmap(previewBitmap, true);
                        }
                        compareButton.setImageResource(R.drawable.beauty_big_original_enable);
                        break;
                }
                return true;
            }
        });
        this.touchView.setOnBeautyFaceTouchListener(new BeautyFaceTouchView.OnBeautyFaceTouchListener() {
            @Override
            public final void onMagnifierRectChanged(Rect rect) {
                // The compare button hides while the magnifier reports a rect with a nonzero left
                // edge, and returns when the rect is null or starts at 0.
                compareButton.setVisibility((rect == null || rect.left == 0) ? View.VISIBLE : View.GONE);
            }

            // Turns a finished stroke into a manual step. View coordinates are mapped onto the
            // bitmap and scaled, and a node is built and rendered on top of the preview. The node
            // is pushed to undo and redo is cleared, because a new step ends the redo line.
            @Override
            public final void onTouchReleased(float startX, float startY, float endX, float endY) {
                Log.i("PhotoBeautyTouchLayout", "onTouchUp " + startX + " " + startY + " " + endX + " " + endY);
                RectF bitmapRect = photoView.getDisplayRect();
                Log.i("PhotoBeautyTouchLayout", "onTouchUp bitmapRect = " + bitmapRect.toString());

                // With the image drawn at left 40 and top 100 inside a layout at the origin, a
                // touch at (140, 300) maps to (100, 200).
                RectF viewRect = new RectF(0, 0, touchLayout.getWidth(), touchLayout.getHeight());
                Log.i("PhotoBeautyTouchLayout", "onTouchUp viewRect = " + viewRect.toString());

                // Map view coordinates onto the displayed bitmap, clamped to its bounds
                float mapBitmapStartX = startX + (viewRect.left - bitmapRect.left);
                float mapBitmapStartY = startY + (viewRect.top - bitmapRect.top);
                float mapBitmapEndX = endX + (viewRect.left - bitmapRect.left);
                float mapBitmapEndY = endY + (viewRect.top - bitmapRect.top);

                if (mapBitmapStartX < 0) mapBitmapStartX = 0;
                if (mapBitmapStartX > bitmapRect.width()) mapBitmapStartX = bitmapRect.width();
                if (mapBitmapStartY < 0) mapBitmapStartY = 0;
                if (mapBitmapStartY > bitmapRect.height()) mapBitmapStartY = bitmapRect.height();
                if (mapBitmapEndX < 0) mapBitmapEndX = 0;
                if (mapBitmapEndX > bitmapRect.width()) mapBitmapEndX = bitmapRect.width();
                if (mapBitmapEndY < 0) mapBitmapEndY = 0;
                if (mapBitmapEndY > bitmapRect.height()) mapBitmapEndY = bitmapRect.height();

                Log.i("PhotoBeautyTouchLayout", "onTouchUp mapBitmapRect " + mapBitmapStartX + " " + mapBitmapStartY + " " + mapBitmapEndX + " " + mapBitmapEndY);

                // Scale to the real bitmap size
                float ratio = originalBitmap.getWidth() / bitmapRect.width();
                // Y is scaled by the width ratio too, which holds while the image is shown at the
                // bitmap's aspect ratio. A 1080-pixel bitmap shown 540 wide gives 2, so (100, 200)
                // becomes (200, 400) and a radius of 0.4 becomes 0.8.
                startX = mapBitmapStartX * ratio;
                startY = mapBitmapStartY * ratio;
                endX = mapBitmapEndX * ratio;
                endY = mapBitmapEndY * ratio;

                Log.i("PhotoBeautyTouchLayout", "onTouchUp recalculate " + startX + " " + startY + " " + endX + " " + endY);

                float radius = manualRadius * ratio;
                Log.i("PhotoBeautyTouchLayout", "onTouchUp radius = " + radius);

                // This check comes after the mapping; a stroke that ends mid-render is dropped and
                // never enters history.
                if (processing.get()) {
                    return;
                }
                BeautyFaceNode node = createNode(startX, startY, endX, endY, radius);
                applyNode(node, -1);
                // The worker already holds its own copy of the node, and optType -1 leaves history
                // alone, so the push happens here.
                undoNodes.add(node);
                redoNodes.clear();
                updateUndoRedoButtons();
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Detection holds the filter's lock, so the release in dismiss() waits until
                // detection ends. A toast warns when no facial features were found.
                synchronized (beautyFilter) {
                    if (originalBitmap != null) {
                        beautyFilter.detectFace(originalBitmap);
                        if (beautyFilter.faceFeatures == null || beautyFilter.faceFeatures.isEmpty()) {
                            Methods.showToast("未识别到五官，可能有些操作会没有效果，建议您更换照片后再次尝试", true);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Commits any auto result with resetAutoPreview(true) while previewBitmap is still set. It
     * then drops the bitmaps and GPU image, disables touch and unhooks the listeners. Last, it
     * releases the beauty filter on a background thread, under the same lock that face detection
     * uses.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        resetAutoPreview(true);
        this.originalBitmap = null;
        this.previewBitmap = null;
        this.photoView.setEnabledForTouch(false);
        this.touchView.setBitmap(null);
        this.gpuImage = null;
        this.compareButton.setVisibility(View.GONE);
        this.compareButton.setEnabled(false);
        this.compareButton.setOnTouchListener(null);
        this.touchView.setOnBeautyFaceTouchListener(null);
        this.touchView.setVisibility(View.GONE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (beautyFilter) {
                    if (beautyFilter != null) {
                        beautyFilter.release();
                        beautyFilter = null;
                    }
                }
            }
        }).start();
    }

    /**
     * Inflates the layout once and caches it, so later calls return the same view. Binds every
     * control, builds the control groups and registers this object as the listener, with each
     * level bar starting at level 2.
     */
    @Override
    public final View getView() {
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(this.activity).inflate(R.layout.publisher_beauty_edit_view, null);
            this.mScrollView = (ScrollView) this.contentView.findViewById(R.id.publisher_beauty_scroll_view);

            this.originalPresetText = (TextView) this.contentView.findViewById(R.id.publisher_beauty_auto_original);
            this.manualModeText = (TextView) this.contentView.findViewById(R.id.publisher_beauty_manual);
            this.naturalPresetText = (TextView) this.contentView.findViewById(R.id.publisher_beauty_auto_natural);
            this.whitePresetText = (TextView) this.contentView.findViewById(R.id.publisher_beauty_auto_white);
            this.attractivePresetText = (TextView) this.contentView.findViewById(R.id.publisher_beauty_auto_attractive);
            this.helpButton = (ImageView) this.contentView.findViewById(R.id.publisher_beauty_manual_help);

            this.originalItemView = this.contentView.findViewById(R.id.publisher_beauty_auto_original_item);
            this.spareItemView = this.contentView.findViewById(R.id.publisher_beauty_auto_spare_item);

            this.faceLiftButton = this.contentView.findViewById(R.id.publisher_beauty_manual_liftface);
            this.bigEyeButton = this.contentView.findViewById(R.id.publisher_beauty_manual_bigeye);
            this.blingButton = this.contentView.findViewById(R.id.publisher_beauty_manual_bling);
            this.antiAcneButton = this.contentView.findViewById(R.id.publisher_beauty_manual_antiacne);

            this.faceLiftAdjustView = this.contentView.findViewById(R.id.publisher_beauty_manual_liftface_adjust);
            this.spareAdjustView = this.contentView.findViewById(R.id.publisher_beauty_manual_spare_adjust);
            this.spareAdjustView2 = this.contentView.findViewById(R.id.publisher_beauty_manual_spare_adjust2);
            this.bigEyeAdjustView = this.contentView.findViewById(R.id.publisher_beauty_manual_bigeye_adjust);
            this.blingAdjustView = this.contentView.findViewById(R.id.publisher_beauty_manual_bling_adjust);
            this.antiAcneAdjustView = this.contentView.findViewById(R.id.publisher_beauty_manual_antiacne_adjust);

            this.whiteSeekBar = (SeekBar) this.contentView.findViewById(R.id.publisher_beauty_auto_white_seekbar);
            this.dermaSeekBar = (SeekBar) this.contentView.findViewById(R.id.publisher_beauty_auto_spare_seekbar);
            this.faceLiftSeekBar = (SeekBar) this.contentView.findViewById(R.id.publisher_beauty_auto_liftface_seekbar);
            this.bigEyeSeekBar = (SeekBar) this.contentView.findViewById(R.id.publisher_beauty_auto_bigeye_seekbar);
            this.blingSeekBar = (SeekBar) this.contentView.findViewById(R.id.publisher_beauty_auto_bling_seekbar);

            this.faceLiftLevelBar = (FiveLevelSeekBar) this.contentView.findViewById(R.id.publisher_beauty_manual_liftface_seekbar);
            this.bigEyeLevelBar = (FiveLevelSeekBar) this.contentView.findViewById(R.id.publisher_beauty_manual_bigeye_seekbar);
            this.blingLevelBar = (FiveLevelSeekBar) this.contentView.findViewById(R.id.publisher_beauty_manual_bling_seekbar);
            this.antiAcneLevelBar = (FiveLevelSeekBar) this.contentView.findViewById(R.id.publisher_beauty_manual_antiacne_seekbar);

            this.manualConfirmBar = this.contentView.findViewById(R.id.publisher_beauty_manual_confirm_bar);
            this.applyButton = (ImageView) this.contentView.findViewById(R.id.publisher_beauty_manual_apply_button);
            this.discardButton = (ImageView) this.contentView.findViewById(R.id.publisher_beauty_manual_discard_button);
            this.undoButton = (ImageView) this.contentView.findViewById(R.id.publisher_beauty_back_button);
            this.redoButton = (ImageView) this.contentView.findViewById(R.id.publisher_beauty_forward_button);
            this.autoConfirmBar = this.contentView.findViewById(R.id.publisher_richedit_conduct_confirm_bar);
            this.confirmButton = (Button) this.contentView.findViewById(R.id.conduct_btn_submit);
            this.cancelButton = (Button) this.contentView.findViewById(R.id.conduct_btn_cancle);

            this.autoModeViews = new View[]{this.originalItemView, this.faceLiftButton, this.spareItemView, this.bigEyeButton, this.blingButton};
            this.manualModeViews = new View[]{this.faceLiftButton, this.bigEyeButton, this.blingButton, this.antiAcneButton};
            this.filterAdjustViews = new View[]{this.faceLiftAdjustView, this.spareAdjustView, this.spareAdjustView2, this.bigEyeAdjustView, this.blingAdjustView, this.antiAcneAdjustView};
            this.autoSeekBars = new SeekBar[]{this.whiteSeekBar, this.faceLiftSeekBar, this.dermaSeekBar, this.bigEyeSeekBar, this.blingSeekBar};
            this.levelBars = new FiveLevelSeekBar[]{this.faceLiftLevelBar, this.bigEyeLevelBar, this.blingLevelBar, this.antiAcneLevelBar};
            this.presetTexts = new TextView[]{this.originalPresetText, this.naturalPresetText, this.whitePresetText, this.attractivePresetText};
            this.originalPresetText.setSelected(true);
            this.originalPresetText.setOnClickListener(this);
            this.manualModeText.setOnClickListener(this);
            this.naturalPresetText.setOnClickListener(this);
            this.whitePresetText.setOnClickListener(this);
            this.attractivePresetText.setOnClickListener(this);
            this.helpButton.setOnClickListener(this);

            this.faceLiftAdjustView.setOnClickListener(this);
            this.spareAdjustView.setOnClickListener(this);
            this.spareAdjustView2.setOnClickListener(this);
            this.bigEyeAdjustView.setOnClickListener(this);
            this.blingAdjustView.setOnClickListener(this);
            this.antiAcneAdjustView.setOnClickListener(this);

            this.whiteSeekBar.setOnSeekBarChangeListener(this);
            this.dermaSeekBar.setOnSeekBarChangeListener(this);
            this.faceLiftSeekBar.setOnSeekBarChangeListener(this);
            this.bigEyeSeekBar.setOnSeekBarChangeListener(this);
            this.blingSeekBar.setOnSeekBarChangeListener(this);

            this.undoButton.setOnClickListener(this);
            this.redoButton.setOnClickListener(this);
            this.applyButton.setOnClickListener(this);
            this.discardButton.setOnClickListener(this);
            this.confirmButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);

            this.faceLiftLevelBar.setLevel(2);
            this.faceLiftLevelBar.setOnFLSeekBarChangeListener(this);
            this.bigEyeLevelBar.setLevel(2);
            this.bigEyeLevelBar.setOnFLSeekBarChangeListener(this);
            this.blingLevelBar.setLevel(2);
            this.blingLevelBar.setOnFLSeekBarChangeListener(this);
            this.antiAcneLevelBar.setLevel(2);
            this.antiAcneLevelBar.setOnFLSeekBarChangeListener(this);

        }

        return contentView;
    }

    /**
     * Routes all button taps. Apply, discard, submit and cancel are ignored while a render runs.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switches to manual mode only if it is not already active.
            case R.id.publisher_beauty_manual:
                if (!this.manualModeText.isSelected()) {
                    setAutoMode(false);
                }
                break;
            // Tool taps log "Ba" with the tool name, even when selectFilter returns early.
            case R.id.publisher_beauty_manual_liftface_adjust:
                selectFilter(this.faceLiftButton, FilterType.FACELIFT);
                PublisherOpLog.writeLog("Ba", "FACELIFT");
                break;
            case R.id.publisher_beauty_manual_bigeye_adjust:
                selectFilter(this.bigEyeButton, FilterType.EYEBIGGER);
                PublisherOpLog.writeLog("Ba", "BIGEYE");
                break;
            case R.id.publisher_beauty_manual_bling_adjust:
                selectFilter(this.blingButton, FilterType.EYESBEAUTY);
                PublisherOpLog.writeLog("Ba", "BLING");
                break;
            case R.id.publisher_beauty_manual_antiacne_adjust:
                selectFilter(this.antiAcneButton, FilterType.ACNE_REMOVE);
                PublisherOpLog.writeLog("Ba", "ANTIACNE");
                break;
            // A preset is applied only when it is not already selected. currentPreset is set after
            // applyPreset, which depends on seeing the previous value.
            case R.id.publisher_beauty_auto_original:
                if (!this.originalPresetText.isSelected()) {
                    applyPreset(this.originalPresetText, BeautyPresetValue.ORIGINAL);
                    this.currentPreset = BeautyPresetValue.ORIGINAL;
                }
                break;
            case R.id.publisher_beauty_auto_natural:
                if (!this.naturalPresetText.isSelected()) {
                    applyPreset(this.naturalPresetText, BeautyPresetValue.NATURAL);
                    this.currentPreset = BeautyPresetValue.NATURAL;
                }
                break;
            case R.id.publisher_beauty_auto_white:
                if (!this.whitePresetText.isSelected()) {
                    applyPreset(this.whitePresetText, BeautyPresetValue.WHITE);
                    this.currentPreset = BeautyPresetValue.WHITE;
                }
                break;
            case R.id.publisher_beauty_auto_attractive:
                if (!this.attractivePresetText.isSelected()) {
                    applyPreset(this.attractivePresetText, BeautyPresetValue.ATTRACTIVELY);
                    this.currentPreset = BeautyPresetValue.ATTRACTIVELY;
                }
                break;
            case R.id.publisher_beauty_manual_help:
                showGuide(true);
                break;
            case R.id.publisher_beauty_manual_apply_button:
                if (this.processing.get()) {
                    return;
                }
                commitEdit(true);
                break;
            case R.id.publisher_beauty_manual_discard_button:
                if (this.processing.get()) {
                    return;
                }
                cancelEdit();
                break;
            case R.id.publisher_beauty_back_button:
                // The "Cc" log is written after undo() returns, including when undo did nothing
                // because a render was running.
                undo();
                String value = null;
                switch (this.filterType) {
                    case FACELIFT:
                        value = "FACELIFT";
                        break;
                    case EYEBIGGER:
                        value = "BIGEYE";
                        break;
                    case EYESBEAUTY:
                        value = "BLING";
                        break;
                    case ACNE_REMOVE:
                        value = "ANTIACNE";
                        break;
                }
                if (value != null) {
                    PublisherOpLog.writeLog("Cc", value);
                }
                break;
            case R.id.publisher_beauty_forward_button:
                redo();
                break;
            case R.id.conduct_btn_submit:
                if (this.processing.get()) {
                    return;
                }
                commitEdit(true);
                break;
            case R.id.conduct_btn_cancle:
                if (this.processing.get()) {
                    return;
                }
                cancelEdit();
                break;
        }
    }

    /**
     * Shows the number and restarts the 300 ms hide timer, so rapid changes keep the label up
     * until 300 ms after the last one.
     */
    private void showValueText(int progress) {
        String value = String.valueOf(progress);
        RenrenApplication.getApplicationHandler().removeCallbacks(this.hideLevelTextTask);
        this.valueText.clearAnimation();
        this.valueText.setVisibility(View.VISIBLE);
        this.valueText.setText(value);
        RenrenApplication.getApplicationHandler().postDelayed(this.hideLevelTextTask, 300L);
    }

    /**
     * Runs for user drags and for setProgress calls alike, keeping fineTuningParam in step with
     * every slider. A positive value enables that setting and stores it; zero turns it off and
     * leaves the stored value. The value label appears only for user drags.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.i(TAG, "onProgressChanged progress = " + progress + " fromUser = " + fromUser);

        switch (seekBar.getId()) {
            case R.id.publisher_beauty_auto_white_seekbar:
                if (progress > 0) {
                    this.fineTuningParam.beautyWhiteEnabled = true;
                    this.fineTuningParam.setFilterValue(progress, FilterType.BEAUTYWHITE);
                } else {
                    this.fineTuningParam.beautyWhiteEnabled = false;
                }
                break;
            case R.id.publisher_beauty_auto_liftface_seekbar:
                if (progress > 0) {
                    this.fineTuningParam.faceLiftEnabled = true;
                    this.fineTuningParam.setFilterValue(progress, FilterType.FACELIFT);
                } else {
                    this.fineTuningParam.faceLiftEnabled = false;
                }
                break;
            case R.id.publisher_beauty_auto_spare_seekbar:
                if (progress > 0) {
                    this.fineTuningParam.dermabrasionSimplifiedEnabled = true;
                    this.fineTuningParam.setFilterValue(progress, FilterType.DERMABRASION_SIMPLIFIED);
                } else {
                    this.fineTuningParam.dermabrasionSimplifiedEnabled = false;
                }
                break;
            case R.id.publisher_beauty_auto_bigeye_seekbar:
                if (progress > 0) {
                    this.fineTuningParam.eyeBiggerEnabled = true;
                    this.fineTuningParam.setFilterValue(progress, FilterType.EYEBIGGER);
                } else {
                    this.fineTuningParam.eyeBiggerEnabled = false;
                }
                break;
            case R.id.publisher_beauty_auto_bling_seekbar:
                if (progress > 0) {
                    this.fineTuningParam.eyesBeautyEnabled = true;
                    this.fineTuningParam.setFilterValue(progress, FilterType.EYESBEAUTY);
                } else {
                    this.fineTuningParam.eyesBeautyEnabled = false;
                }
                break;
        }

        if (fromUser) {
            String value = String.valueOf(progress);
            RenrenApplication.getApplicationHandler().removeCallbacks(this.hideLevelTextTask);
            this.valueText.clearAnimation();
            this.valueText.setVisibility(View.VISIBLE);
            this.valueText.setText(value);
            RenrenApplication.getApplicationHandler().postDelayed(this.hideLevelTextTask, 300L);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Renders when the finger lifts rather than on every change. When all five auto settings are
     * off there is nothing to draw, so it commits instead. commitEdit calls this with null, which
     * works because the seek bar argument is not read.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!this.fineTuningParam.beautyWhiteEnabled && !this.fineTuningParam.dermabrasionSimplifiedEnabled && !this.fineTuningParam.faceLiftEnabled && !this.fineTuningParam.eyeBiggerEnabled && !this.fineTuningParam.eyesBeautyEnabled) {
            this.commitEdit(true);
        } else {
            this.startAutoBeauty();
        }
    }

    /**
     * A user drag on a level bar updates the brush preview and selects that bar's tool;
     * selectFilter ignores this in auto mode or when the tool is already active.
     */
    @Override
    public final void onFLProgressChanged(FiveLevelSeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.touchView.setRadiusProgress(progress, true, false);

            int id = seekBar.getId();
            if (id != R.id.publisher_beauty_manual_antiacne_seekbar) {
                if (id != R.id.publisher_beauty_manual_bigeye_seekbar) {
                    if (id != R.id.publisher_beauty_manual_bling_seekbar) {
                        if (id == R.id.publisher_beauty_manual_liftface_seekbar) {
                            selectFilter(this.faceLiftButton, FilterType.FACELIFT);
                        }
                    } else {
                        selectFilter(this.blingButton, FilterType.EYESBEAUTY);
                    }
                } else {
                    selectFilter(this.bigEyeButton, FilterType.EYEBIGGER);
                }
            } else {
                selectFilter(this.antiAcneButton, FilterType.ACNE_REMOVE);
            }
        }
    }

    /**
     * Converts the final level to a radius, where level 3 gives 0.6, the starting value. It also
     * lets the scroll view intercept touches again, undoing disallowScrollIntercept.
     */
    @Override
    public final void onFLStopTrackingTouch(int progress, int level) {
        this.mScrollView.requestDisallowInterceptTouchEvent(false);
        this.manualRadius = level * 0.2f;

        Log.i(
                TAG,
                "onFLStopTrackingTouch level = " + level + " mManualRadius = " + manualRadius);

        this.touchView.setRadiusProgress(progress, true, true);
    }

    /**
     * Keeps the scroll view from intercepting touches until onFLStopTrackingTouch allows it again.
     */
    @Override
    public final void disallowScrollIntercept() {
        this.mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public final void reset(boolean showGuide) {
    }

    @Override
    public final void onHide() {
    }
}
