/*
 * Wraps the viewpage_item layout, a RelativeLayout root holding an ImageView and a GridView, in an
 * object whose final fields point at those views. Both inflate overloads end in bind, which looks
 * each child up by id once. Callers then reach the views without repeated searches, and bind
 * throws if the layout lacks one of them.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ViewpageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteEmotion;

  /**
   * Same object as rootView: bind fills it by casting the root, with no id lookup.
   */
  @NonNull
  public final RelativeLayout emontionLayout;

  @NonNull
  public final GridView gridview;

  private ViewpageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteEmotion, @NonNull RelativeLayout emontionLayout,
      @NonNull GridView gridview) {
    this.rootView = rootView;
    this.deleteEmotion = deleteEmotion;
    this.emontionLayout = emontionLayout;
    this.gridview = gridview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root rather than parent, while parent still
    // supplies its LayoutParams. Because addView is called on parent below, parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewpage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpageItemBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      id = R.id.delete_emotion;
      ImageView deleteEmotion = rootView.findViewById(id);
      if (deleteEmotion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, before gridview is checked.
      RelativeLayout emontionLayout = (RelativeLayout) rootView;

      id = R.id.gridview;
      GridView gridview = rootView.findViewById(id);
      if (gridview == null) {
        break missingId;
      }

      return new ViewpageItemBinding((RelativeLayout) rootView, deleteEmotion, emontionLayout,
          gridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
