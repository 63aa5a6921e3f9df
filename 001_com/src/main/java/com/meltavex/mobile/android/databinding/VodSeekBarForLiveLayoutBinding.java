/*
 * Exposes the children of vod_seek_bar_for_live_layout, a RelativeLayout holding a TextView, an
 * ImageView and a SeekBar, as typed fields. inflate creates the tree and delegates to bind. bind
 * looks the three children up by id, reuses the root as vodSeekLayout and throws if any child is
 * absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class VodSeekBarForLiveLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView vodPauseBtn;

  /**
   * Refers to the root RelativeLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout vodSeekLayout;

  @NonNull
  public final SeekBar vodSeekbar;

  private VodSeekBarForLiveLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentTime, @NonNull ImageView vodPauseBtn,
      @NonNull RelativeLayout vodSeekLayout, @NonNull SeekBar vodSeekbar) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.vodPauseBtn = vodPauseBtn;
    this.vodSeekLayout = vodSeekLayout;
    this.vodSeekbar = vodSeekbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodSeekBarForLiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodSeekBarForLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand so that the method returns it instead of
    // parent. An attachToParent of true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.vod_seek_bar_for_live_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodSeekBarForLiveLayoutBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // The order is currentTime, vod_pause_btn, vod_seekbar. The root cast sits between the second
    // and third lookups, so a non-RelativeLayout root throws before vod_seekbar is checked.
    missingId: {
      id = R.id.currentTime;
      TextView currentTime = rootView.findViewById(id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.vod_pause_btn;
      ImageView vodPauseBtn = rootView.findViewById(id);
      if (vodPauseBtn == null) {
        break missingId;
      }

      RelativeLayout vodSeekLayout = (RelativeLayout) rootView;

      id = R.id.vod_seekbar;
      SeekBar vodSeekbar = rootView.findViewById(id);
      if (vodSeekbar == null) {
        break missingId;
      }

      return new VodSeekBarForLiveLayoutBinding((RelativeLayout) rootView, currentTime, vodPauseBtn,
          vodSeekLayout, vodSeekbar);
    }
    // Reached only through a break; id names the first missing view, for example R.id.vod_seekbar
    // when the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
