/*
 * Binds a dialog layout with a confirm button, a gift image inside its own RelativeLayout, a
 * LinearLayout and six TextViews. The inflate overloads load the layout, optionally attach it and
 * call bind. bind resolves the ten children in a fixed order and stops at the first absent one
 * with a NullPointerException naming that ID. Otherwise it passes all of them with the cast root
 * to the private constructor, which only stores them.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class ProfileEditGetGiftDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout downOrigin;

  @NonNull
  public final AutoAttachRecyclingImageView giftImg;

  @NonNull
  public final RelativeLayout giftImgLayout;

  @NonNull
  public final TextView infoPercent;

  @NonNull
  public final TextView nameTip;

  @NonNull
  public final TextView numMark;

  @NonNull
  public final TextView numTip;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView wishTip;

  private ProfileEditGetGiftDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirm, @NonNull LinearLayout downOrigin,
      @NonNull AutoAttachRecyclingImageView giftImg, @NonNull RelativeLayout giftImgLayout,
      @NonNull TextView infoPercent, @NonNull TextView nameTip, @NonNull TextView numMark,
      @NonNull TextView numTip, @NonNull TextView time, @NonNull TextView wishTip) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.downOrigin = downOrigin;
    this.giftImg = giftImg;
    this.giftImgLayout = giftImgLayout;
    this.infoPercent = infoPercent;
    this.nameTip = nameTip;
    this.numMark = numMark;
    this.numTip = numTip;
    this.time = time;
    this.wishTip = wishTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditGetGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with default layout params and left unattached. The
    // caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditGetGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_edit_get_gift_dialog, parent, false);
    // Attachment happens after inflation, not inside it, so the returned binding always wraps the
    // inflated root itself. Here attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditGetGiftDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id set to the first ID not found.
    // For example, if confirm and down_origin are found but gift_img is not, the message names
    // gift_img, and the seven later lookups never run.
    missingId: {
      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.down_origin;
      LinearLayout downOrigin = rootView.findViewById(id);
      if (downOrigin == null) {
        break missingId;
      }

      id = R.id.gift_img;
      // findViewById is generic, so each result is typed by the variable it is assigned to. A view
      // with this ID but of another class throws ClassCastException here instead of the
      // missing-view error.
      AutoAttachRecyclingImageView giftImg = rootView.findViewById(id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.gift_img_layout;
      RelativeLayout giftImgLayout = rootView.findViewById(id);
      if (giftImgLayout == null) {
        break missingId;
      }

      id = R.id.info_percent;
      TextView infoPercent = rootView.findViewById(id);
      if (infoPercent == null) {
        break missingId;
      }

      id = R.id.name_tip;
      TextView nameTip = rootView.findViewById(id);
      if (nameTip == null) {
        break missingId;
      }

      id = R.id.num_mark;
      TextView numMark = rootView.findViewById(id);
      if (numMark == null) {
        break missingId;
      }

      id = R.id.num_tip;
      TextView numTip = rootView.findViewById(id);
      if (numTip == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.wish_tip;
      TextView wishTip = rootView.findViewById(id);
      if (wishTip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all ten lookups succeed. A wrong root type
      // is therefore noticed only once every child is present.
      return new ProfileEditGetGiftDialogBinding((RelativeLayout) rootView, confirm, downOrigin,
          giftImg, giftImgLayout, infoPercent, nameTip, numMark, numTip, time, wishTip);
    }
    // Reached only by a break. The numeric id is turned into its resource name so the message
    // identifies the child view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
