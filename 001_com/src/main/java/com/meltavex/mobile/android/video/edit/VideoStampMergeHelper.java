/*
 * Draws edit-time overlays onto video frame bitmaps. The constructor reads the duration, frame
 * order, both stamp models and the subtitle config from the ShortVideoEditSaveInfo singleton, then
 * builds a chart merger and a subtitle merger with that frame order. mergeStaticBitmap draws the
 * top stamp, mergeChartAt draws the bottom chart stamp for each frame, and mergeFrameAt draws
 * subtitle frames. Each merger gets its config only on first use, guarded by a flag. reset clears
 * both mergers and both flags, so the next pass pushes the configs again.
 */
package com.meltavex.mobile.android.video.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.entity.SubtitleConfig;

public class VideoStampMergeHelper implements IVideoInfoMerge {

    private static final String TAG = "VideoStampMergeHelper";

    private Paint paint = new Paint();

    private SubtitleMergeHelper subtitleMerger;
    private ChartMergeHelper chartMerger;

    private boolean chartApplied = false;


    private VideoStampMergeHelper$StampChartModel stampChart;

    private VideoStampMergeHelper$StampChartModel subtitleStamp;


    /**
     * The view must already be measured, because the bitmap takes its measured width and height,
     * and Bitmap.createBitmap throws if either is zero.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private SubtitleConfig subtitleConfig = null;

    private VideoEditHelper$VideoConfig videoConfig;

    public VideoStampMergeHelper() {
        // settings
        paint.setAntiAlias(true);
        videoConfig = new VideoEditHelper$VideoConfig();
        videoConfig.duration = ShortVideoEditSaveInfo.getInstance().during;
        videoConfig.frameOrder = ShortVideoEditSaveInfo.getInstance().frameOrder;

        // init subtitle helper and chart helper
        chartMerger = new ChartMergeHelper(videoConfig.frameOrder);
        subtitleMerger = new SubtitleMergeHelper(videoConfig.frameOrder);

        stampChart = ShortVideoEditSaveInfo.getInstance().bottomStamp;
        subtitleStamp = ShortVideoEditSaveInfo.getInstance().topStamp;
        // init subtitle
        if (ShortVideoEditSaveInfo.getInstance().subtitleConfig != null) {
            // The subtitle config is kept as a copy(), while the two stamp models are held as
            // shared references.
            subtitleConfig = ShortVideoEditSaveInfo.getInstance().subtitleConfig.copy();
        }
    }

    private void setStampChart(VideoStampMergeHelper$StampChartModel stampChart) {
        this.stampChart = stampChart;
    }

    private void setSubtitleStamp(VideoStampMergeHelper$StampChartModel stamp) {
        subtitleStamp = stamp;
    }

    private void setSubtitleConfig(SubtitleConfig config) {
        subtitleConfig = config;
    }

    @Override
    public final boolean mergeStaticBitmap(Bitmap b) {
        boolean result = false;
        // When the stamp setting is off, nothing is drawn and false is returned. Otherwise the top
        // stamp goes through the subtitle merger and true is returned.
        if (SettingManager.getInstance().isVideoStampEnabled()) {
            subtitleMerger.drawStampChart(b, subtitleStamp);
            result = true;
        }
        return result;
    }

    @Override
    public final void release() {
        if (chartMerger != null) {
            chartMerger.reset();
        }
        if (subtitleMerger != null) {
            subtitleMerger.reset();
        }
    }

    @Override
    public final boolean mergeChartAt(Bitmap b, int frameIndex, int frameStamp) {
        boolean result = false;
        if (stampChart == null) { // no chart stamp was chosen
            return result;
        }
        // With offset 1, chartMerger draws its next frame at the stamp's left and top. With offset
        // 2, the whole stamp goes to mergeStampIfVisible with the stamp's alignment. Any other
        // offset draws nothing and returns false.
        if (stampChart.chartConfig.offset == 1) {
            if (!chartApplied && chartMerger != null) {
                // 设置一次就行了
                chartMerger.setConfig(stampChart.chartConfig);
                chartApplied = true;
            }
            if (chartMerger != null) {
                result = chartMerger.mergeNextFrame(b, frameIndex, frameStamp, stampChart.left,
                        stampChart.top);
            }
        } else if (stampChart.chartConfig.offset == 2) {
            if (stampChart != null) {
                result = chartMerger.mergeStampIfVisible(b, stampChart, frameStamp, frameIndex,
                        stampChart.chartConfig.alignment);
            }
        }
        return result;
    }

    @Override
    public final boolean mergeFrameAt(Bitmap b, int index) {
        if (subtitleConfig == null || subtitleConfig.item == null) {
            return false;
        }
        // The config is pushed to the merger only before the first drawn frame. reset clears
        // subtitleApplied, so a new pass pushes it again.
        if (!subtitleApplied && subtitleMerger != null) {
            // 设置一次就行了
            subtitleMerger.setConfig(subtitleConfig);
            subtitleApplied = true;
        }
        if (subtitleMerger != null) {
            return subtitleMerger.drawSubtitleFrame(b, index);
        }
        return false;
    }

    private boolean subtitleApplied = false;

    public final void reset() {
        if (subtitleMerger != null) {
            subtitleMerger.reset();
            subtitleApplied = false;
        }
        if (chartMerger != null) {
            chartMerger.reset();
            chartApplied = false;
        }
    }
}
