/*
 * Wraps the newsfeed_item_template_lbs_checkin layout so callers reach its NewsfeedItemLayout root
 * and its plug bar ViewStub through fields instead of repeated lookups. Inflation routes through
 * bind, which performs the single required lookup and throws if it fails.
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

public final class NewsfeedItemTemplateLbsCheckinBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  @NonNull
  public final ViewStub plugBarStub;

  private NewsfeedItemTemplateLbsCheckinBinding(@NonNull NewsfeedItemLayout rootView,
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
  public static NewsfeedItemTemplateLbsCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateLbsCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_template_lbs_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateLbsCheckinBinding bind(@NonNull View rootView) {
    // 要绑定的资源集合.
    int id;
    missingId: {
      id = R.id.plug_bar_stub;
      // A ViewStub removes itself from the hierarchy when it is inflated, so this reference points
      // at the stub, not at the view it later produces.
      ViewStub plugBarStub = rootView.findViewById(id);
      if (plugBarStub == null) {
        break missingId;
      }

      return new NewsfeedItemTemplateLbsCheckinBinding((NewsfeedItemLayout) rootView, plugBarStub);
    }
    // This line is reached only when the lookup failed. id still holds R.id.plug_bar_stub, so the
    // message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
