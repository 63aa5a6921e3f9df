/*
 * Binds a layout with a FrameLayout root and a single TextView under the description id. inflate
 * builds the tree and hands it to bind. bind looks up that one child and throws a
 * NullPointerException carrying its resource name if it is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class VideoPublishGuideViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Public and final: callers reach the same TextView for the binding's whole lifetime.
     */
    @NonNull
    public final TextView description;

    private VideoPublishGuideViewBinding(@NonNull FrameLayout rootView,
            @NonNull TextView description) {
        this.rootView = rootView;
        this.description = description;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPublishGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPublishGuideViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout parameters; attaching is never done by the inflater
        // here.
        View root = inflater.inflate(R.layout.video_publish_guide_view, parent, false);
        // attachToParent true with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPublishGuideViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            // Only reached when description was found; the cast throws ClassCastException if the
            // root is not a FrameLayout.
            return new VideoPublishGuideViewBinding((FrameLayout) rootView, description);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
