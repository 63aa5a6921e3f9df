/*
 * Binds the orgnization_event_participants_layout layout, whose root is a FrameLayout holding one
 * ScrollOverListView. inflate creates the views and always routes them through bind. bind searches
 * the root's tree for the list view's id. If the id is absent, bind throws a NullPointerException
 * whose message carries the resource name of that id. A binding is therefore only returned with a
 * non-null list view, and with a root that passed the FrameLayout cast.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class OrgnizationEventParticipantsLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ScrollOverListView orgnizationEventParticipantsListView;

    private OrgnizationEventParticipantsLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ScrollOverListView orgnizationEventParticipantsListView) {
        this.rootView = rootView;
        this.orgnizationEventParticipantsListView = orgnizationEventParticipantsListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrgnizationEventParticipantsLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrgnizationEventParticipantsLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, with parent used only for layout parameters. The
        // optional addView below performs the single attach and requires a non-null parent.
        View root = inflater.inflate(R.layout.orgnization_event_participants_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrgnizationEventParticipantsLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.orgnization_event_participants_list_view;
            ScrollOverListView orgnizationEventParticipantsListView = rootView.findViewById(id);
            if (orgnizationEventParticipantsListView == null) {
                break missingId;
            }

            // The root cast happens only after the lookup succeeds. A root of the wrong type
            // therefore gets past the id check and then fails with a ClassCastException.
            return new OrgnizationEventParticipantsLayoutBinding((FrameLayout) rootView,
                    orgnizationEventParticipantsListView);
        }
        // With a single lookup, id can only be the list view's id here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
