/*
 * Builds ordered lists of GPU image filters for the streamer's texture pipeline, and every filter
 * is bound to the single GLRender given at construction. createVideoFilters always puts a beauty
 * soft filter first, then adds a preset-specific chain of sharpen, saturation, grayscale,
 * tone-curve and blend filters. Several of these filters load lookup images from encrypted assets,
 * or curve data from raw resources, through the stored context. Sticker filters are delegated to
 * KSYDyStickerLogicFactory with the same render. Every call builds new filter instances and
 * returns them in a new list.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.content.Context;
import android.graphics.Bitmap;

import com.ksyun.media.streamer.filter.imgtex.ImgBeautySoftExtFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;
import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.library.ksyfilter.KSYImageGrayscaleFilter;
import com.meltavex.library.ksyfilter.KSYImageNaturalSaturationVer4Filter;
import com.meltavex.library.ksyfilter.KSYImageOverlayBlendFilter;
import com.meltavex.library.ksyfilter.KSYImageSaturationVer3Filter;
import com.meltavex.library.ksyfilter.KSYImageSharpenFilter;
import com.meltavex.library.ksyfilter.KSYImageSoftLightAlphaBlendFilter;
import com.meltavex.library.ksyfilter.KSYImageToneCurveAlphaVer2Filter;
import com.meltavex.library.ksyfilter.RCKSYImageDermabrasionSimpleFilter;
import com.meltavex.mobile.android.videochat.dysticker.logic.KSYDyStickerLogicFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class KSYFCFilterFactory {

    private final static String TAG = "KSYFCFilterFactory";

    /**
     * Used only to decrypt asset images and raw resources for filters that need lookup data.
     */
    private Context mContext;
    /**
     * Handed to every filter constructor, so the filters built here belong to this render.
     */
    private GLRender glRender;

    public KSYFCFilterFactory(Context context, GLRender glRender) {
        this.mContext = context;
        this.glRender = glRender;
    }

    /**
     * Takes an integer strength (the presets pass -30 and -50) and attaches a lookup-table image
     * decrypted from assets before the filter is returned.
     */
    private KSYImageNaturalSaturationVer4Filter createNaturalSaturationFilter(int naturalSaturation,
                                                                              String filterPath) {
        KSYImageNaturalSaturationVer4Filter naturalSaturationFilter =
        new KSYImageNaturalSaturationVer4Filter(glRender, naturalSaturation);
        Bitmap bitmap = EnCryPictureUseAssets.decryptAssetBitmap(mContext, filterPath);
        naturalSaturationFilter.setBitmap(bitmap);
        return naturalSaturationFilter;
    }

    /**
     * The blend image is decrypted from the asset path and attached to the filter, which is
     * constructed with a strength of 0.3f.
     */
    private KSYImageOverlayBlendFilter createOverlayBlendFilter(float blendProgress,
                                                           String blendImagePath) {
        KSYImageOverlayBlendFilter imageOverlayBlendFilter = new KSYImageOverlayBlendFilter(glRender, 0.3f);
        Bitmap bitmap = EnCryPictureUseAssets.decryptAssetBitmap(mContext, blendImagePath);
        imageOverlayBlendFilter.setBitmap(bitmap);
        return imageOverlayBlendFilter;
    }

    /**
     * Same pattern as the overlay helper: a soft-light alpha blend at 0.3f, using a decrypted
     * asset image as its blend layer.
     */
    private KSYImageSoftLightAlphaBlendFilter createSoftLightBlendFilter(float blendProgress,
                                           String blendImagePath) {
        KSYImageSoftLightAlphaBlendFilter imageSoftLightAlphaBlendFilter = new KSYImageSoftLightAlphaBlendFilter(glRender, 0.3f);
        Bitmap bitmap = EnCryPictureUseAssets.decryptAssetBitmap(mContext, blendImagePath);
        imageSoftLightAlphaBlendFilter.setBitmap(bitmap);
        return imageSoftLightAlphaBlendFilter;
    }

    private KSYImageSharpenFilter createSharpenFilter(float sharpenProgress) {
        return new KSYImageSharpenFilter(glRender, sharpenProgress);
    }

    private KSYImageSaturationVer3Filter createSaturationFilter(float saturationProgress) {
        return new KSYImageSaturationVer3Filter(glRender, saturationProgress);
    }

    /**
     * Skin smoothing needs a fixed parameter image from the filter assets in addition to the
     * strength value.
     */
    private RCKSYImageDermabrasionSimpleFilter createDermabrasionFilter(float skinProgress) {
        RCKSYImageDermabrasionSimpleFilter
                imageDermabrasionSimpleFilter = new RCKSYImageDermabrasionSimpleFilter(glRender, skinProgress);
        String paramPath = "filter/paraarray.png";
        Bitmap bitmap = EnCryPictureUseAssets.decryptAssetBitmap(mContext, paramPath);
        imageDermabrasionSimpleFilter.setBitmap(bitmap);
        return imageDermabrasionSimpleFilter;
    }

    /**
     * The curve is read from a decrypted stream of the given raw resource id; the filter parses
     * the curve data itself when given the stream.
     */
    private KSYImageToneCurveAlphaVer2Filter createToneCurveFilter(float processProgress, int curveRawId) {
        KSYImageToneCurveAlphaVer2Filter filter = new KSYImageToneCurveAlphaVer2Filter(glRender, processProgress);
        InputStream is = EnCryPictureUseAssets.decryptRawResource(mContext, curveRawId);
        filter.setFromCurveFileInputStream(is);
        return filter;
    }

    /**
     * Delegates entirely; the returned filters render whatever the decoder supplies, using this
     * factory's GL render.
     */
    public final List<ImgTexFilter> createDyStickerFilters(DyStickerFrameDecoder decoder) {
        return KSYDyStickerLogicFactory.createFilters(decoder, glRender);
    }

    /**
     * The list order is the order the filters are handed to the streamer; for example,
     * SIMPLEELEGANT yields four filters: beauty, sharpen 0.3, natural saturation -30, then a tone
     * curve at 0.5.
     */
    public final List<ImgTexFilter> createVideoFilters(FCVideoFilterType filterType) {
        List<ImgTexFilter> filters = new ArrayList<>();
        // Added before the switch, so every preset, including NONE, returns at least this one
        // filter.
        ImgBeautySoftExtFilter softExtFilter = new ImgBeautySoftExtFilter(glRender);
        filters.add(softExtFilter);
        switch (filterType) {
            case NONE:
                break;
            case SIMPLEELEGANT: {
                KSYImageSharpenFilter sharpenFilter = createSharpenFilter(0.3f);
                filters.add(sharpenFilter);
                filters.add(createNaturalSaturationFilter(-30, "filter/naturalsaturationtable.png"));
                filters.add(createToneCurveFilter(0.5f, 2131689520));
                break;
            }
            case FORESTHILL: {
                KSYImageSharpenFilter sharpenFilter = createSharpenFilter(0.3f);
                filters.add(sharpenFilter);
                filters.add(createToneCurveFilter(0.5f, 2131689527));
                break;
            }
            // Uses the strongest sharpen of all presets (1.0), then a curve, then overlay and
            // soft-light blends, each with its own asset image, for six filters in all.
            case TWILIGHT: {
                KSYImageSharpenFilter sharpenFilter = createSharpenFilter(1f);
                filters.add(sharpenFilter);
                filters.add(createToneCurveFilter(0.5f, 2131689523));
                KSYImageOverlayBlendFilter imageOverlayBlendFilter = new KSYImageOverlayBlendFilter(glRender,
								0.3f);
                Bitmap bitmap = EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/r202cf1.png");
                imageOverlayBlendFilter.setBitmap(bitmap);
                filters.add(imageOverlayBlendFilter);
                KSYImageSoftLightAlphaBlendFilter imageSoftLightAlphaBlendFilter = new KSYImageSoftLightAlphaBlendFilter(glRender,
								0.3f);
                Bitmap bitmap1 = EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/r202cf2.png");
                imageSoftLightAlphaBlendFilter.setBitmap(bitmap1);
                filters.add(imageSoftLightAlphaBlendFilter);
                break;
            }
            // Two tone curves run in sequence; the second is applied at full strength 1.0 on top
            // of the first at 0.5.
            case WARM: {
                KSYImageSharpenFilter sharpenFilter = createSharpenFilter(0.3f);
                filters.add(sharpenFilter);
                filters.add(createToneCurveFilter(0.5f, 2131689518));
                filters.add(createToneCurveFilter(1f, 2131689517));
                break;
            }
            // Saturation is cut before the grayscale pass, and the tone curve comes last so it
            // acts on the gray image.
            case OLDPHOTO: {
                KSYImageSharpenFilter sharpenFilter = createSharpenFilter(0.3f);
                filters.add(sharpenFilter);
                KSYImageNaturalSaturationVer4Filter filter = createNaturalSaturationFilter(-50, "filter/naturalsaturationtable.png");
                filters.add(filter);
                KSYImageGrayscaleFilter grayscaleFilter = new KSYImageGrayscaleFilter(glRender);
                filters.add(grayscaleFilter);
                filters.add(createToneCurveFilter(0.5f, 2131689532));
                break;
            }
            // Any type not listed gets only the beauty filter, the same as NONE.
            default:
                break;
        }
        return filters;
    }

}
