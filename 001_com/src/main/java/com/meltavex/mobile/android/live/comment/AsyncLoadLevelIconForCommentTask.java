/*
 * Builds the level badge shown inside a comment's text. A transparent placeholder span is handed
 * out first. Then the image at the model's URL is loaded, and the badge drawn by LevelPaint
 * replaces that placeholder in the TextView. The creation time, read from the elapsed-realtime
 * clock, is the id that ties a placeholder span to its task, so the callbacks can still find its
 * range after the text has changed around it. After a successful load, the scaled icon and the
 * finished badge go into LevelBitmapCache, which getCachedBitmap reads back. After a failed load,
 * an icon from LevelPaint's own array is drawn and nothing is cached.
 */
package com.meltavex.mobile.android.live.comment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.VerticalImageSpan;

/**
 * 更新Level Icon的任务异步任务
 */
public class AsyncLoadLevelIconForCommentTask {
    /**
     * Text whose spans are rewritten when the load finishes; it also supplies the Context for the
     * spans and the image view.
     */
    private TextView targetView;
    private ConsumeLevelModel levelModel;
    private int iconWidth;
    private int iconHeight;
    /**
     * Set once at construction and used as the id of the placeholder span, so the callbacks
     * replace only the placeholder made by this task.
     */
    private long createTime;
    private LevelBitmapCache bitmapCache;
    private LevelPaint paint;

    private AsyncLoadLevelIconForCommentTask(TextView targetView,
                                             ConsumeLevelModel consumerLevelModel, int iconWidth, int iconHeight,
                                             LevelPaint paint, LevelBitmapCache bitmapCache) {
        this.targetView = targetView;
        this.levelModel = consumerLevelModel;
        // Icon sizes arrive in dp and are stored in pixels, the unit that the image loader and the
        // scaling step below use.
        this.iconWidth = Methods.dpToPx(iconWidth);
        this.iconHeight = Methods.dpToPx(iconHeight);
        this.createTime = SystemClock.elapsedRealtime();
        this.paint = paint;
        this.bitmapCache = bitmapCache;

    }

    /**
     * Returns a new filtered bitmap scaled by the two ratios and leaves the source as it is;
     * ratios of 0.5 and 0.5 turn a 64x64 image into 32x32.
     */
    private static Bitmap scaleBitmap(Bitmap comp, float ratioW, float ratioH) {
        Matrix m = new Matrix();
        m.postScale(ratioW, ratioH);
        return Bitmap.createBitmap(comp, 0, 0, comp.getWidth(),
                comp.getHeight(), m, true);
    }

    public static AsyncLoadLevelIconForCommentTask create(TextView targetView, ConsumeLevelModel levelModel, int iconWidth, int iconHeight,
                                                          LevelPaint paint, LevelBitmapCache bitmapCache) {
        return new AsyncLoadLevelIconForCommentTask(targetView, levelModel, iconWidth, iconHeight, paint, bitmapCache);
    }

    /**
     * Starts an asynchronous load of levelModel.imgUrl through a detached image view, asking the
     * loader for iconWidth x iconHeight pixels; the result reaches the text only through the
     * listener below.
     */
    public void loadIcon() {
        final AutoAttachRecyclingImageView iconView = new AutoAttachRecyclingImageView(targetView.getContext());
        final LoadOptions loadOptions = new LoadOptions();
        loadOptions.setSize(iconWidth, iconHeight);
        iconView.loadImage(levelModel.imgUrl, loadOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingFailed(final String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                // Ignores a callback for any other URL, for instance when levelModel.imgUrl has
                // changed since the load started.
                if (!imageUri.equals(levelModel.imgUrl))
                    return;
                // Falls back to the icon LevelPaint holds for this image level; getLevelIcon first
                // clamps imageLevel into that array's range.
                final Bitmap iconBitmap = paint.getLevelIcon(levelModel);
                Bitmap levelBitmap = paint.drawLevelBitmap(levelModel, iconBitmap, paint);
                BitmapModel model = new BitmapModel(levelBitmap, 1);
                VerticalImageSpan imageSpan = new VerticalImageSpan(targetView.getContext(), levelBitmap, DynamicDrawableSpan.ALIGN_BASELINE);
                SpannableStringBuilder span = SpannableStringBuilder.valueOf(targetView.getText());
                // Finds every placeholder span whose id equals this task's createTime and lays the
                // badge span over the same start and end.
                ReplacedVerticalImageSpan[] spans = span.getSpans(0, span.length(), ReplacedVerticalImageSpan.class);
                for (int i = 0; i < spans.length; i++) {
                    if (spans[i].getId() == createTime) {
                        int start = span.getSpanStart(spans[i]);
                        int end = span.getSpanEnd(spans[i]);
                        // getSpanStart and getSpanEnd return -1 for a span that is no longer
                        // attached, so such a range is skipped.
                        if (start >= 0 && end >= 0 && start <= span.length() && end <= span.length()) {
                            span.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
                // Setting the rebuilt text makes the TextView lay itself out again with the new
                // span.
                targetView.setText(span);
            }

            @Override
            public void onLoadingComplete(final String imageUri, RecyclingImageView view, LoadOptions options, final Drawable drawable, boolean isSystemImg) {
                // The span work is posted so that it runs on the view's UI thread, whichever
                // thread delivers the callback.
                targetView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!imageUri.equals(levelModel.imgUrl))
                            return;
                        // A drawable that is not bitmap-backed leaves the placeholder as it is.
                        if (drawable instanceof BitmapDrawable) {
                            // Scales and caches a mutable ARGB_4444 copy rather than the bitmap
                            // the loader delivered.
                            final Bitmap iconBitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_4444, true);
                            Bitmap newIconBitmap = iconBitmap;
                            try {
                                // The ratios map the copy onto the requested pixel size: a 48x48
                                // image with iconWidth and iconHeight of 32 gives 0.667 on each
                                // axis. If scaling throws, the unscaled copy is used from here on.
                                float xRatio = (float) iconWidth / newIconBitmap.getWidth();
                                float yRatio = (float) iconHeight / newIconBitmap.getHeight();
                                newIconBitmap = scaleBitmap(newIconBitmap, xRatio, yRatio);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Caches the icon by image level and the finished badge by imageLevel
                            // and level with type 1, the type getCachedBitmap asks for when the
                            // model has a URL.
                            bitmapCache.putIcon(levelModel.imageLevel, newIconBitmap);
                            Bitmap levelBitmap = paint.drawLevelBitmap(levelModel, newIconBitmap, paint);
                            BitmapModel model = new BitmapModel(levelBitmap, 1);
                            bitmapCache.putModel(levelModel.imageLevel, levelModel.level, model);
                            VerticalImageSpan imageSpan = new VerticalImageSpan(targetView.getContext(), levelBitmap, DynamicDrawableSpan.ALIGN_BASELINE);
                            SpannableStringBuilder span = SpannableStringBuilder.valueOf(targetView.getText());
                            ReplacedVerticalImageSpan[] spans = span.getSpans(0, span.length(), ReplacedVerticalImageSpan.class);
                            for (int i = 0; i < spans.length; i++) {
                                if (spans[i].getId() == createTime) {
                                    int start = span.getSpanStart(spans[i]);
                                    int end = span.getSpanEnd(spans[i]);
                                    if (start >= 0 && end >= 0 && start <= span.length() && end <= span.length()) {
                                        span.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                            targetView.setText(span);
                        }

                    }
                });

            }

            @Override
            public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingProgress(int current, int total) {

            }

            @Override
            public boolean onNeedProgress() {
                return false;
            }
        });
    }

    /**
     * Returns a fully transparent span of the badge's own size, paint.width by paint.height, so
     * the later swap keeps the line's layout. createTime is set as its id for the lookup in
     * loadIcon.
     */
    public ReplacedVerticalImageSpan createPlaceholderSpan() {
        Bitmap placeHolderBitmap = Bitmap.createBitmap(paint.width, paint.height, Bitmap.Config.ARGB_4444);
        placeHolderBitmap.eraseColor(Color.TRANSPARENT);
        ReplacedVerticalImageSpan span = new ReplacedVerticalImageSpan(targetView.getContext(), placeHolderBitmap, DynamicDrawableSpan.ALIGN_BASELINE);
        span.setId(createTime);
        return span;
    }

    /**
     * Looks up a finished badge for the given model, using type 1 when it has an image URL and 0
     * otherwise, to match how entries are stored. Returns null on a miss, a type mismatch or a
     * recycled bitmap; in that case the caller needs a task to draw the badge.
     */
    public Bitmap getCachedBitmap(ConsumeLevelModel level) {
        int type = 0;
        if (!TextUtils.isEmpty(level.imgUrl)) {
            type = 1;
        }
        BitmapModel model = bitmapCache.getModel(level.imageLevel, level.level, type);
        if (model != null && model.getBitmap() != null && !model.getBitmap().isRecycled()) {
            return model.getBitmap();
        } else {
            return null;
        }
    }
}
