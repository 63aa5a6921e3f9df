/*
 * Provides typed access to one row of debug_info_list_item_view: a LinearLayout root with a
 * clear-cache button, content and tag text views and a selection radio button. The inflate methods
 * and bind share one path, with bind checking the four child IDs in order and throwing on the
 * first absent one.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DebugInfoListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clearCacheButton;

  @NonNull
  public final TextView infoContentText;

  @NonNull
  public final TextView infoTagText;

  @NonNull
  public final RadioButton selectedRadioButton;

  /**
   * Private so instances only come from bind, where each view is checked for null.
   */
  private DebugInfoListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button clearCacheButton, @NonNull TextView infoContentText,
      @NonNull TextView infoTagText, @NonNull RadioButton selectedRadioButton) {
    this.rootView = rootView;
    this.clearCacheButton = clearCacheButton;
    this.infoContentText = infoContentText;
    this.infoTagText = infoTagText;
    this.selectedRadioButton = selectedRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugInfoListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the row is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugInfoListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the row's LinearLayout root that bind needs.
    View root = inflater.inflate(R.layout.debug_info_list_item_view, parent, false);
    // When attaching, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugInfoListItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the first ID that had no view, skipping the
    // constructor.
    missingId: {
      id = R.id.debug_clear_cache_btn;
      Button clearCacheButton = rootView.findViewById(id);
      if (clearCacheButton == null) {
        break missingId;
      }

      id = R.id.debug_info_content;
      TextView infoContentText = rootView.findViewById(id);
      if (infoContentText == null) {
        break missingId;
      }

      id = R.id.debug_info_tag;
      TextView infoTagText = rootView.findViewById(id);
      if (infoTagText == null) {
        break missingId;
      }

      id = R.id.debug_selected_radio_btn;
      RadioButton selectedRadioButton = rootView.findViewById(id);
      if (selectedRadioButton == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-LinearLayout root fails with
      // ClassCastException after every child lookup has succeeded.
      return new DebugInfoListItemViewBinding((LinearLayout) rootView, clearCacheButton,
          infoContentText, infoTagText, selectedRadioButton);
    }
    // The message uses the resource name of the first missing ID, e.g. ending in
    // id/debug_clear_cache_btn when the button is absent, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
