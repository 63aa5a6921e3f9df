package com.obvadex.renren.android.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.R;

/**
 * Binding for popup_window_video_live_room_week_rank_qa: only the LinearLayout root.
 */
public final class PopupWindowVideoLiveRoomWeekRankQaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopupWindowVideoLiveRoomWeekRankQaBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowVideoLiveRoomWeekRankQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowVideoLiveRoomWeekRankQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_window_video_live_room_week_rank_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowVideoLiveRoomWeekRankQaBinding bind(@NonNull View rootView) {
    // The root of popup_window_video_live_room_week_rank_qa must be a LinearLayout.
    return new PopupWindowVideoLiveRoomWeekRankQaBinding((LinearLayout) rootView);
  }
}
