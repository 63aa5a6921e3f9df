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
 * View binding for dialog_token_money_recharge_method: the pay method choice for a recharge.
 */
public final class DialogTokenMoneyRechargeMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogTokenMoneyRechargeMethodAmount;

  @NonNull
  public final TextView tvDialogTokenMoneyRechargeMethodAlipay;

  @NonNull
  public final TextView tvDialogTokenMoneyRechargeMethodWeChat;

  @NonNull
  public final TextView tvDialogTokenMoneyRechargeMethodClose;

  private DialogTokenMoneyRechargeMethodBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogTokenMoneyRechargeMethodAmount,
      @NonNull TextView tvDialogTokenMoneyRechargeMethodAlipay,
      @NonNull TextView tvDialogTokenMoneyRechargeMethodWeChat,
      @NonNull TextView tvDialogTokenMoneyRechargeMethodClose) {
    this.rootView = rootView;
    this.tvDialogTokenMoneyRechargeMethodAmount = tvDialogTokenMoneyRechargeMethodAmount;
    this.tvDialogTokenMoneyRechargeMethodAlipay = tvDialogTokenMoneyRechargeMethodAlipay;
    this.tvDialogTokenMoneyRechargeMethodWeChat = tvDialogTokenMoneyRechargeMethodWeChat;
    this.tvDialogTokenMoneyRechargeMethodClose = tvDialogTokenMoneyRechargeMethodClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTokenMoneyRechargeMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTokenMoneyRechargeMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_token_money_recharge_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTokenMoneyRechargeMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_dialog_token_money_recharge_method_amount;
      TextView tvDialogTokenMoneyRechargeMethodAmount = rootView.findViewById(id);
      if (tvDialogTokenMoneyRechargeMethodAmount == null) {
        break missingId;
      }

      id = R.id.tv_dialog_token_money_recharge_method_alipay;
      TextView tvDialogTokenMoneyRechargeMethodAlipay = rootView.findViewById(id);
      if (tvDialogTokenMoneyRechargeMethodAlipay == null) {
        break missingId;
      }

      id = R.id.tv_dialog_token_money_recharge_method_we_chat;
      TextView tvDialogTokenMoneyRechargeMethodWeChat = rootView.findViewById(id);
      if (tvDialogTokenMoneyRechargeMethodWeChat == null) {
        break missingId;
      }

      id = R.id.tv_dialog_token_money_recharge_method_close;
      TextView tvDialogTokenMoneyRechargeMethodClose = rootView.findViewById(id);
      if (tvDialogTokenMoneyRechargeMethodClose == null) {
        break missingId;
      }

      return new DialogTokenMoneyRechargeMethodBinding((LinearLayout) rootView, tvDialogTokenMoneyRechargeMethodAmount, tvDialogTokenMoneyRechargeMethodAlipay, tvDialogTokenMoneyRechargeMethodWeChat, tvDialogTokenMoneyRechargeMethodClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
