/*
 * Binds the header_create_location layout: a LinearLayout root with two TextViews. The inflate
 * overloads inflate the layout, optionally add it to a parent, then pass the root to bind. bind
 * finds both text views by ID and returns the binding, or throws a NullPointerException naming the
 * first ID it could not find.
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

public final class HeaderCreateLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView txClearLocation;

  @NonNull
  public final TextView txCreateLocation;

  private HeaderCreateLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txClearLocation, @NonNull TextView txCreateLocation) {
    this.root = rootView;
    this.txClearLocation = txClearLocation;
    this.txCreateLocation = txCreateLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderCreateLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCreateLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done below through addView when
    // attachToParent is true, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.header_create_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCreateLocationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order. If txClearLocation is absent, txCreateLocation is never searched and
    // id stays R.id.txClearLocation for the message.
    missingId: {
      id = R.id.txClearLocation;
      TextView txClearLocation = (TextView) rootView.findViewById(id);
      if (txClearLocation == null) {
        break missingId;
      }

      id = R.id.txCreateLocation;
      TextView txCreateLocation = (TextView) rootView.findViewById(id);
      if (txCreateLocation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a root of another type throws ClassCastException
      // after both lookups have already succeeded.
      return new HeaderCreateLocationBinding((LinearLayout) rootView, txClearLocation,
          txCreateLocation);
    }
    // getResourceName gives the full resource name of the ID held in id, which makes the failing
    // view easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
