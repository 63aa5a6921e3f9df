/*
 * Binds the live_room_group_ranking_intro_item layout, a LinearLayout root holding one required
 * TextView, to an object with final fields. The inflate overloads build the layout and pass it to
 * bind, which checks the single id before constructing the binding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveRoomGroupRankingIntroItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView rankingIntroItem;

  private LiveRoomGroupRankingIntroItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rankingIntroItem) {
    this.rootLayout = rootView;
    this.rankingIntroItem = rankingIntroItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LiveRoomGroupRankingIntroItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomGroupRankingIntroItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_room_group_ranking_intro_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required view there is no labeled block: the single null check throws directly,
   * and it resolves the name from the constant id rather than from a tracked variable.
   */
  @NonNull
  public static LiveRoomGroupRankingIntroItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if ranking_intro_item is not a TextView in the layout;
    // the null check handles absence only.
    TextView rankingIntroItem = (TextView) rootView.findViewById(R.id.ranking_intro_item);
    if (rankingIntroItem == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ranking_intro_item);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must itself be a LinearLayout, or this cast throws after the child lookup has
    // already succeeded.
    return new LiveRoomGroupRankingIntroItemBinding((LinearLayout) rootView, rankingIntroItem);
  }
}
