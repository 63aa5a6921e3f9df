/*
 * Binds the views of live_aggregate_live_trailer_item_layout, which is inflated straight into an
 * existing parent rather than into a root of its own. Because of that, inflate takes a required
 * parent, and the parent itself becomes the binding's root. bind then looks up the six child views
 * inside it, throwing for the first id it cannot find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.Objects;

/**
 * LiveAggregateLiveTrailerItemLayoutBinding 类是为 live_aggregate_live_trailer_item_layout 生成的 ViewBinding 类。可以简单的用来直接引用布局中的 View
 */
public final class LiveAggregateLiveTrailerItemLayoutBinding implements ViewBinding {
    /**
     * Typed as a plain View, not a layout type, because it holds whatever parent or view bind was
     * given.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AutoAttachRecyclingImageView bgImage;

    @NonNull
    public final RelativeLayout bgLayout;

    @NonNull
    public final TextView dayText;

    /**
     * Looked up by an id ending in line_tv but kept as a plain View, so no TextView methods are
     * available on it.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    private LiveAggregateLiveTrailerItemLayoutBinding(@NonNull View rootView,
            @NonNull AutoAttachRecyclingImageView bgImage, @NonNull RelativeLayout bgLayout,
            @NonNull TextView dayText, @NonNull View lineView, @NonNull TextView nameText,
            @NonNull TextView timeText) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.bgLayout = bgLayout;
        this.dayText = dayText;
        this.lineView = lineView;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveAggregateLiveTrailerItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Fails fast with a NullPointerException whose message is parent, before inflating
        // anything.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the layout's views to parent, so the new views become
        // children of parent.
        inflater.inflate(R.layout.live_aggregate_live_trailer_item_layout, parent);
        // bind receives the parent, so the binding's root is the parent and its views are searched
        // among all of parent's descendants.
        return bind(parent);
    }

    @NonNull
    public static LiveAggregateLiveTrailerItemLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.live_aggregate_live_trailer_item_bg_iv;
            AutoAttachRecyclingImageView bgImage = rootView.findViewById(id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_item_bg_layout;
            RelativeLayout bgLayout = rootView.findViewById(id);
            if (bgLayout == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_item_day_tv;
            TextView dayText = rootView.findViewById(id);
            if (dayText == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_item_line_tv;
            View lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_item_name_tv;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.live_aggregate_live_trailer_item_time_tv;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            // Unlike the other bindings, rootView is stored uncast, so bind works on any View that
            // contains these six ids.
            return new LiveAggregateLiveTrailerItemLayoutBinding(rootView, bgImage, bgLayout,
                    dayText, lineView, nameText, timeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
