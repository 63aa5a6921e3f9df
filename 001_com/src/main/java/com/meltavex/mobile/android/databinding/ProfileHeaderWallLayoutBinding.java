/*
 * Gives typed access to the views of R.layout.profile_header_wall_layout: a LinearLayout root
 * holding a RoundedImageView, an ImageView, a ViewStub and a TextView. inflate creates the layout
 * and passes its root to bind. bind checks four ids in order and throws a NullPointerException
 * naming the first one missing. The root also fills profileHeaderWallLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ProfileHeaderWallLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView profileDetails2015Photo;

  @NonNull
  public final LinearLayout profileHeaderWallLayout;

  @NonNull
  public final ImageView profilePhotoWallCellDivider;

  /**
   * A ViewStub leaves the tree once it is inflated or made visible. After that, this field still
   * points at the detached stub, and a fresh bind on the same root finds this id only if the
   * inflated view carries it.
   */
  @NonNull
  public final ViewStub profilePhotoWallStub;

  @NonNull
  public final TextView profilePhotoWallTip;

  private ProfileHeaderWallLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView profileDetails2015Photo, @NonNull LinearLayout profileHeaderWallLayout,
      @NonNull ImageView profilePhotoWallCellDivider, @NonNull ViewStub profilePhotoWallStub,
      @NonNull TextView profilePhotoWallTip) {
    this.rootView = rootView;
    this.profileDetails2015Photo = profileDetails2015Photo;
    this.profileHeaderWallLayout = profileHeaderWallLayout;
    this.profilePhotoWallCellDivider = profilePhotoWallCellDivider;
    this.profilePhotoWallStub = profilePhotoWallStub;
    this.profilePhotoWallTip = profilePhotoWallTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderWallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderWallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's XML layout_ attributes become params for that container,
    // while false leaves the attaching to the addView below.
    View root = inflater.inflate(R.layout.profile_header_wall_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderWallLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.profile_details_2015_photo;
      RoundedImageView profileDetails2015Photo = rootView.findViewById(R.id.profile_details_2015_photo);
      if (profileDetails2015Photo == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so id is unchanged. A root that is not
      // a LinearLayout fails here with a ClassCastException.
      LinearLayout profileHeaderWallLayout = (LinearLayout) rootView;

      id = R.id.profile_photo_wall_cell_divider;
      ImageView profilePhotoWallCellDivider = rootView.findViewById(R.id.profile_photo_wall_cell_divider);
      if (profilePhotoWallCellDivider == null) {
        break missingId;
      }

      id = R.id.profile_photo_wall_stub;
      // This lookup succeeds only while the stub is still in the tree, so bind should run before
      // the stub is inflated.
      ViewStub profilePhotoWallStub = rootView.findViewById(R.id.profile_photo_wall_stub);
      if (profilePhotoWallStub == null) {
        break missingId;
      }

      id = R.id.profile_photo_wall_tip;
      TextView profilePhotoWallTip = rootView.findViewById(R.id.profile_photo_wall_tip);
      if (profilePhotoWallTip == null) {
        break missingId;
      }

      return new ProfileHeaderWallLayoutBinding((LinearLayout) rootView, profileDetails2015Photo,
          profileHeaderWallLayout, profilePhotoWallCellDivider, profilePhotoWallStub,
          profilePhotoWallTip);
    }
    // Turns the id of the first missing view into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
