/*
 * Binds the live_room_group_guide_popup layout and exposes only its LinearLayout root, with no
 * child views looked up. inflate creates the tree and bind wraps it. bind fails with
 * NullPointerException on a null view and with ClassCastException if the root is not a
 * LinearLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveRoomGroupGuidePopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LiveRoomGroupGuidePopupBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveRoomGroupGuidePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveRoomGroupGuidePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_room_group_guide_popup, parent, false);
        // A null parent together with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveRoomGroupGuidePopupBinding bind(@NonNull View rootView) {
        // Explicit check, because no lookup runs here that would fail first on null. The message
        // names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LiveRoomGroupGuidePopupBinding((LinearLayout) rootView);
    }
}
