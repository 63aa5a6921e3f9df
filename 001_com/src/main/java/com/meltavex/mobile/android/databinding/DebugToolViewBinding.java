/*
 * Gives typed access to the debug_tool_view layout: its LinearLayout root and the ListView with id
 * debug_info_listview. Both inflate overloads inflate without attaching, optionally add the view
 * to the parent, then pass it to bind, which looks up the list view and throws a
 * NullPointerException naming the resource when it is absent.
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

public final class DebugToolViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView debugInfoListview;

  private DebugToolViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView debugInfoListview) {
    this.rootView = rootView;
    this.debugInfoListview = debugInfoListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugToolViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugToolViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs; a true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.debug_tool_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugToolViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.debug_info_listview;
      ListView debugInfoListview = (ListView) rootView.findViewById(id);
      if (debugInfoListview == null) {
        break missingId;
      }

      return new DebugToolViewBinding((LinearLayout) rootView, debugInfoListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
