package com.meltavex.mobile.android.friends.nearby;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.friends.nearby.data.NewPhotoResponseData;
import com.meltavex.mobile.android.friends.nearby.data.ProfileInfoResponseData;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.FeedImageView;

import java.util.ArrayList;

public final class NearbyUserUtils
{
    // -1 hides a visible icon; 1 selects one icon, any other value the other
    public static void setGenderIcon(final ImageView imageView, final int n) {
        // With -1 the image is left unchanged, and a view that is already hidden stays as it is.
        if (n == -1) {
            if (imageView.getVisibility() == View.VISIBLE) {
                imageView.setVisibility(View.GONE);
                return;
            }
        }
        else {
            imageView.setImageResource(n == 1 ? 2131234444 : 2131234442);
            if (imageView.getVisibility() != View.VISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /** Shows the age; an age of 0 or less hides the view. */
    public static void setAgeText(final TextView textView, final int age) {
        if (age > 0) {
            textView.setText(String.valueOf(age));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The URLs of a profile's latest photos, in photo order: thumbnails (tiny, else main, else
     * large) or full-size pictures (large, else main, else tiny). Null without photos.
     */
    public static ArrayList<String> getPhotoUrls(final ProfileInfoResponseData profileInfo, final boolean thumbnails) {
        if (profileInfo == null || profileInfo.photos == null) {
            return null;
        }
        ArrayList<String> urls = new ArrayList<String>();
        for (NewPhotoResponseData photo : profileInfo.photos) {
            String url;
            if (thumbnails) {
                url = !TextUtils.isEmpty(photo.tinyUrl) ? photo.tinyUrl
                        : (!TextUtils.isEmpty(photo.mainUrl) ? photo.mainUrl : photo.largeUrl);
            } else {
                url = !TextUtils.isEmpty(photo.largeUrl) ? photo.largeUrl
                        : (!TextUtils.isEmpty(photo.mainUrl) ? photo.mainUrl : photo.tinyUrl);
            }
            urls.add(url);
        }
        return urls;
    }

    /** Loads url into the cell at index of the photo row; an empty URL leaves the cell empty. */
    public static void loadPhoto(final ImageLoader imageLoader, final FeedImageView feedImageView, final int index,
            final String url) {
        ImageView imageView = feedImageView.getImageView(index);
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        imageLoader.load(imageView, new ImageLoader.HttpImageRequest(url, false), null);
    }

    /** Same as setGenderIcon. */
    public static void setGender(final ImageView imageView, final int gender) {
        setGenderIcon(imageView, gender);
    }

    /** Loads a head image through the loader into the view; an empty URL keeps the current image. */
    public static void loadHeadImage(final ImageLoader imageLoader, final ImageView imageView, final String url,
            final boolean highQuality) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageLoader.load(imageView, new ImageLoader.HttpImageRequest(url, highQuality), null);
    }

    public static void loadHeadImage(final ImageLoader imageLoader, final ImageView imageView, final String url) {
        loadHeadImage(imageLoader, imageView, url, false);
    }

    public static void loadAvatar(final AutoAttachRecyclingImageView autoAttachRecyclingImageView, final String s) {
        // A null or empty URL leaves the view's current image in place.
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        final LoadOptions loadOptions = new LoadOptions();
        // The same placeholder is used while loading and on failure.
        loadOptions.stubImage = 2131231292;
        loadOptions.imageOnFail = 2131231292;
        autoAttachRecyclingImageView.loadImage(s, loadOptions, null);
    }
}
