/*
 * Binds the discover_rank_week_star_header layout: a LinearLayout root that doubles as
 * headerLayout, plus two TextViews. It reuses the discover_rank_header_textview1 and textview2 ids
 * that the popularity header also uses. Each lookup is confined to the given view tree, so the two
 * layouts do not interfere. The inflate methods end in bind, which requires both text views and
 * otherwise throws.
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

public final class DiscoverRankWeekStarHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView headerTextView1;
    @NonNull
    public final TextView headerTextView2;
    @NonNull
    private final LinearLayout rootView;

    private DiscoverRankWeekStarHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull TextView headerTextView1, @NonNull TextView headerTextView2) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.headerTextView1 = headerTextView1;
        this.headerTextView2 = headerTextView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoverRankWeekStarHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DiscoverRankWeekStarHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.discover_rank_week_star_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DiscoverRankWeekStarHeaderBinding bind(@NonNull View view) {
        // Cast before the lookups, so a root that is not a LinearLayout throws ClassCastException
        // before any child is checked.
        LinearLayout linearLayout = (LinearLayout) view;
        // i holds the id currently searched. If textview1 exists but textview2 does not, the
        // exception names discover_rank_header_textview2.
        int i = R.id.discover_rank_header_textview1;
        TextView headerTextView1 = (TextView) view.findViewById(R.id.discover_rank_header_textview1);
        if (headerTextView1 != null) {
            i = R.id.discover_rank_header_textview2;
            TextView headerTextView2 = (TextView) view.findViewById(R.id.discover_rank_header_textview2);
            if (headerTextView2 != null) {
                // The root is passed twice, once as the root and once as headerLayout, so both
                // fields hold the same view.
                return new DiscoverRankWeekStarHeaderBinding((LinearLayout) view, linearLayout, headerTextView1, headerTextView2);
            }
        }
        // Reached only when one of the two lookups returned null. The message carries the resource
        // name of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
