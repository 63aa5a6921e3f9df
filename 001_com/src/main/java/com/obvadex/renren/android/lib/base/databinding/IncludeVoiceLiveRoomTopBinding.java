/*
 * Binds the include_voice_live_room_top layout, a ConstraintLayout root, to thirteen typed child
 * views. These include a Lottie animation view, a RecyclerView, a nested ConstraintLayout and
 * RelativeLayout, several TextViews and ImageViews, and a plain View. Both inflate overloads build
 * the tree and pass the root to bind. bind finds each child by id in a fixed order and constructs
 * the binding only after every lookup succeeds. Otherwise it throws a NullPointerException naming
 * the resource of the first id not found, so callers receive either a complete binding or an
 * exception, never a partly filled object.
 */
package com.obvadex.renren.android.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obvadex.renren.android.lib.base.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and all fields are
 * final.
 */
public final class IncludeVoiceLiveRoomTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVoiceLiveRoomTopRoomNotice;

  @NonNull
  public final LottieAnimationView lavVoiceLiveRoomTopRoomInfoFavor;

  @NonNull
  public final ConstraintLayout llVoiceLiveRoomTopRoomInfo;

  @NonNull
  public final RecyclerView rcvVoiceLiveRoomTopAudienceList;

  @NonNull
  public final RelativeLayout rlVoiceLiveRoomTopRoomInfoFavor;

  /**
   * Typed as ImageView even though the name begins with tv, so text methods are not available on
   * it.
   */
  @NonNull
  public final ImageView tvVoiceLiveRoomTopRoomInfoFavor;

  @NonNull
  public final TextView tvVoiceLiveRoomTopRoomInfoName;

  @NonNull
  public final TextView tvVoiceLiveRoomTopRoomInfoTotalViewCount;

  @NonNull
  public final TextView tvVoiceLiveRoomTopRoomNotice;

  @NonNull
  public final TextView tvVoiceLiveRoomTopRoomRankingList;

  @NonNull
  public final TextView tvVoiceLiveRoomTopRoomStartTime;

  @NonNull
  public final TextView tvVoiceLiveRoomTopRoomUserListCount;

  /**
   * Held as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View vVoiceLiveRoomTopStatusBar;

  /**
   * Copies the arguments unchanged; bind checks each one for null before calling.
   */
  private IncludeVoiceLiveRoomTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVoiceLiveRoomTopRoomNotice,
      @NonNull LottieAnimationView lavVoiceLiveRoomTopRoomInfoFavor,
      @NonNull ConstraintLayout llVoiceLiveRoomTopRoomInfo,
      @NonNull RecyclerView rcvVoiceLiveRoomTopAudienceList,
      @NonNull RelativeLayout rlVoiceLiveRoomTopRoomInfoFavor,
      @NonNull ImageView tvVoiceLiveRoomTopRoomInfoFavor,
      @NonNull TextView tvVoiceLiveRoomTopRoomInfoName,
      @NonNull TextView tvVoiceLiveRoomTopRoomInfoTotalViewCount,
      @NonNull TextView tvVoiceLiveRoomTopRoomNotice,
      @NonNull TextView tvVoiceLiveRoomTopRoomRankingList,
      @NonNull TextView tvVoiceLiveRoomTopRoomStartTime,
      @NonNull TextView tvVoiceLiveRoomTopRoomUserListCount,
      @NonNull View vVoiceLiveRoomTopStatusBar) {
    this.rootView = rootView;
    this.ivVoiceLiveRoomTopRoomNotice = ivVoiceLiveRoomTopRoomNotice;
    this.lavVoiceLiveRoomTopRoomInfoFavor = lavVoiceLiveRoomTopRoomInfoFavor;
    this.llVoiceLiveRoomTopRoomInfo = llVoiceLiveRoomTopRoomInfo;
    this.rcvVoiceLiveRoomTopAudienceList = rcvVoiceLiveRoomTopAudienceList;
    this.rlVoiceLiveRoomTopRoomInfoFavor = rlVoiceLiveRoomTopRoomInfoFavor;
    this.tvVoiceLiveRoomTopRoomInfoFavor = tvVoiceLiveRoomTopRoomInfoFavor;
    this.tvVoiceLiveRoomTopRoomInfoName = tvVoiceLiveRoomTopRoomInfoName;
    this.tvVoiceLiveRoomTopRoomInfoTotalViewCount = tvVoiceLiveRoomTopRoomInfoTotalViewCount;
    this.tvVoiceLiveRoomTopRoomNotice = tvVoiceLiveRoomTopRoomNotice;
    this.tvVoiceLiveRoomTopRoomRankingList = tvVoiceLiveRoomTopRoomRankingList;
    this.tvVoiceLiveRoomTopRoomStartTime = tvVoiceLiveRoomTopRoomStartTime;
    this.tvVoiceLiveRoomTopRoomUserListCount = tvVoiceLiveRoomTopRoomUserListCount;
    this.vVoiceLiveRoomTopStatusBar = vVoiceLiveRoomTopStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root are ignored until a container
   * adds the view.
   */
  @NonNull
  public static IncludeVoiceLiveRoomTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVoiceLiveRoomTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the ConstraintLayout root itself instead of
    // parent, which bind then casts.
    View root = inflater.inflate(R.layout.include_voice_live_room_top, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because the view is added here after
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order matches the field order, so if both the notice ImageView and the status-bar
   * View are missing, the error names iv_voice_live_room_top_room_notice.
   */
  @NonNull
  public static IncludeVoiceLiveRoomTopBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_voice_live_room_top_room_notice;
      ImageView ivVoiceLiveRoomTopRoomNotice = rootView.findViewById(id);
      if (ivVoiceLiveRoomTopRoomNotice == null) {
        break missingId;
      }

      id = R.id.lav_voice_live_room_top_room_info_favor;
      // The generic findViewById infers LottieAnimationView, so a view of another type under this
      // id throws ClassCastException rather than taking the missing-view path.
      LottieAnimationView lavVoiceLiveRoomTopRoomInfoFavor = rootView.findViewById(id);
      if (lavVoiceLiveRoomTopRoomInfoFavor == null) {
        break missingId;
      }

      id = R.id.ll_voice_live_room_top_room_info;
      // The nested ConstraintLayout is looked up separately from the root, so it must carry its
      // own id.
      ConstraintLayout llVoiceLiveRoomTopRoomInfo = rootView.findViewById(id);
      if (llVoiceLiveRoomTopRoomInfo == null) {
        break missingId;
      }

      id = R.id.rcv_voice_live_room_top_audience_list;
      RecyclerView rcvVoiceLiveRoomTopAudienceList = rootView.findViewById(id);
      if (rcvVoiceLiveRoomTopAudienceList == null) {
        break missingId;
      }

      id = R.id.rl_voice_live_room_top_room_info_favor;
      RelativeLayout rlVoiceLiveRoomTopRoomInfoFavor = rootView.findViewById(id);
      if (rlVoiceLiveRoomTopRoomInfoFavor == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_top_room_info_favor;
      // The layout must hold an ImageView under this id, whatever its name suggests.
      ImageView tvVoiceLiveRoomTopRoomInfoFavor = rootView.findViewById(id);
      if (tvVoiceLiveRoomTopRoomInfoFavor == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_top_room_info_name;
      TextView tvVoiceLiveRoomTopRoomInfoName = rootView.findViewById(id);
      if (tvVoiceLiveRoomTopRoomInfoName == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_top_room_info_total_view_count;
      TextView tvVoiceLiveRoomTopRoomInfoTotalViewCount = rootView.findViewById(id);
      if (tvVoiceLiveRoomTopRoomInfoTotalViewCount == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_top_room_notice;
      TextView tvVoiceLiveRoomTopRoomNotice = rootView.findViewById(id);
      if (tvVoiceLiveRoomTopRoomNotice == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_top_room_ranking_list;
      TextView tvVoiceLiveRoomTopRoomRankingList = rootView.findViewById(id);
      if (tvVoiceLiveRoomTopRoomRankingList == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_top_room_start_time;
      TextView tvVoiceLiveRoomTopRoomStartTime = rootView.findViewById(id);
      if (tvVoiceLiveRoomTopRoomStartTime == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_top_room_user_list_count;
      TextView tvVoiceLiveRoomTopRoomUserListCount = rootView.findViewById(id);
      if (tvVoiceLiveRoomTopRoomUserListCount == null) {
        break missingId;
      }

      id = R.id.v_voice_live_room_top_status_bar;
      // The status-bar entry accepts any View type, so this lookup can fail only when the id is
      // absent.
      View vVoiceLiveRoomTopStatusBar = rootView.findViewById(id);
      if (vVoiceLiveRoomTopStatusBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, and the cast throws
      // ClassCastException if the given root is not a ConstraintLayout.
      return new IncludeVoiceLiveRoomTopBinding((ConstraintLayout) rootView,
          ivVoiceLiveRoomTopRoomNotice, lavVoiceLiveRoomTopRoomInfoFavor,
          llVoiceLiveRoomTopRoomInfo, rcvVoiceLiveRoomTopAudienceList,
          rlVoiceLiveRoomTopRoomInfoFavor, tvVoiceLiveRoomTopRoomInfoFavor,
          tvVoiceLiveRoomTopRoomInfoName, tvVoiceLiveRoomTopRoomInfoTotalViewCount,
          tvVoiceLiveRoomTopRoomNotice, tvVoiceLiveRoomTopRoomRankingList,
          tvVoiceLiveRoomTopRoomStartTime, tvVoiceLiveRoomTopRoomUserListCount,
          vVoiceLiveRoomTopStatusBar);
    }
    // id is left at the failing lookup's value, for example the status-bar id if only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
