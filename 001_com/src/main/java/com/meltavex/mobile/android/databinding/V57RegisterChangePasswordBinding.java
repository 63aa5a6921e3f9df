/*
 * Binds the password change form inside a ScrollView root: a hint text and three input fields
 * holding the old password, the new password and the new password again. inflate builds the form
 * and passes the root to bind, which resolves the four views by id in order and throws
 * NullPointerException naming the first one missing. Field names differ from the ids: confirmPwd
 * comes from register_change_password_new_pwd2, and oldPwd is looked up last.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.EditTextWithClearButton;

public final class V57RegisterChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final TextView initPwdHint;

  @NonNull
  public final EditTextWithClearButton newPwd;

  @NonNull
  public final EditTextWithClearButton confirmPwd;

  @NonNull
  public final EditTextWithClearButton oldPwd;

  /**
   * The two new-password arguments share a type and differ only by the trailing 2, so their
   * position decides which view becomes newPwd and which becomes confirmPwd.
   */
  private V57RegisterChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull TextView registerChangePasswordInitPwdHint,
      @NonNull EditTextWithClearButton registerChangePasswordNewPwd,
      @NonNull EditTextWithClearButton registerChangePasswordNewPwd2,
      @NonNull EditTextWithClearButton registerChangePasswordOldPwd) {
    this.root = rootView;
    this.initPwdHint = registerChangePasswordInitPwdHint;
    this.newPwd = registerChangePasswordNewPwd;
    this.confirmPwd = registerChangePasswordNewPwd2;
    this.oldPwd = registerChangePasswordOldPwd;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static V57RegisterChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V57RegisterChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout parameters; addView below attaches only when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.v5_7_register_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V57RegisterChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.register_change_password_init_pwd_hint;
      TextView registerChangePasswordInitPwdHint = (TextView) rootView.findViewById(id);
      if (registerChangePasswordInitPwdHint == null) {
        break missingId;
      }

      id = R.id.register_change_password_new_pwd;
      EditTextWithClearButton registerChangePasswordNewPwd =
          (EditTextWithClearButton) rootView.findViewById(id);
      if (registerChangePasswordNewPwd == null) {
        break missingId;
      }

      // The view with this id is the one stored as confirmPwd.
      id = R.id.register_change_password_new_pwd2;
      EditTextWithClearButton registerChangePasswordNewPwd2 =
          (EditTextWithClearButton) rootView.findViewById(id);
      if (registerChangePasswordNewPwd2 == null) {
        break missingId;
      }

      id = R.id.register_change_password_old_pwd;
      EditTextWithClearButton registerChangePasswordOldPwd =
          (EditTextWithClearButton) rootView.findViewById(id);
      if (registerChangePasswordOldPwd == null) {
        break missingId;
      }

      // Casts the root to ScrollView; a layout with another top element throws ClassCastException
      // here, after all four child lookups have passed.
      return new V57RegisterChangePasswordBinding((ScrollView) rootView,
          registerChangePasswordInitPwdHint, registerChangePasswordNewPwd, registerChangePasswordNewPwd2,
          registerChangePasswordOldPwd);
    }
    // The message carries the resource name of the last id tried, e.g.
    // register_change_password_old_pwd if only that input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
