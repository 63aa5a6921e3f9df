/*
 * Binds the player_stop_push_dialog_view view tree, a LinearLayout root with two Buttons, three
 * TextViews, a RenrenBaseViewPager and a LinearLayout, and all seven children are required. The
 * two inflate methods create the root and pass it to bind, and bind may also be called directly on
 * a root built elsewhere. bind resolves each child by id in a fixed order. It either returns a
 * binding that holds all seven children or throws an exception naming the first id it could not
 * find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.RenrenBaseViewPager;

public final class PlayerStopPushDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCloseBtn;

  @NonNull
  public final Button dialogWaitBtn;

  @NonNull
  public final TextView playerStopHaveDataTv1;

  @NonNull
  public final TextView playerStopHaveDataTv2;

  @NonNull
  public final TextView playerStopNoDataTv;

  @NonNull
  public final RenrenBaseViewPager videoLiveViewpager;

  @NonNull
  public final LinearLayout videoLiveViewpagerRadiogroup;

  /**
   * Private, so a binding can only come from bind, after every child has been found non-null.
   */
  private PlayerStopPushDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogCloseBtn, @NonNull Button dialogWaitBtn,
      @NonNull TextView playerStopHaveDataTv1, @NonNull TextView playerStopHaveDataTv2,
      @NonNull TextView playerStopNoDataTv, @NonNull RenrenBaseViewPager videoLiveViewpager,
      @NonNull LinearLayout videoLiveViewpagerRadiogroup) {
    this.rootView = rootView;
    this.dialogCloseBtn = dialogCloseBtn;
    this.dialogWaitBtn = dialogWaitBtn;
    this.playerStopHaveDataTv1 = playerStopHaveDataTv1;
    this.playerStopHaveDataTv2 = playerStopHaveDataTv2;
    this.playerStopNoDataTv = playerStopNoDataTv;
    this.videoLiveViewpager = videoLiveViewpager;
    this.videoLiveViewpagerRadiogroup = videoLiveViewpagerRadiogroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerStopPushDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerStopPushDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent only supplies layout params; addView
    // attaches afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.player_stop_push_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerStopPushDialogViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // The first lookup that returns null breaks out with id naming that view, and the lookups
      // after it are never run.
      id = R.id.dialog_close_btn;
      Button dialogCloseBtn = rootView.findViewById(id);
      if (dialogCloseBtn == null) {
        break missingId;
      }

      id = R.id.dialog_wait_btn;
      Button dialogWaitBtn = rootView.findViewById(id);
      if (dialogWaitBtn == null) {
        break missingId;
      }

      id = R.id.player_stop_have_data_tv1;
      TextView playerStopHaveDataTv1 = rootView.findViewById(id);
      if (playerStopHaveDataTv1 == null) {
        break missingId;
      }

      id = R.id.player_stop_have_data_tv2;
      TextView playerStopHaveDataTv2 = rootView.findViewById(id);
      if (playerStopHaveDataTv2 == null) {
        break missingId;
      }

      id = R.id.player_stop_no_data_tv;
      TextView playerStopNoDataTv = rootView.findViewById(id);
      if (playerStopNoDataTv == null) {
        break missingId;
      }

      id = R.id.video_live_viewpager;
      // findViewById searches the whole subtree below rootView, so the pager does not have to be a
      // direct child of the root.
      RenrenBaseViewPager videoLiveViewpager = rootView.findViewById(id);
      if (videoLiveViewpager == null) {
        break missingId;
      }

      id = R.id.video_live_viewpager_radiogroup;
      LinearLayout videoLiveViewpagerRadiogroup = rootView.findViewById(id);
      if (videoLiveViewpagerRadiogroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose top view is another type throws
      // ClassCastException instead of the missing-view exception.
      return new PlayerStopPushDialogViewBinding((LinearLayout) rootView, dialogCloseBtn,
          dialogWaitBtn, playerStopHaveDataTv1, playerStopHaveDataTv2, playerStopNoDataTv,
          videoLiveViewpager, videoLiveViewpagerRadiogroup);
    }
    // Only reached through a break, with id left at the lookup that failed, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
