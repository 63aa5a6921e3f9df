/*
 * Wraps the live_room_guess_word_game_layout tree in nineteen typed view fields, one of which is
 * the root itself. inflate builds the tree from that resource and passes it to bind. bind runs
 * eighteen ID lookups in a fixed order and takes the remaining view, liveGuessGameLayout, straight
 * from the root. Only when every lookup succeeds and the root is a FrameLayout does bind call the
 * private constructor; otherwise it throws, so callers never receive a binding with null fields.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

public final class LiveRoomGuessWordGameLayoutBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot as a FrameLayout. It is the same object as
   * liveGuessGameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView askGame;

  @NonNull
  public final TextView closeGame;

  @NonNull
  public final TextView currentWord;

  @NonNull
  public final TextView gameAskTip;

  @NonNull
  public final TextView gameInfo;

  @NonNull
  public final TextView gameInfoAnother;

  @NonNull
  public final TextView gameOver;

  @NonNull
  public final TextView gameTicketSelectTip;

  @NonNull
  public final RelativeLayout gameTitleLayout;

  @NonNull
  public final TextView gameTotalScoreTip;

  /**
   * Holds the root view rather than a looked-up child, so this field and getRoot return the same
   * FrameLayout instance.
   */
  @NonNull
  public final FrameLayout liveGuessGameLayout;

  @NonNull
  public final RelativeLayout liveGuessPlayerLayout;

  @NonNull
  public final RelativeLayout liveGuessWordGameBeforGameLayout;

  @NonNull
  public final LinearLayout playerList;

  @NonNull
  public final HorizontalScrollView playerListScrollView;

  @NonNull
  public final TextView renrenguoCount;

  @NonNull
  public final TextView startGame;

  @NonNull
  public final HListView ticketSelectList;

  @NonNull
  public final Chronometer timeCount;

  /**
   * Private, reached only from bind after all eighteen lookups and the root cast have passed. The
   * argument order in that call must match this parameter order: many parameters share the
   * TextView type, so a swap would still compile.
   */
  private LiveRoomGuessWordGameLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView askGame, @NonNull TextView closeGame, @NonNull TextView currentWord,
      @NonNull TextView gameAskTip, @NonNull TextView gameInfo, @NonNull TextView gameInfoAnother,
      @NonNull TextView gameOver, @NonNull TextView gameTicketSelectTip,
      @NonNull RelativeLayout gameTitleLayout, @NonNull TextView gameTotalScoreTip,
      @NonNull FrameLayout liveGuessGameLayout, @NonNull RelativeLayout liveGuessPlayerLayout,
      @NonNull RelativeLayout liveGuessWordGameBeforGameLayout, @NonNull LinearLayout playerList,
      @NonNull HorizontalScrollView playerListScrollView, @NonNull TextView renrenguoCount,
      @NonNull TextView startGame, @NonNull HListView ticketSelectList,
      @NonNull Chronometer timeCount) {
    this.rootView = rootView;
    this.askGame = askGame;
    this.closeGame = closeGame;
    this.currentWord = currentWord;
    this.gameAskTip = gameAskTip;
    this.gameInfo = gameInfo;
    this.gameInfoAnother = gameInfoAnother;
    this.gameOver = gameOver;
    this.gameTicketSelectTip = gameTicketSelectTip;
    this.gameTitleLayout = gameTitleLayout;
    this.gameTotalScoreTip = gameTotalScoreTip;
    this.liveGuessGameLayout = liveGuessGameLayout;
    this.liveGuessPlayerLayout = liveGuessPlayerLayout;
    this.liveGuessWordGameBeforGameLayout = liveGuessWordGameBeforGameLayout;
    this.playerList = playerList;
    this.playerListScrollView = playerListScrollView;
    this.renrenguoCount = renrenguoCount;
    this.startGame = startGame;
    this.ticketSelectList = ticketSelectList;
    this.timeCount = timeCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no parent to build params
   * from, and the view is returned unattached.
   */
  @NonNull
  public static LiveRoomGuessWordGameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomGuessWordGameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root params suited to that parent while
    // leaving attachment to the explicit addView. attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.live_room_guess_word_game_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomGuessWordGameLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left untouched by a failed one, so after a break it still
    // names the missing view. Lookups stop at the first gap: if ask_game exists but close_game
    // does not, the message names close_game and nothing after it is checked.
    int id;
    missingId: {
      // findViewById checks the root itself and then its descendants, so with duplicate IDs the
      // first match in that traversal is the one bound.
      id = R.id.ask_game;
      TextView askGame = rootView.findViewById(id);
      if (askGame == null) {
        break missingId;
      }

      id = R.id.close_game;
      TextView closeGame = rootView.findViewById(id);
      if (closeGame == null) {
        break missingId;
      }

      id = R.id.current_word;
      TextView currentWord = rootView.findViewById(id);
      if (currentWord == null) {
        break missingId;
      }

      id = R.id.game_ask_tip;
      TextView gameAskTip = rootView.findViewById(id);
      if (gameAskTip == null) {
        break missingId;
      }

      id = R.id.game_info;
      TextView gameInfo = rootView.findViewById(id);
      if (gameInfo == null) {
        break missingId;
      }

      id = R.id.game_info_another;
      TextView gameInfoAnother = rootView.findViewById(id);
      if (gameInfoAnother == null) {
        break missingId;
      }

      id = R.id.game_over;
      TextView gameOver = rootView.findViewById(id);
      if (gameOver == null) {
        break missingId;
      }

      id = R.id.game_ticket_select_tip;
      TextView gameTicketSelectTip = rootView.findViewById(id);
      if (gameTicketSelectTip == null) {
        break missingId;
      }

      id = R.id.game_title_layout;
      RelativeLayout gameTitleLayout = rootView.findViewById(id);
      if (gameTitleLayout == null) {
        break missingId;
      }

      id = R.id.game_total_score_tip;
      TextView gameTotalScoreTip = rootView.findViewById(id);
      if (gameTotalScoreTip == null) {
        break missingId;
      }

      // The root view itself is this layout.
      FrameLayout liveGuessGameLayout = (FrameLayout) rootView;

      // The root cast above runs before this lookup, so a root that is not a FrameLayout fails
      // with ClassCastException before any later ID is checked. That step also leaves id
      // unchanged.
      id = R.id.live_guess_player_layout;
      RelativeLayout liveGuessPlayerLayout = rootView.findViewById(id);
      if (liveGuessPlayerLayout == null) {
        break missingId;
      }

      id = R.id.live_guess_word_game_befor_game_layout;
      RelativeLayout liveGuessWordGameBeforGameLayout = rootView.findViewById(id);
      if (liveGuessWordGameBeforGameLayout == null) {
        break missingId;
      }

      id = R.id.player_list;
      LinearLayout playerList = rootView.findViewById(id);
      if (playerList == null) {
        break missingId;
      }

      id = R.id.player_list_scroll_view;
      HorizontalScrollView playerListScrollView = rootView.findViewById(id);
      if (playerListScrollView == null) {
        break missingId;
      }

      id = R.id.renrenguo_count;
      TextView renrenguoCount = rootView.findViewById(id);
      if (renrenguoCount == null) {
        break missingId;
      }

      id = R.id.start_game;
      TextView startGame = rootView.findViewById(id);
      if (startGame == null) {
        break missingId;
      }

      id = R.id.ticket_select_list;
      HListView ticketSelectList = rootView.findViewById(id);
      if (ticketSelectList == null) {
        break missingId;
      }

      id = R.id.time_count;
      Chronometer timeCount = rootView.findViewById(id);
      if (timeCount == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout a second time here. Both casts yield the one object stored
      // in rootView and in liveGuessGameLayout.
      return new LiveRoomGuessWordGameLayoutBinding((FrameLayout) rootView, askGame, closeGame,
          currentWord, gameAskTip, gameInfo, gameInfoAnother, gameOver, gameTicketSelectTip,
          gameTitleLayout, gameTotalScoreTip, liveGuessGameLayout, liveGuessPlayerLayout,
          liveGuessWordGameBeforGameLayout, playerList, playerListScrollView, renrenguoCount,
          startGame, ticketSelectList, timeCount);
    }
    // getResourceName converts the failing numeric ID into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
