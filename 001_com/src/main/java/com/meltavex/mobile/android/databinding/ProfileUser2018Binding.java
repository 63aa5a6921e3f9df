/*
 * Binds the 2018 profile user screen, whose root is a TouchEventOfUserRelativeLayout, to typed
 * fields. bind first takes the root itself as the frames field. It then looks up a LinearLayout,
 * the scroll view and the view pager directly, and passes the two included sub-layouts to their
 * own binding classes' bind, so their children are reached through nested binding objects. Lookups
 * run in a fixed order and stop at the first missing id, which the thrown exception names. inflate
 * only creates the tree and then delegates to bind.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileHeader.ProfileUserScrollView;
import com.meltavex.mobile.android.profile.ProfileHeader.TouchEventOfUserRelativeLayout;
import com.meltavex.mobile.android.view.NoScrollViewpager;

public final class ProfileUser2018Binding implements ViewBinding {
  @NonNull
  private final TouchEventOfUserRelativeLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both; frames is the layout root, not
   * a child.
   */
  @NonNull
  public final TouchEventOfUserRelativeLayout frames;

  @NonNull
  public final LinearLayout infoShowView;

  /**
   * Nested binding for the included header layout; its children are reached as fields of this
   * object rather than directly from this class.
   */
  @NonNull
  public final ProfileHeader2018LayoutBinding profileHeader;

  @NonNull
  public final ProfileUserScrollView scrollViewOuter;

  /**
   * Nested binding for the included title bar, built the same way as profileHeader.
   */
  @NonNull
  public final Profile2018GuestTitlebarBinding titleBarPi;

  @NonNull
  public final NoScrollViewpager viewPager;

  private ProfileUser2018Binding(@NonNull TouchEventOfUserRelativeLayout rootView,
      @NonNull TouchEventOfUserRelativeLayout frames, @NonNull LinearLayout infoShowView,
      @NonNull ProfileHeader2018LayoutBinding profileHeader,
      @NonNull ProfileUserScrollView scrollViewOuter,
      @NonNull Profile2018GuestTitlebarBinding titleBarPi, @NonNull NoScrollViewpager viewPager) {
    this.rootView = rootView;
    this.frames = frames;
    this.infoShowView = infoShowView;
    this.profileHeader = profileHeader;
    this.scrollViewOuter = scrollViewOuter;
    this.titleBarPi = titleBarPi;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public TouchEventOfUserRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileUser2018Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileUser2018Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's own root. Attaching, if requested,
    // is done by addView below, and only then is parent used.
    View root = inflater.inflate(R.layout.profile_user_2018, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileUser2018Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any missing id could be reported.
      TouchEventOfUserRelativeLayout frames = (TouchEventOfUserRelativeLayout) rootView;

      id = R.id.info_show_view;
      LinearLayout infoShowView = rootView.findViewById(id);
      if (infoShowView == null) {
        break missingId;
      }

      id = R.id.profile_header;
      View profileHeader = rootView.findViewById(id);
      if (profileHeader == null) {
        break missingId;
      }
      // This runs before scrollView_outer is looked up, so the header's binding is built while the
      // later ids in this layout are still unchecked.
      ProfileHeader2018LayoutBinding binding_profileHeader = ProfileHeader2018LayoutBinding.bind(profileHeader);

      id = R.id.scrollView_outer;
      ProfileUserScrollView scrollViewOuter = rootView.findViewById(id);
      if (scrollViewOuter == null) {
        break missingId;
      }

      id = R.id.title_bar_pi;
      View titleBarPi = rootView.findViewById(id);
      if (titleBarPi == null) {
        break missingId;
      }
      // Wraps the found title bar view in its binding; only the binding, not the raw View local,
      // is stored.
      Profile2018GuestTitlebarBinding binding_titleBarPi = Profile2018GuestTitlebarBinding.bind(titleBarPi);

      id = R.id.view_pager;
      NoScrollViewpager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and frames always hold the same object.
      return new ProfileUser2018Binding((TouchEventOfUserRelativeLayout) rootView, frames,
          infoShowView, binding_profileHeader, scrollViewOuter, binding_titleBarPi, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
