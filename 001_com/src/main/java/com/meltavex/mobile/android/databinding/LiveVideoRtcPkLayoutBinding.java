/*
 * Wraps the RelativeLayout root of live_video_rtc_pk_layout in a binding that exposes no child
 * views; inflate builds the tree and bind only checks and casts the root.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * {@link ViewBinding} for {@code live_video_rtc_pk_layout.xml}
 */
public final class LiveVideoRtcPkLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    private LiveVideoRtcPkLayoutBinding(@NonNull RelativeLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LiveVideoRtcPkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because the view is added with addView
     * after inflation.
     */
    @NonNull
    public static LiveVideoRtcPkLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_video_rtc_pk_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveVideoRtcPkLayoutBinding bind(@NonNull View rootView) {
        // No child lookups exist here, so this explicit check is the only null handling; a root
        // that is not a RelativeLayout then fails on the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LiveVideoRtcPkLayoutBinding((RelativeLayout) rootView);
    }
}
