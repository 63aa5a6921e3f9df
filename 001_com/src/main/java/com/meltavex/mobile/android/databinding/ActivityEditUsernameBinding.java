/*
 * Wraps the activity_edit_username layout, which exposes no child views, only its ConstraintLayout
 * root. inflate builds the layout and passes the root to bind, which only checks it for null and
 * casts it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

import java.util.Objects;

public final class ActivityEditUsernameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityEditUsernameBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the views in activity_edit_username.xml.
     */
    @NonNull
    public static ActivityEditUsernameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the views in activity_edit_username.xml.
     */
    @NonNull
    public static ActivityEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root; with attachToParent true the
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_edit_username, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图。
     */
    @NonNull
    public static ActivityEditUsernameBinding bind(@NonNull View rootView) {
        // With no child lookups that could fail, this null check is bind's only validation: a null
        // view throws NullPointerException with the message rootView, and a root that is not a
        // ConstraintLayout throws ClassCastException at the cast.
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityEditUsernameBinding((ConstraintLayout) rootView);
    }
}
