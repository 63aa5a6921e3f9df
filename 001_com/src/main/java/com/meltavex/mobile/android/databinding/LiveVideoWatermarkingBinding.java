/*
 * Wraps the view tree inflated from the live_video_watermarking layout, whose root is a
 * RelativeLayout, and exposes its children as final fields so callers skip repeated lookups. Both
 * inflate overloads build the tree and pass its root to bind. bind finds each child by id in a
 * fixed order, hands the included sub-layout to its own binding, and then calls the private
 * constructor. If any required id is absent, bind throws rather than returning a partly filled
 * object. The binding holds view references and keeps no other state.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveVideoWatermarkingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView christmasWishListBtn;

  @NonNull
  public final AutoAttachRecyclingImageView liveActivityIcon;

  @NonNull
  public final LinearLayout liveActivityLayout;

  @NonNull
  public final AutoAttachRecyclingImageView liveActivityTeasureboxIcon;

  @NonNull
  public final ViewPager liveActivityViewPager;

  /**
   * Holds a nested binding rather than a plain view, so the children of the included section are
   * reached through that object's own fields.
   */
  @NonNull
  public final LiveCommonNewyearRedBinding liveCommonNewYear;

  @NonNull
  public final AutoAttachRecyclingImageView liveNewActivityIcon;

  @NonNull
  public final Chronometer liveVideoPlayTime;

  /**
   * Points at the same object as the root view, because bind assigns the cast root here instead of
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout liveWatermarkingAndCloseLayout;

  @NonNull
  public final AutoAttachRecyclingImageView mark;

  @NonNull
  public final TextView renren;

  @NonNull
  public final AutoAttachRecyclingImageView renrenguoRedEnvelopeImg;

  private LiveVideoWatermarkingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView christmasWishListBtn, @NonNull AutoAttachRecyclingImageView liveActivityIcon,
      @NonNull LinearLayout liveActivityLayout,
      @NonNull AutoAttachRecyclingImageView liveActivityTeasureboxIcon,
      @NonNull ViewPager liveActivityViewPager,
      @NonNull LiveCommonNewyearRedBinding liveCommonNewYear,
      @NonNull AutoAttachRecyclingImageView liveNewActivityIcon,
      @NonNull Chronometer liveVideoPlayTime, @NonNull RelativeLayout liveWatermarkingAndCloseLayout,
      @NonNull AutoAttachRecyclingImageView mark, @NonNull TextView renren,
      @NonNull AutoAttachRecyclingImageView renrenguoRedEnvelopeImg) {
    this.rootView = rootView;
    this.christmasWishListBtn = christmasWishListBtn;
    this.liveActivityIcon = liveActivityIcon;
    this.liveActivityLayout = liveActivityLayout;
    this.liveActivityTeasureboxIcon = liveActivityTeasureboxIcon;
    this.liveActivityViewPager = liveActivityViewPager;
    this.liveCommonNewYear = liveCommonNewYear;
    this.liveNewActivityIcon = liveNewActivityIcon;
    this.liveVideoPlayTime = liveVideoPlayTime;
    this.liveWatermarkingAndCloseLayout = liveWatermarkingAndCloseLayout;
    this.mark = mark;
    this.renren = renren;
    this.renrenguoRedEnvelopeImg = renrenguoRedEnvelopeImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is the view a caller adds to a window
    // or container.
    return rootView;
  }

  @NonNull
  public static LiveVideoWatermarkingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root have no container to build
    // LayoutParams from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoWatermarkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than the parent, while a
    // non-null parent still supplies LayoutParams; attaching happens in a separate step, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_video_watermarking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoWatermarkingBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that, once the block below is left, it still names the view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it; reaching the
    // return inside means every required view was found.
    missingId: {
      id = R.id.christmas_wish_list_btn;
      ImageView christmasWishListBtn = rootView.findViewById(id);
      if (christmasWishListBtn == null) {
        break missingId;
      }

      id = R.id.live_activity_icon;
      AutoAttachRecyclingImageView liveActivityIcon = rootView.findViewById(id);
      if (liveActivityIcon == null) {
        break missingId;
      }

      id = R.id.live_activity_layout;
      LinearLayout liveActivityLayout = rootView.findViewById(id);
      if (liveActivityLayout == null) {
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
      // Looked up as a plain View and passed to the nested binding's bind, which resolves that
      // section's own children; anything it throws propagates from here unchanged.
      View liveCommonNewYear = rootView.findViewById(id);
      if (liveCommonNewYear == null) {
        break missingId;
      }
      LiveCommonNewyearRedBinding binding_liveCommonNewYear = LiveCommonNewyearRedBinding.bind(liveCommonNewYear);

      id = R.id.live_new_activity_icon;
      AutoAttachRecyclingImageView liveNewActivityIcon = rootView.findViewById(id);
      if (liveNewActivityIcon == null) {
        break missingId;
      }

      id = R.id.live_video_play_time;
      Chronometer liveVideoPlayTime = rootView.findViewById(id);
      if (liveVideoPlayTime == null) {
        break missingId;
      }

      // No lookup or null check applies here because the root itself is used; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout liveWatermarkingAndCloseLayout = (RelativeLayout) rootView;

      id = R.id.mark;
      AutoAttachRecyclingImageView mark = rootView.findViewById(id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.renren;
      TextView renren = rootView.findViewById(id);
      if (renren == null) {
        break missingId;
      }

      id = R.id.renrenguo_red_envelope_img;
      AutoAttachRecyclingImageView renrenguoRedEnvelopeImg = rootView.findViewById(id);
      if (renrenguoRedEnvelopeImg == null) {
        break missingId;
      }

      return new LiveVideoWatermarkingBinding((RelativeLayout) rootView, christmasWishListBtn,
          liveActivityIcon, liveActivityLayout, liveActivityTeasureboxIcon, liveActivityViewPager,
          binding_liveCommonNewYear, liveNewActivityIcon, liveVideoPlayTime,
          liveWatermarkingAndCloseLayout, mark, renren, renrenguoRedEnvelopeImg);
    }
    // Turns the int id of the first missing view, in lookup order, into its resource name so the
    // message is readable; if both mark and renren were absent, mark is reported because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
