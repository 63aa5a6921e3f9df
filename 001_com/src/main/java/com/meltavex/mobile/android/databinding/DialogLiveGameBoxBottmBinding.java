package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_live_game_box_bottm: the game box row of a live room.
 */
public final class DialogLiveGameBoxBottmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGameBoxDesc;

  @NonNull
  public final RecyclerView rvGameBoxList;

  @NonNull
  public final TextView tvGameBoxEmpty;

  private DialogLiveGameBoxBottmBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivGameBoxDesc,
      @NonNull RecyclerView rvGameBoxList,
      @NonNull TextView tvGameBoxEmpty) {
    this.rootView = rootView;
    this.ivGameBoxDesc = ivGameBoxDesc;
    this.rvGameBoxList = rvGameBoxList;
    this.tvGameBoxEmpty = tvGameBoxEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveGameBoxBottmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveGameBoxBottmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_live_game_box_bottm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveGameBoxBottmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_game_box_desc;
      ImageView ivGameBoxDesc = rootView.findViewById(id);
      if (ivGameBoxDesc == null) {
        break missingId;
      }

      id = R.id.rv_game_box_list;
      RecyclerView rvGameBoxList = rootView.findViewById(id);
      if (rvGameBoxList == null) {
        break missingId;
      }

      id = R.id.tv_game_box_empty;
      TextView tvGameBoxEmpty = rootView.findViewById(id);
      if (tvGameBoxEmpty == null) {
        break missingId;
      }

      return new DialogLiveGameBoxBottmBinding((FrameLayout) rootView, ivGameBoxDesc, rvGameBoxList, tvGameBoxEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
