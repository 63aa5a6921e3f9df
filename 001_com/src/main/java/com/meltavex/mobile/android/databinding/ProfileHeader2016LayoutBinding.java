/*
 * Binds the profile_header_2016_layout hierarchy, whose root must be a RelativeLayout, to
 * seventeen public typed fields plus the private root. inflate creates the hierarchy detached,
 * adds it to a parent only if asked, then hands it to bind. bind can also be called on a hierarchy
 * inflated elsewhere. bind resolves sixteen child IDs in a fixed order and stops at the first one
 * that is absent, throwing with its resource name. Otherwise it builds the binding and also stores
 * the root as rootAlias.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.widget.ProfileTaskEntranceView;

public final class ProfileHeader2016LayoutBinding implements ViewBinding {
  /**
   * The RelativeLayout that inflate produced or bind received. getRoot returns it, and rootAlias
   * points to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fansRedBubble;

  @NonNull
  public final LinearLayout fansWatchersVisitorsHeader;

  @NonNull
  public final ViewPager photoCollect;

  @NonNull
  public final RadioGroup photoSelectRadio;

  @NonNull
  public final RelativeLayout profileFans;

  @NonNull
  public final ImageView profileFansIcon;

  @NonNull
  public final TextView profileFansText;

  /**
   * Holds the stub object itself. ViewStub.inflate() removes the stub from its parent and puts the
   * inflated layout in its place, so after that call this field refers to a view that is no longer
   * in the hierarchy.
   */
  @NonNull
  public final ViewStub profileShortVideoPreviewStub;

  /**
   * A custom view type. The result of findViewById is cast to it on assignment, so an element with
   * this ID but a different class fails with ClassCastException.
   */
  @NonNull
  public final ProfileTaskEntranceView profileTaskEntrance;

  @NonNull
  public final RelativeLayout profileVisitors;

  @NonNull
  public final ImageView profileVisitorsIcon;

  @NonNull
  public final TextView profileVisitorsText;

  @NonNull
  public final RelativeLayout profileWatchers;

  @NonNull
  public final ImageView profileWatchersIcon;

  @NonNull
  public final TextView profileWatchersText;

  @NonNull
  public final TextView visitorsRedBubble;

  /**
   * Another name for the root: bind fills it by casting rootView, not by looking up an ID.
   */
  @NonNull
  public final RelativeLayout rootAlias;

  private ProfileHeader2016LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fansRedBubble, @NonNull LinearLayout fansWatchersVisitorsHeader,
      @NonNull ViewPager photoCollect, @NonNull RadioGroup photoSelectRadio,
      @NonNull RelativeLayout profileFans, @NonNull ImageView profileFansIcon,
      @NonNull TextView profileFansText, @NonNull ViewStub profileShortVideoPreviewStub,
      @NonNull ProfileTaskEntranceView profileTaskEntrance,
      @NonNull RelativeLayout profileVisitors, @NonNull ImageView profileVisitorsIcon,
      @NonNull TextView profileVisitorsText, @NonNull RelativeLayout profileWatchers,
      @NonNull ImageView profileWatchersIcon, @NonNull TextView profileWatchersText,
      @NonNull TextView visitorsRedBubble, @NonNull RelativeLayout rootAlias) {
    this.rootView = rootView;
    this.fansRedBubble = fansRedBubble;
    this.fansWatchersVisitorsHeader = fansWatchersVisitorsHeader;
    this.photoCollect = photoCollect;
    this.photoSelectRadio = photoSelectRadio;
    this.profileFans = profileFans;
    this.profileFansIcon = profileFansIcon;
    this.profileFansText = profileFansText;
    this.profileShortVideoPreviewStub = profileShortVideoPreviewStub;
    this.profileTaskEntrance = profileTaskEntrance;
    this.profileVisitors = profileVisitors;
    this.profileVisitorsIcon = profileVisitorsIcon;
    this.profileVisitorsText = profileVisitorsText;
    this.profileWatchers = profileWatchers;
    this.profileWatchersIcon = profileWatchersIcon;
    this.profileWatchersText = profileWatchersText;
    this.visitorsRedBubble = visitorsRedBubble;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeader2016LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent there are no container LayoutParams,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeader2016LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, which makes it return the layout root itself. The
    // optional attach step follows and throws if parent is null.
    View root = inflater.inflate(R.layout.profile_header_2016_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeader2016LayoutBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so when the labeled block is left early the
    // error path knows which lookup failed.
    int id;
    // Lookups run in the order written and stop at the first null. Example: a hierarchy with every
    // view up to profile_task_entrance but no profile_visitors breaks with id ==
    // R.id.profile_visitors, so the last six lookups never run and the message names
    // profile_visitors.
    missingId: {
      id = R.id.fans_red_bubble;
      TextView fansRedBubble = rootView.findViewById(id);
      if (fansRedBubble == null) {
        break missingId;
      }

      id = R.id.fans_watchers_visitors_header;
      LinearLayout fansWatchersVisitorsHeader = rootView.findViewById(id);
      if (fansWatchersVisitorsHeader == null) {
        break missingId;
      }

      id = R.id.photoCollect;
      ViewPager photoCollect = rootView.findViewById(id);
      if (photoCollect == null) {
        break missingId;
      }

      id = R.id.photoSelectRadio;
      RadioGroup photoSelectRadio = rootView.findViewById(id);
      if (photoSelectRadio == null) {
        break missingId;
      }

      id = R.id.profile_fans;
      RelativeLayout profileFans = rootView.findViewById(id);
      if (profileFans == null) {
        break missingId;
      }

      id = R.id.profile_fans_icon;
      ImageView profileFansIcon = rootView.findViewById(id);
      if (profileFansIcon == null) {
        break missingId;
      }

      id = R.id.profile_fans_text;
      TextView profileFansText = rootView.findViewById(id);
      if (profileFansText == null) {
        break missingId;
      }

      id = R.id.profile_short_video_preview_stub;
      ViewStub profileShortVideoPreviewStub = rootView.findViewById(id);
      if (profileShortVideoPreviewStub == null) {
        break missingId;
      }

      id = R.id.profile_task_entrance;
      ProfileTaskEntranceView profileTaskEntrance = rootView.findViewById(id);
      if (profileTaskEntrance == null) {
        break missingId;
      }

      id = R.id.profile_visitors;
      RelativeLayout profileVisitors = rootView.findViewById(id);
      if (profileVisitors == null) {
        break missingId;
      }

      id = R.id.profile_visitors_icon;
      ImageView profileVisitorsIcon = rootView.findViewById(id);
      if (profileVisitorsIcon == null) {
        break missingId;
      }

      id = R.id.profile_visitors_text;
      TextView profileVisitorsText = rootView.findViewById(id);
      if (profileVisitorsText == null) {
        break missingId;
      }

      id = R.id.profile_watchers;
      RelativeLayout profileWatchers = rootView.findViewById(id);
      if (profileWatchers == null) {
        break missingId;
      }

      id = R.id.profile_watchers_icon;
      ImageView profileWatchersIcon = rootView.findViewById(id);
      if (profileWatchersIcon == null) {
        break missingId;
      }

      id = R.id.profile_watchers_text;
      TextView profileWatchersText = rootView.findViewById(id);
      if (profileWatchersText == null) {
        break missingId;
      }

      id = R.id.visitors_red_bubble;
      TextView visitorsRedBubble = rootView.findViewById(id);
      if (visitorsRedBubble == null) {
        break missingId;
      }

      // The root is cast only after all child lookups, so a hierarchy missing a child reports the
      // missing ID even if its root is not a RelativeLayout. With every child present, a wrong
      // root type throws ClassCastException here.
      RelativeLayout rootAlias = (RelativeLayout) rootView;

      return new ProfileHeader2016LayoutBinding((RelativeLayout) rootView, fansRedBubble,
          fansWatchersVisitorsHeader, photoCollect, photoSelectRadio, profileFans, profileFansIcon,
          profileFansText, profileShortVideoPreviewStub, profileTaskEntrance, profileVisitors,
          profileVisitorsIcon, profileVisitorsText, profileWatchers, profileWatchersIcon,
          profileWatchersText, visitorsRedBubble, rootAlias);
    }
    // Reached only through a break, and converts the failed integer ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
