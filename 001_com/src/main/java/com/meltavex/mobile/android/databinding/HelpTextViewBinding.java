/*
 * Binds the help_text_view layout, a ScrollView whose only required child is the help_text
 * TextView. inflate delegates to bind, which returns the binding or throws if that view is
 * missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class HelpTextViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView helpText;

  /**
   * Private; bind is the only way to build one, and it calls this only after confirming that
   * helpText exists.
   */
  private HelpTextViewBinding(@NonNull ScrollView rootView, @NonNull TextView helpText) {
    this.rootView = rootView;
    this.helpText = helpText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.help_text;
      TextView helpText = rootView.findViewById(id);
      if (helpText == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so help_text need not be a direct child of the
      // ScrollView; the cast requires the root itself to be a ScrollView.
      return new HelpTextViewBinding((ScrollView) rootView, helpText);
    }
    // Reached only when help_text is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
