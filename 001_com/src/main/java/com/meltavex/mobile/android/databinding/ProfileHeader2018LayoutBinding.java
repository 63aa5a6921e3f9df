/*
 * Binds the profile_header_2018_layout hierarchy to typed fields, with a RelativeLayout root that
 * getRoot returns and rootAlias repeats. Both inflate overloads produce a detached root, attach it
 * only when asked, and end in bind. bind can also be called directly on a hierarchy inflated
 * elsewhere. It resolves seventeen child IDs in a fixed order, including layer_view, and either
 * builds the binding from all of them or throws at the first missing one, naming it. Every field
 * is non-null once construction succeeds.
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

public final class ProfileHeader2018LayoutBinding implements ViewBinding {
  /**
   * The hierarchy's root. The same object is also exposed as rootAlias.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fansRedBubble;

  @NonNull
  public final LinearLayout fansWatchersVisitorsHeader;

  /**
   * Typed as plain View, so bind accepts a view of any class under layer_view, and callers that
   * need a subtype must cast it themselves.
   */
  @NonNull
  public final View layerView;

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
   * The stub itself. After ViewStub.inflate() swaps it out of its parent, this reference no longer
   * points into the hierarchy.
   */
  @NonNull
  public final ViewStub profileShortVideoPreviewStub;

  /**
   * Assigned from the generic findViewById result, so an element with this ID but a different
   * class throws ClassCastException during bind.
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
   * Filled by casting the root in bind, not by an ID lookup, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout rootAlias;

  private ProfileHeader2018LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fansRedBubble, @NonNull LinearLayout fansWatchersVisitorsHeader,
      @NonNull View layerView, @NonNull ViewPager photoCollect, @NonNull RadioGroup photoSelectRadio,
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
    this.layerView = layerView;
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
  public static ProfileHeader2018LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeader2018LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root. The attach step below is
    // separate and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_header_2018_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeader2018LayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so that after an early exit the error path still knows which
    // view was missing.
    int id;
    // Example: if layer_view is absent, the two lookups before it succeed, id becomes
    // R.id.layer_view, and the break skips the remaining fourteen lookups and the constructor.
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

      id = R.id.layer_view;
      View layerView = rootView.findViewById(id);
      if (layerView == null) {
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

      // The cast comes after every child check, so missing children are reported first. A root
      // that is not a RelativeLayout throws ClassCastException only once all children exist.
      RelativeLayout rootAlias = (RelativeLayout) rootView;

      return new ProfileHeader2018LayoutBinding((RelativeLayout) rootView, fansRedBubble,
          fansWatchersVisitorsHeader, layerView, photoCollect, photoSelectRadio, profileFans,
          profileFansIcon, profileFansText, profileShortVideoPreviewStub, profileTaskEntrance,
          profileVisitors, profileVisitorsIcon, profileVisitorsText, profileWatchers,
          profileWatchersIcon, profileWatchersText, visitorsRedBubble, rootAlias);
    }
    // Only reached through a break, with id still set to the failed lookup. Its resource name
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
