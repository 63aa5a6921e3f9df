/*
 * Binds a small layout whose FrameLayout root holds a single text view for a guest name. bind
 * looks up link_guest_name and either returns the binding or throws, naming that id. Both inflate
 * methods route through bind.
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

public final class LiveLinkGuestInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView linkGuestName;

    private LiveLinkGuestInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView linkGuestName) {
        this.rootView = rootView;
        this.linkGuestName = linkGuestName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveLinkGuestInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveLinkGuestInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with false lets the root take the parent's layout params type; attaching
        // happens only if asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.live_link_guest_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveLinkGuestInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the missing view.
        int id;
        // With a single lookup, id is always R.id.link_guest_name whenever the block is left
        // early.
        missingId: {
            id = R.id.link_guest_name;
            TextView linkGuestName = rootView.findViewById(id);
            if (linkGuestName == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type throws a ClassCastException at this
            // cast.
            return new LiveLinkGuestInfoBinding((FrameLayout) rootView, linkGuestName);
        }
        // The message carries the resource name of the one required view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
