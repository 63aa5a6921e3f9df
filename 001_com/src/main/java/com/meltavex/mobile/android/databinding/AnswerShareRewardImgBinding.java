/*
 * Binds the answer_share_reward_img layout, whose root must be a FrameLayout, to one ImageView and
 * four TextViews. Each inflate overload creates the tree and defers to bind. bind finds the five
 * views in field order and throws before construction if any is absent, so callers never see a
 * partly bound holder.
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

public final class AnswerShareRewardImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from R.id.QRCode; the field name and the ID differ in case, so search for the ID in
   * that spelling when editing the layout.
   */
  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView down;

  @NonNull
  public final TextView revive;

  @NonNull
  public final TextView rewardNum;

  @NonNull
  public final TextView title;

  private AnswerShareRewardImgBinding(@NonNull FrameLayout rootView, @NonNull ImageView qrCode,
      @NonNull TextView down, @NonNull TextView revive, @NonNull TextView rewardNum,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.qrCode = qrCode;
    this.down = down;
    this.revive = revive;
    this.rewardNum = rewardNum;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerShareRewardImgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's XML layout params, and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerShareRewardImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.answer_share_reward_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerShareRewardImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start here and stop at the first miss. For example, if reward_num and title are
      // both absent, id is R.id.reward_num when the block is left.
      id = R.id.QRCode;
      ImageView qrCode = rootView.findViewById(R.id.QRCode);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.down;
      TextView down = rootView.findViewById(R.id.down);
      if (down == null) {
        break missingId;
      }

      id = R.id.revive;
      TextView revive = rootView.findViewById(R.id.revive);
      if (revive == null) {
        break missingId;
      }

      id = R.id.reward_num;
      TextView rewardNum = rootView.findViewById(R.id.reward_num);
      if (rewardNum == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      return new AnswerShareRewardImgBinding((FrameLayout) rootView, qrCode, down, revive,
          rewardNum, title);
    }
    // A missing view surfaces as this exception, carrying the view's resource name, rather than as
    // a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
