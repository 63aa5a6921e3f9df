/*
 * Renders edited photos to JPEG files in the background, drawing person tags and a scaled
 * watermark onto each image. A caller starts the service with an intent carrying a parcelable
 * "photo_list" of PhotoInfoModel and an "is_scan" flag. onHandleIntent passes the list to
 * saveEditedPhotos, which calls createWatermarkedBitmap for each entry; that decodes and maybe
 * upscales the source, then calls drawWatermark, which calls drawTags. Each model's filePath is
 * the source, description the destination path, caption a JSON array of tags and fileSize the
 * width the photo was shown at. initResources in onCreate loads the tag drawables, sizes and paint
 * that every later drawTags call reads, so it must run first.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.photo.PhotoTagView;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.NotificationUtil;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Runs as a foreground service; IntentService handles queued intents one at a time on its single
 * worker thread, so the shared drawing fields below are not used by two saves at once.
 */
public class PhotoSaveService extends IntentService {
    private static final String TAG = "PhotoSaveService";
    private static final int BUFFER_SIZE = 8192;
    private static final int TAG_PADDING_DP = 12;
    /**
     * Watermark size and margins in pixels for a photo whose short side is 640; drawWatermark uses
     * the same numbers as float literals and scales them to the real photo.
     */
    private static final int WATERMARK_HEIGHT = 16;
    private static final int WATERMARK_MARGIN = 18;
    private static final int WATERMARK_SPACING = 18;
    private static final int WATERMARK_WIDTH = 88;
    private static final String WATERMARK_FILE_NAME = "renren_photo_watermark.png";
    /**
     * Tag layout sizes, drawables and the text paint, all set by initResources and read by
     * drawTags; pixel sizes come from dimension resources, so they follow screen density.
     */
    private int TAG_HEIGHT;
    private int TAG_TEXT_SIZE;
    private int TAG_TEXT_COLOR;
    private Drawable BLACK_CIRCLE_DRAWABLE;
    private int BLACK_CIRCLE_SIZE;
    private int BLACK_CIRCLE_MARGIN;
    private Drawable WHITE_CIRCLE_DRAWABLE;
    private int WHITE_CIRCLE_SIZE;
    private int WHITE_CIRCLE_LEFT_MARGIN;
    private int WHITE_CIRCLE_RIGHT_MARGIN;
    private Drawable LEFT_DIR_BACKGROUND;
    private Drawable TEXT_BACKGROUND;
    private int TAG_BOX_HEIGHT;
    private int TAG_PADDING_PX;
    private Paint paint;
    private float FONT_BOTTOM;

    public PhotoSaveService() {
        super("PhotoSaveService");
    }

    /**
     * Returns a new ARGB_8888 copy of srcBitmap with the tags and the asset watermark drawn on it,
     * or srcBitmap itself when the asset cannot be decoded or any Throwable is thrown while
     * drawing.
     */
    private Bitmap drawWatermark(Bitmap srcBitmap, String tags) {
        InputStream is = null;
        Bitmap bkg = null;
        try {
            try {
                int width = srcBitmap.getWidth();
                int height = srcBitmap.getHeight();
                // Scales against the shorter side: for a 1280x960 photo the ratio is 960/640 =
                // 1.5, giving a 132x24 watermark and a 27-pixel margin.
                float scaleRatio = Math.min(width, height) / 640.0f;
                int waterWaterMarkWidth = (int) (88.0f * scaleRatio);
                int waterWaterMarkHeight = (int) (16.0f * scaleRatio);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                is = RenrenApplication.getContext().getAssets().open(WATERMARK_FILE_NAME);
                Bitmap watermark = BitmapFactory.decodeStream(is, null, options);
                // A null decode skips all drawing, so bkg stays null and the unmarked source is
                // returned, without tags either.
                if (watermark != null) {
                    Bitmap waterMarkImg = Bitmap.createScaledBitmap(watermark, waterWaterMarkWidth, waterWaterMarkHeight, true);
                    bkg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas cv = new Canvas(bkg);
                    // The source goes down first, then the tags, then the watermark, so the
                    // watermark sits on top of any tag it overlaps.
                    cv.drawBitmap(srcBitmap, 0.0f, 0.0f, (Paint) null);
                    drawTags(cv, tags);
                    int margin = (int) (18.0f * scaleRatio);
                    // Places the watermark in the top-right corner: with the 1280-wide example, x
                    // = 1280 - 27 - 132 = 1121 and y = 27.
                    cv.drawBitmap(waterMarkImg, (width - margin) - waterMarkImg.getWidth(), margin, (Paint) null);
                    waterMarkImg.recycle();
                }
            } catch (Error error) {
                error.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Catching Error here also covers OutOfMemoryError from the full-size canvas bitmap;
            // the caller then still receives the original bitmap.
            return bkg != null ? bkg : srcBitmap;
        } finally {
            // Runs after the return value is computed, so the asset stream is closed on every
            // path.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the photo, enlarges it to the on-screen width when it was shown noticeably larger
     * than its pixel size, and marks it; any failure, including a failed decode, yields null.
     */
    private Bitmap createWatermarkedBitmap(String photoPath, String tags, int photoViewWidth) {
        try {
            Bitmap bitmap = UploadImageUtil.decodeBitmapFromPath(photoPath);
            // Example: shown at 1080 with a 720-wide source gives 1.5, above 1.2, so the bitmap
            // becomes 1080 wide and its height is multiplied by 1.5; a 1000-wide source gives 1.08
            // and stays as is. Smaller images are never shrunk here.
            float scale = (photoViewWidth * 1.0f) / bitmap.getWidth();
            Log.i("PhotoSaveService", "addRenrenWaterMark src.width = " + bitmap.getWidth() + " photoViewWidth = " + photoViewWidth + " scale = " + scale);
            if (scale > 1.2) {
                bitmap = Bitmap.createScaledBitmap(bitmap, photoViewWidth, (int) (bitmap.getHeight() * scale), false);
            }
            if (bitmap == null) {
                return null;
            }
            return drawWatermark(bitmap, tags);
        } catch (Error error) {
            error.printStackTrace();
            return null;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Draws each tag of the JSON array: a black circle, a white circle and a name box, placed at
     * the tag's stored center and kept inside the canvas. An empty or null string draws nothing.
     */
    private void drawTags(Canvas canvas, String tagInfo) {
        if (TextUtils.isEmpty(tagInfo)) {
            return;
        }
        int containerWidth = canvas.getWidth();
        int containerHeight = canvas.getHeight();
        JsonArray taginfoArr = (JsonArray) JsonParser.parse(tagInfo);
        int blackCircleX = 0;
        int blackCircleY = 0;
        int whiteCircleX = 0;
        int whiteCircleY = 0;
        int textBoxX = 0;
        int textBoxY = 0;
        int textBoxWidth = 0;
        Drawable dir = null;
        // The position variables are declared outside the loop but every one is reassigned in each
        // branch, so no value carries over between tags.
        for (int i = 0; i < taginfoArr.size(); i++) {
            JsonObject jsonObject = (JsonObject) taginfoArr.get(i);
            String nick = jsonObject.getString("target_name");
            int scrollLeft = (int) jsonObject.getNum("center_left_to_photo");
            int scrollTop = (int) jsonObject.getNum("center_top_to_photo");
            int dirType = (int) jsonObject.getNum("tagDirections");
            Rect rect = new Rect();
            this.paint.getTextBounds(nick, 0, nick.length(), rect);
            int textWidth = rect.width();
            int textHeight = rect.height();
            Log.d("PhotoSaveService", "textWidth = " + textWidth + " textHeight = " + textHeight);
            // Full tag width: white circle with its margins plus the padded text; textBoxWidth
            // below is this minus the circle part.
            int tagWidth = this.WHITE_CIRCLE_LEFT_MARGIN + this.WHITE_CIRCLE_SIZE + this.WHITE_CIRCLE_RIGHT_MARGIN + (this.TAG_PADDING_PX * 2) + textWidth;
            // Tag centers are stored in thousandths of the photo size
            int scrollLeft2 = (scrollLeft * containerWidth) / 1000;
            int scrollTop2 = (scrollTop * containerHeight) / 1000;
            int tagLeft = scrollLeft2 - PhotoTagView.TAG_CENTER_OFFSET;
            int tagTop = scrollTop2 - PhotoTagView.TAG_CENTER_OFFSET;
            // Vertical fit example: canvas height 1000, TAG_HEIGHT 60, tagTop 970 gives bottom
            // 1030, so tagTop moves up by 30 to 940; a result below zero is then pinned to 0.
            int tagBottom = tagTop + this.TAG_HEIGHT;
            if (tagBottom > containerHeight) {
                tagTop -= (this.TAG_HEIGHT + tagTop) - containerHeight;
            }
            if (tagTop < 0) {
                tagTop = 0;
            }
            // Direction 0 lays the tag out rightward from tagLeft; it is shifted left until its
            // right edge fits, then pinned at 0 if the tag is wider than the canvas.
            if (dirType == 0) {
                int tagLeft2 = tagLeft + tagWidth;
                if (tagLeft2 > containerWidth) {
                    tagLeft -= tagLeft2 - containerWidth;
                }
                if (tagLeft < 0) {
                    tagLeft = 0;
                }
                blackCircleX = this.BLACK_CIRCLE_MARGIN + tagLeft;
                blackCircleY = ((this.TAG_HEIGHT - this.BLACK_CIRCLE_SIZE) / 2) + tagTop;
                whiteCircleX = tagLeft + this.WHITE_CIRCLE_LEFT_MARGIN;
                whiteCircleY = ((this.TAG_HEIGHT - this.WHITE_CIRCLE_SIZE) / 2) + tagTop;
                textBoxWidth = this.TAG_PADDING_PX + textWidth + this.TAG_PADDING_PX;
                textBoxX = whiteCircleX + this.WHITE_CIRCLE_SIZE + this.WHITE_CIRCLE_RIGHT_MARGIN;
                textBoxY = ((this.TAG_HEIGHT - this.TAG_BOX_HEIGHT) / 2) + tagTop;
                dir = this.TEXT_BACKGROUND;
            } else {
                // Any other direction puts the text box to the left of the circles, so tagLeft is
                // held at least tagWidth from the left edge and no farther right than the canvas
                // width.
                if (tagLeft - tagWidth < 0) {
                    tagLeft = tagWidth;
                }
                if (tagLeft > containerWidth) {
                    tagLeft = containerWidth;
                }
                blackCircleX = this.BLACK_CIRCLE_MARGIN + tagLeft;
                blackCircleY = ((this.TAG_HEIGHT - this.BLACK_CIRCLE_SIZE) / 2) + tagTop;
                whiteCircleX = tagLeft + this.WHITE_CIRCLE_LEFT_MARGIN;
                whiteCircleY = ((this.TAG_HEIGHT - this.WHITE_CIRCLE_SIZE) / 2) + tagTop;
                textBoxWidth = this.TAG_PADDING_PX + textWidth + this.TAG_PADDING_PX;
                // The box ends WHITE_CIRCLE_RIGHT_MARGIN before the white circle and uses the
                // left-pointing background.
                textBoxX = (whiteCircleX - this.WHITE_CIRCLE_RIGHT_MARGIN) - textBoxWidth;
                textBoxY = ((this.TAG_HEIGHT - this.TAG_BOX_HEIGHT) / 2) + tagTop;
                dir = this.LEFT_DIR_BACKGROUND;
            }
            // The circles are drawn before the box and the text last, so the name is always
            // legible above its background.
            this.BLACK_CIRCLE_DRAWABLE.setBounds(blackCircleX, blackCircleY, blackCircleX + this.BLACK_CIRCLE_SIZE, blackCircleY + this.BLACK_CIRCLE_SIZE);
            this.BLACK_CIRCLE_DRAWABLE.draw(canvas);
            this.WHITE_CIRCLE_DRAWABLE.setBounds(whiteCircleX, whiteCircleY, whiteCircleX + this.WHITE_CIRCLE_SIZE, whiteCircleY + this.WHITE_CIRCLE_SIZE);
            this.WHITE_CIRCLE_DRAWABLE.draw(canvas);
            dir.setBounds(textBoxX, textBoxY, textBoxX + textBoxWidth, textBoxY + this.TAG_BOX_HEIGHT);
            dir.draw(canvas);
            int textX = textBoxX + this.TAG_PADDING_PX;
            // Centers the text rectangle in the box and lifts the baseline by half the font's
            // bottom: box top 100, box height 40, text height 20 and bottom 5.0 give 100 + 10 + 20
            // - 2 = 128.
            int textY = (textBoxY + ((this.TAG_BOX_HEIGHT - textHeight) / 2)) + textHeight;
            int textY2 = textY - (((int) this.FONT_BOTTOM) / 2);
            Log.d("PhotoSaveService", "textY = " + textY2 + " tagY = " + tagTop + " tagHeight = " + this.TAG_BOX_HEIGHT + " fontMetrics.bottom = " + this.FONT_BOTTOM);
            canvas.drawText(nick, textX, textY2, this.paint);
        }
    }

    /**
     * Loads everything drawTags reads; the paint's size and color must be set before the font
     * metrics are taken.
     */
    private void initResources() {
        this.TAG_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_tag_height);
        this.TAG_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.photo_tag_text_size);
        this.TAG_TEXT_COLOR = getResources().getColor(R.color.transparent_white_80_percent);
        this.BLACK_CIRCLE_DRAWABLE = getResources().getDrawable(R.drawable.photo_tag_shape_black);
        this.BLACK_CIRCLE_SIZE = getResources().getDimensionPixelSize(R.dimen.photo_tag_black_circle_size);
        this.BLACK_CIRCLE_MARGIN = getResources().getDimensionPixelSize(R.dimen.photo_tag_black_circle_margin);
        this.WHITE_CIRCLE_DRAWABLE = getResources().getDrawable(R.drawable.photo_tag_shape_white);
        this.WHITE_CIRCLE_SIZE = getResources().getDimensionPixelSize(R.dimen.photo_tag_white_circle_size);
        this.WHITE_CIRCLE_LEFT_MARGIN = getResources().getDimensionPixelSize(R.dimen.photo_tag_white_circle_left_margin);
        this.WHITE_CIRCLE_RIGHT_MARGIN = getResources().getDimensionPixelSize(R.dimen.photo_tag_white_circle_right_margin);
        this.TEXT_BACKGROUND = getResources().getDrawable(R.drawable.photo_tag_text_backgroud);
        this.LEFT_DIR_BACKGROUND = getResources().getDrawable(R.drawable.photo_tag_bg_dir_left);
        // The box height comes from the right-pointing background and is used for the
        // left-pointing one too.
        this.TAG_BOX_HEIGHT = this.TEXT_BACKGROUND.getIntrinsicHeight();
        // Converts the same 12 dp padding named by TAG_PADDING_DP.
        this.TAG_PADDING_PX = Methods.dpToPx(12);
        this.paint = new Paint();
        this.paint.setColor(this.TAG_TEXT_COLOR);
        this.paint.setTextSize(this.TAG_TEXT_SIZE);
        this.paint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        this.FONT_BOTTOM = fontMetrics.bottom;
    }

    /**
     * Writes every valid entry to its destination path as a JPEG, deleting any existing file first
     * and, when isScan is set, asking the media scanner to rescan the path after deletion and
     * after a successful write.
     */
    private void saveEditedPhotos(boolean isScan, List<PhotoInfoModel> photoList) {
        BufferedOutputStream bos = null;
        Bitmap bmp = null;
        try {
            try {
                Log.d("PhotoSaveService", "saveEditedPhotoWithMark 共 " + photoList.size() + " 张");
                int photoIndex = 0;
                for (PhotoInfoModel photoInfoModel : photoList) {
                    String photoPath = photoInfoModel.filePath;
                    String savePath = photoInfoModel.description;
                    // Entries missing a source or destination are skipped silently; photoIndex
                    // counts only the entries actually processed.
                    if (!TextUtils.isEmpty(photoPath) && !TextUtils.isEmpty(savePath)) {
                        Log.d("PhotoSaveService", "saveEditedPhotoWithMark 第 " + photoIndex + " 张");
                        photoIndex++;
                        Log.d("PhotoSaveService", "photoPath =  " + photoPath + "\nsavePath = " + savePath);
                        File oldFile = new File(savePath);
                        boolean old = oldFile.exists();
                        if (old) {
                            oldFile.delete();
                            // Rescanning right after deletion lets the media store drop the old
                            // file even if the new write later fails.
                            if (isScan) {
                                RenrenApplication.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(savePath))));
                            }
                        }
                        // One stream field is reused across entries, so the previous photo's
                        // stream is closed before the next file is opened.
                        if (bos != null) {
                            bos.close();
                            bos = null;
                        }
                        bos = new BufferedOutputStream(new FileOutputStream(savePath), 8192);
                        try {
                            try {
                                // The caption holds the tag JSON and fileSize the displayed width
                                // that createWatermarkedBitmap scales against.
                                bmp = createWatermarkedBitmap(photoPath, photoInfoModel.caption, photoInfoModel.fileSize);
                                // Quality 100 keeps the most JPEG detail; the scan broadcast is
                                // sent only when compression reports success.
                                if (bmp != null && bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos) && isScan) {
                                    RenrenApplication.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(savePath))));
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            } catch (OutOfMemoryError error) {
                                error.printStackTrace();
                            }
                        } finally {
                            // Each rendered bitmap is recycled as soon as it is written, so only
                            // one full-size result is held at a time.
                            if (bmp != null && !bmp.isRecycled()) {
                                bmp.recycle();
                            }
                        }
                    }
                }
            } catch (FileNotFoundException e2) {
                // Exceptions thrown outside the per-photo try, such as failing to open an output
                // file, leave the loop, so the remaining photos are not written.
                e2.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            } catch (OutOfMemoryError error2) {
                error2.printStackTrace();
            }
        } finally {
            // Closes the stream of the last photo written, which the loop does not close itself.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // Enters the foreground with notification id 1 before the resources are loaded.
        startForeground(1, NotificationUtil.createNotification(this, "CHANEL_TASK", "任务"));
        initResources();
    }

    @Override // android.app.Service
    public void onDestroy() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override // android.app.IntentService
    protected void onHandleIntent(Intent intent) {
        Log.d("PhotoSaveService", "onHandleIntent");
        // A missing list means nothing is done; a missing flag means no media scan.
        List<PhotoInfoModel> photoList = intent.getParcelableArrayListExtra("photo_list");
        boolean isScan = intent.getBooleanExtra("is_scan", false);
        if (photoList != null) {
            Log.d("PhotoSaveService", "onHandleIntent get PhotoList");
            saveEditedPhotos(isScan, photoList);
        }
    }

    @Override // android.app.Service
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Log.e("PhotoSaveService", "PhotoSaveServiceonStartCommand");
        // Called on every start as well as in onCreate; reusing id 1 updates the one notification
        // instead of adding another.
        startForeground(1, NotificationUtil.createNotification(this, "CHANEL_TASK", "任务"));
        return super.onStartCommand(intent, flags, startId);
    }
}
