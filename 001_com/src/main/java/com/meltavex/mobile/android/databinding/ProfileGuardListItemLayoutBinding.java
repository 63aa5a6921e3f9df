/*
 * Holds typed references to the views of the profile_guard_list_item_layout layout, so callers can
 * reach them without repeated lookups. Callers get an instance in one of two ways. inflate builds
 * the view tree from the layout resource and hands it to bind. bind can also be given a tree that
 * was inflated elsewhere. bind looks up each required child by ID and throws if any is absent, so
 * every public field is non-null once an instance exists, and the instance keeps no other state.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ProfileGuardListItemLayoutBinding implements ViewBinding {
  /**
   * Top view of the layout and the value getRoot returns; bind casts the passed view to
   * RelativeLayout, so the layout's root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deadLine;

  @NonNull
  public final View guardItemDivider;

  @NonNull
  public final Button guardRelationButton;

  @NonNull
  public final TextView guardTime;

  @NonNull
  public final RoundedImageView headImg;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final AutoAttachRecyclingImageView vjIcon;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ProfileGuardListItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deadLine, @NonNull View guardItemDivider,
      @NonNull Button guardRelationButton, @NonNull TextView guardTime,
      @NonNull RoundedImageView headImg, @NonNull FrameLayout headLayout,
      @NonNull RelativeLayout nameLayout, @NonNull TextView userName,
      @NonNull AutoAttachRecyclingImageView vjIcon) {
    this.rootView = rootView;
    this.deadLine = deadLine;
    this.guardItemDivider = guardItemDivider;
    this.guardRelationButton = guardRelationButton;
    this.guardTime = guardTime;
    this.headImg = headImg;
    this.headLayout = headLayout;
    this.nameLayout = nameLayout;
    this.userName = userName;
    this.vjIcon = vjIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileGuardListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileGuardListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root rather than the
    // parent, and bind gets the right view. Attaching is done separately below, which means
    // attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.profile_guard_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGuardListItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Every successful path returns inside this block, so the code after it runs only after a
    // break, with id holding the ID that failed. Lookups run in this fixed order and the first
    // missing one is the one reported. If guard_time and user_name were both absent, guard_time
    // would be named.
    missingId: {
      id = R.id.dead_line;
      TextView deadLine = rootView.findViewById(id);
      if (deadLine == null) {
        break missingId;
      }

      id = R.id.guard_item_divider;
      View guardItemDivider = rootView.findViewById(id);
      if (guardItemDivider == null) {
        break missingId;
      }

      id = R.id.guard_relation_button;
      Button guardRelationButton = rootView.findViewById(id);
      if (guardRelationButton == null) {
        break missingId;
      }

      id = R.id.guard_time;
      TextView guardTime = rootView.findViewById(id);
      if (guardTime == null) {
        break missingId;
      }

      id = R.id.head_img;
      RoundedImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.head_layout;
      FrameLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vj_icon;
      AutoAttachRecyclingImageView vjIcon = rootView.findViewById(id);
      if (vjIcon == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view exception.
      return new ProfileGuardListItemLayoutBinding((RelativeLayout) rootView, deadLine,
          guardItemDivider, guardRelationButton, guardTime, headImg, headLayout, nameLayout,
          userName, vjIcon);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing ID
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
