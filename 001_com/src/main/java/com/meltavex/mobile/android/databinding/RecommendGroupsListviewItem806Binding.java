/*
 * Binds a list item laid out as four numbered slots, each made of a container row, a check box, a
 * rounded head image, a name text and a description text, to twenty public fields on a
 * LinearLayout root. inflate creates the tree from R.layout.recommend_groups_listview_item_806 and
 * hands it to bind, which finds each child by ID and returns a binding only when all twenty exist.
 * Slot n uses the fields ending in 0n, so code that fills slot 3 touches container03,
 * recommendFriendCheck03, recommendFriendHead03, recommendFriendName03 and
 * recommendFriendDesciption03 together.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class RecommendGroupsListviewItem806Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Four slot rows, found by R.id.container_01 to container_04; the suffix matches the slot's
   * check box, head, name and description fields.
   */
  @NonNull
  public final LinearLayout container01;

  @NonNull
  public final LinearLayout container02;

  @NonNull
  public final LinearLayout container03;

  @NonNull
  public final LinearLayout container04;

  /**
   * Slot check boxes; bind only locates them, so their checked state is whatever the layout and
   * later callers set.
   */
  @NonNull
  public final CheckBox recommendFriendCheck01;

  @NonNull
  public final CheckBox recommendFriendCheck02;

  @NonNull
  public final CheckBox recommendFriendCheck03;

  @NonNull
  public final CheckBox recommendFriendCheck04;

  /**
   * Description texts for slots 1 to 4, taken from the recommend_friend_desciption_0n IDs.
   */
  @NonNull
  public final TextView recommendFriendDesciption01;

  @NonNull
  public final TextView recommendFriendDesciption02;

  @NonNull
  public final TextView recommendFriendDesciption03;

  @NonNull
  public final TextView recommendFriendDesciption04;

  /**
   * Head images for slots 1 to 4, typed as RoundedImageView, so the views under those IDs must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final RoundedImageView recommendFriendHead01;

  @NonNull
  public final RoundedImageView recommendFriendHead02;

  @NonNull
  public final RoundedImageView recommendFriendHead03;

  @NonNull
  public final RoundedImageView recommendFriendHead04;

  @NonNull
  public final TextView recommendFriendName01;

  @NonNull
  public final TextView recommendFriendName02;

  @NonNull
  public final TextView recommendFriendName03;

  @NonNull
  public final TextView recommendFriendName04;

  /**
   * Parameters arrive grouped by view kind, not by slot, matching the field order; swapping two
   * same-typed arguments would compile but cross-wire slots, so bind's call must keep the same
   * order.
   */
  private RecommendGroupsListviewItem806Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container01, @NonNull LinearLayout container02,
      @NonNull LinearLayout container03, @NonNull LinearLayout container04,
      @NonNull CheckBox recommendFriendCheck01, @NonNull CheckBox recommendFriendCheck02,
      @NonNull CheckBox recommendFriendCheck03, @NonNull CheckBox recommendFriendCheck04,
      @NonNull TextView recommendFriendDesciption01,
      @NonNull TextView recommendFriendDesciption02,
      @NonNull TextView recommendFriendDesciption03,
      @NonNull TextView recommendFriendDesciption04,
      @NonNull RoundedImageView recommendFriendHead01,
      @NonNull RoundedImageView recommendFriendHead02,
      @NonNull RoundedImageView recommendFriendHead03,
      @NonNull RoundedImageView recommendFriendHead04, @NonNull TextView recommendFriendName01,
      @NonNull TextView recommendFriendName02, @NonNull TextView recommendFriendName03,
      @NonNull TextView recommendFriendName04) {
    this.rootView = rootView;
    this.container01 = container01;
    this.container02 = container02;
    this.container03 = container03;
    this.container04 = container04;
    this.recommendFriendCheck01 = recommendFriendCheck01;
    this.recommendFriendCheck02 = recommendFriendCheck02;
    this.recommendFriendCheck03 = recommendFriendCheck03;
    this.recommendFriendCheck04 = recommendFriendCheck04;
    this.recommendFriendDesciption01 = recommendFriendDesciption01;
    this.recommendFriendDesciption02 = recommendFriendDesciption02;
    this.recommendFriendDesciption03 = recommendFriendDesciption03;
    this.recommendFriendDesciption04 = recommendFriendDesciption04;
    this.recommendFriendHead01 = recommendFriendHead01;
    this.recommendFriendHead02 = recommendFriendHead02;
    this.recommendFriendHead03 = recommendFriendHead03;
    this.recommendFriendHead04 = recommendFriendHead04;
    this.recommendFriendName01 = recommendFriendName01;
    this.recommendFriendName02 = recommendFriendName02;
    this.recommendFriendName03 = recommendFriendName03;
    this.recommendFriendName04 = recommendFriendName04;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendGroupsListviewItem806Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendGroupsListviewItem806Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params suit it, but attachToRoot stays false so the
    // inflated root is returned and attachment is left to the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_groups_listview_item_806, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendGroupsListviewItem806Binding bind(@NonNull View rootView) {
    int id;
    // Lookups go by kind then slot: containers 01 to 04, check boxes, descriptions, heads, names.
    // If only recommend_friend_head_03 is missing, fourteen lookups succeed, id stays at that ID,
    // and the four name lookups never run.
    missingId: {
      id = R.id.container_01;
      LinearLayout container01 = rootView.findViewById(id);
      if (container01 == null) {
        break missingId;
      }

      id = R.id.container_02;
      LinearLayout container02 = rootView.findViewById(id);
      if (container02 == null) {
        break missingId;
      }

      id = R.id.container_03;
      LinearLayout container03 = rootView.findViewById(id);
      if (container03 == null) {
        break missingId;
      }

      id = R.id.container_04;
      LinearLayout container04 = rootView.findViewById(id);
      if (container04 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_check_01;
      CheckBox recommendFriendCheck01 = rootView.findViewById(id);
      if (recommendFriendCheck01 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_check_02;
      CheckBox recommendFriendCheck02 = rootView.findViewById(id);
      if (recommendFriendCheck02 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_check_03;
      CheckBox recommendFriendCheck03 = rootView.findViewById(id);
      if (recommendFriendCheck03 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_check_04;
      CheckBox recommendFriendCheck04 = rootView.findViewById(id);
      if (recommendFriendCheck04 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_desciption_01;
      TextView recommendFriendDesciption01 = rootView.findViewById(id);
      if (recommendFriendDesciption01 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_desciption_02;
      TextView recommendFriendDesciption02 = rootView.findViewById(id);
      if (recommendFriendDesciption02 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_desciption_03;
      TextView recommendFriendDesciption03 = rootView.findViewById(id);
      if (recommendFriendDesciption03 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_desciption_04;
      TextView recommendFriendDesciption04 = rootView.findViewById(id);
      if (recommendFriendDesciption04 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_head_01;
      // Assigning to RoundedImageView casts findViewById's result, so a view with this ID of
      // another class throws ClassCastException here, not the missing-ID exception.
      RoundedImageView recommendFriendHead01 = rootView.findViewById(id);
      if (recommendFriendHead01 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_head_02;
      RoundedImageView recommendFriendHead02 = rootView.findViewById(id);
      if (recommendFriendHead02 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_head_03;
      RoundedImageView recommendFriendHead03 = rootView.findViewById(id);
      if (recommendFriendHead03 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_head_04;
      RoundedImageView recommendFriendHead04 = rootView.findViewById(id);
      if (recommendFriendHead04 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_name_01;
      TextView recommendFriendName01 = rootView.findViewById(id);
      if (recommendFriendName01 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_name_02;
      TextView recommendFriendName02 = rootView.findViewById(id);
      if (recommendFriendName02 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_name_03;
      TextView recommendFriendName03 = rootView.findViewById(id);
      if (recommendFriendName03 == null) {
        break missingId;
      }

      id = R.id.recommend_friend_name_04;
      TextView recommendFriendName04 = rootView.findViewById(id);
      if (recommendFriendName04 == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups; a non-LinearLayout root throws
      // ClassCastException, and the new binding holds the same view objects the layout contains.
      return new RecommendGroupsListviewItem806Binding((LinearLayout) rootView, container01,
          container02, container03, container04, recommendFriendCheck01, recommendFriendCheck02,
          recommendFriendCheck03, recommendFriendCheck04, recommendFriendDesciption01,
          recommendFriendDesciption02, recommendFriendDesciption03, recommendFriendDesciption04,
          recommendFriendHead01, recommendFriendHead02, recommendFriendHead03,
          recommendFriendHead04, recommendFriendName01, recommendFriendName02, recommendFriendName03,
          recommendFriendName04);
    }
    // getResourceName gives the package:type/entry form of the first missing ID; the
    // NullPointerException reports a missing required view rather than a null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
