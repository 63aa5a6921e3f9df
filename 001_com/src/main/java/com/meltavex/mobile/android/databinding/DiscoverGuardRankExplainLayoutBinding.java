/*
 * Wraps the discover_guard_rank_explain_layout layout, whose root LinearLayout is also its only
 * bound view, so bind does no child lookups. inflate creates the tree and hands it to bind, which
 * casts the root and stores it in both fields.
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

public final class DiscoverGuardRankExplainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout guardExplain;

  private DiscoverGuardRankExplainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout guardExplain) {
    this.rootView = rootView;
    this.guardExplain = guardExplain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverGuardRankExplainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverGuardRankExplainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_guard_rank_explain_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverGuardRankExplainLayoutBinding bind(@NonNull View rootView) {
    // A null rootView is rejected here with the message "rootView", because no findViewById call
    // runs that would otherwise fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // guardExplain is the root itself, so it and getRoot() return the same object; a root that is
    // not a LinearLayout throws ClassCastException at this cast.
    LinearLayout guardExplain = (LinearLayout) rootView;

    return new DiscoverGuardRankExplainLayoutBinding((LinearLayout) rootView, guardExplain);
  }
}
