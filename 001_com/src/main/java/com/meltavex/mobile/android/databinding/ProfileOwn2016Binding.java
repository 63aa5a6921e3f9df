/*
 * Collects the views of the profile_own_2016 layout into one holder, with a field for each
 * looked-up view, so callers reach them without searching the tree again. Both inflate methods
 * build the view tree and pass it to bind. bind looks up each required ID in a fixed order and
 * wraps three included sub-layouts in their own binding holders. It builds the object only when
 * every lookup succeeds; the first ID it cannot find ends binding with an exception that names
 * that ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileHeader.ObservableScrollView;
import com.meltavex.mobile.android.profile.ProfileHeader.TouchEventOfUserRelativeLayout;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class ProfileOwn2016Binding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot. bind casts it to FrameLayout, so a root of any
     * other type fails there with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TouchEventOfUserRelativeLayout frames;
    /**
     * This field keeps pointing at the ViewStub object itself. It does not point at the view the
     * stub turns into once it is inflated.
     */
    @NonNull
    public final ViewStub liveSubscribeCellLayout;
    @NonNull
    public final LinearLayout outerWarpperLayout;
    @NonNull
    public final SelectorImageView profileDetails2015NewUserSignInIv;
    @NonNull
    public final View profileLiveSubscribeCellDivider;
    @NonNull
    public final GridLayout profileOwnGridLayout;
    @NonNull
    public final ObservableScrollView scrollViewOuter;
    /**
     * Nested binding for an included layout. That layout's own bind builds it from the view found
     * under title_bar_pi, so its children are reached through this object.
     */
    @NonNull
    public final Profile2016TitlebarBinding titleBarPi;
    @NonNull
    public final VisitorProfile2016Binding visitorProfile2016;
    /**
     * Nested binding over the view with ID xxx, built the same way as the other two included
     * layouts.
     */
    @NonNull
    public final ProfileHeader2016LayoutBinding xxx;

    /**
     * Private, so each instance comes from bind, which has already checked that no view argument
     * is null.
     */
    private ProfileOwn2016Binding(@NonNull FrameLayout rootView,
        @NonNull TouchEventOfUserRelativeLayout frames,
        @NonNull ViewStub liveSubscribeCellLayout,
        @NonNull LinearLayout outerWarpperLayout,
        @NonNull SelectorImageView profileDetails2015NewUserSignInIv,
        @NonNull View profileLiveSubscribeCellDivider, @NonNull GridLayout profileOwnGridLayout,
        @NonNull ObservableScrollView scrollViewOuter,
        @NonNull Profile2016TitlebarBinding titleBarPi,
        @NonNull VisitorProfile2016Binding visitorProfile2016,
        @NonNull ProfileHeader2016LayoutBinding xxx) {
      this.rootView = rootView;
      this.frames = frames;
      this.liveSubscribeCellLayout = liveSubscribeCellLayout;
      this.outerWarpperLayout = outerWarpperLayout;
      this.profileDetails2015NewUserSignInIv = profileDetails2015NewUserSignInIv;
      this.profileLiveSubscribeCellDivider = profileLiveSubscribeCellDivider;
      this.profileOwnGridLayout = profileOwnGridLayout;
      this.scrollViewOuter = scrollViewOuter;
      this.titleBarPi = titleBarPi;
      this.visitorProfile2016 = visitorProfile2016;
      this.xxx = xxx;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ProfileOwn2016Binding inflate(@NonNull LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProfileOwn2016Binding inflateWithParent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so the inflater can build fitting layout params. Attaching
      // happens in the next step through addView, so attachToParent set to true with a null parent
      // throws a NullPointerException.
      View root = inflater.inflate(R.layout.profile_own_2016, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ProfileOwn2016Binding bind(@NonNull View rootView) {
      int id;
      // id is set before each lookup, so when a lookup returns null the break leaves id holding
      // the missing view's ID. For example, if outer_warpper_layout is absent, the first two
      // lookups pass, id is R.id.outer_warpper_layout at the break, and the message names that
      // resource.
      missingId: {
        id = R.id.frames;
        TouchEventOfUserRelativeLayout frames = rootView.findViewById(R.id.frames);
        if (frames == null) {
          break missingId;
        }

        id = R.id.live_subscribe_cell_layout;
        ViewStub liveSubscribeCellLayout = rootView.findViewById(R.id.live_subscribe_cell_layout);
        if (liveSubscribeCellLayout == null) {
          break missingId;
        }

        id = R.id.outer_warpper_layout;
        LinearLayout outerWarpperLayout = rootView.findViewById(R.id.outer_warpper_layout);
        if (outerWarpperLayout == null) {
          break missingId;
        }

        id = R.id.profile_details_2015_new_user_sign_in_iv;
        SelectorImageView profileDetails2015NewUserSignInIv = rootView.findViewById(R.id.profile_details_2015_new_user_sign_in_iv);
        if (profileDetails2015NewUserSignInIv == null) {
          break missingId;
        }

        id = R.id.profile_live_subscribe_cell_divider;
        View profileLiveSubscribeCellDivider = rootView.findViewById(R.id.profile_live_subscribe_cell_divider);
        if (profileLiveSubscribeCellDivider == null) {
          break missingId;
        }

        id = R.id.profile_own_gridLayout;
        GridLayout profileOwnGridLayout = rootView.findViewById(R.id.profile_own_gridLayout);
        if (profileOwnGridLayout == null) {
          break missingId;
        }

        id = R.id.scrollView_outer;
        ObservableScrollView scrollViewOuter = rootView.findViewById(R.id.scrollView_outer);
        if (scrollViewOuter == null) {
          break missingId;
        }

        id = R.id.title_bar_pi;
        View titleBarPi = rootView.findViewById(R.id.title_bar_pi);
        if (titleBarPi == null) {
          break missingId;
        }
        // The nested bind runs as soon as its root is found. A view missing inside the title bar
        // layout therefore throws from that bind before visitor_profile_2016 and xxx are checked.
        Profile2016TitlebarBinding binding_titleBarPi = Profile2016TitlebarBinding.bind(titleBarPi);

        id = R.id.visitor_profile_2016;
        View visitorProfile2016 = rootView.findViewById(R.id.visitor_profile_2016);
        if (visitorProfile2016 == null) {
          break missingId;
        }
        VisitorProfile2016Binding binding_visitorProfile2016 = VisitorProfile2016Binding.bind(visitorProfile2016);

        id = R.id.xxx;
        View xxx = rootView.findViewById(R.id.xxx);
        if (xxx == null) {
          break missingId;
        }
        ProfileHeader2016LayoutBinding binding_xxx = ProfileHeader2016LayoutBinding.bind(xxx);

        // Reached only after all ten lookups have returned non-null views.
        return new ProfileOwn2016Binding((FrameLayout) rootView, frames, liveSubscribeCellLayout,
            outerWarpperLayout, profileDetails2015NewUserSignInIv, profileLiveSubscribeCellDivider,
            profileOwnGridLayout, scrollViewOuter, binding_titleBarPi, binding_visitorProfile2016,
            binding_xxx);
      }
      // getResourceName turns the stored integer ID back into its full package:id/entry name, so
      // the error names the layout ID instead of a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
