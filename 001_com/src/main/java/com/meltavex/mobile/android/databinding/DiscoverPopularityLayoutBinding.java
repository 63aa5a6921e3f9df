/*
 * Wraps the discover_popularity_layout layout, a FrameLayout root containing one
 * DiscoverRankViewPager. The inflate methods hand the inflated view to bind, which finds the pager
 * by id and fails if it is absent, so contentPager is never null in a returned instance.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.view.DiscoverRankViewPager;

public final class DiscoverPopularityLayoutBinding implements ViewBinding {
    @NonNull
    public final DiscoverRankViewPager contentPager;
    @NonNull
    private final FrameLayout rootView;

    private DiscoverPopularityLayoutBinding(@NonNull FrameLayout rootView, @NonNull DiscoverRankViewPager contentPager) {
        this.rootView = rootView;
        this.contentPager = contentPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoverPopularityLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DiscoverPopularityLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false. viewGroup only lends layout params, and the optional
        // attach is done with addView below, which needs a non-null viewGroup when attachToParent
        // is true.
        View inflate = layoutInflater.inflate(R.layout.discover_popularity_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DiscoverPopularityLayoutBinding bind(@NonNull View view) {
        // The pager is searched under the given view. The cast fails with ClassCastException if
        // that id belongs to a different view type.
        DiscoverRankViewPager contentPager = (DiscoverRankViewPager) view.findViewById(R.id.discover_popularity_layout_contentpager);
        if (contentPager != null) {
            return new DiscoverPopularityLayoutBinding((FrameLayout) view, contentPager);
        }
        // With only one required child, the id is passed directly rather than tracked in a
        // variable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.discover_popularity_layout_contentpager)));
    }
}
