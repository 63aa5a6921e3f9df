/*
 * Binds R.layout.v5_8_1_chat_photo_viewpager, a RelativeLayout root holding one
 * RenrenPhotoViewPager under the id view_pager. inflate inflates the layout and hands the root to
 * bind. bind returns the binding, or throws NullPointerException naming view_pager when that child
 * is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.RenrenPhotoViewPager;

public final class V581ChatPhotoViewpagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RenrenPhotoViewPager viewPager;

  private V581ChatPhotoViewpagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RenrenPhotoViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V581ChatPhotoViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V581ChatPhotoViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added afterwards when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.v5_8_1_chat_photo_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V581ChatPhotoViewpagerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.view_pager;
      RenrenPhotoViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of any other type throws
      // ClassCastException even after the lookup has succeeded.
      return new V581ChatPhotoViewpagerBinding((RelativeLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
