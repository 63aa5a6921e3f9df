/*
 * Binds the share-game item layout, which holds two ViewStubs: plugBarStub and shareStub. inflate
 * inflates the layout and hands the root to bind. bind checks plug_bar_stub first, then
 * share_stub, and builds the binding only when both are found. A missing stub raises a
 * NullPointerException naming the id that failed.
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

public final class NewsfeedItemTemplateShareGameBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout rootView;

  @NonNull
  public final ViewStub plugBarStub;

  /**
   * A second stub that bind requires alongside plugBarStub; neither is inflated by this class.
   */
  @NonNull
  public final ViewStub shareStub;

  private NewsfeedItemTemplateShareGameBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull ViewStub plugBarStub, @NonNull ViewStub shareStub) {
    this.rootView = rootView;
    this.plugBarStub = plugBarStub;
    this.shareStub = shareStub;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemTemplateShareGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateShareGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attachment is done explicitly below when
    // requested.
    View root = inflater.inflate(R.layout.newsfeed_item_template_share_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateShareGameBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.plug_bar_stub;
      ViewStub plugBarStub = rootView.findViewById(id);
      if (plugBarStub == null) {
        break missingId;
      }

      // Reached only when plug_bar_stub exists. If both stubs are missing, the message names
      // plug_bar_stub, because this lookup never runs.
      id = R.id.share_stub;
      ViewStub shareStub = rootView.findViewById(id);
      if (shareStub == null) {
        break missingId;
      }

      // The cast to NewsfeedItemLayout comes last, so a wrong root type throws ClassCastException
      // only after both stubs are found.
      return new NewsfeedItemTemplateShareGameBinding((NewsfeedItemLayout) rootView, plugBarStub,
          shareStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
