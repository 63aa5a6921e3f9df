/*
 * Binds the title_bar_layout resource, a LinearLayout root, to a back container, an ImageView and
 * two text views held in final fields. inflate creates the layout and passes it to bind. bind
 * checks lyBack, txCancel, txSave and txTitle in that order. The first id not found ends the
 * lookups and is named in the thrown exception.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class TitleBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyBack;

  /**
   * Declared as ImageView, so the cast in bind requires an ImageView at R.id.txCancel.
   */
  @NonNull
  public final ImageView txCancel;

  @NonNull
  public final TextView txSave;

  @NonNull
  public final TextView txTitle;

  private TitleBarLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lyBack,
      @NonNull ImageView txCancel, @NonNull TextView txSave, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.lyBack = lyBack;
    this.txCancel = txCancel;
    this.txSave = txSave;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches. The add below runs only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.lyBack;
      LinearLayout lyBack = (LinearLayout) rootView.findViewById(id);
      if (lyBack == null) {
        break missingId;
      }

      id = R.id.txCancel;
      ImageView txCancel = (ImageView) rootView.findViewById(id);
      if (txCancel == null) {
        break missingId;
      }

      id = R.id.txSave;
      TextView txSave = (TextView) rootView.findViewById(id);
      if (txSave == null) {
        break missingId;
      }

      id = R.id.txTitle;
      TextView txTitle = (TextView) rootView.findViewById(id);
      if (txTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new TitleBarLayoutBinding((LinearLayout) rootView, lyBack, txCancel, txSave, txTitle);
    }
    // Example: with lyBack present and txCancel absent, id is R.id.txCancel here and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
