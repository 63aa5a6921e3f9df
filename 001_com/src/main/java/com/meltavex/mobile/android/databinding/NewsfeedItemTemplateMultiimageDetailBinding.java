/*
 * Wraps the newsfeed_item_template_multiimage_detail layout and collects eleven required child
 * views under its NewsfeedItemLayout root: image display containers, chart topic controls and the
 * plug bar stub. Both inflate overloads finish in bind. bind checks the children one by one in a
 * fixed order and throws at the first absent one, so a binding exists only when every child is
 * present. Holding the references lets callers update the item without searching the tree again.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.MultImageViewPager;
import com.meltavex.mobile.android.newsfeed.MultiImageHorizontalScrollView;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.mobile.android.newsfeed.binder.RenrenLinearLayout;
import com.meltavex.mobile.android.newsfeed.view.NineGridView;

public final class NewsfeedItemTemplateMultiimageDetailBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  @NonNull
  public final RenrenLinearLayout galleryLayout;

  @NonNull
  public final MultiImageHorizontalScrollView horizontalScrollView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final MultImageViewPager imagePager;

  @NonNull
  public final TextView imageTip;

  /**
   * Bound from R.id.multimage_reversion_nine_gridview, whose resource name differs from this
   * field's name.
   */
  @NonNull
  public final NineGridView multimageNineGridView;

  @NonNull
  public final ImageView chartTopicExpandButton;

  @NonNull
  public final LinearLayout chartTopicFirstLineStampsLayout;

  /**
   * Bound from R.id.newsfeed_chart_topic_hidden_lines_controlled_by_expand_button. The field name
   * is shorter than the resource name, so search layout files by the resource name.
   */
  @NonNull
  public final LinearLayout chartTopicHiddenLinesLayout;

  @NonNull
  public final LinearLayout chartTopicLayout;

  @NonNull
  public final ViewStub plugBarStub;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument was found.
   */
  private NewsfeedItemTemplateMultiimageDetailBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull RenrenLinearLayout galleryLayout,
      @NonNull MultiImageHorizontalScrollView horizontalScrollView,
      @NonNull FrameLayout imageContainer, @NonNull MultImageViewPager imagePager,
      @NonNull TextView imageTip, @NonNull NineGridView multimageNineGridView,
      @NonNull ImageView chartTopicExpandButton,
      @NonNull LinearLayout chartTopicFirstLineStampsLayout,
      @NonNull LinearLayout chartTopicHiddenLinesLayout, @NonNull LinearLayout chartTopicLayout,
      @NonNull ViewStub plugBarStub) {
    this.root = rootView;
    this.galleryLayout = galleryLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.imageContainer = imageContainer;
    this.imagePager = imagePager;
    this.imageTip = imageTip;
    this.multimageNineGridView = multimageNineGridView;
    this.chartTopicExpandButton = chartTopicExpandButton;
    this.chartTopicFirstLineStampsLayout = chartTopicFirstLineStampsLayout;
    this.chartTopicHiddenLinesLayout = chartTopicHiddenLinesLayout;
    this.chartTopicLayout = chartTopicLayout;
    this.plugBarStub = plugBarStub;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsfeedItemTemplateMultiimageDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateMultiimageDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build layout params from the
    // parent. The manual addView below keeps the returned value as the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.newsfeed_item_template_multiimage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateMultiimageDetailBinding bind(@NonNull View rootView) {
    // 要绑定的资源集合.
    int id;
    // Each step stores the resource ID in id before looking the view up, so a break leaves id
    // naming exactly the view that was missing.
    missingId: {
      id = R.id.galleryLayout;
      RenrenLinearLayout galleryLayout = rootView.findViewById(id);
      if (galleryLayout == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      // Assigning the result to a custom view type casts the found view, so a view of another
      // class with this ID throws ClassCastException here.
      MultiImageHorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_pager;
      MultImageViewPager imagePager = rootView.findViewById(id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.image_tip;
      TextView imageTip = rootView.findViewById(id);
      if (imageTip == null) {
        break missingId;
      }

      id = R.id.multimage_reversion_nine_gridview;
      NineGridView multimageNineGridView = rootView.findViewById(id);
      if (multimageNineGridView == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_expand_button;
      ImageView chartTopicExpandButton = rootView.findViewById(id);
      if (chartTopicExpandButton == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_first_line_stamps_layout;
      LinearLayout chartTopicFirstLineStampsLayout = rootView.findViewById(id);
      if (chartTopicFirstLineStampsLayout == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_hidden_lines_controlled_by_expand_button;
      LinearLayout chartTopicHiddenLinesLayout = rootView.findViewById(id);
      if (chartTopicHiddenLinesLayout == null) {
        break missingId;
      }

      id = R.id.newsfeed_chart_topic_layout;
      LinearLayout chartTopicLayout = rootView.findViewById(id);
      if (chartTopicLayout == null) {
        break missingId;
      }

      id = R.id.plug_bar_stub;
      // This lookup is checked last, so it is reported only when all ten views before it were
      // found.
      ViewStub plugBarStub = rootView.findViewById(id);
      if (plugBarStub == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null. The root cast additionally
      // requires the layout's top element to be a NewsfeedItemLayout.
      return new NewsfeedItemTemplateMultiimageDetailBinding((NewsfeedItemLayout) rootView,
          galleryLayout, horizontalScrollView, imageContainer, imagePager, imageTip,
          multimageNineGridView, chartTopicExpandButton, chartTopicFirstLineStampsLayout,
          chartTopicHiddenLinesLayout, chartTopicLayout, plugBarStub);
    }
    // Example: if imageContainer is missing, the first two lookups succeed and id is
    // R.id.imageContainer. The exception message then ends with that resource's full name, and the
    // later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
