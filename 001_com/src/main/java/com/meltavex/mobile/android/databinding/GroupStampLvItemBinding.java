/*
 * Binds the group_stamp_lv_item layout: a RelativeLayout root with a single TextView. inflate
 * creates the layout and passes it to bind. bind returns the binding or throws a
 * NullPointerException naming the missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class GroupStampLvItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView groupNameTv;

  private GroupStampLvItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupNameTv) {
    this.root = rootView;
    this.groupNameTv = groupNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupStampLvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupStampLvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added to the parent separately, and only
    // when attachToParent is true, so true requires a non-null parent.
    View root = inflater.inflate(R.layout.group_stamp_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupStampLvItemBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way to reach the error path is for group_name_tv to be absent
    // under rootView.
    missingId: {
      id = R.id.group_name_tv;
      TextView groupNameTv = (TextView) rootView.findViewById(id);
      if (groupNameTv == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new GroupStampLvItemBinding((RelativeLayout) rootView, groupNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
