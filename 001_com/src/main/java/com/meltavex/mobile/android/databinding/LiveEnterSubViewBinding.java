/*
 * Holds the views of the live_enter_sub_view resource, whose root is a FrameLayout that also
 * serves as the comingLayout field. inflate produces the tree and passes it to bind, which
 * resolves eight children by id in field order and stops at the first one that is absent.
 * LiveEnterViewBinding calls bind on an included view, so that view must meet the same rules.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveEnterSubViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView comingBcgAnim;

  @NonNull
  public final AutoAttachRecyclingImageView comingIconGuizu;

  @NonNull
  public final AutoAttachRecyclingImageView comingIconVip;

  /**
   * Same object as the root returned by getRoot; it is not looked up separately.
   */
  @NonNull
  public final FrameLayout comingLayout;

  @NonNull
  public final AutoAttachRecyclingImageView comingMeadl;

  @NonNull
  public final LinearLayout comingSubLayout;

  @NonNull
  public final TextView comingTvEnterHint;

  @NonNull
  public final TextView comingUserLevelIcon;

  @NonNull
  public final TextView comingUserName;

  private LiveEnterSubViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView comingBcgAnim,
      @NonNull AutoAttachRecyclingImageView comingIconGuizu,
      @NonNull AutoAttachRecyclingImageView comingIconVip, @NonNull FrameLayout comingLayout,
      @NonNull AutoAttachRecyclingImageView comingMeadl, @NonNull LinearLayout comingSubLayout,
      @NonNull TextView comingTvEnterHint, @NonNull TextView comingUserLevelIcon,
      @NonNull TextView comingUserName) {
    this.rootView = rootView;
    this.comingBcgAnim = comingBcgAnim;
    this.comingIconGuizu = comingIconGuizu;
    this.comingIconVip = comingIconVip;
    this.comingLayout = comingLayout;
    this.comingMeadl = comingMeadl;
    this.comingSubLayout = comingSubLayout;
    this.comingTvEnterHint = comingTvEnterHint;
    this.comingUserLevelIcon = comingUserLevelIcon;
    this.comingUserName = comingUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveEnterSubViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveEnterSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as this layout's root, which bind casts to
    // FrameLayout. The manual addView then does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.live_enter_sub_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveEnterSubViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several ids are missing only the first in this
      // sequence appears in the exception.
      id = R.id.coming_bcg_anim;
      ImageView comingBcgAnim = rootView.findViewById(id);
      if (comingBcgAnim == null) {
        break missingId;
      }

      id = R.id.coming_icon_guizu;
      AutoAttachRecyclingImageView comingIconGuizu = rootView.findViewById(id);
      if (comingIconGuizu == null) {
        break missingId;
      }

      id = R.id.coming_icon_vip;
      AutoAttachRecyclingImageView comingIconVip = rootView.findViewById(id);
      if (comingIconVip == null) {
        break missingId;
      }

      // The root itself carries this id, so it is taken from rootView by cast rather than by
      // findViewById. A root that is not a FrameLayout throws ClassCastException here, before the
      // later lookups run.
      FrameLayout comingLayout = (FrameLayout) rootView;

      id = R.id.coming_meadl;
      AutoAttachRecyclingImageView comingMeadl = rootView.findViewById(id);
      if (comingMeadl == null) {
        break missingId;
      }

      id = R.id.coming_sub_layout;
      LinearLayout comingSubLayout = rootView.findViewById(id);
      if (comingSubLayout == null) {
        break missingId;
      }

      id = R.id.coming_tv_enter_hint;
      TextView comingTvEnterHint = rootView.findViewById(id);
      if (comingTvEnterHint == null) {
        break missingId;
      }

      id = R.id.coming_user_level_icon;
      TextView comingUserLevelIcon = rootView.findViewById(id);
      if (comingUserLevelIcon == null) {
        break missingId;
      }

      id = R.id.coming_user_name;
      TextView comingUserName = rootView.findViewById(id);
      if (comingUserName == null) {
        break missingId;
      }

      // All nine references were confirmed non-null above; rootView is cast again for the private
      // field, giving the same object as comingLayout.
      return new LiveEnterSubViewBinding((FrameLayout) rootView, comingBcgAnim, comingIconGuizu,
          comingIconVip, comingLayout, comingMeadl, comingSubLayout, comingTvEnterHint,
          comingUserLevelIcon, comingUserName);
    }
    // id still holds the resource id of the lookup that returned null. For example, it holds
    // R.id.coming_meadl if the first three lookups succeeded and that one failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
