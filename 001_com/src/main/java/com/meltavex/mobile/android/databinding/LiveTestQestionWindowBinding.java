/*
 * Binds the live_test_qestion_window layout to one final field per view, covering answer bars,
 * text labels and a countdown bar, with the root FrameLayout exposed both by getRoot and as
 * questionWindowLayout. Callers get an instance from either inflate overload or from bind on an
 * existing tree. Both paths funnel into bind, which checks nine child IDs in a fixed order and
 * throws at the first one that is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.livetv.question.QuestionSeekBarWithText;
import com.meltavex.mobile.android.view.RoundProgressBar;

public final class LiveTestQestionWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView groupHeadImg;

  @NonNull
  public final QuestionSeekBarWithText questionAnswerOne;

  @NonNull
  public final QuestionSeekBarWithText questionAnswerThree;

  @NonNull
  public final QuestionSeekBarWithText questionAnswerTwo;

  @NonNull
  public final TextView questionNumCount;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final FrameLayout questionWindowLayout;

  @NonNull
  public final FrameLayout timeBackground;

  @NonNull
  public final RoundProgressBar timeDown;

  @NonNull
  public final TextView timeOutText;

  /**
   * Private, so instances come only from bind, which has already rejected any null argument.
   */
  private LiveTestQestionWindowBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView groupHeadImg, @NonNull QuestionSeekBarWithText questionAnswerOne,
      @NonNull QuestionSeekBarWithText questionAnswerThree,
      @NonNull QuestionSeekBarWithText questionAnswerTwo, @NonNull TextView questionNumCount,
      @NonNull TextView questionTitle, @NonNull FrameLayout questionWindowLayout,
      @NonNull FrameLayout timeBackground, @NonNull RoundProgressBar timeDown,
      @NonNull TextView timeOutText) {
    this.rootView = rootView;
    this.groupHeadImg = groupHeadImg;
    this.questionAnswerOne = questionAnswerOne;
    this.questionAnswerThree = questionAnswerThree;
    this.questionAnswerTwo = questionAnswerTwo;
    this.questionNumCount = questionNumCount;
    this.questionTitle = questionTitle;
    this.questionWindowLayout = questionWindowLayout;
    this.timeBackground = timeBackground;
    this.timeDown = timeDown;
    this.timeOutText = timeOutText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTestQestionWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTestQestionWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind always gets this layout's own root and never the
    // parent.
    View root = inflater.inflate(R.layout.live_test_qestion_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTestQestionWindowBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so when a break leaves the labeled block
    // it names the view that was not found.
    int id;
    missingId: {
      id = R.id.group_head_img;
      RoundedImageView groupHeadImg = rootView.findViewById(R.id.group_head_img);
      if (groupHeadImg == null) {
        break missingId;
      }

      id = R.id.question_answer_one;
      QuestionSeekBarWithText questionAnswerOne = rootView.findViewById(R.id.question_answer_one);
      if (questionAnswerOne == null) {
        break missingId;
      }

      id = R.id.question_answer_three;
      // Lookups run in alphabetical ID order, which is why three comes before two, and the
      // constructor arguments follow that same order. A new view must be added at the matching
      // position in both places.
      QuestionSeekBarWithText questionAnswerThree = rootView.findViewById(R.id.question_answer_three);
      if (questionAnswerThree == null) {
        break missingId;
      }

      id = R.id.question_answer_two;
      QuestionSeekBarWithText questionAnswerTwo = rootView.findViewById(R.id.question_answer_two);
      if (questionAnswerTwo == null) {
        break missingId;
      }

      id = R.id.question_num_count;
      TextView questionNumCount = rootView.findViewById(R.id.question_num_count);
      if (questionNumCount == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = rootView.findViewById(R.id.question_title);
      if (questionTitle == null) {
        break missingId;
      }

      // There is no lookup here because the window layout is the root itself, so id is left
      // unchanged. If the root is not a FrameLayout, this cast throws ClassCastException.
      FrameLayout questionWindowLayout = (FrameLayout) rootView;

      id = R.id.time_background;
      FrameLayout timeBackground = rootView.findViewById(R.id.time_background);
      if (timeBackground == null) {
        break missingId;
      }

      id = R.id.time_down;
      RoundProgressBar timeDown = rootView.findViewById(R.id.time_down);
      if (timeDown == null) {
        break missingId;
      }

      id = R.id.time_out_text;
      TextView timeOutText = rootView.findViewById(R.id.time_out_text);
      if (timeOutText == null) {
        break missingId;
      }

      return new LiveTestQestionWindowBinding((FrameLayout) rootView, groupHeadImg, questionAnswerOne,
          questionAnswerThree, questionAnswerTwo, questionNumCount, questionTitle,
          questionWindowLayout, timeBackground, timeDown, timeOutText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so a missing timer text gives a message ending in id/time_out_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
