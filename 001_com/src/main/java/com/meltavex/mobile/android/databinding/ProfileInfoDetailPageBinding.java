/*
 * Binds the profile detail page, whose holder combines a scroll view with two nested bindings
 * built from included sub-layouts. inflate builds the tree and hands it to bind. bind finds each
 * included root by id and passes it to that sub-layout's own bind, so a missing view anywhere in
 * the page fails during this single call.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileInfoDetailPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by running ProfileDetailInfoItemBinding.bind on the view found at info_show_view.
   */
  @NonNull
  public final ProfileDetailInfoItemBinding infoShowView;

  @NonNull
  public final ScrollView infoScroll;

  /**
   * Built by ProfileInfoDetailHeaderLayoutBinding.bind, so it carries all of that header's view
   * references.
   */
  @NonNull
  public final ProfileInfoDetailHeaderLayoutBinding profileHeader;

  private ProfileInfoDetailPageBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileDetailInfoItemBinding infoShowView, @NonNull ScrollView infoscroll,
      @NonNull ProfileInfoDetailHeaderLayoutBinding profileHeader) {
    this.rootView = rootView;
    this.infoShowView = infoShowView;
    this.infoScroll = infoscroll;
    this.profileHeader = profileHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfoDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params for the root; addView attaches it when asked, which
   * requires a non-null parent.
   */
  @NonNull
  public static ProfileInfoDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_info_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order decides which error surfaces first. The nested bind for info_show_view runs before
   * infoscroll is looked up, so a fault inside that sub-layout is thrown before a missing
   * infoscroll could be reported.
   */
  @NonNull
  public static ProfileInfoDetailPageBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.info_show_view;
      View infoShowView = rootView.findViewById(id);
      if (infoShowView == null) {
        break missingId;
      }
      ProfileDetailInfoItemBinding binding_infoShowView = ProfileDetailInfoItemBinding.bind(infoShowView);

      id = R.id.infoscroll;
      ScrollView infoscroll = rootView.findViewById(id);
      if (infoscroll == null) {
        break missingId;
      }

      id = R.id.profile_header;
      View profileHeader = rootView.findViewById(id);
      if (profileHeader == null) {
        break missingId;
      }
      // The header's bind casts this view to LinearLayout, so the included header root must be
      // one. Ids missing inside the header raise that binding's own exception, which names them.
      ProfileInfoDetailHeaderLayoutBinding binding_profileHeader = ProfileInfoDetailHeaderLayoutBinding.bind(profileHeader);

      return new ProfileInfoDetailPageBinding((LinearLayout) rootView, binding_infoShowView,
          infoscroll, binding_profileHeader);
    }
    // Names the id that failed at this level; failures inside nested bindings are thrown from
    // those bindings instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
