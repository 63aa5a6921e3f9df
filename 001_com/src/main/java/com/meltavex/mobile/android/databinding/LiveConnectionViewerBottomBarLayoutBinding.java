/*
 * Binds live_connection_viewer_bottom_bar_layout under a RelativeLayout root. Its twelve children
 * are four LinearLayouts named for ask, cancel, recall and wait, plus a button TextView and a tip
 * TextView for each of those names. The holder also exposes the root twice, as rootView and
 * liveConnectionBottomBarLayout. inflate creates the tree and passes it to bind. bind checks the
 * children in a fixed order and either returns the holder or throws for the first missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * A view binding object for the corresponding layout file
 *  live_connection_viewer_bottom_bar_layout.xml.
 */
public final class LiveConnectionViewerBottomBarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView askButton;

  @NonNull
  public final TextView askTip;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView cancelTip;

  @NonNull
  public final LinearLayout liveConnectionAskLayout;

  /**
   * This is the same object as rootView; bind assigns the root itself, so this field carries no
   * separate id check.
   */
  @NonNull
  public final RelativeLayout liveConnectionBottomBarLayout;

  @NonNull
  public final LinearLayout liveConnectionCancelLayout;

  @NonNull
  public final LinearLayout liveConnectionRecallLayout;

  @NonNull
  public final LinearLayout liveConnectionWaitLayout;

  @NonNull
  public final TextView recallButton;

  @NonNull
  public final TextView recallTip;

  @NonNull
  public final TextView waitButton;

  @NonNull
  public final TextView waitTip;

  private LiveConnectionViewerBottomBarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView askButton, @NonNull TextView askTip, @NonNull TextView cancelButton,
      @NonNull TextView cancelTip, @NonNull LinearLayout liveConnectionAskLayout,
      @NonNull RelativeLayout liveConnectionBottomBarLayout,
      @NonNull LinearLayout liveConnectionCancelLayout,
      @NonNull LinearLayout liveConnectionRecallLayout,
      @NonNull LinearLayout liveConnectionWaitLayout, @NonNull TextView recallButton,
      @NonNull TextView recallTip, @NonNull TextView waitButton, @NonNull TextView waitTip) {
    this.rootView = rootView;
    this.askButton = askButton;
    this.askTip = askTip;
    this.cancelButton = cancelButton;
    this.cancelTip = cancelTip;
    this.liveConnectionAskLayout = liveConnectionAskLayout;
    this.liveConnectionBottomBarLayout = liveConnectionBottomBarLayout;
    this.liveConnectionCancelLayout = liveConnectionCancelLayout;
    this.liveConnectionRecallLayout = liveConnectionRecallLayout;
    this.liveConnectionWaitLayout = liveConnectionWaitLayout;
    this.recallButton = recallButton;
    this.recallTip = recallTip;
    this.waitButton = waitButton;
    this.waitTip = waitTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveConnectionViewerBottomBarLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, inflate gives the root no parent-derived layout parameters and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveConnectionViewerBottomBarLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the bar's own root, which bind requires; the parent only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.live_connection_viewer_bottom_bar_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveConnectionViewerBottomBarLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ask_button;
      TextView askButton = (TextView) rootView.findViewById(id);
      if (askButton == null) {
        break missingId;
      }

      id = R.id.ask_tip;
      TextView askTip = (TextView) rootView.findViewById(id);
      if (askTip == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = (TextView) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_tip;
      TextView cancelTip = (TextView) rootView.findViewById(id);
      if (cancelTip == null) {
        break missingId;
      }

      id = R.id.live_connection_ask_layout;
      LinearLayout liveConnectionAskLayout = (LinearLayout) rootView.findViewById(id);
      if (liveConnectionAskLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout midway, once the first five children are found. A root
      // of another class throws ClassCastException here, before the remaining lookups run.
      RelativeLayout liveConnectionBottomBarLayout = (RelativeLayout) rootView;

      id = R.id.live_connection_cancel_layout;
      LinearLayout liveConnectionCancelLayout = (LinearLayout) rootView.findViewById(id);
      if (liveConnectionCancelLayout == null) {
        break missingId;
      }

      id = R.id.live_connection_recall_layout;
      LinearLayout liveConnectionRecallLayout = (LinearLayout) rootView.findViewById(id);
      if (liveConnectionRecallLayout == null) {
        break missingId;
      }

      id = R.id.live_connection_wait_layout;
      LinearLayout liveConnectionWaitLayout = (LinearLayout) rootView.findViewById(id);
      if (liveConnectionWaitLayout == null) {
        break missingId;
      }

      id = R.id.recall_button;
      TextView recallButton = (TextView) rootView.findViewById(id);
      if (recallButton == null) {
        break missingId;
      }

      id = R.id.recall_tip;
      TextView recallTip = (TextView) rootView.findViewById(id);
      if (recallTip == null) {
        break missingId;
      }

      id = R.id.wait_button;
      TextView waitButton = (TextView) rootView.findViewById(id);
      if (waitButton == null) {
        break missingId;
      }

      id = R.id.wait_tip;
      TextView waitTip = (TextView) rootView.findViewById(id);
      if (waitTip == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView; the earlier cast has already confirmed
      // its type by this point.
      return new LiveConnectionViewerBottomBarLayoutBinding((RelativeLayout) rootView, askButton,
          askTip, cancelButton, cancelTip, liveConnectionAskLayout, liveConnectionBottomBarLayout,
          liveConnectionCancelLayout, liveConnectionRecallLayout, liveConnectionWaitLayout,
          recallButton, recallTip, waitButton, waitTip);
    }
    // If wait_tip is the only child absent, all eleven earlier lookups succeed, id is
    // R.id.wait_tip, and the message ends with ":id/wait_tip". If several children are missing,
    // only the first in this order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
