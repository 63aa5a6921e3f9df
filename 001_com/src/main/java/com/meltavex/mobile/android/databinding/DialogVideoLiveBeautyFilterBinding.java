package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;

/**
 * Typed view references for R.layout.dialog_video_live_beauty_filter. bind() sets every field to a
 * non-null view from one inflated tree, or throws.
 */
public final class DialogVideoLiveBeautyFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final SeekBar onekeyBeautySeekBar;

  @NonNull
  public final SeekBar beautySeekBar;

  @NonNull
  public final SeekBar faceShapeSeekBar;

  @NonNull
  public final SeekBar faceDetailSeekBar;

  @NonNull
  public final SeekBar filterSeekBar;

  @NonNull
  public final RecyclerView onekeyBeautyRecyclerView;

  @NonNull
  public final LinearLayout beautyLayout;

  @NonNull
  public final TextView rcvDialogVideoLiveBeautyFilteFirstSwitch;

  @NonNull
  public final RecyclerView beautyRecyclerView;

  @NonNull
  public final RecyclerView faceShapeRecyclerView;

  @NonNull
  public final LinearLayout faceDetailLayout;

  @NonNull
  public final TextView rcvDialogVideoLiveBeautyFilteThirdSwitch;

  @NonNull
  public final RecyclerView faceDetailRecyclerView;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final TextView tvDialogVideoLiveBeautyFilterTopBarZero;

  @NonNull
  public final TextView tvDialogVideoLiveBeautyFilterTopBarFirst;

  @NonNull
  public final TextView tvDialogVideoLiveBeautyFilterTopBarSecond;

  @NonNull
  public final TextView tvDialogVideoLiveBeautyFilterTopBarThird;

  @NonNull
  public final TextView tvDialogVideoLiveBeautyFilterTopBarFourth;

  @NonNull
  public final ImageButton ibDialogVideoLiveBeautyFilteClose;

  @NonNull
  public final ImageButton ibDialogVideoLiveBeautyFilte;

  @NonNull
  public final LinearLayout llDialogVideoLiveBeautyFilteReset;

  private DialogVideoLiveBeautyFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressTextView,
      @NonNull SeekBar onekeyBeautySeekBar,
      @NonNull SeekBar beautySeekBar,
      @NonNull SeekBar faceShapeSeekBar,
      @NonNull SeekBar faceDetailSeekBar,
      @NonNull SeekBar filterSeekBar,
      @NonNull RecyclerView onekeyBeautyRecyclerView,
      @NonNull LinearLayout beautyLayout,
      @NonNull TextView rcvDialogVideoLiveBeautyFilteFirstSwitch,
      @NonNull RecyclerView beautyRecyclerView,
      @NonNull RecyclerView faceShapeRecyclerView,
      @NonNull LinearLayout faceDetailLayout,
      @NonNull TextView rcvDialogVideoLiveBeautyFilteThirdSwitch,
      @NonNull RecyclerView faceDetailRecyclerView,
      @NonNull RecyclerView filterRecyclerView,
      @NonNull TextView tvDialogVideoLiveBeautyFilterTopBarZero,
      @NonNull TextView tvDialogVideoLiveBeautyFilterTopBarFirst,
      @NonNull TextView tvDialogVideoLiveBeautyFilterTopBarSecond,
      @NonNull TextView tvDialogVideoLiveBeautyFilterTopBarThird,
      @NonNull TextView tvDialogVideoLiveBeautyFilterTopBarFourth,
      @NonNull ImageButton ibDialogVideoLiveBeautyFilteClose,
      @NonNull ImageButton ibDialogVideoLiveBeautyFilte,
      @NonNull LinearLayout llDialogVideoLiveBeautyFilteReset) {
    this.rootView = rootView;
    this.progressTextView = progressTextView;
    this.onekeyBeautySeekBar = onekeyBeautySeekBar;
    this.beautySeekBar = beautySeekBar;
    this.faceShapeSeekBar = faceShapeSeekBar;
    this.faceDetailSeekBar = faceDetailSeekBar;
    this.filterSeekBar = filterSeekBar;
    this.onekeyBeautyRecyclerView = onekeyBeautyRecyclerView;
    this.beautyLayout = beautyLayout;
    this.rcvDialogVideoLiveBeautyFilteFirstSwitch = rcvDialogVideoLiveBeautyFilteFirstSwitch;
    this.beautyRecyclerView = beautyRecyclerView;
    this.faceShapeRecyclerView = faceShapeRecyclerView;
    this.faceDetailLayout = faceDetailLayout;
    this.rcvDialogVideoLiveBeautyFilteThirdSwitch = rcvDialogVideoLiveBeautyFilteThirdSwitch;
    this.faceDetailRecyclerView = faceDetailRecyclerView;
    this.filterRecyclerView = filterRecyclerView;
    this.tvDialogVideoLiveBeautyFilterTopBarZero = tvDialogVideoLiveBeautyFilterTopBarZero;
    this.tvDialogVideoLiveBeautyFilterTopBarFirst = tvDialogVideoLiveBeautyFilterTopBarFirst;
    this.tvDialogVideoLiveBeautyFilterTopBarSecond = tvDialogVideoLiveBeautyFilterTopBarSecond;
    this.tvDialogVideoLiveBeautyFilterTopBarThird = tvDialogVideoLiveBeautyFilterTopBarThird;
    this.tvDialogVideoLiveBeautyFilterTopBarFourth = tvDialogVideoLiveBeautyFilterTopBarFourth;
    this.ibDialogVideoLiveBeautyFilteClose = ibDialogVideoLiveBeautyFilteClose;
    this.ibDialogVideoLiveBeautyFilte = ibDialogVideoLiveBeautyFilte;
    this.llDialogVideoLiveBeautyFilteReset = llDialogVideoLiveBeautyFilteReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoLiveBeautyFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoLiveBeautyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_live_beauty_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoLiveBeautyFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_text_view;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.onekey_beauty_seek_bar;
      SeekBar onekeyBeautySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (onekeyBeautySeekBar == null) {
        break missingId;
      }

      id = R.id.beauty_seek_bar;
      SeekBar beautySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (beautySeekBar == null) {
        break missingId;
      }

      id = R.id.face_shape_seek_bar;
      SeekBar faceShapeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (faceShapeSeekBar == null) {
        break missingId;
      }

      id = R.id.face_detail_seek_bar;
      SeekBar faceDetailSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (faceDetailSeekBar == null) {
        break missingId;
      }

      id = R.id.filter_seek_bar;
      SeekBar filterSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (filterSeekBar == null) {
        break missingId;
      }

      id = R.id.onekey_beauty_recycler_view;
      RecyclerView onekeyBeautyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (onekeyBeautyRecyclerView == null) {
        break missingId;
      }

      id = R.id.beauty_layout;
      LinearLayout beautyLayout = ViewBindings.findChildViewById(rootView, id);
      if (beautyLayout == null) {
        break missingId;
      }

      id = R.id.rcv_dialog_video_live_beauty_filte_first_switch;
      TextView rcvDialogVideoLiveBeautyFilteFirstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rcvDialogVideoLiveBeautyFilteFirstSwitch == null) {
        break missingId;
      }

      id = R.id.beauty_recycler_view;
      RecyclerView beautyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (beautyRecyclerView == null) {
        break missingId;
      }

      id = R.id.face_shape_recycler_view;
      RecyclerView faceShapeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faceShapeRecyclerView == null) {
        break missingId;
      }

      id = R.id.face_detail_layout;
      LinearLayout faceDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceDetailLayout == null) {
        break missingId;
      }

      id = R.id.rcv_dialog_video_live_beauty_filte_third_switch;
      TextView rcvDialogVideoLiveBeautyFilteThirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rcvDialogVideoLiveBeautyFilteThirdSwitch == null) {
        break missingId;
      }

      id = R.id.face_detail_recycler_view;
      RecyclerView faceDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faceDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_recycler_view;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_video_live_beauty_filter_top_bar_zero;
      TextView tvDialogVideoLiveBeautyFilterTopBarZero = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVideoLiveBeautyFilterTopBarZero == null) {
        break missingId;
      }

      id = R.id.tv_dialog_video_live_beauty_filter_top_bar_first;
      TextView tvDialogVideoLiveBeautyFilterTopBarFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVideoLiveBeautyFilterTopBarFirst == null) {
        break missingId;
      }

      id = R.id.tv_dialog_video_live_beauty_filter_top_bar_second;
      TextView tvDialogVideoLiveBeautyFilterTopBarSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVideoLiveBeautyFilterTopBarSecond == null) {
        break missingId;
      }

      id = R.id.tv_dialog_video_live_beauty_filter_top_bar_third;
      TextView tvDialogVideoLiveBeautyFilterTopBarThird = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVideoLiveBeautyFilterTopBarThird == null) {
        break missingId;
      }

      id = R.id.tv_dialog_video_live_beauty_filter_top_bar_fourth;
      TextView tvDialogVideoLiveBeautyFilterTopBarFourth = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVideoLiveBeautyFilterTopBarFourth == null) {
        break missingId;
      }

      id = R.id.ib_dialog_video_live_beauty_filte_close;
      ImageButton ibDialogVideoLiveBeautyFilteClose = ViewBindings.findChildViewById(rootView, id);
      if (ibDialogVideoLiveBeautyFilteClose == null) {
        break missingId;
      }

      id = R.id.ib_dialog_video_live_beauty_filte;
      ImageButton ibDialogVideoLiveBeautyFilte = ViewBindings.findChildViewById(rootView, id);
      if (ibDialogVideoLiveBeautyFilte == null) {
        break missingId;
      }

      id = R.id.ll_dialog_video_live_beauty_filte_reset;
      LinearLayout llDialogVideoLiveBeautyFilteReset = ViewBindings.findChildViewById(rootView, id);
      if (llDialogVideoLiveBeautyFilteReset == null) {
        break missingId;
      }

      return new DialogVideoLiveBeautyFilterBinding((LinearLayout) rootView, progressTextView, onekeyBeautySeekBar, beautySeekBar, faceShapeSeekBar, faceDetailSeekBar, filterSeekBar, onekeyBeautyRecyclerView, beautyLayout, rcvDialogVideoLiveBeautyFilteFirstSwitch, beautyRecyclerView, faceShapeRecyclerView, faceDetailLayout, rcvDialogVideoLiveBeautyFilteThirdSwitch, faceDetailRecyclerView, filterRecyclerView, tvDialogVideoLiveBeautyFilterTopBarZero, tvDialogVideoLiveBeautyFilterTopBarFirst, tvDialogVideoLiveBeautyFilterTopBarSecond, tvDialogVideoLiveBeautyFilterTopBarThird, tvDialogVideoLiveBeautyFilterTopBarFourth, ibDialogVideoLiveBeautyFilteClose, ibDialogVideoLiveBeautyFilte, llDialogVideoLiveBeautyFilteReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
