/*
 * Binds the newsfeed_item_region_comment layout, rooted at a BorderLinearLayout, to fields for its
 * comment text, comment count, like counters and game section. Both inflate overloads go through
 * bind. bind resolves seven descendants by ID in a fixed order and, if any is absent, throws a
 * NullPointerException naming the first one missing. The root doubles as commentLayout, so that
 * field needs no lookup and cannot be reported missing. getRoot is narrowed to BorderLinearLayout,
 * so callers can use the subclass without a cast.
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
import com.meltavex.mobile.android.view.BorderLinearLayout;
import com.meltavex.mobile.android.view.TouchTextView;

public final class NewsfeedItemRegionCommentBinding implements ViewBinding {
  @NonNull
  private final BorderLinearLayout rootView;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView gameUserCount;

  @NonNull
  public final BorderLinearLayout commentLayout;

  @NonNull
  public final FrameLayout gameLayout;

  /**
   * The like section's container; the two like counters below are looked up separately, so code
   * that hides this layout must not assume the counters are hidden unless they sit inside it in
   * the layout.
   */
  @NonNull
  public final FrameLayout likeLayout;

  @NonNull
  public final TextView likeTotalCount;

  @NonNull
  public final TextView likeUserCount;

  @NonNull
  public final TouchTextView commentContent;

  private NewsfeedItemRegionCommentBinding(@NonNull BorderLinearLayout rootView,
      @NonNull TextView commentCount, @NonNull TextView gameUserCount,
      @NonNull BorderLinearLayout layoutComment, @NonNull FrameLayout layoutGame,
      @NonNull FrameLayout layoutLike, @NonNull TextView likeTotalCount,
      @NonNull TextView likeUserCount, @NonNull TouchTextView textviewCommentContent) {
    this.rootView = rootView;
    this.commentCount = commentCount;
    this.gameUserCount = gameUserCount;
    this.commentLayout = layoutComment;
    this.gameLayout = layoutGame;
    this.likeLayout = layoutLike;
    this.likeTotalCount = likeTotalCount;
    this.likeUserCount = likeUserCount;
    this.commentContent = textviewCommentContent;
  }

  @Override
  @NonNull
  public BorderLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_region_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionCommentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // For example, if layout_game is absent, the block exits after comment_count and
    // game_user_count have been found. id then equals R.id.layout_game, and the exception message
    // ends with that ID's resource name.
    missingId: {
      id = R.id.comment_count;
      TextView commentCount = rootView.findViewById(id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.game_user_count;
      TextView gameUserCount = rootView.findViewById(id);
      if (gameUserCount == null) {
        break missingId;
      }

      // Taken from the root between two lookups. Being a cast, it never breaks out of the block;
      // it fails only if the root is not a BorderLinearLayout.
      BorderLinearLayout commentLayout = (BorderLinearLayout) rootView;

      id = R.id.layout_game;
      FrameLayout gameLayout = rootView.findViewById(id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.layout_like;
      FrameLayout likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_total_count;
      TextView likeTotalCount = rootView.findViewById(id);
      if (likeTotalCount == null) {
        break missingId;
      }

      id = R.id.like_user_count;
      TextView likeUserCount = rootView.findViewById(id);
      if (likeUserCount == null) {
        break missingId;
      }

      id = R.id.textview_comment_content;
      // The target type is TouchTextView, so the view with this ID must be that class or a
      // subclass; otherwise the assignment throws ClassCastException instead of the missing-view
      // error.
      TouchTextView commentContent = rootView.findViewById(id);
      if (commentContent == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as commentLayout, so both fields refer to the
      // same BorderLinearLayout.
      return new NewsfeedItemRegionCommentBinding((BorderLinearLayout) rootView, commentCount,
          gameUserCount, commentLayout, gameLayout, likeLayout, likeTotalCount, likeUserCount,
          commentContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
