/*
 * Static helpers for the photo publisher. They decode photos scaled down to a maximum width and
 * turned upright from EXIF, load and cache stamp bitmaps, draw text and icon watermarks onto new
 * copies of bitmaps, and keep per-user flags in the SharedPreferences file "vip_setting". A stamp
 * is typically loaded through loadStampBitmap, which checks the memory cache and then decodes from
 * assets or a file; applyStampWatermark then picks a drawing routine by stamp id, and each routine
 * sizes its text with computeTextSize. The drawing code reads the global Variables.user_name, and
 * the preference keys are prefixed with Variables.user_id. Two synchronized maps hold upload
 * results, and many public methods are one-line aliases of others.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds only static members; the two upload-state maps are the only state kept in memory.
 */
public class UploadImageUtil {
    private static final String LOG_TAG = "TagImageUtil";

    /**
     * Stamp ids that applyStampWatermark and isPremiumStamp compare against Stamp.id with equals,
     * so the id must match this exact string.
     */
    public static final String STAMP_TYPE_NAME_DATE = "2493";
    public static final String STAMP_TYPE_NAME_DATE_LARGE = "2495";
    public static final String STAMP_TYPE_BIRTHDAY = "2491";
    public static final String STAMP_TYPE_RECIPIENT = "2497";
    public static final String STAMP_TYPE_167 = "167";
    public static final double TILT_ANGLE_DEGREES = 45;

    public static final int MAX_SELECTED_PHOTOS = 9;

    public static FilterType getFilterType(int filterType) {
        // Looks up the enum by ordinal with no range check, so an index outside
        // FilterType.values() throws ArrayIndexOutOfBoundsException. formatFilterType is the
        // bounds-checked variant.
        return FilterType.values()[filterType];
    }

    /** A photo can go to the editor once its size is known (both sides read from the file). */
    public static boolean canEdit(int width, int height) {
        return width > 0 && height > 0;
    }

    public static Bitmap loadRotatedImage(String imagePath) {
        // Decodes first, then passes the bitmap and the same path to ImageUtil.adjustOrientation.
        // The meaning of 100 and of the two flags is defined by ImageUtil.
        return ImageUtil.adjustOrientation(imagePath, ImageUtil.decodeBitmap(imagePath, 100, true, true));
    }

    /**
     * Only MAGIC_MIRROR and SINGLECHANNEL produce output: a one-element JSON array whose object
     * has normal_id -1, type 4 and the filter's name. Every other filter gives "". The name
     * written for SINGLECHANNEL is "SINGLE_CHANNEL", which differs from the enum constant name
     * that formatFilterType returns.
     */
    public static String getFilterJson(int filterType) {

        FilterType type = FilterType.values()[filterType];
        String filterName = "";

        switch (type){
            case MAGIC_MIRROR:
                filterName = "MAGIC_MIRROR";
                break;
            case SINGLECHANNEL:
                filterName = "SINGLE_CHANNEL";
                break;
            default:
                break;
        }

        // An empty name means no switch case matched, so the caller receives "" rather than an
        // empty array.
        if (!TextUtils.isEmpty(filterName)) {
            JsonArray jsonArray = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("normal_id", -1L);
            jsonObject.put("type", 4L);
            jsonObject.put("name", filterName);
            jsonArray.add(jsonObject);
            return jsonArray.toJsonString();
        } else {
            return "";
        }
    }

    /**
     * Fills five slots: [0] the subtitle, or else an image URI built from localPath; [1] the
     * title; [2] the description; [3] extraInfo; [4] extraData. Slot 0 stays null when both the
     * subtitle and localPath are empty.
     */
    public static String[] buildStampTexts(Stamp stamp){
        String[] texts = new String[5];
        if (!TextUtils.isEmpty(stamp.subtitle)) {
            texts[0] = stamp.subtitle;
        } else if (!TextUtils.isEmpty(stamp.localPath)) {
            if (stamp.localPath.startsWith("file://")) {
                texts[0] = RecyclingUtils.Scheme.ASSETS.wrap(stamp.localPath.substring(stamp.localPath.lastIndexOf("phototag")));
            } else {
                texts[0] = RecyclingUtils.Scheme.FILE.wrap(stamp.localPath);
            }
        }
        // stamp.name must be non-null. The two name checks run in order, so a name containing both
        // "ilikeyou" and "sinian" gets the ilikeyou texts. Both special cases replace the stamp's
        // own title and description with app string resources.
        if(stamp.name.contains("ilikeyou")){
            texts[1] = RenrenApplication.getContext().getString(R.string.dialog_title_for_ilikeyou_stamp);
            texts[2] = RenrenApplication.getContext().getString(R.string.buy_vip_hint_for_stamp);
        }else if(stamp.name.contains("sinian")){
            texts[1] = RenrenApplication.getContext().getString(R.string.dialog_title_for_sinian_stamp);
            texts[2] = RenrenApplication.getContext().getString(R.string.buy_vip_hint_for_stamp);
        }else{
            texts[1] = stamp.showTitle;
            texts[2] = stamp.description;
        }

        texts[3] = stamp.extraInfo;
        texts[4] = stamp.extraData;
        return texts;

    }



    /**
     * Compares aspect ratios by cross-multiplying instead of dividing. When the destination is
     * relatively narrower than the thumbnail, width decides the scale; otherwise height does. The
     * scale equals destSide * sizeScale% / thumbSide. For example, dest 1000x800, thumb 200x100
     * and sizeScale 50 give 100000 <= 160000, so the width branch returns 1000*50/100/200 = 2.5. A
     * null thumbnail gives 1.0.
     */
    public static float computeStampScale(int destWidth, int destHeight, Bitmap stampThumb, double sizeScale) {
        float result = 1.0f;
        if (stampThumb != null) {
            final int thumbWidth = stampThumb.getWidth();
            final int thumbHeight = stampThumb.getHeight();
            if (destWidth * thumbHeight <= destHeight * thumbWidth) {
                result = (float) (destWidth * sizeScale / 100f / thumbWidth);
            } else {
                result = (float) (destHeight * sizeScale / 100f / thumbHeight);
            }
        }
        return result;
    }

    /**
     * 加载印章缩略图，内存不足时返回null
     */
    public static Bitmap loadStampThumbnail(Stamp stamp) {
        if (stamp == null) {
            return null;
        }

        Bitmap thumb = null;
        try {
            // Passes -1 as the minimum side, so only the pixel cap limits the sample size.
            thumb = loadStampBitmap(stamp, -1, 1166400);//缩略图 宽约960（最小），高约1215（960/0.79）
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return thumb;
    }

    /**
     * Returns null unless the stamp, localPath and name are all present. A cached bitmap is reused
     * when possible; otherwise the stamp is decoded from assets or from a file and the result is
     * put into the cache.
     */
    public static Bitmap loadStampBitmap(Stamp stamp, int minSideLength, int maxNumOfPixels) {
        if (stamp == null || TextUtils.isEmpty(stamp.localPath) || TextUtils.isEmpty(stamp.name)) {
            return null;
        }
        // The key combines name, id and pixel limit, so the same stamp decoded under different
        // limits is cached separately. For example, "heart#12#1166400" and "heart#12#-1" are two
        // entries.
        String bitmapKey = stamp.name + "#" + stamp.id + "#" + maxNumOfPixels;
        Bitmap thumb = UploadImageLoader.getBitmapFromMemoryCache(bitmapKey);
        // A cached bitmap that has been recycled is treated as a miss and decoded again.
        if (thumb == null || thumb.isRecycled()) {
            // Asset stamps are recognised by a substring match on localPath, but
            // loadStampFromAssets opens the asset by stamp.name. The name must therefore be the
            // asset path relative to the assets root.
            if (stamp.localPath.contains("file:///android_asset/")) {
                thumb = loadStampFromAssets(stamp, minSideLength, maxNumOfPixels);
            } else {
                thumb = ImageUtil.decodeSampledBitmap(stamp.localPath, minSideLength, maxNumOfPixels);
            }
            if (thumb != null) {
                Methods.logInfo(LOG_TAG, "thumb name = "
                        + stamp.name + "  size = "
                        + (thumb.getWidth() * thumb.getHeight() * 4 / 1024 / 1024) + "K");
            }
            UploadImageLoader.addBitmapToMemoryCache(bitmapKey, thumb);
        }
        return thumb;
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds, which feed
     * ImageUtil.computeSampleSize; the second pass decodes the pixels at that sample size as
     * ARGB_8888. Any exception is logged and gives null.
     */
    private static Bitmap loadStampFromAssets(Stamp stamp, int minSideLength, int maxNumOfPixels) {
        if (stamp == null || TextUtils.isEmpty(stamp.localPath) || TextUtils.isEmpty(stamp.name)) {
            return null;
        }
        BitmapFactory.Options bitOpt = null;

        bitOpt = new BitmapFactory.Options();
        bitOpt.inJustDecodeBounds = true;
        InputStream is = null;
        InputStream bmpStream = null;
        try {
            is = RenrenApplication.getContext().getAssets().open(stamp.name);
            BitmapFactory.decodeStream(is, null, bitOpt);
            bitOpt.inSampleSize = ImageUtil.computeSampleSize(bitOpt, minSideLength, maxNumOfPixels);
            bitOpt.inJustDecodeBounds = false;
            bitOpt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitOpt.inDither = false;
            bitOpt.inPurgeable = true;
            bitOpt.inInputShareable = true;
            // The asset is opened a second time because the bounds-only pass has already consumed
            // the first stream.
            bmpStream = RenrenApplication.getContext().getAssets().open(stamp.name);
            return BitmapFactory.decodeStream(bmpStream, null, bitOpt);
        } catch (Exception e) {
            Log.e(LOG_TAG, "decodeFile - " + e);
            return null;
        } finally {
            try {
                is.close();
                bmpStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按印章类型在图片上绘制用户名、日期等文字，其他类型返回原图
     */
    public static Bitmap applyStampWatermark(Bitmap originBitmap, Stamp stamp) {
        // A non-null stamp is required. For the four watermark ids, the result is a new bitmap and
        // originBitmap is left unchanged. Any other id returns the very same bitmap object, so
        // callers cannot assume they received a copy.
        Bitmap bitmap = null;
        if (STAMP_TYPE_NAME_DATE.equals(stamp.id)) {
            bitmap = drawNameDateStamp(originBitmap);
        } else if (STAMP_TYPE_NAME_DATE_LARGE.equals(stamp.id)) {
            bitmap = drawNameDateLargeStamp(originBitmap);
        } else if (STAMP_TYPE_BIRTHDAY.equals(stamp.id)) {
            bitmap = drawBirthdayStamp(originBitmap);
        } else if (STAMP_TYPE_RECIPIENT.equals(stamp.id)) {
            bitmap = drawRecipientStamp(originBitmap);
        } else {
            return originBitmap;
        }
        return bitmap;
    }

    //计算在给定宽高内能放下文字的最大字号
    public static int computeTextSize(float width, float height, String text, int color) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        final int MAX_TEXT_SIZE = 15;
        mPaint.setTextSize(DisplayUtil.spToPx(MAX_TEXT_SIZE));
        float font_width = mPaint.measureText(text);
        float font_height = mPaint.descent() - mPaint.ascent();
        int size = MAX_TEXT_SIZE;
        if (font_width >= width || font_height >= height) {
            while (font_width >= width || font_height >= height) {
                size--;
                mPaint.setTextSize(DisplayUtil.spToPx(size));
                font_width = mPaint.measureText(text);
                font_height = mPaint.descent() - mPaint.ascent();
            }
        } else {
            while (font_width < width && font_height < height) {
                size++;
                mPaint.setTextSize(DisplayUtil.spToPx(size));
                font_width = mPaint.measureText(text);
                font_height = mPaint.descent() - mPaint.ascent();
            }
            size--;
        }
        return size;
    }

    /**
     * 根据当前窗口的大小和图片的大小，计算出该图片应该缩小的缩放比
     */
    public static int calculateSampleSize(int displayWidth, int displayHeight, int width, int height) {
        int sampleSize = 1;
        if (width < displayWidth && height < displayHeight) {
            return 1;
        }
        while (width >= displayWidth || width >= displayHeight) {
            sampleSize += 1;
            width /= sampleSize;
            height /= sampleSize;
        }
        return sampleSize;
    }

    /**
     * Draws "TO: " plus the user name, centred in a 385x61 box placed at x=132, y=500 in the
     * bitmap's own pixels. These offsets do not scale with the bitmap's size.
     */
    private static Bitmap drawRecipientStamp(Bitmap bit) {
        //复制一份原图，并生成bitmap
        Bitmap bm = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), bit.getConfig());
        //创建画布，并在画布bitbit上画图片
        Canvas canvas = new Canvas(bm);
        canvas.drawBitmap(bit, 0, 0, null);
        StringBuilder recipientBuilder = new StringBuilder();
        String name = Variables.user_name;
        // Names longer than five characters are cut to five plus "...", so "Alexander" becomes
        // "Alexa...". Variables.user_name must be non-null.
        if (name.length() > 5) {
            name = name.substring(0, 5) + "...";
        }
        recipientBuilder.append("TO: ").append(name);

        final int pWidth = 385;
        final int pHeight = 61;

        TextPaint mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        int dateTextSize = computeTextSize(pWidth, pHeight, recipientBuilder.toString(), Color.BLACK);
        mPaint.setTextSize(DisplayUtil.spToPx(dateTextSize));
        // StaticLayout wraps the text to pWidth. Its height then centres the text vertically,
        // using integer division of the spare height; a layout taller than the box gives a
        // negative offset, which shifts the text up.
        StaticLayout dateLayout = new StaticLayout(recipientBuilder.toString(), mPaint, pWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        final int layoutHeight = dateLayout.getHeight();
        Matrix dateMatrix = new Matrix();
        dateMatrix.setTranslate(132f, 500 + (pHeight - layoutHeight) / 2);
        canvas.save();
        // setMatrix replaces the canvas matrix rather than adding to it, so each translation is
        // absolute. save and restore bring the previous matrix back before the next layout is
        // drawn.
        canvas.setMatrix(dateMatrix);
        dateLayout.draw(canvas);
        canvas.restore();
        return bm;
    }

    /**
     * Draws three blocks. The date and the weekday are right-aligned in 112x24 boxes stacked at
     * y=76 and y=100 on the left; the birthday greeting with the user's name goes in a 512x48 box
     * at x=124.
     */
    private static Bitmap drawBirthdayStamp(Bitmap bit) {
        //复制一份原图，并生成bitmap
        Bitmap bm = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), bit.getConfig());
        //创建画布，并在画布bitbit上画图片
        Canvas canvas = new Canvas(bm);
        canvas.drawBitmap(bit, 0, 0, null);

        // 设置日期
        String name = Variables.user_name;
        if (name.length() > 5) {
            name = name.substring(0, 5) + "...";
        }


        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to give the month number used in the date
        // string.
        int month = calendar.get(Calendar.MONTH) + 1;

        int day = calendar.get(Calendar.DATE);
        String date = String.format(RenrenApplication.getContext().getString(R.string.stamp_date), month, day);
        String time = Methods.formatWeekday(new Date());
        String body = String.format(RenrenApplication.getContext().getString(R.string.birthday_stamp_body), name);

        final int datePWidth = 112;
        final int datePHeight = 24;
        final int contentPWidth = 512;
        final int contentPHeight = 48;

        TextPaint mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        int dateTextSize = computeTextSize(datePWidth, datePHeight, date, Color.WHITE);
        mPaint.setTextSize(DisplayUtil.spToPx(dateTextSize));
        StaticLayout dateLayout = new StaticLayout(date, mPaint, datePWidth, Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 0.0f, false);
        int dateLayoutHeight = dateLayout.getHeight();
        Matrix dateMatrix = new Matrix();
        dateMatrix.setTranslate(4, 76 + (datePHeight - dateLayoutHeight) / 2);
        canvas.save();
        canvas.setMatrix(dateMatrix);
        dateLayout.draw(canvas);
        canvas.restore();

        int timeTextSize = computeTextSize(datePWidth, datePHeight, time, Color.WHITE);
        mPaint.setTextSize(DisplayUtil.spToPx(timeTextSize));
        StaticLayout timeLayout = new StaticLayout(time, mPaint, datePWidth, Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 0.0f, false);
        int timeLayoutHeight = timeLayout.getHeight();
        Matrix timeMatrix = new Matrix();
        timeMatrix.setTranslate(4, 100 + (datePHeight - timeLayoutHeight) / 2);
        canvas.save();
        canvas.setMatrix(timeMatrix);
        timeLayout.draw(canvas);
        canvas.restore();

        int bodyTextSize = computeTextSize(contentPWidth, contentPHeight, body, Color.YELLOW);
        mPaint.setTextSize(DisplayUtil.spToPx(bodyTextSize));
        // One paint is reused for all three blocks, so yellow and the shadow are set only after
        // the white date and weekday are drawn. Setting them earlier would tint and shadow those
        // blocks too.
        mPaint.setColor(Color.YELLOW);
        mPaint.setShadowLayer(0.2f, 3, 3, Color.BLACK);
        StaticLayout contentLayout = new StaticLayout(body, mPaint, contentPWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int contentLayoutHeight = contentLayout.getHeight();
        Matrix contentMatrix = new Matrix();
        contentMatrix.setTranslate(124f, 76 + (contentPHeight - contentLayoutHeight) / 2);
        canvas.save();
        canvas.setMatrix(contentMatrix);
        contentLayout.draw(canvas);
        canvas.restore();
        return bm;
    }

    /**
     * Same layout as drawNameDateStamp but with larger 114x43 boxes at x=286, placed at y=328 and
     * y=371, so the date sits directly under the name.
     */
    private static Bitmap drawNameDateLargeStamp(Bitmap bit) {
        //复制一份原图，并生成bitmap
        Bitmap bm = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), bit.getConfig());
        //创建画布，并在画布bitbit上画图片
        Canvas canvas = new Canvas(bm);
        canvas.drawBitmap(bit, 0, 0, null);

        // 设置日期
        String name = Variables.user_name;
        if (name.length() > 5) {
            name = name.substring(0, 5) + "...";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String date = sdf.format(new Date());
        final int pWidth = 114;
        final int pHeight = 43;
        TextPaint mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        int nameTextSize = computeTextSize(pWidth, pHeight, name, Color.BLACK);
        mPaint.setTextSize(DisplayUtil.spToPx(nameTextSize));
        StaticLayout nameLayout = new StaticLayout(name, mPaint, pWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        final int nameLayoutHeight = nameLayout.getHeight();
        Matrix nameMatrix = new Matrix();
        nameMatrix.setTranslate(286, 328 + (pHeight - nameLayoutHeight) / 2);
        canvas.save();
        canvas.setMatrix(nameMatrix);
        nameLayout.draw(canvas);
        canvas.restore();

        int dateTextSize = computeTextSize(pWidth, pHeight, date, Color.BLACK);
        // The date uses the smaller of the two fitted sizes, so it is never larger than the name.
        // For example, a name fitting at 30sp and a date fitting at 14sp draws the date at 14sp.
        mPaint.setTextSize(DisplayUtil.spToPx(Math.min(nameTextSize, dateTextSize)));
        StaticLayout dateLayout = new StaticLayout(date, mPaint, pWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        final int dateLayoutHeight = dateLayout.getHeight();
        Matrix dateMatrix = new Matrix();
        dateMatrix.setTranslate(286, 371 + (pHeight - dateLayoutHeight) / 2);
        canvas.save();
        canvas.setMatrix(dateMatrix);
        dateLayout.draw(canvas);
        canvas.restore();
        return bm;
    }

    /**
     * 画图片上的姓名和日期
     */
    private static Bitmap drawNameDateStamp(Bitmap bit) {
        //复制一份原图，并生成bitmap
        Bitmap bm = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), bit.getConfig());
        //创建画布，并在画布bitbit上画图片
        Canvas canvas = new Canvas(bm);
        canvas.drawBitmap(bit, 0, 0, null);

        // 设置日期
        String name = Variables.user_name;
        if (name.length() > 5) {
            name = name.substring(0, 5) + "...";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String date = sdf.format(new Date());
        final int pWidth = 112;
        // The name and date boxes are 112x28 at x=129, placed at y=47 and y=75, i.e. one box
        // height apart.
        final int pHeight = 28;
        TextPaint mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        int nameTextSize = computeTextSize(pWidth, pHeight, name, Color.BLACK);
        mPaint.setTextSize(DisplayUtil.spToPx(nameTextSize));
        StaticLayout nameLayout = new StaticLayout(name, mPaint, pWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        final int nameLayoutHeight = nameLayout.getHeight();
        Matrix nameMatrix = new Matrix();
        nameMatrix.setTranslate(129, 47 + (pHeight - nameLayoutHeight) / 2);
        canvas.save();
        canvas.setMatrix(nameMatrix);
        nameLayout.draw(canvas);
        canvas.restore();

        int dateTextSize = computeTextSize(pWidth, pHeight, date, Color.BLACK);
        mPaint.setTextSize(DisplayUtil.spToPx(Math.min(nameTextSize, dateTextSize)));
        StaticLayout dateLayout = new StaticLayout(date, mPaint, pWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        final int dateLayoutHeight = dateLayout.getHeight();
        Matrix dateMatrix = new Matrix();
        dateMatrix.setTranslate(129, 75 + (pHeight - dateLayoutHeight) / 2);
        canvas.save();
        canvas.setMatrix(dateMatrix);
        dateLayout.draw(canvas);
        canvas.restore();
        return bm;
    }

    /**
     * Lays out a 4x4 grid scaled from 1080x675 by mSampleSize, which must be at least 1. Row 0
     * holds the date across three cells, rows 1 and 2 hold the city across two cells, row 3 holds
     * the weekday, and the weather icon fills the 2x2 block at the right. At mSampleSize 1 each
     * cell is 270x168 with 15px padding; at 2 each cell is 135x84 with 7px padding.
     */
    public static Bitmap drawWeatherWatermark(Bitmap src, final int mSampleSize) {
        Methods.logInfo("watermarkdev","inSampleSize:"+mSampleSize);

        int width = src.getWidth();
        int height = src.getHeight();
        final int padding = 15/mSampleSize;
        final int cellWidth = 1080 / mSampleSize / 4;
        final int cellHeight = 675 / mSampleSize / 4;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // src is recycled once it has been copied, so the caller must not use it after this call.
        src.recycle();

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy . MM . dd");
        String today = sdf.format(new Date());
        int pWidth = cellWidth * 3 - (padding * 2);
        int pHeight = cellHeight * 1 - (padding * 2);
        int textSize = computeTextSize(pWidth, pHeight, today, Color.WHITE);
        paint.setTextSize(DisplayUtil.spToPx((textSize)));
        float todayWidth = paint.measureText(today);
        float todayHeight = paint.descent() - paint.ascent();
        float todayPaddingLeft = (pWidth - todayWidth) / 2 + padding;
        // drawText takes a baseline y, so subtracting ascent (a negative value) turns the top of
        // the centred text box into a baseline.
        float todayPaddingTop = padding + (pHeight - todayHeight) / 2 - paint.ascent();
        canvas.drawText(today, todayPaddingLeft, todayPaddingTop, paint);

        pWidth = cellWidth * 2 - (padding * 2);
        pHeight = cellHeight * 2 - (padding * 2);

        String city = Methods.getCityName(SettingManager.getInstance().getWeatherInfo());
        char[] cityCharArray = city.toCharArray();
        int length = cityCharArray.length;
        // Pads one-character city names to " X " and spreads two-character names to "X Y", so
        // short names fill the two-cell box more evenly. Longer names are drawn unchanged.
        if (length == 1) {
            cityCharArray = new char[]{' ', cityCharArray[0], ' '};
        }
        if (length == 2) {
            cityCharArray = new char[]{cityCharArray[0], ' ', cityCharArray[1]};
        }
        city = String.valueOf(cityCharArray);

        textSize = computeTextSize(pWidth, pHeight, city, Color.WHITE);
        paint.setTextSize(DisplayUtil.spToPx((textSize)));
        float cityHeight = paint.descent() - paint.ascent();
        int axisY = cellHeight + padding;
        float cityPaddingTop = axisY + (pHeight - cityHeight) / 2 - paint.ascent();

        // The city shares the date's left edge so both blocks line up in one column.
        canvas.drawText(city, todayPaddingLeft, cityPaddingTop, paint);

        char[] chapars = Methods.formatWeekday(new Date()).toCharArray();

        // Puts a space between every character of the weekday string, so "ABC" becomes "A B C".
        // The string must not be empty, since index 0 is read directly.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(chapars[0]));
        for (int i = 1; i < chapars.length; i++) {
            stringBuilder.append(' ').append(chapars[i]);
        }
        String weekdays = stringBuilder.toString();
        pWidth = cellWidth * 3 - (padding * 2);
        pHeight = cellHeight * 1 - (padding * 2);
        textSize = computeTextSize(pWidth, pHeight, weekdays, Color.WHITE);
        paint.setTextSize(DisplayUtil.spToPx((textSize)));
        float weekdaysHeight = paint.descent() - paint.ascent();
        float weekdaysPaddingTop = cellHeight * 3 + (pHeight - weekdaysHeight) / 2 - paint.ascent();
        canvas.drawText(weekdays, todayPaddingLeft, weekdaysPaddingTop, paint);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = true;
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        int resId = Methods.getWeatherIconResId(SettingManager.getInstance().getWeatherInfo());

        Bitmap weatherBitmap = BitmapFactory.decodeResource(
                RenrenApplication.getContext().getResources(),
                resId, opt);

        // The icon is shrunk by 1/n only when it does not already fit the two-cell box.
        int weatherSampleSize = calculateSampleSize(cellWidth * 2, cellHeight * 2, weatherBitmap.getWidth(), weatherBitmap.getHeight());
        if (weatherSampleSize > 1) {
            Methods.logInfo("watermarkdev","weatherSampleSize:"+weatherSampleSize);
            float scale = (float) 1 / weatherSampleSize;
            weatherBitmap = scaleBitmap(weatherBitmap, scale);
        }
        // 天气图标在右侧 2x2 格内居中
        int weatherBitmapX = cellWidth * 2 + (2 * cellWidth - weatherBitmap.getWidth()) / 2;
        // The icon is centred vertically in rows 1 and 2, which is why cellHeight is added after
        // the centring offset.
        int weatherBitmapY = (2 * cellHeight - weatherBitmap.getHeight()) / 2 + cellHeight;
        canvas.drawBitmap(weatherBitmap, weatherBitmapX, weatherBitmapY, null);

        return bitmap;
    }

    /**
     * Lays out, at mSampleSize 1, an 832x214 date box with 10px padding, and below it an icon and
     * a location name in a row 112px high (162 - 3*10 - 2*10). The date box is 792x194, its text
     * is centred horizontally and then shifted right by 40px, and the icon row starts at y = 214 +
     * 20. srcBitmap is recycled after copying, and mSampleSize must be at least 1.
     */
    public static Bitmap drawLbsWatermark(Bitmap srcBitmap, final int mSampleSize) {
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy . MM . dd");
        String date = sdf.format(new Date());
        String locationStr = SettingManager.getInstance().getLocationName();
        Methods.logInfo("watermarkdev", "inSampleSize:" + mSampleSize);
        final int padding = 10 / mSampleSize;
        final int width = 832 / mSampleSize;
        final int doublePadding = padding * 2;
        final int height = 214 / mSampleSize;
        final int lbsWidth = 162 / mSampleSize - padding * 3 - doublePadding;
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.LEFT);
        int pWidth = width - doublePadding - doublePadding;
        int pHeight = height - doublePadding;
        // The date size is measured before the canvas exists; only the paint's metrics matter for
        // this.
        int textSize = computeTextSize(pWidth, pHeight, date, Color.WHITE);

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, mPaint);
        srcBitmap.recycle();
        mPaint.setTextSize(DisplayUtil.spToPx((textSize)));
        float dateWidth = mPaint.measureText(date);
        float dateHeight = mPaint.descent() - mPaint.ascent();
        float datePaddingLeft = (pWidth - dateWidth) / 2 + padding * 2 + doublePadding;
        float datePaddingTop = padding * 2 + (pHeight - dateHeight) / 2 - mPaint.ascent() + padding;
        canvas.drawText(date, datePaddingLeft, datePaddingTop, mPaint);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = true;
        opt.inJustDecodeBounds = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        int resId = R.drawable.lbs_ic;

        Bitmap locationBitmap = BitmapFactory.decodeResource(
                RenrenApplication.getContext().getResources(),
                resId, opt);

        // A square lbsWidth box is used, so the icon is reduced until it fits the row height.
        int lbsSampleSize = calculateSampleSize(lbsWidth, lbsWidth, locationBitmap.getWidth(), locationBitmap.getHeight());

        if (lbsSampleSize > 1) {
            Methods.logInfo("watermarkdev","lbsSampleSize:"+lbsSampleSize);
            float scale = (float) 1 / lbsSampleSize;
            locationBitmap = scaleBitmap(locationBitmap, scale);
        }

        int locationImageWidth = locationBitmap.getWidth();
        int locationImageHeight = locationBitmap.getHeight();

        int locationTop = height + doublePadding;
        // The icon shares the date's left edge and is centred vertically in the row.
        canvas.drawBitmap(locationBitmap, datePaddingLeft,
                (lbsWidth - locationImageHeight) / 2 + locationTop + doublePadding, null);

        // The location text gets whatever width remains up to 554/mSampleSize once the date's left
        // margin, the icon and the padding are taken out. Its height is the row height.
        pWidth = 554 / mSampleSize - (int) datePaddingLeft - locationImageWidth - doublePadding;
        pHeight = lbsWidth;
        textSize = computeTextSize(pWidth, pHeight, locationStr, Color.WHITE);
        mPaint.setTextSize(DisplayUtil.spToPx(textSize));
        float locationWidth = mPaint.measureText(locationStr);
        float locationHeight = mPaint.descent() - mPaint.ascent();
        // The text starts after the icon plus padding and is pushed right by a quarter of its
        // unused width, not half, so it sits nearer the icon than the centre.
        float locatioinPaddingLeft = datePaddingLeft + locationImageWidth + padding + (pWidth - locationWidth) / 4.0F;
        float locatioinPaddingTop = locationTop + (pHeight - locationHeight) / 2.0F - mPaint.ascent() + doublePadding;

        canvas.drawText(locationStr, locatioinPaddingLeft, locatioinPaddingTop, mPaint);
        return bitmap;
    }

    /**
     * Makes a new bitmap scaled by the matrix with filtering; releasing src remains the caller's
     * job.
     */
    public static Bitmap scaleBitmap(Bitmap src, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return bitmap;
    }

    public static boolean isPremiumStamp(Stamp stamp){
        // True for stamps flagged with extraFlags 1 as well as the four watermark ids. A flagged
        // stamp with any other id passes shouldTransformStamp, yet transformStampBitmap returns
        // its bitmap unchanged.
        return stamp.extraFlags==1 ||STAMP_TYPE_NAME_DATE.equals(stamp.id) || STAMP_TYPE_NAME_DATE_LARGE.equals(stamp.id)
                || STAMP_TYPE_BIRTHDAY.equals(stamp.id) || STAMP_TYPE_RECIPIENT.equals(stamp.id);
    }

    // 上传结果：相册 id / 图片 id -> 是否成功
    private static final java.util.Map<Integer, Boolean> albumUploadStates = new java.util.HashMap<Integer, Boolean>();
    /**
     * Each map is guarded by synchronizing on the map itself, so any other access must lock the
     * same map. A later update for the same id overwrites the earlier result.
     */
    private static final java.util.Map<String, Boolean> pictureUploadStates = new java.util.HashMap<String, Boolean>();

    public static void updateAlbumUploadState(int albumId, boolean success) {
        synchronized (albumUploadStates) {
            albumUploadStates.put(albumId, success);
        }
    }

    public static void updatePictureUploadState(String picId, boolean success) {
        synchronized (pictureUploadStates) {
            pictureUploadStates.put(picId, success);
        }
    }

    /** 删除本地图片文件；fromMediaStore 时同时删掉媒体库里的记录 */
    public static void removeImage(String path, boolean fromMediaStore) {
        // A null or empty path does nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        java.io.File file = new java.io.File(path);
        // A file that exists but cannot be deleted is only logged. The media store row is still
        // removed when fromMediaStore is set.
        if (file.exists() && !file.delete()) {
            Log.w("UploadImageUtil", "can not delete " + path);
        }
        if (fromMediaStore && RenrenApplication.getContext() != null) {
            RenrenApplication.getContext().getContentResolver().delete(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    android.provider.MediaStore.Images.Media.DATA + "=?", new String[]{path});
        }
    }

    /** 按媒体库 id 删除图片；deleteFile 时先删除文件本身 */
    public static void removeImageById(Integer imageId, boolean deleteFile) {
        // Does nothing without an id or an application context.
        if (imageId == null || RenrenApplication.getContext() == null) {
            return;
        }
        android.content.ContentResolver resolver = RenrenApplication.getContext().getContentResolver();
        android.net.Uri uri = android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
        // The file path is read from the media row before the row is deleted, because once the row
        // is gone its path can no longer be looked up.
        if (deleteFile) {
            android.database.Cursor cursor = resolver.query(uri,
                    new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        new java.io.File(cursor.getString(0)).delete();
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        resolver.delete(uri, null, null);
    }

    /**
     * Unlike the other keys in "vip_setting", "vip" has no user id prefix, so it is shared by
     * every account on the device. commit writes synchronously on the calling thread.
     */
    public static void setVip(boolean isVip){
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("vip",isVip).commit();
    }
    public static boolean isVip(){
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getBoolean("vip",false);

    }

    public static void setNeedLoadVipStatus(boolean need){
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is the user id joined directly to the text with no separator, e.g.
        // "42need_load_vip_status".
        editor.putBoolean(Variables.user_id+"need_load_vip_status",need).commit();
    }
    public static void setFilterUsed(int index,boolean used){
        Log.d("PhotoEditActivity", "isVipFilterUsed key = " +Variables.user_id+"_filter_"+index+"_is_used" + " value = " + used);
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Flags are stored per user and per filter index, e.g. "42_filter_3_is_used". isFilterUsed
        // and isFilterLocked read this same key.
        editor.putBoolean(Variables.user_id+"_filter_"+index+"_is_used",used).commit();
    }
    public static void setStampUsed(String index,boolean used){
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Uses the key pattern user id + "_stamp_" + stamp id + "_is_used", which isStampUsed and
        // hasTriedStamp read back.
        editor.putBoolean(Variables.user_id+"_stamp_"+index+"_is_used",used).commit();
    }

    public static boolean isFilterUsed(int index){
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
        Log.d("PhotoEditActivity", "isVipFilterUsed key = " +Variables.user_id+"_filter_"+index+"_is_used" );
        return sharedPreferences.getBoolean(Variables.user_id+"_filter_"+index+"_is_used",false);
    }

    public static boolean isStampUsed(String index){
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getBoolean(Variables.user_id+"_stamp_"+index+"_is_used",false);
    }



    /**
     * Returns false only for the 90 and 270 degree tags, the cases where the stored width and
     * height swap once the image is upright. Any other tag value, or a file whose EXIF cannot be
     * read, gives true.
     */
    public static boolean isOrientationNormal(String imagePath) {
        boolean isNormal = true;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    isNormal = false;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_ROTATE_180:
                    isNormal = true;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isNormal;
    }

    /**
     * Expects the bounds-only result of a first decode, since it reads outWidth and outHeight. It
     * chooses the side that becomes the width once the image is upright and sets the sample size
     * to floor(side / maxWidth). For example, a 4000px side with maxWidth 1080 gives floor(3.70) =
     * 3. With null options both sizes are 0, so the sample size stays 1.
     */
    public static BitmapFactory.Options configDecodeOptions(BitmapFactory.Options options, int maxWidth, boolean isNormal) {
        if (options == null) {
            options = new BitmapFactory.Options();
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;
        // For a photo rotated by 90 or 270 degrees, the stored height becomes the displayed width,
        // so that is the side compared with maxWidth.
        final int width = isNormal ? options.outWidth : options.outHeight;
        if (width > maxWidth) {//只是保证了宽核高中的一个，另外一个可能还是很大
            options.inSampleSize = (int) Math.floor((float) width / maxWidth);
        }
        Methods.log("maxWidth=" + maxWidth + " options.outWidth=" + options.outWidth
                + " options.outHeight=" + options.outHeight
                + " options.inSampleSize=" + options.inSampleSize);
        return options;
    }

    /**
     * Decodes in two passes: bounds first, then pixels through a file descriptor using options
     * from configDecodeOptions. The result is turned upright and finally scaled to exactly
     * maxWidth if it is still wider. Any error or OutOfMemoryError is caught, and the method
     * returns whatever bitmap had been assigned by then, possibly null.
     */
    public static Bitmap decodeScaledPhoto(String imagePath, int maxWidth, int[] result) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapFactory.Options optionsForSize = new BitmapFactory.Options();
        optionsForSize.inJustDecodeBounds = true;
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            BitmapFactory.decodeFile(imagePath, optionsForSize);// 只在得到界面的大小
            // result receives the size stored in the file, before rotation, and only when the
            // array holds at least two entries. It is filled even if opening the stream fails
            // afterwards.
            if (result != null && result.length >= 2) {
                result[0] = optionsForSize.outWidth;
                result[1] = optionsForSize.outHeight;
            }
            try {
                fis = new FileInputStream(imagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            boolean isNormal = isOrientationNormal(imagePath);
            bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, configDecodeOptions(optionsForSize, maxWidth, isNormal));//TODO 这里可能还超过这个大小
            bitmap = ImageUtil.adjustOrientation(imagePath, bitmap);
            if (bitmap != null) {
                if (bitmap.getWidth() > maxWidth) {
                    // Keeps the aspect ratio. For example, a 1333x1000 bitmap with maxWidth 1080
                    // scales by 0.81 to 1080x810.
                    float scale = (maxWidth * 1.0F) / bitmap.getWidth();
                    int newHeight = (int) (bitmap.getHeight() * scale);
                    bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, newHeight, true);
                    Methods.log("maxWidth=" + maxWidth + " bitmap.getWidth()=" + bitmap.getWidth() + " bitmap.getHeight()=" + bitmap.getHeight());
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * Returns -1 for an empty list or when no photo is valid. The position is found again with
     * indexOf, so it relies on the list's equals.
     */
    public static int indexOfFirstValidPhoto(ArrayList<PhotoInfoModel> photoInfoModels) {
        for (PhotoInfoModel photoInfo : photoInfoModels) {
            if (isValidPhoto(photoInfo)) {
                return photoInfoModels.indexOf(photoInfo);
            }
        }
        return -1;
    }

    public static boolean isValidPhoto(PhotoInfoModel photoInfoModel) {
        String imagePath = photoInfoModel.thumbnailPath;
        // The check is case-sensitive, so only a lowercase ".gif" suffix is rejected.
        // thumbnailPath must be non-null.
        if (imagePath.endsWith(".gif")) {
            return false;
        }
        int photoWidth = photoInfoModel.width;
        int photoHeight = photoInfoModel.height;
        // isValidPhotoSize returns true for every input, so the .gif suffix is the only thing that
        // rejects a photo here.
        if (isValidPhotoSize(photoWidth, photoHeight)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isValidPhotoSize(int photoWidth, int photoHeight) {
        return true;
    }

    /** 同 isVip */
    public static boolean isUserVip() {
        return isVip();
    }

    /** 已经试用过的贴纸（同 isStampUsed） */
    public static boolean hasTriedStamp(String stampId) {
        return isStampUsed(stampId);
    }

    /** VIP 贴纸对话框的文字，见 buildStampTexts */
    public static String[] getVipDialogTexts(Stamp stamp) {
        return buildStampTexts(stamp);
    }

    /** 记下已看过 VIP 贴纸的引导 */
    public static void setVipGuideShown(boolean shown) {
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
        sharedPreferences.edit().putBoolean(Variables.user_id + "_vip_guide_shown", shown).commit();
    }

    /** 记下已提示过登录后可用全部滤镜 */
    public static void setFilterPromptShown(boolean shown) {
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
        sharedPreferences.edit().putBoolean(Variables.user_id + "_filter_prompt_shown", shown).commit();
    }

    /** 登录用户可以使用全部滤镜 */
    public static boolean canUseAllFilters() {
        return Variables.user_id != 0;
    }

    /** 未登录时每个高级滤镜只能试用一次，试用过的需要登录 */
    public static boolean isFilterLocked(int filterIndex) {
        // A filter counts as locked once setFilterUsed has stored true for it under the current
        // user id.
        return isFilterUsed(filterIndex);
    }

    /** 滤镜名，用于统计 */
    public static String formatFilterType(int filterType) {
        if (filterType < 0 || filterType >= FilterType.values().length) {
            return "";
        }
        // Returns the enum constant's own name, so SINGLECHANNEL gives "SINGLECHANNEL".
        // Out-of-range indexes give "" instead of throwing.
        return FilterType.values()[filterType].name();
    }

    /** 贴纸图片，内存不足时为 null */
    public static Bitmap getStampBitmap(Stamp stamp) {
        return loadStampThumbnail(stamp);
    }

    /** 需要在贴纸上写用户名、日期等文字的贴纸 */
    public static boolean shouldTransformStamp(Stamp stamp) {
        return isPremiumStamp(stamp);
    }

    public static Bitmap transformStampBitmap(Bitmap bitmap, Stamp stamp) {
        return applyStampWatermark(bitmap, stamp);
    }

    /** mark_type 为 2 的贴纸按镜像（左右翻转）绘制 */
    public static boolean isRightScrollStamp(Stamp stamp) {
        return stamp.markType == 2;
    }

    public static Bitmap handleRightScrollStamp(Bitmap bitmap, Stamp stamp) {
        return ImageUtil.flipBitmapHorizontal(bitmap);
    }

    /** 在 width x height 内放得下文字的最大字号（sp） */
    public static int measureFitTextSize(int width, int height, String text, int color) {
        return computeTextSize(width, height, text, color);
    }

    /**
     * The text fitted into width x height: [0] is the text size in pixels, then the text's lines.
     */
    public static String[] fitTextLines(int width, int height, String text, int color) {
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
            // The single "0" entry means a size of zero with no lines.
            return new String[] {"0"};
        }
        // computeTextSize returns sp, which spToPx converts so that slot 0 holds pixels. Size is
        // measured on the whole string, newlines included, as one line.
        int px = DisplayUtil.spToPx(computeTextSize(width, height, text, color));
        // String.split drops trailing empty lines, so "ab\ncd\n" yields ["px", "ab", "cd"].
        String[] lines = text.split("\n");
        String[] result = new String[lines.length + 1];
        result[0] = String.valueOf(px);
        System.arraycopy(lines, 0, result, 1, lines.length);
        return result;
    }

    /** 第一张可编辑照片的位置，没有时为 -1 */
    public static int findValidIndex(ArrayList<PhotoInfoModel> photoInfoModels) {
        return indexOfFirstValidPhoto(photoInfoModels);
    }

    /** 照片文件存在且可以编辑 */
    public static boolean isPhotoFileValid(PhotoInfoModel model) {
        // The conditions are ordered so that the null and empty checks run before isFile and
        // isValidPhoto read thumbnailPath. isFile is false for missing files and for directories.
        return model != null && !TextUtils.isEmpty(model.thumbnailPath)
                && new java.io.File(model.thumbnailPath).isFile() && isValidPhoto(model);
    }

    /** 按屏幕宽度解码并转正 */
    public static Bitmap decodeBitmap(String imagePath) {
        // Uses the portrait screen width as the width limit and passes no array, so the stored
        // size is not reported.
        return decodeScaledPhoto(imagePath, Variables.screenWidthForPortrait, null);
    }

    /** 同 decodeScaledPhoto：宽不超过 maxWidth，result 收到文件里的原始宽高 */
    public static Bitmap decodeBitmap(String imagePath, int maxWidth, int[] result) {
        return decodeScaledPhoto(imagePath, maxWidth, result);
    }

    /** 同 decodeScaledPhoto */
    public static Bitmap loadBitmap(String imagePath, int maxWidth, int[] result) {
        return decodeScaledPhoto(imagePath, maxWidth, result);
    }

    public static Bitmap decodeBitmapFromPath(String imagePath) {
        return decodeBitmap(imagePath);
    }

    /** The filter description sent with an uploaded photo; "" when the photo has no filter. */
    public static String formatFilterData(String filterData) {
        return filterData == null ? "" : filterData;
    }

    /**
     * Remembers the key of the content just handed to the upload queue (the last one per user), so
     * the same content is known as already sent when the publisher is opened again.
     */
    public static void registerUpload(String uploadKey) {
        if (TextUtils.isEmpty(uploadKey)) {
            return;
        }
        SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("vip_setting", Context.MODE_MULTI_PROCESS);
        // Only the newest key per user is kept, since each call overwrites it. An empty key
        // returns early and leaves the previous value in place.
        sharedPreferences.edit().putString(Variables.user_id + "_last_upload_key", uploadKey).commit();
    }

}
