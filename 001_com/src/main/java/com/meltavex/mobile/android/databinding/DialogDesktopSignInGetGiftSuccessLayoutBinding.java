/*
 * Gives typed access to the dialog_desktop_sign_in_get_gift_success_layout view: a RelativeLayout
 * root with a title text, a content text and an OK button. The inflate overloads inflate detached,
 * optionally add the result to the parent, and call bind, which resolves the three child views in
 * a fixed order and stops at the first one missing.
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

public final class DialogDesktopSignInGetGiftSuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commonDialogNoTitleContentTv;

  @NonNull
  public final Button dialogDesktopSignInGetGiftSuccessOkBtn;

  @NonNull
  public final TextView txtTitle;

  private DialogDesktopSignInGetGiftSuccessLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commonDialogNoTitleContentTv,
      @NonNull Button dialogDesktopSignInGetGiftSuccessOkBtn, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.commonDialogNoTitleContentTv = commonDialogNoTitleContentTv;
    this.dialogDesktopSignInGetGiftSuccessOkBtn = dialogDesktopSignInGetGiftSuccessOkBtn;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDesktopSignInGetGiftSuccessLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDesktopSignInGetGiftSuccessLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_desktop_sign_in_get_gift_success_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null here or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDesktopSignInGetGiftSuccessLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id pointing
    // at the view that was not found.
    missingId: {
      id = R.id.common_dialog_no_title_content_tv;
      TextView commonDialogNoTitleContentTv = (TextView) rootView.findViewById(id);
      if (commonDialogNoTitleContentTv == null) {
        break missingId;
      }

      id = R.id.dialog_desktop_sign_in_get_gift_success_ok_btn;
      Button dialogDesktopSignInGetGiftSuccessOkBtn = (Button) rootView.findViewById(id);
      if (dialogDesktopSignInGetGiftSuccessOkBtn == null) {
        break missingId;
      }

      // If both earlier views exist but txt_title does not, the exception message names txt_title,
      // not the earlier ids.
      id = R.id.txt_title;
      TextView txtTitle = (TextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout's RelativeLayout root; passing any other
      // view type fails here with a ClassCastException.
      return new DialogDesktopSignInGetGiftSuccessLayoutBinding((RelativeLayout) rootView,
          commonDialogNoTitleContentTv, dialogDesktopSignInGetGiftSuccessOkBtn, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
