/*
 * Binds the live_pk_result_layout, a FrameLayout root holding two winner head images. bind looks
 * both images up by id and uses the cast root for both rootView and pkResultLayout. inflate builds
 * the tree before calling bind.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LivePkResultLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView livePkWinnerHeadDecoration;
    @NonNull
    public final ImageView livePkWinnerHeadImage;
    /**
     * Same object as rootView, since bind passes the cast root for both constructor parameters.
     */
    @NonNull
    public final FrameLayout pkResultLayout;

    private LivePkResultLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView livePkWinnerHeadDecoration, @NonNull ImageView livePkWinnerHeadImage, @NonNull FrameLayout pkResultLayout) {
        this.rootView = frameLayout;
        this.livePkWinnerHeadDecoration = livePkWinnerHeadDecoration;
        this.livePkWinnerHeadImage = livePkWinnerHeadImage;
        this.pkResultLayout = pkResultLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LivePkResultLayoutBinding bind(@NonNull View view) {
        // id is switched to the next lookup before that lookup runs, so a failure names the first
        // missing image. The root cast comes only after both images are found.
        int id = R.id.live_pk_winner_head_decoration;
        ImageView livePkWinnerHeadDecoration = (ImageView) view.findViewById(R.id.live_pk_winner_head_decoration);
        if (livePkWinnerHeadDecoration != null) {
            id = R.id.live_pk_winner_head_image;
            ImageView livePkWinnerHeadImage = (ImageView) view.findViewById(R.id.live_pk_winner_head_image);
            if (livePkWinnerHeadImage != null) {
                // The root is cast rather than looked up, so it must itself be a FrameLayout;
                // otherwise ClassCastException is thrown here.
                FrameLayout pkResultLayout = (FrameLayout) view;
                return new LivePkResultLayoutBinding(pkResultLayout, livePkWinnerHeadDecoration, livePkWinnerHeadImage, pkResultLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LivePkResultLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LivePkResultLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent, if given, only supplies layout params. Attachment happens through addView
        // when attachToParent is true, which then requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.live_pk_result_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
