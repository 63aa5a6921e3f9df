/*
 * Binds the like-counter layout, exposing its root LinearLayout, an icon, a prefix text and a
 * counter text. The root appears a second time as likeFrequencyCountLayout. inflate builds
 * R.layout.like_count_layout and passes it to bind, which checks the three child IDs in order and
 * throws naming the first one missing.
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

public final class LikeCountLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView likeCounterIcon;

    @NonNull
    public final TextView likeCounterPrefix;

    @NonNull
    public final TextView likeCounterText;

    /**
     * Same object as rootView: bind casts the passed view once for each parameter, so this field
     * and getRoot() refer to one LinearLayout.
     */
    @NonNull
    public final LinearLayout likeFrequencyCountLayout;

    private LikeCountLayoutBinding(@NonNull LinearLayout linearLayout,
                                   @NonNull ImageView imageView,
                                   @NonNull TextView textView,
                                   @NonNull TextView textView2,
                                   @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.likeCounterIcon = imageView;
        this.likeCounterPrefix = textView;
        this.likeCounterText = textView2;
        this.likeFrequencyCountLayout = linearLayout2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LikeCountLayoutBinding bind(@NonNull View view) {
        // id is updated before each lookup. If like_counter_icon and like_counter_prefix exist but
        // like_counter_text does not, id holds like_counter_text at the throw.
        int id = R.id.like_counter_icon;
        ImageView imageView = (ImageView) view.findViewById(R.id.like_counter_icon);
        if (imageView != null) {
            id = R.id.like_counter_prefix;
            TextView textView = (TextView) view.findViewById(R.id.like_counter_prefix);
            if (textView != null) {
                id = R.id.like_counter_text;
                TextView textView2 = (TextView) view.findViewById(R.id.like_counter_text);
                if (textView2 != null) {
                    // The root view is cast twice, once for rootView and once for
                    // likeFrequencyCountLayout; a non-LinearLayout root raises ClassCastException
                    // here, only after all three children are found.
                    return new LikeCountLayoutBinding((LinearLayout) view, imageView, textView, textView2, (LinearLayout) view);
                }
            }
        }
        // Any failed lookup ends here, and getResourceName turns the numeric id into its readable
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LikeCountLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LikeCountLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With false, viewGroup only supplies layout params for the root; addView below attaches
        // the root when attachToParent is true, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.like_count_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
