/*
 * Wraps the chat_middle_fragment layout, whose root is one FrameLayout, in a typed object. Either
 * inflate overload builds the view tree and passes it to bind. bind casts the root and stores it
 * as both the root and flMainFragmentContainer.
 */
package com.obvadex.renren.android.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.R;

import java.util.Objects;

public final class ChatMiddleFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind passes one cast view for both arguments.
   */
  @NonNull
  public final FrameLayout flMainFragmentContainer;

  private ChatMiddleFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMainFragmentContainer) {
    this.rootView = rootView;
    this.flMainFragmentContainer = flMainFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMiddleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMiddleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself rather than parent, while a non-null parent
    // still gives the root its layout params.
    View root = inflater.inflate(R.layout.chat_middle_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because the view is added here by hand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMiddleFragmentBinding bind(@NonNull View rootView) {
    // The root view is itself the fragment container.
    Objects.requireNonNull(rootView, "rootView");

    // Casting null succeeds, so the null check above is what keeps a null root out, and a root
    // that is not a FrameLayout throws ClassCastException here.
    FrameLayout flMainFragmentContainer = (FrameLayout) rootView;

    return new ChatMiddleFragmentBinding((FrameLayout) rootView, flMainFragmentContainer);
  }
}
