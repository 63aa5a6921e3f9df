/*
 * Binds a layout whose RelativeLayout root holds a rounded image and a name text view. inflate
 * creates the tree and hands it to bind. bind looks up pk_link_image and then pk_link_name, and
 * returns the binding only when both exist. Otherwise it throws, naming the first one missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveLinkGuestInfoPkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RoundedImageView pkLinkImage;

    @NonNull
    public final TextView pkLinkName;

    /**
     * Only stores its arguments; bind is its sole caller and has null-checked both views.
     */
    private LiveLinkGuestInfoPkBinding(@NonNull RelativeLayout rootView,
            @NonNull RoundedImageView pkLinkImage, @NonNull TextView pkLinkName) {
        this.rootView = rootView;
        this.pkLinkImage = pkLinkImage;
        this.pkLinkName = pkLinkName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveLinkGuestInfoPkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent needs a non-null parent, because addView is called on it
     * directly.
     */
    @NonNull
    public static LiveLinkGuestInfoPkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params of the parent's
        // type; attaching happens in the next step only when asked.
        View root = inflater.inflate(R.layout.live_link_guest_info_pk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveLinkGuestInfoPkBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // For example, if both views are absent, the block ends at the first check with id equal
        // to R.id.pk_link_image, and pk_link_name is never looked up.
        missingId: {
            id = R.id.pk_link_image;
            RoundedImageView pkLinkImage = rootView.findViewById(id);
            if (pkLinkImage == null) {
                break missingId;
            }

            id = R.id.pk_link_name;
            TextView pkLinkName = rootView.findViewById(id);
            if (pkLinkName == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a root of another type throws a
            // ClassCastException here, after both lookups have passed.
            return new LiveLinkGuestInfoPkBinding((RelativeLayout) rootView, pkLinkImage,
                    pkLinkName);
        }
        // The int id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
