/*
 * Gives typed access to live_aggregate_new_player, a LinearLayout root holding a RadioGroup, a
 * ViewPager, a more text view and a title layout. inflate builds the tree and passes it to bind,
 * which finds the four views by id in order. bind either constructs the binding or throws a
 * NullPointerException carrying the first missing id's resource name.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;

/**
 * LiveAggregateNewPlayerBinding 类是为 live_aggregate_new_player 生成的 ViewBinding 类。可以简单的用来直接引用布局中的 View
 */
public final class LiveAggregateNewPlayerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Exposed beside tagViewPager but not connected to it; bind only looks the two up.
     */
    @NonNull
    public final RadioGroup tagRadioGroup;

    @NonNull
    public final ViewPager tagViewPager;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final LinearLayout titleLayout;

    private LiveAggregateNewPlayerBinding(@NonNull LinearLayout rootView,
            @NonNull RadioGroup tagRadioGroup, @NonNull ViewPager tagViewPager,
            @NonNull TextView moreText, @NonNull LinearLayout titleLayout) {
        this.rootView = rootView;
        this.tagRadioGroup = tagRadioGroup;
        this.tagViewPager = tagViewPager;
        this.moreText = moreText;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveAggregateNewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveAggregateNewPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the returned view is this layout's root. With attachToParent
        // true the parent must not be null, as addView is then called on it.
        View root = inflater.inflate(R.layout.live_aggregate_new_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveAggregateNewPlayerBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // Ids are checked radio group, view pager, more text, then title layout. Only the
            // first missing one is reported, so after adding it to the layout the next missing one
            // may be reported.
            id = R.id.live_aggregate_star_tag_radiogroup;
            RadioGroup tagRadioGroup = rootView.findViewById(id);
            if (tagRadioGroup == null) {
                break missingId;
            }

            id = R.id.live_aggregate_star_tag_viewpager;
            ViewPager tagViewPager = rootView.findViewById(id);
            if (tagViewPager == null) {
                break missingId;
            }

            id = R.id.live_star_person_more;
            TextView moreText = rootView.findViewById(id);
            if (moreText == null) {
                break missingId;
            }

            id = R.id.live_star_tag_title_layout;
            LinearLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // This constructor call happens only after all four lookups succeed, so no field is
            // null. The root cast can still fail with ClassCastException.
            return new LiveAggregateNewPlayerBinding((LinearLayout) rootView, tagRadioGroup,
                    tagViewPager, moreText, titleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
