/*
 * Binds the titlebar_tab_page_indicator resource, whose root is a TitleBarTabPageIndicator, to
 * typed final fields. These cover a LinePageIndicator, two tab title text views, a tab container
 * and a title view. inflate creates the layout and passes its root to bind. bind looks each child
 * up, then either builds the instance or throws naming the first id not found. The root is exposed
 * both by getRoot and by twoTabPageIndicator, which hold the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.viewpagerIndicator.LinePageIndicator;
import com.meltavex.mobile.android.viewpagerIndicator.TitleBarTabPageIndicator;

public final class TitlebarTabPageIndicatorBinding implements ViewBinding {
  @NonNull
  private final TitleBarTabPageIndicator rootView;

  @NonNull
  public final LinePageIndicator lineIndicator;

  @NonNull
  public final TextView tab0Title;

  @NonNull
  public final TextView tab1Title;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * Kept as a plain View, so bind accepts a view of any class at R.id.titlebar_tab_title.
   */
  @NonNull
  public final View tabTitle;

  @NonNull
  public final TitleBarTabPageIndicator twoTabPageIndicator;

  /**
   * Parameter names keep the titlebar prefix of the resource ids while the fields drop it. So
   * titlebarTab0Title is stored in tab0Title, titlebarTabLayout in tabLayout, and so on.
   */
  private TitlebarTabPageIndicatorBinding(@NonNull TitleBarTabPageIndicator rootView,
      @NonNull LinePageIndicator lineIndicator, @NonNull TextView titlebarTab0Title,
      @NonNull TextView titlebarTab1Title, @NonNull LinearLayout titlebarTabLayout,
      @NonNull View titlebarTabTitle,
      @NonNull TitleBarTabPageIndicator titlebarTwoTabPageIndicator) {
    this.rootView = rootView;
    this.lineIndicator = lineIndicator;
    this.tab0Title = titlebarTab0Title;
    this.tab1Title = titlebarTab1Title;
    this.tabLayout = titlebarTabLayout;
    this.tabTitle = titlebarTabTitle;
    this.twoTabPageIndicator = titlebarTwoTabPageIndicator;
  }

  @Override
  @NonNull
  public TitleBarTabPageIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarTabPageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarTabPageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only. The add below runs only when requested, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.titlebar_tab_page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarTabPageIndicatorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.line_indicator;
      LinePageIndicator lineIndicator = (LinePageIndicator) rootView.findViewById(id);
      if (lineIndicator == null) {
        break missingId;
      }

      id = R.id.titlebar_tab_0_title;
      TextView titlebarTab0Title = (TextView) rootView.findViewById(id);
      if (titlebarTab0Title == null) {
        break missingId;
      }

      id = R.id.titlebar_tab_1_title;
      TextView titlebarTab1Title = (TextView) rootView.findViewById(id);
      if (titlebarTab1Title == null) {
        break missingId;
      }

      id = R.id.titlebar_tab_layout;
      LinearLayout titlebarTabLayout = (LinearLayout) rootView.findViewById(id);
      if (titlebarTabLayout == null) {
        break missingId;
      }

      id = R.id.titlebar_tab_title;
      View titlebarTabTitle = rootView.findViewById(id);
      if (titlebarTabTitle == null) {
        break missingId;
      }

      // There is no lookup for the indicator itself: the root is reused. A root of another class
      // throws ClassCastException here.
      TitleBarTabPageIndicator twoTabPageIndicator = (TitleBarTabPageIndicator) rootView;

      return new TitlebarTabPageIndicatorBinding((TitleBarTabPageIndicator) rootView, lineIndicator,
          titlebarTab0Title, titlebarTab1Title, titlebarTabLayout, titlebarTabTitle,
          twoTabPageIndicator);
    }
    // Reached only through a break, so id is the first of the five child lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
