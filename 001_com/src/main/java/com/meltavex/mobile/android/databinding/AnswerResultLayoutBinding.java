/*
 * Binds the answer_result_layout tree, whose root must be a LiveAnswerResultLayout. It exposes
 * that root under two fields, plus one TextView found with R.id.win_num. bind needs both the cast
 * root and the TextView before it constructs the holder.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.livetv.question.LiveAnswerResultLayout;

public final class AnswerResultLayoutBinding implements ViewBinding {
  @NonNull
  private final LiveAnswerResultLayout rootView;

  /**
   * Same object as rootView; bind fills both fields from the one cast.
   */
  @NonNull
  public final LiveAnswerResultLayout answerResultLayout;

  @NonNull
  public final TextView winNum;

  private AnswerResultLayoutBinding(@NonNull LiveAnswerResultLayout rootView,
      @NonNull LiveAnswerResultLayout answerResultLayout, @NonNull TextView winNum) {
    this.rootView = rootView;
    this.answerResultLayout = answerResultLayout;
    this.winNum = winNum;
  }

  @Override
  @NonNull
  public LiveAnswerResultLayout getRoot() {
    // The return type is narrowed to LiveAnswerResultLayout, which the ViewBinding contract
    // allows.
    return rootView;
  }

  @NonNull
  public static AnswerResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.answer_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a wrong root type throws ClassCastException before
      // the win_num check runs.
      LiveAnswerResultLayout answerResultLayout = (LiveAnswerResultLayout) rootView;

      id = R.id.win_num;
      TextView winNum = rootView.findViewById(R.id.win_num);
      if (winNum == null) {
        break missingId;
      }

      return new AnswerResultLayoutBinding((LiveAnswerResultLayout) rootView, answerResultLayout,
          winNum);
    }
    // Only R.id.win_num can be reported here, since it is the only lookup that leaves the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
