/*
 * Binds the layout item_voice_live_center_feasure_list, a LinearLayout root holding one
 * NoCacheListView, to a typed holder. inflate creates the views and calls bind, which looks up the
 * single child by id and either wraps it with the root or throws, naming the absent id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.views.NoCacheListView;
import com.meltavex.mobile.android.R;

public final class ItemVoiceLiveCenterFeasureListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoCacheListView featureList;

  private ItemVoiceLiveCenterFeasureListBinding(@NonNull LinearLayout rootView,
      @NonNull NoCacheListView rcvItemVoiceLiveCenterFeatureList) {
    this.rootView = rootView;
    // featureList holds the view with id rcv_item_voice_live_center_feature_list; the layout name
    // uses feasure while the field and id use feature.
    this.featureList = rcvItemVoiceLiveCenterFeatureList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceLiveCenterFeasureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceLiveCenterFeasureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent's layout parameters without adding the root; the
    // addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_voice_live_center_feasure_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceLiveCenterFeasureListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // The assignment casts the result to NoCacheListView, so a view of another class under this
      // id throws ClassCastException here.
      NoCacheListView rcvItemVoiceLiveCenterFeatureList = rootView.findViewById(R.id.rcv_item_voice_live_center_feature_list);
      if (rcvItemVoiceLiveCenterFeatureList == null) {
        id = R.id.rcv_item_voice_live_center_feature_list;
        break missingId;
      }

      // Reached only when the list view exists; the root must be a LinearLayout or this cast
      // throws.
      return new ItemVoiceLiveCenterFeasureListBinding((LinearLayout) rootView,
          rcvItemVoiceLiveCenterFeatureList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
