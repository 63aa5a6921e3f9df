/*
 * Binds the log_monitor_layout tree, whose root is the custom LogMonitorLayout view, and exposes a
 * collapse button, a clean button and a scrolling log text as fields. The inflate overloads build
 * the tree and hand it to bind, which looks up the four children in order. It returns the binding
 * only when all four are found, and otherwise throws with the first missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.view.LogMonitorLayout;

public final class LogMonitorLayoutBinding implements ViewBinding {
  /**
   * Typed as LogMonitorLayout rather than a framework class, so getRoot gives callers that view's
   * own methods without a cast.
   */
  @NonNull
  private final LogMonitorLayout rootView;

  @NonNull
  public final ImageView collapseBtn;

  @NonNull
  public final ImageView logClean;

  @NonNull
  public final ScrollView logScrollView;

  @NonNull
  public final TextView logTv;

  private LogMonitorLayoutBinding(@NonNull LogMonitorLayout rootView,
      @NonNull ImageView collapseBtn, @NonNull ImageView logClean,
      @NonNull ScrollView logScrollView, @NonNull TextView logTv) {
    this.rootView = rootView;
    this.collapseBtn = collapseBtn;
    this.logClean = logClean;
    this.logScrollView = logScrollView;
    this.logTv = logTv;
  }

  @Override
  @NonNull
  public LogMonitorLayout getRoot() {
    // Returns the LogMonitorLayout itself, not a generic View.
    return rootView;
  }

  @NonNull
  public static LogMonitorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogMonitorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the LogMonitorLayout root that
    // bind casts; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.log_monitor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogMonitorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order collapse_btn, log_clean, log_scroll_view, log_tv; id is updated
    // first each time so the failure path knows which lookup failed.
    missingId: {
      id = R.id.collapse_btn;
      ImageView collapseBtn = rootView.findViewById(id);
      if (collapseBtn == null) {
        break missingId;
      }

      id = R.id.log_clean;
      ImageView logClean = rootView.findViewById(id);
      if (logClean == null) {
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

      // The cast requires the layout's root element to be a LogMonitorLayout; any other class
      // gives a ClassCastException instead of the missing-view error.
      return new LogMonitorLayoutBinding((LogMonitorLayout) rootView, collapseBtn, logClean,
          logScrollView, logTv);
    }
    // For example, if log_scroll_view and log_tv were both absent, only log_scroll_view appears in
    // the message because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
