package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.meltavex.mobile.android.R;

/**
 * View binding for fragment_voice_live_room_rank_star.
 */
public final class FragmentVoiceLiveRoomRankStarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVoiceLiveRoomRankStarLeft;

  @NonNull
  public final TextView tvVoiceLiveRoomRankStarRight;

  @NonNull
  public final ViewPager2 viewpagerVoiceLiveRoomRankList;

  private FragmentVoiceLiveRoomRankStarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVoiceLiveRoomRankStarLeft,
      @NonNull TextView tvVoiceLiveRoomRankStarRight,
      @NonNull ViewPager2 viewpagerVoiceLiveRoomRankList) {
    this.rootView = rootView;
    this.tvVoiceLiveRoomRankStarLeft = tvVoiceLiveRoomRankStarLeft;
    this.tvVoiceLiveRoomRankStarRight = tvVoiceLiveRoomRankStarRight;
    this.viewpagerVoiceLiveRoomRankList = viewpagerVoiceLiveRoomRankList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceLiveRoomRankStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceLiveRoomRankStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voice_live_room_rank_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceLiveRoomRankStarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_voice_live_room_rank_star_left;
      TextView tvVoiceLiveRoomRankStarLeft = rootView.findViewById(id);
      if (tvVoiceLiveRoomRankStarLeft == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_rank_star_right;
      TextView tvVoiceLiveRoomRankStarRight = rootView.findViewById(id);
      if (tvVoiceLiveRoomRankStarRight == null) {
        break missingId;
      }

      id = R.id.viewpager_voice_live_room_rank_list;
      ViewPager2 viewpagerVoiceLiveRoomRankList = rootView.findViewById(id);
      if (viewpagerVoiceLiveRoomRankList == null) {
        break missingId;
      }

      return new FragmentVoiceLiveRoomRankStarBinding((LinearLayout) rootView, tvVoiceLiveRoomRankStarLeft, tvVoiceLiveRoomRankStarRight, viewpagerVoiceLiveRoomRankList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
