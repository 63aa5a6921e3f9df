/*
 * Binds the newsfeed_item_region_title layout, whose only view is its CollapsibleTextView root, so
 * getRoot and textViewTitle return the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.CollapsibleTextView;

public final class NewsfeedItemRegionTitleBinding implements ViewBinding {
  @NonNull
  private final CollapsibleTextView rootView;

  @NonNull
  public final CollapsibleTextView textViewTitle;

  private NewsfeedItemRegionTitleBinding(@NonNull CollapsibleTextView rootView,
      @NonNull CollapsibleTextView textViewTitle) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CollapsibleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view to parent only when attachToParent is true; parent must
   * then be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static NewsfeedItemRegionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_region_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no children to find, so bind checks the argument itself, then casts it: a null root
   * throws NullPointerException with the message rootView, and a root that is not a
   * CollapsibleTextView throws ClassCastException.
   */
  @NonNull
  public static NewsfeedItemRegionTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CollapsibleTextView textViewTitle = (CollapsibleTextView) rootView;

    return new NewsfeedItemRegionTitleBinding((CollapsibleTextView) rootView, textViewTitle);
  }
}
