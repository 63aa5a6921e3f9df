/*
 * Binds the newsfeed_item_share_from layout: a LinearLayout root, exposed both through getRoot and
 * as shareGrayFromLayout, with one child TextView, share_gray_from_text, found by id. inflate
 * builds the tree and calls bind, which fails with the child's resource name if it is absent.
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

public final class NewsfeedItemShareFromBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareGrayFromLayout;

  @NonNull
  public final TextView shareGrayFromText;

  private NewsfeedItemShareFromBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareGrayFromLayout, @NonNull TextView shareGrayFromText) {
    this.rootView = rootView;
    this.shareGrayFromLayout = shareGrayFromLayout;
    this.shareGrayFromText = shareGrayFromText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemShareFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it after inflation.
   */
  @NonNull
  public static NewsfeedItemShareFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_share_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemShareFromBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // before id is assigned; the missing-view path below is reached only through the break after
      // the lookup.
      LinearLayout shareGrayFromLayout = (LinearLayout) rootView;

      id = R.id.share_gray_from_text;
      TextView shareGrayFromText = rootView.findViewById(id);
      if (shareGrayFromText == null) {
        break missingId;
      }

      return new NewsfeedItemShareFromBinding((LinearLayout) rootView, shareGrayFromLayout,
          shareGrayFromText);
    }
    // Reached only when share_gray_from_text is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
