/*
 * Holds direct references to the views of the profile_my_interest_layout resource so callers can
 * reach them without repeated lookups. The inflate overloads build the view tree and hand its root
 * to bind. bind finds each of the 42 child views by ID, stops at the first one that is absent, and
 * otherwise passes them all to the private constructor. Every field is final and set once, and
 * getRoot returns the LinearLayout at the top of the tree. Seven groups of six views share one
 * pattern: book, comic, game, hobby, movie, music and sport.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * a returned binding therefore always has every field set to a view that was actually found.
 */
public final class ProfileMyInterestLayoutBinding implements ViewBinding {
  /**
   * The top of the inflated tree; bind casts the passed view to LinearLayout, so a layout with a
   * different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The book group has a TextView label, an indicator ImageView, the RelativeLayout cell, a
   * bottom-line ImageView and two more TextViews (tip and view). The comic, game, hobby, movie and
   * music groups below repeat this exact shape and order.
   */
  @NonNull
  public final TextView book;

  @NonNull
  public final ImageView bookIndicator;

  @NonNull
  public final RelativeLayout bookCell;

  @NonNull
  public final ImageView bookCellBottomLine;

  @NonNull
  public final TextView bookTip;

  @NonNull
  public final TextView bookView;

  @NonNull
  public final TextView comic;

  @NonNull
  public final ImageView comicIndicator;

  @NonNull
  public final RelativeLayout comicCell;

  @NonNull
  public final ImageView comicCellBottomLine;

  @NonNull
  public final TextView comicTip;

  @NonNull
  public final TextView comicView;

  @NonNull
  public final TextView game;

  @NonNull
  public final ImageView gameIndicator;

  @NonNull
  public final RelativeLayout gameCell;

  @NonNull
  public final ImageView gameCellBottomLine;

  @NonNull
  public final TextView gameTip;

  @NonNull
  public final TextView gameView;

  @NonNull
  public final TextView hobby;

  @NonNull
  public final ImageView hobbyIndicator;

  @NonNull
  public final RelativeLayout hobbyCell;

  @NonNull
  public final ImageView hobbyCellBottomLine;

  @NonNull
  public final TextView hobbyTip;

  @NonNull
  public final TextView hobbyView;

  @NonNull
  public final TextView movie;

  @NonNull
  public final ImageView movieIndicator;

  @NonNull
  public final RelativeLayout movieCell;

  @NonNull
  public final ImageView movieCellBottomLine;

  @NonNull
  public final TextView movieTip;

  @NonNull
  public final TextView movieView;

  @NonNull
  public final TextView music;

  @NonNull
  public final ImageView musicIndicator;

  @NonNull
  public final RelativeLayout musicCell;

  @NonNull
  public final ImageView musicCellBottomLine;

  @NonNull
  public final TextView musicTip;

  @NonNull
  public final TextView musicView;

  /**
   * The sport group keeps the same six view types, but its field names mix sport and sports, and
   * its bottom line is declared before the indicator; bind maps these fields to IDs such as
   * sportcell_bottom_line and sports_indicator exactly as written in R.id.
   */
  @NonNull
  public final TextView sport;

  @NonNull
  public final ImageView sportsCellBottomLine;

  @NonNull
  public final ImageView sportsIndicator;

  @NonNull
  public final RelativeLayout sportsCell;

  @NonNull
  public final TextView sportsTip;

  @NonNull
  public final TextView sportsView;

  /**
   * Only stores references and does no lookups or checks, relying on bind to have proved each
   * argument non-null. The argument order must match the call in bind exactly, because many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private ProfileMyInterestLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView book,
      @NonNull ImageView bookIndicator, @NonNull RelativeLayout bookCell,
      @NonNull ImageView bookCellBottomLine, @NonNull TextView bookTip, @NonNull TextView bookView,
      @NonNull TextView comic, @NonNull ImageView comicIndicator, @NonNull RelativeLayout comicCell,
      @NonNull ImageView comicCellBottomLine, @NonNull TextView comicTip,
      @NonNull TextView comicView, @NonNull TextView game, @NonNull ImageView gameIndicator,
      @NonNull RelativeLayout gameCell, @NonNull ImageView gameCellBottomLine,
      @NonNull TextView gameTip, @NonNull TextView gameView, @NonNull TextView hobby,
      @NonNull ImageView hobbyIndicator, @NonNull RelativeLayout hobbyCell,
      @NonNull ImageView hobbyCellBottomLine, @NonNull TextView hobbyTip,
      @NonNull TextView hobbyView, @NonNull TextView movie, @NonNull ImageView movieIndicator,
      @NonNull RelativeLayout movieCell, @NonNull ImageView movieCellBottomLine,
      @NonNull TextView movieTip, @NonNull TextView movieView, @NonNull TextView music,
      @NonNull ImageView musicIndicator, @NonNull RelativeLayout musicCell,
      @NonNull ImageView musicCellBottomLine, @NonNull TextView musicTip,
      @NonNull TextView musicView, @NonNull TextView sport,
      @NonNull ImageView sportsCellBottomLine, @NonNull ImageView sportsIndicator,
      @NonNull RelativeLayout sportsCell, @NonNull TextView sportsTip,
      @NonNull TextView sportsView) {
    this.rootView = rootView;
    this.book = book;
    this.bookIndicator = bookIndicator;
    this.bookCell = bookCell;
    this.bookCellBottomLine = bookCellBottomLine;
    this.bookTip = bookTip;
    this.bookView = bookView;
    this.comic = comic;
    this.comicIndicator = comicIndicator;
    this.comicCell = comicCell;
    this.comicCellBottomLine = comicCellBottomLine;
    this.comicTip = comicTip;
    this.comicView = comicView;
    this.game = game;
    this.gameIndicator = gameIndicator;
    this.gameCell = gameCell;
    this.gameCellBottomLine = gameCellBottomLine;
    this.gameTip = gameTip;
    this.gameView = gameView;
    this.hobby = hobby;
    this.hobbyIndicator = hobbyIndicator;
    this.hobbyCell = hobbyCell;
    this.hobbyCellBottomLine = hobbyCellBottomLine;
    this.hobbyTip = hobbyTip;
    this.hobbyView = hobbyView;
    this.movie = movie;
    this.movieIndicator = movieIndicator;
    this.movieCell = movieCell;
    this.movieCellBottomLine = movieCellBottomLine;
    this.movieTip = movieTip;
    this.movieView = movieView;
    this.music = music;
    this.musicIndicator = musicIndicator;
    this.musicCell = musicCell;
    this.musicCellBottomLine = musicCellBottomLine;
    this.musicTip = musicTip;
    this.musicView = musicView;
    this.sport = sport;
    this.sportsCellBottomLine = sportsCellBottomLine;
    this.sportsIndicator = sportsIndicator;
    this.sportsCell = sportsCell;
    this.sportsTip = sportsTip;
    this.sportsView = sportsView;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is the view callers add to a
   * parent when they inflated without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no LayoutParams from a container and
   * the caller must add it somewhere itself.
   */
  @NonNull
  public static ProfileMyInterestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls addView on it.
   */
  @NonNull
  public static ProfileMyInterestLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attaching is requested. The inflater then uses parent only
    // to build matching LayoutParams and returns the layout's own root rather than the parent, and
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.profile_my_interest_layout, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing ID throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree matches the layout, not only one built by inflate; findViewById
   * searches the view itself and all of its descendants, so each ID may sit at any depth.
   */
  @NonNull
  public static ProfileMyInterestLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after an early exit from the block it names the
    // first view that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with a single
    // break, while the success path returns from inside the block.
    missingId: {
      id = R.id.book;
      TextView book = rootView.findViewById(id);
      if (book == null) {
        break missingId;
      }

      id = R.id.book_indicator;
      ImageView bookIndicator = rootView.findViewById(id);
      if (bookIndicator == null) {
        break missingId;
      }

      id = R.id.bookcell;
      RelativeLayout bookCell = rootView.findViewById(id);
      if (bookCell == null) {
        break missingId;
      }

      id = R.id.bookcell_bottom_line;
      ImageView bookCellBottomLine = rootView.findViewById(id);
      if (bookCellBottomLine == null) {
        break missingId;
      }

      id = R.id.booktip;
      TextView bookTip = rootView.findViewById(id);
      if (bookTip == null) {
        break missingId;
      }

      id = R.id.bookview;
      TextView bookView = rootView.findViewById(id);
      if (bookView == null) {
        break missingId;
      }

      // Comic lookups follow the same six steps as book. The order of the groups here decides
      // which ID is reported when several views are absent.
      id = R.id.comic;
      TextView comic = rootView.findViewById(id);
      if (comic == null) {
        break missingId;
      }

      id = R.id.comic_indicator;
      ImageView comicIndicator = rootView.findViewById(id);
      if (comicIndicator == null) {
        break missingId;
      }

      id = R.id.comiccell;
      RelativeLayout comicCell = rootView.findViewById(id);
      if (comicCell == null) {
        break missingId;
      }

      id = R.id.comiccell_bottom_line;
      ImageView comicCellBottomLine = rootView.findViewById(id);
      if (comicCellBottomLine == null) {
        break missingId;
      }

      id = R.id.comictip;
      TextView comicTip = rootView.findViewById(id);
      if (comicTip == null) {
        break missingId;
      }

      id = R.id.comicview;
      TextView comicView = rootView.findViewById(id);
      if (comicView == null) {
        break missingId;
      }

      id = R.id.game;
      TextView game = rootView.findViewById(id);
      if (game == null) {
        break missingId;
      }

      id = R.id.game_indicator;
      ImageView gameIndicator = rootView.findViewById(id);
      if (gameIndicator == null) {
        break missingId;
      }

      id = R.id.gamecell;
      RelativeLayout gameCell = rootView.findViewById(id);
      if (gameCell == null) {
        break missingId;
      }

      id = R.id.gamecell_bottom_line;
      ImageView gameCellBottomLine = rootView.findViewById(id);
      if (gameCellBottomLine == null) {
        break missingId;
      }

      id = R.id.gametip;
      TextView gameTip = rootView.findViewById(id);
      if (gameTip == null) {
        break missingId;
      }

      id = R.id.gameview;
      TextView gameView = rootView.findViewById(id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.hobby;
      TextView hobby = rootView.findViewById(id);
      if (hobby == null) {
        break missingId;
      }

      id = R.id.hobby_indicator;
      ImageView hobbyIndicator = rootView.findViewById(id);
      if (hobbyIndicator == null) {
        break missingId;
      }

      id = R.id.hobbycell;
      RelativeLayout hobbyCell = rootView.findViewById(id);
      if (hobbyCell == null) {
        break missingId;
      }

      id = R.id.hobbycell_bottom_line;
      ImageView hobbyCellBottomLine = rootView.findViewById(id);
      if (hobbyCellBottomLine == null) {
        break missingId;
      }

      id = R.id.hobbytip;
      TextView hobbyTip = rootView.findViewById(id);
      if (hobbyTip == null) {
        break missingId;
      }

      id = R.id.hobbyview;
      TextView hobbyView = rootView.findViewById(id);
      if (hobbyView == null) {
        break missingId;
      }

      id = R.id.movie;
      TextView movie = rootView.findViewById(id);
      if (movie == null) {
        break missingId;
      }

      id = R.id.movie_indicator;
      ImageView movieIndicator = rootView.findViewById(id);
      if (movieIndicator == null) {
        break missingId;
      }

      id = R.id.moviecell;
      RelativeLayout movieCell = rootView.findViewById(id);
      if (movieCell == null) {
        break missingId;
      }

      id = R.id.moviecell_bottom_line;
      ImageView movieCellBottomLine = rootView.findViewById(id);
      if (movieCellBottomLine == null) {
        break missingId;
      }

      id = R.id.movietip;
      TextView movieTip = rootView.findViewById(id);
      if (movieTip == null) {
        break missingId;
      }

      id = R.id.movieview;
      TextView movieView = rootView.findViewById(id);
      if (movieView == null) {
        break missingId;
      }

      id = R.id.music;
      TextView music = rootView.findViewById(id);
      if (music == null) {
        break missingId;
      }

      id = R.id.music_indicator;
      ImageView musicIndicator = rootView.findViewById(id);
      if (musicIndicator == null) {
        break missingId;
      }

      id = R.id.musiccell;
      RelativeLayout musicCell = rootView.findViewById(id);
      if (musicCell == null) {
        break missingId;
      }

      id = R.id.musiccell_bottom_line;
      ImageView musicCellBottomLine = rootView.findViewById(id);
      if (musicCellBottomLine == null) {
        break missingId;
      }

      id = R.id.musictip;
      TextView musicTip = rootView.findViewById(id);
      if (musicTip == null) {
        break missingId;
      }

      id = R.id.musicview;
      TextView musicView = rootView.findViewById(id);
      if (musicView == null) {
        break missingId;
      }

      id = R.id.sport;
      TextView sport = rootView.findViewById(id);
      if (sport == null) {
        break missingId;
      }

      // Looks up sportcell_bottom_line before sports_indicator to match the field order; every
      // other group checks its indicator first.
      id = R.id.sportcell_bottom_line;
      ImageView sportsCellBottomLine = rootView.findViewById(id);
      if (sportsCellBottomLine == null) {
        break missingId;
      }

      id = R.id.sports_indicator;
      ImageView sportsIndicator = rootView.findViewById(id);
      if (sportsIndicator == null) {
        break missingId;
      }

      id = R.id.sportscell;
      RelativeLayout sportsCell = rootView.findViewById(id);
      if (sportsCell == null) {
        break missingId;
      }

      id = R.id.sportstip;
      TextView sportsTip = rootView.findViewById(id);
      if (sportsTip == null) {
        break missingId;
      }

      id = R.id.sportsview;
      TextView sportsView = rootView.findViewById(id);
      if (sportsView == null) {
        break missingId;
      }

      // Reached only when all 42 lookups succeeded. The cast of rootView to LinearLayout throws
      // ClassCastException if the layout's root is another type.
      return new ProfileMyInterestLayoutBinding((LinearLayout) rootView, book, bookIndicator,
          bookCell, bookCellBottomLine, bookTip, bookView, comic, comicIndicator, comicCell,
          comicCellBottomLine, comicTip, comicView, game, gameIndicator, gameCell,
          gameCellBottomLine, gameTip, gameView, hobby, hobbyIndicator, hobbyCell,
          hobbyCellBottomLine, hobbyTip, hobbyView, movie, movieIndicator, movieCell,
          movieCellBottomLine, movieTip, movieView, music, musicIndicator, musicCell,
          musicCellBottomLine, musicTip, musicView, sport, sportsCellBottomLine, sportsIndicator,
          sportsCell, sportsTip, sportsView);
    }
    // Turns the integer ID into its full resource name in package:type/entry form. For example, a
    // layout without comictip passes the ten earlier book and comic checks, stops at comictip, and
    // the message ends with <package>:id/comictip.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
