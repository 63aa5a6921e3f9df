/*
 * Binds the live_room_group_info_header layout to an object whose final fields point at its
 * required views. A caller inflates through either inflate overload or passes an existing view
 * tree to bind. bind checks that every required id is present before the private constructor
 * stores the views together with the LinearLayout root. If any view is absent, no binding is
 * created and bind throws with the resource name of the first absent id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * The constructor is private, so bind is the single way to get an instance, and that keeps every
 * field non-null.
 */
public final class LiveRoomGroupInfoHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the rootView passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView groupChat;

  @NonNull
  public final TextView groupDesc;

  /**
   * bind casts the found view to ScrollView, so this id must belong to a ScrollView or a subclass
   * in the layout; the same holds for every field with a type narrower than View.
   */
  @NonNull
  public final ScrollView groupInfoScrollview;

  @NonNull
  public final TextView groupMemberCount;

  /**
   * HListView and RoundedImageView are project view classes, and the layout elements for
   * group_member_list and group_owner_head must use them or their subclasses.
   */
  @NonNull
  public final HListView groupMemberList;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final RoundedImageView groupOwnerHead;

  @NonNull
  public final RelativeLayout groupRank;

  @NonNull
  public final TextView groupRankInfo;

  @NonNull
  public final TextView groupRankTitle;

  @NonNull
  public final LinearLayout groupTaskContainer;

  @NonNull
  public final RelativeLayout groupTaskLayout;

  @NonNull
  public final LinearLayout groupVisitorLayout;

  @NonNull
  public final Button joinGroupBtn;

  @NonNull
  public final LinearLayout liveRoomGroupLayout;

  /**
   * nameRankDivider, taskBelowDivider and taskTopDivider are plain View fields, so their lookups
   * have no cast and can fail only when the id is absent.
   */
  @NonNull
  public final View nameRankDivider;

  @NonNull
  public final LinearLayout playerGroupInfoLayout;

  @NonNull
  public final TextView playerGroupScore;

  @NonNull
  public final View taskBelowDivider;

  @NonNull
  public final TextView taskLabel;

  @NonNull
  public final TextView taskProgress;

  @NonNull
  public final View taskTopDivider;

  /**
   * Assigns the twenty-two child views and the root without checks, so bind must only pass it
   * values it has already tested for null.
   */
  private LiveRoomGroupInfoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupChat, @NonNull TextView groupDesc,
      @NonNull ScrollView groupInfoScrollview, @NonNull TextView groupMemberCount,
      @NonNull HListView groupMemberList, @NonNull TextView groupName,
      @NonNull RoundedImageView groupOwnerHead, @NonNull RelativeLayout groupRank,
      @NonNull TextView groupRankInfo, @NonNull TextView groupRankTitle,
      @NonNull LinearLayout groupTaskContainer, @NonNull RelativeLayout groupTaskLayout,
      @NonNull LinearLayout groupVisitorLayout, @NonNull Button joinGroupBtn,
      @NonNull LinearLayout liveRoomGroupLayout, @NonNull View nameRankDivider,
      @NonNull LinearLayout playerGroupInfoLayout, @NonNull TextView playerGroupScore,
      @NonNull View taskBelowDivider, @NonNull TextView taskLabel, @NonNull TextView taskProgress,
      @NonNull View taskTopDivider) {
    this.rootLayout = rootView;
    this.groupChat = groupChat;
    this.groupDesc = groupDesc;
    this.groupInfoScrollview = groupInfoScrollview;
    this.groupMemberCount = groupMemberCount;
    this.groupMemberList = groupMemberList;
    this.groupName = groupName;
    this.groupOwnerHead = groupOwnerHead;
    this.groupRank = groupRank;
    this.groupRankInfo = groupRankInfo;
    this.groupRankTitle = groupRankTitle;
    this.groupTaskContainer = groupTaskContainer;
    this.groupTaskLayout = groupTaskLayout;
    this.groupVisitorLayout = groupVisitorLayout;
    this.joinGroupBtn = joinGroupBtn;
    this.liveRoomGroupLayout = liveRoomGroupLayout;
    this.nameRankDivider = nameRankDivider;
    this.playerGroupInfoLayout = playerGroupInfoLayout;
    this.playerGroupScore = playerGroupScore;
    this.taskBelowDivider = taskBelowDivider;
    this.taskLabel = taskLabel;
    this.taskProgress = taskProgress;
    this.taskTopDivider = taskTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LiveRoomGroupInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomGroupInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but never attaching inside the inflater lets LayoutParams come from
    // parent, while the optional add happens in one explicit step.
    View root = inflater.inflate(R.layout.live_room_group_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomGroupInfoHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each failed lookup breaks out of this block with id left at the id just tried, so lookups
    // after a failure are skipped. Only the first absent id in the written order, starting with
    // group_chat, reaches the error message.
    missingId: {
      id = R.id.group_chat;
      TextView groupChat = (TextView) rootView.findViewById(id);
      if (groupChat == null) {
        break missingId;
      }

      id = R.id.group_desc;
      TextView groupDesc = (TextView) rootView.findViewById(id);
      if (groupDesc == null) {
        break missingId;
      }

      id = R.id.group_info_scrollview;
      ScrollView groupInfoScrollview = (ScrollView) rootView.findViewById(id);
      if (groupInfoScrollview == null) {
        break missingId;
      }

      id = R.id.group_member_count;
      TextView groupMemberCount = (TextView) rootView.findViewById(id);
      if (groupMemberCount == null) {
        break missingId;
      }

      id = R.id.group_member_list;
      HListView groupMemberList = (HListView) rootView.findViewById(id);
      if (groupMemberList == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = (TextView) rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_owner_head;
      RoundedImageView groupOwnerHead = (RoundedImageView) rootView.findViewById(id);
      if (groupOwnerHead == null) {
        break missingId;
      }

      id = R.id.group_rank;
      RelativeLayout groupRank = (RelativeLayout) rootView.findViewById(id);
      if (groupRank == null) {
        break missingId;
      }

      id = R.id.group_rank_info;
      TextView groupRankInfo = (TextView) rootView.findViewById(id);
      if (groupRankInfo == null) {
        break missingId;
      }

      id = R.id.group_rank_title;
      TextView groupRankTitle = (TextView) rootView.findViewById(id);
      if (groupRankTitle == null) {
        break missingId;
      }

      id = R.id.group_task_container;
      LinearLayout groupTaskContainer = (LinearLayout) rootView.findViewById(id);
      if (groupTaskContainer == null) {
        break missingId;
      }

      id = R.id.group_task_layout;
      RelativeLayout groupTaskLayout = (RelativeLayout) rootView.findViewById(id);
      if (groupTaskLayout == null) {
        break missingId;
      }

      id = R.id.group_visitor_layout;
      LinearLayout groupVisitorLayout = (LinearLayout) rootView.findViewById(id);
      if (groupVisitorLayout == null) {
        break missingId;
      }

      id = R.id.join_group_btn;
      Button joinGroupBtn = (Button) rootView.findViewById(id);
      if (joinGroupBtn == null) {
        break missingId;
      }

      id = R.id.live_room_group_layout;
      LinearLayout liveRoomGroupLayout = (LinearLayout) rootView.findViewById(id);
      if (liveRoomGroupLayout == null) {
        break missingId;
      }

      id = R.id.name_rank_divider;
      View nameRankDivider = rootView.findViewById(id);
      if (nameRankDivider == null) {
        break missingId;
      }

      id = R.id.player_group_info_layout;
      LinearLayout playerGroupInfoLayout = (LinearLayout) rootView.findViewById(id);
      if (playerGroupInfoLayout == null) {
        break missingId;
      }

      id = R.id.player_group_score;
      TextView playerGroupScore = (TextView) rootView.findViewById(id);
      if (playerGroupScore == null) {
        break missingId;
      }

      id = R.id.task_below_divider;
      View taskBelowDivider = rootView.findViewById(id);
      if (taskBelowDivider == null) {
        break missingId;
      }

      id = R.id.task_label;
      TextView taskLabel = (TextView) rootView.findViewById(id);
      if (taskLabel == null) {
        break missingId;
      }

      id = R.id.task_progress;
      TextView taskProgress = (TextView) rootView.findViewById(id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.task_top_divider;
      View taskTopDivider = rootView.findViewById(id);
      if (taskTopDivider == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups returned non-null; the cast of rootView is the last
      // step that can throw here.
      return new LiveRoomGroupInfoHeaderBinding((LinearLayout) rootView, groupChat, groupDesc,
          groupInfoScrollview, groupMemberCount, groupMemberList, groupName, groupOwnerHead,
          groupRank, groupRankInfo, groupRankTitle, groupTaskContainer, groupTaskLayout,
          groupVisitorLayout, joinGroupBtn, liveRoomGroupLayout, nameRankDivider,
          playerGroupInfoLayout, playerGroupScore, taskBelowDivider, taskLabel, taskProgress,
          taskTopDivider);
    }
    // Converts the int id to a readable name such as one ending in id/group_chat, so the message
    // names the absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
