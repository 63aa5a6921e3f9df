/*
 * Binds the live_treasure_box_dialog layout: a LinearLayout root whose children include a close
 * image, a loading progress bar and a WebView inside a frame. Both inflate overloads end in bind,
 * which resolves the four child views by ID. If one cannot be found, bind throws a
 * NullPointerException naming the first missing view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveTreasureBoxDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView close;
  @NonNull
  public final ProgressBar loadProgressbar;
  @NonNull
  public final WebView treasureBoxWebView;
  @NonNull
  public final FrameLayout webviewLayout;
  private LiveTreasureBoxDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ProgressBar loadProgressbar, @NonNull WebView treasureBoxWebView,
      @NonNull FrameLayout webviewLayout) {
    this.rootView = rootView;
    this.close = close;
    this.loadProgressbar = loadProgressbar;
    this.treasureBoxWebView = treasureBoxWebView;
    this.webviewLayout = webviewLayout;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static LiveTreasureBoxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static LiveTreasureBoxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params resolve against the parent when one is given, but attaching only happens
    // below, after inflation succeeds.
    View root = inflater.inflate(R.layout.live_treasure_box_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static LiveTreasureBoxDialogBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, and its last value before a break is what the exception names.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.load_progressbar;
      ProgressBar loadProgressbar = rootView.findViewById(R.id.load_progressbar);
      if (loadProgressbar == null) {
        break missingId;
      }

      // The WebView is matched by ID anywhere below the root, so it can sit inside webview_layout
      // and still be found from rootView.
      id = R.id.treasure_box_web_view;
      WebView treasureBoxWebView = rootView.findViewById(R.id.treasure_box_web_view);
      if (treasureBoxWebView == null) {
        break missingId;
      }

      id = R.id.webview_layout;
      FrameLayout webviewLayout = rootView.findViewById(R.id.webview_layout);
      if (webviewLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root cast requires the root to be a
      // LinearLayout.
      return new LiveTreasureBoxDialogBinding((LinearLayout) rootView, close, loadProgressbar,
          treasureBoxWebView, webviewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
