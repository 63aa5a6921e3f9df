/*
 * Binds a list item layout made of a CommonHeadImageView and an AutoAttachRecyclingImageView
 * inside a FrameLayout root. The tree is created by inflate and checked by bind. bind resolves
 * head_imageView and then symbol and throws a NullPointerException naming the first absent one.
 * Callers read the two public fields and obtain the root through getRoot.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;

public final class VideoLiveAudienceListItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Both image fields use project image view types; if the view found under the id is of another
     * class, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CommonHeadImageView headImageView;

    @NonNull
    public final AutoAttachRecyclingImageView symbol;

    private VideoLiveAudienceListItemBinding(@NonNull FrameLayout rootView,
            @NonNull CommonHeadImageView headImageView, @NonNull AutoAttachRecyclingImageView symbol) {
        this.rootView = rootView;
        this.headImageView = headImageView;
        this.symbol = symbol;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoLiveAudienceListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated without layout parameters from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoLiveAudienceListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_live_audience_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoLiveAudienceListItemBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break reaches the code that turns id into a resource name; a
        // successful pass returns from inside it, so the throw below never runs then.
        missingId: {
            id = R.id.head_imageView;
            CommonHeadImageView headImageView = rootView.findViewById(id);
            if (headImageView == null) {
                break missingId;
            }

            id = R.id.symbol;
            AutoAttachRecyclingImageView symbol = rootView.findViewById(id);
            if (symbol == null) {
                break missingId;
            }

            // The FrameLayout cast runs last, after both children were found.
            return new VideoLiveAudienceListItemBinding((FrameLayout) rootView, headImageView,
                    symbol);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
