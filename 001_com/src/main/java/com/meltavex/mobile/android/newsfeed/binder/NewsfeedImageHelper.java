/*
 * Chooses, sizes and loads newsfeed photos. getPicUrls picks an item's URLs, getPhotoType sorts
 * each image by aspect ratio, and buildImageUrl rewrites the URL with a size segment chosen from
 * that type, the network and the screen width. bindImage then loads the result into an
 * IconImageView, using load options and a listener sized by one of the calc*Setting methods. For
 * GIF rows, a play button and a progress ring are switched through postGifState, which moves the
 * update onto the main thread when needed. Layout sizes are read once in the constructor from the
 * portrait screen width, so the shared instance from getInstance keeps them for its whole
 * lifetime.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.newsfeed.ImageViewSetting;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.photo.RenrenPhotoUtil;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.NetworkType;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.RoteProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Utility class for newsfeed image processing: URL selection, type detection,
 * image size building, GIF handling, and image view configuration.
 */
public class NewsfeedImageHelper {

    /** The most photos to be shown in grid layout */
    protected static final int MAX_PHOTO_COUNT_DISPLAY = 9;

    /**
     * Selects both the corner icon drawn on a single image (applyIconType) and the size segment
     * put into its URL (getImageSizeParam). getPhotoType only ever returns the three SINGLE_
     * values and getPhotoTypeWithUrl adds GIF_ICON, so MULTI and the fixed-size values are only
     * used when a caller passes them explicitly.
     */
    public enum PhotoType {
        MULTI, SINGLE_NOMAL, SINGLE_LONG, SINGLE_WIDE,
        GIF_ICON, IMAGE_400X400Q85, IMAGE_WIDTH720Q85, IMAGE_300X300Q85
    }

    /**
     * Width-to-height ratio above which an image counts as wide. The size calculations also cap
     * the target height at targetWidth / 6, so a 7000 x 1000 image on a 1080 px screen gets 1080 x
     * 180.
     */
    public static final float MAX_WIDE_RATIO = 6;
    /**
     * Ratio below which an image counts as long: 300 x 900 (ratio 0.33) is long, while 540 x 900
     * (ratio 0.6) is not.
     */
    public static final float MIN_LONG_RATIO = 0.5555555F;

    /**
     * Portrait screen width in pixels, used as the base width by every calc*Setting method.
     */
    public int screenWidth;
    public int smallImageSize;
    /**
     * Portrait width minus 20 dp of side padding; the grid sizes are derived from it.
     */
    public int contentWidth;
    /**
     * Computed with the same formula as gridWidth: a third of contentWidth after two spacing gaps,
     * rounded by adding 0.5 before the int cast truncates.
     */
    public int threeColumnWidth;
    /** Single item size in a 5-column grid */
    public int gridItemSize;
    /** Width of one image item in a 3-column grid */
    public int gridWidth;
    /**
     * Gap between the columns of the three-column grid, 1 dp.
     */
    public int spacing;
    /**
     * Gap between cells of the five-column grid, read from the spacing_5dp dimension resource.
     */
    public int photoSpacing;

    /**
     * Upper end of the portrait ratio band, starting at MIN_LONG_RATIO, in which feed sizing
     * narrows the width to SCALE_FACTOR of the base width instead of using the full width.
     */
    public static final float SQUARE_RATIO_LIMIT = 0.73170733F;
    /**
     * Width share for portrait images in that band: 1080 px * 0.8 = 864 px.
     */
    public static final float SCALE_FACTOR = 0.8f;

    /**
     * A side larger than this makes bindImage size its load request from the view setting, and
     * makes isNormalSize return false.
     */
    public static final int MAX_DIRECT_SIZE = 2048;

    /**
     * States handled by updateGifState: pause icon, play icon, progress ring, or both controls
     * hidden.
     */
    private static final int STATE_GIF_PAUSE = 1;
    private static final int STATE_GIF_PLAY = 2;
    private static final int STATE_LOADING = 3;
    private static final int STATE_HIDDEN = 4;

    /**
     * Origin of a bind call. FROM_FEED makes bindImage check the URL for .gif, and makes
     * bindImageWithGif skip the play button entirely.
     */
    public static final int FROM_FEED = 1;
    public static final int FROM_COMMENT = 2;

    /**
     * Lazily created shared instance, set only inside the synchronized getInstance.
     */
    private static NewsfeedImageHelper instance;
    /**
     * Supplies the quality mode for URL sizing and the image matrix for MATRIX-scaled views.
     */
    protected ImageController imageController;
    /**
     * Decoded once per instance from the default newsfeed drawable and handed out without copying.
     */
    private Bitmap defaultBitmap;

    /**
     * Needs RenrenApplication's context to be ready. Sizes are computed first, from the portrait
     * width as it stands at this moment.
     */
    public NewsfeedImageHelper() {
        initSizes();
        imageController = ImageController.getInstance();
        defaultBitmap = BitmapFactory.decodeResource(
                RenrenApplication.getContext().getResources(),
                R.drawable.vc_0_0_1_newsfeed_image_default);
    }

    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }

    /**
     * Synchronized, so two threads cannot both see null here and build two instances.
     */
    public static synchronized NewsfeedImageHelper getInstance() {
        if (instance == null) {
            instance = new NewsfeedImageHelper();
        }
        return instance;
    }

    /** The display size of a photo shown alone on a comment page; same as calcImageSetting. */
    public ImageViewSetting getImageViewSetting(int width, int height) {
        return calcImageSetting(width, height);
    }

    /** Loads a photo into a comment page's image view (loadImage from FROM_COMMENT). */
    public void loadImage(IconImageView image, ImageViewSetting setting, String picUrl, int width, int height) {
        loadImage(image, setting, picUrl, width, height, FROM_COMMENT);
    }

    /** Same as getPicUrls. */
    public static String[] getImageUrls(NewsfeedItem item) {
        return getPicUrls(item);
    }

    /** A cover on a row without side padding (the full width); same as calcCommentImageSettingSmall. */
    public ImageViewSetting getSetting(int width, int height, boolean fullWidth) {
        return calcCommentImageSettingSmall(width, height, fullWidth);
    }

    /** A cover on a padded row; same as calcFeedImageSetting. */
    public ImageViewSetting getPaddedSetting(int width, int height) {
        return calcFeedImageSetting(width, height);
    }

    /** An image size from the feed; a missing (negative) one counts as 0, the size-less case. */
    public static int parseSize(int size) {
        return size > 0 ? size : 0;
    }

    /** Same as calcCommentImageSetting. */
    public ImageViewSetting getCommentImageSetting(int width, int height, boolean commentImage) {
        return calcCommentImageSetting(width, height, commentImage);
    }

    /**
     * Gives every feed load the same setup: an async animation, a WebP request, the default
     * newsfeed image on failure, and the application context for resources. bindImage passes 0 x 0
     * for images no larger than MAX_DIRECT_SIZE.
     */
    public static LoadOptions createLoadOptions(int width, int height) {
        LoadOptions options = new LoadOptions();
        options.animationForAsync = true;
        options.setRequestWebp(true);
        options.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
        options.setSize(width, height);
        options.resContext = RenrenApplication.getContext();
        return options;
    }

    /**
     * Takes the first URL array whose first entry is non-empty, checking the large, main and plain
     * URL arrays in that order, then falls back to the single compressed URL. Only entry 0 is
     * checked, so later entries may still be empty. The result is never null; it is an empty array
     * when nothing matches.
     */
    public static String[] getPicUrls(NewsfeedItem item) {
        String[] picUrls = new String[]{};
        if ((item.getLargeUrls() != null) && (item.getLargeUrls().length > 0)
                && (!TextUtils.isEmpty(item.getLargeUrls()[0]))) {
            picUrls = item.getLargeUrls();
        } else if ((item.getMainUrls() != null) && (item.getMainUrls().length > 0)
                && (!TextUtils.isEmpty(item.getMainUrls()[0]))) {
            picUrls = item.getMainUrls();
        } else if ((item.getUrls() != null) && (item.getUrls().length > 0)
                && (!TextUtils.isEmpty(item.getUrls()[0]))) {
            picUrls = item.getUrls();
        } else if (item.getCompressUrl() != null) {
            picUrls = new String[]{item.getCompressUrl()};
        }
        return picUrls;
    }

    /**
     * A zero width or height means the size is unknown and gives SINGLE_NOMAL. Otherwise a ratio
     * above 6 is SINGLE_WIDE (1200 x 150, ratio 8) and one below 0.5555555 is SINGLE_LONG (300 x
     * 900, ratio 0.33).
     */
    public static PhotoType getPhotoType(int width, int height) {
        if (width != 0 && height != 0) {
            float ratio = (float) width / (float) height;
            return ratio > MAX_WIDE_RATIO ? PhotoType.SINGLE_WIDE : (ratio < MIN_LONG_RATIO ? PhotoType.SINGLE_LONG : PhotoType.SINGLE_NOMAL);
        }
        return PhotoType.SINGLE_NOMAL;
    }

    /**
     * Like getPhotoType, but a normal-ratio image whose URL ends in .gif becomes GIF_ICON. The
     * wide and long tests run first, so a 1200 x 150 GIF is still SINGLE_WIDE and gets the wide
     * icon.
     */
    public static PhotoType getPhotoTypeWithUrl(int width, int height, String url) {
        if (width != 0 && height != 0) {
            float ratio = (float) width / (float) height;
            return ratio > MAX_WIDE_RATIO ? PhotoType.SINGLE_WIDE
                    : (ratio < MIN_LONG_RATIO ? PhotoType.SINGLE_LONG
                    : (!TextUtils.isEmpty(url) && url.endsWith(".gif") ? PhotoType.GIF_ICON : PhotoType.SINGLE_NOMAL));
        }
        return PhotoType.SINGLE_NOMAL;
    }

    /** 视频封面: 有新封面用新封面, 否则用第一张图 */
    public static String getCoverUrl(NewsfeedItem item) {
        if (!TextUtils.isEmpty(item.getNewVideoCoverUrl())) {
            return item.getNewVideoCoverUrl();
        }
        return getFirstPicUrl(item);
    }

    /** 日志等分享内容的封面: 第一张图 */
    public static String getCoverSource(NewsfeedItem item) {
        return getFirstPicUrl(item);
    }

    /**
     * Returns null when getPicUrls finds no URL, because the array is then empty.
     */
    public static String getFirstPicUrl(NewsfeedItem item) {
        String[] tempUrls = getPicUrls(item);
        return (tempUrls != null && tempUrls.length > 0) ? tempUrls[0] : null;
    }

    /**
     * Returns null for a null array or an index outside 0..length-1, instead of throwing.
     */
    public static String getPicUrlAt(String[] urls, int position) {
        return (urls != null && position > -1 && position < urls.length) ? urls[position] : null;
    }

    protected boolean isValidIndex(int total, int index) {
        return index < total;
    }

    /**
     * Example with a 1080 px portrait width, where dpToPx(1) is 3 and dpToPx(20) is 60:
     * contentWidth is 1020, and threeColumnWidth and gridWidth are (1020 - 6) / 3 + 0.5 = 338.5,
     * truncated to 338. If photoSpacing is 15 px, gridItemSize is (1020 - 60) / 5 + 0.5 = 192.5,
     * truncated to 192.
     */
    private void initSizes() {
        Resources res = RenrenApplication.getContext().getResources();
        this.spacing = Methods.dpToPx(1);
        this.photoSpacing = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.spacing_5dp);
        this.screenWidth = Variables.screenWidthForPortrait;
        this.contentWidth = Variables.screenWidthForPortrait - Methods.dpToPx(20);
        this.threeColumnWidth = (int) ((this.contentWidth - this.spacing * 2) / 3f + 0.5);
        this.gridItemSize = (int) ((this.contentWidth - this.photoSpacing * 4) / 5f + 0.5);
        this.gridWidth = (int) ((this.contentWidth - this.spacing * 2) / 3f + 0.5);
        this.smallImageSize = (int) res.getDimension(R.dimen.newsfeed_item_image_small);
    }

    // ---------- Image loading ----------

    public void loadImage(IconImageView image, ImageViewSetting setting, String picUrl, int width, int height, int fromWhere) {
        bindImage(image, setting, picUrl, width, height, fromWhere);
    }

    public ImageViewSetting createImageSetting(int width, int height) {
        return calcImageSetting(width, height);
    }

    /**
     * Feed calls use the URL-aware type, so .gif images get the GIF icon; other callers go by
     * ratio alone. The setting only supplies the load size and the listener's target size; it does
     * not resize the view here.
     */
    public void bindImage(IconImageView image, ImageViewSetting setting, String picUrl, int width, int height, int fromWhere) {
        PhotoType photoType = getPhotoType(width, height);
        if (fromWhere == FROM_FEED) {
            photoType = getPhotoTypeWithUrl(width, height, picUrl);
        }
        String url = buildImageUrl(photoType, picUrl);
        // buildImageUrl leaves any URL that does not start with http unchanged, so it is treated
        // as a local path and wrapped in the FILE scheme.
        if (url != null && !url.startsWith("http")) {
            url = RecyclingUtils.Scheme.FILE.wrap(url);
        }
        LoadOptions options;
        // Only sources above 2048 px on a side get a load size, taken from the setting: a 3000 x
        // 1000 source loads at setting.width x setting.height, while a 1200 x 800 one uses 0 x 0.
        if (width > MAX_DIRECT_SIZE || height > MAX_DIRECT_SIZE) {
            options = createLoadOptions(setting.width, setting.height);
        } else {
            options = createLoadOptions(0, 0);
        }
        ImageLoadingListener listener = createImageListener(setting.width, setting.height);
        applyIconType(image, photoType);
        // Non-normal types are forced to CENTER_CROP before loading. SINGLE_NOMAL keeps the view's
        // current scale type, and the listener acts on it when loading completes.
        if (photoType != PhotoType.SINGLE_NOMAL) {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Clearing first means the view does not keep showing its previous image while the new one
        // loads.
        image.setImageDrawable(null);
        image.loadImage(url, options, listener);
        image.setVisibility(View.VISIBLE);
    }

    public void bindImageWithGif(final IconImageView image, ImageViewSetting setting, final String picUrl, final int width, final int height, int gifType, final ImageView gifPlay, final RoteProgressBar gifRound, int fromWhere) {
        // Any gifType other than 1 is bound as a still image, with both GIF controls hidden.
        if (gifType != 1) {
            bindImage(image, setting, picUrl, width, height, fromWhere);
            postGifState(gifPlay, gifRound, STATE_HIDDEN);
        } else {
            bindImage(image, setting, picUrl, width, height, fromWhere);
            // Feed rows get no play button and no click handler here, and their GIF controls are
            // left in whatever state they were.
            if (fromWhere != FROM_FEED) {
                postGifState(gifPlay, gifRound, STATE_GIF_PLAY);
                // Normal-size GIFs load in place into the same view. Long or oversized ones go to
                // onGifClicked, which forwards the click to the image view instead.
                gifPlay.setOnClickListener(v -> {
                    if (isNormalSize(width, height)) {
                        loadGifImage(image, picUrl, gifPlay, gifRound);
                    } else {
                        onGifClicked(width, height, gifPlay, gifRound, image, v);
                    }
                });
            }
        }
    }

    /**
     * Loads one cell of the multi-photo grid as a square of gridItemSize, using the MULTI size
     * segment regardless of the width and height passed in.
     */
    public void bindMultiImage(IconImageView image, String picUrl, int gif, int width, int height, int position, int count, boolean enableCount) {
        int imageWidth = this.gridItemSize;
        String url = buildImageUrl(PhotoType.MULTI, picUrl);
        if (url != null && !url.startsWith("http")) {
            url = RecyclingUtils.Scheme.FILE.wrap(url);
        }
        LoadOptions options = createLoadOptions(imageWidth, imageWidth);
        options.animationForAsync = true;
        // The default newsfeed image is shown as a placeholder while the cell loads.
        options.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
        ImageLoadingListener listener = createImageListener(imageWidth, imageWidth);
        // instanceof is false for a null reference, so a null image skips loading and the count
        // update.
        if (image instanceof IconImageView) {
            image.loadImage(url, options, listener);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setVisibility(View.VISIBLE);
            // The count overlay goes only on the ninth cell (position 8), and only when there are
            // more than nine photos: 12 photos puts 12 on that cell. Every other cell is set to 0,
            // so a view that showed a count before loses it.
            if (enableCount && count > MAX_PHOTO_COUNT_DISPLAY && position == MAX_PHOTO_COUNT_DISPLAY - 1) {
                image.setImageCount(count);
            } else {
                image.setImageCount(0);
            }
        }
    }

    // ---------- URL building ----------

    public String getImageUrl(PhotoType type, String url) {
        return buildImageUrl(type, url);
    }

    /**
     * Inserts a size segment before the file name of an http URL. Empty and local URLs come back
     * unchanged, and so does any URL whose type gets no segment (such as GIF_ICON, or SINGLE_NOMAL
     * on a fast network and large screen).
     */
    public String buildImageUrl(PhotoType type, String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        // For a URL ending in .../dir/name.jpg, path is .../dir and the result is
        // .../dir/p/<segment>_name.jpg.
        int pIndex = url.lastIndexOf("/");
        String path = url.substring(0, pIndex);
        StringBuilder newUrl = new StringBuilder();
        boolean isGif = url.endsWith(".gif");
        String sizeParam = getImageSizeParam(type, isGif);
        if (TextUtils.isEmpty(sizeParam)) {
            return url;
        }
        newUrl.append(path).append("/p/").append(sizeParam).append("_");
        newUrl.append(url.substring(path.length() + 1));
        // The .jpg is added after the whole GIF name: name.gif becomes <segment>_name.gif.jpg.
        if (isGif) {
            newUrl.append(".jpg");
        }
        return newUrl.toString();
    }

    // ---------- Image listener ----------

    public ImageLoadingListener createImageListener(final int width, final int height) {
        // The target size is captured when the listener is created, so each bind needs its own
        // listener built with that bind's setting size.
        return new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable loadedDrawable, boolean loadFromUrl) {
                // Views set to MATRIX get a matrix from ImageController, built from the drawable's
                // intrinsic size and the captured target size. All other views are switched to
                // CENTER_CROP.
                if (view.getScaleType().equals(ImageView.ScaleType.MATRIX)) {
                    view.setImageMatrix(NewsfeedImageHelper.this.imageController.createImageMatrix(loadedDrawable.getIntrinsicWidth(), loadedDrawable.getIntrinsicHeight(), width, height));
                } else {
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                super.onLoadingComplete(imageUri, view, options, loadedDrawable, loadFromUrl);
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason reason) {
                super.onLoadingFailed(imageUri, view, options, reason);
                // The failure reason is shown as a toast only while debug tools are enabled;
                // otherwise the failure is handled by the base listener alone.
                if (DebugManager.isEnabled()) {
                    Methods.showToast(FailReason.getDescription(RenrenApplication.getContext(), reason), false);
                }
            }
        };
    }

    // ---------- Image size calculation ----------

    public ImageViewSetting calcFeedImageSetting(float width, float height) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        float targetWidth;
        float targetHeight;
        if (width == 0.0f || height == 0.0f) {
            targetWidth = this.screenWidth;
            targetHeight = this.screenWidth;
        } else if (width >= height) {
            targetWidth = this.screenWidth;
            if (width / height > MAX_WIDE_RATIO) {
                targetHeight = targetWidth / MAX_WIDE_RATIO;
            } else {
                targetHeight = (targetWidth * height) / width;
            }
        } else {
            float widthBigRatio = width / height;
            if (widthBigRatio < MIN_LONG_RATIO) {
                targetWidth = this.screenWidth;
                targetHeight = this.screenWidth;
            } else if (widthBigRatio < SQUARE_RATIO_LIMIT) {
                targetWidth = this.screenWidth * SCALE_FACTOR;
                targetHeight = (targetWidth * height) / width;
            } else {
                targetWidth = this.screenWidth;
                targetHeight = (targetWidth * height) / width;
            }
        }
        // The int casts truncate the target toward zero; the source width and height are passed
        // alongside it unchanged.
        return new ImageViewSetting((int) width, (int) height, (int) targetWidth, (int) targetHeight, scaleType);
    }

    /**
     * With the flag false this is exactly calcFeedImageSetting. With it true, the same branches
     * run on fullWidth, which is screenWidth plus dpToPx(0), instead of on screenWidth.
     */
    public ImageViewSetting calcCommentImageSettingSmall(float width, float height, boolean fromWhere) {
        if (!fromWhere) {
            return calcFeedImageSetting(width, height);
        }
        int fullWidth = this.screenWidth + Methods.dpToPx(0);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        float targetWidth;
        float targetHeight;
        if (width == 0.0f || height == 0.0f) {
            targetWidth = fullWidth;
            targetHeight = fullWidth;
        } else if (width >= height) {
            targetWidth = fullWidth;
            if (width / height > MAX_WIDE_RATIO) {
                targetHeight = targetWidth / MAX_WIDE_RATIO;
            } else {
                targetHeight = (targetWidth * height) / width;
            }
        } else {
            float widthBigRatio = width / height;
            if (widthBigRatio < MIN_LONG_RATIO) {
                targetWidth = fullWidth;
                targetHeight = fullWidth;
            } else if (widthBigRatio < SQUARE_RATIO_LIMIT) {
                targetWidth = fullWidth * SCALE_FACTOR;
                targetHeight = (targetWidth * height) / width;
            } else {
                targetWidth = fullWidth;
                targetHeight = (targetWidth * height) / width;
            }
        }
        return new ImageViewSetting((int) width, (int) height, (int) targetWidth, (int) targetHeight, scaleType);
    }

    /**
     * Landscape handling matches calcFeedImageSetting, but portrait images fix the height at
     * screenWidth and scale the width. On a 1080 px screen, 600 x 1000 gives 648 x 1080, and
     * anything below MIN_LONG_RATIO gives a 1080 square.
     */
    public ImageViewSetting calcImageSetting(float width, float height) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        float targetWidth;
        float targetHeight;
        if (width == 0.0f || height == 0.0f) {
            targetWidth = this.screenWidth;
            targetHeight = this.screenWidth;
        } else if (width >= height) {
            targetWidth = this.screenWidth;
            if (width / height > MAX_WIDE_RATIO) {
                targetHeight = targetWidth / MAX_WIDE_RATIO;
            } else {
                targetHeight = (targetWidth * height) / width;
            }
        } else {
            targetHeight = this.screenWidth;
            float widthBigRatio = width / height;
            if (widthBigRatio < MIN_LONG_RATIO) {
                targetWidth = targetHeight;
            } else {
                targetWidth = (targetHeight * width) / height;
            }
        }
        return new ImageViewSetting((int) width, (int) height, (int) targetWidth, (int) targetHeight, scaleType);
    }

    /**
     * False delegates to calcImageSetting. True runs calcImageSetting's branches on screenWidth
     * plus 20 dp: with dpToPx(20) at 60, that is 1140, so 2000 x 1000 becomes 1140 x 570.
     */
    public ImageViewSetting calcCommentImageSetting(float width, float height, boolean commentImage) {
        if (!commentImage) {
            return calcImageSetting(width, height);
        }
        int fullWidth = this.screenWidth + Methods.dpToPx(20);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        float targetWidth;
        float targetHeight;
        if (width == 0.0f || height == 0.0f) {
            targetWidth = fullWidth;
            targetHeight = fullWidth;
        } else if (width >= height) {
            targetWidth = fullWidth;
            if (width / height > MAX_WIDE_RATIO) {
                targetHeight = targetWidth / MAX_WIDE_RATIO;
            } else {
                targetHeight = (targetWidth * height) / width;
            }
        } else {
            targetHeight = fullWidth;
            float widthBigRatio = width / height;
            if (widthBigRatio < MIN_LONG_RATIO) {
                targetWidth = targetHeight;
            } else {
                targetWidth = (targetHeight * width) / height;
            }
        }
        return new ImageViewSetting((int) width, (int) height, (int) targetWidth, (int) targetHeight, scaleType);
    }

    /**
     * Follows calcFeedImageSetting, but an image under 350 px on either side keeps its own size
     * unless it is wider than 6:1 or falls in a narrow portrait band. On a 1080 px screen: 300 x
     * 200 stays 300 x 200, 300 x 400 (ratio 0.75) stays 300 x 400, 200 x 400 (ratio 0.5) becomes
     * 1080 x 1080, and 2100 x 300 (ratio 7) becomes 1080 x 180.
     */
    public ImageViewSetting calcImageSettingLimited(float width, float height) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        float targetWidth;
        float targetHeight;
        if (width == 0.0f || height == 0.0f) {
            targetWidth = this.screenWidth;
            targetHeight = this.screenWidth;
        } else if (width >= height) {
            targetWidth = this.screenWidth;
            if (width / height > MAX_WIDE_RATIO) {
                targetHeight = targetWidth / MAX_WIDE_RATIO;
            } else if (width < 350.0f || height < 350.0f) {
                // small images keep their own size
                targetWidth = width;
                targetHeight = height;
            } else {
                targetHeight = (targetWidth * height) / width;
            }
        } else {
            float widthBigRatio = width / height;
            if (widthBigRatio < MIN_LONG_RATIO) {
                targetWidth = this.screenWidth;
                targetHeight = this.screenWidth;
            } else if (widthBigRatio < SQUARE_RATIO_LIMIT) {
                targetWidth = this.screenWidth * SCALE_FACTOR;
                targetHeight = (targetWidth * height) / width;
            } else if (width < 350.0f || height < 350.0f) {
                targetWidth = width;
                targetHeight = height;
            } else {
                targetWidth = this.screenWidth;
                targetHeight = (targetWidth * height) / width;
            }
        }
        return new ImageViewSetting((int) width, (int) height, (int) targetWidth, (int) targetHeight, scaleType);
    }

    // ---------- GIF handling ----------

    public void loadGifImage(final AutoAttachRecyclingImageView imageView, final String url, final ImageView gifPlay, final RoteProgressBar gifRound) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setRequestWebp(false);
        loadOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
        loadOptions.resContext = RenrenApplication.getContext();
        loadOptions.isGif = true;
        imageView.loadImage(url, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
                super.onLoadingCancelled(imageUri, view, options);
                int state = STATE_HIDDEN;
                // A null options, or one without isGif, hides both controls instead of restoring
                // the play icon.
                if (options != null && options.isGif) {
                    state = STATE_GIF_PLAY;
                }
                postGifState(gifPlay, gifRound, state);
            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable result, boolean fromDistCache) {
                super.onLoadingComplete(imageUri, view, options, result, fromDistCache);
                postGifState(gifPlay, gifRound, STATE_GIF_PAUSE);
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason reason) {
                super.onLoadingFailed(imageUri, view, options, reason);
                int state = STATE_HIDDEN;
                if (options != null && options.isGif) {
                    state = STATE_GIF_PLAY;
                }
                postGifState(gifPlay, gifRound, state);
            }

            @Override
            public void onLoadingProgress(int percent, int byteCount) {
                // Every progress call moves the controls to the loading state and passes the
                // percent to the ring.
                postGifState(gifPlay, gifRound, STATE_LOADING);
                gifRound.setProgress(percent);
            }

            @Override
            public boolean onNeedProgress() {
                return true;
            }
        });
    }

    // ---------- Photo operations ----------

    /** 打开这条新鲜事的图片详情(相册页) */
    public void openDetail(NewsfeedItem item, boolean isMultiSingle) {
        openPhoto(item, isMultiSingle);
    }

    /**
     * Opens the photo page for the item's actor. When isMultiSingle is true the source id is sent
     * as 0. The first media id is passed along, or 0 when the array is empty.
     */
    public void openPhoto(NewsfeedItem item, boolean isMultiSingle) {
        PhotosNew.show(VarComponent.getCurrentActivity(), item.getActorId(), item.getActorName(), (isMultiSingle ? 0 : item.getSourceId()), (item.getMediaIds().length > 0 ? item.getMediaIds()[0] : 0), item.getDisplayTitle(), null, null, null, null, null, null, null, 0, null, 0, 0, -100, item.getFlagValue());
    }

    /**
     * Returns 0 for a null or empty array, otherwise the first element.
     */
    public int getFirstValue(int[] field) {
        if (field == null || field.length <= 0) {
            return 0;
        }
        return field[0];
    }

    /**
     * 保存新鲜事的大图到相册: all 为 true 时保存每一张, 否则只保存第一张。没有大图时什么都不做。
     */
    public static void saveImage(NewsfeedItem item, boolean all) {
        // A null item is handled like an item with no large URLs, so nothing is saved.
        String[] urls = item == null ? null : item.getLargeUrls();
        if (urls == null || urls.length == 0) {
            return;
        }
        if (!all) {
            saveImage(urls[0]);
            return;
        }
        // Each URL goes through saveImage(url) on its own, so each one shows its own result toast.
        for (String url : urls) {
            saveImage(url);
        }
    }

    /** 同 saveImage(item, all) */
    public static void downloadImage(NewsfeedItem item, boolean all) {
        saveImage(item, all);
    }

    /** 同 saveImage(url) */
    public static void downloadImage(String url) {
        saveImage(url);
    }

    /**
     * Branches on RenrenPhotoUtil.getImageType: -1 shows a wrong-URL toast, 0 copies the image out
     * of the loader cache, 1 downloads it on a new thread, and any other value does nothing. Every
     * branch returns on its normal path, so only an exception thrown inside a branch reaches the
     * failure toast after the switch.
     */
    public static void saveImage(final String url) {
        int state = RenrenPhotoUtil.getImageType(url);
        Exception failure;

        switch (state) {
            case -1:
                try {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.PhotoNew_url_wrong_save_failed), false);
                    return;
                } catch (Exception e) {
                    failure = e;
                }
                break;
            case 0:
                try {
                    // The file name joins SAVE_DIR, a millisecond timestamp and the URL's suffix,
                    // so repeated saves of the same image produce separate files.
                    final String t = RenrenPhotoUtil.SAVE_DIR + "renren_" + System.currentTimeMillis() + RecyclingUtils.getFileSuffix(url);
                    // A non-null file means the image was already cached and has been copied. The
                    // copy is passed to ImageUtil.scanFile and its path is shown in the toast.
                    File xcf = RecyclingUtils.copyCachedFile(url, t, false, null);
                    if (xcf != null) {
                        ImageUtil.scanFile(RenrenApplication.getContext(), xcf.getAbsolutePath());
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.PhotoNew_java_6) + xcf.getAbsolutePath(), true);
                    } else {
                        // Not cached yet: the image is loaded without keeping a memory copy, and
                        // the completion callback copies it from the cache to the same target
                        // name.
                        LoadOptions options = new LoadOptions();
                        options.createMemory = false;
                        final String imageUrl = url;
                        RecyclingImageLoader.loadImage(null, url, options, new BaseImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable loadedDrawable, boolean loadedFromUrl) {
                                File xcf = RecyclingUtils.copyCachedFile(imageUrl, t, false, null);
                                if (xcf != null) {
                                    ImageUtil.scanFile(RenrenApplication.getContext(), xcf.getAbsolutePath());
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.PhotoNew_java_6) + xcf.getAbsolutePath(), true);
                                } else {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.PhotoNew_java_7), false);
                                }
                            }
                        });
                    }
                    return;
                } catch (Exception e2) {
                    try {
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.PhotoNew_java_7), false);
                        e2.printStackTrace();
                        return;
                    } catch (Exception e3) {
                        failure = e3;
                    }
                }
                break;
            case 1:
                try {
                    // Streams the URL in 1 KB chunks to a temp GIF file, off the calling thread.
                    // Download errors are only printed, and the calling thread has already
                    // returned.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileOutputStream fos = null;
                            InputStream is = null;
                            HttpURLConnection connection = null;
                            try {
                                connection = (HttpURLConnection) new URL(url).openConnection();
                                connection.connect();
                                is = connection.getInputStream();
                                File gifFile = null;
                                try {
                                    gifFile = RenrenPhotoUtil.createTempGifFile();
                                    fos = new FileOutputStream(gifFile);
                                    int downloadSize = 0;
                                    int fileSize = connection.getContentLength();
                                    byte[] buffer = new byte[1024];
                                    int size;
                                    while (-1 != (size = is.read(buffer))) {
                                        fos.write(buffer, 0, size);
                                        downloadSize += size;

                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.arg1 = (int) (((float) downloadSize / fileSize) * 100);
                                    }
                                    fos.close();
                                    is.close();
                                    // getContentLength returns -1 when the length is unknown; this
                                    // check then fails and no success toast is shown.
                                    if (downloadSize == fileSize) {
                                        Message msg = new Message();
                                        msg.what = 2;
                                        ImageUtil.scanFile(RenrenApplication.getContext(), gifFile.getPath());
                                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.PhotoNew_java_6) + gifFile.getPath(), true);
                                    }
                                } catch (Exception e) {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                Message msg = new Message();
                                msg.what = 3;
                                e.printStackTrace();
                            } finally {
                                if (connection != null) {
                                    connection.disconnect();
                                }
                                try {
                                    if (is != null) {
                                        is.close();
                                    }
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                    return;
                } catch (Exception e) {
                    failure = e;
                }
                break;
            default:
                return;
        }
        // Reached only from a catch inside a branch, where failure holds the caught exception.
        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.PhotoNew_java_7), false);
        failure.printStackTrace();
    }

    // ---------- Utility methods ----------

    /** Detects low-speed network or small screen for downgrading image quality */
    public static boolean shouldUseLowQuality() {
        boolean lowSpeed = NetworkType.get() != NetworkType.wifi
                && NetworkType.get() != NetworkType._4g;
        boolean smallScreen = Variables.screenWidthForPortrait < 720;
        return lowSpeed || smallScreen;
    }

    // ---------- Private helper methods ----------

    private void applyIconType(IconImageView image, PhotoType photoType) {
        if (photoType == PhotoType.SINGLE_LONG) {
            image.setIconType(IconImageView.IconType.LONG_ICON);
        } else if (photoType == PhotoType.SINGLE_WIDE) {
            image.setIconType(IconImageView.IconType.WIDE_ICON);
        } else if (photoType == PhotoType.GIF_ICON) {
            image.setIconType(IconImageView.IconType.GIF_ICON);
        } else {
            image.setIconType(IconImageView.IconType.NO_ICON);
        }
    }

    /**
     * Android view changes must run on the main thread, so calls from other threads are posted to
     * the application handler and applied later, in the order they were posted.
     */
    private void postGifState(final ImageView gifPlay, final RoteProgressBar gifRound, final int state) {
        if (Methods.isMainThread()) {
            updateGifState(gifPlay, gifRound, state);
        } else {
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateGifState(gifPlay, gifRound, state);
                }
            });
        }
    }

    /**
     * An unknown state leaves both views unchanged.
     */
    private void updateGifState(ImageView gifPlay, RoteProgressBar gifRound, int state) {
        switch (state) {
            case STATE_GIF_PAUSE:
                gifRound.setVisibility(View.GONE);
                gifPlay.setImageResource(R.drawable.newsfeed_btn_gif_pause);
                gifPlay.setVisibility(View.VISIBLE);
                break;
            case STATE_GIF_PLAY:
                gifRound.setVisibility(View.GONE);
                gifPlay.setImageResource(R.drawable.newsfeed_btn_gif_play);
                gifPlay.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                gifRound.setVisibility(View.VISIBLE);
                gifPlay.setVisibility(View.GONE);
                break;
            case STATE_HIDDEN:
                gifRound.setVisibility(View.GONE);
                gifPlay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Long or oversized GIFs forward the click to the image view through performClick. Normal ones
     * only restore the play icon.
     */
    private void onGifClicked(int width, int height, ImageView gifPlay, RoteProgressBar gifRound, IconImageView image, View view) {
        if (!isNormalSize(width, height)) {
            image.performClick();
        } else {
            postGifState(gifPlay, gifRound, STATE_GIF_PLAY);
        }
    }

    /**
     * False for images below MIN_LONG_RATIO or above MAX_DIRECT_SIZE on either side, such as 300 x
     * 900 or 3000 x 1000. A zero height makes the float ratio infinite or NaN; neither compares
     * below the limit, so only the size test applies.
     */
    public boolean isNormalSize(float width, float height) {
        float widthBigRatio = width / height;
        boolean isTallNarrow = widthBigRatio < MIN_LONG_RATIO;
        boolean isTooLarge = width > MAX_DIRECT_SIZE || height > MAX_DIRECT_SIZE;
        return !isTallNarrow && !isTooLarge;
    }

    /**
     * The fixed types and MULTI always get their own segment, and long and wide share one.
     * SINGLE_NOMAL gets one segment when the controller's quality mode is 2. In any other mode it
     * gets the original image (no segment) for non-GIF images on a fast network and a large
     * screen, and a sized segment otherwise. GIF_ICON falls to the default branch and keeps the
     * original URL.
     */
    private String getImageSizeParam(PhotoType photoType, boolean isGif) {
        int type = imageController.getQualityMode();
        switch (photoType) {
            case IMAGE_400X400Q85:
                return "m3w400h400q85lt";
            case IMAGE_300X300Q85:
                return "m3w300h300q85lt";
            case IMAGE_WIDTH720Q85:
                return "m2w720hq85lt";
            case MULTI:
                return "m3w200h200q85lt";
            case SINGLE_LONG:
            case SINGLE_WIDE:
                return "m3w600h600q70lt";
            case SINGLE_NOMAL:
                if (type == 2) {
                    return "m2w480hq85lt";
                } else if (!shouldUseLowQuality() && !isGif) {
                    // no size parameter: the original image is loaded
                    return null;
                } else {
                    return "m2w720hq85lt";
                }
            default:
                return null;
        }
    }
}
