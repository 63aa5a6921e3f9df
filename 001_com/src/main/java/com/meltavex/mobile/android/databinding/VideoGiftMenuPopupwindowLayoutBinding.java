/*
 * Binds the gift menu popup layout: a GridView and a ProgressBar inside a RelativeLayout root.
 * inflate creates the layout and passes it to bind, which finds both children by id, grid first.
 * It throws a NullPointerException with the resource name of the first missing one. The returned
 * object only holds the references and never reassigns them.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class VideoGiftMenuPopupwindowLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GridView giftGridView;

    @NonNull
    public final ProgressBar loadProgressbar;

    private VideoGiftMenuPopupwindowLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull GridView giftGridView, @NonNull ProgressBar loadProgressbar) {
        this.rootView = rootView;
        this.giftGridView = giftGridView;
        this.loadProgressbar = loadProgressbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoGiftMenuPopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoGiftMenuPopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is handled manually below, so the inflater is always told not to attach;
        // passing the parent still gives the root layout parameters suited to it.
        View root = inflater.inflate(R.layout.video_gift_menu_popupwindow_layout, parent, false);
        // Needs a non-null parent; with null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoGiftMenuPopupwindowLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, if this or the next search fails, the error
            // path names the right view.
            id = R.id.gift_grid_view;
            GridView giftGridView = rootView.findViewById(id);
            if (giftGridView == null) {
                break missingId;
            }

            id = R.id.load_progressbar;
            ProgressBar loadProgressbar = rootView.findViewById(id);
            if (loadProgressbar == null) {
                break missingId;
            }

            // The root cast happens only after both lookups succeed, so a root of another type
            // shows up as ClassCastException rather than as the missing-view error.
            return new VideoGiftMenuPopupwindowLayoutBinding((RelativeLayout) rootView,
                    giftGridView, loadProgressbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
