/*
 * Binds the news feed fragment root: a FrameLayout holding an ImageView backTop, a
 * RenrenBaseListView, and an included header layout. The header is not stored as a plain view.
 * bind looks up its container by ID and hands it to NewPullUpdateHeaderBinding.bind, so the header
 * field exposes that layout's own typed children. Lookups run in a fixed order, and the first
 * failure, inner or outer, ends binding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;

public final class NewsfeedFragmentRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backTop;

  /**
   * Nested binding. Its getRoot() is the view found at R.id.header in this layout.
   */
  @NonNull
  public final NewPullUpdateHeaderBinding header;

  @NonNull
  public final RenrenBaseListView listview;

  private NewsfeedFragmentRootBinding(@NonNull FrameLayout rootView, @NonNull ImageView backTop,
      @NonNull NewPullUpdateHeaderBinding header, @NonNull RenrenBaseListView listview) {
    this.rootView = rootView;
    this.backTop = backTop;
    this.header = header;
    this.listview = listview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedFragmentRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedFragmentRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_fragment_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedFragmentRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_top;
      ImageView backTop = (ImageView) rootView.findViewById(id);
      if (backTop == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because the nested bind decides its type, casting it to
      // RelativeLayout.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // If the included header lacks one of its own views, this call throws with that inner ID.
      // The listview lookup after it then never runs.
      NewPullUpdateHeaderBinding binding_header = NewPullUpdateHeaderBinding.bind(header);

      id = R.id.listview;
      RenrenBaseListView listview = (RenrenBaseListView) rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      // The holder is built only after the nested binding and all outer lookups have succeeded.
      // The root must be a FrameLayout.
      return new NewsfeedFragmentRootBinding((FrameLayout) rootView, backTop, binding_header,
          listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
