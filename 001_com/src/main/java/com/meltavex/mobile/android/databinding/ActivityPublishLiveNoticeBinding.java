package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_publish_live_notice: the form that publishes a live notice.
 */
public final class ActivityPublishLiveNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPublishLiveNoticeTitle;

  @NonNull
  public final EditText etPublishLiveNoticeTime;

  @NonNull
  public final CheckBox cbPublishLiveNoticeNotifyFans;

  @NonNull
  public final TextView tvPublishLiveNoticePublish;

  private ActivityPublishLiveNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPublishLiveNoticeTitle,
      @NonNull EditText etPublishLiveNoticeTime,
      @NonNull CheckBox cbPublishLiveNoticeNotifyFans,
      @NonNull TextView tvPublishLiveNoticePublish) {
    this.rootView = rootView;
    this.etPublishLiveNoticeTitle = etPublishLiveNoticeTitle;
    this.etPublishLiveNoticeTime = etPublishLiveNoticeTime;
    this.cbPublishLiveNoticeNotifyFans = cbPublishLiveNoticeNotifyFans;
    this.tvPublishLiveNoticePublish = tvPublishLiveNoticePublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishLiveNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishLiveNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_publish_live_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishLiveNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_publish_live_notice_title;
      EditText etPublishLiveNoticeTitle = rootView.findViewById(id);
      if (etPublishLiveNoticeTitle == null) {
        break missingId;
      }

      id = R.id.et_publish_live_notice_time;
      EditText etPublishLiveNoticeTime = rootView.findViewById(id);
      if (etPublishLiveNoticeTime == null) {
        break missingId;
      }

      id = R.id.cb_publish_live_notice_notify_fans;
      CheckBox cbPublishLiveNoticeNotifyFans = rootView.findViewById(id);
      if (cbPublishLiveNoticeNotifyFans == null) {
        break missingId;
      }

      id = R.id.tv_publish_live_notice_publish;
      TextView tvPublishLiveNoticePublish = rootView.findViewById(id);
      if (tvPublishLiveNoticePublish == null) {
        break missingId;
      }

      return new ActivityPublishLiveNoticeBinding((LinearLayout) rootView, etPublishLiveNoticeTitle, etPublishLiveNoticeTime, cbPublishLiveNoticeNotifyFans, tvPublishLiveNoticePublish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
