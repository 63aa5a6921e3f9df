/*
 * Binds the answer_ranking_list_fragment layout: a ScrollOverListView, an ImageView, and a view
 * that is itself bound with AnswerRankingItemBinding. bind looks up the three IDs in order and
 * delegates the third subtree to the item binding. Only then does it build this holder, so a
 * returned instance always carries a fully bound nested binding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class AnswerRankingListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollOverListView answerRankingList;

  @NonNull
  public final ImageView back;

  /**
   * Nested binding whose getRoot is the view found under R.id.ranking_item_layout.
   */
  @NonNull
  public final AnswerRankingItemBinding rankingItemLayout;

  private AnswerRankingListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView answerRankingList, @NonNull ImageView back,
      @NonNull AnswerRankingItemBinding rankingItemLayout) {
    this.rootView = rootView;
    this.answerRankingList = answerRankingList;
    this.back = back;
    this.rankingItemLayout = rankingItemLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerRankingListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerRankingListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.answer_ranking_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerRankingListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_ranking_list;
      ScrollOverListView answerRankingList = rootView.findViewById(R.id.answer_ranking_list);
      if (answerRankingList == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.ranking_item_layout;
      // Looked up as a plain View because only the nested bind below needs its concrete type.
      View rankingItemLayout = rootView.findViewById(R.id.ranking_item_layout);
      if (rankingItemLayout == null) {
        break missingId;
      }
      // Runs the item binding's own checks on this subtree. If one of its children is missing,
      // that bind throws with the child's ID, such as head, and this method's ranking_item_layout
      // message is not used. The subtree root must also be a FrameLayout, or the nested cast
      // fails.
      AnswerRankingItemBinding binding_rankingItemLayout = AnswerRankingItemBinding.bind(rankingItemLayout);

      return new AnswerRankingListFragmentBinding((FrameLayout) rootView, answerRankingList, back,
          binding_rankingItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
