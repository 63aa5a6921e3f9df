/*
 * Wraps the newsfeed_item_template_singleimage_detail layout so callers reach its child views as
 * typed fields. inflate builds the view tree and passes its root to bind, which looks up six
 * required children by id and hands them, with the root, to the private constructor. A binding is
 * therefore only created when every child was found. The root must be a NewsfeedItemLayout. The
 * fields are final and set once, so a binding never follows views added or swapped later.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;

public final class NewsfeedItemTemplateSingleimageDetailBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout rootView;

  /**
   * Holds the stub itself. An inflated ViewStub replaces itself in its parent, so this field keeps
   * pointing at the stub, not at the view it produces.
   */
  @NonNull
  public final ViewStub checkInAdStub;

  @NonNull
  public final ImageView newsfeedChartTopicExpandButton;

  @NonNull
  public final LinearLayout newsfeedChartTopicFirstLineStampsLayout;

  @NonNull
  public final LinearLayout newsfeedChartTopicHiddenLinesControlledByExpandButton;

  @NonNull
  public final LinearLayout newsfeedChartTopicLayout;

  @NonNull
  public final ViewStub plugBarStub;

  private NewsfeedItemTemplateSingleimageDetailBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull ViewStub checkInAdStub, @NonNull ImageView newsfeedChartTopicExpandButton,
      @NonNull LinearLayout newsfeedChartTopicFirstLineStampsLayout,
      @NonNull LinearLayout newsfeedChartTopicHiddenLinesControlledByExpandButton,
      @NonNull LinearLayout newsfeedChartTopicLayout, @NonNull ViewStub plugBarStub) {
    this.rootView = rootView;
    this.checkInAdStub = checkInAdStub;
    this.newsfeedChartTopicExpandButton = newsfeedChartTopicExpandButton;
    this.newsfeedChartTopicFirstLineStampsLayout = newsfeedChartTopicFirstLineStampsLayout;
    this.newsfeedChartTopicHiddenLinesControlledByExpandButton = newsfeedChartTopicHiddenLinesControlledByExpandButton;
    this.newsfeedChartTopicLayout = newsfeedChartTopicLayout;
    this.plugBarStub = plugBarStub;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemTemplateSingleimageDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateSingleimageDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root. With true the inflater would
    // return the parent instead, and bind would search and cast the wrong view. A given parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.newsfeed_item_template_singleimage_detail, parent, false);
    // A true attachToParent needs a non-null parent, since it is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateSingleimageDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are absent only the earliest is
      // reported. For example, with both the expand button and the plug bar stub missing, the
      // message names newsfeed_chart_topic_expand_button.
      id = R.id.check_in_ad_stub;
      ViewStub checkInAdStub = rootView.findViewById(id);
      if (checkInAdStub == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_expand_button;
      ImageView newsfeedChartTopicExpandButton = rootView.findViewById(id);
      if (newsfeedChartTopicExpandButton == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_first_line_stamps_layout;
      LinearLayout newsfeedChartTopicFirstLineStampsLayout = rootView.findViewById(id);
      if (newsfeedChartTopicFirstLineStampsLayout == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_hidden_lines_controlled_by_expand_button;
      LinearLayout newsfeedChartTopicHiddenLinesControlledByExpandButton = rootView.findViewById(id);
      if (newsfeedChartTopicHiddenLinesControlledByExpandButton == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_layout;
      LinearLayout newsfeedChartTopicLayout = rootView.findViewById(id);
      if (newsfeedChartTopicLayout == null) {
        break missingId;
      }

      id = R.id.plug_bar_stub;
      ViewStub plugBarStub = rootView.findViewById(id);
      if (plugBarStub == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a NewsfeedItemLayout, even after
      // all six children were found.
      return new NewsfeedItemTemplateSingleimageDetailBinding((NewsfeedItemLayout) rootView,
          checkInAdStub, newsfeedChartTopicExpandButton, newsfeedChartTopicFirstLineStampsLayout,
          newsfeedChartTopicHiddenLinesControlledByExpandButton, newsfeedChartTopicLayout,
          plugBarStub);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
