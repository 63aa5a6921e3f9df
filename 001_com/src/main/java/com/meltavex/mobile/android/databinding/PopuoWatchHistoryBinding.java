/*
 * Wraps the popuo_watch_history layout and exposes its root RelativeLayout and two TextViews,
 * tv_del and tv_del_all, as final fields. Both inflate overloads inflate the layout and end in
 * bind. bind builds the instance only if both views are found and throws otherwise.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PopuoWatchHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvDelAll;

  private PopuoWatchHistoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDel,
      @NonNull TextView tvDelAll) {
    this.rootView = rootView;
    this.tvDel = tvDel;
    this.tvDelAll = tvDelAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuoWatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuoWatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; addView below attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.popuo_watch_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuoWatchHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.tv_del;
      // tv_del is checked first. If both views are absent, the exception names tv_del.
      TextView tvDel = rootView.findViewById(id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_del_all;
      TextView tvDelAll = rootView.findViewById(id);
      if (tvDelAll == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, or ClassCastException is thrown once both
      // lookups succeed.
      return new PopuoWatchHistoryBinding((RelativeLayout) rootView, tvDel, tvDelAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
