/*
 * Holds typed references to the five views of the v5_0_1_poi_list_item layout, whose root must be
 * a LinearLayout. Either inflate overload builds the layout and hands its root to bind. bind looks
 * up each child by ID and passes them all to the private constructor, so every public field is set
 * once and is non-null. A missing ID stops bind with a NullPointerException naming that ID, and no
 * instance is created.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V501PoiListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View poiListDivider;

  /**
   * Found by poi_list_item_address; icon and name likewise drop the poi_list_item_ prefix of their
   * IDs, and visited comes from poi_list_visited.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView visited;

  private V501PoiListItemBinding(@NonNull LinearLayout rootView, @NonNull View poiListDivider,
      @NonNull TextView poiListItemAddress, @NonNull ImageView poiListItemIcon,
      @NonNull TextView poiListItemName, @NonNull ImageView poiListVisited) {
    this.rootView = rootView;
    this.poiListDivider = poiListDivider;
    this.address = poiListItemAddress;
    this.icon = poiListItemIcon;
    this.name = poiListItemName;
    this.visited = poiListVisited;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V501PoiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501PoiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build matching layout params
    // without adding the view. The add happens below only on request, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.v5_0_1_poi_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501PoiListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id holding the first one that
    // failed; if both the divider and the name are absent, only poi_list_divider is reported.
    missingId: {
      id = R.id.poi_list_divider;
      View poiListDivider = rootView.findViewById(id);
      if (poiListDivider == null) {
        break missingId;
      }

      id = R.id.poi_list_item_address;
      TextView poiListItemAddress = rootView.findViewById(id);
      if (poiListItemAddress == null) {
        break missingId;
      }

      id = R.id.poi_list_item_icon;
      ImageView poiListItemIcon = rootView.findViewById(id);
      if (poiListItemIcon == null) {
        break missingId;
      }

      id = R.id.poi_list_item_name;
      TextView poiListItemName = rootView.findViewById(id);
      if (poiListItemName == null) {
        break missingId;
      }

      id = R.id.poi_list_visited;
      ImageView poiListVisited = rootView.findViewById(id);
      if (poiListVisited == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new V501PoiListItemBinding((LinearLayout) rootView, poiListDivider,
          poiListItemAddress, poiListItemIcon, poiListItemName, poiListVisited);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
