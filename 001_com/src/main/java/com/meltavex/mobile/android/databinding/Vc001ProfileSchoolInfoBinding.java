/*
 * Binds the profile school info layout, rooted in a FrameLayout, to two children: a LinearLayout
 * and a ListView. inflate creates the tree from the layout resource, and bind looks up ll_top then
 * profileschoollist, throwing with the resource name of the first one that is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001ProfileSchoolInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ListView profileschoollist;

  private Vc001ProfileSchoolInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llTop, @NonNull ListView profileschoollist) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.profileschoollist = profileschoollist;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileSchoolInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileSchoolInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_school_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileSchoolInfoBinding bind(@NonNull View rootView) {
    int id;
    // If ll_top is found but profileschoollist is not, id is left at R.id.profileschoollist when
    // the block is exited, so that name appears in the exception.
    missingId: {
      id = R.id.ll_top;
      LinearLayout llTop = (LinearLayout) rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.profileschoollist;
      // Typed as the framework ListView, so any ListView subclass under this id also passes the
      // cast.
      ListView profileschoollist = (ListView) rootView.findViewById(id);
      if (profileschoollist == null) {
        break missingId;
      }

      // Requires a FrameLayout root; a different root class fails with a ClassCastException.
      return new Vc001ProfileSchoolInfoBinding((FrameLayout) rootView, llTop, profileschoollist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
