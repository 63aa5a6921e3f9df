/*
 * Binds the mount_detail_dialog layout, a LinearLayout root, to twelve typed child views. inflate
 * builds the tree from R.layout.mount_detail_dialog and hands the root to bind. bind finds each
 * child by id in alphabetical id order and stops at the first one missing. A returned binding
 * therefore always holds twelve non-null views, and a missing one surfaces as a
 * NullPointerException that carries its resource name.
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

public final class MountDetailDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the twelve public fields are views that findViewById found from it
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityText;

  /**
   * Typed as TextView and bound from R.id.mount_detail_dialog_btn, so only TextView methods are
   * available through this field.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final TextView cannotBuyText;

  /**
   * Typed as ImageView, bound from R.id.mount_detail_dialog_close.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView descText;

  /**
   * Bound from R.id.mount_detail_dialog_expre.
   */
  @NonNull
  public final TextView expreText;

  /**
   * Bound from R.id.mount_detail_dialog_img.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceUnitText;

  /**
   * Bound from R.id.mount_detail_dialog_user_avatr; the view there must be the app's
   * RoundedImageView for the cast to pass.
   */
  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final TextView userNameText;

  private MountDetailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityText, @NonNull TextView button, @NonNull TextView cannotBuyText,
      @NonNull ImageView closeButton, @NonNull TextView descText, @NonNull TextView expreText,
      @NonNull ImageView image, @NonNull TextView nameText, @NonNull TextView priceText,
      @NonNull TextView priceUnitText, @NonNull RoundedImageView userAvatar,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.activityText = activityText;
    this.button = button;
    this.cannotBuyText = cannotBuyText;
    this.closeButton = closeButton;
    this.descText = descText;
    this.expreText = expreText;
    this.image = image;
    this.nameText = nameText;
    this.priceText = priceText;
    this.priceUnitText = priceUnitText;
    this.userAvatar = userAvatar;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MountDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MountDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only supplies layout params, and attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.mount_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MountDetailDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id and breaks on null. If mount_detail_dialog_price is absent,
    // activity_text through name succeed, the break leaves id at price, and price_unit, user_avatr
    // and user_name are never searched.
    missingId: {
      id = R.id.mount_detail_dialog_activity_text;
      TextView activityText = (TextView) rootView.findViewById(id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_btn;
      TextView button = (TextView) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_cannot_buy;
      TextView cannotBuyText = (TextView) rootView.findViewById(id);
      if (cannotBuyText == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_close;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_desc;
      TextView descText = (TextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_expre;
      TextView expreText = (TextView) rootView.findViewById(id);
      if (expreText == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_img;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_name;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_price;
      TextView priceText = (TextView) rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_price_unit;
      TextView priceUnitText = (TextView) rootView.findViewById(id);
      if (priceUnitText == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_user_avatr;
      RoundedImageView userAvatar = (RoundedImageView) rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.mount_detail_dialog_user_name;
      TextView userNameText = (TextView) rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the cast requires the top element of the
      // layout to be a LinearLayout.
      return new MountDetailDialogBinding((LinearLayout) rootView, activityText, button,
          cannotBuyText, closeButton, descText, expreText, image, nameText, priceText,
          priceUnitText, userAvatar, userNameText);
    }
    // Converts the id left by the break into its package:id/entry resource name and appends it to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
