package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * Holds the views of dialog_user_privacy_protocol. The root view must be a LinearLayout.
 */
public final class DialogUserPrivacyProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View tvDialogUserPrivacyProtocolCancle;

  @NonNull
  public final View tvDialogUserPrivacyProtocolConfirm;

  @NonNull
  public final TextView tvDialogUserPrivacyProtocolMsg;

  private DialogUserPrivacyProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull View tvDialogUserPrivacyProtocolCancle, @NonNull View tvDialogUserPrivacyProtocolConfirm,
      @NonNull TextView tvDialogUserPrivacyProtocolMsg) {
    this.rootView = rootView;
    this.tvDialogUserPrivacyProtocolCancle = tvDialogUserPrivacyProtocolCancle;
    this.tvDialogUserPrivacyProtocolConfirm = tvDialogUserPrivacyProtocolConfirm;
    this.tvDialogUserPrivacyProtocolMsg = tvDialogUserPrivacyProtocolMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserPrivacyProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserPrivacyProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_privacy_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserPrivacyProtocolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_dialog_user_privacy_protocol_cancle;
      View cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.tv_dialog_user_privacy_protocol_confirm;
      View confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }
      id = R.id.tv_dialog_user_privacy_protocol_msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }
      return new DialogUserPrivacyProtocolBinding((LinearLayout) rootView, cancel, confirm, msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
