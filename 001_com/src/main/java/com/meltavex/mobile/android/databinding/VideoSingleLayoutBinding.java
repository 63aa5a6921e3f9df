/*
 * Binds the ten child views of a single video layout to typed fields under a RelativeLayout root.
 * The children are ImageViews, a plain View, an AutoAttachRecyclingImageView, TextViews, a
 * LinearLayout, a SeekBar and a SurfaceView. A caller obtains the binding through inflate, which
 * creates the layout and passes it to bind, or through bind on a tree it already has. bind looks
 * up the children in a fixed order and throws a NullPointerException naming the first that is
 * absent. It builds the binding, whose fields are final, only when all ten are found.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class VideoSingleLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * Typed as plain View, so any view class under the bgview id is accepted.
     */
    @NonNull
    public final View bgview;

    @NonNull
    public final AutoAttachRecyclingImageView cover;

    @NonNull
    public final ImageView loadingImageView;

    @NonNull
    public final TextView progressBegin;

    @NonNull
    public final TextView progressEnd;

    @NonNull
    public final LinearLayout skbLayout;

    @NonNull
    public final SeekBar skbProgress;

    /**
     * Held as SurfaceView; the binding only stores the reference and registers no surface callback
     * of its own.
     */
    @NonNull
    public final SurfaceView surfaceview;

    @NonNull
    public final ImageView videoarrow;

    /**
     * Private and reached only from bind after every argument was found; it copies the references
     * without further checks.
     */
    private VideoSingleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull View bgview, @NonNull AutoAttachRecyclingImageView cover,
            @NonNull ImageView loadingImageView, @NonNull TextView progressBegin,
            @NonNull TextView progressEnd, @NonNull LinearLayout skbLayout,
            @NonNull SeekBar skbProgress, @NonNull SurfaceView surfaceview,
            @NonNull ImageView videoarrow) {
        this.rootView = rootView;
        this.back = back;
        this.bgview = bgview;
        this.cover = cover;
        this.loadingImageView = loadingImageView;
        this.progressBegin = progressBegin;
        this.progressEnd = progressEnd;
        this.skbLayout = skbLayout;
        this.skbProgress = skbProgress;
        this.surfaceview = surfaceview;
        this.videoarrow = videoarrow;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSingleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoSingleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the root layout parameters for that
        // parent without adding it yet.
        View root = inflater.inflate(R.layout.video_single_layout, parent, false);
        // Precondition: a non-null parent, otherwise addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSingleLayoutBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that after a break it holds the id that failed.
        int id;
        // Lookups run back, bgview, cover, loadingImageView, progress_begin, progress_end,
        // skbLayout, skbProgress, surfaceview, videoarrow; if, say, both progress_end and
        // surfaceview are absent, the block is left at progress_end and only that name appears in
        // the message.
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bgview;
            View bgview = rootView.findViewById(id);
            if (bgview == null) {
                break missingId;
            }

            id = R.id.cover;
            AutoAttachRecyclingImageView cover = rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.loadingImageView;
            ImageView loadingImageView = rootView.findViewById(id);
            if (loadingImageView == null) {
                break missingId;
            }

            id = R.id.progress_begin;
            TextView progressBegin = rootView.findViewById(id);
            if (progressBegin == null) {
                break missingId;
            }

            id = R.id.progress_end;
            TextView progressEnd = rootView.findViewById(id);
            if (progressEnd == null) {
                break missingId;
            }

            id = R.id.skbLayout;
            LinearLayout skbLayout = rootView.findViewById(id);
            if (skbLayout == null) {
                break missingId;
            }

            id = R.id.skbProgress;
            // The result is assigned as SeekBar, so a different view class under skbProgress
            // throws ClassCastException here rather than the missing-view error.
            SeekBar skbProgress = rootView.findViewById(id);
            if (skbProgress == null) {
                break missingId;
            }

            id = R.id.surfaceview;
            SurfaceView surfaceview = rootView.findViewById(id);
            if (surfaceview == null) {
                break missingId;
            }

            id = R.id.videoarrow;
            ImageView videoarrow = rootView.findViewById(id);
            if (videoarrow == null) {
                break missingId;
            }

            // Runs only after all ten lookups succeed; the cast throws ClassCastException if the
            // layout's top element is not a RelativeLayout.
            return new VideoSingleLayoutBinding((RelativeLayout) rootView, back, bgview, cover,
                    loadingImageView, progressBegin, progressEnd, skbLayout, skbProgress, surfaceview,
                    videoarrow);
        }
        // Converts the failing numeric id into its package:type/entry resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
