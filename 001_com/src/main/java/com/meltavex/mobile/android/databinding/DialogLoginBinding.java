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

/**
 * View binding for dialog_login.
 */
public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogLoginClose;

  @NonNull
  public final TextView tvDialogLoginBySms;

  @NonNull
  public final IncludeLoginBottomBinding includeLoginBottom;

  private DialogLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogLoginClose,
      @NonNull TextView tvDialogLoginBySms,
      @NonNull IncludeLoginBottomBinding includeLoginBottom) {
    this.rootView = rootView;
    this.ivDialogLoginClose = ivDialogLoginClose;
    this.tvDialogLoginBySms = tvDialogLoginBySms;
    this.includeLoginBottom = includeLoginBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dialog_login_close;
      ImageView ivDialogLoginClose = rootView.findViewById(id);
      if (ivDialogLoginClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_login_by_sms;
      TextView tvDialogLoginBySms = rootView.findViewById(id);
      if (tvDialogLoginBySms == null) {
        break missingId;
      }

      id = R.id.include_login_bottom;
      View includeLoginBottomView = rootView.findViewById(id);
      if (includeLoginBottomView == null) {
        break missingId;
      }
      IncludeLoginBottomBinding includeLoginBottom = IncludeLoginBottomBinding.bind(includeLoginBottomView);

      return new DialogLoginBinding((LinearLayout) rootView, ivDialogLoginClose, tvDialogLoginBySms, includeLoginBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
