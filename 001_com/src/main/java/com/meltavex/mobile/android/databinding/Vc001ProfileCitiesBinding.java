/*
 * Binds the cities layout, a LinearLayout root with two ListViews, one for provinces and one for
 * cities. inflate loads R.layout.vc_0_0_1_profile_cities and hands the root to bind. bind looks
 * both lists up by ID and either wraps them or throws naming the first missing one.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001ProfileCitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cityList;

  @NonNull
  public final ListView provinceList;

  /**
   * The lowercase parameters match the IDs citylist and provincelist; they are stored in the
   * camel-case fields.
   */
  private Vc001ProfileCitiesBinding(@NonNull LinearLayout rootView, @NonNull ListView citylist,
      @NonNull ListView provincelist) {
    this.rootView = rootView;
    this.cityList = citylist;
    this.provinceList = provincelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileCitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_cities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileCitiesBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that is reported.
    int id;
    missingId: {
      // citylist is checked before provincelist, so when both are absent the message names
      // citylist.
      id = R.id.citylist;
      ListView citylist = rootView.findViewById(id);
      if (citylist == null) {
        break missingId;
      }

      id = R.id.provincelist;
      ListView provincelist = rootView.findViewById(id);
      if (provincelist == null) {
        break missingId;
      }

      // Reached only when both lists exist. A root that is not a LinearLayout makes this cast
      // throw ClassCastException.
      return new Vc001ProfileCitiesBinding((LinearLayout) rootView, citylist, provincelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
