/*
 * Binds the common_dialog_no_title_layout views to typed fields for a content text, an OK button
 * and a title text under a RelativeLayout root. inflate creates the layout and passes its root to
 * bind. bind finds the three children by id and throws a NullPointerException naming the first one
 * missing.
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

public final class CommonDialogNoTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final Button okBtn;

  /**
   * Bound from txt_title, so the layout must contain that id, although the other two ids carry the
   * common_dialog_no_title prefix.
   */
  @NonNull
  public final TextView titleTv;

  private CommonDialogNoTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commonDialogNoTitleContentTv, @NonNull Button commonDialogNoTitleOkBtn,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.contentTv = commonDialogNoTitleContentTv;
    this.okBtn = commonDialogNoTitleOkBtn;
    this.titleTv = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogNoTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogNoTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards only on request; parent must then be non-null.
    View root = inflater.inflate(R.layout.common_dialog_no_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogNoTitleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.common_dialog_no_title_content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.common_dialog_no_title_ok_btn;
      Button okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new CommonDialogNoTitleLayoutBinding((RelativeLayout) rootView, contentTv, okBtn,
          titleTv);
    }
    // If only the OK button is absent, the lookups stop there and the message names
    // common_dialog_no_title_ok_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
