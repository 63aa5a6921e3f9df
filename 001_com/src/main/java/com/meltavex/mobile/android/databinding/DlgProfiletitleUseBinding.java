/*
 * Wraps the dlg_profiletitle_use layout, whose root must be a LinearLayout, and exposes one
 * ImageView and three TextViews as public final fields. Both inflate overloads end in bind, and
 * bind can also be called on a view tree that is already inflated. bind looks up each child by id
 * and throws if one is absent, so every binding it returns holds four non-null views. The root is
 * kept private and read back through getRoot.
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

public final class DlgProfiletitleUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfiletitleLogo;

  @NonNull
  public final TextView tvProfiletitleEndtime;

  @NonNull
  public final TextView tvProfiletitleName;

  @NonNull
  public final TextView tvProfiletitleUse;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private DlgProfiletitleUseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProfiletitleLogo, @NonNull TextView tvProfiletitleEndtime,
      @NonNull TextView tvProfiletitleName, @NonNull TextView tvProfiletitleUse) {
    this.rootView = rootView;
    this.ivProfiletitleLogo = ivProfiletitleLogo;
    this.tvProfiletitleEndtime = tvProfiletitleEndtime;
    this.tvProfiletitleName = tvProfiletitleName;
    this.tvProfiletitleUse = tvProfiletitleUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgProfiletitleUseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have nothing to be resolved against, and
    // the returned view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgProfiletitleUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated for that parent, but
    // attachment is left to the addView below. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dlg_profiletitle_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgProfiletitleUseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.iv_profiletitle_logo;
      // findViewById searches rootView and all its descendants, and the result is cast to the
      // declared type at assignment. A view with this id that is not an ImageView throws
      // ClassCastException instead of taking the break.
      ImageView ivProfiletitleLogo = rootView.findViewById(id);
      if (ivProfiletitleLogo == null) {
        break missingId;
      }

      id = R.id.tv_profiletitle_endtime;
      TextView tvProfiletitleEndtime = rootView.findViewById(id);
      if (tvProfiletitleEndtime == null) {
        break missingId;
      }

      id = R.id.tv_profiletitle_name;
      TextView tvProfiletitleName = rootView.findViewById(id);
      if (tvProfiletitleName == null) {
        break missingId;
      }

      id = R.id.tv_profiletitle_use;
      TextView tvProfiletitleUse = rootView.findViewById(id);
      if (tvProfiletitleUse == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root itself is not a LinearLayout, even after
      // all four children were found.
      return new DlgProfiletitleUseBinding((LinearLayout) rootView, ivProfiletitleLogo,
          tvProfiletitleEndtime, tvProfiletitleName, tvProfiletitleUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
