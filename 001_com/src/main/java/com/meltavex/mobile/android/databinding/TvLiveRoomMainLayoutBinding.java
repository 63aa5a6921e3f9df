/*
 * Binds the live-room main screen. Its FrameLayout root holds a SurfaceView, an audience-count
 * TextView, an input layout, a touch-handling frame, and five included sub-layouts that each get
 * their own binding object. bind looks up twelve ids in a fixed order and stops at the first
 * missing one. Each included view is passed to its layout's binding class as soon as it is found,
 * before the next id is checked. Both inflate overloads end in bind, and getRoot returns the root.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.view.LiveInputLayout;
import com.meltavex.mobile.android.live.view.TouchEventHandleFrameLayout;

public final class TvLiveRoomMainLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding over the included view with id answer_question_live_room_comment_layout. Views
   * inside that include are reached through this object's own fields.
   */
  @NonNull
  public final AnswerQuestionLiveRoomCommentLayoutBinding answerQuestionLiveRoomCommentLayout;

  @NonNull
  public final AnswerQuestionLiveRoomOperationBinding answerQuestionLiveRoomOperation;

  @NonNull
  public final AnswerResultLayoutBinding answerResultLayout;

  @NonNull
  public final TextView divide;

  @NonNull
  public final ImageView floatImg;

  @NonNull
  public final ImageView hideQuestionView;

  @NonNull
  public final LiveAnswerShareBinding liveShareShareDialog;

  /**
   * Typed as the app's LiveInputLayout. The generic findViewById result is cast on assignment in
   * bind, so a different view class under live_video_second_layout fails there with
   * ClassCastException.
   */
  @NonNull
  public final LiveInputLayout liveVideoSecondLayout;

  /**
   * Typed as TouchEventHandleFrameLayout. A view of another class under main_layout fails the
   * implicit cast in bind.
   */
  @NonNull
  public final TouchEventHandleFrameLayout mainLayout;

  @NonNull
  public final LiveTestQestionWindowBinding questionWindowLayout;

  @NonNull
  public final TextView videoAudienceCount;

  /**
   * The video surface as a SurfaceView. Any other view class under video_play_view fails the cast
   * in bind.
   */
  @NonNull
  public final SurfaceView videoPlayView;

  private TvLiveRoomMainLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AnswerQuestionLiveRoomCommentLayoutBinding answerQuestionLiveRoomCommentLayout,
      @NonNull AnswerQuestionLiveRoomOperationBinding answerQuestionLiveRoomOperation,
      @NonNull AnswerResultLayoutBinding answerResultLayout, @NonNull TextView divide,
      @NonNull ImageView floatImg, @NonNull ImageView hideQuestionView,
      @NonNull LiveAnswerShareBinding liveShareShareDialog,
      @NonNull LiveInputLayout liveVideoSecondLayout,
      @NonNull TouchEventHandleFrameLayout mainLayout,
      @NonNull LiveTestQestionWindowBinding questionWindowLayout,
      @NonNull TextView videoAudienceCount, @NonNull SurfaceView videoPlayView) {
    this.rootView = rootView;
    this.answerQuestionLiveRoomCommentLayout = answerQuestionLiveRoomCommentLayout;
    this.answerQuestionLiveRoomOperation = answerQuestionLiveRoomOperation;
    this.answerResultLayout = answerResultLayout;
    this.divide = divide;
    this.floatImg = floatImg;
    this.hideQuestionView = hideQuestionView;
    this.liveShareShareDialog = liveShareShareDialog;
    this.liveVideoSecondLayout = liveVideoSecondLayout;
    this.mainLayout = mainLayout;
    this.questionWindowLayout = questionWindowLayout;
    this.videoAudienceCount = videoAudienceCount;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvLiveRoomMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvLiveRoomMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the layout root that bind expects. addView
    // attaches it afterwards only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tv_live_room_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvLiveRoomMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and leaving id set
    // to the id that failed.
    missingId: {
      id = R.id.answer_question_live_room_comment_layout;
      View answerQuestionLiveRoomCommentLayout = rootView.findViewById(id);
      if (answerQuestionLiveRoomCommentLayout == null) {
        break missingId;
      }
      // The sub-binding is built right after its view is found. Its bind therefore runs before any
      // later id in this layout is checked.
      AnswerQuestionLiveRoomCommentLayoutBinding viewAnswerQuestionLiveRoomCommentLayout = AnswerQuestionLiveRoomCommentLayoutBinding.bind(answerQuestionLiveRoomCommentLayout);

      id = R.id.answer_question_live_room_operation;
      View answerQuestionLiveRoomOperation = rootView.findViewById(id);
      if (answerQuestionLiveRoomOperation == null) {
        break missingId;
      }
      AnswerQuestionLiveRoomOperationBinding viewAnswerQuestionLiveRoomOperation = AnswerQuestionLiveRoomOperationBinding.bind(answerQuestionLiveRoomOperation);

      id = R.id.answer_result_layout;
      View answerResultLayout = rootView.findViewById(id);
      if (answerResultLayout == null) {
        break missingId;
      }
      AnswerResultLayoutBinding viewAnswerResultLayout = AnswerResultLayoutBinding.bind(answerResultLayout);

      id = R.id.divide;
      TextView divide = rootView.findViewById(id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.float_img;
      ImageView floatImg = rootView.findViewById(id);
      if (floatImg == null) {
        break missingId;
      }

      id = R.id.hide_question_view;
      ImageView hideQuestionView = rootView.findViewById(id);
      if (hideQuestionView == null) {
        break missingId;
      }

      id = R.id.live_share_share_dialog;
      // Fetched as a plain View, since only LiveAnswerShareBinding.bind consumes it.
      View liveShareShareDialog = rootView.findViewById(id);
      if (liveShareShareDialog == null) {
        break missingId;
      }
      LiveAnswerShareBinding viewLiveShareShareDialog = LiveAnswerShareBinding.bind(liveShareShareDialog);

      id = R.id.live_video_second_layout;
      LiveInputLayout liveVideoSecondLayout = rootView.findViewById(id);
      if (liveVideoSecondLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      TouchEventHandleFrameLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.question_window_layout;
      // Like the other includes, this view is taken as a plain View and wrapped by
      // LiveTestQestionWindowBinding.bind, not stored directly.
      View questionWindowLayout = rootView.findViewById(id);
      if (questionWindowLayout == null) {
        break missingId;
      }
      LiveTestQestionWindowBinding viewQuestionWindowLayout = LiveTestQestionWindowBinding.bind(questionWindowLayout);

      id = R.id.video_audience_count;
      TextView videoAudienceCount = rootView.findViewById(id);
      if (videoAudienceCount == null) {
        break missingId;
      }

      id = R.id.video_play_view;
      SurfaceView videoPlayView = rootView.findViewById(id);
      if (videoPlayView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all twelve lookups succeed. A root of
      // another type passes every lookup and then fails with ClassCastException.
      return new TvLiveRoomMainLayoutBinding((FrameLayout) rootView, viewAnswerQuestionLiveRoomCommentLayout, viewAnswerQuestionLiveRoomOperation, viewAnswerResultLayout, divide, floatImg, hideQuestionView, viewLiveShareShareDialog, liveVideoSecondLayout, mainLayout, viewQuestionWindowLayout, videoAudienceCount, videoPlayView);
    }
    // The message ends with the full resource name, package, type and entry, for example
    // "com.meltavex.mobile.android:id/divide".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
