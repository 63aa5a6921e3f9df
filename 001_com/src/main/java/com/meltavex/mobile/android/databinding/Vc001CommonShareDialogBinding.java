/*
 * Holds typed references to the views of the vc_0_0_1_common_share_dialog layout, so callers reach
 * each view without their own lookups. A caller either calls inflate, which builds the layout and
 * hands its root to bind, or passes an already inflated root to bind directly. bind looks up every
 * required view under that root in a fixed order and builds the instance only when all are found;
 * otherwise it throws an exception naming the first missing ID. The root itself must be a
 * CommonShareDialogResizeFrameLayout, and getRoot and localContainer both expose that same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.CommonShareDialogResizeFrameLayout;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * or inflate. If the view tree is replaced, a new binding has to be made by calling bind again.
 */
public final class Vc001CommonShareDialogBinding implements ViewBinding {
  /**
   * Same object as localContainer, because bind passes the cast root for both constructor
   * arguments, so getRoot() and localContainer never differ.
   */
  @NonNull
  private final CommonShareDialogResizeFrameLayout rootView;

  @NonNull
  public final TextView appSource;

  @NonNull
  public final LinearLayout btnAreaBlock;

  /**
   * Typed as plain View because bind stores this lookup without a cast, so a view of any type
   * under this ID is accepted. The same holds for divider, originalDivider and both default
   * background fields.
   */
  @NonNull
  public final View contentEditDivider;

  @NonNull
  public final LinearLayout dialogAlbumIcon;

  @NonNull
  public final AutoAttachRecyclingImageView dialogAlbumImage;

  @NonNull
  public final TextView dialogAlbumPhotoCountText;

  @NonNull
  public final TextView dialogAlbumTitle;

  @NonNull
  public final TextView dialogContentBlog;

  @NonNull
  public final TextView dialogContentStatus;

  @NonNull
  public final LinearLayout dialogFeedAreaAlbum;

  @NonNull
  public final LinearLayout dialogFeedAreaBlog;

  @NonNull
  public final LinearLayout dialogFeedAreaLink;

  @NonNull
  public final FrameLayout dialogFeedAreaPhotoOne;

  @NonNull
  public final View dialogFeedAreaPhotoOneDefaultBackground;

  @NonNull
  public final ImageView dialogFeedAreaPhotoOneDefaultFrame;

  @NonNull
  public final LinearLayout dialogFeedAreaStatus;

  @NonNull
  public final LinearLayout dialogFeedAreaVideo;

  @NonNull
  public final FrameLayout dialogFeedAreaVoice;

  @NonNull
  public final View dialogFeedAreaVoiceDefaultBackground;

  @NonNull
  public final ImageView dialogFeedAreaVoiceDefaultFrame;

  @NonNull
  public final TextView dialogLinkDesc;

  @NonNull
  public final AutoAttachRecyclingImageView dialogLinkImage;

  @NonNull
  public final AutoAttachRecyclingImageView dialogPhotoImage;

  @NonNull
  public final TextView dialogTileBlog;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogVideoDesc;

  @NonNull
  public final AutoAttachRecyclingImageView dialogVideoImage;

  @NonNull
  public final AutoAttachRecyclingImageView dialogVoiceImage;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout feedContentEditDivider;

  @NonNull
  public final FrameLayout feedShareContent;

  @NonNull
  public final EditText feedShareDialogEditText;

  /**
   * Not found by ID: bind casts the root view itself, so this is the root rather than one of its
   * children.
   */
  @NonNull
  public final CommonShareDialogResizeFrameLayout localContainer;

  @NonNull
  public final RelativeLayout localDialogRoot;

  @NonNull
  public final View originalDivider;

  @NonNull
  public final ImageView poiIcon;

  @NonNull
  public final RelativeLayout poiInternalLayout;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final Button renrenDialogCancelBtn;

  @NonNull
  public final Button renrenDialogOkBtn;

  @NonNull
  public final ImageView shareDivider;

  /**
   * Only stores references and checks nothing, relying on bind to have found every view first.
   * Many parameters share a type, such as the TextViews, so swapping two arguments would still
   * compile but bind the wrong views. The arguments in bind must therefore keep this alphabetical
   * field order.
   */
  private Vc001CommonShareDialogBinding(@NonNull CommonShareDialogResizeFrameLayout rootView,
      @NonNull TextView appSource, @NonNull LinearLayout btnAreaBlock,
      @NonNull View contentEditDivider, @NonNull LinearLayout dialogAlbumIcon,
      @NonNull AutoAttachRecyclingImageView dialogAlbumImage,
      @NonNull TextView dialogAlbumPhotoCountText, @NonNull TextView dialogAlbumTitle,
      @NonNull TextView dialogContentBlog, @NonNull TextView dialogContentStatus,
      @NonNull LinearLayout dialogFeedAreaAlbum, @NonNull LinearLayout dialogFeedAreaBlog,
      @NonNull LinearLayout dialogFeedAreaLink, @NonNull FrameLayout dialogFeedAreaPhotoOne,
      @NonNull View dialogFeedAreaPhotoOneDefaultBackground,
      @NonNull ImageView dialogFeedAreaPhotoOneDefaultFrame,
      @NonNull LinearLayout dialogFeedAreaStatus, @NonNull LinearLayout dialogFeedAreaVideo,
      @NonNull FrameLayout dialogFeedAreaVoice,
      @NonNull View dialogFeedAreaVoiceDefaultBackground,
      @NonNull ImageView dialogFeedAreaVoiceDefaultFrame, @NonNull TextView dialogLinkDesc,
      @NonNull AutoAttachRecyclingImageView dialogLinkImage,
      @NonNull AutoAttachRecyclingImageView dialogPhotoImage, @NonNull TextView dialogTileBlog,
      @NonNull TextView dialogTitle, @NonNull TextView dialogVideoDesc,
      @NonNull AutoAttachRecyclingImageView dialogVideoImage,
      @NonNull AutoAttachRecyclingImageView dialogVoiceImage, @NonNull View divider,
      @NonNull LinearLayout feedContentEditDivider, @NonNull FrameLayout feedShareContent,
      @NonNull EditText feedShareDialogEditText,
      @NonNull CommonShareDialogResizeFrameLayout localContainer,
      @NonNull RelativeLayout localDialogRoot, @NonNull View originalDivider,
      @NonNull ImageView poiIcon, @NonNull RelativeLayout poiInternalLayout,
      @NonNull TextView positionText, @NonNull Button renrenDialogCancelBtn,
      @NonNull Button renrenDialogOkBtn, @NonNull ImageView shareDivider) {
    this.rootView = rootView;
    this.appSource = appSource;
    this.btnAreaBlock = btnAreaBlock;
    this.contentEditDivider = contentEditDivider;
    this.dialogAlbumIcon = dialogAlbumIcon;
    this.dialogAlbumImage = dialogAlbumImage;
    this.dialogAlbumPhotoCountText = dialogAlbumPhotoCountText;
    this.dialogAlbumTitle = dialogAlbumTitle;
    this.dialogContentBlog = dialogContentBlog;
    this.dialogContentStatus = dialogContentStatus;
    this.dialogFeedAreaAlbum = dialogFeedAreaAlbum;
    this.dialogFeedAreaBlog = dialogFeedAreaBlog;
    this.dialogFeedAreaLink = dialogFeedAreaLink;
    this.dialogFeedAreaPhotoOne = dialogFeedAreaPhotoOne;
    this.dialogFeedAreaPhotoOneDefaultBackground = dialogFeedAreaPhotoOneDefaultBackground;
    this.dialogFeedAreaPhotoOneDefaultFrame = dialogFeedAreaPhotoOneDefaultFrame;
    this.dialogFeedAreaStatus = dialogFeedAreaStatus;
    this.dialogFeedAreaVideo = dialogFeedAreaVideo;
    this.dialogFeedAreaVoice = dialogFeedAreaVoice;
    this.dialogFeedAreaVoiceDefaultBackground = dialogFeedAreaVoiceDefaultBackground;
    this.dialogFeedAreaVoiceDefaultFrame = dialogFeedAreaVoiceDefaultFrame;
    this.dialogLinkDesc = dialogLinkDesc;
    this.dialogLinkImage = dialogLinkImage;
    this.dialogPhotoImage = dialogPhotoImage;
    this.dialogTileBlog = dialogTileBlog;
    this.dialogTitle = dialogTitle;
    this.dialogVideoDesc = dialogVideoDesc;
    this.dialogVideoImage = dialogVideoImage;
    this.dialogVoiceImage = dialogVoiceImage;
    this.divider = divider;
    this.feedContentEditDivider = feedContentEditDivider;
    this.feedShareContent = feedShareContent;
    this.feedShareDialogEditText = feedShareDialogEditText;
    this.localContainer = localContainer;
    this.localDialogRoot = localDialogRoot;
    this.originalDivider = originalDivider;
    this.poiIcon = poiIcon;
    this.poiInternalLayout = poiInternalLayout;
    this.positionText = positionText;
    this.renrenDialogCancelBtn = renrenDialogCancelBtn;
    this.renrenDialogOkBtn = renrenDialogOkBtn;
    this.shareDivider = shareDivider;
  }

  /**
   * Declares the narrower root type, so callers get a CommonShareDialogResizeFrameLayout without a
   * cast while still meeting ViewBinding's View-returning contract.
   */
  @Override
  @NonNull
  public CommonShareDialogResizeFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the layout params set on the layout's root,
   * and the root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static Vc001CommonShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls
   * parent.addView on it directly.
   */
  @NonNull
  public static Vc001CommonShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater uses parent only to build layout params
    // and returns the layout's own root. Passing true would make it return parent instead, and
    // bind would then be given the wrong view. Attaching happens separately through addView.
    View root = inflater.inflate(R.layout.vc_0_0_1_common_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a CommonShareDialogResizeFrameLayout and which contains
   * every listed ID. A view found under an ID but of a type that does not match its cast fails
   * with ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public static Vc001CommonShareDialogBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up. It is assigned before each lookup, so when the
    // block is left early it names the view that was not found.
    int id;
    // Every null check breaks out of this labeled block to the throw below it. The block is left
    // normally only through its return, so any code reached after it means a lookup failed.
    missingId: {
      id = R.id.app_source;
      // findViewById searches the root and its descendants. Lookups stop at the first missing
      // view: with app_source present and btn_area_block absent, id still holds
      // R.id.btn_area_block when the block is left, and the later views are never looked up.
      TextView appSource = (TextView) rootView.findViewById(id);
      if (appSource == null) {
        break missingId;
      }

      id = R.id.btn_area_block;
      LinearLayout btnAreaBlock = (LinearLayout) rootView.findViewById(id);
      if (btnAreaBlock == null) {
        break missingId;
      }

      id = R.id.content_edit_divider;
      View contentEditDivider = rootView.findViewById(id);
      if (contentEditDivider == null) {
        break missingId;
      }

      id = R.id.dialog_album_icon;
      LinearLayout dialogAlbumIcon = (LinearLayout) rootView.findViewById(id);
      if (dialogAlbumIcon == null) {
        break missingId;
      }

      id = R.id.dialog_album_image;
      AutoAttachRecyclingImageView dialogAlbumImage = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (dialogAlbumImage == null) {
        break missingId;
      }

      id = R.id.dialog_album_photo_count_text;
      TextView dialogAlbumPhotoCountText = (TextView) rootView.findViewById(id);
      if (dialogAlbumPhotoCountText == null) {
        break missingId;
      }

      id = R.id.dialog_album_title;
      TextView dialogAlbumTitle = (TextView) rootView.findViewById(id);
      if (dialogAlbumTitle == null) {
        break missingId;
      }

      id = R.id.dialog_content_blog;
      TextView dialogContentBlog = (TextView) rootView.findViewById(id);
      if (dialogContentBlog == null) {
        break missingId;
      }

      id = R.id.dialog_content_status;
      TextView dialogContentStatus = (TextView) rootView.findViewById(id);
      if (dialogContentStatus == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_album;
      LinearLayout dialogFeedAreaAlbum = (LinearLayout) rootView.findViewById(id);
      if (dialogFeedAreaAlbum == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_blog;
      LinearLayout dialogFeedAreaBlog = (LinearLayout) rootView.findViewById(id);
      if (dialogFeedAreaBlog == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_link;
      LinearLayout dialogFeedAreaLink = (LinearLayout) rootView.findViewById(id);
      if (dialogFeedAreaLink == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_photo_one;
      FrameLayout dialogFeedAreaPhotoOne = (FrameLayout) rootView.findViewById(id);
      if (dialogFeedAreaPhotoOne == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_photo_one_default_background;
      View dialogFeedAreaPhotoOneDefaultBackground = rootView.findViewById(id);
      if (dialogFeedAreaPhotoOneDefaultBackground == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_photo_one_default_frame;
      ImageView dialogFeedAreaPhotoOneDefaultFrame = (ImageView) rootView.findViewById(id);
      if (dialogFeedAreaPhotoOneDefaultFrame == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_status;
      LinearLayout dialogFeedAreaStatus = (LinearLayout) rootView.findViewById(id);
      if (dialogFeedAreaStatus == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_video;
      LinearLayout dialogFeedAreaVideo = (LinearLayout) rootView.findViewById(id);
      if (dialogFeedAreaVideo == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_voice;
      FrameLayout dialogFeedAreaVoice = (FrameLayout) rootView.findViewById(id);
      if (dialogFeedAreaVoice == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_voice_default_background;
      View dialogFeedAreaVoiceDefaultBackground = rootView.findViewById(id);
      if (dialogFeedAreaVoiceDefaultBackground == null) {
        break missingId;
      }

      id = R.id.dialog_feed_area_voice_default_frame;
      ImageView dialogFeedAreaVoiceDefaultFrame = (ImageView) rootView.findViewById(id);
      if (dialogFeedAreaVoiceDefaultFrame == null) {
        break missingId;
      }

      id = R.id.dialog_link_desc;
      TextView dialogLinkDesc = (TextView) rootView.findViewById(id);
      if (dialogLinkDesc == null) {
        break missingId;
      }

      id = R.id.dialog_link_image;
      AutoAttachRecyclingImageView dialogLinkImage = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (dialogLinkImage == null) {
        break missingId;
      }

      id = R.id.dialog_photo_image;
      AutoAttachRecyclingImageView dialogPhotoImage = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (dialogPhotoImage == null) {
        break missingId;
      }

      id = R.id.dialog_tile_blog;
      TextView dialogTileBlog = (TextView) rootView.findViewById(id);
      if (dialogTileBlog == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_video_desc;
      TextView dialogVideoDesc = (TextView) rootView.findViewById(id);
      if (dialogVideoDesc == null) {
        break missingId;
      }

      id = R.id.dialog_video_image;
      AutoAttachRecyclingImageView dialogVideoImage = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (dialogVideoImage == null) {
        break missingId;
      }

      id = R.id.dialog_voice_image;
      AutoAttachRecyclingImageView dialogVoiceImage = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (dialogVoiceImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feed_content_edit_divider;
      LinearLayout feedContentEditDivider = (LinearLayout) rootView.findViewById(id);
      if (feedContentEditDivider == null) {
        break missingId;
      }

      id = R.id.feed_share_content;
      FrameLayout feedShareContent = (FrameLayout) rootView.findViewById(id);
      if (feedShareContent == null) {
        break missingId;
      }

      id = R.id.feed_share_dialog_edit_text;
      EditText feedShareDialogEditText = (EditText) rootView.findViewById(id);
      if (feedShareDialogEditText == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so there is no null check. It runs only
      // after the earlier lookups have succeeded, and a root of another type throws
      // ClassCastException here.
      CommonShareDialogResizeFrameLayout localContainer = (CommonShareDialogResizeFrameLayout) rootView;

      id = R.id.local_dialog_root;
      RelativeLayout localDialogRoot = (RelativeLayout) rootView.findViewById(id);
      if (localDialogRoot == null) {
        break missingId;
      }

      id = R.id.original_divider;
      View originalDivider = rootView.findViewById(id);
      if (originalDivider == null) {
        break missingId;
      }

      id = R.id.poi_icon;
      ImageView poiIcon = (ImageView) rootView.findViewById(id);
      if (poiIcon == null) {
        break missingId;
      }

      id = R.id.poi_internal_layout;
      RelativeLayout poiInternalLayout = (RelativeLayout) rootView.findViewById(id);
      if (poiInternalLayout == null) {
        break missingId;
      }

      id = R.id.position_text;
      TextView positionText = (TextView) rootView.findViewById(id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.renren_dialog_cancel_btn;
      Button renrenDialogCancelBtn = (Button) rootView.findViewById(id);
      if (renrenDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.renren_dialog_ok_btn;
      Button renrenDialogOkBtn = (Button) rootView.findViewById(id);
      if (renrenDialogOkBtn == null) {
        break missingId;
      }

      id = R.id.share_divider;
      ImageView shareDivider = (ImageView) rootView.findViewById(id);
      if (shareDivider == null) {
        break missingId;
      }

      // The root is passed twice, once for rootView and once for localContainer. The remaining
      // arguments follow the constructor's alphabetical parameter order.
      return new Vc001CommonShareDialogBinding(localContainer, appSource, btnAreaBlock,
          contentEditDivider, dialogAlbumIcon, dialogAlbumImage, dialogAlbumPhotoCountText,
          dialogAlbumTitle, dialogContentBlog, dialogContentStatus, dialogFeedAreaAlbum,
          dialogFeedAreaBlog, dialogFeedAreaLink, dialogFeedAreaPhotoOne,
          dialogFeedAreaPhotoOneDefaultBackground, dialogFeedAreaPhotoOneDefaultFrame,
          dialogFeedAreaStatus, dialogFeedAreaVideo, dialogFeedAreaVoice,
          dialogFeedAreaVoiceDefaultBackground, dialogFeedAreaVoiceDefaultFrame, dialogLinkDesc,
          dialogLinkImage, dialogPhotoImage, dialogTileBlog, dialogTitle, dialogVideoDesc,
          dialogVideoImage, dialogVoiceImage, divider, feedContentEditDivider, feedShareContent,
          feedShareDialogEditText, localContainer, localDialogRoot, originalDivider, poiIcon,
          poiInternalLayout, positionText, renrenDialogCancelBtn, renrenDialogOkBtn, shareDivider);
    }
    // The local variable shares its name with the block label, which Java allows because labels
    // have their own namespace. getResourceName gives the full package:type/entry name, so the
    // message ends in a form such as "…:id/btn_area_block".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps bind's @NonNull result. A layout variant that
    // leaves out any one of these views cannot be bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
