package com.meltavex.mobile.android.friends.nearby;

import android.text.TextUtils;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class NearbyUserUtils
{
    // -1 hides a visible icon; 1 selects one icon, any other value the other
    public static void setGenderIcon(final ImageView imageView, final int n) {
        // With -1 the image is left unchanged, and a view that is already hidden stays as it is.
        if (n == -1) {
            if (imageView.getVisibility() == 0) {
                imageView.setVisibility(8);
                return;
            }
        }
        else {
            imageView.setImageResource(n == 1 ? 2131234444 : 2131234442);
            if (imageView.getVisibility() != 0) {
                imageView.setVisibility(0);
            }
        }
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
