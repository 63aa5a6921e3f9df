/*
 * Binds the item_profile_titlelist layout: a RelativeLayout root with three ImageViews, a nested
 * RelativeLayout and two TextViews. Passing a parent with attachToParent false gives the root
 * layout params for that parent without adding it. bind then collects the six children and throws
 * for the first one that is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ItemProfileTitlelistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProfiletitleBg;

  @NonNull
  public final ImageView ivProfiletitleLogo;

  @NonNull
  public final ImageView ivProfiletitleUsed;

  /**
   * findViewById searches the whole subtree, so this nested container and any views inside it are
   * found from the root alike.
   */
  @NonNull
  public final RelativeLayout rlProfiletitleImg;

  @NonNull
  public final TextView tvProfiletitleName;

  @NonNull
  public final TextView tvProfiletitleTime;

  /**
   * Private; every argument comes from a successful lookup in bind, in the same order as the
   * fields.
   */
  private ItemProfileTitlelistBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivProfiletitleBg, @NonNull ImageView ivProfiletitleLogo,
      @NonNull ImageView ivProfiletitleUsed, @NonNull RelativeLayout rlProfiletitleImg,
      @NonNull TextView tvProfiletitleName, @NonNull TextView tvProfiletitleTime) {
    this.rootView = rootView;
    this.ivProfiletitleBg = ivProfiletitleBg;
    this.ivProfiletitleLogo = ivProfiletitleLogo;
    this.ivProfiletitleUsed = ivProfiletitleUsed;
    this.rlProfiletitleImg = rlProfiletitleImg;
    this.tvProfiletitleName = tvProfiletitleName;
    this.tvProfiletitleTime = tvProfiletitleTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileTitlelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the root is only inflated against the parent; true adds it
   * immediately, which requires a non-null parent.
   */
  @NonNull
  public static ItemProfileTitlelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_titlelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, so a layout edit that drops one of the six IDs fails
    // here, at inflate time.
    return bind(root);
  }

  @NonNull
  public static ItemProfileTitlelistBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id holding that child's ID. For example, a missing
    // iv_profiletitle_used stops at the third lookup, so rl_profiletitle_img and the two texts are
    // never looked up.
    missingId: {
      id = R.id.iv_profiletitle_bg;
      ImageView ivProfiletitleBg = rootView.findViewById(id);
      if (ivProfiletitleBg == null) {
        break missingId;
      }

      id = R.id.iv_profiletitle_logo;
      ImageView ivProfiletitleLogo = rootView.findViewById(id);
      if (ivProfiletitleLogo == null) {
        break missingId;
      }

      id = R.id.iv_profiletitle_used;
      ImageView ivProfiletitleUsed = rootView.findViewById(id);
      if (ivProfiletitleUsed == null) {
        break missingId;
      }

      id = R.id.rl_profiletitle_img;
      RelativeLayout rlProfiletitleImg = rootView.findViewById(id);
      if (rlProfiletitleImg == null) {
        break missingId;
      }

      id = R.id.tv_profiletitle_name;
      TextView tvProfiletitleName = rootView.findViewById(id);
      if (tvProfiletitleName == null) {
        break missingId;
      }

      id = R.id.tv_profiletitle_time;
      TextView tvProfiletitleTime = rootView.findViewById(id);
      if (tvProfiletitleTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise it throws
      // ClassCastException even after all six lookups have passed.
      return new ItemProfileTitlelistBinding((RelativeLayout) rootView, ivProfiletitleBg,
          ivProfiletitleLogo, ivProfiletitleUsed, rlProfiletitleImg, tvProfiletitleName,
          tvProfiletitleTime);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message is
    // readable, e.g. package:id/tv_profiletitle_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
