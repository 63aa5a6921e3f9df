/*
 * Binds the live-room activity layout, a RelativeLayout root with two AutoAttachRecyclingImageView
 * children, to typed fields. inflate builds the tree and hands it to bind, or a caller passes an
 * existing tree to bind directly; bind finds both children by ID and throws naming the first one
 * absent.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveRoomActivityLayoutBinding implements ViewBinding {
    @NonNull
    public final AutoAttachRecyclingImageView downDecorate;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AutoAttachRecyclingImageView upDecorate;

    private LiveRoomActivityLayoutBinding(@NonNull RelativeLayout rootView, @NonNull AutoAttachRecyclingImageView downDecorate, @NonNull AutoAttachRecyclingImageView upDecorate) {
        this.rootView = rootView;
        this.downDecorate = downDecorate;
        this.upDecorate = upDecorate;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LiveRoomActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveRoomActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToRoot false lets the inflater build layout params
        // from parent without adding the view; the addView below does the attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.live_room_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveRoomActivityLayoutBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so the exception names the view that failed; if
        // down_decorate is found but up_decorate is not, id is R.id.up_decorate when the message
        // is built.
        int id = R.id.down_decorate;
        AutoAttachRecyclingImageView downDecorate = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.down_decorate);
        if (downDecorate != null) {
            id = R.id.up_decorate;
            AutoAttachRecyclingImageView upDecorate = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.up_decorate);
            if (upDecorate != null) {
                // The root must be a RelativeLayout; any other root type throws ClassCastException
                // here.
                return new LiveRoomActivityLayoutBinding((RelativeLayout) rootView, downDecorate, upDecorate);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
