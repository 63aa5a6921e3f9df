/*
 * Binds the star_pk_standings layout, a FrameLayout root, to fields for a back view, an image view
 * under empty_view, a ScrollOverListView under my_standings_list and two text labels. inflate
 * creates the root and passes it to bind. bind requires all five children, checks back,
 * empty_view, my_standings_list, total_number and win_account in that order, and throws for the
 * first one that is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class StarPkStandingsBinding implements ViewBinding {
    /**
     * A plain View, so the back ID may sit on any view class without a cast failing.
     */
    @NonNull
    public final View back;
    @NonNull
    public final ImageView emptyView;
    /**
     * Cast to ScrollOverListView in bind, so a different class under my_standings_list raises
     * ClassCastException instead of the missing-view message.
     */
    @NonNull
    public final ScrollOverListView myStandingsList;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView totalNumber;
    @NonNull
    public final TextView winAccount;

    private StarPkStandingsBinding(@NonNull FrameLayout rootView, @NonNull View back, @NonNull ImageView emptyView, @NonNull ScrollOverListView myStandingsList, @NonNull TextView totalNumber, @NonNull TextView winAccount) {
        this.rootView = rootView;
        this.back = back;
        this.emptyView = emptyView;
        this.myStandingsList = myStandingsList;
        this.totalNumber = totalNumber;
        this.winAccount = winAccount;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StarPkStandingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StarPkStandingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the FrameLayout root, not parent, is returned and bound.
        View root = inflater.inflate(R.layout.star_pk_standings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StarPkStandingsBinding bind(@NonNull View rootView) {
        int id = R.id.back;
        View back = rootView.findViewById(R.id.back);
        if (back != null) {
            id = R.id.empty_view;
            ImageView emptyView = (ImageView) rootView.findViewById(R.id.empty_view);
            if (emptyView != null) {
                id = R.id.my_standings_list;
                ScrollOverListView myStandingsList = (ScrollOverListView) rootView.findViewById(R.id.my_standings_list);
                if (myStandingsList != null) {
                    id = R.id.total_number;
                    TextView totalNumber = (TextView) rootView.findViewById(R.id.total_number);
                    if (totalNumber != null) {
                        id = R.id.win_account;
                        TextView winAccount = (TextView) rootView.findViewById(R.id.win_account);
                        if (winAccount != null) {
                            return new StarPkStandingsBinding((FrameLayout) rootView, back, emptyView, myStandingsList, totalNumber, winAccount);
                        }
                    }
                }
            }
        }
        // id holds the ID of the lookup that returned null; if only win_account is missing, the
        // four earlier lookups succeed and the message names win_account.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
