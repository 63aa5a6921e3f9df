/*
 * Wraps the newsfeed_icon_focus layout, whose only view is a SelectorTextView that is both the
 * root and the follow field, so getRoot and follow return the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class NewsfeedIconFocusBinding implements ViewBinding {
  @NonNull
  private final SelectorTextView rootView;

  @NonNull
  public final SelectorTextView follow;

  private NewsfeedIconFocusBinding(@NonNull SelectorTextView rootView,
      @NonNull SelectorTextView follow) {
    this.rootView = rootView;
    this.follow = follow;
  }

  @Override
  @NonNull
  public SelectorTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedIconFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedIconFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; it is attached below only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_icon_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedIconFocusBinding bind(@NonNull View rootView) {
    // No child lookup happens here that would hit a null root first, so it is checked directly and
    // fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the follow view, so there is no findViewById; a root of another type
    // throws ClassCastException here.
    SelectorTextView follow = (SelectorTextView) rootView;

    return new NewsfeedIconFocusBinding((SelectorTextView) rootView, follow);
  }
}
