/*
 * Binds the landscape footer layout, exposing its root RelativeLayout and ten view fields, one of
 * which is the root again under the name landscapeFootOrigin. inflate builds
 * R.layout.landscape_foot_origin and hands the tree to bind. Bind checks nine child IDs in a fixed
 * nested order and builds the binding only when all are present, otherwise throwing with the first
 * missing ID. The root is never looked up by ID; it is cast from the view passed in.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class LandscapeFootOriginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The SelectorTextView and SelectorImageView fields require the layout to declare those
     * classes, or subclasses, at their IDs; otherwise the casts in bind fail with
     * ClassCastException.
     */
    @NonNull
    public final SelectorTextView landscapeCommentBtn;

    @NonNull
    public final LinearLayout landscapeCommentDisplayLayout;

    /**
     * Same object as rootView, because bind passes the root for both parameters; there is no
     * separate lookup for this field.
     */
    @NonNull
    public final RelativeLayout landscapeFootOrigin;

    @NonNull
    public final SelectorImageView landscapeGiftBtn;

    @NonNull
    public final FrameLayout landscapeGiftLayout;

    @NonNull
    public final RelativeLayout landscapeGiftShowLayout;

    @NonNull
    public final SelectorImageView landscapeIvLiveClose;

    @NonNull
    public final LinearLayout landscapeOperation;

    @NonNull
    public final SelectorImageView landscapeScreenSwitchBtn;

    @NonNull
    public final ImageView liveRedBubbleForGift;

    /**
     * Parameters map by position to the fields in declaration order, and bind supplies the same
     * root object for the first and fourth.
     */
    private LandscapeFootOriginBinding(@NonNull RelativeLayout relativeLayout, @NonNull SelectorTextView selectorTextView, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout2, @NonNull SelectorImageView selectorImageView, @NonNull FrameLayout frameLayout, @NonNull RelativeLayout relativeLayout3, @NonNull SelectorImageView selectorImageView2, @NonNull LinearLayout linearLayout2, @NonNull SelectorImageView selectorImageView3, @NonNull ImageView imageView) {
        this.rootView = relativeLayout;
        this.landscapeCommentBtn = selectorTextView;
        this.landscapeCommentDisplayLayout = linearLayout;
        this.landscapeFootOrigin = relativeLayout2;
        this.landscapeGiftBtn = selectorImageView;
        this.landscapeGiftLayout = frameLayout;
        this.landscapeGiftShowLayout = relativeLayout3;
        this.landscapeIvLiveClose = selectorImageView2;
        this.landscapeOperation = linearLayout2;
        this.landscapeScreenSwitchBtn = selectorImageView3;
        this.liveRedBubbleForGift = imageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup searches the given view and its descendants, and the next one runs only if the
     * previous returned non-null. The constructor is therefore reached only when all nine lookups
     * succeed; the first miss skips straight to the throw.
     */
    @NonNull
    public static LandscapeFootOriginBinding bind(@NonNull View view) {
        // id is updated before every lookup so the final throw names the one that failed. For
        // example, if the comment button and display layout exist but R.id.landscape_gift_btn is
        // missing, id holds landscape_gift_btn at the throw.
        int id = R.id.landscape_comment_btn;
        SelectorTextView selectorTextView = (SelectorTextView) view.findViewById(R.id.landscape_comment_btn);
        if (selectorTextView != null) {
            id = R.id.landscape_comment_display_layout;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.landscape_comment_display_layout);
            if (linearLayout != null) {
                // The root cast sits after the two comment lookups. A layout missing
                // landscape_comment_btn therefore reports that ID even if its root is not a
                // RelativeLayout.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                id = R.id.landscape_gift_btn;
                SelectorImageView selectorImageView = (SelectorImageView) view.findViewById(R.id.landscape_gift_btn);
                if (selectorImageView != null) {
                    id = R.id.landscape_gift_layout;
                    FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.landscape_gift_layout);
                    if (frameLayout != null) {
                        id = R.id.landscape_gift_show_layout;
                        RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.landscape_gift_show_layout);
                        if (relativeLayout2 != null) {
                            id = R.id.landscape_iv_live_close;
                            SelectorImageView selectorImageView2 = (SelectorImageView) view.findViewById(R.id.landscape_iv_live_close);
                            if (selectorImageView2 != null) {
                                id = R.id.landscape_operation;
                                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.landscape_operation);
                                if (linearLayout2 != null) {
                                    id = R.id.landscape_screen_switch_btn;
                                    SelectorImageView selectorImageView3 = (SelectorImageView) view.findViewById(R.id.landscape_screen_switch_btn);
                                    if (selectorImageView3 != null) {
                                        id = R.id.live_red_bubble_for_gift;
                                        ImageView imageView = (ImageView) view.findViewById(R.id.live_red_bubble_for_gift);
                                        if (imageView != null) {
                                            // relativeLayout is passed twice, filling rootView and
                                            // landscapeFootOrigin; relativeLayout2 is the
                                            // separately found gift show layout.
                                            return new LandscapeFootOriginBinding(relativeLayout, selectorTextView, linearLayout, relativeLayout, selectorImageView, frameLayout, relativeLayout2, selectorImageView2, linearLayout2, selectorImageView3, imageView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed check falls through to this throw; getResourceName converts id into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LandscapeFootOriginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LandscapeFootOriginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with false means viewGroup, when non-null, only supplies layout params for the
        // root; the root is attached only by the addView call below.
        View inflate = layoutInflater.inflate(R.layout.landscape_foot_origin, viewGroup, false);
        if (attachToParent) {
            // Runs only when attachToParent is true and dereferences viewGroup, so that
            // combination needs a non-null parent.
            viewGroup.addView(inflate);
        }
        // The binding is built after any attach, so a missing child throws even though the root
        // may already sit in viewGroup.
        return bind(inflate);
    }
}
