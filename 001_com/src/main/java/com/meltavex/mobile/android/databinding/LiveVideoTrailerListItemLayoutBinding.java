/*
 * Binds one trailer list row, inflated from live_video_trailer_list_item_layout, to seven typed
 * views. inflate creates the tree and delegates to bind, and bind can also be called directly on
 * an existing row view. The short public field names stand for the longer
 * live_video_trailer_list_item_* ids: the constructor parameters keep the id-based names, and only
 * the stored fields are shortened. A binding is returned only when all seven views exist.
 * Otherwise bind throws, naming the first missing id.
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
import com.meltavex.mobile.android.view.LeftRoundedImageView;

public final class LiveVideoTrailerListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final LeftRoundedImageView iv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final Button remindBtn;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final TextView timeTv;

  /**
   * Parameters are named after the layout ids and stored under the shorter field names, in the
   * same order that bind looks them up.
   */
  private LiveVideoTrailerListItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView liveVideoTrailerListItemContentTv,
      @NonNull TextView liveVideoTrailerListItemDayTv,
      @NonNull LeftRoundedImageView liveVideoTrailerListItemIv,
      @NonNull TextView liveVideoTrailerListItemNameTv,
      @NonNull Button liveVideoTrailerListItemRemindBtn,
      @NonNull RelativeLayout liveVideoTrailerListItemRightLayout,
      @NonNull TextView liveVideoTrailerListItemTimeTv) {
    this.rootView = rootView;
    this.contentTv = liveVideoTrailerListItemContentTv;
    this.dayTv = liveVideoTrailerListItemDayTv;
    this.iv = liveVideoTrailerListItemIv;
    this.nameTv = liveVideoTrailerListItemNameTv;
    this.remindBtn = liveVideoTrailerListItemRemindBtn;
    this.rightLayout = liveVideoTrailerListItemRightLayout;
    this.timeTv = liveVideoTrailerListItemTimeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoTrailerListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoTrailerListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the row root itself rather than the parent.
    // Attaching, when asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.live_video_trailer_list_item_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoTrailerListItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first null. If both the day and name views are
    // missing, only live_video_trailer_list_item_day_tv is reported, because it is checked second
    // and name fourth.
    missingId: {
      id = R.id.live_video_trailer_list_item_content_tv;
      TextView liveVideoTrailerListItemContentTv = rootView.findViewById(id);
      if (liveVideoTrailerListItemContentTv == null) {
        break missingId;
      }

      id = R.id.live_video_trailer_list_item_day_tv;
      TextView liveVideoTrailerListItemDayTv = rootView.findViewById(id);
      if (liveVideoTrailerListItemDayTv == null) {
        break missingId;
      }

      id = R.id.live_video_trailer_list_item_iv;
      LeftRoundedImageView liveVideoTrailerListItemIv = rootView.findViewById(id);
      if (liveVideoTrailerListItemIv == null) {
        break missingId;
      }

      id = R.id.live_video_trailer_list_item_name_tv;
      TextView liveVideoTrailerListItemNameTv = rootView.findViewById(id);
      if (liveVideoTrailerListItemNameTv == null) {
        break missingId;
      }

      id = R.id.live_video_trailer_list_item_remind_btn;
      Button liveVideoTrailerListItemRemindBtn = rootView.findViewById(id);
      if (liveVideoTrailerListItemRemindBtn == null) {
        break missingId;
      }

      id = R.id.live_video_trailer_list_item_right_layout;
      RelativeLayout liveVideoTrailerListItemRightLayout = rootView.findViewById(id);
      if (liveVideoTrailerListItemRightLayout == null) {
        break missingId;
      }

      id = R.id.live_video_trailer_list_item_time_tv;
      TextView liveVideoTrailerListItemTimeTv = rootView.findViewById(id);
      if (liveVideoTrailerListItemTimeTv == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast fails with ClassCastException if
      // the row root is not a FrameLayout.
      return new LiveVideoTrailerListItemLayoutBinding((FrameLayout) rootView,
          liveVideoTrailerListItemContentTv, liveVideoTrailerListItemDayTv,
          liveVideoTrailerListItemIv, liveVideoTrailerListItemNameTv,
          liveVideoTrailerListItemRemindBtn, liveVideoTrailerListItemRightLayout,
          liveVideoTrailerListItemTimeTv);
    }
    // Only reached through a break, with id still holding the lookup that returned null. Its
    // qualified resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
