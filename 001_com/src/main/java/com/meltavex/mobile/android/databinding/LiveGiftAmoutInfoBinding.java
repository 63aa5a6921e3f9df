/*
 * Binds the gift amount panel: a LinearLayout root with a divider, layouts and text views for gift
 * totals and starmoon amounts, and a stayForMoveGift layout. bind resolves nine children by id in
 * declaration order and also uses the root itself as giftLayout. The binding therefore exposes ten
 * views plus getRoot(). Instances come only from bind, reached directly or through either inflate
 * overload.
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

public final class LiveGiftAmoutInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get the general View API here and nothing specific to the
   * widget's actual class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView giftAmountUnit;

  /**
   * Same object as rootView, so getRoot() and this field return one view.
   */
  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final TextView giftTotalAmount;

  @NonNull
  public final LinearLayout giftTotalAmountLayout;

  @NonNull
  public final TextView starNum;

  @NonNull
  public final LinearLayout starmoonAmountLayout;

  @NonNull
  public final TextView starmoonNum;

  @NonNull
  public final TextView starmoonTotalAmount;

  @NonNull
  public final LinearLayout stayForMoveGift;

  private LiveGiftAmoutInfoBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView giftAmountUnit, @NonNull LinearLayout giftLayout,
      @NonNull TextView giftTotalAmount, @NonNull LinearLayout giftTotalAmountLayout,
      @NonNull TextView starNum, @NonNull LinearLayout starmoonAmountLayout,
      @NonNull TextView starmoonNum, @NonNull TextView starmoonTotalAmount,
      @NonNull LinearLayout stayForMoveGift) {
    this.rootView = rootView;
    this.divider = divider;
    this.giftAmountUnit = giftAmountUnit;
    this.giftLayout = giftLayout;
    this.giftTotalAmount = giftTotalAmount;
    this.giftTotalAmountLayout = giftTotalAmountLayout;
    this.starNum = starNum;
    this.starmoonAmountLayout = starmoonAmountLayout;
    this.starmoonNum = starmoonNum;
    this.starmoonTotalAmount = starmoonTotalAmount;
    this.stayForMoveGift = stayForMoveGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGiftAmoutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates live_gift_amout_info, using parent only for layout params. It then adds the root to
   * parent when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static LiveGiftAmoutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_gift_amout_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from divider to stayForMoveGift; the first null one ends the block with id set to
   * that view's id.
   */
  @NonNull
  public static LiveGiftAmoutInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gift_amount_unit;
      TextView giftAmountUnit = rootView.findViewById(id);
      if (giftAmountUnit == null) {
        break missingId;
      }

      // The root fills the giftLayout role itself, so it is taken by cast rather than by
      // findViewById. A root that is not a LinearLayout throws ClassCastException here, after
      // divider and gift_amount_unit were already found and before the later ids are checked.
      LinearLayout giftLayout = (LinearLayout) rootView;

      id = R.id.gift_total_amount;
      TextView giftTotalAmount = rootView.findViewById(id);
      if (giftTotalAmount == null) {
        break missingId;
      }

      id = R.id.gift_total_amount_layout;
      LinearLayout giftTotalAmountLayout = rootView.findViewById(id);
      if (giftTotalAmountLayout == null) {
        break missingId;
      }

      id = R.id.star_num;
      TextView starNum = rootView.findViewById(id);
      if (starNum == null) {
        break missingId;
      }

      id = R.id.starmoon_amount_layout;
      LinearLayout starmoonAmountLayout = rootView.findViewById(id);
      if (starmoonAmountLayout == null) {
        break missingId;
      }

      id = R.id.starmoon_num;
      TextView starmoonNum = rootView.findViewById(id);
      if (starmoonNum == null) {
        break missingId;
      }

      id = R.id.starmoon_total_amount;
      TextView starmoonTotalAmount = rootView.findViewById(id);
      if (starmoonTotalAmount == null) {
        break missingId;
      }

      // Unlike the other ids, this one is in camel case, so the layout must declare exactly
      // stayForMoveGift.
      id = R.id.stayForMoveGift;
      LinearLayout stayForMoveGift = rootView.findViewById(id);
      if (stayForMoveGift == null) {
        break missingId;
      }

      return new LiveGiftAmoutInfoBinding((LinearLayout) rootView, divider, giftAmountUnit,
          giftLayout, giftTotalAmount, giftTotalAmountLayout, starNum, starmoonAmountLayout,
          starmoonNum, starmoonTotalAmount, stayForMoveGift);
    }
    // Example: if starmoon_num is absent, id still holds R.id.starmoon_num and the message ends
    // with a name of the form <package>:id/starmoon_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
