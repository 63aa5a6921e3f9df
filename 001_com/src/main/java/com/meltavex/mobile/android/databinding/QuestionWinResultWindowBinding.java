/*
 * Holds typed references to the six children of a FrameLayout-rooted result window: the same
 * close, share, background and two tip views as the die-window layout, plus a reward count text.
 * inflate creates the view tree from R.layout.question_win_result_window and hands it to bind,
 * which finds each child by ID and builds the binding only if all are present. Callers read the
 * public fields after inflate or bind returns; getRoot gives the view to place in a window or
 * container.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class QuestionWinResultWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView deleteWindow;

  /**
   * Filled from R.id.reward_count; it is the only child this binding has beyond the die-window
   * set.
   */
  @NonNull
  public final TextView rewardCount;

  @NonNull
  public final TextView shareTo;

  @NonNull
  public final RelativeLayout timeBackground;

  @NonNull
  public final TextView tipOne;

  @NonNull
  public final TextView tipTwo;

  private QuestionWinResultWindowBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView deleteWindow, @NonNull TextView rewardCount, @NonNull TextView shareTo,
      @NonNull RelativeLayout timeBackground, @NonNull TextView tipOne, @NonNull TextView tipTwo) {
    this.rootView = rootView;
    this.deleteWindow = deleteWindow;
    this.rewardCount = rewardCount;
    this.shareTo = shareTo;
    this.timeBackground = timeBackground;
    this.tipOne = tipOne;
    this.tipTwo = tipTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionWinResultWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionWinResultWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the inflater attaching the root; attachment
    // happens below only if attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.question_win_result_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionWinResultWindowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that child's ID; a missing reward_count
    // stops right after delete_window succeeds, so share_to and later IDs are never queried.
    missingId: {
      id = R.id.delete_window;
      ImageView deleteWindow = rootView.findViewById(id);
      if (deleteWindow == null) {
        break missingId;
      }

      id = R.id.reward_count;
      TextView rewardCount = rootView.findViewById(id);
      if (rewardCount == null) {
        break missingId;
      }

      id = R.id.share_to;
      TextView shareTo = rootView.findViewById(id);
      if (shareTo == null) {
        break missingId;
      }

      id = R.id.time_background;
      RelativeLayout timeBackground = rootView.findViewById(id);
      if (timeBackground == null) {
        break missingId;
      }

      id = R.id.tip_one;
      TextView tipOne = rootView.findViewById(id);
      if (tipOne == null) {
        break missingId;
      }

      id = R.id.tip_two;
      TextView tipTwo = rootView.findViewById(id);
      if (tipTwo == null) {
        break missingId;
      }

      return new QuestionWinResultWindowBinding((FrameLayout) rootView, deleteWindow, rewardCount,
          shareTo, timeBackground, tipOne, tipTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
