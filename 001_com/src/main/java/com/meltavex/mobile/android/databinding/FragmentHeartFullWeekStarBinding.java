/*
 * Binds the fragment_heart_full_week_star layout, a FrameLayout root with a single
 * ScrollOverListView, to a typed field. inflate creates the view tree and hands it to bind, which
 * throws a NullPointerException naming the ID when the list view is not found.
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

public final class FragmentHeartFullWeekStarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollOverListView heartFullWeekStarListview;

  private FragmentHeartFullWeekStarBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView heartFullWeekStarListview) {
    this.rootView = rootView;
    this.heartFullWeekStarListview = heartFullWeekStarListview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeartFullWeekStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeartFullWeekStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is added to it by hand afterwards, and only
    // when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_heart_full_week_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeartFullWeekStarBinding bind(@NonNull View rootView) {
    // With only one lookup, the reported ID can only be heart_full_week_star_listview; the label
    // and id variable follow the same form as the bindings with several views.
    int id;
    missingId: {
      id = R.id.heart_full_week_star_listview;
      ScrollOverListView heartFullWeekStarListview = rootView.findViewById(id);
      if (heartFullWeekStarListview == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the given root is some other view
      // type.
      return new FragmentHeartFullWeekStarBinding((FrameLayout) rootView,
          heartFullWeekStarListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
