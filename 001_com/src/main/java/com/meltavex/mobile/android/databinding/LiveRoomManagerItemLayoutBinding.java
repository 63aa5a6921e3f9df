/*
 * Wraps the live_room_manager_item_layout tree: a LinearLayout root with four required children,
 * an ImageView, a RoundedImageView and two TextViews. inflate builds the tree from that resource
 * and defers to bind. bind looks the children up in a fixed order and builds the binding only when
 * all are found. Otherwise the first missing one is reported by its resource name in a
 * NullPointerException.
 */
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveRoomManagerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteManager;

  @NonNull
  public final RoundedImageView dialogHeadImage;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final TextView userName;

  /**
   * Private, so construction goes through bind, which has already checked each child for null.
   */
  private LiveRoomManagerItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteManager, @NonNull RoundedImageView dialogHeadImage,
      @NonNull TextView levelTv, @NonNull TextView userName) {
    this.rootView = rootView;
    this.deleteManager = deleteManager;
    this.dialogHeadImage = dialogHeadImage;
    this.levelTv = levelTv;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomManagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomManagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_room_manager_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomManagerItemLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If dialog_head_image is missing, id is
    // R.id.dialog_head_image at the break, and level_tv and user_name are not looked up.
    int id;
    missingId: {
      id = R.id.delete_manager;
      ImageView deleteManager = rootView.findViewById(id);
      if (deleteManager == null) {
        break missingId;
      }

      id = R.id.dialog_head_image;
      RoundedImageView dialogHeadImage = rootView.findViewById(id);
      if (dialogHeadImage == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TextView levelTv = rootView.findViewById(id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new LiveRoomManagerItemLayoutBinding((LinearLayout) rootView, deleteManager,
          dialogHeadImage, levelTv, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
