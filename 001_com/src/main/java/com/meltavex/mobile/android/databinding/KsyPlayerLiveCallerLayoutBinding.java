/*
 * Binds the caller-surface layout, whose root is a KSYLiveCallSurfaceLayout holding one
 * GLSurfaceView. inflate builds R.layout.ksy_player_live_caller_layout and passes it to bind,
 * which finds the surface and constructs the binding.
 */
package com.meltavex.mobile.android.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.livecall.KSYLiveCallSurfaceLayout;

public final class KsyPlayerLiveCallerLayoutBinding implements ViewBinding {
    @NonNull
    private final KSYLiveCallSurfaceLayout rootView;

    @NonNull
    public final GLSurfaceView liveCallerSurface;

    private KsyPlayerLiveCallerLayoutBinding(@NonNull KSYLiveCallSurfaceLayout kSYLiveCallSurfaceLayout,
                                             @NonNull GLSurfaceView gLSurfaceView) {
        this.rootView = kSYLiveCallSurfaceLayout;
        this.liveCallerSurface = gLSurfaceView;
    }

    @Override
    @NonNull
    public KSYLiveCallSurfaceLayout getRoot() {
        return this.rootView;
    }

    /**
     * There is only one required child, so the failing ID is known without tracking it, and the
     * throw names R.id.live_caller_surface directly. The root is cast to KSYLiveCallSurfaceLayout
     * only after the surface is found.
     */
    @NonNull
    public static KsyPlayerLiveCallerLayoutBinding bind(@NonNull View view) {
        GLSurfaceView gLSurfaceView = (GLSurfaceView) view.findViewById(R.id.live_caller_surface);
        if (gLSurfaceView != null) {
            return new KsyPlayerLiveCallerLayoutBinding((KSYLiveCallSurfaceLayout) view, gLSurfaceView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.live_caller_surface)));
    }

    @NonNull
    public static KsyPlayerLiveCallerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static KsyPlayerLiveCallerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With false, the inflater does not attach the root; a non-null viewGroup only supplies
        // layout params, and addView below attaches the root when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ksy_player_live_caller_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
