package com.meltavex.mobile.android.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Typed view references for R.layout.fragment_before_video_live_room. bind() sets every field to a
 * non-null view from one inflated tree, or throws.
 */
public final class FragmentBeforeVideoLiveRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GLSurfaceView glBeforeLiveRoomPreview;

  @NonNull
  public final TXCloudVideoView rtcVideoRecorderView;

  @NonNull
  public final ImageView ivBeforeLiveRoomCameraFlip;

  @NonNull
  public final ImageView ivBeforeLiveRoomClose;

  @NonNull
  public final ImageView ivCoverImg;

  @NonNull
  public final ImageView ivBeforeLiveRoomCoverBg;

  @NonNull
  public final TextView tvBeforeLiveRoomCoverHint;

  @NonNull
  public final EditText etBeforeVideoLiveRoomTitle;

  @NonNull
  public final TextView tvBeforeLiveRoomTag;

  @NonNull
  public final TextView tvBeforeLiveRoomLocation;

  @NonNull
  public final RecyclerView rvShareList;

  @NonNull
  public final TextView tvBeforeLiveRoomBeauty;

  @NonNull
  public final TextView tvBeforeLiveRoomStart;

  @NonNull
  public final TextView tvBeforeLiveRoomPrivacyEnd;

  private FragmentBeforeVideoLiveRoomBinding(@NonNull FrameLayout rootView,
      @NonNull GLSurfaceView glBeforeLiveRoomPreview,
      @NonNull TXCloudVideoView rtcVideoRecorderView,
      @NonNull ImageView ivBeforeLiveRoomCameraFlip,
      @NonNull ImageView ivBeforeLiveRoomClose,
      @NonNull ImageView ivCoverImg,
      @NonNull ImageView ivBeforeLiveRoomCoverBg,
      @NonNull TextView tvBeforeLiveRoomCoverHint,
      @NonNull EditText etBeforeVideoLiveRoomTitle,
      @NonNull TextView tvBeforeLiveRoomTag,
      @NonNull TextView tvBeforeLiveRoomLocation,
      @NonNull RecyclerView rvShareList,
      @NonNull TextView tvBeforeLiveRoomBeauty,
      @NonNull TextView tvBeforeLiveRoomStart,
      @NonNull TextView tvBeforeLiveRoomPrivacyEnd) {
    this.rootView = rootView;
    this.glBeforeLiveRoomPreview = glBeforeLiveRoomPreview;
    this.rtcVideoRecorderView = rtcVideoRecorderView;
    this.ivBeforeLiveRoomCameraFlip = ivBeforeLiveRoomCameraFlip;
    this.ivBeforeLiveRoomClose = ivBeforeLiveRoomClose;
    this.ivCoverImg = ivCoverImg;
    this.ivBeforeLiveRoomCoverBg = ivBeforeLiveRoomCoverBg;
    this.tvBeforeLiveRoomCoverHint = tvBeforeLiveRoomCoverHint;
    this.etBeforeVideoLiveRoomTitle = etBeforeVideoLiveRoomTitle;
    this.tvBeforeLiveRoomTag = tvBeforeLiveRoomTag;
    this.tvBeforeLiveRoomLocation = tvBeforeLiveRoomLocation;
    this.rvShareList = rvShareList;
    this.tvBeforeLiveRoomBeauty = tvBeforeLiveRoomBeauty;
    this.tvBeforeLiveRoomStart = tvBeforeLiveRoomStart;
    this.tvBeforeLiveRoomPrivacyEnd = tvBeforeLiveRoomPrivacyEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeforeVideoLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeforeVideoLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_before_video_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeforeVideoLiveRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gl_before_live_room_preview;
      GLSurfaceView glBeforeLiveRoomPreview = ViewBindings.findChildViewById(rootView, id);
      if (glBeforeLiveRoomPreview == null) {
        break missingId;
      }

      id = R.id.rtc_video_recorder_view;
      TXCloudVideoView rtcVideoRecorderView = ViewBindings.findChildViewById(rootView, id);
      if (rtcVideoRecorderView == null) {
        break missingId;
      }

      id = R.id.iv_before_live_room_camera_flip;
      ImageView ivBeforeLiveRoomCameraFlip = ViewBindings.findChildViewById(rootView, id);
      if (ivBeforeLiveRoomCameraFlip == null) {
        break missingId;
      }

      id = R.id.iv_before_live_room_close;
      ImageView ivBeforeLiveRoomClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBeforeLiveRoomClose == null) {
        break missingId;
      }

      id = R.id.iv_cover_img;
      ImageView ivCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverImg == null) {
        break missingId;
      }

      id = R.id.iv_before_live_room_cover_bg;
      ImageView ivBeforeLiveRoomCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBeforeLiveRoomCoverBg == null) {
        break missingId;
      }

      id = R.id.tv_before_live_room_cover_hint;
      TextView tvBeforeLiveRoomCoverHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeLiveRoomCoverHint == null) {
        break missingId;
      }

      id = R.id.et_before_video_live_room_title;
      EditText etBeforeVideoLiveRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (etBeforeVideoLiveRoomTitle == null) {
        break missingId;
      }

      id = R.id.tv_before_live_room_tag;
      TextView tvBeforeLiveRoomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeLiveRoomTag == null) {
        break missingId;
      }

      id = R.id.tv_before_live_room_location;
      TextView tvBeforeLiveRoomLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeLiveRoomLocation == null) {
        break missingId;
      }

      id = R.id.rv_share_list;
      RecyclerView rvShareList = ViewBindings.findChildViewById(rootView, id);
      if (rvShareList == null) {
        break missingId;
      }

      id = R.id.tv_before_live_room_beauty;
      TextView tvBeforeLiveRoomBeauty = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeLiveRoomBeauty == null) {
        break missingId;
      }

      id = R.id.tv_before_live_room_start;
      TextView tvBeforeLiveRoomStart = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeLiveRoomStart == null) {
        break missingId;
      }

      id = R.id.tv_before_live_room_privacy_end;
      TextView tvBeforeLiveRoomPrivacyEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeLiveRoomPrivacyEnd == null) {
        break missingId;
      }

      return new FragmentBeforeVideoLiveRoomBinding((FrameLayout) rootView, glBeforeLiveRoomPreview, rtcVideoRecorderView, ivBeforeLiveRoomCameraFlip, ivBeforeLiveRoomClose, ivCoverImg, ivBeforeLiveRoomCoverBg, tvBeforeLiveRoomCoverHint, etBeforeVideoLiveRoomTitle, tvBeforeLiveRoomTag, tvBeforeLiveRoomLocation, rvShareList, tvBeforeLiveRoomBeauty, tvBeforeLiveRoomStart, tvBeforeLiveRoomPrivacyEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
