/*
 * Binds the profile_viewed_short_video_fragment views: a MultiColumnListView for the content and
 * two ViewStubs whose layouts are inflated later by the caller. inflate builds the tree and hands
 * the FrameLayout root to bind. bind resolves the three children by id and throws with the first
 * missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;

public final class ProfileViewedShortVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultiColumnListView contentList;

  /**
   * Holds the stub, not its content. After ViewStub.inflate() the stub is removed from the
   * hierarchy, so the inflated view comes from inflate()'s return value, not from this field.
   */
  @NonNull
  public final ViewStub deleteLayoutStub;

  /**
   * Same rule as deleteLayoutStub. A stub can be inflated only once, because a second inflate()
   * finds it without a parent and throws.
   */
  @NonNull
  public final ViewStub noDataLayoutStub;

  private ProfileViewedShortVideoFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MultiColumnListView contentList,
      @NonNull ViewStub profileViewedShortVideoDeleteLayout,
      @NonNull ViewStub profileViewedShortVideoNoDataLayout) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.deleteLayoutStub = profileViewedShortVideoDeleteLayout;
    this.noDataLayoutStub = profileViewedShortVideoNoDataLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewedShortVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewedShortVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the FrameLayout from the layout itself. Attaching
    // happens below and throws on a null parent.
    View root = inflater.inflate(R.layout.profile_viewed_short_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewedShortVideoFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The stub lookups succeed only while both stubs are still in the tree. On a root whose stubs
    // were already inflated, bind fails either with the missing-view exception or with a cast
    // error.
    missingId: {
      id = R.id.content_list;
      MultiColumnListView contentList = (MultiColumnListView) rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.profile_viewed_short_video_delete_layout;
      ViewStub profileViewedShortVideoDeleteLayout = (ViewStub) rootView.findViewById(id);
      if (profileViewedShortVideoDeleteLayout == null) {
        break missingId;
      }

      id = R.id.profile_viewed_short_video_no_data_layout;
      ViewStub profileViewedShortVideoNoDataLayout = (ViewStub) rootView.findViewById(id);
      if (profileViewedShortVideoNoDataLayout == null) {
        break missingId;
      }

      // The root cast is unchecked; another root type throws ClassCastException.
      return new ProfileViewedShortVideoFragmentBinding((FrameLayout) rootView, contentList,
          profileViewedShortVideoDeleteLayout, profileViewedShortVideoNoDataLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
