/*
 * Holds typed references to the views of the live_room_group_info layout, so callers can reach
 * them without repeated lookups. Either inflate method builds the layout and hands its root to
 * bind. bind looks up each required child by id and stops with an exception at the first one it
 * cannot find; otherwise it passes all of them to the private constructor. The result keeps the
 * root and every child in final fields set once, so it reflects the view tree as it was when
 * bound. Callers read the public fields directly and get the root through getRoot.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.ScrollOverListView;

/**
 * Instances come only from bind, because the constructor is private, and both inflate overloads
 * end in a call to bind.
 */
public final class LiveRoomGroupInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to LinearLayout before it is
   * stored here, so the field's type is checked at that point.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Typed as plain View, like groupInfoEmpty, groupRankingEmpty and monthBottomLine, so bind
   * stores whatever class the layout gives this id without a cast, and only absence can make that
   * lookup fail.
   */
  @NonNull
  public final View dayBottomLine;

  @NonNull
  public final LinearLayout dayRankingTitle;

  @NonNull
  public final View groupInfoEmpty;

  @NonNull
  public final ImageView groupQuestionIcon;

  @NonNull
  public final ImageView groupRankBack;

  @NonNull
  public final View groupRankingEmpty;

  @NonNull
  public final LinearLayout groupRankingIntroContainer;

  @NonNull
  public final LinearLayout groupRankingIntroLayout;

  @NonNull
  public final TextView groupRankingIntroTitle;

  @NonNull
  public final FrameLayout groupRankingLayout;

  /**
   * bind casts to ScrollOverListView, so the layout must declare this id with that class or a
   * subclass, or binding throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ScrollOverListView groupRankingListView;

  @NonNull
  public final Button joinOtherGroupBtn;

  @NonNull
  public final View monthBottomLine;

  @NonNull
  public final LinearLayout monthRankingTitle;

  @NonNull
  public final ImageView otherGroupBack;

  @NonNull
  public final LinearLayout otherGroupLayout;

  @NonNull
  public final TextView otherGroupMemberCount;

  /**
   * The same cast rule applies here and to otherGroupOwnerHead: the layout element for the id must
   * be an HListView or RoundedImageView respectively.
   */
  @NonNull
  public final HListView otherGroupMemberList;

  @NonNull
  public final TextView otherGroupOwnerDesc;

  @NonNull
  public final RoundedImageView otherGroupOwnerHead;

  @NonNull
  public final FrameLayout otherGroupOwnerHeadLayout;

  @NonNull
  public final TextView otherGroupOwnerName;

  @NonNull
  public final ImageView otherGroupOwnerVj;

  @NonNull
  public final TextView otherGroupOwnerWealthLevel;

  @NonNull
  public final TextView otherGroupTitle;

  /**
   * Only stores its arguments and checks none of them. The guarantee that every field is non-null
   * therefore rests on bind, which is the only caller within this class.
   */
  private LiveRoomGroupInfoBinding(@NonNull LinearLayout rootView, @NonNull View dayBottomLine,
      @NonNull LinearLayout dayRankingTitle, @NonNull View groupInfoEmpty,
      @NonNull ImageView groupQuestionIcon, @NonNull ImageView groupRankBack,
      @NonNull View groupRankingEmpty, @NonNull LinearLayout groupRankingIntroContainer,
      @NonNull LinearLayout groupRankingIntroLayout, @NonNull TextView groupRankingIntroTitle,
      @NonNull FrameLayout groupRankingLayout, @NonNull ScrollOverListView groupRankingListView,
      @NonNull Button joinOtherGroupBtn, @NonNull View monthBottomLine,
      @NonNull LinearLayout monthRankingTitle, @NonNull ImageView otherGroupBack,
      @NonNull LinearLayout otherGroupLayout, @NonNull TextView otherGroupMemberCount,
      @NonNull HListView otherGroupMemberList, @NonNull TextView otherGroupOwnerDesc,
      @NonNull RoundedImageView otherGroupOwnerHead,
      @NonNull FrameLayout otherGroupOwnerHeadLayout, @NonNull TextView otherGroupOwnerName,
      @NonNull ImageView otherGroupOwnerVj, @NonNull TextView otherGroupOwnerWealthLevel,
      @NonNull TextView otherGroupTitle) {
    this.rootLayout = rootView;
    this.dayBottomLine = dayBottomLine;
    this.dayRankingTitle = dayRankingTitle;
    this.groupInfoEmpty = groupInfoEmpty;
    this.groupQuestionIcon = groupQuestionIcon;
    this.groupRankBack = groupRankBack;
    this.groupRankingEmpty = groupRankingEmpty;
    this.groupRankingIntroContainer = groupRankingIntroContainer;
    this.groupRankingIntroLayout = groupRankingIntroLayout;
    this.groupRankingIntroTitle = groupRankingIntroTitle;
    this.groupRankingLayout = groupRankingLayout;
    this.groupRankingListView = groupRankingListView;
    this.joinOtherGroupBtn = joinOtherGroupBtn;
    this.monthBottomLine = monthBottomLine;
    this.monthRankingTitle = monthRankingTitle;
    this.otherGroupBack = otherGroupBack;
    this.otherGroupLayout = otherGroupLayout;
    this.otherGroupMemberCount = otherGroupMemberCount;
    this.otherGroupMemberList = otherGroupMemberList;
    this.otherGroupOwnerDesc = otherGroupOwnerDesc;
    this.otherGroupOwnerHead = otherGroupOwnerHead;
    this.otherGroupOwnerHeadLayout = otherGroupOwnerHeadLayout;
    this.otherGroupOwnerName = otherGroupOwnerName;
    this.otherGroupOwnerVj = otherGroupOwnerVj;
    this.otherGroupOwnerWealthLevel = otherGroupOwnerWealthLevel;
    this.otherGroupTitle = otherGroupTitle;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the root's real
   * type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With no parent, the layout attributes
   * on the root element are not turned into LayoutParams, so a caller that adds the root to a
   * container later must supply them.
   */
  @NonNull
  public static LiveRoomGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static LiveRoomGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // from the root element's attributes, while the add itself is left to the check below.
    View root = inflater.inflate(R.layout.live_room_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one made by inflate; findViewById
   * searches rootView and all its descendants, and rootView itself must be a LinearLayout.
   */
  @NonNull
  public static LiveRoomGroupInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The labeled block gives every failed lookup one exit. A break skips the constructor call and
    // lands on the error path with id still naming the failing view. Lookups run in the order
    // written, so if both day_bottom_line and other_group_title are missing, only day_bottom_line
    // is reported.
    missingId: {
      id = R.id.day_bottom_line;
      View dayBottomLine = rootView.findViewById(id);
      if (dayBottomLine == null) {
        break missingId;
      }

      id = R.id.day_ranking_title;
      // A cast like this one throws ClassCastException if the view found has another type; the
      // null check that follows only covers absence.
      LinearLayout dayRankingTitle = (LinearLayout) rootView.findViewById(id);
      if (dayRankingTitle == null) {
        break missingId;
      }

      id = R.id.group_info_empty;
      View groupInfoEmpty = rootView.findViewById(id);
      if (groupInfoEmpty == null) {
        break missingId;
      }

      id = R.id.group_question_icon;
      ImageView groupQuestionIcon = (ImageView) rootView.findViewById(id);
      if (groupQuestionIcon == null) {
        break missingId;
      }

      id = R.id.group_rank_back;
      ImageView groupRankBack = (ImageView) rootView.findViewById(id);
      if (groupRankBack == null) {
        break missingId;
      }

      id = R.id.group_ranking_empty;
      View groupRankingEmpty = rootView.findViewById(id);
      if (groupRankingEmpty == null) {
        break missingId;
      }

      id = R.id.group_ranking_intro_container;
      LinearLayout groupRankingIntroContainer = (LinearLayout) rootView.findViewById(id);
      if (groupRankingIntroContainer == null) {
        break missingId;
      }

      id = R.id.group_ranking_intro_layout;
      LinearLayout groupRankingIntroLayout = (LinearLayout) rootView.findViewById(id);
      if (groupRankingIntroLayout == null) {
        break missingId;
      }

      id = R.id.group_ranking_intro_title;
      TextView groupRankingIntroTitle = (TextView) rootView.findViewById(id);
      if (groupRankingIntroTitle == null) {
        break missingId;
      }

      id = R.id.group_ranking_layout;
      FrameLayout groupRankingLayout = (FrameLayout) rootView.findViewById(id);
      if (groupRankingLayout == null) {
        break missingId;
      }

      id = R.id.group_ranking_list_view;
      ScrollOverListView groupRankingListView = (ScrollOverListView) rootView.findViewById(id);
      if (groupRankingListView == null) {
        break missingId;
      }

      id = R.id.join_other_group_btn;
      Button joinOtherGroupBtn = (Button) rootView.findViewById(id);
      if (joinOtherGroupBtn == null) {
        break missingId;
      }

      id = R.id.month_bottom_line;
      View monthBottomLine = rootView.findViewById(id);
      if (monthBottomLine == null) {
        break missingId;
      }

      id = R.id.month_ranking_title;
      LinearLayout monthRankingTitle = (LinearLayout) rootView.findViewById(id);
      if (monthRankingTitle == null) {
        break missingId;
      }

      id = R.id.other_group_back;
      ImageView otherGroupBack = (ImageView) rootView.findViewById(id);
      if (otherGroupBack == null) {
        break missingId;
      }

      id = R.id.other_group_layout;
      LinearLayout otherGroupLayout = (LinearLayout) rootView.findViewById(id);
      if (otherGroupLayout == null) {
        break missingId;
      }

      id = R.id.other_group_member_count;
      TextView otherGroupMemberCount = (TextView) rootView.findViewById(id);
      if (otherGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.other_group_member_list;
      HListView otherGroupMemberList = (HListView) rootView.findViewById(id);
      if (otherGroupMemberList == null) {
        break missingId;
      }

      id = R.id.other_group_owner_desc;
      TextView otherGroupOwnerDesc = (TextView) rootView.findViewById(id);
      if (otherGroupOwnerDesc == null) {
        break missingId;
      }

      id = R.id.other_group_owner_head;
      RoundedImageView otherGroupOwnerHead = (RoundedImageView) rootView.findViewById(id);
      if (otherGroupOwnerHead == null) {
        break missingId;
      }

      id = R.id.other_group_owner_head_layout;
      FrameLayout otherGroupOwnerHeadLayout = (FrameLayout) rootView.findViewById(id);
      if (otherGroupOwnerHeadLayout == null) {
        break missingId;
      }

      id = R.id.other_group_owner_name;
      TextView otherGroupOwnerName = (TextView) rootView.findViewById(id);
      if (otherGroupOwnerName == null) {
        break missingId;
      }

      id = R.id.other_group_owner_vj;
      ImageView otherGroupOwnerVj = (ImageView) rootView.findViewById(id);
      if (otherGroupOwnerVj == null) {
        break missingId;
      }

      id = R.id.other_group_owner_wealth_level;
      TextView otherGroupOwnerWealthLevel = (TextView) rootView.findViewById(id);
      if (otherGroupOwnerWealthLevel == null) {
        break missingId;
      }

      id = R.id.other_group_title;
      TextView otherGroupTitle = (TextView) rootView.findViewById(id);
      if (otherGroupTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast of rootView here can still
      // throw ClassCastException if the root element of the layout is not a LinearLayout.
      return new LiveRoomGroupInfoBinding((LinearLayout) rootView, dayBottomLine, dayRankingTitle,
          groupInfoEmpty, groupQuestionIcon, groupRankBack, groupRankingEmpty,
          groupRankingIntroContainer, groupRankingIntroLayout, groupRankingIntroTitle,
          groupRankingLayout, groupRankingListView, joinOtherGroupBtn, monthBottomLine,
          monthRankingTitle, otherGroupBack, otherGroupLayout, otherGroupMemberCount,
          otherGroupMemberList, otherGroupOwnerDesc, otherGroupOwnerHead,
          otherGroupOwnerHeadLayout, otherGroupOwnerName, otherGroupOwnerVj,
          otherGroupOwnerWealthLevel, otherGroupTitle);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so a
    // missing day_bottom_line shows up in the message ending in id/day_bottom_line.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required id fail at bind time, rather than at the
    // first use of a field that would otherwise be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
