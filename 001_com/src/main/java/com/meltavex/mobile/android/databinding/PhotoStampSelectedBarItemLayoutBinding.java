/*
 * Holds typed references to one selected-bar item from photo_stamp_selected_bar_item_layout: a
 * LinearLayout root with a text_content TextView and a text_line View. inflate hands the new root
 * to bind, which finds both by id and either builds the binding or throws naming the first view
 * that is absent.
 */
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

public final class PhotoStampSelectedBarItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final View textLine;

  private PhotoStampSelectedBarItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textContent, @NonNull View textLine) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.textLine = textLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoStampSelectedBarItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only used for the root's layout params; when attachToParent is true it must be
   * non-null for addView.
   */
  @NonNull
  public static PhotoStampSelectedBarItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_stamp_selected_bar_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoStampSelectedBarItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.text_content;
      TextView textContent = (TextView) rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_line;
      // Kept as a plain View without a cast, so any view class with this id is accepted.
      View textLine = rootView.findViewById(id);
      if (textLine == null) {
        break missingId;
      }

      // Both views were found; the root cast requires a LinearLayout root.
      return new PhotoStampSelectedBarItemLayoutBinding((LinearLayout) rootView, textContent,
          textLine);
    }
    // The failing id is converted to its resource name so the message shows the XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
