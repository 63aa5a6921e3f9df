/*
 * Wraps the notice_show_item layout, whose root is a LinearLayout, in a typed holder. inflate
 * builds the view tree and passes it to bind, which creates the holder. The only bound view is the
 * root itself, so bind does no id lookups and cannot fail on a missing child.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

import java.util.Objects;

public final class NoticeShowItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout mainLayout;

    private NoticeShowItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainLayout) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoticeShowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoticeShowItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, so parent only supplies layout
        // parameters. Attaching happens below, once and only when asked, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.notice_show_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoticeShowItemBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // A root that is not a LinearLayout fails here with a ClassCastException.
        LinearLayout mainLayout = (LinearLayout) rootView;

        return new NoticeShowItemBinding((LinearLayout) rootView, mainLayout);
    }
}
