/*
 * Binds the stamp_library_search_stamp_list_last_item layout to typed fields for its divider,
 * stamp_name and thumbnail views. The fields, the lookup order and the failure handling match the
 * binding for stamp_library_search_stamp_list_item, and only the inflated layout resource differs.
 * Both layouts must therefore keep the same IDs and view types for either binding to succeed.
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

public final class StampLibrarySearchStampListLastItemBinding implements ViewBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView stampName;
    @NonNull
    public final AutoAttachRecyclingImageView thumbnail;
    /**
     * The LinearLayout cast happens only after all three children are found, so a root of the
     * wrong type surfaces as a ClassCastException at construction.
     */
    @NonNull
    private final LinearLayout rootView;

    private StampLibrarySearchStampListLastItemBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull TextView stampName, @NonNull AutoAttachRecyclingImageView thumbnail) {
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
    public static StampLibrarySearchStampListLastItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no LayoutParams from the root's layout_ attributes,
        // and the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StampLibrarySearchStampListLastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stamp_library_search_stamp_list_last_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StampLibrarySearchStampListLastItemBinding bind(@NonNull View rootView) {
        // Starts the required chain; the first null lookup leaves id on that view's ID and skips
        // the rest, so a missing divider leaves R.id.divider and stops before stamp_name and
        // thumbnail are looked up.
        int id = R.id.divider;
        View divider = rootView.findViewById(R.id.divider);
        if (divider != null) {
            id = R.id.stamp_name;
            TextView stampName = (TextView) rootView.findViewById(R.id.stamp_name);
            if (stampName != null) {
                id = R.id.thumbnail;
                AutoAttachRecyclingImageView thumbnail = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    return new StampLibrarySearchStampListLastItemBinding((LinearLayout) rootView, divider, stampName, thumbnail);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
