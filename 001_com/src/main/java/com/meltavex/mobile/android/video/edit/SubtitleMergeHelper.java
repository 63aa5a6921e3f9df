/*
 * Draws subtitle text, overlay views and stamp images onto video frame bitmaps. Positions are in
 * on-screen view pixels and are mapped to the frame by the ratio of frame width to the view width
 * given to the constructor. After setConfig, drawSubtitleFrame is called once per frame. It counts
 * frames at 20 per second, draws the head line of the config's queue once that line's start time
 * is reached, and removes the line after its end time. reset refills the queue from the item's
 * original lines.
 */
package com.meltavex.mobile.android.video.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.entity.SubtitleConfig;
import com.meltavex.mobile.android.video.entity.SubtitleItem;
import com.meltavex.mobile.android.video.entity.SubtitleLine;
import com.meltavex.mobile.android.video.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SubtitleMergeHelper {
    private static String TAG = "SubtitleMergeHelper";
    private SubtitleConfig config;
    /**
     * Frames counted since setConfig or reset; this drives the subtitle clock.
     */
    private int frameIndex = 0;
    /**
     * Stays at -1 until the first drawSubtitleFrame call sets it from the frame width.
     */
    private float textSize = -1f;
    private int viewHeight;
    private int viewWidth;
    private Paint paint = new Paint();
    private TextPaint textPaint;
    private int count;
    private Bitmap scaledBitmap;
    private int height;

    private SubtitleLine currentLine;

    /**
     * Only navigation[0] is read: the on-screen view width used for all scaling.
     */
    public SubtitleMergeHelper(int[] navigation) {
        paint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setTextSize(32);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setDither(true);
        textPaint.setTypeface(Typeface.MONOSPACE);
        viewWidth = navigation[0];
    }

    // returns {line height, number of lines after wrapping to width}
    private int[] measureLines(String text, int width) {
        Rect rect = new Rect();
        float h = -1.0f;
        int count = 0;
        if (!TextUtils.isEmpty(text)) {
            // A run of newlines counts as one break, so blank lines add no count.
            String[] lines = text.split("\n{1,}");
            count = lines.length;

            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                textPaint.getTextBounds(line, 0, line.length(), rect);
                int w = rect.width();
                if (w > width) {
                    // Extra wrapped lines for one text line. For example, a 250 px line in a 100
                    // px width gives ceil(150/100) = 2 extra, 3 in all.
                    int tc = (int) Math.ceil((w - width) / (float) width);
                    if (tc > 0) {
                        count += tc;
                    }
                }

                // The line height comes from the first line's bounds only. Empty text returns {-1,
                // 0}.
                if (h == -1) {
                    h = rect.height();
                }
            }
        }

        int[] ret = new int[2];
        ret[0] = (int) h;
        ret[1] = count;
        return ret;
    }

    public final void setConfig(SubtitleConfig config) {
        // Restarts the clock but does not refill the line queue; reset does that.
        frameIndex = 0;
        this.config = config;
    }

    /**
     * Writes the bitmap as a PNG named after height into the output directory, replacing any file
     * of that name. I/O errors are only printed.
     */
    private static void saveBitmap(Bitmap bitmap, int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File filePic = new File(FileUtils.getOutputDir());

        if (!filePic.exists()) {
            filePic.mkdir();
        }

        filePic = new File(FileUtils.getOutputDir() + "/" + height + ".png");
        if (filePic.exists()) {
            filePic.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void drawView(Bitmap desBitmap, ImageView view) {
        // Overlays are scaled by frame width over portrait screen width, capped at 1, so they only
        // shrink. A 540 px frame on a 1080 px screen gives 0.5.
        float bitmapScale = desBitmap.getWidth() * 1.0f / Variables.screenWidthForPortrait;
        if (bitmapScale > 1f)
            bitmapScale = 1f;
        scaledBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        if (scaledBitmap == null) {
            return;
        }
        int scaledBitmapWidth = (int) (scaledBitmap.getWidth() * bitmapScale);
        int scaledBitmapHeight = (int) (scaledBitmap.getHeight() * bitmapScale);
        Canvas canvas = new Canvas(scaledBitmap);
        view.draw(canvas);
        scaledBitmap = new AreaAveragingScale(scaledBitmap).scale(scaledBitmapWidth, scaledBitmapHeight);
        canvas = new Canvas(desBitmap);
        // Converts view coordinates to frame pixels. The scaled overlay's bottom-right corner is
        // placed at the view's scaled right and bottom, so shrinking pulls it up and to the left.
        float left = desBitmap.getWidth() * 1.0f / viewWidth;

        int px = (int) (view.getRight() * left);
        int py = (int) (view.getBottom() * left);
        int w = px - scaledBitmapWidth;
        int h = py - scaledBitmapHeight;
        canvas.drawBitmap(scaledBitmap, w, h, paint);
    }


    /**
     * Same placement as drawView, but uses a prepared bitmap and the model's right and bottom
     * instead of a live view.
     */
    public final void drawStampChart(Bitmap desBitmap, VideoStampMergeHelper$StampChartModel stampChartModel) {
        float bitmapScale = desBitmap.getWidth() * 1.0f / Variables.screenWidthForPortrait;
        if (bitmapScale > 1f)
            bitmapScale = 1f;

        scaledBitmap = stampChartModel.bitmap;
        if (scaledBitmap == null)
            return;
        int scaledBitmapWidth = (int) (scaledBitmap.getWidth() * bitmapScale);
        int scaledBitmapHeight = (int) (scaledBitmap.getHeight() * bitmapScale);

        scaledBitmap = new AreaAveragingScale(scaledBitmap).scale(scaledBitmapWidth, scaledBitmapHeight);

        Canvas canvas = new Canvas(desBitmap);
        float left = desBitmap.getWidth() * 1.0f / viewWidth;

        int px = (int) (stampChartModel.right * left);
        int py = (int) (stampChartModel.bottom * left);
        int w = px - scaledBitmapWidth;
        int h = py - scaledBitmapHeight;
        canvas.drawBitmap(scaledBitmap, w, h, paint);
    }

    public final boolean drawSubtitleFrame(Bitmap bitmap, int navigation) {
        if (textSize == -1.0f) {
            // Base size 32 is scaled by frame width over view width, for example 540/1080 gives
            // 16. It is set only once and kept across setConfig and reset.
            textSize = (int) (32 * (navigation * 1.0f / viewWidth));
            textPaint.setTextSize(textSize);
        }

        // Counted before any early return, so time keeps advancing while no line is drawn.
        frameIndex++;
        if (config.item.lines.isEmpty()) {
            return false;
        }

        SubtitleLine line = config.item.lines.peek();
        String text = line.text;
        // elapsed seconds at 20 frames per second
        double time = frameIndex * 1.0 / 20;
        Methods.log(TAG + "-视频时长:" + time + "s, 帧数：" + frameIndex + ", start:" + line.startTime + "s, end:" + line.endTime + "s");
        // Before the head line starts, nothing is drawn and false is returned.
        if (time < line.startTime) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] hl = measureLines(text, width);
        int top;
        // Text sits above an 8 dp bottom margin. With height 720, line height 30, 2 lines and 8 dp
        // = 16 px, top is 720 - 60 - 16 = 644. With zero lines, two line heights are reserved.
        if (hl[1] != 0) {
            top = height - hl[0] * hl[1] - Methods.dpToPx(8);
        } else {
            top = height - hl[0] * 2 - Methods.dpToPx(8);
        }
        Canvas canvas = new Canvas(bitmap);

        StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, true);

        canvas.translate(0, top);
        staticLayout.draw(canvas);

        // The line is still drawn on the frame that passes its end, and is then dequeued so the
        // next call shows the following line.
        if (time > line.endTime) {
            config.item.lines.poll();
        }

        return true;
    }

    public final void reset() {
        //把原始的字幕列表重置给lines
        if (config != null && config.item != null) {
            SubtitleItem item = config.item;
            item.lines.clear();
            item.lines.addAll(item.originalLines);
        }
        frameIndex = 0;
    }
}
