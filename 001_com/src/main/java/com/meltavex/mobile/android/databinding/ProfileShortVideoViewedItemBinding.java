/*
 * Binds the views of the profile_short_video_viewed_item layout to typed, final fields, so callers
 * reach the checkbox, image views, overlay and texts without repeated lookups. Both inflate
 * overloads build the view tree from the layout and hand its root to bind. bind finds each
 * required child by id in a fixed order and passes them to the private constructor. The object
 * holds only these view references, each set once in the constructor.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ProfileShortVideoViewedItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView duration;

  @NonNull
  public final RoundedImageView head;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final FrameLayout parent;

  @NonNull
  public final AutoAttachRecyclingImageView pic;

  @NonNull
  public final View picLayer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewCount;

  @NonNull
  public final TextView viewedTime;

  private ProfileShortVideoViewedItemBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox profileViewedVideoItemCheckbox,
      @NonNull TextView profileViewedVideoItemDuration,
      @NonNull RoundedImageView profileViewedVideoItemHead,
      @NonNull RelativeLayout profileViewedVideoItemLayout,
      @NonNull FrameLayout profileViewedVideoItemParent,
      @NonNull AutoAttachRecyclingImageView profileViewedVideoItemPic,
      @NonNull View profileViewedVideoItemPicLayer,
      @NonNull TextView profileViewedVideoItemTitle,
      @NonNull TextView profileViewedVideoItemViewCount,
      @NonNull TextView profileViewedVideoItemViewedTime) {
    this.rootView = rootView;
    this.checkbox = profileViewedVideoItemCheckbox;
    this.duration = profileViewedVideoItemDuration;
    this.head = profileViewedVideoItemHead;
    this.layout = profileViewedVideoItemLayout;
    this.parent = profileViewedVideoItemParent;
    this.pic = profileViewedVideoItemPic;
    this.picLayer = profileViewedVideoItemPicLayer;
    this.title = profileViewedVideoItemTitle;
    this.viewCount = profileViewedVideoItemViewCount;
    this.viewedTime = profileViewedVideoItemViewedTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileShortVideoViewedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileShortVideoViewedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. parent only shapes the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.profile_short_video_viewed_item, parent, false);
    // With attachToParent true and a null parent, the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileShortVideoViewedItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each lookup stores its id before searching, so after a break id names the first view not
    // found. For example, if checkbox and duration resolve but head does not, checking stops at
    // the third lookup. The message then names the head id, and the later views are never checked.
    missingId: {
      id = R.id.profile_viewed_video_item_checkbox;
      CheckBox profileViewedVideoItemCheckbox = (CheckBox) rootView.findViewById(id);
      if (profileViewedVideoItemCheckbox == null) {
        break missingId;
      }

      id = R.id.profile_viewed_video_item_duration;
      TextView profileViewedVideoItemDuration = (TextView) rootView.findViewById(id);
      if (profileViewedVideoItemDuration == null) {
        break missingId;
      }

      id = R.id.profile_viewed_video_item_head;
      RoundedImageView profileViewedVideoItemHead = (RoundedImageView) rootView.findViewById(id);
      if (profileViewedVideoItemHead == null) {
        break missingId;
      }

      id = R.id.profile_viewed_video_item_layout;
      RelativeLayout profileViewedVideoItemLayout = (RelativeLayout) rootView.findViewById(id);
      if (profileViewedVideoItemLayout == null) {
        break missingId;
      }

      // Cast without a null check. A root that is not a FrameLayout throws ClassCastException
      // instead of the missing-view message.
      FrameLayout profileViewedVideoItemParent = (FrameLayout) rootView;

      id = R.id.profile_viewed_video_item_pic;
      AutoAttachRecyclingImageView profileViewedVideoItemPic =
          (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (profileViewedVideoItemPic == null) {
        break missingId;
      }

      id = R.id.profile_viewed_video_item_pic_layer;
      View profileViewedVideoItemPicLayer = rootView.findViewById(id);
      if (profileViewedVideoItemPicLayer == null) {
        break missingId;
      }

      id = R.id.profile_viewed_video_item_title;
      TextView profileViewedVideoItemTitle = (TextView) rootView.findViewById(id);
      if (profileViewedVideoItemTitle == null) {
        break missingId;
      }

      id = R.id.profile_viewed_video_item_view_count;
      TextView profileViewedVideoItemViewCount = (TextView) rootView.findViewById(id);
      if (profileViewedVideoItemViewCount == null) {
        break missingId;
      }

      id = R.id.profile_viewed_video_item_viewed_time;
      TextView profileViewedVideoItemViewedTime = (TextView) rootView.findViewById(id);
      if (profileViewedVideoItemViewedTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups return non-null views.
      return new ProfileShortVideoViewedItemBinding((FrameLayout) rootView,
          profileViewedVideoItemCheckbox, profileViewedVideoItemDuration,
          profileViewedVideoItemHead, profileViewedVideoItemLayout, profileViewedVideoItemParent,
          profileViewedVideoItemPic, profileViewedVideoItemPicLayer, profileViewedVideoItemTitle,
          profileViewedVideoItemViewCount, profileViewedVideoItemViewedTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
