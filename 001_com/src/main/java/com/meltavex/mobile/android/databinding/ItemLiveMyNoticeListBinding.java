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
 * View binding for item_live_my_notice_list: one of my live notices.
 */
public final class ItemLiveMyNoticeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemLiveMyNoticeTitle;

  @NonNull
  public final TextView tvItemLiveMyNoticeTime;

  @NonNull
  public final TextView tvItemLiveMyNoticeState;

  @NonNull
  public final TextView tvItemLiveMyNoticeCancel;

  private ItemLiveMyNoticeListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemLiveMyNoticeTitle,
      @NonNull TextView tvItemLiveMyNoticeTime,
      @NonNull TextView tvItemLiveMyNoticeState,
      @NonNull TextView tvItemLiveMyNoticeCancel) {
    this.rootView = rootView;
    this.tvItemLiveMyNoticeTitle = tvItemLiveMyNoticeTitle;
    this.tvItemLiveMyNoticeTime = tvItemLiveMyNoticeTime;
    this.tvItemLiveMyNoticeState = tvItemLiveMyNoticeState;
    this.tvItemLiveMyNoticeCancel = tvItemLiveMyNoticeCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveMyNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveMyNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_my_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveMyNoticeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_live_my_notice_title;
      TextView tvItemLiveMyNoticeTitle = rootView.findViewById(id);
      if (tvItemLiveMyNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_live_my_notice_time;
      TextView tvItemLiveMyNoticeTime = rootView.findViewById(id);
      if (tvItemLiveMyNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_item_live_my_notice_state;
      TextView tvItemLiveMyNoticeState = rootView.findViewById(id);
      if (tvItemLiveMyNoticeState == null) {
        break missingId;
      }

      id = R.id.tv_item_live_my_notice_cancel;
      TextView tvItemLiveMyNoticeCancel = rootView.findViewById(id);
      if (tvItemLiveMyNoticeCancel == null) {
        break missingId;
      }

      return new ItemLiveMyNoticeListBinding((LinearLayout) rootView, tvItemLiveMyNoticeTitle, tvItemLiveMyNoticeTime, tvItemLiveMyNoticeState, tvItemLiveMyNoticeCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
