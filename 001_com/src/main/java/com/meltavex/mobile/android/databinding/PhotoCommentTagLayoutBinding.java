/*
 * Binds the photo_comment_tag_layout layout, whose root is itself a PhotoTagView. inflate builds
 * the tree and passes it to bind. bind finds black_circle, headImage and tagText by id, in that
 * order, and throws a NullPointerException naming the first id it cannot find. It then casts the
 * root to PhotoTagView and stores it twice: as the root and as tagView.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.PhotoTagView;

public final class PhotoCommentTagLayoutBinding implements ViewBinding {
    @NonNull
    private final PhotoTagView rootView;

    @NonNull
    public final ImageView blackCircle;

    @NonNull
    public final ImageView headImage;

    @NonNull
    public final TextView tagText;

    /**
     * Refers to the same object as rootView, because bind assigns both from the one cast root.
     */
    @NonNull
    public final PhotoTagView tagView;

    private PhotoCommentTagLayoutBinding(@NonNull PhotoTagView rootView,
            @NonNull ImageView blackCircle, @NonNull ImageView headImage,
            @NonNull TextView tagText, @NonNull PhotoTagView tagView) {
        this.rootView = rootView;
        this.blackCircle = blackCircle;
        this.headImage = headImage;
        this.tagText = tagText;
        this.tagView = tagView;
    }

    @Override
    @NonNull
    public PhotoTagView getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoCommentTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoCommentTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view, and parent only gives layout parameters. addView
        // below attaches the view once and needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.photo_comment_tag_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoCommentTagLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.black_circle;
            ImageView blackCircle = rootView.findViewById(id);
            if (blackCircle == null) {
                break missingId;
            }

            id = R.id.headImage;
            ImageView headImage = rootView.findViewById(id);
            if (headImage == null) {
                break missingId;
            }

            // If tagText is missing, id is left as R.id.tagText and the exception names that
            // resource.
            id = R.id.tagText;
            TextView tagText = rootView.findViewById(id);
            if (tagText == null) {
                break missingId;
            }

            // This point is reached only after all three child lookups succeed. A root that is not
            // a PhotoTagView throws a ClassCastException here instead of the missing-view
            // exception.
            PhotoTagView tagView = (PhotoTagView) rootView;

            return new PhotoCommentTagLayoutBinding((PhotoTagView) rootView, blackCircle, headImage, tagText, tagView);
        }
        // id is the last id assigned before the break, which is the first required child that was
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
