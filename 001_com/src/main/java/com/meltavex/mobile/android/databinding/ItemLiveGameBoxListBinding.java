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
 * View binding for item_live_game_box_list: one game of the game box.
 */
public final class ItemLiveGameBoxListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemLiveGameBoxIcon;

  @NonNull
  public final TextView tvItemLiveGameBoxName;

  private ItemLiveGameBoxListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemLiveGameBoxIcon,
      @NonNull TextView tvItemLiveGameBoxName) {
    this.rootView = rootView;
    this.ivItemLiveGameBoxIcon = ivItemLiveGameBoxIcon;
    this.tvItemLiveGameBoxName = tvItemLiveGameBoxName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveGameBoxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveGameBoxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_game_box_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveGameBoxListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_live_game_box_icon;
      ImageView ivItemLiveGameBoxIcon = rootView.findViewById(id);
      if (ivItemLiveGameBoxIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_live_game_box_name;
      TextView tvItemLiveGameBoxName = rootView.findViewById(id);
      if (tvItemLiveGameBoxName == null) {
        break missingId;
      }

      return new ItemLiveGameBoxListBinding((LinearLayout) rootView, ivItemLiveGameBoxIcon, tvItemLiveGameBoxName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
