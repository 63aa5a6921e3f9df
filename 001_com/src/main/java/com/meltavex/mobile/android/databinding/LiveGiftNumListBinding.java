/*
 * Binds a layout whose LinearLayout root holds one ListView, found under the id
 * live_giftmanager_numlist and exposed as numList. The inflate overloads create the layout, and
 * bind does the lookup.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveGiftNumListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * No adapter or items are set on the list here, so callers supply them after binding.
   */
  @NonNull
  public final ListView numList;

  private LiveGiftNumListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView liveGiftmanagerNumlist) {
    this.rootView = rootView;
    this.numList = liveGiftmanagerNumlist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGiftNumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the root. The root is attached to it only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static LiveGiftNumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_gift_num_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the list before casting the root, so a layout missing the list reports the missing id
   * even if its root is not a LinearLayout.
   */
  @NonNull
  public static LiveGiftNumListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.live_giftmanager_numlist;
      ListView numList = rootView.findViewById(id);
      if (numList == null) {
        break missingId;
      }

      return new LiveGiftNumListBinding((LinearLayout) rootView, numList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
