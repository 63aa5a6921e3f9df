/*
 * Gives typed access to twenty-five child views of the gift pack dialog layout, plus its
 * FrameLayout root, so callers use fields instead of repeated id lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds each child by id and then calls the
 * private constructor with all of them. Fields are final and set once, so a binding stays tied to
 * the tree it was bound to. A returned binding never has a null field, because bind throws on the
 * first id it cannot find.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * getRoot is narrowed here to return FrameLayout, the type bind casts the root to.
 */
public final class RenrenGiftPackDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countDownLayout;

  @NonNull
  public final TextView couponCount1;

  @NonNull
  public final TextView couponCount2;

  @NonNull
  public final TextView couponNewNum1;

  @NonNull
  public final TextView couponNewNum2;

  @NonNull
  public final TextView couponOldNum1;

  @NonNull
  public final TextView couponOldNum2;

  @NonNull
  public final LinearLayout giftPackCoupon1;

  @NonNull
  public final TextView giftPackCoupon1Txt;

  @NonNull
  public final LinearLayout giftPackCoupon2;

  @NonNull
  public final RoundedImageView giftPackCoupon2Img;

  @NonNull
  public final TextView giftPackCoupon2Txt;

  @NonNull
  public final LinearLayout giftPackCoupon3;

  @NonNull
  public final RoundedImageView giftPackCoupon3Img;

  @NonNull
  public final TextView giftPackCoupon3Txt;

  @NonNull
  public final TextView middleIcon1;

  @NonNull
  public final TextView middleIcon2;

  /**
   * Filled from the view whose id is R.id.pack_dialog_colse, through the constructor parameter
   * packDialogColse, so a search by the field name alone will not find the id.
   */
  @NonNull
  public final ImageView packDialogClose;

  @NonNull
  public final LinearLayout packRechargeWx;

  @NonNull
  public final LinearLayout packRechargeZfb;

  @NonNull
  public final LinearLayout rechargeLayout;

  @NonNull
  public final TextView selectPayTypeTxt;

  @NonNull
  public final ImageView titleBg;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final ImageView titleMsg;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only stores each view in its matching field.
   */
  private RenrenGiftPackDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView countDownLayout, @NonNull TextView couponCount1,
      @NonNull TextView couponCount2, @NonNull TextView couponNewNum1,
      @NonNull TextView couponNewNum2, @NonNull TextView couponOldNum1,
      @NonNull TextView couponOldNum2, @NonNull LinearLayout giftPackCoupon1,
      @NonNull TextView giftPackCoupon1Txt, @NonNull LinearLayout giftPackCoupon2,
      @NonNull RoundedImageView giftPackCoupon2Img, @NonNull TextView giftPackCoupon2Txt,
      @NonNull LinearLayout giftPackCoupon3, @NonNull RoundedImageView giftPackCoupon3Img,
      @NonNull TextView giftPackCoupon3Txt, @NonNull TextView middleIcon1,
      @NonNull TextView middleIcon2, @NonNull ImageView packDialogColse,
      @NonNull LinearLayout packRechargeWx, @NonNull LinearLayout packRechargeZfb,
      @NonNull LinearLayout rechargeLayout, @NonNull TextView selectPayTypeTxt,
      @NonNull ImageView titleBg, @NonNull FrameLayout titleLayout, @NonNull ImageView titleMsg) {
    this.rootView = rootView;
    this.countDownLayout = countDownLayout;
    this.couponCount1 = couponCount1;
    this.couponCount2 = couponCount2;
    this.couponNewNum1 = couponNewNum1;
    this.couponNewNum2 = couponNewNum2;
    this.couponOldNum1 = couponOldNum1;
    this.couponOldNum2 = couponOldNum2;
    this.giftPackCoupon1 = giftPackCoupon1;
    this.giftPackCoupon1Txt = giftPackCoupon1Txt;
    this.giftPackCoupon2 = giftPackCoupon2;
    this.giftPackCoupon2Img = giftPackCoupon2Img;
    this.giftPackCoupon2Txt = giftPackCoupon2Txt;
    this.giftPackCoupon3 = giftPackCoupon3;
    this.giftPackCoupon3Img = giftPackCoupon3Img;
    this.giftPackCoupon3Txt = giftPackCoupon3Txt;
    this.middleIcon1 = middleIcon1;
    this.middleIcon2 = middleIcon2;
    this.packDialogClose = packDialogColse;
    this.packRechargeWx = packRechargeWx;
    this.packRechargeZfb = packRechargeZfb;
    this.rechargeLayout = rechargeLayout;
    this.selectPayTypeTxt = selectPayTypeTxt;
    this.titleBg = titleBg;
    this.titleLayout = titleLayout;
    this.titleMsg = titleMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenrenGiftPackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrenGiftPackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater then returns the layout's
    // own root instead of parent, which bind needs; a non-null parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.renren_gift_pack_dialog, parent, false);
    // parent is dereferenced only on this branch, so a null parent works only with attachToParent
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is this layout's FrameLayout; findViewById searches the
   * root and its descendants, so each id must exist somewhere below rootView.
   */
  @NonNull
  public static RenrenGiftPackDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each break leaves this labeled block and skips the return, landing on the throw below with
    // id still holding the id that failed.
    missingId: {
      id = R.id.count_down_layout;
      TextView countDownLayout = rootView.findViewById(id);
      if (countDownLayout == null) {
        break missingId;
      }

      id = R.id.coupon_count1;
      TextView couponCount1 = rootView.findViewById(id);
      // Example: if coupon_count1 is absent, countDownLayout is found, id becomes
      // R.id.coupon_count1, the lookup returns null and the break skips all later lookups, so the
      // message names coupon_count1 even if other views are missing too.
      if (couponCount1 == null) {
        break missingId;
      }

      id = R.id.coupon_count2;
      TextView couponCount2 = rootView.findViewById(id);
      if (couponCount2 == null) {
        break missingId;
      }

      id = R.id.coupon_new_num1;
      TextView couponNewNum1 = rootView.findViewById(id);
      if (couponNewNum1 == null) {
        break missingId;
      }

      id = R.id.coupon_new_num2;
      TextView couponNewNum2 = rootView.findViewById(id);
      if (couponNewNum2 == null) {
        break missingId;
      }

      id = R.id.coupon_old_num1;
      TextView couponOldNum1 = rootView.findViewById(id);
      if (couponOldNum1 == null) {
        break missingId;
      }

      id = R.id.coupon_old_num2;
      TextView couponOldNum2 = rootView.findViewById(id);
      if (couponOldNum2 == null) {
        break missingId;
      }

      id = R.id.gift_pack_coupon_1;
      LinearLayout giftPackCoupon1 = rootView.findViewById(id);
      if (giftPackCoupon1 == null) {
        break missingId;
      }

      id = R.id.gift_pack_coupon_1_txt;
      TextView giftPackCoupon1Txt = rootView.findViewById(id);
      if (giftPackCoupon1Txt == null) {
        break missingId;
      }

      id = R.id.gift_pack_coupon_2;
      LinearLayout giftPackCoupon2 = rootView.findViewById(id);
      if (giftPackCoupon2 == null) {
        break missingId;
      }

      id = R.id.gift_pack_coupon_2_img;
      RoundedImageView giftPackCoupon2Img = rootView.findViewById(id);
      if (giftPackCoupon2Img == null) {
        break missingId;
      }

      id = R.id.gift_pack_coupon_2_txt;
      TextView giftPackCoupon2Txt = rootView.findViewById(id);
      if (giftPackCoupon2Txt == null) {
        break missingId;
      }

      id = R.id.gift_pack_coupon_3;
      LinearLayout giftPackCoupon3 = rootView.findViewById(id);
      if (giftPackCoupon3 == null) {
        break missingId;
      }

      id = R.id.gift_pack_coupon_3_img;
      RoundedImageView giftPackCoupon3Img = rootView.findViewById(id);
      if (giftPackCoupon3Img == null) {
        break missingId;
      }

      id = R.id.gift_pack_coupon_3_txt;
      TextView giftPackCoupon3Txt = rootView.findViewById(id);
      if (giftPackCoupon3Txt == null) {
        break missingId;
      }

      id = R.id.middle_icon_1;
      TextView middleIcon1 = rootView.findViewById(id);
      if (middleIcon1 == null) {
        break missingId;
      }

      id = R.id.middle_icon_2;
      TextView middleIcon2 = rootView.findViewById(id);
      if (middleIcon2 == null) {
        break missingId;
      }

      id = R.id.pack_dialog_colse;
      ImageView packDialogClose = rootView.findViewById(id);
      if (packDialogClose == null) {
        break missingId;
      }

      id = R.id.pack_recharge_wx;
      LinearLayout packRechargeWx = rootView.findViewById(id);
      if (packRechargeWx == null) {
        break missingId;
      }

      id = R.id.pack_recharge_zfb;
      LinearLayout packRechargeZfb = rootView.findViewById(id);
      if (packRechargeZfb == null) {
        break missingId;
      }

      id = R.id.recharge_layout;
      LinearLayout rechargeLayout = rootView.findViewById(id);
      if (rechargeLayout == null) {
        break missingId;
      }

      id = R.id.select_pay_type_txt;
      TextView selectPayTypeTxt = rootView.findViewById(id);
      if (selectPayTypeTxt == null) {
        break missingId;
      }

      id = R.id.title_bg;
      ImageView titleBg = rootView.findViewById(id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_msg;
      ImageView titleMsg = rootView.findViewById(id);
      if (titleMsg == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeed; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new RenrenGiftPackDialogBinding((FrameLayout) rootView, countDownLayout, couponCount1,
          couponCount2, couponNewNum1, couponNewNum2, couponOldNum1, couponOldNum2, giftPackCoupon1,
          giftPackCoupon1Txt, giftPackCoupon2, giftPackCoupon2Img, giftPackCoupon2Txt,
          giftPackCoupon3, giftPackCoupon3Img, giftPackCoupon3Txt, middleIcon1, middleIcon2,
          packDialogClose, packRechargeWx, packRechargeZfb, rechargeLayout, selectPayTypeTxt,
          titleBg, titleLayout, titleMsg);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException for an id the resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
