/*
 * Wraps the photographer_large_img_layout layout and exposes its root RelativeLayout and six child
 * views as final typed fields: two image buttons, a button row, two buttons and a
 * RenrenPhotoViewPager. Both inflate overloads end in bind, which resolves the ids in a fixed
 * order. It then either passes every view to the private constructor or throws, so a returned
 * instance never has a null field. Callers that already hold the inflated root can call bind
 * directly.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.RenrenPhotoViewPager;

public final class PhotographerLargeImgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button selectBtn;

  @NonNull
  public final ImageButton showBtn;

  @NonNull
  public final RenrenPhotoViewPager viewPager;

  private PhotographerLargeImgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backBtn, @NonNull LinearLayout btnLayout, @NonNull Button cancelBtn,
      @NonNull Button selectBtn, @NonNull ImageButton showBtn,
      @NonNull RenrenPhotoViewPager viewPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnLayout = btnLayout;
    this.cancelBtn = cancelBtn;
    this.selectBtn = selectBtn;
    this.showBtn = showBtn;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotographerLargeImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotographerLargeImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater. With attachToParent false the parent
    // only supplies layout params. With true the root is appended as the parent's last child by
    // addView.
    View root = inflater.inflate(R.layout.photographer_large_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotographerLargeImgLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.back_btn;
      // Lookups run from back_btn to view_pager. If select_btn is absent, back_btn, btn_layout and
      // cancel_btn have already been found, id holds R.id.select_btn when the block is left, and
      // the message carries that resource's full name.
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.select_btn;
      Button selectBtn = rootView.findViewById(id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.show_btn;
      ImageButton showBtn = rootView.findViewById(id);
      if (showBtn == null) {
        break missingId;
      }

      id = R.id.view_pager;
      RenrenPhotoViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, or ClassCastException is thrown after all
      // six lookups succeed.
      return new PhotographerLargeImgLayoutBinding((RelativeLayout) rootView, backBtn, btnLayout,
          cancelBtn, selectBtn, showBtn, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
