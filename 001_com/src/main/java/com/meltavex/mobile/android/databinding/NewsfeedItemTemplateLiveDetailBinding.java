/*
 * Wraps the newsfeed_item_template_live_detail layout, whose only bound child is the plug bar
 * ViewStub, together with its NewsfeedItemLayout root. Callers either call bind on a view that is
 * already inflated, or use inflate, which builds the layout and then binds it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;

public final class NewsfeedItemTemplateLiveDetailBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  @NonNull
  public final ViewStub plugBarStub;

  private NewsfeedItemTemplateLiveDetailBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull ViewStub plugBarStub) {
    this.root = rootView;
    this.plugBarStub = plugBarStub;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsfeedItemTemplateLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the layout file are not
    // resolved against any container, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_template_live_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateLiveDetailBinding bind(@NonNull View rootView) {
    // 要绑定的资源集合.
    int id;
    missingId: {
      id = R.id.plug_bar_stub;
      // findViewById searches rootView and all of its descendants, so the stub may sit at any
      // depth.
      ViewStub plugBarStub = rootView.findViewById(id);
      if (plugBarStub == null) {
        break missingId;
      }

      return new NewsfeedItemTemplateLiveDetailBinding((NewsfeedItemLayout) rootView, plugBarStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
