/*
 * Binds the profile_info_2016 layout: a FrameLayout root holding two ViewStubs, found by
 * info_layout_me and info_layout_other, and a ScrollView found by infoscroll. bind checks the
 * three ids in that order and throws, naming the first one absent. The root must be a FrameLayout
 * for the final cast to succeed.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileInfo2016Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both stubs are plain references. After a caller inflates one, the platform replaces it in the
   * hierarchy, so the field still points to the removed stub, not to the inflated layout.
   */
  @NonNull
  public final ViewStub infoLayoutMe;

  @NonNull
  public final ViewStub infoLayoutOther;

  @NonNull
  public final ScrollView infoScrollView;

  private ProfileInfo2016Binding(@NonNull FrameLayout rootView, @NonNull ViewStub infoLayoutMe,
      @NonNull ViewStub infoLayoutOther, @NonNull ScrollView infoScrollView) {
    this.rootView = rootView;
    this.infoLayoutMe = infoLayoutMe;
    this.infoLayoutOther = infoLayoutOther;
    this.infoScrollView = infoScrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfo2016Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileInfo2016Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_info_2016, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfo2016Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_layout_me;
      ViewStub infoLayoutMe = (ViewStub) rootView.findViewById(id);
      if (infoLayoutMe == null) {
        break missingId;
      }

      id = R.id.info_layout_other;
      ViewStub infoLayoutOther = (ViewStub) rootView.findViewById(id);
      if (infoLayoutOther == null) {
        break missingId;
      }

      id = R.id.infoscroll;
      ScrollView infoScrollView = (ScrollView) rootView.findViewById(id);
      if (infoScrollView == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all three lookups, so a root of another type
      // fails with a ClassCastException rather than with the missing-view message.
      return new ProfileInfo2016Binding((FrameLayout) rootView, infoLayoutMe, infoLayoutOther,
          infoScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
