/*
 * Wraps the gift_menu_popupwindow_layout view tree: a RelativeLayout root holding a cancel
 * TextView, a LinearLayout, a ViewPager and a ProgressBar. The inflate overloads inflate the
 * layout, optionally add it to a parent, and pass the root to bind. bind looks up the four
 * children in a fixed order and builds the binding only when every one of them is found. Callers
 * then reach the children through the public final fields and the whole tree through getRoot.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;

public final class GiftMenuPopupwindowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView cancelPop;

  @NonNull
  public final LinearLayout popupRadioGroup;

  @NonNull
  public final ViewPager popupViewPager;

  @NonNull
  public final ProgressBar loadProgressBar;

  /**
   * The parameter names differ from the field names. popupRadioGroup holds the view found under
   * R.id.gift_menu_popup_radiogroup, popupViewPager the one under R.id.gift_menu_popup_viewpager,
   * and loadProgressBar the one under R.id.load_progressbar.
   */
  private GiftMenuPopupwindowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelPop, @NonNull LinearLayout giftMenuPopupRadiogroup,
      @NonNull ViewPager giftMenuPopupViewpager, @NonNull ProgressBar loadProgressbar) {
    this.root = rootView;
    this.cancelPop = cancelPop;
    this.popupRadioGroup = giftMenuPopupRadiogroup;
    this.popupViewPager = giftMenuPopupViewpager;
    this.loadProgressBar = loadProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GiftMenuPopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root element's layout attributes into
    // layout params. The caller must set them when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftMenuPopupwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_menu_popupwindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftMenuPopupwindowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still set to that
    // ID. The casts assume each ID belongs to the named widget type; otherwise a
    // ClassCastException is thrown instead of the NullPointerException.
    missingId: {
      id = R.id.cancel_pop;
      TextView cancelPop = (TextView) rootView.findViewById(id);
      if (cancelPop == null) {
        break missingId;
      }

      id = R.id.gift_menu_popup_radiogroup;
      LinearLayout giftMenuPopupRadiogroup = (LinearLayout) rootView.findViewById(id);
      if (giftMenuPopupRadiogroup == null) {
        break missingId;
      }

      id = R.id.gift_menu_popup_viewpager;
      ViewPager giftMenuPopupViewpager = (ViewPager) rootView.findViewById(id);
      if (giftMenuPopupViewpager == null) {
        break missingId;
      }

      id = R.id.load_progressbar;
      ProgressBar loadProgressbar = (ProgressBar) rootView.findViewById(id);
      if (loadProgressbar == null) {
        break missingId;
      }

      return new GiftMenuPopupwindowLayoutBinding((RelativeLayout) rootView, cancelPop,
          giftMenuPopupRadiogroup, giftMenuPopupViewpager, loadProgressbar);
    }
    // getResourceName turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
