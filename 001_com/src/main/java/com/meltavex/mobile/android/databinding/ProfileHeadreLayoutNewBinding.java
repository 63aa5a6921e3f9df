/*
 * Binds the views of the profile_headre_layout_new layout to typed final fields, so callers can
 * reach them without their own lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind looks up each required id in a fixed order and then either builds the binding
 * or throws, naming the first id it could not find. The root must be a LinearLayout and also
 * serves as profile2015HeaderView. Many fields are ViewStubs and plain Views, so the binding only
 * holds references, and showing, hiding or inflating them is left to callers.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ProfileHeadreLayoutNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind passes the same LinearLayout object here and as
   * profile2015HeaderView, so both references always name one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout coverLayout;

  @NonNull
  public final FrameLayout headDecorationLayout;

  /**
   * Typed as a plain View, so bind takes whatever view carries hometown_divider without a cast.
   * The same holds for the other View-typed dividers.
   */
  @NonNull
  public final View hometownDivider;

  /**
   * Holds a ViewStub reference. Once a caller inflates the stub, the platform removes it from the
   * hierarchy and puts the inflated layout in its place, so this field keeps pointing at the
   * detached stub, not at the new content.
   */
  @NonNull
  public final ViewStub liveSubscribeLayout;

  @NonNull
  public final TextView profile2015CoincideLayoutFansNum;

  @NonNull
  public final LinearLayout profile2015CoincideLayoutFansNumLayout;

  @NonNull
  public final TextView profile2015CoincideLayoutFansNumText;

  @NonNull
  public final TextView profile2015CoincideLayoutFocusNum;

  @NonNull
  public final LinearLayout profile2015CoincideLayoutFocusNumLayout;

  @NonNull
  public final TextView profile2015CoincideLayoutFocusNumText;

  @NonNull
  public final RoundedImageView profile2015CoincideLayoutHead;

  @NonNull
  public final AutoAttachRecyclingImageView profile2015HeadHoticon;

  /**
   * Not looked up by id: bind casts the root it was given, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout profile2015HeaderView;

  @NonNull
  public final ViewStub profileCarLayoutStub;

  @NonNull
  public final View profileCellCarDivider;

  @NonNull
  public final ViewStub profileDeitalsChargeLayout;

  @NonNull
  public final View profileFeedDivider;

  @NonNull
  public final ViewStub profileGuardLayout;

  @NonNull
  public final View profileHonorWallDivider;

  @NonNull
  public final ViewStub profileHonorWallLayoutStub;

  @NonNull
  public final View profileLiveCellDivider;

  @NonNull
  public final ViewStub profileLiveRankLayoutStub;

  @NonNull
  public final ViewStub profileLivingCellLayout;

  @NonNull
  public final ViewStub profileMyStatusCellStub;

  /**
   * Typed LinearLayout, unlike the View-typed dividers, so the view with id
   * profile_my_status_divider must be a LinearLayout or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout profileMyStatusDivider;

  @NonNull
  public final ViewStub profilePhotoWallStub;

  @NonNull
  public final TextView profileSignature;

  @NonNull
  public final TextView profileUserHometown;

  @NonNull
  public final TextView profileUserId;

  @NonNull
  public final LinearLayout uidLayout;

  private ProfileHeadreLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout coverLayout, @NonNull FrameLayout headDecorationLayout,
      @NonNull View hometownDivider, @NonNull ViewStub liveSubscribeLayout,
      @NonNull TextView profile2015CoincideLayoutFansNum,
      @NonNull LinearLayout profile2015CoincideLayoutFansNumLayout,
      @NonNull TextView profile2015CoincideLayoutFansNumText,
      @NonNull TextView profile2015CoincideLayoutFocusNum,
      @NonNull LinearLayout profile2015CoincideLayoutFocusNumLayout,
      @NonNull TextView profile2015CoincideLayoutFocusNumText,
      @NonNull RoundedImageView profile2015CoincideLayoutHead,
      @NonNull AutoAttachRecyclingImageView profile2015HeadHoticon,
      @NonNull LinearLayout profile2015HeaderView, @NonNull ViewStub profileCarLayoutStub,
      @NonNull View profileCellCarDivider, @NonNull ViewStub profileDeitalsChargeLayout,
      @NonNull View profileFeedDivider, @NonNull ViewStub profileGuardLayout,
      @NonNull View profileHonorWallDivider, @NonNull ViewStub profileHonorWallLayoutStub,
      @NonNull View profileLiveCellDivider, @NonNull ViewStub profileLiveRankLayoutStub,
      @NonNull ViewStub profileLivingCellLayout, @NonNull ViewStub profileMyStatusCellStub,
      @NonNull LinearLayout profileMyStatusDivider, @NonNull ViewStub profilePhotoWallStub,
      @NonNull TextView profileSignature, @NonNull TextView profileUserHometown,
      @NonNull TextView profileUserId, @NonNull LinearLayout uidLayout) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.headDecorationLayout = headDecorationLayout;
    this.hometownDivider = hometownDivider;
    this.liveSubscribeLayout = liveSubscribeLayout;
    this.profile2015CoincideLayoutFansNum = profile2015CoincideLayoutFansNum;
    this.profile2015CoincideLayoutFansNumLayout = profile2015CoincideLayoutFansNumLayout;
    this.profile2015CoincideLayoutFansNumText = profile2015CoincideLayoutFansNumText;
    this.profile2015CoincideLayoutFocusNum = profile2015CoincideLayoutFocusNum;
    this.profile2015CoincideLayoutFocusNumLayout = profile2015CoincideLayoutFocusNumLayout;
    this.profile2015CoincideLayoutFocusNumText = profile2015CoincideLayoutFocusNumText;
    this.profile2015CoincideLayoutHead = profile2015CoincideLayoutHead;
    this.profile2015HeadHoticon = profile2015HeadHoticon;
    this.profile2015HeaderView = profile2015HeaderView;
    this.profileCarLayoutStub = profileCarLayoutStub;
    this.profileCellCarDivider = profileCellCarDivider;
    this.profileDeitalsChargeLayout = profileDeitalsChargeLayout;
    this.profileFeedDivider = profileFeedDivider;
    this.profileGuardLayout = profileGuardLayout;
    this.profileHonorWallDivider = profileHonorWallDivider;
    this.profileHonorWallLayoutStub = profileHonorWallLayoutStub;
    this.profileLiveCellDivider = profileLiveCellDivider;
    this.profileLiveRankLayoutStub = profileLiveRankLayoutStub;
    this.profileLivingCellLayout = profileLivingCellLayout;
    this.profileMyStatusCellStub = profileMyStatusCellStub;
    this.profileMyStatusDivider = profileMyStatusDivider;
    this.profilePhotoWallStub = profilePhotoWallStub;
    this.profileSignature = profileSignature;
    this.profileUserHometown = profileUserHometown;
    this.profileUserId = profileUserId;
    this.uidLayout = uidLayout;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers need no
   * cast to use the root as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, the inflater has no container
   * to build layout params from, so the root's layout_ attributes from the XML are not applied
   * until the caller adds the root somewhere.
   */
  @NonNull
  public static ProfileHeadreLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller passing attachToParent true must also pass a non-null parent, because addView is then
   * called on it, and with a null parent that call throws NullPointerException.
   */
  @NonNull
  public static ProfileHeadreLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater returns the
    // parent instead of the layout root, and bind needs the root. parent is still passed so that
    // it can generate layout params for the root.
    View root = inflater.inflate(R.layout.profile_headre_layout_new, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing id, the root is
      // already a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, and findViewById searches rootView and its
   * descendants. Each id is checked in the order below, and the first one that is absent stops the
   * lookup.
   */
  @NonNull
  public static ProfileHeadreLayoutNewBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the throw
    // below. Only the return inside the block avoids the throw.
    missingId: {
      id = R.id.cover_layout;
      // The cast runs before the null check. A null result casts without error, but a view of
      // another type under this id throws a ClassCastException here instead of the missing-view
      // error.
      LinearLayout coverLayout = (LinearLayout) rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.head_decoration_layout;
      FrameLayout headDecorationLayout = (FrameLayout) rootView.findViewById(id);
      if (headDecorationLayout == null) {
        break missingId;
      }

      id = R.id.hometown_divider;
      View hometownDivider = rootView.findViewById(id);
      if (hometownDivider == null) {
        break missingId;
      }

      id = R.id.live_subscribe_layout;
      ViewStub liveSubscribeLayout = (ViewStub) rootView.findViewById(id);
      if (liveSubscribeLayout == null) {
        break missingId;
      }

      id = R.id.profile_2015_coincide_layout_fans_num;
      TextView profile2015CoincideLayoutFansNum = (TextView) rootView.findViewById(id);
      if (profile2015CoincideLayoutFansNum == null) {
        break missingId;
      }

      id = R.id.profile_2015_coincide_layout_fans_num_layout;
      LinearLayout profile2015CoincideLayoutFansNumLayout = (LinearLayout) rootView.findViewById(id);
      if (profile2015CoincideLayoutFansNumLayout == null) {
        break missingId;
      }

      id = R.id.profile_2015_coincide_layout_fans_num_text;
      TextView profile2015CoincideLayoutFansNumText = (TextView) rootView.findViewById(id);
      if (profile2015CoincideLayoutFansNumText == null) {
        break missingId;
      }

      id = R.id.profile_2015_coincide_layout_focus_num;
      TextView profile2015CoincideLayoutFocusNum = (TextView) rootView.findViewById(id);
      if (profile2015CoincideLayoutFocusNum == null) {
        break missingId;
      }

      id = R.id.profile_2015_coincide_layout_focus_num_layout;
      LinearLayout profile2015CoincideLayoutFocusNumLayout = (LinearLayout) rootView.findViewById(id);
      if (profile2015CoincideLayoutFocusNumLayout == null) {
        break missingId;
      }

      id = R.id.profile_2015_coincide_layout_focus_num_text;
      TextView profile2015CoincideLayoutFocusNumText = (TextView) rootView.findViewById(id);
      if (profile2015CoincideLayoutFocusNumText == null) {
        break missingId;
      }

      id = R.id.profile_2015_coincide_layout_head;
      RoundedImageView profile2015CoincideLayoutHead = (RoundedImageView) rootView.findViewById(id);
      if (profile2015CoincideLayoutHead == null) {
        break missingId;
      }

      id = R.id.profile_2015_head_hoticon;
      AutoAttachRecyclingImageView profile2015HeadHoticon = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (profile2015HeadHoticon == null) {
        break missingId;
      }

      // Reached only after all twelve lookups above succeed. id is not updated here, and a root
      // that is not a LinearLayout throws a ClassCastException at this cast.
      LinearLayout profile2015HeaderView = (LinearLayout) rootView;
      id = R.id.profile_car_layout_stub;
      ViewStub profileCarLayoutStub = (ViewStub) rootView.findViewById(id);
      if (profileCarLayoutStub == null) {
        break missingId;
      }

      id = R.id.profile_cell_car_divider;
      View profileCellCarDivider = rootView.findViewById(id);
      if (profileCellCarDivider == null) {
        break missingId;
      }

      id = R.id.profile_deitals_charge_layout;
      ViewStub profileDeitalsChargeLayout = (ViewStub) rootView.findViewById(id);
      if (profileDeitalsChargeLayout == null) {
        break missingId;
      }

      id = R.id.profile_feed_divider;
      View profileFeedDivider = rootView.findViewById(id);
      if (profileFeedDivider == null) {
        break missingId;
      }

      id = R.id.profile_guard_layout;
      ViewStub profileGuardLayout = (ViewStub) rootView.findViewById(id);
      if (profileGuardLayout == null) {
        break missingId;
      }

      id = R.id.profile_honor_wall_divider;
      View profileHonorWallDivider = rootView.findViewById(id);
      if (profileHonorWallDivider == null) {
        break missingId;
      }

      id = R.id.profile_honor_wall_layout_stub;
      ViewStub profileHonorWallLayoutStub = (ViewStub) rootView.findViewById(id);
      if (profileHonorWallLayoutStub == null) {
        break missingId;
      }

      id = R.id.profile_live_cell_divider;
      View profileLiveCellDivider = rootView.findViewById(id);
      if (profileLiveCellDivider == null) {
        break missingId;
      }

      id = R.id.profile_live_rank_layout_stub;
      ViewStub profileLiveRankLayoutStub = (ViewStub) rootView.findViewById(id);
      if (profileLiveRankLayoutStub == null) {
        break missingId;
      }

      id = R.id.profile_living_cell_layout;
      ViewStub profileLivingCellLayout = (ViewStub) rootView.findViewById(id);
      if (profileLivingCellLayout == null) {
        break missingId;
      }

      id = R.id.profile_my_status_cell_stub;
      ViewStub profileMyStatusCellStub = (ViewStub) rootView.findViewById(id);
      if (profileMyStatusCellStub == null) {
        break missingId;
      }

      id = R.id.profile_my_status_divider;
      LinearLayout profileMyStatusDivider = (LinearLayout) rootView.findViewById(id);
      if (profileMyStatusDivider == null) {
        break missingId;
      }

      id = R.id.profile_photo_wall_stub;
      ViewStub profilePhotoWallStub = (ViewStub) rootView.findViewById(id);
      if (profilePhotoWallStub == null) {
        break missingId;
      }

      id = R.id.profile_signature;
      TextView profileSignature = (TextView) rootView.findViewById(id);
      if (profileSignature == null) {
        break missingId;
      }

      id = R.id.profile_user_hometown;
      TextView profileUserHometown = (TextView) rootView.findViewById(id);
      if (profileUserHometown == null) {
        break missingId;
      }

      id = R.id.profile_user_id;
      TextView profileUserId = (TextView) rootView.findViewById(id);
      if (profileUserId == null) {
        break missingId;
      }

      id = R.id.uid_layout;
      LinearLayout uidLayout = (LinearLayout) rootView.findViewById(id);
      if (uidLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so no argument is null. The root is cast
      // again for the rootView parameter.
      return new ProfileHeadreLayoutNewBinding((LinearLayout) rootView, coverLayout,
          headDecorationLayout, hometownDivider, liveSubscribeLayout,
          profile2015CoincideLayoutFansNum, profile2015CoincideLayoutFansNumLayout,
          profile2015CoincideLayoutFansNumText, profile2015CoincideLayoutFocusNum,
          profile2015CoincideLayoutFocusNumLayout, profile2015CoincideLayoutFocusNumText,
          profile2015CoincideLayoutHead, profile2015HeadHoticon, profile2015HeaderView,
          profileCarLayoutStub, profileCellCarDivider, profileDeitalsChargeLayout,
          profileFeedDivider, profileGuardLayout, profileHonorWallDivider,
          profileHonorWallLayoutStub, profileLiveCellDivider, profileLiveRankLayoutStub,
          profileLivingCellLayout, profileMyStatusCellStub, profileMyStatusDivider,
          profilePhotoWallStub, profileSignature, profileUserHometown, profileUserId, uidLayout);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if cover_layout
    // is found but head_decoration_layout is not, id still holds R.id.head_decoration_layout and
    // the message ends with its id/head_decoration_layout name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
