/*
 * Gives typed access to the views of the live_aggregate_diytag layout, a FrameLayout root holding
 * a ScrollOverListView. Both inflate overloads funnel into bind. bind finds the list by id and
 * builds the binding, or throws naming the id it could not find.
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
import com.meltavex.mobile.android.view.ScrollOverListView;

/**
 * LiveAggregateDiytagBinding 类是为 live_aggregate_diytag 生成的 ViewBinding 类。可以简单的用来直接引用布局中的 View
 */
public final class LiveAggregateDiytagBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same cast root here and as layout, so both fields are
     * one object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final ScrollOverListView listView;

    private LiveAggregateDiytagBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout layout, @NonNull ScrollOverListView listView) {
        this.rootView = rootView;
        this.layout = layout;
        this.listView = listView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveAggregateDiytagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveAggregateDiytagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the inflated root instead of the parent, which bind
        // needs. The root is attached by hand afterwards, so a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.live_aggregate_diytag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveAggregateDiytagBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // The root is cast rather than looked up, so a root of another type fails here with
            // ClassCastException.
            FrameLayout layout = (FrameLayout) rootView;

            id = R.id.live_aggregate_diytag_listview;
            ScrollOverListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            return new LiveAggregateDiytagBinding((FrameLayout) rootView, layout, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
