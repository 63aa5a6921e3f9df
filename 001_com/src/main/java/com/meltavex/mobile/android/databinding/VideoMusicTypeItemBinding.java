/*
 * Wraps a layout whose only element is a TextView, so the binding has no child fields and bind
 * just checks the root for null and casts it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

import java.util.Objects;

public final class VideoMusicTypeItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private VideoMusicTypeItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoMusicTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoMusicTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_music_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoMusicTypeItemBinding bind(@NonNull View rootView) {
        // Rejects a null root with a NullPointerException whose message is rootView; there are no
        // child ids to look up, so this and the cast below are the only failures.
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the passed view is not a TextView.
        return new VideoMusicTypeItemBinding((TextView) rootView);
    }
}
