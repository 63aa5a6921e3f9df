/*
 * Binds a layout with a LinearLayout root and exposes two children, an ImageView and a
 * ScrollOverListView, as typed fields. The inflate overloads produce the view tree and hand it to
 * bind. bind finds both children by ID and only then calls the private constructor; if either is
 * absent, bind throws rather than returning.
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
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class ChristmasWishListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listErrorView;

  @NonNull
  public final ScrollOverListView wishListView;

  private ChristmasWishListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listErrorView, @NonNull ScrollOverListView wishListView) {
    this.rootView = rootView;
    this.listErrorView = listErrorView;
    this.wishListView = wishListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChristmasWishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChristmasWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's role to layout params; addView attaches the result
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.christmas_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChristmasWishListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // If the image is found but the list is not, id keeps the list's ID and the message names
      // the list.
      id = R.id.list_error_view;
      ImageView listErrorView = rootView.findViewById(id);
      if (listErrorView == null) {
        break missingId;
      }

      id = R.id.wish_list_view;
      ScrollOverListView wishListView = rootView.findViewById(id);
      if (wishListView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new ChristmasWishListBinding((LinearLayout) rootView, listErrorView, wishListView);
    }
    // getResourceName yields the package:type/entry form of whichever ID was last assigned before
    // the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
