/*
 * Binds a popup layout holding a save text and a wheel widget. Either inflate overload loads the
 * layout and passes the root to bind, which looks up each child by ID and keeps the views in final
 * fields. The root itself also fills lyRoot, so both fields point to the same RelativeLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.wheel.WheelView;

public final class PopupTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lyRoot;

  @NonNull
  public final TextView txSave;

  @NonNull
  public final WheelView wheelView;

  private PopupTypeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout lyRoot,
      @NonNull TextView txSave, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.lyRoot = lyRoot;
    this.txSave = txSave;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attachToRoot false lets it build layout params from that
    // parent without adding the view. The view is added next only on request, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // lyRoot needs no lookup because it reuses the root cast. A root that is not a
      // RelativeLayout throws ClassCastException before any child is checked.
      RelativeLayout lyRoot = (RelativeLayout) rootView;

      id = R.id.txSave;
      TextView txSave = rootView.findViewById(id);
      if (txSave == null) {
        break missingId;
      }

      id = R.id.wheelView;
      WheelView wheelView = rootView.findViewById(id);
      if (wheelView == null) {
        break missingId;
      }

      return new PopupTypeBinding((RelativeLayout) rootView, lyRoot, txSave, wheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
