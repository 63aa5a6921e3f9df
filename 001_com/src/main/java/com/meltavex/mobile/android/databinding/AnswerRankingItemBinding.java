/*
 * Wraps the answer_ranking_item layout and exposes a RoundedImageView and three TextViews found
 * under it, plus the root itself under a second name. The inflate overloads build the tree and
 * pass it to bind, which checks each required view before constructing the holder, so a returned
 * instance never has a null field.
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

public final class AnswerRankingItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView head;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView: bind assigns the root here instead of looking up a child.
   */
  @NonNull
  public final FrameLayout rankingItemLayout;

  @NonNull
  public final TextView rankingSerial;

  private AnswerRankingItemBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView head,
      @NonNull TextView income, @NonNull TextView name, @NonNull FrameLayout rankingItemLayout,
      @NonNull TextView rankingSerial) {
    this.rootView = rootView;
    this.head = head;
    this.income = income;
    this.name = name;
    this.rankingItemLayout = rankingItemLayout;
    this.rankingSerial = rankingSerial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerRankingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.answer_ranking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerRankingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head;
      RoundedImageView head = rootView.findViewById(R.id.head);
      if (head == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = rootView.findViewById(R.id.income);
      if (income == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id is not updated and no null check is needed. A
      // root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout rankingItemLayout = (FrameLayout) rootView;

      id = R.id.ranking_serial;
      TextView rankingSerial = rootView.findViewById(R.id.ranking_serial);
      if (rankingSerial == null) {
        break missingId;
      }

      return new AnswerRankingItemBinding((FrameLayout) rootView, head, income, name,
          rankingItemLayout, rankingSerial);
    }
    // id holds the ID set just before the failed lookup, for example R.id.ranking_serial when that
    // is the only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
