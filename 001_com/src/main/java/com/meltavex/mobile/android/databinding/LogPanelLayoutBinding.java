/*
 * Binds the log_panel_layout tree, whose root is a LinearLayout holding clean and copy texts, an
 * arrow image and a scrolling log text. The inflate overloads create the tree and pass it to bind.
 * bind looks up the five children by id in order and builds the binding only when all are present;
 * otherwise it throws, naming the first id not found.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LogPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView in this layout, whereas the log_clean id is bound as an ImageView in
   * LogMonitorLayoutBinding; each binding uses the type from its own layout.
   */
  @NonNull
  public final TextView logClean;

  @NonNull
  public final TextView logCopy;

  @NonNull
  public final ImageView logPanelArrow;

  @NonNull
  public final ScrollView logScrollView;

  @NonNull
  public final TextView logTv;

  private LogPanelLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView logClean,
      @NonNull TextView logCopy, @NonNull ImageView logPanelArrow,
      @NonNull ScrollView logScrollView, @NonNull TextView logTv) {
    this.rootView = rootView;
    this.logClean = logClean;
    this.logCopy = logCopy;
    this.logPanelArrow = logPanelArrow;
    this.logScrollView = logScrollView;
    this.logTv = logTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout_ attributes produce no
    // LayoutParams until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot keeps the returned view as this layout's root; the addView call below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.log_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogPanelLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is log_clean, log_copy, log_panel_arrow, log_scroll_view, log_tv, and id
    // always holds the lookup in progress, so the throw after the block names the right view.
    missingId: {
      id = R.id.log_clean;
      TextView logClean = rootView.findViewById(id);
      if (logClean == null) {
        break missingId;
      }

      id = R.id.log_copy;
      TextView logCopy = rootView.findViewById(id);
      if (logCopy == null) {
        break missingId;
      }

      id = R.id.log_panel_arrow;
      ImageView logPanelArrow = rootView.findViewById(id);
      if (logPanelArrow == null) {
        break missingId;
      }

      id = R.id.log_scroll_view;
      ScrollView logScrollView = rootView.findViewById(id);
      if (logScrollView == null) {
        break missingId;
      }

      id = R.id.log_tv;
      TextView logTv = rootView.findViewById(id);
      if (logTv == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other root
      // element.
      return new LogPanelLayoutBinding((LinearLayout) rootView, logClean, logCopy, logPanelArrow,
          logScrollView, logTv);
    }
    // getResourceName turns the failed int id into its resource name; if log_copy alone were
    // absent, the message would name log_copy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
