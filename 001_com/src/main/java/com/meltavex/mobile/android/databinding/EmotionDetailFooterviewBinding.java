/*
 * Binds the emotion_detail_footerview layout, whose root must be a LinearLayout, to three
 * TextViews found by id. Either inflate overload creates the view tree and passes it to bind,
 * which returns a binding only when all three ids resolve. Otherwise it throws with the name of
 * the first id it could not find.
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

public final class EmotionDetailFooterviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView pkgUsageText;

  private EmotionDetailFooterviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView authorText, @NonNull TextView descText, @NonNull TextView pkgUsageText) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.descText = descText;
    this.pkgUsageText = pkgUsageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionDetailFooterviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmotionDetailFooterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added with addView below instead.
    // Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.emotion_detail_footerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionDetailFooterviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.author_tv;
      TextView authorText = rootView.findViewById(id);
      if (authorText == null) {
        break missingId;
      }

      // The field is named descText but the layout id it reads is dsc_tv, so the two names do not
      // match when searching the layout XML.
      id = R.id.dsc_tv;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.pkg_usage_tv;
      TextView pkgUsageText = rootView.findViewById(id);
      if (pkgUsageText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new EmotionDetailFooterviewBinding((LinearLayout) rootView, authorText, descText,
          pkgUsageText);
    }
    // getResourceName gives the full package:type/entry form, so a missing author_tv is reported
    // as com.meltavex.mobile.android:id/author_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
