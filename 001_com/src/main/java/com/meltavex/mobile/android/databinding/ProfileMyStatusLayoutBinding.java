/*
 * Binds the profile_my_status_layout resource, whose root LinearLayout is itself the status
 * container, together with two TextViews found by ID. inflate builds the tree and calls bind,
 * which throws NullPointerException naming the first missing ID.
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

public final class ProfileMyStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind sets it from the root by a cast rather
   * than by a lookup.
   */
  @NonNull
  public final LinearLayout myStatusLayout;

  @NonNull
  public final TextView profileState;

  @NonNull
  public final TextView profileStateCount;

  private ProfileMyStatusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout myStatusLayout, @NonNull TextView profileState,
      @NonNull TextView profileStateCount) {
    this.rootView = rootView;
    this.myStatusLayout = myStatusLayout;
    this.profileState = profileState;
    this.profileStateCount = profileStateCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMyStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMyStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies LayoutParams; attaching happens in addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.profile_my_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMyStatusLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Needs no lookup or null check because the root itself fills this role. id is not yet set
      // at this point, but every break below assigns it first.
      LinearLayout myStatusLayout = (LinearLayout) rootView;

      // profile_state is checked before profile_state_count, so if both are absent the message
      // names profile_state.
      id = R.id.profile_state;
      TextView profileState = rootView.findViewById(id);
      if (profileState == null) {
        break missingId;
      }

      id = R.id.profile_state_count;
      TextView profileStateCount = rootView.findViewById(id);
      if (profileStateCount == null) {
        break missingId;
      }

      // The root is passed twice, once as the root view and once as myStatusLayout.
      return new ProfileMyStatusLayoutBinding((LinearLayout) rootView, myStatusLayout, profileState,
          profileStateCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
