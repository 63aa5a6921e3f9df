/*
 * Binds the verification code fragment layout to typed, final fields for its six required
 * children, including a custom VerificationCodeView. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds each child by id in field order and passes them to the private
 * constructor. It throws a NullPointerException naming the first missing id, so a binding is built
 * only when every view is present.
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
import com.meltavex.mobile.android.view.VerisionCodeView.VerificationCodeView;

public final class VerificationCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final TextView resetTelephone;

  @NonNull
  public final TextView teleText;

  /**
   * The lookup result is assigned to VerificationCodeView, so the layout must declare this exact
   * custom class, or a subclass of it, under the verificationcodeview id, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final VerificationCodeView verificationCodeView;

  /**
   * Only bind calls this constructor. The lowercase parameter verificationcodeview matches the
   * resource id and is stored in the camel-case field verificationCodeView.
   */
  private VerificationCodeFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView countDown, @NonNull TextView errorHint, @NonNull TextView resetTelephone,
      @NonNull TextView teleText, @NonNull VerificationCodeView verificationcodeview) {
    this.rootView = rootView;
    this.back = back;
    this.countDown = countDown;
    this.errorHint = errorHint;
    this.resetTelephone = resetTelephone;
    this.teleText = teleText;
    this.verificationCodeView = verificationcodeview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's LinearLayout root;
    // addView below attaches it afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.verification_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationCodeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The six lookups stop at the first null. For example, if count_down is missing, only back has
    // been found, and the message names count_down while error_hint and the later ids go
    // unchecked.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.count_down;
      TextView countDown = rootView.findViewById(id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.error_hint;
      TextView errorHint = rootView.findViewById(id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.reset_telephone;
      TextView resetTelephone = rootView.findViewById(id);
      if (resetTelephone == null) {
        break missingId;
      }

      // The resource id teleText is camel case, unlike the snake-case ids around it, so renaming
      // it in the layout must keep this exact spelling for the lookup to succeed.
      id = R.id.teleText;
      TextView teleText = rootView.findViewById(id);
      if (teleText == null) {
        break missingId;
      }

      id = R.id.verificationcodeview;
      VerificationCodeView verificationCodeView = rootView.findViewById(id);
      if (verificationCodeView == null) {
        break missingId;
      }

      // All six children were found, so the only failure left here is the cast of a root that is
      // not a LinearLayout.
      return new VerificationCodeFragmentBinding((LinearLayout) rootView, back, countDown,
          errorHint, resetTelephone, teleText, verificationCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
