/*
 * Holds typed references to the views of the profile_honor_wall_list_item layout: three picture
 * views, a shadow view and the LinearLayout root. inflate creates the tree and passes it to bind,
 * which can also take a tree inflated elsewhere. bind looks up the four image children by ID and
 * throws on the first one missing, so every field of a constructed instance is non-null.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class ProfileHonorWallListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, cast in bind rather than looked up, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout discoverContentContainer;

  @NonNull
  public final AutoAttachRecyclingImageView honorItemShadow;

  @NonNull
  public final AutoAttachRecyclingImageView honorPicOne;

  @NonNull
  public final AutoAttachRecyclingImageView honorPicThree;

  @NonNull
  public final AutoAttachRecyclingImageView honorPicTwo;

  private ProfileHonorWallListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout discoverContentContainer,
      @NonNull AutoAttachRecyclingImageView honorItemShadow,
      @NonNull AutoAttachRecyclingImageView honorPicOne,
      @NonNull AutoAttachRecyclingImageView honorPicThree,
      @NonNull AutoAttachRecyclingImageView honorPicTwo) {
    this.rootView = rootView;
    this.discoverContentContainer = discoverContentContainer;
    this.honorItemShadow = honorItemShadow;
    this.honorPicOne = honorPicOne;
    this.honorPicThree = honorPicThree;
    this.honorPicTwo = honorPicTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHonorWallListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHonorWallListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so bind gets the layout's root and not the parent; with attachToParent
    // true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.profile_honor_wall_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHonorWallListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child is present.
      LinearLayout discoverContentContainer = (LinearLayout) rootView;

      id = R.id.honor_item_shadow;
      AutoAttachRecyclingImageView honorItemShadow = rootView.findViewById(id);
      if (honorItemShadow == null) {
        break missingId;
      }

      id = R.id.honor_pic_one;
      AutoAttachRecyclingImageView honorPicOne = rootView.findViewById(id);
      if (honorPicOne == null) {
        break missingId;
      }

      // Looked up before honor_pic_two, so when both are absent the exception names
      // honor_pic_three.
      id = R.id.honor_pic_three;
      AutoAttachRecyclingImageView honorPicThree = rootView.findViewById(id);
      if (honorPicThree == null) {
        break missingId;
      }

      id = R.id.honor_pic_two;
      AutoAttachRecyclingImageView honorPicTwo = rootView.findViewById(id);
      if (honorPicTwo == null) {
        break missingId;
      }

      return new ProfileHonorWallListItemBinding((LinearLayout) rootView, discoverContentContainer,
          honorItemShadow, honorPicOne, honorPicThree, honorPicTwo);
    }
    // Reached only by a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
