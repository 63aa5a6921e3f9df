/*
 * Binds the stamp_lib_single_item layout, whose root is a StampItemLayout, to typed fields for
 * that root and its two image views. inflate inflates the layout and passes its root to bind,
 * which casts the root, looks up stamp_ic and then stamp_iv, and throws naming the first one that
 * is missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.publisher.photo.stamp.StampItemLayout;

public final class StampLibSingleItemBinding implements ViewBinding {
    @NonNull
    private final StampItemLayout rootView;
    /**
     * Refers to the same object as the private root, which bind casts once, so changes made
     * through either reference affect one view.
     */
    @NonNull
    public final StampItemLayout stampFm;
    @NonNull
    public final ImageView stampIc;
    @NonNull
    public final AutoAttachRecyclingImageView stampIv;

    private StampLibSingleItemBinding(@NonNull StampItemLayout rootView, @NonNull StampItemLayout stampFm, @NonNull ImageView stampIc, @NonNull AutoAttachRecyclingImageView stampIv) {
        this.rootView = rootView;
        this.stampFm = stampFm;
        this.stampIc = stampIc;
        this.stampIv = stampIv;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public StampItemLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StampLibSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StampLibSingleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stamp_lib_single_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StampLibSingleItemBinding bind(@NonNull View rootView) {
        // This cast runs before any child lookup, so a root that is not a StampItemLayout fails
        // with ClassCastException before the missing-view check is reached.
        StampItemLayout stampFm = (StampItemLayout) rootView;
        int id = R.id.stamp_ic;
        ImageView stampIc = (ImageView) rootView.findViewById(R.id.stamp_ic);
        if (stampIc != null) {
            id = R.id.stamp_iv;
            AutoAttachRecyclingImageView stampIv = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.stamp_iv);
            if (stampIv != null) {
                return new StampLibSingleItemBinding((StampItemLayout) rootView, stampFm, stampIc, stampIv);
            }
        }
        // If stamp_ic is found but stamp_iv is not, id was advanced to R.id.stamp_iv before the
        // failed lookup, so the message reports stamp_iv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
