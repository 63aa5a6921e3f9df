package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_live_room_gift_bag: the first-charge gift bag page.
 */
public final class DialogLiveRoomGiftBagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView wvDialogLiveRoomGiftBag;

  @NonNull
  public final TextView tvDialogLiveRoomGiftBagCountDown;

  @NonNull
  public final ImageView ivDialogLiveRoomGiftBagClose;

  private DialogLiveRoomGiftBagBinding(@NonNull FrameLayout rootView,
      @NonNull WebView wvDialogLiveRoomGiftBag,
      @NonNull TextView tvDialogLiveRoomGiftBagCountDown,
      @NonNull ImageView ivDialogLiveRoomGiftBagClose) {
    this.rootView = rootView;
    this.wvDialogLiveRoomGiftBag = wvDialogLiveRoomGiftBag;
    this.tvDialogLiveRoomGiftBagCountDown = tvDialogLiveRoomGiftBagCountDown;
    this.ivDialogLiveRoomGiftBagClose = ivDialogLiveRoomGiftBagClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveRoomGiftBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveRoomGiftBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_live_room_gift_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveRoomGiftBagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wv_dialog_live_room_gift_bag;
      WebView wvDialogLiveRoomGiftBag = rootView.findViewById(id);
      if (wvDialogLiveRoomGiftBag == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_room_gift_bag_count_down;
      TextView tvDialogLiveRoomGiftBagCountDown = rootView.findViewById(id);
      if (tvDialogLiveRoomGiftBagCountDown == null) {
        break missingId;
      }

      id = R.id.iv_dialog_live_room_gift_bag_close;
      ImageView ivDialogLiveRoomGiftBagClose = rootView.findViewById(id);
      if (ivDialogLiveRoomGiftBagClose == null) {
        break missingId;
      }

      return new DialogLiveRoomGiftBagBinding((FrameLayout) rootView, wvDialogLiveRoomGiftBag, tvDialogLiveRoomGiftBagCountDown, ivDialogLiveRoomGiftBagClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
