/*
 * Gives typed access to live_aggregate_horizontal_sub_item_layout, a LinearLayout root with a
 * decoration RelativeLayout, a rounded head image and a name text. Inflating goes through bind,
 * which resolves the three ids in order. It either returns the binding or throws for the first id
 * missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * LiveAggregateHorizontalSubItemLayoutBinding 类是为 live_aggregate_horizontal_sub_item_layout 生成的 ViewBinding 类。可以简单的用来直接引用布局中的 View
 */
public final class LiveAggregateHorizontalSubItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from the view with id head_decoration_layout; the constructor takes it as
     * headDecorationLayout.
     */
    @NonNull
    public final RelativeLayout decorationLayout;

    @NonNull
    public final RoundedImageView headImage;

    @NonNull
    public final TextView name;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private LiveAggregateHorizontalSubItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout headDecorationLayout, @NonNull RoundedImageView headImage,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.decorationLayout = headDecorationLayout;
        this.headImage = headImage;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveAggregateHorizontalSubItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attach, so the root gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveAggregateHorizontalSubItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the call returns the item root, not the parent. bind must search
        // the item, and addView attaches it afterwards when requested.
        View root = inflater.inflate(R.layout.live_aggregate_horizontal_sub_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveAggregateHorizontalSubItemLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.head_decoration_layout;
            RelativeLayout decorationLayout = rootView.findViewById(id);
            if (decorationLayout == null) {
                break missingId;
            }

            id = R.id.live_star_person_item_head_img;
            RoundedImageView headImage = rootView.findViewById(id);
            if (headImage == null) {
                break missingId;
            }

            id = R.id.live_star_person_item_name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // The root is cast, not checked. A layout whose root is not a LinearLayout throws
            // ClassCastException here even after all three ids were found.
            return new LiveAggregateHorizontalSubItemLayoutBinding((LinearLayout) rootView,
                    decorationLayout, headImage, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
