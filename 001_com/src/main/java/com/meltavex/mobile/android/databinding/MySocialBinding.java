/*
 * Inflates the my_social layout and keeps its LinearLayout root and the LinearLayout with id
 * my_public_page. Inflate builds the tree, optionally adds it to a parent, and passes it to bind,
 * which requires that one child.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class MySocialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A container rather than a leaf view, so callers can attach click handling to the whole block.
   */
  @NonNull
  public final LinearLayout myPublicPage;

  private MySocialBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout myPublicPage) {
    this.rootView = rootView;
    this.myPublicPage = myPublicPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, because addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.my_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySocialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required lookup. On failure the message always names my_public_page.
      id = R.id.my_public_page;
      LinearLayout myPublicPage = rootView.findViewById(id);
      if (myPublicPage == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout.
      return new MySocialBinding((LinearLayout) rootView, myPublicPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
