/*
 * Inflates mine_activity_feed_close_list and keeps its LinearLayout root plus the
 * CommonRecycleView with id recycler. The single-argument inflate passes no parent and no attach.
 * The three-argument one may add the view to a parent, then hands the root to bind.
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

public final class MineActivityFeedCloseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonRecycleView recycler;

  private MineActivityFeedCloseListBinding(@NonNull LinearLayout rootView,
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
  public static MineActivityFeedCloseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityFeedCloseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the inflater has no parent to build layout params from. With a parent,
    // params come from it while attaching still waits for the explicit addView.
    View root = inflater.inflate(R.layout.mine_activity_feed_close_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityFeedCloseListBinding bind(@NonNull View rootView) {
    int id;
    // recycler is the only required child, so the id reported on failure is always R.id.recycler.
    missingId: {
      id = R.id.recycler;
      CommonRecycleView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new MineActivityFeedCloseListBinding((LinearLayout) rootView, recycler);
    }
    // The exception is a NullPointerException whose message ends with the resource name of the
    // missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
