/*
 * Holds typed references into the ranking panel layout, whose FrameLayout root contains a close
 * image, a text title, a second title group and a container for the ranking content. The inflate
 * overloads create the layout and hand it to bind. bind resolves the four children by id and, when
 * the layout lacks one, fails with that id's name.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveGameRankingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final LinearLayout rankingContentLayout;

  @NonNull
  public final LinearLayout secondTitle;

  /**
   * Private, so instances come only from bind, after all four lookups succeeded.
   */
  private LiveGameRankingLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView firstTitle, @NonNull LinearLayout rankingContentLayout,
      @NonNull LinearLayout secondTitle) {
    this.rootView = rootView;
    this.close = close;
    this.firstTitle = firstTitle;
    this.rankingContentLayout = rankingContentLayout;
    this.secondTitle = secondTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGameRankingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root is returned detached but given layout params from parent;
   * with true it is added to parent immediately, which requires parent to be non-null.
   */
  @NonNull
  public static LiveGameRankingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_game_ranking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to FrameLayout happens only after every lookup passes, so a root of another type
   * fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static LiveGameRankingLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = rootView.findViewById(id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.ranking_content_layout;
      LinearLayout rankingContentLayout = rootView.findViewById(id);
      if (rankingContentLayout == null) {
        break missingId;
      }

      id = R.id.second_title;
      LinearLayout secondTitle = rootView.findViewById(id);
      if (secondTitle == null) {
        break missingId;
      }

      return new LiveGameRankingLayoutBinding((FrameLayout) rootView, close, firstTitle,
          rankingContentLayout, secondTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
