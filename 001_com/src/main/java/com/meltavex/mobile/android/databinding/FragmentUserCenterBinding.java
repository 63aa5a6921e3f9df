/*
 * Holds direct references to the user center layout's root and its 42 required child views, so
 * callers use fields instead of repeated searches. Control runs from inflate(inflater) to
 * inflate(inflater, parent, attachToParent) to bind(root) and then to the private constructor.
 * bind can also be called on its own for a view already inflated from the same layout. bind either
 * finds every view and returns a fully filled holder or throws, so no field of a returned instance
 * is null. There is no other state: every field is final and set once in the constructor.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvadex.renren.android.lib.base.views.LevelTextView;
import com.obvadex.renren.android.lib.base.views.NoCacheListView;
import com.meltavex.mobile.android.R;

/**
 * Instances come only from bind, because the constructor is private; implementing ViewBinding lets
 * generic code reach the layout through getRoot().
 */
public final class FragmentUserCenterBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View and bound to R.id.cl_user_center_tool_bar, so a caller needs a cast to
   * use anything beyond View methods.
   */
  @NonNull
  public final View userCenterToolBar;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final ImageView mainGiftBagImage;

  @NonNull
  public final ImageView salesmanImage;

  @NonNull
  public final ImageView settingImage;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ImageView toolbarAvatar;

  @NonNull
  public final ImageView verifyImage;

  @NonNull
  public final ImageView weekStarImage;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Bound to R.id.rcv_user_center_main_menu_List; the capital L in the ID must match the layout
   * resource exactly.
   */
  @NonNull
  public final RecyclerView mainMenuList;

  /**
   * Typed as NoCacheListView although its ID, R.id.rcv_user_center_other_menu_List, has the same
   * prefix as the RecyclerView above; if the layout holds another class at that ID, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final NoCacheListView otherMenuList;

  /**
   * Bound to R.id.tv_user_center_anchor_level; userLevel below uses the same LevelTextView type.
   */
  @NonNull
  public final LevelTextView anchorLevel;

  /**
   * Bound to R.id.tv_user_center_fans_count, while fansCountValue uses the same ID with a _value
   * suffix; the feed, follow and visit fields follow the same pairing of IDs.
   */
  @NonNull
  public final TextView fansCountLabel;

  @NonNull
  public final TextView fansCountValue;

  @NonNull
  public final TextView feedCountLabel;

  @NonNull
  public final TextView feedCountValue;

  @NonNull
  public final TextView followCountLabel;

  @NonNull
  public final TextView followCountValue;

  @NonNull
  public final TextView nameText;

  /**
   * Bound to R.id.tv_user_center_token_income_title; the income and recharge fields each pair a
   * _title ID with a _value ID.
   */
  @NonNull
  public final TextView tokenIncomeTitle;

  @NonNull
  public final TextView tokenIncomeValue;

  @NonNull
  public final TextView tokenRechargeTitle;

  @NonNull
  public final TextView tokenRechargeValue;

  @NonNull
  public final TextView uidText;

  /**
   * Bound to R.id.tv_user_center_uid_copy, a view separate from uidText.
   */
  @NonNull
  public final TextView uidCopyText;

  @NonNull
  public final LevelTextView userLevel;

  @NonNull
  public final TextView visitCountLabel;

  @NonNull
  public final TextView visitCountValue;

  @NonNull
  public final TextView vjCertificationInfo;

  /**
   * The field names spell out the layout's bg suffix: this one is
   * R.id.v_user_center_all_info_count_bg, as tokenIncomeBackground and tokenRechargeBackground map
   * to the _token_income_bg and _token_recharge_bg IDs.
   */
  @NonNull
  public final View allInfoCountBackground;

  /**
   * Two status bar views are kept: this one maps to R.id.v_user_center_content_status_bar, and
   * statusBar maps to R.id.v_user_center_status_bar.
   */
  @NonNull
  public final View contentStatusBar;

  /**
   * startFansView and the other start views are plain Views bound to IDs of the form
   * R.id.v_user_center_start_..., so callers get only View methods without a cast.
   */
  @NonNull
  public final View startFansView;

  @NonNull
  public final View startFeedView;

  @NonNull
  public final View startFollowView;

  @NonNull
  public final View startUserIndexView;

  @NonNull
  public final View startVisitView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View tokenIncomeBackground;

  @NonNull
  public final View tokenRechargeBackground;

  /**
   * Only stores the references; all lookups and checks happen in bind, its only caller, so the
   * parameter order must match the argument list at the end of bind.
   */
  private FragmentUserCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View userCenterToolBar, @NonNull ImageView avatarImage,
      @NonNull ImageView avatarFrame, @NonNull ImageView genderImage,
      @NonNull ImageView mainGiftBagImage, @NonNull ImageView salesmanImage,
      @NonNull ImageView settingImage, @NonNull ImageView titleImage,
      @NonNull ImageView toolbarAvatar, @NonNull ImageView verifyImage,
      @NonNull ImageView weekStarImage, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView mainMenuList, @NonNull NoCacheListView otherMenuList,
      @NonNull LevelTextView anchorLevel, @NonNull TextView fansCountLabel,
      @NonNull TextView fansCountValue, @NonNull TextView feedCountLabel,
      @NonNull TextView feedCountValue, @NonNull TextView followCountLabel,
      @NonNull TextView followCountValue, @NonNull TextView nameText,
      @NonNull TextView tokenIncomeTitle, @NonNull TextView tokenIncomeValue,
      @NonNull TextView tokenRechargeTitle, @NonNull TextView tokenRechargeValue,
      @NonNull TextView uidText, @NonNull TextView uidCopyText, @NonNull LevelTextView userLevel,
      @NonNull TextView visitCountLabel, @NonNull TextView visitCountValue,
      @NonNull TextView vjCertificationInfo, @NonNull View allInfoCountBackground,
      @NonNull View contentStatusBar, @NonNull View startFansView, @NonNull View startFeedView,
      @NonNull View startFollowView, @NonNull View startUserIndexView,
      @NonNull View startVisitView, @NonNull View statusBar, @NonNull View tokenIncomeBackground,
      @NonNull View tokenRechargeBackground) {
    this.rootView = rootView;
    this.userCenterToolBar = userCenterToolBar;
    this.avatarImage = avatarImage;
    this.avatarFrame = avatarFrame;
    this.genderImage = genderImage;
    this.mainGiftBagImage = mainGiftBagImage;
    this.salesmanImage = salesmanImage;
    this.settingImage = settingImage;
    this.titleImage = titleImage;
    this.toolbarAvatar = toolbarAvatar;
    this.verifyImage = verifyImage;
    this.weekStarImage = weekStarImage;
    this.scrollView = scrollView;
    this.mainMenuList = mainMenuList;
    this.otherMenuList = otherMenuList;
    this.anchorLevel = anchorLevel;
    this.fansCountLabel = fansCountLabel;
    this.fansCountValue = fansCountValue;
    this.feedCountLabel = feedCountLabel;
    this.feedCountValue = feedCountValue;
    this.followCountLabel = followCountLabel;
    this.followCountValue = followCountValue;
    this.nameText = nameText;
    this.tokenIncomeTitle = tokenIncomeTitle;
    this.tokenIncomeValue = tokenIncomeValue;
    this.tokenRechargeTitle = tokenRechargeTitle;
    this.tokenRechargeValue = tokenRechargeValue;
    this.uidText = uidText;
    this.uidCopyText = uidCopyText;
    this.userLevel = userLevel;
    this.visitCountLabel = visitCountLabel;
    this.visitCountValue = visitCountValue;
    this.vjCertificationInfo = vjCertificationInfo;
    this.allInfoCountBackground = allInfoCountBackground;
    this.contentStatusBar = contentStatusBar;
    this.startFansView = startFansView;
    this.startFeedView = startFeedView;
    this.startFollowView = startFollowView;
    this.startUserIndexView = startUserIndexView;
    this.startVisitView = startVisitView;
    this.statusBar = statusBar;
    this.tokenIncomeBackground = tokenIncomeBackground;
    this.tokenRechargeBackground = tokenRechargeBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no LayoutParams from a parent; the caller
    // has to add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent is passed only so the root's layout params can
    // be generated from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_user_center, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing view, the root stays
      // added to parent.
      parent.addView(root);
    }
    // Both inflate overloads end in bind, so a layout that lacks any required ID fails here.
    return bind(root);
  }

  /**
   * Accepts any view inflated from R.layout.fragment_user_center. The lookups run in field order
   * and stop at the first ID that is not found, which is the one named in the exception.
   */
  @NonNull
  public static FragmentUserCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup a single exit: break skips the return and falls
    // through to the throw, with id still holding the ID that failed.
    missingId: {
      id = R.id.cl_user_center_tool_bar;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when none of them has the ID.
      View userCenterToolBar = ViewBindings.findChildViewById(rootView, id);
      if (userCenterToolBar == null) {
        break missingId;
      }

      id = R.id.iv_user_center_avatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_user_center_avatar_frame;
      ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_user_center_gender;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.iv_user_center_main_gift_bag;
      ImageView mainGiftBagImage = ViewBindings.findChildViewById(rootView, id);
      if (mainGiftBagImage == null) {
        break missingId;
      }

      id = R.id.iv_user_center_salesman;
      ImageView salesmanImage = ViewBindings.findChildViewById(rootView, id);
      if (salesmanImage == null) {
        break missingId;
      }

      id = R.id.iv_user_center_setting;
      ImageView settingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      id = R.id.iv_user_center_title;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.iv_user_center_toolbar_avatar;
      ImageView toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAvatar == null) {
        break missingId;
      }

      id = R.id.iv_user_center_verify;
      ImageView verifyImage = ViewBindings.findChildViewById(rootView, id);
      if (verifyImage == null) {
        break missingId;
      }

      id = R.id.iv_user_center_week_star;
      ImageView weekStarImage = ViewBindings.findChildViewById(rootView, id);
      if (weekStarImage == null) {
        break missingId;
      }

      // Looked up like the other children; the search goes through the whole subtree, so views
      // nested inside this scroll view are still found by the later lookups.
      id = R.id.nsv_user_center;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.rcv_user_center_main_menu_List;
      RecyclerView mainMenuList = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuList == null) {
        break missingId;
      }

      // A view at this ID that is not a NoCacheListView throws ClassCastException on assignment,
      // not the missing-view exception.
      id = R.id.rcv_user_center_other_menu_List;
      NoCacheListView otherMenuList = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuList == null) {
        break missingId;
      }

      id = R.id.tv_user_center_anchor_level;
      LevelTextView anchorLevel = ViewBindings.findChildViewById(rootView, id);
      if (anchorLevel == null) {
        break missingId;
      }

      id = R.id.tv_user_center_fans_count;
      TextView fansCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (fansCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_user_center_fans_count_value;
      TextView fansCountValue = ViewBindings.findChildViewById(rootView, id);
      if (fansCountValue == null) {
        break missingId;
      }

      id = R.id.tv_user_center_feed_count;
      TextView feedCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (feedCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_user_center_feed_count_value;
      TextView feedCountValue = ViewBindings.findChildViewById(rootView, id);
      if (feedCountValue == null) {
        break missingId;
      }

      id = R.id.tv_user_center_follow_count;
      TextView followCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (followCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_user_center_follow_count_value;
      TextView followCountValue = ViewBindings.findChildViewById(rootView, id);
      if (followCountValue == null) {
        break missingId;
      }

      id = R.id.tv_user_center_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_user_center_token_income_title;
      TextView tokenIncomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tokenIncomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_center_token_income_value;
      TextView tokenIncomeValue = ViewBindings.findChildViewById(rootView, id);
      if (tokenIncomeValue == null) {
        break missingId;
      }

      id = R.id.tv_user_center_token_recharge_title;
      TextView tokenRechargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tokenRechargeTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_center_token_recharge_value;
      TextView tokenRechargeValue = ViewBindings.findChildViewById(rootView, id);
      if (tokenRechargeValue == null) {
        break missingId;
      }

      id = R.id.tv_user_center_uid;
      TextView uidText = ViewBindings.findChildViewById(rootView, id);
      if (uidText == null) {
        break missingId;
      }

      id = R.id.tv_user_center_uid_copy;
      TextView uidCopyText = ViewBindings.findChildViewById(rootView, id);
      if (uidCopyText == null) {
        break missingId;
      }

      id = R.id.tv_user_center_user_level;
      LevelTextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.tv_user_center_visit_count;
      TextView visitCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_user_center_visit_count_value;
      TextView visitCountValue = ViewBindings.findChildViewById(rootView, id);
      if (visitCountValue == null) {
        break missingId;
      }

      id = R.id.tv_user_center_vj_certification_info;
      TextView vjCertificationInfo = ViewBindings.findChildViewById(rootView, id);
      if (vjCertificationInfo == null) {
        break missingId;
      }

      id = R.id.v_user_center_all_info_count_bg;
      View allInfoCountBackground = ViewBindings.findChildViewById(rootView, id);
      if (allInfoCountBackground == null) {
        break missingId;
      }

      id = R.id.v_user_center_content_status_bar;
      View contentStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (contentStatusBar == null) {
        break missingId;
      }

      id = R.id.v_user_center_start_fans;
      View startFansView = ViewBindings.findChildViewById(rootView, id);
      if (startFansView == null) {
        break missingId;
      }

      id = R.id.v_user_center_start_feed;
      View startFeedView = ViewBindings.findChildViewById(rootView, id);
      if (startFeedView == null) {
        break missingId;
      }

      id = R.id.v_user_center_start_follow;
      View startFollowView = ViewBindings.findChildViewById(rootView, id);
      if (startFollowView == null) {
        break missingId;
      }

      id = R.id.v_user_center_start_user_index;
      View startUserIndexView = ViewBindings.findChildViewById(rootView, id);
      if (startUserIndexView == null) {
        break missingId;
      }

      id = R.id.v_user_center_start_visit;
      View startVisitView = ViewBindings.findChildViewById(rootView, id);
      if (startVisitView == null) {
        break missingId;
      }

      id = R.id.v_user_center_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.v_user_center_token_income_bg;
      View tokenIncomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (tokenIncomeBackground == null) {
        break missingId;
      }

      id = R.id.v_user_center_token_recharge_bg;
      View tokenRechargeBackground = ViewBindings.findChildViewById(rootView, id);
      if (tokenRechargeBackground == null) {
        break missingId;
      }

      // Reached only when all 42 lookups have succeeded; because the cast to ConstraintLayout
      // comes last, a wrong root type shows up only for a layout that has every child ID.
      return new FragmentUserCenterBinding((ConstraintLayout) rootView, userCenterToolBar,
          avatarImage, avatarFrame, genderImage, mainGiftBagImage, salesmanImage, settingImage,
          titleImage, toolbarAvatar, verifyImage, weekStarImage, scrollView, mainMenuList,
          otherMenuList, anchorLevel, fansCountLabel, fansCountValue, feedCountLabel, feedCountValue,
          followCountLabel, followCountValue, nameText, tokenIncomeTitle, tokenIncomeValue,
          tokenRechargeTitle, tokenRechargeValue, uidText, uidCopyText, userLevel, visitCountLabel,
          visitCountValue, vjCertificationInfo, allInfoCountBackground, contentStatusBar,
          startFansView, startFeedView, startFollowView, startUserIndexView, startVisitView,
          statusBar, tokenIncomeBackground, tokenRechargeBackground);
    }
    // getResourceName turns the numeric ID into its full resource name (package, type and entry),
    // so the message names the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a holder with nulls, is what lets every field be
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
