/*
 * Binds the stamp_library_search_stamp_list_item layout to typed fields: a LinearLayout root
 * holding a divider, a stamp_name text view and a thumbnail image. inflate passes the new root to
 * bind, which requires all three children, checks them in the order divider, stamp_name,
 * thumbnail, and throws naming the first one that is absent.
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

public final class StampLibrarySearchStampListItemBinding implements ViewBinding {
    /**
     * Kept as a plain View, so any view class under the divider ID passes without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView stampName;
    @NonNull
    public final AutoAttachRecyclingImageView thumbnail;
    @NonNull
    private final LinearLayout rootView;

    private StampLibrarySearchStampListItemBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull TextView stampName, @NonNull AutoAttachRecyclingImageView thumbnail) {
        this.rootView = rootView;
        this.divider = divider;
        this.stampName = stampName;
        this.thumbnail = thumbnail;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StampLibrarySearchStampListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StampLibrarySearchStampListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the item root even when a
        // parent is given; parent only shapes its LayoutParams, and it must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.stamp_library_search_stamp_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StampLibrarySearchStampListItemBinding bind(@NonNull View rootView) {
        int id = R.id.divider;
        View divider = rootView.findViewById(R.id.divider);
        if (divider != null) {
            id = R.id.stamp_name;
            TextView stampName = (TextView) rootView.findViewById(R.id.stamp_name);
            if (stampName != null) {
                id = R.id.thumbnail;
                AutoAttachRecyclingImageView thumbnail = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    return new StampLibrarySearchStampListItemBinding((LinearLayout) rootView, divider, stampName, thumbnail);
                }
            }
        }
        // id names whichever lookup returned null; with divider and stamp_name present but
        // thumbnail absent, it holds R.id.thumbnail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
