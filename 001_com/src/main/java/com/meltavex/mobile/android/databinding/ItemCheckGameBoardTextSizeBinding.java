package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for item_check_game_board_text_size: a size label, its preview and the selected
 * marker. layoutItem is the row's root.
 */
public final class ItemCheckGameBoardTextSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvSizeName;

  @NonNull
  public final View viewSelected;

  @NonNull
  public final View viewSizePreview;

  private ItemCheckGameBoardTextSizeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutItem, @NonNull TextView tvSizeName,
      @NonNull View viewSelected, @NonNull View viewSizePreview) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.tvSizeName = tvSizeName;
    this.viewSelected = viewSelected;
    this.viewSizePreview = viewSizePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckGameBoardTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckGameBoardTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check_game_board_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckGameBoardTextSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_size_name;
      TextView tvSizeName = rootView.findViewById(id);
      if (tvSizeName == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = rootView.findViewById(id);
      if (viewSelected == null) {
        break missingId;
      }

      id = R.id.view_size_preview;
      View viewSizePreview = rootView.findViewById(id);
      if (viewSizePreview == null) {
        break missingId;
      }

      LinearLayout layoutItem = (LinearLayout) rootView;
      return new ItemCheckGameBoardTextSizeBinding((LinearLayout) rootView, layoutItem, tvSizeName,
          viewSelected, viewSizePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
