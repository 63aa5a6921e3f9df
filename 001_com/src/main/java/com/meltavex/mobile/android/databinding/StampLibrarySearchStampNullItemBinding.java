/*
 * Binds the stamp_library_search_stamp_null_item layout, a LinearLayout root with a single
 * stamp_name text view, to typed fields. inflate hands the new root to bind, which performs one
 * lookup and either builds the binding or throws.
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

public final class StampLibrarySearchStampNullItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView stampName;

    private StampLibrarySearchStampNullItemBinding(@NonNull LinearLayout rootView, @NonNull TextView stampName) {
        this.rootView = rootView;
        this.stampName = stampName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StampLibrarySearchStampNullItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StampLibrarySearchStampNullItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stamp_library_search_stamp_null_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StampLibrarySearchStampNullItemBinding bind(@NonNull View rootView) {
        // With only one required view there is no id variable to track, so the failure branch
        // names R.id.stamp_name directly.
        TextView stampName = (TextView) rootView.findViewById(R.id.stamp_name);
        if (stampName == null) {
            String missingId = rootView.getResources().getResourceName(R.id.stamp_name);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast comes after the lookup succeeds, so a root that is not a LinearLayout but
        // has a stamp_name child fails with ClassCastException rather than the missing-view error.
        return new StampLibrarySearchStampNullItemBinding((LinearLayout) rootView, stampName);
    }
}
