/*
 * Binds the discover_rank_popularity_header layout: a LinearLayout root that also serves as
 * headerLayout, plus three TextViews. Either inflate method inflates the layout and passes it to
 * bind. bind can also be called on an existing view. bind looks up the three text views by id in
 * order and throws if any is missing. A returned instance therefore always has all five fields
 * set, with headerLayout and the root being the same view.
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

public final class DiscoverRankPopularityHeaderBinding implements ViewBinding {
    /**
     * Not looked up by id. bind fills it with the root view itself, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView headerTextView1;
    @NonNull
    public final TextView headerTextView2;
    @NonNull
    public final TextView headerTextView3;
    @NonNull
    private final LinearLayout rootView;

    private DiscoverRankPopularityHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull TextView headerTextView1, @NonNull TextView headerTextView2, @NonNull TextView headerTextView3) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.headerTextView1 = headerTextView1;
        this.headerTextView2 = headerTextView2;
        this.headerTextView3 = headerTextView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DiscoverRankPopularityHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DiscoverRankPopularityHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false. viewGroup must be non-null if attachToParent is true,
        // because addView is then called on it.
        View inflate = layoutInflater.inflate(R.layout.discover_rank_popularity_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DiscoverRankPopularityHeaderBinding bind(@NonNull View view) {
        // The root is cast before any lookup. A non-LinearLayout root therefore throws
        // ClassCastException even if all three text views exist.
        LinearLayout linearLayout = (LinearLayout) view;
        // i follows the id being searched. For example, if textview1 is found and textview2 is
        // not, i is left at discover_rank_header_textview2 and the message names it.
        int i = R.id.discover_rank_header_textview1;
        TextView headerTextView1 = (TextView) view.findViewById(R.id.discover_rank_header_textview1);
        if (headerTextView1 != null) {
            i = R.id.discover_rank_header_textview2;
            TextView headerTextView2 = (TextView) view.findViewById(R.id.discover_rank_header_textview2);
            if (headerTextView2 != null) {
                i = R.id.discover_rank_header_textview3;
                TextView headerTextView3 = (TextView) view.findViewById(R.id.discover_rank_header_textview3);
                if (headerTextView3 != null) {
                    // view and linearLayout are the same object, so both the root and headerLayout
                    // receive it.
                    return new DiscoverRankPopularityHeaderBinding((LinearLayout) view, linearLayout, headerTextView1, headerTextView2, headerTextView3);
                }
            }
        }
        // Reached only when a text view lookup returned null. Only the first missing id in order
        // 1, 2, 3 is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
