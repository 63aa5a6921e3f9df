package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * Holds the views of item_dialog_live_record_filter_second.xml that the code looks up.
 */
public final class ItemDialogLiveRecordFilterSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilterIcon;

  @NonNull
  public final ImageView ivFilterSelected;

  @NonNull
  public final FrameLayout layoutFilterItem;

  @NonNull
  public final TextView tvFilterName;

  private ItemDialogLiveRecordFilterSecondBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFilterIcon, @NonNull ImageView ivFilterSelected, @NonNull FrameLayout layoutFilterItem, @NonNull TextView tvFilterName) {
    this.rootView = rootView;
    this.ivFilterIcon = ivFilterIcon;
    this.ivFilterSelected = ivFilterSelected;
    this.layoutFilterItem = layoutFilterItem;
    this.tvFilterName = tvFilterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogLiveRecordFilterSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogLiveRecordFilterSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_live_record_filter_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogLiveRecordFilterSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_filter_icon;
      ImageView ivFilterIcon = rootView.findViewById(id);
      if (ivFilterIcon == null) {
        break missingId;
      }

      id = R.id.iv_filter_selected;
      ImageView ivFilterSelected = rootView.findViewById(id);
      if (ivFilterSelected == null) {
        break missingId;
      }

      id = R.id.layout_filter_item;
      FrameLayout layoutFilterItem = rootView.findViewById(id);
      if (layoutFilterItem == null) {
        break missingId;
      }

      id = R.id.tv_filter_name;
      TextView tvFilterName = rootView.findViewById(id);
      if (tvFilterName == null) {
        break missingId;
      }

      return new ItemDialogLiveRecordFilterSecondBinding((LinearLayout) rootView, ivFilterIcon, ivFilterSelected, layoutFilterItem, tvFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
