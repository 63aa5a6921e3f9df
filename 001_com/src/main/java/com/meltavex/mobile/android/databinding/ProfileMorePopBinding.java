/*
 * Wraps the profile_more_pop tree, keeping its FrameLayout root and the RecyclerView with id
 * rcv_profile_more. That RecyclerView is the only child bind requires. inflate builds the tree
 * from the layout resource and passes it to bind; bind also accepts a tree inflated elsewhere.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileMorePopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcvProfileMore;

  private ProfileMorePopBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcvProfileMore) {
    this.rootView = rootView;
    this.rcvProfileMore = rcvProfileMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMorePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMorePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the parent can still supply layout params, while adding the view
    // stays tied to attachToParent.
    View root = inflater.inflate(R.layout.profile_more_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMorePopBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.rcv_profile_more;
      RecyclerView rcvProfileMore = rootView.findViewById(id);
      if (rcvProfileMore == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the RecyclerView is found. A tree missing the
      // list therefore reports the missing id rather than a ClassCastException.
      return new ProfileMorePopBinding((FrameLayout) rootView, rcvProfileMore);
    }
    // Only rcv_profile_more can be missing here, so id always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
