/*
 * Wraps the act_profile_title_list layout, whose LinearLayout root holds one RecyclerView. inflate
 * builds the layout and passes its root to bind, and bind finds the RecyclerView by id. It then
 * either returns a binding holding both views or throws naming the missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ActProfileTitleListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Set only through bind, which has already checked that it is present, so it is never null on
     * a built binding.
     */
    @NonNull
    public final RecyclerView rcvProfiletitle;

    private ActProfileTitleListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvProfiletitle) {
        this.rootView = rootView;
        this.rcvProfiletitle = rcvProfiletitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views in act_profile_title_list.xml.
     */
    @NonNull
    public static ActProfileTitleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views in act_profile_title_list.xml.
     */
    @NonNull
    public static ActProfileTitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind expects; a
        // given parent only supplies layout params.
        View root = inflater.inflate(R.layout.act_profile_title_list, parent, false);
        // True requires a non-null parent; otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图。
     */
    @NonNull
    public static ActProfileTitleListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.rcv_profiletitle;
            RecyclerView rcvProfiletitle = (RecyclerView) rootView.findViewById(id);
            if (rcvProfiletitle == null) {
                break missingId;
            }

            // The root cast follows the child lookup, so a root that is not a LinearLayout fails
            // with ClassCastException only after rcv_profiletitle has been found.
            return new ActProfileTitleListBinding((LinearLayout) rootView, rcvProfiletitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
