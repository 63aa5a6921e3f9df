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
 * View binding for activity_token_money_recharge_details: the result of one recharge order.
 */
public final class ActivityTokenMoneyRechargeDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTokenMoneyRechargeDetailsStatus;

  @NonNull
  public final TextView tvTokenMoneyRechargeDetailsPrice;

  @NonNull
  public final TextView tvTokenMoneyRechargeDetailsProductName;

  @NonNull
  public final TextView tvTokenMoneyRechargeDetailsPayType;

  @NonNull
  public final TextView tvTokenMoneyRechargeDetailsTime;

  @NonNull
  public final TextView tvTokenMoneyRechargeDetailsOrderNumber;

  @NonNull
  public final TextView tvTokenMoneyRechargeDetailsFinish;

  private ActivityTokenMoneyRechargeDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTokenMoneyRechargeDetailsStatus,
      @NonNull TextView tvTokenMoneyRechargeDetailsPrice,
      @NonNull TextView tvTokenMoneyRechargeDetailsProductName,
      @NonNull TextView tvTokenMoneyRechargeDetailsPayType,
      @NonNull TextView tvTokenMoneyRechargeDetailsTime,
      @NonNull TextView tvTokenMoneyRechargeDetailsOrderNumber,
      @NonNull TextView tvTokenMoneyRechargeDetailsFinish) {
    this.rootView = rootView;
    this.tvTokenMoneyRechargeDetailsStatus = tvTokenMoneyRechargeDetailsStatus;
    this.tvTokenMoneyRechargeDetailsPrice = tvTokenMoneyRechargeDetailsPrice;
    this.tvTokenMoneyRechargeDetailsProductName = tvTokenMoneyRechargeDetailsProductName;
    this.tvTokenMoneyRechargeDetailsPayType = tvTokenMoneyRechargeDetailsPayType;
    this.tvTokenMoneyRechargeDetailsTime = tvTokenMoneyRechargeDetailsTime;
    this.tvTokenMoneyRechargeDetailsOrderNumber = tvTokenMoneyRechargeDetailsOrderNumber;
    this.tvTokenMoneyRechargeDetailsFinish = tvTokenMoneyRechargeDetailsFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTokenMoneyRechargeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokenMoneyRechargeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_token_money_recharge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTokenMoneyRechargeDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_token_money_recharge_details_status;
      TextView tvTokenMoneyRechargeDetailsStatus = rootView.findViewById(id);
      if (tvTokenMoneyRechargeDetailsStatus == null) {
        break missingId;
      }

      id = R.id.tv_token_money_recharge_details_price;
      TextView tvTokenMoneyRechargeDetailsPrice = rootView.findViewById(id);
      if (tvTokenMoneyRechargeDetailsPrice == null) {
        break missingId;
      }

      id = R.id.tv_token_money_recharge_details_product_name;
      TextView tvTokenMoneyRechargeDetailsProductName = rootView.findViewById(id);
      if (tvTokenMoneyRechargeDetailsProductName == null) {
        break missingId;
      }

      id = R.id.tv_token_money_recharge_details_pay_type;
      TextView tvTokenMoneyRechargeDetailsPayType = rootView.findViewById(id);
      if (tvTokenMoneyRechargeDetailsPayType == null) {
        break missingId;
      }

      id = R.id.tv_token_money_recharge_details_time;
      TextView tvTokenMoneyRechargeDetailsTime = rootView.findViewById(id);
      if (tvTokenMoneyRechargeDetailsTime == null) {
        break missingId;
      }

      id = R.id.tv_token_money_recharge_details_order_number;
      TextView tvTokenMoneyRechargeDetailsOrderNumber = rootView.findViewById(id);
      if (tvTokenMoneyRechargeDetailsOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_token_money_recharge_details_finish;
      TextView tvTokenMoneyRechargeDetailsFinish = rootView.findViewById(id);
      if (tvTokenMoneyRechargeDetailsFinish == null) {
        break missingId;
      }

      return new ActivityTokenMoneyRechargeDetailsBinding((LinearLayout) rootView, tvTokenMoneyRechargeDetailsStatus, tvTokenMoneyRechargeDetailsPrice, tvTokenMoneyRechargeDetailsProductName, tvTokenMoneyRechargeDetailsPayType, tvTokenMoneyRechargeDetailsTime, tvTokenMoneyRechargeDetailsOrderNumber, tvTokenMoneyRechargeDetailsFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
