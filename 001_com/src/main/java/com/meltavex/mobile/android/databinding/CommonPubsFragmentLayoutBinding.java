/*
 * Binds the common_pubs_fragment_layout tree, whose only required child is one ScrollOverListView.
 * inflate creates the tree and passes it to bind, which finds that list by id and wraps it with
 * the root. If the list is absent, bind throws an exception naming its id.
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

public final class CommonPubsFragmentLayoutBinding implements ViewBinding {
    /**
     * Cast from the passed view in bind, so the layout root must be a FrameLayout or bind throws
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ScrollOverListView commonPubsList;

    private CommonPubsFragmentLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ScrollOverListView commonPubsList) {
        this.root = rootView;
        this.commonPubsList = commonPubsList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommonPubsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonPubsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false here means the parent only shapes layout params; the optional addView
        // below does the attaching.
        View root = inflater.inflate(R.layout.common_pubs_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup, the labeled block only separates the success path from the throw; id
     * is always R.id.common_pubs_list when the exception is built.
     */
    @NonNull
    public static CommonPubsFragmentLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.common_pubs_list;
            ScrollOverListView commonPubsList = rootView.findViewById(R.id.common_pubs_list);
            if (commonPubsList == null) {
                break missingId;
            }

            // Reached only when the list view was found.
            return new CommonPubsFragmentLayoutBinding((FrameLayout) rootView, commonPubsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
