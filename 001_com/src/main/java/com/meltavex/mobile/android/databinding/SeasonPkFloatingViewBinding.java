/*
 * Binds the season_pk_floating_view layout to typed, final references, so callers can read and set
 * its views without repeated lookups. Either inflate overload inflates the layout without
 * attaching it, adds the root to a parent when asked, and then hands the root to bind. bind looks
 * up each of the 26 child views by resource ID in a fixed order, stops at the first one that is
 * absent, and throws with that ID's resource name. Only when every lookup succeeds does it call
 * the private constructor, and the resulting object keeps the same view instances in final fields.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.seasonpk.SeasonPKFloatingLayout;

/**
 * Instances come only from bind, because the constructor is private; an instance keeps references
 * to the root and all child views, so it should not outlive the hierarchy it was built from.
 */
public final class SeasonPkFloatingViewBinding implements ViewBinding {
  /**
   * The view passed to bind, already cast to SeasonPKFloatingLayout there; unlike every other
   * field it is not found by ID, so no layout ID names it.
   */
  @NonNull
  private final SeasonPKFloatingLayout rootView;

  /**
   * The public fields are in alphabetical order by name, and the constructor parameters and the
   * lookups in bind repeat that same order; keeping all three in step makes it easy to check that
   * each argument lands in the matching field.
   */
  @NonNull
  public final RelativeLayout downHeadLayout;

  /**
   * huangguanDown and huangguanUP use IDs spelled in the same camel case as the fields, while most
   * other IDs here are snake_case, so search the layout for these exact names.
   */
  @NonNull
  public final ImageView huangguanDown;

  @NonNull
  public final ImageView huangguanUP;

  @NonNull
  public final LinearLayout lianshengDownLayout;

  @NonNull
  public final LinearLayout lianshengUpLayout;

  @NonNull
  public final TextView newStarPkCountdown;

  @NonNull
  public final RoundedImageView newStarPkDownHead;

  /**
   * A RelativeLayout found by ID inside the hierarchy, separate from rootView, which is the outer
   * SeasonPKFloatingLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout newStarPkRoot;

  /**
   * The Down and Up groups are not named symmetrically: the down side keeps its name and head text
   * under the newStarPkStateDown prefix, while the up side uses newStarPkUpName and
   * newStarPkUpHeadText, so match an up view to its down counterpart by suffix, not by prefix.
   */
  @NonNull
  public final TextView newStarPkStateDownDuanwei;

  @NonNull
  public final TextView newStarPkStateDownHeadtext;

  @NonNull
  public final TextView newStarPkStateDownJifen;

  @NonNull
  public final TextView newStarPkStateDownLiansheng;

  @NonNull
  public final TextView newStarPkStateDownLianshengjifen;

  @NonNull
  public final TextView newStarPkStateDownLianshengjifenText;

  @NonNull
  public final TextView newStarPkStateDownName;

  @NonNull
  public final TextView newStarPkStateDownXingguang;

  @NonNull
  public final TextView newStarPkStateUpDuanwei;

  @NonNull
  public final TextView newStarPkStateUpJifen;

  @NonNull
  public final TextView newStarPkStateUpLiansheng;

  @NonNull
  public final TextView newStarPkStateUpLianshengjifen;

  @NonNull
  public final TextView newStarPkStateUpLianshengjifenText;

  @NonNull
  public final TextView newStarPkStateUpXingguang;

  @NonNull
  public final RoundedImageView newStarPkUpHead;

  @NonNull
  public final TextView newStarPkUpHeadText;

  @NonNull
  public final TextView newStarPkUpName;

  @NonNull
  public final RelativeLayout upHeadLayout;

  /**
   * Most parameters share the TextView type, so the compiler cannot catch two of them passed in
   * swapped positions; bind is the only caller, and its argument list must stay in exactly this
   * order.
   */
  private SeasonPkFloatingViewBinding(@NonNull SeasonPKFloatingLayout rootView,
      @NonNull RelativeLayout downHeadLayout, @NonNull ImageView huangguanDown,
      @NonNull ImageView huangguanUP, @NonNull LinearLayout lianshengDownLayout,
      @NonNull LinearLayout lianshengUpLayout, @NonNull TextView newStarPkCountdown,
      @NonNull RoundedImageView newStarPkDownHead, @NonNull RelativeLayout newStarPkRoot,
      @NonNull TextView newStarPkStateDownDuanwei, @NonNull TextView newStarPkStateDownHeadtext,
      @NonNull TextView newStarPkStateDownJifen, @NonNull TextView newStarPkStateDownLiansheng,
      @NonNull TextView newStarPkStateDownLianshengjifen,
      @NonNull TextView newStarPkStateDownLianshengjifenText, @NonNull TextView newStarPkStateDownName,
      @NonNull TextView newStarPkStateDownXingguang, @NonNull TextView newStarPkStateUpDuanwei,
      @NonNull TextView newStarPkStateUpJifen, @NonNull TextView newStarPkStateUpLiansheng,
      @NonNull TextView newStarPkStateUpLianshengjifen,
      @NonNull TextView newStarPkStateUpLianshengjifenText, @NonNull TextView newStarPkStateUpXingguang,
      @NonNull RoundedImageView newStarPkUpHead, @NonNull TextView newStarPkUpHeadText,
      @NonNull TextView newStarPkUpName, @NonNull RelativeLayout upHeadLayout) {
    this.rootView = rootView;
    this.downHeadLayout = downHeadLayout;
    this.huangguanDown = huangguanDown;
    this.huangguanUP = huangguanUP;
    this.lianshengDownLayout = lianshengDownLayout;
    this.lianshengUpLayout = lianshengUpLayout;
    this.newStarPkCountdown = newStarPkCountdown;
    this.newStarPkDownHead = newStarPkDownHead;
    this.newStarPkRoot = newStarPkRoot;
    this.newStarPkStateDownDuanwei = newStarPkStateDownDuanwei;
    this.newStarPkStateDownHeadtext = newStarPkStateDownHeadtext;
    this.newStarPkStateDownJifen = newStarPkStateDownJifen;
    this.newStarPkStateDownLiansheng = newStarPkStateDownLiansheng;
    this.newStarPkStateDownLianshengjifen = newStarPkStateDownLianshengjifen;
    this.newStarPkStateDownLianshengjifenText = newStarPkStateDownLianshengjifenText;
    this.newStarPkStateDownName = newStarPkStateDownName;
    this.newStarPkStateDownXingguang = newStarPkStateDownXingguang;
    this.newStarPkStateUpDuanwei = newStarPkStateUpDuanwei;
    this.newStarPkStateUpJifen = newStarPkStateUpJifen;
    this.newStarPkStateUpLiansheng = newStarPkStateUpLiansheng;
    this.newStarPkStateUpLianshengjifen = newStarPkStateUpLianshengjifen;
    this.newStarPkStateUpLianshengjifenText = newStarPkStateUpLianshengjifenText;
    this.newStarPkStateUpXingguang = newStarPkStateUpXingguang;
    this.newStarPkUpHead = newStarPkUpHead;
    this.newStarPkUpHeadText = newStarPkUpHeadText;
    this.newStarPkUpName = newStarPkUpName;
    this.upHeadLayout = upHeadLayout;
  }

  /**
   * Returns the outer layout with its concrete type, narrowing the View declared by ViewBinding,
   * so callers can use SeasonPKFloatingLayout methods without a cast.
   */
  @Override
  @NonNull
  public SeasonPKFloatingLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root's layout params from the XML are not
   * applied and nothing is attached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static SeasonPkFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params during inflation, because attachToRoot is passed
   * as false; attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static SeasonPkFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.season_pk_floating_view, parent, false);
    // The root joins the parent before bind runs, so if bind then throws for a missing view, the
    // inflated view is left attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated anywhere, as long as the view itself is a SeasonPKFloatingLayout and
   * it or its descendants hold all 26 IDs, since findViewById searches the root and everything
   * below it.
   */
  @NonNull
  public static SeasonPkFloatingViewBinding bind(@NonNull View rootView) {
    // Set before each findViewById, so that when a lookup fails and the block is left, id still
    // names the view that was missing.
    int id;
    // Leaving this block with break skips the constructor and falls through to the error code
    // below; the return inside it is reached only when every view was found.
    missingId: {
      id = R.id.down_head_layout;
      // Each lookup is checked at once, so only the first missing ID in this order is reported;
      // for example, if huangguanUP and up_head_layout were both absent, the message would name
      // huangguanUP only, and up_head_layout would show up on the next run.
      RelativeLayout downHeadLayout = rootView.findViewById(R.id.down_head_layout);
      if (downHeadLayout == null) {
        break missingId;
      }

      id = R.id.huangguanDown;
      ImageView huangguanDown = rootView.findViewById(R.id.huangguanDown);
      if (huangguanDown == null) {
        break missingId;
      }

      id = R.id.huangguanUP;
      ImageView huangguanUP = rootView.findViewById(R.id.huangguanUP);
      if (huangguanUP == null) {
        break missingId;
      }

      id = R.id.liansheng_down_layout;
      LinearLayout lianshengDownLayout = rootView.findViewById(R.id.liansheng_down_layout);
      if (lianshengDownLayout == null) {
        break missingId;
      }

      id = R.id.liansheng_up_layout;
      LinearLayout lianshengUpLayout = rootView.findViewById(R.id.liansheng_up_layout);
      if (lianshengUpLayout == null) {
        break missingId;
      }

      id = R.id.new_star_pk_countdown;
      TextView newStarPkCountdown = rootView.findViewById(R.id.new_star_pk_countdown);
      if (newStarPkCountdown == null) {
        break missingId;
      }

      id = R.id.new_star_pk_down_head;
      // findViewById is generic, so assigning to RoundedImageView casts implicitly; a view of
      // another class under this ID throws ClassCastException here instead of taking the
      // missing-view path, and the same holds for newStarPkUpHead.
      RoundedImageView newStarPkDownHead = rootView.findViewById(R.id.new_star_pk_down_head);
      if (newStarPkDownHead == null) {
        break missingId;
      }

      id = R.id.new_star_pk_root;
      RelativeLayout newStarPkRoot = rootView.findViewById(R.id.new_star_pk_root);
      if (newStarPkRoot == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_duanwei;
      TextView newStarPkStateDownDuanwei = rootView.findViewById(R.id.new_star_pk_state_down_duanwei);
      if (newStarPkStateDownDuanwei == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_headtext;
      TextView newStarPkStateDownHeadtext = rootView.findViewById(R.id.new_star_pk_state_down_headtext);
      if (newStarPkStateDownHeadtext == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_jifen;
      TextView newStarPkStateDownJifen = rootView.findViewById(R.id.new_star_pk_state_down_jifen);
      if (newStarPkStateDownJifen == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_liansheng;
      TextView newStarPkStateDownLiansheng = rootView.findViewById(R.id.new_star_pk_state_down_liansheng);
      if (newStarPkStateDownLiansheng == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_lianshengjifen;
      TextView newStarPkStateDownLianshengjifen = rootView.findViewById(R.id.new_star_pk_state_down_lianshengjifen);
      if (newStarPkStateDownLianshengjifen == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_lianshengjifen_text;
      TextView newStarPkStateDownLianshengjifenText = rootView.findViewById(R.id.new_star_pk_state_down_lianshengjifen_text);
      if (newStarPkStateDownLianshengjifenText == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_name;
      TextView newStarPkStateDownName = rootView.findViewById(R.id.new_star_pk_state_down_name);
      if (newStarPkStateDownName == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_xingguang;
      TextView newStarPkStateDownXingguang = rootView.findViewById(R.id.new_star_pk_state_down_xingguang);
      if (newStarPkStateDownXingguang == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_duanwei;
      TextView newStarPkStateUpDuanwei = rootView.findViewById(R.id.new_star_pk_state_up_duanwei);
      if (newStarPkStateUpDuanwei == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_jifen;
      TextView newStarPkStateUpJifen = rootView.findViewById(R.id.new_star_pk_state_up_jifen);
      if (newStarPkStateUpJifen == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_liansheng;
      TextView newStarPkStateUpLiansheng = rootView.findViewById(R.id.new_star_pk_state_up_liansheng);
      if (newStarPkStateUpLiansheng == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_lianshengjifen;
      TextView newStarPkStateUpLianshengjifen = rootView.findViewById(R.id.new_star_pk_state_up_lianshengjifen);
      if (newStarPkStateUpLianshengjifen == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_lianshengjifen_text;
      TextView newStarPkStateUpLianshengjifenText = rootView.findViewById(R.id.new_star_pk_state_up_lianshengjifen_text);
      if (newStarPkStateUpLianshengjifenText == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_xingguang;
      TextView newStarPkStateUpXingguang = rootView.findViewById(R.id.new_star_pk_state_up_xingguang);
      if (newStarPkStateUpXingguang == null) {
        break missingId;
      }

      id = R.id.new_star_pk_up_head;
      RoundedImageView newStarPkUpHead = rootView.findViewById(R.id.new_star_pk_up_head);
      if (newStarPkUpHead == null) {
        break missingId;
      }

      id = R.id.new_star_pk_up_head_text;
      TextView newStarPkUpHeadText = rootView.findViewById(R.id.new_star_pk_up_head_text);
      if (newStarPkUpHeadText == null) {
        break missingId;
      }

      id = R.id.new_star_pk_up_name;
      TextView newStarPkUpName = rootView.findViewById(R.id.new_star_pk_up_name);
      if (newStarPkUpName == null) {
        break missingId;
      }

      id = R.id.up_head_layout;
      RelativeLayout upHeadLayout = rootView.findViewById(R.id.up_head_layout);
      if (upHeadLayout == null) {
        break missingId;
      }

      // The root itself must be a SeasonPKFloatingLayout; any other root type throws
      // ClassCastException here, after all 26 child lookups have already passed.
      return new SeasonPkFloatingViewBinding((SeasonPKFloatingLayout) rootView, downHeadLayout,
          huangguanDown, huangguanUP, lianshengDownLayout, lianshengUpLayout, newStarPkCountdown,
          newStarPkDownHead, newStarPkRoot, newStarPkStateDownDuanwei, newStarPkStateDownHeadtext,
          newStarPkStateDownJifen, newStarPkStateDownLiansheng, newStarPkStateDownLianshengjifen,
          newStarPkStateDownLianshengjifenText, newStarPkStateDownName, newStarPkStateDownXingguang,
          newStarPkStateUpDuanwei, newStarPkStateUpJifen, newStarPkStateUpLiansheng,
          newStarPkStateUpLianshengjifen, newStarPkStateUpLianshengjifenText,
          newStarPkStateUpXingguang, newStarPkUpHead, newStarPkUpHeadText, newStarPkUpName,
          upHeadLayout);
    }
    // getResourceName returns the full "package:type/entry" form, e.g.
    // "com.meltavex.mobile.android:id/down_head_layout" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so a missing countdown view gives
    // text ending in id/new_star_pk_countdown, and no binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
