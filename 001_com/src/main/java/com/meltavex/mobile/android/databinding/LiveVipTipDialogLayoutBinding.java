/*
 * Binds a dialog layout with a RelativeLayout root that holds a title, a message and a row of
 * cancel and confirm texts. The inflate overloads create the tree and pass it to bind, which looks
 * up the five children in a fixed order. bind builds the binding only when every child is found;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class LiveVipTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView liveTipMsg;

  @NonNull
  public final TextView tipTitle;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   */
  private LiveVipTipDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView cancel, @NonNull TextView confirm,
      @NonNull TextView liveTipMsg, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cancel = cancel;
    this.confirm = confirm;
    this.liveTipMsg = liveTipMsg;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVipTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment: the caller places getRoot() itself, and the root's layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVipTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root instead of parent, which bind
    // needs; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.live_vip_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVipTipDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so leaving this block with break leaves id set to the view
    // that was missing.
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.live_tip_msg;
      TextView liveTipMsg = rootView.findViewById(id);
      if (liveTipMsg == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = rootView.findViewById(id);
      if (tipTitle == null) {
        break missingId;
      }

      // buttonsLayout is bound by its own id, separately from cancel and confirm, even though
      // those two texts may sit inside it.
      return new LiveVipTipDialogLayoutBinding((RelativeLayout) rootView, buttonsLayout, cancel,
          confirm, liveTipMsg, tipTitle);
    }
    // Only the first missing id in the order buttons_layout, cancel, confirm, live_tip_msg,
    // tip_title is reported; for example, with confirm and tip_title both absent, the message
    // names confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
