package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.views.LevelTextView;

/**
 * View binding for activity_voice_live_admin_details.
 */
public final class ActivityVoiceLiveAdminDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final LevelTextView tvUserLevel;

  @NonNull
  public final LevelTextView tvCharmLevel;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final ProgressBar pbCharmProgress;

  @NonNull
  public final LevelTextView tvCurrentCharmLevel;

  @NonNull
  public final LevelTextView tvNextCharmLevel;

  @NonNull
  public final TextView tvExperienceToNextLevel;

  @NonNull
  public final TextView tvMonthIncome;

  @NonNull
  public final TextView tvHostSeatDuration;

  @NonNull
  public final TextView tvOtherSeatDuration;

  @NonNull
  public final LinearLayout schedulingLayout;

  @NonNull
  public final RecyclerView rvScheduling;

  private ActivityVoiceLiveAdminDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvNickname,
      @NonNull ImageView ivGender,
      @NonNull LevelTextView tvUserLevel,
      @NonNull LevelTextView tvCharmLevel,
      @NonNull TextView tvUid,
      @NonNull ProgressBar pbCharmProgress,
      @NonNull LevelTextView tvCurrentCharmLevel,
      @NonNull LevelTextView tvNextCharmLevel,
      @NonNull TextView tvExperienceToNextLevel,
      @NonNull TextView tvMonthIncome,
      @NonNull TextView tvHostSeatDuration,
      @NonNull TextView tvOtherSeatDuration,
      @NonNull LinearLayout schedulingLayout,
      @NonNull RecyclerView rvScheduling) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.ivGender = ivGender;
    this.tvUserLevel = tvUserLevel;
    this.tvCharmLevel = tvCharmLevel;
    this.tvUid = tvUid;
    this.pbCharmProgress = pbCharmProgress;
    this.tvCurrentCharmLevel = tvCurrentCharmLevel;
    this.tvNextCharmLevel = tvNextCharmLevel;
    this.tvExperienceToNextLevel = tvExperienceToNextLevel;
    this.tvMonthIncome = tvMonthIncome;
    this.tvHostSeatDuration = tvHostSeatDuration;
    this.tvOtherSeatDuration = tvOtherSeatDuration;
    this.schedulingLayout = schedulingLayout;
    this.rvScheduling = rvScheduling;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceLiveAdminDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceLiveAdminDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice_live_admin_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceLiveAdminDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = rootView.findViewById(id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.tv_user_level;
      LevelTextView tvUserLevel = rootView.findViewById(id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.tv_charm_level;
      LevelTextView tvCharmLevel = rootView.findViewById(id);
      if (tvCharmLevel == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = rootView.findViewById(id);
      if (tvUid == null) {
        break missingId;
      }

      id = R.id.pb_charm_progress;
      ProgressBar pbCharmProgress = rootView.findViewById(id);
      if (pbCharmProgress == null) {
        break missingId;
      }

      id = R.id.tv_current_charm_level;
      LevelTextView tvCurrentCharmLevel = rootView.findViewById(id);
      if (tvCurrentCharmLevel == null) {
        break missingId;
      }

      id = R.id.tv_next_charm_level;
      LevelTextView tvNextCharmLevel = rootView.findViewById(id);
      if (tvNextCharmLevel == null) {
        break missingId;
      }

      id = R.id.tv_experience_to_next_level;
      TextView tvExperienceToNextLevel = rootView.findViewById(id);
      if (tvExperienceToNextLevel == null) {
        break missingId;
      }

      id = R.id.tv_month_income;
      TextView tvMonthIncome = rootView.findViewById(id);
      if (tvMonthIncome == null) {
        break missingId;
      }

      id = R.id.tv_host_seat_duration;
      TextView tvHostSeatDuration = rootView.findViewById(id);
      if (tvHostSeatDuration == null) {
        break missingId;
      }

      id = R.id.tv_other_seat_duration;
      TextView tvOtherSeatDuration = rootView.findViewById(id);
      if (tvOtherSeatDuration == null) {
        break missingId;
      }

      id = R.id.scheduling_layout;
      LinearLayout schedulingLayout = rootView.findViewById(id);
      if (schedulingLayout == null) {
        break missingId;
      }

      id = R.id.rv_scheduling;
      RecyclerView rvScheduling = rootView.findViewById(id);
      if (rvScheduling == null) {
        break missingId;
      }

      return new ActivityVoiceLiveAdminDetailsBinding((LinearLayout) rootView, ivAvatar, tvNickname, ivGender, tvUserLevel, tvCharmLevel, tvUid, pbCharmProgress, tvCurrentCharmLevel, tvNextCharmLevel, tvExperienceToNextLevel, tvMonthIncome, tvHostSeatDuration, tvOtherSeatDuration, schedulingLayout, rvScheduling);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
