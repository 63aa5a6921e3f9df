/*
 * Binds the views of a level-setting dialog layout, two text views and a wheel view under a
 * FrameLayout root, to typed fields. inflate creates the tree and passes it to bind. bind looks up
 * cancel_set, finish_set and wheelview in that order, and returns the binding only if all three
 * exist. Otherwise it throws, naming the first id that was absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.wheel.WheelView;

public final class LiveLevelSetDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView cancelSet;

    @NonNull
    public final TextView finishSet;

    @NonNull
    public final WheelView wheelView;

    /**
     * Only stores its arguments; bind is the sole caller and has already null-checked each view.
     */
    private LiveLevelSetDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelSet,
            @NonNull TextView finishSet, @NonNull WheelView wheelView) {
        this.rootView = rootView;
        this.cancelSet = cancelSet;
        this.finishSet = finishSet;
        this.wheelView = wheelView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveLevelSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent needs a non-null parent, because addView is called on parent
     * directly.
     */
    @NonNull
    public static LiveLevelSetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root the parent's layout params type without
        // attaching it.
        View root = inflater.inflate(R.layout.live_level_set_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveLevelSetDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // For example, with only wheelview absent, both text lookups pass and the block ends with
        // id equal to R.id.wheelview.
        missingId: {
            id = R.id.cancel_set;
            TextView cancelSet = rootView.findViewById(id);
            if (cancelSet == null) {
                break missingId;
            }

            id = R.id.finish_set;
            TextView finishSet = rootView.findViewById(id);
            if (finishSet == null) {
                break missingId;
            }

            id = R.id.wheelview;
            WheelView wheelView = rootView.findViewById(id);
            if (wheelView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout here, so a root of another type throws a
            // ClassCastException after all lookups succeed.
            return new LiveLevelSetDialogBinding((FrameLayout) rootView, cancelSet, finishSet,
                    wheelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
