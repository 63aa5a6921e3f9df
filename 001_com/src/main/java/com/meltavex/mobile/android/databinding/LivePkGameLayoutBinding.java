/*
 * Binds a layout whose views are inflated straight into a parent supplied by the caller, so that
 * parent serves as the root. inflate attaches the layout's views to viewGroup and then calls bind
 * on the parent. bind requires the included result layout and the upgrade FrameLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

import java.util.Objects;

public final class LivePkGameLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LivePkResultBinding livePkResult;
    @NonNull
    public final FrameLayout upgradeLayout;

    private LivePkGameLayoutBinding(@NonNull View view, @NonNull LivePkResultBinding livePkResult, @NonNull FrameLayout upgradeLayout) {
        this.rootView = view;
        this.livePkResult = livePkResult;
        this.upgradeLayout = upgradeLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LivePkGameLayoutBinding bind(@NonNull View view) {
        // id starts at live_pk_result and switches to upgrade_layout only when the second lookup
        // fails, so the exception names whichever view was missing.
        int id = R.id.live_pk_result;
        View livePkResult = view.findViewById(R.id.live_pk_result);
        if (livePkResult != null) {
            LivePkResultBinding livePkResultBinding = LivePkResultBinding.bind(livePkResult);
            FrameLayout upgradeLayout = (FrameLayout) view.findViewById(R.id.upgrade_layout);
            if (upgradeLayout != null) {
                return new LivePkGameLayoutBinding(view, livePkResultBinding, upgradeLayout);
            }
            id = R.id.upgrade_layout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LivePkGameLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The two-argument inflate attaches the inflated views to viewGroup, so a parent is
        // mandatory. requireNonNull fails fast with the message parent instead.
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.live_pk_game_layout, viewGroup);
        return bind(viewGroup);
    }
}
