/*
 * Gives typed access to the answer_question_live_room_comment_layout layout: a LinearLayout root
 * holding an EditText and an ImageView. Both inflate overloads end in bind, which requires each
 * child by id and hands them to the private constructor. bind alone can wrap a tree inflated
 * elsewhere.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class AnswerQuestionLiveRoomCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentText;

  @NonNull
  public final ImageView sendBtn;

  private AnswerQuestionLiveRoomCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText commentText, @NonNull ImageView sendBtn) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerQuestionLiveRoomCommentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerQuestionLiveRoomCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent without attaching to it, so the root gets the parent's layout
    // parameters. Attachment, if asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.answer_question_live_room_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerQuestionLiveRoomCommentLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // commentText is looked up before sendBtn, so when both are absent the exception names
    // commentText.
    missingId: {
      id = R.id.commentText;
      EditText commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      ImageView sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null. The cast then requires the root to be a
      // LinearLayout, or ClassCastException is thrown.
      return new AnswerQuestionLiveRoomCommentLayoutBinding((LinearLayout) rootView, commentText,
          sendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
