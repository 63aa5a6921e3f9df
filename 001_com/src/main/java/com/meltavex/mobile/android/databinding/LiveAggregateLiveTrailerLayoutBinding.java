/*
 * Gives typed access to live_aggregate_live_trailer_layout, a LinearLayout root with a title text,
 * two line views, and nested LinearLayouts including four numbered items. Both inflate overloads
 * end in bind, which resolves nine ids in a fixed order. It either builds the binding from all
 * nine or throws naming the first missing one.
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

/**
 * LiveAggregateLiveTrailerLayoutBinding 类是为 live_aggregate_live_trailer_layout 生成的 ViewBinding 类。可以简单的用来直接引用布局中的 View
 */
public final class LiveAggregateLiveTrailerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Four item containers, each found by its own id; the binding exposes no more than these four.
     */
    @NonNull
    public final LinearLayout item1;

    @NonNull
    public final LinearLayout item2;

    @NonNull
    public final LinearLayout item3;

    @NonNull
    public final LinearLayout item4;

    @NonNull
    public final LinearLayout itemsLayout;

    /**
     * Bound from live_aggregate_live_trailer_linear_layout, a child found by id, not the root.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView titleText;

    /**
     * line1 and line2 are kept as plain Views, so any view type with these ids binds.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    private LiveAggregateLiveTrailerLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout item1, @NonNull LinearLayout item2, @NonNull LinearLayout item3,
            @NonNull LinearLayout item4, @NonNull LinearLayout itemsLayout,
            @NonNull LinearLayout linearLayout, @NonNull TextView titleText, @NonNull View line1,
            @NonNull View line2) {
        this.rootView = rootView;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.itemsLayout = itemsLayout;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.line1 = line1;
        this.line2 = line2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveAggregateLiveTrailerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false), so the tree is built detached and without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveAggregateLiveTrailerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attach false makes inflate return this layout's root, which bind needs as its
        // starting point. The parent, when given, only supplies layout params until addView
        // attaches it on request.
        View root = inflater.inflate(R.layout.live_aggregate_live_trailer_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveAggregateLiveTrailerLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // The nine lookups run item1 to item4, items layout, linear layout, title, line1, line2,
        // and the first null decides the error. For example, if only line1 and line2 were missing,
        // the message would name live_aggregate_trailer_line1, because line2 is never looked up.
        missingId: {
            id = R.id.live_aggregate_live_trailer_item1;
            LinearLayout item1 = rootView.findViewById(id);
            if (item1 == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_item2;
            LinearLayout item2 = rootView.findViewById(id);
            if (item2 == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_item3;
            LinearLayout item3 = rootView.findViewById(id);
            if (item3 == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_item4;
            LinearLayout item4 = rootView.findViewById(id);
            if (item4 == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_items_layout;
            LinearLayout itemsLayout = rootView.findViewById(id);
            if (itemsLayout == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_linear_layout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_title_tv;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.live_aggregate_trailer_line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.live_aggregate_trailer_line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The root cast throws
            // ClassCastException if the inflated root is not a LinearLayout.
            return new LiveAggregateLiveTrailerLayoutBinding((LinearLayout) rootView, item1, item2,
                    item3, item4, itemsLayout, linearLayout, titleText, line1, line2);
        }
        // id still holds the last value assigned before the break, which is the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
