/*
 * Turns the dialog_desktop_sign_in_layout resource into typed view references. Either inflate
 * builds the view tree and passes its root to bind. bind looks up 42 child views by resource id
 * and hands them to the private constructor, so an instance exists only once every lookup has
 * found its view. The views cover a row for each of days 1 to 7 (a layout, a gift image, a sign
 * image and a text view, plus a line text view for days 1 to 6), an everyday-gift layout,
 * background, button, cancel, number, progress-bar and time views. After construction the object
 * holds only final references; callers read the public fields and getRoot.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.SelectorImageView;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot. Every field is
 * final, so a binding never changes after bind builds it.
 */
public final class DialogDesktopSignInLayoutBinding implements ViewBinding {
  /**
   * The root of the bound tree, cast to FrameLayout in bind. It is private and reached only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under dialog_desktop_sign_in_bg_iv. Its declared type is AutoAttachRecyclingImageView,
   * so the view at that id must be of that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final AutoAttachRecyclingImageView bgIv;

  @NonNull
  public final RelativeLayout bgLayout;

  @NonNull
  public final Button signInBtn;

  /**
   * Filled from the resource id spelled dialog_desktop_sign_in_cancle_iv. The field name and the
   * id are spelled differently, so a text search for one will not turn up the other.
   */
  @NonNull
  public final SelectorImageView cancelIv;

  @NonNull
  public final ImageView numIv;

  /**
   * bind looks up this view first. If it is absent, it is the one named in the exception even when
   * later ids are missing too.
   */
  @NonNull
  public final RelativeLayout everydayGiftLayout;

  /**
   * Each of days 1 to 6 binds five views: gift image, layout, line text, sign image and text. Day
   * 7 binds only four, with no line text view, so code that loops over the days must treat day 7
   * apart.
   */
  @NonNull
  public final ImageView signIn1DayGiftIv;

  @NonNull
  public final RelativeLayout signIn1DayLayout;

  @NonNull
  public final TextView signIn1DayLineTv;

  @NonNull
  public final ImageView signIn1DaySignIv;

  @NonNull
  public final TextView signIn1DayTv;

  @NonNull
  public final ImageView signIn2DayGiftIv;

  @NonNull
  public final RelativeLayout signIn2DayLayout;

  @NonNull
  public final TextView signIn2DayLineTv;

  @NonNull
  public final ImageView signIn2DaySignIv;

  @NonNull
  public final TextView signIn2DayTv;

  @NonNull
  public final ImageView signIn3DayGiftIv;

  @NonNull
  public final RelativeLayout signIn3DayLayout;

  @NonNull
  public final TextView signIn3DayLineTv;

  @NonNull
  public final ImageView signIn3DaySignIv;

  @NonNull
  public final TextView signIn3DayTv;

  @NonNull
  public final ImageView signIn4DayGiftIv;

  @NonNull
  public final RelativeLayout signIn4DayLayout;

  @NonNull
  public final TextView signIn4DayLineTv;

  @NonNull
  public final ImageView signIn4DaySignIv;

  @NonNull
  public final TextView signIn4DayTv;

  @NonNull
  public final ImageView signIn5DayGiftIv;

  @NonNull
  public final RelativeLayout signIn5DayLayout;

  @NonNull
  public final TextView signIn5DayLineTv;

  @NonNull
  public final ImageView signIn5DaySignIv;

  @NonNull
  public final TextView signIn5DayTv;

  @NonNull
  public final ImageView signIn6DayGiftIv;

  @NonNull
  public final RelativeLayout signIn6DayLayout;

  @NonNull
  public final TextView signIn6DayLineTv;

  @NonNull
  public final ImageView signIn6DaySignIv;

  @NonNull
  public final TextView signIn6DayTv;

  @NonNull
  public final ImageView signIn7DayGiftIv;

  /**
   * The day-7 group has no signIn7DayLineTv. The day-7 layout is followed directly by its sign
   * image and text.
   */
  @NonNull
  public final RelativeLayout signIn7DayLayout;

  @NonNull
  public final ImageView signIn7DaySignIv;

  @NonNull
  public final TextView signIn7DayTv;

  /**
   * A FrameLayout under dialog_desktop_sign_in_progressbar_layout. Like every field here, it is
   * non-null whenever a binding exists, because bind rejects a tree without it.
   */
  @NonNull
  public final FrameLayout progressbarLayout;

  @NonNull
  public final TextView timeTv;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null. The parameters run in the same order as bind's lookups (everyday gift, days 1 to 7,
   * then bg, btn, cancle, num, progressbar, time), not in field order. Many neighbouring
   * parameters share a type, so swapping two of them in the call would still compile and silently
   * bind the wrong views.
   */
  private DialogDesktopSignInLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout dialogDesktopEverydayGiftLayout,
      @NonNull ImageView dialogDesktopSignIn1DayGiftIv,
      @NonNull RelativeLayout dialogDesktopSignIn1DayLayout,
      @NonNull TextView dialogDesktopSignIn1DayLineTv,
      @NonNull ImageView dialogDesktopSignIn1DaySignIv, @NonNull TextView dialogDesktopSignIn1DayTv,
      @NonNull ImageView dialogDesktopSignIn2DayGiftIv,
      @NonNull RelativeLayout dialogDesktopSignIn2DayLayout,
      @NonNull TextView dialogDesktopSignIn2DayLineTv,
      @NonNull ImageView dialogDesktopSignIn2DaySignIv, @NonNull TextView dialogDesktopSignIn2DayTv,
      @NonNull ImageView dialogDesktopSignIn3DayGiftIv,
      @NonNull RelativeLayout dialogDesktopSignIn3DayLayout,
      @NonNull TextView dialogDesktopSignIn3DayLineTv,
      @NonNull ImageView dialogDesktopSignIn3DaySignIv, @NonNull TextView dialogDesktopSignIn3DayTv,
      @NonNull ImageView dialogDesktopSignIn4DayGiftIv,
      @NonNull RelativeLayout dialogDesktopSignIn4DayLayout,
      @NonNull TextView dialogDesktopSignIn4DayLineTv,
      @NonNull ImageView dialogDesktopSignIn4DaySignIv, @NonNull TextView dialogDesktopSignIn4DayTv,
      @NonNull ImageView dialogDesktopSignIn5DayGiftIv,
      @NonNull RelativeLayout dialogDesktopSignIn5DayLayout,
      @NonNull TextView dialogDesktopSignIn5DayLineTv,
      @NonNull ImageView dialogDesktopSignIn5DaySignIv, @NonNull TextView dialogDesktopSignIn5DayTv,
      @NonNull ImageView dialogDesktopSignIn6DayGiftIv,
      @NonNull RelativeLayout dialogDesktopSignIn6DayLayout,
      @NonNull TextView dialogDesktopSignIn6DayLineTv,
      @NonNull ImageView dialogDesktopSignIn6DaySignIv, @NonNull TextView dialogDesktopSignIn6DayTv,
      @NonNull ImageView dialogDesktopSignIn7DayGiftIv,
      @NonNull RelativeLayout dialogDesktopSignIn7DayLayout,
      @NonNull ImageView dialogDesktopSignIn7DaySignIv, @NonNull TextView dialogDesktopSignIn7DayTv,
      @NonNull AutoAttachRecyclingImageView dialogDesktopSignInBgIv,
      @NonNull RelativeLayout dialogDesktopSignInBgLayout,
      @NonNull Button dialogDesktopSignInBtn, @NonNull SelectorImageView dialogDesktopSignInCancleIv,
      @NonNull ImageView dialogDesktopSignInNumIv,
      @NonNull FrameLayout dialogDesktopSignInProgressbarLayout,
      @NonNull TextView dialogDesktopSignInTimeTv) {
    // Fields are matched to parameters by name, not by position. Each one takes the parameter
    // named without its dialogDesktop or dialogDesktopSignIn prefix, so the assignment order here
    // does not need to follow the parameter list.
    this.rootView = rootView;
    this.bgIv = dialogDesktopSignInBgIv;
    this.bgLayout = dialogDesktopSignInBgLayout;
    this.signInBtn = dialogDesktopSignInBtn;
    this.cancelIv = dialogDesktopSignInCancleIv;
    this.numIv = dialogDesktopSignInNumIv;
    this.everydayGiftLayout = dialogDesktopEverydayGiftLayout;
    this.signIn1DayGiftIv = dialogDesktopSignIn1DayGiftIv;
    this.signIn1DayLayout = dialogDesktopSignIn1DayLayout;
    this.signIn1DayLineTv = dialogDesktopSignIn1DayLineTv;
    this.signIn1DaySignIv = dialogDesktopSignIn1DaySignIv;
    this.signIn1DayTv = dialogDesktopSignIn1DayTv;
    this.signIn2DayGiftIv = dialogDesktopSignIn2DayGiftIv;
    this.signIn2DayLayout = dialogDesktopSignIn2DayLayout;
    this.signIn2DayLineTv = dialogDesktopSignIn2DayLineTv;
    this.signIn2DaySignIv = dialogDesktopSignIn2DaySignIv;
    this.signIn2DayTv = dialogDesktopSignIn2DayTv;
    this.signIn3DayGiftIv = dialogDesktopSignIn3DayGiftIv;
    this.signIn3DayLayout = dialogDesktopSignIn3DayLayout;
    this.signIn3DayLineTv = dialogDesktopSignIn3DayLineTv;
    this.signIn3DaySignIv = dialogDesktopSignIn3DaySignIv;
    this.signIn3DayTv = dialogDesktopSignIn3DayTv;
    this.signIn4DayGiftIv = dialogDesktopSignIn4DayGiftIv;
    this.signIn4DayLayout = dialogDesktopSignIn4DayLayout;
    this.signIn4DayLineTv = dialogDesktopSignIn4DayLineTv;
    this.signIn4DaySignIv = dialogDesktopSignIn4DaySignIv;
    this.signIn4DayTv = dialogDesktopSignIn4DayTv;
    this.signIn5DayGiftIv = dialogDesktopSignIn5DayGiftIv;
    this.signIn5DayLayout = dialogDesktopSignIn5DayLayout;
    this.signIn5DayLineTv = dialogDesktopSignIn5DayLineTv;
    this.signIn5DaySignIv = dialogDesktopSignIn5DaySignIv;
    this.signIn5DayTv = dialogDesktopSignIn5DayTv;
    this.signIn6DayGiftIv = dialogDesktopSignIn6DayGiftIv;
    this.signIn6DayLayout = dialogDesktopSignIn6DayLayout;
    this.signIn6DayLineTv = dialogDesktopSignIn6DayLineTv;
    this.signIn6DaySignIv = dialogDesktopSignIn6DaySignIv;
    this.signIn6DayTv = dialogDesktopSignIn6DayTv;
    this.signIn7DayGiftIv = dialogDesktopSignIn7DayGiftIv;
    this.signIn7DayLayout = dialogDesktopSignIn7DayLayout;
    this.signIn7DaySignIv = dialogDesktopSignIn7DaySignIv;
    this.signIn7DayTv = dialogDesktopSignIn7DayTv;
    this.progressbarLayout = dialogDesktopSignInProgressbarLayout;
    this.timeTv = dialogDesktopSignInTimeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDesktopSignInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDesktopSignInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_desktop_sign_in_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the fresh tree. A layout that lacks any of the expected ids fails here with
    // bind's NullPointerException, after inflation has already happened.
    return bind(root);
  }

  @NonNull
  public static DialogDesktopSignInLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error code below. id is
    // set before each findViewById, so after a break it holds exactly the id that failed. Example:
    // if the first five lookups succeed and dialog_desktop_sign_in_1_day_tv is absent, id equals
    // that resource when the break runs, and the message names it.
    missingId: {
      // The lookups run in alphabetical order of resource name (digits sort before letters, so day
      // 7 comes before bg). When several ids are missing, only the first in that order is
      // reported.
      id = R.id.dialog_desktop_everyday_gift_layout;
      RelativeLayout dialogDesktopEverydayGiftLayout = rootView.findViewById(id);
      if (dialogDesktopEverydayGiftLayout == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_1_day_gift_iv;
      ImageView dialogDesktopSignIn1DayGiftIv = rootView.findViewById(id);
      if (dialogDesktopSignIn1DayGiftIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_1_day_layout;
      RelativeLayout dialogDesktopSignIn1DayLayout = rootView.findViewById(id);
      if (dialogDesktopSignIn1DayLayout == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_1_day_line_tv;
      TextView dialogDesktopSignIn1DayLineTv = rootView.findViewById(id);
      if (dialogDesktopSignIn1DayLineTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_1_day_sign_iv;
      ImageView dialogDesktopSignIn1DaySignIv = rootView.findViewById(id);
      if (dialogDesktopSignIn1DaySignIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_1_day_tv;
      TextView dialogDesktopSignIn1DayTv = rootView.findViewById(id);
      if (dialogDesktopSignIn1DayTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_2_day_gift_iv;
      ImageView dialogDesktopSignIn2DayGiftIv = rootView.findViewById(id);
      if (dialogDesktopSignIn2DayGiftIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_2_day_layout;
      RelativeLayout dialogDesktopSignIn2DayLayout = rootView.findViewById(id);
      if (dialogDesktopSignIn2DayLayout == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_2_day_line_tv;
      TextView dialogDesktopSignIn2DayLineTv = rootView.findViewById(id);
      if (dialogDesktopSignIn2DayLineTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_2_day_sign_iv;
      ImageView dialogDesktopSignIn2DaySignIv = rootView.findViewById(id);
      if (dialogDesktopSignIn2DaySignIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_2_day_tv;
      TextView dialogDesktopSignIn2DayTv = rootView.findViewById(id);
      if (dialogDesktopSignIn2DayTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_3_day_gift_iv;
      ImageView dialogDesktopSignIn3DayGiftIv = rootView.findViewById(id);
      if (dialogDesktopSignIn3DayGiftIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_3_day_layout;
      RelativeLayout dialogDesktopSignIn3DayLayout = rootView.findViewById(id);
      if (dialogDesktopSignIn3DayLayout == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_3_day_line_tv;
      TextView dialogDesktopSignIn3DayLineTv = rootView.findViewById(id);
      if (dialogDesktopSignIn3DayLineTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_3_day_sign_iv;
      ImageView dialogDesktopSignIn3DaySignIv = rootView.findViewById(id);
      if (dialogDesktopSignIn3DaySignIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_3_day_tv;
      TextView dialogDesktopSignIn3DayTv = rootView.findViewById(id);
      if (dialogDesktopSignIn3DayTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_4_day_gift_iv;
      ImageView dialogDesktopSignIn4DayGiftIv = rootView.findViewById(id);
      if (dialogDesktopSignIn4DayGiftIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_4_day_layout;
      RelativeLayout dialogDesktopSignIn4DayLayout = rootView.findViewById(id);
      if (dialogDesktopSignIn4DayLayout == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_4_day_line_tv;
      TextView dialogDesktopSignIn4DayLineTv = rootView.findViewById(id);
      if (dialogDesktopSignIn4DayLineTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_4_day_sign_iv;
      ImageView dialogDesktopSignIn4DaySignIv = rootView.findViewById(id);
      if (dialogDesktopSignIn4DaySignIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_4_day_tv;
      TextView dialogDesktopSignIn4DayTv = rootView.findViewById(id);
      if (dialogDesktopSignIn4DayTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_5_day_gift_iv;
      ImageView dialogDesktopSignIn5DayGiftIv = rootView.findViewById(id);
      if (dialogDesktopSignIn5DayGiftIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_5_day_layout;
      RelativeLayout dialogDesktopSignIn5DayLayout = rootView.findViewById(id);
      if (dialogDesktopSignIn5DayLayout == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_5_day_line_tv;
      TextView dialogDesktopSignIn5DayLineTv = rootView.findViewById(id);
      if (dialogDesktopSignIn5DayLineTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_5_day_sign_iv;
      ImageView dialogDesktopSignIn5DaySignIv = rootView.findViewById(id);
      if (dialogDesktopSignIn5DaySignIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_5_day_tv;
      TextView dialogDesktopSignIn5DayTv = rootView.findViewById(id);
      if (dialogDesktopSignIn5DayTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_6_day_gift_iv;
      ImageView dialogDesktopSignIn6DayGiftIv = rootView.findViewById(id);
      if (dialogDesktopSignIn6DayGiftIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_6_day_layout;
      RelativeLayout dialogDesktopSignIn6DayLayout = rootView.findViewById(id);
      if (dialogDesktopSignIn6DayLayout == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_6_day_line_tv;
      TextView dialogDesktopSignIn6DayLineTv = rootView.findViewById(id);
      if (dialogDesktopSignIn6DayLineTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_6_day_sign_iv;
      ImageView dialogDesktopSignIn6DaySignIv = rootView.findViewById(id);
      if (dialogDesktopSignIn6DaySignIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_6_day_tv;
      TextView dialogDesktopSignIn6DayTv = rootView.findViewById(id);
      if (dialogDesktopSignIn6DayTv == null) {
        break missingId;
      }

      // Day 7 has only four lookups; no day-7 line_tv id is checked.
      id = R.id.dialog_desktop_sign_in_7_day_gift_iv;
      ImageView dialogDesktopSignIn7DayGiftIv = rootView.findViewById(id);
      if (dialogDesktopSignIn7DayGiftIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_7_day_layout;
      RelativeLayout dialogDesktopSignIn7DayLayout = rootView.findViewById(id);
      if (dialogDesktopSignIn7DayLayout == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_7_day_sign_iv;
      ImageView dialogDesktopSignIn7DaySignIv = rootView.findViewById(id);
      if (dialogDesktopSignIn7DaySignIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_7_day_tv;
      TextView dialogDesktopSignIn7DayTv = rootView.findViewById(id);
      if (dialogDesktopSignIn7DayTv == null) {
        break missingId;
      }

      // The remaining seven lookups cover the views outside the day rows, in the same alphabetical
      // order as the constructor parameters that follow the day groups.
      id = R.id.dialog_desktop_sign_in_bg_iv;
      AutoAttachRecyclingImageView dialogDesktopSignInBgIv = rootView.findViewById(id);
      if (dialogDesktopSignInBgIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_bg_layout;
      RelativeLayout dialogDesktopSignInBgLayout = rootView.findViewById(id);
      if (dialogDesktopSignInBgLayout == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_btn;
      Button dialogDesktopSignInBtn = rootView.findViewById(id);
      if (dialogDesktopSignInBtn == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_cancle_iv;
      SelectorImageView dialogDesktopSignInCancleIv = rootView.findViewById(id);
      if (dialogDesktopSignInCancleIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_num_iv;
      ImageView dialogDesktopSignInNumIv = rootView.findViewById(id);
      if (dialogDesktopSignInNumIv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_progressbar_layout;
      FrameLayout dialogDesktopSignInProgressbarLayout = rootView.findViewById(id);
      if (dialogDesktopSignInProgressbarLayout == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_time_tv;
      TextView dialogDesktopSignInTimeTv = rootView.findViewById(id);
      if (dialogDesktopSignInTimeTv == null) {
        break missingId;
      }

      // Reached only when none of the 42 lookups broke out, so every argument is non-null. The
      // cast to FrameLayout comes after all the child lookups, so a root of another type throws
      // ClassCastException only once every child has been found.
      return new DialogDesktopSignInLayoutBinding((FrameLayout) rootView,
          dialogDesktopEverydayGiftLayout, dialogDesktopSignIn1DayGiftIv,
          dialogDesktopSignIn1DayLayout, dialogDesktopSignIn1DayLineTv,
          dialogDesktopSignIn1DaySignIv, dialogDesktopSignIn1DayTv, dialogDesktopSignIn2DayGiftIv,
          dialogDesktopSignIn2DayLayout, dialogDesktopSignIn2DayLineTv,
          dialogDesktopSignIn2DaySignIv, dialogDesktopSignIn2DayTv, dialogDesktopSignIn3DayGiftIv,
          dialogDesktopSignIn3DayLayout, dialogDesktopSignIn3DayLineTv,
          dialogDesktopSignIn3DaySignIv, dialogDesktopSignIn3DayTv, dialogDesktopSignIn4DayGiftIv,
          dialogDesktopSignIn4DayLayout, dialogDesktopSignIn4DayLineTv,
          dialogDesktopSignIn4DaySignIv, dialogDesktopSignIn4DayTv, dialogDesktopSignIn5DayGiftIv,
          dialogDesktopSignIn5DayLayout, dialogDesktopSignIn5DayLineTv,
          dialogDesktopSignIn5DaySignIv, dialogDesktopSignIn5DayTv, dialogDesktopSignIn6DayGiftIv,
          dialogDesktopSignIn6DayLayout, dialogDesktopSignIn6DayLineTv,
          dialogDesktopSignIn6DaySignIv, dialogDesktopSignIn6DayTv, dialogDesktopSignIn7DayGiftIv,
          dialogDesktopSignIn7DayLayout, dialogDesktopSignIn7DaySignIv, dialogDesktopSignIn7DayTv,
          dialogDesktopSignInBgIv, dialogDesktopSignInBgLayout, dialogDesktopSignInBtn,
          dialogDesktopSignInCancleIv, dialogDesktopSignInNumIv, dialogDesktopSignInProgressbarLayout,
          dialogDesktopSignInTimeTv);
    }
    // Reached only through a break, so id is always one of the ids looked up above.
    // getResourceName turns that numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatched layout is reported as a NullPointerException carrying the resource name.
    // Callers that want to handle such a failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
