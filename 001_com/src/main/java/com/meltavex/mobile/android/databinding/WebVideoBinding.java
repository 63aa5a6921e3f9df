/*
 * Binds the web_video layout, a RelativeLayout root holding a TitleBar and a WebView, to typed
 * fields. inflate builds the tree and passes it to bind. bind finds the two children by id, stores
 * the root as webVideoRoot, and throws naming the first missing child.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.newui.TitleBar;

public final class WebVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Same object as rootView; taken from the root by cast, not by id.
   */
  @NonNull
  public final RelativeLayout webVideoRoot;

  @NonNull
  public final WebView webview;

  private WebVideoBinding(@NonNull RelativeLayout rootView, @NonNull TitleBar titlebar,
      @NonNull RelativeLayout webVideoRoot, @NonNull WebView webview) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.webVideoRoot = webVideoRoot;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the layout root comes back instead of parent. parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.web_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebVideoBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      id = R.id.titlebar;
      TitleBar titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a non-RelativeLayout root, before webview is looked
      // up.
      RelativeLayout webVideoRoot = (RelativeLayout) rootView;

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new WebVideoBinding((RelativeLayout) rootView, titlebar, webVideoRoot, webview);
    }
    // If titlebar is found but webview is not, id is R.id.webview here and the message gives its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
