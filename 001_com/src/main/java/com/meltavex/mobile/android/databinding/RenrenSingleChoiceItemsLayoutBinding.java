/*
 * Wraps the single-choice list dialog layout. inflate builds the view tree from
 * R.layout.renren_single_choice_items_layout and passes it to bind, which finds the title, list,
 * button row and three buttons by id and stores them in final fields. Callers then use those
 * fields and getRoot, with no further lookups. A missing view makes binding throw instead of
 * returning.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class RenrenSingleChoiceItemsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button neutralBtn;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances come only from bind, after it has checked that each view exists.
   */
  private RenrenSingleChoiceItemsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull Button cancelBtn, @NonNull ListView listView,
      @NonNull Button neutralBtn, @NonNull Button okBtn, @NonNull TextView titleView) {
    this.root = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cancelBtn = cancelBtn;
    this.listView = listView;
    this.neutralBtn = neutralBtn;
    this.okBtn = okBtn;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RenrenSingleChoiceItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrenSingleChoiceItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The addView below does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.renren_single_choice_items_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrenSingleChoiceItemsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in a fixed order, starting with buttons_layout. If several are missing,
      // the error names the first one reached.
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.renren_dialog_cancel_btn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.renren_dialog_list_view;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.renren_dialog_neutral_btn;
      Button neutralBtn = rootView.findViewById(id);
      if (neutralBtn == null) {
        break missingId;
      }

      id = R.id.renren_dialog_ok_btn;
      Button okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.renren_dialog_title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new RenrenSingleChoiceItemsLayoutBinding((FrameLayout) rootView, buttonsLayout,
          cancelBtn, listView, neutralBtn, okBtn, titleView);
    }
    // Resolves the int id to its resource name, in the form package:id/name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
