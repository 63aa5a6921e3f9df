/*
 * Binds the photo viewer layout and exposes its views as fields; two of those fields are bindings
 * for sub-layouts, not views. inflate builds the tree and passes its root to bind. bind finds each
 * view by id and hands the two sub-layout roots to MiniPublisherPhotoLayoutBinding.bind and
 * AudioControllerForPhotoBinding.bind. Only then does it call the private constructor. The content
 * field is not looked up: it is the root itself, so content and getRoot return the same
 * FrameLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.RenrenPhotoImageView;
import com.meltavex.mobile.android.photo.RenrenPhotoViewPager;

public final class RenrenPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonPhotoBack;

  @NonNull
  public final ImageView buttonPhotoMenu;

  /**
   * Same object as rootView; bind does no separate lookup for it.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout downloadProgress;

  @NonNull
  public final RelativeLayout layoutPhotoInfo;

  /**
   * A nested binding rather than a view; its root is the view with id layout_photo_minipubliser.
   */
  @NonNull
  public final MiniPublisherPhotoLayoutBinding layoutPhotoMinipubliser;

  @NonNull
  public final RelativeLayout layoutPhotoTitle;

  /**
   * A nested binding whose root is the view with id layout_photo_voice.
   */
  @NonNull
  public final AudioControllerForPhotoBinding layoutPhotoVoice;

  @NonNull
  public final RenrenPhotoImageView loadingBg;

  @NonNull
  public final ProgressBar progressSave;

  @NonNull
  public final LinearLayout progressbarLoadingPhoto;

  @NonNull
  public final RenrenPhotoViewPager renrenPhotoViewPager;

  @NonNull
  public final TextView textviewPhotoNumber;

  /**
   * Receives the nested bindings bind has already built, not their root views.
   */
  private RenrenPhotoLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonPhotoBack,
      @NonNull ImageView buttonPhotoMenu, @NonNull FrameLayout content,
      @NonNull RelativeLayout downloadProgress, @NonNull RelativeLayout layoutPhotoInfo,
      @NonNull MiniPublisherPhotoLayoutBinding layoutPhotoMinipubliser,
      @NonNull RelativeLayout layoutPhotoTitle, @NonNull AudioControllerForPhotoBinding layoutPhotoVoice,
      @NonNull RenrenPhotoImageView loadingBg, @NonNull ProgressBar progressSave,
      @NonNull LinearLayout progressbarLoadingPhoto, @NonNull RenrenPhotoViewPager renrenPhotoViewPager,
      @NonNull TextView textviewPhotoNumber) {
    this.rootView = rootView;
    this.buttonPhotoBack = buttonPhotoBack;
    this.buttonPhotoMenu = buttonPhotoMenu;
    this.content = content;
    this.downloadProgress = downloadProgress;
    this.layoutPhotoInfo = layoutPhotoInfo;
    this.layoutPhotoMinipubliser = layoutPhotoMinipubliser;
    this.layoutPhotoTitle = layoutPhotoTitle;
    this.layoutPhotoVoice = layoutPhotoVoice;
    this.loadingBg = loadingBg;
    this.progressSave = progressSave;
    this.progressbarLoadingPhoto = progressbarLoadingPhoto;
    this.renrenPhotoViewPager = renrenPhotoViewPager;
    this.textviewPhotoNumber = textviewPhotoNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenrenPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrenPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; the explicit addView attaches
    // it when asked, and a null parent is valid only with attachToParent false.
    View root = inflater.inflate(R.layout.renren_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrenPhotoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_photo_back;
      ImageView buttonPhotoBack = rootView.findViewById(id);
      if (buttonPhotoBack == null) {
        break missingId;
      }

      id = R.id.button_photo_menu;
      ImageView buttonPhotoMenu = rootView.findViewById(id);
      if (buttonPhotoMenu == null) {
        break missingId;
      }

      // The root doubles as the content view, so it needs no lookup or null check. The cast
      // happens here, so a root that is not a FrameLayout fails with ClassCastException before any
      // later id is checked. For example, a missing download_progress would then never be
      // reported.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.download_progress;
      RelativeLayout downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.layout_photo_info;
      RelativeLayout layoutPhotoInfo = rootView.findViewById(id);
      if (layoutPhotoInfo == null) {
        break missingId;
      }

      id = R.id.layout_photo_minipubliser;
      // Looked up as a plain View and passed on to the sub-layout's binding; the null check still
      // reports this id if that view is absent.
      View layoutPhotoMinipubliser = rootView.findViewById(id);
      if (layoutPhotoMinipubliser == null) {
        break missingId;
      }
      // Called as soon as the sub-root is found, so it runs before the remaining ids of this
      // layout are checked.
      MiniPublisherPhotoLayoutBinding binding_layoutPhotoMinipubliser = MiniPublisherPhotoLayoutBinding.bind(layoutPhotoMinipubliser);

      id = R.id.layout_photo_title;
      RelativeLayout layoutPhotoTitle = rootView.findViewById(id);
      if (layoutPhotoTitle == null) {
        break missingId;
      }

      id = R.id.layout_photo_voice;
      View layoutPhotoVoice = rootView.findViewById(id);
      if (layoutPhotoVoice == null) {
        break missingId;
      }
      // As with the mini publisher sub-layout, the found view becomes the root of an
      // AudioControllerForPhotoBinding, which is stored in place of the view.
      AudioControllerForPhotoBinding binding_layoutPhotoVoice = AudioControllerForPhotoBinding.bind(layoutPhotoVoice);

      id = R.id.loading_bg;
      RenrenPhotoImageView loadingBg = rootView.findViewById(id);
      if (loadingBg == null) {
        break missingId;
      }

      id = R.id.progress_save;
      ProgressBar progressSave = rootView.findViewById(id);
      if (progressSave == null) {
        break missingId;
      }

      id = R.id.progressbar_loading_photo;
      LinearLayout progressbarLoadingPhoto = rootView.findViewById(id);
      if (progressbarLoadingPhoto == null) {
        break missingId;
      }

      id = R.id.renren_photo_view_pager;
      RenrenPhotoViewPager renrenPhotoViewPager = rootView.findViewById(id);
      if (renrenPhotoViewPager == null) {
        break missingId;
      }

      id = R.id.textview_photo_number;
      TextView textviewPhotoNumber = rootView.findViewById(id);
      if (textviewPhotoNumber == null) {
        break missingId;
      }

      // Reached only after all twelve id lookups and both nested binds succeed; this cast repeats
      // the one made for content, so it cannot fail here.
      return new RenrenPhotoLayoutBinding((FrameLayout) rootView, buttonPhotoBack, buttonPhotoMenu,
          content, downloadProgress, layoutPhotoInfo, binding_layoutPhotoMinipubliser,
          layoutPhotoTitle, binding_layoutPhotoVoice, loadingBg, progressSave, progressbarLoadingPhoto,
          renrenPhotoViewPager, textviewPhotoNumber);
    }
    // Converts the failed id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
