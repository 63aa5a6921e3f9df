/*
 * Binds R.layout.discover_onlinestar_middle_view, a RelativeLayout with one TextView, to a typed
 * reference. inflate loads the layout, and bind looks up the title and throws a
 * NullPointerException with its resource name if it is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DiscoverOnlinestarMiddleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView title;

  private DiscoverOnlinestarMiddleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView discoverOnlinestarTitle) {
    this.root = rootView;
    this.title = discoverOnlinestarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiscoverOnlinestarMiddleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverOnlinestarMiddleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.discover_onlinestar_middle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverOnlinestarMiddleViewBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed; the missing-view check and the
    // throw happen inline.
    int id;
    id = R.id.discover_onlinestar_title;
    TextView title = (TextView) rootView.findViewById(id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires rootView to be the RelativeLayout root itself, not a parent containing it,
    // even though findViewById above would also find the title inside a larger tree.
    return new DiscoverOnlinestarMiddleViewBinding((RelativeLayout) rootView, title);
  }
}
