/*
 * Wraps the live_room_manage_confirm_dialog layout, binding its LinearLayout root and one required
 * Button found by ID. inflate builds the tree from that resource and passes it to bind, which
 * throws rather than return a binding without the button.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveRoomManageConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button renrenDialogOkBtn;

  private LiveRoomManageConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button renrenDialogOkBtn) {
    this.rootView = rootView;
    this.renrenDialogOkBtn = renrenDialogOkBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomManageConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomManageConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attachment, if requested, is the explicit
    // addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.live_room_manage_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomManageConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break here always reports renren_dialog_ok_btn through
      // getResourceName below.
      id = R.id.renren_dialog_ok_btn;
      Button renrenDialogOkBtn = rootView.findViewById(id);
      if (renrenDialogOkBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LiveRoomManageConfirmDialogBinding((LinearLayout) rootView, renrenDialogOkBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
