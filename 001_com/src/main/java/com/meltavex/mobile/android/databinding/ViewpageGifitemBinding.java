/*
 * Binds a layout whose RelativeLayout root also serves as the emotion layout and contains a
 * GridView. inflate hands the created tree to bind. bind takes the root itself for emontionLayout
 * and looks up only the grid by id, throwing a NullPointerException with its resource name if the
 * grid is absent. As a result, emontionLayout and getRoot return the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ViewpageGifitemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, since bind sets it from the root instead of looking it up by id.
     */
    @NonNull
    public final RelativeLayout emontionLayout;

    @NonNull
    public final GridView gridview;

    private ViewpageGifitemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout emontionLayout, @NonNull GridView gridview) {
        this.rootView = rootView;
        this.emontionLayout = emontionLayout;
        this.gridview = gridview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewpageGifitemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewpageGifitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewpage_gifitem, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewpageGifitemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root view itself is the emotion layout.
            RelativeLayout emontionLayout = (RelativeLayout) rootView;

            // The root was already cast above, so a root of the wrong type fails with
            // ClassCastException even when the grid exists; only the grid can produce the
            // missing-view error.
            id = R.id.gridview;
            GridView gridview = rootView.findViewById(id);
            if (gridview == null) {
                break missingId;
            }

            return new ViewpageGifitemBinding((RelativeLayout) rootView, emontionLayout, gridview);
        }
        // Reached only when the grid lookup failed, so id here is always the gridview id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
