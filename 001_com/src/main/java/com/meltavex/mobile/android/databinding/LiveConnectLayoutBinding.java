/*
 * Binds live_connect_layout, whose root is a LiveRecorderConnectView rather than a plain layout.
 * The holder exposes that root twice, as rootView and connectLayout, along with eleven children:
 * three SelectorImageViews, five TextViews, a RoundedImageView, a LinearLayout and a FrameLayout.
 * inflate creates the tree and calls bind. bind looks up the children in a fixed order and either
 * returns a complete holder or throws for the first id it cannot find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveRecorderConnectView;
import com.meltavex.mobile.android.view.SelectorImageView;

/**
 * A view binding object for the corresponding layout file live_connect_layout.xml.
 */
public final class LiveConnectLayoutBinding implements ViewBinding {
  @NonNull
  private final LiveRecorderConnectView rootView;

  @NonNull
  public final SelectorImageView connectClose;

  /**
   * This is the same object as rootView and getRoot; bind fills it from the root, not from an id
   * lookup.
   */
  @NonNull
  public final LiveRecorderConnectView connectLayout;

  @NonNull
  public final SelectorImageView connectMute;

  @NonNull
  public final TextView connectStatus;

  @NonNull
  public final SelectorImageView connectSwitchCamera;

  @NonNull
  public final RoundedImageView connectedImage;

  @NonNull
  public final TextView connectedName;

  @NonNull
  public final TextView finishTime;

  @NonNull
  public final LinearLayout liveStartLayout;

  @NonNull
  public final FrameLayout livingLayout;

  @NonNull
  public final TextView startConnectedName;

  @NonNull
  public final TextView startTime;

  /**
   * The constructor is private and stores what it is given without checks; bind is its only caller
   * here and passes only views it has found.
   */
  private LiveConnectLayoutBinding(@NonNull LiveRecorderConnectView rootView,
      @NonNull SelectorImageView connectClose, @NonNull LiveRecorderConnectView connectLayout,
      @NonNull SelectorImageView connectMute, @NonNull TextView connectStatus,
      @NonNull SelectorImageView connectSwitchCamera, @NonNull RoundedImageView connectedImage,
      @NonNull TextView connectedName, @NonNull TextView finishTime,
      @NonNull LinearLayout liveStartLayout, @NonNull FrameLayout livingLayout,
      @NonNull TextView startConnectedName, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.connectClose = connectClose;
    this.connectLayout = connectLayout;
    this.connectMute = connectMute;
    this.connectStatus = connectStatus;
    this.connectSwitchCamera = connectSwitchCamera;
    this.connectedImage = connectedImage;
    this.connectedName = connectedName;
    this.finishTime = finishTime;
    this.liveStartLayout = liveStartLayout;
    this.livingLayout = livingLayout;
    this.startConnectedName = startConnectedName;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LiveRecorderConnectView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveConnectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveConnectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs. The parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.live_connect_layout, parent, false);
    // Attaching is done here instead. With attachToParent true the parent must not be null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveConnectLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.connect_close;
      SelectorImageView connectClose = (SelectorImageView) rootView.findViewById(id);
      if (connectClose == null) {
        break missingId;
      }

      // The root is cast once connect_close has been found and before the other children are
      // checked. A root of another class therefore throws ClassCastException here even when every
      // child exists.
      LiveRecorderConnectView connectLayout = (LiveRecorderConnectView) rootView;

      id = R.id.connect_mute;
      SelectorImageView connectMute = (SelectorImageView) rootView.findViewById(id);
      if (connectMute == null) {
        break missingId;
      }

      id = R.id.connect_status;
      TextView connectStatus = (TextView) rootView.findViewById(id);
      if (connectStatus == null) {
        break missingId;
      }

      id = R.id.connect_switch_camera;
      SelectorImageView connectSwitchCamera = (SelectorImageView) rootView.findViewById(id);
      if (connectSwitchCamera == null) {
        break missingId;
      }

      id = R.id.connected_image;
      // The view with id connected_image must be a RoundedImageView; a different class fails this
      // cast with ClassCastException.
      RoundedImageView connectedImage = (RoundedImageView) rootView.findViewById(id);
      if (connectedImage == null) {
        break missingId;
      }

      id = R.id.connected_name;
      TextView connectedName = (TextView) rootView.findViewById(id);
      if (connectedName == null) {
        break missingId;
      }

      id = R.id.finish_time;
      TextView finishTime = (TextView) rootView.findViewById(id);
      if (finishTime == null) {
        break missingId;
      }

      id = R.id.live_start_layout;
      LinearLayout liveStartLayout = (LinearLayout) rootView.findViewById(id);
      if (liveStartLayout == null) {
        break missingId;
      }

      id = R.id.living_layout;
      FrameLayout livingLayout = (FrameLayout) rootView.findViewById(id);
      if (livingLayout == null) {
        break missingId;
      }

      id = R.id.start_connected_name;
      TextView startConnectedName = (TextView) rootView.findViewById(id);
      if (startConnectedName == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = (TextView) rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      return new LiveConnectLayoutBinding((LiveRecorderConnectView) rootView, connectClose,
          connectLayout, connectMute, connectStatus, connectSwitchCamera, connectedImage,
          connectedName, finishTime, liveStartLayout, livingLayout, startConnectedName, startTime);
    }
    // Only the first missing id is reported. For example, with connect_close present and
    // connect_mute absent, id is R.id.connect_mute, and later views such as start_time are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
