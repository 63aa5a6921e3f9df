/*
 * Binds the live_game_layout resource, a RelativeLayout root with seventeen child views resolved
 * by id, plus the root itself exposed as gameLayout. inflate builds the tree and passes its root
 * to bind, which checks each id in a fixed sequence. bind builds the holder only when every id is
 * present. Every public field therefore refers to a view inside the one inflated tree, and the
 * holder has no other state.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveGameLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerButton;

  @NonNull
  public final TextView gameAskTip;

  @NonNull
  public final TextView gameInformation;

  @NonNull
  public final LinearLayout gameJoinerLayout;

  /**
   * Same object as the value getRoot returns; no lookup stands behind it.
   */
  @NonNull
  public final RelativeLayout gameLayout;

  @NonNull
  public final TextView gameOverTip;

  @NonNull
  public final TextView gameRoundStartTip;

  @NonNull
  public final HorizontalScrollView gameScrollView;

  @NonNull
  public final TextView gameTimer;

  @NonNull
  public final RelativeLayout gameTitleLayout;

  @NonNull
  public final TextView gameTotalScoreIcon;

  @NonNull
  public final TextView gameTotalScoreTip;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final TextView roundOverTip;

  @NonNull
  public final FrameLayout roundTipLayout;

  @NonNull
  public final TextView yesAnswer;

  @NonNull
  public final LinearLayout yesAnswerLayout;

  @NonNull
  public final TextView yesAnswerTip;

  /**
   * Private, so instances come only from bind, which guarantees the non-null arguments.
   */
  private LiveGameLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView answerButton,
      @NonNull TextView gameAskTip, @NonNull TextView gameInformation,
      @NonNull LinearLayout gameJoinerLayout, @NonNull RelativeLayout gameLayout,
      @NonNull TextView gameOverTip, @NonNull TextView gameRoundStartTip,
      @NonNull HorizontalScrollView gameScrollView, @NonNull TextView gameTimer,
      @NonNull RelativeLayout gameTitleLayout, @NonNull TextView gameTotalScoreIcon,
      @NonNull TextView gameTotalScoreTip, @NonNull TextView joinButton,
      @NonNull TextView roundOverTip, @NonNull FrameLayout roundTipLayout,
      @NonNull TextView yesAnswer, @NonNull LinearLayout yesAnswerLayout,
      @NonNull TextView yesAnswerTip) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.gameAskTip = gameAskTip;
    this.gameInformation = gameInformation;
    this.gameJoinerLayout = gameJoinerLayout;
    this.gameLayout = gameLayout;
    this.gameOverTip = gameOverTip;
    this.gameRoundStartTip = gameRoundStartTip;
    this.gameScrollView = gameScrollView;
    this.gameTimer = gameTimer;
    this.gameTitleLayout = gameTitleLayout;
    this.gameTotalScoreIcon = gameTotalScoreIcon;
    this.gameTotalScoreTip = gameTotalScoreTip;
    this.joinButton = joinButton;
    this.roundOverTip = roundOverTip;
    this.roundTipLayout = roundTipLayout;
    this.yesAnswer = yesAnswer;
    this.yesAnswerLayout = yesAnswerLayout;
    this.yesAnswerTip = yesAnswerTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root's layout_ attributes have nothing to create
    // LayoutParams from, so the caller's own params apply once it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's root instead of the parent, so bind gets the tree it
    // expects. The manual addView then attaches it and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.live_game_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGameLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order, so the exception names the earliest missing id in this
      // sequence. For example, if game_timer and join_button are both absent, game_timer is
      // reported.
      id = R.id.answer_button;
      TextView answerButton = rootView.findViewById(id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.game_ask_tip;
      TextView gameAskTip = rootView.findViewById(id);
      if (gameAskTip == null) {
        break missingId;
      }

      id = R.id.game_information;
      TextView gameInformation = rootView.findViewById(id);
      if (gameInformation == null) {
        break missingId;
      }

      id = R.id.game_joiner_layout;
      LinearLayout gameJoinerLayout = rootView.findViewById(id);
      if (gameJoinerLayout == null) {
        break missingId;
      }

      // The root carries this id, so it is cast instead of looked up; a root that is not a
      // RelativeLayout throws ClassCastException here, after four lookups have succeeded. id is
      // not updated, but no break follows before the next assignment.
      RelativeLayout gameLayout = (RelativeLayout) rootView;

      id = R.id.game_over_tip;
      TextView gameOverTip = rootView.findViewById(id);
      if (gameOverTip == null) {
        break missingId;
      }

      id = R.id.game_round_start_tip;
      TextView gameRoundStartTip = rootView.findViewById(id);
      if (gameRoundStartTip == null) {
        break missingId;
      }

      id = R.id.game_scroll_view;
      // findViewById searches the whole subtree, so these children may sit at any depth under the
      // root, not only as direct children. A view found under this id with a different type fails
      // the implicit cast on assignment.
      HorizontalScrollView gameScrollView = rootView.findViewById(id);
      if (gameScrollView == null) {
        break missingId;
      }

      id = R.id.game_timer;
      TextView gameTimer = rootView.findViewById(id);
      if (gameTimer == null) {
        break missingId;
      }

      id = R.id.game_title_layout;
      RelativeLayout gameTitleLayout = rootView.findViewById(id);
      if (gameTitleLayout == null) {
        break missingId;
      }

      id = R.id.game_total_score_icon;
      TextView gameTotalScoreIcon = rootView.findViewById(id);
      if (gameTotalScoreIcon == null) {
        break missingId;
      }

      id = R.id.game_total_score_tip;
      TextView gameTotalScoreTip = rootView.findViewById(id);
      if (gameTotalScoreTip == null) {
        break missingId;
      }

      id = R.id.join_button;
      TextView joinButton = rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.round_over_tip;
      TextView roundOverTip = rootView.findViewById(id);
      if (roundOverTip == null) {
        break missingId;
      }

      id = R.id.round_tip_layout;
      // A view with this id that is not a FrameLayout fails the implicit cast in this assignment
      // with ClassCastException rather than reaching the missing-id path.
      FrameLayout roundTipLayout = rootView.findViewById(id);
      if (roundTipLayout == null) {
        break missingId;
      }

      id = R.id.yes_answer;
      TextView yesAnswer = rootView.findViewById(id);
      if (yesAnswer == null) {
        break missingId;
      }

      id = R.id.yes_answer_layout;
      LinearLayout yesAnswerLayout = rootView.findViewById(id);
      if (yesAnswerLayout == null) {
        break missingId;
      }

      id = R.id.yes_answer_tip;
      TextView yesAnswerTip = rootView.findViewById(id);
      if (yesAnswerTip == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null, so every field the constructor
      // stores is non-null, matching the annotations.
      return new LiveGameLayoutBinding((RelativeLayout) rootView, answerButton, gameAskTip,
          gameInformation, gameJoinerLayout, gameLayout, gameOverTip, gameRoundStartTip,
          gameScrollView, gameTimer, gameTitleLayout, gameTotalScoreIcon, gameTotalScoreTip,
          joinButton, roundOverTip, roundTipLayout, yesAnswer, yesAnswerLayout, yesAnswerTip);
    }
    // Only the break statements lead here; getResourceName turns the numeric id into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
