/*
 * Wraps the small loading-indicator layout so callers reach its background container, message text
 * and progress bar as typed fields instead of repeated lookups. Either inflate variant builds the
 * layout and hands the new root to bind, and a caller that already has an inflated root can call
 * bind directly. bind resolves the three child views in a fixed order and fails fast if any is
 * absent, so a constructed instance never holds a null view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V456LoadProgressbarSmallModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout loadingBg;

  @NonNull
  public final TextView loadMessage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private V456LoadProgressbarSmallModelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLoadingBg, @NonNull TextView loadMessageTv,
      @NonNull ProgressBar loadProgressbar) {
    this.root = rootView;
    this.loadingBg = layoutLoadingBg;
    this.loadMessage = loadMessageTv;
    this.progressBar = loadProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static V456LoadProgressbarSmallModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V456LoadProgressbarSmallModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the parent still supplies layout parameters while attaching is done
    // by hand below; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.v4_5_6_load_progressbar_small_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V456LoadProgressbarSmallModelBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still names the view that was not
    // found; if two views are missing, the earlier one in this order is reported.
    missingId: {
      id = R.id.layout_loading_bg;
      LinearLayout layoutLoadingBg = (LinearLayout) rootView.findViewById(id);
      if (layoutLoadingBg == null) {
        break missingId;
      }

      id = R.id.load_message_tv;
      TextView loadMessageTv = (TextView) rootView.findViewById(id);
      if (loadMessageTv == null) {
        break missingId;
      }

      id = R.id.load_progressbar;
      ProgressBar loadProgressbar = (ProgressBar) rootView.findViewById(id);
      if (loadProgressbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new V456LoadProgressbarSmallModelBinding((LinearLayout) rootView, layoutLoadingBg,
          loadMessageTv, loadProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
