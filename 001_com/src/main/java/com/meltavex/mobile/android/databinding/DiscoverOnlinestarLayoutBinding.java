/*
 * Binds R.layout.discover_onlinestar_layout to typed view references. inflate loads the layout and
 * hands its root to bind, which looks up six required views by ID and throws a
 * NullPointerException naming the first one that is missing. The included filter row is resolved
 * through DiscoverOnlinestarLayoutFilterBinding.bind, so that class's lookups must also succeed.
 * The private constructor only stores references, so every instance comes from bind, either
 * directly or through inflate.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.InnerViewPager;
import com.meltavex.mobile.android.live.view.DiscoverOnlineScrollLinearLayout;

public final class DiscoverOnlinestarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final InnerViewPager bannerPager;

  @NonNull
  public final RadioGroup headerPoint;

  @NonNull
  public final ViewPager contentPager;

  @NonNull
  public final DiscoverOnlinestarLayoutFilterBinding topFilter;

  @NonNull
  public final FrameLayout pagerBannerLayout;

  @NonNull
  public final DiscoverOnlineScrollLinearLayout wholeLayout;

  private DiscoverOnlinestarLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull InnerViewPager discoverOnlinestarBannerPager, @NonNull RadioGroup discoverOnlinestarHeaderPoint,
      @NonNull ViewPager discoverOnlinestarLayoutContentpager,
      @NonNull DiscoverOnlinestarLayoutFilterBinding discoverOnlinestarLayoutTopFilter,
      @NonNull FrameLayout discoverOnlinestarPagerBannerLayout,
      @NonNull DiscoverOnlineScrollLinearLayout discoverOnlinestarWholeLayout) {
    this.root = rootView;
    this.bannerPager = discoverOnlinestarBannerPager;
    this.headerPoint = discoverOnlinestarHeaderPoint;
    this.contentPager = discoverOnlinestarLayoutContentpager;
    this.topFilter = discoverOnlinestarLayoutTopFilter;
    this.pagerBannerLayout = discoverOnlinestarPagerBannerLayout;
    this.wholeLayout = discoverOnlinestarWholeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiscoverOnlinestarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not applied until the caller adds
    // the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverOnlinestarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching happens separately below,
    // and when attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.discover_onlinestar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverOnlinestarLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to that view's ID, so the code after the
    // block names the first missing view; the success path returns from inside the block and never
    // reaches the throw.
    missingId: {
      id = R.id.discover_onlinestar_banner_pager;
      InnerViewPager bannerPager = (InnerViewPager) rootView.findViewById(id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_header_point;
      RadioGroup headerPoint = (RadioGroup) rootView.findViewById(id);
      if (headerPoint == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_layout_contentpager;
      ViewPager contentPager = (ViewPager) rootView.findViewById(id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_layout_top_filter;
      View topFilter = rootView.findViewById(id);
      if (topFilter == null) {
        break missingId;
      }
      // If the divider or list inside the filter is missing, the filter's bind throws and names
      // that inner ID instead of one from this layout.
      DiscoverOnlinestarLayoutFilterBinding binding_topFilter = DiscoverOnlinestarLayoutFilterBinding.bind(topFilter);

      id = R.id.discover_onlinestar_pager_banner_layout;
      FrameLayout pagerBannerLayout = (FrameLayout) rootView.findViewById(id);
      if (pagerBannerLayout == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_whole_layout;
      DiscoverOnlineScrollLinearLayout wholeLayout = (DiscoverOnlineScrollLinearLayout) rootView.findViewById(id);
      if (wholeLayout == null) {
        break missingId;
      }

      // rootView must be this layout's FrameLayout root; any other root type fails this cast with
      // ClassCastException even after every lookup succeeded.
      return new DiscoverOnlinestarLayoutBinding((FrameLayout) rootView, bannerPager, headerPoint,
          contentPager, binding_topFilter, pagerBannerLayout, wholeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
