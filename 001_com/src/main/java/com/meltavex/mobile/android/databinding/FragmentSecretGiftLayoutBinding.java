/*
 * Binds the views of the fragment_secret_gift_layout layout, whose root is a FrameLayout, to
 * thirteen typed public fields. inflate inflates the layout, optionally adds it to a parent, and
 * passes the root to bind. bind looks up each child by id in a fixed order and constructs the
 * binding only once all thirteen are found. The first absent id ends the lookup and is reported by
 * resource name in a NullPointerException, so later views are never looked up on that path.
 * Instances are immutable: every field is final and set only by the private constructor.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class FragmentSecretGiftLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the inflated root itself, not a child found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names do not always repeat their ids. This one comes from
   * R.id.fragment_secret_gift_bottom_vp_layout, as loadProgressBar comes from
   * fragment_secret_gift_load_progressbar.
   */
  @NonNull
  public final LinearLayout bottomVpLayout;

  @NonNull
  public final EditText secretGiftLayoutEdit;

  /**
   * Two fields share the AutoAttachRecyclingImageView type; this one and secretGiftTopBgIv are
   * told apart only by their distinct ids.
   */
  @NonNull
  public final AutoAttachRecyclingImageView secretGiftLayoutGifview;

  /**
   * Typed as LinearLayout because bind assigns the lookup to a LinearLayout local; a view of
   * another class under this id would fail there.
   */
  @NonNull
  public final LinearLayout secretGiftLayoutRadiogroup;

  @NonNull
  public final TextView secretGiftLayoutRechargeCountTv;

  @NonNull
  public final RelativeLayout secretGiftLayoutRechargeLayout;

  @NonNull
  public final TextView secretGiftLayoutRechargeTv;

  @NonNull
  public final Button secretGiftLayoutSendBtn;

  @NonNull
  public final TextView secretGiftLayoutTagTv;

  @NonNull
  public final RelativeLayout secretGiftLayoutTopLayout;

  @NonNull
  public final ViewPager secretGiftLayoutViewpager;

  @NonNull
  public final ProgressBar loadProgressBar;

  @NonNull
  public final AutoAttachRecyclingImageView secretGiftTopBgIv;

  /**
   * Argument order matches the field order and the lookup order in bind. Several parameters share
   * a type (three TextView, two RelativeLayout, two LinearLayout and two
   * AutoAttachRecyclingImageView), so swapping two of the same type would compile and bind the
   * wrong views.
   */
  private FragmentSecretGiftLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomVpLayout,
      @NonNull EditText secretGiftLayoutEdit,
      @NonNull AutoAttachRecyclingImageView secretGiftLayoutGifview,
      @NonNull LinearLayout secretGiftLayoutRadiogroup,
      @NonNull TextView secretGiftLayoutRechargeCountTv,
      @NonNull RelativeLayout secretGiftLayoutRechargeLayout,
      @NonNull TextView secretGiftLayoutRechargeTv, @NonNull Button secretGiftLayoutSendBtn,
      @NonNull TextView secretGiftLayoutTagTv, @NonNull RelativeLayout secretGiftLayoutTopLayout,
      @NonNull ViewPager secretGiftLayoutViewpager, @NonNull ProgressBar loadProgressBar,
      @NonNull AutoAttachRecyclingImageView secretGiftTopBgIv) {
    this.rootView = rootView;
    this.bottomVpLayout = bottomVpLayout;
    this.secretGiftLayoutEdit = secretGiftLayoutEdit;
    this.secretGiftLayoutGifview = secretGiftLayoutGifview;
    this.secretGiftLayoutRadiogroup = secretGiftLayoutRadiogroup;
    this.secretGiftLayoutRechargeCountTv = secretGiftLayoutRechargeCountTv;
    this.secretGiftLayoutRechargeLayout = secretGiftLayoutRechargeLayout;
    this.secretGiftLayoutRechargeTv = secretGiftLayoutRechargeTv;
    this.secretGiftLayoutSendBtn = secretGiftLayoutSendBtn;
    this.secretGiftLayoutTagTv = secretGiftLayoutTagTv;
    this.secretGiftLayoutTopLayout = secretGiftLayoutTopLayout;
    this.secretGiftLayoutViewpager = secretGiftLayoutViewpager;
    this.loadProgressBar = loadProgressBar;
    this.secretGiftTopBgIv = secretGiftTopBgIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecretGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root inflated with no parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecretGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater only uses parent for layout params. Attaching happens
    // once, via addView, when asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_secret_gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecretGiftLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Example: if the tag text view is absent, lookups succeed through the send button and the
    // break leaves id at R.id.fragment_secret_gift_layout_tag_tv. The top layout, pager, progress
    // bar and top background are then never searched.
    missingId: {
      id = R.id.fragment_secret_gift_bottom_vp_layout;
      // findViewById checks rootView itself, then its descendants, and returns null when nothing
      // has this id. A null rootView fails here with NullPointerException.
      LinearLayout bottomVpLayout = rootView.findViewById(id);
      if (bottomVpLayout == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_layout_edit;
      EditText secretGiftLayoutEdit = rootView.findViewById(id);
      if (secretGiftLayoutEdit == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_layout_gifview;
      AutoAttachRecyclingImageView secretGiftLayoutGifview = rootView.findViewById(id);
      if (secretGiftLayoutGifview == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_layout_radiogroup;
      LinearLayout secretGiftLayoutRadiogroup = rootView.findViewById(id);
      if (secretGiftLayoutRadiogroup == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_layout_recharge_count_tv;
      TextView secretGiftLayoutRechargeCountTv = rootView.findViewById(id);
      if (secretGiftLayoutRechargeCountTv == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_layout_recharge_layout;
      RelativeLayout secretGiftLayoutRechargeLayout = rootView.findViewById(id);
      if (secretGiftLayoutRechargeLayout == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_layout_recharge_tv;
      TextView secretGiftLayoutRechargeTv = rootView.findViewById(id);
      if (secretGiftLayoutRechargeTv == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_layout_send_btn;
      Button secretGiftLayoutSendBtn = rootView.findViewById(id);
      if (secretGiftLayoutSendBtn == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_layout_tag_tv;
      TextView secretGiftLayoutTagTv = rootView.findViewById(id);
      if (secretGiftLayoutTagTv == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_layout_top_layout;
      RelativeLayout secretGiftLayoutTopLayout = rootView.findViewById(id);
      if (secretGiftLayoutTopLayout == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_layout_viewpager;
      ViewPager secretGiftLayoutViewpager = rootView.findViewById(id);
      if (secretGiftLayoutViewpager == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_load_progressbar;
      ProgressBar loadProgressBar = rootView.findViewById(id);
      if (loadProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_top_bg_iv;
      AutoAttachRecyclingImageView secretGiftTopBgIv = rootView.findViewById(id);
      if (secretGiftTopBgIv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the inflated root to
      // be a FrameLayout.
      return new FragmentSecretGiftLayoutBinding((FrameLayout) rootView, bottomVpLayout,
          secretGiftLayoutEdit, secretGiftLayoutGifview, secretGiftLayoutRadiogroup,
          secretGiftLayoutRechargeCountTv, secretGiftLayoutRechargeLayout, secretGiftLayoutRechargeTv,
          secretGiftLayoutSendBtn, secretGiftLayoutTagTv, secretGiftLayoutTopLayout,
          secretGiftLayoutViewpager, loadProgressBar, secretGiftTopBgIv);
    }
    // Runs only after a break, with id still holding the failing lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
