/*
 * Binds the three views of a gift item layout, a cover image, a name and a price, to typed fields
 * under a LinearLayout root. Both inflate methods end in bind, which looks each view up by id in
 * that order. It throws a NullPointerException naming the first one that is absent, and otherwise
 * builds the binding around the root.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class VideoGiftItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as AutoAttachRecyclingImageView; bind assigns the lookup result to this type, so a
     * view of another class under gift_cover fails with ClassCastException.
     */
    @NonNull
    public final AutoAttachRecyclingImageView giftCover;

    @NonNull
    public final TextView giftName;

    @NonNull
    public final TextView giftPrice;

    private VideoGiftItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AutoAttachRecyclingImageView giftCover, @NonNull TextView giftName,
            @NonNull TextView giftPrice) {
        this.rootView = rootView;
        this.giftCover = giftCover;
        this.giftName = giftName;
        this.giftPrice = giftPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoGiftItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoGiftItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still handed to the inflater so the root gets layout parameters that fit
        // it, while attaching is left to the step below.
        View root = inflater.inflate(R.layout.video_gift_item_layout, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoGiftItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so on break the error path reports the view whose
        // lookup just failed; a full pass returns from inside the block and never reaches the
        // throw.
        missingId: {
            id = R.id.gift_cover;
            AutoAttachRecyclingImageView giftCover = rootView.findViewById(id);
            if (giftCover == null) {
                break missingId;
            }

            id = R.id.gift_name;
            TextView giftName = rootView.findViewById(id);
            if (giftName == null) {
                break missingId;
            }

            id = R.id.gift_price;
            TextView giftPrice = rootView.findViewById(id);
            if (giftPrice == null) {
                break missingId;
            }

            return new VideoGiftItemLayoutBinding((LinearLayout) rootView, giftCover, giftName,
                    giftPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
