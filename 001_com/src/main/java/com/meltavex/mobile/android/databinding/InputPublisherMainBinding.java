/*
 * Binds the input_publisher_main layout: a LinearLayout root with three custom views from the
 * app's own packages, a SendTabLayout, a RenrenBaseViewPager and a TitleBar. inflate produces the
 * tree, and bind resolves each view by ID. It returns a binding whose fields point at those views,
 * or throws for the first ID not found.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.send.SendTabLayout;
import com.meltavex.mobile.android.ui.base.RenrenBaseViewPager;
import com.meltavex.mobile.android.ui.newui.TitleBar;

public final class InputPublisherMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendTabLayout bottomTab;

  @NonNull
  public final RenrenBaseViewPager publisherViewpager;

  @NonNull
  public final TitleBar titlebar;

  /**
   * Private; the only caller is bind, which passes the three views in the same order it found
   * them.
   */
  private InputPublisherMainBinding(@NonNull LinearLayout rootView,
      @NonNull SendTabLayout bottomTab, @NonNull RenrenBaseViewPager publisherViewpager,
      @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.bottomTab = bottomTab;
    this.publisherViewpager = publisherViewpager;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPublisherMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPublisherMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does that instead, so the returned root is
    // always the layout's own LinearLayout, never the parent.
    View root = inflater.inflate(R.layout.input_publisher_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPublisherMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID is camel-case, bottomTab, unlike the snake-case IDs that follow, and it must match
      // the layout's ID exactly.
      id = R.id.bottomTab;
      SendTabLayout bottomTab = rootView.findViewById(id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.publisher_viewpager;
      RenrenBaseViewPager publisherViewpager = rootView.findViewById(id);
      if (publisherViewpager == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      // Reached only when all three views are present; a root of any type other than LinearLayout
      // fails the cast.
      return new InputPublisherMainBinding((LinearLayout) rootView, bottomTab, publisherViewpager,
          titlebar);
    }
    // The message names the ID that broke the block, which is the first of bottomTab,
    // publisher_viewpager and titlebar to be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
