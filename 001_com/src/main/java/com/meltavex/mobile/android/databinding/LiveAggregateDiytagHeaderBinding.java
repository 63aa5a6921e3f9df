/*
 * Gives typed access to the live_aggregate_diytag_header layout: a LinearLayout root with a
 * background image, a rounded head image and two text views. Either inflate overload builds the
 * tree and hands it to bind. bind checks each child id in a fixed order and throws on the first
 * one absent, so a binding never holds a null field.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * LiveAggregateDiytagHeaderBinding 类是为 live_aggregate_diytag_header 生成的 ViewBinding 类。可以简单的用来直接引用布局中的 View
 */
public final class LiveAggregateDiytagHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutoAttachRecyclingImageView bgImage;

    @NonNull
    public final RoundedImageView headImage;

    @NonNull
    public final TextView headerDes;

    /**
     * headerLayout is not a child. bind fills it with the root itself, so it and getRoot return
     * the same LinearLayout.
     */
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView headerName;

    private LiveAggregateDiytagHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull AutoAttachRecyclingImageView bgImage, @NonNull RoundedImageView headImage,
            @NonNull TextView headerDes, @NonNull LinearLayout headerLayout,
            @NonNull TextView headerName) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.headImage = headImage;
        this.headerDes = headerDes;
        this.headerLayout = headerLayout;
        this.headerName = headerName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveAggregateDiytagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the header with no parent and leaves it unattached, so the caller must add
        // getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveAggregateDiytagHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the parent's layout params apply while still
        // returning the header root, not the parent. addView then attaches it only when asked.
        View root = inflater.inflate(R.layout.live_aggregate_diytag_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveAggregateDiytagHeaderBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Checks run bg image, head image, description, then name, and only the first missing view
        // in this order is reported. For example, with both the head image and the name absent,
        // the error names live_diytag_head_image.
        missingId: {
            id = R.id.live_diytag_bg_image;
            AutoAttachRecyclingImageView bgImage = rootView.findViewById(id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.live_diytag_head_image;
            RoundedImageView headImage = rootView.findViewById(id);
            if (headImage == null) {
                break missingId;
            }

            id = R.id.live_diytag_header_des;
            TextView headerDes = rootView.findViewById(id);
            if (headerDes == null) {
                break missingId;
            }

            LinearLayout headerLayout = (LinearLayout) rootView;

            id = R.id.live_diytag_header_name;
            TextView headerName = rootView.findViewById(id);
            if (headerName == null) {
                break missingId;
            }

            return new LiveAggregateDiytagHeaderBinding((LinearLayout) rootView, bgImage, headImage,
                    headerDes, headerLayout, headerName);
        }
        // getResourceName turns the int id into its package:type/name text, so the message names
        // the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
