/*
 * Binds a layout whose only bound view is its FrameLayout root, exposed through getRoot and again
 * as brickLayout. inflate builds the tree, and bind wraps it without looking up any child.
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

import java.util.Objects;

public final class LiveRoomFoolActivityLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout brickLayout;
    @NonNull
    private final FrameLayout rootView;

    private LiveRoomFoolActivityLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout brickLayout) {
        this.rootView = rootView;
        this.brickLayout = brickLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LiveRoomFoolActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveRoomFoolActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the addView below attaches the view and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.live_room_fool_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveRoomFoolActivityLayoutBinding bind(@NonNull View rootView) {
        // No child lookup can fail here. The failure points are this null check, which throws
        // NullPointerException with the message "rootView", and the FrameLayout cast below, which
        // throws ClassCastException for another root type.
        Objects.requireNonNull(rootView, "rootView");
        FrameLayout brickLayout = (FrameLayout) rootView;
        // rootView and brickLayout are the same object.
        return new LiveRoomFoolActivityLayoutBinding((FrameLayout) rootView, brickLayout);
    }
}
