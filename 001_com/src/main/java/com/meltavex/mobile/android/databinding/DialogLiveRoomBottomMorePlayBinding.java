/*
 * Wraps the dialog_live_room_bottom_more_play layout in a holder with a FrameLayout root and five
 * children: an ImageView, a RecyclerView, two TextViews and a plain View. Both inflate overloads
 * end in bind. bind looks up the children in a fixed order and throws a NullPointerException
 * naming the first id not found. When every lookup succeeds, it passes all five to the private
 * constructor. As a result, each field on a returned instance is non-null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DialogLiveRoomBottomMorePlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * closeImage comes from iv_dialog_live_room_bottom_more_play_close, listRecyclerView from
   * rcv_..._list, emptyText from tv_..._empty_text, titleText from tv_..._title, and
   * titleBottomLineView from v_..._title_bottom_line.
   */
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View titleBottomLineView;

  private DialogLiveRoomBottomMorePlayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDialogLiveRoomBottomMorePlayClose,
      @NonNull RecyclerView rcvDialogLiveRoomBottomMorePlayList,
      @NonNull TextView tvDialogLiveRoomBottomMorePlayEmptyText,
      @NonNull TextView tvDialogLiveRoomBottomMorePlayTitle,
      @NonNull View vDialogLiveRoomBottomMorePlayTitleBottomLine) {
    this.rootView = rootView;
    this.closeImage = ivDialogLiveRoomBottomMorePlayClose;
    this.listRecyclerView = rcvDialogLiveRoomBottomMorePlayList;
    this.emptyText = tvDialogLiveRoomBottomMorePlayEmptyText;
    this.titleText = tvDialogLiveRoomBottomMorePlayTitle;
    this.titleBottomLineView = vDialogLiveRoomBottomMorePlayTitleBottomLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveRoomBottomMorePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveRoomBottomMorePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_live_room_bottom_more_play, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveRoomBottomMorePlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_dialog_live_room_bottom_more_play_close;
      ImageView ivDialogLiveRoomBottomMorePlayClose = rootView.findViewById(id);
      if (ivDialogLiveRoomBottomMorePlayClose == null) {
        break missingId;
      }

      id = R.id.rcv_dialog_live_room_bottom_more_play_list;
      // The typed local requires the view at this id to be a RecyclerView or subclass; otherwise
      // the assignment throws ClassCastException rather than reaching the null check.
      RecyclerView rcvDialogLiveRoomBottomMorePlayList = rootView.findViewById(id);
      if (rcvDialogLiveRoomBottomMorePlayList == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_room_bottom_more_play_empty_text;
      TextView tvDialogLiveRoomBottomMorePlayEmptyText = rootView.findViewById(id);
      if (tvDialogLiveRoomBottomMorePlayEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_room_bottom_more_play_title;
      TextView tvDialogLiveRoomBottomMorePlayTitle = rootView.findViewById(id);
      if (tvDialogLiveRoomBottomMorePlayTitle == null) {
        break missingId;
      }

      id = R.id.v_dialog_live_room_bottom_more_play_title_bottom_line;
      // Typed as plain View, so any view class at this id is accepted and only its absence fails.
      View vDialogLiveRoomBottomMorePlayTitleBottomLine = rootView.findViewById(id);
      if (vDialogLiveRoomBottomMorePlayTitleBottomLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new DialogLiveRoomBottomMorePlayBinding((FrameLayout) rootView,
          ivDialogLiveRoomBottomMorePlayClose, rcvDialogLiveRoomBottomMorePlayList,
          tvDialogLiveRoomBottomMorePlayEmptyText, tvDialogLiveRoomBottomMorePlayTitle,
          vDialogLiveRoomBottomMorePlayTitleBottomLine);
    }
    // Example: if the RecyclerView and the title TextView are both absent, id holds
    // rcv_dialog_live_room_bottom_more_play_list when the block is left, because that check is
    // second of five and the later checks never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
