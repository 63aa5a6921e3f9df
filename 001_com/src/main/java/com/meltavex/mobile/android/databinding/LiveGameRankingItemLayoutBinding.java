/*
 * Wraps an inflated ranking-row layout in an object with typed references to its children: a
 * LinearLayout root holding a medal image, a rounded head image and three text views. Callers
 * either inflate the layout through one of the inflate overloads or hand an existing root to bind.
 * Both paths end in bind, which looks up each child once, so later code reads fields instead of
 * searching the view tree again.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveGameRankingItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView personMedalImg;

  @NonNull
  public final TextView personMoney;

  @NonNull
  public final TextView personRankTv;

  @NonNull
  public final RoundedImageView personRoundHead;

  @NonNull
  public final TextView personScore;

  private LiveGameRankingItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView personMedalImg, @NonNull TextView personMoney,
      @NonNull TextView personRankTv, @NonNull RoundedImageView personRoundHead,
      @NonNull TextView personScore) {
    this.rootView = rootView;
    this.personMedalImg = personMedalImg;
    this.personMoney = personMoney;
    this.personRankTv = personRankTv;
    this.personRoundHead = personRoundHead;
    this.personScore = personScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGameRankingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from it, even though the
   * root is not attached at that point. Attaching is then done by addView, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static LiveGameRankingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_game_ranking_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id under rootView in a fixed order and stops at the first absent one;
   * rootView must itself be a LinearLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static LiveGameRankingItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.person_medal_img;
      ImageView personMedalImg = rootView.findViewById(id);
      if (personMedalImg == null) {
        break missingId;
      }

      id = R.id.person_money;
      TextView personMoney = rootView.findViewById(id);
      if (personMoney == null) {
        break missingId;
      }

      id = R.id.person_rank_tv;
      TextView personRankTv = rootView.findViewById(id);
      if (personRankTv == null) {
        break missingId;
      }

      id = R.id.person_round_head;
      RoundedImageView personRoundHead = rootView.findViewById(id);
      if (personRoundHead == null) {
        break missingId;
      }

      id = R.id.person_score;
      TextView personScore = rootView.findViewById(id);
      if (personScore == null) {
        break missingId;
      }

      return new LiveGameRankingItemLayoutBinding((LinearLayout) rootView, personMedalImg,
          personMoney, personRankTv, personRoundHead, personScore);
    }
    // The id still holds the value from the failed step, e.g. when person_rank_tv is absent the
    // message ends with a name of the form <package>:id/person_rank_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
