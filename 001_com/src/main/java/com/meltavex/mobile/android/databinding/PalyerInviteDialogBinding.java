/*
 * Binds the palyer_invite_dialog layout: a FrameLayout root with three TextViews. inflate builds
 * the tree and delegates to bind. bind finds pk_game_refuse, then pk_game_start, then request_txt
 * by id. It stops at the first one that is missing and throws a NullPointerException naming that
 * id's resource. Views after the missing one are never searched, so a layout missing several of
 * them reports only the earliest in this order.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PalyerInviteDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView pkGameRefuse;

    @NonNull
    public final TextView pkGameStart;

    @NonNull
    public final TextView requestTxt;

    private PalyerInviteDialogBinding(@NonNull FrameLayout rootView,
            @NonNull TextView pkGameRefuse, @NonNull TextView pkGameStart,
            @NonNull TextView requestTxt) {
        this.rootView = rootView;
        this.pkGameRefuse = pkGameRefuse;
        this.pkGameStart = pkGameStart;
        this.requestTxt = requestTxt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PalyerInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PalyerInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, and parent only provides layout parameters.
        // When attachToParent is true, the addView below attaches the view once and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.palyer_invite_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PalyerInviteDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.pk_game_refuse;
            TextView pkGameRefuse = rootView.findViewById(id);
            if (pkGameRefuse == null) {
                break missingId;
            }

            // id is reassigned before each lookup, so whichever lookup fails leaves its own id for
            // the message below.
            id = R.id.pk_game_start;
            TextView pkGameStart = rootView.findViewById(id);
            if (pkGameStart == null) {
                break missingId;
            }

            // If both earlier views exist but request_txt does not, id stays at R.id.request_txt
            // when the block is left.
            id = R.id.request_txt;
            TextView requestTxt = rootView.findViewById(id);
            if (requestTxt == null) {
                break missingId;
            }

            return new PalyerInviteDialogBinding((FrameLayout) rootView, pkGameRefuse, pkGameStart,
                    requestTxt);
        }
        // Only reached through a break, with id set to the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
