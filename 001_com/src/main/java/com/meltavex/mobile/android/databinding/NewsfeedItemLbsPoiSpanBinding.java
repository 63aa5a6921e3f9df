/*
 * Wraps the newsfeed_item_lbs_poi_span layout, a LinearLayout root holding one location text view.
 * The inflate overloads delegate to bind, which finds the text view by id and returns the holder,
 * or throws a NullPointerException naming the missing id.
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

public final class NewsfeedItemLbsPoiSpanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewLocation;

  private NewsfeedItemLbsPoiSpanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewLocation) {
    this.rootView = rootView;
    this.textViewLocation = textViewLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemLbsPoiSpanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemLbsPoiSpanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here, so attachToParent true requires a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.newsfeed_item_lbs_poi_span, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemLbsPoiSpanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, text_view_location is the only id the error path can ever report.
      id = R.id.text_view_location;
      TextView textViewLocation = rootView.findViewById(id);
      if (textViewLocation == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds; a root of another type fails here
      // with a ClassCastException.
      return new NewsfeedItemLbsPoiSpanBinding((LinearLayout) rootView, textViewLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
