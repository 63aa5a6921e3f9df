/*
 * Wraps a grouped stamp item whose RelativeLayout root holds a name row, a name label and a stamp
 * grid, each exposed as a typed field. The inflate overloads build the tree from the layout
 * resource. bind then resolves the three children in order before the private constructor stores
 * them. If any one child is missing, bind throws instead of returning a partial binding.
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
import com.meltavex.mobile.android.publisher.NoScrollGridView;

public final class CategoryTabGroupStampItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout groupNameLayout;

  @NonNull
  public final TextView groupNameView;

  @NonNull
  public final NoScrollGridView groupStampGrid;

  /**
   * Parameters use the short Ll, Tv and Gv endings of the layout IDs, while the fields spell out
   * Layout, View and Grid.
   */
  private CategoryTabGroupStampItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout groupNameLl, @NonNull TextView groupNameTv,
      @NonNull NoScrollGridView groupStampGv) {
    this.rootView = rootView;
    this.groupNameLayout = groupNameLl;
    this.groupNameView = groupNameTv;
    this.groupStampGrid = groupStampGv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTabGroupStampItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryTabGroupStampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params during inflation; the explicit addView attaches the
    // row and requires a non-null parent.
    View root = inflater.inflate(R.layout.category_tab_group_stamp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTabGroupStampItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The search order is row, label, grid. With the row present but the label absent, id is
      // left at the label's ID and the message names the label.
      id = R.id.group_name_ll;
      LinearLayout groupNameLayout = rootView.findViewById(id);
      if (groupNameLayout == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameView = rootView.findViewById(id);
      if (groupNameView == null) {
        break missingId;
      }

      id = R.id.group_stamp_gv;
      NoScrollGridView groupStampGrid = rootView.findViewById(id);
      if (groupStampGrid == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown.
      return new CategoryTabGroupStampItemBinding((RelativeLayout) rootView, groupNameLayout,
          groupNameView, groupStampGrid);
    }
    // The numeric ID becomes its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
