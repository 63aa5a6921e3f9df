/*
 * Holds references to the views of the live_pk_result layout: a LinearLayout root with head
 * images, head frames, a draw image and three FrameLayout containers. inflate builds the tree and
 * passes its root to bind. bind checks eight children by id and then creates the binding. The root
 * is stored twice, as rootView and as livePkResult.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LivePkResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView headFrameLeft;
    @NonNull
    public final ImageView headFrameRight;
    @NonNull
    public final RoundedImageView headLeft;
    @NonNull
    public final RoundedImageView headRight;
    /**
     * Same object as rootView, because bind casts its argument once and passes it for both
     * constructor parameters. Changes made through either reference affect the same view.
     */
    @NonNull
    public final LinearLayout livePkResult;
    @NonNull
    public final ImageView pkResultDraw;
    @NonNull
    public final FrameLayout pkResultDrawLayout;
    @NonNull
    public final FrameLayout pkResultLeftLayout;
    @NonNull
    public final FrameLayout pkResultRightLayout;

    /**
     * The pkResult parameter is stored in livePkResult; bind, the only caller, passes the root for
     * it.
     */
    private LivePkResultBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView headFrameLeft, @NonNull ImageView headFrameRight, @NonNull RoundedImageView headLeft, @NonNull RoundedImageView headRight, @NonNull LinearLayout pkResult, @NonNull ImageView pkResultDraw, @NonNull FrameLayout pkResultDrawLayout, @NonNull FrameLayout pkResultLeftLayout, @NonNull FrameLayout pkResultRightLayout) {
        this.rootView = linearLayout;
        this.headFrameLeft = headFrameLeft;
        this.headFrameRight = headFrameRight;
        this.headLeft = headLeft;
        this.headRight = headRight;
        this.livePkResult = pkResult;
        this.pkResultDraw = pkResultDraw;
        this.pkResultDrawLayout = pkResultDrawLayout;
        this.pkResultLeftLayout = pkResultLeftLayout;
        this.pkResultRightLayout = pkResultRightLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LivePkResultBinding bind(@NonNull View view) {
        // id tracks the child being looked up, so the exception names the first one missing. The
        // root cast in the middle of the chain needs no lookup and so never changes id.
        int id = R.id.head_frame_left;
        ImageView headFrameLeft = (ImageView) view.findViewById(R.id.head_frame_left);
        if (headFrameLeft != null) {
            id = R.id.head_frame_right;
            ImageView headFrameRight = (ImageView) view.findViewById(R.id.head_frame_right);
            if (headFrameRight != null) {
                id = R.id.head_left;
                RoundedImageView headLeft = (RoundedImageView) view.findViewById(R.id.head_left);
                if (headLeft != null) {
                    id = R.id.head_right;
                    RoundedImageView headRight = (RoundedImageView) view.findViewById(R.id.head_right);
                    if (headRight != null) {
                        // The root view itself is the live_pk_result layout
                        LinearLayout livePkResult = (LinearLayout) view;
                        // The cast just above throws ClassCastException, not the missing-view
                        // exception, when the argument is not a LinearLayout. It does so only
                        // after the four head views have been found.
                        id = R.id.pk_result_draw;
                        ImageView pkResultDraw = (ImageView) view.findViewById(R.id.pk_result_draw);
                        if (pkResultDraw != null) {
                            id = R.id.pk_result_draw_layout;
                            FrameLayout pkResultDrawLayout = (FrameLayout) view.findViewById(R.id.pk_result_draw_layout);
                            if (pkResultDrawLayout != null) {
                                id = R.id.pk_result_left_layout;
                                FrameLayout pkResultLeftLayout = (FrameLayout) view.findViewById(R.id.pk_result_left_layout);
                                if (pkResultLeftLayout != null) {
                                    id = R.id.pk_result_right_layout;
                                    FrameLayout pkResultRightLayout = (FrameLayout) view.findViewById(R.id.pk_result_right_layout);
                                    if (pkResultRightLayout != null) {
                                        return new LivePkResultBinding(livePkResult, headFrameLeft, headFrameRight, headLeft, headRight, livePkResult, pkResultDraw, pkResultDrawLayout, pkResultLeftLayout, pkResultRightLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LivePkResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LivePkResultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout params. If attachToParent
        // is true with a null parent, addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.live_pk_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
