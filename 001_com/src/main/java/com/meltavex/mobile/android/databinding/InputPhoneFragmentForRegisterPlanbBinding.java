/*
 * Binds the input_phone_fragment_for_register_planb layout: a RelativeLayout root with fifteen
 * required children. They are three EditTexts, two Buttons, two ViewStubs, a FrameLayout, a
 * LinearLayout, an ImageView and five TextViews. inflate builds the tree without letting the
 * inflater attach it, adds it to the parent if asked, and hands it to bind. bind resolves the IDs
 * one by one in a fixed order and constructs the binding only after all fifteen are found; the
 * first absent ID aborts with a NullPointerException naming it. Callers then work through the
 * public final fields, which all point into this one tree.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class InputPhoneFragmentForRegisterPlanbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextView loginRightNow;

  @NonNull
  public final FrameLayout passwordFramelayout;

  @NonNull
  public final ImageView passwordInputtypeChange;

  @NonNull
  public final EditText registerInputPassword;

  @NonNull
  public final EditText registerInputPhoneNumber;

  /**
   * This name and the two related ones mirror the layout IDs register_input_verfiycode_*, which
   * bind looks up verbatim; renaming only one side makes bind throw.
   */
  @NonNull
  public final Button registerInputVerfiycodeBtnNext;

  @NonNull
  public final Button registerInputVerfiycodeBtnResend;

  @NonNull
  public final EditText registerInputVerfiycodeCode;

  @NonNull
  public final TextView registerTipText;

  /**
   * Holds the ViewStub itself, not the layout it inflates. Calling the stub's inflate() replaces
   * it in the hierarchy, and this field then still refers to the removed stub.
   */
  @NonNull
  public final ViewStub thirdAccountLoginEnterBottom;

  @NonNull
  public final ViewStub thirdAccountLoginEnterTop;

  @NonNull
  public final TextView thirdAccountLoginTextBottom;

  @NonNull
  public final TextView tvRegisterAgreement;

  @NonNull
  public final TextView tvRegisterAgreement1;

  /**
   * Takes the root plus fifteen views in the order bind finds them. bind is the only caller, so a
   * new view needs a field, a parameter here and a lookup there.
   */
  private InputPhoneFragmentForRegisterPlanbBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout editLayout, @NonNull TextView loginRightNow,
      @NonNull FrameLayout passwordFramelayout, @NonNull ImageView passwordInputtypeChange,
      @NonNull EditText registerInputPassword, @NonNull EditText registerInputPhoneNumber,
      @NonNull Button registerInputVerfiycodeBtnNext,
      @NonNull Button registerInputVerfiycodeBtnResend,
      @NonNull EditText registerInputVerfiycodeCode, @NonNull TextView registerTipText,
      @NonNull ViewStub thirdAccountLoginEnterBottom, @NonNull ViewStub thirdAccountLoginEnterTop,
      @NonNull TextView thirdAccountLoginTextBottom, @NonNull TextView tvRegisterAgreement,
      @NonNull TextView tvRegisterAgreement1) {
    this.rootView = rootView;
    this.editLayout = editLayout;
    this.loginRightNow = loginRightNow;
    this.passwordFramelayout = passwordFramelayout;
    this.passwordInputtypeChange = passwordInputtypeChange;
    this.registerInputPassword = registerInputPassword;
    this.registerInputPhoneNumber = registerInputPhoneNumber;
    this.registerInputVerfiycodeBtnNext = registerInputVerfiycodeBtnNext;
    this.registerInputVerfiycodeBtnResend = registerInputVerfiycodeBtnResend;
    this.registerInputVerfiycodeCode = registerInputVerfiycodeCode;
    this.registerTipText = registerTipText;
    this.thirdAccountLoginEnterBottom = thirdAccountLoginEnterBottom;
    this.thirdAccountLoginEnterTop = thirdAccountLoginEnterTop;
    this.thirdAccountLoginTextBottom = thirdAccountLoginTextBottom;
    this.tvRegisterAgreement = tvRegisterAgreement;
    this.tvRegisterAgreement1 = tvRegisterAgreement1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is created with no parent, so its layout attributes get no container-specific params
   * until the caller adds it somewhere.
   */
  @NonNull
  public static InputPhoneFragmentForRegisterPlanbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPhoneFragmentForRegisterPlanbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attachment is left
    // to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.input_phone_fragment_for_register_planb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPhoneFragmentForRegisterPlanbBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom. A null result breaks out of this block with the current value of
    // id and skips the remaining lookups and the constructor.
    missingId: {
      id = R.id.edit_layout;
      LinearLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.login_right_now;
      TextView loginRightNow = rootView.findViewById(id);
      if (loginRightNow == null) {
        break missingId;
      }

      id = R.id.password_framelayout;
      FrameLayout passwordFramelayout = rootView.findViewById(id);
      if (passwordFramelayout == null) {
        break missingId;
      }

      id = R.id.password_inputtype_change;
      ImageView passwordInputtypeChange = rootView.findViewById(id);
      if (passwordInputtypeChange == null) {
        break missingId;
      }

      id = R.id.register_input_password;
      EditText registerInputPassword = rootView.findViewById(id);
      if (registerInputPassword == null) {
        break missingId;
      }

      id = R.id.register_input_phone_number;
      EditText registerInputPhoneNumber = rootView.findViewById(id);
      if (registerInputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.register_input_verfiycode_btn_next;
      Button registerInputVerfiycodeBtnNext = rootView.findViewById(id);
      if (registerInputVerfiycodeBtnNext == null) {
        break missingId;
      }

      id = R.id.register_input_verfiycode_btn_resend;
      Button registerInputVerfiycodeBtnResend = rootView.findViewById(id);
      if (registerInputVerfiycodeBtnResend == null) {
        break missingId;
      }

      id = R.id.register_input_verfiycode_code;
      EditText registerInputVerfiycodeCode = rootView.findViewById(id);
      if (registerInputVerfiycodeCode == null) {
        break missingId;
      }

      id = R.id.register_tip_text;
      TextView registerTipText = rootView.findViewById(id);
      if (registerTipText == null) {
        break missingId;
      }

      id = R.id.third_account_login_enter_bottom;
      ViewStub thirdAccountLoginEnterBottom = rootView.findViewById(id);
      if (thirdAccountLoginEnterBottom == null) {
        break missingId;
      }

      id = R.id.third_account_login_enter_top;
      ViewStub thirdAccountLoginEnterTop = rootView.findViewById(id);
      if (thirdAccountLoginEnterTop == null) {
        break missingId;
      }

      id = R.id.third_account_login_text_bottom;
      TextView thirdAccountLoginTextBottom = rootView.findViewById(id);
      if (thirdAccountLoginTextBottom == null) {
        break missingId;
      }

      id = R.id.tv_register_agreement;
      TextView tvRegisterAgreement = rootView.findViewById(id);
      if (tvRegisterAgreement == null) {
        break missingId;
      }

      id = R.id.tv_register_agreement1;
      TextView tvRegisterAgreement1 = rootView.findViewById(id);
      if (tvRegisterAgreement1 == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast makes a root that is not a
      // RelativeLayout fail with ClassCastException.
      return new InputPhoneFragmentForRegisterPlanbBinding((RelativeLayout) rootView, editLayout,
          loginRightNow, passwordFramelayout, passwordInputtypeChange, registerInputPassword,
          registerInputPhoneNumber, registerInputVerfiycodeBtnNext, registerInputVerfiycodeBtnResend,
          registerInputVerfiycodeCode, registerTipText, thirdAccountLoginEnterBottom,
          thirdAccountLoginEnterTop, thirdAccountLoginTextBottom, tvRegisterAgreement,
          tvRegisterAgreement1);
    }
    // Example: if the layout lacks register_tip_text, the nine earlier lookups succeed and the
    // tenth breaks with id = R.id.register_tip_text. The message names that resource, and the
    // stubs and agreement texts after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
