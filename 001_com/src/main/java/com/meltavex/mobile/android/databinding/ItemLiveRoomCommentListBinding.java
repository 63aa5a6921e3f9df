/*
 * Wraps the layout item_live_room_comment_list, a FrameLayout root with one TextView, in a holder
 * with typed fields. inflate creates the views and calls bind, which looks up the child, fails
 * fast if it is absent and otherwise returns an immutable object whose content field and getRoot
 * give direct access without further lookups.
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

public final class ItemLiveRoomCommentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  private ItemLiveRoomCommentListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvItemLiveRoomCommentListContent) {
    this.rootView = rootView;
    this.content = tvItemLiveRoomCommentListContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveRoomCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveRoomCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true, the addView
    // below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_live_room_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveRoomCommentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      TextView tvItemLiveRoomCommentListContent = rootView.findViewById(R.id.tv_item_live_room_comment_list_content);
      if (tvItemLiveRoomCommentListContent == null) {
        id = R.id.tv_item_live_room_comment_list_content;
        break missingId;
      }

      // The cast needs a FrameLayout root; content is the view with id
      // tv_item_live_room_comment_list_content.
      return new ItemLiveRoomCommentListBinding((FrameLayout) rootView,
          tvItemLiveRoomCommentListContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // The failure is an unchecked NullPointerException, so it also reaches callers of inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
