/*
 * Binds the dialog_limited_time_special layout, which holds a close image, title and content
 * texts, and a send view, to final fields. inflate builds the tree and passes it to bind. bind
 * checks the four ids in order and either returns a binding around the RelativeLayout root or
 * throws naming the first id it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * A view binding class for the layout dialog_limited_time_special.
 */
public final class DialogLimitedTimeSpecialBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView contentTv;

    /**
     * Typed as plain View, so the send control can be any widget class in the layout; callers that
     * need Button methods must cast it themselves.
     */
    @NonNull
    public final View sendRightNowBtn;

    @NonNull
    public final TextView titleTv;

    private DialogLimitedTimeSpecialBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
            @NonNull TextView contentTv, @NonNull View sendRightNowBtn, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.contentTv = contentTv;
        this.sendRightNowBtn = sendRightNowBtn;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLimitedTimeSpecialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLimitedTimeSpecialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the layout's RelativeLayout rather than parent; when
        // attachToParent is true, parent must be non-null for the addView that follows.
        View root = inflater.inflate(R.layout.dialog_limited_time_special, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is close, content, send_right_now, title; if both content and title are absent,
     * only content is reported.
     */
    @NonNull
    public static DialogLimitedTimeSpecialBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.close;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.content;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.send_right_now;
            View sendRightNowBtn = rootView.findViewById(id);
            if (sendRightNowBtn == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout's top view is a
            // RelativeLayout, even after all four lookups have passed.
            return new DialogLimitedTimeSpecialBinding((RelativeLayout) rootView, closeIv, contentTv,
                    sendRightNowBtn, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
