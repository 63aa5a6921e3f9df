/*
 * Binds a dialog layout with a cancel ImageView, a confirm Button, a LinearLayout, a TextView and
 * a nested RelativeLayout under a RelativeLayout root. Either inflate overload loads the layout
 * and hands the root to bind. bind requires the five children by ID before calling the private
 * constructor, so every public field is non-null on a built instance.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileEditGuardDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout downOrigin;

  @NonNull
  public final TextView ignoreBtn;

  @NonNull
  public final RelativeLayout upOrigin;

  private ProfileEditGuardDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancel,
      @NonNull Button confirm, @NonNull LinearLayout downOrigin, @NonNull TextView ignoreBtn,
      @NonNull RelativeLayout upOrigin) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.downOrigin = downOrigin;
    this.ignoreBtn = ignoreBtn;
    this.upOrigin = upOrigin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditGuardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditGuardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, and attachment follows as a separate
    // step. With attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.profile_edit_guard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditGuardDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block gives all five lookups one failure exit, with id still naming the child
    // that was not found. For example, if only ignore_btn is absent, the first three lookups
    // succeed and the message names ignore_btn.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.down_origin;
      LinearLayout downOrigin = rootView.findViewById(id);
      if (downOrigin == null) {
        break missingId;
      }

      id = R.id.ignore_btn;
      TextView ignoreBtn = rootView.findViewById(id);
      if (ignoreBtn == null) {
        break missingId;
      }

      id = R.id.up_origin;
      RelativeLayout upOrigin = rootView.findViewById(id);
      if (upOrigin == null) {
        break missingId;
      }

      // The root cast follows all lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only when every child is present.
      return new ProfileEditGuardDialogBinding((RelativeLayout) rootView, cancel, confirm,
          downOrigin, ignoreBtn, upOrigin);
    }
    // getResourceName converts the integer ID into its readable resource name, so the message
    // identifies the absent view and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
