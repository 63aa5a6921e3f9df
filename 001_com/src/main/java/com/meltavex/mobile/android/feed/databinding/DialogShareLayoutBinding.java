package com.meltavex.mobile.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import java.util.Objects;

/**
 * Binding for dialog_share_layout: the share dialog's title, two menu rows and the divider between them.
 */
public final class DialogShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView topMenuList;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView bottomMenuList;

  private DialogShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull RecyclerView topMenuList, @NonNull View divider, @NonNull RecyclerView bottomMenuList) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.topMenuList = topMenuList;
    this.divider = divider;
    this.bottomMenuList = bottomMenuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLayoutBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    TextView titleView = (TextView) rootView.findViewById(R.id.title_view);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: title_view");
    }
    RecyclerView topMenuList = (RecyclerView) rootView.findViewById(R.id.top_menu_list);
    if (topMenuList == null) {
      throw new NullPointerException("Missing required view with ID: top_menu_list");
    }
    View divider = rootView.findViewById(R.id.divider);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: divider");
    }
    RecyclerView bottomMenuList = (RecyclerView) rootView.findViewById(R.id.bottom_menu_list);
    if (bottomMenuList == null) {
      throw new NullPointerException("Missing required view with ID: bottom_menu_list");
    }
    return new DialogShareLayoutBinding((LinearLayout) rootView, titleView, topMenuList, divider, bottomMenuList);
  }
}
