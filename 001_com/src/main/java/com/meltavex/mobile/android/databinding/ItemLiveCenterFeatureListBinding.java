package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.views.NoCacheListView;

/**
 * View binding for item_live_center_feature_list.
 */
public final class ItemLiveCenterFeatureListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoCacheListView featureListView;

  private ItemLiveCenterFeatureListBinding(@NonNull LinearLayout rootView,
      @NonNull NoCacheListView featureListView) {
    this.rootView = rootView;
    this.featureListView = featureListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveCenterFeatureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveCenterFeatureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_center_feature_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveCenterFeatureListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feature_list_view;
      NoCacheListView featureListView = rootView.findViewById(id);
      if (featureListView == null) {
        break missingId;
      }

      return new ItemLiveCenterFeatureListBinding((LinearLayout) rootView, featureListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
