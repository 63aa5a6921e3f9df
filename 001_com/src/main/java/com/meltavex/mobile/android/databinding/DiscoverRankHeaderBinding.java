/*
 * Binds the discover_rank_header layout, whose only bound view is its root LinearLayout. bind does
 * no child lookups, so headerLayout and the private root both refer to the same view object. The
 * inflate methods follow the usual pattern of inflating without attaching, optionally calling
 * addView, and then calling bind.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

import java.util.Objects;

public final class DiscoverRankHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    private final LinearLayout rootView;

    private DiscoverRankHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoverRankHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DiscoverRankHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.discover_rank_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DiscoverRankHeaderBinding bind(@NonNull View view) {
        // The only check here, since no children are looked up. A null view throws
        // NullPointerException with the message "rootView" before the cast is reached.
        Objects.requireNonNull(view, "rootView");
        LinearLayout linearLayout = (LinearLayout) view;
        // The same LinearLayout is passed twice, so headerLayout and getRoot() return one
        // identical object.
        return new DiscoverRankHeaderBinding(linearLayout, linearLayout);
    }
}
