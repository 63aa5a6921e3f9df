/*
 * Wraps the profile_more_pop_item tree: a FrameLayout root, which is also exposed as
 * profileMoreItem, plus the TextView with id profile_more_text. inflate builds the tree from the
 * layout resource and passes the root to bind, which checks the single lookup and builds the
 * instance.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileMorePopItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout profileMoreItem;

  @NonNull
  public final TextView profileMoreText;

  private ProfileMorePopItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout profileMoreItem, @NonNull TextView profileMoreText) {
    this.rootView = rootView;
    this.profileMoreItem = profileMoreItem;
    this.profileMoreText = profileMoreText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMorePopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMorePopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that adding to the parent is controlled only by attachToParent
    // below.
    View root = inflater.inflate(R.layout.profile_more_pop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMorePopItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The root is cast before the lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when the TextView exists. id is not assigned until the next
      // statement, so a break placed before that assignment would leave id unassigned at the throw
      // and fail to compile.
      FrameLayout profileMoreItem = (FrameLayout) rootView;

      id = R.id.profile_more_text;
      TextView profileMoreText = rootView.findViewById(id);
      if (profileMoreText == null) {
        break missingId;
      }

      // rootView and profileMoreItem both refer to the same FrameLayout, so a change made through
      // either field affects the same view.
      return new ProfileMorePopItemBinding((FrameLayout) rootView, profileMoreItem,
          profileMoreText);
    }
    // Only profile_more_text can be missing, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
