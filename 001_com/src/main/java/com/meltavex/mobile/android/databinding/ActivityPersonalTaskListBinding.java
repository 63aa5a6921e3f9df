package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_personal_task_list.
 */
public final class ActivityPersonalTaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTaskToday;

  @NonNull
  public final ListView lvTaskList;

  private ActivityPersonalTaskListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTaskToday, @NonNull ListView lvTaskList) {
    this.rootView = rootView;
    this.tvTaskToday = tvTaskToday;
    this.lvTaskList = lvTaskList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalTaskListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_task_today;
      TextView tvTaskToday = rootView.findViewById(id);
      if (tvTaskToday == null) {
        break missingId;
      }

      id = R.id.lv_task_list;
      ListView lvTaskList = rootView.findViewById(id);
      if (lvTaskList == null) {
        break missingId;
      }

      return new ActivityPersonalTaskListBinding((LinearLayout) rootView, tvTaskToday, lvTaskList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
