/*
 * Wraps the live_room_group_task_item layout in typed view references. Both inflate overloads
 * build the tree from that resource and pass its root to bind. bind finds seven required children
 * by ID and hands them, with the root cast to RelativeLayout, to the private constructor. bind is
 * also the entry point when the tree already exists. Any missing child or wrong root type ends in
 * an exception, so a returned binding has every field set.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveRoomGroupTaskItemBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached through getRoot, which returns it as the
   * concrete RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupTaskName;

  @NonNull
  public final TextView groupTaskScore;

  @NonNull
  public final TextView groupTaskScoreLabel;

  @NonNull
  public final TextView groupTaskScoreUnit;

  @NonNull
  public final View nameRankDivider;

  @NonNull
  public final LinearLayout taskFinishedView;

  @NonNull
  public final Button taskUnfinishedView;

  /**
   * Private so that every instance comes from bind, after all seven lookups have returned non-null
   * views.
   */
  private LiveRoomGroupTaskItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupTaskName, @NonNull TextView groupTaskScore,
      @NonNull TextView groupTaskScoreLabel, @NonNull TextView groupTaskScoreUnit,
      @NonNull View nameRankDivider, @NonNull LinearLayout taskFinishedView,
      @NonNull Button taskUnfinishedView) {
    this.rootView = rootView;
    this.groupTaskName = groupTaskName;
    this.groupTaskScore = groupTaskScore;
    this.groupTaskScoreLabel = groupTaskScoreLabel;
    this.groupTaskScoreUnit = groupTaskScoreUnit;
    this.nameRankDivider = nameRankDivider;
    this.taskFinishedView = taskFinishedView;
    this.taskUnfinishedView = taskUnfinishedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomGroupTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomGroupTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false, so the root gets layout params the
    // parent can accept, and addView then attaches it. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.live_room_group_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomGroupTaskItemBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    // The first missing view in this order is the one reported: with group_task_name present and
    // group_task_score absent, id is R.id.group_task_score at the throw.
    int id;
    missingId: {
      id = R.id.group_task_name;
      TextView groupTaskName = rootView.findViewById(id);
      if (groupTaskName == null) {
        break missingId;
      }

      id = R.id.group_task_score;
      TextView groupTaskScore = rootView.findViewById(id);
      if (groupTaskScore == null) {
        break missingId;
      }

      id = R.id.group_task_score_label;
      TextView groupTaskScoreLabel = rootView.findViewById(id);
      if (groupTaskScoreLabel == null) {
        break missingId;
      }

      id = R.id.group_task_score_unit;
      TextView groupTaskScoreUnit = rootView.findViewById(id);
      if (groupTaskScoreUnit == null) {
        break missingId;
      }

      id = R.id.name_rank_divider;
      View nameRankDivider = rootView.findViewById(id);
      if (nameRankDivider == null) {
        break missingId;
      }

      id = R.id.task_finished_view;
      LinearLayout taskFinishedView = rootView.findViewById(id);
      if (taskFinishedView == null) {
        break missingId;
      }

      id = R.id.task_unfinished_view;
      Button taskUnfinishedView = rootView.findViewById(id);
      if (taskUnfinishedView == null) {
        break missingId;
      }

      return new LiveRoomGroupTaskItemBinding((RelativeLayout) rootView, groupTaskName,
          groupTaskScore, groupTaskScoreLabel, groupTaskScoreUnit, nameRankDivider,
          taskFinishedView, taskUnfinishedView);
    }
    // getResourceName maps the numeric ID back to its package:type/entry name, so the message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
