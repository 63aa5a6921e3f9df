package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * PK 双方分数条
 */
public final class IncludeVideoLiveRoomPkProgressbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout progressbarContainer;

  @NonNull
  public final LinearLayout progressbarContentLayout;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final TextView tvMyPkValue;

  @NonNull
  public final ProgressBar progressbarView;

  @NonNull
  public final TextView tvTheyPkValue;

  private IncludeVideoLiveRoomPkProgressbarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMyPkValue,
      @NonNull ProgressBar progressbarView,
      @NonNull TextView tvTheyPkValue) {
    this.rootView = rootView;
    this.progressbarContainer = rootView;
    this.progressbarContentLayout = rootView;
    this.b = rootView;
    this.tvMyPkValue = tvMyPkValue;
    this.progressbarView = progressbarView;
    this.tvTheyPkValue = tvTheyPkValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoLiveRoomPkProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoLiveRoomPkProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_video_live_room_pk_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoLiveRoomPkProgressbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_live_room_pk_progressbar_tv_my_pk_value;
      TextView tvMyPkValue = rootView.findViewById(id);
      if (tvMyPkValue == null) {
        break missingId;
      }

      id = R.id.video_live_room_pk_progressbar_progressbar_view;
      ProgressBar progressbarView = rootView.findViewById(id);
      if (progressbarView == null) {
        break missingId;
      }

      id = R.id.video_live_room_pk_progressbar_tv_they_pk_value;
      TextView tvTheyPkValue = rootView.findViewById(id);
      if (tvTheyPkValue == null) {
        break missingId;
      }

      return new IncludeVideoLiveRoomPkProgressbarBinding((LinearLayout) rootView, tvMyPkValue, progressbarView, tvTheyPkValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
