/*
 * Binds the answer_result_anim layout, whose root must be a LinearLayout, to one RoundedImageView
 * and two TextViews. Callers get an instance from inflate, which creates the tree, or from bind on
 * an existing tree. Both paths end in the same lookup sequence, so every field of a returned
 * instance is non-null.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class AnswerResultAnimBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView answerResultImg;

  @NonNull
  public final TextView answerResultName;

  @NonNull
  public final TextView answerResultReward;

  private AnswerResultAnimBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView answerResultImg, @NonNull TextView answerResultName,
      @NonNull TextView answerResultReward) {
    this.rootView = rootView;
    this.answerResultImg = answerResultImg;
    this.answerResultName = answerResultName;
    this.answerResultReward = answerResultReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerResultAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerResultAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call, so bind always receives the inflated root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.answer_result_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerResultAnimBinding bind(@NonNull View rootView) {
    // After a break, this names the lookup that failed. Lookups run img, name, reward, so the
    // first missing view in that order is reported.
    int id;
    missingId: {
      id = R.id.answer_result_img;
      RoundedImageView answerResultImg = rootView.findViewById(R.id.answer_result_img);
      if (answerResultImg == null) {
        break missingId;
      }

      id = R.id.answer_result_name;
      TextView answerResultName = rootView.findViewById(R.id.answer_result_name);
      if (answerResultName == null) {
        break missingId;
      }

      id = R.id.answer_result_reward;
      TextView answerResultReward = rootView.findViewById(R.id.answer_result_reward);
      if (answerResultReward == null) {
        break missingId;
      }

      // This cast is the only check on the root's type: a different root type throws
      // ClassCastException rather than the missing-ID exception.
      return new AnswerResultAnimBinding((LinearLayout) rootView, answerResultImg,
          answerResultName, answerResultReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
