/*
 * Binds the phone-binding form, a LinearLayout with a phone-number field, a code field, and next
 * and resend buttons, to typed fields. inflate creates the tree detached, adds it to the parent
 * when asked, then calls bind. bind looks up the four views in a fixed order and builds the
 * binding only if all are found; otherwise it throws, naming the first missing id. The binding
 * only holds references, so reading input and wiring clicks are done by callers through the public
 * fields.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class RewardBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText registerInputPhoneNumber;

  @NonNull
  public final Button registerInputVerfiycodeBtnNext;

  @NonNull
  public final Button registerInputVerfiycodeBtnResend;

  @NonNull
  public final EditText registerInputVerfiycodeCode;

  private RewardBindPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull EditText registerInputPhoneNumber,
      @NonNull Button registerInputVerfiycodeBtnNext,
      @NonNull Button registerInputVerfiycodeBtnResend,
      @NonNull EditText registerInputVerfiycodeCode) {
    this.rootView = rootView;
    this.registerInputPhoneNumber = registerInputPhoneNumber;
    this.registerInputVerfiycodeBtnNext = registerInputVerfiycodeBtnNext;
    this.registerInputVerfiycodeBtnResend = registerInputVerfiycodeBtnResend;
    this.registerInputVerfiycodeCode = registerInputVerfiycodeCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. When attachToParent is true,
    // the addView below does the attaching, and only then is parent dereferenced.
    View root = inflater.inflate(R.layout.reward_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardBindPhoneBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Lookup order is phone number, next button, resend button, code. For example, if only the
    // resend button and the code field are missing, the exception names
    // register_input_verfiycode_btn_resend and the code field is never searched.
    missingId: {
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

      // Requires a LinearLayout root; a root of another type throws ClassCastException only after
      // all four views were found.
      return new RewardBindPhoneBinding((LinearLayout) rootView, registerInputPhoneNumber,
          registerInputVerfiycodeBtnNext, registerInputVerfiycodeBtnResend,
          registerInputVerfiycodeCode);
    }
    // The message carries the resource name of the id held when the search stopped, not the raw
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
