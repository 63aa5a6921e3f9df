/*
 * Binds a dialog layout whose root is a FrameLayout containing a message text, a title2 text and a
 * buttons row with leave_cancel and leave_confirm. The inflate overloads build the tree and pass
 * it to bind, which checks the five ids in order. bind returns a fully populated binding, or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveroomNewstarPkLiveDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView leaveCancel;

  @NonNull
  public final TextView leaveConfirm;

  @NonNull
  public final TextView liveRoomMsg;

  @NonNull
  public final TextView title2;

  private LiveroomNewstarPkLiveDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView leaveCancel,
      @NonNull TextView leaveConfirm, @NonNull TextView liveRoomMsg, @NonNull TextView title2) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.leaveCancel = leaveCancel;
    this.leaveConfirm = leaveConfirm;
    this.liveRoomMsg = liveRoomMsg;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Typed as FrameLayout so callers can use its layout methods without casting.
    return rootView;
  }

  @NonNull
  public static LiveroomNewstarPkLiveDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, and with no parent the root's layout_ attributes have no container to
    // build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveroomNewstarPkLiveDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root; the separate addView step below
    // is what attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.liveroom_newstar_pk_live_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveroomNewstarPkLiveDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order buttons_layout, leave_cancel, leave_confirm, live_room_msg, title2;
    // id holds the current one so the throw after the block can name it.
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.leave_cancel;
      TextView leaveCancel = rootView.findViewById(id);
      if (leaveCancel == null) {
        break missingId;
      }

      id = R.id.leave_confirm;
      TextView leaveConfirm = rootView.findViewById(id);
      if (leaveConfirm == null) {
        break missingId;
      }

      id = R.id.live_room_msg;
      TextView liveRoomMsg = rootView.findViewById(id);
      if (liveRoomMsg == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException for any other root
      // element.
      return new LiveroomNewstarPkLiveDialogLayoutBinding((FrameLayout) rootView, buttonsLayout,
          leaveCancel, leaveConfirm, liveRoomMsg, title2);
    }
    // getResourceName turns the int id into its full resource name, so the message identifies the
    // layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
