package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_video_live_room_week_star_desc: the week star rules page.
 */
public final class DialogVideoLiveRoomWeekStarDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogVideoLiveRoomWeekStarDescBack;

  @NonNull
  public final TextView tvDialogVideoLiveRoomWeekStarDescTitle;

  @NonNull
  public final ProgressBar pbDialogVideoLiveRoomWeekStarDesc;

  @NonNull
  public final WebView wvDialogVideoLiveRoomWeekStarDesc;

  private DialogVideoLiveRoomWeekStarDescBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogVideoLiveRoomWeekStarDescBack,
      @NonNull TextView tvDialogVideoLiveRoomWeekStarDescTitle,
      @NonNull ProgressBar pbDialogVideoLiveRoomWeekStarDesc,
      @NonNull WebView wvDialogVideoLiveRoomWeekStarDesc) {
    this.rootView = rootView;
    this.ivDialogVideoLiveRoomWeekStarDescBack = ivDialogVideoLiveRoomWeekStarDescBack;
    this.tvDialogVideoLiveRoomWeekStarDescTitle = tvDialogVideoLiveRoomWeekStarDescTitle;
    this.pbDialogVideoLiveRoomWeekStarDesc = pbDialogVideoLiveRoomWeekStarDesc;
    this.wvDialogVideoLiveRoomWeekStarDesc = wvDialogVideoLiveRoomWeekStarDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoLiveRoomWeekStarDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoLiveRoomWeekStarDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_live_room_week_star_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoLiveRoomWeekStarDescBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dialog_video_live_room_week_star_desc_back;
      ImageView ivDialogVideoLiveRoomWeekStarDescBack = rootView.findViewById(id);
      if (ivDialogVideoLiveRoomWeekStarDescBack == null) {
        break missingId;
      }

      id = R.id.tv_dialog_video_live_room_week_star_desc_title;
      TextView tvDialogVideoLiveRoomWeekStarDescTitle = rootView.findViewById(id);
      if (tvDialogVideoLiveRoomWeekStarDescTitle == null) {
        break missingId;
      }

      id = R.id.pb_dialog_video_live_room_week_star_desc;
      ProgressBar pbDialogVideoLiveRoomWeekStarDesc = rootView.findViewById(id);
      if (pbDialogVideoLiveRoomWeekStarDesc == null) {
        break missingId;
      }

      id = R.id.wv_dialog_video_live_room_week_star_desc;
      WebView wvDialogVideoLiveRoomWeekStarDesc = rootView.findViewById(id);
      if (wvDialogVideoLiveRoomWeekStarDesc == null) {
        break missingId;
      }

      return new DialogVideoLiveRoomWeekStarDescBinding((LinearLayout) rootView, ivDialogVideoLiveRoomWeekStarDescBack, tvDialogVideoLiveRoomWeekStarDescTitle, pbDialogVideoLiveRoomWeekStarDesc, wvDialogVideoLiveRoomWeekStarDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
