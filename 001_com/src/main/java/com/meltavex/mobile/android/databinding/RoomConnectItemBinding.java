/*
 * Binds one row of a room connection list. inflate builds the tree from
 * R.layout.room_connect_item, and bind finds the rounded head image and the name and status texts
 * by id. It keeps them with the FrameLayout root in final fields, which callers use to fill the
 * row. A layout missing any of the three views makes bind throw instead of returning.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class RoomConnectItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RoundedImageView head;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  /**
   * Only bind calls this, after confirming all three views exist.
   */
  private RoomConnectItemBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView head,
      @NonNull TextView name, @NonNull TextView status) {
    this.root = rootView;
    this.head = head;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoomConnectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomConnectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Passing attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.room_connect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomConnectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById returns a generic type. If the view under this id is not a RoundedImageView,
      // the assignment throws ClassCastException rather than reaching the null check.
      id = R.id.room_connect_head;
      RoundedImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.room_connect_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.room_connect_status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout, or this cast throws ClassCastException.
      return new RoomConnectItemBinding((FrameLayout) rootView, head, name, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
