/*
 * Wraps the live_room_manager_list_dialog tree, binding its LinearLayout root, four TextViews and
 * a ListView. inflate builds the tree from that resource and passes the root to bind. bind looks
 * up the five children in a fixed order and calls the private constructor only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveRoomManagerListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView gagUser;

  @NonNull
  public final ListView liveRoomManagerList;

  @NonNull
  public final TextView setManager;

  @NonNull
  public final TextView title;

  private LiveRoomManagerListDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView gagUser, @NonNull ListView liveRoomManagerList,
      @NonNull TextView setManager, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.gagUser = gagUser;
    this.liveRoomManagerList = liveRoomManagerList;
    this.setManager = setManager;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomManagerListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomManagerListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that parent
    // accepts. The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.live_room_manager_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomManagerListDialogBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id, so a break leaves the failing ID there. For example,
    // a tree with cancel and gagUser but no live_room_manager_list reports live_room_manager_list.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.gagUser;
      TextView gagUser = rootView.findViewById(id);
      if (gagUser == null) {
        break missingId;
      }

      id = R.id.live_room_manager_list;
      ListView liveRoomManagerList = rootView.findViewById(id);
      if (liveRoomManagerList == null) {
        break missingId;
      }

      id = R.id.set_manager;
      TextView setManager = rootView.findViewById(id);
      if (setManager == null) {
        break missingId;
      }

      // findViewById searches the root and then its descendants and returns the first match, so
      // duplicate title IDs bind whichever view comes first in that order.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all five lookups succeed, so a wrong root type
      // throws ClassCastException rather than the missing-ID exception.
      return new LiveRoomManagerListDialogBinding((LinearLayout) rootView, cancel, gagUser,
          liveRoomManagerList, setManager, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
