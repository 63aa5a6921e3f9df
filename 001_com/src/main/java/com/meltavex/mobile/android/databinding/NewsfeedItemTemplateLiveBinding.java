/*
 * Wraps the newsfeed_item_template_live layout, exposing the from text view and the plug bar
 * ViewStub next to the NewsfeedItemLayout root. Both inflate overloads end in bind, so a layout
 * missing either view fails when the binding is created, not later when a field is used.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;

public final class NewsfeedItemTemplateLiveBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  @NonNull
  public final TextView from;

  @NonNull
  public final ViewStub plugBarStub;

  private NewsfeedItemTemplateLiveBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull TextView from, @NonNull ViewStub plugBarStub) {
    this.root = rootView;
    this.from = from;
    this.plugBarStub = plugBarStub;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsfeedItemTemplateLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_template_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateLiveBinding bind(@NonNull View rootView) {
    // 要绑定的资源集合.
    int id;
    // Lookups run in field order, and the first null breaks out with id set to that view's
    // resource. If both views are missing, only R.id.from is reported.
    missingId: {
      id = R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.plug_bar_stub;
      ViewStub plugBarStub = rootView.findViewById(id);
      if (plugBarStub == null) {
        break missingId;
      }

      // The cast requires the root itself to be a NewsfeedItemLayout; otherwise ClassCastException
      // is thrown even though both children were found.
      return new NewsfeedItemTemplateLiveBinding((NewsfeedItemLayout) rootView, from, plugBarStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
