/*
 * Binds the fragment_stamp_tab_often layout, whose FrameLayout root holds an ImageView,
 * noStampImage, and a GridView, oftenStampGrid. inflate creates the tree and passes it to bind.
 * bind returns a binding only when both no_stamp_iv and often_stamp_gv are found; otherwise it
 * throws with the name of the first one missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class FragmentStampTabOftenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView noStampImage;

  @NonNull
  public final GridView oftenStampGrid;

  private FragmentStampTabOftenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView noStampImage, @NonNull GridView oftenStampGrid) {
    this.rootView = rootView;
    this.noStampImage = noStampImage;
    this.oftenStampGrid = oftenStampGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStampTabOftenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching, which leaves the caller to place
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStampTabOftenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stamp_tab_often, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStampTabOftenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image is looked up before the grid, so when both are absent the exception names
      // no_stamp_iv and often_stamp_gv is never searched for.
      id = R.id.no_stamp_iv;
      ImageView noStampImage = rootView.findViewById(id);
      if (noStampImage == null) {
        break missingId;
      }

      id = R.id.often_stamp_gv;
      GridView oftenStampGrid = rootView.findViewById(id);
      if (oftenStampGrid == null) {
        break missingId;
      }

      return new FragmentStampTabOftenBinding((FrameLayout) rootView, noStampImage, oftenStampGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
