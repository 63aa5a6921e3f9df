/*
 * Gives typed, non-null access to the views of the treasure box dialog layout: a LinearLayout root
 * plus a ProgressBar, a WebView and a FrameLayout found inside it. Both inflate overloads end in
 * bind, which also accepts a root that was inflated elsewhere. bind looks up each child by id in a
 * fixed order and stops at the first one it cannot find, throwing an exception that names that id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveRoomTreasureBoxNewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadProgressbar;

  @NonNull
  public final WebView treasureBoxWebView;

  @NonNull
  public final FrameLayout webviewLayout;

  private LiveRoomTreasureBoxNewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadProgressbar, @NonNull WebView treasureBoxWebView,
      @NonNull FrameLayout webviewLayout) {
    this.rootView = rootView;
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
  public static LiveRoomTreasureBoxNewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomTreasureBoxNewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params; attaching is done separately by addView,
    // so attachToParent true with a null parent fails on that call.
    View root = inflater.inflate(R.layout.live_room_treasure_box_new_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomTreasureBoxNewDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the view that was not found; e.g.
    // with load_progressbar present but treasure_box_web_view absent, the message names
    // treasure_box_web_view and webview_layout is never searched.
    missingId: {
      id = R.id.load_progressbar;
      ProgressBar loadProgressbar = (ProgressBar) rootView.findViewById(id);
      if (loadProgressbar == null) {
        break missingId;
      }

      id = R.id.treasure_box_web_view;
      WebView treasureBoxWebView = (WebView) rootView.findViewById(id);
      if (treasureBoxWebView == null) {
        break missingId;
      }

      id = R.id.webview_layout;
      FrameLayout webviewLayout = (FrameLayout) rootView.findViewById(id);
      if (webviewLayout == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other type throws ClassCastException
      // instead of the missing-view error.
      return new LiveRoomTreasureBoxNewDialogBinding((LinearLayout) rootView, loadProgressbar,
          treasureBoxWebView, webviewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
