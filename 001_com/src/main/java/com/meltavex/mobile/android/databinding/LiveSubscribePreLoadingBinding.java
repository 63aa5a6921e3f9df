/*
 * Binds the live_subscribe_pre_loading layout, a LinearLayout root holding one required text view
 * for the progress tip. bind uses the root itself as progressLayout, so that field and getRoot()
 * return the same object. It then looks up the tip and throws a NullPointerException naming its id
 * if it is absent.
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

public final class LiveSubscribePreLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressTip;

  private LiveSubscribePreLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout progressLayout, @NonNull TextView progressTip) {
    this.root = rootView;
    this.progressLayout = progressLayout;
    this.progressTip = progressTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveSubscribePreLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSubscribePreLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. With attachToParent true, a null
    // parent fails on the addView below.
    View root = inflater.inflate(R.layout.live_subscribe_pre_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSubscribePreLoadingBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before the tip is checked.
      LinearLayout progressLayout = (LinearLayout) rootView;

      // The resource id is progresstip, one word, while the field is progressTip. The lookup uses
      // the resource name as it stands.
      id = R.id.progresstip;
      TextView progressTip = rootView.findViewById(id);
      if (progressTip == null) {
        break missingId;
      }

      return new LiveSubscribePreLoadingBinding((LinearLayout) rootView, progressLayout,
          progressTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
