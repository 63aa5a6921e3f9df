/*
 * Binds the profile visitor container layout to typed, final fields so callers can reach its views
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up the four required children by id and builds the object through the private
 * constructor. bind can also be called directly on a view inflated elsewhere, as long as that view
 * has the same children.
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
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class Vc001ProfileVisitorContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout permitLayer;

  @NonNull
  public final TextView permitText;

  @NonNull
  public final ScrollOverListView visitorListView;

  @NonNull
  public final TextView visitorNoMore;

  private Vc001ProfileVisitorContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout permitLayer, @NonNull TextView permitText,
      @NonNull ScrollOverListView visitorListView, @NonNull TextView visitorNoMore) {
    this.rootView = rootView;
    this.permitLayer = permitLayer;
    this.permitText = permitText;
    this.visitorListView = visitorListView;
    this.visitorNoMore = visitorNoMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileVisitorContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileVisitorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent without
    // attaching; the view is added to the parent only in the next step, and only when the caller
    // asks for it.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_visitor_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileVisitorContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if permit_layer is found
    // but permit_text is not, id still holds R.id.permit_text, so the exception below names that
    // resource and no later view is checked.
    missingId: {
      id = R.id.permit_layer;
      FrameLayout permitLayer = rootView.findViewById(id);
      if (permitLayer == null) {
        break missingId;
      }

      id = R.id.permit_text;
      TextView permitText = rootView.findViewById(id);
      if (permitText == null) {
        break missingId;
      }

      id = R.id.visitor_list_view;
      ScrollOverListView visitorListView = rootView.findViewById(id);
      if (visitorListView == null) {
        break missingId;
      }

      id = R.id.visitor_no_more;
      TextView visitorNoMore = rootView.findViewById(id);
      if (visitorNoMore == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout fails here
      // with a ClassCastException instead of the missing-view exception.
      return new Vc001ProfileVisitorContainerBinding((FrameLayout) rootView, permitLayer,
          permitText, visitorListView, visitorNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
