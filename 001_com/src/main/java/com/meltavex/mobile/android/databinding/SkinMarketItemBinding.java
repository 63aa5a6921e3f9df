/*
 * Gives direct references to the thirteen child views of the skin_market_item layout, which has a
 * LinearLayout root. Either inflate overload builds the tree and hands it to bind. bind resolves
 * every required id below the root in a fixed order and calls the private constructor only after
 * all of them succeed. A returned instance has every field set, while a layout missing any id
 * makes bind throw with that id's resource name, so no caller ever holds a half-filled binding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class SkinMarketItemBinding implements ViewBinding {
  /**
   * Private, and read through getRoot with the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout bottonLineSkin;

  @NonNull
  public final LinearLayout bottonLineSkin1;

  @NonNull
  public final FrameLayout diyEmotionProgressbar;

  @NonNull
  public final ImageView diyEmotionProgressbarRate;

  @NonNull
  public final TextView ivSkinDescrible;

  /**
   * bind assigns each lookup result to the field's declared class, so a view under iv_skin_logo
   * that is not a RoundedImageView fails with ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final RoundedImageView ivSkinLogo;

  @NonNull
  public final TextView ivSkinName;

  @NonNull
  public final FrameLayout rlRightView;

  @NonNull
  public final ImageView skinVip;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvToBeVip;

  @NonNull
  public final TextView tvUsed;

  @NonNull
  public final TextView txtDownload;

  /**
   * Private so that bind, after checking all thirteen lookups, is the only way to obtain an
   * instance.
   */
  private SkinMarketItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottonLineSkin, @NonNull LinearLayout bottonLineSkin1,
      @NonNull FrameLayout diyEmotionProgressbar, @NonNull ImageView diyEmotionProgressbarRate,
      @NonNull TextView ivSkinDescrible, @NonNull RoundedImageView ivSkinLogo,
      @NonNull TextView ivSkinName, @NonNull FrameLayout rlRightView, @NonNull ImageView skinVip,
      @NonNull TextView tvDone, @NonNull TextView tvToBeVip, @NonNull TextView tvUsed,
      @NonNull TextView txtDownload) {
    this.root = rootView;
    this.bottonLineSkin = bottonLineSkin;
    this.bottonLineSkin1 = bottonLineSkin1;
    this.diyEmotionProgressbar = diyEmotionProgressbar;
    this.diyEmotionProgressbarRate = diyEmotionProgressbarRate;
    this.ivSkinDescrible = ivSkinDescrible;
    this.ivSkinLogo = ivSkinLogo;
    this.ivSkinName = ivSkinName;
    this.rlRightView = rlRightView;
    this.skinVip = skinVip;
    this.tvDone = tvDone;
    this.tvToBeVip = tvToBeVip;
    this.tvUsed = tvUsed;
    this.txtDownload = txtDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SkinMarketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinMarketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false yields parent-built layout parameters but keeps the inflated
    // root as the return value, which is what bind must receive.
    View root = inflater.inflate(R.layout.skin_market_item, parent, false);
    // A true flag with a null parent fails here, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinMarketItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.botton_line_skin;
      LinearLayout bottonLineSkin = rootView.findViewById(id);
      if (bottonLineSkin == null) {
        break missingId;
      }

      id = R.id.botton_line_skin_1;
      LinearLayout bottonLineSkin1 = rootView.findViewById(id);
      if (bottonLineSkin1 == null) {
        break missingId;
      }

      id = R.id.diy_emotion_progressbar;
      FrameLayout diyEmotionProgressbar = rootView.findViewById(id);
      if (diyEmotionProgressbar == null) {
        break missingId;
      }

      id = R.id.diy_emotion_progressbar_rate;
      ImageView diyEmotionProgressbarRate = rootView.findViewById(id);
      if (diyEmotionProgressbarRate == null) {
        break missingId;
      }

      id = R.id.iv_skin_describle;
      TextView ivSkinDescrible = rootView.findViewById(id);
      if (ivSkinDescrible == null) {
        break missingId;
      }

      id = R.id.iv_skin_logo;
      RoundedImageView ivSkinLogo = rootView.findViewById(id);
      if (ivSkinLogo == null) {
        break missingId;
      }

      id = R.id.iv_skin_name;
      TextView ivSkinName = rootView.findViewById(id);
      if (ivSkinName == null) {
        break missingId;
      }

      id = R.id.rl_right_view;
      FrameLayout rlRightView = rootView.findViewById(id);
      if (rlRightView == null) {
        break missingId;
      }

      id = R.id.skin_vip;
      ImageView skinVip = rootView.findViewById(id);
      if (skinVip == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_to_be_vip;
      TextView tvToBeVip = rootView.findViewById(id);
      if (tvToBeVip == null) {
        break missingId;
      }

      id = R.id.tv_used;
      TextView tvUsed = rootView.findViewById(id);
      if (tvUsed == null) {
        break missingId;
      }

      id = R.id.txt_download;
      TextView txtDownload = rootView.findViewById(id);
      if (txtDownload == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a different root class throws ClassCastException
      // after every child was found.
      return new SkinMarketItemBinding((LinearLayout) rootView, bottonLineSkin, bottonLineSkin1,
          diyEmotionProgressbar, diyEmotionProgressbarRate, ivSkinDescrible, ivSkinLogo, ivSkinName,
          rlRightView, skinVip, tvDone, tvToBeVip, tvUsed, txtDownload);
    }
    // Throwing here instead of returning null means the caller never receives a binding with an
    // unset field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
