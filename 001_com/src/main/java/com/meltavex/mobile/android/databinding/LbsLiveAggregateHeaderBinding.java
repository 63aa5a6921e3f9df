/*
 * Binds the LBS aggregate header layout, exposing its root LinearLayout and three child views: the
 * lbs_no_result container, a close image and a start-live text. inflate builds
 * R.layout.lbs_live_aggregate_header and passes the tree to bind, which checks all three IDs in
 * order and throws naming the first one it cannot find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LbsLiveAggregateHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lbsNoResult;

    @NonNull
    public final ImageView lbsNoResultClose;

    @NonNull
    public final TextView lbsNoResultStartLive;

    private LbsLiveAggregateHeaderBinding(@NonNull LinearLayout linearLayout,
                                          @NonNull LinearLayout linearLayout2,
                                          @NonNull ImageView imageView,
                                          @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.lbsNoResult = linearLayout2;
        this.lbsNoResultClose = imageView;
        this.lbsNoResultStartLive = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LbsLiveAggregateHeaderBinding bind(@NonNull View view) {
        // id names the lookup in progress. If lbs_no_result exists but lbs_no_result_close does
        // not, id holds lbs_no_result_close when control falls through to the throw.
        int id = R.id.lbs_no_result;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lbs_no_result);
        if (linearLayout != null) {
            id = R.id.lbs_no_result_close;
            ImageView imageView = (ImageView) view.findViewById(R.id.lbs_no_result_close);
            if (imageView != null) {
                id = R.id.lbs_no_result_start_live;
                TextView textView = (TextView) view.findViewById(R.id.lbs_no_result_start_live);
                if (textView != null) {
                    // The root is cast to LinearLayout here, after all three children are found,
                    // so a missing child is reported before any root type mismatch.
                    return new LbsLiveAggregateHeaderBinding((LinearLayout) view, linearLayout, imageView, textView);
                }
            }
        }
        // getResourceName turns id into its package:type/name form, so the message names the
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LbsLiveAggregateHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LbsLiveAggregateHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With false, the inflater does not attach the root; viewGroup only supplies layout
        // params. The addView below attaches the root when attachToParent is true, which needs
        // viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.lbs_live_aggregate_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
