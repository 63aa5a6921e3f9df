/*
 * Gives typed access to the views of the live_video_room resource, whose root is a StackLayout
 * that is also exposed as container. inflate builds the tree and delegates to bind, which looks up
 * each required ID in order and throws on the first one that is absent. One child, line_stroke, is
 * an included layout. bind wraps it in ProfileDetails2015StrokeBinding, and this class stores that
 * nested binding rather than a plain view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.newui.StackLayout;

/**
 * {@link ViewBinding} for {@code live_video_room.xml}
 */
public final class LiveVideoRoomBinding implements ViewBinding {

    /**
     * Same object as container; bind casts rootView to StackLayout for both.
     */
    @NonNull
    private final StackLayout root;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final StackLayout container;

    @NonNull
    public final LinearLayout errorView;

    @NonNull
    public final FrameLayout headImageContainer;

    @NonNull
    public final AutoAttachRecyclingImageView headImageImage;

    /**
     * The included line_stroke layout is reached through this nested binding object rather than
     * through a View.
     */
    @NonNull
    public final ProfileDetails2015StrokeBinding lineStroke;

    @NonNull
    public final RelativeLayout liveVideoLayout;

    @NonNull
    public final RelativeLayout liveVideoTitlebar;

    @NonNull
    public final ImageView loadProgress;

    /**
     * Its constructor parameter and resource ID carry a longer name than this field; bind maps one
     * to the other.
     */
    @NonNull
    public final LinearLayout progressDialogLayout;

    private LiveVideoRoomBinding(@NonNull StackLayout rootView, @NonNull ImageView backBtn,
            @NonNull StackLayout container, @NonNull LinearLayout errorView,
            @NonNull FrameLayout headImageContainer,
            @NonNull AutoAttachRecyclingImageView headImageImage,
            @NonNull ProfileDetails2015StrokeBinding lineStroke,
            @NonNull RelativeLayout liveVideoLayout, @NonNull RelativeLayout liveVideoTitlebar,
            @NonNull ImageView loadProgress, @NonNull LinearLayout renrenProgressDialogLayout) {
        this.root = rootView;
        this.backBtn = backBtn;
        this.container = container;
        this.errorView = errorView;
        this.headImageContainer = headImageContainer;
        this.headImageImage = headImageImage;
        this.lineStroke = lineStroke;
        this.liveVideoLayout = liveVideoLayout;
        this.liveVideoTitlebar = liveVideoTitlebar;
        this.loadProgress = loadProgress;
        this.progressDialogLayout = renrenProgressDialogLayout;
    }

    @Override
    @NonNull
    public StackLayout getRoot() {
        return root;
    }

    @NonNull
    public static LiveVideoRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated unattached and added by hand when attachToParent is true; in
     * that case parent must not be null, since addView would throw a NullPointerException.
     */
    @NonNull
    public static LiveVideoRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_video_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the nine ID-based children under rootView, while the root itself supplies
     * container. A break from the labeled block leaves id set to the missing view's ID, which is
     * reported below.
     */
    @NonNull
    public static LiveVideoRoomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_btn;
            ImageView backBtn = rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }

            // Taken from the root rather than by ID, so there is no null check; a root that is not
            // a StackLayout throws ClassCastException here.
            StackLayout container = (StackLayout) rootView;

            id = R.id.error_view;
            LinearLayout errorView = rootView.findViewById(id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.head_image_container;
            FrameLayout headImageContainer = rootView.findViewById(id);
            if (headImageContainer == null) {
                break missingId;
            }

            id = R.id.head_image_image;
            AutoAttachRecyclingImageView headImageImage = rootView.findViewById(id);
            if (headImageImage == null) {
                break missingId;
            }

            id = R.id.line_stroke;
            // Found as a plain View because it is the root of an included layout; only after the
            // null check is it passed to the nested binding's bind.
            View lineStroke = rootView.findViewById(id);
            if (lineStroke == null) {
                break missingId;
            }
            ProfileDetails2015StrokeBinding binding_lineStroke = ProfileDetails2015StrokeBinding.bind(lineStroke);

            id = R.id.live_video_layout;
            RelativeLayout liveVideoLayout = rootView.findViewById(id);
            if (liveVideoLayout == null) {
                break missingId;
            }

            id = R.id.live_video_titlebar;
            RelativeLayout liveVideoTitlebar = rootView.findViewById(id);
            if (liveVideoTitlebar == null) {
                break missingId;
            }

            id = R.id.load_progress;
            ImageView loadProgress = rootView.findViewById(id);
            if (loadProgress == null) {
                break missingId;
            }

            id = R.id.renren_progress_dialog_layout;
            LinearLayout progressDialogLayout = rootView.findViewById(id);
            if (progressDialogLayout == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded; the same rootView is passed as both root
            // and container.
            return new LiveVideoRoomBinding((StackLayout) rootView, backBtn, container, errorView, headImageContainer, headImageImage, binding_lineStroke, liveVideoLayout, liveVideoTitlebar, loadProgress, progressDialogLayout);
        }
        // The numeric id left over from the failed lookup becomes a readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
