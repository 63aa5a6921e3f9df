package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for item_token_money_recharge_list: one preset product.
 */
public final class ItemTokenMoneyRechargeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView tvActivityTag;

  @NonNull
  public final TextView tvTokensCount;

  @NonNull
  public final TextView tvUnitPrice;

  @NonNull
  public final TextView tvActivityInfo;

  private ItemTokenMoneyRechargeListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout itemContainer,
      @NonNull TextView tvActivityTag,
      @NonNull TextView tvTokensCount,
      @NonNull TextView tvUnitPrice,
      @NonNull TextView tvActivityInfo) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.tvActivityTag = tvActivityTag;
    this.tvTokensCount = tvTokensCount;
    this.tvUnitPrice = tvUnitPrice;
    this.tvActivityInfo = tvActivityInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokenMoneyRechargeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokenMoneyRechargeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_token_money_recharge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokenMoneyRechargeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = rootView.findViewById(id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.tv_activity_tag;
      TextView tvActivityTag = rootView.findViewById(id);
      if (tvActivityTag == null) {
        break missingId;
      }

      id = R.id.tv_tokens_count;
      TextView tvTokensCount = rootView.findViewById(id);
      if (tvTokensCount == null) {
        break missingId;
      }

      id = R.id.tv_unit_price;
      TextView tvUnitPrice = rootView.findViewById(id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      id = R.id.tv_activity_info;
      TextView tvActivityInfo = rootView.findViewById(id);
      if (tvActivityInfo == null) {
        break missingId;
      }

      return new ItemTokenMoneyRechargeListBinding((FrameLayout) rootView, itemContainer, tvActivityTag, tvTokensCount, tvUnitPrice, tvActivityInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
