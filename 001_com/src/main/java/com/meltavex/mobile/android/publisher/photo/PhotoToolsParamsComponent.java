/*
 * Lets the user adjust a photo's brightness, contrast and saturation with one seek bar, and
 * renders the result on a background thread. setParamsType picks which of the three values the bar
 * edits. Dragging only stores the value; releasing the bar copies it into fineTuningParam and
 * starts a render. ProcessThread applies the photo's filter, caches the result in filteredBitmap,
 * applies the fine tuning on top and posts the bitmap to the listener through the application
 * handler. The processing and paramsChanged flags keep renders from overlapping: a request that
 * arrives during a render is remembered and replayed once that render finishes.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.photo.FineTuningParam;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;

public class PhotoToolsParamsComponent extends RelativeLayout implements SeekBar.OnSeekBarChangeListener{
    private static final String TAG = "ParamsComponent";
    /**
     * These values index paramsType and must match what callers pass to setParamsType; any other
     * value makes every switch below do nothing.
     */
    private static final int MODE_BRIGHTNESS = 0;
    private static final int MODE_CONTRAST = 1;
    private static final int MODE_SATURATION = 2;
    /**
     * The bar starts at 50, the same as the three fields' initial values, so the bar and the
     * stored value agree before loadParams or setParamsType runs.
     */
    private static final int DEFAULT_PROGRESS = 50;

    PhotoFilterProcessor filterProcessor;

    /**
     * originBitmap is the unfiltered source. filteredBitmap caches the filter result and is reset
     * to null by setOriginBitmap so that the next render rebuilds it.
     */
    Bitmap originBitmap;
    Bitmap filteredBitmap;

    private int paramsType = 0;

    FilterType filterType = FilterType.NORMAL;
    float filterIntensity = 1.0f;
    ProgressBar progressBar;

    private int brightness = 50;
    private int contrast = 50;
    private int saturation = 50;
    /**
     * The render thread reads this object. It is updated only when the bar is released or
     * loadParams runs, never while the bar is being dragged.
     */
    FineTuningParam fineTuningParam = new FineTuningParam();

    /**
     * The FilterType key under which onStopTrackingTouch stores the edited value; setParamsType
     * keeps it in step with paramsType.
     */
    private FilterType adjustType = FilterType.BRIGHTNESS;

    boolean processing = false;
    private ProcessThread processThread;
    private boolean paramsChanged;
    PhotoToolsParamsComponent.OnPhotoParamsChangeListener paramsChangeListener;

    public PhotoToolsParamsComponent(Context context) {
        super(context);
    }

    public PhotoToolsParamsComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoToolsParamsComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The processing flag is cleared only by the block that run() posts to the main thread. While
     * a render is in flight, the request is remembered and started once that render finishes.
     */
    private void startProcessing() {
        // Replaces the earlier thread object. If a render is still running, the new thread stays
        // unstarted here and only paramsChanged records the request.
        if (processThread != null) {
            processThread.interrupt();
        }

        processThread = new ProcessThread();

        if (!processing) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            processThread.start();
            processing = true;
        } else {
            // For example, if the bar is released twice during one render, both releases just set
            // this flag, and the finally block of that render calls startProcessing once more, so
            // the latest values are rendered one more time.
            paramsChanged = true;
        }
    }

    public final boolean isProcessing() {
        return processing;
    }

    public final void loadParams(PhotoInfoModel photoInfoModel) {
        // The filter type is stored as an ordinal, so it must be a valid index into
        // FilterType.values(). The intensity is stored as a percentage: 75 becomes 0.75.
        filterType = FilterType.values()[photoInfoModel.filterType];
        filterIntensity = photoInfoModel.filterIntensity / 100f;

        brightness = photoInfoModel.brightness;
        contrast = photoInfoModel.contrast;
        saturation = photoInfoModel.saturation;

        // Seeds fineTuningParam so that the next render includes the loaded values without the
        // user touching the bar; the bar's position only follows when setParamsType is called.
        fineTuningParam.setValue(brightness, FilterType.BRIGHTNESS);
        fineTuningParam.setValue(contrast, FilterType.CONTRAST);
        fineTuningParam.setValue(saturation, FilterType.SATURATION);
    }

    public final void dismiss() {
        setVisibility(View.GONE);
    }

    /**
     * Writes back only the three adjustments; the model's filter type and intensity are left as
     * they were.
     */
    public final void saveParams(PhotoInfoModel photoInfoModel) {
        photoInfoModel.brightness = brightness;
        photoInfoModel.contrast = contrast;
        photoInfoModel.saturation = saturation;
    }

    SeekBar seekBar;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        seekBar = (SeekBar) findViewById(R.id.photo_params_seek_bar);
        // This must run before setParamsType, which dereferences seekBar.
        seekBar.setProgress(DEFAULT_PROGRESS);
        seekBar.setOnSeekBarChangeListener(this);

        filterProcessor = new PhotoFilterProcessor(null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only records the value for the current mode. No render runs while dragging; rendering
        // waits for onStopTrackingTouch.
        switch (paramsType) {
        case MODE_BRIGHTNESS: {
            brightness = progress;
        }
            break;
        case MODE_CONTRAST: {
            contrast = progress;
        }
            break;
        case MODE_SATURATION: {
            saturation = progress;
        }
            break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (paramsType) {
        case MODE_BRIGHTNESS: {
            fineTuningParam.setValue(brightness, adjustType);
        }
            break;
        case MODE_CONTRAST: {
            fineTuningParam.setValue(contrast, adjustType);
        }
            break;
        case MODE_SATURATION: {
            fineTuningParam.setValue(saturation, adjustType);
        }
            break;
        }

        // The bar stays disabled until the render's finally block re-enables it, which happens
        // only once no further request is pending.
        this.seekBar.setEnabled(false);
        startProcessing();
    }

    public void setOnPhotoParamsChangeListener(OnPhotoParamsChangeListener listener) {
        paramsChangeListener = listener;
    }

    public void setOriginBitmap(Bitmap originBitmap, boolean reloadParams) {
        this.originBitmap = originBitmap;
        // Dropping the cache makes the next render reapply the filter to the new source instead of
        // reusing the old result.
        this.filteredBitmap = null;
        if (reloadParams) {
            startProcessing();
        }
    }

    public void setParamsType(int type) {
        // Set before setProgress, because setProgress can fire onProgressChanged with fromUser
        // false, and that callback writes into the field chosen by paramsType; assigning first
        // makes that write land in the new mode's field with that field's own value.
        paramsType = type;

        switch (paramsType) {
        case MODE_BRIGHTNESS: {
            seekBar.setProgress(brightness);
            adjustType = FilterType.BRIGHTNESS;
        }
            break;
        case MODE_CONTRAST: {
            seekBar.setProgress(contrast);
            adjustType = FilterType.CONTRAST;
        }
            break;
        case MODE_SATURATION: {
            seekBar.setProgress(saturation);
            adjustType = FilterType.SATURATION;
        }
            break;
        }
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    // Renders the filter and fine tuning off the UI thread and posts the result back to it.
    private class ProcessThread extends Thread {
        @Override
        public void run() {
            try {
                // The filter is rendered only while the cache is empty, so renders triggered by
                // fine-tuning changes reuse filteredBitmap. With NORMAL the cache stays null and
                // later steps fall back to originBitmap.
                if (filteredBitmap == null) {
                    if (filterType != FilterType.NORMAL) {
                        filteredBitmap = filterProcessor.renderFilterWithProgress(
                            originBitmap,
                            filterType,
                            filterIntensity, 0);
                    }
                }

                // Fine tuning is applied to the filtered bitmap when it exists and is not
                // recycled, otherwise to the origin.
                if (fineTuningParam.isAnyEnabled()) {
                    Bitmap baseBitmap = originBitmap;
                    if (filteredBitmap != null
                        && !filteredBitmap.isRecycled()) {
                        baseBitmap = filteredBitmap;
                    }
                    final Bitmap resultBitmap = filterProcessor.applyFineTuning(baseBitmap, fineTuningParam);
                    RenrenApplication.getApplicationHandler().post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (paramsChangeListener != null) {
                                    paramsChangeListener.onBitmapReady(resultBitmap);
                                }
                            }
                        }
                    );
                } else {
                    // The posted blocks below read the fields when they run on the main thread
                    // rather than capturing the values now, hence the repeated null checks.
                    if (filteredBitmap != null
                        && !filteredBitmap.isRecycled()) {
                        RenrenApplication.getApplicationHandler().post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (paramsChangeListener != null
                                        && filteredBitmap != null) {
                                        paramsChangeListener.onBitmapReady(filteredBitmap);
                                    }
                                }
                            }
                        );
                    } else {
                        RenrenApplication.getApplicationHandler().post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (paramsChangeListener != null
                                        && originBitmap != null) {
                                        paramsChangeListener.onBitmapReady(originBitmap);
                                    }
                                }
                            }
                        );
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Posted whether the render succeeded or threw, so the processing flag is always
                // cleared; without it every later request would only set paramsChanged and never
                // render.
                RenrenApplication.getApplicationHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            processing = false;
                            // The early return keeps the progress bar visible and the seek bar
                            // disabled while the replayed render runs.
                            if (paramsChanged) {
                                paramsChanged = false;
                                startProcessing();
                                return;
                            }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (seekBar != null) {
                                seekBar.setEnabled(true);
                            }
                        }
                    }
                );
            }
        }
    }

    /**
     * Receives each result through the application handler; the bitmap may be originBitmap or the
     * cached filteredBitmap object itself, as well as a fresh fine-tuned bitmap.
     */
    public interface OnPhotoParamsChangeListener {
        void onBitmapReady(Bitmap bitmap);
    }
}
