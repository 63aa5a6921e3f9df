/*
 * Inflates mine_activity_black_list and keeps its root LinearLayout and the CommonRecycleView with
 * id recycler. Both inflate overloads go through bind, which can also be called on a view inflated
 * elsewhere.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonRecycleView;
import com.meltavex.mobile.android.R;

public final class MineActivityBlackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonRecycleView recycler;

  private MineActivityBlackListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonRecycleView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is false and the view is added by hand. That way the
    // returned view is the layout's own root, never the parent, and bind relies on that.
    View root = inflater.inflate(R.layout.mine_activity_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityBlackListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler;
      CommonRecycleView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Another root type raises
      // ClassCastException rather than the missing-view error.
      return new MineActivityBlackListBinding((LinearLayout) rootView, recycler);
    }
    // Reached only when the recycler lookup returned null. The numeric id is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
