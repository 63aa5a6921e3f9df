/*
 * Binds the anchor auth success layout to typed view fields. Both inflate overloads inflate
 * R.layout.activity_anchor_auth_success_layout and hand the root to bind. bind looks up each
 * required child by id in a fixed order. It then either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The root must be a RelativeLayout,
 * and it is exposed twice: through getRoot and through baseFrameLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ActivityAnchorAuthSuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  /**
   * Not looked up by id: bind stores the root view itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout baseFrameLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Private and reached only through bind after every lookup succeeded, so no field is ever null.
   */
  private ActivityAnchorAuthSuccessLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activityAnchorAuthSuccessCancelBtn,
      @NonNull Button activityAnchorAuthSuccessOkBtn,
      @NonNull RelativeLayout baseFramelayout,
      @NonNull TextView txtContent, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cancelButton = activityAnchorAuthSuccessCancelBtn;
    this.okButton = activityAnchorAuthSuccessOkBtn;
    this.baseFrameLayout = baseFramelayout;
    this.contentText = txtContent;
    this.titleText = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnchorAuthSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnchorAuthSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root rather than the
    // parent, and parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_anchor_auth_success_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnchorAuthSuccessLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_anchor_auth_success_cancel_btn;
      Button activityAnchorAuthSuccessCancelBtn = rootView.findViewById(id);
      if (activityAnchorAuthSuccessCancelBtn == null) {
        break missingId;
      }

      id = R.id.activity_anchor_auth_success_ok_btn;
      Button activityAnchorAuthSuccessOkBtn = rootView.findViewById(id);
      if (activityAnchorAuthSuccessOkBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, before the remaining two
      // lookups run.
      RelativeLayout baseFramelayout = (RelativeLayout) rootView;

      id = R.id.txt_content;
      TextView txtContent = rootView.findViewById(id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivityAnchorAuthSuccessLayoutBinding((RelativeLayout) rootView,
          activityAnchorAuthSuccessCancelBtn, activityAnchorAuthSuccessOkBtn, baseFramelayout,
          txtContent, txtTitle);
    }
    // id still holds the last id tried. For example, if only txt_title is missing, the three
    // earlier lookups pass and the message names the txt_title resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
