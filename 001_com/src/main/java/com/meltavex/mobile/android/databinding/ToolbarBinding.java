/*
 * Wraps the inflated toolbar layout in fields that are looked up once, so callers do not search
 * the tree again. The root is a LinearLayout holding three buttons. Both inflate overloads end in
 * bind, which checks each required id in turn and stops at the first one it cannot find. getRoot
 * hands back the root, to be used as a content view or added as a child.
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

public final class ToolbarBinding implements ViewBinding {
  /**
   * This is the same object as toolbar. Keeping it private leaves getRoot as the one typed route
   * to it for the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final Button toolbarBtn1;

  @NonNull
  public final Button toolbarBtn2;

  @NonNull
  public final Button toolbarBtn3;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toolbar,
      @NonNull Button toolbarBtn1, @NonNull Button toolbarBtn2, @NonNull Button toolbarBtn3) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarBtn1 = toolbarBtn1;
    this.toolbarBtn2 = toolbarBtn2;
    this.toolbarBtn3 = toolbarBtn3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root, which
    // is what bind needs, while parent still supplies matching LayoutParams. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the toolbar field. This cast runs before any lookup, so a root that is
      // not a LinearLayout fails with ClassCastException rather than the missing-id message.
      LinearLayout toolbar = (LinearLayout) rootView;

      id = R.id.toolbar_btn1;
      Button toolbarBtn1 = rootView.findViewById(id);
      if (toolbarBtn1 == null) {
        break missingId;
      }

      id = R.id.toolbar_btn2;
      Button toolbarBtn2 = rootView.findViewById(id);
      if (toolbarBtn2 == null) {
        break missingId;
      }

      id = R.id.toolbar_btn3;
      Button toolbarBtn3 = rootView.findViewById(id);
      if (toolbarBtn3 == null) {
        break missingId;
      }

      return new ToolbarBinding((LinearLayout) rootView, toolbar, toolbarBtn1, toolbarBtn2,
          toolbarBtn3);
    }
    // id still holds the last id tried, which is the one that was not found. For example, with
    // toolbar_btn1 and toolbar_btn2 present and toolbar_btn3 absent, the message names
    // toolbar_btn3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
