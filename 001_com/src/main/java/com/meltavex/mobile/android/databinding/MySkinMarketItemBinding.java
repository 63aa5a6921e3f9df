/*
 * Wraps the my_skin_market_item layout, whose root is a LinearLayout, and exposes its ten views as
 * final fields, including an AutoAttachRecyclingImageView for the logo and a FrameLayout
 * container. Both inflate overloads and direct calls to bind end in bind, which looks each view up
 * by ID and either constructs the binding or throws, naming the first ID it could not find. Three
 * fields take names that differ from their IDs: iv_skin_describle, iv_skin_logo and iv_skin_name
 * fill skinDescription, skinLogo and skinName.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class MySkinMarketItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class under this ID; only its presence is
   * checked.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final FrameLayout rlRightView;

  @NonNull
  public final TextView skinDescription;

  @NonNull
  public final AutoAttachRecyclingImageView skinLogo;

  @NonNull
  public final TextView skinName;

  @NonNull
  public final ImageView skinVip;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final TextView tvUsed;

  /**
   * The parameters come in a different order from the fields, with the three iv-named views first,
   * and bind passes its arguments in exactly this order. Several parameters share the TextView
   * type, so swapping two arguments would still compile but would wire the wrong views.
   */
  private MySkinMarketItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivSkinDescrible, @NonNull AutoAttachRecyclingImageView ivSkinLogo,
      @NonNull TextView ivSkinName, @NonNull View line1, @NonNull LinearLayout line2,
      @NonNull FrameLayout rlRightView, @NonNull ImageView skinVip, @NonNull TextView tvDelete,
      @NonNull TextView tvUse, @NonNull TextView tvUsed) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.rlRightView = rlRightView;
    // The parameter ivSkinDescrible and the field skinDescription refer to the same view, the one
    // with ID iv_skin_describle.
    this.skinDescription = ivSkinDescrible;
    this.skinLogo = ivSkinLogo;
    this.skinName = ivSkinName;
    this.skinVip = skinVip;
    this.tvDelete = tvDelete;
    this.tvUse = tvUse;
    this.tvUsed = tvUsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySkinMarketItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent: the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySkinMarketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the item root itself; if
    // attachToParent is true, the method adds it to parent afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.my_skin_market_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySkinMarketItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the code after the block can report which view was missing.
    int id;
    missingId: {
      // Views are checked in a fixed order, stopping at the first miss; if tv_delete and tv_use
      // are both absent, only tv_delete is reported.
      id = R.id.iv_skin_describle;
      TextView skinDescription = rootView.findViewById(id);
      if (skinDescription == null) {
        break missingId;
      }

      id = R.id.iv_skin_logo;
      AutoAttachRecyclingImageView skinLogo = rootView.findViewById(id);
      if (skinLogo == null) {
        break missingId;
      }

      id = R.id.iv_skin_name;
      TextView skinName = rootView.findViewById(id);
      if (skinName == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.rl_right_view;
      FrameLayout rlRightView = rootView.findViewById(id);
      if (rlRightView == null) {
        break missingId;
      }

      id = R.id.skin_vip;
      ImageView skinVip = rootView.findViewById(id);
      if (skinVip == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = rootView.findViewById(id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.tv_used;
      TextView tvUsed = rootView.findViewById(id);
      if (tvUsed == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new MySkinMarketItemBinding((LinearLayout) rootView, skinDescription, skinLogo,
          skinName, line1, line2, rlRightView, skinVip, tvDelete, tvUse, tvUsed);
    }
    // Runs only after a break out of the labelled block, converting the failing ID to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
