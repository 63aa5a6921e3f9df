/*
 * Binds newsfeed_item_template_chart_insert, a NewsfeedItemLayout root with a description TextView
 * and an IconImageView. inflate builds the tree and calls bind, which requires both children and
 * names the first absent one in its exception.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.mobile.android.view.IconImageView;

public final class NewsfeedItemTemplateChartInsertBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout rootView;

  /**
   * Both views are checked in bind before construction, so neither field is ever null.
   */
  @NonNull
  public final TextView chartDes;

  @NonNull
  public final IconImageView chartImage;

  private NewsfeedItemTemplateChartInsertBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull TextView chartDes, @NonNull IconImageView chartImage) {
    this.rootView = rootView;
    this.chartDes = chartDes;
    this.chartImage = chartImage;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemTemplateChartInsertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; a true attachToParent adds the view
   * afterwards and needs a non-null parent.
   */
  @NonNull
  public static NewsfeedItemTemplateChartInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_template_chart_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateChartInsertBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // chart_des is searched before chart_image, so if both are absent only chart_des is reported.
    missingId: {
      id = R.id.chart_des;
      TextView chartDes = rootView.findViewById(id);
      if (chartDes == null) {
        break missingId;
      }

      id = R.id.chart_image;
      IconImageView chartImage = rootView.findViewById(id);
      if (chartImage == null) {
        break missingId;
      }

      // The root is cast to NewsfeedItemLayout only here, after both lookups; a root of another
      // type throws ClassCastException.
      return new NewsfeedItemTemplateChartInsertBinding((NewsfeedItemLayout) rootView, chartDes,
          chartImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
