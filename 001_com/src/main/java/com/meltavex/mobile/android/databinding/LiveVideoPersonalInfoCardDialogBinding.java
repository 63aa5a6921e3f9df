/*
 * Binds the tree inflated from live_video_personal_info_card_dialog, whose root must be a
 * RelativeLayout, to thirty-six final view fields. inflate creates the tree and passes its root to
 * bind, which can also be used alone on an existing tree. bind looks up thirty-five child ids in a
 * fixed order and throws on the first one that is absent. The remaining field, rootBg, receives
 * the root view itself rather than a looked-up child. A constructed binding therefore has every
 * field non-null, and rootBg and getRoot() refer to the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveVideoPersonalInfoCardDialogBinding implements ViewBinding {
  /**
   * Private top view, exposed through getRoot; bind passes this same RelativeLayout again as
   * rootBg.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AutoAttachRecyclingImageView apng;

  @NonNull
  public final View bbg;

  @NonNull
  public final AutoAttachRecyclingImageView bg;

  @NonNull
  public final RelativeLayout bottomViews;

  @NonNull
  public final TextView description;

  @NonNull
  public final RoundedImageView dialogHeadHeadHoticon;

  @NonNull
  public final CommonHeadImageView dialogHeadImage;

  @NonNull
  public final ImageView dialogPersonalCardMore;

  @NonNull
  public final TextView dialogUserLevel;

  @NonNull
  public final TextView dialogUserName;

  @NonNull
  public final TextView dialogUserRegion;

  @NonNull
  public final View dialogUserRegionLine;

  @NonNull
  public final TextView dialogUserWealthLevel;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final TextView followRr;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView gender;

  @NonNull
  public final HorizontalScrollView honorbg;

  @NonNull
  public final LinearLayout honorbgLayout;

  @NonNull
  public final TextView isGuard;

  @NonNull
  public final RelativeLayout layoutBtn;

  @NonNull
  public final View layoutCenter;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final AutoAttachRecyclingImageView liveVipIcon;

  @NonNull
  public final ImageView mount;

  @NonNull
  public final ImageView noble;

  @NonNull
  public final TextView openGuardText;

  @NonNull
  public final RelativeLayout openedGuard;

  @NonNull
  public final RelativeLayout renrenDialogFollowBtn;

  @NonNull
  public final TextView renrenDialogFollowBtnSeat;

  /**
   * Unlike the other fields, rootBg is not found by id. bind fills it with the root view, so
   * changes made through rootBg act on the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootBg;

  @NonNull
  public final RelativeLayout sendGiftBtn;

  @NonNull
  public final TextView sendGiftBtnSeat;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ImageView weekStar;

  /**
   * Stores the arguments exactly as given and checks nothing; it is private, so only bind calls
   * it, and only after every lookup has come back non-null.
   */
  private LiveVideoPersonalInfoCardDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView apng, @NonNull View bbg,
      @NonNull AutoAttachRecyclingImageView bg, @NonNull RelativeLayout bottomViews,
      @NonNull TextView description, @NonNull RoundedImageView dialogHeadHeadHoticon,
      @NonNull CommonHeadImageView dialogHeadImage, @NonNull ImageView dialogPersonalCardMore,
      @NonNull TextView dialogUserLevel, @NonNull TextView dialogUserName,
      @NonNull TextView dialogUserRegion, @NonNull View dialogUserRegionLine,
      @NonNull TextView dialogUserWealthLevel, @NonNull TextView fansCount,
      @NonNull TextView followCount, @NonNull TextView followRr, @NonNull TextView followText,
      @NonNull TextView gender, @NonNull HorizontalScrollView honorbg,
      @NonNull LinearLayout honorbgLayout, @NonNull TextView isGuard,
      @NonNull RelativeLayout layoutBtn, @NonNull View layoutCenter,
      @NonNull LinearLayout layoutContent, @NonNull AutoAttachRecyclingImageView liveVipIcon,
      @NonNull ImageView mount, @NonNull ImageView noble, @NonNull TextView openGuardText,
      @NonNull RelativeLayout openedGuard, @NonNull RelativeLayout renrenDialogFollowBtn,
      @NonNull TextView renrenDialogFollowBtnSeat, @NonNull RelativeLayout rootBg,
      @NonNull RelativeLayout sendGiftBtn, @NonNull TextView sendGiftBtnSeat,
      @NonNull TextView userId, @NonNull ImageView weekStar) {
    this.root = rootView;
    this.apng = apng;
    this.bbg = bbg;
    this.bg = bg;
    this.bottomViews = bottomViews;
    this.description = description;
    this.dialogHeadHeadHoticon = dialogHeadHeadHoticon;
    this.dialogHeadImage = dialogHeadImage;
    this.dialogPersonalCardMore = dialogPersonalCardMore;
    this.dialogUserLevel = dialogUserLevel;
    this.dialogUserName = dialogUserName;
    this.dialogUserRegion = dialogUserRegion;
    this.dialogUserRegionLine = dialogUserRegionLine;
    this.dialogUserWealthLevel = dialogUserWealthLevel;
    this.fansCount = fansCount;
    this.followCount = followCount;
    this.followRr = followRr;
    this.followText = followText;
    this.gender = gender;
    this.honorbg = honorbg;
    this.honorbgLayout = honorbgLayout;
    this.isGuard = isGuard;
    this.layoutBtn = layoutBtn;
    this.layoutCenter = layoutCenter;
    this.layoutContent = layoutContent;
    this.liveVipIcon = liveVipIcon;
    this.mount = mount;
    this.noble = noble;
    this.openGuardText = openGuardText;
    this.openedGuard = openedGuard;
    this.renrenDialogFollowBtn = renrenDialogFollowBtn;
    this.renrenDialogFollowBtnSeat = renrenDialogFollowBtnSeat;
    this.rootBg = rootBg;
    this.sendGiftBtn = sendGiftBtn;
    this.sendGiftBtnSeat = sendGiftBtnSeat;
    this.userId = userId;
    this.weekStar = weekStar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveVideoPersonalInfoCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller must place the returned root,
    // whose XML layout_* attributes are not applied as layout params without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoPersonalInfoCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because attaching would make it return the parent instead
    // of this layout's RelativeLayout root, and bind needs that root. The parent still supplies
    // the layout params.
    View root = inflater.inflate(R.layout.live_video_personal_info_card_dialog, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so pass a
    // parent whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoPersonalInfoCardDialogBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the missing view's id for the error below.
    int id;
    // A null result from any lookup breaks to the error code after this block; success leaves only
    // through the return at the end.
    missingId: {
      // Setting id before each lookup leaves it holding the failing id when a break happens.
      // Because the order is fixed, the first missing view in the sequence is the one reported: if
      // both description and user_id are absent, description is named.
      id = R.id.apng;
      AutoAttachRecyclingImageView apng = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (apng == null) {
        break missingId;
      }

      id = R.id.bbg;
      // Kept as plain View, so no cast can fail here. The same holds for dialog_user_region_line
      // and layout_center below, which accept any view type under their ids.
      View bbg = rootView.findViewById(id);
      if (bbg == null) {
        break missingId;
      }

      id = R.id.bg;
      AutoAttachRecyclingImageView bg = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_views;
      RelativeLayout bottomViews = (RelativeLayout) rootView.findViewById(id);
      if (bottomViews == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dialog_head_head_hoticon;
      // This and the next lookup cast to the app's own image view classes. A view of a different
      // class under the id throws ClassCastException, which is not turned into the missing-view
      // message.
      RoundedImageView dialogHeadHeadHoticon = (RoundedImageView) rootView.findViewById(id);
      if (dialogHeadHeadHoticon == null) {
        break missingId;
      }

      id = R.id.dialog_head_image;
      CommonHeadImageView dialogHeadImage = (CommonHeadImageView) rootView.findViewById(id);
      if (dialogHeadImage == null) {
        break missingId;
      }

      id = R.id.dialog_personal_card_more;
      ImageView dialogPersonalCardMore = (ImageView) rootView.findViewById(id);
      if (dialogPersonalCardMore == null) {
        break missingId;
      }

      id = R.id.dialog_user_level;
      TextView dialogUserLevel = (TextView) rootView.findViewById(id);
      if (dialogUserLevel == null) {
        break missingId;
      }

      id = R.id.dialog_user_name;
      TextView dialogUserName = (TextView) rootView.findViewById(id);
      if (dialogUserName == null) {
        break missingId;
      }

      id = R.id.dialog_user_region;
      TextView dialogUserRegion = (TextView) rootView.findViewById(id);
      if (dialogUserRegion == null) {
        break missingId;
      }

      id = R.id.dialog_user_region_line;
      View dialogUserRegionLine = rootView.findViewById(id);
      if (dialogUserRegionLine == null) {
        break missingId;
      }

      id = R.id.dialog_user_wealth_level;
      TextView dialogUserWealthLevel = (TextView) rootView.findViewById(id);
      if (dialogUserWealthLevel == null) {
        break missingId;
      }

      id = R.id.fans_count;
      TextView fansCount = (TextView) rootView.findViewById(id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.follow_count;
      TextView followCount = (TextView) rootView.findViewById(id);
      if (followCount == null) {
        break missingId;
      }

      id = R.id.follow_rr;
      TextView followRr = (TextView) rootView.findViewById(id);
      if (followRr == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = (TextView) rootView.findViewById(id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = (TextView) rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.honorbg;
      // findViewById scans rootView and all its descendants, so honorbg_layout below is found
      // wherever it sits in the tree. Only its presence is checked, not its position.
      HorizontalScrollView honorbg = (HorizontalScrollView) rootView.findViewById(id);
      if (honorbg == null) {
        break missingId;
      }

      id = R.id.honorbg_layout;
      LinearLayout honorbgLayout = (LinearLayout) rootView.findViewById(id);
      if (honorbgLayout == null) {
        break missingId;
      }

      id = R.id.isGuard;
      TextView isGuard = (TextView) rootView.findViewById(id);
      if (isGuard == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      RelativeLayout layoutBtn = (RelativeLayout) rootView.findViewById(id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_center;
      View layoutCenter = rootView.findViewById(id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = (LinearLayout) rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      // Like apng and bg, this view must be an AutoAttachRecyclingImageView or a subclass for the
      // cast to succeed.
      id = R.id.live_vip_icon;
      AutoAttachRecyclingImageView liveVipIcon = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (liveVipIcon == null) {
        break missingId;
      }

      id = R.id.mount;
      ImageView mount = (ImageView) rootView.findViewById(id);
      if (mount == null) {
        break missingId;
      }

      id = R.id.noble;
      ImageView noble = (ImageView) rootView.findViewById(id);
      if (noble == null) {
        break missingId;
      }

      id = R.id.open_guard_text;
      TextView openGuardText = (TextView) rootView.findViewById(id);
      if (openGuardText == null) {
        break missingId;
      }

      id = R.id.opened_guard;
      RelativeLayout openedGuard = (RelativeLayout) rootView.findViewById(id);
      if (openedGuard == null) {
        break missingId;
      }

      id = R.id.renren_dialog_follow_btn;
      RelativeLayout renrenDialogFollowBtn = (RelativeLayout) rootView.findViewById(id);
      if (renrenDialogFollowBtn == null) {
        break missingId;
      }

      id = R.id.renren_dialog_follow_btn_seat;
      TextView renrenDialogFollowBtnSeat = (TextView) rootView.findViewById(id);
      if (renrenDialogFollowBtnSeat == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, after the earlier lookups succeed but before send_gift_btn and
      // the later ids are checked. In that case a missing send_gift_btn is never reported.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.send_gift_btn;
      RelativeLayout sendGiftBtn = (RelativeLayout) rootView.findViewById(id);
      if (sendGiftBtn == null) {
        break missingId;
      }

      id = R.id.send_gift_btn_seat;
      TextView sendGiftBtnSeat = (TextView) rootView.findViewById(id);
      if (sendGiftBtnSeat == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = (TextView) rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.weekStar;
      ImageView weekStar = (ImageView) rootView.findViewById(id);
      if (weekStar == null) {
        break missingId;
      }

      // root is passed twice, once as rootView and once as rootBg, which is how the two fields
      // come to share one view.
      return new LiveVideoPersonalInfoCardDialogBinding(root, apng, bbg, bg, bottomViews,
          description, dialogHeadHeadHoticon, dialogHeadImage, dialogPersonalCardMore,
          dialogUserLevel, dialogUserName, dialogUserRegion, dialogUserRegionLine,
          dialogUserWealthLevel, fansCount, followCount, followRr, followText, gender, honorbg,
          honorbgLayout, isGuard, layoutBtn, layoutCenter, layoutContent, liveVipIcon, mount, noble,
          openGuardText, openedGuard, renrenDialogFollowBtn, renrenDialogFollowBtnSeat, root,
          sendGiftBtn, sendGiftBtnSeat, userId, weekStar);
    }
    // getResourceName yields a name such as package:id/weekStar for the message and throws
    // Resources.NotFoundException if id has no resource entry. The message is then carried by a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
