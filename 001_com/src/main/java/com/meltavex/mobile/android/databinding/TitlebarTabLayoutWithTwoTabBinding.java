/*
 * Binds the titlebar_tab_layout_with_two_tab resource, a LinearLayout root, to two tab containers
 * and two tab labels, numbered 1 and 2, in final fields. inflate creates the layout and hands it
 * to bind. bind looks up both containers before either label and throws on the first id not found.
 * The binding holds only these references, so it stays valid as long as the views it was built
 * from.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class TitlebarTabLayoutWithTwoTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout titleBarTabLayout1;

  @NonNull
  public final RelativeLayout titleBarTabLayout2;

  @NonNull
  public final TextView titleBarTabText1;

  @NonNull
  public final TextView titleBarTabText2;

  private TitlebarTabLayoutWithTwoTabBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout titleBarTabLayout1, @NonNull RelativeLayout titleBarTabLayout2,
      @NonNull TextView titleBarTabText1, @NonNull TextView titleBarTabText2) {
    this.rootView = rootView;
    this.titleBarTabLayout1 = titleBarTabLayout1;
    this.titleBarTabLayout2 = titleBarTabLayout2;
    this.titleBarTabText1 = titleBarTabText1;
    this.titleBarTabText2 = titleBarTabText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarTabLayoutWithTwoTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarTabLayoutWithTwoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflated root. If attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.titlebar_tab_layout_with_two_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarTabLayoutWithTwoTabBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    missingId: {
      // Because both containers are checked before the texts, a layout missing both
      // title_bar_tab_text_1 and title_bar_tab_layout_2 reports title_bar_tab_layout_2.
      id = R.id.title_bar_tab_layout_1;
      RelativeLayout titleBarTabLayout1 = (RelativeLayout) rootView.findViewById(id);
      if (titleBarTabLayout1 == null) {
        break missingId;
      }

      id = R.id.title_bar_tab_layout_2;
      RelativeLayout titleBarTabLayout2 = (RelativeLayout) rootView.findViewById(id);
      if (titleBarTabLayout2 == null) {
        break missingId;
      }

      id = R.id.title_bar_tab_text_1;
      TextView titleBarTabText1 = (TextView) rootView.findViewById(id);
      if (titleBarTabText1 == null) {
        break missingId;
      }

      id = R.id.title_bar_tab_text_2;
      TextView titleBarTabText2 = (TextView) rootView.findViewById(id);
      if (titleBarTabText2 == null) {
        break missingId;
      }

      // Built only after all four lookups pass. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new TitlebarTabLayoutWithTwoTabBinding((LinearLayout) rootView, titleBarTabLayout1,
          titleBarTabLayout2, titleBarTabText1, titleBarTabText2);
    }
    // getResourceName turns the failing id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
