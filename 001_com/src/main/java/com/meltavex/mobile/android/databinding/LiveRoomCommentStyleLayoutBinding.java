/*
 * Binds one comment row: a LinearLayout root holding an ImageView and a CommentTextView. inflate
 * builds the row and passes it to bind. bind looks up both children by ID and reuses the root
 * itself as liveComment. If a child is absent, it throws naming the first missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.view.CommentTextView;

public final class LiveRoomCommentStyleLayoutBinding implements ViewBinding {
    @NonNull
    public final CommentTextView commentName;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout liveComment;
    @NonNull
    private final LinearLayout rootView;

    /**
     * The parameter order differs from the field order. bind passes the root as llLiveComment, so
     * liveComment and getRoot return the same LinearLayout.
     */
    private LiveRoomCommentStyleLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull LinearLayout llLiveComment, @NonNull CommentTextView commentName) {
        this.rootView = rootView;
        this.image = image;
        this.liveComment = llLiveComment;
        this.commentName = commentName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LiveRoomCommentStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveRoomCommentStyleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params while attachToRoot stays false; the addView below attaches
        // the row and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.live_room_comment_style_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveRoomCommentStyleLayoutBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress: a missing image leaves R.id.image in the message,
        // while a present image with a missing name leaves R.id.name.
        int id = R.id.image;
        ImageView image = (ImageView) rootView.findViewById(R.id.image);
        if (image != null) {
            // The root has no ID of its own and needs no lookup. The cast throws
            // ClassCastException if the row's root is not a LinearLayout.
            LinearLayout llLiveComment = (LinearLayout) rootView;
            id = R.id.name;
            CommentTextView commentName = (CommentTextView) rootView.findViewById(R.id.name);
            if (commentName != null) {
                return new LiveRoomCommentStyleLayoutBinding((LinearLayout) rootView, image, llLiveComment, commentName);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
