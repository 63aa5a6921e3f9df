/*
 * Binds a no-data view whose LinearLayout root holds one ImageView. That view is found by the id
 * live_gift_mall_na_data_bg and exposed as bg. Inflating and binding an existing root both go
 * through bind.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveGiftMallNoDataViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * The parameter and field names differ, but both hold the single ImageView found by bind.
   */
  private LiveGiftMallNoDataViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView liveGiftMallNaDataBg) {
    this.rootView = rootView;
    this.bg = liveGiftMallNaDataBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGiftMallNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the inflated root is added to parent, so parent must then be
   * non-null; otherwise parent only shapes the root's layout params.
   */
  @NonNull
  public static LiveGiftMallNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_gift_mall_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGiftMallNoDataViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.live_gift_mall_na_data_bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      return new LiveGiftMallNoDataViewBinding((LinearLayout) rootView, bg);
    }
    // Reached only when the single lookup returned null, so the message always names
    // live_gift_mall_na_data_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
