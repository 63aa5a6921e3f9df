/*
 * Holds typed references to the live_aggregate_banner_header layout: a LinearLayout root with an
 * InnerViewPager, a LinearLayout of points and a FrameLayout with id pager_layout. Inflation
 * always goes through bind, which looks up the three views by id and throws a NullPointerException
 * naming the first one missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.InnerViewPager;

public final class LiveAggregateBannerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are named liveAggregate* while the ids they come from are live_aggreate_*; bind
   * holds the only mapping between the two.
   */
  @NonNull
  public final InnerViewPager liveAggregateBannerPager;

  @NonNull
  public final LinearLayout liveAggregateHeaderPoint;

  @NonNull
  public final FrameLayout pagerLayout;

  private LiveAggregateBannerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull InnerViewPager liveAggreateBannerPager,
      @NonNull LinearLayout liveAggreateHeaderPoint, @NonNull FrameLayout pagerLayout) {
    this.rootView = rootView;
    this.liveAggregateBannerPager = liveAggreateBannerPager;
    this.liveAggregateHeaderPoint = liveAggreateHeaderPoint;
    this.pagerLayout = pagerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAggregateBannerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAggregateBannerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_aggregate_banner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAggregateBannerHeaderBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // Lookups run pager, then point layout, then pager_layout; the first null breaks out with id
      // still set to that view's id for the error message.
      id = R.id.live_aggreate_banner_pager;
      InnerViewPager liveAggregateBannerPager = rootView.findViewById(id);
      if (liveAggregateBannerPager == null) {
        break missingId;
      }

      id = R.id.live_aggreate_header_point;
      LinearLayout liveAggregateHeaderPoint = rootView.findViewById(id);
      if (liveAggregateHeaderPoint == null) {
        break missingId;
      }

      id = R.id.pager_layout;
      FrameLayout pagerLayout = rootView.findViewById(id);
      if (pagerLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new LiveAggregateBannerHeaderBinding((LinearLayout) rootView, liveAggregateBannerPager,
          liveAggregateHeaderPoint, pagerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
