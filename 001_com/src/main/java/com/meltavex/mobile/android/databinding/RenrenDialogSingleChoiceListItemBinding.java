/*
 * Binds a single-choice dialog row, the renren_dialog_single_choice_list_item resource with a
 * LinearLayout root, to its check image and its label text. inflate creates the row and passes it
 * to bind. bind finds menu_check_box and then menu_text, and builds the binding only if both
 * exist.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class RenrenDialogSingleChoiceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The check mark is an ImageView, not a CheckBox, so any checked state has to be shown by
   * changing its image.
   */
  @NonNull
  public final ImageView menuCheckBox;

  @NonNull
  public final TextView menuText;

  private RenrenDialogSingleChoiceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView menuCheckBox, @NonNull TextView menuText) {
    this.rootView = rootView;
    this.menuCheckBox = menuCheckBox;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenrenDialogSingleChoiceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrenDialogSingleChoiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent supplies only layout params and the returned
    // view is the row itself. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.renren_dialog_single_choice_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrenDialogSingleChoiceListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Breaking out skips the constructor. For example, a row missing menu_text leaves id at
    // R.id.menu_text, and that id is the one reported.
    missingId: {
      id = R.id.menu_check_box;
      ImageView menuCheckBox = rootView.findViewById(id);
      if (menuCheckBox == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = rootView.findViewById(id);
      if (menuText == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, and otherwise this cast throws ClassCastException.
      return new RenrenDialogSingleChoiceListItemBinding((LinearLayout) rootView, menuCheckBox,
          menuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
