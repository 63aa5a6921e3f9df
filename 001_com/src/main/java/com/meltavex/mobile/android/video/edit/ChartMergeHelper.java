/*
 * Draws chart overlays onto video frame bitmaps. setConfig loads an animated PNG chart, and each
 * mergeNextFrame call decodes and draws one frame of it, scaled by the output frame width over the
 * width given to the constructor. Static view or stamp charts go through mergeViewIfVisible and
 * mergeStampIfVisible, which only draw inside a time window and rasterize and downscale their
 * image on the first call. The frame counter, the last rendered frame and the cached scaled bitmap
 * are shared state. setConfig must run before mergeNextFrame, and reset() clears the counter and
 * recycles the cached bitmaps.
 */
package com.meltavex.mobile.android.video.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.meltavex.library.apng.ApngACTLChunk;
import com.meltavex.library.apng.ApngFrame;
import com.meltavex.library.apng.ApngFrameRender;
import com.meltavex.library.apng.ApngReader;
import com.meltavex.library.apng.FormatNotSupportException;
import com.meltavex.mobile.android.video.entity.ChartConfig;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;

import java.io.IOException;

public class ChartMergeHelper {
    private static String TAG = "ChartMergeHelper";

    /**
     * Reference width taken from videoSize[0]; every scale factor here is the output width divided
     * by it.
     */
    private int viewWidth;

    private ApngFrameRender frameRender;
    private ApngReader apngReader;
    private ApngACTLChunk animationControl;

    private ChartConfig chartConfig;
    /**
     * Number of animation frames already decoded and drawn, compared against the ACTL frame count
     * to stop decoding.
     */
    private int frameIndex = 0;

    /**
     * Most recently rendered animation frame, drawn again when alignment 16 holds the final frame;
     * reset() recycles it.
     */
    private Bitmap lastFrameBitmap = null;
    /**
     * Downscaled chart image built on the first view or stamp draw and reused until reset()
     * recycles it; both paths share this one field.
     */
    private Bitmap scaledViewBitmap;

    private int viewHeight;

    private Paint paint = new Paint();

    /**
     * Only the first element of videoSize is read.
     */
    public ChartMergeHelper(int[] videoSize) {
        paint.setAntiAlias(true);
        viewWidth = videoSize[0];
    }

    /**
     * The chart's own scale multiplies the frame scale, but the margins get only the frame scale:
     * with scale 0.5, chart scale 2 and margin 100, the chart is drawn at size 1 and offset by 50
     * pixels.
     */
    private void drawScaledFrame(Bitmap bitmap, Bitmap chartBitmap, float scale, int leftMargin, int topMargin) {
        final Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.setScale(scale * chartConfig.scale, scale * chartConfig.scale);
        matrix.postTranslate((int) (leftMargin * scale), (int) (topMargin * scale));

        canvas.drawBitmap(chartBitmap, matrix, null);
    }

    private void drawViewChart(Bitmap bitmap, View chartView, int originalWidth) {
        // Clamped at 1 so the chart is only shrunk: an output 540 wide against a width of 720
        // gives 0.75, while 1080 would give 1.5 and is held at 1.
        float scale = originalWidth * 1.0f / viewWidth;
        if (scale > 1.0f) {
            scale = 1.0f;
        }

        // The view is drawn and scaled only on the first call; later calls reuse the cache, so
        // changes made to the view afterwards do not appear.
        if (scaledViewBitmap == null) {
            scaledViewBitmap = Bitmap.createBitmap(chartView.getMeasuredWidth(),
                    chartView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas viewCanvas = new Canvas(scaledViewBitmap);
            chartView.draw(viewCanvas);

            AreaAveragingScale scaleHelper = new AreaAveragingScale(scaledViewBitmap);
            scaledViewBitmap = scaleHelper.scale((int) (scaledViewBitmap.getWidth() * scale),
                    (int) (scaledViewBitmap.getHeight() * scale));
        }

        Canvas canvas = new Canvas(bitmap);
        // The view's position is scaled by the same factor as its image, so the chart keeps its
        // relative place in the frame.
        int left = (int) (chartView.getLeft() * scale);
        int top = (int) (chartView.getTop() * scale);
        canvas.drawBitmap(scaledViewBitmap, left, top, paint);
    }

    private void drawStampChart(Bitmap bitmap, VideoStampMergeHelper$StampChartModel chartModel, int originalWidth) {
        float scale = originalWidth * 1.0f / viewWidth;
        if (scale > 1.0f) {
            scale = 1.0f;
        }

        // Only the first call reads chartModel.bitmap; later calls draw the cached image even if a
        // different model is passed.
        if (scaledViewBitmap == null) {
            scaledViewBitmap = chartModel.bitmap;

            AreaAveragingScale scaleHelper = new AreaAveragingScale(scaledViewBitmap);
            scaledViewBitmap = scaleHelper.scale((int) (scaledViewBitmap.getWidth() * scale),
                    (int) (scaledViewBitmap.getHeight() * scale));
        }

        Canvas canvas = new Canvas(bitmap);
        int left = (int) (chartModel.left * scale);
        int top = (int) (chartModel.top * scale);
        canvas.drawBitmap(scaledViewBitmap, left, top, paint);
    }

    public final void mergeViewIfVisible(Bitmap bitmap, View chartView, int originalWidth, int frameIndex, int alignment) {
        // alignment 1: only the first 60 frames, 256: only the last 60 frames, otherwise always
        boolean drawStamp = true;
        // frameIndex 60 still draws, so counting from 0 this window covers 61 frames.
        if (alignment == 1) {
            drawStamp = frameIndex <= 60;
        } else if (alignment == 256) {
            int totalFrames = ShortVideoEditSaveInfo.getInstance().totalFrames;
            // With 300 total frames this draws from frame 240 on; the total is read from the
            // save-info singleton on every call.
            drawStamp = frameIndex >= (totalFrames - 60);
        }

        if (drawStamp) {
            drawViewChart(bitmap, chartView, originalWidth);
        }
    }

    /**
     * Returns false when there is no usable config, when a frame cannot be read or decoded, and
     * once alignment 16 has drawn the held last frame; otherwise it returns true, including after
     * a non-holding animation has ended.
     */
    public final boolean mergeNextFrame(Bitmap bitmap, int frameNum, int originalWidth, int leftMargin, int topMargin) {
        if (chartConfig == null) {
            return false;
        }

        // Unlike the view and stamp paths, this scale is not clamped at 1.
        float scale = originalWidth * 1.0f / viewWidth;

        new StringBuilder("chart-time:").append(String.valueOf(chartConfig.alignment));
        int chartStartFrameNum = 0;
        // with alignment 256 the animation starts so that it ends together with the video
        if (chartConfig.alignment == 256) {
            int totalFrames = ShortVideoEditSaveInfo.getInstance().totalFrames;
            int actualFrameNum = animationControl.getNumFrames();
            // An animation as long as the video or longer starts at frame 0; 300 video frames and
            // 90 animation frames start it at frame 210.
            if ((totalFrames - actualFrameNum) > 0) {
                chartStartFrameNum = totalFrames - actualFrameNum;
            }
        }

        Bitmap content;
        // frameNum counts video frames and frameIndex counts animation frames, so nothing is
        // decoded before the start frame or past the animation's end.
        if (frameIndex < animationControl.getNumFrames() && frameNum >= chartStartFrameNum) {
            //draw chart
            ApngFrame frame = null;
            try {
                frame = apngReader.nextFrame();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A read error and a missing frame both end the call with false without advancing
            // frameIndex.
            if (frame == null) {
                return false;
            }

            content = BitmapFactory.decodeStream(frame.getStream());

            if (content == null) {
                return false;
            }

            // The first decoded frame sets the source size, recomputes the chart scale from it and
            // sizes the renderer before any frame is rendered.
            if (frameIndex == 0) {
                chartConfig.sourceWidth = frame.getWidth();
                chartConfig.sourceHeight = frame.getHeight();
                chartConfig.updateScale(chartConfig.scaleType);

                frameRender.ensureSize(chartConfig.sourceWidth, chartConfig.sourceHeight);
            }

            // The rendered frame, not the raw decoded content, is drawn and kept for the hold
            // case.
            Bitmap newFrame = frameRender.renderFrame(frame, content);
            drawScaledFrame(bitmap, newFrame, scale, leftMargin, topMargin);

            lastFrameBitmap = newFrame;

            frameIndex++;
        }

        // with alignment 16 the last frame stays on after the animation has ended
        if (frameIndex >= animationControl.getNumFrames()
                && chartConfig.alignment == 16
                && lastFrameBitmap != null) {
            drawScaledFrame(bitmap, lastFrameBitmap, scale, leftMargin, topMargin);
            return false;
        } else {
            return true;
        }
    }


    public final boolean mergeStampIfVisible(Bitmap bitmap, VideoStampMergeHelper$StampChartModel frame, int originalWidth, int frameIndex, int alignment) {
        boolean drawStamp = true;
        if (alignment == 1) {
            drawStamp = frameIndex <= 60;
        } else if (alignment == 256) {
            int totalFrames = ShortVideoEditSaveInfo.getInstance().totalFrames;
            drawStamp = frameIndex >= (totalFrames - 60);
        }

        if (drawStamp) {
            drawStampChart(bitmap, frame, originalWidth);
        }

        return true;
    }

    /**
     * Restarts the chart frame count; cached bitmaps stay until reset(). Parse failures are
     * logged and clear the config.
     */
    public final void setConfig(ChartConfig chartConfig) {
        frameIndex = 0;
        this.chartConfig = chartConfig;

        // Each config gets a new renderer; the cached bitmaps are left for reset().
        frameRender = new ApngFrameRender();
        animationControl = null;
        try {
            apngReader = new ApngReader(this.chartConfig.content);
            animationControl = apngReader.getActlChunk();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (FormatNotSupportException e) {
            e.printStackTrace();
        }
        // If no ACTL chunk was obtained, chartConfig is cleared, so mergeNextFrame returns false
        // at once.
        if (animationControl == null) {
            this.chartConfig = null;
        }
    }


    /**
     * Leaves chartConfig and the reader in place; only setConfig creates a new reader.
     */
    public final void reset() {
        frameIndex = 0;
        if (lastFrameBitmap != null && !lastFrameBitmap.isRecycled()) {
            lastFrameBitmap.recycle();
            lastFrameBitmap = null;
        }
        if (scaledViewBitmap != null && !scaledViewBitmap.isRecycled()) {
            scaledViewBitmap.recycle();
            scaledViewBitmap = null;
        }
    }

}
