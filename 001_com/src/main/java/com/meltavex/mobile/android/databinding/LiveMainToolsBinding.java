/*
 * Gives typed access to the views of the live_main_tools layout, whose root is a LinearLayout.
 * Both inflate overloads build the layout and pass its root to bind. bind finds seven required
 * children by ID, keeps each in a public final field, and throws a NullPointerException naming the
 * first child it cannot find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class LiveMainToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View captureDivider;

  @NonNull
  public final FrameLayout cameraSettingSwitchLayout;

  @NonNull
  public final SelectorImageView cameraSettingSwitchFrontButton;

  @NonNull
  public final FrameLayout liveMainBeautyFilterBtn;

  @NonNull
  public final FrameLayout liveMainFont;

  /**
   * Bound from the view with ID room_placard_btn; the field name differs from that ID.
   */
  @NonNull
  public final FrameLayout roomPlacardLayout;

  /**
   * Bound from the view with ID screen_cap_btn; the field name differs from that ID.
   */
  @NonNull
  public final FrameLayout screenCapLayout;

  /**
   * Parameters follow the order in which bind looks the views up, not the field order, and bind
   * passes them by position. Reordering parameters here means changing that call the same way.
   */
  private LiveMainToolsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cameraSettingSwitch,
      @NonNull SelectorImageView cameraSettingSwitchFront, @NonNull View captureDivider,
      @NonNull FrameLayout liveMainBeautyFilterBtn, @NonNull FrameLayout liveMainFont,
      @NonNull FrameLayout roomPlacardBtn, @NonNull FrameLayout screenCapBtn) {
    this.rootView = rootView;
    this.cameraSettingSwitchLayout = cameraSettingSwitch;
    this.cameraSettingSwitchFrontButton = cameraSettingSwitchFront;
    this.captureDivider = captureDivider;
    this.liveMainBeautyFilterBtn = liveMainBeautyFilterBtn;
    this.liveMainFont = liveMainFont;
    this.roomPlacardLayout = roomPlacardBtn;
    this.screenCapLayout = screenCapBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMainToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMainToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a true attachToParent adds the root through addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.live_main_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMainToolsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is updated before every lookup, and a null result breaks out at once. After the block, id
    // therefore names the first absent child: if live_main_font is missing, the message names
    // live_main_font and the room placard and screen capture views are never searched.
    missingId: {
      id = R.id.camera_setting_switch;
      FrameLayout cameraSettingSwitch = rootView.findViewById(id);
      if (cameraSettingSwitch == null) {
        break missingId;
      }

      id = R.id.camera_setting_switch_front;
      SelectorImageView cameraSettingSwitchFront = rootView.findViewById(id);
      if (cameraSettingSwitchFront == null) {
        break missingId;
      }

      id = R.id.capture_divider;
      // Looked up as a plain View, so any view type with this ID is accepted.
      View captureDivider = rootView.findViewById(id);
      if (captureDivider == null) {
        break missingId;
      }

      id = R.id.live_main_beauty_filter_btn;
      FrameLayout liveMainBeautyFilterBtn = rootView.findViewById(id);
      if (liveMainBeautyFilterBtn == null) {
        break missingId;
      }

      id = R.id.live_main_font;
      FrameLayout liveMainFont = rootView.findViewById(id);
      if (liveMainFont == null) {
        break missingId;
      }

      id = R.id.room_placard_btn;
      FrameLayout roomPlacardBtn = rootView.findViewById(id);
      if (roomPlacardBtn == null) {
        break missingId;
      }

      id = R.id.screen_cap_btn;
      FrameLayout screenCapBtn = rootView.findViewById(id);
      if (screenCapBtn == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all lookups succeed, and it throws
      // ClassCastException if the root is of another type.
      return new LiveMainToolsBinding((LinearLayout) rootView, cameraSettingSwitch,
          cameraSettingSwitchFront, captureDivider, liveMainBeautyFilterBtn, liveMainFont,
          roomPlacardBtn, screenCapBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
