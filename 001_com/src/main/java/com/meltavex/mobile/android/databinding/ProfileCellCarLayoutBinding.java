/*
 * Holds typed references to the views of the profile_cell_car_layout layout: a cell with a count
 * label, three rounded car images, a more icon and a no-car label. Both inflate overloads end in
 * bind. bind checks each required view in a fixed order and either builds the holder or throws,
 * naming the first absent id. The fields never change after construction.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ProfileCellCarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout carCell;

  @NonNull
  public final TextView carCountText;

  @NonNull
  public final RoundedImageView car1Image;

  @NonNull
  public final RoundedImageView car2Image;

  @NonNull
  public final RoundedImageView car3Image;

  /**
   * bind fills this from the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout carLayout;

  @NonNull
  public final ImageView carMoreIcon;

  @NonNull
  public final TextView noCarText;

  private ProfileCellCarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout carCell, @NonNull TextView carCountText,
      @NonNull RoundedImageView car1Image, @NonNull RoundedImageView car2Image,
      @NonNull RoundedImageView car3Image, @NonNull LinearLayout carLayout,
      @NonNull ImageView carMoreIcon, @NonNull TextView noCarText) {
    this.rootView = rootView;
    this.carCell = carCell;
    this.carCountText = carCountText;
    this.car1Image = car1Image;
    this.car2Image = car2Image;
    this.car3Image = car3Image;
    this.carLayout = carLayout;
    this.carMoreIcon = carMoreIcon;
    this.noCarText = noCarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCellCarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCellCarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so bind receives the inflated root and
    // not parent.
    View root = inflater.inflate(R.layout.profile_cell_car_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCellCarLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in alphabetical order of the id names. The first null ends the block with id
    // still holding that view's id, so only one absent view is ever reported, even when several
    // are missing.
    missingId: {
      id = R.id.profile_car_cell;
      LinearLayout carCell = rootView.findViewById(id);
      if (carCell == null) {
        break missingId;
      }

      id = R.id.profile_car_count;
      TextView carCountText = rootView.findViewById(id);
      if (carCountText == null) {
        break missingId;
      }

      id = R.id.profile_cell_car_1_iv;
      // The generic findViewById casts its result on assignment. A view with this id that is not a
      // RoundedImageView therefore throws ClassCastException here instead of reaching the null
      // check.
      RoundedImageView car1Image = rootView.findViewById(id);
      if (car1Image == null) {
        break missingId;
      }

      id = R.id.profile_cell_car_2_iv;
      RoundedImageView car2Image = rootView.findViewById(id);
      if (car2Image == null) {
        break missingId;
      }

      id = R.id.profile_cell_car_3_iv;
      RoundedImageView car3Image = rootView.findViewById(id);
      if (car3Image == null) {
        break missingId;
      }

      // No lookup is needed because carLayout is the root. The cast throws ClassCastException if
      // the layout's top element is not a LinearLayout, before the remaining ids are checked.
      LinearLayout carLayout = (LinearLayout) rootView;

      id = R.id.profile_cell_car_more_iv;
      ImageView carMoreIcon = rootView.findViewById(id);
      if (carMoreIcon == null) {
        break missingId;
      }

      id = R.id.profile_cell_car_no_car_tv;
      TextView noCarText = rootView.findViewById(id);
      if (noCarText == null) {
        break missingId;
      }

      return new ProfileCellCarLayoutBinding((LinearLayout) rootView, carCell, carCountText,
          car1Image, car2Image, car3Image, carLayout, carMoreIcon, noCarText);
    }
    // Example: if only profile_cell_car_3_iv is absent, id still holds R.id.profile_cell_car_3_iv
    // here. getResourceName turns it into its full resource name, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
