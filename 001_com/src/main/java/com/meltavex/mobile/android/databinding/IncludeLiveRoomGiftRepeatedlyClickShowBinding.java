/*
 * Binds the three repeated-click views of include_live_room_gift_repeatedly_click_show, each a
 * LiveRoomGiftRepeatedlyClickView, under a LinearLayout root. inflate builds the tree, adds it to
 * a parent only on request, and passes it to bind. bind looks up the three ids in order and either
 * returns the binding or throws, naming the first id that is missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.view.LiveRoomGiftRepeatedlyClickView;

/**
 * 连击动画效果view的容器view
 *
 */
public final class IncludeLiveRoomGiftRepeatedlyClickShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three slots are separate fields whose ids end in _1, _2 and _3, and bind checks them in
   * that order.
   */
  @NonNull
  public final LiveRoomGiftRepeatedlyClickView vLiveRoomGiftRepeatedlyClick1;

  @NonNull
  public final LiveRoomGiftRepeatedlyClickView vLiveRoomGiftRepeatedlyClick2;

  @NonNull
  public final LiveRoomGiftRepeatedlyClickView vLiveRoomGiftRepeatedlyClick3;

  private IncludeLiveRoomGiftRepeatedlyClickShowBinding(@NonNull LinearLayout rootView,
      @NonNull LiveRoomGiftRepeatedlyClickView vLiveRoomGiftRepeatedlyClick1,
      @NonNull LiveRoomGiftRepeatedlyClickView vLiveRoomGiftRepeatedlyClick2,
      @NonNull LiveRoomGiftRepeatedlyClickView vLiveRoomGiftRepeatedlyClick3) {
    this.rootView = rootView;
    this.vLiveRoomGiftRepeatedlyClick1 = vLiveRoomGiftRepeatedlyClick1;
    this.vLiveRoomGiftRepeatedlyClick2 = vLiveRoomGiftRepeatedlyClick2;
    this.vLiveRoomGiftRepeatedlyClick3 = vLiveRoomGiftRepeatedlyClick3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomGiftRepeatedlyClickShowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveRoomGiftRepeatedlyClickShowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can size the root with the
    // parent's layout params while still returning the inflated root itself.
    View root = inflater.inflate(R.layout.include_live_room_gift_repeatedly_click_show, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveRoomGiftRepeatedlyClickShowBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // When a lookup returns null, control leaves this block with id set to the id of the absent
    // view.
    missingId: {
      id = R.id.v_live_room_gift_repeatedly_click_1;
      LiveRoomGiftRepeatedlyClickView vLiveRoomGiftRepeatedlyClick1 = rootView.findViewById(id);
      if (vLiveRoomGiftRepeatedlyClick1 == null) {
        break missingId;
      }

      id = R.id.v_live_room_gift_repeatedly_click_2;
      LiveRoomGiftRepeatedlyClickView vLiveRoomGiftRepeatedlyClick2 = rootView.findViewById(id);
      if (vLiveRoomGiftRepeatedlyClick2 == null) {
        break missingId;
      }

      id = R.id.v_live_room_gift_repeatedly_click_3;
      LiveRoomGiftRepeatedlyClickView vLiveRoomGiftRepeatedlyClick3 = rootView.findViewById(id);
      if (vLiveRoomGiftRepeatedlyClick3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three lookups succeed, so a missing
      // child is reported ahead of a wrong root type.
      return new IncludeLiveRoomGiftRepeatedlyClickShowBinding((LinearLayout) rootView,
          vLiveRoomGiftRepeatedlyClick1, vLiveRoomGiftRepeatedlyClick2, vLiveRoomGiftRepeatedlyClick3);
    }
    // getResourceName turns the numeric id into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
