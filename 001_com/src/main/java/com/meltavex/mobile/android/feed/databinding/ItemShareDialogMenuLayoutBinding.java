package com.meltavex.mobile.android.feed.databinding;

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
import java.util.Objects;

/**
 * Binding for item_share_dialog_menu_layout: one share target, its icon above its name.
 */
public final class ItemShareDialogMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  private ItemShareDialogMenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareDialogMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareDialogMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_dialog_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareDialogMenuLayoutBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    ImageView iconView = (ImageView) rootView.findViewById(R.id.icon_view);
    if (iconView == null) {
      throw new NullPointerException("Missing required view with ID: icon_view");
    }
    TextView nameView = (TextView) rootView.findViewById(R.id.name_view);
    if (nameView == null) {
      throw new NullPointerException("Missing required view with ID: name_view");
    }
    return new ItemShareDialogMenuLayoutBinding((LinearLayout) rootView, iconView, nameView);
  }
}
