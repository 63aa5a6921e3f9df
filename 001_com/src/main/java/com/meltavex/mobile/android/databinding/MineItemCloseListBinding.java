/*
 * Inflates the mine_item_close_list row and exposes its RelativeLayout root with eight child views
 * for a list row. Inflation and binding are split: the inflate overloads only build the tree and
 * optionally attach it. bind then does every id lookup and either returns a filled binding or
 * throws. The view types and order match the black-list row binding, but this one reads its own
 * layout resource.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class MineItemCloseListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The head and info containers are held as well as their children. Callers can therefore change
   * visibility or listeners on the whole group.
   */
  @NonNull
  public final FrameLayout chatHeadLayout;

  @NonNull
  public final LinearLayout chatInfoLayout;

  @NonNull
  public final ImageView chatSessionVip;

  @NonNull
  public final ImageView headView;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final TextView mineTvRemove;

  @NonNull
  public final TextView tvUsername;

  /**
   * Takes already-resolved views; it does no lookups or checks of its own.
   */
  private MineItemCloseListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout chatHeadLayout, @NonNull LinearLayout chatInfoLayout,
      @NonNull ImageView chatSessionVip, @NonNull ImageView headView, @NonNull View itemDivider,
      @NonNull TextView levelTv, @NonNull TextView mineTvRemove, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.chatHeadLayout = chatHeadLayout;
    this.chatInfoLayout = chatInfoLayout;
    this.chatSessionVip = chatSessionVip;
    this.headView = headView;
    this.itemDivider = itemDivider;
    this.levelTv = levelTv;
    this.mineTvRemove = mineTvRemove;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemCloseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root's layout params in the XML are not
    // resolved against a container here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineItemCloseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_item_close_list, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView. The
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemCloseListBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching. A failure therefore leaves exactly one meaningful id
    // for the error path. For example, a layout lacking mine_tv_remove throws naming
    // mine_tv_remove, and tv_username is not looked up.
    missingId: {
      id = R.id.chat_head_layout;
      FrameLayout chatHeadLayout = rootView.findViewById(id);
      if (chatHeadLayout == null) {
        break missingId;
      }

      id = R.id.chat_info_layout;
      LinearLayout chatInfoLayout = rootView.findViewById(id);
      if (chatInfoLayout == null) {
        break missingId;
      }

      id = R.id.chat_session_vip;
      ImageView chatSessionVip = rootView.findViewById(id);
      if (chatSessionVip == null) {
        break missingId;
      }

      id = R.id.head_view;
      ImageView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = rootView.findViewById(id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TextView levelTv = rootView.findViewById(id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.mine_tv_remove;
      TextView mineTvRemove = rootView.findViewById(id);
      if (mineTvRemove == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null. The final cast assumes the root is
      // a RelativeLayout.
      return new MineItemCloseListBinding((RelativeLayout) rootView, chatHeadLayout, chatInfoLayout,
          chatSessionVip, headView, itemDivider, levelTv, mineTvRemove, tvUsername);
    }
    // The thrown NullPointerException carries the text "Missing required view with ID: " followed
    // by the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
