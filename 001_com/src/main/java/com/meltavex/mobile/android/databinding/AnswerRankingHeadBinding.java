/*
 * Inflates or wraps the answer_ranking_head layout and exposes twelve views found under its
 * FrameLayout root as typed final fields. The views come in left, mid and right groups, each with
 * one ImageView, one RoundedImageView and two TextViews. Callers either use an inflate overload,
 * which builds the tree and hands it to bind, or call bind on a tree they already hold. bind
 * resolves every view before the constructor runs, so an instance exists only when all twelve were
 * found.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class AnswerRankingHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView leftCrown;

  @NonNull
  public final RoundedImageView leftImg;

  @NonNull
  public final TextView leftIncome;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final ImageView midCrown;

  @NonNull
  public final RoundedImageView midImg;

  @NonNull
  public final TextView midIncome;

  @NonNull
  public final TextView midName;

  @NonNull
  public final ImageView rightCrown;

  @NonNull
  public final RoundedImageView rightImg;

  @NonNull
  public final TextView rightIncome;

  @NonNull
  public final TextView rightName;

  private AnswerRankingHeadBinding(@NonNull FrameLayout rootView, @NonNull ImageView leftCrown,
      @NonNull RoundedImageView leftImg, @NonNull TextView leftIncome, @NonNull TextView leftName,
      @NonNull ImageView midCrown, @NonNull RoundedImageView midImg, @NonNull TextView midIncome,
      @NonNull TextView midName, @NonNull ImageView rightCrown,
      @NonNull RoundedImageView rightImg, @NonNull TextView rightIncome,
      @NonNull TextView rightName) {
    this.rootView = rootView;
    this.leftCrown = leftCrown;
    this.leftImg = leftImg;
    this.leftIncome = leftIncome;
    this.leftName = leftName;
    this.midCrown = midCrown;
    this.midImg = midImg;
    this.midIncome = midIncome;
    this.midName = midName;
    this.rightCrown = rightCrown;
    this.rightImg = rightImg;
    this.rightIncome = rightIncome;
    this.rightName = rightName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerRankingHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater does not apply the root's XML layout params and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerRankingHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so it only supplies layout params
    // and the inflater returns the new root rather than the parent. When attachToParent is true,
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.answer_ranking_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerRankingHeadBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each step sets id before calling findViewById and leaves this block on a null result. Checks
    // run in field order, so if both left_crown and right_name were missing, only left_crown is
    // reported.
    missingId: {
      id = R.id.left_crown;
      ImageView leftCrown = rootView.findViewById(R.id.left_crown);
      if (leftCrown == null) {
        break missingId;
      }

      id = R.id.left_img;
      RoundedImageView leftImg = rootView.findViewById(R.id.left_img);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.left_income;
      TextView leftIncome = rootView.findViewById(R.id.left_income);
      if (leftIncome == null) {
        break missingId;
      }

      id = R.id.left_name;
      TextView leftName = rootView.findViewById(R.id.left_name);
      if (leftName == null) {
        break missingId;
      }

      id = R.id.mid_crown;
      ImageView midCrown = rootView.findViewById(R.id.mid_crown);
      if (midCrown == null) {
        break missingId;
      }

      id = R.id.mid_img;
      RoundedImageView midImg = rootView.findViewById(R.id.mid_img);
      if (midImg == null) {
        break missingId;
      }

      id = R.id.mid_income;
      TextView midIncome = rootView.findViewById(R.id.mid_income);
      if (midIncome == null) {
        break missingId;
      }

      id = R.id.mid_name;
      TextView midName = rootView.findViewById(R.id.mid_name);
      if (midName == null) {
        break missingId;
      }

      id = R.id.right_crown;
      ImageView rightCrown = rootView.findViewById(R.id.right_crown);
      if (rightCrown == null) {
        break missingId;
      }

      id = R.id.right_img;
      RoundedImageView rightImg = rootView.findViewById(R.id.right_img);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.right_income;
      TextView rightIncome = rootView.findViewById(R.id.right_income);
      if (rightIncome == null) {
        break missingId;
      }

      id = R.id.right_name;
      TextView rightName = rootView.findViewById(R.id.right_name);
      if (rightName == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. This cast is the only type check on the
      // root: a root that is not a FrameLayout throws ClassCastException, not the missing-ID
      // exception.
      return new AnswerRankingHeadBinding((FrameLayout) rootView, leftCrown, leftImg, leftIncome,
          leftName, midCrown, midImg, midIncome, midName, rightCrown, rightImg, rightIncome,
          rightName);
    }
    // getResourceName turns the integer ID into its full resource name, so the message reads as
    // the name of the missing view, such as R.id.mid_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
