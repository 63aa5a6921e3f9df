/*
 * Binds the newsfeed_item_region_chart_topic layout: an expand button and two nested LinearLayouts
 * inside a LinearLayout root. Both inflate overloads end in bind. bind resolves the three children
 * in order and builds the binding through the private constructor, or throws with the name of the
 * first child it could not find. The root is stored twice, once as rootView and once as
 * chartTopicLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class NewsfeedItemRegionChartTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final LinearLayout firstLineStampsLayout;

  @NonNull
  public final LinearLayout hiddenLinesLayout;

  /**
   * Same object as rootView: bind takes it by casting the root, not from a lookup, so it can never
   * be reported missing.
   */
  @NonNull
  public final LinearLayout chartTopicLayout;

  private NewsfeedItemRegionChartTopicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView newsfeedChartTopicExpandButton,
      @NonNull LinearLayout newsfeedChartTopicFirstLineStampsLayout,
      @NonNull LinearLayout newsfeedChartTopicHiddenLinesControlledByExpandButton,
      @NonNull LinearLayout newsfeedChartTopicLayout) {
    this.rootView = rootView;
    this.expandButton = newsfeedChartTopicExpandButton;
    this.firstLineStampsLayout = newsfeedChartTopicFirstLineStampsLayout;
    this.hiddenLinesLayout = newsfeedChartTopicHiddenLinesControlledByExpandButton;
    this.chartTopicLayout = newsfeedChartTopicLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionChartTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionChartTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attachToRoot false, so bind sees the layout's own root rather
    // than the parent. Calling bind on the parent instead would make every lookup search the whole
    // container.
    View root = inflater.inflate(R.layout.newsfeed_item_region_chart_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionChartTopicBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which ID is reported when several are missing: the expand button is
    // checked first, then the stamps row, then the hidden-lines layout.
    missingId: {
      id = R.id.newsfeed_chart_topic_expand_button;
      ImageView expandButton = rootView.findViewById(id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_first_line_stamps_layout;
      LinearLayout firstLineStampsLayout = rootView.findViewById(id);
      if (firstLineStampsLayout == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_hidden_lines_controlled_by_expand_button;
      LinearLayout hiddenLinesLayout = rootView.findViewById(id);
      if (hiddenLinesLayout == null) {
        break missingId;
      }

      // The root is its own chart topic layout, so this is a cast rather than a search; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout chartTopicLayout = (LinearLayout) rootView;

      return new NewsfeedItemRegionChartTopicBinding((LinearLayout) rootView, expandButton,
          firstLineStampsLayout, hiddenLinesLayout, chartTopicLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
