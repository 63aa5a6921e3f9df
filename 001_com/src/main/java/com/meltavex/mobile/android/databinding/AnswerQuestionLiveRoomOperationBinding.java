/*
 * Gives typed access to the answer_question_live_room_operation layout, whose RelativeLayout root
 * holds three SelectorImageViews and one SelectorTextView. The inflate overloads build the tree
 * and call bind. bind looks up the four children by id, takes the root itself as
 * operationBarLayout, and passes everything to the private constructor. getRoot and
 * operationBarLayout therefore return the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class AnswerQuestionLiveRoomOperationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SelectorImageView ivLiveClose;

  @NonNull
  public final SelectorImageView ivLiveRank;

  @NonNull
  public final SelectorImageView ivLiveShare;

  /**
   * Same object as the root. bind never searches for it, so it can never be the view reported
   * missing.
   */
  @NonNull
  public final RelativeLayout operationBarLayout;

  @NonNull
  public final SelectorTextView videoLiveShowSoftBtn;

  private AnswerQuestionLiveRoomOperationBinding(@NonNull RelativeLayout rootView,
      @NonNull SelectorImageView ivLiveClose, @NonNull SelectorImageView ivLiveRank,
      @NonNull SelectorImageView ivLiveShare, @NonNull RelativeLayout operationBarLayout,
      @NonNull SelectorTextView videoLiveShowSoftBtn) {
    this.rootView = rootView;
    this.ivLiveClose = ivLiveClose;
    this.ivLiveRank = ivLiveRank;
    this.ivLiveShare = ivLiveShare;
    this.operationBarLayout = operationBarLayout;
    this.videoLiveShowSoftBtn = videoLiveShowSoftBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerQuestionLiveRoomOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerQuestionLiveRoomOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters to the inflated root without receiving it. The addView below
    // is the only attach step, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.answer_question_live_room_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerQuestionLiveRoomOperationBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // Lookups stop at the first null. For example, if only iv_live_share is absent, the close and
    // rank lookups succeed and the message names iv_live_share.
    missingId: {
      id = R.id.iv_live_close;
      SelectorImageView ivLiveClose = rootView.findViewById(id);
      if (ivLiveClose == null) {
        break missingId;
      }

      id = R.id.iv_live_rank;
      SelectorImageView ivLiveRank = rootView.findViewById(id);
      if (ivLiveRank == null) {
        break missingId;
      }

      id = R.id.iv_live_share;
      SelectorImageView ivLiveShare = rootView.findViewById(id);
      if (ivLiveShare == null) {
        break missingId;
      }

      // The cast happens before video_live_showSoft_btn is looked up. A root that is not a
      // RelativeLayout therefore throws ClassCastException even when that button is also absent.
      RelativeLayout operationBarLayout = (RelativeLayout) rootView;

      id = R.id.video_live_showSoft_btn;
      SelectorTextView videoLiveShowSoftBtn = rootView.findViewById(id);
      if (videoLiveShowSoftBtn == null) {
        break missingId;
      }

      return new AnswerQuestionLiveRoomOperationBinding((RelativeLayout) rootView, ivLiveClose,
          ivLiveRank, ivLiveShare, operationBarLayout, videoLiveShowSoftBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
