/*
 * Wraps the popup_permission layout and exposes its root RelativeLayout, a RecyclerView and a
 * TextView as final fields. The inflate overloads inflate the layout and pass the root to bind,
 * which is also usable on an existing root. bind builds the instance only when both ids resolve.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PopupPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView permissionList;

  @NonNull
  public final TextView txCancel;

  private PopupPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView permissionList, @NonNull TextView txCancel) {
    this.rootView = rootView;
    this.permissionList = permissionList;
    this.txCancel = txCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through addView below, so the parent at most decides the
    // root's layout params.
    View root = inflater.inflate(R.layout.popup_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // These ids are written in camelCase in the layout, so the field names match the id names
      // exactly. permissionList is checked before txCancel, so if both are missing only
      // permissionList is named.
      id = R.id.permissionList;
      RecyclerView permissionList = rootView.findViewById(id);
      if (permissionList == null) {
        break missingId;
      }

      id = R.id.txCancel;
      TextView txCancel = rootView.findViewById(id);
      if (txCancel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, or ClassCastException is thrown after
      // both views are found.
      return new PopupPermissionBinding((RelativeLayout) rootView, permissionList, txCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
