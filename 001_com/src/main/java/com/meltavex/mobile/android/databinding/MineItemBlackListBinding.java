/*
 * Inflates the mine_item_black_list row and keeps its RelativeLayout root and eight child views:
 * head frame, info layout, two images, divider and three TextViews. Callers get the row from
 * either inflate overload, or from bind on an existing view. Both paths end in bind, which
 * resolves the children in a fixed order and builds the binding only when all eight are present.
 * The fields are final and public, so callers read the views directly and cannot swap them after
 * construction.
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

public final class MineItemBlackListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout chatHeadLayout;

  @NonNull
  public final LinearLayout chatInfoLayout;

  @NonNull
  public final ImageView chatSessionVip;

  @NonNull
  public final ImageView headView;

  /**
   * Typed as plain View, so any view class under item_divider satisfies the lookup.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final TextView mineTvRemove;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so bind is the only way to get an instance. This ensures every field was checked
   * non-null first.
   */
  private MineItemBlackListBinding(@NonNull RelativeLayout rootView,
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
  public static MineItemBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineItemBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the row root itself. That root is
    // what bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.mine_item_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemBlackListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first missing view. If head_view is absent,
    // the first three are found and id is left at head_view. item_divider, level_tv,
    // mine_tv_remove and tv_username are never searched.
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
      // findViewById also checks the root itself, so the root's own id would match here too.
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

      // The root cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout, even when every child was found.
      return new MineItemBlackListBinding((RelativeLayout) rootView, chatHeadLayout, chatInfoLayout,
          chatSessionVip, headView, itemDivider, levelTv, mineTvRemove, tvUsername);
    }
    // getResourceName can itself throw if the id has no resource entry. Otherwise it produces the
    // package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
