/*
 * Wraps the root RelativeLayout of the re-auth dialog layout together with its button and hint
 * text, so callers reach these views as fields instead of looking them up. The inflate methods
 * build the view tree and pass it to bind, which does the lookups once and fails fast if either
 * view is missing.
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

public final class WeixinReAuthDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAuth;

  @NonNull
  public final TextView textHint;

  private WeixinReAuthDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAuth,
      @NonNull TextView textHint) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeixinReAuthDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeixinReAuthDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then adding the root by hand, lets the parent supply
    // layout params while the layout's own root is still returned. Passing attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.weixin_re_auth_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeixinReAuthDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching. A break out of this block therefore leaves id
    // naming the first view not found, and that id becomes the resource name in the exception
    // message.
    missingId: {
      id = R.id.btn_auth;
      Button btnAuth = (Button) rootView.findViewById(id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = (TextView) rootView.findViewById(id);
      if (textHint == null) {
        break missingId;
      }

      // The cast requires the given view to be the layout's RelativeLayout root.
      return new WeixinReAuthDialogLayoutBinding((RelativeLayout) rootView, btnAuth, textHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
