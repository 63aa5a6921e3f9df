/*
 * Binds the live_common_newyear_red layout into a holder that keeps the FrameLayout root and five
 * looked-up children: two TextViews, an AutoAttachRecyclingImageView, a ProgressBar and a
 * RelativeLayout. It also keeps the root a second time as livePackLayout. inflate builds the tree,
 * attaches it to the parent if asked, and passes it to bind. bind checks the children in a fixed
 * order and either returns the holder or throws with the first missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveCommonNewyearRedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final AutoAttachRecyclingImageView hintIcon;

  @NonNull
  public final TextView livePackCountDown;

  /**
   * This is the same object as rootView, since bind assigns the root itself here rather than
   * searching for it by id.
   */
  @NonNull
  public final FrameLayout livePackLayout;

  @NonNull
  public final ProgressBar springMoveProgress;

  @NonNull
  public final RelativeLayout springMoveProgressLayout;

  /**
   * The constructor is private, so a holder can only come from bind, and that path passes views
   * already checked for null.
   */
  private LiveCommonNewyearRedBinding(@NonNull FrameLayout rootView, @NonNull TextView hint,
      @NonNull AutoAttachRecyclingImageView hintIcon, @NonNull TextView livePackCountDown,
      @NonNull FrameLayout livePackLayout, @NonNull ProgressBar springMoveProgress,
      @NonNull RelativeLayout springMoveProgressLayout) {
    this.rootView = rootView;
    this.hint = hint;
    this.hintIcon = hintIcon;
    this.livePackCountDown = livePackCountDown;
    this.livePackLayout = livePackLayout;
    this.springMoveProgress = springMoveProgress;
    this.springMoveProgressLayout = springMoveProgressLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCommonNewyearRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCommonNewyearRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to LayoutInflater only to produce matching layout parameters. Passing
    // false makes inflate return this layout's root instead of the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.live_common_newyear_red, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCommonNewyearRedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = (TextView) rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hint_icon;
      AutoAttachRecyclingImageView hintIcon = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (hintIcon == null) {
        break missingId;
      }

      id = R.id.live_pack_count_down;
      TextView livePackCountDown = (TextView) rootView.findViewById(id);
      if (livePackCountDown == null) {
        break missingId;
      }

      // The root stands in for livePackLayout directly, so no id is checked for it. The cast
      // throws ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout livePackLayout = (FrameLayout) rootView;

      id = R.id.spring_move_progress;
      ProgressBar springMoveProgress = (ProgressBar) rootView.findViewById(id);
      if (springMoveProgress == null) {
        break missingId;
      }

      id = R.id.spring_move_progress_layout;
      RelativeLayout springMoveProgressLayout = (RelativeLayout) rootView.findViewById(id);
      if (springMoveProgressLayout == null) {
        break missingId;
      }

      return new LiveCommonNewyearRedBinding((FrameLayout) rootView, hint, hintIcon,
          livePackCountDown, livePackLayout, springMoveProgress, springMoveProgressLayout);
    }
    // getResourceName returns the full "package:id/name" form. For example, if the first three
    // checks pass and spring_move_progress is absent, id holds R.id.spring_move_progress and the
    // message ends with ":id/spring_move_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
