/*
 * Wraps the include_live_room_comment layout, a FrameLayout root around a single RecyclerView.
 * inflate creates the tree and passes it to bind. bind finds the RecyclerView by id and builds the
 * binding only if the view is present.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class IncludeLiveRoomCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcvLiveRoomCommentList;

  private IncludeLiveRoomCommentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcvLiveRoomCommentList) {
    this.rootView = rootView;
    this.rcvLiveRoomCommentList = rcvLiveRoomCommentList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveRoomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the FrameLayout root, not parent; attaching is done by addView
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.include_live_room_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveRoomCommentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rcv_live_room_comment_list;
      // One lookup over the root's subtree; if it fails, the exception below names
      // rcv_live_room_comment_list.
      RecyclerView rcvLiveRoomCommentList = rootView.findViewById(id);
      if (rcvLiveRoomCommentList == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new IncludeLiveRoomCommentBinding((FrameLayout) rootView, rcvLiveRoomCommentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
