/*
 * Binds the share-singleimage newsfeed region: the LinearLayout root, also exposed as
 * shareGrayContent, an icon image, a text view and an included audio controller. The controller
 * gets its own AudioControllerSmallBinding. inflate builds the tree from
 * R.layout.newsfeed_item_region_share_singleimage and passes it to bind. bind resolves the
 * children in order, binds the included view last and throws a NullPointerException naming the
 * first ID not found.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.IconImageView;

public final class NewsfeedItemRegionShareSingleimageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareGrayContent;

  @NonNull
  public final IconImageView shareGrayImage;

  @NonNull
  public final TextView shareGrayText;

  /**
   * This field holds a nested binding rather than a view; its root is the view found under
   * voice_pic_status_controller_below.
   */
  @NonNull
  public final AudioControllerSmallBinding voicePicStatusControllerBelow;

  private NewsfeedItemRegionShareSingleimageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareGrayContent, @NonNull IconImageView shareGrayImage,
      @NonNull TextView shareGrayText,
      @NonNull AudioControllerSmallBinding voicePicStatusControllerBelow) {
    this.rootView = rootView;
    this.shareGrayContent = shareGrayContent;
    this.shareGrayImage = shareGrayImage;
    this.shareGrayText = shareGrayText;
    this.voicePicStatusControllerBelow = voicePicStatusControllerBelow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionShareSingleimageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionShareSingleimageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_region_share_singleimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionShareSingleimageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported when it is missing
    int id;
    // The order is image, text, then include. For example, with share_gray_text absent the lookup
    // stops there and the include is never searched.
    missingId: {
      LinearLayout shareGrayContent = (LinearLayout) rootView;

      id = R.id.share_gray_image;
      IconImageView shareGrayImage = (IconImageView) rootView.findViewById(id);
      if (shareGrayImage == null) {
        break missingId;
      }

      id = R.id.share_gray_text;
      TextView shareGrayText = (TextView) rootView.findViewById(id);
      if (shareGrayText == null) {
        break missingId;
      }

      id = R.id.voice_pic_status_controller_below;
      // Fetched as a plain View with no cast, because only the nested binding's bind works with
      // its concrete type and children.
      View voicePicStatusControllerBelow = rootView.findViewById(id);
      if (voicePicStatusControllerBelow == null) {
        break missingId;
      }
      // Called only after the null check, so a missing include is reported below under
      // voice_pic_status_controller_below rather than passed on as null.
      AudioControllerSmallBinding binding_voicePicStatusControllerBelow = AudioControllerSmallBinding.bind(voicePicStatusControllerBelow);

      return new NewsfeedItemRegionShareSingleimageBinding((LinearLayout) rootView,
          shareGrayContent, shareGrayImage, shareGrayText, binding_voicePicStatusControllerBelow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
