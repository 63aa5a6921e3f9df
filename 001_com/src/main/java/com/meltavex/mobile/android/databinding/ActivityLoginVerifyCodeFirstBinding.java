/*
 * Binds the first verify-code login layout. It is a ConstraintLayout root holding an EditText, an
 * image, six TextViews, a marker View and an included layout that gets its own
 * IncludeLoginBottomBinding. bind looks up the 10 ids in a fixed order and throws a
 * NullPointerException naming the first missing one; both inflate overloads end in bind. Most
 * views are exposed under two field names that refer to the same object, so code using either name
 * sees the same view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ActivityLoginVerifyCodeFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same EditText as etLoginVerifyCodeFirstPhone; both come from et_login_verify_code_first_01.
   */
  @NonNull
  public final EditText inputEditText;

  /**
   * A nested binding built by IncludeLoginBottomBinding.bind on the view with id
   * ic_login_verify_code_first_01; includeLoginBottom holds the same object.
   */
  @NonNull
  public final IncludeLoginBottomBinding bottomBinding;

  @NonNull
  public final ImageView imageView;

  /**
   * verifyCodeText1 through verifyCodeText6 come from tv_login_verify_code_first_01 through _06,
   * in that order.
   */
  @NonNull
  public final TextView verifyCodeText1;

  /**
   * verifyCodeText2 and verifyCodeText3 have no second name; the alias fields cover 01, 04, 05 and
   * 06 only.
   */
  @NonNull
  public final TextView verifyCodeText2;

  @NonNull
  public final TextView verifyCodeText3;

  @NonNull
  public final TextView verifyCodeText4;

  @NonNull
  public final TextView verifyCodeText5;

  @NonNull
  public final TextView verifyCodeText6;

  /**
   * From v_login_verify_code_first_01, the last id checked; it is a plain View, so a view of any
   * class with that id binds.
   */
  @NonNull
  public final View redTipView;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final EditText etLoginVerifyCodeFirstPhone;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final IncludeLoginBottomBinding includeLoginBottom;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final ImageView ivLoginVerifyCodeFirst01;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final TextView tvLoginVerifyCodeFirst01;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final TextView tvLoginVerifyCodeFirst04;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final TextView tvLoginVerifyCodeFirst05;

  /** Same view, under the name the screen uses. */
  @NonNull
  public final TextView tvLoginVerifyCodeFirst06;

  /**
   * Each parameter goes into its primary field and, where one exists, its alias field, so each
   * pair points at one object and, being final, can never diverge.
   */
  private ActivityLoginVerifyCodeFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etLoginVerifyCodeFirst01,
      @NonNull IncludeLoginBottomBinding icLoginVerifyCodeFirst01,
      @NonNull ImageView ivLoginVerifyCodeFirst01,
      @NonNull TextView tvLoginVerifyCodeFirst01,
      @NonNull TextView tvLoginVerifyCodeFirst02,
      @NonNull TextView tvLoginVerifyCodeFirst03,
      @NonNull TextView tvLoginVerifyCodeFirst04,
      @NonNull TextView tvLoginVerifyCodeFirst05,
      @NonNull TextView tvLoginVerifyCodeFirst06, @NonNull View vLoginVerifyCodeFirst01) {
    this.rootView = rootView;
    // Alias assignments come first; order does not matter, since every value is taken straight
    // from the parameters.
    this.etLoginVerifyCodeFirstPhone = etLoginVerifyCodeFirst01;
    this.includeLoginBottom = icLoginVerifyCodeFirst01;
    this.ivLoginVerifyCodeFirst01 = ivLoginVerifyCodeFirst01;
    this.tvLoginVerifyCodeFirst01 = tvLoginVerifyCodeFirst01;
    this.tvLoginVerifyCodeFirst04 = tvLoginVerifyCodeFirst04;
    this.tvLoginVerifyCodeFirst05 = tvLoginVerifyCodeFirst05;
    this.tvLoginVerifyCodeFirst06 = tvLoginVerifyCodeFirst06;
    this.inputEditText = etLoginVerifyCodeFirst01;
    this.bottomBinding = icLoginVerifyCodeFirst01;
    this.imageView = ivLoginVerifyCodeFirst01;
    this.verifyCodeText1 = tvLoginVerifyCodeFirst01;
    this.verifyCodeText2 = tvLoginVerifyCodeFirst02;
    this.verifyCodeText3 = tvLoginVerifyCodeFirst03;
    this.verifyCodeText4 = tvLoginVerifyCodeFirst04;
    this.verifyCodeText5 = tvLoginVerifyCodeFirst05;
    this.verifyCodeText6 = tvLoginVerifyCodeFirst06;
    this.redTipView = vLoginVerifyCodeFirst01;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginVerifyCodeFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginVerifyCodeFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_login_verify_code_first, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginVerifyCodeFirstBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so a break leaves it on the id of the view that was null.
    missingId: {
      id = R.id.et_login_verify_code_first_01;
      EditText etLoginVerifyCodeFirst01 = rootView.findViewById(id);
      if (etLoginVerifyCodeFirst01 == null) {
        break missingId;
      }

      id = R.id.ic_login_verify_code_first_01;
      // Looked up as a plain View because only the nested binding made from it is kept, never the
      // view itself.
      View icLoginVerifyCodeFirst01 = rootView.findViewById(id);
      if (icLoginVerifyCodeFirst01 == null) {
        break missingId;
      }
      // Runs before the remaining eight lookups; anything it throws leaves this method at once, so
      // later missing ids go unreported.
      IncludeLoginBottomBinding binding_icLoginVerifyCodeFirst01 = IncludeLoginBottomBinding.bind(icLoginVerifyCodeFirst01);

      id = R.id.iv_login_verify_code_first_01;
      ImageView ivLoginVerifyCodeFirst01 = rootView.findViewById(id);
      if (ivLoginVerifyCodeFirst01 == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_first_01;
      TextView tvLoginVerifyCodeFirst01 = rootView.findViewById(id);
      if (tvLoginVerifyCodeFirst01 == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_first_02;
      TextView tvLoginVerifyCodeFirst02 = rootView.findViewById(id);
      if (tvLoginVerifyCodeFirst02 == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_first_03;
      TextView tvLoginVerifyCodeFirst03 = rootView.findViewById(id);
      if (tvLoginVerifyCodeFirst03 == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_first_04;
      TextView tvLoginVerifyCodeFirst04 = rootView.findViewById(id);
      if (tvLoginVerifyCodeFirst04 == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_first_05;
      TextView tvLoginVerifyCodeFirst05 = rootView.findViewById(id);
      if (tvLoginVerifyCodeFirst05 == null) {
        break missingId;
      }

      id = R.id.tv_login_verify_code_first_06;
      TextView tvLoginVerifyCodeFirst06 = rootView.findViewById(id);
      if (tvLoginVerifyCodeFirst06 == null) {
        break missingId;
      }

      id = R.id.v_login_verify_code_first_01;
      // The last lookup; past it, every required view exists.
      View vLoginVerifyCodeFirst01 = rootView.findViewById(id);
      if (vLoginVerifyCodeFirst01 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so another root type throws
      // ClassCastException after all lookups pass.
      return new ActivityLoginVerifyCodeFirstBinding((ConstraintLayout) rootView,
          etLoginVerifyCodeFirst01, binding_icLoginVerifyCodeFirst01, ivLoginVerifyCodeFirst01,
          tvLoginVerifyCodeFirst01, tvLoginVerifyCodeFirst02, tvLoginVerifyCodeFirst03,
          tvLoginVerifyCodeFirst04, tvLoginVerifyCodeFirst05, tvLoginVerifyCodeFirst06,
          vLoginVerifyCodeFirst01);
    }
    // Example: with only tv_login_verify_code_first_05 missing, the seven earlier lookups and the
    // nested bind succeed, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
