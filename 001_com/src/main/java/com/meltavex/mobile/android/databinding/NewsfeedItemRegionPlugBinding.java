/*
 * Binds the newsfeed_item_region_plug layout, whose entire content is one
 * CompoundDrawablesTextView. The root and plugBarText are therefore the same view. bind makes no
 * id lookups and only null-checks and casts the view it is given.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.CompoundDrawablesTextView;

public final class NewsfeedItemRegionPlugBinding implements ViewBinding {
  @NonNull
  private final CompoundDrawablesTextView rootView;

  /**
   * Same object as rootView and getRoot(); the layout has no children to bind.
   */
  @NonNull
  public final CompoundDrawablesTextView plugBarText;

  private NewsfeedItemRegionPlugBinding(@NonNull CompoundDrawablesTextView rootView,
      @NonNull CompoundDrawablesTextView plugBarText) {
    this.rootView = rootView;
    this.plugBarText = plugBarText;
  }

  @Override
  @NonNull
  public CompoundDrawablesTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionPlugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionPlugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_region_plug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionPlugBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check bind would build a binding whose fields
    // are null; here it throws with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CompoundDrawablesTextView throws ClassCastException here; since no id
    // is looked up, there is no missing-view message.
    CompoundDrawablesTextView plugBarText = (CompoundDrawablesTextView) rootView;

    return new NewsfeedItemRegionPlugBinding((CompoundDrawablesTextView) rootView, plugBarText);
  }
}
