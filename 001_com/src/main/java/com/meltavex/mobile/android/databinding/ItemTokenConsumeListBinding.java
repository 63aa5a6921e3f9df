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
 * View binding for item_token_consume_list: one bill row.
 */
public final class ItemTokenConsumeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBizDesc;

  @NonNull
  public final TextView tvTokensAmount;

  @NonNull
  public final TextView tvTransTime;

  @NonNull
  public final TextView tvTransStatus;

  private ItemTokenConsumeListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBizDesc,
      @NonNull TextView tvTokensAmount,
      @NonNull TextView tvTransTime,
      @NonNull TextView tvTransStatus) {
    this.rootView = rootView;
    this.tvBizDesc = tvBizDesc;
    this.tvTokensAmount = tvTokensAmount;
    this.tvTransTime = tvTransTime;
    this.tvTransStatus = tvTransStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTokenConsumeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTokenConsumeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_token_consume_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTokenConsumeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_biz_desc;
      TextView tvBizDesc = rootView.findViewById(id);
      if (tvBizDesc == null) {
        break missingId;
      }

      id = R.id.tv_tokens_amount;
      TextView tvTokensAmount = rootView.findViewById(id);
      if (tvTokensAmount == null) {
        break missingId;
      }

      id = R.id.tv_trans_time;
      TextView tvTransTime = rootView.findViewById(id);
      if (tvTransTime == null) {
        break missingId;
      }

      id = R.id.tv_trans_status;
      TextView tvTransStatus = rootView.findViewById(id);
      if (tvTransStatus == null) {
        break missingId;
      }

      return new ItemTokenConsumeListBinding((LinearLayout) rootView, tvBizDesc, tvTokensAmount, tvTransTime, tvTransStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
