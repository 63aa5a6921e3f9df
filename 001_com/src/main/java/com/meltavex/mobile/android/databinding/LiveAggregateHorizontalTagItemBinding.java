/*
 * Gives typed access to live_aggregate_horizontal_tag_item, a LinearLayout root holding one inner
 * LinearLayout. bind finds that inner layout by id and wraps both, throwing with the id's resource
 * name if it is absent.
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

/**
 * LiveAggregateHorizontalTagItemBinding 类是为 live_aggregate_horizontal_tag_item 生成的 ViewBinding 类。可以简单的用来直接引用布局中的 View
 */
public final class LiveAggregateHorizontalTagItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The inner LinearLayout with id live_aggregate_horizontal_list, distinct from the root.
     */
    @NonNull
    public final LinearLayout list;

    private LiveAggregateHorizontalTagItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveAggregateHorizontalTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveAggregateHorizontalTagItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // after inflating.
        View root = inflater.inflate(R.layout.live_aggregate_horizontal_tag_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveAggregateHorizontalTagItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.live_aggregate_horizontal_list;
            LinearLayout list = rootView.findViewById(id);
            // A null here means the inflated tree lacks the list id. The label break skips the
            // return and reaches the throw with id still set.
            if (list == null) {
                break missingId;
            }

            return new LiveAggregateHorizontalTagItemBinding((LinearLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
