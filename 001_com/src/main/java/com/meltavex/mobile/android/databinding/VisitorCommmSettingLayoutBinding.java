/*
 * Wraps a view tree whose root is a ScrollView and exposes nine required children as final fields,
 * so callers can use them without looking them up again. Both inflate overloads end in bind, the
 * one place where children are found and checked, so a binding exists only when every child was
 * present. The constructor is private, which means these static factories are the only way to get
 * an instance, and the binding holds no state beyond the view references.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SlipButton;

public final class VisitorCommmSettingLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the root. getRoot returns it, and every child field below was
   * found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llLiveQuality;

  @NonNull
  public final LinearLayout llNightMode;

  @NonNull
  public final LinearLayout llShortVideoQuality;

  /**
   * 自动播放
   */
  @NonNull
  public final LinearLayout playVideoAuto;

  /**
   * 自动播放按钮
   */
  @NonNull
  public final SlipButton playVideoAutoButton;

  @NonNull
  public final SlipButton sbLiveQuality;

  @NonNull
  public final SlipButton sbNightMode;

  /**
   * 短视频清晰度开关
   */
  @NonNull
  public final SlipButton shortVideoQuality;

  @NonNull
  public final TextView tvClearCache;

  /**
   * Private so that instances come only from bind, which passes a child only after its lookup
   * returned non-null; this keeps the NonNull marks on the fields true.
   */
  private VisitorCommmSettingLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llLiveQuality, @NonNull LinearLayout llNightMode,
      @NonNull LinearLayout llShortVideoQuality, @NonNull LinearLayout playVideoAuto,
      @NonNull SlipButton playVideoAutoButton, @NonNull SlipButton sbLiveQuality,
      @NonNull SlipButton sbNightMode, @NonNull SlipButton shortVideoQuality,
      @NonNull TextView tvClearCache) {
    this.rootView = rootView;
    this.llLiveQuality = llLiveQuality;
    this.llNightMode = llNightMode;
    this.llShortVideoQuality = llShortVideoQuality;
    this.playVideoAuto = playVideoAuto;
    this.playVideoAutoButton = playVideoAutoButton;
    this.sbLiveQuality = sbLiveQuality;
    this.sbNightMode = sbNightMode;
    this.shortVideoQuality = shortVideoQuality;
    this.tvClearCache = tvClearCache;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorCommmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorCommmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout params that suit
    // parent without attaching the view yet; attaching is done by hand below. When attachToParent
    // is true, parent must be non-null for that addView call.
    View root = inflater.inflate(R.layout.visitor_commm_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static VisitorCommmSettingLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block, skips the constructor and falls through
    // to the throw. The block itself ends in a return, so the throw is reached only through a
    // break.
    missingId: {
      id = R.id.ll_live_quality;
      LinearLayout llLiveQuality = rootView.findViewById(id);
      if (llLiveQuality == null) {
        break missingId;
      }

      id = R.id.ll_night_mode;
      LinearLayout llNightMode = rootView.findViewById(id);
      if (llNightMode == null) {
        break missingId;
      }

      id = R.id.ll_short_video_quality;
      LinearLayout llShortVideoQuality = rootView.findViewById(id);
      if (llShortVideoQuality == null) {
        break missingId;
      }

      id = R.id.play_video_auto;
      LinearLayout playVideoAuto = rootView.findViewById(id);
      if (playVideoAuto == null) {
        break missingId;
      }

      id = R.id.play_video_auto_button;
      SlipButton playVideoAutoButton = rootView.findViewById(id);
      if (playVideoAutoButton == null) {
        break missingId;
      }

      id = R.id.sb_live_quality;
      SlipButton sbLiveQuality = rootView.findViewById(id);
      if (sbLiveQuality == null) {
        break missingId;
      }

      id = R.id.sb_night_mode;
      SlipButton sbNightMode = rootView.findViewById(id);
      if (sbNightMode == null) {
        break missingId;
      }

      id = R.id.short_video_quality;
      SlipButton shortVideoQuality = rootView.findViewById(id);
      if (shortVideoQuality == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = rootView.findViewById(id);
      if (tvClearCache == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView; any other root type throws
      // ClassCastException here even after all nine children were found.
      return new VisitorCommmSettingLayoutBinding((ScrollView) rootView, llLiveQuality, llNightMode,
          llShortVideoQuality, playVideoAuto, playVideoAutoButton, sbLiveQuality, sbNightMode,
          shortVideoQuality, tvClearCache);
    }
    // id still holds the failed lookup, because each step sets it before searching. For example,
    // if ll_live_quality is found but ll_night_mode is not, id is R.id.ll_night_mode and the
    // message ends with its full name in package:id/ll_night_mode form; no later children are
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
