package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * Holds the views of dialog_live_vip_recharge. The root view must be a LinearLayout.
 */
public final class DialogLiveVipRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView uidView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView wechatMethod;

  @NonNull
  public final TextView alipayMethod;

  @NonNull
  public final TextView payButton;

  @NonNull
  public final TextView privacyLink;

  private DialogLiveVipRechargeBinding(@NonNull LinearLayout rootView, @NonNull TextView closeView,
      @NonNull TextView nameView, @NonNull TextView uidView, @NonNull RecyclerView recyclerView,
      @NonNull TextView wechatMethod, @NonNull TextView alipayMethod, @NonNull TextView payButton,
      @NonNull TextView privacyLink) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.nameView = nameView;
    this.uidView = uidView;
    this.recyclerView = recyclerView;
    this.wechatMethod = wechatMethod;
    this.alipayMethod = alipayMethod;
    this.payButton = payButton;
    this.privacyLink = privacyLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveVipRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveVipRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_live_vip_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveVipRechargeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the missing view for the exception
    // message.
    int id;
    missingId: {
      id = R.id.tv_dialog_live_vip_recharge_close;
      TextView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_vip_recharge_name;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_vip_recharge_uid;
      TextView uidView = rootView.findViewById(id);
      if (uidView == null) {
        break missingId;
      }

      id = R.id.rv_dialog_live_vip_recharge_products;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_vip_recharge_method_we_chat;
      TextView wechatMethod = rootView.findViewById(id);
      if (wechatMethod == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_vip_recharge_method_alipay;
      TextView alipayMethod = rootView.findViewById(id);
      if (alipayMethod == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_vip_recharge_pay;
      TextView payButton = rootView.findViewById(id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_vip_recharge_bottom_privacy_jump;
      TextView privacyLink = rootView.findViewById(id);
      if (privacyLink == null) {
        break missingId;
      }

      return new DialogLiveVipRechargeBinding((LinearLayout) rootView, closeView, nameView, uidView,
          recyclerView, wechatMethod, alipayMethod, payButton, privacyLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
