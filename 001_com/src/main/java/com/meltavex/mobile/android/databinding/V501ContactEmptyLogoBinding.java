/*
 * Binds a LinearLayout layout whose one required child is the ImageView with id emptyview. Both
 * inflate overloads end in bind, and getRoot returns the LinearLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V501ContactEmptyLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyView;

  private V501ContactEmptyLogoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V501ContactEmptyLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501ContactEmptyLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root for bind.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.v5_0_1_contact_empty_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501ContactEmptyLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyview;
      ImageView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // With only one lookup, any missing-id failure names emptyview. A root that is not a
      // LinearLayout fails this cast with ClassCastException instead.
      return new V501ContactEmptyLogoBinding((LinearLayout) rootView, emptyView);
    }
    // Resolves the id to its resource name so the exception text reads as a name rather than an
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
