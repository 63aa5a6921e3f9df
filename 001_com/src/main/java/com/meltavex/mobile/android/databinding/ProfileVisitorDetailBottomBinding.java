/*
 * Binds the visitor-detail footer, a LinearLayout holding two text views, to typed fields. inflate
 * creates the tree without attaching it, adds it to the parent if asked, then calls bind. bind
 * finds both text views by id or throws, naming the first one that is missing.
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

public final class ProfileVisitorDetailBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profileVisitorLoaded;

  @NonNull
  public final TextView profileVisitorSpacing;

  private ProfileVisitorDetailBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profileVisitorLoaded, @NonNull TextView profileVisitorSpacing) {
    this.rootView = rootView;
    this.profileVisitorLoaded = profileVisitorLoaded;
    this.profileVisitorSpacing = profileVisitorSpacing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileVisitorDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileVisitorDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Passing false keeps the returned view as the
    // layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.profile_visitor_detail_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileVisitorDetailBottomBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Lookups run loaded, then spacing. If both are missing, only profile_visitor_loaded is named,
    // because the first break ends the search.
    missingId: {
      id = R.id.profile_visitor_loaded;
      TextView profileVisitorLoaded = rootView.findViewById(id);
      if (profileVisitorLoaded == null) {
        break missingId;
      }

      id = R.id.profile_visitor_spacing;
      TextView profileVisitorSpacing = rootView.findViewById(id);
      if (profileVisitorSpacing == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; a root of another type throws ClassCastException
      // only after both text views were found.
      return new ProfileVisitorDetailBottomBinding((LinearLayout) rootView, profileVisitorLoaded,
          profileVisitorSpacing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
