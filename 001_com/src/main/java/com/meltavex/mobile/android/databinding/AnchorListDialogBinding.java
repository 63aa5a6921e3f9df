/*
 * Gives typed access to the anchor_list_dialog layout: a FrameLayout root holding a
 * ScrollOverListView and an ImageView. inflate builds the tree and calls bind. bind requires both
 * children and passes them, with the root, to the private constructor.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class AnchorListDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollOverListView anchorList;

  @NonNull
  public final ImageView emptyView;

  private AnchorListDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView anchorList, @NonNull ImageView emptyView) {
    this.rootView = rootView;
    this.anchorList = anchorList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.anchor_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorListDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // The list is checked before emptyView, so if both are absent only anchor_list is named in the
    // exception.
    missingId: {
      id = R.id.anchor_list;
      ScrollOverListView anchorList = rootView.findViewById(id);
      if (anchorList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ImageView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even though both
      // children were found.
      return new AnchorListDialogBinding((FrameLayout) rootView, anchorList, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
