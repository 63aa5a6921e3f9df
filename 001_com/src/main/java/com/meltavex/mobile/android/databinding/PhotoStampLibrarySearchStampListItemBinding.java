/*
 * Holds typed references to the two children of photo_stamp_library_search_stamp_list_item, a
 * divider View and a stamp name TextView, under a LinearLayout root. inflate hands the new root to
 * bind, which finds both by id and either builds the binding or throws naming the first view that
 * is absent.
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

public final class PhotoStampLibrarySearchStampListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView stampName;

  private PhotoStampLibrarySearchStampListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView stampName) {
    this.rootView = rootView;
    this.divider = divider;
    this.stampName = stampName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoStampLibrarySearchStampListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches and only uses parent for layout params; attaching afterwards via
   * addView needs parent to be non-null.
   */
  @NonNull
  public static PhotoStampLibrarySearchStampListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_stamp_library_search_stamp_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoStampLibrarySearchStampListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up as a plain View with no cast, so any view class carrying this id satisfies it.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.stamp_name;
      TextView stampName = (TextView) rootView.findViewById(id);
      if (stampName == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast throws ClassCastException if the layout root is not
      // a LinearLayout.
      return new PhotoStampLibrarySearchStampListItemBinding((LinearLayout) rootView, divider,
          stampName);
    }
    // The id left over from the failed lookup is turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
