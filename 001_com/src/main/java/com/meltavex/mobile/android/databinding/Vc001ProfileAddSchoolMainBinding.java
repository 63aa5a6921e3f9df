/*
 * Binds the add-school layout, whose root LinearLayout holds five LinearLayout sections found by
 * ID: college, high, junior, primary and university. The inflate overloads load
 * R.layout.vc_0_0_1_profile_add_school_main and pass the root to bind. bind looks up each section
 * in a fixed order and either builds the binding with all five or throws for the first one that is
 * absent.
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

public final class Vc001ProfileAddSchoolMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout college;

  @NonNull
  public final LinearLayout high;

  @NonNull
  public final LinearLayout junior;

  @NonNull
  public final LinearLayout primary;

  @NonNull
  public final LinearLayout university;

  private Vc001ProfileAddSchoolMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout college, @NonNull LinearLayout high, @NonNull LinearLayout junior,
      @NonNull LinearLayout primary, @NonNull LinearLayout university) {
    this.rootView = rootView;
    this.college = college;
    this.high = high;
    this.junior = junior;
    this.primary = primary;
    this.university = university;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileAddSchoolMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileAddSchoolMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The explicit addView below does the attaching only when asked.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_add_school_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileAddSchoolMainBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that is reported.
    int id;
    missingId: {
      // Lookups run college, high, junior, primary, university. For example, if college and high
      // are found but junior is absent, id is left at R.id.junior and break leaves the block. The
      // message then names junior, and primary and university are never searched.
      id = R.id.college;
      LinearLayout college = rootView.findViewById(id);
      if (college == null) {
        break missingId;
      }

      id = R.id.high;
      LinearLayout high = rootView.findViewById(id);
      if (high == null) {
        break missingId;
      }

      id = R.id.junior;
      LinearLayout junior = rootView.findViewById(id);
      if (junior == null) {
        break missingId;
      }

      id = R.id.primary;
      LinearLayout primary = rootView.findViewById(id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.university;
      LinearLayout university = rootView.findViewById(id);
      if (university == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a LinearLayout throws ClassCastException, but
      // only after all five lookups succeed.
      return new Vc001ProfileAddSchoolMainBinding((LinearLayout) rootView, college, high, junior,
          primary, university);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
