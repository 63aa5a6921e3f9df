/*
 * Wraps R.layout.vc_0_0_1_feed_share_dialog, whose root is a FeedShareDialogResizeFrameLayout, and
 * exposes a typed reference to each child the code needs: text views, buttons, an EditText,
 * AutoAttachRecyclingImageView instances, container layouts and divider views. inflate builds the
 * tree and hands its root to bind. bind resolves every public field except localContainer by ID,
 * in field declaration order. The first ID that resolves to null ends the lookups and is reported
 * in a NullPointerException, so a returned binding has every field set. The binding keeps no state
 * beyond these references into the live view tree.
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
import com.meltavex.mobile.android.chat.FeedShareDialogResizeFrameLayout;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class Vc001FeedShareDialogBinding implements ViewBinding {
  /**
   * Typed as FeedShareDialogResizeFrameLayout rather than View, so getRoot() gives callers that
   * class without a cast. bind casts the given root to it without a check.
   */
  @NonNull
  private final FeedShareDialogResizeFrameLayout rootView;

  @NonNull
  public final TextView appSource;

  @NonNull
  public final LinearLayout btnAreaBlock;

  @NonNull
  public final RelativeLayout chatFeedNamecardInfoLayout;

  /**
   * Declared as plain View, so bind stores whatever class sits under content_edit_divider without
   * any cast. divider, originalDivider and feedToTalkShareDialogDefaultBackground are handled the
   * same way.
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

  /**
   * bind requires every dialogFeedArea container to be present at once. A layout that drops any
   * one of them makes bind throw, even when the others are all there.
   */
  @NonNull
  public final LinearLayout dialogFeedAreaAlbum;

  @NonNull
  public final LinearLayout dialogFeedAreaBlog;

  @NonNull
  public final LinearLayout dialogFeedAreaLink;

  @NonNull
  public final LinearLayout dialogFeedAreaNameCard;

  @NonNull
  public final FrameLayout dialogFeedAreaPhotoOne;

  @NonNull
  public final LinearLayout dialogFeedAreaStatus;

  @NonNull
  public final LinearLayout dialogFeedAreaVideo;

  @NonNull
  public final TextView dialogLinkDesc;

  @NonNull
  public final AutoAttachRecyclingImageView dialogLinkImage;

  @NonNull
  public final TextView dialogNameCardDesc;

  @NonNull
  public final ImageView dialogNameCardGender;

  @NonNull
  public final AutoAttachRecyclingImageView dialogNameCardImage;

  @NonNull
  public final TextView dialogNameCardName;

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
  public final View divider;

  @NonNull
  public final LinearLayout feedContentEditDivider;

  @NonNull
  public final FrameLayout feedShareContent;

  /**
   * Typed EditText, so bind's cast throws ClassCastException if the view under
   * feed_share_dialog_edit_text is a plain TextView.
   */
  @NonNull
  public final EditText feedShareDialogEditText;

  @NonNull
  public final View feedToTalkShareDialogDefaultBackground;

  @NonNull
  public final AutoAttachRecyclingImageView feedToTalkShareDialogDefaultFrame;

  /**
   * The same object as rootView: bind assigns the cast root here instead of searching by ID, so
   * this field can never be the one reported missing.
   */
  @NonNull
  public final FeedShareDialogResizeFrameLayout localContainer;

  /**
   * Found by ID beneath the root, unlike localContainer, which is taken from the root directly.
   */
  @NonNull
  public final RelativeLayout localDialogRoot;

  @NonNull
  public final View originalDivider;

  @NonNull
  public final Button renrenDialogCancelBtn;

  @NonNull
  public final Button renrenDialogOkBtn;

  /**
   * Declared as ImageView, unlike the View-typed divider fields, so the view under share_divider
   * must be an ImageView or a subclass for bind's cast to succeed.
   */
  @NonNull
  public final ImageView shareDivider;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup returned
   * non-null. The constructor checks nothing and stores each argument in the field of the same
   * name, so the argument order in bind must match this parameter list exactly.
   */
  private Vc001FeedShareDialogBinding(@NonNull FeedShareDialogResizeFrameLayout rootView,
      @NonNull TextView appSource, @NonNull LinearLayout btnAreaBlock,
      @NonNull RelativeLayout chatFeedNamecardInfoLayout, @NonNull View contentEditDivider,
      @NonNull LinearLayout dialogAlbumIcon, @NonNull AutoAttachRecyclingImageView dialogAlbumImage,
      @NonNull TextView dialogAlbumPhotoCountText, @NonNull TextView dialogAlbumTitle,
      @NonNull TextView dialogContentBlog, @NonNull TextView dialogContentStatus,
      @NonNull LinearLayout dialogFeedAreaAlbum, @NonNull LinearLayout dialogFeedAreaBlog,
      @NonNull LinearLayout dialogFeedAreaLink, @NonNull LinearLayout dialogFeedAreaNameCard,
      @NonNull FrameLayout dialogFeedAreaPhotoOne, @NonNull LinearLayout dialogFeedAreaStatus,
      @NonNull LinearLayout dialogFeedAreaVideo, @NonNull TextView dialogLinkDesc,
      @NonNull AutoAttachRecyclingImageView dialogLinkImage, @NonNull TextView dialogNameCardDesc,
      @NonNull ImageView dialogNameCardGender,
      @NonNull AutoAttachRecyclingImageView dialogNameCardImage, @NonNull TextView dialogNameCardName,
      @NonNull AutoAttachRecyclingImageView dialogPhotoImage, @NonNull TextView dialogTileBlog,
      @NonNull TextView dialogTitle, @NonNull TextView dialogVideoDesc,
      @NonNull AutoAttachRecyclingImageView dialogVideoImage, @NonNull View divider,
      @NonNull LinearLayout feedContentEditDivider, @NonNull FrameLayout feedShareContent,
      @NonNull EditText feedShareDialogEditText,
      @NonNull View feedToTalkShareDialogDefaultBackground,
      @NonNull AutoAttachRecyclingImageView feedToTalkShareDialogDefaultFrame,
      @NonNull FeedShareDialogResizeFrameLayout localContainer,
      @NonNull RelativeLayout localDialogRoot, @NonNull View originalDivider,
      @NonNull Button renrenDialogCancelBtn, @NonNull Button renrenDialogOkBtn,
      @NonNull ImageView shareDivider) {
    // These assignments only copy references into final fields; no view is modified or detached.
    // Changes made through a field therefore show in the live view tree.
    this.rootView = rootView;
    this.appSource = appSource;
    this.btnAreaBlock = btnAreaBlock;
    this.chatFeedNamecardInfoLayout = chatFeedNamecardInfoLayout;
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
    this.dialogFeedAreaNameCard = dialogFeedAreaNameCard;
    this.dialogFeedAreaPhotoOne = dialogFeedAreaPhotoOne;
    this.dialogFeedAreaStatus = dialogFeedAreaStatus;
    this.dialogFeedAreaVideo = dialogFeedAreaVideo;
    this.dialogLinkDesc = dialogLinkDesc;
    this.dialogLinkImage = dialogLinkImage;
    this.dialogNameCardDesc = dialogNameCardDesc;
    this.dialogNameCardGender = dialogNameCardGender;
    this.dialogNameCardImage = dialogNameCardImage;
    this.dialogNameCardName = dialogNameCardName;
    this.dialogPhotoImage = dialogPhotoImage;
    this.dialogTileBlog = dialogTileBlog;
    this.dialogTitle = dialogTitle;
    this.dialogVideoDesc = dialogVideoDesc;
    this.dialogVideoImage = dialogVideoImage;
    this.divider = divider;
    this.feedContentEditDivider = feedContentEditDivider;
    this.feedShareContent = feedShareContent;
    this.feedShareDialogEditText = feedShareDialogEditText;
    this.feedToTalkShareDialogDefaultBackground = feedToTalkShareDialogDefaultBackground;
    this.feedToTalkShareDialogDefaultFrame = feedToTalkShareDialogDefaultFrame;
    this.localContainer = localContainer;
    this.localDialogRoot = localDialogRoot;
    this.originalDivider = originalDivider;
    this.renrenDialogCancelBtn = renrenDialogCancelBtn;
    this.renrenDialogOkBtn = renrenDialogOkBtn;
    this.shareDivider = shareDivider;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FeedShareDialogResizeFrameLayout. The
   * object returned is the one that was passed to bind.
   */
  @Override
  @NonNull
  public FeedShareDialogResizeFrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and false, the root is neither attached nor given layout params from a
   * parent, and the caller places it later.
   */
  @NonNull
  public static Vc001FeedShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001FeedShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. With true, LayoutInflater would
    // return the parent, and bind would then receive the parent instead of the dialog root.
    // Passing parent still lets it supply layout params.
    View root = inflater.inflate(R.layout.vc_0_0_1_feed_share_dialog, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view with these IDs, as long as its root is a FeedShareDialogResizeFrameLayout.
   * findViewById searches the root and all its descendants, so the children may sit at any depth.
   */
  @NonNull
  public static Vc001FeedShareDialogBinding bind(@NonNull View rootView) {
    // Set on every path that breaks out of the block, so it is definitely assigned when read after
    // the block.
    int id;
    // The labeled block stands in for a goto. Each failed lookup records its ID and breaks to the
    // shared throw below, while full success returns from inside the block.
    missingId: {
      // Lookups run in field declaration order and stop at the first null, so later IDs are never
      // checked. For example, if both app_source and share_divider are missing, only app_source
      // appears in the message.
      TextView appSource = (TextView) rootView.findViewById(R.id.app_source);
      if (appSource == null) {
        id = R.id.app_source;
        break missingId;
      }
      // Casting null succeeds in Java, so an absent view reaches the null check below. A view of
      // the wrong class instead throws ClassCastException at the cast itself and never reaches the
      // missing-ID message.
      LinearLayout btnAreaBlock = (LinearLayout) rootView.findViewById(R.id.btn_area_block);
      if (btnAreaBlock == null) {
        id = R.id.btn_area_block;
        break missingId;
      }
      RelativeLayout chatFeedNamecardInfoLayout = (RelativeLayout) rootView.findViewById(R.id.chat_feed_namecard_info_layout);
      if (chatFeedNamecardInfoLayout == null) {
        id = R.id.chat_feed_namecard_info_layout;
        break missingId;
      }
      // No cast, because the field is typed View; any view class under this ID passes.
      View contentEditDivider = rootView.findViewById(R.id.content_edit_divider);
      if (contentEditDivider == null) {
        id = R.id.content_edit_divider;
        break missingId;
      }
      LinearLayout dialogAlbumIcon = (LinearLayout) rootView.findViewById(R.id.dialog_album_icon);
      if (dialogAlbumIcon == null) {
        id = R.id.dialog_album_icon;
        break missingId;
      }
      AutoAttachRecyclingImageView dialogAlbumImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.dialog_album_image);
      if (dialogAlbumImage == null) {
        id = R.id.dialog_album_image;
        break missingId;
      }
      TextView dialogAlbumPhotoCountText = (TextView) rootView.findViewById(R.id.dialog_album_photo_count_text);
      if (dialogAlbumPhotoCountText == null) {
        id = R.id.dialog_album_photo_count_text;
        break missingId;
      }
      TextView dialogAlbumTitle = (TextView) rootView.findViewById(R.id.dialog_album_title);
      if (dialogAlbumTitle == null) {
        id = R.id.dialog_album_title;
        break missingId;
      }
      TextView dialogContentBlog = (TextView) rootView.findViewById(R.id.dialog_content_blog);
      if (dialogContentBlog == null) {
        id = R.id.dialog_content_blog;
        break missingId;
      }
      TextView dialogContentStatus = (TextView) rootView.findViewById(R.id.dialog_content_status);
      if (dialogContentStatus == null) {
        id = R.id.dialog_content_status;
        break missingId;
      }
      LinearLayout dialogFeedAreaAlbum = (LinearLayout) rootView.findViewById(R.id.dialog_feed_area_album);
      if (dialogFeedAreaAlbum == null) {
        id = R.id.dialog_feed_area_album;
        break missingId;
      }
      LinearLayout dialogFeedAreaBlog = (LinearLayout) rootView.findViewById(R.id.dialog_feed_area_blog);
      if (dialogFeedAreaBlog == null) {
        id = R.id.dialog_feed_area_blog;
        break missingId;
      }
      LinearLayout dialogFeedAreaLink = (LinearLayout) rootView.findViewById(R.id.dialog_feed_area_link);
      if (dialogFeedAreaLink == null) {
        id = R.id.dialog_feed_area_link;
        break missingId;
      }
      LinearLayout dialogFeedAreaNameCard = (LinearLayout) rootView.findViewById(R.id.dialog_feed_area_name_card);
      if (dialogFeedAreaNameCard == null) {
        id = R.id.dialog_feed_area_name_card;
        break missingId;
      }
      // This dialogFeedArea lookup casts to FrameLayout, unlike its LinearLayout neighbours, so a
      // LinearLayout under dialog_feed_area_photo_one fails here with ClassCastException.
      FrameLayout dialogFeedAreaPhotoOne = (FrameLayout) rootView.findViewById(R.id.dialog_feed_area_photo_one);
      if (dialogFeedAreaPhotoOne == null) {
        id = R.id.dialog_feed_area_photo_one;
        break missingId;
      }
      LinearLayout dialogFeedAreaStatus = (LinearLayout) rootView.findViewById(R.id.dialog_feed_area_status);
      if (dialogFeedAreaStatus == null) {
        id = R.id.dialog_feed_area_status;
        break missingId;
      }
      LinearLayout dialogFeedAreaVideo = (LinearLayout) rootView.findViewById(R.id.dialog_feed_area_video);
      if (dialogFeedAreaVideo == null) {
        id = R.id.dialog_feed_area_video;
        break missingId;
      }
      TextView dialogLinkDesc = (TextView) rootView.findViewById(R.id.dialog_link_desc);
      if (dialogLinkDesc == null) {
        id = R.id.dialog_link_desc;
        break missingId;
      }
      AutoAttachRecyclingImageView dialogLinkImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.dialog_link_image);
      if (dialogLinkImage == null) {
        id = R.id.dialog_link_image;
        break missingId;
      }
      TextView dialogNameCardDesc = (TextView) rootView.findViewById(R.id.dialog_name_card_desc);
      if (dialogNameCardDesc == null) {
        id = R.id.dialog_name_card_desc;
        break missingId;
      }
      ImageView dialogNameCardGender = (ImageView) rootView.findViewById(R.id.dialog_name_card_gender);
      if (dialogNameCardGender == null) {
        id = R.id.dialog_name_card_gender;
        break missingId;
      }
      AutoAttachRecyclingImageView dialogNameCardImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.dialog_name_card_image);
      if (dialogNameCardImage == null) {
        id = R.id.dialog_name_card_image;
        break missingId;
      }
      TextView dialogNameCardName = (TextView) rootView.findViewById(R.id.dialog_name_card_name);
      if (dialogNameCardName == null) {
        id = R.id.dialog_name_card_name;
        break missingId;
      }
      AutoAttachRecyclingImageView dialogPhotoImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.dialog_photo_image);
      if (dialogPhotoImage == null) {
        id = R.id.dialog_photo_image;
        break missingId;
      }
      TextView dialogTileBlog = (TextView) rootView.findViewById(R.id.dialog_tile_blog);
      if (dialogTileBlog == null) {
        id = R.id.dialog_tile_blog;
        break missingId;
      }
      TextView dialogTitle = (TextView) rootView.findViewById(R.id.dialog_title);
      if (dialogTitle == null) {
        id = R.id.dialog_title;
        break missingId;
      }
      TextView dialogVideoDesc = (TextView) rootView.findViewById(R.id.dialog_video_desc);
      if (dialogVideoDesc == null) {
        id = R.id.dialog_video_desc;
        break missingId;
      }
      AutoAttachRecyclingImageView dialogVideoImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.dialog_video_image);
      if (dialogVideoImage == null) {
        id = R.id.dialog_video_image;
        break missingId;
      }
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }
      // This field is a LinearLayout, not a View like the other divider fields, so the view under
      // feed_content_edit_divider must be a LinearLayout for the cast to pass.
      LinearLayout feedContentEditDivider = (LinearLayout) rootView.findViewById(R.id.feed_content_edit_divider);
      if (feedContentEditDivider == null) {
        id = R.id.feed_content_edit_divider;
        break missingId;
      }
      FrameLayout feedShareContent = (FrameLayout) rootView.findViewById(R.id.feed_share_content);
      if (feedShareContent == null) {
        id = R.id.feed_share_content;
        break missingId;
      }
      EditText feedShareDialogEditText = (EditText) rootView.findViewById(R.id.feed_share_dialog_edit_text);
      if (feedShareDialogEditText == null) {
        id = R.id.feed_share_dialog_edit_text;
        break missingId;
      }
      // Another uncast View lookup; only its presence under
      // feed_to_talk_share_dialog_default_background is checked.
      View feedToTalkShareDialogDefaultBackground = rootView.findViewById(R.id.feed_to_talk_share_dialog_default_background);
      if (feedToTalkShareDialogDefaultBackground == null) {
        id = R.id.feed_to_talk_share_dialog_default_background;
        break missingId;
      }
      AutoAttachRecyclingImageView feedToTalkShareDialogDefaultFrame = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.feed_to_talk_share_dialog_default_frame);
      if (feedToTalkShareDialogDefaultFrame == null) {
        id = R.id.feed_to_talk_share_dialog_default_frame;
        break missingId;
      }
      // This cast runs in the middle of the sequence. A root of another class throws
      // ClassCastException here, after the earlier lookups succeeded and before local_dialog_root
      // and the later IDs are tried. No null check is needed because the root was passed in.
      FeedShareDialogResizeFrameLayout localContainer = (FeedShareDialogResizeFrameLayout) rootView;

      RelativeLayout localDialogRoot = (RelativeLayout) rootView.findViewById(R.id.local_dialog_root);
      if (localDialogRoot == null) {
        id = R.id.local_dialog_root;
        break missingId;
      }
      View originalDivider = rootView.findViewById(R.id.original_divider);
      if (originalDivider == null) {
        id = R.id.original_divider;
        break missingId;
      }
      // Both Button fields are cast to Button, so the views under these IDs must be Buttons or
      // subclasses.
      Button renrenDialogCancelBtn = (Button) rootView.findViewById(R.id.renren_dialog_cancel_btn);
      if (renrenDialogCancelBtn == null) {
        id = R.id.renren_dialog_cancel_btn;
        break missingId;
      }
      Button renrenDialogOkBtn = (Button) rootView.findViewById(R.id.renren_dialog_ok_btn);
      if (renrenDialogOkBtn == null) {
        id = R.id.renren_dialog_ok_btn;
        break missingId;
      }
      // The last lookup; once it passes, every field has a non-null value.
      ImageView shareDivider = (ImageView) rootView.findViewById(R.id.share_divider);
      if (shareDivider == null) {
        id = R.id.share_divider;
        break missingId;
      }
      // Reached only when no lookup failed. The root cast repeats the one made for localContainer,
      // so rootView and localContainer hold the same object.
      return new Vc001FeedShareDialogBinding((FeedShareDialogResizeFrameLayout) rootView, appSource,
          btnAreaBlock, chatFeedNamecardInfoLayout, contentEditDivider, dialogAlbumIcon,
          dialogAlbumImage, dialogAlbumPhotoCountText, dialogAlbumTitle, dialogContentBlog,
          dialogContentStatus, dialogFeedAreaAlbum, dialogFeedAreaBlog, dialogFeedAreaLink,
          dialogFeedAreaNameCard, dialogFeedAreaPhotoOne, dialogFeedAreaStatus, dialogFeedAreaVideo,
          dialogLinkDesc, dialogLinkImage, dialogNameCardDesc, dialogNameCardGender,
          dialogNameCardImage, dialogNameCardName, dialogPhotoImage, dialogTileBlog, dialogTitle,
          dialogVideoDesc, dialogVideoImage, divider, feedContentEditDivider, feedShareContent,
          feedShareDialogEditText, feedToTalkShareDialogDefaultBackground,
          feedToTalkShareDialogDefaultFrame, localContainer, localDialogRoot, originalDivider,
          renrenDialogCancelBtn, renrenDialogOkBtn, shareDivider);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException instead if the ID is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the constructor from being reached with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
