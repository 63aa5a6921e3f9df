/*
 * Holds typed references to the twelve views of the emotion_detail_headerview layout: a banner, a
 * large thumbnail, a package name, status text and a download progress area with a cancel control.
 * inflate builds the layout under a LinearLayout root and passes it to bind. bind looks up each
 * child by id in a fixed order and, at the first one not found, throws a NullPointerException
 * naming that id. All fields are final and set once in the private constructor, so a returned
 * binding always has every view present.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.setting.SkinDownloadprogressBar;

public final class EmotionDetailHeaderviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final AutoAttachRecyclingImageView bigThumbImage;

  @NonNull
  public final LinearLayout downloadLayout;

  /**
   * Found by the id iv_vip, separate from vipIcon below, which is found by vip_iv; the two ids
   * name distinct views.
   */
  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final TextView pkgNameText;

  /**
   * Typed as SkinDownloadprogressBar, so the view at id progress must be of that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SkinDownloadprogressBar progressBar;

  @NonNull
  public final ImageView progressCancel;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final FrameLayout progressbarLayout;

  @NonNull
  public final ImageView progressRateImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView vipIcon;

  private EmotionDetailHeaderviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerLayout, @NonNull AutoAttachRecyclingImageView bigThumbImage,
      @NonNull LinearLayout downloadLayout, @NonNull ImageView vipBadge,
      @NonNull TextView pkgNameText, @NonNull SkinDownloadprogressBar progressBar,
      @NonNull ImageView progressCancel, @NonNull LinearLayout progressLayout,
      @NonNull FrameLayout progressbarLayout, @NonNull ImageView progressRateImage,
      @NonNull TextView statusText, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.bigThumbImage = bigThumbImage;
    this.downloadLayout = downloadLayout;
    this.vipBadge = vipBadge;
    this.pkgNameText = pkgNameText;
    this.progressBar = progressBar;
    this.progressCancel = progressCancel;
    this.progressLayout = progressLayout;
    this.progressbarLayout = progressbarLayout;
    this.progressRateImage = progressRateImage;
    this.statusText = statusText;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionDetailHeaderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmotionDetailHeaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; it only uses parent for layout params, and the attach happens
    // below. attachToParent true with a null parent throws, since addView is called on parent.
    View root = inflater.inflate(R.layout.emotion_detail_headerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionDetailHeaderviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding the id tried, which the code after the
    // block turns into a name. Lookups stop at the first absent view, so later ones are not
    // checked.
    missingId: {
      id = R.id.banner_rl;
      FrameLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.big_thumb_iv;
      AutoAttachRecyclingImageView bigThumbImage = rootView.findViewById(id);
      if (bigThumbImage == null) {
        break missingId;
      }

      id = R.id.download_ll;
      LinearLayout downloadLayout = rootView.findViewById(id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView vipBadge = rootView.findViewById(id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.pkg_name_tv;
      TextView pkgNameText = rootView.findViewById(id);
      if (pkgNameText == null) {
        break missingId;
      }

      id = R.id.progress;
      SkinDownloadprogressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_cancel;
      ImageView progressCancel = rootView.findViewById(id);
      if (progressCancel == null) {
        break missingId;
      }

      id = R.id.progress_ll;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressbar_fl;
      FrameLayout progressbarLayout = rootView.findViewById(id);
      if (progressbarLayout == null) {
        break missingId;
      }

      id = R.id.progressbar_rate_iv;
      ImageView progressRateImage = rootView.findViewById(id);
      if (progressRateImage == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.vip_iv;
      ImageView vipIcon = rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views; a root that is not a
      // LinearLayout fails this cast.
      return new EmotionDetailHeaderviewBinding((LinearLayout) rootView, bannerLayout,
          bigThumbImage, downloadLayout, vipBadge, pkgNameText, progressBar, progressCancel,
          progressLayout, progressbarLayout, progressRateImage, statusText, vipIcon);
    }
    // Reached only via a break, so id is the first missing view's id; for example a layout lacking
    // status_tv gives a message ending in id/status_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
