/*
 * Builds the list of GPU image filters that a LiveRecorderFilterType asks for, using the GLRender
 * and Context given at construction. Each filter needs a lookup bitmap, which it gets from
 * EnCryPictureUseAssets.decryptAssetBitmap with a fixed asset path; that call is why the Context
 * is kept. RRBEAUTY yields two filters, RRWHITE and RRDERMA one each, and any other type yields an
 * empty list.
 */
package com.meltavex.library.ksyfilter;

import android.content.Context;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;
import com.meltavex.mobile.android.live.recorder.LiveRecorderFilterType;

import java.util.ArrayList;
import java.util.List;

public class KSYImageFilterFactory {

    private GLRender glRender;
    private Context mContext;

    public KSYImageFilterFactory(GLRender glRender, Context context){
        this.mContext = context;
        this.glRender = glRender;
    }

    /**
     * Returns a new list with newly built filters on each call. Every case that breaks out of the
     * switch leaves its last filter in mMixFilter, and the line after the switch appends it.
     */
    public final List<ImgTexFilter> createFilters(final LiveRecorderFilterType type) {
        final List<ImgTexFilter> filters = new ArrayList<ImgTexFilter>();
        KSYImageTwoInputFilter mMixFilter;
        KSYImageContrastBrightnessVer2Filter mContrastFilter;
        switch (type) {
            case RRWHITE:
                mContrastFilter = new KSYImageContrastBrightnessVer2Filter(glRender, 25);
                mMixFilter = mContrastFilter;
                mContrastFilter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/bmapfix.png"));
                break;

            // RRBEAUTY adds the dermabrasion filter with strength 0.3 first, then builds the same
            // contrast filter as RRWHITE. The append after the switch adds that contrast filter,
            // so the list order is dermabrasion, then contrast.
            case RRBEAUTY:
                final RCKSYImageDermabrasionSimpleFilter mDermabrasionSimpleFilter = new RCKSYImageDermabrasionSimpleFilter(glRender, 0.3f);
                mDermabrasionSimpleFilter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/paraarray.png"));
                filters.add(mDermabrasionSimpleFilter);

                mContrastFilter = new KSYImageContrastBrightnessVer2Filter(glRender, 25);
                mMixFilter = mContrastFilter;
                mContrastFilter.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/bmapfix.png"));
                break;

            // RRDERMA uses a weaker dermabrasion value, 0.1, and has no contrast filter.
            case RRDERMA:
                RCKSYImageDermabrasionSimpleFilter mDermabrasionSimpleFilter1 = new RCKSYImageDermabrasionSimpleFilter(glRender, 0.1f);
                mMixFilter = mDermabrasionSimpleFilter1;
                mDermabrasionSimpleFilter1.setBitmap(EnCryPictureUseAssets.decryptAssetBitmap(mContext, "filter/paraarray.png"));
                break;

            // Any type without a case returns the list still empty. The early return also keeps
            // mMixFilter definitely assigned where it is appended below.
            default:
                return filters;
        }
        filters.add(mMixFilter);
        return filters;
    }

}
