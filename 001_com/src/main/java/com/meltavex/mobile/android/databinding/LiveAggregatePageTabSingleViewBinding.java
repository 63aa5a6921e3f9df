/*
 * Binds one cell of the live_aggregate_page_tab_single_view layout, whose root must be a
 * LinearLayout, to twenty-three child views found by id. bind serves both the inflate overloads
 * and LiveAggregatePageTabNewItemBinding, which calls it once per cell, so it must work on any
 * view that holds all of these ids in its subtree. Lookups run in a fixed order, and the first
 * absent id ends the scan with a NullPointerException naming it. The root is cast only when the
 * constructor is called.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveAggregatePageTabSingleViewBinding implements ViewBinding {
  /**
   * No public field points at the root; getRoot is the only way to reach it, and for a nested cell
   * it is the cell view, not the row.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView championIcon;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView cityTextNew;

  @NonNull
  public final AutoAttachRecyclingImageView coverImage;

  @NonNull
  public final RelativeLayout coverImageLayout;

  @NonNull
  public final RelativeLayout infoLayout;

  /**
   * line and lineNew are held as plain View, so any view class with those ids passes the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineNew;

  @NonNull
  public final ImageView liveState;

  @NonNull
  public final ImageView liveStateForShortVideo;

  @NonNull
  public final TextView liveWatchCount;

  @NonNull
  public final TextView liveWatchCountNew;

  @NonNull
  public final TextView liveWatchCountText;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final RelativeLayout row3;

  @NonNull
  public final TextView tag;

  /**
   * Declared as ImageView, while R.id.tagNameText is a TextView in
   * LiveAggregatePageChanelItemBinding; each binding checks the class only in its own layout.
   */
  @NonNull
  public final ImageView tagNameText;

  @NonNull
  public final TextView themeTitleText;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView wealthLevel;

  @NonNull
  public final AutoAttachRecyclingImageView zhuboActicityIcon;

  @NonNull
  public final ImageView zhuboBirthdayIcon;

  /**
   * Called only from bind once all twenty-three lookups returned views, so no field is checked
   * again here.
   */
  private LiveAggregatePageTabSingleViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView championIcon, @NonNull TextView cityText, @NonNull TextView cityTextNew,
      @NonNull AutoAttachRecyclingImageView coverImage, @NonNull RelativeLayout coverImageLayout,
      @NonNull RelativeLayout infoLayout, @NonNull View line, @NonNull View lineNew,
      @NonNull ImageView liveState, @NonNull ImageView liveStateForShortVideo,
      @NonNull TextView liveWatchCount, @NonNull TextView liveWatchCountNew,
      @NonNull TextView liveWatchCountText, @NonNull LinearLayout row1, @NonNull LinearLayout row2,
      @NonNull RelativeLayout row3, @NonNull TextView tag, @NonNull ImageView tagNameText,
      @NonNull TextView themeTitleText, @NonNull TextView userName, @NonNull TextView wealthLevel,
      @NonNull AutoAttachRecyclingImageView zhuboActicityIcon,
      @NonNull ImageView zhuboBirthdayIcon) {
    this.rootView = rootView;
    this.championIcon = championIcon;
    this.cityText = cityText;
    this.cityTextNew = cityTextNew;
    this.coverImage = coverImage;
    this.coverImageLayout = coverImageLayout;
    this.infoLayout = infoLayout;
    this.line = line;
    this.lineNew = lineNew;
    this.liveState = liveState;
    this.liveStateForShortVideo = liveStateForShortVideo;
    this.liveWatchCount = liveWatchCount;
    this.liveWatchCountNew = liveWatchCountNew;
    this.liveWatchCountText = liveWatchCountText;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.tag = tag;
    this.tagNameText = tagNameText;
    this.themeTitleText = themeTitleText;
    this.userName = userName;
    this.wealthLevel = wealthLevel;
    this.zhuboActicityIcon = zhuboActicityIcon;
    this.zhuboBirthdayIcon = zhuboBirthdayIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAggregatePageTabSingleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the root's layout_ attributes get no parent to build
    // params from, and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAggregatePageTabSingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so root stays the inflated cell; addView afterwards does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.live_aggregate_page_tab_single_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAggregatePageTabSingleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.champion_icon;
      // findViewById casts at this assignment, so a view carrying this id but of another class
      // throws ClassCastException instead of reaching the null check; the same holds for every
      // lookup below.
      TextView championIcon = rootView.findViewById(id);
      if (championIcon == null) {
        break missingId;
      }

      id = R.id.cityText;
      TextView cityText = rootView.findViewById(id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.cityText_new;
      TextView cityTextNew = rootView.findViewById(id);
      if (cityTextNew == null) {
        break missingId;
      }

      id = R.id.coverImage;
      AutoAttachRecyclingImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coverImage_layout;
      RelativeLayout coverImageLayout = rootView.findViewById(id);
      if (coverImageLayout == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_new;
      View lineNew = rootView.findViewById(id);
      if (lineNew == null) {
        break missingId;
      }

      id = R.id.live_state;
      ImageView liveState = rootView.findViewById(id);
      if (liveState == null) {
        break missingId;
      }

      id = R.id.live_state_for_short_video;
      ImageView liveStateForShortVideo = rootView.findViewById(id);
      if (liveStateForShortVideo == null) {
        break missingId;
      }

      id = R.id.live_watch_count;
      TextView liveWatchCount = rootView.findViewById(id);
      if (liveWatchCount == null) {
        break missingId;
      }

      id = R.id.live_watch_count_new;
      TextView liveWatchCountNew = rootView.findViewById(id);
      if (liveWatchCountNew == null) {
        break missingId;
      }

      id = R.id.live_watch_count_text;
      TextView liveWatchCountText = rootView.findViewById(id);
      if (liveWatchCountText == null) {
        break missingId;
      }

      // row1 and row2 are LinearLayouts but row3 is a RelativeLayout; changing a row's class in
      // the layout means changing its declared type here and in the field.
      id = R.id.row1;
      LinearLayout row1 = rootView.findViewById(id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = rootView.findViewById(id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row3;
      RelativeLayout row3 = rootView.findViewById(id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tagNameText;
      ImageView tagNameText = rootView.findViewById(id);
      if (tagNameText == null) {
        break missingId;
      }

      id = R.id.themeTitleText;
      TextView themeTitleText = rootView.findViewById(id);
      if (themeTitleText == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.wealth_level;
      TextView wealthLevel = rootView.findViewById(id);
      if (wealthLevel == null) {
        break missingId;
      }

      id = R.id.zhubo_acticity_icon;
      AutoAttachRecyclingImageView zhuboActicityIcon = rootView.findViewById(id);
      if (zhuboActicityIcon == null) {
        break missingId;
      }

      id = R.id.zhubo_birthday_icon;
      ImageView zhuboBirthdayIcon = rootView.findViewById(id);
      if (zhuboBirthdayIcon == null) {
        break missingId;
      }

      // When reached from LiveAggregatePageTabNewItemBinding, rootView is a cell view found there,
      // so that view, not the row, must be a LinearLayout or the cast throws ClassCastException.
      return new LiveAggregatePageTabSingleViewBinding((LinearLayout) rootView, championIcon,
          cityText, cityTextNew, coverImage, coverImageLayout, infoLayout, line, lineNew, liveState,
          liveStateForShortVideo, liveWatchCount, liveWatchCountNew, liveWatchCountText, row1, row2,
          row3, tag, tagNameText, themeTitleText, userName, wealthLevel, zhuboActicityIcon,
          zhuboBirthdayIcon);
    }
    // Only the first gap is reported: with champion_icon through row1 present but both row2 and
    // tag missing, id holds R.id.row2 here and the message names row2, leaving tag unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
