/*
 * Binds the fragment_secret_gift_vp_grid_item layout, a FrameLayout root with ten required
 * children, to typed final fields. inflate inflates the layout and defers to bind. bind looks each
 * child up by id in declaration order and builds the binding only if none is missing; otherwise it
 * throws a NullPointerException naming the first absent id. Two children are held as plain View,
 * so any view class is accepted under their ids, while the others must match their declared
 * classes.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.IconImageView;

public final class FragmentSecretGiftVpGridItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Plain View type, so bind accepts whatever class sits under
   * R.id.fragment_secret_gift_vp_grid_item_bottom_divider; rightDivider is handled the same way.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView costText;

  @NonNull
  public final ImageView couponsImageView;

  @NonNull
  public final RelativeLayout couponsLayout;

  @NonNull
  public final TextView couponsText;

  @NonNull
  public final AutoAttachRecyclingImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View rightDivider;

  /**
   * Found under R.id.fragment_secret_gift_vp_grid_item_scal_layout; the field name and the id are
   * spelled differently.
   */
  @NonNull
  public final LinearLayout scaleLayout;

  /**
   * Must be an IconImageView for the typed lookup in bind to succeed.
   */
  @NonNull
  public final IconImageView vipImageView;

  /**
   * Parameters follow field order. bottomDivider and rightDivider are both View, and costText,
   * couponsText and nameText are all TextView, so these could be swapped without a compile error.
   */
  private FragmentSecretGiftVpGridItemBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomDivider, @NonNull TextView costText, @NonNull ImageView couponsImageView,
      @NonNull RelativeLayout couponsLayout, @NonNull TextView couponsText,
      @NonNull AutoAttachRecyclingImageView imageView, @NonNull TextView nameText,
      @NonNull View rightDivider, @NonNull LinearLayout scaleLayout,
      @NonNull IconImageView vipImageView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.costText = costText;
    this.couponsImageView = couponsImageView;
    this.couponsLayout = couponsLayout;
    this.couponsText = couponsText;
    this.imageView = imageView;
    this.nameText = nameText;
    this.rightDivider = rightDivider;
    this.scaleLayout = scaleLayout;
    this.vipImageView = vipImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecretGiftVpGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecretGiftVpGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the root is added at most once, by addView below. That happens only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_secret_gift_vp_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecretGiftVpGridItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Trace: a missing coupons layout stops the block after three successful lookups, with id left
    // at R.id.fragment_secret_gift_vp_grid_item_coupons_layout, which the code after the block
    // reports.
    missingId: {
      id = R.id.fragment_secret_gift_vp_grid_item_bottom_divider;
      // The local is typed View, so no cast can fail here; a null result is the only failure.
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_vp_grid_item_cost_tv;
      TextView costText = rootView.findViewById(id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_vp_grid_item_coupons_iv;
      ImageView couponsImageView = rootView.findViewById(id);
      if (couponsImageView == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_vp_grid_item_coupons_layout;
      RelativeLayout couponsLayout = rootView.findViewById(id);
      if (couponsLayout == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_vp_grid_item_coupons_tv;
      TextView couponsText = rootView.findViewById(id);
      if (couponsText == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_vp_grid_item_iv;
      AutoAttachRecyclingImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_vp_grid_item_name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_vp_grid_item_right_divider;
      View rightDivider = rootView.findViewById(id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_vp_grid_item_scal_layout;
      LinearLayout scaleLayout = rootView.findViewById(id);
      if (scaleLayout == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_vp_grid_item_vip_iv;
      IconImageView vipImageView = rootView.findViewById(id);
      if (vipImageView == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; a different root class fails with
      // ClassCastException.
      return new FragmentSecretGiftVpGridItemBinding((FrameLayout) rootView, bottomDivider, costText,
          couponsImageView, couponsLayout, couponsText, imageView, nameText, rightDivider, scaleLayout,
          vipImageView);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable name
    // rather than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
