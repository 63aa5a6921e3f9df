/*
 * Inflates photofrapher_list_fragment and keeps its RelativeLayout root, a ListView and a
 * ProgressBar. The inflate overloads create the tree and may attach it to a parent. bind then
 * resolves both children by id and returns a binding only when both exist.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PhotofrapherListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A standard ListView; its adapter and contents are set by callers, not here.
   */
  @NonNull
  public final ListView photographerList;

  /**
   * Bound like any other required view, so a layout without profile_loading cannot be bound.
   */
  @NonNull
  public final ProgressBar profileLoading;

  private PhotofrapherListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView photographerList, @NonNull ProgressBar profileLoading) {
    this.rootView = rootView;
    this.photographerList = photographerList;
    this.profileLoading = profileLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotofrapherListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotofrapherListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the RelativeLayout root that
    // bind casts.
    View root = inflater.inflate(R.layout.photofrapher_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotofrapherListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked before the progress bar. If both are missing, the message names
      // photographer_list only.
      id = R.id.photographer_list;
      ListView photographerList = rootView.findViewById(id);
      if (photographerList == null) {
        break missingId;
      }

      id = R.id.profile_loading;
      ProgressBar profileLoading = rootView.findViewById(id);
      if (profileLoading == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout top element, even after both children were found.
      return new PhotofrapherListFragmentBinding((RelativeLayout) rootView, photographerList,
          profileLoading);
    }
    // id holds whichever lookup failed last, turned into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
