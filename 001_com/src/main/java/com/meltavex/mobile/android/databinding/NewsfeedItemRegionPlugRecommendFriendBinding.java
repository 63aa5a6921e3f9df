/*
 * Binds the newsfeed_item_region_plug_recommend_friend layout, a single CompoundDrawablesTextView
 * that serves as both root and plugBarText. Inflation feeds the view to bind. bind only checks it
 * for null and casts it, with no lookups by id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.CompoundDrawablesTextView;

public final class NewsfeedItemRegionPlugRecommendFriendBinding implements ViewBinding {
  @NonNull
  private final CompoundDrawablesTextView rootView;

  @NonNull
  public final CompoundDrawablesTextView plugBarText;

  /**
   * When called from bind, both arguments are the same view, so rootView and plugBarText always
   * refer to one object.
   */
  private NewsfeedItemRegionPlugRecommendFriendBinding(
      @NonNull CompoundDrawablesTextView rootView, @NonNull CompoundDrawablesTextView plugBarText) {
    this.rootView = rootView;
    this.plugBarText = plugBarText;
  }

  @Override
  @NonNull
  public CompoundDrawablesTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionPlugRecommendFriendBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionPlugRecommendFriendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the root manually, and with a null
    // parent that call throws NullPointerException.
    View root = inflater.inflate(R.layout.newsfeed_item_region_plug_recommend_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionPlugRecommendFriendBinding bind(@NonNull View rootView) {
    // Needed because casting null would succeed; this makes a null argument fail right away with
    // the message rootView instead of yielding null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only way bind can fail besides null: a root of another class throws ClassCastException
    // at this cast.
    CompoundDrawablesTextView plugBarText = (CompoundDrawablesTextView) rootView;

    return new NewsfeedItemRegionPlugRecommendFriendBinding((CompoundDrawablesTextView) rootView, plugBarText);
  }
}
