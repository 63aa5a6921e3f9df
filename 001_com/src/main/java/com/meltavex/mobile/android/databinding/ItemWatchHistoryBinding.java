/*
 * Wraps the watch-history list item layout in one object: a RelativeLayout root holding three
 * ImageViews, two nested RelativeLayouts and a name TextView, each exposed as a public field. Both
 * inflate overloads end in bind, and so does code that already holds the view. bind resolves every
 * child by id once and stops with a NullPointerException naming the first id it cannot find, so
 * callers can keep the binding instead of repeating findViewById.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ItemWatchHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIconLive;

  @NonNull
  public final ImageView ivLiveHead;

  @NonNull
  public final ImageView ivSelectDel;

  @NonNull
  public final RelativeLayout rlIsLiveBroadcast;

  @NonNull
  public final RelativeLayout rlSelectDel;

  @NonNull
  public final TextView tvLiveName;

  private ItemWatchHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIconLive, @NonNull ImageView ivLiveHead,
      @NonNull ImageView ivSelectDel, @NonNull RelativeLayout rlIsLiveBroadcast,
      @NonNull RelativeLayout rlSelectDel, @NonNull TextView tvLiveName) {
    this.rootView = rootView;
    this.ivIconLive = ivIconLive;
    this.ivLiveHead = ivLiveHead;
    this.ivSelectDel = ivSelectDel;
    this.rlIsLiveBroadcast = rlIsLiveBroadcast;
    this.rlSelectDel = rlSelectDel;
    this.tvLiveName = tvLiveName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build layout params from, so the root's
    // own layout_ attributes are dropped; use the three-argument overload when the view will live
    // inside a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params, and attaching is left to
    // the check below. When attachToParent is true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_watch_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first id, in this order,
    // that findViewById did not find under rootView.
    missingId: {
      id = R.id.iv_icon_live;
      ImageView ivIconLive = rootView.findViewById(id);
      if (ivIconLive == null) {
        break missingId;
      }

      id = R.id.iv_live_head;
      ImageView ivLiveHead = rootView.findViewById(id);
      if (ivLiveHead == null) {
        break missingId;
      }

      id = R.id.iv_select_del;
      ImageView ivSelectDel = rootView.findViewById(id);
      if (ivSelectDel == null) {
        break missingId;
      }

      id = R.id.rl_is_live_broadcast;
      RelativeLayout rlIsLiveBroadcast = rootView.findViewById(id);
      if (rlIsLiveBroadcast == null) {
        break missingId;
      }

      id = R.id.rl_select_del;
      RelativeLayout rlSelectDel = rootView.findViewById(id);
      if (rlSelectDel == null) {
        break missingId;
      }

      id = R.id.tv_live_name;
      TextView tvLiveName = rootView.findViewById(id);
      if (tvLiveName == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the bound root is
      // not a RelativeLayout.
      return new ItemWatchHistoryBinding((RelativeLayout) rootView, ivIconLive, ivLiveHead,
          ivSelectDel, rlIsLiveBroadcast, rlSelectDel, tvLiveName);
    }
    // Converts the numeric id into its full resource name for the message, so a missing name label
    // reports the tv_live_name entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
