/*
 * Binds the visitors_home_page layout, a FrameLayout root containing two tab views, a rank
 * ImageView, a Button, a divider View, a LinearLayout and a ScrollOverListView. Creation flows
 * from inflate into bind, which checks seven children by id in sequence and then adds the root
 * itself as visitorPageContainer. Callers reach each view through a final field; the binding keeps
 * no other state and does no work after construction.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.view.BaseTitlebarTwoTabLayout;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarLineIndicator;

public final class VisitorsHomePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divideLine;

  @NonNull
  public final TitlebarLineIndicator lineIndicator;

  @NonNull
  public final ImageView rankBtn;

  @NonNull
  public final Button serviceConfiguration;

  @NonNull
  public final BaseTitlebarTwoTabLayout tabIndicate;

  @NonNull
  public final LinearLayout titlebarTabLayout;

  @NonNull
  public final ScrollOverListView visitorListview;

  /**
   * Same object as rootView and getRoot; it is taken from the root, not found by id.
   */
  @NonNull
  public final FrameLayout visitorPageContainer;

  private VisitorsHomePageBinding(@NonNull FrameLayout rootView, @NonNull View divideLine,
      @NonNull TitlebarLineIndicator lineIndicator, @NonNull ImageView rankBtn,
      @NonNull Button serviceConfiguration, @NonNull BaseTitlebarTwoTabLayout tabIndicate,
      @NonNull LinearLayout titlebarTabLayout, @NonNull ScrollOverListView visitorListview,
      @NonNull FrameLayout visitorPageContainer) {
    this.rootView = rootView;
    this.divideLine = divideLine;
    this.lineIndicator = lineIndicator;
    this.rankBtn = rankBtn;
    this.serviceConfiguration = serviceConfiguration;
    this.tabIndicate = tabIndicate;
    this.titlebarTabLayout = titlebarTabLayout;
    this.visitorListview = visitorListview;
    this.visitorPageContainer = visitorPageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorsHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from any container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorsHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root, not parent. Here parent is used only
    // for LayoutParams, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.visitors_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorsHomePageBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // Seven lookups run from divide_line through visitor_listview. A failure on tab_indicate, the
    // fifth id set, exits with id equal to R.id.tab_indicate, and none of the later views are
    // searched.
    missingId: {
      id = R.id.divide_line;
      View divideLine = rootView.findViewById(id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.line_indicator;
      TitlebarLineIndicator lineIndicator = rootView.findViewById(id);
      if (lineIndicator == null) {
        break missingId;
      }

      id = R.id.rank_btn;
      ImageView rankBtn = rootView.findViewById(id);
      if (rankBtn == null) {
        break missingId;
      }

      id = R.id.service_configuration_;
      Button serviceConfiguration = rootView.findViewById(id);
      if (serviceConfiguration == null) {
        break missingId;
      }

      id = R.id.tab_indicate;
      // findViewById is generic, so its result is cast to the declared type on assignment. A view
      // with this id but another class fails with ClassCastException rather than the missing-view
      // exception.
      BaseTitlebarTwoTabLayout tabIndicate = rootView.findViewById(id);
      if (tabIndicate == null) {
        break missingId;
      }

      id = R.id.titlebar_tab_layout;
      LinearLayout titlebarTabLayout = rootView.findViewById(id);
      if (titlebarTabLayout == null) {
        break missingId;
      }

      id = R.id.visitor_listview;
      ScrollOverListView visitorListview = rootView.findViewById(id);
      if (visitorListview == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a FrameLayout.
      FrameLayout visitorPageContainer = (FrameLayout) rootView;

      return new VisitorsHomePageBinding((FrameLayout) rootView, divideLine, lineIndicator, rankBtn,
          serviceConfiguration, tabIndicate, titlebarTabLayout, visitorListview,
          visitorPageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
