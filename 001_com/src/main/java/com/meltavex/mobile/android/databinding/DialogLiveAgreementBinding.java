package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;

/**
 * Typed view references for R.layout.dialog_live_agreement. bind() sets every field to a
 * non-null view from one inflated tree, or throws.
 */
public final class DialogLiveAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogLiveAgreementCancel;

  @NonNull
  public final TextView tvDialogLiveAgreementConfirm;

  @NonNull
  public final TextView tvDialogLiveAgreementContent;

  @NonNull
  public final TextView tvDialogLiveAgreementTitle;

  private DialogLiveAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogLiveAgreementCancel,
      @NonNull TextView tvDialogLiveAgreementConfirm,
      @NonNull TextView tvDialogLiveAgreementContent,
      @NonNull TextView tvDialogLiveAgreementTitle) {
    this.rootView = rootView;
    this.tvDialogLiveAgreementCancel = tvDialogLiveAgreementCancel;
    this.tvDialogLiveAgreementConfirm = tvDialogLiveAgreementConfirm;
    this.tvDialogLiveAgreementContent = tvDialogLiveAgreementContent;
    this.tvDialogLiveAgreementTitle = tvDialogLiveAgreementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_live_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_dialog_live_agreement_cancel;
      TextView tvDialogLiveAgreementCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLiveAgreementCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_agreement_confirm;
      TextView tvDialogLiveAgreementConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLiveAgreementConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_agreement_content;
      TextView tvDialogLiveAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLiveAgreementContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_agreement_title;
      TextView tvDialogLiveAgreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLiveAgreementTitle == null) {
        break missingId;
      }

      return new DialogLiveAgreementBinding((LinearLayout) rootView, tvDialogLiveAgreementCancel, tvDialogLiveAgreementConfirm, tvDialogLiveAgreementContent, tvDialogLiveAgreementTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
