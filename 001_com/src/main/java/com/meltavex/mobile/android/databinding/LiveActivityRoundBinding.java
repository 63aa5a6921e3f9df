/*
 * Wraps the live_activity_round layout, a RelativeLayout root holding one recycling image with id
 * live_activity_icon. Both inflate methods inflate without attaching, add the root to parent
 * themselves only when asked, then call bind. bind finds the icon by id and throws a
 * NullPointerException with the id's resource name if it is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveActivityRoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView liveActivityIcon;

  private LiveActivityRoundBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView liveActivityIcon) {
    this.rootView = rootView;
    this.liveActivityIcon = liveActivityIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveActivityRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveActivityRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_activity_round, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveActivityRoundBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.live_activity_icon;
      AutoAttachRecyclingImageView liveActivityIcon = rootView.findViewById(id);
      if (liveActivityIcon == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if bind is handed a root that is not a
      // RelativeLayout.
      return new LiveActivityRoundBinding((RelativeLayout) rootView, liveActivityIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
