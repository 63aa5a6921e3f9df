/*
 * Gives typed access to the views of the activity_login_verify_code_second layout: one
 * ConstraintLayout root holding four TextViews and one VerificationView. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up each required child by id and hands
 * all of them to the private constructor; it can also be called directly on a tree inflated
 * elsewhere. The constructor stores each child under its id-based field, and four of them also
 * under a second name, so both names refer to the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.views.VerificationView;

public final class ActivityLoginVerifyCodeSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the first text view has no second name, so it is reachable only through this field.
   */
  @NonNull
  public final TextView tvLoginVerifyCodeSecond01;

  @NonNull
  public final TextView tvLoginVerifyCodeSecond02;

  @NonNull
  public final TextView tvLoginVerifyCodeSecond03;

  @NonNull
  public final VerificationView tvLoginVerifyCodeSecond04;

  @NonNull
  public final TextView tvLoginVerifyCodeSecond05;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final TextView verifyCodeText02;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final TextView verifyCodeText03;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final VerificationView verifyCodeInput;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final TextView verifyCodeText05;

  private ActivityLoginVerifyCodeSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLoginVerifyCodeSecond01, @NonNull TextView tvLoginVerifyCodeSecond02,
      @NonNull TextView tvLoginVerifyCodeSecond03, @NonNull VerificationView tvLoginVerifyCodeSecond04,
      @NonNull TextView tvLoginVerifyCodeSecond05) {
    // Each second-name field is given the same argument as its id-based twin. No extra view is
    // created, and a change made through either name shows through the other.
    this.rootView = rootView;
    this.verifyCodeText02 = tvLoginVerifyCodeSecond02;
    this.verifyCodeText03 = tvLoginVerifyCodeSecond03;
    this.verifyCodeInput = tvLoginVerifyCodeSecond04;
    this.verifyCodeText05 = tvLoginVerifyCodeSecond05;
    this.tvLoginVerifyCodeSecond01 = tvLoginVerifyCodeSecond01;
    this.tvLoginVerifyCodeSecond02 = tvLoginVerifyCodeSecond02;
    this.tvLoginVerifyCodeSecond03 = tvLoginVerifyCodeSecond03;
    this.tvLoginVerifyCodeSecond04 = tvLoginVerifyCodeSecond04;
    this.tvLoginVerifyCodeSecond05 = tvLoginVerifyCodeSecond05;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginVerifyCodeSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginVerifyCodeSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent while leaving the attach step to the check below. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_login_verify_code_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginVerifyCodeSecondBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and stop at the first null, so when several views are absent
    // only the earliest one is reported. For example, if only the fourth is missing, the first
    // three succeed and id still holds R.id.tv_login_verify_code_second_04 when the block is left.
    missingId: {
      id = R.id.tv_login_verify_code_second_01;
      TextView tvLoginVerifyCodeSecond01 = rootView.findViewById(id);
      if (tvLoginVerifyCodeSecond01 == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_second_02;
      TextView tvLoginVerifyCodeSecond02 = rootView.findViewById(id);
      if (tvLoginVerifyCodeSecond02 == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_second_03;
      TextView tvLoginVerifyCodeSecond03 = rootView.findViewById(id);
      if (tvLoginVerifyCodeSecond03 == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_second_04;
      VerificationView tvLoginVerifyCodeSecond04 = rootView.findViewById(id);
      if (tvLoginVerifyCodeSecond04 == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_second_05;
      TextView tvLoginVerifyCodeSecond05 = rootView.findViewById(id);
      if (tvLoginVerifyCodeSecond05 == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The cast then throws ClassCastException
      // if the root given to bind is not a ConstraintLayout.
      return new ActivityLoginVerifyCodeSecondBinding((ConstraintLayout) rootView,
          tvLoginVerifyCodeSecond01, tvLoginVerifyCodeSecond02, tvLoginVerifyCodeSecond03,
          tvLoginVerifyCodeSecond04, tvLoginVerifyCodeSecond05);
    }
    // getResourceName returns the full package:type/entry name of the id, so the message names the
    // exact view the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
