/*
 * Binds the views of the live_recorder_info_layout resource to typed final fields, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up each required id under the root in a fixed order, wraps each included
 * sub-layout in its own binding type, and passes everything to the private constructor. Any absent
 * id stops binding with a NullPointerException naming that id, so a returned instance exists only
 * when every lookup succeeded. The instance keeps no other state, and getRoot returns the same
 * RelativeLayout that bind received.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.recorder.views.LiveRecordTreasureChestAssistantLayout;

public final class LiveRecorderInfoLayoutBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so binding a tree whose root is another type
   * fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView christmasWishListBtn;

  @NonNull
  public final AutoAttachRecyclingImageView collegeTask;

  @NonNull
  public final View flg;

  @NonNull
  public final AutoAttachRecyclingImageView liveActivityTeasureboxIcon;

  @NonNull
  public final ViewPager liveActivityViewPager;

  /**
   * The included sub-layout is held as its own binding object rather than a raw View, and its
   * children are reached through that object's fields.
   */
  @NonNull
  public final LiveCommonNewyearRedBinding liveCommonNewYear;

  @NonNull
  public final LiveRoomGuessWordGameLayoutBinding liveGuessGameLayout;

  /**
   * The nested binding's own liveMainBottomLayout field is its root, so
   * liveMainBottomLayout.getRoot() and liveMainBottomLayout.liveMainBottomLayout are the same
   * RelativeLayout.
   */
  @NonNull
  public final LiveRecorderToolsBinding liveMainBottomLayout;

  @NonNull
  public final LiveRoomCommentLayoutBinding liveVideoCommentDisplayLayout;

  @NonNull
  public final LiveRoomGiftLayoutBinding liveVideoGiftDisplayLayout;

  @NonNull
  public final Chronometer liveVideoPlayTime;

  @NonNull
  public final LiveVideoRecordInfoCardBinding liveVideoRecorderTop;

  /**
   * This is not a child view but the root itself: bind assigns the cast rootView here, so this
   * field and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout liveVideoSecondLayout;

  @NonNull
  public final RelativeLayout liveWatermarkingAndCloseLayout;

  @NonNull
  public final LiveRecordTreasureChestAssistantLayout lrtcaLiveRecordTreasureChestAssistant;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final AutoAttachRecyclingImageView brandRedEnvelopeImg;

  /**
   * The constructor is private, so bind is the only place in this class that builds an instance,
   * and every argument has passed its null check first.
   */
  private LiveRecorderInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView christmasWishListBtn, @NonNull AutoAttachRecyclingImageView collegeTask,
      @NonNull View flg, @NonNull AutoAttachRecyclingImageView liveActivityTeasureboxIcon,
      @NonNull ViewPager liveActivityViewPager,
      @NonNull LiveCommonNewyearRedBinding liveCommonNewYear,
      @NonNull LiveRoomGuessWordGameLayoutBinding liveGuessGameLayout,
      @NonNull LiveRecorderToolsBinding liveMainBottomLayout,
      @NonNull LiveRoomCommentLayoutBinding liveVideoCommentDisplayLayout,
      @NonNull LiveRoomGiftLayoutBinding liveVideoGiftDisplayLayout,
      @NonNull Chronometer liveVideoPlayTime,
      @NonNull LiveVideoRecordInfoCardBinding liveVideoRecorderTop,
      @NonNull RelativeLayout liveVideoSecondLayout,
      @NonNull RelativeLayout liveWatermarkingAndCloseLayout,
      @NonNull LiveRecordTreasureChestAssistantLayout lrtcaLiveRecordTreasureChestAssistant,
      @NonNull TextView brandText, @NonNull AutoAttachRecyclingImageView brandRedEnvelopeImg) {
    this.rootView = rootView;
    this.christmasWishListBtn = christmasWishListBtn;
    this.collegeTask = collegeTask;
    this.flg = flg;
    this.liveActivityTeasureboxIcon = liveActivityTeasureboxIcon;
    this.liveActivityViewPager = liveActivityViewPager;
    this.liveCommonNewYear = liveCommonNewYear;
    this.liveGuessGameLayout = liveGuessGameLayout;
    this.liveMainBottomLayout = liveMainBottomLayout;
    this.liveVideoCommentDisplayLayout = liveVideoCommentDisplayLayout;
    this.liveVideoGiftDisplayLayout = liveVideoGiftDisplayLayout;
    this.liveVideoPlayTime = liveVideoPlayTime;
    this.liveVideoRecorderTop = liveVideoRecorderTop;
    this.liveVideoSecondLayout = liveVideoSecondLayout;
    this.liveWatermarkingAndCloseLayout = liveWatermarkingAndCloseLayout;
    this.lrtcaLiveRecordTreasureChestAssistant = lrtcaLiveRecordTreasureChestAssistant;
    this.brandText = brandText;
    this.brandRedEnvelopeImg = brandRedEnvelopeImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRecorderInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the root's layout_* attributes into layout
    // params, so the caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRecorderInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than parent;
    // parent only supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.live_recorder_info_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, a NullPointerException is thrown here,
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRecorderInfoLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Labeled block: each failed lookup jumps past the return to the throw below, and reaching the
    // return means every lookup succeeded.
    missingId: {
      id = R.id.christmas_wish_list_btn;
      ImageView christmasWishListBtn = rootView.findViewById(id);
      if (christmasWishListBtn == null) {
        break missingId;
      }

      // Example: if college_task and flg are both absent, id still holds college_task when the
      // break happens, so only that name appears in the exception.
      id = R.id.college_task;
      AutoAttachRecyclingImageView collegeTask = rootView.findViewById(id);
      if (collegeTask == null) {
        break missingId;
      }

      id = R.id.flg;
      View flg = rootView.findViewById(id);
      if (flg == null) {
        break missingId;
      }

      id = R.id.live_activity_teasurebox_icon;
      AutoAttachRecyclingImageView liveActivityTeasureboxIcon = rootView.findViewById(id);
      if (liveActivityTeasureboxIcon == null) {
        break missingId;
      }

      id = R.id.live_activity_view_pager;
      ViewPager liveActivityViewPager = rootView.findViewById(id);
      if (liveActivityViewPager == null) {
        break missingId;
      }

      id = R.id.live_common_new_year;
      // The include is found as a plain View and handed to the child binding's bind, which does
      // its own checks; a failure inside it is raised by that call before any later id here is
      // looked up.
      View liveCommonNewYear = rootView.findViewById(id);
      if (liveCommonNewYear == null) {
        break missingId;
      }
      LiveCommonNewyearRedBinding binding_liveCommonNewYear = LiveCommonNewyearRedBinding.bind(liveCommonNewYear);

      id = R.id.live_guess_game_layout;
      View liveGuessGameLayout = rootView.findViewById(id);
      if (liveGuessGameLayout == null) {
        break missingId;
      }
      LiveRoomGuessWordGameLayoutBinding binding_liveGuessGameLayout = LiveRoomGuessWordGameLayoutBinding.bind(liveGuessGameLayout);

      id = R.id.live_main_bottom_layout;
      View liveMainBottomLayout = rootView.findViewById(id);
      if (liveMainBottomLayout == null) {
        break missingId;
      }
      // LiveRecorderToolsBinding.bind runs seventeen more id lookups under this view and casts it
      // to RelativeLayout, so either failure surfaces from this call.
      LiveRecorderToolsBinding binding_liveMainBottomLayout = LiveRecorderToolsBinding.bind(liveMainBottomLayout);

      id = R.id.live_video_comment_display_layout;
      View liveVideoCommentDisplayLayout = rootView.findViewById(id);
      if (liveVideoCommentDisplayLayout == null) {
        break missingId;
      }
      LiveRoomCommentLayoutBinding binding_liveVideoCommentDisplayLayout = LiveRoomCommentLayoutBinding.bind(liveVideoCommentDisplayLayout);

      id = R.id.live_video_gift_display_layout;
      View liveVideoGiftDisplayLayout = rootView.findViewById(id);
      if (liveVideoGiftDisplayLayout == null) {
        break missingId;
      }
      LiveRoomGiftLayoutBinding binding_liveVideoGiftDisplayLayout = LiveRoomGiftLayoutBinding.bind(liveVideoGiftDisplayLayout);

      id = R.id.live_video_play_time;
      Chronometer liveVideoPlayTime = rootView.findViewById(id);
      if (liveVideoPlayTime == null) {
        break missingId;
      }

      id = R.id.live_video_recorder_top;
      View liveVideoRecorderTop = rootView.findViewById(id);
      if (liveVideoRecorderTop == null) {
        break missingId;
      }
      LiveVideoRecordInfoCardBinding binding_liveVideoRecorderTop = LiveVideoRecordInfoCardBinding.bind(liveVideoRecorderTop);

      // There is no lookup or null check here, so this field can never be the missing one.
      RelativeLayout liveVideoSecondLayout = (RelativeLayout) rootView;

      id = R.id.live_watermarking_and_close_layout;
      RelativeLayout liveWatermarkingAndCloseLayout = rootView.findViewById(id);
      if (liveWatermarkingAndCloseLayout == null) {
        break missingId;
      }

      id = R.id.lrtca_live_record_treasure_chest_assistant;
      LiveRecordTreasureChestAssistantLayout lrtcaLiveRecordTreasureChestAssistant = rootView.findViewById(id);
      if (lrtcaLiveRecordTreasureChestAssistant == null) {
        break missingId;
      }

      id = R.id.renren;
      TextView brandText = rootView.findViewById(id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.renrenguo_red_envelope_img;
      AutoAttachRecyclingImageView brandRedEnvelopeImg = rootView.findViewById(id);
      if (brandRedEnvelopeImg == null) {
        break missingId;
      }

      return new LiveRecorderInfoLayoutBinding((RelativeLayout) rootView, christmasWishListBtn,
          collegeTask, flg, liveActivityTeasureboxIcon, liveActivityViewPager,
          binding_liveCommonNewYear, binding_liveGuessGameLayout, binding_liveMainBottomLayout,
          binding_liveVideoCommentDisplayLayout, binding_liveVideoGiftDisplayLayout,
          liveVideoPlayTime, binding_liveVideoRecorderTop, liveVideoSecondLayout,
          liveWatermarkingAndCloseLayout, lrtcaLiveRecordTreasureChestAssistant, brandText,
          brandRedEnvelopeImg);
    }
    // getResourceName yields the full package:type/entry name of the id, which makes the message
    // point to the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that handle missing views must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
