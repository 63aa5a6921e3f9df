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
import com.obvadex.renren.android.lib.base.views.LevelTextView;

/**
 * View binding for fragment_video_live_room_pk_ing_status.
 */
public final class FragmentVideoLiveRoomPkIngStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVideoLivePkStatusContent;

  @NonNull
  public final ImageView ivVideoLivePkStatusInitiatorHead;

  @NonNull
  public final TextView tvVideoLivePkStatusInitiatorName;

  @NonNull
  public final ImageView ivVideoLivePkStatusInitiatorGender;

  @NonNull
  public final LevelTextView tvVideoLivePkStatusInitiatorLevel;

  @NonNull
  public final ImageView ivVideoLivePkStatusLine;

  @NonNull
  public final ImageView ivVideoLivePkStatusInviteeHead;

  @NonNull
  public final TextView tvVideoLivePkStatusInviteeName;

  @NonNull
  public final ImageView ivVideoLivePkStatusInviteeGender;

  @NonNull
  public final LevelTextView tvVideoLivePkStatusInviteeLevel;

  @NonNull
  public final TextView tvVideoLivePkStatusRefuse;

  @NonNull
  public final TextView tvVideoLivePkStatusAgree;

  private FragmentVideoLiveRoomPkIngStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVideoLivePkStatusContent,
      @NonNull ImageView ivVideoLivePkStatusInitiatorHead,
      @NonNull TextView tvVideoLivePkStatusInitiatorName,
      @NonNull ImageView ivVideoLivePkStatusInitiatorGender,
      @NonNull LevelTextView tvVideoLivePkStatusInitiatorLevel,
      @NonNull ImageView ivVideoLivePkStatusLine,
      @NonNull ImageView ivVideoLivePkStatusInviteeHead,
      @NonNull TextView tvVideoLivePkStatusInviteeName,
      @NonNull ImageView ivVideoLivePkStatusInviteeGender,
      @NonNull LevelTextView tvVideoLivePkStatusInviteeLevel,
      @NonNull TextView tvVideoLivePkStatusRefuse,
      @NonNull TextView tvVideoLivePkStatusAgree) {
    this.rootView = rootView;
    this.tvVideoLivePkStatusContent = tvVideoLivePkStatusContent;
    this.ivVideoLivePkStatusInitiatorHead = ivVideoLivePkStatusInitiatorHead;
    this.tvVideoLivePkStatusInitiatorName = tvVideoLivePkStatusInitiatorName;
    this.ivVideoLivePkStatusInitiatorGender = ivVideoLivePkStatusInitiatorGender;
    this.tvVideoLivePkStatusInitiatorLevel = tvVideoLivePkStatusInitiatorLevel;
    this.ivVideoLivePkStatusLine = ivVideoLivePkStatusLine;
    this.ivVideoLivePkStatusInviteeHead = ivVideoLivePkStatusInviteeHead;
    this.tvVideoLivePkStatusInviteeName = tvVideoLivePkStatusInviteeName;
    this.ivVideoLivePkStatusInviteeGender = ivVideoLivePkStatusInviteeGender;
    this.tvVideoLivePkStatusInviteeLevel = tvVideoLivePkStatusInviteeLevel;
    this.tvVideoLivePkStatusRefuse = tvVideoLivePkStatusRefuse;
    this.tvVideoLivePkStatusAgree = tvVideoLivePkStatusAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLiveRoomPkIngStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLiveRoomPkIngStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_live_room_pk_ing_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLiveRoomPkIngStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_video_live_pk_status_content;
      TextView tvVideoLivePkStatusContent = rootView.findViewById(id);
      if (tvVideoLivePkStatusContent == null) {
        break missingId;
      }

      id = R.id.iv_video_live_pk_status_initiator_head;
      ImageView ivVideoLivePkStatusInitiatorHead = rootView.findViewById(id);
      if (ivVideoLivePkStatusInitiatorHead == null) {
        break missingId;
      }

      id = R.id.tv_video_live_pk_status_initiator_name;
      TextView tvVideoLivePkStatusInitiatorName = rootView.findViewById(id);
      if (tvVideoLivePkStatusInitiatorName == null) {
        break missingId;
      }

      id = R.id.iv_video_live_pk_status_initiator_gender;
      ImageView ivVideoLivePkStatusInitiatorGender = rootView.findViewById(id);
      if (ivVideoLivePkStatusInitiatorGender == null) {
        break missingId;
      }

      id = R.id.tv_video_live_pk_status_initiator_level;
      LevelTextView tvVideoLivePkStatusInitiatorLevel = rootView.findViewById(id);
      if (tvVideoLivePkStatusInitiatorLevel == null) {
        break missingId;
      }

      id = R.id.iv_video_live_pk_status_line;
      ImageView ivVideoLivePkStatusLine = rootView.findViewById(id);
      if (ivVideoLivePkStatusLine == null) {
        break missingId;
      }

      id = R.id.iv_video_live_pk_status_invitee_head;
      ImageView ivVideoLivePkStatusInviteeHead = rootView.findViewById(id);
      if (ivVideoLivePkStatusInviteeHead == null) {
        break missingId;
      }

      id = R.id.tv_video_live_pk_status_invitee_name;
      TextView tvVideoLivePkStatusInviteeName = rootView.findViewById(id);
      if (tvVideoLivePkStatusInviteeName == null) {
        break missingId;
      }

      id = R.id.iv_video_live_pk_status_invitee_gender;
      ImageView ivVideoLivePkStatusInviteeGender = rootView.findViewById(id);
      if (ivVideoLivePkStatusInviteeGender == null) {
        break missingId;
      }

      id = R.id.tv_video_live_pk_status_invitee_level;
      LevelTextView tvVideoLivePkStatusInviteeLevel = rootView.findViewById(id);
      if (tvVideoLivePkStatusInviteeLevel == null) {
        break missingId;
      }

      id = R.id.tv_video_live_pk_status_refuse;
      TextView tvVideoLivePkStatusRefuse = rootView.findViewById(id);
      if (tvVideoLivePkStatusRefuse == null) {
        break missingId;
      }

      id = R.id.tv_video_live_pk_status_agree;
      TextView tvVideoLivePkStatusAgree = rootView.findViewById(id);
      if (tvVideoLivePkStatusAgree == null) {
        break missingId;
      }

      return new FragmentVideoLiveRoomPkIngStatusBinding((LinearLayout) rootView, tvVideoLivePkStatusContent, ivVideoLivePkStatusInitiatorHead, tvVideoLivePkStatusInitiatorName, ivVideoLivePkStatusInitiatorGender, tvVideoLivePkStatusInitiatorLevel, ivVideoLivePkStatusLine, ivVideoLivePkStatusInviteeHead, tvVideoLivePkStatusInviteeName, ivVideoLivePkStatusInviteeGender, tvVideoLivePkStatusInviteeLevel, tvVideoLivePkStatusRefuse, tvVideoLivePkStatusAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
