/*
 * Binds the focus guide layout, a RelativeLayout root with one ImageView, to a typed field;
 * inflate builds the tree and hands it to bind, which throws naming guide_icon if the image is
 * absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveRoomFocusGuideBinding implements ViewBinding {
    @NonNull
    public final ImageView guideIcon;
    @NonNull
    private final RelativeLayout rootView;

    private LiveRoomFocusGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView guideIcon) {
        this.rootView = rootView;
        this.guideIcon = guideIcon;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LiveRoomFocusGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveRoomFocusGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params; attaching is left to the addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.live_room_focus_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveRoomFocusGuideBinding bind(@NonNull View rootView) {
        // With a single required child no id variable is tracked; the failure message uses
        // R.id.guide_icon directly.
        ImageView guideIcon = (ImageView) rootView.findViewById(R.id.guide_icon);
        if (guideIcon != null) {
            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new LiveRoomFocusGuideBinding((RelativeLayout) rootView, guideIcon);
        }
        String missingId = rootView.getResources().getResourceName(R.id.guide_icon);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
