/*
 * Wraps the newsfeed_item_template_multiimage layout, giving typed access to the image tip text
 * view and the plug bar ViewStub under a NewsfeedItemLayout root. inflate builds the view tree and
 * delegates to bind. bind resolves both children in order and either returns a binding with every
 * field set or throws, so no field is ever null.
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

public final class NewsfeedItemTemplateMultiimageBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  @NonNull
  public final TextView imageTip;

  @NonNull
  public final ViewStub plugBarStub;

  private NewsfeedItemTemplateMultiimageBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull TextView imageTip, @NonNull ViewStub plugBarStub) {
    this.root = rootView;
    this.imageTip = imageTip;
    this.plugBarStub = plugBarStub;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsfeedItemTemplateMultiimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateMultiimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params, while attachment is left to the check that follows.
    // That way bind receives the inflated item view rather than the parent.
    View root = inflater.inflate(R.layout.newsfeed_item_template_multiimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateMultiimageBinding bind(@NonNull View rootView) {
    // 要绑定的资源集合.
    int id;
    missingId: {
      id = R.id.image_tip;
      TextView imageTip = rootView.findViewById(id);
      if (imageTip == null) {
        break missingId;
      }

      id = R.id.plug_bar_stub;
      ViewStub plugBarStub = rootView.findViewById(id);
      if (plugBarStub == null) {
        break missingId;
      }

      return new NewsfeedItemTemplateMultiimageBinding((NewsfeedItemLayout) rootView, imageTip,
          plugBarStub);
    }
    // id identifies whichever lookup failed: R.id.image_tip if the tip is absent, otherwise
    // R.id.plug_bar_stub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
