/*
 * Switches the preview to a new filter type. A type other than NORMAL also looks up its packaged
 * music by name and points backMusicPath at it; NORMAL only clears hasFilterMusic and leaves
 * backMusicPath as it was. Playback stops before the old filter is dropped, and the new filter is
 * built from type, kind, strength and the activity, then set on backSurfaceView. Playback then
 * resumes: cut videos are marked not playable and restarted, others go through play().
 */
package com.meltavex.mobile.android.shortvideo.ui;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.shortvideo.entity.ShortVideoMediaManager;
import com.meltavex.mobile.android.shortvideo.util.DialogManager;
import com.meltavex.mobile.android.video.utils.FilterPackageMusicName;

class PreviewBaseView$6 implements Runnable {
    private FilterType filterType;
    private PreviewBaseView view;

    PreviewBaseView$6(PreviewBaseView view, FilterType filterType) {
        this.view = view;
        this.filterType = filterType;
    }

    public void run() {
        if (this.filterType == FilterType.NORMAL) {
            this.view.hasFilterMusic = false;
        } else {
            this.view.filterMusicName = FilterPackageMusicName.getMusicName(this.filterType);
            this.view.backMusicPath = ShortVideoMediaManager.getMusicPath(this.view.filterMusicName);
            this.view.hasFilterMusic = true;
        }
        this.view.stop();
        if (this.view.gpuFilter != null) {
            // A blend group gets prepareBlend before its reference is cleared; any other filter
            // class is simply dropped.
            if (this.view.gpuFilter instanceof GPUImageFilterGroupNewBlend) {
                ((GPUImageFilterGroupNewBlend) this.view.gpuFilter).prepareBlend();
            }
            this.view.gpuFilter = null;
        }
        this.view.gpuFilter = ShortVideoFilter.createFilter(this.filterType, false, this.view.filterKind, this.view.filterStrength, this.view.getActivity());
        this.view.backSurfaceView.setFilter(this.view.gpuFilter);
        this.view.filterType = this.filterType;
        if (this.view.isCutVideo) {
            PreviewBaseView.setPlayable(this.view, false);
            this.view.restartPlayback();
        } else {
            this.view.play();
        }
        PreviewBaseView.setRendering(this.view, false);
        DialogManager.dismissDialog(this.view.handler);
    }
}
