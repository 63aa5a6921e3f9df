/*
 * Draws stamps (sticker images with optional text) onto a photo and saves the result as a JPEG at
 * the photo's path plus "_random". It also picks random texts for random stamps and renders some
 * of them into their own PNG files. For a random stamp, randomize picks one line of textContent
 * and stores its index in randomIndex. For stamps with randomType 1, fillRandomStamps (directly or
 * through saveRandomStamp) then writes stamp plus text to buildStampFileName. applyStamps loads
 * that same name for such stamps, so the PNG has to be written before applyStamps runs.
 */
package com.meltavex.mobile.android.publisher.photo.stamp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.publisher.photo.DiyStampFont;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;

import java.io.FileOutputStream;
import java.util.List;

public class RandomStampUtil {
    /**
     * 加在原图路径后的后缀
     */
    private static String randomSuffix = "_random";

    /**
     * 把贴纸绘制到图片上，成功时返回新文件路径，出错时返回原路径
     */
    public static String applyStamps(String filePath, List<Stamp> stamps) {
        String filePath4Send;
        // A null list returns the input unchanged and writes nothing; an empty list still writes a
        // suffixed copy of the photo.
        if (stamps == null) return filePath;
        FileOutputStream os = null;
        try {
            // The output path is the input path plus "_random". The bitmap is read from the
            // input path, and the result is written to this suffixed path at the end.
            filePath4Send = filePath + randomSuffix;
            // 获取bitmap
            Bitmap bitmap = ImageUtil.loadBitmap(filePath, 0, true);
            //创建 packBitmap 完全一样大小
            Bitmap packBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(packBitmap);
            // packBitmap starts as an ARGB_8888 copy of the photo, and every stamp is drawn on top
            // of it.
            canvas.drawBitmap(bitmap, 0, 0, null);
            Stamp draglayer = null;
            // One Matrix serves every stamp; setValues overwrites it on each pass.
            Matrix matrix = new Matrix();
            for (int i = 0; i < stamps.size(); i++) {
                draglayer = stamps.get(i);
                Bitmap stamp;
                // randomType 1 stamps read their generated file, which already has the text drawn
                // in; all other stamps get their bitmap from getStampBitmap.
                if (draglayer.randomType == 1) {
                    stamp = ImageUtil.loadScaledBitmap(buildStampFileName(draglayer), -1, 1166400);
                } else {
                    stamp = UploadImageUtil.getStampBitmap(draglayer);
                }

                // The effect is applied before the transform, so the transform works on the bitmap
                // that already has the effect.
                if (draglayer.effectType == 1) {
                    stamp = StampEditView.applyStampEffect(stamp, draglayer);
                }
                if (UploadImageUtil.shouldTransformStamp(draglayer)) {
                    stamp = UploadImageUtil.transformStampBitmap(stamp, draglayer);
                }

                // This save pairs with the restore at the end of the loop body, so each stamp's
                // matrix is dropped before the next stamp is drawn.
                canvas.save();
                // Like the text matrix below: MPERSP_2 holds the container width and becomes the
                // container-to-bitmap scale.
                float[] stampValues = draglayer.matrixValues.clone();
                // For example, a value of 1080 with a 3240-pixel-wide photo becomes 1080 / 3240 ≈
                // 0.333.
                stampValues[8] /= bitmap.getWidth();
                matrix.setValues(stampValues);
                canvas.concat(StampEditView.convertMatrix(matrix));
                // A null source means the whole stamp; the target is its size times scale, so a
                // 200x100 stamp at scale 1.5 fills a 300x150 rect.
                canvas.drawBitmap(stamp, null, new Rect(0, 0, (int) (stamp.getWidth() * draglayer.scale),
                        (int) (stamp.getHeight() * draglayer.scale)), null);
                if (draglayer.textType == 1) {
                    if (!TextUtils.isEmpty(draglayer.text)) {
                        if (draglayer.useTextMatrix) {
                            // This divides a copy of the stamp's array, so the stored value
                            // stays the same each time this runs.
                            float[] textValues = draglayer.textMatrixValues.clone();
                            textValues[8] /= bitmap.getWidth();
                            matrix.setValues(textValues);
                            // Restore drops the stamp matrix and save opens a new level, so the
                            // restore at the end of the loop still has a save to match.
                            canvas.restore();
                            canvas.save();
                            canvas.concat(StampEditView.convertMatrix(matrix));
                        }
                        // This inner save pairs with the restore after sl.draw, so the text
                        // translate does not carry into later drawing.
                        canvas.save();
                        TextPaint textPaint;
                        StaticLayout sl;
                        textPaint = new TextPaint();
                        textPaint.setAntiAlias(true);
                        textPaint.setColor(draglayer.textColor);
                        textPaint.setTextSize(draglayer.textSize);
                        Typeface tf = null;
                        // A fontIndex of 0 or less keeps the default typeface; if the font file
                        // fails to load, tf stays null and the default is used.
                        if (draglayer.fontIndex > 0) {
                            try {
                                tf = Typeface.createFromFile(DiyStampFont.values()[draglayer.fontIndex].localPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            textPaint.setTypeface(tf);
                        } else {
                            textPaint.setTypeface(null);
                        }
                        // At scale 1 the text size is the larger of the fitted size and textSize:
                        // a fitted size of 40 with textSize 32 gives 40. At any other scale
                        // textSize is kept.
                        if(draglayer.scale == 1.0f) {
                            String[] adaptStrings = UploadImageUtil.fitTextLines(stamp.getWidth() - draglayer.textPaddingX * 2, stamp.getHeight()
                                    - draglayer.textPaddingY * 2, draglayer.text, draglayer.textColor);
                            int adaptTextSize = DisplayUtil.computeTextSize(adaptStrings);
                            if (adaptTextSize > draglayer.textSize) {
                                textPaint.setTextSize(adaptTextSize);
                            } else {
                                textPaint.setTextSize(draglayer.textSize);
                            }

                            // The layout width is the stamp width minus both paddings, times
                            // scale; text wraps inside it.
                            sl = new StaticLayout(draglayer.text, textPaint, (int) ((stamp.getWidth() - draglayer.textPaddingX * 2) * draglayer.scale), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                        } else {
                            sl = new StaticLayout(draglayer.text, textPaint, (int) ((stamp.getWidth() - draglayer.textPaddingX * 2) * draglayer.scale), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                        }
                        // This centres the text vertically in the padded area. Example: height
                        // 200, paddingY 20, scale 1, layout height 60 gives 20 + (160 - 60) / 2 =
                        // 70.
                        canvas.translate(draglayer.textPaddingX * draglayer.scale,
                                draglayer.textPaddingY * draglayer.scale
                                + ((stamp.getHeight() - draglayer.textPaddingY * 2) * draglayer.scale - sl.getHeight()) / 2);
                        sl.draw(canvas);
                        canvas.restore();
                    }
                }

                canvas.restore();
                Methods.logInfo("pw=" + packBitmap.getWidth() + " ph=" + packBitmap.getHeight() + " sw=" + stamp.getWidth() + " sh=" + stamp.getHeight() + " \n" + matrix.toString());
            }
            // The file is written only after every stamp has been drawn. MultiImageManager then
            // maps the original path to the new one.
            os = new FileOutputStream(filePath4Send);
            packBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            MultiImageManager.updateImagePath(filePath, filePath4Send);
        } catch (Throwable e) {
            // 出错时返回原文件路径
            e.printStackTrace();
            return filePath;
        } finally {
            // This runs on both the success path and the error path; os is still null if the
            // failure came before the stream was opened.
            Methods.closeQuietly(os);
        }
        return filePath4Send;
    }

    public static String buildStampFileName(Stamp stamp) {
        // Example: a stamp path "/s/a.png" with randomIndex 2 gives "/s/a.png_random_2", so each
        // text choice has its own file.
        return StampUtils.getStampPath(stamp) + randomSuffix + "_" + stamp.randomIndex;
    }

    /**
     * The file to draw for a stamp: the generated one for randomType 1 once written, else the
     * stamp's own image.
     */
    public static String getStampPath(Stamp stamp) {
        if (stamp.randomType == 1 && new java.io.File(buildStampFileName(stamp)).isFile()) {
            return buildStampFileName(stamp);
        }
        // When the generated file is not used, a non-empty localPath comes before the StampUtils
        // path.
        if (!TextUtils.isEmpty(stamp.localPath)) {
            return stamp.localPath;
        }
        return StampUtils.getStampPath(stamp);
    }

    /**
     * Gives one random stamp its text and, when its image is on the device, writes its generated
     * file (see fillRandomStamps).
     */
    public static void saveRandomStamp(Stamp stamp) {
        if (stamp == null) return;
        // fillRandomStamps uses this bitmap only for a null check, so if the stamp image cannot be
        // loaded nothing is randomized or written.
        Bitmap image = UploadImageUtil.getStampBitmap(stamp);
        List<Stamp> stamps = new java.util.ArrayList<Stamp>();
        stamps.add(stamp);
        fillRandomStamps(image, stamps, getStampPath(stamp));
    }

    /**
     * True when any stamp has randomType 1; a null or empty list gives false.
     */
    public static boolean hasGeneratedStamp(List<Stamp> stamps) {
        if (stamps == null) return false;
        for (Stamp s : stamps) {
            if (s.randomType == 1) return true;
        }
        return false;
    }

    /**
     * True when there is at least one stamp to draw.
     */
    public static boolean hasStamps(List<Stamp> stamps) {
        return stamps != null && !stamps.isEmpty();
    }

    /**
     * Same as hasGeneratedStamp: true if any stamp uses a pre-generated random file.
     */
    public static boolean hasRandomStamp(List<Stamp> stamps) {
        return hasGeneratedStamp(stamps);
    }

    /**
     * One Random is shared by every call to randomize.
     */
    private static final java.util.Random RANDOM = new java.util.Random();

    /**
     * Picks one of a random stamp's texts: textContent holds them one per line. The index is kept
     * in randomIndex, which also names the stamp's generated file.
     */
    public static void randomize(Stamp stamp) {
        if (stamp == null || TextUtils.isEmpty(stamp.textContent)) {
            return;
        }
        // Example: "a\nb\nc" gives three entries, so randomIndex is 0, 1 or 2 and the matching
        // line is used after trimming.
        String[] texts = stamp.textContent.split("\n");
        stamp.randomIndex = RANDOM.nextInt(texts.length);
        stamp.text = texts[stamp.randomIndex].trim();
        // textType 1 makes applyStamps draw this text over the stamp.
        stamp.textType = 1;
    }

    /** True if any stamp is a random one. */
    public static boolean containsRandomStamp(List<Stamp> stamps) {
        if (stamps == null) return false;
        for (Stamp s : stamps) {
            // This checks the random field, not randomType; a random stamp may have no generated
            // file.
            if (s.random == 1) return true;
        }
        return false;
    }

    /**
     * Before the photo is saved, gives each random stamp its text and writes the stamps that use
     * a generated file (randomType 1): the stamp image with its text, as a PNG named by
     * buildStampFileName. The text size fits the stamp as it will be drawn on the photo.
     */
    public static void fillRandomStamps(Bitmap photo, List<Stamp> stamps, String targetPath) {
        // The photo is only checked for null; targetPath is used only in the log message.
        if (stamps == null || photo == null) return;
        for (Stamp s : stamps) {
            if (s.random != 1) continue;
            // Text that is already set is kept, so calling this again does not pick a new line.
            if (TextUtils.isEmpty(s.text)) {
                randomize(s);
            }
            // Random stamps without randomType 1 get a text here, but no file.
            if (s.randomType != 1) continue;
            Bitmap base = UploadImageUtil.getStampBitmap(s);
            if (base == null) {
                Methods.logInfo("RandomStampUtil", "no stamp image for " + targetPath);
                continue;
            }
            // A mutable copy is needed for Canvas; the base bitmap is left unchanged.
            Bitmap generated = base.copy(Bitmap.Config.ARGB_8888, true);
            if (!TextUtils.isEmpty(s.text)) {
                Canvas canvas = new Canvas(generated);
                TextPaint paint = new TextPaint();
                paint.setAntiAlias(true);
                paint.setColor(s.textColor);
                String[] fitted = UploadImageUtil.fitTextLines(generated.getWidth() - s.textPaddingX * 2,
                        generated.getHeight() - s.textPaddingY * 2, s.text, s.textColor);
                // The larger of textSize and the fitted size is used, as in applyStamps at scale
                // 1.
                paint.setTextSize(Math.max(s.textSize, DisplayUtil.computeTextSize(fitted)));
                StaticLayout layout = new StaticLayout(s.text, paint,
                        Math.max(1, generated.getWidth() - s.textPaddingX * 2), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                // Same vertical centring as applyStamps with no scale, using float division.
                canvas.translate(s.textPaddingX, s.textPaddingY
                        + (generated.getHeight() - s.textPaddingY * 2 - layout.getHeight()) / 2f);
                layout.draw(canvas);
            }
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(buildStampFileName(s));
                // PNG keeps the stamp's transparency, which a JPEG would lose.
                generated.compress(Bitmap.CompressFormat.PNG, 100, os);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Methods.closeQuietly(os);
                // The copy is recycled even when writing fails; base is not recycled here.
                generated.recycle();
            }
        }
    }
}
