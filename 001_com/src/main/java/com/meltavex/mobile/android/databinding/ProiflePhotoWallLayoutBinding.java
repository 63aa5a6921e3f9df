/*
 * Binds the photo-wall section layout to typed fields: a horizontal list view, a divider, a tip
 * text view and the LinearLayout root itself. bind looks up photo_list, the divider and the tip in
 * that order, and reuses the root as profilePhotoWallLayout. It builds the binding only when all
 * three lookups succeed; otherwise it throws with the resource name of the first missing id. Both
 * inflate overloads end in bind.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

public final class ProiflePhotoWallLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HListView photoList;

  /**
   * Held as a plain View, so a view of any type with this id passes the lookup.
   */
  @NonNull
  public final View profileHonorWallCellDivider;

  /**
   * Same object as rootView, exposed under its own public name.
   */
  @NonNull
  public final LinearLayout profilePhotoWallLayout;

  @NonNull
  public final TextView profilePhotoWallTip;

  private ProiflePhotoWallLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HListView photoList, @NonNull View profileHonorWallCellDivider,
      @NonNull LinearLayout profilePhotoWallLayout, @NonNull TextView profilePhotoWallTip) {
    this.rootView = rootView;
    this.photoList = photoList;
    this.profileHonorWallCellDivider = profileHonorWallCellDivider;
    this.profilePhotoWallLayout = profilePhotoWallLayout;
    this.profilePhotoWallTip = profilePhotoWallTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProiflePhotoWallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProiflePhotoWallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root; parent is dereferenced only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.proifle_photo_wall_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProiflePhotoWallLayoutBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.photo_list;
      HListView photoList = rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.profile_honor_wall_cell_divider;
      View profileHonorWallCellDivider = rootView.findViewById(id);
      if (profileHonorWallCellDivider == null) {
        break missingId;
      }

      // This is not a lookup. The root is cast here, after photo_list and the divider were found
      // but before the tip is searched. For example, a non-LinearLayout root that lacks photo_list
      // throws the NullPointerException naming photo_list, not a ClassCastException.
      LinearLayout profilePhotoWallLayout = (LinearLayout) rootView;

      id = R.id.profile_photo_wall_tip;
      TextView profilePhotoWallTip = rootView.findViewById(id);
      if (profilePhotoWallTip == null) {
        break missingId;
      }

      // The root is cast again here; both casts give the same object, so rootView and
      // profilePhotoWallLayout always match.
      return new ProiflePhotoWallLayoutBinding((LinearLayout) rootView, photoList,
          profileHonorWallCellDivider, profilePhotoWallLayout, profilePhotoWallTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
