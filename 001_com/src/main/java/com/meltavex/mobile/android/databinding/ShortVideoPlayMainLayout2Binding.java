/*
 * Binds short_video_play_main_layout_2, a RelativeLayout root with two ImageViews and a
 * VerticalViewpager2. Either inflate overload inflates the layout unattached, adds it to the
 * parent when asked, and hands the root to bind. bind finds close_view, guide_icon and
 * short_video_view_pager in that order and throws on the first one absent, so a returned binding
 * holds all four views.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.view.VerticalViewpager2;

public final class ShortVideoPlayMainLayout2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageView guideIcon;

  /**
   * Typed as VerticalViewpager2, so the layout must declare that class under
   * short_video_view_pager, or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final VerticalViewpager2 shortVideoViewPager;

  private ShortVideoPlayMainLayout2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeView, @NonNull ImageView guideIcon,
      @NonNull VerticalViewpager2 shortVideoViewPager) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.guideIcon = guideIcon;
    this.shortVideoViewPager = shortVideoViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortVideoPlayMainLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortVideoPlayMainLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root take layout params suited to that
    // parent without being added; the add, when requested, happens on the next line.
    View root = inflater.inflate(R.layout.short_video_play_main_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortVideoPlayMainLayout2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If close_view is absent, the message names it even when the other two views are also
      // missing, because the block is left here.
      id = R.id.close_view;
      ImageView closeView = rootView.findViewById(R.id.close_view);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.guide_icon;
      ImageView guideIcon = rootView.findViewById(R.id.guide_icon);
      if (guideIcon == null) {
        break missingId;
      }

      id = R.id.short_video_view_pager;
      VerticalViewpager2 shortVideoViewPager = rootView.findViewById(R.id.short_video_view_pager);
      if (shortVideoViewPager == null) {
        break missingId;
      }

      return new ShortVideoPlayMainLayout2Binding((RelativeLayout) rootView, closeView, guideIcon,
          shortVideoViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
